/*
 * Shows the friend-application list with pull-to-refresh, paging and keyword search, and opens the
 * profile, group or add-friend screens. onCreateView binds the views and restores bInit, and
 * onActivityCreated registers this fragment on EventBus and calls InitData, which builds the
 * presenter and adapter and wires the listeners. The presenter then drives the screen through the
 * INewfriendListView methods below. On first creation the list is loaded from the start, while a
 * recreated instance sets bRecycle so onViewStateRestored can hand the model saved under "Backup"
 * back to the presenter. Results from the group screens come back through onActivityResult.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCNewfriendListAdapter;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.event.SCNewFriendDetailEvent;
import com.talnelio.base.data.event.SCProcessFriendEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCNewfriendListModel;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCNewfriendListPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.ui.INewfriendListView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的朋友列表界面
 */

public class SCNewfriendListFragment extends SCBaseFragment implements INewfriendListView {
    /**
     * View references are assigned in onCreateView and stay null until then, which is why the
     * refresh callbacks below check jkrRefresh for null.
     */
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    //  控制器
    private SCNewfriendListPresent mPresenter;
    //  列表适配器
    private SCNewfriendListAdapter scnlaAdapter;
    //  界面是否已经加载过
    private boolean bInit = false;
    //  界面是否是回收重建的
    private boolean bRecycle = false;
    //  解散或退出
    final private int ACTIVITYRESULT_EXITGROUP = 1;

    /**
     * Reads the "Init" key written by onSaveInstanceState, so a recreated fragment knows its list
     * was already loaded; a fresh start always begins with false. Only the views and the keyboard
     * listener are set here; everything else is wired later in InitData.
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

        View view = inflater.inflate(R.layout.sungocar_newfriendlistfragment, null);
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
     * Stores the load flag and the presenter's model; mPresenter is created in InitData, so this
     * depends on onActivityCreated having run first.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //  保存场景和成员变量、控制器
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    /**
     * bRecycle is set by InitData only when bInit came back as true, and onActivityCreated runs
     * before this callback, so the saved model is handed to the presenter once per recreation
     * instead of reloading the list from the start.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //  恢复变量和控制器
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCNewfriendListModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    /**
     * Pairs with the register call in onActivityCreated; EventBus refuses a second registration of
     * the same subscriber, so a recreated view would fail without this.
     */
    @Override
    public void onDestroyView() {
        //  逆注册监听器
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Registration comes before InitData so events posted by rows of the new adapter reach the
     * onMessageEvent methods.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //  注册监听器
        EventBus.getDefault().register(this);

        //  展示数据
        InitData();
    }

    /**
     * 处理好友申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCProcessFriendEvent event) {
        // Hands the application and the event's isArgee flag to the presenter, which handles the
        // accept or reject.
        mPresenter.Apply(event.getFriendData(), event.isArgee());
    }

    /**
     * 查看联系人详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewFriendDetailEvent event) {
        // Picks the other party of the application: when the from-enterprise id equals the current
        // account's identity, the to-member is opened, otherwise the from-member. If the chosen
        // member is null, nothing opens.
        if (event.getContactData().getFromBelongEnterprise().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            if (null != event.getContactData().getMemberTo()) {
                mPresenter.ShowFriend(event.getContactData().getMemberTo());
            }
        } else {
            if (null != event.getContactData().getMemberFrom()) {
                mPresenter.ShowFriend(event.getContactData().getMemberFrom());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示数据
     */
    void InitData() {
        mPresenter = new SCNewfriendListPresent(this);
        // The adapter is built on the list the presenter exposes; later changes reach the screen
        // through SetList or UpdateList.
        scnlaAdapter = new SCNewfriendListAdapter(mPresenter.GetList());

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
                // Clears the no-more-data state that LoadMoreComplete sets after the last page;
                // without this, paging would stay off after a pull-down refresh.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        //  回车
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            // Only the release of Enter passes, so one key press gives one search rather than one
            // for the press and one for the release.
            @Override
            public boolean test(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // throttleFirst lets the first event through and drops the rest for 500 ms; for
            // example, presses at 0 ms and 300 ms give one search, and another at 600 ms gives a
            // second. The keyboard is closed before the presenter refreshes.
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

        // A first load fetches the list; a recreated instance skips it and only marks bRecycle,
        // leaving the refill to onViewStateRestored.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    /**
     * Scrolls to the top and starts the refresh animation, which ends in the onRefresh listener
     * above and so in LoadList.
     */
    @Override
    public void AutoRefresh() {
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        if (null != jkrRefresh) {
            jkrRefresh.finishRefresh();
        }
    }

    /**
     * Ends the pending load-more; when bHasMore is false the footer switches to no-more-data until
     * the next pull-down clears it.
     */
    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (null != jkrRefresh) {
            jkrRefresh.finishLoadmore();
            if (!bHasMore) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    /**
     * finishLoadmore(false) ends the load as failed, and the toast shows the message the presenter
     * passes in.
     */
    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (null != jkrRefresh) {
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        // Redraws every row from the adapter's current data; SetList instead hands the adapter a
        // new list.
        scnlaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCFriendApplyBean> a_sccbData) {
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

    @Override
    public void ShowFriend(String tID) {
        // The profile screen gets the user id under "ID" and "Talk" set to true.
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        intent.putExtra("Talk", true);
        StartActivity(SCUserDetailInfoActivity.class, intent);
    }

    @Override
    public void ShowGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        intent.putExtra("Talk", true);
        // All six group screens use request code ACTIVITYRESULT_EXITGROUP (1), so onActivityResult
        // treats their results alike; the public-group show and edit screens get no "Talk" extra.
        StartActivityForResult(SCShowPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowChildGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCShowPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowPublicGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditChildGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        intent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditPublicGroup(String tID) {
        Intent intent = new Intent();
        intent.putExtra("ID", tID);
        StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from any group screen this screen is finished, the main activity is started
        // and SCUpdateGroupEvent is posted for its subscribers; any other result code or request
        // code is ignored.
        switch (requestCode) {
            case ACTIVITYRESULT_EXITGROUP:
                if (resultCode == Activity.RESULT_OK) {
                    //  回到主界面
                    finish();
                    StartActivity(SCMainActivity.class);
                    //  数据更新
                    EventBus.getDefault().post(new SCUpdateGroupEvent());
                }
                break;
        }
    }
}
