/*
 * A RecyclerView whose three constructors each call the parent and then Init, which is empty, so
 * it behaves exactly like its parent.
 */
package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

// JKRecyclerView列表视图
public class JKRecyclerView  extends RecyclerView
{
    public JKRecyclerView(Context context) {
        super(context);
        Init();
    }

    public JKRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    public JKRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Init();
    }

    /**
     * Runs after the parent constructor in every path, so setup placed here applies whichever
     * constructor inflation uses.
     */
    private void Init()
    {
            
    }
}
