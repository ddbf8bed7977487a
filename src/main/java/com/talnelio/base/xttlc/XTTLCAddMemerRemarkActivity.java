/*
 * A screen that adds or edits a remark for a contact user: a remark name, a region from the
 * province picker and a free-text address. onCreate reads ContactUserId, id and isFriend from the
 * intent, binds the views and wires save, and then initData sets up the throttled region click and
 * the edit title. Save checks the name and region, sends the remark as an add or an edit depending
 * on whether id is empty, posts UpdateContactRemark on success and closes.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.xttlc.bean.ContactRemarkBean;
import com.talnelio.base.xttlc.event.UpdateContactRemark;
import com.talnelio.base.xttlc.request.XTTLCContactRemarkRequest;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class XTTLCAddMemerRemarkActivity extends SCBaseActivity {

    /**
     * Defaults to true when the extra is absent; only a true value sets the friend flag on the
     * posted event.
     */
    boolean isFriend;
    /**
     * Null or empty means adding. It is used only to choose add or edit and the screen title, and
     * is not placed in the bean.
     */
    String id_2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc_add_member_remark);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        ll_select_pcd = findViewById(R.id.ll_select_pcd);
        pcdname = findViewById(R.id.pcdname);
        et_remark_name = findViewById(R.id.et_remark_name);
        adress = findViewById(R.id.adress);
        btn_save = findViewById(R.id.btn_save);
        ContactUserId = getIntent().getStringExtra("ContactUserId");
        id_2 = getIntent().getStringExtra("id");
        isFriend = getIntent().getBooleanExtra("isFriend", true);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(XTTLCAddMemerRemarkActivity.this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No trim here, so a remark name made only of spaces passes this check.
                if (et_remark_name.getText().length() == 0) {
                    JKToast.Show("公司名称不能为空！", 0);
                    return;
                }
                // The region needs shown text and all three ids non-zero; any id left at 0 by the
                // picker result blocks the save.
                if (pcdname.getText().length() == 0 || ProvinceID == 0 || CityID == 0 || DistrictID == 0) {
                    JKToast.Show("'请选择所在的省市区！'", 0);
                    return;
                }
                // For example, an intent without "id" gives null here, so isAdd is true and an add
                // is sent.
                boolean isAdd = id_2 == null || id_2.length() <= 0;

                XTTLCContactRemarkRequest xttlcContactRemarkRequest=new XTTLCContactRemarkRequest();
                ContactRemarkBean contactRemarkBean=new ContactRemarkBean();
                contactRemarkBean.setRemarkName(et_remark_name.getText().toString());
                contactRemarkBean.setAddress(adress.getText().toString());
                contactRemarkBean.setPCDName(pcdname.getText().toString());
                contactRemarkBean.setCityID(CityID);
                contactRemarkBean.setProvinceID(ProvinceID);
                contactRemarkBean.setDistrictID(DistrictID);
                contactRemarkBean.setContactUserId(ContactUserId);
                xttlcContactRemarkRequest.setData(contactRemarkBean);
                // isAdd selects the add or edit call. The request runs on the io scheduler, and
                // the result is handled on the main thread for the toast and finish.
                XTTLCSend.ContactRemark(xttlcContactRemarkRequest, isAdd).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCBaseResponse scBaseResponse) {
                                if (scBaseResponse != null) {
                                    if (scBaseResponse.getSucceed() != null && scBaseResponse.getSucceed()) {
                                        UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                        // When isFriend is false, the event keeps its default
                                        // friend value.
                                        if (isFriend) {
                                            updateContactRemark.setFriend(true);
                                        }
                                        EventBus.getDefault().post(updateContactRemark);
                                        finish();
                                    } else {
                                        // Server-side failure: its message is shown and the screen
                                        // stays open for another try.
                                        JKToast.Show(scBaseResponse.getMessage(), 0);
                                    }
                                } else {
                                    JKToast.Show("数据异常", 0);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network error, the exception text is shown, or a fixed
                                // message when the Throwable is null.
                                JKToast.Show(e == null ? "网络异常" : e.toString(), 0);
                            }
                        });

            }
        });
        // Called last, after the views are bound and the id is read, because initData uses both.
        initData();
    }


    /**
     * Sent with every remark to name the contact; it is null if the caller omits the extra.
     */
    String ContactUserId = "";
    EditText adress;
    EditText et_remark_name;
    int ProvinceID = 0, CityID = 0, DistrictID = 0;
    int ACTIVITYRESULT_SETREGION = 2;
    String Address = "";

    /**
     * Stores the region chosen in the picker. A null Intent is ignored, and missing extras fall
     * back to 0, which the save check rejects.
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
            pcdname.setText(Address);
        }
    }

    LinearLayout ll_select_pcd;
    TextView pcdname;
    Button btn_save;
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;

    /**
     * throttleFirst passes the first click and drops any others within 500 ms. For example, taps
     * at 0, 200 and 600 ms open the picker at 0 and at 600 only.
     */
    private void initData() {
        RxView.clicks(ll_select_pcd).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("ProvinceID", ProvinceID);
                        intent.putExtra("CityID", CityID);
                        intent.putExtra("DistrictID", DistrictID);
                        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
                    }
                });
        // A non-empty id means an existing remark is being edited, so the title is switched to the
        // edit wording.
        if (id_2 != null && id_2.length() != 0) {
            jktvTitle.setText("联系人备注编辑");
        }
    }
    
}
