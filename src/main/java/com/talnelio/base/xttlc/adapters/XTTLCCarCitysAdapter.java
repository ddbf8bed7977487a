/*
 * Shows car-city entries in a RecyclerView and lets the user pick one. Each row shows the entry's
 * province/city/district name, cut after its city character and put in brackets, followed by the
 * city name and an optional address line. Tapping a row posts the entry on the default EventBus
 * and finishes the hosting Activity, so the choice is returned through the bus.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.R;
import com.talnelio.base.xttlc.bean.XTTLCCarCity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCCarCitysAdapter extends RecyclerView.Adapter {

    private ArrayList<XTTLCCarCity> list = new ArrayList<>();

    public XTTLCCarCitysAdapter(ArrayList<XTTLCCarCity> list) {
        this.list = list;
    }

    /**
     * Swaps the whole list and redraws every row; a null list is allowed because getItemCount
     * returns 0 for it.
     */
    public void Update(ArrayList<XTTLCCarCity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_car_city_view, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView PCDName;
        TextView Address;

        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            Address = itemView.findViewById(R.id.Address);
        }

        public void Update(final XTTLCCarCity xttlcCarCity) {
            if (xttlcCarCity == null) {
                return;
            }
            String PCDNameString = xttlcCarCity.getPCDName();
            String CityName = xttlcCarCity.getCarCityName();
            if (PCDNameString != null) {
                // Keeps the text up to and including the first 市, e.g. "广东省广州市天河区" becomes
                // "广东省广州市"; when there is no 市, indexOf gives -1 and the substring is empty.
                int x = PCDNameString.indexOf("市");
                PCDNameString = PCDNameString.substring(0,x + 1);
            }
            String AddressString = xttlcCarCity.getAddress();
            PCDName.setText("[" + PCDNameString + "]" + CityName);
            // The address line is hidden when null, so a recycled row does not keep a previous
            // entry's address.
            if (AddressString != null) {
                Address.setVisibility(View.VISIBLE);
                Address.setText("地址：" + AddressString);
            }
            else {
                Address.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subscribers receive the XTTLCCarCity itself; the cast requires the row's
                    // context to be an Activity.
                    EventBus.getDefault().post(xttlcCarCity);
                    ((Activity)(itemView.getContext())).finish();
                }
            });
        }
    }
}
