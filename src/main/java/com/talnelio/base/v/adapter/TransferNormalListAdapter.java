/*
 * Shows contacts in swipeable rows with no click handling. Each bind only pushes the contact at
 * that position into its row view. The list passed in is held by reference, and Update swaps it
 * and redraws every row.
 */
package com.talnelio.base.v.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.v.view.TransferNormalView;

import java.util.ArrayList;

public class TransferNormalListAdapter extends RecyclerSwipeAdapter {
    /**
     * The constructor replaces this empty default with its argument right away.
     */
    private ArrayList<SCContactBean> contacts = new ArrayList<SCContactBean>();

    public TransferNormalListAdapter(ArrayList<SCContactBean> lContracts) {
        contacts = lContracts;
    }

    public void Update(ArrayList<SCContactBean> lContracts) {
        contacts = lContracts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TransferNormalView view = new TransferNormalView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return new SCNormalListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((SCNormalListViewHolder) viewHolder).Update(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    static class SCNormalListViewHolder extends RecyclerView.ViewHolder {
        TransferNormalView view;

        public SCNormalListViewHolder(TransferNormalView _view) {
            super(_view);
            view = _view;
        }

        /**
         * The contact is passed on as is, including null, and no listener is attached.
         */
        public void Update(final SCContactBean data) {
            view.Update(data);
        }
    }
}
