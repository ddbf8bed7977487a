/*
 * Shows private groups in a flat list with sticky headers, one header for each parent group. The
 * adapter holds two lists: the rows themselves and the parent groups. getHeaderId and
 * onBindHeaderViewHolder both find a row's parent by scanning the parents for the first one whose
 * children contain that row. Rows are drawn with the public-group row view, and headers with a
 * separate header view that receives the matched parent.
 */
package com.talnelio.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.holder.SCPrivateGroupHeaderView;
import com.talnelio.base.view.holder.SCPublicGroupView;

import java.util.ArrayList;

/**
 * 描述：私有群列表适配器，按父群分组显示悬浮头部
 *
 */
public class SCPrivateGroupAdapter extends RecyclerView.Adapter implements StickyRecyclerHeadersAdapter
{
    //父群列表
    private ArrayList<SCGroupBean> a_scgbParentList = new ArrayList<>();

    //数据列表
    private ArrayList<SCGroupBean> a_scgbList = new ArrayList<>();

    /**************************************************************
     * 函数名称 : SCPrivateGroupAdapter
     * 功能描述 : 创建一个私有群列表对象
     * 参数说明 : a_scgbParentList 父群列表, a_scgbList 数据列表
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCPrivateGroupAdapter(ArrayList<SCGroupBean> a_scgbParentList, ArrayList<SCGroupBean> a_scgbList)
    {
        // Both lists are kept by reference and must be non-null; a row's header can only be found
        // if its group object is equal to an entry in some parent's children list.
        this.a_scgbParentList = a_scgbParentList;
        this.a_scgbList = a_scgbList;
    }

    /**************************************************************
     * 函数名称 : Update
     * 功能描述 : 更新数据
     * 输入参数 : a_scgbParentList 父群列表, a_scgbList 数据列表
     * 返回结果 : 无
     **************************************************************/
    public void Update(ArrayList<SCGroupBean> a_scgbParentList, ArrayList<SCGroupBean> a_scgbList)
    {
        // Both lists are swapped together before the notify, so header lookups never mix an old
        // parent list with the new rows.
        this.a_scgbParentList = a_scgbParentList;

        this.a_scgbList = a_scgbList;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Rows reuse the public-group row view; only the headers use a private-group view.
        SCPublicGroupView view = new SCPublicGroupView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCPrivateGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCPrivateGroupViewHolder) holder).Update(a_scgbList.get(position));
    }

    @Override
    public long getHeaderId(int i)
    {
        SCGroupBean scgbData = a_scgbList.get(i);

        for (int nIndex = 0; nIndex < a_scgbParentList.size(); nIndex++)
        {
            // A null children list counts as empty. Membership uses equals, so the first parent
            // whose children hold an equal group decides the header.
            if(Optional.fromNullable(a_scgbParentList.get(nIndex).getChildren()).or(new ArrayList()).contains(scgbData))
            {
                // The header id is the parent's index. Example: parents [P0 with children A and B,
                // P1 with child C] and rows [A, B, C] give ids 0, 0 and 1, so A and B share P0's
                // header and C sits under P1.
                return nIndex;
            }
        }

        // A row that no parent claims gets -1.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup)
    {
        SCPrivateGroupHeaderView view = new SCPrivateGroupHeaderView(viewGroup.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCPrivateGroupHeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        SCGroupBean scgbData = a_scgbList.get(i);

        for (int nIndex = 0; nIndex < a_scgbParentList.size(); nIndex++)
        {
            // This is the same scan as getHeaderId, so a header always shows the parent whose
            // index was used as its id.
            if(Optional.fromNullable(a_scgbParentList.get(nIndex).getChildren()).or(new ArrayList()).contains(scgbData))
            {
                ((SCPrivateGroupHeaderViewHolder) viewHolder).Update(a_scgbParentList.get(nIndex));
                // Stops at the first match; if nothing matches, the header view is left as it was
                // last bound.
                break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // The count covers only the rows; headers are supplied by the sticky-header decoration and
        // not counted as items.
        return a_scgbList.size();
    }

    /**
     * 描述：私有群视图持有者
     * <p>
     */
    static class SCPrivateGroupViewHolder extends RecyclerView.ViewHolder
    {
        SCPublicGroupView scpgvView;

        public SCPrivateGroupViewHolder(SCPublicGroupView mView)
        {
            super(mView);
            scpgvView = mView;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : sccbData 数据
         * 返回结果 : 无
         **************************************************************/
        public void Update(final SCGroupBean sccbData)
        {
            // The row view receives the group itself and does all the drawing.
            scpgvView.Update(sccbData);
        }
    }

    /**
     * 描述：父群头部视图持有者
     * <p>
     */
    static class SCPrivateGroupHeaderViewHolder extends RecyclerView.ViewHolder
    {
        SCPrivateGroupHeaderView scmcvView;

        public SCPrivateGroupHeaderViewHolder(SCPrivateGroupHeaderView mView)
        {
            super(mView);
            scmcvView = mView;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : sccbData 数据
         * 返回结果 : 无
         **************************************************************/
        public void Update(final SCGroupBean sccbData)
        {
            // Receives the matched parent group rather than the row.
            scmcvView.Update(sccbData);
        }
    }
}
