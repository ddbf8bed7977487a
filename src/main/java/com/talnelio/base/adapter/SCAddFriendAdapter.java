/*
 * Lists users as rows. Tapping a row posts an SCAddFriendTalkEvent carrying that user to the
 * default EventBus, so whoever subscribes handles the tap without a callback into the adapter.
 * Update swaps the list and redraws every row.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCAddFriendTalkEvent;
import com.talnelio.base.view.holder.SCAddFriendView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCAddFriendAdapter extends RecyclerView.Adapter
{
    /**
     * Holds the caller's list by reference and does not copy it.
     */
    private ArrayList<SCIMUserBean> a_scpfbList = new ArrayList<>();

    public SCAddFriendAdapter(ArrayList<SCIMUserBean>  list)
    {
        a_scpfbList = list;
    }

    public void Update(ArrayList<SCIMUserBean> list)
    {
        a_scpfbList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each row is a new SCAddFriendView that fills the parent's width and wraps its height.
        SCAddFriendView scpgvView = new SCAddFriendView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCAddFriendViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCAddFriendViewHolder) holder).Update(a_scpfbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        return a_scpfbList.size();
    }

    static class SCAddFriendViewHolder extends RecyclerView.ViewHolder
    {
        SCAddFriendView scpgvView;

        public SCAddFriendViewHolder(SCAddFriendView mView)
        {
            super(mView);
            scpgvView = mView;
        }

        public void Update(final SCIMUserBean sccbData)
        {
            scpgvView.Update(sccbData);
            // The listener is set again on every bind, so a recycled row posts the user it now
            // shows, not the one it showed before.
            scpgvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The event goes to whatever subscribers are registered on the default bus
                    // when the tap happens.
                    EventBus.getDefault().post(new SCAddFriendTalkEvent(sccbData));
                }
            });
        }
    }
}
