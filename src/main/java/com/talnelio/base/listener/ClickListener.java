package com.talnelio.base.listener;

import android.view.View;

/**
 * A click listener that knows the view it was made for; subclasses handle onClick.
 */
public abstract class ClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so a subclass always sees the view it was made for.
     */
    protected final View view;

    public ClickListener(View view) {
        this.view = view;
    }
}
