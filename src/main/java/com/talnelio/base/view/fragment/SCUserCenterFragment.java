/*
 * A fragment for the user center. It shows the avatar, nickname and manager name, and offers rows
 * for user info, password change and logout. SCUserCenterPresent loads from the host activity's
 * scebData and fills the view through the SetHead, SetNickName, SetManagerName and
 * ShowReplacePassword callbacks. The edit screens are started for result with
 * ACTIVITYRESULT_UPDATE, and a successful return makes the presenter reload the same data. The
 * group screens are plain starts and never reload.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCSelectIdentityPresent;
import com.talnelio.base.present.SCUserCenterPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCForgotActivity;
import com.talnelio.base.view.activity.SCLoginActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.base.view.activity.SCUserCenterActivity;
import com.talnelio.base.view.activity.SCUserInfoActivity;
import com.talnelio.base.view.ui.IUserCenterView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCUserCenterFragment extends SCBaseFragment implements IUserCenterView {

    /**
     * Set in onAttach by a cast, so the host must be an SCUserCenterActivity; it provides scebData
     * and isAdmin.
     */
    private SCUserCenterActivity activity;
    private boolean bInit = false;
    /**
     * Set when a recreated fragment runs InitData and cleared in onViewStateRestored; nothing else
     * in this class reads it.
     */
    private boolean bRecycle = false;

    private SCUserCenterPresent mPresenter;

    JKRoundImageView jkivHead;
    JKTextView jktvName;
    JKTextView jktvManagerName;
    LinearLayout vlReplacePassword;
    LinearLayout vlLogout;
    LinearLayout vlUserInfo;

    /**
     * The single request code used by every start-for-result here, so one check in
     * onActivityResult covers both user and group edits.
     */
    private final int ACTIVITYRESULT_UPDATE = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init",false);
        }
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View viewHolder = inflater.inflate(R.layout.sungocar_usercenterfragment,null);


        jkivHead = viewHolder.findViewById(R.id.jkivHead);
        jktvName = viewHolder.findViewById(R.id.jktvName);
        jktvManagerName = viewHolder.findViewById(R.id.jktvManagerName);
        vlReplacePassword = viewHolder.findViewById(R.id.vlReplacePassword);
        vlLogout = viewHolder.findViewById(R.id.vlLogout);
        vlUserInfo = viewHolder.findViewById(R.id.vlUserInfo);


        return viewHolder;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if(bRecycle) {
            bRecycle = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (SCUserCenterActivity)context;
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

    void InitData() {
        mPresenter = new SCUserCenterPresent(this);

        // Each row uses throttleFirst(500 ms), so repeated taps within half a second after the
        // first are ignored.
        RxView.clicks(vlUserInfo)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GoUserInfo(activity.scebData, activity.isAdmin);
                    }
                });

        RxView.clicks(vlReplacePassword)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        StartActivity(SCForgotActivity.class);
                    }
                });

        RxView.clicks(vlLogout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Logout();
                    }
                });

        // Both branches load scebData, so a recreated fragment fetches again instead of restoring
        // state; only the flag set differs.
        if(!bInit) {
            bInit = true;
            mPresenter.LoadData(activity.scebData);
        }else{
            bRecycle = true;
            mPresenter.LoadData(activity.scebData);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reload happens only when a screen started with ACTIVITYRESULT_UPDATE returns
        // RESULT_OK; a cancelled edit leaves the view as it was.
        if (requestCode == ACTIVITYRESULT_UPDATE && resultCode == Activity.RESULT_OK) {
            mPresenter.LoadData(activity.scebData);
        }
    }

    @Override
    public void SetHead(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }
    @Override
    public void SetNickName(String tText) {
        jktvName.setText(tText);
    }
    @Override
    public void ShowReplacePassword(boolean bShow) {
        vlReplacePassword.setVisibility(bShow ? View.VISIBLE : View.GONE);
    }
    @Override
    public void SetManagerName(String tName) {
        jktvManagerName.setText(tName);
    }

    @Override
    public String GetNickName() {
        return jktvName.GetRealText();
    }

    /**
     * The logout click is routed here; it logs out as the identity screen does: the server's
     * logout, the account cleared and the login screen opened.
     */
    @Override
    public void Logout() {
        SCSelectIdentityPresent.ServerLogout();
        SCAccountManager.GetInstance().Logout();
        ReplaceActivity(SCLoginActivity.class);
    }


    @Override
    public void EditUserInfo() {
        // Starts the user info screen with no extras; a RESULT_OK return triggers a reload through
        // onActivityResult.
        StartActivityForResult(SCUserInfoActivity.class,ACTIVITYRESULT_UPDATE);
    }
    @Override
    public void EditGroupInfo(boolean bChild) {
        Intent tIntent = new Intent();
        // Both editors get the entity's ID and Talk=true; bChild picks the child-group editor over
        // the group editor.
        tIntent.putExtra("ID",activity.scebData.getId());
        tIntent.putExtra("Talk",true);
        if(bChild) {
            StartActivityForResult(SCEditPrivateChildGroupActivity.class,tIntent,ACTIVITYRESULT_UPDATE);
        }else {
            StartActivityForResult(SCEditPrivateGroupActivity.class, tIntent, ACTIVITYRESULT_UPDATE);
        }
    }
    @Override
    public void ShowGroupInfo(boolean bChild) {
        // Same extras as EditGroupInfo, but started without a result, so returning from these
        // view-only screens does not reload.
        Intent tIntent = new Intent();
        tIntent.putExtra("ID",activity.scebData.getId());
        tIntent.putExtra("Talk",true);
        if(bChild) {
            StartActivity(SCShowPrivateChildGroupActivity.class, tIntent);
        }else{
            StartActivity(SCShowPrivateGroupActivity.class, tIntent);
        }
    }
}
