/*
 * Shows an editable form of text fields, two checkboxes, a head image and four licence images, and
 * lets a presenter fill and read it through the ICreatePrivateGroupView setters and getters.
 * onAttach keeps the host activity, onCreateView inflates and binds the widgets, and
 * onActivityCreated registers with EventBus and runs InitData, which builds the presenter and
 * wires throttled click streams to its methods. The presenter answers by calling back into the
 * setters or the Select/Go methods, which launch picker activities. Their results come back
 * through onActivityResult into the presenter's Update methods. A presenter model is saved with
 * the instance state and loaded back after the fragment is recreated.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCSubmitUserInfoEvent;
import com.talnelio.base.present.SCCreatePrivateGroupPresenter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCCreatePrivateGroupActivity;
import com.talnelio.base.view.activity.SCImageActivity;
import com.talnelio.base.view.activity.SCMemberManagerActivity;
import com.talnelio.base.view.activity.SCSelectAddressActivity;
import com.talnelio.base.view.activity.SCSelectProvinceActivity;
import com.talnelio.base.view.ui.ICreatePrivateGroupView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCCreatePrivateGroupFragment extends SCBaseFragment implements ICreatePrivateGroupView, View.OnLongClickListener {

    /**
     * Set in onAttach; its tID is handed to CreateGroup and passed to the member manager screen.
     */
    private SCCreatePrivateGroupActivity activity;

    /**
     * Created in InitData, so any lifecycle method that touches it runs only after
     * onActivityCreated.
     */
    private SCCreatePrivateGroupPresenter mPresenter;

    /**
     * Android needs a public no-argument constructor so the system can recreate the fragment from
     * saved state.
     */
    public SCCreatePrivateGroupFragment() {
    }

    /**
     * jktvAddress shows the chosen region and jktvGPS shows only a located/not-located label; both
     * are read back by GetRegion and GetAddress.
     */
    JKTextView jktvAddress, jktvGPS;

    /**
     * The four licence slots map to presenter indices 0 to 3, in the same order for click, delete
     * and SetLicence.
     */
    JKImageView jkivLicence1, jkivLicence2, jkivLicence3, jkivLicence4;

    JKTextView jktvSubmit;

    /**
     * Tappable rows whose clicks open the region picker, the map address picker and the member
     * manager.
     */
    LinearLayout vlAddress, vlGPS, vlMember;

    /**
     * Each edit field is bound in onCreateView and has one setter and one getter in the interface
     * section below.
     */
    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;

    // 社会信用代码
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

    JKRoundImageView jkivHead;

    /**
     * Read and written only through SetCanFind/GetCanFind and SetAdminSay/GetAdminSay.
     */
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState!=null)
        {
            // Restores the flag before InitData runs, so a recreated fragment sees bInit already
            // true and is marked for recycling.
            bInit = savedInstanceState.getBoolean("Init",false);
        }

        View view = inflater.inflate(R.layout.sungocar_createprivategroupfragment,null);

        jktvAddress = (JKTextView)view.findViewById(R.id.jktvAddress);
        jktvGPS = (JKTextView)view.findViewById(R.id.jktvGPS);
        jkivLicence1 = (JKImageView)view.findViewById(R.id.jkivLicence1);
        jkivLicence2 = (JKImageView)view.findViewById(R.id.jkivLicence2);
        jkivLicence3 = (JKImageView)view.findViewById(R.id.jkivLicence3);
        jkivLicence4 = (JKImageView)view.findViewById(R.id.jkivLicence4);
        jktvSubmit = (JKTextView)view.findViewById(R.id.jktvSubmit);
        vlAddress = (LinearLayout)view.findViewById(R.id.vlAddress);
        vlGPS = (LinearLayout)view.findViewById(R.id.vlGPS);
        vlMember = (LinearLayout)view.findViewById(R.id.vlMember);

        jketName = (JKEditText)view.findViewById(R.id.jketName);
        jketEasyName = (JKEditText)view.findViewById(R.id.jketEasyName);
        jketNumber = (JKEditText)view.findViewById(R.id.jketNumber);
        jketSocial = (JKEditText)view.findViewById(R.id.jketSocial);
        jketStreet = (JKEditText)view.findViewById(R.id.jketStreet);
        jketTel = (JKEditText)view.findViewById(R.id.jketTel);
        jketContact = (JKEditText)view.findViewById(R.id.jketContact);
        jketContactNumber = (JKEditText)view.findViewById(R.id.jketContactNumber);
        jketContactPhone = (JKEditText)view.findViewById(R.id.jketContactPhone);
        jketContactQQ = (JKEditText)view.findViewById(R.id.jketContactQQ);
        jketContactWeixin = (JKEditText)view.findViewById(R.id.jketContactWeixin);
        jketCompanyWeb = (JKEditText)view.findViewById(R.id.jketCompanyWeb);
        jketEmail = (JKEditText)view.findViewById(R.id.jketEmail);
        jketCompanyIntroduce = (JKEditText)view.findViewById(R.id.jketCompanyIntroduce);
        jketCompanyWeixin = (JKEditText)view.findViewById(R.id.jketCompanyWeixin);
        jketCompanyAlipay = (JKEditText)view.findViewById(R.id.jketCompanyAlipay);
        jketCompanyAccount = (JKEditText)view.findViewById(R.id.jketCompanyAccount);
        jketCompanyAccountName = (JKEditText)view.findViewById(R.id.jketCompanyAccountName);
        jketCompanyAddress = (JKEditText)view.findViewById(R.id.jketCompanyAddress);

        jkivHead = (JKRoundImageView)view.findViewById(R.id.jkivHead);

        jkcbAdminSay = (JKCheckBox)view.findViewById(R.id.jkcbAdminSay);
        jkcbCanFind = (JKCheckBox)view.findViewById(R.id.jkcbCanFind);

        // 处理长按操作
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "Init" and "Backup" must match those read in onCreateView and
        // onViewStateRestored.
        outState.putBoolean("Init",bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is set by InitData only on recreation, and onViewStateRestored runs after
        // onActivityCreated, so the presenter already exists here. Clearing the flag makes the
        // model load at most once per creation.
        if (bRecycle && savedInstanceState != null)
        {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            // The rebuilt views start empty, so image slots are filled again from the loaded
            // model.
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onActivityCreated, so each view lifetime registers exactly
        // once and a recreated view can register again without a duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        InitData();
    }

    /**
     * Any posted SCSubmitUserInfoEvent triggers the same CreateGroup call as the submit button.
     * MAIN delivery keeps the presenter's view callbacks on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent event)
    {
        mPresenter.CreateGroup(activity.tID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (SCCreatePrivateGroupActivity)context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Must run after onCreateView, since every stream below subscribes to a bound widget.
     * throttleFirst passes the first event and drops the rest of a 500 ms window. For example,
     * taps at 0 ms and 300 ms give one CreateGroup call, and a third tap at 600 ms gives a second
     * one.
     */
    void InitData()
    {
        mPresenter = new SCCreatePrivateGroupPresenter(this);

        RxView.clicks(jktvSubmit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.CreateGroup(activity.tID);
                    }
                });

        RxView.clicks(jkivLicence1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Slot 1 is index 0; the activity is passed so the presenter can start its
                        // image picking from it.
                        mPresenter.SelectLicence(getActivity(),0);
                    }
                });

        RxView.clicks(jkivLicence2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),1);
                    }
                });

        RxView.clicks(jkivLicence3)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),2);
                    }
                });

        RxView.clicks(jkivLicence4)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectLicence(getActivity(),3);
                    }
                });

        RxView.clicks(vlAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leads back to SelectRegion below with the current IDs, whose picker
                        // result returns under ACTIVITYRESULT_SETREGION.
                        mPresenter.SelectRegion();
                    }
                });

        RxView.clicks(vlGPS)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leads to SelectAddress below, whose result returns under
                        // ACTIVITYRESULT_SETADDRESS.
                        mPresenter.SelectAddress();
                    }
                });

        RxView.clicks(vlMember)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();
                    }
                });

        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SelectHead(getActivity());
                    }
                });

        // 回车之后关闭键盘
        RxView.keys(jketCompanyAddress, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // With a predicate, RxBinding emits and consumes only matching events. Only an
                // Enter release closes the keyboard; every other key event returns false and
                // reaches the field as usual.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketCompanyAddress);
                    }
                });


        // On first creation bInit goes from false to true. On recreation the saved "Init" is
        // already true, so bRecycle is set instead and onViewStateRestored reloads the backup.
        if (!bInit)
            bInit = true;
        else
            bRecycle = true;
    }

    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Request codes for the three pickers; each Start call below uses one, and onActivityResult
     * switches on the same values.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case ACTIVITYRESULT_SETADDRESS:
                // A cancelled picker or missing data leaves the presenter unchanged. Missing
                // coordinate extras arrive as 0.0.
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    double dLongitude = data.getDoubleExtra("Longitude",0.0);
                    double dLatitude = data.getDoubleExtra("Latitude",0.0);
                    String tAddress = data.getStringExtra("Address");
                    mPresenter.UpdateAddress(tAddress,dLongitude,dLatitude);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    // Keys match those SelectRegion puts into the picker intent; a missing ID
                    // reads as 0.
                    int nProvinceID = data.getIntExtra("ProvinceID",0);
                    int nCityID = data.getIntExtra("CityID",0);
                    int nDistrictID = data.getIntExtra("DistrictID",0);
                    String tDetailAddress = data.getStringExtra("Address");
                    mPresenter.UpdateRegion(nProvinceID,nCityID,nDistrictID,tDetailAddress);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if (data != null && resultCode == Activity.RESULT_OK)
                {
                    // Raw lists under the same keys GoMemberManager sends, so the manager returns
                    // the edited versions of what it was given.
                    ArrayList member = data.getParcelableArrayListExtra("MemberList");
                    ArrayList admin = data.getParcelableArrayListExtra("AdminList");
                    mPresenter.UpdateList(member,admin);
                }
                break;
        }

    }

    // 长按删除对应的证照图片
    @Override
    public boolean onLongClick(View view) {
        // Any id that is not a licence slot falls through and nothing is deleted.
        int nID = view.getId();
        if (nID == R.id.jkivLicence1)
        {
            DeleteLicence1();
        }
        else if (nID == R.id.jkivLicence2)
        {
            DeleteLicence2();
        }
        else if (nID == R.id.jkivLicence3)
        {
            DeleteLicence3();
        }
        else if (nID == R.id.jkivLicence4)
        {
            DeleteLicence4();
        }

        // Returning true consumes the long press, so no click follows the delete.
        return true;
    }

    /**
     * Each helper fixes one slot index, matching the indices used by SelectLicence and SetLicence.
     */
    void DeleteLicence1()
    {
        mPresenter.DeleteLicence(0);
    }

    void DeleteLicence2()
    {
        mPresenter.DeleteLicence(1);
    }

    void DeleteLicence3()
    {
        mPresenter.DeleteLicence(2);
    }

    void DeleteLicence4()
    {
        mPresenter.DeleteLicence(3);
    }

    // ----------------- 接口实现部分 ------------------

    @Override
    public void SetName(String tText) {
        jketName.setText(tText);
    }
    @Override
    public void SetEasyName(String tText) {
        jketEasyName.setText(tText);
    }
    @Override
    public void SetNumber(String tText) {
        jketNumber.setText(tText);
    }
    @Override
    public void SetRegion(String tText) {
        // The region label is displayed text only; the province, city and district IDs go to the
        // presenter through UpdateRegion.
        jktvAddress.setText(tText);
    }
    @Override
    public void SetAddress(String tText) {
        // The address string itself is never shown. A non-empty value displays a fixed located
        // label, and an empty one clears the text, so GetAddress returns that label, not the
        // address.
        jktvGPS.setText(StringUtils.isEmpty(tText) ? "" : "GPS位置(已定位)");
    }
    @Override
    public void SetLicence(int nIndex,String tNewPath) {
        // Indices outside 0 to 3 match no case and are ignored. A null or empty path puts the add
        // placeholder back, so a deleted licence shows as an empty slot.
        switch (nIndex)
        {
            case 0:
                if (TextUtils.isEmpty(tNewPath))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(tNewPath);
                break;
            case 1:
                if (TextUtils.isEmpty(tNewPath))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(tNewPath);
                break;
            case 2:
                if (TextUtils.isEmpty(tNewPath))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(tNewPath);
                break;
            case 3:
                if (TextUtils.isEmpty(tNewPath))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(tNewPath);
                break;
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
    @Override
    public void SetHead(String tPath) {
        // Unlike SetLicence there is no placeholder branch, so an empty path is passed straight to
        // the loader.
        jkivHead.SetImageAsync(tPath);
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
    public String GetName() {
        // Getters read the widgets at call time, so the presenter sees whatever the user has typed
        // by the moment it asks.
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
        // Returns the displayed region label, not the IDs behind it.
        return jktvAddress.GetRealText();
    }
    @Override
    public String GetAddress() {
        // Returns the fixed located label or empty text set by SetAddress.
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
        // Checkbox state is read live, like the text getters.
        return jkcbCanFind.isChecked();
    }
    @Override
    public boolean GetAdminSay() {
        return jkcbAdminSay.isChecked();
    }
    @Override
    public void PreviewImage(String tPath) {
        Intent intent = new Intent();
        // The viewer reads the path under the "ImagePath" key.
        intent.putExtra("ImagePath",tPath);
        StartActivity(SCImageActivity.class,intent);
    }
    @Override
    public void CreateSuccess() {
        // 返回成功结果并关闭页面
        activity.setResult(Activity.RESULT_OK);
        // Runs after the host's result is set, so the caller receives RESULT_OK when this screen
        // closes.
        finish();
    }
    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID) {
        // Current IDs are passed so the picker can start from the existing selection; the keys
        // match those read back under ACTIVITYRESULT_SETREGION.
        Intent intent = new Intent();
        intent.putExtra("ProvinceID",nProvinceID);
        intent.putExtra("CityID",nCityID);
        intent.putExtra("DistrictID",nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class,intent,ACTIVITYRESULT_SETREGION);
    }
    @Override
    public void SelectAddress() {
        // No extras are sent; the picked address and coordinates come back under the "Address",
        // "Longitude" and "Latitude" keys.
        StartActivityForResult(SCSelectAddressActivity.class,ACTIVITYRESULT_SETADDRESS);
    }
    @Override
    public void GoMemberManager() {
        // The presenter's current member and admin lists go out under the same keys
        // onActivityResult reads, together with the host's tID. The result replaces both lists
        // through UpdateList.
        Intent intent = new Intent();
        intent.putExtra("Type",1);
        intent.putExtra("ID",activity.tID);
        intent.putExtra("MemberList",mPresenter.GetMemberList());
        intent.putExtra("AdminList",mPresenter.GetAdminList());
        StartActivityForResult(SCMemberManagerActivity.class,intent,ACTIVITYRESULT_MEMBER);
    }
}
