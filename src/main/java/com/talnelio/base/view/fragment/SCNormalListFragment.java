/*
 * Shows the contact list with pull-to-refresh, paging, keyword search and swipeable rows, and
 * reacts to row actions posted on EventBus. onCreateView binds the views and restores bInit, and
 * onActivityCreated registers the subscriber and calls InitData, which builds the presenter, the
 * adapter and the listeners. The presenter then drives the screen through the INormalListView
 * methods. Starting a chat is handled here directly: a conversation lookup runs off the main
 * thread and opens the chat screen on success, while block and delete go to the presenter. On
 * first creation the list is loaded, and a recreated instance is refilled from the model saved
 * under "Backup".
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daimajia.swipe.util.Attributes;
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
import com.talnelio.base.adapter.SCNormalListAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCAddBlackNormalEvent;
import com.talnelio.base.data.event.SCDeleteNormalEvent;
import com.talnelio.base.data.event.SCNormalTalkEvent;
import com.talnelio.base.data.model.SCNormalListModel;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCNormalListPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.ui.INormalListView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * 联系人列表界面
 */

public class SCNormalListFragment extends SCBaseFragment implements INormalListView {
    /**
     * Assigned in onCreateView and null until then, which is why the refresh callbacks check
     * jkrRefresh for null.
     */
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    //  控制器
    private SCNormalListPresent mPresenter;
    //  列表适配器
    private SCNormalListAdapter scnlaAdapter;
    //  界面是否已经加载过
    private boolean bInit = false;
    //  界面是否是回收重建的
    private boolean bRecycle = false;

    /**
     * Restores bInit from the "Init" key so a recreated fragment skips the first load; without a
     * saved state it always starts as false.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /// 如果界面被回收，恢复各项数值
        if (null != savedInstanceState) {
            bInit = savedInstanceState.getBoolean("Init", false);
        } else {
            bInit = false;
        }

        View view = inflater.inflate(R.layout.sungocar_normallistfragment, null);
        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jktvAdd = (JKTextView) view.findViewById(R.id.jktvAdd);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);
        //  点击输入框时打开键盘
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return view;
    }

    /**
     * Saves the load flag and the presenter's model; mPresenter comes from InitData, so
     * onActivityCreated must have run first.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //  保存场景和成员变量、控制器
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * InitData sets bRecycle only on a recreated instance, and it runs before this callback, so
     * the saved model reaches the presenter once instead of the list loading again from the start.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //  恢复变量和控制器
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCNormalListModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    /**
     * Matches the register call in onActivityCreated; without it, registering again on a recreated
     * view would be refused by EventBus.
     */
    @Override
    public void onDestroyView() {
        //  逆注册监听器
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //  注册监听器
        EventBus.getDefault().register(this);

        //  展示数据
        InitData();
    }

    /**
     * 联系人发起会话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCNormalTalkEvent event) {
        // The screen stays locked while the lookup runs, and onSuccess and onError each unlock it
        // first, so every outcome releases it. The request runs on an IO thread and its result
        // arrives on the main thread, where views and toasts can be touched.
        LockScreen("获取会话信息...");
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), event.getContactData().getBindUserId(), 0).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        UnlockScreen();
                        // On success the chat opens with Type 0, the contact's user type, the
                        // conversation id from the response as TargetID, and the IM user's id and
                        // display name; on failure the server's message is shown.
                        if (scguiResponse.getSucceed()) {
                            Intent intent = new Intent();
                            intent.putExtra("Type", 0);
                            intent.putExtra("UserType", event.getContactData().getUserType());
                            intent.putExtra("TargetID", scguiResponse.getResult().getId());
                            intent.putExtra("ID", event.getContactData().getIMUser().getId());
                            intent.putExtra("Title", event.getContactData().getIMUser().getDisplayName());

                            StartActivity(SCChatActivity.class, intent);
                        } else {
                            JKToast.Show(scguiResponse.getMessage(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();
                        // HTTP errors and unresolved hosts get the network message, a cancelled
                        // request stays silent, and any other error gets the data message.
                        if (e instanceof HttpException) {
                            //  调用失败
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof CancellationException) {
                            //  已取消，不提示
                        } else {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    /**
     * 加入黑名单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackNormalEvent event) {
        // Blocking is passed to the presenter with the contact taken from the event.
        mPresenter.AddBlack(event.getContactData());
    }

    /**
     * 删除联系人
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteNormalEvent event) {
        // Deleting is passed to the presenter with the contact taken from the event.
        mPresenter.Delete(event.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示数据
     */
    void InitData() {
        mPresenter = new SCNormalListPresent(this);
        scnlaAdapter = new SCNormalListAdapter(mPresenter.GetList());
        // Single mode keeps at most one swipe row open at a time.
        scnlaAdapter.setMode(Attributes.Mode.Single);

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //  添加分割线
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state left by LoadMoreComplete, so paging works again
                // after a pull-down refresh.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        //  回车
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                // Only the release of Enter passes, so one key press triggers one search.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // throttleFirst keeps the first event and drops the rest for 500 ms; presses at 0 ms
            // and 300 ms give one refresh, and another at 600 ms gives a second one.
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        //  添加好友
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });
        //  搜索
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // First creation loads the list; a recreated instance only marks bRecycle and is refilled
        // in onViewStateRestored.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolling to the top before autoRefresh keeps the refresh header in view; the refresh
        // ends in the onRefresh listener and LoadList.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        if (null != jkrRefresh) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        // When bHasMore is false, the footer switches to no-more-data until the next pull-down
        // clears it.
        if (null != jkrRefresh) {
            jkrRefresh.finishLoadmore();
            if (!bHasMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (null != jkrRefresh) {
            // finishLoadmore(false) ends the load as failed before the presenter's message is
            // shown.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
        // Closing all swipe rows after the redraw stops a row staying open over data that may now
        // sit at another position.
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> a_sccbData) {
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
        // Opens the add-friend screen with no extras.
        StartActivity(SCAddFriendActivity.class);
    }
}
