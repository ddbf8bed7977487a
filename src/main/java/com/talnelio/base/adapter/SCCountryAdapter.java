/*
 * Lists countries and marks the row at position nIndex as selected. A tap posts the tapped
 * SCCountryBean itself to the default EventBus, not a wrapper event. Update and UpdateSelect only
 * change fields and do not redraw, so the caller has to trigger a refresh before rows change.
 */
package com.talnelio.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.view.holder.SCCountryView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCCountryAdapter extends RecyclerView.Adapter
{
    private ArrayList<SCCountryBean> a_scpdCountry = new ArrayList<>();

    /**
     * -1 equals no position, so by default no row is marked selected.
     */
    private int nIndex = -1;

    public SCCountryAdapter(ArrayList<SCCountryBean>  list)
    {
        a_scpdCountry = list;
    }

    public void Update(ArrayList<SCCountryBean> list)
    {
        // Swaps the list without notifying, so rows already bound keep showing the old data.
        a_scpdCountry = list;
    }

    public void UpdateSelect(int nIndex)
    {
        // Holds a position, not an id, so a reordered list moves the mark to whichever country now
        // sits at that position.
        this.nIndex = nIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        SCCountryView scpgvView = new SCCountryView(parent.getContext());
        scpgvView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SCCountryViewHolder(scpgvView);
    }

    /**
     * Only the row whose position equals nIndex is bound as selected. With nIndex -1, every row is
     * bound with false.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((SCCountryViewHolder) holder).Update(a_scpdCountry.get(position), position == nIndex);
    }

    @Override
    public int getItemCount()
    {
        return a_scpdCountry.size();
    }

    static class SCCountryViewHolder extends RecyclerView.ViewHolder
    {
        SCCountryView scpvView;

        public SCCountryViewHolder(SCCountryView mView)
        {
            super(mView);
            scpvView = mView;
        }

        public void Update(final SCCountryBean scpbData,boolean bSelect)
        {
            scpvView.Update(scpbData, bSelect);

            // Set again on every bind so a recycled row posts the country it now shows.
            scpvView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // Posts the bean object itself, so subscribers have to take SCCountryBean as
                    // the event type.
                    EventBus.getDefault().post(scpbData);
                }
            });
        }
    }
}
