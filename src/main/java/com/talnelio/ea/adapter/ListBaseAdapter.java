/*
 * Keeps the context and row list for list adapters and answers BaseAdapter's count, item and id
 * calls from that list. getView is left to subclasses, which can inflate rows with getLayoutView.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the rows in list; a subclass draws each row from getLayoutView.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;

    public ListBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(java.util.ArrayList<T> list) {
        this.list = list;
        // Unlike the constructor, this also redraws the list.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are added or removed.
        return position;
    }

    protected View getLayoutView(int layout) {
        return View.inflate(context, layout, null);
    }
}
