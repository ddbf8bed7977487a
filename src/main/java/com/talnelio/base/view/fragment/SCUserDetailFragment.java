/*
 * Shows a user's head image and name and offers three actions (open details, start a chat, apply),
 * each handed to SCUserDetailPresent, which answers through the IUserDetailView callbacks here.
 * onCreateView binds the controls, and onActivityCreated then runs InitData, which creates the
 * presenter and wires the clicks. On first creation InitData loads data for the host activity's
 * tID. Otherwise it sets bRecycle, so that onViewStateRestored reloads the presenter model saved
 * by onSaveInstanceState. The host must be an SCUserDetailActivity, because getActivity() is cast
 * to it.
 */
package com.talnelio.base.view.fragment;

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
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.model.SCUserDetailModel;
import com.talnelio.base.present.SCUserDetailPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCUserDetailActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.ui.IUserDetailView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCUserDetailFragment extends SCBaseFragment implements IUserDetailView {
    //region Values
    private SCUserDetailPresent mPresenter;

    /**
     * Becomes true once the presenter has been asked to load. It is saved under "Init" so that a
     * recreated fragment restores the saved model instead of loading again.
     */
    private boolean bInit = false;
    //endregion

    //region Control
    JKRoundImageView jkivHead;
    LinearLayout vlInfo;
    LinearLayout vlSendTalk;
    LinearLayout vlApply;
    JKTextView jktvName;
    //endregion

    //region Init
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the flag before InitData reads it in onActivityCreated.
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View rootView = inflater.inflate(R.layout.sungocar_userdetailfragment, null);

        jkivHead = rootView.findViewById(R.id.jkivHead);
        vlInfo = rootView.findViewById(R.id.vlInfo);
        vlSendTalk = rootView.findViewById(R.id.vlSendTalk);
        vlApply = rootView.findViewById(R.id.vlApply);
        jktvName = rootView.findViewById(R.id.jktvName);

        return rootView;
    }

    /**
     * Set by InitData when loading already happened, and consumed once by onViewStateRestored.
     */
    private boolean bRecycle = false;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's model is saved next to the flag, so a later restore can rebuild the
        // screen without another load.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            // onActivityCreated runs before onViewStateRestored, so the bRecycle set in InitData
            // is already visible here. The flag is cleared first so the backup is loaded only
            // once.
            mPresenter.LoadModel((SCUserDetailModel) savedInstanceState.getParcelable("Backup"));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // InitData needs the controls bound in onCreateView and the host activity attached, and
        // both are available at this point.
        InitData();
    }

    void InitData() {
        mPresenter = new SCUserDetailPresent(this);

        // throttleFirst passes the first click and drops any others for 500 ms. For example, taps
        // at 0, 200 and 600 ms give calls at 0 and 600.
        RxView.clicks(vlInfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.GotoDetail();
                    }
                });

        RxView.clicks(vlSendTalk)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.SendTalk();
                    }
                });

        RxView.clicks(vlApply)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The apply target is read from the host activity's tID field at click
                        // time.
                        mPresenter.Apply(((SCUserDetailActivity) getActivity()).tID);
                    }
                });

        // The first run starts loading for the host's tID. A later run defers to the backup
        // restored in onViewStateRestored.
        if (!bInit) {
            bInit = true;
            mPresenter.Init(((SCUserDetailActivity) getActivity()).tID);
        } else {
            bRecycle = true;
        }
    }
    //endregion

    //region Override
    @Override
    public void SetHead(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void SetName(String tName) {
        jktvName.setText(tName);
    }

    @Override
    public void GotoUserInfo(SCIMUserBean scubData) {
        // Opens the info screen with the user bean under "FriendData" and "Talk" set to true.
        Intent intent = new Intent();
        intent.putExtra("FriendData", scubData);
        intent.putExtra("Talk", true);

        StartActivity(SCUserDetailInfoActivity.class, intent);
    }

    @Override
    public void GotoTalk(String tID, String tTargetEnterpriseID, String tName) {
        // Opens a chat with Type and UserType 0. The user id goes under "TargetID", the enterprise
        // id under "ID" and the name under "Title".
        Intent intent = new Intent();
        intent.putExtra("Type", 0);
        intent.putExtra("UserType", 0);
        intent.putExtra("TargetID", tID);
        intent.putExtra("ID", tTargetEnterpriseID);
        intent.putExtra("Title", tName);

        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void GotoApply(String tID, SCIMUserBean scubData) {
        // Only Type 0 and the user bean under "FriendData" are put into the intent for the apply
        // screen.
        Intent intent = new Intent();
        intent.putExtra("Type", 0);
        intent.putExtra("FriendData", scubData);

        StartActivity(SCApplyActivity.class, intent);
    }
    //endregion
}
