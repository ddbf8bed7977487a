/*
 * Shows and edits the profile of a private child group. The presenter pushes data in through the
 * IShowPrivateChildGroupView setters and reads the edited values back through the getters; clicks,
 * long presses and EventBus submit events go to the same presenter. The lifecycle order matters:
 * onAttach stores the host activity, and onCreateView binds the widgets and restores the "Init"
 * flag. onActivityCreated then registers with EventBus and builds the presenter in InitData, and
 * onViewStateRestored reloads a saved model after recreation. Region results from the picker
 * screen come back through onActivityResult and are handed to the presenter.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKMessagebox;
import com.dalbeto.control.JKRelativeLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.smsshare.algorithm.SMSSystem;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCSubmitPrivateChildGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCEditPrivateGroupModel;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCShowPrivateChildGroupPresenter;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.LabelLayoutView;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.ui.IShowPrivateChildGroupView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the long-click handler for the four licence images and as the
 * input listener of the label layout.
 */
public class SCShowPrivateChildGroupFragment extends SCBaseFragment implements IShowPrivateChildGroupView, View.OnLongClickListener,LabelLayoutView.OnInputValueListener {
    JKTextView jktvTalk;
    JKTextView jktvTalkSingle;
    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlBottomIn;
    LinearLayout vlBottomOut;
    LinearLayout vlRelation;
    LinearLayout vlMember;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;
    JKTextView jktvName;
    JKTextView jktvMemberNum;
    JKTextView jktvEasyName;
    JKTextView jktvSocial;
    JKTextView jktvTel;
    JKTextView jktvContact;
    JKTextView jktvContactWeixin;
    JKTextView jktvContactQQ;
    JKTextView jktvContactNumber;
    JKTextView jktvContactPhone;
    JKTextView jktvCompanyWeb;
    JKTextView jktvEmail;
    JKTextView jktvCompanyIntroduce;
    JKTextView jktvCompanyWeixin;
    JKTextView jktvCompanyAlipay;
    JKTextView jktvCompanyAccount;
    JKTextView jktvCompanyAccountName;
    JKTextView jktvCompanyAddress;
    JKTextView jktvNumber;
    JKTextView jktvExit;
    JKTextView jktvGPS;
    JKRelativeLayout jkvrQRCode;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    JKImageView jkivHead;
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;
    JKTextView jktvStreet;
    /**
     * Created in InitData, which runs from onActivityCreated, so it is null until then; every
     * action on this screen goes through it.
     */
    private SCShowPrivateChildGroupPresenter mPresenter;
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to
     * SCShowPrivateChildGroupActivity; it supplies tID, bTalk, ShowSubmit and setResult.
     */
    private SCShowPrivateChildGroupActivity activity;
    /**
     * True once the first data load has been requested; it is saved under "Init" so that a
     * recreated fragment restores its saved model instead of loading fresh.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when the fragment was recreated with "Init" already true, and cleared by
     * onViewStateRestored after it restores the saved model.
     */
    private boolean bRecycle = false;
    /**
     * Request codes matched in onActivityResult; ACTIVITYRESULT_SETREGION is also the code that
     * SelectRegion launches the province picker with.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    TextView tv_qpc;
    TextView CountryName;
    JKTextView jktvAddress;
    CheckBox HidePersonInfo;
    CheckBox HideCompanyInfo;
    CheckBox HideAddressInfo;
    TextView JingYingNeiRong;
    /**
     * Public and filled by SetJingYingNeiRong, which adds one tag view per selected item.
     */
    public LabelLayoutView labelLayoutView;

