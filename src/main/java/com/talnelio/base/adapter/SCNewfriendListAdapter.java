/*
 * Lists incoming friend applications on top of a swipe-capable adapter. Each SCFriendApplyBean is
 * passed unchanged to an SCNewfriendView, which does all the drawing; the adapter only holds the
 * list, counts it and creates the rows.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.view.holder.SCNewfriendView;

import java.util.ArrayList;

/**
 * 描述：新的好友申请列表适配器
 *
 */
public class SCNewfriendListAdapter extends RecyclerSwipeAdapter
{
    //数据列表
    private ArrayList<SCFriendApplyBean> a_sccbList = new ArrayList<>();

    /**************************************************************
     * 函数名称 : SCNewfriendListAdapter
     * 功能描述 : 创建一个好友申请列表对象
     * 参数说明 : a_sccfbList 数据列表
     * 函数返回 : 无
     **************************************************************/
    public SCNewfriendListAdapter(ArrayList<SCFriendApplyBean> a_sccfbList)
    {
        // The passed list replaces the empty default and is held by reference; it must be non-null
        // because getItemCount reads its size.
        a_sccbList = a_sccfbList;
    }

    /**************************************************************
     * 函数名称 : Update
     * 功能描述 : 更新数据
     * 输入参数 : a_cbdList Cell数据
     * 返回结果 : 无
     **************************************************************/
    public void Update(ArrayList<SCFriendApplyBean> a_cbdList)
    {
        // Replaces the list wholesale and rebinds every row; no per-item diff is done.
        a_sccbList = a_cbdList;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCNewfriendView view = new SCNewfriendView(parent.getContext());
        // Each row fills the list's width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCNewfriendListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCNewfriendListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        // One row per application; an empty list shows no rows.
        return a_sccbList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i)
    {
        // Gives the swipe library the id of the swipe layout inside a row view; it is the same id
        // for every position.
        return R.id.swipe;
    }

    /**
     * 描述：好友申请视图持有者
     * <p>
     */
    static class SCNewfriendListViewHolder extends RecyclerView.ViewHolder
    {
        SCNewfriendView scnfvView;

        public SCNewfriendListViewHolder(SCNewfriendView mView)
        {
            super(mView);
            scnfvView = mView;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : sccbData 数据
         * 返回结果 : 无
         **************************************************************/
        public void Update(final SCFriendApplyBean sccbData)
        {
            // All drawing is done by the row view, which receives the application object itself.
            scnfvView.Update(sccbData);
        }
    }
}
