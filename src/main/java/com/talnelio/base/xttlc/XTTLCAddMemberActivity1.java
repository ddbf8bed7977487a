/*
 * A form screen that creates a new record of company, contact, outlet and region details, or edits
 * an existing one. onCreate registers with the default EventBus, reads the Id, OutletName and
 * OutletId extras and binds the views. When Id is non-empty, it loads the stored record into the
 * fields. The outlet is replaced by any ListOutLetBean posted on the bus, and the region comes
 * back through onActivityResult as three ids plus a display text. Saving checks the required
 * fields and sends one request, as an add or an edit depending on Id, then posts events and
 * finishes on success; onDestroy unregisters from the bus.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCAddMemberActivity1 extends SCBaseActivity {
    /**
     * Null or empty means a new entry; a non-empty value makes onCreate load the record and makes
     * save send an edit.
     */
    String Id = "";
    /**
     * Region ids, where 0 means not chosen; save refuses to send while any of the three is 0.
     */
    int ProvinceID = 0, CityID = 0, DistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    /**
     * Display text of the chosen region, shown in PCDName; this is separate from the street
     * address typed into adress.
     */
    String Address = "";

    /**
     * Reads the region chosen in the picker; a null Intent is ignored. Missing extras fall back to
     * 0, so if the result carries ProvinceID and CityID but no DistrictID, DistrictID becomes 0
     * and the next save stops at the region check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        if (resultCode == RESULT_OK) {
            ProvinceID = data.getIntExtra("ProvinceID", 0);
            CityID = data.getIntExtra("CityID", 0);
            DistrictID = data.getIntExtra("DistrictID", 0);
            Address = data.getStringExtra("Address");
            PCDName.setText(Address);
        }
    }

    /**
     * Runs on the main thread because it writes to a view; each ListOutLetBean posted while this
     * screen is registered overwrites both the outlet id and the shown name, including values that
     * came from the intent or the load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (event == null) return;
        OutletId = event.getId();
        OutletName.setText(event.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this screen stops receiving outlet events
        // once it is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views are bound, so onMessageEvent must not be reached before
        // setContentView; EventBus delivers on the main thread, which is busy in onCreate until
        // then.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_add_member1);
        // getStringExtra returns null when the caller passes no Id, and both null and empty are
        // treated as adding.
        Id = getIntent().getStringExtra("Id");
        // Initial outlet supplied by the caller; it may later be replaced by a bus event or by the
        // loaded record.
        qpcOutletName = getIntent().getStringExtra("OutletName");
        OutletId = getIntent().getStringExtra("OutletId");
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        btn_save = (Button) findViewById(R.id.btn_save);
        CompanyShortName = (EditText) findViewById(R.id.CompanyShortName);
        OutletName = (TextView) findViewById(R.id.OutletName);
        OutletName.setText(qpcOutletName);
        CountryName = (EditText) findViewById(R.id.CountryName);
        ll_select_pcd = (LinearLayout) findViewById(R.id.ll_select_pcd);
        ll_select_qpc = (LinearLayout) findViewById(R.id.ll_select_qpc);
        CompanyName = (EditText) findViewById(R.id.CompanyName);
        TrueName = (EditText) findViewById(R.id.TrueName);
        Phone = (EditText) findViewById(R.id.Phone);
        Tel = (EditText) findViewById(R.id.Tel);
        PCDName = (TextView) findViewById(R.id.PCDName);
                adress=findViewById(R.id.adress);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the outlet search with startActivity rather than for a result, so the choice can
        // only come back as a bus event handled in onMessageEvent.
        ll_select_qpc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XTTLCAddMemberActivity1.this, XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                XTTLCAddMemberActivity1.this.startActivity(intent);
            }
        });

        // Passes the current ids to the region picker. The chosen region is read back in
        // onActivityResult.
        ll_select_pcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order, and the first failure shows its toast and stops the
                // save. trim() makes a whitespace-only field count as empty.
                if (CompanyName.getText() == null || CompanyName.getText().toString().trim().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                if (Phone.getText() == null || Phone.getText().toString().trim().length() == 0) {
                    JKToast.Show("手机号不能为空！", 0);
                    return;
                }
                // The outlet needs both an id and a shown name, since either can be set on its own
                // through the intent extras.
                if (OutletId == null || OutletId.length() == 0 || OutletName.getText() == null || OutletName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请选择所属汽配城！", 0);
                    return;
                }
                if (CountryName.getText() == null || CountryName.getText().toString().trim().length() == 0) {
                    JKToast.Show("国家不能为空！", 0);
                    return;
                }
                // The region check needs all three ids to be non-zero and a non-empty text, which
                // it does not trim.
                if(ProvinceID == 0 || CityID == 0 || DistrictID == 0 || PCDName.getText()==null||PCDName.getText().length()==0){
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }
                // Without an Id the entry is new, otherwise it is an edit
                boolean isAdd = Id == null || Id.length() <= 0;


                // Id goes into both the request and the bean; when adding it is null or empty.
                XTTLCReceiveOrSendUserRequest request = new XTTLCReceiveOrSendUserRequest();
                request.setReceiveOrSendUserId(Id);
                ReceiveOrSendUserBean receiveOrSendUserBean = new ReceiveOrSendUserBean();
                // Optional fields such as CompanyShortName, adress, TrueName and Tel are sent
                // untrimmed and may be empty. The required fields are also sent without trimming.
                receiveOrSendUserBean.setCountryName(CountryName.getText().toString());
                receiveOrSendUserBean.setCompanyShortName(CompanyShortName.getText().toString());
                receiveOrSendUserBean.setOutletName(OutletName.getText().toString());
                receiveOrSendUserBean.setOutletId(OutletId);
                receiveOrSendUserBean.setId(Id);
                receiveOrSendUserBean.setAddress(adress.getText().toString());
                receiveOrSendUserBean.setChoosePCD(PCDName.getText().toString());
                receiveOrSendUserBean.setProvinceID(ProvinceID);
                receiveOrSendUserBean.setCityID(CityID);
                receiveOrSendUserBean.setDistrictID(DistrictID);
                receiveOrSendUserBean.setCompanyName(CompanyName.getText().toString());
                receiveOrSendUserBean.setTrueName(TrueName.getText().toString());
                receiveOrSendUserBean.setPhone(Phone.getText().toString());
                receiveOrSendUserBean.setTel(Tel.getText().toString());
                request.setReceiveOrSendUser(receiveOrSendUserBean);
                // isAdd selects the add or edit call. The network work runs on the io scheduler,
                // and the result is handled on the main thread, where views and toasts can be
                // touched.
                XTTLCSend.ReceiveOrSendUser(request, isAdd).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(XTTLCReceiverOrSendUserResponse scBaseResponse) {
                                if (scBaseResponse != null) {
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        // A static flag on the select screen decides what is
                                        // announced. If it is set, the server response itself is
                                        // posted. Otherwise a refresh event is posted, followed by
                                        // the bean that was just sent.
                                        if(XTTLCSelectMemerActivity1.isSelect) {
                                            EventBus.getDefault().post(scBaseResponse);
                                            finish();
                                        }else{
                                            UpdateReceiveOrSendUser updateReceiveOrSendUser=new UpdateReceiveOrSendUser();
                                            EventBus.getDefault().post(updateReceiveOrSendUser);
                                            EventBus.getDefault().post(receiveOrSendUserBean);
                                            finish();
                                        }
                                    } else {
                                        // Server-side failure: its message is shown and the screen
                                        // stays open, so the user can correct the fields and save
                                        // again.
                                        JKToast.Show(scBaseResponse.getMessage(), 0);
                                    }
                                } else {
                                    JKToast.Show("数据异常", 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network or parsing error, the exception text is shown, or a
                                // fixed message when the Throwable is null.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });

            }
        });

        // Edit mode: fetches the stored record so the form starts filled; until it arrives, the
        // fields hold only the intent values.
        if (Id != null && Id.length() > 0) {
            XTTLCReceiveOrSendUserRequest xttlcReceiveAndSendUserRequest=new XTTLCReceiveOrSendUserRequest();
            xttlcReceiveAndSendUserRequest.setReceiveOrSendUserId(Id);
            XTTLCSend.GetReceiverOrSendUser(xttlcReceiveAndSendUserRequest).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(XTTLCReceiverOrSendUserResponse xttlcReceiverOrSendUserResponse) {
                            if(xttlcReceiverOrSendUserResponse==null){
                                return;
                            }
                            // A null Succeed counts as failure, and failures or a missing record
                            // leave the form unchanged without a message.
                            if(xttlcReceiverOrSendUserResponse.getSucceed()!=null&&xttlcReceiverOrSendUserResponse.getSucceed()){
                                    if(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser()==null){return;}
                                    OutletId=xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getOutletId();
                                    OutletName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getOutletName());
                                    // A null country is replaced by a fixed default text, so that
                                    // field passes the save check when editing older records.
                                    if (xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCountryName() != null)
                                        CountryName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCountryName());
                                    else
                                        CountryName.setText("中国");
                                    CompanyShortName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCompanyShortName());
                                    TrueName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getTrueName());
                                    Tel.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getTel());
                                    CompanyName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCompanyName());
                                    Phone.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getPhone());
                                    PCDName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getPCDName());
                                    adress.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getAddress());
                                    // Restoring the ids along with the text lets an edit pass the
                                    // region check without reopening the picker.
                                    ProvinceID=xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getProvinceID();
                                    CityID=xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCityID();
                                    DistrictID=xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getDistrictID();
                            }
                        }

                        // Load errors are ignored, and the form keeps whatever the intent
                        // supplied.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }

    }


    EditText CompanyShortName, CompanyName, CountryName, Tel,
            TrueName, Phone, adress;
    /**
     * Required for save; set from the intent, an outlet event or the loaded record.
     */
    String OutletId;
    Button btn_save;
    TextView PCDName,OutletName;
    LinearLayout ll_select_pcd;
    LinearLayout ll_select_qpc;
    JKToolBar jktbToolBar;
    /**
     * Outlet name from the intent, used only to fill OutletName at start.
     */
    String qpcOutletName;

}
