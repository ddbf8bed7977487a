/*
 * Lists cities and marks one position as selected. Tapping a row posts an SCSelectCityEvent
 * carrying that city to the default EventBus. Neither Update nor UpdateSelect calls
 * notifyDataSetChanged, so rows keep showing the old list and mark until the caller asks for a
 * refresh.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.event.SCSelectCityEvent;
import com.talnelio.base.view.holder.SCCityView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCCityAdapter extends RecyclerView.Adapter
{
    private ArrayList<SCCityBean> a_scpdCity = new ArrayList<>();

    /**
     * A position, not a city id. -1 matches no position, so by default no row is marked.
     */
    private int nIndex = -1;

    public SCCityAdapter(ArrayList<SCCityBean>  list)
    {
        a_scpdCity = list;
    }

    public void Update(ArrayList<SCCityBean> list)
    {
        // Swaps the list without notifying, so the rows shown go stale until a refresh is
        // triggered.
        a_scpdCity = list;
    }

    public void UpdateSelect(int nIndex)
    {
        // Stays tied to a position, so after a reordered Update it marks whichever city now sits
        // at that position.
        this.nIndex = nIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCCityView vpdView = new SCCityView(parent.getContext());
        vpdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCCityViewHolder(vpdView);
    }

    /**
     * Compares the bound position with nIndex. With nIndex 2, only the row at position 2 is bound
     * with true, and every other row is bound with false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCCityViewHolder) holder).Update(a_scpdCity.get(position), position == nIndex);
    }

    @Override
    public int getItemCount()
    {
        return a_scpdCity.size();
    }

    static class SCCityViewHolder extends RecyclerView.ViewHolder
    {
        SCCityView sccvView;

        public SCCityViewHolder(SCCityView sccvView)
        {
            super(sccvView);
            this.sccvView = sccvView;
        }

        public void Update(final SCCityBean sccbBean,boolean bSelect)
        {
            sccvView.Update(sccbBean, bSelect);

            // Reset on every bind so a recycled row posts the city it currently shows.
            sccvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    EventBus.getDefault().post(new SCSelectCityEvent(sccbBean));
                }
            });
        }
    }
}
