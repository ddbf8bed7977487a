/*
 * A ScrollView that adds no behaviour; its three constructors pass straight to ScrollView, so it
 * can be created in code or from layout XML, with or without a style attribute.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// JKScrollView滚动视图
public class JKScrollView extends ScrollView
{
    public JKScrollView(Context context) {
        super(context);
    }

    public JKScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
