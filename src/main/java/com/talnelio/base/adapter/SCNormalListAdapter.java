/*
 * Shows a swipeable list of contacts. Each SCContactBean is passed to an SCNormalView that draws
 * the row, while the swipe library's item manager is told about every bound row so it can track
 * each row's swipe state. The list is replaced through Update, which rebinds all rows.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.holder.SCNormalView;

import java.util.ArrayList;

/**
 * 描述：可侧滑的联系人列表适配器
 *
 */
public class SCNormalListAdapter extends RecyclerSwipeAdapter
{
    //数据列表
    private ArrayList<SCContactBean> a_sccbList = new ArrayList<>();

    /**************************************************************
     * 函数名称 : SCNormalListAdapter
     * 功能描述 : 创建一个联系人列表对象
     * 参数说明 : a_sccfbList 数据列表
     * 函数返回 : 无
     **************************************************************/
    public SCNormalListAdapter(ArrayList<SCContactBean> a_sccfbList)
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
    public void Update(ArrayList<SCContactBean> a_cbdList)
    {
        // Replaces the whole list and rebinds every row; no per-item diff is done.
        a_sccbList = a_cbdList;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCNormalView view = new SCNormalView(parent.getContext());
        // Each row fills the list's width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCNormalListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Registers the row with the swipe library's item manager before its data is drawn, so
        // that its open or closed swipe state follows the position when row views are recycled.
        mItemManger.bindView(holder.itemView, position);
        ((SCNormalListViewHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        // One row per contact; an empty list shows no rows.
        return a_sccbList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int i)
    {
        // Id of the swipe layout inside each row view, the same for every position.
        return R.id.swipe;
    }

    /**
     * 描述：联系人视图持有者
     * <p>
     */
    static class SCNormalListViewHolder extends RecyclerView.ViewHolder
    {
        SCNormalView aflvView;

        public SCNormalListViewHolder(SCNormalView mView)
        {
            super(mView);
            aflvView = mView;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : sccbData 数据
         * 返回结果 : 无
         **************************************************************/
        public void Update(final SCContactBean sccbData)
        {
            // All drawing is done by the row view, which receives the contact itself.
            aflvView.Update(sccbData);
        }
    }
}
