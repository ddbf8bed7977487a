/*
 * Shows contacts in a swipeable list built on the swipe library's RecyclerSwipeAdapter. Each bind
 * first registers the row with the inherited item manager, which tracks each position's open or
 * closed swipe state. It then fills the SCFriendView with the contact. getSwipeLayoutResourceId
 * tells that manager which child inside each row is the swipe layout.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.holder.SCFriendView;

import java.util.ArrayList;

public class SCFriendListAdapter extends RecyclerSwipeAdapter {

    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

    public SCFriendListAdapter(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCContactBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCFriendView scfView = new SCFriendView(parent.getContext());
        scfView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCFriendListViewHolder(scfView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ties the recycled row view to this position in the item manager, so the swipe state
        // shown follows the position rather than the reused view.
        mItemManger.bindView(holder.itemView, position);
        ((SCFriendListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position, so every SCFriendView row is looked up for a child with
        // id swipe.
        return R.id.swipe;
    }

    static class SCFriendListViewHolder extends RecyclerView.ViewHolder {
        SCFriendView aflvView = null;

        public SCFriendListViewHolder(SCFriendView mView) {
            super(mView);
            aflvView = mView;
        }

        /**
         * Only fills the view; this holder sets no click handling of its own.
         */
        public void Update(final SCContactBean sccbData) {
            aflvView.Update(sccbData);
        }
    }
}
