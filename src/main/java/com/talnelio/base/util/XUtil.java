package com.talnelio.base.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

public class XUtil {
    /**
     * A single shared dialog serves all lock calls, so only one progress indicator exists at a
     * time.
     */
    private static AlertDialog adDialog;

    public static void lock(WeakReference<Context> activity, String message) {
        lock(activity, message, true);
    }

    public static void unLock() {
        // A showing dialog is dismissed, and the reference is dropped so the next lock creates a
        // new one.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        adDialog = null;
    }

    public static void lock(WeakReference<Context> activity, String message, boolean cancelAble) {
        // A showing dialog is reused; otherwise a new one is created for the given context.
        if (adDialog == null || !adDialog.isShowing()) adDialog = InitProgressDialog(activity);
        if (adDialog.isShowing()) {
            adDialog.setMessage(message);
            adDialog.setCancelable(cancelAble);
        } else {
            adDialog.setMessage(message);
            adDialog.setCancelable(cancelAble);
            adDialog.show();
        }
    }

    protected static AlertDialog InitProgressDialog(WeakReference<Context> activity) {
        AlertDialog dialog = new ProgressDialog(activity.get());
        return dialog;
    }
}
