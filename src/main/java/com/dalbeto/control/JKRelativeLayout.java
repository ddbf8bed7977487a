/*
 * A PercentRelativeLayout whose three standard view constructors only call the parent, so children
 * can use its percentage-based layout attributes.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.percentlayout.widget.PercentRelativeLayout;

// JKRelative相对布局
public class JKRelativeLayout extends PercentRelativeLayout {
    public JKRelativeLayout(Context context) {
        super(context);
    }

    public JKRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
