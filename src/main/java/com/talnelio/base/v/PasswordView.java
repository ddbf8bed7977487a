/*
 * Draws passwordCount equal-width outlined boxes and puts a filled dot in the first
 * password.length() of them, so only the number of characters shows, never the text. Each setter
 * stores its value and calls invalidate, and onDraw reads both fields on the next frame.
 */
package com.talnelio.base.v;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of boxes, one per password character, each filled with a dot once typed.
 */
public class PasswordView extends View {
    /**
     * A count of zero or less draws nothing, because the loop in onDraw never runs.
     */
    private int passwordCount = 6;
    private CharSequence password = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(120);
    }

    public int getPasswordCount() {
        return passwordCount;
    }

    public void setPasswordCount(int passwordCount) {
        this.passwordCount = passwordCount;
        invalidate();
    }

    public void setPassword(CharSequence password) {
        // Null becomes the empty string, so onDraw can call length() without a check.
        this.password = password == null ? "" : password.toString();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a width of 600 with six boxes gives w = 100, so box 2 spans x 204..296 and its
        // dot sits at x 250 with radius min(100, h) / 8.
        float w = (float) getWidth() / passwordCount;
        float h = getHeight();
        for (int n = 0; n < passwordCount; n++) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(n * w + 4, 4, (n + 1) * w - 4, h - 4, paint);
            if (n < password.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(n * w + w / 2, h / 2, Math.min(w, h) / 8, paint);
            }
        }
    }
}
