/*
 * Shows ReceiveAndSendUserBean rows in the xttlc_last_view2 layout with a remark button, a delete
 * button and a row tap. Each bind branches on the row id. A non-null id other than the zero-GUID
 * string shows the delete button, and its remark button opens XTTLCAddMemberActivity1. Any other
 * row hides delete and shows the 商号 line, and its remark button looks up the member with
 * GetStuffById to open a person screen or a group screen. Delete asks for confirmation, calls
 * DelReceiveOrSendUser and posts UpdateReceiveOrSendUser. In XTTLCSelectMemerActivity1.isSelect
 * mode, a row tap validates the row, posts it and finishes the Activity.
 */
package com.talnelio.base.xttlc.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetStuffByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCReceiveOrSendUserIdRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索收发货单位工人
 */
public class XTTLCSearchReceiveOrSendUserAdapter1 extends RecyclerView.Adapter {

    /**
     * The constructor and Update keep the caller's list object itself rather than a copy, and
     * getItemCount reads its size directly.
     */
    private ArrayList<ReceiveAndSendUserBean> list = new ArrayList<>();

    public XTTLCSearchReceiveOrSendUserAdapter1(ArrayList<ReceiveAndSendUserBean> list) {
        this.list = list;
    }

    /**
     * While this is true, which is the default, row taps outside select mode do nothing. setLast
     * must clear it before the edit or lookup path can run.
     */
    boolean isLast = true;

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    /**
     * Replaces the list and redraws every row with notifyDataSetChanged. A null list would make
     * getItemCount throw.
     */
    public void Update(ArrayList<ReceiveAndSendUserBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xttlc_last_view2,parent,false);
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

