/*
 * Shows and edits the signed-in user's profile as the view half of SCUserInfoPresenter. The
 * presenter pushes values in through the Set* methods and reads the edited form back through the
 * Get* methods when the user submits. Some rows launch picker activities with request codes, and
 * their results come back through onActivityResult and the onResult overloads. Other rows launch
 * activities whose choices come back as EventBus events, handled by the onMessageEvent overloads.
 * bInit and bRecycle decide whether InitData loads fresh data or onViewStateRestored restores the
 * model saved in onSaveInstanceState, while SetMemberID, SetHead and UpdateBack also write encoded
 * copies of the identity and head image into the local databases.
 */
package com.talnelio.base.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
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
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCCountryBean;
import com.talnelio.base.data.event.SCSubmitUserInfoEvent;
import com.talnelio.base.data.model.SCUserInfoModel;
import com.talnelio.base.data.response.SCUpdateIMUserInfoResponse;
import com.talnelio.base.db.IdentityDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCUserInfoPresenter;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.util.PermissionsCallBack;
import com.talnelio.base.util.PermissionsUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.LabelLayoutView;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.AlipayCodeActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCJYNRActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectCountryActivity;
import com.talnelio.base.view.activity.SCSelectHeadActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.activity.SCUserInfoActivity;
import com.talnelio.base.view.activity.WechatCodeActivity;
import com.talnelio.base.view.ui.IUserInfoView;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;
import com.talnelio.base.xttlc.bean.ListOutLetBean;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCUserInfoFragment extends SCBaseFragment implements IUserInfoView, View.OnLongClickListener, LabelLayoutView.OnInputValueListener {
    /**
     * True once LoadData has been requested. It is saved under "Init", so a recreated fragment
     * skips the first load and restores the backup model instead.
     */
    private              boolean                bInit               = false;
    /**
     * Set by InitData when bInit came back true from the bundle, and cleared by
     * onViewStateRestored after it loads the backup. It carries that decision from
     * onActivityCreated to the later onViewStateRestored call.
     */
    private              boolean                bRecycle            = false;
    JKRelativeLayout       jkvrQRCode;
    /**
     * The four industry radio buttons; SetSuoShuHangYe and GetSuoShuHangYe map them to and from
     * the same four labels.
     */
    RadioButton            qipei;
    /**
     * Holds the selected business-content tags, which GetSelectJingYingNeiRong reads and
     * SetJingYingNeiRong rebuilds.
     */
    public LabelLayoutView labelLayoutView;
    RadioButton            wuliu;
    RadioButton            guowai;
    RadioButton            other;
    TextView               wechatcode;
    EditText               JingYingNeiRong;
    TextView               alipaycode;
    TextView               click_country;
    TextView               click_neirong;
    EditText               CountryName;
    CheckBox               HidePersonInfo;
    CheckBox               CanNotSearch;
    CheckBox               HideAddressInfo;
    JKTextView             jktvAddress;
    TextView               tv_qpc;
    JKTextView             jktvGPS;
    JKEditText             jketNickName;
    JKEditText             jketQQ;
    JKEditText             jketWechat;
    JKEditText             jketSign;
    JKEditText             jketName;
    JKEditText             jketAlipay;
    JKImageView            jkivLicence1;
    JKImageView            jkivLicence2;
    JKImageView            jkivLicence3;
    JKImageView            jkivLicence4;
    JKScrollView           jksvScroll;
    JKTextView             jktvID;
    JKTextView             jktvPhone;
    JKEditText             jketStreet;
    LinearLayout           vlGPS;
    LinearLayout           ll_qpc;
    JKEditText             jketBankAddress;
    JKEditText             jketBankNumber;
    JKEditText             jketBankName;
    JKTextView             jktvSubmit;
    LinearLayout           vlAddress;
    JKRoundImageView       jkivHead;
    /**
     * Created in InitData. Anything that uses it before onActivityCreated, onSaveInstanceState
     * included, depends on InitData having run first.
     */
    private SCUserInfoPresenter        mPresenter;
    /**
     * Host activity captured in onAttach. UpdateBack sets its result, and the head-image
     * permission check uses it.
     */
    private SCUserInfoActivity activity;
    /**
     * Request codes for the pickers. onActivityResult switches on them to choose which extras to
     * read and which onResult overload to call.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_SETHEAD = 3;

    @Override
    public boolean GetHidePersonInfo() {
        return HidePersonInfo.isChecked();
    }

    @Override
    public boolean GetHideAddressInfo() {
        return HideAddressInfo.isChecked();
    }

    @Override
    public boolean GetCanNotSearch() {
        return CanNotSearch.isChecked();
    }

    @Override
    public int GetScrollY() {
        return jksvScroll.getScrollY();
    }

    /**
     * Sends the current path under "Head". The chosen head returns through the
     * ACTIVITYRESULT_SETHEAD case as an int extra under the same key.
     */
    @Override
    public void SelectHead(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("Head", tPath);
        StartActivityForResult(SCSelectHeadActivity.class, intent, ACTIVITYRESULT_SETHEAD);
    }

    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        intent.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, intent);
    }

    @Override
    public void GoBack() {
        finish();
    }

    /**
     * Called once an update has gone through. It marks the host's result RESULT_OK and finishes,
     * then stores the same kind of Identity record SetMemberID writes and an ImgData row for the
     * new head path. Each field is passed through DesUtils.encode with the SCBaseActivity.getZXX()
     * value as the second argument. Nickname, member ID and phone come from the form fields as
     * they stand at this call.
     */
    @Override
    public void UpdateBack(String path) {
        activity.setResult(Activity.RESULT_OK);
        finish();
        String deviceID = SCBaseActivity.getZXX();
        Identity identity = new Identity();
        identity.setId(SCAccountManager.GetInstance().GetUserID());
        identity.setUserId(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), deviceID));
        identity.setIdentityID(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), deviceID));
        identity.setName(DesUtils.encode(GetNickName(), deviceID));
        identity.setNoString(DesUtils.encode(jktvID.getText().toString(), deviceID));
        identity.setPhone(DesUtils.encode(jktvPhone.getText().toString(), deviceID));
        // -1, the same group type SetMemberID stores for this record.
        identity.setGroupType(-1);
        IdentityDatabase.getInstance(getActivity()).getIdentityDao().insert(identity);
        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(path, SCBaseActivity.getZXX()));
        imgData.setName(DesUtils.encode(GetNickName(), SCBaseActivity.getZXX()));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     * Passes the current IDs under ProvinceID, CityID and DistrictID. The picked region returns
     * through the ACTIVITYRESULT_SETREGION case, read with the same keys plus Address.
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
     * Passes the current position and address. The picked place returns through the
     * ACTIVITYRESULT_SETADDRESS case, read with the same three keys.
     */
    @Override
    public void SelectAddress(Double dLongitude, Double dLatitude, String adress) {
        Intent intent = new Intent();
        intent.putExtra("Longitude", dLongitude);
        intent.putExtra("Latitude", dLatitude);
        intent.putExtra("Address", adress);
        StartActivityForResult(SCSelectAddressActivity.class, intent, ACTIVITYRESULT_SETADDRESS);
    }

    /**
     * Fills the QR page from SCAccountManager rather than from the form fields, so values typed
     * but not yet submitted do not appear there.
     */
    @Override
    public void SelectQRCode() {
        Intent intent = new Intent();
        intent.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
        intent.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
        intent.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
        intent.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
        StartActivity(SCMyQRCodeActivity.class, intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the flag is restored here. The backed-up model itself is read later, in
        // onViewStateRestored.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        // Inflated without a parent, so the layout_* attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.sungocar_userinfofragment, null);
        click_country = view.findViewById(R.id.click_country);
        // Starts the country picker without a request code. The chosen country comes back as an
        // SCCountryBean event handled by onMessageEvent.
        click_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SCSelectCountryActivity.class);
                startActivity(intent);
            }
        });
        click_neirong = view.findViewById(R.id.click_neirong);
        // Sends the label of the checked industry button as typeText, falling back to the first
        // label when none is checked. qipei and the other buttons are looked up further down,
        // which works because this only runs on a click after onCreateView has returned. The
        // picker's answer comes back as a JingYingNeiRongBean event, which triggers LoadData.
        click_neirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SCJYNRActivity.class);
                String text = "汽修汽配";
                if(qipei.isChecked()){
                    text = "汽修汽配";
                }else if(wuliu.isChecked()){
                    text = "物流";
                }else  if(guowai.isChecked()){
                    text = "电商";
                }else  if(other.isChecked()){
                    text = "其他";
                }
                intent.putExtra("typeText",text);
                startActivity(intent);
            }
        });
        qipei = view.findViewById(R.id.qipei);
        labelLayoutView = view.findViewById(R.id.lablayout);
        labelLayoutView.setOnInputValueListener(this);
        wuliu = view.findViewById(R.id.wuliu);
        guowai = view.findViewById(R.id.guowai);
        other = view.findViewById(R.id.other);
        wechatcode = view.findViewById(R.id.wechatcode);
        JingYingNeiRong = view.findViewById(R.id.JingYingNeiRong);
        alipaycode = view.findViewById(R.id.alipaycode);
        CountryName = view.findViewById(R.id.CountryName);
        HidePersonInfo = view.findViewById(R.id.HidePersonInfo);
        CanNotSearch = view.findViewById(R.id.CanNotSearch);
        HideAddressInfo = view.findViewById(R.id.HideAddressInfo);
        jktvAddress = view.findViewById(R.id.jktvAddress);
        tv_qpc = view.findViewById(R.id.tv_qpc);
        jktvGPS = view.findViewById(R.id.jktvGPS);
        jketNickName = view.findViewById(R.id.jketNickName);
        jketQQ = view.findViewById(R.id.jketQQ);
        jketWechat = view.findViewById(R.id.jketWechat);
        jketSign = view.findViewById(R.id.jketSign);
        jketName = view.findViewById(R.id.jketName);
        jketAlipay = view.findViewById(R.id.jketAlipay);
        jkivLicence1 = view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = view.findViewById(R.id.jkivLicence4);
        jksvScroll = view.findViewById(R.id.jksvScroll);
        jktvID = view.findViewById(R.id.jktvID);
        jktvPhone = view.findViewById(R.id.jktvPhone);
        jketStreet = view.findViewById(R.id.jketStreet);
        vlGPS = view.findViewById(R.id.vlGPS);
        ll_qpc = view.findViewById(R.id.ll_qpc);
        jketBankAddress = view.findViewById(R.id.jketBankAddress);
        jketBankNumber = view.findViewById(R.id.jketBankNumber);
        jketBankName = view.findViewById(R.id.jketBankName);
        jktvSubmit = view.findViewById(R.id.jktvSubmit);
        vlAddress = view.findViewById(R.id.vlAddress);
        jkvrQRCode = view.findViewById(R.id.jkvrQRCode);
        jkivHead = view.findViewById(R.id.jkivHead);
        // A long press on a licence image deletes it through onLongClick. Short clicks are wired
        // separately in InitData.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }

    /**
     * Besides the flag, stores the presenter's model as a Parcelable under "Backup" so that edits
     * survive recreation. This needs mPresenter, which InitData creates.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * Runs after onActivityCreated, so it sees the bRecycle value InitData set on a recreated
     * fragment. It loads the backup into the presenter and reloads the images, then clears the
     * flag so this happens once. On a first creation bRecycle is false and the bundle is not read.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCUserInfoModel) savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    /**
     * The host must be an SCUserInfoActivity; any other host throws ClassCastException at this
     * cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCUserInfoActivity) context;
    }

    /**
     * Registration here is undone in onDestroyView, so each view lifetime registers exactly once.
     * EventBus rejects registering the same subscriber twice.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * EventBus picks among the onMessageEvent overloads by the type of the posted event. This one
     * fills the country field after SCSelectCountryActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCountryBean bean) {
        if (bean == null) {
            return;
        }
        CountryName.setText(bean.getCountryName());
    }

    /**
     * Like the JingYingNeiRongBean handler, this ignores the event's contents apart from the null
     * check and reloads every field through LoadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateIMUserInfoResponse bean) {
        if (bean == null) {
            return;
        }
        mPresenter.LoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JingYingNeiRongBean bean) {
        if (bean == null) {
            return;
        }
        mPresenter.LoadData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Same submit path as the submit button and the Enter key. The typed country is handed to the
     * presenter before UpdateUserInfo runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent event) {
        mPresenter.UpdateCountryName(CountryName.getText().toString());
        mPresenter.UpdateUserInfo();
    }

    /**
     * Result of the outlet search started from ll_qpc: it shows the name and passes the id and
     * name to the presenter. A null event, or a label not yet looked up, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListOutLetBean event) {
        if (tv_qpc != null && event != null) {
            tv_qpc.setText(event.getName());//填充对应下拉选中的item填充到textview中
            mPresenter.UpdateCarCityId(event.getId(),event.getName());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires the remaining handlers, creates the presenter, and chooses between a fresh load and a
     * restore. Every RxView stream uses throttleFirst over 500 ms, which lets the first event in
     * each window through and drops the rest. For example, taps at 0 ms and 300 ms open a picker
     * or submit once, while a third tap at 600 ms gets through.
     */
    void InitData() {
        wechatcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WechatCodeActivity.class);
                startActivity(intent);
            }
        });
        alipaycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AlipayCodeActivity.class);
                startActivity(intent);
            }
        });

        // Created before the load decision at the end of this method, which calls LoadData on it.
        mPresenter = new SCUserInfoPresenter(this);
        // Enter released in the bank name field submits the form
        RxView.keys(jketBankName, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                // Only the key-up of Enter passes. RxBinding emits and consumes just these events,
                // so other keys reach the field as usual.
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.UpdateCountryName(CountryName.getText().toString());
                        mPresenter.UpdateUserInfo();
                    }
                });
        RxView.clicks(jktvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.UpdateCountryName(CountryName.getText().toString());
                        mPresenter.UpdateUserInfo();
                    }
                });
        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Asks for storage and camera permission first. SelectHead runs only from
                        // agree(), so a refusal leaves the head unchanged.
                        PermissionsUtil.INSTANCE.check(activity, new PermissionsCallBack() {
                            @Override
                            public void agree() {
                                mPresenter.SelectHead(activity);
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                    }
                });
        // Indexes 0 to 3 name the four licence slots here, in SetLicence and in the DeleteLicence
        // calls.
        RxView.clicks(jkivLicence1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 0);
                    }
                });
        RxView.clicks(jkivLicence2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 1);
                    }
                });
        RxView.clicks(jkivLicence3)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 2);
                    }
                });
        RxView.clicks(jkivLicence4)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(), 3);
                    }
                });
        RxView.clicks(vlAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectRegion();
                    }
                });
        RxView.clicks(vlGPS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectAddress();
                    }
                });
        RxView.clicks(ll_qpc)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The outlet chosen in XTTLCSearchOutletsActivity comes back as a
                        // ListOutLetBean event, not as an activity result.
                        Intent intent = new Intent(getActivity(), XTTLCSearchOutletsActivity.class);
                        intent.putExtra("title", "选择所属市场");
                        startActivity(intent);
                    }
                });
        RxView.clicks(jkvrQRCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectQRCode();
                    }
                });
        RxView.longClicks(jktvPhone)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Positions follow the array order: 0 opens the number through
                        // SMSSystem.EditPhone, and 1 copies it and shows a toast.
                        JKMessagebox.Selectbox(getContext(), new String[]{  "拨打手机号",  "只复制手机号"  }, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    SMSSystem.EditPhone(GetPhone());
                                }else if (position == 1) {
                                    JKSystem.Copy(GetPhone());
                                    JKToast.Show("复制成功" ,1);
                                }
                            }
                        });
                    }
                });
        RxView.longClicks(jktvID)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A one-item menu; position 0 copies the text GetMemberID returns.
                        JKMessagebox.Selectbox(getContext(), new String[]{   "复制商号"  }, new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                if (position == 0) {
                                    JKSystem.Copy(GetMemberID());
                                    JKToast.Show("复制成功" ,1);
                                }
                            }
                        });
                    }
                });

        // A first run loads from the presenter. On a recreated fragment bInit came back true, so
        // loading is left to onViewStateRestored through bRecycle.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadData();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent nothing is read, whatever the result code. Otherwise the onResult
        // overloads still check resultCode. Missing extras fall back to 0; for example, a region
        // result without DistrictID passes 0 to UpdateRegion.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case ACTIVITYRESULT_SETADDRESS: {
                String Address = data.getStringExtra("Address");
                double Longitude = data.getDoubleExtra("Longitude", 0d);
                double Latitude = data.getDoubleExtra("Latitude", 0d);
                onResult(resultCode, Address, Longitude, Latitude);
            }
            break;
            case ACTIVITYRESULT_SETREGION: {
                String Address = data.getStringExtra("Address");
                int ProvinceID = data.getIntExtra("ProvinceID", 0);
                int CityID = data.getIntExtra("CityID", 0);
                int DistrictID = data.getIntExtra("DistrictID", 0);
                onResult(resultCode, ProvinceID, CityID, DistrictID, Address);
            }
            break;
            case ACTIVITYRESULT_SETHEAD: {
                // The head picker answers with an int, which UpdateHead receives unchanged.
                int Head = data.getIntExtra("Head", 0);
                onResult(resultCode, Head);
            }
            break;
        }
    }

    /**
     * Each onResult overload ignores any code other than RESULT_OK before forwarding to the
     * presenter.
     */
    void onResult(int resultCode, String tAddress, double dLongitude, double dLatitude) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.UpdateAddress(tAddress, dLongitude, dLatitude);
    }

    void onResult(int resultCode, int nProvinceID, int nCityID, int nDistrictID, String tAddress) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, tAddress);
    }

    void onResult(int resultCode, int nHead) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mPresenter.UpdateHead(nHead);
    }

    /**
     * Called from onLongClick. Slot numbers match the ones SelectLicence uses for the same images.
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
     * Null leaves the checkbox as it was; SetHideAddressInfo and SetCanNotSearch do the same.
     */
    @Override
    public void SetHidePersonInfo(Boolean HidePersonInfo) {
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

    /**
     * Maps a stored label to its radio button. Null or an unknown label leaves the current
     * selection untouched.
     */
    @Override
    public void SetSuoShuHangYe(String SuoShuHangYe) {
        if (SuoShuHangYe == null) {
            return;
        }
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

    /**
     * Parses JSON into JingYingNeiRongBean: InputText goes to the free-text field, and SelectText
     * is split on 、 into tags. For example, "A、B、" gives tags A and B, because Java's split drops
     * trailing empty strings, and that is the form GetSelectJingYingNeiRong produces. Any
     * exception stops the method where it happens, so a failure after the tags are cleared leaves
     * them empty.
     */
    @Override
    public void SetJingYingNeiRong(String JingYingNeiRong) {
        if (JingYingNeiRong == null) {
            return;
        }
        try {
            JingYingNeiRongBean jingYingNeiRongBean = new Gson().fromJson(JingYingNeiRong, JingYingNeiRongBean.class);

            if (jingYingNeiRongBean == null) {
                return;
            }
            this.JingYingNeiRong.setText(jingYingNeiRongBean.InputText);

            String SelectConnent = jingYingNeiRongBean.SelectText;

            if (SelectConnent == null) {
                return;
            }
            String[] SelectArray = SelectConnent.split("、");
            // split does not return null, and "" splits into one empty piece. Only input made of
            // separators alone, such as "、", gives zero pieces; it returns here and keeps the
            // existing tags.
            if (SelectArray == null || SelectArray.length <= 0) {
                return;
            }
            if (labelLayoutView == null) return;
            // Tag views are removed from the layout before the three backing lists are cleared,
            // which keeps the layout and the lists in step. Removal only touches the parent, so
            // the list being iterated is not changed.
            for (TextView textView : labelLayoutView.getTextViewList()) {
                if (textView == null) continue;
                labelLayoutView.removeView(textView);
            }

            labelLayoutView.getTextViewList().clear();
            labelLayoutView.getChoiceModelList().clear();
            labelLayoutView.getModelArrayList().clear();

            for (String Select : SelectArray) {
                // Empty pieces, such as the middle one in "A、、B", are skipped.
                if (Select == null || Select.length() <= 0) continue;
                labelLayoutView.addTagView(Select);
            }
        } catch (Exception e) {
            // malformed content is ignored
        }
    }

    @Override
    public void SetCanNotSearch(Boolean CanNotSearch) {
        if (CanNotSearch == null) {
            return;
        }
        this.CanNotSearch.setChecked(CanNotSearch);
    }

    /**
     * A path starting with "/" is loaded as it is; anything else, null included, first goes
     * through SCAlgorithm.GetFullPath. The ImgData row stores the unresolved tPath, encoded and
     * keyed by user ID, with the nickname currently in the field, so the stored name depends on
     * SetNickName having run first.
     */
    @Override
    public void SetHead(String tPath) {
        if (tPath != null && tPath.startsWith("/")) {
            jkivHead.SetImageAsync(tPath);
        } else {
            jkivHead.SetImageAsync(SCAlgorithm.GetFullPath(tPath));
        }

        String deviceId = SCBaseActivity.getZXX();
        ImgData imgData = new ImgData();
        imgData.setId(SCAccountManager.GetInstance().GetUserID());
        imgData.setUrl(DesUtils.encode(tPath, deviceId));
        imgData.setName(DesUtils.encode(GetNickName(), deviceId));
        ImgDatabase.getInstance(getActivity()).getImgDao().insert(imgData);
    }

    /**
     * Also writes the Identity record from the ID just set and the current nickname and phone
     * fields. Whatever those fields hold at this call is stored, so the presenter's order of Set*
     * calls decides what is saved. Each field passes through DesUtils.encode with the getZXX()
     * value, as in UpdateBack.
     */
    @Override
    public void SetMemberID(String tText) {
        jktvID.setText(tText);

        String groupId = SCBaseActivity.getZXX();
        Identity identity = new Identity();
        identity.setId(SCAccountManager.GetInstance().GetUserID());
        identity.setUserId(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), groupId));
        identity.setIdentityID(DesUtils.encode(SCAccountManager.GetInstance().GetUserID(), groupId));
        identity.setName(DesUtils.encode(GetNickName(), groupId));
        identity.setNoString(DesUtils.encode(jktvID.getText().toString(), groupId));
        identity.setPhone(DesUtils.encode(jktvPhone.getText().toString(), groupId));
        identity.setGroupType(-1);
        IdentityDatabase.getInstance(getActivity()).getIdentityDao().insert(identity);
    }

    @Override
    public void SetNickName(String tText) {
        jketNickName.setText(tText);
    }

    @Override
    public void SetSign(String tText) {
        jketSign.setText(tText);
    }

    @Override
    public void SetPhone(String tText) {
        jktvPhone.setText(tText);
    }

    @Override
    public void SetTrueName(String tText) {
        jketName.setText(tText);
    }

    @Override
    public void SetQQ(String tText) {
        jketQQ.setText(tText);
    }

    @Override
    public void SetWechat(String tText) {
        jketWechat.setText(tText);
    }

    @Override
    public void SetRegion(String tText) {
        jktvAddress.setText(tText);
    }

    /**
     * Shows a fixed "located" label when an address is present and blank otherwise. The address
     * text itself is not put in the view.
     */
    @Override
    public void SetAddress(String tText) {
        jktvGPS.setText(StringUtils.isEmpty(tText) ? "" : "已定位");
    }

    @Override
    public void SetAlipay(String tText) {
        jketAlipay.setText(tText);
    }

    @Override
    public void SetBankAddress(String tText) {
        jketBankAddress.setText(tText);
    }

    @Override
    public void SetBankAccount(String tText) {
        jketBankNumber.setText(tText);
    }

    @Override
    public void SetBankName(String tText) {
        jketBankName.setText(tText);
    }

    @Override
    public void SetStreet(String tText) {
        jketStreet.setText(tText);
    }

    /**
     * A null or empty path shows the add placeholder for that slot. Indexes outside 0 to 3 are
     * ignored.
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
    public void SetScrollY(int nScrollY) {
        jksvScroll.setScrollY(nScrollY);
    }


    @Override
    public void SetCountryName(String CountryName) {
        this.CountryName.setText(CountryName);
    }

    @Override
    public void SetOutletName(String OutletName) {
        tv_qpc.setText(OutletName);
    }

    /**
     * Most getters read through GetRealText of the JK controls. The nickname and business-content
     * getters read getText directly.
     */
    @Override
    public String GetMemberID() {
        return jktvID.GetRealText();
    }

    @Override
    public String GetNickName() {
        return jketNickName.getText().toString();
    }

    @Override
    public String GetSign() {
        return jketSign.GetRealText();
    }

    @Override
    public String GetPhone() {
        return jktvPhone.GetRealText();
    }

    @Override
    public String GetTrueName() {
        return jketName.GetRealText();
    }

    @Override
    public String GetQQ() {
        return jketQQ.GetRealText();
    }

    @Override
    public String GetWechat() {
        return jketWechat.GetRealText();
    }

    @Override
    public String GetRegion() {
        return jktvAddress.GetRealText();
    }

    /**
     * Returns the GPS label's text, which SetAddress sets to the located label or to empty, not to
     * an address.
     */
    @Override
    public String GetAddress() {
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetAlipay() {
        return jketAlipay.GetRealText();
    }

    @Override
    public String GetBankAddress() {
        return jketBankAddress.GetRealText();
    }

    @Override
    public String GetBankAccount() {
        return jketBankNumber.GetRealText();
    }

    @Override
    public String GetBankName() {
        return jketBankName.GetRealText();
    }

    /**
     * When no button is checked the last label is returned, so the result is always one of the
     * four labels.
     */
    @Override
    public String GetSuoShuHangYe() {
        if (qipei.isChecked()) {
            return "汽修汽配";
        } else if (wuliu.isChecked()) {
            return "物流";
        } else if (guowai.isChecked()) {
            return "跨境电商";
        } else {
            return "其他";
        }
    }

    @Override
    public String GetStreet() {
        return jketStreet.GetRealText();
    }

    @Override
    public String GetJingYingNeiRong() {
        return JingYingNeiRong.getText().toString();
    }

    /**
     * Joins the tag texts, each followed by 、, so tags A and B give "A、B、". Returns "" when there
     * are no tags, and null entries are skipped.
     */
    @Override
    public String GetSelectJingYingNeiRong() {
        String SelectConnent = "";

        if (labelLayoutView == null || labelLayoutView.getTextViewList() == null || labelLayoutView.getTextViewList().size() <= 0) {
            return "";
        }

        for (TextView textView : labelLayoutView.getTextViewList()) {
            if (textView == null) continue;
            SelectConnent += textView.getText().toString() + "、";
        }

        return SelectConnent;
    }

    /**
     * Does nothing; the outlet name is shown by SetOutletName and by the ListOutLetBean handler.
     */
    @Override
    public void SetBusinessType(String carCityName) {

    }

    /**
     * The four code getters below return null, and their setters do nothing.
     */
    @Override
    public String GetWeiXingErWeiMa() {
        return null;
    }

    @Override
    public void SetWeiXingErWeiMa(String WeiXingErWeiMa) {

    }

    @Override
    public String GetWeiXingShouKuanMa() {
        return null;
    }

    @Override
    public void SetWeiXingShouKuanMa(String WeiXingShouKuanMa) {

    }

    @Override
    public String GetZFBErWeiMa() {
        return null;
    }

    @Override
    public void SetZFBErWeiMa(String ZFBErWeiMa) {

    }

    @Override
    public String GetZFBShouKuanMa() {
        return null;
    }

    @Override
    public void SetZFBShouKuanMa(String ZFBShouKuanMa) {

    }

    /**
     * LabelLayoutView input callback that does nothing. Tags are only read when
     * GetSelectJingYingNeiRong is called.
     */
    @Override
    public void onInoutItem(String value) {
    }

    /**
     * Returns true for any view, so the long press is consumed and Android does not also deliver
     * the click that would open the licence picker. Views other than the four licence images do
     * nothing.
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
}
