/*
 * Owns a private item list that changes only through addAll and clear, each of which then
 * refreshes the whole RecyclerView. Row creation goes to the subclass's OnCreateViewHolder, and
 * binding hands each row its item through BaseViewHolder.setData.
 */
package com.talnelio.base.adapter.rvadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over an array of items; the caller makes each row's BaseViewHolder in OnCreateViewHolder.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<T> mObjects = new ArrayList<>();
    protected Context mContext;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void addAll(Collection<? extends T> collection) {
        // A null collection adds nothing, but the list still refreshes.
        if (collection != null) {
            mObjects.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns a copy, so editing it does not change the adapter's items or skip a refresh.
        return new ArrayList<>(mObjects);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // BaseViewHolder is used as a raw type, so passing a T into setData is unchecked; the
        // holder must accept the item type the adapter stores.
        holder.setData(mObjects.get(position));
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }
}
