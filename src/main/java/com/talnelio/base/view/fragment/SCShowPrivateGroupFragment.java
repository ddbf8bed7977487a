/*
 * Shows and edits one group's profile, where the group is the one whose id is the hosting
 * activity's tID. The profile covers names, number, contact and company fields, four licence
 * images, region, GPS address, industry, business-content tags, privacy switches and the viewer's
 * relation to the group. The fragment is the view side of SCShowPrivateGroupPresenter: the
 * presenter pushes values in through the Set* methods and reads edits back through the Get*
 * methods, and taps and long presses are forwarded to presenter actions. Call order matters:
 * onAttach captures the activity, onCreateView binds widgets, and onActivityCreated registers on
 * EventBus and runs InitData. InitData creates the presenter and either loads fresh data or, after
 * recreation, leaves onViewStateRestored to reload the saved model. Picker results come back
 * through onActivityResult, and an SCSubmitPrivateGroupEvent triggers the presenter's DoAction.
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
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCSubmitPrivateGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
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
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.base.view.ui.IShowPrivateGroupView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the presenter's view interface, it acts as the long-click listener for the four licence
 * images and as the input listener of the tag layout.
 */
public class SCShowPrivateGroupFragment extends SCBaseFragment implements IShowPrivateGroupView, View.OnLongClickListener, LabelLayoutView.OnInputValueListener {
    /**
     * Shows the outlet name that the presenter sends through SetOutletName; the outlet id that
     * comes with it is not kept.
     */
    TextView tv_qpc;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores hasInited before InitData runs, so a recreated fragment does not start a second
        // fresh load and goes through the saved-model path instead. On first creation the bundle
        // is null and the field stays false.
        if (savedInstanceState != null) {

            hasInited = savedInstanceState.getBoolean("Init", false);
        }

        // The layout is inflated without a parent, so the root's layout_* attributes from XML are
        // not applied; the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.sungocar_showprivategroupfragment, null);
        qipei = view.findViewById(R.id.qipei);
        wuliu = view.findViewById(R.id.wuliu);
        labelLayoutView = view.findViewById(R.id.lablayout);
        // Registering here lets the tag layout report entered items back to onInoutItem.
        labelLayoutView.setOnInputValueListener(this);
        guowai = view.findViewById(R.id.guowai);
        other = view.findViewById(R.id.other);
        JingYingNeiRong = view.findViewById(R.id.JingYingNeiRong);
        HidePersonInfo = view.findViewById(R.id.HidePersonInfo);
        HideAddressInfo = view.findViewById(R.id.HideAddressInfo);
        HideCompanyInfo = view.findViewById(R.id.HideCompanyInfo);
        jktvAddress = view.findViewById(R.id.jktvAddress);
        tv_qpc = view.findViewById(R.id.tv_qpc);
        CountryName = view.findViewById(R.id.CountryName);
        jktvGPS = view.findViewById(R.id.jktvGPS);
        jkivLicence1 = view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = view.findViewById(R.id.jkivLicence4);

        jktvMemberNum = view.findViewById(R.id.jktvMemberNum);
        jktvChildGroup = view.findViewById(R.id.jktvChildGroup);
        jktvTalk = view.findViewById(R.id.jktvTalk);
        jktvTalkSingle = view.findViewById(R.id.jktvTalkSingle);

        vlAddress = view.findViewById(R.id.vlAddress);
        vlGPS = view.findViewById(R.id.vlGPS);

        vlMember = view.findViewById(R.id.vlMember);
        vlChildGroup = view.findViewById(R.id.vlChildGroup);

        vlBottomOut = view.findViewById(R.id.vlBottomOut);
        vlBottomIn = view.findViewById(R.id.vlBottomIn);

        vlRelation = view.findViewById(R.id.vlRelation);
        vlFriend = view.findViewById(R.id.vlFriend);
        vlNormal = view.findViewById(R.id.vlNormal);
        vlBlacklist = view.findViewById(R.id.vlBlacklist);
        vlDelete = view.findViewById(R.id.vlDelete);

        jktvName = view.findViewById(R.id.jktvName);
        jktvEasyName = view.findViewById(R.id.jktvEasyName);
        jktvNumber = view.findViewById(R.id.jktvNumber);


