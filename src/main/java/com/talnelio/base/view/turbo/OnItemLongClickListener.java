package com.talnelio.base.view.turbo;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item的长按事件
 */
public interface OnItemLongClickListener {
    /**
     * Receives the long-pressed item's holder and its adapter position.
     */
    void onItemLongClick(RecyclerView.ViewHolder holder, int position);
}
