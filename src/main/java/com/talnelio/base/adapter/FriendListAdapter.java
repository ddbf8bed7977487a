/*
 * Binds SCContactBean contacts to FriendView rows in a RecyclerView whose rows can be swiped, with
 * every row's swipe layout found at R.id.swipe. Each bind hands the contact and the shared click
 * listener to the row, and installs a click handler that passes the row view and its contact to
 * that listener. getSelectList flips one contact's select flag by id and returns every contact
 * that is flagged, so selection state lives in the beans rather than in the adapter.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.holder.FriendView;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends RecyclerSwipeAdapter
{
    private ArrayList<SCContactBean> a_sccbList;
    private FriendListAdapter.onItemClickListener onItemClickListener;

    public FriendListAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(FriendListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for row taps; this adapter never reads its boolean result.
     */
    public interface onItemClickListener
    {
        public boolean onItemClick(View v, SCContactBean a_sccsrKey);
    }

    public FriendListAdapter(ArrayList<SCContactBean> a_sccbList)
    {
        super();
        this.a_sccbList = new ArrayList<SCContactBean>();
        this.a_sccbList = a_sccbList;
    }

    /**
     * Replaces the backing list with the caller's list and redraws every row.
     */
    public void Update(ArrayList<SCContactBean> a_sccbList)
    {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        FriendView itemView = new FriendView(parent.getContext());
        // The row is built in code rather than inflated against a parent, so it is given full
        // width and content height here.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FriendListAdapter.SCFriendListViewHolder holder = new FriendListAdapter.SCFriendListViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder scFriendListViewHolder, int i)
    {
        FriendListAdapter.SCFriendListViewHolder holder = (FriendListAdapter.SCFriendListViewHolder) scFriendListViewHolder;
        holder.Update(a_sccbList.get(i));
    }

    @Override
    public int getItemCount()
    {
        return this.a_sccbList.size();
    }

    /**
     * Every position uses the same swipe layout id.
     */
    @Override
    public int getSwipeLayoutResourceId(int i)
    {
        return R.id.swipe;
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder
    {
        FriendView aflvView;

        public SCFriendListViewHolder(FriendView itemView)
        {
            super(itemView);
            aflvView = itemView;
        }

        /**
         * The click handler is reinstalled on every bind so a recycled row reports the contact now
         * bound to it. The listener field is read at click time, so a listener set after binding
         * still receives the tap.
         */
        public void Update(final SCContactBean sccbData)
        {
            if(sccbData != null)
            {
                aflvView.Update(sccbData,onItemClickListener);

                aflvView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if(onItemClickListener!=null)
                        {
                            onItemClickListener.onItemClick(v,sccbData);
                        }
                    }
                });

            }
        }
    }

    /**
     * Walks the list once: the item whose id equals the key's id has its flag flipped, then every
     * flagged item is collected in list order. With ids A, B and C, where B is already selected, a
     * key of A selects A and returns [A, B]. A null key, or a key without an id, flips nothing and
     * only returns the current selection.
     */
    public List<SCContactBean> getSelectList(SCContactBean a_sccsrKey)
    {
        List<SCContactBean> list = new ArrayList<>();
        for (SCContactBean item : a_sccbList)
        {
            if(item!=null&&item.getId()!=null)
            {
                if(a_sccsrKey!=null&&a_sccsrKey.getId()!=null)
                {
                    if(a_sccsrKey.getId().equals(item.getId()))
                    {
                        item.setSelect(!item.isSelect());
                    }
                }
            }
            // Runs for every non-null item, including ones without an id skipped above.
            if(item!=null&&item.isSelect())
                list.add(item);
        }
        // Redraws all rows so the flipped flag appears on screen.
        notifyDataSetChanged();
        return list;
    }
}
