/*
 * Lists districts and marks at most one row as selected, the one whose position equals the stored
 * index. A tap does not change the selection here. Instead it posts an SCSelectDistrictEvent
 * carrying the tapped bean on the default EventBus, so the choice is handled by whatever
 * subscribes to that event. The marked row changes only through UpdateSelect.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCDistrictBean;
import com.talnelio.base.data.event.SCSelectDistrictEvent;
import com.talnelio.base.view.holder.SCDistrictView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCDistrictAdapter extends RecyclerView.Adapter {

    private ArrayList<SCDistrictBean> a_scdbCity = new ArrayList<>();

    /**
     * Selected position; -1 matches no row, since positions start at 0.
     */
    private int nIndex = -1;

    public SCDistrictAdapter(ArrayList<SCDistrictBean> a_scdbCity) {
        this.a_scdbCity = a_scdbCity;
    }

    public void Update(ArrayList<SCDistrictBean> a_scdbCity) {
        this.a_scdbCity = a_scdbCity;
    }

    /**
     * Compared with each bound position; for example, 2 marks only the third row.
     */
    public void UpdateSelect(int nIndex) {
        this.nIndex = nIndex;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SCDistrictView scpgvView = new SCDistrictView(parent.getContext());
        scpgvView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return new SCDistrictViewHolder(scpgvView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SCDistrictViewHolder) holder).Update(a_scdbCity.get(position), position == nIndex);
    }

    @Override
    public int getItemCount() {
        return a_scdbCity.size();
    }

    static class SCDistrictViewHolder extends RecyclerView.ViewHolder {
        SCDistrictView scdvView = null;

        public SCDistrictViewHolder(SCDistrictView scdvView) {
            super(scdvView);
            this.scdvView = scdvView;
        }

        /**
         * The tap posts the bean captured at bind time; each rebind of a recycled view replaces
         * the listener, so the event always carries the row's current district.
         */
        public void Update(final SCDistrictBean scdbBean, boolean bSelect) {
            scdvView.Update(scdbBean, bSelect);
            scdvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SCSelectDistrictEvent(scdbBean));
                }
            });
        }
    }
}