    /**
     * Exactly one of these is checked by SetSuoShuHangYe, according to the industry string it
     * receives.
     */
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is read here because onCreateView runs before onActivityCreated, and InitData
        // needs the restored value to choose between a fresh load and a restore.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        // Inflated without a parent, so the layout parameters of the root come only from the
        // fragment container it is later attached to.
        View view =  inflater.inflate(R.layout.sungocar_showprivatechildgroupfragment, null);
        // Typed label input is reported back through onInoutItem.
        labelLayoutView = (LabelLayoutView) view.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);

        qipei = (RadioButton) view.findViewById(R.id.qipei);
        wuliu = (RadioButton) view.findViewById(R.id.wuliu);
        guowai = (RadioButton) view.findViewById(R.id.guowai);
        other = (RadioButton) view.findViewById(R.id.other);
        JingYingNeiRong = (TextView) view.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = (CheckBox) view.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = (CheckBox) view.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = (CheckBox) view.findViewById(R.id.HideCompanyInfo);

        jktvAddress = (JKTextView) view.findViewById(R.id.jktvAddress);
        CountryName = (TextView) view.findViewById(R.id.CountryName);
        tv_qpc = (TextView) view.findViewById(R.id.tv_qpc);
        jktvGPS = (JKTextView) view.findViewById(R.id.jktvGPS);
        jktvMemberNum = (JKTextView) view.findViewById(R.id.jktvMemberNum);

        jkivLicence1 = (JKImageView) view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView) view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView) view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView) view.findViewById(R.id.jkivLicence4);

        jktvTalk = (JKTextView) view.findViewById(R.id.jktvTalk);
        jktvTalkSingle = (JKTextView) view.findViewById(R.id.jktvTalkSingle);

        vlAddress = (LinearLayout) view.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout) view.findViewById(R.id.vlGPS);
        vlMember = (LinearLayout) view.findViewById(R.id.vlMember);
        vlBottomOut = (LinearLayout) view.findViewById(R.id.vlBottomOut);
        vlBottomIn = (LinearLayout) view.findViewById(R.id.vlBottomIn);
        vlRelation = (LinearLayout) view.findViewById(R.id.vlRelation);
        vlFriend = (LinearLayout) view.findViewById(R.id.vlFriend);
        vlNormal = (LinearLayout) view.findViewById(R.id.vlNormal);
        vlBlacklist = (LinearLayout) view.findViewById(R.id.vlBlacklist);
        vlDelete = (LinearLayout) view.findViewById(R.id.vlDelete);

        jktvName = (JKTextView) view.findViewById(R.id.jktvName);
        jktvEasyName = (JKTextView) view.findViewById(R.id.jktvEasyName);
        jktvNumber = (JKTextView) view.findViewById(R.id.jktvNumber);
        jktvSocial = (JKTextView) view.findViewById(R.id.jktvSocial);
        jktvStreet = (JKTextView) view.findViewById(R.id.jktvStreet);
        jktvTel = (JKTextView) view.findViewById(R.id.jktvTel);
        jktvContact = (JKTextView) view.findViewById(R.id.jktvContact);
        jktvContactWeixin = (JKTextView) view.findViewById(R.id.jktvContactWeixin);
        jktvContactNumber = (JKTextView) view.findViewById(R.id.jktvContactNumber);
        jktvContactPhone = (JKTextView) view.findViewById(R.id.jktvContactPhone);
        jktvContactQQ = (JKTextView) view.findViewById(R.id.jktvContactQQ);
        jktvCompanyWeb = (JKTextView) view.findViewById(R.id.jktvCompanyWeb);
        jktvEmail = (JKTextView) view.findViewById(R.id.jktvEmail);
        jktvCompanyIntroduce = (JKTextView) view.findViewById(R.id.jktvCompanyIntroduce);
        jktvCompanyWeixin = (JKTextView) view.findViewById(R.id.jktvCompanyWeixin);
        jktvCompanyAlipay = (JKTextView) view.findViewById(R.id.jktvCompanyAlipay);
        jktvCompanyAccount = (JKTextView) view.findViewById(R.id.jktvCompanyAccount);
        jktvCompanyAccountName = (JKTextView) view.findViewById(R.id.jktvCompanyAccountName);
        jktvCompanyAddress = (JKTextView) view.findViewById(R.id.jktvCompanyAddress);
        jktvExit = (JKTextView) view.findViewById(R.id.jktvExit);
        jkivHead = (JKImageView) view.findViewById(R.id.jkivHead);
        jkvrQRCode = (JKRelativeLayout) view.findViewById(R.id.jkvrQRCode);

        jkcbAdminSay = (JKCheckBox) view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox) view.findViewById(R.id.jkcbCanFind);


        // The four relation rows map to presenter action indices 0 to 3 (friend, normal,
        // blacklist, delete), the same order that Select and GetSelect use.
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

        // A long press on a licence image deletes it through onLongClick, while a short click,
        // wired in InitData, picks a new one for the same slot.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the init flag and the presenter's model as a Parcelable under "Backup";
        // onCreateView and onViewStateRestored read those two keys back.
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs only when InitData flagged a recreation. The flag is cleared first so later
        // restores don't reload. The presenter then gets the backed-up model before InitData
        // reruns with the activity's current id and talk flag.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCEditPrivateGroupModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.InitData(activity.tID, activity.bTalk);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a ClassCastException if the host is any other activity type.
        activity = (SCShowPrivateChildGroupActivity)context;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is tied to the view lifecycle: it happens here and is undone in
        // onDestroyView, so a fragment whose view is rebuilt registers again without a duplicate
        // registration.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Delivered on the main thread, so the presenter may touch views directly; it runs the pending
     * action for the group id held by the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateChildGroupEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        // The presenter has to exist before any click subscription below can fire and before
        // onViewStateRestored calls LoadModel on it.
        mPresenter = new SCShowPrivateChildGroupPresenter(this);

        // throttleFirst lets the first click through and drops any further clicks within 500 ms;
        // clicks at 0, 200 and 600 ms are handled at 0 and 600. This stops a double tap from
        // opening two pickers or screens.
        Observable<Object> o = RxView.clicks(jkivLicence1);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The slot index 0 to 3 matches the indices used by SetLicence and DeleteLicence.
                mPresenter.SelectLicence(activity, 0);
            }
        });

        o = RxView.clicks(jkivLicence2);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 1);
            }
        });

        o = RxView.clicks(jkivLicence3);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 2);
            }
        });

        o = RxView.clicks(jkivLicence4);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 3);
            }
        });

        o = RxView.clicks(vlMember);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });

        o = RxView.clicks(jktvTalkSingle);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });

        o = RxView.clicks(jktvTalk);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the main activity with "index" set to 2 in the extras rather than opening
                // a chat directly.
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                StartActivity(SCMainActivity.class, intent);
            }
        });

        o = RxView.clicks(vlGPS);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });

        o = RxView.clicks(jktvExit);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Leaving the group needs confirmation: the negative button only dismisses the
                // dialog, and only the positive button calls ExitGroup for the current id.
                Dialog alertDialog = new AlertDialog.Builder(getActivity()).
                        setTitle("确定退出该公司？").
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mPresenter.ExitGroup(activity.tID);
                            }
                        }).
                        create();
                // The dialog can also be dismissed by tapping outside it or by pressing back, and
                // either way does nothing.
                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.setCancelable(true);
                alertDialog.show();
            }
        });
        o = RxView.clicks(jkvrQRCode);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });

        // A long press on the number offers a single copy option; GetNumber is read when the
        // option is chosen, so the copy holds the text shown at that moment.
        o = RxView.longClicks(jktvNumber);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{
                        "复制商号"
                }, new MaterialDialog.ListCallback() {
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

        // Position 0 hands the phone number to SMSSystem.EditPhone and position 1 only copies it;
        // both read GetTel at selection time.
        o = RxView.longClicks(jktvTel);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{
                        "拨打手机号",
                        "只复制手机号"
                }, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            SMSSystem.EditPhone(GetTel());
                        }
                        else if (position == 1) {
                            JKSystem.Copy(GetTel());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });

        // Same two-option menu as the phone number above, but it uses the contact phone field.
        o = RxView.longClicks(jktvContactPhone);
        o.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(getContext(), new String[]{
                        "拨打手机号",
                        "只复制手机号"
                }, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (position == 0) {
                            SMSSystem.EditPhone(GetContactPhone());
                        }
                        else if (position == 1) {
                            JKSystem.Copy(GetContactPhone());
                            JKToast.Show("复制成功", 1);
                        }
                    }
                });
            }
        });


        // The first creation loads data from the presenter. A recreation skips that here, because
        // onViewStateRestored runs after this and restores the backed-up model before calling
        // InitData itself.
        if (bInit == false) {
            bInit = true;
            mPresenter.InitData(activity.tID, activity.bTalk);
        }
        else {
            // recreated from saved state; data is restored in onViewStateRestored
            bRecycle = true;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no intent comes back, so a picker closed without data changes
        // nothing; the RESULT_OK check itself happens in onResult.
        if (data == null) {
            return;
        }

        switch (requestCode) {
        case ACTIVITYRESULT_SETADDRESS:
            // Missing extras default to 0 for longitude and latitude. onResult still applies them
            // only when resultCode is Activity.RESULT_OK.
            onResult(resultCode, data.getStringExtra("Address"), data.getDoubleExtra("Longitude", 0), data.getDoubleExtra("Latitude", 0));
            break;
        case ACTIVITYRESULT_SETREGION:
            // A missing id extra defaults to 0 and a missing "Address" gives null; these values
            // reach UpdateRegion only when the result is RESULT_OK.
            onResult(resultCode, data.getIntExtra("ProvinceID", 0), data.getIntExtra("CityID", 0), data.getIntExtra("DistrictID", 0), data.getStringExtra("Address"));
            break;
        }
    }
    /**
     * Address overload; Java picks it over the region overload by its (int, String, double,
     * double) parameter types.
     */
    void onResult(int resultCode, String tAddress, double dLongitude, double dLatitude) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateAddress(tAddress, dLongitude, dLatitude);
        }
    }

    /**
     * Region overload, taking the three area ids and the display text that came back from
     * SCSelectProvinceActivity.
     */
    void onResult(int resultCode, int nProvinceID, int nCityID, int nDistrictID, String tAddress) {
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, tAddress);
        }
    }

    /**
     * Index 0 is the friend action; normal, blacklist and delete use 1, 2 and 3 in the helpers
     * below.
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
     * Called from onLongClick; slots 1 to 4 map to presenter indices 0 to 3.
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

    @Override
    public void SetAddress(String tText) {
        // The view shows only a fixed "located" label when an address exists and stays blank
        // otherwise, so the address text itself is never displayed.
        jktvGPS.setText(StringUtils.isEmpty(tText) ? "": "GPS位置（已定位）");
    }

    @Override
    public void SetLicence(int nIndex, String tNewPath) {
        // A null or empty path shows the add drawable as an empty-slot placeholder; any other path
        // loads asynchronously, and indices outside 0 to 3 are ignored.
        switch (nIndex) {
        case 0:
            if (TextUtils.isEmpty(tNewPath)) {
                jkivLicence1.setImageResource(R.drawable.add);
            }
            else {
                jkivLicence1.SetImageAsync(tNewPath);
            }
            break;
        case 1:
            if (TextUtils.isEmpty(tNewPath)) {
                jkivLicence2.setImageResource(R.drawable.add);
            }
            else {
                jkivLicence2.SetImageAsync(tNewPath);
            }
            break;
        case 2:
            if (TextUtils.isEmpty(tNewPath)) {
                jkivLicence3.setImageResource(R.drawable.add);
            }
            else {
                jkivLicence3.SetImageAsync(tNewPath);
            }
            break;
        case 3:
            if (TextUtils.isEmpty(tNewPath)) {
                jkivLicence4.setImageResource(R.drawable.add);
            }
            else {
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

    @Override
    public void SetHead(String tPath) {
        // A path starting with "/" is loaded as is; any other value, null included, goes through
        // SCAlgorithm.GetFullPath first.
        if (tPath!=null && tPath.startsWith("/")){
            jkivHead.SetImageAsync(tPath);
        }else{
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(tPath));
        }

        // cache the head image path and name, encrypted, in the local image database
        String tKey = SCBaseActivity.getZXX();
        // The cache row is keyed by the current user's ID. GetName reads the name field at this
        // moment, so the cached name is only right if SetName ran before SetHead.
        ImgData mIm = new ImgData();
        mIm.setId(SCAccountManager.GetInstance().GetUserID());
        mIm.setUrl(DesUtils.encode(tPath,tKey));
        mIm.setName(DesUtils.encode(GetName(),tKey));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(mIm);
    }

    @Override
    public void SetCountryName(String CountryName) {
        this.CountryName.setText(CountryName);
    }

    @Override
    public void SetOutletName(String OutletName) {
        this.tv_qpc.setText(OutletName);
    }

    @Override
    public void SetMemberNum(int nNum) {
        // Builds the label from the count; for example, 5 gives "子公司成员(5人):".
        jktvMemberNum.setText("子公司成员(" + nNum + "人):");
    }

    @Override
    public void ShowTalk(boolean bShow) {
        // Only the member row is affected; ShowMember also changes this row along with the
        // relation and bottom bars.
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void Select(int nIndex) {
        // All four rows are cleared before one is selected, so at most one is ever selected; an
        // index outside 0 to 3 leaves none selected, which GetSelect reports as -1.
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);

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
        }
    }

    @Override
    public void ShowMember(boolean bShow) {
        // Member mode hides the relation rows and the submit button, shows the member row, and
        // shows the inner bottom bar only when bTalk is set. The other mode shows the submit
        // button and shows the relation rows and outer bottom bar only when bTalk is set.
        if (bShow) {
            vlRelation.setVisibility(View.GONE);
            activity.ShowSubmit(false);
            vlMember.setVisibility(View.VISIBLE);
            vlBottomIn.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            vlBottomOut.setVisibility(View.GONE);
        }
        else {
            vlRelation.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            activity.ShowSubmit(true);
            vlMember.setVisibility(View.GONE);
            vlBottomIn.setVisibility(View.GONE);
            vlBottomOut.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void SetCanFind(boolean bCanFind) {
        jkcbCanFind.setChecked(bCanFind);
    }

    @Override
    public void SetAdminSay(boolean bAdminSay) {
        jkcbAdminSay.setChecked(bAdminSay);
    }

    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
        // A null value leaves the checkbox as it is, so the field keeps its earlier state; the two
        // setters below follow the same rule.
        if (HidePersonInfo == null) {
            return;
        }
        this.HidePersonInfo.setChecked(HidePersonInfo);

    }

    @Override
    public void SetHideAddressInfo(Boolean HideAddressInfo) {
        if (HideAddressInfo == null) {
            return;
        }
        this.HideAddressInfo.setChecked(HideAddressInfo);

    }

    @Override
    public void SetHideCompanyInfo(Boolean HideCompanyInfo) {
        if (HideCompanyInfo == null) {
            return;
        }
        this.HideCompanyInfo.setChecked(HideCompanyInfo);

    }

    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if (SuoShuHangYe==null){
            return;
        }
        // String switch compares with equals; a value matching none of the four labels leaves all
        // the radio buttons unchanged.
        switch (SuoShuHangYe) {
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
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong==null){
            return;
        }
        try {
            // The value is JSON holding free text and a selection list. Gson returns null for
            // empty input, which is handled below, and malformed JSON throws an exception that the
            // catch swallows, leaving the views unchanged.
            JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(JingYingNeiRong, JingYingNeiRongBean.class);
            if (jingYingNeiRongBean==null){
                return;
            }
            this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
            if (jingYingNeiRongBean.SelectText!=null){
                // Items are separated by "、"; split never returns null, and empty segments are
                // skipped, so "A、、B" adds tags A and B. Tags are added to any already in the
                // layout.
                String[] split = jingYingNeiRongBean.SelectText.split("、");
                if (split!=null&&split.length>0){
                    for (String s : split) {
                        if (s!=null&&s.length()>0){
                            if (labelLayoutView!=null){
                                labelLayoutView.addTagView(s);
                            }
                        }
                    }

                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public String GetName() {
        // Each getter returns the widget's GetRealText value, so what the presenter reads back is
        // whatever the field currently holds.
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

    @Override
    public int GetSelect() {
        // Checks the rows in index order and returns the first selected one, or -1 when none is
        // selected; it is the reverse of Select.
        if (vlFriend.isSelected()) {
            return 0;
        }
        if (vlNormal.isSelected()) {
            return 1;
        }
        if (vlBlacklist.isSelected()) {
            return 2;
        }
        if (vlDelete.isSelected()) {
            return 3;
        }
        return -1;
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

    @Override
    public void EditSuccess() {
        // RESULT_OK is set before finishing so the caller can tell the edit succeeded.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID) {
        // The current ids go to the picker, and its result returns under ACTIVITYRESULT_SETREGION,
        // which onActivityResult passes to UpdateRegion.
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", nProvinceID);
        intent.putExtra("CityID", nCityID);
        intent.putExtra("DistrictID", nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void ShowAddress(Double dLongitude, Double dLatitude,String adress) {
        // Started without a result code and with "show" false, so this opens the location for
        // viewing and nothing comes back to onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        intent.putExtra("show", false);
        intent.putExtra("Address", adress);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    @Override
    public void GoMemberManager() {
        // The member manager gets this group's id, the member and admin lists from the presenter,
        // "Type" 2 and "Admin" false.
        Intent intent = new Intent();
        intent.putExtra("Submit", true);
        intent.putExtra("Type", 2);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        intent.putExtra("Admin", false);
        StartActivity(SCMemberManagerActivity.class, intent);
    }

    @Override
    public void GoBack() {
        // Closes this screen, reopens the main activity, then posts SCUpdateGroupEvent so that
        // subscribers refresh their group data.
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GoContact(int nAction) {
        // The action goes out both as an event, for subscribers that are already registered, and
        // as the "GoContactAction" extra, for the main activity that is started.
        EventBus.getDefault().post(new SCGoContactEvent(nAction));
        Intent intent = new Intent();
        intent.putExtra("GoContactAction", nAction);
        StartActivity(SCMainActivity.class, intent);
    }

    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, int nType, String tName) {
        Intent intent = new Intent();
        // The same nType is sent as both "Type" and "UserType"; tID goes out as "TargetID" and the
        // enterprise id as "ID".
        intent.putExtra("Type", nType);
        intent.putExtra("UserType", nType);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ID", tTargetEnterpriseId);
        intent.putExtra("Title", tName);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GoQRCode(String tID, String tNumber, String tPhone, String tName) {
        Intent intent = new Intent();
        // "Content" is filled from the activity's group id rather than from the tID parameter,
        // which is not used.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", tNumber);
        intent.putExtra("Phone", tPhone);
        intent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // Views other than the four licence images do nothing here, but the press is still
        // consumed because true is returned.
        int id = v.getId();
        if (id == R.id.jkivLicence1) {
            DeleteLicence1();
        }
        else if (id == R.id.jkivLicence2) {
            DeleteLicence2();
        }
        else if (id == R.id.jkivLicence3) {
            DeleteLicence3();
        }
        else if (id == R.id.jkivLicence4) {
            DeleteLicence4();
        }
        // Returning true consumes the long press, so no click follows the delete.
        return true;
    }

    @Override
    public void onInoutItem(String value) {
    }

}
