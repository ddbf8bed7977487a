/*
 * Edits a sub-company's profile inside SCEditPrivateChildGroupActivity. The fragment binds dozens
 * of form views and lets SCEditPrivateChildGroupPresenter fill them through the Set methods and
 * read them back through the Get methods when saving. Picker screens return their results either
 * through onActivityResult request codes or as EventBus events handled by the onMessageEvent
 * overloads. The host activity supplies the shared state tID, ParentID and bTalk that most actions
 * read, and a null tID marks a company that does not exist yet. Setup runs in order: onAttach
 * stores the activity, onCreateView finds the views, onActivityCreated registers on EventBus and
 * builds the presenter, and onViewStateRestored reloads a saved presenter model after recreation.
 */
package com.talnelio.base.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCSubmitPrivateChildGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.present.SCEditPrivateChildGroupPresenter;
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
import com.talnelio.base.view.activity.SCCompanyJYNRActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectCountryActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.ui.IEditPrivateChildGroupView;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;
import com.talnelio.base.xttlc.bean.ListOutLetBean;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the long-click listener shared by the four licence images,
 * and as the input listener of the tag layout.
 */
public class SCEditPrivateChildGroupFragment extends SCBaseFragment implements IEditPrivateChildGroupView , View.OnLongClickListener, LabelLayoutView.OnInputValueListener{
    /**
     * Created in InitData, so it is null until onActivityCreated runs; onSaveInstanceState, the
     * click handlers and every event handler dereference it.
     */
    private SCEditPrivateChildGroupPresenter mPresenter;
    /**
     * Holds the selected business-content tags as TextViews; SetJingYingNeiRong rebuilds them and
     * GetSelectJingYingNeiRong joins their texts back into one string.
     */
    public LabelLayoutView labelLayoutView;
    JKTextView jktvTalk;
    JKTextView jktvExit;
    JKTextView jktvDelete;
    /**
     * Four industry choices. The content picker and GetSuoShuHangYe both test them in the order
     * qipei, wuliu, guowai, other, so the first checked one wins.
     */
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    /**
     * Free-text part of the business content, stored as InputText next to the tag list in the same
     * JSON.
     */
    EditText JingYingNeiRong;
    CheckBox HidePersonInfo;
    CheckBox HideAddressInfo;
    CheckBox HideCompanyInfo;
    /**
     * No Get method reads this field; the submit event handler pushes its text into the presenter
     * just before EditGroup.
     */
    EditText CountryName;
    LinearLayout vlAddress;
    LinearLayout ll_qpc;
    LinearLayout vlGPS;
    LinearLayout vlBottom;
    LinearLayout vlMember;
    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKTextView jktvMemberNum;
    JKEditText jketName;
    JKEditText jketEasyName;
    /**
     * A text view rather than an editor: SetNumber writes the number with a fixed suffix appended.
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
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;
    JKImageView jkivHead;
    /**
     * Slots 0 to 3 map to jkivLicence1 to jkivLicence4 everywhere: in SetLicence, in the click
     * handlers that select an image and in onLongClick, which deletes one.
     */
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKRelativeLayout jkvrQRCode;
    TextView wechatcode,alipaycode;
    TextView tv_qpc;//选择市场
    TextView click_country,click_neirong;//选择国家 ，选择经营内容
    /**
     * Handed over by the presenter through SetGroupBean and passed on only as the "GroupBean"
     * Parcelable to the member manager screen.
     */
    private SCGroupBean scGroupBean;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean listOutLetBean){
        if (tv_qpc!=null){
            if (listOutLetBean!=null){
                tv_qpc.setText(listOutLetBean.getName());
                mPresenter.UpdateCarCityName(listOutLetBean.getName(),listOutLetBean.getId());
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean countryBean){
        if (countryBean==null){
            return;
        }
        CountryName.setText(countryBean.getCountryName());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse baseResponse){
        if (baseResponse==null){
            return;
        }
        mPresenter.InitData(activity.tID, activity.bTalk);
    }
    /**
     * Saved under "Init". It becomes true after the first presenter load, so a recreated fragment
     * restores from the "Backup" model instead of loading again.
     */
    private boolean bInit = false;
    //在进入其他activity时，关闭了应用（横竖屏切换）
    private boolean bRecycle = false;

    /**
     * Set in onAttach. Nearly every handler reads tID, ParentID or bTalk from it.
     */
    private SCEditPrivateChildGroupActivity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bInit must be restored here, before onActivityCreated calls InitData, which branches on
        // it.
        if(savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init",false);
        }

        View view = inflater.inflate(R.layout.sungocar_editprivatechildgroupfragment,null);
        tv_qpc = view.findViewById(R.id.tv_qpc);
        alipaycode = view.findViewById(R.id.alipaycode);
        wechatcode = view.findViewById(R.id.wechatcode);
        // Both payment-code rows open their own screen and pass the company id as "Id". For a new
        // company that id is null.
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tIntent = new Intent(getActivity(), CompanyWechatCodeActivity.class);
                tIntent.putExtra("Id",activity.tID);
                startActivity(tIntent);
            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tIntent = new Intent(getActivity(), CompanyAlipayCodeActivity.class);
                tIntent.putExtra("Id",activity.tID);
                startActivity(tIntent);
            }
        });
        click_country = view.findViewById(R.id.click_country);
        // Started without a request code; the picker's choice comes back as an SCCountryBean
        // event.
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tIntent = new Intent(getActivity(),SCSelectCountryActivity.class);
                startActivity(tIntent);
            }
        });
        click_neirong = view.findViewById(R.id.click_neirong);
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Business content is attached to a saved company, so the picker is blocked while
                // tID is null.
                if (activity.tID==null){
                    JKToast.Show("经营内容需要公司创建后才能选择！",0);
                    return;
                }
                Intent tIntent = new Intent(getActivity(), SCCompanyJYNRActivity.class);
                tIntent.putExtra("Id",activity.tID);
                // The filter sent to the picker follows the checked radio and falls back to the
                // first category when none is checked. For example, with wuliu checked, "typeText"
                // is "物流".
                String tFilterType = "汽修汽配";
                if (qipei.isChecked()){
                    tFilterType = "汽修汽配";
                }else if (wuliu.isChecked()){
                    tFilterType = "物流";
                }else if (guowai.isChecked()){
                    tFilterType = "电商";
                }else if (other.isChecked()){
                    tFilterType = "其他";
                }
                tIntent.putExtra("typeText",tFilterType);
                startActivity(tIntent);
            }
        });
        // The listener callback onInoutItem has an empty body, so typed input is not forwarded
        // anywhere from here.
        labelLayoutView = (LabelLayoutView) view.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        qipei=view.findViewById(R.id.qipei);
        wuliu=view.findViewById(R.id.wuliu);
        guowai=view.findViewById(R.id.guowai);
        other=view.findViewById(R.id.other);
        JingYingNeiRong=view.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo=view.findViewById(R.id.HidePersonInfo);
        HideAddressInfo=view.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo=view.findViewById(R.id.HideCompanyInfo);
        CountryName=view.findViewById(R.id.CountryName);

        jktvAddress=view.findViewById(R.id.jktvAddress);
        ll_qpc=view.findViewById(R.id.ll_qpc);
        jktvGPS=view.findViewById(R.id.jktvGPS);
        jktvMemberNum=view.findViewById(R.id.jktvMemberNum);
        jkivLicence1=view.findViewById(R.id.jkivLicence1);
        jkivLicence2=view.findViewById(R.id.jkivLicence2);
        jkivLicence3=view.findViewById(R.id.jkivLicence3);
        jkivLicence4=view.findViewById(R.id.jkivLicence4);
        jktvTalk=view.findViewById(R.id.jktvTalk);
        jktvExit=view.findViewById(R.id.jktvExit);
        jktvDelete=view.findViewById(R.id.jktvDelete);
        vlAddress=view.findViewById(R.id.vlAddress);
        vlGPS=view.findViewById(R.id.vlGPS);
        vlBottom=view.findViewById(R.id.vlBottom);
        vlMember=view.findViewById(R.id.vlMember);
        jketName=view.findViewById(R.id.jketName);
        jketEasyName=view.findViewById(R.id.jketEasyName);
        jketNumber=view.findViewById(R.id.jketNumber);
        jketSocial=view.findViewById(R.id.jketSocial);
        jketStreet=view.findViewById(R.id.jketStreet);
        jketTel=view.findViewById(R.id.jketTel);
        jketContact=view.findViewById(R.id.jketContact);
        jketContactNumber=view.findViewById(R.id.jketContactNumber);
        jketContactPhone=view.findViewById(R.id.jketContactPhone);
        jketContactQQ=view.findViewById(R.id.jketContactQQ);
        jketContactWeixin=view.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb=view.findViewById(R.id.jketCompanyWeb);
        jketEmail=view.findViewById(R.id.jketEmail);
        jketCompanyIntroduce=view.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin=view.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay=view.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount=view.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName=view.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress=view.findViewById(R.id.jketCompanyAddress);
        jkivHead=view.findViewById(R.id.jkivHead);
        jkvrQRCode=view.findViewById(R.id.jkvrQRCode);
        jkcbAdminSay=view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind=view.findViewById(R.id.jkcbCanFind);


        // Long presses delete a licence through onLongClick, while the Rx click streams set up in
        // InitData select one.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean JingYingNeiRongBean){
        if (JingYingNeiRongBean==null){
            return;
        }
        mPresenter.InitData(activity.tID, activity.bTalk);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle){
            bRecycle = false;
            // Restores the edited model instead of reloading from the server, then redraws the
            // images. This path expects the "Backup" parcel written by onSaveInstanceState.
            mPresenter.LoadModel((SCEditPrivateGroupModel)savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the fragment is hosted by any other activity, and
        // all later code assumes this type.
        activity = (SCEditPrivateChildGroupActivity)context;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so each view lifetime registers
        // exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration comes before InitData, and mPresenter is only assigned inside InitData.
        EventBus.getDefault().register(this);
        InitData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateChildGroupEvent event){
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.EditGroup(activity.tID,activity.ParentID);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint("CheckResult")
    void InitData(){
        mPresenter = new SCEditPrivateChildGroupPresenter(this);

        RxView.clicks(jktvTalk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        intent.putExtra("index",2);
                        StartActivity(SCMainActivity.class, intent);
                    }
                });
        // The market picker is started without a request code; its choice comes back as a
        // ListOutLetBean event.
        RxView.clicks(ll_qpc)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    Intent tIntentTLC = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                    tIntentTLC.putExtra("title","选择所属市场");
                    startActivity(tIntentTLC);
                }
            });
        RxView.clicks(jktvExit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The negative button does nothing and the dialog can be cancelled from
                        // outside, so only "确定" calls ExitGroup with the current tID.
                        AlertDialog tDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                                .setTitle("确定退出该公司？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.ExitGroup(activity.tID);
                                    }
                                }).create();
                        tDialog.setCanceledOnTouchOutside(true);
                        tDialog.setCancelable(true);
                        tDialog.show();
                    }
                });
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same confirm pattern as exit, but the positive button deletes the
                        // company via DeleteGroup.
                        AlertDialog tDialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                                .setTitle("确定删除该公司？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mPresenter.DeleteGroup(activity.tID);
                                    }
                                }).create();
                        tDialog.setCanceledOnTouchOutside(true);
                        tDialog.setCancelable(true);
                        tDialog.show();
                    }
                });
        // The slot index passed here must match the index SetLicence and DeleteLicence use for the
        // same image view.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 0);
                    }
                });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 1);
                    }
                });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 2);
                    }
                });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 3);
                    }
                });
        // The presenter answers by calling SelectRegion, which starts the province picker with
        // request code ACTIVITYRESULT_SETREGION.
        RxView.clicks(vlAddress).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectRegion();
                    }
                });
        // The presenter answers by calling SelectAddress, which starts the map picker with request
        // code ACTIVITYRESULT_SETADDRESS.
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectAddress();
                    }
                });
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                });
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The head image is picked only from the agree callback, which runs after
                        // storage and camera permission are both granted.
                        PermissionsUtil.INSTANCE.check(activity,new PermissionsCallBack() {
                            @Override
                            public void agree() {
                                mPresenter.SelectHead(getActivity());
                            }
                        },new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                    }
                });
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoQRCode(activity.tID);
                    }
                });
        // The predicate passes only Enter key-up events to this stream, and other keys reach the
        // text field as usual. Pressing Enter in the bank address field closes the keyboard and
        // saves the form, just like the submit event.
        RxView.keys(jketCompanyAddress, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
                    @Override
                    public boolean test(@NonNull KeyEvent keyEvent) {
                        return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                && (keyEvent.getAction() == KeyEvent.ACTION_UP);
                    }
                }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketCompanyAddress);
                        mPresenter.EditGroup(activity.tID,activity.ParentID);
                    }
                });

        // First creation loads from the presenter. After recreation, with bInit restored as true,
        // only bRecycle is set and onViewStateRestored loads the backup.
        if(!bInit) {
            bInit = true;

            // With no company id there is nothing to talk in, exit or delete, so the bottom bar is
            // hidden; ShowTalk can change it later.
            if(activity.tID == null) {
                vlBottom.setVisibility(View.GONE);
            }
            mPresenter.InitData(activity.tID,activity.bTalk);
        }else{
            bRecycle = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            case ACTIVITYRESULT_SETADDRESS:
                if(data != null && resultCode == Activity.RESULT_OK){
                    // A missing extra reads as 0, so coordinates of 0, 0 reach the presenter if
                    // the picker omits them.
                    double dLongitude = data.getDoubleExtra("Longitude",0);
                    double dLatitude = data.getDoubleExtra("Latitude",0);
                    String tAddress = data.getStringExtra("Address");

                    mPresenter.UpdateAddress(tAddress,dLongitude,dLatitude);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if(data != null && resultCode == Activity.RESULT_OK){
                    // Missing ids also default to 0 here, and the presenter receives them
                    // unchanged.
                    int nProvinceID = data.getIntExtra("ProvinceID",0);
                    int nCityID = data.getIntExtra("CityID",0);
                    int nDistrictID = data.getIntExtra("DistrictID",0);
                    String tAddress = data.getStringExtra("Address");

                    mPresenter.UpdateRegion(nProvinceID,nCityID,nDistrictID,tAddress);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if(data != null && resultCode == Activity.RESULT_OK){
                    // Raw lists taken from the member manager; they carry the lists sent out as
                    // "MemberList" and "AdminList" in GoMemberManager.
                    ArrayList userList = data.getParcelableArrayListExtra("MemberList");
                    ArrayList managerList = data.getParcelableArrayListExtra("AdminList");
                    mPresenter.UpdateList(userList,managerList);
                }
                break;
            default:
        }
    }

    /**
     * These must remain constant expressions to be legal as switch case labels in
     * onActivityResult, and they must stay distinct.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    /**
     * Each wrapper fixes one slot index; onLongClick chooses the wrapper by view id.
     */
    void DeleteLicence1(){
        mPresenter.DeleteLicence(0);
    }
    void DeleteLicence2(){
        mPresenter.DeleteLicence(1);
    }
    void DeleteLicence3(){
        mPresenter.DeleteLicence(2);
    }
    void DeleteLicence4(){
        mPresenter.DeleteLicence(3);
    }

    /**
     *@method    SetName
     *@fun    设置名称
     *@param    tNewName(String):新名称
     */
    @Override
    public void SetName(String tNewName){
        jketName.setText(tNewName);
    }
    @Override
    public void SetEasyName(String tNewName) {
        jketEasyName.setText(tNewName);
    }
    /**
     *@method    SetNumber
     *@fun    设置ID
     *@param    tNewNumber(String):新ID
     */
    @Override
    public void SetNumber(String tNewNumber){
        // The displayed text always carries the admin suffix. For example "1001" shows as
        // "1001(管理员)".
        jketNumber.setText(tNewNumber+"(管理员)");
    }

    /**
     *@method    SetRegion
     *@fun    设置地区
     *@param    tNewRegion(String):新地区
     */
    @Override
    public void SetRegion(String tNewRegion){
        jktvAddress.setText(tNewRegion);
    }

    /**
     *@method    SetAddress
     *@fun    设置地址
     *@param    tNewAddress(String):新地址
     */
    @Override
    public void SetAddress(String tNewAddress){
        // Only a marker is shown, never the address itself: an empty or null address clears the
        // field and any other value shows "GPS位置(已定位)".
        jktvGPS.setText(StringUtils.isEmpty(tNewAddress)?"":"GPS位置(已定位)");
    }

    /**
     *@method    SetLicence
     *@fun    设置执照
     *@param    nIndex(int):执照索引
     *@param    tNewPath(String):新路径
     */
    @Override
    public void SetLicence(int nIndex, String tNewPath) {
        // An empty or null path shows the add placeholder, and anything else loads asynchronously.
        // Indexes outside 0 to 3 fall to the empty default case and are ignored.
        switch(nIndex){
            case 0:
                if(TextUtils.isEmpty(tNewPath)){
                    jkivLicence1.setImageResource(R.drawable.add);
                }else{
                    jkivLicence1.SetImageAsync(tNewPath);
                }
                break;
            case 1:
                if(TextUtils.isEmpty(tNewPath)){
                    jkivLicence2.setImageResource(R.drawable.add);
                }else{
                    jkivLicence2.SetImageAsync(tNewPath);
                }
                break;
            case 2:
                if(TextUtils.isEmpty(tNewPath)){
                    jkivLicence3.setImageResource(R.drawable.add);
                }else{
                    jkivLicence3.SetImageAsync(tNewPath);
                }
                break;
            case 3:
                if(TextUtils.isEmpty(tNewPath)){
                    jkivLicence4.setImageResource(R.drawable.add);
                }else{
                    jkivLicence4.SetImageAsync(tNewPath);
                }
                break;
            default:
        }
    }

    /**
     *@method    SetSocial
     *@fun    设置统一社会编码
     *@param    tNewSocial(String):新统一社会编码
     */
    @Override
    public void SetSocial(String tNewSocial){
        jketSocial.setText(tNewSocial);
    }

    /**
     *@method    SetStreet
     *@fun    设置街道
     *@param    tNewStreet(String):新街道
     */
    @Override
    public void SetStreet(String tNewStreet){
        jketStreet.setText(tNewStreet);
    }

    /**
     *@method    SetTel
     *@fun    设置公司固话号码
     *@param    tNewTel(String):新公司固话号码
     */
    @Override
    public void SetTel(String tNewTel){
        jketTel.setText(tNewTel);
    }

    /**
     *@method    SetContactName
     *@fun    设置联系人
     *@param    tNewContactName(String):新联系人
     */
    @Override
    public void SetContactName(String tNewContactName){
        jketContact.setText(tNewContactName);
    }

    /**
     *@method    SetContactNumber
     *@fun    设置联系人位数
     *@param    tNewContactNumber(String):新联系人位数
     */
    @Override
    public void SetContactNumber(String tNewContactNumber){
        jketContactNumber.setText(tNewContactNumber);
    }

    /**
     *@method    SetContactPhone
     *@fun    设置联系人电话
     *@param    tNewContactPhone(String):新联系人电话
     */
    @Override
    public void SetContactPhone(String tNewContactPhone){
        jketContactPhone.setText(tNewContactPhone);
    }

    /**
     *@method    SetContactQQ
     *@fun    设置联系人QQ
     *@param    tNewContactQQ(String):新联系人QQ
     */
    @Override
    public void SetContactQQ(String tNewContactQQ){
        jketContactQQ.setText(tNewContactQQ);
    }

    /**
     *@method    SetContactWeixin
     *@fun    设置联系人微信
     *@param    tNewContactWeixin(String):新联系人微信
     */
    @Override
    public void SetContactWeixin(String tNewContactWeixin){
        jketContactWeixin.setText(tNewContactWeixin);
    }

    /**
     *@method    SetCompanyWeb
     *@fun    设置网址
     *@param    tNewCompanyWeb(String):新网址
     */
    @Override
    public void SetCompanyWeb(String tNewCompanyWeb) {
        jketCompanyWeb.setText(tNewCompanyWeb);
    }

    /**
     *@method    SetCompanyEmail
     *@fun    设置公司邮箱
     *@param    tNewCompanyEmail(String):新公司邮箱
     */
    @Override
    public void SetCompanyEmail(String tNewCompanyEmail){
        jketEmail.setText(tNewCompanyEmail);
    }

    /**
     *@method    SetCompanyIntroduce
     *@fun    设置公司介绍
     *@param    tNewCompanyIntroduce(String):新公司介绍
     */
    @Override
    public void SetCompanyIntroduce(String tNewCompanyIntroduce){
        jketCompanyIntroduce.setText(tNewCompanyIntroduce);
    }

    /**
     *@method    SetCompanyWeixin
     *@fun    设置公司微信
     *@param    tNewCompanyWeixin(String):新公司微信
     */
    @Override
    public void SetCompanyWeixin(String tNewCompanyWeixin){
        jketCompanyWeixin.setText(tNewCompanyWeixin);
    }

    /**
     *@method    SetCompanyAlipay
     *@fun    设置公司支付宝
     *@param    tNewCompanyAlipay(String):新公司支付宝
     */
    @Override
    public void SetCompanyAlipay(String tNewCompanyAlipay){
        jketCompanyAlipay.setText(tNewCompanyAlipay);
    }

    /**
     *@method    SetCompanyBankAccount
     *@fun    设置公司银行账号
     *@param    tNewBankAccount(String):新公司银行账号
     */
    @Override
    public void SetCompanyBankAccount(String tNewBankAccount){
        jketCompanyAccount.setText(tNewBankAccount);
    }

    /**
     *@method    SetCompanyBankAccountName
     *@fun    设置公司银行账号名称
     *@param    tNewBankAccount(String):新公司银行账号名称
     */
    @Override
    public void SetCompanyBankAccountName(String tNewBankAccount){
        jketCompanyAccountName.setText(tNewBankAccount);
    }

    /**
     *@method    SetCompanyBankAddress
     *@fun    设置公司银行账号地址
     *@param    tNewBankAccount(String):新公司银行账号地址
     */
    @Override
    public void SetCompanyBankAddress(String tNewBankAccount){
        jketCompanyAddress.setText(tNewBankAccount);
    }

    /**
     *@method    SetHead
     *@fun    设置头像
     *@param    HeadUrl(String):头像路径
     */
    @Override
    public void SetHead(String HeadUrl){
        // Values starting with "/" load as they are. Anything else, null included, goes through
        // SCAlgorithm.GetFullPath first.
        if (HeadUrl!=null&&HeadUrl.startsWith("/"))
            jkivHead.SetImageAsync(HeadUrl);
        else{
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(HeadUrl));
        }
        // Each head update also writes a local ImgData row keyed by tID, with URL and name encoded
        // by DesUtils under the key from getZXX. The name is read from the name field at that
        // moment.
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(HeadUrl, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(), SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     *@method    SetMemberNum
     *@fun    设置成员数量
     *@param    nMemberNum(int):成员数量
     */
    @Override
    public void SetMemberNum(int nMemberNum){
        // For example 5 gives "子公司成员(5人):".
        jktvMemberNum.setText("子公司成员("+nMemberNum+"人):");
    }

    /**
     *@method    SetCanFind
     *@fun    设置能否找到
     *@param    bCanFind(boolean):能找到
     */
    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
    }

    /**
     *@method    SetAdminSay
     *@fun    设置管理员全体禁言
     *@param    bAdminSay(boolean):管理员全体禁言
     */
    @Override
    public void SetAdminSay(boolean bAdminSay){
        jkcbAdminSay.setChecked(bAdminSay);
    }
    /**
     *@method    ShowTalk
     *@fun    显示讨论按钮
     *@param    bShowTalk(boolean):显示讨论按钮
     */
    @Override
    public void ShowTalk(boolean bShowTalk) {
        // The two rows always swap: showing the talk bar hides the member row, and hiding it shows
        // the member row.
        vlBottom.setVisibility(bShowTalk?View.VISIBLE:View.GONE);
        vlMember.setVisibility(bShowTalk?View.GONE:View.VISIBLE);
    }
    @Override
    public String GetWeiXingErWeiMa() {
        return null;
    }

    @Override
    public String GetWeiXingShouKuanMa() {
        return null;
    }

    @Override
    public String GetZFBErWeiMa() {
        return null;
    }

    @Override
    public String GetZFBShouKuanMa() {
        return null;
    }

    @Override
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }

    @Override
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    @Override
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    @Override
    public void SetGroupBean(SCGroupBean scGroupBean) {
        // Kept only so GoMemberManager can forward it; nothing else reads it.
        this.scGroupBean = scGroupBean;
    }

    @Override
    public void SetBusinessType(String carCityName) {
        // Writes the same view as SetOutletName, so whichever of the two runs last decides the
        // text.
        tv_qpc.setText(carCityName);
    }

    @Override
    public void SetOutletName(String OutletName) {
        tv_qpc.setText(OutletName);
    }

    @Override
    public void SetCountryName(String CountryName) {
        // A null name falls back to the fixed default "中国" and never clears the field.
        if (CountryName!=null){
            this.CountryName.setText(CountryName);
        }else {
            this.CountryName.setText("中国");
        }
    }

    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        // A null Boolean leaves the checkbox as it is instead of unboxing and throwing. The next
        // two setters follow the same rule.
        if (HidePersonInfo==null){
            return;
        }
        this.HidePersonInfo.setChecked(HidePersonInfo);
    }
    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        if (HideAddressInfo==null){
            return;
        }
        this.HideAddressInfo.setChecked(HideAddressInfo);
    }
    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        if (HideCompanyInfo==null){
            return;
        }
        this.HideCompanyInfo.setChecked(HideCompanyInfo);
    }

    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if (SuoShuHangYe==null){
            return;
        }
        // A null or unknown value checks nothing, so the radio selection stays as it was.
        switch (SuoShuHangYe){
            case "汽修汽配":
                qipei.setChecked(true);
                break;
            case "物流":
                wuliu.setChecked(true);
                break;
            // guowai is checked only for this exact string.
            case "跨境电商":
                guowai.setChecked(true);
                break;
            case "其他":
                other.setChecked(true);
                break;
        }
    }

    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong==null){
            return;
        }
        // The stored value is JSON with InputText for the free text and SelectText for the tags
        // joined with "、". Gson returns null for empty input, and that case returns early.
        try {
            JingYingNeiRongBean SelectJingYingRange = new Gson().fromJson(JingYingNeiRong,JingYingNeiRongBean.class);
            if (SelectJingYingRange==null){
                return;
            }
            this.JingYingNeiRong.setText(SelectJingYingRange.InputText);
            if (SelectJingYingRange.SelectText!=null&&labelLayoutView!=null){
                // Splitting undoes GetSelectJingYingNeiRong. For example "A、B、" gives ["A", "B"],
                // because Java's split drops trailing empty strings, and the loop below skips any
                // empty entries in the middle.
                String[] selectTexts = SelectJingYingRange.SelectText.split("、");
                if (selectTexts!=null&&selectTexts.length>0){
                    List<TextView> textViewList = labelLayoutView.getTextViewList();
                    for (TextView textView:textViewList) {
                        if (textView==null){
                            continue;
                        }
                        // Old tags leave the layout before all three backing lists are cleared, so
                        // adding new tags starts from an empty layout without duplicates.
                        labelLayoutView.removeView(textView);
                    }
                    labelLayoutView.getTextViewList().clear();
                    labelLayoutView.getChoiceModelList().clear();
                    labelLayoutView.getModelArrayList().clear();
                    for (String SelectText:selectTexts) {
                        if (SelectText==null||SelectText.length()<=0){
                            continue;
                        }
                        labelLayoutView.addTagView(SelectText);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public String GetSuoShuHangYe() {
        // Returns the label text of the checked radio. When none of the first three is checked it
        // returns "其他", even if no radio is checked at all.
        if (qipei.isChecked()){
            return qipei.getText().toString();
        }else if (wuliu.isChecked()){
            return wuliu.getText().toString();
        }else if (guowai.isChecked()){
            return guowai.getText().toString();
        }else {
            return "其他";
        }
    }

    @Override
    public String GetJingYingNeiRong() {
        return JingYingNeiRong.getText().toString();
    }

    @Override
    public String GetSelectJingYingNeiRong() {
        // Each tag is followed by "、", so the result has a trailing separator and is empty when
        // there are no tags. For example, tags A and B give "A、B、".
        String SelectText = "";

        if (labelLayoutView!=null&&labelLayoutView.getTextViewList()!=null&&labelLayoutView.getTextViewList().size()>0){
            for (TextView textView:labelLayoutView.getTextViewList()) {
                if (textView!=null){
                    SelectText += textView.getText().toString()+"、";
                }
            }
        }
        return SelectText;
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
     *@method    GetName
     *@fun    获取名称
     *@return    返回名称
     */
    @Override
    public String GetName(){
        // Besides the presenter, SetHead and EditSuccess use this value when caching the image
        // row.
        return jketName.GetRealText();
    }
    @Override
    public String GetEasyName(){
        return jketEasyName.GetRealText();
    }
    /**
     *@method    GetNumber
     *@fun    获取ID
     *@return    返回ID
     */
    @Override
    public String GetNumber(){
        return jketNumber.GetRealText();
    }

    /**
     *@method    GetRegion
     *@fun    获取地区
     *@return    返回地区
     */
    @Override
    public String GetRegion(){
        return jktvAddress.GetRealText();
    }

    /**
     *@method    GetAddress
     *@fun    获取地址
     *@return    返回地址
     */
    @Override
    public String GetAddress(){
        return jktvGPS.GetRealText();
    }

    /**
     *@method    GetSocial
     *@fun    获取统一社会编码
     *@return    返回统一社会编码
     */
    @Override
    public String GetSocial(){
        return jketSocial.GetRealText();
    }

    /**
     *@method    GetStreet
     *@fun    获取街道
     *@return    返回街道
     */
    @Override
    public String GetStreet(){
        return jketStreet.GetRealText();
    }

    /**
     *@method    GetTel
     *@fun    获取公司固话
     *@return    返回公司固话
     */
    @Override
    public String GetTel(){
        return jketTel.GetRealText();
    }

    /**
     *@method    GetContactName
     *@fun    获取联系人
     *@return    返回联系人
     */
    @Override
    public String GetContactName(){
        return jketContact.GetRealText();
    }

    /**
     *@method    GetContactNumber
     *@fun    获取联系人位数
     *@return    返回联系人位数
     */
    @Override
    public String GetContactNumber(){
        return jketContactNumber.GetRealText();
    }

    /**
     *@method    GetContactPhone
     *@fun    获取联系人电话
     *@return    返回联系人电话
     */
    @Override
    public String GetContactPhone(){
        return jketContactPhone.GetRealText();
    }

    /**
     *@method    GetContactQQ
     *@fun    获取联系人QQ
     *@return    返回联系人QQ
     */
    @Override
    public String GetContactQQ(){
        return jketContactQQ.GetRealText();
    }

    /**
     *@method    GetContactWeixin
     *@fun    获取联系人微信
     *@return    返回联系人微信
     */
    @Override
    public String GetContactWeixin(){
        return jketContactWeixin.GetRealText();
    }

    /**
     *@method    GetCompanyWeb
     *@fun    获取公司网址
     *@return    返回公司网址
     */
    @Override
    public String GetCompanyWeb() {
        return jketCompanyWeb.GetRealText();
    }

    /**
     *@method    GetCompanyEmail
     *@fun    获取公司邮箱
     *@return    返回公司邮箱
     */
    @Override
    public String GetCompanyEmail(){
        return jketEmail.GetRealText();
    }

    /**
     *@method    GetCompanyIntroduce
     *@fun    获取公司介绍
     *@return    返回公司介绍
     */
    @Override
    public String GetCompanyIntroduce(){
        return jketCompanyIntroduce.GetRealText();
    }

    /**
     *@method    GetCompanyWeixin
     *@fun    获取公司微信
     *@return    返回公司微信
     */
    @Override
    public String GetCompanyWeixin(){
        return jketCompanyWeixin.GetRealText();
    }

    /**
     *@method    GetCompanyAlipay
     *@fun    获取公司支付宝
     *@return    返回公司支付宝
     */
    @Override
    public String GetCompanyAlipay(){
        return jketCompanyAlipay.GetRealText();
    }

    /**
     *@method    GetCompanyBankAccount
     *@fun    获取公司银行账号
     *@return    返回公司银行账号
     */
    @Override
    public String GetCompanyBankAccount(){
        return jketCompanyAccount.GetRealText();
    }
    /**
     *@method    GetCompanyBankAccountName
     *@fun    获取公司银行账号名称
     *@return    返回公司银行账号名称
     */
    @Override
    public String GetCompanyBankAccountName(){
        return jketCompanyAccountName.GetRealText();
    }
    /**
     *@method    GetCompanyBankAddress
     *@fun    获取公司银行账号地址
     *@return    返回公司银行账号地址
     */
    @Override
    public String GetCompanyBankAddress(){
        return jketCompanyAddress.GetRealText();
    }
    /**
     *@method    GetCanFind
     *@fun    获取能否找到
     *@return    返回能找到
     */
    @Override
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    /**
     *@method    GetAdminSay
     *@fun    获取管理员全员禁言
     *@return    返回管理员全员禁言
     */
    @Override
    public boolean GetAdminSay(){
        return jkcbAdminSay.isChecked();
    }

    @Override
    public void onInoutItem(String value) {

    }

    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath",tPath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void EditSuccess(String HeadUrl) {
        // The host activity returns RESULT_OK and closes. After that the image row is cached only
        // for an existing company, using the returned head URL and the current name.
        activity.setResult(Activity.RESULT_OK);
        finish();
        if (activity.tID==null){
            return;
        }
        ImgData imgData = new ImgData();
        imgData.setId(activity.tID);
        imgData.setUrl(DesUtils.encode(HeadUrl, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetName(), SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nAreaID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID",nProvinceID);
        intent.putExtra("CityID",nCityID);
        intent.putExtra("DistrictID",nAreaID);

        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress(Double nLongitude, Double nLatitude, String mAddress) {
        Intent intent = new Intent();
        intent.putExtra("Longitude",nLongitude);
        intent.putExtra("Latitude",nLatitude);
        intent.putExtra("Address",mAddress);
        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void GoMemberManager(String tID) {
        // A missing id falls back to the parent company's id.
        if(tID == null){
            tID = activity.ParentID;
        }

        Intent intent = new Intent();
        // Lets parcelables in the extras be unpacked with the app's class loader. The member and
        // admin lists come back through ACTIVITYRESULT_MEMBER.
        intent.setExtrasClassLoader(SCGroupBean.class.getClassLoader());
        intent.putExtra("Submit",true);
        intent.putExtra("Type",2);
        intent.putExtra("ID",tID);
        intent.putExtra("MemberList",mPresenter.GetMemberList());
        intent.putExtra("AdminList",mPresenter.GetAdminList());
        intent.putExtra("GroupBean",(Parcelable)scGroupBean);
        intent.putExtra("isShowSub",true);
        StartActivityForResult(SCMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public void GoBack() {
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GotoTalk(String tID,String tTargetEnterpriseId, String tName) {
        Intent intent = new Intent();
        intent.putExtra("Type",1);
        intent.putExtra("UserType",1);
        intent.putExtra("TargetID",tID);
        intent.putExtra("ID",tTargetEnterpriseId);
        intent.putExtra("Title",tName);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent intent = new Intent();
        intent.putExtra("Content",activity.tID);
        intent.putExtra("Number",tNumber);
        intent.putExtra("Phone",tPhone);
        intent.putExtra("Name",tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Maps the pressed image to its slot, 1 to 4 becoming indexes 0 to 3. Other views do
        // nothing.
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
        // Returning true consumes every long press, so releasing it does not also fire the click
        // that selects a licence image.
        return true;
    }
}
