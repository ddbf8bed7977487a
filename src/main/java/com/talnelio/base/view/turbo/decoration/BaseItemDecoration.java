package com.talnelio.base.view.turbo.decoration;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    protected static final String TAG = "BaseItemDecoration";

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Holds the value as given. Only HORIZONTAL (0) and VERTICAL (1) are defined here.
     */
    protected int mOrientation;

    public BaseItemDecoration(int orientation) {
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

}
