/*
 * Shows a list of groups in a pull-to-refresh RecyclerView, with loading and paging done by
 * SCPublicGroupChildPresent, which reports back through the IPublicGroupChildView callbacks below.
 * onCreateView binds the views, and onActivityCreated registers on the EventBus and runs InitData,
 * which builds the presenter and an adapter over the list the presenter returns. On a fresh start
 * InitData loads page 0. When the fragment is rebuilt from saved state, InitData only sets
 * bRecycle, and onViewStateRestored, which runs afterwards, restores the presenter's saved model
 * instead. Update events, the search button and the error text all call the refresh layout's
 * autoRefresh, whose listener reloads through the presenter.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCPublicGroupAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCPublicGroupTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.model.SCPublicGroupChildModel;
import com.talnelio.base.present.SCPublicGroupChildPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;
import com.talnelio.base.view.ui.IPublicGroupChildView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPublicGroup1Fragment extends SCBaseFragment implements IPublicGroupChildView {

    JKRecyclerView jkrvList;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    TextView text;
    JKRefresh jkrRefresh;
    JKTextView jktvAdd;
    private SCMainActivity activity;
    /**
     * Kept across recreation under the "Init" bundle key. True means a first load already
     * happened, so InitData must not fetch again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on a rebuilt fragment and cleared by the next onViewStateRestored, so the
     * saved model is restored once per rebuild.
     */
    private boolean bRecycle = false;
    private SCPublicGroupAdapter scpgaAdapter;
    private SCPublicGroupChildPresent mPresenter;

    /**
     * Request code that AddGroup passes when it opens SCPublicGroupCenterActivity for a result.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here, before InitData runs, so that InitData can tell a fresh start from a rebuild.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init",false);
        View view = inflater.inflate(R.layout.sungocar_publicgroupchildfragment, null);
        jkrvList = view.findViewById(R.id.jkrvList);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvSearch = view.findViewById(R.id.jktvSearch);
        text = view.findViewById(R.id.text);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        jktvAdd = (JKTextView)view.findViewById(R.id.jktvAdd);
        jktvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity without a request code, unlike AddGroup.
                StartActivity(SCPublicGroupCenterActivity.class);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init",bInit);
        // Needs the mPresenter created in InitData. The parcelable stored under "Backup" is what
        // onViewStateRestored later passes to LoadModel.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Acts only on the rebuild path flagged by InitData. On a fresh start bRecycle is false,
        // so the page-0 load from InitData stands.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                SCPublicGroupChildModel aModel = savedInstanceState.getParcelable("Backup");
                mPresenter.LoadModel(aModel);
            } else {
                // With no bundle there is nothing to restore, so the list is fetched again from
                // page 0.
                mPresenter.LoadList(0);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Undone in onDestroyView, so each view instance registers once. EventBus rejects a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 刷新群信息
     * @param event 更新信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent event)
    {
        // Skips events that arrive before onCreateView has bound the views. autoRefresh fires the
        // onRefresh listener set in InitData.
        if(jkrRefresh!=null)
        {
            jkrRefresh.autoRefresh();
        }
    }

    /**
     * 外部群聊
     * @param event 聊天事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPublicGroupTalkEvent event)
    {
        // Only the instance currently on screen opens a chat. A hidden or detached instance that
        // receives the same event does nothing.
        if(isVisible())
        {
            mPresenter.Talk(event.getGroupData());
        }
    }

    /**
     * 刷新群列表
     * @param event 更新群信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event)
    {
        if(jkrRefresh!=null)
        {
            jkrRefresh.autoRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SCMainActivity, or this cast throws ClassCastException.
        activity = (SCMainActivity)context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData()
    {
        mPresenter = new SCPublicGroupChildPresent(this);
        // The adapter is built on the presenter's list, and later changes reach the screen through
        // UpdateList or SetList.
        scpgaAdapter = new SCPublicGroupAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        jkrvList.setAdapter(scpgaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载操作
                mPresenter.LoadNextPage(1);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新操作
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList(0);
            }
        });
        // On a fresh start bInit goes from false to true and page 0 loads. After recreation "Init"
        // comes back true, so nothing is fetched here and bRecycle hands the work to
        // onViewStateRestored.
        if(!bInit){
            bInit = true;
            mPresenter.LoadList(0);
        }
        else
        {
            bRecycle = true;
        }
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what error() did: the list comes back and the fetch is retried.
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.autoRefresh();
            }
        });
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top first so that the refresh header is in view.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Presenter callbacks are ignored while the refresh layout is unbound.
        if(jkrRefresh!=null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if(jkrRefresh!=null) {
            jkrRefresh.finishLoadmore();
            if(!bHasMore)
            {
                // Disables load-more until the next onRefresh clears the flag.
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if(jkrRefresh!=null) {
            // The false argument marks the load-more as failed, and the toast shows the
            // presenter's message.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg,1);
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCGroupBean> a_sccbData) {
        scpgaAdapter.Update(a_sccbData);
    }

    /**
     * Forwards the keyword to the parent fragment, so this fragment must be nested in
     * SCPublicGroupFragment or the cast fails.
     */
    @Override
    public void SetKeyword(String tKeyword) {
        ((SCPublicGroupFragment)getParentFragment()).SetKeyword(tKeyword);
    }

    @Override
    public Context getmContext() {
        return getActivity();
    }

    @Override
    public String GetKeyword() {
        // Reads the field at each call, so callers get the text currently typed.
        return jketKeyword.getText().toString();
    }

    @Override
    public void AddGroup() {
        StartActivityForResult(SCPublicGroupCenterActivity.class,ACTIVITYRESULT_CREATESUCCESS);
    }

    @Override
    public void Talk(String tTargetId, String tId, String tName) {
        Intent aIntent = new Intent();
        aIntent.putExtra("Type",1);
        aIntent.putExtra("UserType",2);
        aIntent.putExtra("TargetID",tTargetId);
        aIntent.putExtra("ID",tId);
        aIntent.putExtra("Title",tName);
        StartActivity(SCChatActivity.class,aIntent);
    }

    @Override
    public void error(String s)
    {
        // Swaps the list area for the text view with a fixed message. s is not shown. Tapping the
        // text restores the list and refreshes.
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取外部群,点击空白处刷新！");
    }
}
