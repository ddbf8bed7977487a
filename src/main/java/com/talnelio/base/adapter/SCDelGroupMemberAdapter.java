/*
 * Shows group members as a checkable list and tracks which ones are chosen, in a list and in a map
 * keyed by member id. UpdateSelect stores the caller's selection list by reference and rebuilds
 * the map from it. Each bind passes both to the holder, whose click handler adds or removes the
 * member in both and toggles the row's check mark. Because the list is the caller's own object,
 * the caller reads the current selection straight from it. Whenever the selection list is
 * replaced, UpdateSelect has to rebuild the map so that checks and list keep matching.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCDelGroupMemberAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show; getItemCount and onBindViewHolder read it by position.
     */
    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();

    /**
     * Selected members keyed by getId(), used to decide each row's checked state without scanning
     * the list. If two selected beans share an id, the later one in the list wins.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCDelGroupMemberAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect) {
        this.a_scpfbSelect = a_scpfbSelect;

        // A fresh map, so members of an earlier selection no longer count as checked.
        h_scpfbSelect = new HashMap<>();

        for (SCIMUserBean sccbBean : a_scpfbSelect) {
            h_scpfbSelect.put(sccbBean.getId(), sccbBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCGroupMemberView scpgvView = new SCGroupMemberView(parent.getContext());
        scpgvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCPublicGroupMemberViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCPublicGroupMemberViewHolder) holder).Update(a_scpfbList.get(position), a_scpfbSelect, h_scpfbSelect);
    }

    @Override
    public int getItemCount() {
        return a_scpfbList.size();
    }

    static class SCPublicGroupMemberViewHolder extends RecyclerView.ViewHolder {
        SCGroupMemberView scpgvView = null;

        public SCPublicGroupMemberViewHolder(SCGroupMemberView mView) {
            super(mView);
            scpgvView = mView;
        }

        /**
         * The checked state comes from the map, not the list. On a click, the list removes the
         * bean stored in the map under that id, so it drops the same object that was added even
         * when the row holds a different bean with the same id.
         */
        public void Update(final SCIMUserBean sccbData, final ArrayList<SCIMUserBean> a_scpfbSelect, final HashMap<String, SCIMUserBean> h_scpfbSelect) {
            scpgvView.Update(sccbData, h_scpfbSelect.get(sccbData.getId()) != null);
            // A new listener is set on every bind, so a recycled view always acts on the member
            // last bound to it.
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (h_scpfbSelect.get(sccbData.getId()) != null) {
                        a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                        h_scpfbSelect.remove(sccbData.getId());
                        scpgvView.Uncheck();
                    } else {
                        a_scpfbSelect.add(sccbData);
                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                        scpgvView.Check();
                    }
                }
            });
        }
    }

}
