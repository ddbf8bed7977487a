/*
 * Lists people returned by a search, one row per XTTLCUserBean, and decides what tapping a row
 * does. The adapter keeps the list reference and binds each position's bean to a ViewHolder. The
 * ViewHolder shows name, company, region and address with fallback texts, and builds a
 * ReceiveAndSendUserBean from member or non-member fields. The static
 * XTTLCSelectMemerActivity.isSelect flag picks the tap path. When false, a member row is looked up
 * over the network and opens a detail screen. When true, the row is checked for completeness,
 * posted to EventBus, and the hosting Activity is finished.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.bean.XTTLCUserBean;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class XTTLCSearchAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<XTTLCUserBean> list;
    public XTTLCSearchAdapter(ArrayList<XTTLCUserBean> list)
    {
        this.list=list;
    }
    /**
     * Unlike the orders adapter, this notifies synchronously, so call it on the main thread.
     */
    public void Update(ArrayList<XTTLCUserBean> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.xttlc_last_view, parent, false);
        ViewHolder f_ViewHolder = new ViewHolder(view);
        return f_ViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // RecyclerView supplies a position below getItemCount, so list.get stays in range while
        // the list is only changed through Update.
        holder1.Update(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
    TextView TrueName;
    TextView CompanyName;
    TextView Address;
    TextView PCDName;
    TextView addRemark;
        public ViewHolder(View view)
        {
            super(view);
            PCDName=view.findViewById(R.id.PCDName);
            TrueName=view.findViewById(R.id.TrueName);
            CompanyName=view.findViewById(R.id.CompanyName);
            Address=view.findViewById(R.id.Address);
            addRemark=view.findViewById(R.id.addRemark);
            // The remark view in this row layout is hidden for every search result.
            addRemark.setVisibility(View.GONE);
        }

        /**
         * Runs on every bind. The click listener captures this user and the ReceiveAndSendUserBean
         * built here, so a recycled row acts on its current bean. A null user returns early and
         * keeps the previous listener.
         */
        public void Update(final XTTLCUserBean user)
        {
            if(user==null)
                return;
            final ReceiveAndSendUserBean receiveAndSendUserBean=new ReceiveAndSendUserBean();
            // A non-null MemberID selects the member branch: the row shows MemberNO and Cellphone,
            // and the output bean takes MemberID as its Id with Member set to true. Otherwise Id
            // and Phone come from the user's own fields, MemberNO is set to an empty string, and
            // Member is false.
            if(user.getMemberID()!=null)
            {
                // Only the name gets a null fallback here; a missing MemberNO or Cellphone prints
                // as "null".
                String trueName="";
                if(user.getTrueName()!=null)
                {
                    trueName=user.getTrueName();
                }
                TrueName.setText("商号："+user.getMemberNO()+" "+trueName+" 手机："+user.getCellphone());
                String companyName="暂未填写公司名称";
                if(user.getCompanyName()!=null)
                {
                    companyName=user.getCompanyName();
                }
                CompanyName.setText(companyName);
                String pcdName="暂未省市区信息";
                if(user.getPCDName()!=null)
                {
                    pcdName=user.getPCDName();
                }
                PCDName.setText(pcdName);
                String address="未填写地址信息";
                if(user.getAddress()!=null)
                {
                    address=user.getAddress();
                }
                Address.setText(address);
                receiveAndSendUserBean.setId(user.getMemberID());
                receiveAndSendUserBean.setProvinceID(user.getProvinceID());
                receiveAndSendUserBean.setCityID(user.getCityID());
                receiveAndSendUserBean.setDistrictID(user.getDistrictID());
                receiveAndSendUserBean.setAddress(user.getAddress());
                receiveAndSendUserBean.setCompanyName(user.getCompanyName());
                receiveAndSendUserBean.setPhone(user.getCellphone());
                receiveAndSendUserBean.setTel(user.getTel());
                receiveAndSendUserBean.setName(user.getTrueName());
                receiveAndSendUserBean.setMemberNO(user.getMemberNO());
                receiveAndSendUserBean.setPCDName(user.getPCDName());
                receiveAndSendUserBean.setMember(true);
            }
            else
            {
                // This branch has no fallback for TrueName or Phone, so a missing value shows as
                // "null".
                TrueName.setText(user.getTrueName()+" 手机："+user.getPhone());
                String companyName="暂未填写公司名称";
                if(user.getCompanyName()!=null)
                {
                    companyName=user.getCompanyName();
                }
                CompanyName.setText(companyName);
                String pcdName="暂未省市区信息";
                if(user.getPCDName()!=null)
                {
                    pcdName=user.getPCDName();
                }
                PCDName.setText(pcdName);
                String address="未填写地址信息";
                if(user.getAddress()!=null)
                {
                    address=user.getAddress();
                }
                Address.setText(address);
                receiveAndSendUserBean.setId(user.getId());
                receiveAndSendUserBean.setName(user.getTrueName());
                receiveAndSendUserBean.setProvinceID(user.getProvinceID());
                receiveAndSendUserBean.setCityID(user.getCityID());
                receiveAndSendUserBean.setDistrictID(user.getDistrictID());
                receiveAndSendUserBean.setAddress(user.getAddress());
                receiveAndSendUserBean.setCompanyName(user.getCompanyName());
                receiveAndSendUserBean.setPhone(user.getPhone());
                receiveAndSendUserBean.setTel(user.getTel());
                receiveAndSendUserBean.setPCDName(user.getPCDName());
                receiveAndSendUserBean.setMemberNO("");
                receiveAndSendUserBean.setMember(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // isSelect is read at tap time, not bind time, so its value when the user taps
                    // decides the path.
                    if(!XTTLCSelectMemerActivity.isSelect)
                    {
                        // In browse mode non-members do nothing. For members the server's Type
                        // picks the screen: 0 opens the user detail screen and 1 opens the private
                        // group screen, both with ID and Talk=true. A null response, a null Type,
                        // any other Type or an error opens nothing.
                        if(user.getMemberID()!=null)
                        {
                            SCNetSend.GetStuffById(user.getMemberID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                    if(scGetStuffByIdResponse==null||scGetStuffByIdResponse.getType()==null)
                                        return;
                                    if(scGetStuffByIdResponse.getType()==0)
                                    {
                                        Intent intent=new Intent(view.getContext(), SCUserDetailInfoActivity.class);
                                        intent.putExtra("ID",user.getMemberID());
                                        intent.putExtra("Talk",true);
                                        view.getContext().startActivity(intent);
                                    }
                                    else if(scGetStuffByIdResponse.getType()==1)
                                    {
                                        Intent intent=new Intent(view.getContext(), SCShowPrivateGroupActivity1.class);
                                        intent.putExtra("ID",user.getMemberID());
                                        intent.putExtra("Talk",true);
                                        view.getContext().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                        }

                        return;
                    }
                    // A 0 in any of the three region ids counts as missing and blocks the
                    // selection. For example, a province and city that are set with a district of
                    // 0 still show the toast and return.
                    if(user.getProvinceID()==0||user.getCityID()==0||user.getDistrictID()==0)
                    {
                        JKToast.Show("省市区地址信息不完，将影响到收发货，请先完善，或者添加备注！",0);
                        return;
                    }
                    // A company name that is null or empty also blocks the selection, checked only
                    // after the region ids pass.
                    if(user.getCompanyName()==null||user.getCompanyName().length()==0)
                    {
                        JKToast.Show("收发货人名称不能为空，请先完善，或者添加备注！",0);
                        return;
                    }
                    // Posts the prepared bean, then finishes the hosting screen. The cast requires
                    // the row's context to be an Activity.
                    EventBus.getDefault().post(receiveAndSendUserBean);
                    ((Activity)(itemView.getContext())).finish();
                }
            });
        }
    }
}
