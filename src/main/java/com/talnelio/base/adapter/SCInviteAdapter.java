/*
 * Displays groups as SCInviteView rows without any click handling. getA_scpfbList exposes the
 * current list so callers read the same objects the rows were built from. Update swaps the list
 * and redraws.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.holder.SCInviteView;

import java.util.ArrayList;

public class SCInviteAdapter extends RecyclerView.Adapter {

    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList<>();

    /**
     * Returns the adapter's own list object, so changes made through it appear at the next redraw.
     */
    public ArrayList<SCGroupBean> getA_scpfbList() {
        return a_scpfbList;
    }

    public SCInviteAdapter(ArrayList<SCGroupBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCGroupBean> a_scgbList) {
        this.a_scpfbList = a_scgbList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCInviteView scpgvView = new SCInviteView(parent.getContext());
        scpgvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCInviteViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCInviteViewHolder) holder).Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list from the constructor or Update is swapped for an empty one here, so the
        // count is 0 instead of a NullPointerException. onBindViewHolder is then never asked for a
        // position.
        if (a_scpfbList == null) {
            a_scpfbList = new ArrayList<>();
        }

        return a_scpfbList.size();
    }

    static class SCInviteViewHolder extends RecyclerView.ViewHolder {
        SCInviteView scpgvView = null;

        public SCInviteViewHolder(SCInviteView mView) {
            super(mView);
            scpgvView = mView;
        }

        public void Update(final SCGroupBean scgbData) {
            scpgvView.Update(scgbData);
        }
    }

}
