package com.dalbeto.control;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

// JKToolBar标题栏
public class JKToolBar extends Toolbar
{
    public JKToolBar(Context context) {
        super(context);
    }

    public JKToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes this toolbar the activity's action bar with a back arrow; the caller sets the
     * navigation listener afterwards.
     */
    public void Attach(AppCompatActivity activity)
    {
        activity.setSupportActionBar(this);
        // setSupportActionBar must come first, since the back arrow belongs to the action bar; the
        // null check skips the arrow when there is none.
        if(activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
