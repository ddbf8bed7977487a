/*
 * Shows contacts in swipeable rows and tracks which ones are selected for a transfer. The list
 * passed to the constructor or to Update is kept by reference, and each row binds from that list.
 * A click on a row sends that row's contact to the registered listener. The caller can then pass
 * the contact to getSelectList, which flips its selection flag and returns every contact now
 * marked selected.
 */
package com.talnelio.base.v.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.v.view.TransferFriendView;

import java.util.ArrayList;
import java.util.List;

public class TransferFriendListAdapter
        extends RecyclerSwipeAdapter {
    private ArrayList<SCContactBean> contacts;

    public onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private onItemClickListener onItemClickListener;

    public TransferFriendListAdapter(ArrayList<SCContactBean> lContracts) {
        contacts = lContracts;
    }

    /**
     * Replaces the list and redraws every row, because notifyDataSetChanged carries no detail
     * about what changed.
     */
    public void Update(ArrayList<SCContactBean> lContracts) {
        contacts = lContracts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        TransferFriendView view = new TransferFriendView(parent.getContext());
        view.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        return new SCFriendListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((SCFriendListViewHolder) viewHolder).Update(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder {
        TransferFriendView view;

        public SCFriendListViewHolder(TransferFriendView _view) {
            super(_view);
            view = _view;
        }

        /**
         * A null entry is skipped entirely, so its recycled view keeps the content and click
         * handler it last had.
         */
        public void Update(final SCContactBean data) {
            if (data != null) {
                view.Update(data);

                // The listener is read when the click happens, so a listener set after binding
                // still receives clicks.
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
     * Matches by id, not by reference. For contacts with ids 1, 2 and 3 where 2 is already
     * selected, passing a contact with id 3 flips 3 to selected and returns [2, 3] in list order.
     * A null contact or a null id toggles nothing and returns the current selection.
     */
    public List<SCContactBean> getSelectList(SCContactBean contact) {
        List<SCContactBean> selects = new ArrayList<>();
        for (SCContactBean item : contacts) {
            if (item != null && item.getId() != null && (contact != null && contact.getId() != null) && contact.getId().equals(item.getId())) {
                item.setSelect(!item.isSelect());
            }
            if (item != null && item.isSelect()) {
                selects.add(item);
            }
        }
        // Redraws all rows so that their displayed selection matches the flags just changed.
        notifyDataSetChanged();
        return selects;
    }

    public interface onItemClickListener {
        boolean onItemClick(View view, SCContactBean contact);
    }

}
