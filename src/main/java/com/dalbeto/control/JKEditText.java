/*
 * Text field based on AppCompatEditText, with the standard three constructors for code and XML,
 * plus GetRealText, which returns the content as a string and never null.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

// JKEditText输入框
public class JKEditText extends AppCompatEditText
{
    public JKEditText(Context context) {
        super(context);
    }

    public JKEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The typed text as a String; empty when nothing was typed.
     */
    public String GetRealText()
    {
        return getText() == null ? "" : getText().toString();
    }
}
