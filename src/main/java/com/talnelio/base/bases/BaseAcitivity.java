/*
 * Implements the activity-side view callbacks for locking, unlocking and showing messages. Each
 * one posts its work through runOnUiThread, so callers on background threads can use them, and the
 * actual work is delegated to XUtil and JKToast.
 */
package com.talnelio.base.bases;

import android.content.Context;

import com.dalbeto.control.JKToast;
import com.talnelio.base.p.BaseXPresenter;
import com.talnelio.base.util.XUtil;
import com.talnelio.base.v.ui.XActivityView;
import com.talnelio.base.view.SCBaseActivity;

import java.lang.ref.WeakReference;

public  abstract class BaseAcitivity extends SCBaseActivity implements XActivityView {


    @Override
    public void lock(String message) {
        lock(message, true);
    }

    @Override
    public void lock(final String messsage, final boolean isCancel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is passed as a WeakReference, so this reference alone does not keep
                // it alive.
                XUtil.lock(new WeakReference<Context>(BaseAcitivity.this), messsage, isCancel);
            }
        });
    }

    @Override
    public void unlock() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XUtil.unLock();
            }
        });

    }

    @Override
    public void show(final String messsage, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JKToast.Show(messsage,type);
            }
        });
    }

    @Override
    public void show(final String messsage) {
        // The one-argument form always uses type 1.
        show(messsage,1);
    }

    @Override
    public void addObserver() {
        // Each call registers a fresh BaseXPresenter as a lifecycle observer, so calling it twice
        // registers two.
        getLifecycle().addObserver(new BaseXPresenter());
    }
}
