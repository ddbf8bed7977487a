// Stand-in for SmartRefreshLayout 1.0's RefreshKernel: the layout handed to a header or footer in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
