/*
 * Shows a RecyclerView of route lines, each row giving the company and name, the contact and
 * phone, and the start and end places with their times. Tapping a row posts its ListLineOutLetBean
 * on the default EventBus and finishes the hosting Activity, which hands the chosen line to any
 * subscriber. The isFriend flag switches rows to a name-only form that hides the detail views.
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
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCLinesAdapter extends RecyclerView.Adapter {
    /**
     * The constructor and Update replace this with the caller's list reference, not a copy, and
     * its size drives getItemCount.
     */
    private ArrayList<ListLineOutLetBean> list=new ArrayList();

    public XTTLCLinesAdapter(ArrayList<ListLineOutLetBean> list) {
        this.list = list;
    }


    /**
     * True by default. It is read at each bind, so rows already on screen change only when they
     * are bound again.
     */
    boolean isFriend=true;

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    /**
     * Swaps in the new list and rebinds every row through notifyDataSetChanged, without computing
     * per-item changes.
     */
    public void Update(ArrayList<ListLineOutLetBean> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_line_view,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // When isFriend is false, the detail views are hidden first. Update then runs for every
        // row and sets all texts and the click handler.
        if (!isFriend){
            ((ViewHolder)holder).UpdateSearchCompanyLine(list.get(position));
        }
        ((ViewHolder)holder).Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_CompanyName,tv_LinkMan,tv_StartPCDName,tv_StartOutletName,
                tv_EndPCDName,tv_EndOutletName;
        /**
         * Looks up the six text views once per holder, so later binds reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            tv_CompanyName=view.findViewById(R.id.CompanyName);
            tv_LinkMan=view.findViewById(R.id.LinkMan);
            tv_StartPCDName=view.findViewById(R.id.StartPCDName);
            tv_StartOutletName=view.findViewById(R.id.StartOutletName);
            tv_EndPCDName=view.findViewById(R.id.EndPCDName);
            tv_EndOutletName=view.findViewById(R.id.EndOutletName);
        }

        public void Update(final ListLineOutLetBean bean)
        {
            // A null bean returns early and leaves the recycled holder's earlier texts and click
            // handler in place.
            if(bean==null)
            {
                return;
            }
            String companyName=bean.getCompanyName();
            String name=bean.getName();
            String linkMan=bean.getLinkMan();
            String phone=bean.getPhone();
            String startPCDName=bean.getStartPCDName();
            String startOutletName=bean.getStartOutletName();
            String setOutTime=bean.getSetOutTime();
            String endPCDName=bean.getEndPCDName();
            String endOutletName=bean.getEndOutletName();
            String arrivedTime=bean.getArrivedTime();
            // Java string concatenation turns a null getter value into the text null, so a missing
            // name shows as the company followed by 【null】.
            tv_CompanyName.setText(companyName+"【"+name+"】");
            tv_LinkMan.setText(linkMan+" "+phone);
            tv_StartOutletName.setText(startOutletName+"【"+setOutTime+"】出发");
            tv_EndOutletName.setText(endOutletName+"【"+arrivedTime+"】到达");
            tv_StartPCDName.setText(startPCDName);
            tv_EndPCDName.setText(endPCDName);
            // The anonymous listener captures this bean, so each bind replaces the handler set for
            // the holder's previous row. The cast needs the row's context to be an Activity.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(bean);

                    ((Activity)itemView.getContext()).finish();
                }
            });
        }
        public void UpdateSearchCompanyLine(final ListLineOutLetBean bean)
        {
            if(bean==null)
            {
                return;
            }
            String name=bean.getName();

            tv_CompanyName.setText(name);
            // Hides every view except the company text, which here carries only the name.
            tv_LinkMan.setVisibility(View.GONE);
            tv_StartOutletName.setVisibility(View.GONE);
            tv_EndOutletName.setVisibility(View.GONE);
            tv_StartPCDName.setVisibility(View.GONE);
            tv_EndPCDName.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(bean);

                    ((Activity)itemView.getContext()).finish();
                }
            });
        }
    }
}
