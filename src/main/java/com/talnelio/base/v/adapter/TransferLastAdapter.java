/*
 * Lists recent conversations and forwards row clicks to a listener. Each bind passes the
 * conversation and the shared first flag to its row view. The flag starts true and turns false
 * once the last position is bound. Nothing in this class sets it back to true, so every later bind
 * passes false, including rebinds after Update.
 */
package com.talnelio.base.v.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.v.view.TransferLastView;

import java.util.ArrayList;
import java.util.List;

public class TransferLastAdapter extends RecyclerView.Adapter {
    private List<Conversation> conversations = new ArrayList<Conversation>();
    /**
     * The flag is public and mutable, so callers can read it or reset it between binds.
     */
    public boolean first = true;
    public onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private onItemClickListener onItemClickListener;

    public TransferLastAdapter(ArrayList<Conversation> lConversations) {
        conversations = lConversations;
    }

    /**
     * Swaps the list and redraws all rows, but leaves the first flag as it is.
     */
    public void Update(List<Conversation> lConversations) {
        conversations = lConversations;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransferLastView view = new TransferLastView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return new SCTalkHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // With three conversations, binding position 2 clears the flag before that row's own
        // Update runs, so the last row already receives false.
        if (position == conversations.size() - 1) {
            first = false;
        }
        ((SCTalkHolder) viewHolder).Update(conversations.get(position));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    class SCTalkHolder extends RecyclerView.ViewHolder {
        TransferLastView view;

        public SCTalkHolder(TransferLastView _view) {
            super(_view);
            view = _view;
        }

        /**
         * Null entries are skipped, so the recycled view keeps its earlier content.
         */
        public void Update(final Conversation data) {
            if (data != null) {
                view.Update(data, first);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, data);
                        }
                    }
                });
            }

        }
    }

    /**
     * Receives the clicked row view and the conversation that was bound to it.
     */
    public interface onItemClickListener {
        void onItemClick(View view, Conversation conversation);
    }


}
