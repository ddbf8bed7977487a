/*
 * Lists groups as rows. Tapping a row posts an SCAddGroupApplyEvent carrying that group to the
 * default EventBus, and the screen subscribed to it acts on the tap. Update replaces the list and
 * redraws all rows.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCAddGroupApplyEvent;
import com.talnelio.base.view.holder.SCAddGroupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCAddGroupAdapter extends RecyclerView.Adapter
{
    /**
     * Holds the caller's list by reference and does not copy it, so the caller's later edits
     * appear on the next redraw.
     */
    private ArrayList<SCGroupBean> a_scpfbList = new ArrayList<>();



    public SCAddGroupAdapter(ArrayList<SCGroupBean>  list)
    {
        a_scpfbList = list;
    }

    public void Update(ArrayList<SCGroupBean> list)
    {
        a_scpfbList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each row is a fresh SCAddGroupView that fills the parent's width and wraps its height.
        SCAddGroupView scpgvView = new SCAddGroupView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCAddGroupViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCAddGroupViewHolder) holder).Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        return a_scpfbList.size();
    }

    static class SCAddGroupViewHolder extends RecyclerView.ViewHolder
    {
        SCAddGroupView scpgvView;

        public SCAddGroupViewHolder(SCAddGroupView mView)
        {
            super(mView);
            scpgvView = mView;
        }

        public void Update(final SCGroupBean sccbData)
        {
            scpgvView.Update(sccbData);
            // The listener is replaced on every bind, so a recycled view always posts the group it
            // currently displays.
            scpgvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Delivery goes to subscribers registered on the default bus when the tap
                    // happens.
                    EventBus.getDefault().post(new SCAddGroupApplyEvent(sccbData));
                }
            });
        }
    }
}
