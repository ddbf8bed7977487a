/*
 * Shows users as checkable rows and toggles each user's selection when its row is tapped. A row is
 * checked when its user's id is a key in h_scpfbSelect. UpdateSelect adopts the caller's list and
 * builds that id map from it. Each holder gets both containers by reference and edits them in
 * place on a tap, so the caller's list follows the taps. Update swaps the displayed list and
 * redraws, but UpdateSelect does not redraw, so rows already bound keep their old check state
 * until they are bound again.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.view.holder.SCGroupMemberView;

import java.util.ArrayList;
import java.util.HashMap;

public class SCAddAdminMemberAdapter extends RecyclerView.Adapter
{
    /**
     * The constructor and Update store the caller's reference, so later edits to that list show up
     * on the next redraw.
     */
    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    private ArrayList<SCIMUserBean> a_scpfbSelect = new ArrayList<>();

    /**
     * Maps a user id to the selected bean, and the check state is looked up here. UpdateSelect and
     * the row click handler keep it in step with a_scpfbSelect.
     */
    private HashMap<String, SCIMUserBean> h_scpfbSelect = new HashMap<>();

    public SCAddAdminMemberAdapter(ArrayList<SCIMUserBean>  list)
    {
        a_scpfbList = list;
    }

    public void Update(ArrayList<SCIMUserBean> list)
    {
        a_scpfbList = list;
        notifyDataSetChanged();
    }

    public void UpdateSelect(ArrayList<SCIMUserBean> a_scpfbSelect)
    {
        this.a_scpfbSelect = a_scpfbSelect;

        // A fresh map drops ids left from an earlier selection. If two beans share an id, the
        // later one in the list wins.
        h_scpfbSelect = new HashMap();

        for(SCIMUserBean scpfbTmp : a_scpfbSelect)
        {
            h_scpfbSelect.put(scpfbTmp.getId(), scpfbTmp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCGroupMemberView scpgvView = new SCGroupMemberView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCPublicGroupMemberViewHolder(scpgvView);
    }

    /**
     * Hands each row the shared selection list and map rather than copies, so a tap on any row
     * edits the adapter's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCPublicGroupMemberViewHolder) holder).Update(a_scpfbList.get(position), a_scpfbSelect, h_scpfbSelect);
    }

    @Override
    public int getItemCount()
    {
        return a_scpfbList.size();
    }

    static class SCPublicGroupMemberViewHolder extends RecyclerView.ViewHolder
    {
        SCGroupMemberView scpgvView;

        public SCPublicGroupMemberViewHolder(SCGroupMemberView mView)
        {
            super(mView);
            scpgvView = mView;
        }

        public void Update(final SCIMUserBean sccbData, final ArrayList<SCIMUserBean> a_scpfbSelect,final HashMap<String, SCIMUserBean> h_scpfbSelect)
        {
            // Lookup is by id, not by object. A different bean whose id is already selected shows
            // as checked.
            SCIMUserBean scpbSelectTmp = h_scpfbSelect.get(sccbData.getId());

            if (scpbSelectTmp == null)
            {
                scpgvView.Update(sccbData, false);
            }
            else
            {
                scpgvView.Update(sccbData, true);
            }

            scpgvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Looked up again at click time because other taps may have changed the map
                    // since this row was bound.
                    SCIMUserBean scpbSelectTmp = h_scpfbSelect.get(sccbData.getId());

                    if (scpbSelectTmp != null)
                    {
                        // Removes the bean held in the map, which may be a different object than
                        // sccbData. ArrayList.remove(Object) matches with equals and drops only
                        // the first match.
                        a_scpfbSelect.remove(h_scpfbSelect.get(sccbData.getId()));
                        h_scpfbSelect.remove(sccbData.getId());
                        // Only this row's view is updated. The adapter is not notified, so no
                        // other row is redrawn.
                        scpgvView.Uncheck();
                    }
                    else
                    {
                        a_scpfbSelect.add(sccbData);
                        h_scpfbSelect.put(sccbData.getId(), sccbData);
                        scpgvView.Check();
                    }


                }
            });
        }
    }
}
