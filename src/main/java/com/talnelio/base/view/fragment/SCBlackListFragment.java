/*
 * Lists blacklisted contacts with pull to refresh, paging and a keyword search, and opens the
 * add-friend screen. SCBlackListPresent keeps the list and keyword in its model. The adapter is
 * built on the presenter's list, and the presenter drives the view through IBlackListView calls
 * such as SetList, UpdateList and the refresh and load-more completions. Search starts from the
 * search text or the Enter key; both close the keyboard and call Refresh. Delete requests arrive
 * as SCDeleteBlackEvent on EventBus, which is registered while the view exists. The bInit,
 * bRecycle and "Backup" entries keep a recreated fragment from requesting the list again.
 */
package com.talnelio.base.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCBlackListAdapter;
import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.data.event.SCDeleteBlackEvent;
import com.talnelio.base.data.model.SCBlackListModel;
import com.talnelio.base.present.SCBlackListPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.ui.IBlackListView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCBlackListFragment extends SCBaseFragment implements IBlackListView {

    JKRecyclerView jkrvList;

    JKRefresh jkrRefresh;

    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKTextView jktvAdd;

    //适配器放在这里，不同的页面切换就不管了
    private SCBlackListAdapter scnlaAdapter;
    private SCBlackListPresent mPresenter;
    private boolean bInit = false;
    private boolean bRecycle = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View vRoot = inflater.inflate(R.layout.sungocar_blacklistfragment, null);
        jkrvList = vRoot.findViewById(R.id.jkrvList);
        jkrRefresh = vRoot.findViewById(R.id.jkrRefresh);
        jketKeyword = vRoot.findViewById(R.id.jketKeyword);
        jktvSearch = vRoot.findViewById(R.id.jktvSearch);
        jktvAdd = vRoot.findViewById(R.id.jktvAdd);

        //点击输入框时打开键盘
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return vRoot;
    }

    //保存数据
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    //防止重复加载以及还原数据
    @Override
    public void onViewStateRestored(Bundle savedInstanceState){
        super.onViewStateRestored(savedInstanceState);
        if(bRecycle){
            bRecycle = false;
            // After a recreation onSaveInstanceState has stored the model under "Backup"; a view
            // rebuilt on the same instance has no bundle, so the list is requested again.
            if(savedInstanceState == null) {
                mPresenter.LoadList();
                return;
            }
            SCBlackListModel data = (SCBlackListModel)savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(data);
        }
    }
    @Override
    public void onDestroyView() {
        // This pairs with the register call in onActivityCreated, so each new view registers once.
        // EventBus throws if a subscriber that is already registered is registered again.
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

    /**
     * Runs on the main thread whatever thread posted the event, so the presenter and adapter are
     * updated from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteBlackEvent data) {
        mPresenter.Delete(data.getContactData());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData(){

        //数据存在mPresent中的model当中，通过初始化present来管理数据
        mPresenter = new SCBlackListPresent(this);
        // The presenter must exist before the adapter, since the adapter takes the presenter's
        // list.
        scnlaAdapter = new SCBlackListAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            //功能：加载下一页
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // An earlier LoadMoreComplete(false) marks load-more as finished. A refresh clears
                // that flag so paging works again on the new list.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        RxView.keys(jketKeyword, new Predicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) throws Exception {
                // Only the key-up of Enter passes, so one press gives one search instead of one
                // for the down event and one for the up event.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)//设置为500毫秒点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //关闭虚拟键盘
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.Refresh();
                    }
                });

        // Each button is throttled to one action per 500 ms, so a double tap does not call
        // AddFriend twice.
        RxView.clicks(jktvAdd)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//设置为500毫秒点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.AddFriend();
                    }
                });

        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)//设置为500毫秒点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //关闭虚拟键盘
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.Refresh();
                    }
                });

        //如果数据没经过初始化，就发送个请求
        if(!bInit) {
            bInit = true;
            mPresenter.LoadList();
        }
        //请求过一次就不再重复请求了
        else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the first row so the refresh header at the top is in view. autoRefresh then
        // starts a refresh that reaches onRefresh above, which clears the finished flag and
        // reloads the list.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        //强制结束刷新
        if(jkrRefresh != null)
            jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        // jkrRefresh is set only in onCreateView, so a call before any view exists does nothing.
        if(jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // With no further page, load-more is marked finished so the footer stops loading until
            // onRefresh clears the flag.
            if (!bHasMore)
                jkrRefresh.setLoadmoreFinished(true);
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if(jkrRefresh != null){
            // finishLoadmore(false) ends the load as failed and shows the message as a long toast.
            // The finished flag is left unset, so the user can page again.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
    }



    @Override
    public void SetList(ArrayList<SCBlacklistBean> a_sccbData) {
        scnlaAdapter.Update(a_sccbData);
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
    public void AddFriend() {
        StartActivity(SCAddFriendActivity.class);
    }
}
