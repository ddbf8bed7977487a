/*
 * Checkbox that adds nothing to AppCompatCheckBox; its three constructors pass straight to the
 * matching ones of the superclass, so it can be created in code or inflated from XML.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

// JKCheckBox复选框
public class JKCheckBox extends AppCompatCheckBox
{
    public JKCheckBox(Context context) {
        super(context);
    }

    public JKCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
