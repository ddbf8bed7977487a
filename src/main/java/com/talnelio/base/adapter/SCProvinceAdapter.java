/*
 * Shows a list of provinces with at most one highlighted row. The highlight is the stored position
 * nIndex, compared with each row's position on bind. A tap only posts an SCSelectProvinceEvent;
 * the highlight moves only when UpdateSelect is given a new position and the rows are rebound.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.data.event.SCSelectProvinceEvent;
import com.talnelio.base.view.holder.SCProvinceView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：省份选择列表适配器
 *
 */
public class SCProvinceAdapter extends RecyclerView.Adapter
{
    //数据列表
    private ArrayList<SCProvinceBean> a_scpdProvince = new ArrayList<>();

    //选择的位置
    private int nIndex = -1;

    /**************************************************************
     * 函数名称 : SCProvinceAdapter
     * 功能描述 : 创建选择省份的对象
     * 参数说明 : a_scpdProvince 数据列表
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCProvinceAdapter(ArrayList<SCProvinceBean> a_scpdProvince)
    {
        // Kept by reference; it must be non-null because getItemCount reads its size.
        this.a_scpdProvince = a_scpdProvince;
    }

    /**************************************************************
     * 函数名称 : Update
     * 功能描述 : 更新数据
     * 输入参数 : a_scpdProvince 省份数据
     * 返回结果 : 无
     **************************************************************/
    public void Update(ArrayList<SCProvinceBean> a_scpdProvince)
    {
        // Neither Update nor UpdateSelect calls a notify method, so the new list or highlight
        // appears only after the rows are rebound.
        this.a_scpdProvince = a_scpdProvince;
    }

    /**************************************************************
     * 函数名称 : UpdateSelect
     * 功能描述 : 更新选择的位置
     * 输入参数 : nIndex 选择的位置
     * 返回结果 : 无
     **************************************************************/
    public void UpdateSelect(int nIndex)
    {
        // Any index outside 0 to size-1 leaves every row unhighlighted.
        this.nIndex = nIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCProvinceView view = new SCProvinceView(parent.getContext());
        // Each row fills the list's width and takes its height from its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCProvinceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCProvinceViewHolder) holder).Update(a_scpdProvince.get(position),(position == nIndex));
    }

    @Override
    public int getItemCount()
    {
        // One row per province; an empty list shows no rows.
        return a_scpdProvince.size();
    }

    /**
     * 描述：省份视图持有者，点击发送选择事件
     * <p>
     */
    static class SCProvinceViewHolder extends RecyclerView.ViewHolder
    {
        SCProvinceView scpvView;

        public SCProvinceViewHolder(SCProvinceView xttpvTmp)
        {
            super(xttpvTmp);
            scpvView = xttpvTmp;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : scpbData 数据包
         * 返回结果 : 无
         **************************************************************/
        public void Update(final SCProvinceBean scpbData, boolean bSelect)
        {
            // Draws the province and its highlight state, then replaces any listener left from an
            // earlier bind so a recycled view posts the province it now shows.
            scpvView.Update(scpbData,bSelect);
            scpvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Posts the province object rather than its position, so handlers do not
                    // depend on the list order.
                    EventBus.getDefault().post(new SCSelectProvinceEvent(scpbData));
                }
            });
        }
    }
}
