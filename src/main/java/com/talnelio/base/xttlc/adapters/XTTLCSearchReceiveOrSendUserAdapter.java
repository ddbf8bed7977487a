/*
 * Shows ReceiveAndSendUserBean rows in the xttlc_last_view layout and handles taps on them. Each
 * bind fills four text views and uses fixed fallback text when the company, region or address is
 * missing. It also sets the bean's member flag from its id. A tap reads the static
 * XTTLCSelectMemerActivity.isSelect flag. In select mode the row is checked, posted on the default
 * EventBus, and the hosting Activity finishes. Otherwise, unless isLast is set, the tap opens
 * XTTLCAddMemberActivity1 with the row id.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索收发货单位工人
 */
public class XTTLCSearchReceiveOrSendUserAdapter extends RecyclerView.Adapter {

    /**
     * The constructor and Update store the caller's list object itself, so changes the caller
     * makes to that list appear after the next notify.
     */
    private ArrayList<ReceiveAndSendUserBean> list = new ArrayList<>();

    public XTTLCSearchReceiveOrSendUserAdapter(ArrayList<ReceiveAndSendUserBean> list) {
        this.list = list;
    }

    /**
     * Gates taps outside select mode. While this is true, which is the default, those taps are
     * ignored, and setLast must clear it before the edit screen can open.
     */
    boolean isLast = true;

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Replaces the list and redraws every row. A null list would make getItemCount throw on
     * size().
     */
    public void Update(ArrayList<ReceiveAndSendUserBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView TrueName;
        TextView CompanyName;
        TextView Address;
        TextView PCDName;

        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            TrueName = itemView.findViewById(R.id.TrueName);
            CompanyName = itemView.findViewById(R.id.CompanyName);
            Address = itemView.findViewById(R.id.Address);
            // The shared layout's remark button is hidden on every row here and is given no
            // handler.
            itemView.findViewById(R.id.addRemark).setVisibility(View.GONE);
        }
        /**
         * Holders are reused, so both branches set every text view, and the click listener is
         * rebound on each bind so that it captures the current bean.
         */
        public void Update(final ReceiveAndSendUserBean ReceiveAndSendUserBean) {
            if (ReceiveAndSendUserBean == null)return;
            String Id = ReceiveAndSendUserBean.getId();

            String gsmc = "暂未填写公司名称";
            String dz = "未填写地址信息";
            String sqz = "暂未省市区信息";

            // A non-null id other than the zero-GUID string lands here and calls setMember(false).
            // A null id or that string takes the else branch, which adds the "商号：" prefix and
            // calls setMember(true). A null name or phone prints as "null" through string
            // concatenation.
            if (Id != null && !Id.equals("00000000-0000-0000-0000-000000000000")) {
                TrueName.setText(ReceiveAndSendUserBean.getTrueName() + " 手机：" + ReceiveAndSendUserBean.getPhone());
                CompanyName.setText(ReceiveAndSendUserBean.getCompanyName() != null ? ReceiveAndSendUserBean.getCompanyName() : gsmc);
                PCDName.setText(ReceiveAndSendUserBean.getPCDName() != null ? ReceiveAndSendUserBean.getPCDName() : sqz);
                Address.setText(ReceiveAndSendUserBean.getAddress() != null ? ReceiveAndSendUserBean.getAddress() : dz);

                ReceiveAndSendUserBean.setMember(false);
            } else {
                TrueName.setText("商号：" + ReceiveAndSendUserBean.getTrueName() + " 手机：" + ReceiveAndSendUserBean.getPhone());
                CompanyName.setText(ReceiveAndSendUserBean.getCompanyName() != null ? ReceiveAndSendUserBean.getCompanyName() : gsmc);
                PCDName.setText(ReceiveAndSendUserBean.getPCDName() != null ? ReceiveAndSendUserBean.getPCDName() : sqz);
                Address.setText(ReceiveAndSendUserBean.getAddress() != null ? ReceiveAndSendUserBean.getAddress() : dz);
                ReceiveAndSendUserBean.setMember(true);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (XTTLCSelectMemerActivity.isSelect){
                        // If any of the three region ids is 0, or the company name is null or
                        // empty, the handler shows a toast and returns before posting, so the
                        // screen stays open.
                        if (ReceiveAndSendUserBean.getProvinceID()==0||ReceiveAndSendUserBean.getCityID()==0||ReceiveAndSendUserBean.getDistrictID()==0){
                            JKToast.Show("省市区地址信息不完，将影响到收发货，请先完善，或者添加备注！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (ReceiveAndSendUserBean.getCompanyName()==null||ReceiveAndSendUserBean.getCompanyName().length()==0){
                            JKToast.Show("收发货人名称不能为空，请先完善，或者添加备注！", Toast.LENGTH_SHORT);
                            return;
                        }
                        // A row with a non-empty id other than the all-zero GUID has its member id
                        // cleared before posting, so the receiver only gets a member id for member rows.
                        if (ReceiveAndSendUserBean.getId()!=null && ReceiveAndSendUserBean.getId().length()>0
                                && !ReceiveAndSendUserBean.getId().equals("00000000-0000-0000-0000-000000000000")){
                            ReceiveAndSendUserBean.setMemberID(null);
                        }
                        // Posts the bean object itself, already changed by setMember and
                        // setMemberID. The cast to Activity requires the list to live in an
                        // Activity context.
                        EventBus.getDefault().post(ReceiveAndSendUserBean);
                        ((Activity)itemView.getContext()).finish();
                    }else {
                        // A null id gets a toast instead of opening the edit screen.
                        if (isLast)return;
                        if (ReceiveAndSendUserBean.getId()==null){
                            JKToast.Show("收发货人id为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        Intent intent = new Intent(itemView.getContext(), XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id", ReceiveAndSendUserBean.getId());
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

        }
    }
}
