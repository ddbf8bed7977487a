/*
 * Shows a fixed grid or list of head images with no backing data: the row position alone is passed
 * to SCHeadView, which draws that image, and a tap posts an SCSelectHeadEvent carrying the same
 * position.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.event.SCSelectHeadEvent;
import com.talnelio.base.view.holder.SCHeadView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：头像选择列表适配器
 *
 */
public class SCSelectHeadAdapter extends RecyclerView.Adapter
{

    /**************************************************************
     * 函数名称 : SCSelectHeadAdapter
     * 功能描述 : 创建一个头像选择对象
     * 参数说明 : 无
     * 函数返回 : 无
     **************************************************************/
    @SuppressWarnings("unchecked")
    public SCSelectHeadAdapter()
    {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCHeadView view = new SCHeadView(parent.getContext());
        // No layout params are set here, so the row view's own sizing is used.
        return new SCSelectHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCSelectHeadViewHolder) holder).Update(position);
    }

    @Override
    public int getItemCount()
    {
        // The count is fixed, so positions run from 0 to 89 whatever else changes.
        return 90;
    }

    /**
     * 描述：头像视图持有者，点击发送选择事件
     * <p>
     */
    static class SCSelectHeadViewHolder extends RecyclerView.ViewHolder
    {
        SCHeadView schvView;

        public SCSelectHeadViewHolder(SCHeadView schvTemp)
        {
            super(schvTemp);
            schvView = schvTemp;
        }

        /**************************************************************
         * 函数名称 : Update
         * 功能描述 : 更新视图
         * 输入参数 : nPos 位置
         * 返回结果 : 无
         **************************************************************/
        public void Update(final int nPos)
        {
            // The position is the only data; the same value is drawn and later posted.
            schvView.Update(nPos);
            schvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener captures this bind's position, and each rebind replaces it, so
                    // a recycled view posts the position it now shows.
                    EventBus.getDefault().post(new SCSelectHeadEvent(nPos));
                }
            });
        }
    }
}
