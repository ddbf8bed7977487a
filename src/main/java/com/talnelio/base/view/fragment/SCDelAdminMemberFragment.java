/*
 * Shows a searchable list of group members, held by SCDelAdminMemberPresent and drawn by
 * SCDelGroupMemberAdapter, from which the user picks entries. On a first start the presenter is
 * seeded from the host activity's a_sccfbList and the adapter receives the presenter's selection.
 * On recreation the model is restored from the "Backup" parcelable instead. Submission starts from
 * an SCSubmitDelGroupMemberEvent on the EventBus, which calls the presenter with the activity's
 * bSubmit and tID. SelectDelFriend then returns the chosen members as RESULT_OK and finishes.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.talnelio.base.present.SCDelAdminMemberPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCDelAdminMemberActivity;
import com.talnelio.base.view.ui.IDelAdminMemberView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCDelAdminMemberFragment extends SCBaseFragment implements IDelAdminMemberView {

    private SCDelAdminMemberActivity activity;
    private SCDelGroupMemberAdapter scpgaAdapter;
    private SCDelAdminMemberPresent mPresenter;
    /**
     * bInit is persisted under "Init" so a recreated fragment skips seeding the presenter.
     * bRecycle marks that the saved model still has to be loaded in onViewStateRestored.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init");
        }
        View mRootView = inflater.inflate(R.layout.sungocar_deladminmemberfragment, null);
        jkrvList = mRootView.findViewById(R.id.jkrvList);
        jketKeyword = mRootView.findViewById(R.id.jketKeyword);
        jktvSearch = mRootView.findViewById(R.id.jktvSearch);


        // Tapping the keyword field opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });


        return mRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // SaveModel's parcelable is read back under this key in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onActivityCreated, so InitData has already set bRecycle when the
        // fragment is being recreated.
        if(bRecycle){
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));

        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // a_sccfbList, bSubmit and tID are read from this reference later, so the host must be an
        // SCDelAdminMemberActivity or the cast throws.
        activity = (SCDelAdminMemberActivity) context;

    }
    @Override
    public void onDestroyView() {
        // This pairs with the register in onActivityCreated. EventBus throws if the same
        // subscriber registers twice, so each view lifetime must unregister before the next
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitDelGroupMemberEvent event) {
        mPresenter.Submit(activity.bSubmit,activity.tID);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    void InitData(){

        mPresenter = new SCDelAdminMemberPresent(this);
        // The adapter is built over the presenter's list, so the presenter must be created first.
        scpgaAdapter = new SCDelGroupMemberAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws a 2-pixel divider between rows of the vertical list.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        // Only ENTER key-up events satisfy the predicate and are emitted. Key-down and every other
        // key are not, so one Enter press hides the keyboard once.
        RxView.keys(jketKeyword, new Predicate<KeyEvent>() {

            @Override
            public boolean test(KeyEvent keyEvent) throws Exception {
                if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    return true;
                }
                return false;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                    }
                });
        // The search button has the same effect as Enter here: it only hides the keyboard.
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                    }
                });
        // Only the first run seeds the presenter and the adapter's selection. A recreated fragment
        // sets bRecycle and waits for the backup instead.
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
        // Forces the adapter to redraw every row.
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
        // The chosen members go back to the caller under "MemberList".
        intent.putExtra("MemberList",a_scifbList);
        activity.setResult(Activity.RESULT_OK,intent);
        finish();
    }



    JKRecyclerView jkrvList;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
}
