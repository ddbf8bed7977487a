/*
 * Form screen for creating a private child group: it holds the entry fields, two check boxes, a
 * head image and four licence image slots, and acts as the view that SCCreatePrivateGroupPresenter
 * writes to through the Set methods and reads from through the Get methods. Taps on the submit
 * button, licence slots, region, GPS and member rows and the head image are throttled and
 * forwarded to the presenter. SelectRegion, SelectAddress and GoMemberManager open picker
 * activities, and their replies come back through onActivityResult, which hands the values to the
 * presenter. Submission runs on a submit tap or when an SCSubmitUserInfoEvent arrives over
 * EventBus. Callback order matters: onAttach stores the host activity, onCreateView binds the
 * views, onActivityCreated registers for events and builds the presenter, and a rebuilt fragment
 * restores the presenter's saved model in onViewStateRestored.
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
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCSubmitUserInfoEvent;
import com.talnelio.base.data.model.SCCreatePrivateGroupModel;
import com.talnelio.base.present.SCCreatePrivateGroupPresenter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCCreatePrivateChildGroupActivity;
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

public class SCCreatePrivateChildGroupFragment extends SCBaseFragment implements ICreatePrivateGroupView, View.OnLongClickListener
{
    // [初始化标记]
    private boolean bInit = false;
    /**
     * Set by InitData when bInit is already true, meaning the fragment is being rebuilt;
     * onViewStateRestored uses it once and clears it.
     */
    private boolean bRecycle = false;
    /**
     * Request codes for the three picker activities. They must stay distinct, because
     * onActivityResult tells the replies apart by these values alone.
     */
    private final int ACTIVITYRESULT_SETADDRESS = 1;
    private final int ACTIVITYRESULT_SETREGION = 2;
    private final int ACTIVITYRESULT_MEMBER = 3;

    // [界面]
    JKTextView jktvAddress; //所在地区
    JKTextView jktvGPS; //GPS位置
    JKTextView jktvSubmit;
    JKImageView jkivLicence1;
    JKImageView jkivLicence2;
    JKImageView jkivLicence3;
    JKImageView jkivLicence4;
    LinearLayout vlAddress;
    LinearLayout vlGPS;
    LinearLayout vlMember;
    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;
    JKEditText jketSocial;
    JKEditText jketStreet;
    JKEditText jketTel;
    JKEditText jketContact;
    JKEditText jketContactNumber;
    JKEditText jketContactPhone;
    JKEditText jketContactQQ;
    JKEditText jketContactWeixin;
    JKEditText jketCompanyWeb;
    JKEditText jketCompanyIntroduce;
    JKEditText jketEmail;
    JKEditText jketCompanyWeixin;
    JKEditText jketCompanyAlipay;
    JKEditText jketCompanyAccount;
    JKEditText jketCompanyAccountName;
    JKEditText jketCompanyAddress;
    JKRoundImageView jkivHead;
    JKCheckBox jkcbCanFind;
    JKCheckBox jkcbAdminSay;

    // [展示]
    private SCCreatePrivateChildGroupActivity activity;
    /**
     * Created in InitData during onActivityCreated, not in onCreateView, so any code that calls it
     * relies on running after that callback.
     */
    private SCCreatePrivateGroupPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only the init flag is read here. The presenter's model, saved under Backup, is restored
        // later in onViewStateRestored, once InitData has built a new presenter.
        if(savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init", false);
        // [界面]
        View view = inflater.inflate(R.layout.sungocar_createprivatechildgroupfragment, null);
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
        // All four licence slots share this fragment as their long-click listener, and onLongClick
        // picks the slot by view ID.
        jkivLicence1.setOnLongClickListener(this);
        jkivLicence2.setOnLongClickListener(this);
        jkivLicence3.setOnLongClickListener(this);
        jkivLicence4.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Init is true after the first InitData, which lets a rebuilt fragment set bRecycle.
        // Backup stores the presenter's model as a Parcelable for onViewStateRestored to load.
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Trace: on a fresh start the bundle is null, bInit stays false, InitData sets it true and
        // leaves bRecycle false, so nothing happens here. After a rebuild the bundle holds
        // Init=true, InitData sets bRecycle, and this block loads Backup into the new presenter
        // and redraws its images once.
        if(bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCCreatePrivateGroupModel)savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }

    @Override
    public void onDestroyView()
    {
        // This pairs with the register call in onActivityCreated, so submit events stop reaching
        // the fragment once its view and fields are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // EventBus注册
        EventBus.getDefault().register(this);
        // 初始化数据
        InitData();
    }

    /**
     * MAIN delivers the event on the UI thread, so the presenter can read the widgets. The event
     * triggers the same CreateGroup call as the submit button, with the host's tID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitUserInfoEvent event)
    {
        mPresenter.CreateGroup(activity.tID);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast makes SCCreatePrivateChildGroupActivity the required host, and any other
        // activity throws ClassCastException here. Submitting and opening member management both
        // read tID through this reference.
        activity = (SCCreatePrivateChildGroupActivity)context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Builds the presenter and wires the controls. throttleFirst passes the first tap and drops
     * any further taps for 500 ms, so a quick double tap on submit gives one CreateGroup call, not
     * two.
     */
    void InitData()
    {
        // 初始化
        mPresenter = new SCCreatePrivateGroupPresenter(this);
        // 绑定组件
        RxView.clicks(jktvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.CreateGroup(activity.tID);
            }
        });
        RxView.clicks(jkivLicence1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // The second argument is the slot index 0 to 3. It matches the index that
                // SetLicence and DeleteLicence use for the same image.
                mPresenter.SelectLicence(getActivity(), 0);
            }
        });
        RxView.clicks(jkivLicence2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SelectLicence(getActivity(), 1);
            }
        });
        RxView.clicks(jkivLicence3).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SelectLicence(getActivity(), 2);
            }
        });
        RxView.clicks(jkivLicence4).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SelectLicence(getActivity(), 3);
            }
        });
        RxView.clicks(vlAddress).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // vlAddress is the region row: its label jktvAddress is what SetRegion fills,
                // while the GPS row below drives SelectAddress.
                mPresenter.SelectRegion();
            }
        });
        RxView.clicks(vlGPS).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SelectAddress();
            }
        });
        RxView.clicks(vlMember).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.GoMemberManager();
            }
        });
        RxView.clicks(jkivHead).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                mPresenter.SelectHead(getActivity());
            }
        });
        // 返回键盘处理
        RxView.keys(jketCompanyAddress, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>(){
            @Override
            public boolean test(KeyEvent keyEvent)
            {
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP);
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketCompanyAddress);
            }
        });
        // 设置加载情况
        if(!bInit)
            bInit = true;
        else
            bRecycle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK with non-null data, so a cancelled picker leaves the
        // presenter untouched. Missing numeric extras fall back to 0: a reply without CityID, for
        // example, passes 0 as the city.
        switch(requestCode) {
            case ACTIVITYRESULT_SETADDRESS:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // 获取数据
                    double dLongitude = data.getDoubleExtra("Longitude", 0.00);
                    double dLatitude = data.getDoubleExtra("Latitude", 0.00);
                    String tAddress = data.getStringExtra("Address");
                    mPresenter.UpdateAddress(tAddress, dLongitude, dLatitude);
                }
                break;
            case ACTIVITYRESULT_SETREGION:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // 获取数据
                    int nProvinceID = data.getIntExtra("ProvinceID", 0);
                    int nCityID = data.getIntExtra("CityID", 0);
                    int nDistrictID = data.getIntExtra("DistrictID", 0);
                    String tRegion = data.getStringExtra("Address");
                    mPresenter.UpdateRegion(nProvinceID, nCityID, nDistrictID, tRegion);
                }
                break;
            case ACTIVITYRESULT_MEMBER:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // 获取数据
                    ArrayList members = data.getParcelableArrayListExtra("MemberList");
                    ArrayList admins = data.getParcelableArrayListExtra("AdminList");
                    mPresenter.UpdateList(members, admins);
                }
                break;
        }
    }

    /**
     * Each wrapper maps its licence slot to a zero-based index for the presenter. In this class
     * only onLongClick calls them.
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

    @Override
    public void SetName(String tName)
    {
        jketName.setText(tName);
    }

    @Override
    public void SetEasyName(String tName)
    {
        jketEasyName.setText(tName);
    }

    @Override
    public void SetNumber(String tNumber)
    {
        jketNumber.setText(tNumber);
    }

    @Override
    public void SetRegion(String tRegion)
    {
        jktvAddress.setText(tRegion);
    }

    @Override
    public void SetAddress(String tGPS)
    {
        // The label never shows the address text itself. Any non-empty value sets a fixed located
        // label, and null or empty clears the label.
        jktvGPS.setText(StringUtils.isEmpty(tGPS) ? "" : "GPS位置(已定位)");
    }

    @Override
    public void SetLicence(int nIndex, String tNewPath)
    {
        // The index 0 to 3 picks the slot, and any other value does nothing. A null or empty path
        // puts back the add placeholder; otherwise the image loads asynchronously from the path.
        switch(nIndex)
        {
            case 0:
                if(TextUtils.isEmpty(tNewPath))
                    jkivLicence1.setImageResource(R.drawable.add);
                else
                    jkivLicence1.SetImageAsync(tNewPath);
                break;
            case 1:
                if(TextUtils.isEmpty(tNewPath))
                    jkivLicence2.setImageResource(R.drawable.add);
                else
                    jkivLicence2.SetImageAsync(tNewPath);
                break;
            case 2:
                if(TextUtils.isEmpty(tNewPath))
                    jkivLicence3.setImageResource(R.drawable.add);
                else
                    jkivLicence3.SetImageAsync(tNewPath);
                break;
            case 3:
                if(TextUtils.isEmpty(tNewPath))
                    jkivLicence4.setImageResource(R.drawable.add);
                else
                    jkivLicence4.SetImageAsync(tNewPath);
                break;
        }
    }

    @Override
    public void SetSocial(String tNumber)
    {
        jketSocial.setText(tNumber);
    }

    @Override
    public void SetStreet(String tAddress)
    {
        jketStreet.setText(tAddress);
    }

    @Override
    public void SetTel(String tNumber)
    {
        jketTel.setText(tNumber);
    }

    @Override
    public void SetContactName(String tContact)
    {
        jketContact.setText(tContact);
    }

    @Override
    public void SetContactNumber(String tNumber)
    {
        jketContactNumber.setText(tNumber);
    }

    @Override
    public void SetContactPhone(String tPhone)
    {
        jketContactPhone.setText(tPhone);
    }

    @Override
    public void SetContactQQ(String tQQ)
    {
        jketContactQQ.setText(tQQ);
    }

    @Override
    public void SetContactWeixin(String tWeixin)
    {
        jketContactWeixin.setText(tWeixin);
    }

    @Override
    public void SetCompanyWeb(String tWebsite)
    {
        jketCompanyWeb.setText(tWebsite);
    }

    @Override
    public void SetCompanyEmail(String tEmail)
    {
        jketEmail.setText(tEmail);
    }

    @Override
    public void SetCompanyIntroduce(String tIntroduce)
    {
        jketCompanyIntroduce.setText(tIntroduce);
    }

    @Override
    public void SetCompanyWeixin(String tWeixin)
    {
        jketCompanyWeixin.setText(tWeixin);
    }

    @Override
    public void SetCompanyAlipay(String tAlipay)
    {
        jketCompanyAlipay.setText(tAlipay);
    }

    @Override
    public void SetCompanyBankAccount(String tBankAccount)
    {
        jketCompanyAccount.setText(tBankAccount);
    }

    @Override
    public void SetCompanyBankAccountName(String tBankAccountName)
    {
        jketCompanyAccountName.setText(tBankAccountName);
    }

    @Override
    public void SetCompanyBankAddress(String tBankAddress)
    {
        jketCompanyAddress.setText(tBankAddress);
    }

    @Override
    public void SetHead(String tPath)
    {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void SetCanFind(boolean bCanFind)
    {
        jkcbCanFind.setChecked(bCanFind);
    }

    @Override
    public void SetAdminSay(boolean bAdminSay)
    {
        jkcbAdminSay.setChecked(bAdminSay);
    }

    @Override
    public String GetName()
    {
        // Each getter returns the widget's GetRealText as the String that the view interface
        // requires.
        return jketName.GetRealText();
    }

    @Override
    public String GetEasyName()
    {
        return jketEasyName.GetRealText();
    }

    @Override
    public String GetNumber()
    {
        return jketNumber.GetRealText();
    }

    @Override
    public String GetRegion()
    {
        // Region and address are read from the two labels, not from edit fields, so they return
        // whatever SetRegion and SetAddress last wrote.
        return jktvAddress.GetRealText();
    }

    @Override
    public String GetAddress()
    {
        return jktvGPS.GetRealText();
    }

    @Override
    public String GetSocial()
    {
        return jketSocial.GetRealText();
    }

    @Override
    public String GetStreet()
    {
        return jketStreet.GetRealText();
    }

    @Override
    public String GetTel()
    {
        return jketTel.GetRealText();
    }

    @Override
    public String GetContactName()
    {
        return jketContact.GetRealText();
    }

    @Override
    public String GetContactNumber()
    {
        return jketContactNumber.GetRealText();
    }

    @Override
    public String GetContactPhone()
    {
        return jketContactPhone.GetRealText();
    }

    @Override
    public String GetContactQQ()
    {
        return jketContactQQ.GetRealText();
    }

    @Override
    public String GetContactWeixin()
    {
        return jketContactWeixin.GetRealText();
    }

    @Override
    public String GetCompanyWeb()
    {
        return jketCompanyWeb.GetRealText();
    }

    @Override
    public String GetCompanyEmail()
    {
        return jketEmail.GetRealText();
    }

    @Override
    public String GetCompanyIntroduce()
    {
        return jketCompanyIntroduce.GetRealText();
    }

    @Override
    public String GetCompanyWeixin()
    {
        return jketCompanyWeixin.GetRealText();
    }

    @Override
    public String GetCompanyAlipay()
    {
        return jketCompanyAlipay.GetRealText();
    }

    @Override
    public String GetCompanyBankAccount()
    {
        return jketCompanyAccount.GetRealText();
    }

    @Override
    public String GetCompanyBankAccountName()
    {
        return jketCompanyAccountName.GetRealText();
    }

    @Override
    public String GetCompanyBankAddress()
    {
        return jketCompanyAddress.GetRealText();
    }

    @Override
    public boolean GetCanFind()
    {
        return jkcbCanFind.isChecked();
    }

    @Override
    public boolean GetAdminSay()
    {
        return jkcbAdminSay.isChecked();
    }

    @Override
    public void PreviewImage(String tPath)
    {
        // The image viewer receives the path under the ImagePath key, and no result is requested
        // back.
        Intent i = new Intent();
        i.putExtra("ImagePath", tPath);
        StartActivity(SCImageActivity.class, i);
    }

    @Override
    public void CreateSuccess()
    {
        // The result is set on the host before finish() is called, so the screen that launched the
        // host receives RESULT_OK when the host closes.
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void SelectRegion(Integer nProvinceID, Integer nCityID, Integer nDistrictID)
    {
        // The current IDs are sent as boxed Integers. The reply arrives under
        // ACTIVITYRESULT_SETREGION, and onActivityResult reads ProvinceID, CityID, DistrictID and
        // Address from it.
        Intent i = new Intent();
        i.putExtra("ProvinceID", nProvinceID);
        i.putExtra("CityID", nCityID);
        i.putExtra("DistrictID", nDistrictID);
        StartActivityForResult(SCSelectProvinceActivity.class, i, ACTIVITYRESULT_SETREGION);
    }

    @Override
    public void SelectAddress()
    {
        // Opened with no extras. The picker's Longitude, Latitude and Address reply is handled
        // under ACTIVITYRESULT_SETADDRESS.
        StartActivityForResult(SCSelectAddressActivity.class, ACTIVITYRESULT_SETADDRESS);
    }

    @Override
    public void GoMemberManager()
    {
        Intent intent = new Intent();
        // Type 2 and the group ID are sent together with the presenter's current member and admin
        // lists, so the manager starts from what the form already holds.
        intent.putExtra("Type", 2);
        intent.putExtra("ID", activity.tID);
        intent.putExtra("MemberList", mPresenter.GetMemberList());
        intent.putExtra("AdminList", mPresenter.GetAdminList());
        // The SCGroupBean class loader lets the extras bundle rebuild the list elements when they
        // are read.
        intent.setExtrasClassLoader(SCGroupBean.class.getClassLoader());
        StartActivityForResult(SCMemberManagerActivity.class, intent, ACTIVITYRESULT_MEMBER);
    }

    @Override
    public boolean onLongClick(View view)
    {
        int nID = view.getId();
        // Dispatch is by view ID because one listener serves all four slots. Returning true
        // consumes the long press, so the slot's tap handler does not also open the picker.
        if(nID == R.id.jkivLicence1)
            DeleteLicence1();
        else if(nID == R.id.jkivLicence2)
            DeleteLicence2();
        else if(nID == R.id.jkivLicence3)
            DeleteLicence3();
        else if(nID == R.id.jkivLicence4)
            DeleteLicence4();
        return true;
    }
}
