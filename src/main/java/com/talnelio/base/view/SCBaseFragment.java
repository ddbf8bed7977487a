/*
 * Base fragment that gives fragments the same toast, screen-lock, EventBus and throttled dialog
 * helpers as the base activity. The activity field is filled only in onActivityCreated, so it is
 * null before then. signAlertKt does nothing here, and the isOpen and alertDialog fields are never
 * read. The dialogs differ from the activity's in having no message text.
 */
package com.talnelio.base.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKToast;
import com.dalbeto.fragment.JKBaseFragment;
import com.talnelio.base.R;
import com.talnelio.shared.interfaces.BaseInterfaceKt;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCBaseFragment extends JKBaseFragment implements BaseInterfaceKt {
    protected Activity activity;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Captured here rather than earlier, so code that runs before onActivityCreated sees null.
        this.activity = this.getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void click(final View view, final BaseClick<View> callBack) {
        if (view == null) {
            return;
        }
        // Only the first tap in each 500 ms window reaches the callback.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (callBack != null) {
                    callBack.onClick(view);
                }
            }
        });
    }
    public void alertDialogClick(final View view, final AlertDialog alertDialog, final BaseClick<AlertDialog> callBack) {
        if (view == null) {
            return;
        }
        // Routed through click(), so the positive button gets the same 500 ms throttle as other
        // views.
        click(view, new BaseClick<View>() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(alertDialog);
                }
            }
        });
    }
    public AlertDialog showAlertViewWithCanel(String text, View view, String rightTitle, BaseClick<AlertDialog> cb) {
        return showAlertView(text, view, "取消", null, rightTitle, cb);
    }

    /**
     * The dialog's only body is the optional view. leftTitle adds a dismiss-only negative button.
     */
    public AlertDialog showAlertView(String text,  View view, String leftTitle, BaseClick<AlertDialog> leftCb, String rightTitle, BaseClick cb) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(),R.style.dialog_soft_input);
        builder.setTitle(text);
        if (view!=null){
            builder.setView(view);
        }
        if (leftTitle != null)
            builder.setNegativeButton(leftTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        if (rightTitle != null)
            builder.setPositiveButton(rightTitle, null);
        final AlertDialog alertDialog = builder.create();
        // show() comes before getButton so the positive button exists. With no rightTitle the
        // button is null and nothing is bound.
        alertDialog.show();
        // The throttled listener replaces the dialog's own, so cb must dismiss the dialog itself
        // if needed.
        alertDialogClick(alertDialog.getButton(AlertDialog.BUTTON_POSITIVE), alertDialog, cb);
        return alertDialog;
    }
    AlertDialog alertDialog;
    boolean isOpen = false;

    @Override
    public void signAlertKt() {
    }

    @Override
    public void toastMsg(@Nullable String s) {
        JKToast.Show(s,Toast.LENGTH_SHORT);
        // Releases any lock taken by start(), as in the activity.
        UnlockScreen();
    }

    @Override
    public void endRefreshing() {
        UnlockScreen();
    }

    @Override
    public void start(@NonNull String s) {
        LockScreen(s);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void event(@NonNull String s, @Nullable Object o) {
        // Only the object is posted; the string is ignored.
        EventBus.getDefault().post(o);
    }
}
