/*
 * Creates or edits one contact record, holding company, person, phone, telephone, street address
 * and region, and saves it to the server. When the screen is started with a non-empty "Id" extra,
 * it loads that record and fills the form. Otherwise the form starts empty. The region comes from
 * the shared picker through onActivityResult, which stores three IDs and their display text. Save
 * checks the company name and the region, builds a request and sends it through
 * XTTLCSend.ReceiveOrSendUser with isPost true when there is no Id. On success it posts an
 * UpdateReceiveOrSendUser event and closes. On failure it shows the server's message.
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
import com.talnelio.base.xttlc.bean.ReceiveOrSendUserBean;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.request.XTTLCReceiveOrSendUserRequest;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class XTTLCAddMemberActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    Button btn_save;
    LinearLayout ll_select_pcd;
    TextView PCDName;
    EditText CompanyName;
    EditText TrueName;
    EditText Phone;
    EditText Tel;
    EditText adress;


    /**
     * Id is read from the launching intent. A null or empty value means a new record, and both the
     * load step and isPost test it the same way.
     */
    String Id = "";
    /**
     * A value of 0 means no region is set, and save is refused while any of the three IDs is 0.
     */
    int ProvinceID = 0;
    int CityID = 0;
    int DistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the previous region and text.
        if (data == null || resultCode != RESULT_OK)
            return;
        ProvinceID = data.getIntExtra("ProvinceID", 0);
        CityID = data.getIntExtra("CityID", 0);
        DistrictID = data.getIntExtra("DistrictID", 0);
        // This is the picker's region text, shown in PCDName. The street address sent on save
        // comes from the adress field instead.
        Address = data.getStringExtra("Address");
        PCDName.setText(Address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_member);
        // getStringExtra returns null when the extra is absent, so Id can be null here even though
        // the field starts as "".
        Id = getIntent().getStringExtra("Id");
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        btn_save = (Button) findViewById(R.id.btn_save);
        ll_select_pcd = (LinearLayout) findViewById(R.id.ll_select_pcd);
        CompanyName = (EditText) findViewById(R.id.CompanyName);
        TrueName = (EditText) findViewById(R.id.TrueName);
        Phone = (EditText) findViewById(R.id.Phone);
        Tel = (EditText) findViewById(R.id.Tel);
        PCDName = (TextView) findViewById(R.id.PCDName);
        adress = (EditText) findViewById(R.id.adress);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XTTLCAddMemberActivity.this.finish();
            }
        });

        ll_select_pcd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", ProvinceID);
                intent.putExtra("CityID", CityID);
                intent.putExtra("DistrictID", DistrictID);
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a value such as "   " is rejected like an empty
                // one.
                if (CompanyName.getText() == null || CompanyName.getText().toString().trim().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                // The display text must be present as well as all three IDs. A loaded record whose
                // IDs come back as 0 cannot be saved until a region is picked again.
                if (ProvinceID == 0 || CityID == 0 || DistrictID == 0 || PCDName.getText() == null || PCDName.getText().length() == 0) {
                    JKToast.Show("请选择所在的省市区！", 0);
                    return;
                }
                // no Id yet means a new record is being created
                boolean isPost = false;
                if (Id == null || Id.length() <= 0) {
                    isPost = true;
                }
                XTTLCReceiveOrSendUserRequest request = new XTTLCReceiveOrSendUserRequest();
                // For a new record the Id sent here is null or empty, the same value isPost
                // tested.
                request.setReceiveOrSendUserId(Id);
                ReceiveOrSendUserBean receiveOrSendUserBean = new ReceiveOrSendUserBean();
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
                // The network call runs on the io scheduler and the callbacks run on the Android
                // main thread, which lets them show toasts and finish the activity.
                XTTLCSend.ReceiveOrSendUser(request, isPost).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(XTTLCReceiverOrSendUserResponse scBaseResponse) {
                        if (scBaseResponse != null) {
                            // getSucceed returns a boxed Boolean. The null check treats a missing
                            // flag as a failure rather than unboxing it.
                            if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                UpdateReceiveOrSendUser msg = new UpdateReceiveOrSendUser();
                                // The event is posted before finish so that any EventBus
                                // subscriber for UpdateReceiveOrSendUser can react to the saved
                                // record.
                                EventBus.getDefault().post(msg);
                                XTTLCAddMemberActivity.this.finish();

                            } else {
                                JKToast.Show(scBaseResponse.getMessage(), 0);
                            }
                        } else {
                            JKToast.Show("数据异常", 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable shows a fixed network-error text; otherwise the
                        // exception's toString is shown.
                        JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                    }
                });
            }
        });

        // The record is fetched only when an Id was passed in, so new records skip the load.
        if (Id != null && Id.length() > 0) {
            XTTLCReceiveOrSendUserRequest request = new XTTLCReceiveOrSendUserRequest();
            request.setReceiveOrSendUserId(Id);
            XTTLCSend.GetReceiverOrSendUser(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<XTTLCReceiverOrSendUserResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(XTTLCReceiverOrSendUserResponse xttlcReceiverOrSendUserResponse) {
                    // A null response, a failed one or one with no record leaves the form empty
                    // and shows nothing. Load errors are ignored the same way in onError.
                    if (xttlcReceiverOrSendUserResponse == null) {
                        return;
                    }
                    if (xttlcReceiverOrSendUserResponse.getSucceed() != null && xttlcReceiverOrSendUserResponse.getSucceed()) {
                        if (xttlcReceiverOrSendUserResponse.getReceiveAndSendUser() == null) {
                            return;
                        }
                        TrueName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getTrueName());
                        Tel.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getTel());
                        CompanyName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCompanyName());
                        Phone.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getPhone());
                        PCDName.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getPCDName());
                        adress.setText(xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getAddress());
                        // The IDs are restored alongside the text so the save check passes without
                        // a new pick, and so the picker opens with these IDs.
                        ProvinceID = xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getProvinceID();
                        CityID = xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getCityID();
                        DistrictID = xttlcReceiverOrSendUserResponse.getReceiveAndSendUser().getDistrictID();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }


    }
}