    /**
     * Holds nine text views, each looked up once in the constructor. Each one must exist in
     * xttlc_last_view2, or findViewById returns null and the first setter call on it throws.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView TrueName;
        TextView CompanyName;
        TextView Address;
        TextView PCDName;
        TextView OutletName;
        TextView Name;
        TextView Phone;
        TextView addRemark;
        TextView del;

        public ViewHolder(View itemView) {
            super(itemView);
            PCDName = itemView.findViewById(R.id.PCDName);
            TrueName = itemView.findViewById(R.id.TrueName);
            Name = itemView.findViewById(R.id.Name);
            Phone = itemView.findViewById(R.id.Phone);
            addRemark = itemView.findViewById(R.id.addRemark);
            OutletName = itemView.findViewById(R.id.OutletName);
            CompanyName = itemView.findViewById(R.id.CompanyName);
            Address = itemView.findViewById(R.id.Address);
            del = itemView.findViewById(R.id.del);
        }

        /**
         * Holders are reused, so both branches set the visibility of CompanyName, Name and del and
         * rebind addRemark. The del and row listeners are bound after the branch, for every row.
         */
        public void Update(final ReceiveAndSendUserBean ReceiveAndSendUserBean) {
            if (ReceiveAndSendUserBean == null)return;
            String Id = ReceiveAndSendUserBean.getId();

            String dz = "未填写地址信息";
            String sqz = "暂未省市区信息";

            // Rows with a non-null id other than the zero-GUID string take this branch and are
            // marked setMember(false). A null id or that string goes to the else branch and is
            // marked setMember(true).
            if (Id != null && !Id.equals("00000000-0000-0000-0000-000000000000")) {
                CompanyName.setVisibility(View.GONE);
                TrueName.setText(ReceiveAndSendUserBean.getCompanyName());
                Name.setVisibility(View.GONE);
                // Phone and landline are joined into one line, and a null value prints as "null".
                Phone.setText("手机："+ReceiveAndSendUserBean.getPhone()+"  座机："+ReceiveAndSendUserBean.getTel());
                // The country name is joined to the region with no separator. For example, country
                // "A" and PCDName "B" show "AB", and a null PCDName shows "A" followed by the
                // fallback text.
                PCDName.setText(ReceiveAndSendUserBean.getCountryName()  + (ReceiveAndSendUserBean.getPCDName() != null ? ReceiveAndSendUserBean.getPCDName() : sqz));
                Address.setText(ReceiveAndSendUserBean.getAddress() != null ? ReceiveAndSendUserBean.getAddress() : dz);
                OutletName.setText(ReceiveAndSendUserBean.getOutletName());
                ReceiveAndSendUserBean.setMember(false);
                // The listener captures the local Id, which is effectively final, and passes it as
                // the "Id" extra to the edit screen.
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(addRemark.getContext(), XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id",Id);
                        addRemark.getContext().startActivity(intent);
                    }
                });
                // The delete button is made visible only in this branch. The else branch hides it,
                // so only these rows can be tapped for deletion.
                del.setVisibility(View.VISIBLE);
            } else {
                CompanyName.setVisibility(View.VISIBLE);
                del.setVisibility(View.GONE);
                TrueName.setText(ReceiveAndSendUserBean.getCompanyName());

                Name.setVisibility(View.VISIBLE);
                Name.setText("商号：" + ReceiveAndSendUserBean.getTrueName() + " 手机：" + ReceiveAndSendUserBean.getPhone());
                Phone.setText("手机："+ReceiveAndSendUserBean.getPhone()+"  座机："+ReceiveAndSendUserBean.getTel());

                PCDName.setText(ReceiveAndSendUserBean.getCountryName() + (ReceiveAndSendUserBean.getPCDName() != null ? ReceiveAndSendUserBean.getPCDName() : sqz));
                Address.setText(ReceiveAndSendUserBean.getAddress() != null ? ReceiveAndSendUserBean.getAddress() : dz);
                OutletName.setText(ReceiveAndSendUserBean.getOutletName());
                ReceiveAndSendUserBean.setMember(true);
                addRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Looks up the member id on the io scheduler and handles the result on the
                        // main thread. Type 0 opens SCUserDetailInfoActivity and type 1 opens
                        // SCShowPrivateGroupActivity1, each with the member id as "ID" and "Talk"
                        // set to true. Any other type, and any error, does nothing.
                        SCNetSend.GetStuffById(ReceiveAndSendUserBean.getMemberID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                // getType() returns an object that is compared with int literals
                                // below, which unboxes it. Without this null check, a missing type
                                // would throw during those comparisons.
                                if(scGetStuffByIdResponse==null || scGetStuffByIdResponse.getType()==null)
                                    return;
                                if(scGetStuffByIdResponse.getType()==0)
                                {
                                    // 个人
                                    Intent intent = new Intent(addRemark.getContext(), SCUserDetailInfoActivity.class);
                                    intent.putExtra("ID", ReceiveAndSendUserBean.getMemberID());
                                    intent.putExtra("Talk",true);
                                    addRemark.getContext().startActivity(intent);
                                }
                                else if(scGetStuffByIdResponse.getType()==1)
                                {
                                    Intent intent = new Intent(addRemark.getContext(), SCShowPrivateGroupActivity1.class);
                                    intent.putExtra("ID", ReceiveAndSendUserBean.getMemberID());
                                    intent.putExtra("Talk",true);
                                    addRemark.getContext().startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });

                    }
                });
            }
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a confirmation dialog with the dialog_soft_input style. The negative
                    // button only closes it, and the delete runs only from the positive button.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(del.getContext(), R.style.dialog_soft_input);
                    String title = "确定删除？";
                    builder.setTitle(title);
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            XTTLCReceiveOrSendUserIdRequest param = new XTTLCReceiveOrSendUserIdRequest();
                            param.setReceiveOrSendUserId(ReceiveAndSendUserBean.getId());
                            // Sends the row id to DelReceiveOrSendUser. Any non-null response
                            // first posts UpdateReceiveOrSendUser, even when the server reports
                            // failure, and then shows the server message if getSucceed is null or
                            // false. A null response shows "数据异常" without posting, and a transport
                            // error shows the throwable's text.
                            XTTLCSend.DelReceiveOrSendUser(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCBaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCBaseResponse response) {
                                    if (response == null) {
                                        JKToast.Show("数据异常", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    UpdateReceiveOrSendUser event = new UpdateReceiveOrSendUser();
                                    EventBus.getDefault().post(event);
                                    if (response.getSucceed() == null || !response.getSucceed()) {
                                        JKToast.Show(response.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    JKToast.Show("" + e, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    });
                    builder.create().show();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks the row in this order: country name, the three region ids (any 0
                    // fails), company name, then outlet name and outlet id. The first failure
                    // shows a toast and returns, so the screen stays open.
                    if (XTTLCSelectMemerActivity1.isSelect){
                        if (ReceiveAndSendUserBean.getCountryName()==null||ReceiveAndSendUserBean.getCountryName().length()==0){
                            JKToast.Show("收发货人国家信息不完善！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (ReceiveAndSendUserBean.getProvinceID()==0||ReceiveAndSendUserBean.getCityID()==0||ReceiveAndSendUserBean.getDistrictID()==0){
                            JKToast.Show("收发货人省市区地址信息不完善！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (ReceiveAndSendUserBean.getCompanyName()==null||ReceiveAndSendUserBean.getCompanyName().length()==0){
                            JKToast.Show("收发货人名称不能为空，请先完善！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (ReceiveAndSendUserBean.getOutletName()==null||ReceiveAndSendUserBean.getOutletName().length()==0||ReceiveAndSendUserBean.getOutletId()==null||ReceiveAndSendUserBean.getOutletId().length()==0){
                            JKToast.Show("收发货人所属汽配城为空，请先完善！", Toast.LENGTH_SHORT);
                            return;
                        }
                        // MemberNO is overwritten with TrueName, and then the bean itself is
                        // posted. Finishing requires the list to sit in an Activity context.
                        String name = ReceiveAndSendUserBean.getTrueName();
                        ReceiveAndSendUserBean.setMemberNO(name);
                        EventBus.getDefault().post(ReceiveAndSendUserBean);
                        ((Activity)itemView.getContext()).finish();
                    }else {
                        // With a null id, the toast is followed by the same GetStuffById lookup on
                        // the member id that the remark button uses. The return at the end stops
                        // the edit screen from opening without an id.
                        if (isLast)return;
                        if (ReceiveAndSendUserBean.getId()==null){
                            JKToast.Show("收发货人id为空", Toast.LENGTH_SHORT);

                            SCNetSend.GetStuffById(ReceiveAndSendUserBean.getMemberID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetStuffByIdResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCGetStuffByIdResponse scGetStuffByIdResponse) {
                                    if(scGetStuffByIdResponse==null || scGetStuffByIdResponse.getType()==null)
                                        return;
                                    if(scGetStuffByIdResponse.getType()==0)
                                    {
                                        // 个人
                                        Intent intent = new Intent(addRemark.getContext(), SCUserDetailInfoActivity.class);
                                        intent.putExtra("ID", ReceiveAndSendUserBean.getMemberID());
                                        intent.putExtra("Talk",true);
                                        addRemark.getContext().startActivity(intent);
                                    }
                                    else if(scGetStuffByIdResponse.getType()==1)
                                    {
                                        Intent intent = new Intent(addRemark.getContext(), SCShowPrivateGroupActivity1.class);
                                        intent.putExtra("ID", ReceiveAndSendUserBean.getMemberID());
                                        intent.putExtra("Talk",true);
                                        addRemark.getContext().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });

                            return;
                        }
                        // Rows with an id open XTTLCAddMemberActivity1 and pass the id as the "Id"
                        // extra.
                        Intent intent = new Intent(itemView.getContext(), XTTLCAddMemberActivity1.class);
                        intent.putExtra("Id", ReceiveAndSendUserBean.getId());
                        itemView.getContext().startActivity(intent);
                    }
                }
            });

        }
    }
}
