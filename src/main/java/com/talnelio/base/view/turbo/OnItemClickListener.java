package com.talnelio.base.view.turbo;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a list item, given its holder and adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, int position);
}
