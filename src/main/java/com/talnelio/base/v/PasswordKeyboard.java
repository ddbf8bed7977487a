/*
 * A three-column grid of twelve tappable labels, built in code, each handing its label to one
 * listener when tapped.
 */
package com.talnelio.base.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A number pad: the digit keys, "删除" and "OK" are handed to the listener as their text.
 */
public class PasswordKeyboard extends GridLayout {
    /**
     * Receives the key's label, so callers compare against the digits and the delete and OK labels
     * as strings.
     */
    public interface OnPasswordInputListener {
        void onInput(String number);
    }

    private OnPasswordInputListener listener;

    public PasswordKeyboard(Context context) {
        this(context, null);
    }

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twelve keys over three columns give four rows: 1 to 3, 4 to 6, 7 to 9, then delete, 0
        // and OK.
        setColumnCount(3);
        for (final String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "OK"}) {
            TextView tv = new TextView(context);
            tv.setText(key);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(20);
            // Padding is in pixels, while setTextSize(20) is in scaled pixels.
            tv.setPadding(48, 24, 48, 24);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (listener != null) {
                        listener.onInput(key);
                    }
                }
            });
            addView(tv);
        }
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }
}
