/*
 * An AppCompat radio button whose three standard view constructors each pass their arguments to
 * the parent, adding nothing of its own.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

// JKRadio控制按钮
public class JKRadioButton  extends AppCompatRadioButton
{
    public JKRadioButton(Context context) {
        super(context);
    }

    public JKRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
