/*
 * Shows a contact list in which the user ticks contacts by cellphone number. The adapter keeps a
 * selection list and a map keyed by cellphone, and hands both to each view holder on bind. A row's
 * click listener edits those two in place and flips that row's check mark, so taps change the
 * selection without any call back into the adapter. UpdateSelect swaps in a caller's selection and
 * Update swaps the contacts; each then rebinds every row.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.view.holder.SCMyContactView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：我的通讯录列表适配器，支持按手机号多选
 *
 */
public class SCMyContactAdapter extends RecyclerView.Adapter
{
    //数据列表
    private ArrayList<SCContactBean> a_sccbList;
    //手机号选择
    private ArrayList<SCContactBean> a_sccbSelect = new ArrayList<>();
    //手机号映射
    private HashMap<String,SCContactBean> h_sccbSelect = new HashMap<>();

    /**************************************************************
     * 函数名称 : SCMyContactAdapter
     * 功能描述 : 创建一个通讯录对象
     * 参数说明 : a_sccfbList 数据列表
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCMyContactAdapter(ArrayList<SCContactBean> a_sccfbList)
    {
        // The list is kept by reference, not copied, and must be non-null because getItemCount
        // reads its size.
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
        // Replaces the whole list; any earlier selection stays as it is, since it is keyed by
        // cellphone rather than by position.
        a_sccbList = a_cbdList;

        notifyDataSetChanged();
    }

    /**************************************************************
     * 函数名称 : UpdateSelect
     * 功能描述 : 更新选择的数据
     * 输入参数 : a_cbdList 选择的数据
     * 返回结果 : 无
     **************************************************************/
    public void UpdateSelect(ArrayList<SCContactBean> a_cbdList)
    {
        // The caller's own list becomes the selection, so later taps add to and remove from that
        // same list object.
        a_sccbSelect = a_cbdList;
        // A new map is built rather than the old one cleared, because holders bound earlier keep
        // their old references until the rebind below gives them the new ones.
        h_sccbSelect = new HashMap<>();
        for (SCContactBean aModel : a_sccbSelect)
        {
            // Keyed by cellphone, so a later entry with the same number overwrites an earlier one.
            // Example: contacts X and Y share number n and the selection is [X]; the map is {n:
            // X}, and both the X row and the Y row render as checked.
            h_sccbSelect.put(aModel.getCellphone(),aModel);
        }
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCMyContactView view = new SCMyContactView(parent.getContext());
        // Each row fills the list's width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCMyContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCMyContactViewHolder) holder).Update(a_sccbList.get(position), a_sccbSelect, h_sccbSelect);
    }

    @Override
    public int getItemCount()
    {
        // One row per contact; an empty list shows no rows.
        return a_sccbList.size();
    }


    /**
     * 描述：通讯录视图持有者，点击切换选择状态
     * <p>
     */
    static class SCMyContactViewHolder extends RecyclerView.ViewHolder
    {
        SCMyContactView scpgvView;

        public SCMyContactViewHolder(SCMyContactView mView)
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
        public void Update(final SCContactBean sccbData, final ArrayList<SCContactBean> a_sccbSelect, final HashMap<String,SCContactBean> h_scbSelect)
        {
            // The checked state comes from a map lookup by cellphone, not from whether this exact
            // contact object is in the selection list.
            scpgvView.Update(sccbData,(h_scbSelect.get(sccbData.getCellphone()) != null));
            scpgvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap toggles selection: a number already in the map is removed, otherwise
                    // this contact is added.
                    if(h_scbSelect.get(sccbData.getCellphone()) != null)
                    {
                        // Removes the object stored in the map, which may be another contact with
                        // the same number, so the list and the map lose the same entry.
                        a_sccbSelect.remove(h_scbSelect.get(sccbData.getCellphone()));
                        h_scbSelect.remove(sccbData.getCellphone());
                        scpgvView.Uncheck();
                    }
                    else
                    {
                        // List and map are updated together so that later binds and taps agree on
                        // what is selected.
                        a_sccbSelect.add(sccbData);
                        h_scbSelect.put(sccbData.getCellphone(),sccbData);
                        scpgvView.Check();
                    }
                }
            });
        }
    }
}
