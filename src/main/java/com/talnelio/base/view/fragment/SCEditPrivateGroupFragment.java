/*
 * Edits a company (private group) profile: the fragment binds the form widgets, forwards user
 * actions to an SCEditPrivateGroupPresenter, and implements IEditPrivateGroupView so the presenter
 * pushes values in through the Set methods and reads them back through the Get methods. Call order
 * matters: onAttach captures the host activity, onCreateView looks up the views, and
 * onActivityCreated registers with EventBus and runs InitData. InitData creates the presenter and
 * either loads the company from the host's tID or leaves a recreated fragment to restore its saved
 * model. Pickers report back through onActivityResult request codes or bus events, and saving
 * starts when an SCSubmitPrivateGroupEvent arrives.
 */
package com.talnelio.base.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.serialization.JKJsonSerialization;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSubmitPrivateGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.present.SCEditPrivateGroupPresenter;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.LabelLayoutView;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.CompanyAlipayCodeActivity;
import com.talnelio.base.view.activity.CompanyWechatCodeActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCChildGroupActivity;
import com.talnelio.base.view.activity.SCCompanyJYNRActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectCountryActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.ui.IEditPrivateGroupView;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;
import com.talnelio.base.xttlc.bean.ListOutLetBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter view contract, the fragment handles long presses on the four licence
 * images and receives tag input callbacks from labelLayoutView.
 */
public class SCEditPrivateGroupFragment extends SCBaseFragment implements IEditPrivateGroupView, View.OnLongClickListener,LabelLayoutView.OnInputValueListener {
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
    JKTextView myNumber;
    JKTextView jktvAddress;
    LinearLayout vlAddress;
    JKTextView jktvGPS;
    LinearLayout vlGPS;
    JKTextView jktvMemberNum;
    LinearLayout vlMember;
    JKTextView jktvChildGroup;
    LinearLayout vlChildGroup;
    LinearLayout vlBottom;

    /**
     * Licence image slots; jkivLicence1 to jkivLicence4 map to indexes 0 to 3 in SelectLicence,
     * DeleteLicence and SetLicence.
     */
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;

    JKEditText jketName;
    JKEditText jketEasyName;
    /**
     * Display-only text view; SetNumber writes it with an admin suffix and GetNumber reads it back
     * through GetRealText.
     */
    JKTextView jketNumber;
    JKEditText jketSocial;
    JKEditText jketStreet;
    JKEditText jketTel;
    JKEditText jketContact;
    JKEditText jketContactNumber;
    JKEditText jketContactPhone;
    JKEditText jketContactQQ;
    JKEditText jketContactWeixin;
    JKEditText jketCompanyWeb;
    JKEditText jketEmail;
    JKEditText jketCompanyIntroduce;
    JKEditText jketCompanyWeixin;
    JKEditText jketCompanyAlipay;
    JKEditText jketCompanyAccount;
    JKEditText jketCompanyAccountName;
    JKEditText jketCompanyAddress;
    JKImageView jkivHead;
    JKRelativeLayout jkvrQRCode;
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;
    LinearLayout ll_qpc;
    TextView tv_qpc;
    EditText CountryName;
    CheckBox HidePersonInfo;
    CheckBox HideAddressInfo;
    CheckBox HideCompanyInfo;
    /**
     * Industry radio buttons; GetSuoShuHangYe and SetSuoShuHangYe map them to and from the stored
     * industry strings, and the click_neirong listener maps them to the typeText extra.
     */
    RadioButton qipei;
    /**
     * Holds the selected business-content tags as one TextView per tag; SetJingYingNeiRong
     * rebuilds them and GetSelectJingYingNeiRong joins them back into one string.
     */
    public LabelLayoutView labelLayoutView;

    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    EditText JingYingNeiRong;
    TextView click_country;

    TextView click_neirong;
    TextView wechatcode;
    TextView alipaycode;
    /**
     * Host captured in onAttach; its tID and bTalk are read throughout. A null tID means the
     * company does not exist yet, which the click_neirong check turns into a toast.
     */
    private SCEditPrivateGroupActivity activity;
    /**
     * Set by the presenter through SetGroupBean and read only by GoMemberManager, which may also
     * replace it with a rebuilt bean.
     */
    private SCGroupBean scGroupBean;
    private SCEditPrivateGroupPresenter mPresenter;

