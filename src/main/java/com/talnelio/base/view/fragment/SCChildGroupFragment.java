/*
 * Shows the groups under one private group, identified by the host SCChildGroupActivity's tID. The
 * list is built from a parent list and a child list held by SCChildGroupPresent. Requests arrive
 * as EventBus events, registered while the view exists: SCCreatePrivateChildGroupEvent goes to the
 * presenter's CreateChildGroup, and SCPrivateGroupTalkEvent goes to Talk. The presenter answers
 * through IChildGroupView, for example AddChildGroup, which opens the edit screen for a result,
 * and Talk, which opens the chat screen. A successful edit result reloads the groups, and after
 * recreation the saved "Backup" model is restored rather than requested again.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCPrivateGroupAdapter2;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCCreatePrivateChildGroupEvent;
import com.talnelio.base.data.event.SCPrivateGroupTalkEvent;
import com.talnelio.base.data.model.SCChildGroupModel;
import com.talnelio.base.present.SCChildGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.ui.IChildGroupView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCChildGroupFragment extends SCBaseFragment implements IChildGroupView {

    JKRecyclerView jkrvList;

    /**
     * Request code for the edit screen; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;//编辑成功

    //适配器放在这里，不同的页面切换就不管了
    private SCPrivateGroupAdapter2 scpgaAdapter;
    private SCChildGroupPresent mPresenter;
    private boolean bInit = false;
    private boolean bRecycle = false;
    /**
     * Set by the cast in onAttach, so the host must be an SCChildGroupActivity; its tID is the
     * group ID passed to Init.
     */
    private SCChildGroupActivity activity;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View vRoot = inflater.inflate(R.layout.sungocar_childgroupfragment, null);
        jkrvList = vRoot.findViewById(R.id.jkrvList);
        return vRoot;
    }

    //保存数据
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle){
            bRecycle = false;
            // bRecycle is set only when bInit was already true, in which case the model saved
            // under "Backup" is handed back to the presenter.
            SCChildGroupModel data = (SCChildGroupModel) savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCChildGroupActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated so that a rebuilt view can register
        // again without EventBus rejecting a second registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    //绑定后的事件处理也是在这
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent data) {
        mPresenter.CreateChildGroup(data.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent data) {
        mPresenter.Talk(data.getGroupData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case ACTIVITYRESULT_CREATESUCCESS:{
                // Only a confirmed result reloads the groups with the same tID. A cancelled edit
                // leaves the list as it was, and other request codes match no case.
                if(resultCode == Activity.RESULT_OK){
                    mPresenter.Init(activity.tID);
                }
                break;
            }
        }
    }

    void InitData(){
        //数据存在mPresent中的model当中，通过初始化present来管理数据
        mPresenter = new SCChildGroupPresent(this);
        // The adapter takes both lists from the presenter, parent list first; SetList later
        // replaces them in the same order.
        scpgaAdapter = new SCPrivateGroupAdapter2(mPresenter.GetParentList(),mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider builder uses the host activity as its context and draws 2-pixel dividers
        // with the given colour.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        //如果数据没经过初始化，就发送个请求
        if(!bInit) {
            bInit = true;
            mPresenter.Init(activity.tID);
        }
        //请求过一次就不再重复请求了
        else {
            bRecycle = true;
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }



    @Override
    public void SetList(ArrayList<SCGroupBean> a_sccbParentData,ArrayList<SCGroupBean> a_sccbData) {
        scpgaAdapter.Update(a_sccbParentData,a_sccbData);
    }

    @Override
    public void AddChildGroup(SCGroupBean scgbParent) {
        Intent intent = new Intent();
        // The parent's ID goes to the edit screen under "ParentID", and the result comes back with
        // request code 1.
        intent.putExtra("ParentID",scgbParent.getId());
        StartActivityForResult(SCEditPrivateChildGroupActivity.class,intent,ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void Talk(String tTargetID,String tID, String tName) {
        Intent intent = new Intent();
        // Type and UserType are both 1. The group's target ID, ID and name go under TargetID, ID
        // and Title.
        intent.putExtra("Type",1);
        intent.putExtra("UserType",1);
        intent.putExtra("TargetID",tTargetID);
        intent.putExtra("ID",tID);
        intent.putExtra("Title",tName);
        StartActivity(SCChatActivity.class,intent);
    }
}
