/*
 * Shows a searchable, pageable list of groups and lets the user open one to join or manage it. On
 * first creation the presenter loads using the hosting SCAddGroupActivity's tID. Later searches
 * from the keyword box or the search button reload with a null argument. The presenter drives the
 * screen back through the IAddGroupView callbacks, and an SCAddGroupApplyEvent on the EventBus
 * asks it to apply for a group. Opening a group starts an edit or view screen for a result, and a
 * RESULT_OK reply closes this screen and returns to SCMainActivity.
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
import com.talnelio.base.adapter.SCAddGroupAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCAddGroupApplyEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCAddGroupModel;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCAddGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.ui.IAddGroupView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddGroupFragment extends SCBaseFragment implements IAddGroupView
{
    JKEditText jketKeyword;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;
    JKTextView jktvSearch;

    /**
     * bInit goes into the saved bundle so a recreated fragment knows its first load already
     * happened. bRecycle is set only in that recreated case and tells onViewStateRestored to
     * restore the saved model instead of loading again.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    private SCAddGroupAdapter scpgaAdapter;

    private SCAddGroupPresent mPresenter;

    /**
     * Request code shared by the edit and the view group screens, so onActivityResult treats a
     * RESULT_OK from either one the same way.
     */
    private final int ACTIVITYRESULT_EXITGROUP=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Read here because onCreateView runs before onActivityCreated, whose InitData checks
        // bInit to choose between a first load and a restore.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View rootView = inflater.inflate(R.layout.sungocar_addgroupfragment,null);
        jkrvList = rootView.findViewById(R.id.jkrvList);
        jkrRefresh = rootView.findViewById(R.id.jkrRefresh);
        jketKeyword = rootView.findViewById(R.id.jketKeyword);
        jktvSearch = rootView.findViewById(R.id.jktvSearch);

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The flag and the presenter's model are saved together; the model is read back under the
        // same "Backup" key in onViewStateRestored.
        outState.putBoolean("Init", bInit);
        // 数据保存
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // The fragment lifecycle calls this after onActivityCreated, so InitData has already built
        // the presenter and set bRecycle for a recreated fragment; clearing the flag at once means
        // the model is loaded only one time per recreation.
        if (bRecycle)
        {
            bRecycle=false;
            // 数据恢复
            mPresenter.LoadModel((SCAddGroupModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the register call in onActivityCreated, which runs again for each new view;
        // EventBus throws if the same subscriber is registered twice, so skipping this would break
        // a recreated view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // 注册事件总线
        EventBus.getDefault().register(this);

        // Runs after registration and needs both the views found in onCreateView and the hosting
        // activity, so it cannot move to an earlier callback.
        InitData();
    }

    /**
     * Delivered on the main thread, so the presenter call and any view callbacks it triggers run
     * where UI updates are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddGroupApplyEvent scpge)
    {
        // 申请进群
        mPresenter.AddGroup(scpge.getGroupData());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        // A new presenter is built on every view creation, and its list backs the adapter; list
        // changes reach the screen through UpdateList or SetList.
        mPresenter = new SCAddGroupPresent(this);

        // 设置fragment的布局
        scpgaAdapter = new SCAddGroupAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this.getContext()).color(0xFFE0E0E3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);

        // Pull-to-refresh first re-enables load-more, undoing setLoadmoreFinished(true) from
        // LoadMoreComplete when the last page arrived, and then reloads from the start.
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 列表正在刷新
                jkrRefresh.setLoadmoreFinished(false);
                // 重新加载列表
                mPresenter.LoadList();
            }
        });

        // Only Enter key-up events pass the predicate, so one key press fires once instead of once
        // for the down event and once for the up event.
        io.reactivex.Observable<KeyEvent> keyEventObservable = RxView.keys(jketKeyword, (event) -> event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP);

        // throttleFirst passes the first event and drops the rest for 500 ms: presses at 0, 300
        // and 600 ms start searches at 0 and 600 only.
        keyEventObservable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {JKSystem.CloseKeyboard(jketKeyword);mPresenter.LoadIDList(null);});

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {JKSystem.CloseKeyboard(jketKeyword);mPresenter.LoadIDList(null);});

        if(!bInit)
        {
            bInit=true;

            // Casts the host, so this fragment must sit inside SCAddGroupActivity; this first load
            // passes the activity's tID, unlike the searches, which pass null.
            mPresenter.LoadIDList(((SCAddGroupActivity)getActivity()).tID);
        }
        else
        {
            // Recreated from saved state: the network load is skipped and onViewStateRestored
            // loads the backed-up model instead.
            bRecycle=true;
        }
    }

    /**
     * Scrolling to the top keeps the header in view; autoRefresh then fires the onRefresh listener
     * set in InitData, which reloads through LoadList.
     */
    @Override
    public void AutoRefresh()
    {
        // 滚动到首部
        jkrvList.scrollToPosition(0);

        // 锁定列表刷新
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate()
    {
        // 解锁列表刷新
        if (jkrRefresh != null)
        {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore)
    {
        // 完成上拉刷新
        if (jkrRefresh != null)
        {
            // 列表已经加载完毕
            jkrRefresh.finishLoadmore();
            // Marking the list finished stops further onLoadmore calls until the next
            // pull-to-refresh clears the flag.
            if (!bHasMore)
            {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg)
    {
        // 完成上拉刷新
        if (jkrRefresh != null)
        {
            // Ends the load-more animation as failed without marking the list finished, so the
            // user can pull up again to retry.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList()
    {
        // Only redraws rows; this suits changes made to the list the adapter shares with the
        // presenter, while SetList hands the adapter a new list.
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> a_sccbData)
    {
        scpgaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String a_tKeyword)
    {
        jketKeyword.setText(a_tKeyword);
    }

    @Override
    public String GetKeyword()
    {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddGroup(SCGroupBean a_scgbData)
    {
        // 判断当前用户是否是群管理员
        boolean bAdmin=false;
        // A group with no admin list counts as not administered by this user, so it opens the view
        // screen.
        if (a_scgbData.getAdminUsers() != null)
        {
            for (SCIMUserBean scUser : a_scgbData.getAdminUsers())
            {
                // Compares each admin id with the signed-in identity using equals; the first match
                // ends the search.
                if (scUser.getId().equals(SCAccountManager.GetInstance().GetIdentityID()))
                {
                    bAdmin = true;
                    break;
                }
            }
        }

        if (bAdmin)
        {
            // 传入群ID
            Intent intent = new Intent();
            intent.putExtra("ID", a_scgbData.getId());

            // 跳转到编辑界面
            StartActivityForResult(SCEditPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        }
        else
        {
            // 传入群ID
            Intent intent = new Intent();
            intent.putExtra("ID", a_scgbData.getId());

            // 跳转到查看界面
            StartActivityForResult(SCShowPublicGroupActivity.class, intent, ACTIVITYRESULT_EXITGROUP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or results, including a cancel, leave this screen open and post
        // nothing.
        if (requestCode==ACTIVITYRESULT_EXITGROUP&&resultCode== Activity.RESULT_OK)
        {
            // 完成进群验证
            finish();
            // 返回主界面
            StartActivity(SCMainActivity.class);
            // 更新我的群界面
            EventBus.getDefault().post(new SCUpdateGroupEvent());
        }
    }
}
