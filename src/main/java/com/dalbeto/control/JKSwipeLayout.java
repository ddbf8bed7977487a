/*
 * A SwipeLayout that adds no behaviour; its three constructors pass straight to SwipeLayout, so it
 * can be created in code or from layout XML, with or without a style attribute.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

// JKSwipeLayout侧滑布局
public class JKSwipeLayout extends SwipeLayout
{
    public JKSwipeLayout(Context context) {
        super(context);
    }

    public JKSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