        jktvSocial = view.findViewById(R.id.jktvSocial);
        jktvStreet = view.findViewById(R.id.jktvStreet);
        jktvTel = view.findViewById(R.id.jktvTel);
        jktvContact = view.findViewById(R.id.jktvContact);
        jktvContactNumber = view.findViewById(R.id.jktvContactNumber);
        jktvContactPhone = view.findViewById(R.id.jktvContactPhone);
        jktvContactQQ = view.findViewById(R.id.jktvContactQQ);
        jktvContactWeixin = view.findViewById(R.id.jktvContactWeixin);


        jktvCompanyWeb = view.findViewById(R.id.jktvCompanyWeb);
        jktvEmail = view.findViewById(R.id.jktvEmail);
        jktvCompanyIntroduce = view.findViewById(R.id.jktvCompanyIntroduce);
        jktvCompanyWeixin = view.findViewById(R.id.jktvCompanyWeixin);
        jktvCompanyAlipay = view.findViewById(R.id.jktvCompanyAlipay);
        jktvCompanyAccount = view.findViewById(R.id.jktvCompanyAccount);
        jktvCompanyAccountName = view.findViewById(R.id.jktvCompanyAccountName);
        jktvCompanyAddress = view.findViewById(R.id.jktvCompanyAddress);


        jktvExit = view.findViewById(R.id.jktvExit);
        jkvrQRCode = view.findViewById(R.id.jkvrQRCode);

        jkivHead = view.findViewById(R.id.jkivHead);

        jkcbAdminSay = view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = view.findViewById(R.id.jkcbCanFind);

