/*
 * Shows a contact's profile, which SCShowPrivateGroupPresenter fills through the
 * IShowPrivateGroupView setters, and lets the user keep up to three remark records about that
 * contact. Each remark row owns a ContactRemark field that text watchers, picker results and
 * EventBus outlet picks write into, and whose add, save and delete buttons check that object and
 * send it through SCNetSend. The host must be SCShowPrivateGroupActivity1, because the handlers
 * read its tID, OutletName, OutletId and isClose. onActivityCreated registers with EventBus and
 * runs InitData, which creates the presenter, binds the throttled clicks and starts the first
 * load; onDestroyView unregisters.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCUserRelationBean;
import com.talnelio.base.data.event.SCSubmitPrivateGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCShowPrivateGroupPresenter;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.LabelLayoutView;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCChildGroupActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.ui.IShowPrivateGroupView;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;
import com.talnelio.base.xttlc.XTTLCSelectMemerActivity1;
import com.talnelio.base.xttlc.bean.ListOutLetBean;
import com.talnelio.base.xttlc.event.UpdateContactRemark;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Acts as the view for SCShowPrivateGroupPresenter. The presenter pushes profile values in through
 * the Set methods and reads them back through the Get methods, which take the real text of the
 * same widgets. The fragment is also the long-click listener of the four licence images, and the
 * input-value listener of labelLayoutView, whose callback does nothing.
 */
public class SCShowPrivateGroupFragment1 extends SCBaseFragment implements IShowPrivateGroupView, View.OnLongClickListener, LabelLayoutView.OnInputValueListener{
    /**
     * Set in onAttach by casting the host context. InitData, the event handlers and the Go methods
     * read its tID, bTalk, OutletName, OutletId and isClose, so each of them needs the fragment to
     * be attached first.
     */
    private SCShowPrivateGroupActivity1 activity;
    private SCShowPrivateGroupPresenter mPresenter;

    /**
     * Stored in the saved bundle under "Init". While it is false, InitData runs the presenter's
     * first load and then sets it to true. A restored true value sends InitData down the restore
     * path instead.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit was already true, and cleared again by onViewStateRestored.
     * Fragments call onViewStateRestored after onActivityCreated, so the flag is always set before
     * it is read in the same creation pass.
     */
    private boolean bRecycle = false;

    /**
     * Read-only profile fields. The presenter's Set calls write them and the Get methods read them
     * back through GetRealText. SetRemarks also copies several of them into the first remark row
     * when the contact has no remarks yet.
     */
    JKTextView jktvName;
    JKTextView jktvNumber;
    JKTextView jktvAddress;
    JKTextView jktvGPS;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKTextView jktvEasyName;
    JKTextView jktvSocial;
    JKTextView jktvStreet;
    JKTextView jktvTel;
    JKTextView jktvContact;
    JKTextView jktvContactNumber;
    JKTextView jktvContactPhone;
    JKTextView jktvContactQQ;
    JKTextView jktvContactWeixin;
    JKTextView jktvCompanyWeb;
    JKTextView jktvEmail;
    JKTextView jktvCompanyIntroduce;
    JKTextView jktvCompanyWeixin;
    JKTextView jktvCompanyAlipay;
    JKTextView jktvCompanyAccount;
    JKTextView jktvCompanyAccountName;
    JKTextView jktvCompanyAddress; // 开户行
    JKTextView jktvMemberNum;
    JKTextView jktvChildGroup;
    JKTextView jktvTalkSingle;

    LinearLayout vlAddress;
    LinearLayout vlGPS;

    /**
     * ShowTalk toggles this pair so that exactly one of the two rows is visible.
     */
    LinearLayout vlMember;
    LinearLayout vlChildGroup;
    LinearLayout vlBottomOut;

    /**
     * Relation choice rows with the indexes friend 0, normal 1, blacklist 2 and delete 3. Select
     * keeps at most one of them selected, GetSelect turns the selection back into the index, and a
     * click forwards the index to the presenter's SelectAction.
     */
    LinearLayout vlRelation;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;

    /**
     * Mirror the presenter's flags through SetCanFind and SetAdminSay, and are read back by
     * GetCanFind and GetAdminSay.
     */
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;

    JKRelativeLayout jkvrQRCode;
    JKImageView jkivHead;



    //备注界面
    //第一个备注
    LinearLayout addremark;
    /**
     * Each addremark view is the add button of one remark row. It stays visible until the row's
     * first successful AddContactRemark. The matching edremark view, holding the save and delete
     * buttons, then replaces it, and a successful delete swaps the two back.
     */
    LinearLayout addremark1;
    EditText remark_et;  //联系人
    JKEditText remark_et1;  //联系人
    EditText CountryName_tv;  //国家
    EditText CountryName_tv1;  //国家
    TextView OutletName_tv;  //所属汽配城
    TextView OutletName_tv1;  //所属汽配城
    /**
     * Hold the outlet id last chosen for each row. The add and save checks read the outlet from
     * the ContactRemark objects, not from these strings, so each place that changes one of them
     * also writes the matching remark.
     */
    String OutletId;  //所属汽配城ID
    String OutletId1;
    String OutletId2;
    JKEditText adress_et;  //详细地址
    JKEditText adress_et1;  //详细地址
    TextView pcd_tv;  //省份城市地区
    TextView pcd_tv1;  //省份城市地区

    /**
     * The second and third remark rows. They start hidden and are revealed by the addnext and
     * addnext1 buttons.
     */
    LinearLayout ll_remark1;  //第二个备注布局
    LinearLayout ll_remark2;
    /**
     * Save buttons send the row's existing remark through SCNetSend.UpdateContactRemark. The add
     * buttons use AddContactRemark instead.
     */
    TextView save;//保存 （第一行）
    TextView save1;//保存 （第二行）
    TextView save2;//保存 （第三行）
    /**
     * Delete buttons ask for confirmation first. They then call DelContactRemark and, on success,
     * clear the row back to its add state.
     */
    TextView del;//删除（第一行）
    TextView del1;//删除（第二行）
    TextView del2;//删除（第三行）
    //第二个备注
    LinearLayout edremark;
    LinearLayout edremark1;
    LinearLayout edremark2;
    /**
     * addnext reveals the second row and addnext1 reveals the third. addnext1 is shown again after
     * a second-row add only while the third row is still hidden.
     */
    LinearLayout addnext;
    LinearLayout addnext1;
    //第三个备注
    LinearLayout addremark2;
    JKEditText remark_et2;  //联系人
    EditText CountryName_tv2;  //国家
    TextView OutletName_tv2;  //所属汽配城
    JKEditText adress_et2;  //详细地址
    TextView pcd_tv2;  //省份城市地区
    /**
     * Tapping one opens SCSelectAddressActivity for that row. The returned address is shown here,
     * and the coordinates go into the row's remark as a GPS string.
     */
    TextView gps_tv;//GPS地址
    TextView gps_tv1;//GPS地址
    TextView gps_tv2;//GPS地址

    /**
     * Company name, short name, cell phone and telephone exist only for the first remark row. They
     * are written into contactRemark both by watchers and again when the first add button is
     * clicked.
     */
    JKEditText CompanyName;  //公司全称
    JKEditText CompanyShortName;  //公司简称
    EditText CellPhone;  //手机号
    EditText Tel;  //电话

    /**
     * Shown only when SetCanFind receives false.
     */
    LinearLayout CanNotSearch;//不能被找到

    /**
     * Public, so other code can reach it. SetJingYingNeiRong adds one tag view to it for each
     * label it parses.
     */
    public LabelLayoutView labelLayoutView;

    /**
     * These three sections are hidden by the matching SetHide method when it receives true, and
     * shown again when it receives false.
     */
    LinearLayout HidePersonInfo;//融合页面显示

    LinearLayout HideAddressInfo;//融合页面显示

    LinearLayout HideCompanyInfo;//融合页面显示

    TextView JingYingNeiRong; //经营内容

    /**
     * SetSuoShuHangYe checks exactly one of these four buttons for each of its four recognised
     * strings. Any other value leaves all four unchanged.
     */
    RadioButton qipei; //所属行业

    RadioButton wuliu; //所属行业

    RadioButton guowai; //所属行业

    RadioButton other; //所属行业



    /**
     * Its text, together with a non-null userOutletId, fixes the first row's outlet. In that case
     * the picker is not opened and this name is copied into contactRemark instead.
     */
    TextView tv_qpc; // 【我的】设置的所属汽配城


    /**
     * Writes the profile's CountryName view only. The three remark country inputs are separate
     * fields and are not touched here.
     */
    @Override
    public void SetCountryName(String CountryName) { this.CountryName.setText(CountryName);}//设置国家

    /**
     * Profile country display, written only by SetCountryName.
     */
    TextView CountryName;//国家
    /**
     * Stores the user's own outlet name and id. SetRemarks and the first row's outlet click can
     * only use them if this call has already run.
     */
    @Override
    public void SetOutletName(String OutletName,String OutletId) { tv_qpc.setText(OutletName);userOutletId = OutletId;}//设置【我的】里面的汽配城名称


