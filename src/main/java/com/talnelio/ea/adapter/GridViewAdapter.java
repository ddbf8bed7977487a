/*
 * Fills a grid with one cell per picture path plus a trailing add cell. Every cell is inflated
 * fresh. Picture cells load their path into the JKImageView asynchronously, and the last cell
 * shows only the add view.
 */
package com.talnelio.ea.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbeto.control.JKImageView;
import com.talnelio.ea.R;

import java.util.List;

/**
 * The pictures of a reimbursement, then one last cell that adds a picture.
 */
public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public GridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button. Two pictures give a count of 3, with position 2 as the
        // add cell, and an empty list still shows the add cell alone.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path behind it, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new cell and starts a new image load.
        View view = View.inflate(context, R.layout.layout_ea_grid_item, null);
        JKImageView pic = view.findViewById(R.id.pic);
        boolean add = position == list.size();
        view.findViewById(R.id.add).setVisibility(add ? View.VISIBLE : View.GONE);
        pic.setVisibility(add ? View.GONE : View.VISIBLE);
        if (!add) {
            pic.SetImageAsync(list.get(position));
        }
        return view;
    }
}
