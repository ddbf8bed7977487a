package com.talnelio.base.view.turbo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder whose subclasses look their views up in the row itself.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T findViewById(int id) {
        // Searches only this row's views. The cast to T is unchecked.
        return itemView.findViewById(id);
    }
}
