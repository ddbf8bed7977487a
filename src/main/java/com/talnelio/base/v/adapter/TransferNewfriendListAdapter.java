/*
 * Lists users in rows. A tap on any row posts an event carrying that user to the default EventBus
 * rather than calling a listener. Whichever subscriber is registered for that event type handles
 * it. The list given to the constructor or Update is kept by reference and read on each bind.
 */
package com.talnelio.base.v.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCAddFriendTalkEvent;
import com.talnelio.base.v.view.TransferNewfriendView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TransferNewfriendListAdapter
        extends RecyclerView.Adapter {
    private ArrayList<SCIMUserBean> users = new ArrayList<SCIMUserBean>();

    public TransferNewfriendListAdapter(ArrayList<SCIMUserBean> lUserBeen) {
        users = lUserBeen;
    }

    public void Update(ArrayList<SCIMUserBean> lUserBeen) {
        users = lUserBeen;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TransferNewfriendView view = new TransferNewfriendView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return new SCAddFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((SCAddFriendViewHolder) viewHolder).Update(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * The holder is static because it needs no adapter state; its click handler captures only the
     * bound user.
     */
    static class SCAddFriendViewHolder extends RecyclerView.ViewHolder {
        TransferNewfriendView view;

        public SCAddFriendViewHolder(TransferNewfriendView _view) {
            super(_view);
            view = _view;
        }

        /**
         * This holder has no null check, so a null user goes straight to the view and into the
         * event.
         */
        public void Update(final SCIMUserBean data) {
            view.Update(data);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new event object is built for each tap.
                    EventBus.getDefault().post(new SCAddFriendTalkEvent(data));
                }
            });
        }
    }
}
