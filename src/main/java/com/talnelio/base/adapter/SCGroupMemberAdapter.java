/*
 * Shows group members as a checkable list, keeping the chosen ones both in a list and in a map
 * keyed by member id. UpdateSelect keeps the caller's list by reference and rebuilds the map from
 * it. Each bind hands both to the holder, whose click handler toggles the member in both
 * collections and the row's check mark. The caller therefore sees selection changes directly in
 * its own list. Taps on a member that is null or has a null id change nothing and only show a
 * short toast.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCGroupMemberAdapter extends RecyclerView.Adapter {

    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();

    /**
     * Lookup of selected members by getId(), rebuilt wholesale in UpdateSelect; a later duplicate
     * id overwrites an earlier one.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCGroupMemberAdapter(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
    }

    public void Update(ArrayList<SCIMUserBean> a_scpfbList) {
        this.a_scpfbList = a_scpfbList;
        notifyDataSetChanged();
    }

    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect) {
        this.a_scpfbSelect = a_scpfbSelect;

        // Replaced rather than cleared, so members of an earlier selection stop counting as
        // checked.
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

        public void Update(final SCIMUserBean sccbData, final ArrayList<SCIMUserBean> a_scpfbSelect, final HashMap<String, SCIMUserBean> h_scpfbSelect) {
            // A null bean is looked up under an empty key instead of calling getId() on null; the
            // checked flag is then whatever that lookup finds.
            scpgvView.Update(sccbData, h_scpfbSelect.get(sccbData == null ? "" : sccbData.getId()) != null);
            scpgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards both the bean and its id before touching the collections, so a click
                    // never adds an entry with a null id.
                    if (sccbData != null && sccbData.getId() != null) {
                        if (h_scpfbSelect.get(sccbData.getId()) != null) {
                            // Removes the bean stored in the map, not the row's bean, so the list
                            // drops the same object that was added even if an equal-id bean was
                            // rebound later.
                            a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                            h_scpfbSelect.remove(sccbData.getId());
                            scpgvView.Uncheck();
                        } else {
                            a_scpfbSelect.add(sccbData);
                            h_scpfbSelect.put(sccbData.getId(), sccbData);
                            scpgvView.Check();
                        }
                    } else {
                        ToastUtils.showShort("该成员对象或者id为空，无法选择！");
                    }
                }
            });
        }
    }

}
