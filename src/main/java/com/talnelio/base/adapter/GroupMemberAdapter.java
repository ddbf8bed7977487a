/*
 * Lists group members as GroupMemberView rows in a RecyclerView whose rows can be swiped. Tapping
 * a row posts a ChoiceAiGroupMemberEvent on the default EventBus, carrying the member's display
 * name followed by a space. The adapter keeps no listener of its own, so every subscriber on that
 * bus receives the choice.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.ChoiceAiGroupMemberEvent;
import com.talnelio.base.view.holder.GroupMemberView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GroupMemberAdapter extends RecyclerSwipeAdapter
{
    private ArrayList<SCIMUserBean> a_sccbList;

    public GroupMemberAdapter(ArrayList<SCIMUserBean> a_sccbList)
    {
        super();
        this.a_sccbList = new ArrayList<SCIMUserBean>();
        this.a_sccbList = a_sccbList;
    }

    /**
     * Replaces the backing list with the caller's list and redraws every row.
     */
    public void Update(ArrayList<SCIMUserBean> a_sccbList)
    {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is created in code, so its width and height are set here rather than taken from
        // a parent layout.
        GroupMemberView itemView = new GroupMemberView(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        GroupMemberAdapter.SCFriendListViewHolder holder = new GroupMemberAdapter.SCFriendListViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder scFriendListViewHolder, int i)
    {
        GroupMemberAdapter.SCFriendListViewHolder holder = (GroupMemberAdapter.SCFriendListViewHolder) scFriendListViewHolder;
        holder.Update(a_sccbList.get(i));
    }

    @Override
    public int getItemCount()
    {
        return this.a_sccbList.size();
    }

    /**
     * Every position uses the same swipe layout id, R.id.swipe.
     */
    @Override
    public int getSwipeLayoutResourceId(int i)
    {
        return R.id.swipe;
    }

    class SCFriendListViewHolder extends RecyclerView.ViewHolder
    {
        GroupMemberView aflvView;

        public SCFriendListViewHolder(GroupMemberView itemView)
        {
            super(itemView);
            aflvView = itemView;
        }

        /**
         * A null member is neither bound nor given a click handler. For a real member the handler
         * is rebuilt on each bind, so it captures the member now shown in this row.
         */
        public void Update(final SCIMUserBean sccbData)
        {
            if(sccbData != null)
            {
                aflvView.Update(sccbData);

                aflvView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The display name is joined with a trailing space through string
                        // concatenation, so a null name produces the text "null ".
                        EventBus.getDefault().post(new ChoiceAiGroupMemberEvent(sccbData.getDisplayName()+" "));
                    }
                });

            }
        }
    }
}
