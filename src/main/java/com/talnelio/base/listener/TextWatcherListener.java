/*
 * Debounces text input: each edit cancels the pending message and posts the current text after
 * WAIT_TIME milliseconds, so the subclass's afterTextChanged(String) runs only once typing pauses.
 * The handler is created on the first edit, and each delivered text is logged before dispatch.
 */
package com.talnelio.base.listener;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.talnelio.base.util.LogUtil;

public abstract class TextWatcherListener implements TextWatcher {
    /**
     * Public and read on every edit, so a changed value applies to the next delay.
     */
    public int WAIT_TIME = 500;
    private static final int MSG_TAG = 0x520;
    private InputHandler mInputHandler;

    public abstract void afterTextChanged(String text);

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        if(mInputHandler == null) {
            mInputHandler = new InputHandler();
        }

        // With a 500 ms wait, edits at 0, 200 and 400 ms each remove the earlier message, so only
        // the 400 ms text arrives, at 900 ms.
        if(mInputHandler.hasMessages(MSG_TAG)) {
            mInputHandler.removeMessages(MSG_TAG);
        }

        Message msg = new Message();
        msg.what = MSG_TAG;
        msg.obj = s.toString();
        mInputHandler.sendMessageDelayed(msg, this.WAIT_TIME);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread where the first edit created it,
     * and callbacks run on that thread.
     */
    private class InputHandler extends Handler {
        private InputHandler() {
        }

        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LogUtil.log("" + msg.obj);
            afterTextChanged("" + msg.obj);
        }
    }
}
