/*
 * Shows a list of groups in a pull-to-refresh RecyclerView. A pull to refresh fetches through
 * SCNetSend.GetMyCompanyAndGroup with the current keyword, not through the presenter. That request
 * runs on an io thread. On the main thread the fragment-owned list is cleared, refilled with the
 * non-null entries that have no children, and passed to SetList. Load-more, opening a chat and the
 * first load on a fresh start still go through SCPublicGroupChildPresent. InitData and
 * onViewStateRestored share the bInit/bRecycle handshake, so a rebuilt fragment restores the
 * presenter's saved model and does not fetch.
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

import com.google.common.base.Optional;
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
import com.talnelio.base.data.response.SCMyEnterprisesResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCPublicGroupChildPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;
import com.talnelio.base.view.ui.IPublicGroupChildView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPublicGroup2Fragment extends SCBaseFragment implements IPublicGroupChildView {

    JKRecyclerView jkrvList;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    TextView text;
    JKRefresh jkrRefresh;
    JKTextView jktvAdd;
    private SCMainActivity activity;
    /**
     * Kept across recreation under "Init". True makes InitData skip the first load and defer to
     * onViewStateRestored.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on a rebuilt fragment and cleared by the next onViewStateRestored, so the
     * saved model is loaded once per rebuild.
     */
    private boolean bRecycle = false;
    private SCPublicGroupAdapter scpgaAdapter;
    private SCPublicGroupChildPresent mPresenter;

    private final int ACTIVITYRESULT_CREATESUCCESS = 1;

    /**
     * Owned by this fragment and handed to the adapter. Only the refresh callback in InitData
     * clears and refills it.
     */
    ArrayList<SCGroupBean> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before InitData runs so that InitData can tell a fresh start from a rebuild.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init",false);
        View view = inflater.inflate(R.layout.sungocar_publicgroupchildfragment, null);
        jkrvList = view.findViewById(R.id.jkrvList);
        text = view.findViewById(R.id.text);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvSearch = view.findViewById(R.id.jktvSearch);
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
        // Needs the mPresenter from InitData. The model saved under "Backup" is read back in
        // onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Acts only when InitData flagged a rebuild, and then reads the model saved under "Backup"
        // straight from the bundle.
        if (bRecycle) {
            bRecycle = false;
            SCPublicGroupChildModel aModel = savedInstanceState.getParcelable("Backup");
            mPresenter.LoadModel(aModel);
        }
    }

    /**
     * 刷新群信息
     * @param event 更新信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent event)
    {
        // Skips events that arrive before the views are bound. autoRefresh fires the network
        // refresh set up in InitData.
        if(jkrRefresh!=null)
        {
            jkrRefresh.autoRefresh();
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
     * 外部群聊
     * @param event 聊天事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPublicGroupTalkEvent event)
    {
        // Only the instance on screen opens a chat, so a hidden or detached instance that receives
        // the same event does nothing.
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
        // Created before the adapter so that the adapter is bound to this list, which the refresh
        // callback later fills.
        list = new ArrayList<SCGroupBean>();
        mPresenter = new SCPublicGroupChildPresent(this);
        scpgaAdapter = new SCPublicGroupAdapter(list);
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .color(0xffe0e0e3)
                        .size(2)
                        .build());
        jkrvList.setAdapter(scpgaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // Load-more still goes to the presenter, unlike refresh.
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                //加载操作
                mPresenter.LoadNextPage(1);
            }
            // Bypasses the presenter. The keyword is taken from GetKeyword when the pull starts,
            // and the request is subscribed on Schedulers.io(). Results arrive on the main thread,
            // where both callbacks touch views and the list.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新操作
                jkrRefresh.setLoadmoreFinished(false);
                //我的内部群
                SCNetSend.GetMyCompanyAndGroup(GetKeyword()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new Consumer<SCMyEnterprisesResponse>() {
                    // Runs before the observer's onSuccess, so by the time SetList is called the
                    // list already holds the new rows.
                    @Override
                    public void accept(SCMyEnterprisesResponse scMyEnterprisesResponse) throws Exception {
                        // The list is replaced whenever the call succeeded, so an empty result
                        // empties it. A failed result leaves the previous rows in place.
                        if(scMyEnterprisesResponse!=null&&scMyEnterprisesResponse.getSucceed()!=null&&
                                scMyEnterprisesResponse.getSucceed()){
                            // doOnSuccess sits downstream of observeOn(mainThread), so this
                            // clear-and-fill runs on the main thread just before onSuccess.
                            list.clear();
                            // Optional.fromNullable(...).or(...) turns a null result into an empty
                            // list, so a successful response with no result leaves the list empty.
                            // For example, a result of [A with null children, null, B with
                            // children] leaves the list as [A].
                            for(SCGroupBean scg:Optional.fromNullable(scMyEnterprisesResponse.getResult()).or(new ArrayList<SCGroupBean>())){
                                if(scg!=null&&scg.getChildren()==null)
                                    list.add(scg);
                            }
                        }
                    }
                })
                        /*
                         * 上面是网络请求,onSuccess上面的执行过程,如果成功则清空本地所有数据,添加网络数据至列表
                         * */
                        .subscribe(new SingleObserver<SCMyEnterprisesResponse>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onSuccess(SCMyEnterprisesResponse response) {
                                // Same success test as above. An empty successful result calls
                                // SetList with the emptied list.
                                if(response!=null&&response.getSucceed()!=null&&response.getSucceed()){
                                    SetList(list);
                                }
                                // Runs whether or not the success flag was set, so the header
                                // stops for every response that is delivered.
                                jkrRefresh.finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only stops the refresh header. The list keeps its previous rows.
                                jkrRefresh.finishRefresh();
                            }
                        });
            }
        });
        if(!bInit){
            bInit = true;
            // The first load goes through the presenter, not through the network call in
            // onRefresh.
            mPresenter.Refresh();
        }
        else
        {
            bRecycle = true;
        }
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what error() did: the list comes back and a refresh starts.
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
        // Called with this fragment's own list by the refresh callback, and also with any list the
        // presenter passes.
        scpgaAdapter.Update(a_sccbData);
    }

    /**
     * Forwards the keyword to the parent, so this fragment must be nested in SCPublicGroupFragment
     * or the cast fails.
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
        // onRefresh reads this each time a refresh starts, so the search button uses the text
        // currently typed.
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
        // text brings the list back and refreshes.
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取外部群,点击空白处刷新！");
    }
}
