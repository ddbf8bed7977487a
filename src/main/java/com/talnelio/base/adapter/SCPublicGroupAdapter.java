/*
 * Shows public groups as a plain list in which tapping a row posts an SCPublicGroupTalkEvent
 * carrying that group. The list is held by reference and replaced through Update, which rebinds
 * all rows. Drawing is done by SCPublicGroupView; the adapter only binds data and the click.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCPublicGroupTalkEvent;
import com.talnelio.base.view.holder.SCPublicGroupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：公共群列表适配器
 *
 */
public class SCPublicGroupAdapter extends RecyclerView.Adapter
{
    //数据列表
    private ArrayList<SCGroupBean> a_scgbList = new ArrayList<>();

    /**************************************************************
     * 函数名称 : SCPublicGroupAdapter
     * 功能描述 : 创建一个公共群列表对象
     * 参数说明 : a_scgbList 数据列表
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCPublicGroupAdapter(ArrayList<SCGroupBean> a_scgbList)
    {
        // Kept by reference and must be non-null, because getItemCount reads its size.
        this.a_scgbList = a_scgbList;
    }

    /**************************************************************
     * 函数名称 : Update
     * 功能描述 : 更新数据
     * 输入参数 : a_scgbList 数据列表
     * 返回结果 : 无
     **************************************************************/
    public void Update(ArrayList<SCGroupBean> a_scgbList)
    {
        // Replaces the whole list and rebinds every row; no per-item diff is done.
        this.a_scgbList = a_scgbList;

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCPublicGroupView view = new SCPublicGroupView(parent.getContext());
        // Each row fills the list's width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCPublicGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCPublicGroupViewHolder) holder).Update(a_scgbList.get(position));
    }

    @Override
    public int getItemCount()
    {
        // One row per group; an empty list shows no rows.
        return a_scgbList.size();
    }

    /**
     * 描述：公共群视图持有者，点击发送进入群聊事件
     * <p>
     */
    static class SCPublicGroupViewHolder extends RecyclerView.ViewHolder
    {
        SCPublicGroupView scpgvView;

        public SCPublicGroupViewHolder(SCPublicGroupView mView)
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
            // Draws the group, then sets a new listener on each bind so a recycled view posts the
            // group it now shows rather than the one from an earlier position.
            scpgvView.Update(sccbData);
            scpgvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Navigation is left to whoever receives the posted event; the adapter holds
                    // no state.
                    EventBus.getDefault().post(new SCPublicGroupTalkEvent(sccbData));
                }
            });
        }
    }
}
