/*
 * Drives the form for creating a public group. It binds the layout's inputs, forwards throttled
 * taps to SCCreatePublicGroupPresent, and implements ICreatePublicGroupView so the presenter can
 * write values into the fields and checkboxes and read them back. Member selection is a round
 * trip: GoMemberManager launches SCPublicMemberManagerActivity with the presenter's member and
 * admin lists, and onActivityResult passes the returned lists back to the presenter. When the
 * fragment is recreated, InitData sets bRecycle and onViewStateRestored reloads the presenter's
 * model from the "Backup" parcelable written in onSaveInstanceState. A successful create posts two
 * EventBus events, sets RESULT_OK on the host activity and finishes.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSelectPublicGroupEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.present.SCCreatePublicGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCCreatePublicGroupActivity;
import com.talnelio.base.view.activity.SCPublicMemberManagerActivity;
import com.talnelio.base.view.ui.ICreatePublicGroupView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCCreatePublicGroupFragment extends SCBaseFragment implements ICreatePublicGroupView {

    private SCCreatePublicGroupPresent mPresenter;
    private SCCreatePublicGroupActivity activity;
    /**
     * True once InitData has run for this screen. It is saved under "Init", so a recreated
     * fragment knows its data already exists and should be restored rather than rebuilt.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit was already true, and cleared by onViewStateRestored once
     * the backup is loaded, so each recreation restores the model at most once.
     */
    private boolean bRecycle = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bInit is restored here, before InitData reads it. A null bundle means a fresh start and
        // leaves it false.
        if(savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init");
        }
        // With a null root, the layout_ attributes on the XML root element are not applied to the
        // returned view.
        View mRootView = inflater.inflate(R.layout.sungocar_createpublicgroupfragment, null);
        vlMember = mRootView.findViewById(R.id.vlMember);
        num = mRootView.findViewById(R.id.num);
        jketName = mRootView.findViewById(R.id.jketName);
        jketEasyName = mRootView.findViewById(R.id.jketEasyName);
        jketNumber = mRootView.findViewById(R.id.jketNumber);
        jktvCreate0 = mRootView.findViewById(R.id.jktvCreate0);
        jktvCreate1 = mRootView.findViewById(R.id.jktvCreate1);
        jkivHead = mRootView.findViewById(R.id.jkivHead);
        jkcbAllowMemberInvite = mRootView.findViewById(R.id.jkcbAllowMemberInvite);
        jkcbAllowJoinFree = mRootView.findViewById(R.id.jkcbAllowJoinFree);
        jkcbCanNotSearch = mRootView.findViewById(R.id.jkcbCanNotSearch);
        jkcbSilence = mRootView.findViewById(R.id.jkcbSilence);
        jkcbAllowSay = mRootView.findViewById(R.id.jkcbAllowSay);
        return mRootView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // This is read back under the same "Backup" key in onViewStateRestored. It relies on
        // mPresenter, which exists only after onActivityCreated has called InitData.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onActivityCreated, so on recreation bRecycle has already
        // been set by InitData. ReloadImageData follows LoadModel in the same pass.
        if(bRecycle){
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
            mPresenter.ReloadImageData();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host. CreateSuccess later uses this
        // reference to set the result.
        activity = (SCCreatePublicGroupActivity) context;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        InitData();
    }
    void InitData(){
        // The presenter is created here rather than in onCreateView. This way it exists before
        // onViewStateRestored and before any click handler calls it.
        mPresenter = new SCCreatePublicGroupPresent(this);

        // Every click stream uses throttleFirst(500 ms). The first tap passes and later taps
        // within the next 500 ms are dropped, so a double tap on a create button calls CreateGroup
        // once, not twice.
        RxView.clicks(vlMember)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoMemberManager();

                    }
                });
        RxView.clicks(jktvCreate1)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The two create buttons differ only in the integer they pass: jktvCreate1
                        // passes 1 and jktvCreate0 passes 0.
                        mPresenter.CreateGroup(1);

                    }
                });
        RxView.clicks(jktvCreate0)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.CreateGroup(0);

                    }
                });
        RxView.clicks(jkivHead)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The host activity is handed to the presenter for the head-image
                        // selection.
                        mPresenter.SelectHead(getActivity());

                    }
                });


        // On a first run this only marks initialisation. A recreated fragment, whose bInit came
        // back true, sets bRecycle so the saved model is reloaded instead.
        if(!bInit){
            bInit = true;

        }else{
            bRecycle = true;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member-manager request is handled. Its reply uses the same "MemberList" and
        // "AdminList" keys that GoMemberManager sends.
        if(requestCode == ACTIVITYRESULT_MEMBER){
            if(data !=null){
                ArrayList<SCIMUserBean> member = data.getParcelableArrayListExtra("MemberList");
                ArrayList<SCIMUserBean> admin = data.getParcelableArrayListExtra("AdminList");
                // The count label changes whenever a member list comes back, even without
                // RESULT_OK. A list of 3 users puts 3 inside the label text.
                if(member !=null){
                    num.setText("群成员("+member.size()+"人):");
                }
                // The presenter's lists are replaced only on RESULT_OK. admin is passed as-is and
                // can be null if that extra is absent.
                if(resultCode == Activity.RESULT_OK){
                    mPresenter.UpdateList(member,admin);
                }

            }
        }
    }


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
    public void SetHead(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void SetAllowMemberInvite(boolean bAllowMemberInvite) {
        jkcbAllowMemberInvite.setChecked(bAllowMemberInvite);
    }

    @Override
    public void SetAllowJoinFree(boolean bAllowJoinFree) {
        jkcbAllowJoinFree.setChecked(bAllowJoinFree);
    }

    @Override
    public void SetCanNotSearch(boolean bCanNotSearch) {
        jkcbCanNotSearch.setChecked(bCanNotSearch);
    }

    @Override
    public void SetAllowSay(boolean bAllowSay) {
        jkcbAllowSay.setChecked(bAllowSay);
    }

    @Override
    public void SetSilence(boolean bSilence) {
        jkcbSilence.setChecked(bSilence);
    }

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
    public boolean GetAllowMemberInvite() {
        return jkcbAllowMemberInvite.isChecked();
    }

    @Override
    public boolean GetAllowJoinFree() {
        return jkcbAllowJoinFree.isChecked();
    }

    @Override
    public boolean GetCanNotSearch() {
        return jkcbCanNotSearch.isChecked();
    }

    @Override
    public boolean GetAllowSay() {
        return jkcbAllowSay.isChecked();
    }

    @Override
    public boolean GetSilence() {
        return jkcbSilence.isChecked();
    }

    @Override
    public void CreateSuccess(int nType) {
        // nType is carried in SCSelectPublicGroupEvent. The result is set on the host activity
        // before finish, so the caller receives RESULT_OK.
        EventBus.getDefault().post(new SCUpdateGroupEvent());
        EventBus.getDefault().post(new SCSelectPublicGroupEvent(nType));
        activity.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void GoMemberManager(){
        Intent intent = new Intent();
        // Type 0 is sent along with both current lists. The answer comes back through
        // onActivityResult under ACTIVITYRESULT_MEMBER.
        intent.putExtra("Type",0);
        intent.putExtra("MemberList",mPresenter.GetMemberList());
        intent.putExtra("AdminList",mPresenter.GetAdminList());
        StartActivityForResult(SCPublicMemberManagerActivity.class,intent,ACTIVITYRESULT_MEMBER);
    }




    LinearLayout vlMember;
    JKTextView num;
    JKEditText jketName;
    JKEditText jketEasyName;
    JKEditText jketNumber;
    JKTextView jktvCreate0;
    JKTextView jktvCreate1;
    JKRoundImageView jkivHead;
    JKCheckBox jkcbAllowMemberInvite;
    JKCheckBox jkcbAllowJoinFree;
    JKCheckBox jkcbCanNotSearch;
    JKCheckBox jkcbAllowSay;
    JKCheckBox jkcbSilence;

    /**
     * This request code pairs the launch in GoMemberManager with the matching branch in
     * onActivityResult.
     */
    private final int ACTIVITYRESULT_MEMBER = 1;
}
