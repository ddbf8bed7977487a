/*
 * Shows shops as SCGuideView rows. A tap on a row posts an SCSelectShopEvent carrying that row's
 * shop on the default EventBus, and the adapter itself keeps no selection. Update swaps in a new
 * list and redraws every row.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCShopBean;
import com.talnelio.base.data.event.SCSelectShopEvent;
import com.talnelio.base.view.holder.SCGuideView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCGuideAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order; position n binds element n.
     */
    private ArrayList<SCShopBean> a_sccbList = new ArrayList<>();

    public SCGuideAdapter(ArrayList<SCShopBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
    }

    public void Update(ArrayList<SCShopBean> a_sccbList) {
        this.a_sccbList = a_sccbList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCGuideView scgvView = new SCGuideView(parent.getContext());
        scgvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The holder name does not match its view type; it wraps an SCGuideView like every row
        // here.
        return new SCTalkHolder(scgvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCTalkHolder) holder).Update(a_sccbList.get(position));
    }

    @Override
    public int getItemCount() {
        return a_sccbList.size();
    }

    static class SCTalkHolder extends RecyclerView.ViewHolder {
        SCGuideView scgvView = null;

        public SCTalkHolder(SCGuideView mView) {
            super(mView);
            scgvView = mView;
        }

        public void Update(final SCShopBean sccbData) {
            scgvView.Update(sccbData);

            // Re-set on each bind so a recycled row posts the shop it currently shows.
            scgvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new SCSelectShopEvent(sccbData));
                }
            });
        }
    }
}
