/*
 * Feeds Conversation entries into a RecyclerView as TalkView rows, with a checkbox mode and
 * multi-selection stored on the entries themselves. showCB sets each entry's isShowCB flag, and
 * getSelectList toggles one entry's isSelect before returning all selected ones; both redraw every
 * row. The click listener is set on each row and also passed into TalkView.Update.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.view.holder.TalkView;

import java.util.ArrayList;
import java.util.List;

public class TalkAdapter extends RecyclerView.Adapter{

    /**
     * Cleared when the last position is bound and never reset in this class, so that row and every
     * later bind pass false.
     */
    public boolean first = true;
    private List<Conversation> a_sccbList=new ArrayList<>();
    public interface onItemClickListener{
        boolean onItemClick(View view, Conversation mC);
    }
    private onItemClickListener onItemClickListener;
    public TalkAdapter(ArrayList<Conversation> acList){
        a_sccbList=acList;
    }

    public TalkAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Conversation> getList() {
        return a_sccbList;
    }

    public void Update(List< Conversation > a_scpList){
        a_sccbList=a_scpList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TalkView scPeopleView=new TalkView(parent.getContext());
        scPeopleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCTalkHolder(scPeopleView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(position == (a_sccbList.size() - 1)){
            first = false;
        }
        ((SCTalkHolder)holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    /** 显示或隐藏复选框
     * @param isShowCB
     */
    public void showCB(boolean isShowCB){
        // Writes 1 or 0 onto the entries themselves, so after Update(List) the flags survive only
        // if the same objects are passed in.
        for(Conversation sccbData : a_sccbList){
            if(sccbData == null)continue;
            if(isShowCB)sccbData.setIsShowCB(1);
            else sccbData.setIsShowCB(0);
        }
        notifyDataSetChanged();
    }
    /**
     * 选中一个
     *
     * @return 被选中的对象列表
     */
    public List<Conversation> getSelectList(Conversation mC) {
        List<Conversation> allList=new ArrayList<>();
        for (Conversation sccbData : a_sccbList) {
            if (sccbData == null) continue;
            // Every entry whose id equals mC's id is toggled: null or 0 becomes 1, and any other
            // value becomes 0. A null mC or id toggles nothing and just returns the current
            // selection.
            if (sccbData != null && sccbData.getId() != null && mC != null && mC.getId() != null && mC.getId().equals(sccbData.getId())) {
                if (sccbData.getIsSelect() == null) {
                    sccbData.setIsSelect(1);
                } else {
                    sccbData.setIsSelect(sccbData.getIsSelect() == 0 ? 1 : 0);
                }
            }
            // Example: with A=1, B=null and C=0, and mC matching B, B becomes 1 and the result is
            // [A, B] in list order.
            if(sccbData.getIsSelect()!= null && sccbData.getIsSelect() == 1){
                allList.add(sccbData);
            }
        }
        notifyDataSetChanged();
        return allList;
    }
    class SCTalkHolder extends RecyclerView.ViewHolder{
        TalkView sctvView;
        public SCTalkHolder(@NonNull TalkView mView) {
            super(mView);
            sctvView=mView;
        }
        public void Update(final Conversation sccbData){
            if(sccbData==null)return;
            // The view receives the listener as well as the row, whose click listener is set just
            // below.
            sctvView.Update(sccbData,first,onItemClickListener);
            // Set again on each bind so a recycled row reports its current Conversation. The
            // listener's boolean result is ignored here.
            sctvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(view,sccbData);
                    }

                }
            });
        }
    }
}
