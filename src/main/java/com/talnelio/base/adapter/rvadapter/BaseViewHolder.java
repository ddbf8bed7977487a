package com.talnelio.base.adapter.rvadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of RecyclerArrayAdapter: inflates its layout into the list and shows one item in setData.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, @LayoutRes int res) {
        // attachToRoot is false because RecyclerView adds the row itself. parent only supplies the
        // layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Does nothing here. Subclasses override it to fill the row from the item.
     */
    public void setData(M data) {
    }
}