        // A long press deletes the licence shown in that slot, through onLongClick. Short taps on
        // the same images open the picker instead; those are wired in InitData.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        // The four relation rows map to action indices 0 to 3 (friend, normal, blacklist, delete).
        // Select and GetSelect use the same order, so the indices must stay aligned across all
        // three.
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

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's model is saved under "Backup" next to the init flag; onViewStateRestored
        // reads "Backup" back after recreation.
        outState.putBoolean("Init", hasInited);
        // mPresenter must exist by now. It is created in InitData, which runs before the fragment
        // can be saved.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // hasRecycle is only set by InitData when hasInited was already true, so this branch runs
        // only on the recreation path. It runs after onActivityCreated, so mPresenter is already
        // built. The flag is cleared so that a later restore does not reload again.
        if (hasRecycle) {
            hasRecycle = false;

            // The saved model is loaded before InitData, so the presenter starts from the
            // backed-up state rather than an empty one.
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            mPresenter.InitData(activity.tID, activity.bTalk);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be SCShowPrivateGroupActivity, otherwise this cast throws. Its tID and
        // bTalk fields are read throughout the fragment.
        activity = (SCShowPrivateGroupActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The subscription is paired with the unregister in onDestroyView. Registering an already
        // registered subscriber makes EventBus throw, so the two must stay balanced.
        EventBus.getDefault().register(this);

        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * The event is delivered on the main thread and carries no data; the group id comes from
     * activity.tID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitPrivateGroupEvent event) {
        mPresenter.DoAction(activity.tID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run after onAttach and onCreateView, because it reads activity and the bound widgets;
     * the presenter is created here, not in the constructor.
     */
    void InitData() {
        mPresenter = new SCShowPrivateGroupPresenter(this);

        // throttleFirst passes only the first click in each 500 ms window. For example, taps at 0
        // ms and 300 ms open the picker once, and a tap at 600 ms opens it again. Slot numbers 0
        // to 3 here match SetLicence and DeleteLicence.
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 0);
            }
        });

        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 1);
            }
        });

        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 2);
            }
        });

        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.SelectLicence(activity, 3);
            }
        });

        RxView.clicks(jktvTalkSingle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.TalkFriend(activity.tID);
            }
        });

        RxView.clicks(jktvTalk).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the main activity with an "index" extra of 2 rather than opening a chat
                // directly.
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                StartActivity(SCMainActivity.class, intent);
            }
        });
        RxView.clicks(jktvExit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only the positive button calls ExitGroup. The negative button, the back key and
                // a touch outside the dialog all close it without any action.
                Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.dialog_soft_input)
                        .setTitle("确定退出该公司？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 什么都不干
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

        RxView.clicks(jkvrQRCode).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoQRCode(activity.tID);
            }
        });

        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.ShowAddress();
            }
        });

        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoMemberManager();
            }
        });

        RxView.clicks(vlChildGroup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.GoChildGroup();
            }
        });

        // The number is read when an item is chosen, not when the menu opens, so it reflects the
        // current text of jktvNumber.
        RxView.longClicks(jktvNumber).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(SCShowPrivateGroupFragment.this.getContext(),
                        new String[]{"复制商号"},
                        new MaterialDialog.ListCallback() {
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

        // Item 0 hands the phone number to SMSSystem.EditPhone, and item 1 copies it and shows a
        // toast; any other position does nothing.
        RxView.longClicks(jktvTel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(SCShowPrivateGroupFragment.this.getContext(),
                        new String[]{"拨打手机号", "只复制手机号"},
                        new MaterialDialog.ListCallback() {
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

        // Works like the telephone menu but uses the contact phone field.
        RxView.longClicks(jktvContactPhone).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKMessagebox.Selectbox(SCShowPrivateGroupFragment.this.getContext(),
                        new String[]{"拨打手机号", "只复制手机号"},
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    SMSSystem.EditPhone(GetContactPhone());
                                } else if (position == 1) {
                                    JKSystem.Copy(GetContactPhone());
                                    JKToast.Show("复制成功", 1);
                                }
                            }
                        });
            }
        });

        // On first creation the presenter loads the group directly. When hasInited came back from
        // saved state, only hasRecycle is set, and onViewStateRestored later loads the backup
        // before calling InitData.
        if (!hasInited) {
            hasInited = true;

            mPresenter.InitData(activity.tID, activity.bTalk);
        } else {
            hasRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each case ignores the result when the picker was cancelled or returned no Intent, so the
        // presenter keeps its previous values.
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                // Missing coordinates arrive as 0, so a result without them updates the address
                // with longitude and latitude 0.
                double dLongitude = data.getDoubleExtra("Longitude", 0);
                double dLatitude = data.getDoubleExtra("Latitude", 0);
                String tOtherAddress = data.getStringExtra("Address");

                mPresenter.UpdateAddress(tOtherAddress, dLongitude, dLatitude);
            }
            break;
            case ACTIVITYRESULT_SETREGION: {
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                // Missing ids default to 0, and UpdateRegion receives them as they are.
                int nProvinceID = data.getIntExtra("ProvinceID", 0);
                int nCityID = data.getIntExtra("CityID", 0);
                int nDistrictID = data.getIntExtra("DistrictID", 0);
                String tAddress = data.getStringExtra("Address");

                mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, tAddress);
            }
            break;

            default:
                break;
        }
    }

    /**
     * These wrappers translate row clicks into the presenter's action indices 0 to 3.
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
     * Slot indices 0 to 3 match the click handlers in InitData and the cases in SetLicence.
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
    public void SetGPS(Double la, Double lo) {

    }

    /**
     * Only whether an address exists is shown. Null or empty text clears the field; anything else
     * shows the fixed label "GPS位置（已定位）". GetAddress therefore returns that label, not the address
     * itself.
     */
    @Override
    public void SetAddress(String tText) {
        if (StringUtils.isEmpty(tText)) {
            jktvGPS.setText("");
        } else {
            jktvGPS.setText("GPS位置（已定位）");
        }
    }

    /**
     * An empty or null path shows the add placeholder so the slot invites a new upload; any other
     * path is loaded asynchronously. Indexes outside 0 to 3 change nothing.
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
            }
            break;

            case 1: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence2.setImageResource(R.drawable.add);
                } else {
                    jkivLicence2.SetImageAsync(tNewPath);
                }
            }
            break;

            case 2: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence3.setImageResource(R.drawable.add);
                } else {
                    jkivLicence3.SetImageAsync(tNewPath);
                }
            }
            break;

            case 3: {
                if (TextUtils.isEmpty(tNewPath)) {
                    jkivLicence4.setImageResource(R.drawable.add);
                } else {
                    jkivLicence4.SetImageAsync(tNewPath);
                }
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
     * A path starting with "/" is used as is. Anything else, null included, is first passed
     * through SCAlgorithm.GetFullPath. For example, "/sdcard/a.jpg" loads directly, while
     * "img/a.jpg" is expanded first.
     */
    @Override
    public void SetHead(String tPath) {
        if (tPath != null && tPath.startsWith("/")) {
            jkivHead.SetImageAsync(tPath);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(tPath));
        }

        // The key from SCBaseActivity.getZXX is used to encode both the path and the name before
        // storage.
        String zxx = SCBaseActivity.getZXX();

        ImgData imgData = new ImgData();
        // The record is keyed by the current user's id, not by the group id, and the name is read
        // from jktvName. SetName must therefore run before SetHead, or the stored name is whatever
        // the field held.
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(tPath,zxx));
        imgData.setName(DesUtils.encode(GetName(),zxx));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }


    @Override
    public void SetPCDID(Integer p, Integer c, Integer d) {

    }

    @Override
    public void SetCountryName(String CountryName) {
        this.CountryName.setText(CountryName);
    }

    @Override
    public void SetOutletName(String OutletName, String OutletId) {
        tv_qpc.setText(OutletName);
    }

    /**
     * Builds the label from the count; for example, 5 gives "公司成员(5人):".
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
     * The member and child-group rows are always shown or hidden together.
     */
    @Override
    public void ShowTalk(boolean bShow) {
        vlMember.setVisibility(bShow ? View.VISIBLE : View.GONE);
        vlChildGroup.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * All four rows are cleared first, so at most one stays selected. An index outside 0 to 3
     * leaves none selected, which GetSelect then reports as -1.
     */
    @Override
    public void Select(int nIndex) {
        vlFriend.setSelected(false);
        vlNormal.setSelected(false);
        vlBlacklist.setSelected(false);
        vlDelete.setSelected(false);

        switch (nIndex) {
            case 0: {
                vlFriend.setSelected(true);
            }
            break;

            case 1: {
                vlNormal.setSelected(true);
            }
            break;

            case 2: {
                vlBlacklist.setSelected(true);
            }
            break;

            case 3: {
                vlDelete.setSelected(true);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void ShowMember(boolean bMember) {
        // Members do not get the relation choices or the submit button. They see the member row,
        // and the child-group row and inner bottom bar appear only when the activity's bTalk is
        // true.
        if (bMember) {
            vlRelation.setVisibility(View.GONE);

            activity.ShowSubmit(false);

            vlMember.setVisibility(View.VISIBLE);
            vlChildGroup.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            vlBottomIn.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);
            vlBottomOut.setVisibility(View.GONE);
        } else {
            // For non-members, the relation rows and the outer bottom bar depend on bTalk, and the
            // submit button is shown so a chosen relation can be sent.
            vlRelation.setVisibility(activity.bTalk ? View.VISIBLE : View.GONE);

            activity.ShowSubmit(true);

            vlMember.setVisibility(View.GONE);
            vlChildGroup.setVisibility(View.GONE);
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
        // A null value leaves the checkbox as it was instead of unboxing null; the two setters
        // below do the same.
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
        // Only four exact labels check a button; a null or unmatched value leaves every industry
        // button untouched.
        if (SuoShuHangYe == null) {
            return;
        }
        switch (SuoShuHangYe) {
            case "汽修汽配":
                qipei.setChecked(true);
                break;
            case "其他":
                other.setChecked(true);
                break;
            case "物流":
                wuliu.setChecked(true);
                break;
            case "跨境电商":
                guowai.setChecked(true);
                break;
        }
    }

    /**
     * The value is JSON that Gson maps to JingYingNeiRongBean. InputText becomes the free-text
     * field, and SelectText holds the chosen tags. A null value or a parse failure returns without
     * changing the views, apart from what was already set before the failure.
     */
    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong == null) {
            return;
        }
        try {
            JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(JingYingNeiRong,
                    JingYingNeiRongBean.class);
            if (jingYingNeiRongBean == null) {
                return;
            }
            this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);
            String SelectText = jingYingNeiRongBean.SelectText;
            if (jingYingNeiRongBean.SelectText == null) {
                return;
            }
            // 选中的标签以顿号分隔
            String[] split = SelectText.split("、");
            if (split == null || split.length <= 0) {
                return;
            }
            // Empty pieces are skipped. For example, "A、B、、C" adds the tags A, B and C. Tags are
            // appended to what the layout already holds.
            for (String value : split) {
                if (value != null && value.length() > 0) {
                    if (labelLayoutView != null) {
                        labelLayoutView.addTagView(value);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void SetRemarks(List<ContactRemark> tRemark) {

    }

    @Override
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    @Override
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    @Override
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }

    @Override
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    /**
     * Every getter below returns the widget's GetRealText value, so the presenter reads what is
     * currently displayed or edited, not what it last sent in.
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

    /**
     * Because SetAddress writes a label, this returns either "" or that label.
     */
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
     * Both flags are read straight from the checkboxes that SetCanFind and SetAdminSay set.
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
     * Rows are checked in index order and the first selected one wins; -1 means no relation is
     * chosen.
     */
    @Override
    public int GetSelect() {
        if (vlFriend.isSelected()) {
            return 0;
        } else if (vlNormal.isSelected()) {
            return 1;
        } else if (vlBlacklist.isSelected()) {
            return 2;
        } else if (vlDelete.isSelected()) {
            return 3;
        }

        return -1;
    }

    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void EditSuccess() {
        // RESULT_OK is set on the host before finishing, so the caller that started the activity
        // learns the edit succeeded.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * The current ids are passed so the province picker can start at them. Its answer returns with
     * code ACTIVITYRESULT_SETREGION and is forwarded to UpdateRegion.
     */
    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID) {
        Intent intent = new Intent();
        intent.putExtra("ProvinceID", nProvinceID);
        intent.putExtra("CityID", nCityID);
        intent.putExtra("DistrictID", nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, intent, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void ShowAddress(Double dLongitude, Double dLatitude, String adress) {
        // The coordinates and address are handed to the address screen, which is opened with
        // StartActivity and no request code.
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        intent.putExtra("Address", adress);
        StartActivity(SCSelectAddressActivity.class, intent);
    }

    @Override
    public void GoMemberManager() {
        // Opens member management for this group with Submit true, Type 1 and Admin false; the
        // member and admin lists come from the presenter.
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

    @Override
    public void GoBack() {
        // Finishes this screen, reopens the main activity and posts SCUpdateGroupEvent so
        // subscribers can refresh their group data.
        finish();
        StartActivity(SCMainActivity.class);
        EventBus.getDefault().post(new SCUpdateGroupEvent());
    }

    @Override
    public void GoContact(int nAction) {
        // The action is both posted as an event and put into the Intent, so it reaches the main
        // activity whether or not it is already subscribed.
        EventBus.getDefault().post(new SCGoContactEvent(nAction));
        Intent intent = new Intent();
        intent.putExtra("GoContactAction", nAction);
        StartActivity(SCMainActivity.class, intent);
    }

    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseId, int nType, String tName) {
        Intent intent = new Intent();
        // nType fills both "Type" and "UserType". The target id goes under "TargetID", and the
        // enterprise id under "ID".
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
        // The QR content is taken from activity.tID; the tID argument is not read.
        intent.putExtra("Content", activity.tID);
        intent.putExtra("Number", tNumber);
        intent.putExtra("Phone", tPhone);
        intent.putExtra("Name", tName);
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Override
    public boolean onLongClick(View v) {
        // The view is chosen by its resource id; other views fall through but are still reported
        // as handled.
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

        // Returning true consumes the long press, so lifting the finger does not also fire the
        // click that opens the licence picker.
        return true;
    }

    @Override
    public void onInoutItem(String value) {

    }

    /**
     * Public, and filled only through addTagView in SetJingYingNeiRong.
     */
    public LabelLayoutView labelLayoutView;
    TextView CountryName;
    RadioButton qipei;
    RadioButton wuliu;
    RadioButton guowai;
    RadioButton other;
    TextView JingYingNeiRong;
    CheckBox HidePersonInfo;
    CheckBox HideAddressInfo;
    CheckBox HideCompanyInfo;


    JKTextView jktvAddress;
    JKTextView jktvGPS;

    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;

    JKTextView jktvMemberNum;
    JKTextView jktvChildGroup;

    JKTextView jktvTalk;
    JKTextView jktvTalkSingle;

    LinearLayout vlAddress;
    LinearLayout vlGPS;

    LinearLayout vlMember;
    LinearLayout vlChildGroup;

    LinearLayout vlBottomOut;
    LinearLayout vlBottomIn;

    LinearLayout vlRelation;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;

    JKTextView jktvName;
    JKTextView jktvEasyName;
    JKTextView jktvNumber;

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
    JKTextView jktvCompanyAddress;

    JKTextView jktvExit;
    JKRelativeLayout jkvrQRCode;

    JKImageView jkivHead;

    JKCheckBox jkcbAdminSay;
    JKCheckBox jkcbCanFind;

    /**
     * hasInited is true once the first load has been started and survives recreation through the
     * bundle. hasRecycle marks that the next onViewStateRestored must restore the saved model.
     */
    private boolean hasInited = false;
    private boolean hasRecycle = false;

    /**
     * Request codes that onActivityResult switches on; they must differ from each other.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;

    /**
     * Set in onAttach and read for tID, bTalk, ShowSubmit and setResult.
     */
    private SCShowPrivateGroupActivity activity;

    private SCShowPrivateGroupPresenter mPresenter;
}
