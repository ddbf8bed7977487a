/*
 * Shows another user's profile inside SCUserDetailInfoActivity and lets the current user keep up
 * to three contact remarks about that user, each tied to its own set of views and its own field
 * (contactRemark, contactRemark1, contactRemark2). The fragment is the view side of
 * SCUserDetailInfoPresenter: the presenter pushes profile data in through the IUserDetailInfoView
 * setters and reads it back through the getters, and taps are forwarded to it. Remark data reaches
 * the ContactRemark objects from text watchers, picker activity results and an EventBus outlet
 * event. SCNetSend then adds, updates or deletes each remark, with the request on the io scheduler
 * and the handling on the main thread. onAttach must run before any handler, since most of them
 * read activity, and InitData in onActivityCreated creates the presenter before any click can
 * reach it.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKScrollView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.event.SCSubmitUserDetailInfoEvent;
import com.talnelio.base.data.response.SCAddContactRemarkResponse;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCUserDetailInfoPresenter;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCInviteActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.ui.IUserDetailInfoView;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The plain fields hold views found in onCreateView and values the presenter pushes in. The remark
 * fields further down hold the three editable remark slots. No field is set in a constructor, so
 * everything depends on onCreateView and InitData having run before use.
 */
public class SCUserDetailInfoFragment extends SCBaseFragment implements IUserDetailInfoView {
    JKTextView jktvPhone;
    JKTextView jktvID;
    JKTextView jktvNickName;
    JKTextView jktvSign;
    JKTextView jktvQQ;
    JKTextView jktvWechat;
    JKTextView jktvAddress;
    JKRoundImageView jkivHead;
    JKTextView jktvTalk;
    JKTextView jktvAlipay;
    JKTextView jktvBankAddress;
    JKTextView jktvBankNumber;
    JKTextView jktvBankName;
    JKTextView jktvName;
    JKTextView jktvStreet;
    JKTextView jktvGPS;
    JKScrollView jksvScroll;
    JKRelativeLayout jkvrQRCode;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    /**
     * Latitude and longitude as last passed to SetGPS. They are only read by SetRemarks, which
     * writes them into a first remark built from the profile, longitude first, as "lo_la".
     */
    Double userLa;
    Double userLo;
    /**
     * Province, city and district IDs from SetPCDID. They stay null until the presenter calls that
     * setter, and are copied into the first remark only when SetRemarks builds it from the
     * profile.
     */
    Integer userP;
    Integer userC;
    Integer userD;

    LinearLayout vlBottom;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;
    LinearLayout vlGPS;
    /**
     * Saved under the "Init" key and read back in onCreateView. True means LoadData already ran
     * for this fragment, so InitData takes the restore path instead of loading again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true. onViewStateRestored clears it after
     * restoring the presenter model from the "Backup" parcelable, so the restore happens once per
     * recreation.
     */
    private boolean bRecycle = false;

    /**
     * Set in onAttach. Its tID, bTalk, OutletName and OutletId fields drive loading, sending and
     * the outlet rules for the first remark.
     */
    private SCUserDetailInfoActivity activity;
    /**
     * Created in InitData. Every click handler and the submit event call it directly.
     */
    private SCUserDetailInfoPresenter mPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring bInit before InitData runs is what sends a recreated fragment down the restore
        // path instead of calling LoadData again.
        if(savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        // Inflated with a null root, so the root element's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.sungocar_userdetailinfofragment, null);
        jktvPhone = view.findViewById(R.id.jktvPhone);
        jktvID = view.findViewById(R.id.jktvID);
        jktvNickName = view.findViewById(R.id.jktvNickName);
        jktvSign = view.findViewById(R.id.jktvSign);
        jktvName = view.findViewById(R.id.jktvName);
        jktvQQ = view.findViewById(R.id.jktvQQ);
        jktvWechat = view.findViewById(R.id.jktvWechat);
        jktvAddress = view.findViewById(R.id.jktvAddress);
        jktvStreet = view.findViewById(R.id.jktvStreet);
        jktvGPS = view.findViewById(R.id.jktvGPS);
        jkivHead = view.findViewById(R.id.jkivHead);
        jktvName = view.findViewById(R.id.jktvName);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        jktvAlipay = view.findViewById(R.id.jktvAlipay);
        jktvBankNumber = view.findViewById(R.id.jktvBankNumber);
        jktvBankAddress = view.findViewById(R.id.jktvBankAddress);
        jktvBankName = view.findViewById(R.id.jktvBankName);
        jktvStreet = view.findViewById(R.id.jktvStreet);
        vlFriend = view.findViewById(R.id.vlFriend);
        vlNormal = view.findViewById(R.id.vlNormal);
        vlBlacklist = view.findViewById(R.id.vlBlacklist);
        vlDelete = view.findViewById(R.id.vlDelete);
        vlBottom = view.findViewById(R.id.vlBottom);
        vlGPS = view.findViewById(R.id.vlGPS);
        jktvStreet = view.findViewById(R.id.jktvStreet);
        jkvrQRCode = view.findViewById(R.id.jkvrQRCode);
        jkivLicence1 = view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = view.findViewById(R.id.jkivLicence4);
        jksvScroll = view.findViewById(R.id.jksvScroll);
        jkivHead = view.findViewById(R.id.jkivHead);
        // The four rows map to fixed indexes passed to SelectAction: 0 friend, 1 normal, 2
        // blacklist, 3 delete. Select and GetSelect below use the same numbering.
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
        //备注
        CountryName_tv = view.findViewById(R.id.CountryName_tv);
        // The remark views come in three parallel sets. Names with no suffix belong to the first
        // remark, names ending in 1 to the second and names ending in 2 to the third. Each handler
        // works on one set and its matching contactRemark field.
        CountryName_tv1 = view.findViewById(R.id.CountryName_tv1);
        CountryName_tv2 = view.findViewById(R.id.CountryName_tv2);
        OutletName_tv = view.findViewById(R.id.OutletName_tv);
        OutletName = view.findViewById(R.id.OutletName);
        CountryName = view.findViewById(R.id.CountryName);
        OutletName_tv1 = view.findViewById(R.id.OutletName_tv1);
        OutletName_tv2 = view.findViewById(R.id.OutletName_tv2);
        addremark = view.findViewById(R.id.addremark);
        ll_remark1 = view.findViewById(R.id.ll_remark1);
        ll_remark2 = view.findViewById(R.id.ll_remark2);
        edremark = view.findViewById(R.id.edremark);
        edremark1 = view.findViewById(R.id.edremark1);
        edremark2 = view.findViewById(R.id.edremark2);
        addnext = view.findViewById(R.id.addnext);
        addnext1 = view.findViewById(R.id.addnext1);
        addremark1 = view.findViewById(R.id.addremark1);
        addremark2 = view.findViewById(R.id.addremark2);
        remark_et = view.findViewById(R.id.remark_et);
        remark_et1 = view.findViewById(R.id.remark_et1);
        remark_et2 = view.findViewById(R.id.remark_et2);
        adress_et = view.findViewById(R.id.adress_et);
        adress_et1 = view.findViewById(R.id.adress_et1);
        adress_et2 = view.findViewById(R.id.adress_et2);
        pcd_tv = view.findViewById(R.id.pcd_tv);
        pcd_tv1 = view.findViewById(R.id.pcd_tv1);
        pcd_tv2 = view.findViewById(R.id.pcd_tv2);
        save = view.findViewById(R.id.save);
        save1 = view.findViewById(R.id.save1);
        save2 = view.findViewById(R.id.save2);
        del = view.findViewById(R.id.del);
        del1 = view.findViewById(R.id.del1);
        del2 = view.findViewById(R.id.del2);
        gps_tv = view.findViewById(R.id.gps_tv);
        gps_tv1 = view.findViewById(R.id.gps_tv1);
        gps_tv2 = view.findViewById(R.id.gps_tv2);

        // These four are changed only by the presenter setters below. For the Boolean setters a
        // true value hides the section.
        HidePersonInfo = view.findViewById(R.id.HidePersonInfo);
        JingYingNeiRong = view.findViewById(R.id.JingYingNeiRong);
        HideAddressInfo = view.findViewById(R.id.HideAddressInfo);
        CanNotSearch = view.findViewById(R.id.CanNotSearch);

        // SetSuoShuHangYe checks at most one of these, and only when the text it is given matches
        // one of its four cases.
        qipei = view.findViewById(R.id.qipei);
        wuliu = view.findViewById(R.id.wuliu);
        guowai = view.findViewById(R.id.guowai);
        other = view.findViewById(R.id.other);

        // Only the first remark has company name, short name, cell phone and telephone fields. The
        // add handler reads them directly, and the watchers in addremarks copy every edit into
        // contactRemark.
        CompanyName = view.findViewById(R.id.CompanyName);
        CompanyShortName = view.findViewById(R.id.CompanyShortName);
        CellPhone = view.findViewById(R.id.CellPhone);
        Tel = view.findViewById(R.id.Tel);
        invite = view.findViewById(R.id.invite);
        return view;
    }

