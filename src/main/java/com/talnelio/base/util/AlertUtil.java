/*
 * Builds and shows AlertDialogs with an optional title, message, custom view, a negative button
 * that only dismisses, and a positive button whose taps are throttled and passed to a BaseClick
 * callback with the dialog. showAlertView does the work; the two showAlertViewWithCanel overloads
 * fix the negative label to 取消 and pass no negative callback. The positive button gets no builder
 * listener; alertDialogClick attaches its handler after the dialog is shown.
 */
package com.talnelio.base.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.talnelio.base.view.BaseClick;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AlertUtil {

    /**
     * Produces a dialog with only the 取消 button and no positive button.
     */
    public static AlertDialog showAlertViewWithCanel(WeakReference<Context> context, String title, String msg) {
        return showAlertView(context, title, msg, null, "取消", null, null, null);
    }

    /**
     * Adds a positive button labelled btnTitle next to 取消; alertClick runs on each accepted tap.
     */
    public static AlertDialog showAlertViewWithCanel(WeakReference<Context> context, String title, String msg, View view, String btnTitle, BaseClick<AlertDialog> alertClick) {
        return showAlertView(context, title, msg, view, "取消", null, btnTitle, alertClick);
    }

    public static AlertDialog showAlertView(WeakReference<Context> context, final String title, final String msg, final View view, final String leftTitle, final BaseClick<AlertDialog> leftClick, final String rightTitle, final BaseClick rightClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context.get());
        builder.setTitle(title);

        if (view != null) {
            builder.setView(view);
        }
        if (msg != null) {
            builder.setMessage(msg);
        }
        if (leftTitle != null) {
            // leftClick is never invoked; the negative button only dismisses.
            builder.setNegativeButton(leftTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (rightTitle != null) {
            builder.setPositiveButton(rightTitle, null);
        }
        AlertDialog alert = builder.create();
        alert.show();
        // show() must come first because the dialog creates its buttons when shown, so getButton
        // before that returns null.
        alertDialogClick(alert.getButton(DialogInterface.BUTTON_POSITIVE), alert, rightClick);
        return alert;
    }

    public static void alertDialogClick(final View v, final AlertDialog alertDialog, final BaseClick<AlertDialog> callBack) {
        if (v == null) return;
        // RxView.clicks sets its own click listener on the button, replacing the dialog's built-in
        // handler, so a positive tap does not dismiss the dialog; the callback receives the dialog
        // and must close it itself.
        RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // With no callback, taps are consumed and nothing happens, so the dialog
                        // stays open.
                        if (callBack != null) {
                            callBack.onClick(alertDialog);
                        }
                    }
                });
    }

}