    /**
     * Binds every view by id and restores bInit. Only the plain listeners that need no presenter
     * are attached here; the Rx click bindings wait for InitData, because they call mPresenter.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bInit survives recreation through the bundle, so InitData can tell a first load from a
        // restore.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init", false);

        // The layout is inflated with no parent, so layout attributes on its root element are not
        // applied. The container is returned to the fragment manager instead.
        View view1 = inflater.inflate(R.layout.sungocar_showprivategroupfragment1, null);

        CanNotSearch = (LinearLayout) view1.findViewById(R.id.CanNotSearch);

        // The listener callback onInoutItem is empty, so input from the tag view has no effect
        // here.
        labelLayoutView = (LabelLayoutView) view1.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        HidePersonInfo = (LinearLayout) view1.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = (LinearLayout) view1.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = (LinearLayout) view1.findViewById(R.id.HideCompanyInfo);
        JingYingNeiRong = (TextView) view1.findViewById(R.id.JingYingNeiRong);
        qipei = (RadioButton) view1.findViewById(R.id.qipei);
        wuliu = (RadioButton) view1.findViewById(R.id.wuliu);
        guowai = (RadioButton) view1.findViewById(R.id.guowai);
        other = (RadioButton) view1.findViewById(R.id.other);
        CompanyName = (JKEditText) view1.findViewById(R.id.CompanyName);
        CompanyShortName = (JKEditText) view1.findViewById(R.id.CompanyShortName);
        CellPhone = (EditText) view1.findViewById(R.id.CellPhone);
        Tel = (EditText) view1.findViewById(R.id.Tel);
        tv_qpc = (TextView) view1.findViewById(R.id.tv_qpc);
        CountryName = (TextView) view1.findViewById(R.id.CountryName);
        jktvAddress = (JKTextView) view1.findViewById(R.id.jktvAddress);
        jktvGPS = (JKTextView) view1.findViewById(R.id.jktvGPS);
        jkivLicence1 = (JKImageView) view1.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) view1.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) view1.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) view1.findViewById(R.id.jkivLicence4);

        jktvMemberNum = (JKTextView) view1.findViewById(R.id.jktvMemberNum);
        jktvChildGroup = (JKTextView) view1.findViewById(R.id.jktvChildGroup);
        jktvTalkSingle = (JKTextView) view1.findViewById(R.id.jktvTalkSingle);

        vlAddress = (LinearLayout) view1.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) view1.findViewById(R.id.vlGPS);

        vlMember = (LinearLayout) view1.findViewById(R.id.vlMember);
        vlChildGroup = (LinearLayout) view1.findViewById(R.id.vlChildGroup);
        vlBottomOut = (LinearLayout) view1.findViewById(R.id.vlBottomOut);

        vlRelation = (LinearLayout) view1.findViewById(R.id.vlRelation);
        vlFriend = (LinearLayout) view1.findViewById(R.id.vlFriend);
        vlNormal = (LinearLayout) view1.findViewById(R.id.vlNormal);
        vlBlacklist = (LinearLayout) view1.findViewById(R.id.vlBlacklist);
        vlDelete = (LinearLayout) view1.findViewById(R.id.vlDelete);
        addremark= (LinearLayout) view1.findViewById(R.id.addremark);
        ll_remark1= (LinearLayout) view1.findViewById(R.id.ll_remark1);
        ll_remark2= (LinearLayout) view1.findViewById(R.id.ll_remark2);
        edremark= (LinearLayout) view1.findViewById(R.id.edremark);
        edremark1= (LinearLayout) view1.findViewById(R.id.edremark1);
        edremark2= (LinearLayout) view1.findViewById(R.id.edremark2);
        addnext= (LinearLayout) view1.findViewById(R.id.addnext);
        addnext1= (LinearLayout) view1.findViewById(R.id.addnext1);
        addremark1= (LinearLayout) view1.findViewById(R.id.addremark1);
        addremark2= (LinearLayout) view1.findViewById(R.id.addremark2);

        //第一个
        remark_et = (EditText) view1.findViewById(R.id.remark_et);
        remark_et1= (JKEditText) view1.findViewById(R.id.remark_et1);
        remark_et2= (JKEditText) view1.findViewById(R.id.remark_et2);
        CountryName_tv = (EditText) view1.findViewById(R.id.CountryName_tv);
        CountryName_tv1 = (EditText) view1.findViewById(R.id.CountryName_tv1);
        CountryName_tv2 = (EditText) view1.findViewById(R.id.CountryName_tv2);
        OutletName_tv = (TextView) view1.findViewById(R.id.OutletName_tv);
        OutletName_tv1 = (TextView) view1.findViewById(R.id.OutletName_tv1);
        OutletName_tv2 = (TextView) view1.findViewById(R.id.OutletName_tv2);
        adress_et = (JKEditText) view1.findViewById(R.id.adress_et);
        adress_et1= (JKEditText) view1.findViewById(R.id.adress_et1);
        adress_et2= (JKEditText) view1.findViewById(R.id.adress_et2);
        pcd_tv= (TextView) view1.findViewById(R.id.pcd_tv);
        pcd_tv1= (TextView) view1.findViewById(R.id.pcd_tv1);
        pcd_tv2= (TextView) view1.findViewById(R.id.pcd_tv2);
        save= (TextView) view1.findViewById(R.id.save);
        save1= (TextView) view1.findViewById(R.id.save1);
        save2= (TextView) view1.findViewById(R.id.save2);
        del= (TextView) view1.findViewById(R.id.del);
        del1= (TextView) view1.findViewById(R.id.del1);
        del2= (TextView) view1.findViewById(R.id.del2);
        gps_tv= (TextView) view1.findViewById(R.id.gps_tv);
        gps_tv1= (TextView) view1.findViewById(R.id.gps_tv1);
        gps_tv2= (TextView) view1.findViewById(R.id.gps_tv2);

        jktvName =(JKTextView) view1.findViewById(R.id.jktvName);
        jktvEasyName =(JKTextView) view1.findViewById(R.id.jktvEasyName);
        jktvNumber =(JKTextView) view1.findViewById(R.id.jktvNumber);
        jktvSocial =(JKTextView) view1.findViewById(R.id.jktvSocial);
        jktvStreet =(JKTextView) view1.findViewById(R.id.jktvStreet);
        jktvTel =(JKTextView) view1.findViewById(R.id.jktvTel);
        jktvContact =(JKTextView) view1.findViewById(R.id.jktvContact);
        jktvContactNumber =(JKTextView) view1.findViewById(R.id.jktvContactNumber);
        jktvContactPhone =(JKTextView) view1.findViewById(R.id.jktvContactPhone);
        jktvContactQQ =(JKTextView) view1.findViewById(R.id.jktvContactQQ);
        jktvContactWeixin =(JKTextView) view1.findViewById(R.id.jktvContactWeixin);
        jktvCompanyWeb =(JKTextView) view1.findViewById(R.id.jktvCompanyWeb);
        jktvEmail =(JKTextView) view1.findViewById(R.id.jktvEmail);
        jktvCompanyIntroduce =(JKTextView) view1.findViewById(R.id.jktvCompanyIntroduce);
        jktvCompanyWeixin =(JKTextView) view1.findViewById(R.id.jktvCompanyWeixin);
        jktvCompanyAlipay =(JKTextView) view1.findViewById(R.id.jktvCompanyAlipay);
        jktvCompanyAccount =(JKTextView) view1.findViewById(R.id.jktvCompanyAccount);
        jktvCompanyAccountName =(JKTextView) view1.findViewById(R.id.jktvCompanyAccountName);
        jktvCompanyAddress =(JKTextView) view1.findViewById(R.id.jktvCompanyAddress);
        jkvrQRCode =(JKRelativeLayout) view1.findViewById(R.id.jkvrQRCode);
        jkivHead = (JKImageView) view1.findViewById(R.id.jkivHead);
        jkcbAdminSay = (JKCheckBox) view1.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox) view1.findViewById(R.id.jkcbCanFind);

        // A long press on a licence image goes to onLongClick, which asks the presenter to delete
        // the picture at index 0 to 3. A plain click, bound in InitData, selects a new picture
        // instead.
        jkivLicence1.setOnLongClickListener(SCShowPrivateGroupFragment1.this);
        jkivLicence2.setOnLongClickListener(SCShowPrivateGroupFragment1.this);
        jkivLicence3.setOnLongClickListener(SCShowPrivateGroupFragment1.this);
        jkivLicence4.setOnLongClickListener(SCShowPrivateGroupFragment1.this);

        // Each relation row maps to one SelectAction index through the small Select methods
        // further down.
        vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFriend();
            }
        });
        vlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectNormal();
            }
        });
        vlBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBlackList();
            }
        });
        vlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDelete();
            }
        });



        return view1;



    }

    /**
     * Saves the init flag and the presenter's model, so mPresenter must already exist. InitData
     * creates it during onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", bInit);
        // The parcelable stored here is read back by onViewStateRestored as an
        // SCEditPrivateGroupModel under the same "Backup" key.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Completes the restore path. When InitData found bInit already true, the presenter model is
     * loaded from the bundle and the presenter's InitData is called again with the host's tID and
     * bTalk. This takes the place of the fresh load that the first creation performs.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The flag is cleared before the reload, so a later restore pass without a new InitData
        // does not load the model twice.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCEditPrivateGroupModel)savedInstanceState.getParcelable("Backup"));
            mPresenter.InitData(activity.tID, activity.bTalk);
        }
    }

    /**
     * The cast fails with ClassCastException if the fragment is placed in any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCShowPrivateGroupActivity1) context;
    }

    /**
     * Registration happens here and is undone in onDestroyView. EventBus throws if the same
     * subscriber registers twice, so these two calls must stay paired across view recreation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before InitData's presenter load, so that events posted during the load reach
        // this fragment.
        EventBus.getDefault().register(this);
        InitData();

    }

    /**
     * Unregisters before the view goes away, so the MAIN-thread handlers do not touch released
     * views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * A submit event makes the presenter act on the shown contact's tID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    /**
     * Receives the outlet picked in XTTLCSearchOutletsActivity. That screen is opened with
     * startActivity, not for a result, so the answer comes back as an event. tab, set by the
     * outlet click that opened the picker, selects the row. For example, tab 1 writes the name
     * into OutletName_tv1, the id into OutletId1, and both into contactRemark1, creating it if
     * needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if(event==null){
            return;
        }
        // Any tab value other than 0, 1 or 2 leaves every row unchanged.
        if(tab==0){
            OutletName_tv.setText(event.getName());
            OutletId= event.getId();

            if(contactRemark==null){
                contactRemark=new ContactRemark();

            }
            contactRemark.setOutletId(OutletId);

            contactRemark.setOutletName(event.getName());//所属汽配城

        }else if(tab==1){
            OutletName_tv1.setText(event.getName());
            OutletId1= event.getId();

            if(contactRemark1==null){
                contactRemark1=new ContactRemark();

            }
            contactRemark1.setOutletId(OutletId1);

            contactRemark1.setOutletName(event.getName());//所属汽配城
        }else if(tab==2){
            OutletName_tv2.setText(event.getName());
            OutletId2= event.getId();

            if(contactRemark2==null){
                contactRemark2=new ContactRemark();

            }
            contactRemark2.setOutletId(OutletId2);

            contactRemark2.setOutletName(event.getName());//所属汽配城
        }
    }





    /**
     * Only ever turns a relation row on and never clears one. A null Boolean leaves its row as it
     * is, so several rows can end up selected together. GetSelect then reports the first of them
     * in the order friend, normal, blacklist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUserRelationBean event) {
        if(event.getFriend()!=null){
            if(event.getFriend()){
                vlFriend.setSelected(true);
            }
        }
        if(event.getInBlacklist()!=null){
            if(event.getInBlacklist()){
                vlBlacklist.setSelected(true);
            }
        }
        // A null contact flag takes the empty branch and changes nothing.
        if(event.getContact()==null){

        }else {
            if(event.getContact()){
                vlNormal.setSelected(true);
            }
        }
    }

    /**
     * Creates the presenter and binds every throttled click handler. throttleFirst(500 ms) passes
     * the first click and drops any further clicks within the next half second. It then either
     * starts the first load or marks the restore path, and finally attaches the text watchers.
     */
    void InitData() {
        // Must come before the bindings below, which capture mPresenter, and before
        // onSaveInstanceState can run.
        mPresenter = new SCShowPrivateGroupPresenter(this);



        // 点击 营业执照 一号图片
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // The four licence images pass indexes 0 to 3 to SelectLicence. This matches
            // SetLicence and the Delete methods.
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 0);
            }
        });
        // 点击  营业执照 二号图片
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 1);
            }
        });

        // 点击  营业执照 三号图片
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 2);
            }
        });

        // 点击  营业执照 四号图片
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 3);
            }
        });

        // 点击  聊天

        RxView.clicks(jktvTalkSingle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Opens a chat with this contact. A TargetID extra on the host intent that is longer
            // than 5 characters is used directly. Anything shorter or missing, for example "abc"
            // with length 3, starts a server lookup of the conversation instead.
            @Override
            public void accept(Object o) throws Exception {
                String tTargetId = getActivity().getIntent().getStringExtra("TargetID");
                // The direct path copies ID and Title from the host intent and always uses Type 0
                // and UserType 1.
                if (tTargetId != null && tTargetId.length() > 5) {

                    Intent intent = new Intent();
                    intent.putExtra("ID", getActivity().getIntent().getStringExtra("ID"));
                    intent.putExtra("Type", 0);
                    intent.putExtra("UserType", 1);
                    intent.putExtra("TargetID", tTargetId);
                    intent.putExtra("Title", getActivity().getIntent().getStringExtra("Title"));
                    StartActivity(SCChatActivity.class, intent);
                }else {
                    // The screen stays locked until the lookup ends; both onSuccess and onError
                    // unlock it.
                    LockScreen("获取会话信息...");
                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), activity.tID, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCFindConversationResponse scguiResponse) {
                            UnlockScreen();

                            if (scguiResponse.getSucceed()) {
                                // A successful reply with no result or no result id counts as an
                                // absent contact, and no chat is opened.
                                if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                    ToastUtils.showShort("联系对象不存在！");
                                    return;
                                }
                                String id = scguiResponse.getResult().getId();
                                Intent intent = new Intent();
                                intent.putExtra("Type", 0);
                                intent.putExtra("UserType", 1);
                                intent.putExtra("TargetID", id);
                                intent.putExtra("ID", getActivity().getIntent().getStringExtra("ID"));




                        // The stored conversation gets a local id made of the identity, the peer
                        // and "_0", while the server id is kept as ConversationId. The peer is the
                        // sender when this identity is the target. For example, identity u1,
                        // target u1 and sender u9 give "u1_u9_0". The intent's TargetID was
                        // already set to the server id above.
                        Conversation conversation = scguiResponse.getResult();
                        conversation.setConversationId(conversation.getId());
                        conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                        // Which side is the peer also decides the chat title: the sender's name
                        // when this identity is the target, otherwise the target's name.
                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                            conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_0");
                            intent.putExtra("Title", scguiResponse.getResult().getFromName());
                        } else {
                            conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_0");
                            intent.putExtra("Title", scguiResponse.getResult().getTargetName());
                        }

                        StartActivity(SCChatActivity.class, intent);
                        // The chat activity is started before the conversation row is inserted
                        // into the local database.
                        ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(scguiResponse.getResult());

                    } else {
                        JKToast.Show(scguiResponse.getMessage(), 1);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    UnlockScreen();

                    // Http and unknown-host failures show the network message, a cancellation
                    // shows nothing, and any other error shows the data message.
                    if (e instanceof HttpException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof UnknownHostException) {
                        JKToast.Show("网络异常", 1);
                    } else if (e instanceof CancellationException) {

                    } else {
                        JKToast.Show("数据异常", 1);
                    }
                }
            });
        }
    }
        });


        //底部 发消息
        RxView.clicks(vlBottomOut).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Bottom send-message button. It looks up the conversation every time and never uses
            // the TargetID extra. Unlike the single-talk button, it passes the peer id from the
            // reply as ID and stores the conversation under its server id without building a local
            // id.
            @Override
            public void accept(Object o) throws Exception {
                LockScreen("获取会话信息...");

                SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), activity.tID, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {


                        if (scguiResponse.getSucceed()) {

                            if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                UnlockScreen();
                                ToastUtils.showShort("联系对象不存在！");
                                return;
                            }

                            Intent intent = new Intent();
                            intent.putExtra("TargetID", scguiResponse.getResult().getId());
                            intent.putExtra("Type", 0);
                            intent.putExtra("UserType", 1);

                            // The peer is the sender when the current identity is the target,
                            // otherwise the target. The ID extra and the title both come from that
                            // peer.
                            if (SCAccountManager.GetInstance().GetIdentityID().equals(scguiResponse.getResult().getTargetId())) {
                                intent.putExtra("ID", scguiResponse.getResult().getFromId());
                                intent.putExtra("Title", scguiResponse.getResult().getFromName());
                            } else {
                                intent.putExtra("ID", scguiResponse.getResult().getTargetId());
                                intent.putExtra("Title", scguiResponse.getResult().getTargetName());
                            }

                            StartActivity(SCChatActivity.class, intent);
                            // IdentityID is set twice on the same object; the second call writes
                            // the same value again.
                            Conversation conversation = scguiResponse.getResult();
                            conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());

                            conversation.setConversationId(conversation.getId());
                            conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                            ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(conversation);
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                        // On the success path the unlock comes after the chat has started, or
                        // after a failure toast. The empty-result branch above unlocks before it
                        // returns.
                        UnlockScreen();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();

                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {

                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }

                });
            }
        });



        // 点击二维码

        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Passes the shown contact's tID to the presenter, which calls back through GoQRCode.
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });
        //点击GPS
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // The profile GPS row asks the presenter to show the address, which comes back through
            // ShowAddress.
            @Override
            public void accept(Object o) throws Exception {

                mPresenter.ShowAddress();
            }
        });



        //点击完成 备注
        RxView.clicks(addremark).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // First row add button. It copies the current text of every first-row input into
            // contactRemark, creating it if needed, then runs the checks in order. Only the first
            // failing check shows its toast, and AddContactRemark is sent only when all of them
            // pass.
            @Override
            public void accept(Object o) throws Exception {
                //封装数据
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                }

                // Re-reading the views here overwrites whatever the watchers or SetRemarks wrote.
                // The outlet, region ids and GPS have no text input and stay as the pickers left
                // them.
                contactRemark.setCompanyName(CompanyName.getText().toString());//公司全称
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());//公司简称
                contactRemark.setCellphone(CellPhone.getText().toString());//手机号
                contactRemark.setTel(Tel.getText().toString());//电话

                contactRemark.setRemarkName(remark_et.getText().toString());
                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                contactRemark.setPCDName(pcd_tv.getText().toString());

                // The company name must be non-empty. The outlet needs both its name and id set,
                // which only happens through the outlet click handler, an outlet event, or
                // SetRemarks.
                if(contactRemark==null||contactRemark.getCompanyName()==null||contactRemark.getCompanyName().length()==0){
                    JKToast.Show("公司全称不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getCellphone()==null){
                    JKToast.Show("手机号不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getOutletName()==null||contactRemark.getOutletId()==null){
                    JKToast.Show("请设置所属汽配城!", 0);
                }
                else if(contactRemark==null||contactRemark.getCountryName()==null){
                    JKToast.Show("国家不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else {

                    // A remark without a server id is new, so it is tied to the current identity
                    // and to the shown contact before it is sent.
                    if(contactRemark.getId()==null){
                        contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                        contactRemark.setContactUserId(activity.tID);
                    }
                    SCNetSend.AddContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            // Requires a non-null reply with Succeed true. A success without a
                            // result only shows the server message. Failure replies and onError
                            // produce no message.
                            if (scAddContactRemarkResponse != null && scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()) {
                                if(scAddContactRemarkResponse.getResult()==null){
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                }else {
                                    // On success three events are posted: the contact is marked as
                                    // a friend, the saved remark is sent with this profile's
                                    // member number from jktvNumber, and a refresh of senders and
                                    // receivers is requested. The server copy then replaces
                                    // contactRemark.
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark = scAddContactRemarkResponse.getResult();
                                    if(contactRemark!=null)
                                       contactRemark.setMemberNO(jktvNumber.getText().toString());
                                    EventBus.getDefault().post(contactRemark);
                                    EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                    //保存成功后隐藏添加按钮
                                    addremark.setVisibility(View.GONE);
                                    edremark.setVisibility(View.VISIBLE);
                                    // The screen closes after a successful add only when the
                                    // host's isClose is set or XTTLCSelectMemerActivity1.isSelect
                                    // is true. getActivity() is cast again here, so the host must
                                    // still be attached when the reply arrives.
                                    if(((SCShowPrivateGroupActivity1) getActivity()).isClose||(XTTLCSelectMemerActivity1.isSelect)){
                                        if(contactRemark!=null){
                                            finish();
                                        }
                                    }

                                }


                            }
                        }

                        // The remark calls leave onError empty, so on a network failure the row
                        // keeps its add state and no toast appears.
                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }


            }
        });

        //点击完成 备注第二行
        RxView.clicks(addremark1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Second row add button. Unlike the first row, nothing is re-read from the views:
            // contactRemark1 holds only what the watchers and pickers wrote. If the user typed
            // nothing it is still null, and the first check stops with a toast. The remark name
            // must be non-empty, while the region name and street address only need to be
            // non-null.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark1==null||contactRemark1.getRemarkName()==null||contactRemark1.getRemarkName().length()==0){
                    JKToast.Show("备注不能为空!", 0);
                }
                else if(contactRemark1==null||contactRemark1.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else if(contactRemark1==null||contactRemark1.getAddress()==null){
                    JKToast.Show("街道门牌号不能为空!", 0);
                }
                else {

                    // A new second or third row remark takes its user id from GetUserID, while the
                    // first row uses GetIdentityID.
                    if(contactRemark1.getId()==null){
                        contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                        contactRemark1.setContactUserId(activity.tID);
                    }
                    SCNetSend.AddContactRemark(contactRemark1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            if (scAddContactRemarkResponse != null && scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()) {
                                if(scAddContactRemarkResponse.getResult()==null){
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                }else {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark1 = scAddContactRemarkResponse.getResult();
                                    //保存成功后隐藏添加按钮
                                    addremark1.setVisibility(View.GONE);
                                    edremark1.setVisibility(View.VISIBLE);
                                    //显示添加新备注按钮
                                    if(ll_remark2.getVisibility()==View.VISIBLE){
                                        // The third row is already open, so no further add-next
                                        // button is offered.
                                        addnext1.setVisibility(View.GONE);

                                    }else {
                                        addnext1.setVisibility(View.VISIBLE);
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                }
            }
        });

        //点击完成 备注第三行
        RxView.clicks(addremark2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Third row add button. It uses the same checks and user id as the second row. On
            // success it only swaps the add button for the save and delete buttons.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark2==null||contactRemark2.getRemarkName()==null||contactRemark2.getRemarkName().length()==0){
                    JKToast.Show("备注不能为空!", 0);
                }
                else if(contactRemark2==null||contactRemark2.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else if(contactRemark2==null||contactRemark2.getAddress()==null){
                    JKToast.Show("街道门牌号不能为空!", 0);
                }
                else {

                    if(contactRemark2.getId()==null){
                        contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                        contactRemark2.setContactUserId(activity.tID);
                    }
                    SCNetSend.AddContactRemark(contactRemark2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            if (scAddContactRemarkResponse != null && scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()) {
                                if(scAddContactRemarkResponse.getResult()==null){
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                }else {
                                    UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                    updateContactRemark.setFriend(true);
                                    EventBus.getDefault().post(updateContactRemark);
                                    contactRemark2 = scAddContactRemarkResponse.getResult();
                                    //保存成功后隐藏添加按钮
                                    addremark2.setVisibility(View.GONE);
                                    edremark2.setVisibility(View.VISIBLE);


                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });

                }
            }
        });


        //修改备注 第一行
        RxView.clicks(save).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // First row save. It checks contactRemark as the watchers left it without re-reading
            // the views. The cell phone and country must be non-empty here, which the add button
            // does not require. On success it posts the same three events as the add and may close
            // the screen under the same condition.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark==null||contactRemark.getCompanyName()==null||contactRemark.getCompanyName().length()==0){
                    JKToast.Show("公司全称不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getCellphone()==null||contactRemark.getCellphone().length()<=0){
                    JKToast.Show("手机号不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getOutletName()==null||contactRemark.getOutletId()==null){
                    JKToast.Show("请设置所属汽配城!", 0);
                }
                else if(contactRemark==null||contactRemark.getCountryName()==null||contactRemark.getCountryName().length()<=0){
                    JKToast.Show("国家不能为空!", 0);
                }
                else if(contactRemark==null||contactRemark.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else {
                    if(contactRemark.getId()==null){
                        contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                        contactRemark.setContactUserId(activity.tID);
                    }
                    SCNetSend.UpdateContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            // A reply with Succeed false or null shows the server message. A
                            // successful reply without a result shows nothing and keeps the local
                            // object.
                            if (scAddContactRemarkResponse != null) {
                                if(scAddContactRemarkResponse.getSucceed() != null && scAddContactRemarkResponse.getSucceed()){
                                    if (scAddContactRemarkResponse.getResult() != null){
                                        contactRemark = scAddContactRemarkResponse.getResult();
                                        JKToast.Show("保存成功", 0);
                                        UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                        updateContactRemark.setFriend(true);
                                        EventBus.getDefault().post(updateContactRemark);
                                        contactRemark = scAddContactRemarkResponse.getResult();
                                        if(contactRemark!=null)
                                            contactRemark.setMemberNO(jktvNumber.getText().toString());
                                        EventBus.getDefault().post(contactRemark);
                                        EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                        // Same close rule as the first row add: the host's isClose
                                        // or XTTLCSelectMemerActivity1.isSelect.
                                        if(((SCShowPrivateGroupActivity1) getActivity()).isClose||(XTTLCSelectMemerActivity1.isSelect)){
                                            if(contactRemark!=null){
                                                finish();
                                            }
                                        }
                                    }

                                }else {
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }

            }
        });

        //修改备注 第二行
        RxView.clicks(save1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Second row save, using the same checks as its add button. Success only stores the
            // server copy and shows the saved toast; no events are posted.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark1==null||contactRemark1.getRemarkName()==null||contactRemark1.getRemarkName().length()==0){
                    JKToast.Show("备注不能为空!", 0);
                }
                else if(contactRemark1==null||contactRemark1.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else if(contactRemark1==null||contactRemark1.getAddress()==null){
                    JKToast.Show("街道门牌号不能为空!", 0);
                }
                else {

                    if(contactRemark1.getId()==null){
                        contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                        contactRemark1.setContactUserId(activity.tID);
                    }
                    SCNetSend.UpdateContactRemark(contactRemark1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            if (scAddContactRemarkResponse != null) {
                                if(scAddContactRemarkResponse.getSucceed() != null  && scAddContactRemarkResponse.getSucceed() ){
                                    if(scAddContactRemarkResponse.getResult()!=null){
                                        contactRemark1 = scAddContactRemarkResponse.getResult();
                                        JKToast.Show("保存成功", 0);
                                    }

                                }else {
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);

                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });


                }

            }
        });

        //修改备注 第三行
        RxView.clicks(save2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Third row save, with the same checks and result handling as the second row save.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark2==null||contactRemark2.getRemarkName()==null||contactRemark2.getRemarkName().length()==0){
                    JKToast.Show("备注不能为空!", 0);
                }
                else if(contactRemark2==null||contactRemark2.getPCDName()==null){
                    JKToast.Show("请设置省市区!", 0);
                }
                else if(contactRemark2==null||contactRemark2.getAddress()==null){
                    JKToast.Show("街道门牌号不能为空!", 0);
                }
                else {

                    if(contactRemark2.getId()==null){
                        contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                        contactRemark2.setContactUserId(activity.tID);
                    }
                    SCNetSend.UpdateContactRemark(contactRemark2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                            if (scAddContactRemarkResponse != null) {
                                if(scAddContactRemarkResponse.getSucceed() != null  && scAddContactRemarkResponse.getSucceed() ){
                                    if(scAddContactRemarkResponse.getResult()!=null){
                                        contactRemark2 = scAddContactRemarkResponse.getResult();
                                        JKToast.Show("保存成功", 0);
                                    }

                                }else {
                                    JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });


                }

            }
        });

        //删除备注 第一行
        RxView.clicks(del).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // First row delete. It opens a cancelable confirmation dialog, and only the positive
            // button sends DelContactRemark. A remark without a server id was never stored, so
            // only a toast is shown.
            @Override
            public void accept(Object o) throws Exception {

                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //删除操作

                                if(contactRemark.getId()==null){
                                    // Stops before any network call, so the row keeps its edit
                                    // state.
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                                        if (scAddContactRemarkResponse != null) {
                                            if (scAddContactRemarkResponse.getSucceed()  != null && scAddContactRemarkResponse.getSucceed()) {
                                                JKToast.Show("删除备注成功！", 0);
                                                // Clearing the field does not leave it null for
                                                // long. remark_et, CellPhone, Tel and CountryName_tv
                                                // are EditTexts whose watchers run on setText.
                                                // remark_et.setText("") therefore creates a fresh
                                                // ContactRemark with an empty remark name, and the
                                                // country reset then writes "中国" into it. That fresh
                                                // object has no id, so the next click goes down the
                                                // add path.
                                                contactRemark =null;
                                                addremark.setVisibility(View.VISIBLE);
                                                edremark.setVisibility(View.GONE);
                                                addnext.setVisibility(View.GONE);
                                                remark_et.setText("");
                                                pcd_tv.setText("");
                                                adress_et.setText("");
                                                gps_tv.setText("");
                                                // The first row's country is reset to "中国", while
                                                // the second and third rows reset to empty text.
                                                CountryName_tv.setText("中国");
                                                OutletName_tv.setText("");
                                                CompanyName.setText("");
                                                CompanyShortName.setText("");
                                                CellPhone.setText("");
                                                Tel.setText("");

                                            }else {
                                                JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                            }
                        })
                        .create();
                // Touching outside the dialog or pressing back closes it without deleting.
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();


            }
        });

        //删除备注 第二行
        RxView.clicks(del1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //删除操作

                                if(contactRemark1.getId()==null){
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                                        if (scAddContactRemarkResponse != null) {
                                            if (scAddContactRemarkResponse.getSucceed()  != null  && scAddContactRemarkResponse.getSucceed() ) {
                                                JKToast.Show("删除备注成功！", 0);
                                                contactRemark1 =null;
                                                addremark1.setVisibility(View.VISIBLE);
                                                edremark1.setVisibility(View.GONE);
                                                addnext1.setVisibility(View.GONE);
                                                remark_et1.setText("");
                                                pcd_tv1.setText("");
                                                adress_et1.setText("");
                                                gps_tv1.setText("");
                                                CountryName_tv1.setText("");
                                                OutletName_tv1.setText("");
                                            }else {
                                                JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);

                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();


            }
        });


        //删除备注 第三行
        RxView.clicks(del2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                Dialog dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //删除操作

                                if(contactRemark2.getId()==null){
                                    JKToast.Show("删除备注不存在！", 0);
                                    return;
                                }
                                SCNetSend.DelContactRemark(contactRemark2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCAddContactRemarkResponse scAddContactRemarkResponse) {
                                        if (scAddContactRemarkResponse != null) {
                                            if (scAddContactRemarkResponse.getSucceed()  != null && scAddContactRemarkResponse.getSucceed() ) {
                                                JKToast.Show("删除备注成功！", 0);
                                                contactRemark2 =null;
                                                addremark2.setVisibility(View.VISIBLE);
                                                edremark2.setVisibility(View.GONE);
                                                remark_et2.setText("");
                                                pcd_tv2.setText("");
                                                adress_et2.setText("");
                                                gps_tv2.setText("");
                                                CountryName_tv2.setText("");
                                                OutletName_tv2.setText("");
                                            }else {
                                                JKToast.Show(scAddContactRemarkResponse.getMessage(), 0);

                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }
                                });

                            }
                        })
                        .create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();


            }
        });




        //所属省市区
        RxView.clicks(pcd_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Opens the region picker for the first row with its current province, city and
            // district ids. A new remark starts at 0 for all three. The answer arrives in
            // onActivityResult under ACTIVITYRESULT_SETREGION. The second and third rows below do
            // the same with their own objects and request codes.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark==null){
                    contactRemark=new ContactRemark();
                    contactRemark.setProvinceID(0);
                    contactRemark.setCityID(0);
                    contactRemark.setDistrictID(0);
                }
                Intent intent = new Intent();
                // The ids are sent as Integer values taken from the remark and may be null if the
                // remark came from elsewhere without them.
                intent.putExtra("ProvinceID", contactRemark.getProvinceID());
                intent.putExtra("CityID", contactRemark.getCityID());
                intent.putExtra("DistrictID", contactRemark.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
            }
        });

        //所属省市区1
        RxView.clicks(pcd_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark1==null){
                    contactRemark1=new ContactRemark();
                    contactRemark1.setProvinceID(0);
                    contactRemark1.setCityID(0);
                    contactRemark1.setDistrictID(0);
                }
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", contactRemark1.getProvinceID());
                intent.putExtra("CityID", contactRemark1.getCityID());
                intent.putExtra("DistrictID", contactRemark1.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION1);
            }
        });

        //所属省市区2
        RxView.clicks(pcd_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark2==null){
                    contactRemark2=new ContactRemark();
                    contactRemark2.setProvinceID(0);
                    contactRemark2.setCityID(0);
                    contactRemark2.setDistrictID(0);
                }
                Intent intent = new Intent();
                intent.putExtra("ProvinceID", contactRemark2.getProvinceID());
                intent.putExtra("CityID", contactRemark2.getCityID());
                intent.putExtra("DistrictID", contactRemark2.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION2);
            }
        });

        //添加新备注
        RxView.clicks(addnext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Reveals the second row and hides its own button. It creates no remark object;
            // contactRemark1 appears on the first input in that row.
            @Override
            public void accept(Object o) throws Exception {
                addnext.setVisibility(View.GONE);
                ll_remark1.setVisibility(View.VISIBLE);
            }
        });

        //添加新备注
        RxView.clicks(addnext1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Reveals the third row in the same way.
            @Override
            public void accept(Object o) throws Exception {
                addnext1.setVisibility(View.GONE);
                ll_remark2.setVisibility(View.VISIBLE);
            }
        });



        //点击GPS
        RxView.clicks(gps_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Opens the address picker for the first row. A missing remark is created with GPS
            // "0_0", so the parse below always has two parts for a new object.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark==null){
                    contactRemark=new ContactRemark();
                    contactRemark.setGPS("0_0");

                }
                // Both coordinates fall back to 0.0 when the GPS string is null, has fewer than
                // two parts after splitting on "_", or holds a part that is not a number, which is
                // caught and ignored.
                Double userLa = 0.0,userLo = 0.0;

                if(contactRemark.getGPS()!=null){

                    // GPS 格式为 "经度_纬度"
                    String strs[] = contactRemark.getGPS().split("_");
                    // The first part is sent as the "Longitude" extra and the second as
                    // "Latitude". This is the same order onActivityResult uses when it joins them
                    // back, so "113.2_23.1" round-trips with 113.2 as the longitude.
                    if(strs!=null&&strs.length>1){
                        try {
                            userLa  =  Double.valueOf(strs[0]);
                            userLo  =  Double.valueOf(strs[1]);
                        }catch (Exception e){

                        }
                    }

                }
                // The picker result comes back under ACTIVITYRESULT_SETADDRESS and is handled in
                // onActivityResult.
                Intent intent = new Intent();
                intent.putExtra("Longitude", userLa);
                intent.putExtra("Latitude", userLo);
                intent.putExtra("Address", contactRemark.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
            }
        });

        //所属汽配城
        RxView.clicks(OutletName_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Decides the first row's outlet in priority order. An outlet fixed by the host
            // activity comes first, then the user's own outlet from SetOutletName when its name is
            // showing. In both cases the value is written back into contactRemark and a toast says
            // it cannot change. Only when neither exists is the outlet search opened, with tab set
            // to 0.
            @Override
            public void accept(Object o) throws Exception {
                // Both the name and the id must be non-null for the host's outlet to take over.
                if (activity.OutletName!=null && activity.OutletId!=null){
                    JKToast.Show("只发会员的汽配城不可修改",0);
                    if(contactRemark==null){
                        contactRemark=new ContactRemark();
                    }
                    contactRemark.setOutletName(activity.OutletName);
                    contactRemark.setOutletId(activity.OutletId);
                    OutletName_tv.setText(activity.OutletName);
                    OutletId=activity.OutletId;
                }else if (userOutletId!=null&&tv_qpc.getText().length()!=0){
                    // The lock needs both a non-null userOutletId and non-empty tv_qpc text.
                    JKToast.Show("用户设置的已设置所属汽配城不能修改",0);
                    if(contactRemark==null){
                        contactRemark=new ContactRemark();
                    }
                    contactRemark.setOutletName(tv_qpc.getText().toString());
                    contactRemark.setOutletId(userOutletId);
                    OutletName_tv.setText(tv_qpc.getText().toString());
                    OutletId=userOutletId;
                }else {
                    if(contactRemark==null){
                        contactRemark=new ContactRemark();
                        contactRemark.setOutletName("");
                        contactRemark.setOutletId("");
                    }
                    // The search result comes back as a ListOutLetBean event, and tab routes it to
                    // the first row.
                    tab=0;
                    Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                    intent.putExtra("title", "选择所属汽配城");
                    startActivity(intent);
                }

            }
        });


        // Sets tab to 1 before opening the search, so the ListOutLetBean event fills the second
        // row.
        RxView.clicks(OutletName_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setOutletName("");
                    contactRemark.setOutletId("");
                }
                tab=1;
                Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);


            }
        });

        // Sets tab to 2 before opening the search, so the ListOutLetBean event fills the third
        // row.
        RxView.clicks(OutletName_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setOutletName("");
                    contactRemark.setOutletId("");
                }
                tab=2;
                Intent intent = new Intent(getActivity(),XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);

            }
        });

        //点击GPS1
        RxView.clicks(gps_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // Second row address picker. It uses the same "0_0" default and the same parsing as
            // the first row, with the answer under ACTIVITYRESULT_SETADDRESS1. The third row below
            // uses ACTIVITYRESULT_SETADDRESS2.
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark1==null){
                    contactRemark1=new ContactRemark();
                    contactRemark1.setGPS("0_0");

                }
                Double userLa = 0.0,userLo = 0.0;

                if(contactRemark1.getGPS()!=null){

                    String strs[] = contactRemark1.getGPS().split("_");
                    if(strs!=null&&strs.length>1){
                        try {
                            userLa  =  Double.valueOf(strs[0]);
                            userLo  =  Double.valueOf(strs[1]);
                        }catch (Exception e){

                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("Longitude", userLa);
                intent.putExtra("Latitude", userLo);
                intent.putExtra("Address", contactRemark1.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS1);
            }
        });

        //点击GPS2
        RxView.clicks(gps_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(contactRemark2==null){
                    contactRemark2=new ContactRemark();
                    contactRemark2.setGPS("0_0");

                }
                Double userLa = 0.0,userLo = 0.0;

                if(contactRemark2.getGPS()!=null){

                    String strs[] = contactRemark2.getGPS().split("_");
                    if(strs!=null&&strs.length>1){
                        try {
                            userLa  =  Double.valueOf(strs[0]);
                            userLo  =  Double.valueOf(strs[1]);
                        }catch (Exception e){

                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("Longitude", userLa);
                intent.putExtra("Latitude", userLo);
                intent.putExtra("Address", contactRemark2.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS2);
            }
        });


        //长按商号
        RxView.longClicks(jktvNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // A long press on the member number offers one action, copying the number as returned
            // by GetNumber.
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            JKSystem.Copy(GetNumber());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });




        //联系人电话
        RxView.longClicks(jktvContactPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // A long press on the contact phone offers two actions. Position 0 hands
            // GetContactPhone to SMSSystem.EditPhone and position 1 copies it.
            @Override
            public void accept(Object o) throws Exception {

                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号","只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            // The value comes from GetRealText at the moment of selection, not
                            // from when the dialog opened.
                            SMSSystem.EditPhone(GetContactPhone());
                        } else if (position == 1) {
                            JKSystem.Copy(GetContactPhone());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        //长按固定电话
        RxView.longClicks(jktvTel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // The landline row offers the same two choices but uses GetTel for both.
            @Override
            public void accept(Object o) throws Exception {

                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号","只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            SMSSystem.EditPhone(GetTel());
                        } else if (position == 1) {
                            JKSystem.Copy(GetTel());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });


        // On a first creation the presenter loads the contact now. After a restore the load waits
        // for onViewStateRestored, which first puts back the saved model.
        if (!bInit) {
            bInit = true;
            mPresenter.InitData(activity.tID, activity.bTalk);
        } else
            bRecycle = true;
        // The watchers are attached after the bindings and the load are started. Any setText that
        // runs from here on, including inside SetRemarks, also updates the remark objects.
        addremarks();
    }

    /**
     * Keeps the three remark objects in step with their text inputs. Each watcher creates its
     * row's ContactRemark on first use and stores the whole current text after every change, so an
     * emptied field stores "", not null. The first row has watchers for remark name, company name,
     * short name, phone, telephone, country and address. The second and third rows have them only
     * for country, remark name and address.
     */
    private void addremarks() {

        // Also runs when code calls setText, for example in SetRemarks and after a delete. That is
        // why a delete can bring contactRemark back to life.
        remark_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入联系人
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setRemarkName(editable.toString());
            }
        });
        // The first add button also re-reads this field directly, so the watcher matters mostly to
        // the save button, which does not re-read it.
        CompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入公司全称
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyName(editable.toString());
            }
        });
        CompanyShortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入公司简称
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCompanyShortName(editable.toString());
            }
        });
        CellPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入手机号
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCellphone(editable.toString());
            }
        });
        Tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入电话
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setTel(editable.toString());
            }
        });

        // Country input for the first row. The delete handler's reset to "中国" passes through here,
        // so the fresh remark gets that country.
        CountryName_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入国家
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setCountryName(editable.toString());
            }
        });
        CountryName_tv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入国家
                if(contactRemark1==null){
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setCountryName(editable.toString());
            }
        });
        CountryName_tv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入国家
                if(contactRemark2==null){
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setCountryName(editable.toString());
            }
        });

        adress_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入详细地址
                if(contactRemark==null){
                    contactRemark = new ContactRemark();
                }
                contactRemark.setAddress(editable.toString());
            }
        });

        // Because of these watchers, contactRemark1 exists as soon as the user types in the second
        // row, which lets its add checks get past the null test.
        remark_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入联系人
                if(contactRemark1==null){
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setRemarkName(editable.toString());
            }
        });

        adress_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入详细地址
                if(contactRemark1==null){
                    contactRemark1 = new ContactRemark();
                }
                contactRemark1.setAddress(editable.toString());
            }
        });

        remark_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入联系人
                if(contactRemark2==null){
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setRemarkName(editable.toString());
            }
        });

        adress_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //实时监听输入详细地址
                if(contactRemark2==null){
                    contactRemark2 = new ContactRemark();
                }
                contactRemark2.setAddress(editable.toString());
            }
        });


    }


    /**
     * Request codes for the pickers: 1, 11 and 111 for the address of rows one to three, and 2, 22
     * and 222 for their regions. They must stay distinct because onActivityResult uses them alone
     * to choose the row.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETADDRESS1 = 11;
    private final int ACTIVITYRESULT_SETADDRESS2 = 111;
    private final int ACTIVITYRESULT_SETREGION = 2;

    private final int ACTIVITYRESULT_SETREGION1 = 22;
    private final int ACTIVITYRESULT_SETREGION2 = 222;
    /**
     * One remark object per row. Each is null until it is first touched, replaced by the server
     * copy after a successful add or save, and set to null by a successful delete. For the first
     * row, SetRemarks may put the first item of the loaded list here.
     */
    ContactRemark contactRemark;
    ContactRemark contactRemark1;
    ContactRemark contactRemark2;
    /**
     * Applies picker answers to the row chosen by the request code. Answers without data or with
     * any result code other than RESULT_OK are ignored. Missing number extras become 0.0 or 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITYRESULT_SETADDRESS:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Double dLongitude = data.getDoubleExtra("Longitude", 0.0);
                    Double dLatitude = data.getDoubleExtra("Latitude", 0.0);
                    final String Address = data.getStringExtra("Address");
                    gps_tv.setText(Address);
                    if(contactRemark==null){
                        contactRemark=new ContactRemark();
                    }
                    // Joins the coordinates with "_". Double's toString gives values such as
                    // "113.25_23.13"; the default pair gives "0.0_0.0".
                    contactRemark.setGPS(dLongitude+"_"+dLatitude);
                    contactRemark.setGPSAddress(Address);
                }
                break;
            case ACTIVITYRESULT_SETADDRESS1:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Double dLongitude = data.getDoubleExtra("Longitude", 0.0);
                    Double dLatitude = data.getDoubleExtra("Latitude", 0.0);
                    final String Address = data.getStringExtra("Address");
                    gps_tv1.setText(Address);
                    if(contactRemark1==null){
                        contactRemark1=new ContactRemark();
                    }
                    contactRemark1.setGPS(dLongitude+"_"+dLatitude);
                    contactRemark1.setGPSAddress(Address);
                }
                break;
            case ACTIVITYRESULT_SETADDRESS2:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Double dLongitude = data.getDoubleExtra("Longitude", 0.0);
                    Double dLatitude = data.getDoubleExtra("Latitude", 0.0);
                    final String Address = data.getStringExtra("Address");
                    gps_tv2.setText(Address);
                    if(contactRemark2==null){
                        contactRemark2=new ContactRemark();
                    }
                    contactRemark2.setGPS(dLongitude+"_"+dLatitude);
                    contactRemark2.setGPSAddress(Address);
                }
                break;
            // The region answer gives the ids and one name string. The name goes both to the row's
            // text view and to the remark's PCDName, which the add and save checks test.
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Integer ProvinceID = data.getIntExtra("ProvinceID", 0);
                    Integer CityID = data.getIntExtra("CityID", 0);
                    Integer DistrictID = data.getIntExtra("DistrictID", 0);
                    final String Address = data.getStringExtra("Address");
                    // pcd_tv has no watcher, so the remark is updated explicitly below.
                    pcd_tv.setText(Address);
                    if(contactRemark==null){
                        contactRemark=new ContactRemark();
                    }
                    contactRemark.setProvinceID(ProvinceID);
                    contactRemark.setCityID(CityID);
                    contactRemark.setDistrictID(DistrictID);
                    contactRemark.setPCDName(Address);
                }
                break;
            case ACTIVITYRESULT_SETREGION1:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Integer ProvinceID = data.getIntExtra("ProvinceID", 0);
                    Integer CityID = data.getIntExtra("CityID", 0);
                    Integer DistrictID = data.getIntExtra("DistrictID", 0);
                    final String Address = data.getStringExtra("Address");
                    pcd_tv1.setText(Address);
                    if(contactRemark1==null){
                        contactRemark1=new ContactRemark();
                    }
                    contactRemark1.setProvinceID(ProvinceID);
                    contactRemark1.setCityID(CityID);
                    contactRemark1.setDistrictID(DistrictID);
                    contactRemark1.setPCDName(Address);
                }
                break;
            case ACTIVITYRESULT_SETREGION2:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Integer ProvinceID = data.getIntExtra("ProvinceID", 0);
                    Integer CityID = data.getIntExtra("CityID", 0);
                    Integer DistrictID = data.getIntExtra("DistrictID", 0);
                    final String Address = data.getStringExtra("Address");
                    pcd_tv2.setText(Address);
                    if(contactRemark2==null){
                        contactRemark2=new ContactRemark();
                    }
                    contactRemark2.setProvinceID(ProvinceID);
                    contactRemark2.setCityID(CityID);
                    contactRemark2.setDistrictID(DistrictID);
                    contactRemark2.setPCDName(Address);
                }
                break;
        }
    }

    /**
     * Row index, 0 to 2, that the next ListOutLetBean event fills. Only the outlet click handlers
     * set it, and it starts at 0.
     */
    int tab=0;

    /**
     * These four methods forward the relation indexes 0 to 3 to the presenter. The presenter is
     * expected to answer through Select.
     */
    void SelectFriend() {
        mPresenter.SelectAction(0);
    }

    void SelectNormal() {
        mPresenter.SelectAction(1);
    }

    void SelectBlackList() {
        mPresenter.SelectAction(2);
    }

    void SelectDelete() {
        mPresenter.SelectAction(3);
    }

    /**
     * Called only from onLongClick, with the same licence indexes 0 to 3 used by SelectLicence and
     * SetLicence.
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

    /**
     * The Set methods below just write presenter values into the matching profile widgets.
     * SetRemarks later copies several of those widgets' text into the first remark row.
     */
    @Override
    public void SetName(String tText) {
        jktvName.setText(tText);
    }

    @Override
    public void SetEasyName(String tText) {
        jktvEasyName.setText(tText);
    }

    @Override
    public void SetNumber(String tText) {
        jktvNumber.setText(tText);
    }

    @Override
    public void SetRegion(String tText) {
        jktvAddress.setText(tText);
    }

    /**
     * Region ids from SetPCDID. SetRemarks copies them into a new first-row remark when the
     * contact has no remarks, and they may still be null then.
     */
    Integer userP,userC,userD;
    String userOutletId;//【我的】设置的所属汽配城ID
    @Override
    public void SetPCDID(Integer p, Integer c, Integer d){
        userP = p; userC = c;userD = d;
    }
    /**
     * Coordinates from SetGPS. SetRemarks builds a GPS string from them only when both are
     * non-null.
     */
    Double userLa,userLo;
    @Override
    public void SetGPS(Double la, Double lo) {
        userLa  = la;
        userLo  = lo;

    }

    /**
     * Shows a fixed located label whenever the address is non-empty, and empty text otherwise; the
     * address itself is not displayed.
     */
    @Override
    public void SetAddress(String tText) {
        jktvGPS.setText(StringUtils.isEmpty(tText) ? "" : "GPS位置（已定位）");
    }

    /**
     * An empty or null path shows the add drawable, anything else loads the image asynchronously.
     * Indexes outside 0 to 3 change nothing.
     */
    @Override
    public void SetLicence(int nIndex, String tNewPath) {
        switch (nIndex) {
            case 0:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else {
                    jkivLicence1.SetImageAsync(tNewPath);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(tNewPath);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(tNewPath);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(tNewPath);
                }
                break;
        }
    }

    @Override
    public void SetSocial(String tText) {
        jktvSocial.setText(tText);
    }

    @Override
    public void SetStreet(String tText) {
        jktvStreet.setText(tText);
    }

    @Override
    public void SetTel(String tText) {
        jktvTel.setText(tText);
    }

    @Override
    public void SetContactName(String tText) {
        jktvContact.setText(tText);
    }

    @Override
    public void SetContactNumber(String tText) {
        jktvContactNumber.setText(tText);
    }

    @Override
    public void SetContactPhone(String tText) {
        jktvContactPhone.setText(tText);
    }

    @Override
    public void SetContactQQ(String tText) {
        jktvContactQQ.setText(tText);
    }

    @Override
    public void SetContactWeixin(String tText) {
        jktvContactWeixin.setText(tText);
    }


    @Override
    public void SetCompanyWeb(String tText) {
        jktvCompanyWeb.setText(tText);
    }

    @Override
    public void SetCompanyEmail(String tText) {
        jktvEmail.setText(tText);
    }

    @Override
    public void SetCompanyIntroduce(String tText) {
        jktvCompanyIntroduce.setText(tText);
    }

    @Override
    public void SetCompanyWeixin(String tText) {
        jktvCompanyWeixin.setText(tText);
    }

    @Override
    public void SetCompanyAlipay(String tText) {
        jktvCompanyAlipay.setText(tText);
    }

    @Override
    public void SetCompanyBankAccount(String tText) {
        jktvCompanyAccount.setText(tText);
    }

    @Override
    public void SetCompanyBankAccountName(String tText) {
        jktvCompanyAccountName.setText(tText);
    }

    @Override
    public void SetCompanyBankAddress(String tText) {
        jktvCompanyAddress.setText(tText);
    }

    /**
     * Paths that start with "/" are loaded as they are. Anything else, including null, is first
     * passed through SCAlgorithm.GetFullPath.
     */
    @Override
    public void SetHead(String tPath) {
        if(tPath!=null && tPath.startsWith("/")){
            jkivHead.SetImageAsync(tPath);
        }else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(tPath));
        }

        // After loading, a head image record is written to ImgDatabase under the current user id.
        // Its path and the profile name are encoded with DesUtils using the key from
        // SCBaseActivity.getZXX. The name comes from GetName, so jktvName should already be filled
        // when this runs.
        String key = SCBaseActivity.getZXX();
        ImgData data = new ImgData();
        data.setId(SCAccountManager.GetInstance().GetUserID());
        data.setUrl(DesUtils.encode(tPath, key));
        data.setName(DesUtils.encode(GetName(), key));
        ImgDatabase.getInstance(this.getActivity()).getImgDao().insert(data);
    }

    /**
     * Shows the count inside the fixed label, so 5 becomes "公司成员(5人):".
     */
    @Override
    public void SetMemberNum(int nNum) {
        jktvMemberNum.setText("公司成员(" + String.valueOf(nNum) + "人):");
    }

    @Override
    public void SetChildGroupNum(int nNum) {
        jktvChildGroup.setText("子公司(" + String.valueOf(nNum) + "个):");
    }

    /**
     * Does nothing; the member row is driven by ShowTalk instead.
     */
    @Override
    public void ShowMember(boolean bShow) {
    }

    /**
     * true shows the member row and hides the child group row, and false does the opposite.
     */
    @Override
    public void ShowTalk(boolean bShow) {
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(bShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears all four rows before selecting one, so at most one stays selected after this call.
     */
    @Override
    public void Select(int nIndex) {
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);
        // An index outside 0 to 3 leaves every row cleared, and GetSelect then returns -1.
        switch (nIndex) {
            case 0:
                vlFriend.setSelected(true);
                break;
            case 1:
                vlNormal.setSelected(true);
                break;
            case 2:
                vlBlacklist.setSelected(true);
                break;
            case 3:
                vlDelete.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The hint is shown exactly when the contact cannot be found.
     */
    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
        CanNotSearch.setVisibility(bCanFind ? View.GONE : View.VISIBLE);
    }

    @Override
    public void SetAdminSay(boolean bAdminSay) {
        jkcbAdminSay.setChecked(bAdminSay);
    }

    /**
     * Fills the first remark row. An empty or null list seeds it from the profile fields already
     * shown. Otherwise the first item becomes contactRemark and is written into the inputs, and
     * any further items are not shown. Either way, the outlet is then overridden by the host's
     * outlet or the user's own outlet, in the same priority the outlet click uses.
     */
    @Override
    public void SetRemarks(List<ContactRemark> list) {
        //设置备注
        if(list==null||list.size()<=0){
            // A remark that already exists, for example from an earlier watcher or pick, is kept
            // and only overwritten field by field.
            if(contactRemark==null){
                contactRemark=new ContactRemark();
                contactRemark.setCountryName("中国");
            }
            if(contactRemark==null){
                contactRemark=new ContactRemark();
                contactRemark.setCountryName("中国");
            }
            //封装数据
            CompanyName.setText(jktvName.getText().toString());//公司全称
            // These setText calls also fire the first row's watchers, which write the same text
            // into contactRemark before the explicit setters below repeat it.
            remark_et.setText(jktvContact.getText().toString());
            CompanyShortName.setText(jktvEasyName.getText().toString());//公司简称
            CellPhone.setText(jktvContactPhone.getText().toString());//手机号
            pcd_tv.setText(jktvAddress.getText().toString());
            adress_et.setText(jktvStreet.getText().toString());
            gps_tv.setText(jktvGPS.getText().toString());

            contactRemark.setCompanyName(jktvName.getText().toString());//公司全称
            contactRemark.setCompanyShortName(jktvEasyName.getText().toString());//公司简称
            contactRemark.setCellphone(jktvContactPhone.getText().toString());//手机号
            contactRemark.setRemarkName(jktvContact.getText().toString());//备注姓名（联系人）
            contactRemark.setPCDName(jktvAddress.getText().toString());//省市区地址名
            contactRemark.setAddress(jktvStreet.getText().toString());//详细地址

            // The ids come from SetPCDID and are null if it has not run yet.
            contactRemark.setProvinceID(userP);
            contactRemark.setCityID(userC);
            contactRemark.setDistrictID(userD);
            contactRemark.setGPSAddress(jktvGPS.getText().toString());
            // Without both coordinates the GPS field keeps its previous value.
            if(userLa!=null && userLo!=null){
                contactRemark.setGPS(userLa+"_"+userLo);
            }
        }


        else if(list.size()>=1) {
            // The server remark already has an id, so the row switches to its save and delete
            // state. The first add button stays hidden.
            contactRemark=list.get(0);
            if(contactRemark!=null) {
                addremark.setVisibility(View.GONE);
                edremark.setVisibility(View.VISIBLE);
                remark_et.setText(contactRemark.getRemarkName());
                //国家
                if (contactRemark.getCountryName()==null){
                    CountryName_tv.setText("中国");
                    contactRemark.setCountryName("中国");
                }else {
                    CountryName_tv.setText(contactRemark.getCountryName());
                }
                OutletName_tv.setText(contactRemark.getOutletName());//所属汽配城
                OutletId=contactRemark.getOutletId();
                pcd_tv.setText(contactRemark.getPCDName());//省市区地址名
                adress_et.setText(contactRemark.getAddress());//详细地址
                gps_tv.setText(contactRemark.getGPSAddress());//GPS地址
                CompanyShortName.setText(contactRemark.getCompanyShortName());
                CompanyName.setText(contactRemark.getCompanyName());
                CellPhone.setText(contactRemark.getCellphone());
                Tel.setText(contactRemark.getTel());
            }

        }


        // Covers a null first list item, so the outlet code below always has an object.
        if(contactRemark==null){
            contactRemark=new ContactRemark();
        }

        // Both the host's name and id must be non-null. Otherwise the user's own outlet applies,
        // and only when its id is set and its name is showing.
        if(activity.OutletName!=null && activity.OutletId!=null){
            OutletName_tv.setText(activity.OutletName);
            OutletId=activity.OutletId;
            contactRemark.setOutletName(activity.OutletName);
            contactRemark.setOutletId(OutletId);
        }else {
            if(userOutletId!=null&&tv_qpc.getText().length()!=0){
                OutletName_tv.setText(tv_qpc.getText().toString());
                OutletId=userOutletId;
                contactRemark.setOutletName(tv_qpc.getText().toString());
                contactRemark.setOutletId(OutletId);
            }
        }
    }

    /**
     * These three methods each leave their section untouched when given null. Otherwise true hides
     * the section and false shows it.
     */
    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        //融合页面显示
        if (HidePersonInfo == null) return;

        this.HidePersonInfo.setVisibility(HidePersonInfo ? View.GONE : View.VISIBLE);
    }

    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        //融合页面显示
        if (HideAddressInfo == null) return;

        this.HideAddressInfo.setVisibility(HideAddressInfo ? View.GONE : View.VISIBLE);
    }

    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        //融合页面显示
        if (HideCompanyInfo == null) return;

        this.HideCompanyInfo.setVisibility(HideCompanyInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses an exact match on the string. An unknown value checks no button and does not clear one
     * that is already checked.
     */
    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {

        if (SuoShuHangYe == null) return;
        switch (SuoShuHangYe){
            case "汽修汽配":qipei.setChecked(true);break;
            case "物流":wuliu.setChecked(true);break;
            case "跨境电商":guowai.setChecked(true);break;
            case "其他":other.setChecked(true);break;
        }

    }

    /**
     * These four setters accept their values and do nothing with them.
     */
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

    /**
     * Expects JSON for JingYingNeiRongBean. InputText goes to the text view, and SelectText is
     * split on "、" into tags, with empty pieces skipped. For example "a、、b" adds the tags "a" and
     * "b". Malformed JSON or any other exception is swallowed, leaving whatever was already shown.
     */
    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong == null) return;

        try {
            // A JSON literal null parses to a null bean, which stops here.
            JingYingNeiRongBean logoInfo = new Gson().fromJson(JingYingNeiRong, JingYingNeiRongBean.class);
            if(logoInfo == null)
                return;

            this.JingYingNeiRong.setText(logoInfo.InputText);
            String labelTag = logoInfo.SelectText;
            if (labelTag != null) {
                // Each call adds tags again, and nothing here clears the tags added earlier.
                String[] str = labelTag.split("、");
                if (str != null && str.length > 0) {
                    for (String tag : str) {
                        if(tag==null || tag.length()<=0){
                            continue;
                        }
                        if(labelLayoutView!=null)
                            labelLayoutView.addTagView(tag);
                    }
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * The Get methods return each widget's GetRealText. The presenter reads the profile back
     * through them, and the long-press menus use GetNumber, GetContactPhone and GetTel.
     */
    @Override
    public String GetName() {
        return jktvName.GetRealText();
    }

    @Override
    public String GetEasyName() {
        return jktvEasyName.GetRealText();
    }

    @Override
    public String GetNumber() {
        return jktvNumber.GetRealText();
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
        return jktvSocial.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jktvStreet.GetRealText();
    }

    @Override
    public String GetTel() {
        return jktvTel.GetRealText();
    }

    @Override
    public String GetContactName() {
        return jktvContact.GetRealText();
    }

    @Override
    public String GetContactNumber() {
        return jktvContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone() {
        return jktvContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ() {
        return jktvContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin() {
        return jktvContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb() {
        return jktvCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail() {
        return jktvEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce() {
        return jktvCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin() {
        return jktvCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay() {
        return jktvCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount() {
        return jktvCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName() {
        return jktvCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress() {
        return jktvCompanyAddress.GetRealText();
    }

    /**
     * The checkbox states go back to the presenter unchanged.
     */
    @Override
    public boolean GetCanFind() {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }

    /**
     * Checks the rows in the order friend, normal, blacklist, delete and returns the first
     * selected index, or -1 when none is selected.
     */
    @Override
    public int GetSelect() {
        if (vlFriend.isSelected())
            return 0;
        if (vlNormal.isSelected())
            return 1;
        if (vlBlacklist.isSelected())
            return 2;
        if (vlDelete.isSelected())
            return 3;
        return -1;
    }

    /**
     * Opens the image viewer for the given path without expecting a result.
     */
    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, intent);
    }

    /**
     * Reports RESULT_OK to whoever started the host activity, then closes this screen.
     */
    @Override
    public void EditSuccess() {
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Uses the first row's request code, so the picked region lands in pcd_tv and contactRemark
     * even though the presenter asked for it.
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
     * Opens the address screen with show set to false and without a request code, so nothing it
     * returns reaches onActivityResult.
     */
    @Override
    public void ShowAddress(Double dLongitude, Double dLatitude, String adress) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        intent.putExtra("show", false);
        intent.putExtra("Address", adress);

        StartActivity(SCSelectAddressActivity.class, intent);

    }

    /**
     * Passes the presenter's member and admin lists along with the shown contact's tID. Type is 1
     * and both Submit true and Admin false are set.
     */
    @Override
    public void GoMemberManager() {
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 1);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        intent.putExtra("Admin", false);

        StartActivity(SCMemberManagerActivity.class, intent);
    }

    @Override
    public void GoChildGroup() {
        Intent intent = new Intent();
        intent.putExtra("ID", activity.tID);

        StartActivity(SCChildGroupActivity.class, intent);
    }

    /**
     * Closes this screen, opens the main activity, then posts SCUpdateGroupEvent for any remaining
     * subscribers.
     */
    @Override
    public void GoBack() {
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    /**
     * Shows the submitted toast and closes, whatever action index is passed.
     */
    @Override
    public void GoContact(int nAction) {
        JKToast.Show("已提交", 0);

        finish();
    }

    /**
     * The same nType is sent as both Type and UserType, and the enterprise id goes into the ID
     * extra.
     */
    @Override
    public void GotoTalk(String tID,String tTargetEnterpriseId, int nType, String tName) {

        Intent intent = new Intent();
        intent.putExtra("Type", nType);
        intent.putExtra("UserType", nType);
        intent.putExtra("TargetID",tID);
        intent.putExtra("ID", tTargetEnterpriseId);
        intent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, intent);
    }

    /**
     * The QR content comes from the host's tID. The number, phone and name come from the
     * arguments.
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
     * Only the four licence images are registered with this listener, so other ids fall through
     * with no action.
     */
    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        if (id == R.id.jkivLicence1) {
            DeleteLicence1();
        } else if (id == R.id.jkivLicence2) {
            DeleteLicence2();
        } else if (id == R.id.jkivLicence3) {
            DeleteLicence3();
        } else if (id == R.id.jkivLicence4) {
            DeleteLicence4();
        }
        // Returns true, so the long press is consumed and no click follows the delete.
        return true;
    }

    /**
     * Tag input from labelLayoutView is accepted and ignored.
     */
    @Override
    public void onInoutItem(String value) {

    }
}
