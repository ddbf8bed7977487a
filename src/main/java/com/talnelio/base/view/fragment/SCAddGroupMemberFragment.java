/*
 * Lets the user pick group members from two lists: one backed by the presenter's GetGroupList and
 * one by GetList, with a view switcher choosing which one shows. Selection state lives in the
 * presenter. On first creation it is seeded from the host activity's a_scpfbSelectList, and it is
 * pushed into both adapters whenever either list is redrawn. An SCSubmitGroupMemberEvent asks the
 * presenter to submit with the activity's bSubmit and tID. SelectFriend hands the chosen members
 * back to the activity as a RESULT_OK result and closes this screen. Saved state keeps the init
 * flag and the presenter model, so a recreated fragment restores its data instead of reloading.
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
import com.dalbeto.control.JKViewSwitcher;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCAddGroupMemberAdapter;
import com.talnelio.base.adapter.SCGroupMemberAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSubmitGroupMemberEvent;
import com.talnelio.base.data.model.SCAddGroupMemberModel;
import com.talnelio.base.present.SCAddGroupMemberPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddGroupMemberActivity;
import com.talnelio.base.view.ui.IAddGroupMemberView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCAddGroupMemberFragment extends SCBaseFragment implements IAddGroupMemberView
{
    JKEditText jketKeyword;
    JKRefresh jkrRefresh1;
    JKRecyclerView jkrvList1;
    JKRefresh jkrRefresh2;
    JKRecyclerView jkrvList2;
    JKViewSwitcher jkvsSwitcher;
    JKTextView jktvSearch;

    /**
     * bInit survives in the saved bundle; bRecycle marks a recreation so that onViewStateRestored
     * restores the model rather than InitData loading it again.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    private SCAddGroupMemberAdapter scagmaAdapterList;
    private SCGroupMemberAdapter scpgaAdapter;

    private SCAddGroupMemberPresent mPresenter;

    /**
     * Set in onAttach, before InitData runs, and read for nType, tID, bSubmit and the initial
     * selection; the cast requires the host to be SCAddGroupMemberActivity.
     */
    private SCAddGroupMemberActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // bInit is reset explicitly when there is no saved state, so a view created without a
        // bundle always takes the first-load path in InitData.
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        else
        {
            bInit = false;
        }

        View rootView = inflater.inflate(R.layout.sungocar_addgroupmemberfragment,null);
        jkrvList1 = rootView.findViewById(R.id.jkrvList1);
        jkrvList2 = rootView.findViewById(R.id.jkrvList2);
        jkrRefresh1 = rootView.findViewById(R.id.jkrRefresh1);
        jkrRefresh2 = rootView.findViewById(R.id.jkrRefresh2);
        jketKeyword = rootView.findViewById(R.id.jketKeyword);
        jktvSearch = rootView.findViewById(R.id.jktvSearch);
        jkvsSwitcher = rootView.findViewById(R.id.jkvsSwitcher);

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
        // The model is stored under "Backup" and read back in onViewStateRestored only when
        // bRecycle is set.
        outState.putBoolean("Init", bInit);
        // 数据保存
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onActivityCreated, so InitData has already built the presenter that receives
        // the model and set bRecycle for a recreated fragment.
        if (bRecycle)
        {
            bRecycle=false;
            // 数据恢复
            mPresenter.LoadModel((SCAddGroupMemberModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (SCAddGroupMemberActivity) context;
    }

    @Override
    public void onDestroyView()
    {
        // Pairs with the register call in onActivityCreated; EventBus throws on a second
        // registration of the same subscriber, so each new view must start unregistered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // 注册事件总线
        EventBus.getDefault().register(this);

        InitData();
    }

    /**
     * Delivered on the main thread; bSubmit and tID are read from the activity when the event
     * arrives, not cached in this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitGroupMemberEvent scpge)
    {
        // 提交群成员
        mPresenter.Submit(activity.bSubmit,activity.tID);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    void InitData()
    {
        // Both adapters are built on lists taken from this presenter, so a new presenter on each
        // view creation also means new adapter data.
        mPresenter = new SCAddGroupMemberPresent(this);

        // 设置fragment的布局
        scagmaAdapterList = new SCAddGroupMemberAdapter(mPresenter.GetGroupList());
        jkrvList1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList1.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xFFE0E0E3).size(2).build());
        jkrvList1.setAdapter(scagmaAdapterList);

        // The first list only has pull-to-refresh, which reloads through LoadList with the
        // activity's nType and tID.
        jkrRefresh1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.LoadList(activity.nType,activity.tID);
            }
        });

        // 设置fragment的布局
        scpgaAdapter = new SCGroupMemberAdapter(mPresenter.GetList());
        jkrvList2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList2.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xFFE0E0E3).size(2).build());
        jkrvList2.setAdapter(scpgaAdapter);

        // 不允许上拉加载
        jkrRefresh2.setEnableLoadmore(false);
        // The second list refreshes through the same LoadList call; setLoadmoreFinished(false)
        // clears any end-of-list state that LoadMoreComplete set.
        jkrRefresh2.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 列表正在刷新
                jkrRefresh2.setLoadmoreFinished(false);
                // 重新加载列表
                mPresenter.LoadList(activity.nType,activity.tID);
            }
        });

        // Only Enter key-up events pass, so one key press starts one search.
        io.reactivex.Observable<KeyEvent> keyEventObservable = RxView.keys(jketKeyword, (event) -> event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP);

        // Searches go through Refresh rather than LoadList; throttleFirst passes the first Enter
        // or click and ignores repeats within 500 ms, so clicks at 0, 200 and 700 ms give searches
        // at 0 and 700.
        keyEventObservable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {JKSystem.CloseKeyboard(jketKeyword);mPresenter.Refresh();});

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {JKSystem.CloseKeyboard(jketKeyword);mPresenter.Refresh();});

        if(!bInit)
        {
            bInit=true;

            // Seeding the selection before UpdateSelect and Refresh makes the first rows drawn
            // already reflect the activity's preselected members.
            mPresenter.Init(activity.a_scpfbSelectList);

            scagmaAdapterList.UpdateSelect(mPresenter.GetSelectList());

            // 刷新列表
            mPresenter.Refresh();
        }
        else
        {
            // Recreated from saved state: no load here, and onViewStateRestored restores the
            // backed-up model.
            bRecycle=true;
        }
    }

    /**
     * Each AutoRefresh targets one list; autoRefresh fires that layout's onRefresh listener, which
     * reloads through LoadList.
     */
    @Override
    public void AutoRefresh1() {
        // 滚动到首部
        jkrvList1.scrollToPosition(0);

        // 锁定列表刷新
        jkrRefresh1.autoRefresh();
    }

    @Override
    public void RefreshComplate1() {
        // 解锁列表刷新
        if (jkrRefresh1 != null)
        {
            jkrRefresh1.finishRefresh();
        }
    }

    @Override
    public void AutoRefresh2() {
        // 滚动到首部
        jkrvList2.scrollToPosition(0);

        // 锁定列表刷新
        jkrRefresh2.autoRefresh();
    }

    @Override
    public void RefreshComplate2() {
        // 解锁列表刷新
        if (jkrRefresh2 != null)
        {
            jkrRefresh2.finishRefresh();
        }
    }

    /**
     * Load-more callbacks act only on the second list; when bHasMore is false the list is marked
     * finished until its next refresh clears that state.
     */
    @Override
    public void LoadMoreComplete(boolean bHasMore)
    {
        // 完成上拉刷新
        if (jkrRefresh2 != null)
        {
            // 列表已经加载完毕
            jkrRefresh2.finishLoadmore();
            if (!bHasMore)
            {
                jkrRefresh2.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg)
    {
        // 完成上拉刷新
        if (jkrRefresh2 != null)
        {
            // Ends load-more as failed without marking the list finished, then shows the
            // presenter's message as a toast.
            jkrRefresh2.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    /**
     * The selection is pushed again before each redraw, so the rows use the presenter's current
     * selection rather than a stale one.
     */
    @Override
    public void UpdateList1()
    {
        scagmaAdapterList.UpdateSelect(mPresenter.GetSelectList());
        scagmaAdapterList.notifyDataSetChanged();
    }

    @Override
    public void UpdateList2()
    {
        scpgaAdapter.UpdateSelect(mPresenter.GetSelectList());
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sccbData)
    {
        // Replaces the second list's data; the first list changes only through UpdateList1
        // redraws.
        scpgaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String a_tKeyword)
    {
        jketKeyword.setText(a_tKeyword);
    }

    @Override
    public void ShowSearch(boolean bShow)
    {
        // true shows child 1 of the switcher and false shows child 0.
        jkvsSwitcher.SetDisplayedChild(bShow?1:0);
    }

    @Override
    public String GetKeyword()
    {
        return jketKeyword.GetRealText();
    }

    /**
     * Returns the selection to the host under "MemberList" with RESULT_OK before finishing, so the
     * result is in place when the screen closes.
     */
    @Override
    public void SelectFriend(ArrayList<SCIMUserBean> a_scfbSelect)
    {
        Intent intent=new Intent();
        intent.putExtra("MemberList",a_scfbSelect);
        activity.setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
