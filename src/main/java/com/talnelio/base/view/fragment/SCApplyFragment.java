/*
 * Shows one member's head image, number, user name and nickname with an editable message, and
 * sends the message through SCApplyPresent when the send text is tapped. The presenter holds the
 * data and fills the view through the IApplyView setters. On first creation it is started with the
 * type and the two data objects read from the host SCApplyActivity. The bInit and bRecycle flags,
 * together with the "Init" and "Backup" bundle entries, make a recreated fragment reload its saved
 * model instead of starting the presenter again.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.model.SCApplyModel;
import com.talnelio.base.present.SCApplyPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.ui.IApplyView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SCApplyFragment extends SCBaseFragment implements IApplyView {


    JKImageView jkivHead;
    JKTextView jktvNumber;
    JKTextView jktvUserName;
    JKTextView jktvNickName;
    JKTextView jktvSend;
    JKEditText jketContent;

    /**
     * Host activity; its nType, scfbData and scgbData are the inputs to the presenter's Init.
     */
    private SCApplyActivity activity;

    private SCApplyPresent mPresenter;
    /**
     * True once Init has been sent. It survives recreation through the "Init" bundle entry, so the
     * request is not repeated.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when Init was skipped. onViewStateRestored, which the framework calls after
     * onActivityCreated, consumes it to load the saved model.
     */
    private boolean bRecycle = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View vRoot = inflater.inflate(R.layout.sungocar_applyfragment, null);
        jkivHead = vRoot.findViewById(R.id.jkivHead);
        jktvNumber = vRoot.findViewById(R.id.jktvNumber);
        jktvUserName = vRoot.findViewById(R.id.jktvUserName);
        jktvNickName = vRoot.findViewById(R.id.jktvNickName);
        jktvSend = vRoot.findViewById(R.id.jktvSend);
        jketContent = vRoot.findViewById(R.id.jketContent);
        return vRoot;
    }
    //保存数据
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so saving depends on onActivityCreated having run
        // first.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    //防止重复加载以及还原数据
    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle){
            bRecycle = false;
            SCApplyModel data = (SCApplyModel)savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(data);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only be attached to an SCApplyActivity; any other host
        // throws ClassCastException.
        activity = (SCApplyActivity) context;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    //绑定后的事件处理也是在这
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InitData();
    }

    void InitData(){
        //数据存在mPresent中的model当中，通过初始化present来管理数据
        mPresenter = new SCApplyPresent(this);

        // throttleFirst passes the first tap and drops the rest for 500 ms, so taps at 0, 200 and
        // 600 ms give two Apply calls, at 0 and 600.
        RxView.clicks(jktvSend)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//设置为500毫秒点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.Apply();
                    }
                });
        //已经取到了想要的数据，开始请求
        if(!bInit) {
            bInit = true;
            mPresenter.Init(activity.nType,activity.scfbData,activity.scgbData);
        }
        else {
            bRecycle = true;
        }
    }


    @Override
    public void SetContent(String tText) {
        jketContent.setText(tText);
    }

    @Override
    public void SetHeadImage(String tPath) {
        jkivHead.SetImageAsync(tPath);
    }

    @Override
    public void SetMemberId(String tText) {
        jktvNumber.setText(tText);
    }

    @Override
    public void SetUserName(String tText) {
        jktvUserName.setText(tText);
    }

    @Override
    public void SetNickName(String tText) {
        jktvNickName.setText(tText);
    }

    @Override
    public String GetContent() {
        return jketContent.GetRealText();
    }

    @Override
    public void GoBack() {
        // Lets the presenter close the screen through finish() from SCBaseFragment.
        finish();
    }
}
