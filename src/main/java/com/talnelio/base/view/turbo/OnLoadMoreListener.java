package com.talnelio.base.view.turbo;

/**
 * 加载更多监听器
 */
public interface OnLoadMoreListener {
    /**
     * Takes no arguments, so the implementer tracks which page comes next.
     */
    void onLoadingMore();
}
