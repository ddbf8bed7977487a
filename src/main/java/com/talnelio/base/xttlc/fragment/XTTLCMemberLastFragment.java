/*
 * Shows a list of recently used receive or send contacts, swaps it for keyword search results
 * while the search box has text, and opens a remark dialog for a person or company when a ShowInfo
 * event arrives. Views are bound in onCreateView, the fragment registers on the default EventBus
 * in onActivityCreated, and then initData wires the listeners and loads the recent list. A
 * ShowInfo event triggers a network lookup whose reply builds the dialog. The dialog fills shared
 * fields such as the outlet id, region ids, coordinates and contactRemark, which the outlet and
 * region events also update while the dialog is open. The dialog's save button checks those
 * values, sends the remark, posts update events and finishes the host activity.
 */
package com.talnelio.base.xttlc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMInfoBaseBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.data.response.SCGetUserByIdResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.xttlc.XTTLCAddMemberActivity1;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.adapters.XTTLCSearchAdapter1;
import com.talnelio.base.xttlc.adapters.XTTLCSearchReceiveOrSendUserAdapter1;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.event.ShowInfo;
import com.talnelio.base.xttlc.event.UpdateContactRemark;
import com.talnelio.base.xttlc.event.UpdateLast;
import com.talnelio.base.xttlc.event.UpdatePCD;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCSearchReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCReceiveAndSendUsersResponse;
import com.talnelio.base.xttlc.response.XTTLCUsersResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMemberLastFragment extends Fragment{
    /**
     * Both lists sit in the same container: last_list holds recent contacts and search_list holds
     * keyword results, and search and getLast toggle their visibility along with noData.
     */
    JKRecyclerView last_list;
    JKRecyclerView search_list;
    JKEditText et_last;
    JKTextView tv_last_search;
    LinearLayout noData;
    /**
     * Adapters are created empty in initData and refilled through Update each time a reply
     * arrives.
     */
    XTTLCSearchAdapter1 xttlcSearchAdapter;
    XTTLCSearchReceiveOrSendUserAdapter1 xttlcSearchReceiveOrSendUserAdapter;
    Button btn_save;
    //查询和选择中的公司名称
    EditText CompanyName;
    //查询和选择中的所属汽配城名称
    TextView OutletName_tv;
    //查询和选择中的所属汽配城
    String SelectSendOutletId;
    //查询和选择中的所在地区
    TextView pcd_tv;
    //查询和选择中的所在地区ID
    int SelectsendProvinceID = 0;
    /**
     * City and district ids start at 0 and keep their last value between dialogs; the save checks
     * treat 0 as "not set".
     */
    int SelectsendCityID = 0;
    int SelectsendDistrictID = 0;
    //查询和选择中的GPS坐标纬度
    double SendLatitude = 0.0;
    //查询和选择中的GPS坐标经度
    double SendLongitude = 0.0;
    //查询和选择中的GPS地址
    String SendGPSAddress;
    //查询和选择中的GPS地址展示的文本控件
    TextView gps_tv ;
    /**
     * The remark being edited in the open dialog. Each showEdit method first sets it to null, then
     * loads the first remark from the server if there is one. The save handler creates it if it is
     * still null, and after a successful save it is replaced by the server's copy.
     */
    ContactRemark contactRemark;

    //所属汽配城更换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        // Ignores a null event, so none of the dialog fields are touched.
        if (event == null) {
            return;
        }

        // Updates the outlet label and the outlet id held by the open dialog. The save handler
        // later reads both back into the remark.
        OutletName_tv.setText(event.getName());
        SelectSendOutletId = event.getId();
        // Creates the remark if no dialog data exists yet, so the chosen outlet is recorded even
        // before save. The save handler then reuses this same object instead of building a new
        // one.
        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        contactRemark.setOutletId(SelectSendOutletId);
        contactRemark.setOutletName(event.getName());
    }

    //省市区更换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdatePCD event) {
        if (event == null) {
            return;
        }

        // Each id is only replaced when the event carries it. A partial event, for example one
        // with only a province, keeps the earlier city and district ids.
        if(event.getCityID()!=null){
            SelectsendCityID = event.getCityID();
        }

        if(event.getDistrictID()!=null){
            SelectsendDistrictID = event.getDistrictID();
        }

        if(event.getProvinceID()!=null){
            SelectsendProvinceID = event.getProvinceID();
        }

        // The region label exists only after a dialog has been built, so the label update is
        // skipped before that. The ids above are still stored.
        if(pcd_tv!=null){
            pcd_tv.setText(event.getPCDName());
        }

    }

    //生命周期方法
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only binds the views here. Listeners and adapters are attached later in initData, which
        // onActivityCreated calls after this method has returned the view.
        View view = inflater.inflate(R.layout.fragment_xttlc_memer_last, null);
        last_list = view.findViewById(R.id.last_list);
        search_list = view.findViewById(R.id.search_list);
        et_last = view.findViewById(R.id.et_last);
        tv_last_search = view.findViewById(R.id.tv_last_search);
        noData = view.findViewById(R.id.noData);
        btn_save = view.findViewById(R.id.btn_save);
        return view;
    }

    //更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
        if (event == null) {
            return;
        }
        // Refreshes only the keyword results. When the box is empty the recent list is left as it
        // is.
        if(et_last.getText()!=null&&et_last.getText().length()!=0){
            search();
        }
    }

    //更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateLast event) {
        if (event == null) {
            return;
        }
        // Same rule as the UpdateReceiveOrSendUser handler: re-search only when the box holds a
        // keyword.
        if(et_last.getText()!=null&&et_last.getText().length()!=0){
                search();
        }
    }

    //显示查看或编辑信息到页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowInfo event){
        if (event == null) {
            return;
        }

        // Type 0 loads a person through getUserInfo, type 1 loads a company through
        // getCompanyInfo, and any other type does nothing.
        if(event.getType()==0){
            getUserInfo(event);
        }
        else  if(event.getType()==1){
            getCompanyInfo(event);
        }
    }

    private void getCompanyInfo(final ShowInfo event) {
        // Fetches the group by the event's id on the io scheduler and handles the reply on the
        // main thread, so showEditCompany can build views directly.
        SCNetSend.GetTargetGroupInfo(event.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                        // A null reply shows a toast and no dialog opens.
                        if(scguiResponse == null) {
                            JKToast.Show("数据异常！", 0);
                            return;
                        }
                        // A null Succeed flag counts as failure, and the server message is shown
                        // instead.
                        if(scguiResponse.getSucceed() != null && scguiResponse.getSucceed()) {
                            showEditCompany(scguiResponse,event);
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e + "", 0);
                    }
                });
    }

    private void getUserInfo(final ShowInfo event) {
        // Fetches the user by the event's id on the io scheduler and delivers the reply on the
        // main thread for showEditSend.
        SCNetSend.GetTargetUserInfo(event.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetUserByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(SCGetUserByIdResponse scguiResponse) {
                // A null Succeed flag counts as failure and shows the server message.
                if (scguiResponse.getSucceed() != null && scguiResponse.getSucceed())
                {
                    showEditSend(scguiResponse,event);
                }
                else
                {
                    // 错误处理
                    JKToast.Show(scguiResponse.getMessage(),1);
                }
            }
            @Override
            public void onError(Throwable e) {
                JKToast.Show(e+"",1);
            }
        });
    }

    /**
     * Builds and shows the company remark dialog. It pre-fills each input from the first saved
     * remark, then the enterprise info, then the event, and stores the region ids, coordinates and
     * outlet id in fields. It then wires the save button that validates and sends the remark.
     */
    private void showEditCompany(final SCGetGroupByIdResponse scguiResponse,final ShowInfo event) {
        // Returns without a dialog when the group reply has no enterprise info, because every
        // fallback below reads from it.
        if(scguiResponse==null || scguiResponse.getResult()==null||scguiResponse.getResult().getEnterpriseInfo()==null){
            return;
        }
        final SCIMInfoBean Business= scguiResponse.getResult().getEnterpriseInfo();
        // Clears any remark left over from an earlier dialog, so a new contact never reuses
        // another contact's remark id.
        contactRemark = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请完善备注信息便于以后发货和退货");
        // The layout is inflated without a parent because the dialog adopts it through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xttlc_remark_company_info, null);
        final EditText CountryName_tv = view.findViewById(R.id.CountryName_tv);
        // CompanyName, OutletName_tv, pcd_tv and gps_tv are fields so the outlet and region event
        // handlers can write into this dialog. The other inputs are finals captured by the save
        // listener.
        CompanyName = view.findViewById(R.id.CompanyName);
        final EditText CompanyShortName = view.findViewById(R.id.CompanyShortName);
        final EditText CellPhone = view.findViewById(R.id.CellPhone);
        final EditText Tel = view.findViewById(R.id.Tel);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        // Looks up the same id as CellPhone, so the phone written through cellPhoneTv below is the
        // text that save reads from CellPhone.
        final TextView cellPhoneTv = view.findViewById(R.id.CellPhone);
        final EditText remark_et = view.findViewById(R.id.remark_et);
        final EditText adress_et = view.findViewById(R.id.adress_et);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        gps_tv = view.findViewById(R.id.gps_tv);

        OutletName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outlet can only be picked when the enterprise has no outlet id or name. The
                // picked outlet comes back as a ListOutLetBean event handled at the top of this
                // class.
                if(Business.getOutletId()==null || Business.getOutletName()==null) {
                    Intent intent = new Intent(view.getContext(), XTTLCSearchOutletsActivity.class);
                    intent.putExtra("title", "选择所属汽配城");
                    startActivity(intent);
                }
                else {
                    JKToast.Show("用户身份已设置汽配城不能更改！",0);
                }
            }
        });
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The province picker reports its choice back through an UpdatePCD event, which
                // updates pcd_tv and the region id fields.
                Intent intent = new Intent(getActivity(), SCSelectProvinceActivity.class);
                startActivity(intent);
            }
        });

        gps_tv = view.findViewById(R.id.gps_tv);
        LinearLayout gpsLayout = view.findViewById(R.id.ll_GPS);
        Button button = view.findViewById(R.id.save);

        builder.setView(view);
        // The dialog is shown before its fields are filled. The filling below runs in the same
        // main-thread call, so it completes before the dialog is drawn.
        builder.create().show();


        // Only the first remark in the list is used. An empty or null list falls through to the
        // enterprise-only branch at the end.
        if(scguiResponse.getResult().getContactRemarks()!=null&&scguiResponse.getResult().getContactRemarks().size()>0){
            contactRemark = scguiResponse.getResult().getContactRemarks().get(0);
            if(contactRemark!=null) {
                // Company name order: remark, then enterprise name, then the name carried by the
                // ShowInfo event.
                if(contactRemark.getCompanyName()!=null) {
                    CompanyName.setText(contactRemark.getCompanyName());

                }
                else if(scguiResponse.getResult().getEnterpriseInfo().getCompanyName()!=null) {
                    CompanyName.setText(scguiResponse.getResult().getEnterpriseInfo().getCompanyName());
                }
                else {
                    CompanyName.setText(event.getCompanyName());
                }

                // The outlet id prefers the enterprise value over the remark. This is the reverse
                // of the region and country order below.
                if(Business.getOutletId()!=null) {
                    SelectSendOutletId = Business.getOutletId();
                }else{
                    SelectSendOutletId = contactRemark.getOutletId();
                }


                // A remark id of 0 counts as unset. For example, remark ProvinceID 0 with
                // enterprise province 12 stores 12. If both are missing, the field keeps whatever
                // an earlier dialog or the default 0 left there.
                if(contactRemark.getProvinceID()!=null&&contactRemark.getProvinceID()!=0){
                    SelectsendProvinceID=contactRemark.getProvinceID();
                }else if(Business.getProvinceId()!=null) {
                    SelectsendProvinceID = Business.getProvinceId();
                }

                if(contactRemark.getCityID()!=null&&contactRemark.getCityID()!=0){
                    SelectsendCityID=contactRemark.getCityID();
                }else if(Business.getCityId()!=null) {
                    SelectsendCityID = Business.getCityId();
                }

                if(contactRemark.getDistrictID()!=null&&contactRemark.getDistrictID()!=0){
                    SelectsendDistrictID=contactRemark.getDistrictID();
                }else if(Business.getDistrictId()!=null) {
                    SelectsendDistrictID = Business.getDistrictId();
                }

                // Coordinates are stored as "latitude_longitude". For example, "31.2_121.5" gives
                // 31.2 and 121.5. "31.2_" splits into one part and is skipped. If the second part
                // fails to parse, latitude is already updated while longitude keeps its previous
                // value.
                if(contactRemark.getGPS()!=null&&contactRemark.getGPS().contains("_")) {
                    String[] ss = contactRemark.getGPS().split("_");
                    if (ss!=null&&ss.length>1){
                        try {
                            SendLatitude = Double.valueOf(ss[0]);
                            SendLongitude = Double.valueOf(ss[1]);
                        }catch (Exception e){

                        }
                    }
                }
                else {
                    // When the remark has no usable GPS text, the enterprise coordinates are used,
                    // each one only when it is non-null.
                    if(Business.getLatitude()!=null) {
                        SendLatitude = Business.getLatitude();
                    }
                    if(Business.getLongitude()!=null) {
                        SendLongitude = Business.getLongitude();
                    }
                }
                // The phone is always taken from the enterprise contact cellphone, not from the
                // remark.
                cellPhoneTv.setText(Business.getCompanyLinkManCellphone());

                // The outlet label follows the same enterprise-first order as the outlet id above,
                // so the label and the id come from the same source.
                if(Business.getOutletName()!=null) {
                    OutletName_tv.setText(Business.getOutletName());
                }else{
                    OutletName_tv.setText(contactRemark.getOutletName());
                }

                // Country order: remark, then enterprise, then the literal default country.
                if(contactRemark.getCountryName()!=null){
                    CountryName_tv.setText(contactRemark.getCountryName());
                }else{
                    if(Business.getCountryName()!=null) {
                        CountryName_tv.setText(Business.getCountryName());
                    }
                    else{
                        CountryName_tv.setText("中国");
                    }
                }

                if(contactRemark.getPCDName()!=null){
                    pcd_tv.setText(contactRemark.getPCDName());
                }else{
                    pcd_tv.setText(Business.getPCDName());
                }

                if(contactRemark.getAddress()!=null) {
                    adress_et.setText(contactRemark.getAddress());
                }else{
                    adress_et.setText(Business.getAddress());
                }

                if(contactRemark.getGPSAddress()!=null) {
                    gps_tv.setText(contactRemark.getGPSAddress());
                }else{
                    gps_tv.setText(Business.getGPSAddress());
                }
            }else{
                // The remark list had an entry but it was null, so everything is filled from the
                // enterprise info alone.
                if(Business.getCountryName()!=null) {
                    CountryName_tv.setText(Business.getCountryName());
                }else{
                    CountryName_tv.setText("中国");
                }

                if(Business.getCompanyName()!=null) {
                    CompanyName.setText(Business.getCompanyName());
                }else{
                    CompanyName.setText(event.getCompanyName());
                }

                // Copied as is, even when null. The save check then asks the user to pick an
                // outlet.
                SelectSendOutletId = Business.getOutletId();

                if(Business.getProvinceId()!=null) {
                    SelectsendProvinceID = Business.getProvinceId();
                }

                if( Business.getCityId()!=null) {
                    SelectsendCityID = Business.getCityId();
                }

                if(Business.getDistrictId()!=null) {
                    SelectsendDistrictID = Business.getDistrictId();
                }

                if(Business.getLatitude()!=null) {
                    SendLatitude = Business.getLatitude();
                }

                if( Business.getLongitude()!=null) {
                    SendLongitude = Business.getLongitude();
                }
                cellPhoneTv.setText(Business.getCompanyLinkManCellphone());

                OutletName_tv.setText(Business.getOutletName());

                CountryName_tv.setText(Business.getCountryName());

                pcd_tv.setText(Business.getPCDName());

                adress_et.setText(Business.getAddress());

                gps_tv.setText(Business.getGPSAddress());

            }

        }else{
            // No saved remarks, so the dialog is filled from enterprise info, with the event's
            // company name as the fallback for the name.
            if(Business.getCountryName()!=null) {
                CountryName_tv.setText(Business.getCountryName());
            }else{
                CountryName_tv.setText("中国");
            }

            if(Business.getCompanyName()!=null) {
                CompanyName.setText(Business.getCompanyName());
            }else{
                CompanyName.setText(event.getCompanyName());
            }

            SelectSendOutletId = Business.getOutletId();

            if(Business.getProvinceId()!=null) {
                SelectsendProvinceID = Business.getProvinceId();
            }

            if( Business.getCityId()!=null) {
                SelectsendCityID = Business.getCityId();
            }

            if(Business.getDistrictId()!=null) {
                SelectsendDistrictID = Business.getDistrictId();
            }

            if(Business.getLatitude()!=null) {
                SendLatitude = Business.getLatitude();
            }

            if( Business.getLongitude()!=null) {
                SendLongitude = Business.getLongitude();
            }
            cellPhoneTv.setText(Business.getCompanyLinkManCellphone());

            OutletName_tv.setText(Business.getOutletName());

            pcd_tv.setText(Business.getPCDName());

            adress_et.setText(Business.getAddress());

            gps_tv.setText(Business.getGPSAddress());
        }

        // On save, copies every input and the stored ids and coordinates into the remark, stops at
        // the first failed check with a toast, and then sends the remark.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A remark loaded from the server keeps its id, so the save below reuses it. A
                // newly created one has no id and gets owner ids attached further down.
                if(contactRemark ==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyName(CompanyName.getText().toString());
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                contactRemark.setCellphone(CellPhone.getText().toString());
                contactRemark.setTel(Tel.getText().toString());
                contactRemark.setRemarkName(remark_et.getText().toString());

                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                contactRemark.setPCDName(pcd_tv.getText().toString());


                contactRemark.setProvinceID(SelectsendProvinceID);
                contactRemark.setCityID(SelectsendCityID);
                contactRemark.setDistrictID(SelectsendDistrictID);

                // Writes the coordinates back in the "latitude_longitude" form parsed above. With
                // nothing set this gives "0.0_0.0".
                contactRemark.setGPS(SendLatitude + "_" + SendLongitude);
                contactRemark.setGPSAddress(gps_tv.getText().toString());

                contactRemark.setOutletId(SelectSendOutletId);
                contactRemark.setOutletName(OutletName_tv.getText().toString());


                // The checks run in order and the first failure shows its toast and returns.
                // Nothing is sent until all of them pass.
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("公司全称不能为空!", 0);
                    return;
                }
                // Rejects only a null phone. An empty string passes this check.
                if (contactRemark == null || contactRemark.getCellphone()==null) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }
                // The outlet needs both a name and an id. The id comes from the enterprise, the
                // remark or an outlet pick.
                if (contactRemark == null || contactRemark.getOutletName()==null || contactRemark.getOutletId()==null) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName()==null) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                // The region needs a non-empty name and all three ids non-zero. For example,
                // province 12, city 0 and district 5 fails.
                if (contactRemark == null || contactRemark.getPCDName()==null || contactRemark.getPCDName().length() == 0||
                        contactRemark.getProvinceID() ==null || contactRemark.getCityID()==null || contactRemark.getDistrictID()==null||
                        contactRemark.getProvinceID()==0 || contactRemark.getCityID()==0 || contactRemark.getDistrictID()==0) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // A remark without an id is new, so it is tied to the current account's identity
                // and to the group being annotated.
                if(contactRemark.getId()==null){
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(scguiResponse.getResult().getId());
                }
                // Sends the remark on the io scheduler and handles the reply on the main thread,
                // where the events below are posted.
                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn((AndroidSchedulers.mainThread()))
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                                // Only a successful reply that carries a result changes any state
                                // here.
                                if (scAddContactRemarkResponse != null && scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()) {
                                    if(scAddContactRemarkResponse.getResult()!=null) {
                                        // Posts UpdateContactRemark marked as a friend. It then
                                        // replaces the field with the server's remark, stamps the
                                        // member number from the group reply, and posts that
                                        // remark and an UpdateReceiveOrSendUser. This fragment
                                        // also receives the last event and re-runs the search.
                                        UpdateContactRemark remark=new UpdateContactRemark();
                                        remark.setFriend(true);
                                        EventBus.getDefault().post(remark);
                                        XTTLCMemberLastFragment.this.contactRemark=scAddContactRemarkResponse.getResult();
                                        if(XTTLCMemberLastFragment.this.contactRemark!=null) {
                                            XTTLCMemberLastFragment.this.contactRemark.setMemberNO(scguiResponse.getResult().getNumberString());
                                        }
                                        EventBus.getDefault().post(contactRemark);
                                        EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                        // The host activity is finished after the events are
                                        // posted. getActivity is checked because the fragment may
                                        // already be detached when the reply arrives.
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                    else{
                                        JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                JKToast.Show(e + "", 0);
                            }
                        });
            }
        });
    }

    /**
     * Builds and shows the person remark dialog. It follows the same steps as the company dialog,
     * but its fallbacks come from the user record and the IM info under its business, and its save
     * checks also reject empty phone, outlet name and country.
     */
    private void showEditSend(final SCGetUserByIdResponse scguiResponse,final ShowInfo event) {
        // Returns without a dialog when the user has no business or IM info, because every
        // fallback below reads from the IM info.
        if(scguiResponse==null || scguiResponse.getResult()==null||scguiResponse.getResult().getBusiness()==null||scguiResponse.getResult().getBusiness().getIMInfo()==null){
            return;
        }
        final SCBusinessInfoWrapBean Business= scguiResponse.getResult().getBusiness();
        // Clears any remark from an earlier dialog before the first saved remark, if any, is
        // loaded.
        contactRemark = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请完善备注信息便于以后发货和退货");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xttlc_remark_info, null);
        final EditText CountryName_tv = view.findViewById(R.id.CountryName_tv);
        CompanyName = view.findViewById(R.id.CompanyName);
        final EditText CompanyShortName = view.findViewById(R.id.CompanyShortName);
        final EditText CellPhone = view.findViewById(R.id.CellPhone);
        final EditText Tel = view.findViewById(R.id.Tel);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        // Same view as CellPhone, so the user's phone written here is what save reads.
        final TextView cellPhoneTv = view.findViewById(R.id.CellPhone);
        final EditText remark_et = view.findViewById(R.id.remark_et);
        final EditText adress_et = view.findViewById(R.id.adress_et);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        gps_tv = view.findViewById(R.id.gps_tv);

        OutletName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the company dialog, the outlet can always be picked here. The choice
                // returns through the ListOutLetBean handler.
                Intent intent = new Intent(view.getContext(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The province picker's choice arrives through the UpdatePCD handler.
                Intent intent = new Intent(getActivity(), SCSelectProvinceActivity.class);
                startActivity(intent);
            }
        });

        gps_tv = view.findViewById(R.id.gps_tv);
        LinearLayout gpsLayout = view.findViewById(R.id.ll_GPS);
        Button button = view.findViewById(R.id.save);

        builder.setView(view);
        builder.create().show();


        if(scguiResponse.getResult().getContactRemarks()!=null&&scguiResponse.getResult().getContactRemarks().size()>0){
            contactRemark = scguiResponse.getResult().getContactRemarks().get(0);
            if(contactRemark!=null) {
                // Name order: remark, then the user record's company name, then the event's
                // company name.
                if(contactRemark.getCompanyName()!=null) {
                    CompanyName.setText(contactRemark.getCompanyName());

                }
                else if(scguiResponse.getResult().getCompanyName()!=null) {
                    CompanyName.setText(scguiResponse.getResult().getCompanyName());
                }
                else {
                    CompanyName.setText(event.getCompanyName());
                }

                // The outlet id prefers the IM info over the remark, matching the label order a
                // few lines below.
                if(Business.getIMInfo().getOutletId()!=null) {
                    SelectSendOutletId = Business.getIMInfo().getOutletId();
                }else{
                    SelectSendOutletId = contactRemark.getOutletId();
                }

                SCIMInfoBaseBean imInfo =Business.getIMInfo();

                // A remark id of 0 counts as unset and falls back to the IM info. A missing value
                // on both sides keeps the field's earlier value.
                if(contactRemark.getProvinceID()!=null&&contactRemark.getProvinceID()!=0){
                    SelectsendProvinceID=contactRemark.getProvinceID();
                }else if(imInfo.getProvinceId()!=null) {
                    SelectsendProvinceID = imInfo.getProvinceId();
                }

                if(contactRemark.getCityID()!=null&&contactRemark.getCityID()!=0){
                    SelectsendCityID=contactRemark.getCityID();
                }else if(imInfo.getCityId()!=null) {
                    SelectsendCityID = imInfo.getCityId();
                }

                if(contactRemark.getDistrictID()!=null&&contactRemark.getDistrictID()!=0){
                    SelectsendDistrictID=contactRemark.getDistrictID();
                }else if(imInfo.getDistrictId()!=null) {
                    SelectsendDistrictID = imInfo.getDistrictId();
                }

                // Parses "latitude_longitude" as in the company dialog. A bad number leaves the
                // rest of the coordinates at their earlier values.
                if(contactRemark.getGPS()!=null&&contactRemark.getGPS().contains("_")) {
                    String[] ss = contactRemark.getGPS().split("_");
                    if (ss!=null&&ss.length>1){
                        try {
                            SendLatitude = Double.valueOf(ss[0]);
                            SendLongitude = Double.valueOf(ss[1]);
                        }catch (Exception e){

                        }
                    }
                }
                else {
                    if(imInfo.getLatitude()!=null) {
                        SendLatitude = imInfo.getLatitude();
                    }
                    if( imInfo.getLongitude()!=null) {
                        SendLongitude = imInfo.getLongitude();
                    }
                }
                // The phone comes from the user record, not from the remark.
                cellPhoneTv.setText(scguiResponse.getResult().getCellphone());

                if(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName()!=null) {
                    OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());
                }else{
                    OutletName_tv.setText(contactRemark.getOutletName());
                }

                // Country order: remark, then IM info, then the literal default country.
                if(contactRemark.getCountryName()!=null){
                    CountryName_tv.setText(contactRemark.getCountryName());
                }else{
                    if(Business.getIMInfo().getCountryName()!=null) {
                        CountryName_tv.setText(Business.getIMInfo().getCountryName());
                    }
                    else{
                        CountryName_tv.setText("中国");
                    }
                }

                if(contactRemark.getPCDName()!=null){
                    pcd_tv.setText(contactRemark.getPCDName());
                }else{
                    pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());
                }

                if(contactRemark.getAddress()!=null) {
                    adress_et.setText(contactRemark.getAddress());
                }else{
                    adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());
                }

                if(contactRemark.getGPSAddress()!=null) {
                    gps_tv.setText(contactRemark.getGPSAddress());
                }else{
                    gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
                }
            }else{
                // First remark entry is null, so the dialog is filled from the user record and IM
                // info only.
                if(Business.getIMInfo().getCountryName()!=null) {
                    CountryName_tv.setText(Business.getIMInfo().getCountryName());
                }else{
                    CountryName_tv.setText("中国");
                }

                if(scguiResponse.getResult().getCompanyName()!=null) {
                    CompanyName.setText(scguiResponse.getResult().getCompanyName());
                }else{
                    CompanyName.setText(event.getCompanyName());
                }

                SelectSendOutletId = Business.getIMInfo().getOutletId();

                SCIMInfoBaseBean imInfo = Business.getIMInfo();
                if(imInfo.getProvinceId()!=null) {
                    SelectsendProvinceID = imInfo.getProvinceId();
                }

                if( imInfo.getCityId()!=null) {
                    SelectsendCityID = imInfo.getCityId();
                }

                if(imInfo.getDistrictId()!=null) {
                    SelectsendDistrictID = imInfo.getDistrictId();
                }

                if(imInfo.getLatitude()!=null) {
                    SendLatitude = imInfo.getLatitude();
                }

                if( imInfo.getLongitude()!=null) {
                    SendLongitude = imInfo.getLongitude();
                }
                cellPhoneTv.setText(scguiResponse.getResult().getCellphone());

                OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());

                CountryName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getCountryName());

                pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());

                adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());

                gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());

            }

        }else{
            // No saved remarks, so the fields come from the user record and its IM info.
            if(Business.getIMInfo().getCountryName()!=null) {
                CountryName_tv.setText(Business.getIMInfo().getCountryName());
            }else{
                CountryName_tv.setText("中国");
            }

            if(scguiResponse.getResult().getCompanyName()!=null) {
                CompanyName.setText(scguiResponse.getResult().getCompanyName());
            }else{
                CompanyName.setText(event.getCompanyName());
            }

            SelectSendOutletId = Business.getIMInfo().getOutletId();

            SCIMInfoBaseBean imInfo = Business.getIMInfo();
            if(imInfo.getProvinceId()!=null) {
                SelectsendProvinceID = imInfo.getProvinceId();
            }

            if( imInfo.getCityId()!=null) {
                SelectsendCityID = imInfo.getCityId();
            }

            if(imInfo.getDistrictId()!=null) {
                SelectsendDistrictID = imInfo.getDistrictId();
            }

            if(imInfo.getLatitude()!=null) {
                SendLatitude = imInfo.getLatitude();
            }

            if( imInfo.getLongitude()!=null) {
                SendLongitude = imInfo.getLongitude();
            }
            cellPhoneTv.setText(scguiResponse.getResult().getCellphone());

            OutletName_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getOutletName());

            pcd_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getPCDName());

            adress_et.setText(scguiResponse.getResult().getBusiness().getIMInfo().getAddress());

            gps_tv.setText(scguiResponse.getResult().getBusiness().getIMInfo().getGPSAddress());
        }

        // On save, copies the inputs and stored ids into the remark, checks them in order, and
        // sends it. The outlet is copied first but is not checked until after the name and phone.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(contactRemark ==null){
                    contactRemark = new ContactRemark();
                }

                contactRemark.setOutletName(OutletName_tv.getText().toString());
                contactRemark.setOutletId(SelectSendOutletId);

                contactRemark.setCompanyName(CompanyName.getText().toString());
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                contactRemark.setCellphone(CellPhone.getText().toString());
                contactRemark.setTel(Tel.getText().toString());
                contactRemark.setRemarkName(remark_et.getText().toString());

                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                contactRemark.setPCDName(pcd_tv.getText().toString());

                contactRemark.setProvinceID(SelectsendProvinceID);
                contactRemark.setCityID(SelectsendCityID);
                contactRemark.setDistrictID(SelectsendDistrictID);

                contactRemark.setGPS(SendLatitude + "_" + SendLongitude);
                contactRemark.setGPSAddress(gps_tv.getText().toString());


                // In this dialog the CompanyName input holds the contact's personal name, which is
                // what this toast asks for.
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                // Rejects both a null and an empty phone.
                if (contactRemark == null || contactRemark.getCellphone()==null|| contactRemark.getCellphone().length()<=0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }
                // The outlet needs an id and a non-empty name.
                if (contactRemark == null || contactRemark.getOutletName()==null || contactRemark.getOutletId()==null||contactRemark.getOutletName().length()<=0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCountryName()==null||contactRemark.getCountryName().length()<=0) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                // The region needs a non-empty name and three non-null, non-zero ids, checked in
                // the same way as in the company dialog.
                if (contactRemark == null || contactRemark.getPCDName()==null || contactRemark.getPCDName().length() == 0||
                        contactRemark.getProvinceID() ==null||contactRemark.getProvinceID()==0||
                        contactRemark.getCityID()==null||contactRemark.getCityID()==0||
                        contactRemark.getDistrictID()==null||contactRemark.getDistrictID()==0) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // A new remark is tied to the current account's identity and to the user being
                // annotated.
                if(contactRemark.getId()==null){
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(scguiResponse.getResult().getId());
                }
                SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn((AndroidSchedulers.mainThread()))
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                                // Only a successful reply with a result posts events and finishes
                                // the activity.
                                if (scAddContactRemarkResponse != null && scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()) {
                                    if(scAddContactRemarkResponse.getResult()!=null) {
                                        UpdateContactRemark remark=new UpdateContactRemark();
                                        remark.setFriend(true);
                                        EventBus.getDefault().post(remark);
                                        // The server's remark replaces the field before it is
                                        // stamped with the user's member number and posted.
                                        XTTLCMemberLastFragment.this.contactRemark=scAddContactRemarkResponse.getResult();
                                        if(XTTLCMemberLastFragment.this.contactRemark!=null) {
                                            XTTLCMemberLastFragment.this.contactRemark.setMemberNO(scguiResponse.getResult().getNumberString());
                                        }
                                        EventBus.getDefault().post(contactRemark);
                                        EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                    else{
                                        JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                JKToast.Show(e + "", 0);
                            }
                        });
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus refuses to register the same subscriber twice, so the check guards against a
        // second onActivityCreated call on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData needs the views bound in onCreateView, which runs before this callback.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery when the fragment is destroyed, so the subscriber methods above are
        // no longer called on it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Wires the add button, the search box and the search button, sets up both lists with empty
     * adapters, and loads the recent list.
     */
    private void initData() {

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the screen for adding a new member.
                Intent intent = new Intent(getActivity(), XTTLCAddMemberActivity1.class);
                startActivity(intent);
            }
        });

        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                new StringBuilder().append(charSequence).append("");
                new StringBuilder().append(et_last.getText()).append("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                new StringBuilder().append(charSequence).append("");
                new StringBuilder().append(et_last.getText()).append("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                new StringBuilder().append(editable).append("");
                new StringBuilder().append(et_last.getText()).append("");
                // Each text change sends a request. An empty box reloads the recent list, and any
                // text runs a keyword search whose stale replies search itself drops.
                if (editable==null || TextUtils.isEmpty(editable)) {
                    getLast();
                } else {
                    search();
                }
            }
        });

        // throttleFirst lets the first click in each 500 ms window through and drops the rest. For
        // example, clicks at 0, 200 and 600 ms run at 0 and 600.
        RxView.clicks(tv_last_search)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//防重复点击
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same choice as the text watcher: a keyword searches, and an empty box
                        // reloads the recent list.
                        if(et_last.getText()!=null&&et_last.getText().length()!=0){
                            search();
                        }else{
                            getLast();
                        }
                    }
                });


        // Both lists scroll vertically with the same divider style.
        last_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        last_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        search_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        search_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        // Each adapter starts with an empty list and is filled only by Update calls from the
        // network replies.
        xttlcSearchReceiveOrSendUserAdapter = new XTTLCSearchReceiveOrSendUserAdapter1(new ArrayList<>());
        xttlcSearchAdapter = new XTTLCSearchAdapter1(new ArrayList<>());

        last_list.setAdapter(xttlcSearchReceiveOrSendUserAdapter);
        search_list.setAdapter(xttlcSearchAdapter);

        // Loads the recent list right away, so it is shown before anything is typed.
        getLast();
    }

    /**
     * Sends the current keyword together with the outlet held in static fields of
     * XTTLCSelectMemerActivity1, and shows the matches in search_list.
     */
    private void search() {
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();

        // The keyword is captured here, so the reply can be matched against the box text when it
        // arrives.
        final String keyword = et_last.getText().toString();
        request.setKeyword(keyword);
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);

        XTTLCSend.SearchUserAndRS(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<XTTLCUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCUsersResponse xttlcUsersResponse) {
                        // Drops a reply whose keyword no longer matches the box. For example, a
                        // reply for "ab" that arrives after the user typed "abc" is ignored, so
                        // results never go back to an older query.
                        if (!keyword.equals(String.valueOf(et_last.getText()))) return;
                        if (xttlcUsersResponse == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }

                        if (xttlcUsersResponse.getSucceed() != null && xttlcUsersResponse.getSucceed()) {
                            // A non-empty result shows search_list. An empty or null result shows
                            // the noData view. In both cases the recent list is hidden.
                            if (xttlcUsersResponse.getUsers() != null && xttlcUsersResponse.getUsers().size() > 0) {
                                search_list.setVisibility(View.VISIBLE);
                                xttlcSearchAdapter.Update(xttlcUsersResponse.getUsers());
                                noData.setVisibility(View.GONE);
                                last_list.setVisibility(View.GONE);
                            }
                            else {
                                last_list.setVisibility(View.GONE);
                                search_list.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            JKToast.Show(xttlcUsersResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        JKToast.Show(e + "", 0);
                    }
                });
    }

    /**
     * Shows the recent list and hides the others before the request is sent, so the current items
     * stay visible while it loads. It asks for page 1 with up to 100 entries of the "last" search
     * type for the selected outlet.
     */
    private void getLast() {
        last_list.setVisibility(View.VISIBLE);
        search_list.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        XTTLCSearchReceiveOrSendUserRequest request = new XTTLCSearchReceiveOrSendUserRequest();
        request.setOutletId(XTTLCSelectMemerActivity1.OutletId);
        request.setOutletName(XTTLCSelectMemerActivity1.OutletName);
        request.setPageIndex(1);
        request.setPageSize(100);
        request.setSearchType("last");

        XTTLCSend.SearchReceiveOrSendUserLast(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<XTTLCReceiveAndSendUsersResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiveAndSendUsersResponse xttlcReceiveAndSendUsersResponse) {
                        if (xttlcReceiveAndSendUsersResponse == null) {
                            JKToast.Show("数据异常", 0);
                            return;
                        }

                        if (xttlcReceiveAndSendUsersResponse.getSucceed() != null && xttlcReceiveAndSendUsersResponse.getSucceed()) {
                            // A null list leaves the adapter's current items in place. Any
                            // non-null list, even an empty one, replaces them.
                            if (xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers()!= null ) {
                                xttlcSearchReceiveOrSendUserAdapter.Update(xttlcReceiveAndSendUsersResponse.getReceiveAndSendUsers());
                            }
                        } else {
                            JKToast.Show(xttlcReceiveAndSendUsersResponse.getMessage(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a fixed network message when the error is null, otherwise the
                        // error's text.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
    }
}