    /**
     * Request codes for the region and address pickers. The base code belongs to the first slot
     * and the 1 and 2 variants to the second and third, so onActivityResult routes each result
     * back to the slot that launched the picker. For example, a region pick started from pcd_tv1
     * returns with 22 and fills contactRemark1.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETADDRESS1 = 11;
    private final int ACTIVITYRESULT_SETADDRESS2 = 111;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_SETREGION1 = 22;
    private final int ACTIVITYRESULT_SETREGION2 = 222;
    /**
     * Slot (0, 1 or 2) that an outlet picked in XTTLCSearchOutletsActivity belongs to. The choice
     * comes back as an EventBus event, not an activity result, and carries no slot, so tab must be
     * set just before that activity starts.
     */
    int tab = 0;

    /**
     * Receives the outlet picked in XTTLCSearchOutletsActivity on the main thread and stores its
     * name and id in the slot named by tab, creating that slot's ContactRemark if needed. The view
     * text, the OutletId field and the remark are updated together. A tab outside 0..2 drops the
     * event, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (event == null) {
            return;
        }
        if (tab == 0) {
            OutletName_tv.setText(event.getName());
            OutletId = event.getId();
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
            }
            contactRemark.setOutletId(OutletId);
            contactRemark.setOutletName(event.getName());
        } else if (tab == 1) {
            OutletName_tv1.setText(event.getName());
            OutletId1 = event.getId();
            if (contactRemark1 == null) {
                contactRemark1 = new ContactRemark();
            }
            contactRemark1.setOutletId(OutletId1);
            contactRemark1.setOutletName(event.getName());
        } else if (tab == 2) {
            OutletName_tv2.setText(event.getName());
            OutletId2 = event.getId();
            if (contactRemark2 == null) {
                contactRemark2 = new ContactRemark();
            }
            contactRemark2.setOutletId(OutletId2);
            contactRemark2.setOutletName(event.getName());
        }
    }

    /**
     * Routes picker results by request code. Address picks store "longitude_latitude" in GPS and
     * the address text in GPSAddress. Region picks store the three IDs and the address text as
     * PCDName. Nothing is applied unless the intent is non-null and the result is RESULT_OK, so a
     * cancelled picker leaves the slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    // Missing extras default to 0, so a result without coordinates stores
                    // "0.0_0.0".
                    double dLongitude = intent.getDoubleExtra("Longitude", 0d);
                    double dLatitude = intent.getDoubleExtra("Latitude", 0d);
                    String adress = intent.getStringExtra("Address");
                    gps_tv.setText(adress);
                    if (contactRemark == null)
                        contactRemark = new ContactRemark();
                    // Longitude comes first, then latitude, joined by an underscore. The gps_tv
                    // handlers split on "_" in the same order when reopening the picker. For
                    // example, longitude 113.2 and latitude 23.1 give "113.2_23.1".
                    contactRemark.setGPS(dLongitude + "_" + dLatitude);
                    contactRemark.setGPSAddress(adress);
                }
            }
            break;
            // Same steps as the first address case, applied to gps_tv1 and contactRemark1.
            case ACTIVITYRESULT_SETADDRESS1: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    double dLongitude = intent.getDoubleExtra("Longitude", 0d);
                    double dLatitude = intent.getDoubleExtra("Latitude", 0d);
                    String adress = intent.getStringExtra("Address");
                    gps_tv1.setText(adress);
                    if (contactRemark1 == null)
                        contactRemark1 = new ContactRemark();
                    contactRemark1.setGPS(dLongitude + "_" + dLatitude);
                    contactRemark1.setGPSAddress(adress);
                }
            }
            break;
            // Same steps again, for gps_tv2 and contactRemark2.
            case ACTIVITYRESULT_SETADDRESS2: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    double dLongitude = intent.getDoubleExtra("Longitude", 0d);
                    double dLatitude = intent.getDoubleExtra("Latitude", 0d);
                    String adress = intent.getStringExtra("Address");
                    gps_tv2.setText(adress);
                    if (contactRemark2 == null)
                        contactRemark2 = new ContactRemark();
                    contactRemark2.setGPS(dLongitude + "_" + dLatitude);
                    contactRemark2.setGPSAddress(adress);
                }
            }
            break;
            // IDs the picker did not return default to 0, which is also what the pcd_tv handlers
            // send when no region has been chosen yet.
            case ACTIVITYRESULT_SETREGION: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    int nProvinceID = intent.getIntExtra("ProvinceID", 0);
                    int nCityID = intent.getIntExtra("CityID", 0);
                    int nDistrictID = intent.getIntExtra("DistrictID", 0);
                    String adress = intent.getStringExtra("Address");
                    // The Address text from the region picker becomes both the shown text and
                    // PCDName. The add and save checks for a region only look at PCDName.
                    pcd_tv.setText(adress);
                    if (contactRemark == null)
                        contactRemark = new ContactRemark();
                    contactRemark.setProvinceID(nProvinceID);
                    contactRemark.setCityID(nCityID);
                    contactRemark.setDistrictID(nDistrictID);
                    contactRemark.setPCDName(adress);
                }
            }
            break;
            // Same region handling for the second slot, updating pcd_tv1 and contactRemark1.
            case ACTIVITYRESULT_SETREGION1: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    int nProvinceID = intent.getIntExtra("ProvinceID", 0);
                    int nCityID = intent.getIntExtra("CityID", 0);
                    int nDistrictID = intent.getIntExtra("DistrictID", 0);
                    String adress = intent.getStringExtra("Address");
                    pcd_tv1.setText(adress);
                    if (contactRemark1 == null)
                        contactRemark1 = new ContactRemark();
                    contactRemark1.setProvinceID(nProvinceID);
                    contactRemark1.setCityID(nCityID);
                    contactRemark1.setDistrictID(nDistrictID);
                    contactRemark1.setPCDName(adress);
                }
            }
            break;
            // Same region handling for the third slot, updating pcd_tv2 and contactRemark2.
            case ACTIVITYRESULT_SETREGION2: {
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    int nProvinceID = intent.getIntExtra("ProvinceID", 0);
                    int nCityID = intent.getIntExtra("CityID", 0);
                    int nDistrictID = intent.getIntExtra("DistrictID", 0);
                    String adress = intent.getStringExtra("Address");
                    pcd_tv2.setText(adress);
                    if (contactRemark2 == null)
                        contactRemark2 = new ContactRemark();
                    contactRemark2.setProvinceID(nProvinceID);
                    contactRemark2.setCityID(nCityID);
                    contactRemark2.setDistrictID(nDistrictID);
                    contactRemark2.setPCDName(adress);
                }
            }
            break;
        }
    }

    /**
     * Saves the init flag and the presenter's model, so a recreated fragment can restore its
     * profile data instead of calling LoadData.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Runs after onActivityCreated, so InitData has already set bRecycle by this point. The saved
     * model is loaded back into the presenter first, and only then are its images reloaded.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    /**
     * The cast throws ClassCastException if the host is any other activity. Keeping the typed
     * reference lets the handlers read the host's fields without casting each time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (SCUserDetailInfoActivity) context;
    }

    /**
     * Registers with EventBus before InitData. The outlet and submit events are delivered from
     * here until onDestroyView, so registration follows the view's lifetime, not the fragment's.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in onActivityCreated. Events posted while the
        // view is gone do not reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Hands the shown user's id to the presenter's DoAction on the main thread whenever a submit
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserDetailInfoEvent cEvent) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the presenter, wires every throttled click handler, then either loads data or flags
     * a restore. Each RxView stream uses throttleFirst(500 ms), so taps within half a second of an
     * accepted tap are dropped. For example, taps at 0, 300 and 700 ms run the action twice, at 0
     * and at 700.
     */
    void InitData() {
        mPresenter = new SCUserDetailInfoPresenter(this);

        // Licence images 1 to 4 map to indexes 0 to 3. SetLicence uses the same indexes when the
        // presenter sends back a path.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(3);
            }
        });
        // Delegates to the presenter. The view-side ShowAddress below is the method that opens
        // SCSelectAddressActivity with coordinates.
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });
        // Delegates to the presenter's SelectQRCode. The QR screen itself is opened by GoQRCode
        // further down.
        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectQRCode();
            }
        });
        // Passes the shown user's id to the presenter. GotoTalk below is the method that opens
        // SCChatActivity.
        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });
        // Opens SCInviteActivity with the shown user's id under "Id". If activity is null, nothing
        // starts.
        RxView.clicks(invite).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent mIntent = new Intent(getActivity(), SCInviteActivity.class);
                if (activity != null) {
                    mIntent.putExtra("Id", activity.tID);
                    startActivity(mIntent);
                }
            }
        });

        // A long press on the phone offers two choices. Index 0 hands the number to
        // SMSSystem.EditPhone, and index 1 copies it to the clipboard and shows a toast. The
        // number is read through GetPhone, which uses GetRealText rather than getText.
        RxView.longClicks(jktvPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"拨打手机号", "只复制手机号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            SMSSystem.EditPhone(GetPhone());
                        } else if (which == 1) {
                            JKSystem.Copy(GetPhone());

                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        // A long press on the member number offers a single copy choice. It copies GetMemberID and
        // shows a toast.
        RxView.longClicks(jktvID).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{"复制商号"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            JKSystem.Copy(GetMemberID());

                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });
        // Creates the first remark on the server. It copies the current text of eight first-slot
        // views into contactRemark, then checks company name, cell phone, outlet name and id,
        // country name and PCDName in that order. The first failing check shows a toast and stops.
        // The outlet is not read from a view here, so it must already have come from SetRemarks,
        // the outlet event or the OutletName_tv handler.
        RxView.clicks(addremark).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setCompanyName(CompanyName.getText().toString());
                contactRemark.setCompanyShortName(CompanyShortName.getText().toString());
                contactRemark.setCellphone(CellPhone.getText().toString());
                contactRemark.setTel(Tel.getText().toString());
                contactRemark.setRemarkName(remark_et.getText().toString());
                contactRemark.setCountryName(CountryName_tv.getText().toString());
                contactRemark.setAddress(adress_et.getText().toString());
                // PCDName is taken from the pcd_tv text, which is a string even when empty, so the
                // later region check only rejects a null name.
                contactRemark.setPCDName(pcd_tv.getText().toString());
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCellphone() == null || contactRemark.getCellphone().length() <= 0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }

                if (contactRemark == null || contactRemark.getOutletName() == null || contactRemark.getOutletId() == null|| contactRemark.getOutletName().length() <= 0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }

                if (contactRemark != null && (contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0)) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }

                if (contactRemark != null && contactRemark.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // A remark without a server id gets owner and contact ids before sending. This
                // slot uses GetIdentityID for the owner, while the second and third slots use
                // GetUserID.
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(activity.tID);
                }
                // The request runs on the io scheduler and its callbacks on the main thread, so
                // onSuccess may touch views. onError does nothing, so a failed request leaves the
                // form as it is and shows no message.
                SCNetSend.AddContactRemark(contactRemark)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                // Success needs a non-null response, Succeed true and a non-null
                                // result. When Succeed is true but the result is null, the server
                                // message is shown. When Succeed is false or null, nothing is
                                // shown.
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            // Three events are posted: UpdateContactRemark with
                                            // friend set, the saved remark itself with MemberNO
                                            // copied from jktvID, and UpdateReceiveOrSendUser. The
                                            // server's returned remark replaces the local one, so
                                            // later saves carry its id.
                                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                            updateContactRemark.setFriend(true);
                                            EventBus.getDefault().post(updateContactRemark);
                                            contactRemark = addContactRemarkResponse.getResult();
                                            if (contactRemark != null) {
                                                contactRemark.setMemberNO(jktvID.getText().toString());
                                            }
                                            EventBus.getDefault().post(contactRemark);
                                            EventBus.getDefault().post(new UpdateReceiveOrSendUser());
                                            addremark.setVisibility(View.GONE);
                                            edremark.setVisibility(View.VISIBLE);
                                            // After a successful add, the fragment closes if the
                                            // host's isClose flag or the static
                                            // XTTLCSelectMemerActivity1.isSelect is set.
                                            if (((SCUserDetailInfoActivity) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect) {
                                                if (contactRemark != null) {
                                                    finish();
                                                }
                                            }
                                        } else {
                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        // Decides how the first remark gets its outlet. If the host activity supplies both
        // OutletName and OutletId, those win and no picker opens. Otherwise, if the profile has
        // its own outlet (userOutletId set and OutletName showing text), that outlet is copied in.
        // Only when neither exists does the tap set tab to 0 and open XTTLCSearchOutletsActivity,
        // whose choice returns through onMessageEvent.
        RxView.clicks(OutletName_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (activity.OutletName == null || activity.OutletId == null) {
                    if (userOutletId != null && OutletName.getText().length() > 0) {
                        JKToast.Show("用户设置的已设置所属汽配城不能修改", 0);
                        if (contactRemark == null)
                            contactRemark = new ContactRemark();
                        contactRemark.setOutletName(OutletName.getText().toString());
                        contactRemark.setOutletId(userOutletId);
                        OutletName_tv.setText(OutletName.getText().toString());
                        OutletId = userOutletId;
                    } else {
                        // A new remark starts with empty outlet strings. The add and save checks
                        // still reject them on name length until an outlet is chosen. An existing
                        // remark keeps its outlet until the event replaces it.
                        if (contactRemark == null) {
                            contactRemark = new ContactRemark();
                            contactRemark.setOutletName("");
                            contactRemark.setOutletId("");
                        }
                        tab = 0;
                        Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                        intent.putExtra("title", "选择所属汽配城");
                        startActivity(intent);
                    }
                } else {
                    JKToast.Show("只发会员的汽配城不可修改", 0);
                    if (contactRemark == null)
                        contactRemark = new ContactRemark();
                    contactRemark.setOutletName(activity.OutletName);
                    contactRemark.setOutletId(activity.OutletId);
                    OutletName_tv.setText(activity.OutletName);
                    OutletId = activity.OutletId;
                }
            }
        });
        // The second slot has no fixed outlet. A tap always sets tab to 1 and opens the outlet
        // search, creating contactRemark1 with empty outlet strings if needed.
        RxView.clicks(OutletName_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                    contactRemark1.setOutletName("");
                    contactRemark1.setOutletId("");
                }
                tab = 1;
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        // Same as the second slot, with tab 2 and contactRemark2.
        RxView.clicks(OutletName_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                    contactRemark2.setOutletName("");
                    contactRemark2.setOutletId("");
                }
                tab = 2;
                Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                intent.putExtra("title", "选择所属汽配城");
                startActivity(intent);
            }
        });
        // Adds the second remark. Its checks differ from the first slot's: the remark name must be
        // non-empty, but PCDName and Address only need to be non-null. A street typed and then
        // cleared leaves Address as "", which passes. A street never typed leaves Address null,
        // which is rejected.
        RxView.clicks(addremark1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null || contactRemark1.getRemarkName() == null || contactRemark1.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                // A new remark gets the owner id from GetUserID and the contact id from the host's
                // tID. An existing remark keeps the ids it already has.
                if (contactRemark1.getId() == null) {
                    contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark1.setContactUserId(activity.tID);
                }
                SCNetSend.AddContactRemark(contactRemark1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                            updateContactRemark.setFriend(true);
                                            EventBus.getDefault().post(updateContactRemark);
                                            // addnext1 appears only while the third block is
                                            // hidden, so the button that opens the third slot goes
                                            // away once that slot is open.
                                            contactRemark1 = addContactRemarkResponse.getResult();
                                            addremark1.setVisibility(View.GONE);
                                            edremark1.setVisibility(View.VISIBLE);
                                            if (ll_remark2.getVisibility() == View.VISIBLE) {
                                                addnext1.setVisibility(View.GONE);
                                            } else {
                                                addnext1.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        // Adds the third remark with the same checks and id handling as the second. On success
        // only the add and edit blocks swap, since no later slot exists.
        RxView.clicks(addremark2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null || contactRemark2.getRemarkName() == null || contactRemark2.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark2.getId() == null) {
                    contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark2.setContactUserId(activity.tID);
                }
                SCNetSend.AddContactRemark(contactRemark2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                            updateContactRemark.setFriend(true);
                                            EventBus.getDefault().post(updateContactRemark);
                                            contactRemark2 = addContactRemarkResponse.getResult();
                                            addremark2.setVisibility(View.GONE);
                                            edremark2.setVisibility(View.VISIBLE);
                                        } else {
                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        // Updates the first remark through UpdateContactRemark with the same checks as the add
        // handler. Unlike add, it does not re-read the views first, so it relies on the text
        // watchers, pickers and outlet handlers having kept contactRemark current.
        RxView.clicks(save).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null || contactRemark.getCompanyName() == null || contactRemark.getCompanyName().length() == 0) {
                    JKToast.Show("个人名字不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getCellphone() == null || contactRemark.getCellphone().length() <= 0) {
                    JKToast.Show("手机号不能为空!", 0);
                    return;
                }
                if (contactRemark == null || contactRemark.getOutletName() == null || contactRemark.getOutletId() == null || contactRemark.getOutletName().length() <= 0) {
                    JKToast.Show("请设置所属汽配城!", 0);
                    return;
                }

                if (contactRemark != null && (contactRemark.getCountryName() == null || contactRemark.getCountryName().length() <= 0)) {
                    JKToast.Show("国家不能为空!", 0);
                    return;
                }
                if (contactRemark != null && contactRemark.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                // An id is expected here after a load or add. If there is none, the owner and
                // contact ids are set the same way as in the add handler before the update is
                // sent.
                if (contactRemark.getId() == null) {
                    contactRemark.setUserId(SCAccountManager.GetInstance().GetIdentityID());
                    contactRemark.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                // When Succeed is false, the server message is shown. When Succeed
                                // is true but the result is null, no toast appears and the local
                                // remark is kept.
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            UpdateContactRemark updateContactRemark = new UpdateContactRemark();
                                            updateContactRemark.setFriend(true);
                                            EventBus.getDefault().post(updateContactRemark);
                                            contactRemark = addContactRemarkResponse.getResult();
                                            if (contactRemark != null) {
                                                contactRemark.setMemberNO(jktvID.getText().toString());
                                            }
                                            EventBus.getDefault().post(contactRemark);
                                            EventBus.getDefault().post(new UpdateReceiveOrSendUser());

                                            JKToast.Show("保存成功", 0);
                                        }
                                        // This close check runs whenever Succeed is true, even
                                        // with a null result. In that case finish only needs the
                                        // previous local remark to be non-null.
                                        if (((SCUserDetailInfoActivity) getActivity()).isClose || XTTLCSelectMemerActivity1.isSelect) {
                                            if (contactRemark != null) {
                                                finish();
                                            }
                                        }
                                    } else {
                                        JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        // Updates the second remark after the same checks as its add handler. On success only the
        // local copy changes and a toast is shown. No events are posted and there is no close
        // check.
        RxView.clicks(save1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null || contactRemark1.getRemarkName() == null || contactRemark1.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark1 == null || contactRemark1.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark1.getId() == null) {
                    contactRemark1.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark1.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            contactRemark1 = addContactRemarkResponse.getResult();
                                            JKToast.Show("保存成功", 0);
                                        }
                                    } else {
                                        JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });
        // Updates the third remark the same way as the second: same checks, and on success only
        // the local copy and a toast.
        RxView.clicks(save2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null || contactRemark2.getRemarkName() == null || contactRemark2.getRemarkName().length() == 0) {
                    JKToast.Show("备注不能为空!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getPCDName() == null) {
                    JKToast.Show("请设置省市区!", 0);
                    return;
                }
                if (contactRemark2 == null || contactRemark2.getAddress() == null) {
                    JKToast.Show("街道门牌号不能为空!", 0);
                    return;
                }
                if (contactRemark2.getId() == null) {
                    contactRemark2.setUserId(SCAccountManager.GetInstance().GetUserID());
                    contactRemark2.setContactUserId(activity.tID);
                }
                SCNetSend.UpdateContactRemark(contactRemark2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                if (addContactRemarkResponse != null) {
                                    if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                        if (addContactRemarkResponse.getResult() != null) {
                                            contactRemark2 = addContactRemarkResponse.getResult();
                                            JKToast.Show("保存成功", 0);
                                        }
                                    } else {
                                        JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        });

        // Asks for confirmation, then deletes the first remark on the server. A remark without an
        // id gets a toast instead of a request.
        RxView.clicks(del).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialog del = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The id decides whether a server delete is possible. A remark
                                // built from the profile or from typing has no id until an add
                                // succeeds.
                                if (contactRemark.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                } else {
                                    SCNetSend.DelContactRemark(contactRemark)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                                    if (addContactRemarkResponse != null) {
                                                        if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                                            JKToast.Show("删除备注成功！", 0);
                                                            // Clearing the views below fires the watchers from
                                                            // addremarks, so contactRemark is recreated right
                                                            // away as a new remark with no id. Its RemarkName,
                                                            // Address, CountryName, CompanyName,
                                                            // CompanyShortName, Cellphone and Tel are empty
                                                            // strings, and the next add starts from that.
                                                            contactRemark = null;
                                                            // The add button returns and addnext is hidden, so
                                                            // the second slot cannot be opened until a new first
                                                            // remark is saved.
                                                            addremark.setVisibility(View.VISIBLE);
                                                            edremark.setVisibility(View.GONE);
                                                            addnext.setVisibility(View.GONE);
                                                            remark_et.setText("");
                                                            pcd_tv.setText("");
                                                            adress_et.setText("");
                                                            gps_tv.setText("");
                                                            CountryName_tv.setText("");
                                                            OutletName_tv.setText("");
                                                            CompanyName.setText("");
                                                            CompanyShortName.setText("");
                                                            CellPhone.setText("");
                                                            Tel.setText("");
                                                        } else {
                                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                            }
                        }).create();
                // The dialog can be cancelled by the back key or an outside touch, which acts like
                // the empty negative button.
                del.setCanceledOnTouchOutside(true);
                del.setCancelable(true);
                del.show();
            }
        });
        // Same confirm-and-delete flow for the second slot. On success addnext1 is also hidden.
        // ll_remark1 stays visible, so the cleared block stays on screen for a new add.
        RxView.clicks(del1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialog del1 = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (contactRemark1.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                } else {
                                    SCNetSend.DelContactRemark(contactRemark1)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                                    if (addContactRemarkResponse != null) {
                                                        if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                                            JKToast.Show("删除备注成功！", 0);
                                                            // Like the first slot, the setText calls below
                                                            // re-create contactRemark1 through its watchers,
                                                            // here with empty RemarkName, Address and
                                                            // CountryName.
                                                            contactRemark1 = null;
                                                            addremark1.setVisibility(View.VISIBLE);
                                                            edremark1.setVisibility(View.GONE);
                                                            addnext1.setVisibility(View.GONE);
                                                            remark_et1.setText("");
                                                            pcd_tv1.setText("");
                                                            adress_et1.setText("");
                                                            gps_tv1.setText("");
                                                            CountryName_tv1.setText("");
                                                            OutletName_tv1.setText("");
                                                        } else {
                                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                            }
                        }).create();
                del1.setCanceledOnTouchOutside(true);
                del1.setCancelable(true);
                del1.show();
            }
        });
        // Same confirm-and-delete flow for the third slot. It has no next-slot button, so only the
        // add and edit blocks and the views are reset.
        RxView.clicks(del2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                AlertDialog del2 = new AlertDialog.Builder(getActivity())
                        .setTitle("是否删除此备注信息？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (contactRemark2.getId() == null) {
                                    JKToast.Show("删除备注不存在！", 0);
                                } else {
                                    SCNetSend.DelContactRemark(contactRemark2)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new SingleObserver<SCAddContactRemarkResponse>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onSuccess(SCAddContactRemarkResponse addContactRemarkResponse) {
                                                    if (addContactRemarkResponse != null) {
                                                        if (addContactRemarkResponse.getSucceed() != null && addContactRemarkResponse.getSucceed()) {
                                                            JKToast.Show("删除备注成功！", 0);
                                                            contactRemark2 = null;
                                                            addremark2.setVisibility(View.VISIBLE);
                                                            edremark2.setVisibility(View.GONE);
                                                            remark_et2.setText("");
                                                            pcd_tv2.setText("");
                                                            adress_et2.setText("");
                                                            gps_tv2.setText("");
                                                            CountryName_tv2.setText("");
                                                            OutletName_tv2.setText("");
                                                        } else {
                                                            JKToast.Show(addContactRemarkResponse.getMessage(), 0);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }
                                            });
                                }
                            }
                        }).create();
                del2.setCanceledOnTouchOutside(true);
                del2.setCancelable(true);
                del2.show();
            }
        });
        // Opens the region picker seeded with this slot's current IDs. A new remark starts at 0.
        // The result returns with ACTIVITYRESULT_SETREGION and fills the same slot.
        RxView.clicks(pcd_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setProvinceID(0);
                    contactRemark.setCityID(0);
                    contactRemark.setDistrictID(0);
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("ProvinceID", contactRemark.getProvinceID());
                mIntent.putExtra("CityID", contactRemark.getCityID());
                mIntent.putExtra("DistrictID", contactRemark.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, mIntent, ACTIVITYRESULT_SETREGION);
            }
        });
        // Region picker for the second slot, returning with ACTIVITYRESULT_SETREGION1.
        RxView.clicks(pcd_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                    contactRemark1.setProvinceID(0);
                    contactRemark1.setCityID(0);
                    contactRemark1.setDistrictID(0);
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("ProvinceID", contactRemark1.getProvinceID());
                mIntent.putExtra("CityID", contactRemark1.getCityID());
                mIntent.putExtra("DistrictID", contactRemark1.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, mIntent, ACTIVITYRESULT_SETREGION1);
            }
        });
        // Region picker for the third slot, returning with ACTIVITYRESULT_SETREGION2.
        RxView.clicks(pcd_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                    contactRemark2.setProvinceID(0);
                    contactRemark2.setCityID(0);
                    contactRemark2.setDistrictID(0);
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("ProvinceID", contactRemark2.getProvinceID());
                mIntent.putExtra("CityID", contactRemark2.getCityID());
                mIntent.putExtra("DistrictID", contactRemark2.getDistrictID());
                StartActivityForResult(SCSelectProvinceActivity.class, mIntent, ACTIVITYRESULT_SETREGION2);
            }
        });
        // Shows the second remark block and hides its own button. addnext1 does the same for the
        // third block, so the slots open in order.
        RxView.clicks(addnext).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addnext.setVisibility(View.GONE);
                ll_remark1.setVisibility(View.VISIBLE);
            }
        });
        RxView.clicks(addnext1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                addnext1.setVisibility(View.GONE);
                ll_remark2.setVisibility(View.VISIBLE);
            }
        });
        // Parses the stored "longitude_latitude" text back into numbers to seed the address
        // picker. A new remark starts as "0_0". Text with fewer than two parts leaves both at 0,
        // and a part that is not a number stops parsing at that point. For example "113.2_23.1"
        // gives 113.2 and 23.1, "null_null" gives 0 and 0, and "113.2_x" keeps longitude 113.2
        // with latitude 0.
        RxView.clicks(gps_tv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark == null) {
                    contactRemark = new ContactRemark();
                    contactRemark.setGPS("0_0");
                }
                Double longitude = 0d;
                Double latitude = 0d;
                if (contactRemark.getGPS() != null) {
                    String[] latlng = contactRemark.getGPS().split("_");
                    if (latlng != null && latlng.length >= 2) {
                        try {
                            longitude = Double.valueOf(latlng[0]);
                            latitude = Double.valueOf(latlng[1]);
                        } catch (Exception e) {
                        }
                    }
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("Longitude", longitude);
                mIntent.putExtra("Latitude", latitude);
                // The current GPSAddress goes along, which may be null for a new remark. The
                // result comes back through onActivityResult with ACTIVITYRESULT_SETADDRESS.
                mIntent.putExtra("Address", contactRemark.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, mIntent, ACTIVITYRESULT_SETADDRESS);
            }
        });
        // Address picker for the second slot. It parses the same way and returns with
        // ACTIVITYRESULT_SETADDRESS1.
        RxView.clicks(gps_tv1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark1 == null) {
                    contactRemark1 = new ContactRemark();
                    contactRemark1.setGPS("0_0");
                }
                Double longitude = 0d;
                Double latitude = 0d;
                if (contactRemark1.getGPS() != null) {
                    String[] latlng = contactRemark1.getGPS().split("_");
                    if (latlng != null && latlng.length >= 2) {
                        try {
                            longitude = Double.valueOf(latlng[0]);
                            latitude = Double.valueOf(latlng[1]);
                        } catch (Exception e) {
                        }
                    }
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("Longitude", longitude);
                mIntent.putExtra("Latitude", latitude);
                mIntent.putExtra("Address", contactRemark1.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, mIntent, ACTIVITYRESULT_SETADDRESS1);
            }
        });
        // Address picker for the third slot. It parses the same way and returns with
        // ACTIVITYRESULT_SETADDRESS2.
        RxView.clicks(gps_tv2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (contactRemark2 == null) {
                    contactRemark2 = new ContactRemark();
                    contactRemark2.setGPS("0_0");
                }
                Double longitude = 0d;
                Double latitude = 0d;
                if (contactRemark2.getGPS() != null) {
                    String[] latlng = contactRemark2.getGPS().split("_");
                    if (latlng != null && latlng.length >= 2) {
                        try {
                            longitude = Double.valueOf(latlng[0]);
                            latitude = Double.valueOf(latlng[1]);
                        } catch (Exception e) {
                        }
                    }
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("Longitude", longitude);
                mIntent.putExtra("Latitude", latitude);
                mIntent.putExtra("Address", contactRemark2.getGPSAddress());
                StartActivityForResult(SCSelectAddressActivity.class, mIntent, ACTIVITYRESULT_SETADDRESS2);
            }
        });
        // On first creation this loads the user for activity.tID with activity.bTalk. A recreated
        // fragment sets bRecycle instead, so onViewStateRestored restores the saved model.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadData(activity.tID, activity.bTalk);
        } else {
            bRecycle = true;
        }
        // The watchers also fire for programmatic setText calls, such as those in SetRemarks and
        // the delete handlers, and write the same text back into the remarks.
        addremarks();
    }

    /**
     * Keeps the remark objects in step with the text in the views. Each watcher creates its slot's
     * ContactRemark on first change and copies the whole text into one field in afterTextChanged.
     * All three slots track country, remark name and street address. pcd_tv, gps_tv and the outlet
     * views have no watcher and change the remarks through their own handlers.
     */
    private void addremarks() {
        CompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lazy creation means any edit, even a cleared field, leaves the first slot
                // non-null.
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setCompanyName(s.toString());
            }
        });

        CompanyShortName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setCompanyShortName(s.toString());
            }
        });

        CellPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setCellphone(s.toString());
            }
        });

        Tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setTel(s.toString());
            }
        });

        // CountryName_tv is an EditText, so the typed country goes straight into the remark.
        // SetRemarks fills in a default when the loaded remark has none.
        CountryName_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setCountryName(s.toString());
            }
        });
        CountryName_tv1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark1 == null)
                    contactRemark1 = new ContactRemark();
                contactRemark1.setCountryName(s.toString());
            }
        });
        CountryName_tv2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null)
                    contactRemark2 = new ContactRemark();
                contactRemark2.setCountryName(s.toString());
            }
        });

        // The remark name is the field the second and third slots require to be non-empty before
        // add or save.
        remark_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setRemarkName(s.toString());
            }
        });
        // Address is stored as typed. An empty string still passes the non-null street check of
        // the second and third slots.
        adress_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark == null)
                    contactRemark = new ContactRemark();
                contactRemark.setAddress(s.toString());
            }
        });
        remark_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark1 == null)
                    contactRemark1 = new ContactRemark();
                contactRemark1.setRemarkName(s.toString());
            }
        });
        adress_et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark1 == null)
                    contactRemark1 = new ContactRemark();
                contactRemark1.setAddress(s.toString());
            }
        });
        remark_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null)
                    contactRemark2 = new ContactRemark();
                contactRemark2.setRemarkName(s.toString());
            }
        });
        adress_et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (contactRemark2 == null)
                    contactRemark2 = new ContactRemark();
                contactRemark2.setAddress(s.toString());
            }
        });
    }

    //--------------------事件函数--------------------//
    void SelectFriend() {
        // Index 0 is the friend row. The other three handlers pass 1, 2 and 3.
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

    //--------------------接口函数--------------------//
    //----------设置数据----------//

    TextView gps_tv, gps_tv1, gps_tv2;


    /**
     * A null flag leaves visibility as it is. True hides the section and false shows it.
     * SetHideAddressInfo and SetCanNotSearch follow the same rule.
     */
    @Override
    public void SetHidePersonInfo(Boolean hidePersonInfo) {
        if (hidePersonInfo == null)
            return;
        HidePersonInfo.setVisibility(hidePersonInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * Presenter-driven sections, changed only by the setters in this group.
     */
    LinearLayout HidePersonInfo;
    TextView JingYingNeiRong;
    LinearLayout HideAddressInfo;
    LinearLayout CanNotSearch;


    RadioButton qipei, wuliu, guowai, other;

    EditText CellPhone, Tel;
    JKEditText CompanyName, CompanyShortName;
    JKTextView CountryName, OutletName;
    /**
     * Text views that act as buttons or picker triggers for the three remark slots, and the fixed
     * outlet label.
     */
    TextView OutletName_tv, OutletName_tv1, OutletName_tv2, save, save1, save2, del, del1, del2;
    EditText remark_et;
    JKEditText remark_et1, remark_et2;
    TextView pcd_tv, pcd_tv1, pcd_tv2;//省市区
    EditText CountryName_tv, CountryName_tv1, CountryName_tv2;
    JKEditText adress_et, adress_et1, adress_et2;
    LinearLayout addremark, addremark1, ll_remark1, ll_remark2, addremark2, addnext, addnext1, edremark, edremark1, edremark2, invite;
    /**
     * First remark slot. It is null until loaded, typed into or picked for. Most handlers create
     * it on demand. A successful delete sets it to null, and the clearing watchers then re-create
     * it at once.
     */
    ContactRemark contactRemark;
    /**
     * Outlet id chosen for each slot. These mirror the outletId stored in the matching remark, and
     * the remarks are what get sent.
     */
    String OutletId, OutletId1, OutletId2;
    ContactRemark contactRemark1;
    ContactRemark contactRemark2;

    @Override
    public void SetHideAddressInfo(Boolean hideAddressInfo) {
        if (hideAddressInfo == null)
            return;
        HideAddressInfo.setVisibility(hideAddressInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * Matches the exact text against four fixed cases. A null or unmatched value checks nothing,
     * so whatever was checked before stays checked.
     */
    @Override
    public void SetSuoShuHangYe(String suoShuHangYe) {
        if (suoShuHangYe == null)
            return;
        switch (suoShuHangYe) {
            case "汽修汽配":
                qipei.setChecked(true);
                break;
            case "物流":
                wuliu.setChecked(true);
                break;
            case "跨境电商":
                guowai.setChecked(true);
                break;
            case "其他":
                other.setChecked(true);
                break;
        }
    }

    @Override
    public void SetJingYingNeiRong(String jingYingNeiRong) {
        JingYingNeiRong.setText(jingYingNeiRong);
    }

    @Override
    public void SetCanNotSearch(Boolean canNotSearch) {
        if (canNotSearch == null)
            return;
        CanNotSearch.setVisibility(canNotSearch ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the avatar from the full path. It then inserts the shown user's id, the raw path and
     * the current nickname into ImgDatabase, with the path and nickname encoded by DesUtils using
     * the key from SCBaseActivity.getZXX. The nickname is read from jktvNickName when this method
     * runs, so it is the new name only if SetNickName ran first.
     */
    @Override
    public void SetHead(String path) {
        jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(path));
        //保存数据库
        String key = SCBaseActivity.getZXX();
        ImgData data = new ImgData();
        data.setId(activity.tID);
        data.setUrl(DesUtils.encode(path, key));
        data.setName(DesUtils.encode(GetNickName(), key));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(data);
    }

    @Override
    public void SetMemberID(String iMemberID) {
        jktvID.setText(iMemberID);
    }

    @Override
    public void SetNickName(String nickName) {
        jktvNickName.setText(nickName);
    }

    @Override
    public void SetSign(String sign) {
        jktvSign.setText(sign);
    }

    @Override
    public void SetPhone(String phone) {
        jktvPhone.setText(phone);
    }

    @Override
    public void SetTrueName(String trueName) {
        jktvName.setText(trueName);
    }

    @Override
    public void SetQQ(String QQ) {
        jktvQQ.setText(QQ);
    }

    @Override
    public void SetWechat(String wechat) {
        jktvWechat.setText(wechat);
    }

    @Override
    public void SetRegion(String region) {
        jktvAddress.setText(region);
    }

    /**
     * Shows a fixed label when any address text exists and empty text otherwise; the address
     * itself is not displayed. GetAddress reads back from jktvGPS, and SetRemarks copies this
     * label into a new first remark's GPSAddress.
     */
    @Override
    public void SetAddress(String address) {
        jktvGPS.setText(StringUtils.isEmpty(address) ? "" : "GPS位置（已定位）");
    }

    /**
     * Stored only. SetRemarks uses these values when it builds the first remark from the profile.
     */
    @Override
    public void SetGPS(Double la, Double lo) {
        userLa = la;
        userLo = lo;
    }

    @Override
    public void SetStreet(String street) {
        jktvStreet.setText(street);
    }

    /**
     * Stored only, for the same profile-based first remark. If the presenter never calls this, all
     * three stay null.
     */
    @Override
    public void SetPCDID(Integer Province, Integer City, Integer District) {
        userP = Province;
        userC = City;
        userD = District;
    }


    @Override
    public void SetAlipay(String alipay) {
        jktvAlipay.setText(alipay);
    }

    @Override
    public void SetBankAddress(String bankAddress) {
        jktvBankAddress.setText(bankAddress);
    }

    @Override
    public void SetBankAccount(String bankAccount) {
        jktvBankNumber.setText(bankAccount);
    }

    String userOutletId;

    /**
     * Shows the profile's own outlet name and keeps its id. SetRemarks and the OutletName_tv
     * handler treat this outlet as fixed for the first slot when the host gives none, so it must
     * be set before SetRemarks for that fallback to apply.
     */
    @Override
    public void SetOutletName(String OutletId, String OutletName) {
        this.OutletName.setText(OutletName);
        userOutletId = OutletId;
    }

    @Override
    public void SetCountryName(String countryName) {
        CountryName.setText(countryName);
    }

    @Override
    public void SetBankName(String bankName) {
        jktvBankName.setText(bankName);
    }

    /**
     * An empty or null path shows the add placeholder, so the slot invites a new image. A
     * non-empty path loads asynchronously. Indexes outside 0..3 are ignored.
     */
    @Override
    public void SetLicence(int nIndex, String tNewPath) {
        switch (nIndex) {
            case 0:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence1.setImageResource(R.drawable.add);
                } else
                    jkivLicence1.SetImageAsync(tNewPath);
                break;
            case 1:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else
                    jkivLicence2.SetImageAsync(tNewPath);
                break;
            case 2:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else
                    jkivLicence3.SetImageAsync(tNewPath);
                break;
            case 3:
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else
                    jkivLicence4.SetImageAsync(tNewPath);
                break;
            default:
                break;
        }
    }

    /**
     * Lets the presenter put back a scroll position, for example the one read earlier through
     * GetScrollY.
     */
    @Override
    public void SetScrollY(int nY) {
        jksvScroll.setScrollY(nY);
    }

    /**
     * The bottom bar is shown only when the presenter asks for the chat entry.
     */
    @Override
    public void ShowTalk(boolean bTalk) {
        vlBottom.setVisibility(bTalk ? View.VISIBLE : View.GONE);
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
    /**
     * 控件的选中状态通过setSelected()与isSelected()维护
     */
    public void Select(int nType) {
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);
        switch (nType) {
            case 0:
                vlFriend.setSelected(true);
                break;
            case 2:
                vlBlacklist.setSelected(true);
                break;
            case 1:
                vlNormal.setSelected(true);
                break;
            case 3:
                vlDelete.setSelected(true);
                break;
        }
    }

    /**
     * Fills the first remark slot. With a non-empty list only element 0 is used. With a null or
     * empty list, a first remark is built from the profile text already on screen, so the profile
     * setters must run before this. In both cases the outlet is then resolved from the host first
     * and the profile's own outlet second.
     */
    @Override
    public void SetRemarks(List<ContactRemark> remarks) {
        if (remarks != null && remarks.size() > 0) {
            if (remarks.size() >= 1) {
                contactRemark = remarks.get(0);
                if (contactRemark != null) {
                    addremark.setVisibility(View.GONE);
                    edremark.setVisibility(View.VISIBLE);
                    // These setText calls also fire the watchers from addremarks, which write the
                    // same values back into contactRemark.
                    remark_et.setText(contactRemark.getRemarkName());
                    pcd_tv.setText(contactRemark.getPCDName());
                    adress_et.setText(contactRemark.getAddress());
                    gps_tv.setText(contactRemark.getGPSAddress());
                    // A remark with no country gets a fixed default, written to both the view and
                    // the remark, so the country check in add and save passes.
                    if (contactRemark.getCountryName() != null) {
                        CountryName_tv.setText(contactRemark.getCountryName());
                    } else {
                        CountryName_tv.setText("中国");
                        contactRemark.setCountryName("中国");
                    }

                    OutletName_tv.setText(contactRemark.getOutletName());
                    OutletId = contactRemark.getOutletId();
                    CompanyShortName.setText(contactRemark.getCompanyShortName());
                    CompanyName.setText(contactRemark.getCompanyName());
                    CellPhone.setText(contactRemark.getCellphone());
                    Tel.setText(contactRemark.getTel());
                }
            }
        } else {
            // An existing local remark is kept and overwritten field by field, so a remark typed
            // before this call keeps fields the profile does not supply, such as Tel.
            if (contactRemark == null) {
                contactRemark = new ContactRemark();
                contactRemark.setCountryName("中国");
            }

            // Profile text becomes the defaults. The nickname fills the company name, short name
            // and remark name. The phone, region text, street and GPS label fill their matching
            // fields.
            CompanyName.setText(jktvNickName.getText().toString());
            remark_et.setText(jktvNickName.getText().toString());
            CompanyShortName.setText(jktvNickName.getText().toString());
            CellPhone.setText(jktvPhone.getText().toString());
            pcd_tv.setText(jktvAddress.getText().toString());
            adress_et.setText(jktvStreet.getText().toString());
            gps_tv.setText(jktvGPS.getText().toString());

            contactRemark.setCompanyName(jktvNickName.getText().toString());
            contactRemark.setCompanyShortName(jktvNickName.getText().toString());
            contactRemark.setCellphone(jktvPhone.getText().toString());
            contactRemark.setRemarkName(jktvNickName.getText().toString());
            contactRemark.setPCDName(jktvAddress.getText().toString());
            contactRemark.setAddress(jktvStreet.getText().toString());
            // These are null if SetPCDID was never called.
            contactRemark.setProvinceID(userP);
            contactRemark.setCityID(userC);
            contactRemark.setDistrictID(userD);
            contactRemark.setGPSAddress(jktvGPS.getText().toString());
            // Longitude comes first, matching the picker format. If SetGPS never ran, both values
            // are null and the text becomes "null_null", which the gps_tv handler cannot parse and
            // treats as 0 and 0.
            contactRemark.setGPS(userLo + "_" + userLa);
        }

        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        // The host activity's outlet overrides anything loaded, matching the OutletName_tv
        // handler, which refuses to change it.
        if (activity.OutletName != null && activity.OutletId != null) {
            OutletName_tv.setText(activity.OutletName);
            OutletId = activity.OutletId;
            contactRemark.setOutletName(activity.OutletName);
            contactRemark.setOutletId(OutletId);
        } else {
            // Otherwise the profile's own outlet is used, but only when both its id and its shown
            // name are present.
            if (userOutletId != null && OutletName.getText().length() != 0) {
                OutletName_tv.setText(OutletName.getText().toString());
                OutletId = userOutletId;
                contactRemark.setOutletName(OutletName.getText().toString());
                contactRemark.setOutletId(OutletId);
            }
        }
        if (contactRemark == null) {
            contactRemark = new ContactRemark();
        }
        if (contactRemark.getOutletId() == null) {
            contactRemark.setOutletName(OutletName.getText().toString());
            contactRemark.setOutletId(userOutletId);
            OutletName_tv.setText(OutletName.getText().toString());
            // When neither the activity nor the loaded remark gave an outlet id, the first slot
            // falls back to this user's own outlet name and id. When no own outlet is set, the id
            // is null and the name is whatever text OutletName holds.
            OutletId = userOutletId;
        }
    }

    //----------获取数据----------//

    @Override
    public String GetMemberID() {
        // Each getter returns the text of the control its matching setter fills, read through
        // GetRealText.
        return jktvID.GetRealText();
    }

    @Override
    public String GetNickName() {
        return jktvNickName.GetRealText();
    }

    @Override
    public String GetSign() {
        return jktvSign.GetRealText();
    }

    @Override
    public String GetPhone() {
        return jktvPhone.GetRealText();
    }

    @Override
    public String GetTrueName() {
        return jktvName.GetRealText();
    }

    @Override
    public String GetQQ() {
        return jktvQQ.GetRealText();
    }

    @Override
    public String GetWechat() {
        return jktvWechat.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress() {
        // Returns the jktvGPS text, which SetAddress sets to a label or to empty, not the address
        // passed in.
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetStreet() {
        return jktvStreet.GetRealText();
    }

    @Override
    public String GetAlipay() {
        return jktvAlipay.GetRealText();
    }

    @Override
    public String GetBankAddress() {
        return jktvBankAddress.GetRealText();
    }

    @Override
    public String GetBankAccount() {
        return jktvBankNumber.GetRealText();
    }

    @Override
    public String GetBankName() {
        return jktvBankName.GetRealText();
    }

    @Override
    public int GetScrollY() {
        // Pairs with SetScrollY, so the presenter can save and restore the scroll position.
        return jksvScroll.getScrollY();
    }

    @Override
    public int GetSelect() {
        // Checks the rows in a fixed order and falls back to 0 when none is selected, so the
        // friend row and no selection give the same result.
        if (vlFriend.isSelected()) {
            return 0;
        } else if (vlNormal.isSelected()) {
            return 1;
        } else if (vlBlacklist.isSelected()) {
            return 2;
        } else if (vlDelete.isSelected()) {
            return 3;
        }
        return 0;
    }

    //--------------------方法函数--------------------//
    @Override
    public void PreviewImage(String tPath) {
        // Opens SCImageActivity with the path under "ImagePath", using the base fragment's
        // StartActivity helper.
        Intent mIntent = new Intent();
        mIntent.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, mIntent);
    }

    @Override
    public void GoBack() {
        // Closes through the base fragment's finish, the same call the remark handlers use after a
        // save.
        finish();
    }

    @Override
    public void GoContact(int nType) {
        // Shows a toast and closes for every nType.
        JKToast.Show("已提交", 0);
        finish();
    }

    /**
     * Opens SCSelectAddressActivity without a request code, so any result it sets never reaches
     * onActivityResult. The "show" extra is passed as false.
     */
    @Override
    public void ShowAddress(Double dLongitude, Double dLatitude, String adress) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Longitude", dLongitude);
        mIntent.putExtra("Latitude", dLatitude);
        mIntent.putExtra("show", false);
        mIntent.putExtra("Address", adress);
        StartActivity(SCSelectAddressActivity.class, mIntent);
    }

    /**
     * Passes the host's tID to the presenter's GoQRCode.
     */
    @Override
    public void SelectQRCode() {
        mPresenter.GoQRCode(activity.tID);
    }

    /**
     * Opens chat with TargetID set to tID and ID set to the enterprise id. Type and UserType are
     * fixed at 0, and Title carries the name.
     */
    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, String tName) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Type", 0);
        mIntent.putExtra("UserType", 0);
        mIntent.putExtra("TargetID", tID);
        mIntent.putExtra("ID", tTargetEnterpriseId);
        mIntent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, mIntent);
    }

    /**
     * The Content extra uses the host activity's tID, not the tID argument. Number, Phone and Name
     * come from the arguments.
     */
    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent mIntent = new Intent();
        mIntent.putExtra("Content", activity.tID);
        mIntent.putExtra("Number", tNumber);
        mIntent.putExtra("Phone", tPhone);
        mIntent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, mIntent);
    }
}