    /**
     * True once the first InitData load has been requested; saved under "Init" so a recreated
     * fragment skips the fresh load.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit was already true; onViewStateRestored consumes it and restores
     * the saved model instead of loading again.
     */
    private boolean bRecycle = false;

    /**
     * Request codes passed to StartActivityForResult; onActivityResult switches on them, so the
     * three values must stay distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    /**
     * Applies a chosen outlet: its name goes to tv_qpc and both name and id go to the presenter.
     * The tv_qpc check drops events when no view is bound, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (tv_qpc != null) {
            if (event == null)
                return;
            tv_qpc.setText(event.getName());
            mPresenter.UpdateCarCityName(event.getName(), event.getId());
        }
    }
    /**
     * Shows the chosen country in CountryName only; the presenter receives the value later, when
     * the SCSubmitPrivateGroupEvent handler runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean event) {
        if (event == null)
            return;
        CountryName.setText(event.getCountryName());

    }
    /**
     * Any SCBaseResponse posted on the bus triggers a full reload from activity.tID and bTalk, so
     * the form is refilled through the Set methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse event) {
        if (event == null)
            return;
        mPresenter.InitData(activity.tID, activity.bTalk);

    }
    /**
     * The event's fields are not read; the form is refreshed by the same full reload from tID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean event) {
        if (event == null)
            return;
        mPresenter.InitData(activity.tID, activity.bTalk);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Init flag is read here, before InitData runs in onActivityCreated, so a recreated
        // fragment knows the first load already happened.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View v = inflater.inflate(R.layout.sungocar_editprivategroupfragment, null);
        click_country=v.findViewById(R.id.click_country);
        wechatcode=v.findViewById(R.id.wechatcode);
        alipaycode=v.findViewById(R.id.alipaycode);
        // Both payment-code screens receive only the company id under "Id"; activity is already
        // set because onAttach runs before onCreateView.
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompanyWechatCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);

            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompanyAlipayCodeActivity.class);
                intent.putExtra("Id",activity.tID);
                startActivity(intent);
            }
        });
        // Started without a request code, so any result from this screen never reaches
        // onActivityResult.
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SCSelectCountryActivity.class);
                startActivity(intent);
            }
        });

        click_neirong=v.findViewById(R.id.click_neirong);
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content picker needs the company id; with a null tID the user sees a toast
                // saying the company must be created first, and nothing is started.
                if (activity.tID==null){
                    JKToast.Show("经营内容需要公司创建后才能选择！", 0);
                    return;
                }
                Intent intent=new Intent(getActivity(), SCCompanyJYNRActivity.class);
                intent.putExtra("Id",activity.tID);

                // The first checked radio button in qipei, wuliu, guowai, other order picks
                // typeText; with none checked it keeps the auto repair and parts value, and guowai
                // sends the plain e-commerce string.
                String typeText="汽修汽配";
                if(qipei.isChecked()){
                    typeText="汽修汽配";
                }else if(wuliu.isChecked()){
                    typeText="物流";
                }else if(guowai.isChecked()){
                    typeText="电商";
                }else if(other.isChecked()){
                    typeText="其他";
                }
                intent.putExtra("typeText",typeText);

                startActivity(intent);
            }
        });
        // The radio buttons are looked up after the listener above is created; this works because
        // that listener reads them only on click, after this lookup has run.
        qipei=v.findViewById(R.id.qipei);
        labelLayoutView=v.findViewById(R.id.lablayout);
        // Tag input typed into labelLayoutView is reported to onInoutItem.
        labelLayoutView.setOnInputValueListener(this);
        wuliu=v.findViewById(R.id.wuliu);
        guowai=v.findViewById(R.id.guowai);
        other=v.findViewById(R.id.other);
        JingYingNeiRong=v.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo=v.findViewById(R.id.HidePersonInfo);
        HideAddressInfo=v.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo=v.findViewById(R.id.HideCompanyInfo);
        tv_qpc=v.findViewById(R.id.tv_qpc);
        jktvAddress=v.findViewById(R.id.jktvAddress);
        CountryName=v.findViewById(R.id.CountryName);
        ll_qpc=v.findViewById(R.id.ll_qpc);
        jktvGPS=v.findViewById(R.id.jktvGPS);
        jktvMemberNum=v.findViewById(R.id.jktvMemberNum);
        jktvChildGroup=v.findViewById(R.id.jktvChildGroup);
        jkivLicence1=v.findViewById(R.id.jkivLicence1);
        jkivLicence2=v.findViewById(R.id.jkivLicence2);
        jkivLicence3=v.findViewById(R.id.jkivLicence3);
        jkivLicence4=v.findViewById(R.id.jkivLicence4);
        jktvTalk=v.findViewById(R.id.jktvTalk);
        jktvExit=v.findViewById(R.id.jktvExit);
        jktvDelete=v.findViewById(R.id.jktvDelete);
        myNumber=v.findViewById(R.id.myNumber);
        vlAddress=v.findViewById(R.id.vlAddress);
        vlGPS=v.findViewById(R.id.vlGPS);
        vlBottom=v.findViewById(R.id.vlBottom);
        vlMember=v.findViewById(R.id.vlMember);
        vlChildGroup=v.findViewById(R.id.vlChildGroup);
        jketName=v.findViewById(R.id.jketName);
        jketEasyName=v.findViewById(R.id.jketEasyName);
        jketNumber=v.findViewById(R.id.jketNumber);
        jketSocial=v.findViewById(R.id.jketSocial);
        jketStreet=v.findViewById(R.id.jketStreet);
        jketTel=v.findViewById(R.id.jketTel);
        jketContact=v.findViewById(R.id.jketContact);
        jketContactNumber=v.findViewById(R.id.jketContactNumber);
        jketContactPhone=v.findViewById(R.id.jketContactPhone);
        jketContactQQ=v.findViewById(R.id.jketContactQQ);
        jketContactWeixin=v.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb=v.findViewById(R.id.jketCompanyWeb);
        jketEmail=v.findViewById(R.id.jketEmail);
        jketCompanyIntroduce=v.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin=v.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay=v.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount=v.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName=v.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress=v.findViewById(R.id.jketCompanyAddress);
        jkivHead=v.findViewById(R.id.jkivHead);
        jkvrQRCode=v.findViewById(R.id.jkvrQRCode);
        jkcbAdminSay=v.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind=v.findViewById(R.id.jkcbCanFind);
        // One long-click listener serves all four slots; onLongClick tells them apart by view id.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        return v;
    }

    /**
     * Saves the load flag and a Parcelable snapshot of the presenter model under "Backup";
     * onViewStateRestored reads that snapshot back after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Runs after onActivityCreated, so mPresenter already exists. When InitData flagged a
     * recreation, the saved model is loaded into the presenter and images are reloaded instead of
     * fetching the company again.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (bRecycle) {
            bRecycle = false;
            // The cast expects "Backup" to hold the SCEditPrivateGroupModel written by
            // onSaveInstanceState.
            mPresenter.LoadModel((SCEditPrivateGroupModel)savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    /**
     * The cast fixes the host type: attaching this fragment to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (SCEditPrivateGroupActivity)context;
    }

    /**
     * Pairs with the register in onActivityCreated. EventBus throws when an already registered
     * subscriber registers again, so each view lifetime must register and unregister exactly once.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Registers for bus events and then runs InitData; both rely on the views bound in
     * onCreateView and the host captured in onAttach.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        InitData();
    }
    /**
     * Submit flow: the country text is written into the presenter first, so the EditGroup call
     * that follows sees what is currently on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.EditGroup(activity.tID);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter, wires the click streams, then chooses between a fresh load and a
     * restore. Every stream uses throttleFirst(500 ms), so two taps within half a second start one
     * screen or dialog, not two.
     */
    @SuppressLint("CheckResult")
    void InitData() {
        mPresenter = new SCEditPrivateGroupPresenter(this);
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                StartActivity(SCMainActivity.class, intent);
            }
        });
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Leaving the company needs confirmation: only the positive button calls
                // ExitGroup, while the negative button, a tap outside or back just close the
                // dialog.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定退出该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.ExitGroup(activity.tID);
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same confirmation pattern as leaving, ending in DeleteGroup for the host's tID.
                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("确定删除该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.DeleteGroup(activity.tID);
                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            }
        });
        // Tapping a licence slot passes its zero-based index to SelectLicence; long presses go to
        // onLongClick instead.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(), 0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(), 1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(), 2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(getActivity(), 3);
            }
        });

        // vlAddress goes to the presenter's SelectRegion and vlGPS to its SelectAddress; the view
        // methods SelectRegion and SelectAddress below start those pickers with their request
        // codes.
        RxView.clicks(vlAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectRegion();
            }
        });
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectAddress();
            }
        });
        // The market picker is started without a request code, so its result does not come back
        // through onActivityResult.
        RxView.clicks(ll_qpc).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属市场");
                startActivity(intent);


            }
        });

        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });
        // Clicks on myNumber are consumed without any action.
        RxView.clicks(myNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        RxView.clicks(vlChildGroup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoChildGroup();
            }
        });
        // Storage and camera permissions are checked first; SelectHead runs only from the agree
        // callback.
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                    @Override
                    public void agree() {
                        mPresenter.SelectHead(getActivity());
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            }
        });
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });
        // The first run loads the company from tID and bTalk. On a recreated fragment bInit is
        // already true, so bRecycle is set and onViewStateRestored restores the saved model
        // instead.
        if (!bInit) {
            bInit = true;
            mPresenter.InitData(activity.tID, activity.bTalk);
        } else {
            bRecycle = true;
        }
    }

    /**
     * Dispatches picker results by request code. A null intent or any result other than RESULT_OK,
     * such as a cancelled picker, changes nothing. Missing numeric extras fall back to 0, so a
     * location sent without coordinates reaches UpdateAddress as 0, 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    double fLongitude = data.getDoubleExtra("Longitude", 0);
                    double fLatitude = data.getDoubleExtra("Latitude", 0);
                    String address = data.getStringExtra("Address");
                    mPresenter.UpdateAddress(address,fLongitude, fLatitude);
                }
                break;
            }

            case ACTIVITYRESULT_SETREGION: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    int nProvinceID = data.getIntExtra("ProvinceID", 0);
                    int nCityID = data.getIntExtra("CityID", 0);
                    int nDistrictID = data.getIntExtra("DistrictID", 0);
                    String address = data.getStringExtra("Address");
                    mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, address);
                }
                break;
            }
            case ACTIVITYRESULT_MEMBER: {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Both lists are read from the result and passed together to UpdateList.
                    ArrayList<SCIMUserBean> memberbean = data.getParcelableArrayListExtra("MemberList");
                    ArrayList<SCIMUserBean> adminbean = data.getParcelableArrayListExtra("AdminList");
                    mPresenter.UpdateList(memberbean, adminbean);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Returning true consumes the long press, so lifting the finger does not also fire the click
     * that would start SelectLicence. Ids outside the four slots are consumed too.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.jkivLicence1) {
            DeleteLicence1();
        } else if (id == R.id.jkivLicence2) {
            DeleteLicence2();
        } else if (id == R.id.jkivLicence3) {
            DeleteLicence3();
        } else if (id == R.id.jkivLicence4) {
            DeleteLicence4();
        }
        return true;
    }

    /**
     * Each wrapper clears one slot by its zero-based index, the same numbering SelectLicence uses.
     */
    void DeleteLicence1() {
        mPresenter.DeleteLicence(0);
    }

    void DeleteLicence2() {
        mPresenter.DeleteLicence(1);
    }

    void DeleteLicence3() {
        mPresenter.DeleteLicence(2);
    }

    void DeleteLicence4() {
        mPresenter.DeleteLicence(3);
    }

    @Override
    public void SetName(String tText) {
        jketName.setText(tText);
    }

    @Override
    public void SetEasyName(String tText) {
        jketEasyName.setText(tText);
    }


    /**
     * Shows the number followed by the admin label, so 1001 is displayed as 1001(管理员).
     */
    @Override
    public void SetNumber(String number) {
        jketNumber.setText(number + "(管理员)");
    }

    @Override
    public void SetRegion(String tText) {
        jktvAddress.setText(tText);
    }

    /**
     * Shows only a located label, never the address: any non-empty address gives that label, while
     * null or empty clears the text.
     */
    @Override
    public void SetAddress(String address) {
        jktvGPS.setText(StringUtils.isEmpty(address) ? "" : "已定位");
    }

    /**
     * Indexes 0 to 3 pick the slot. A null or empty path shows the add drawable, any other path
     * loads asynchronously, and other indexes are ignored.
     */
    @Override
    public void SetLicence(int nIndex, String tNewPath) {
        switch (nIndex) {
            case 0: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(tNewPath);
                }
                break;
            }
            case 1: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(tNewPath);
                }
                break;
            }
            case 2: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(tNewPath);
                }
                break;
            }
            case 3: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(tNewPath);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void SetSocial(String tText) {
        jketSocial.setText(tText);
    }

    @Override
    public void SetStreet(String tText) {
        jketStreet.setText(tText);
    }

    @Override
    public void SetTel(String tText) {
        jketTel.setText(tText);
    }

    @Override
    public void SetContactName(String tText) {
        jketContact.setText(tText);
    }

    @Override
    public void SetContactNumber(String tText) {
        jketContactNumber.setText(tText);
    }

    @Override
    public void SetContactPhone(String tText) {
        jketContactPhone.setText(tText);
    }

    @Override
    public void SetContactQQ(String tText) {
        jketContactQQ.setText(tText);
    }

    @Override
    public void SetContactWeixin(String tText) {
        jketContactWeixin.setText(tText);
    }

    @Override
    public void SetCompanyWeb(String tText) {
        jketCompanyWeb.setText(tText);
    }

    @Override
    public void SetCompanyEmail(String tText) {
        jketEmail.setText(tText);
    }

    @Override
    public void SetCompanyIntroduce(String tText) {
        jketCompanyIntroduce.setText(tText);
    }

    @Override
    public void SetCompanyWeixin(String tText) {
        jketCompanyWeixin.setText(tText);
    }

    @Override
    public void SetCompanyAlipay(String tText) {
        jketCompanyAlipay.setText(tText);
    }

    @Override
    public void SetCompanyBankAccount(String tText) {
        jketCompanyAccount.setText(tText);
    }

    @Override
    public void SetCompanyBankAccountName(String tText) {
        jketCompanyAccountName.setText(tText);
    }

    @Override
    public void SetCompanyBankAddress(String tText) {
        jketCompanyAddress.setText(tText);
    }


    /**
     * A path starting with "/" loads as given; anything else, null included, goes through
     * SCAlgorithm.GetFullPath first. Each call also inserts an ImgData row keyed by activity.tID,
     * holding the raw path and GetName() both encoded by DesUtils.encode with
     * SCBaseActivity.getZXX(). GetName reads jketName, so the stored name is whatever that field
     * holds when this runs.
     */
    @Override
    public void SetHead(String tPath) {
        if (tPath != null && tPath.startsWith("/")) {
            jkivHead.SetImageAsync(tPath);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(tPath));
        }
        //更新头像 加入本地数据库
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(tPath, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(), SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);

    }

    /**
     * For example 5 gives 公司成员(5人):, the member label with the count in parentheses.
     */
    @Override
    public void SetMemberNum(int nNum) {
        jktvMemberNum.setText("公司成员(" + nNum + "人):");
    }

    @Override
    public void SetChildGroupNum(int nNum) {
        jktvChildGroup.setText("子公司(" + nNum + "个):");
    }

    /**
     * One flag drives the bottom bar, the member row and the child company row together; hidden
     * rows are GONE and take no space.
     */
    @Override
    public void ShowTalk(boolean bShow) {
        vlBottom.setVisibility(bShow ? View.VISIBLE : View.GONE);
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
    }

    @Override
    public void SetAdminSay(boolean bAdminSay) {
        jkcbAdminSay.setChecked(bAdminSay);
    }

    /**
     * The stored bean is read only by GoMemberManager.
     */
    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    /**
     * Writes into tv_qpc, the same view the outlet name uses.
     */
    @Override
    public void SetBusinessType(String carCityName) {
        tv_qpc.setText(carCityName);
    }
    /**
     * Null means no country is stored: both the field and the presenter get 中国, so a later submit
     * sends that default rather than null.
     */
    @Override
    public void SetCountryName(String CountryName) {
        if (CountryName==null)
        {
            mPresenter.UpdateCountryName("中国");
            this.CountryName.setText("中国");
            return;
        }
        this.CountryName.setText(CountryName);
    }


    /**
     * A null flag leaves the checkbox as it is instead of unchecking it; the other two Hide
     * setters follow the same rule.
     */
    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        if (HidePersonInfo == null)return;
        this.HidePersonInfo.setChecked(HidePersonInfo);
    }

    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        if (HideAddressInfo == null)return;
        this.HideAddressInfo.setChecked(HideAddressInfo);
    }

    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        if (HideCompanyInfo == null)return;
        this.HideCompanyInfo.setChecked(HideCompanyInfo);
    }

    /**
     * Matches the stored industry string exactly; null or any string not listed leaves the radio
     * buttons unchanged.
     */
    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if (SuoShuHangYe != null)
            switch (SuoShuHangYe) {
                case "其他":
                    other.setChecked(true);
                    break;
                case "物流":
                    wuliu.setChecked(true);
                    break;
                case "汽修汽配":
                    qipei.setChecked(true);
                    break;
                case "跨境电商":
                    guowai.setChecked(true);
                    break;
            }
    }

    /**
     * Parses the stored JSON with Gson into a JingYingNeiRongBean: InputText fills the free text
     * field and SelectText becomes tags. Existing tag views are removed and all three tag lists
     * cleared before adding, so repeated calls do not duplicate tags. Any exception is swallowed,
     * so malformed JSON leaves the form as it was.
     */
    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong == null)return;
        try
        {
            Gson gson = new Gson();
            JingYingNeiRongBean jingYingNeiRongBean = gson.fromJson(JingYingNeiRong, JingYingNeiRongBean.class);
            if (jingYingNeiRongBean == null)return;
            String balls=jingYingNeiRongBean.SelectText;
            this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
            if (balls==null)return;
            if (labelLayoutView == null)return;
            //把文本解析出来
            String[] ballarray= balls.split("、");
            // The split above turns "A、B、" into A and B, because String.split drops trailing empty
            // strings; empty pieces in the middle are skipped in the loop below.
            if (ballarray==null||ballarray.length<=0)return;
            //首先清空集合
            for(TextView textView :labelLayoutView.getTextViewList()){
                if (textView == null)continue;
                labelLayoutView.removeView(textView);
            }
            // The lists are cleared only after their views were removed from the layout, since the
            // loop above walks the same view list.
            labelLayoutView.getTextViewList().clear();
            labelLayoutView.getChoiceModelList().clear();
            labelLayoutView.getModelArrayList().clear();
            //把每一个item解析出来
            for (String bi:ballarray){
                //把每一个标记对象拿出来
                if (bi==null||bi.length()<=0)continue;
                labelLayoutView.addTagView(bi);
            }
        }catch (Exception ignored){
        }
    }

    /**
     * The first checked button wins in the order qipei, wuliu, guowai; with none of those checked
     * the result is 其他, even when other itself is unchecked.
     */
    @Override
    public String GetSuoShuHangYe() {
        if(qipei.isChecked()){
           return "汽修汽配";
        }
        else if(wuliu.isChecked()){
            return "物流";
        }
        else if(guowai.isChecked()){
            return "跨境电商";
        }
        else {
            return "其他";
        }
    }

    @Override
    public String GetJingYingNeiRong() {
        return JingYingNeiRong.getText().toString();
    }

    /**
     * Appends 、 after each tag text, so tags A and B give "A、B、", the shape SetJingYingNeiRong
     * splits back into tags. With no tags the result is the empty string, never null.
     */
    @Override
    public String GetSelectJingYingNeiRong() {
        String zifuchuan="";
        if (labelLayoutView != null && labelLayoutView.getTextViewList() != null && labelLayoutView.getTextViewList().size() > 0) {
            for (TextView textView : labelLayoutView.getTextViewList()) {
                if (textView == null) continue;
                zifuchuan=zifuchuan+textView.getText().toString()+"、";
            }
        }
        return zifuchuan;
    }

    @Override
    public boolean GetHidePersonInfo() {
        return HidePersonInfo.isChecked();
    }


    @Override
    public boolean GetHideCompanyInfo() {
        return HideCompanyInfo.isChecked();
    }

    @Override
    public boolean GetHideAddressInfo() {
        return HideAddressInfo.isChecked();
    }

    /**
     * GetName is also read by SetHead and EditSuccess to fill the ImgData name.
     */
    @Override
    public String GetName() {
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName() {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber() {
        return jketNumber.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress() {
        return jktvGPS.GetRealText();
    }


    @Override
    public String GetSocial() {
        return jketSocial.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jketStreet.GetRealText();
    }


    @Override
    public String GetTel() {
        return jketTel.GetRealText();
    }

    @Override
    public String GetContactName() {
        return jketContact.GetRealText();
    }

    @Override
    public String GetContactNumber() {
        return jketContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone() {
        return jketContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ() {
        return jketContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin() {
        return jketContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb() {
        return jketCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail() {
        return jketEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce() {
        return jketCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin() {
        return jketCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay() {
        return jketCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount() {
        return jketCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName() {
        return jketCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress() {
        return jketCompanyAddress.GetRealText();
    }

    @Override
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }

    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, intent);
    }

    /**
     * Reports RESULT_OK to the host and finishes. When tID is set, the given path and the current
     * name are then stored in ImgDatabase, encoded the same way as in SetHead; with a null tID
     * nothing is stored.
     */
    @Override
    public void EditSuccess(String path) {
        activity.setResult(Activity.RESULT_OK);
        finish();
        if (activity.tID==null)return;
        //更新头像 加入本地数据库
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(path, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(), SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     * Passes the current region ids to the picker; onActivityResult reads ProvinceID, CityID,
     * DistrictID and Address back under ACTIVITYRESULT_SETREGION.
     */
    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", nProvinceID);
        intent.putExtra("CityID", nCityID);
        intent.putExtra("DistrictID", nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    /**
     * Passes the current coordinates and address; the answer comes back under
     * ACTIVITYRESULT_SETADDRESS as Longitude, Latitude and Address.
     */
    @Override
    public void SelectAddress(Double dLongitude, Double dLatitude,String adress) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        intent.putExtra("Address", adress);
        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
    }

    /**
     * Sends the presenter's member and admin lists plus a group bean to SCMemberManagerActivity,
     * and changes come back under ACTIVITYRESULT_MEMBER. scGroupBean must already be set by
     * SetGroupBean, because its id is read here.
     */
    @Override
    public void GoMemberManager() {
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 1);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());


        // For this one fixed group id, the bean sent along is rebuilt from the form fields and the
        // presenter's saved model, and it replaces scGroupBean for later calls. Any other id sends
        // the bean as last set.
        if ("1ec452fa-f746-4630-94f3-0d63c4e756e7".equals(scGroupBean.getId())) {
            SCGroupBean tempBean = new SCGroupBean();
            tempBean.setId(scGroupBean.getId());
            tempBean.setGroupName(this.GetName());
            tempBean.setGroupHeadImg(mPresenter.SaveModel().getHeadImage());
            tempBean.setGroupInfo(this.GetCompanyIntroduce());
            tempBean.setNumberString(scGroupBean.getNumberString());
            tempBean.setGroupType(1);

            // The enterprise info mirrors the form fields one by one; the images value is the
            // licence list serialized by JKJsonSerialization.GetString.
            SCIMInfoBean scimInfoBean = new SCIMInfoBean();
            scimInfoBean.setCompanyName(this.GetName());
            scimInfoBean.setCompanyShortName(this.GetEasyName());
            scimInfoBean.setHeadImgUrl(mPresenter.SaveModel().getHeadImage());
            scimInfoBean.setSociologyCredit(this.GetSocial());
            scimInfoBean.setPCDName(mPresenter.SaveModel().getRegion());
            scimInfoBean.setGPSAddress(mPresenter.SaveModel().getAddress());
            scimInfoBean.setAddress(this.GetStreet());
            scimInfoBean.setLongitude(mPresenter.SaveModel().getLongitude());
            scimInfoBean.setLatitude(mPresenter.SaveModel().getLatitude());
            scimInfoBean.setCompanyTel(this.GetTel());
            scimInfoBean.setCompanyLinkMan(this.GetContactName());
            scimInfoBean.setCompanyLinkManCellphone(this.GetContactPhone());
            scimInfoBean.setCompanyLinkManQQ(this.GetContactQQ());
            scimInfoBean.setCompanyLinkManWeiXin(this.GetContactWeixin());
            scimInfoBean.setWebSite(this.GetCompanyWeb());
            scimInfoBean.setCompanyEmail(this.GetCompanyEmail());
            scimInfoBean.setCompanyInfo(this.GetCompanyIntroduce());
            scimInfoBean.setCompanyWeiXin(this.GetCompanyWeixin());
            scimInfoBean.setCompanyAlipay(this.GetCompanyAlipay());
            scimInfoBean.setCompanyBankCardNO(this.GetCompanyBankAccount());
            scimInfoBean.setCompanyBankName(this.GetCompanyBankAccountName());
            scimInfoBean.setCompanyBank(this.GetCompanyBankAddress());
            scimInfoBean.setImages(JKJsonSerialization.GetString(mPresenter.SaveModel().getLicenceList()));//许可证
        //所属地区id
            scimInfoBean.setProvinceId(mPresenter.SaveModel().getProvinceID());
            scimInfoBean.setCityId(mPresenter.SaveModel().getCityID());
            scimInfoBean.setDistrictId(mPresenter.SaveModel().getDistrictID());
            scimInfoBean.setCanNotSearch(this.GetCanFind());
            scimInfoBean.setAdminSay(this.GetAdminSay());
            tempBean.setEnterpriseInfo(scimInfoBean);

            // Only user ids are kept, one for each entry in the model's member and admin lists.
            ArrayList<String> MemberList = new ArrayList<>();
            for (SCIMUserBean scimUserBean : mPresenter.SaveModel().getMemberList()) {
                MemberList.add(scimUserBean.getId());
            }
            tempBean.setMemberIds(MemberList);
            ArrayList<String> AdminList = new ArrayList<>();
            for (SCIMUserBean scimUserBean : mPresenter.SaveModel().getAdminList()) {
                AdminList.add(scimUserBean.getId());
            }
            tempBean.setMemberIds(MemberList);
            tempBean.setAdminUserIds(AdminList);
            this.scGroupBean=tempBean;
        }
        // isShowSub is always true when the screen is opened from here.
        intent.putExtra("GroupBean", (Parcelable) scGroupBean);
        intent.putExtra("isShowSub", true);
        StartActivityForResult(SCMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public void GoChildGroup() {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.tID);
        StartActivity(SCChildGroupActivity.class, intent);
    }

    /**
     * Finishes this screen, opens SCMainActivity and posts SCUpdateGroupEvent for any subscriber
     * on the bus.
     */
    @Override
    public void GoBack() {
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    /**
     * Opens SCChatActivity with the target id, the enterprise id and the title; Type and UserType
     * are both fixed at 1.
     */
    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, String tName) {
        Intent intent = new Intent();
        intent.putExtra("Type", 1);
        intent.putExtra("UserType", 1);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ID", tTargetEnterpriseId);
        intent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * The QR payload under Content is activity.tID; number, phone and name go along as separate
     * extras.
     */
    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent intent = new Intent();
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", tNumber);
        intent.putExtra("Phone", tPhone);
        intent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    /**
     * Outlet names share tv_qpc with SetBusinessType and the ListOutLetBean event.
     */
    @Override
    public void SetOutletName(String OutletName) {
        tv_qpc.setText(OutletName);
    }

    /**
     * The outlet id is not kept on this screen.
     */
    @Override
    public void SetOutletId(String OutletId) {
    }
    /**
     * This form keeps no payment-code values, so each of these getters returns null and the
     * matching setters below ignore their argument.
     */
    @Override
    public String GetZFBErWeiMa() {
        return null;
    }

    @Override
    public String GetZFBShouKuanMa() {
        return null;
    }

    @Override
    public String GetWeiXingErWeiMa() {
        return null;
    }

    @Override
    public String GetWeiXingShouKuanMa() {
        return null;
    }
    /**
     * Ownership is not reflected in this form; the call is ignored.
     */
    @Override
    public void isOwner(boolean isOwner) {
    }

    /**
     * Typed tag input is ignored here; tags are read from labelLayoutView only when
     * GetSelectJingYingNeiRong runs.
     */
    @Override
    public void onInoutItem(String value) {
    }
    @Override
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    @Override
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    @Override
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }
}
