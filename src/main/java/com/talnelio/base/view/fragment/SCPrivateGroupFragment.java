/*
 * Shows a searchable, pull-to-refresh list of private groups held by SCPrivateGroupPresent, and
 * opens the editor and chat screens that the presenter asks for. Views are bound in onCreateView.
 * InitData, run from onActivityCreated, then builds the presenter and adapter and wires the
 * search, add and refresh inputs. EventBus registration is paired between onActivityCreated and
 * onDestroyView, and events forward edit, create-child and talk requests to the presenter. The
 * IPrivateGroupView overrides let the presenter drive the list, the refresh state and navigation.
 * The flags bInit and bRecycle decide whether a new view loads fresh data or restores the model
 * saved under "Backup".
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
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCPrivateGroupAdapter2;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCCreatePrivateChildGroupEvent;
import com.talnelio.base.data.event.SCEditPrivateGroupEvent;
import com.talnelio.base.data.event.SCPrivateGroupTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCPrivateGroupModel;
import com.talnelio.base.present.SCPrivateGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.ui.IPrivateGroupView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPrivateGroupFragment extends SCBaseFragment implements IPrivateGroupView {

    /**
     * These views are assigned only in onCreateView, so they stay null until then; the refresh
     * callbacks below check jkrRefresh for that reason.
     */
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    private SCPrivateGroupAdapter2 scpgaAdapter;
    private SCPrivateGroupPresent mPresenter;
    /**
     * Becomes true after the first load and is saved as "Init", so a recreated fragment skips the
     * initial Refresh.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when the fragment is being recreated, and consumed once in
     * onViewStateRestored to reload the saved model.
     */
    private boolean bRecycle = false;

    /**
     * Request codes for StartActivityForResult, matched again in onActivityResult; child-group
     * creation reuses the create code.
     */
    final private int ACTIVITYRESULT_CREATESUCCESS = 1;
    final private int ACTIVITYRESULT_EDITSUCCESS = 2;
    /**
     * Cast in onAttach, so the host must be an SCMainActivity or attaching throws
     * ClassCastException.
     */
    private SCMainActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView recomputes the flag each time, so only a saved bundle carrying "Init" true
        // marks the fragment as already loaded.
        if(savedInstanceState != null){
            bInit = savedInstanceState.getBoolean("Init",false);
        }else{
            bInit = false;
        }
        View view = inflater.inflate(R.layout.sungocar_privategroupfragment,null);

        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's model is written as a parcelable so that onViewStateRestored can hand it
        // back through LoadModel.
        outState.putParcelable("Backup",mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // onActivityCreated runs before onViewStateRestored, so InitData has already set this
        // flag. It is true only when bInit came back true from this same bundle.
        if(bRecycle == true){
            bRecycle = false;
            mPresenter.LoadModel((SCPrivateGroupModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the register call in onActivityCreated, so each new view
        // registers exactly once; EventBus rejects a second register of the same subscriber.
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
     * MAIN thread mode delivers on the UI thread, so the presenter may touch views from these
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        mPresenter.EditGroup(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        mPresenter.CreateChildGroup(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        mPresenter.Talk(event.getGroupData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event) {
        AutoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData(){
        mPresenter = new SCPrivateGroupPresent(this);
        // The adapter starts from the presenter's parent and group lists; SetList replaces them
        // and UpdateList only redraws.
        scpgaAdapter = new SCPrivateGroupAdapter2(mPresenter.GetParentList(),mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        // Draws an opaque light grey divider, 2 pixels thick, between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .color(0xffe0e0e3)
                .size(2)
                .build());

        jkrvList.setAdapter(scpgaAdapter);

        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the "no more data" state before reloading, because LoadMoreComplete sets
                // it once a page reports no further data.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // The filter lets through only Enter key-up events, so one press of Enter yields one event
        // rather than separate down and up events.
        Observable<KeyEvent> KeyEventObserver = RxView.keys(jketKeyword,new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                if( (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP) )
                    return true;
                else
                    return false;
            }
        });


        // throttleFirst passes the first event and drops the rest within 500 ms. For example,
        // events at 0, 200 and 600 ms trigger searches at 0 and 600 only.
        KeyEventObserver.throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {//绑定点击事件并设置点击间隔
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddGroup();
            }
        });

        // A new fragment loads at once; a recreated one waits for onViewStateRestored to restore
        // the saved model instead.
        if(bInit == false){
            bInit = true;
            mPresenter.Refresh();
        }else{
            bRecycle = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes reload only on RESULT_OK, so a cancelled editor leaves the list as it
        // is.
        if(requestCode == ACTIVITYRESULT_CREATESUCCESS){
            CreateSuccess(resultCode);
        }else if(requestCode == ACTIVITYRESULT_EDITSUCCESS){
            EditSuccess(resultCode);
        }
    }

    void CreateSuccess(int resultCode){
        if(resultCode == Activity.RESULT_OK){
            mPresenter.Refresh();
        }
    }

    void EditSuccess(int resultCode){
        if(resultCode == Activity.RESULT_OK){
            mPresenter.Refresh();
        }
    }

    @Override
    public void AutoRefresh(){
        // Scrolls to the top first so the refresh header is on screen when the refresh starts.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Guards against the presenter calling back before onCreateView has bound the refresh
        // view.
        if(jkrRefresh != null){
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMoreData) {
        if(jkrRefresh != null){
            jkrRefresh.finishLoadmore();
            // Marks load-more as finished when no further data exists; the refresh listener clears
            // this again.
            if(bHasMoreData == false)
                jkrRefresh.setLoadmoreFinished(true);
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if(jkrRefresh != null){
            // Passing false ends the load-more as failed before the error message is shown.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg,1);
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> a_sccbParentData, ArrayList<SCGroupBean> a_sccbData) {
        scpgaAdapter.Update(a_sccbParentData, a_sccbData);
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
    public void AddGroup(){
        // Opens the group editor with no ID and the create code. EditGroup opens the same activity
        // with an ID and the edit code.
        StartActivityForResult(SCEditPrivateGroupActivity.class,new Intent(),ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void AddChildGroup(SCGroupBean scgbParent) {
        Intent intentPass = new Intent();
        // The child editor gets the parent's ID as ParentID, and its result uses the create code so a success
        // reloads the list.
        intentPass.putExtra("ParentID", scgbParent.getId());

        StartActivityForResult(SCEditPrivateChildGroupActivity.class,intentPass,ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void EditGroup(SCGroupBean scgbData) {
        Intent intentPass = new Intent();
        // The editor receives the group's ID, and a successful save reloads the list through
        // EditSuccess.
        intentPass.putExtra("ID", scgbData.getId());

        StartActivityForResult(SCEditPrivateGroupActivity.class,intentPass,ACTIVITYRESULT_EDITSUCCESS);
    }

    @Override
    public void Talk(String tTargetId,String tId,String tName) {
        // The chat screen gets the target, the ID and the group name as its title. It is started
        // without a request code, so returning from it never refreshes the list.
        Intent intentPass = new Intent();
        intentPass.putExtra("Type", 1);
        intentPass.putExtra("UserType",1);
        intentPass.putExtra("TargetID", tTargetId);
        intentPass.putExtra("ID", tId);
        intentPass.putExtra("Title", tName);

        StartActivity(SCChatActivity.class,intentPass);
    }
}
