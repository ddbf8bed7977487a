// Stand-in for SmartRefreshLayout 1.0's RefreshFooter: the view shown below the content while it is pulled up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** Tells the footer whether all data is loaded. */
    boolean setLoadmoreFinished(boolean finished);
}
