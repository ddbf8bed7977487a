/*
 * A TabLayout that adds no behaviour; its three constructors pass straight to TabLayout, so it can
 * be created in code or from layout XML, with or without a style attribute.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

// JKTabLayout标签栏
public class JKTabLayout extends TabLayout
{
    public JKTabLayout(Context context) {
        super(context);
    }

    public JKTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
