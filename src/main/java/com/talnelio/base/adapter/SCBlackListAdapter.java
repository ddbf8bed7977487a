/*
 * Shows blacklist entries as rows that can be swiped, using the swipe library's
 * RecyclerSwipeAdapter. Each row view draws one SCBlacklistBean, and the adapter tells the library
 * which view id inside a row is the swipe layout. The adapter sets no click handling, and Update
 * replaces the list and redraws.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.view.holder.SCBlackListView;

import java.util.ArrayList;

public class SCBlackListAdapter extends RecyclerSwipeAdapter
{
    /**
     * Holds the caller's list by reference and does not copy it.
     */
    private ArrayList<SCBlacklistBean> a_sccbList = new ArrayList<>();

    public SCBlackListAdapter(ArrayList<SCBlacklistBean>  list)
    {
        a_sccbList = list;
    }

    public void Update(ArrayList<SCBlacklistBean> list)
    {
        a_sccbList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each row is a new SCBlackListView that fills the parent's width and wraps its height.
        SCBlackListView scpgvView = new SCBlackListView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCNewfriendListViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCNewfriendListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        return a_sccbList.size();
    }

    static class SCNewfriendListViewHolder extends RecyclerView.ViewHolder
    {
        SCBlackListView scnfvView;

        public SCNewfriendListViewHolder(SCBlackListView mView)
        {
            super(mView);
            scnfvView = mView;
        }

        public void Update(final SCBlacklistBean sccbData)
        {
            // Binding only hands the bean to the row view, and the adapter adds no listeners here.
            scnfvView.Update(sccbData);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same id for every position, so every row view needs a child with id swipe
        // that the swipe adapter can find and manage.
        return R.id.swipe;
    }
}
