/*
 * An AppCompatTextView that adds only GetRealText, which turns the shown CharSequence, spans
 * included, into a plain String. Its constructors pass straight through, so it can be used in code
 * or in layout XML.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// JKTextView文本框
public class JKTextView extends AppCompatTextView
{
    public JKTextView(Context context) {
        super(context);
    }

    public JKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The shown text as a String.
     */
    public String GetRealText()
    {
        return getText().toString();
    }
}
