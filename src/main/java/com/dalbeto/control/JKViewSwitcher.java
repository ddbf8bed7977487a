/*
 * A ViewAnimator with capitalised wrappers: SetDisplayedChild shows the child at an index, and
 * GetDisplayIndex returns the index of the child now shown. Both pass straight to ViewAnimator.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

// JKViewSwitcher视图切换
public class JKViewSwitcher extends ViewAnimator
{
    public JKViewSwitcher(Context context) {
        super(context);
    }

    public JKViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetDisplayedChild(int nIndex)
    {
        setDisplayedChild(nIndex);
    }

    public int GetDisplayIndex()
    {
        return getDisplayedChild();
    }
}
