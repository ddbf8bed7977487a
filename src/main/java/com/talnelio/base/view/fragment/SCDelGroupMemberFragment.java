/*
 * Presents a keyword-searchable list of group members, with SCDelGroupMemberPresent holding the
 * data and SCDelGroupMemberAdapter showing it. On a fresh start InitData seeds the presenter from
 * the host activity's a_sccfbList and copies the presenter's selection into the adapter. After
 * recreation, onViewStateRestored instead loads the model saved in onSaveInstanceState. An
 * SCSubmitDelGroupMemberEvent on the EventBus calls the presenter's Submit with the activity's
 * bSubmit and tID. SelectDelFriend sends the chosen members back with RESULT_OK and finishes.
 */
package com.talnelio.base.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCDelGroupMemberAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSubmitDelGroupMemberEvent;
import com.talnelio.base.present.SCDelGroupMemberPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCDelGroupMemberActivity;
import com.talnelio.base.view.ui.IDelGroupMemberView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCDelGroupMemberFragment extends SCBaseFragment implements IDelGroupMemberView {

    private SCDelGroupMemberActivity activity;
    private SCDelGroupMemberAdapter scpgaAdapter;
    private SCDelGroupMemberPresent mPresenter;
    /**
     * bInit survives recreation through the "Init" key and tells InitData not to seed the
     * presenter again. bRecycle then asks onViewStateRestored to load the backup once and is
     * cleared there.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // bInit has to be restored before onActivityCreated runs InitData. A null bundle keeps
            // it false.
            bInit = savedInstanceState.getBoolean("Init");
        }
        @SuppressLint("InflateParams") View mRootView = inflater.inflate(R.layout.sungocar_delgroupmemberfragment, null);
        jkrvList = mRootView.findViewById(R.id.jkrvList);
        jketKeyword = mRootView.findViewById(R.id.jketKeyword);
        jktvSearch = mRootView.findViewById(R.id.jktvSearch);



        // The soft keyboard is opened explicitly when the keyword field is tapped.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });



        return mRootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter, created in InitData, supplies the parcelable that onViewStateRestored
        // reloads under "Backup".
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // By this point onActivityCreated has already run InitData, so bRecycle is set exactly
        // when the fragment was recreated.
        if(bRecycle){
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This reference supplies a_sccfbList, bSubmit and tID later. A host of any other type
        // makes the cast throw.
        activity = (SCDelGroupMemberActivity) context;

    }
    @Override
    public void onDestroyView() {
        // This balances the register in onActivityCreated. Registering the same subscriber twice
        // makes EventBus throw, so the two calls must stay paired per view lifetime.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitDelGroupMemberEvent event) {
        // Runs on the main thread. The activity's bSubmit and tID are read at event time.
        mPresenter.Submit(activity.bSubmit,activity.tID);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    void InitData(){

        mPresenter = new SCDelGroupMemberPresent(this);
        // The presenter's list is handed to the adapter's constructor, which is why the presenter
        // is built first.
        scpgaAdapter = new SCDelGroupMemberAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Adds a 2-pixel horizontal divider between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        RxView.keys(jketKeyword, new Predicate<KeyEvent>() {

            @Override
            public boolean test(KeyEvent keyEvent) throws Exception {
                // Emits only on Enter key-up. Other keys and the key-down half of Enter fail the
                // predicate, so each Enter press closes the keyboard once.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                    }
                });
        // Taps on jktvSearch are throttled the same way and likewise only close the keyboard.
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                    }
                });
        // A fresh start seeds the presenter from the activity and syncs the adapter's selection. A
        // recreated fragment defers to the saved model.
        if(!bInit){
            bInit = true;
            mPresenter.Init(activity.a_sccfbList);
            scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
        }else{
            bRecycle = true;
        }
    }
    @Override
    public void UpdateList() {
        // Redraws all rows after the presenter has changed its list.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_scifbList) {
        scpgaAdapter.Update(a_scifbList);
    }

    @Override
    public void SetKeyword(String tKeyword) {
        jketKeyword.setText(tKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void SelectDelFriend(ArrayList<SCIMUserBean> a_scifbList){
        Intent intent = new Intent();
        // The caller reads the result list under "MemberList".
        intent.putExtra("MemberList",a_scifbList);
        activity.setResult(Activity.RESULT_OK,intent);
        finish();
    }


    JKRecyclerView jkrvList;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
}
