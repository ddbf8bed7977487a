/*
 * Feeds a list of Conversation entries into a RecyclerView, one SCTalkView per row, and reports
 * row clicks to an optional listener. Each bind hands the row's Conversation and the shared first
 * flag to SCTalkView.Update, and Update(List) swaps the whole list and redraws every row.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.view.holder.SCTalkView;

import java.util.ArrayList;
import java.util.List;

public class SCTalkAdapter extends RecyclerView.Adapter{

    /**
     * Starts true and is cleared the first time the last position is bound. Nothing in this class
     * sets it back, so that row and every later bind pass false to the view.
     */
    public boolean first = true;
    private List<Conversation> a_sccbList=new ArrayList<>();
    public interface onItemClickListener{
        void onItemClick(View view, Conversation mC);
    }
    private onItemClickListener onItemClickListener;
    public SCTalkAdapter(ArrayList<Conversation> acList){
        // Keeps the caller's list itself, so changes made to it later show after the next notify
        // call.
        a_sccbList=acList;
    }

    public SCTalkAdapter.onItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Replaces the list reference and redraws all rows, since no finer change is reported.
     */
    public void Update(List< Conversation > a_scpList){
        a_sccbList=a_scpList;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCTalkView scPeopleView=new SCTalkView(parent.getContext());
        // A view built in code has no layout params, so this makes each row fill the width and
        // take its own height.
        scPeopleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCTalkHolder(scPeopleView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Example with three rows: binding positions 0 and 1 passes true, while binding position 2
        // clears the flag first, so it and any rebind pass false.
        if(position == (a_sccbList.size() - 1)){
            first = false;
        }
        ((SCTalkHolder)holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }
    class SCTalkHolder extends RecyclerView.ViewHolder{
        SCTalkView sctvView;
        public SCTalkHolder(@NonNull SCTalkView mView) {
            super(mView);
            sctvView=mView;
        }
        public void Update(final Conversation sccbData){
            // A null entry is not bound and gets no click listener.
            if(sccbData==null)return;
            sctvView.Update(sccbData,first);
            // The listener is set again on each bind so a recycled view reports the Conversation
            // it now shows. The null check runs at click time, so a listener set later still takes
            // effect.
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
