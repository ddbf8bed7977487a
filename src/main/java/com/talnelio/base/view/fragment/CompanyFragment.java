/*
 * Shows the user's private groups as a sectioned, pull-to-refresh list filtered by a keyword, and
 * routes list actions to the edit, create and view screens. Every load goes through the refresh
 * layout: search, Enter, events and activity results call autoRefresh, whose listener resets Page
 * to 1 and calls getData. getData clears the adapter, fetches one page off the main thread and
 * flattens the groups into section entries. On failure, error hides the refresh layout behind a
 * tappable text that brings it back and retries. EventBus is registered once the activity is
 * created and unregistered with the view, so handlers run only while the views are bound.
 */
package com.talnelio.base.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.google.common.base.Optional;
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
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class CompanyFragment extends SCBaseFragment {
    private SCMainActivity activity;
    /**
     * Set on the first initData run; the view can be rebuilt while this fragment instance
     * survives, so later runs take the else branch.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Page number sent with the search; every pull-to-refresh sets it to 1 and each successful
     * response adds one.
     */
    private int Page;
    /**
     * Created anew in each initData run; getData empties it before each request and Update refills
     * it with the flattened list.
     */
    private SCPrivateGroupAdapter2 scpgaAdapter;

    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvAdd, jktvSearch;

    /**
     * Request codes for the editor screens; child-group creation reuses the create code, and
     * onActivityResult reloads the list on RESULT_OK for either code.
     */
    private final int ACTIVITYRESULT_CREATESUCCESS = 1;
    private final int ACTIVITYRESULT_EDITSUCCESS = 2;
    TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated; EventBus rejects a second
        // registration of the same subscriber, so a rebuilt view would fail without this.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent event) {
        if (jkrRefresh != null)
            jkrRefresh.autoRefresh();
    }

    /**
     * Runs after onCreateView has bound the views that initData and the subscriber methods use.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        initData();

    }

    /**
     * Wires the adapter, the divider and the input listeners, then starts the first load; it runs
     * on each view creation, so every new view gets its own adapter and listeners.
     */
    private void initData() {
        scpgaAdapter = new SCPrivateGroupAdapter2(new ArrayList<SCGroupBean>(), new ArrayList<SCGroupBean>());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws a 2-pixel light grey line between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        // The text view is visible only after a failed load; tapping it restores the refresh
        // layout that error hid and retries.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });
        //刷新
        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the finished flag so load more works again, since a previous short page
                // may have set it.
                jkrRefresh.setLoadmoreFinished(false);
                Page = 1;
                getData();
            }
        });

        // Passes on only the Enter key on release, so one press gives one search instead of one
        // for key down and one for key up.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {

            @Override
            public boolean test(KeyEvent keyEvent) {
                //判断是否回车键
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            // throttleFirst keeps the first event in each 500 ms window and drops the rest; the
            // keyboard closes and the list jumps to the top before the reload.
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                jkrvList.scrollToPosition(0);
                jkrRefresh.autoRefresh();
            }
        });

        // The search button acts like Enter in the keyword field, with the same 500 ms throttle.
        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                jkrvList.scrollToPosition(0);
                jkrRefresh.autoRefresh();
            }
        });

        // Opens the group editor without the ID extra that the edit handler passes, under the
        // create request code.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent i = new Intent();
                StartActivityForResult(SCEditPrivateGroupActivity.class, i, ACTIVITYRESULT_CREATESUCCESS);
            }
        });
        // On the first setup the list loads immediately; on a repeat setup bRecycle is set and
        // the fresh adapter is loaded again.
        if (!bInit) {
            bInit = true;
            jkrRefresh.autoRefresh();
        } else {
            bRecycle = true;
            jkrRefresh.autoRefresh();
        }

    }


    /**
     * Empties the list at once so old rows vanish while the request runs; the request runs on the
     * io scheduler and the result comes back on the main thread, where the views are touched.
     */
    private void getData() {
        scpgaAdapter.getData().clear();
        scpgaAdapter.notifyDataSetChanged();

        // Page is read when the request is built, so the refresh listener has to set it before
        // calling this.
        SCNetSend.SearchMyPrivateGroup(jketKeyword.GetRealText(), Page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCMyGroupsResponse scGroupsResponse) {
                        // A response marked unsuccessful shows its message and switches to the
                        // error text instead of updating the list.
                        if (scGroupsResponse.getSucceed()) {
                            // A null result counts as an empty list.
                            ArrayList<SCGroupBean> scGroupBeans = Optional.fromNullable(scGroupsResponse.getResult()).or(new ArrayList<SCGroupBean>());
                            List<SectionEntity> list = new ArrayList();
                            if (scGroupBeans != null) {

                                // Each group becomes a header entry, then a cloned non-header
                                // entry for its own row, then its children; a group with two
                                // children gives four entries: header, clone, child, child.
                                for (SCGroupBean scGroupBean : scGroupBeans) {
                                    scGroupBean.isHeader = true;
                                    list.add(scGroupBean);
                                    try {
                                        // If cloning fails, the group's own row is left out but
                                        // its header and its children are still added.
                                        SectionEntity sectionEntity = scGroupBean.clone();
                                        sectionEntity.isHeader = false;
                                        list.add(sectionEntity);
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                    // Null children count as none.
                                    ArrayList<SCGroupBean> children = Optional.fromNullable(scGroupBean.getChildren()).or(new ArrayList<SCGroupBean>());
                                    list.addAll(children);
                                }
                            }
                            // 更新视图
                            scpgaAdapter.Update(scGroupBeans, (ArrayList) list);
                            // Counts the pages fetched; the next refresh sets it back to 1.
                            Page++;

                            // Fewer than 50 groups in the response counts as the last page, so
                            // load more is finished and turned off; with 50 or more it stays as
                            // the refresh listener left it.
                            if (Optional.fromNullable(scGroupsResponse.getResult()).or(new ArrayList<SCGroupBean>()).size() < 50) {


                                if (jkrRefresh != null) {
                                    jkrRefresh.finishLoadmore();
                                    jkrRefresh.setLoadmoreFinished(true);
                                } else {
                                    if (jkrRefresh != null) {
                                        jkrRefresh.finishLoadmore();
                                        jkrRefresh.setLoadmoreFinished(false);
                                    }
                                }
                            }
                        } else {
                            JKToast.Show(scGroupsResponse.getMessage(), Toast.LENGTH_LONG);
                            error(scGroupsResponse.getMessage());
                        }
                        ;
                        //取消刷新
                        if (jkrRefresh != null) {
                            // Stops the refresh spinner on success and on a failed response alike.
                            jkrRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error swaps the list for the error text; the toast then depends on
                        // the error type.
                        error(e.toString());
                        // HttpException and UnknownHostException share one message,
                        // CancellationException shows no toast, and all other errors share a
                        // second message.
                        if (e instanceof HttpException) {
                            //网络异常
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);

                        } else if (e instanceof CancellationException) {

                        } else {
                            //其他异常
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);

                        }
                        //取消刷新
                        if (jkrRefresh != null) {
                            jkrRefresh.finishRefresh();
                        }
                    }
                });

    }

    /**
     * Refreshes the adapter, which getData has already emptied, and swaps the refresh layout for
     * the text prompt; the click listener set in initData reverses this.
     */
    private void error(String s) {
        scpgaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司失败,下拉或点击空白处刷新！");
    }

    //编辑公司
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCEditPrivateGroupEvent event) {
        // Opens the group editor for the event's group under the edit request code, so a saved
        // change reloads the list.
        if (event == null) {
            return;
        }
        Intent i = new Intent();
        i.putExtra("ID", event.getGroupData().getId());
        StartActivityForResult(SCEditPrivateGroupActivity.class, i, ACTIVITYRESULT_EDITSUCCESS);
    }

    //创建子公司
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCCreatePrivateChildGroupEvent event) {
        if (event == null) {
            return;
        }
        // Opens the child-group editor with the event's group as the parent, under the create
        // request code.
        Intent i = new Intent();
        i.putExtra("ParentID", event.getGroupData().getId());

        StartActivityForResult(SCEditPrivateChildGroupActivity.class, i, ACTIVITYRESULT_CREATESUCCESS);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead to the same reload; any other result code leaves the list
        // unchanged.
        if (requestCode == ACTIVITYRESULT_CREATESUCCESS || requestCode == ACTIVITYRESULT_EDITSUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                if (jkrRefresh != null)
                    jkrRefresh.autoRefresh();
            }
        }
    }

    //聊天
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCPrivateGroupTalkEvent event) {
        if (event == null || event.getGroupData() == null)
            return;

        // Picks the screen for a group chat: the user counts as a manager when their ID equals the
        // owner ID or appears among the admin IDs.
        SCGroupBean groupBean = event.getGroupData();
        boolean bManager = false;
        if (groupBean.getOwnerId() != null && groupBean.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID())) {
            bManager = true;
        }
        // The admin list is scanned only when the owner check has not already decided it, and the
        // loop stops at the first match.
        if (!bManager && groupBean.getAdminUserIds() != null) {
            for (String adminId : groupBean.getAdminUserIds()) {
                if (adminId.equals(SCAccountManager.GetInstance().GetUserID())) {
                    bManager = true;
                    break;
                }

            }
        }
        // Managers get the edit screens and other users the show screens, both with the group ID
        // and Talk set to true; getPart being true picks the child-group variant, and null counts
        // as false.
        if (bManager) {
            Intent intent = new Intent();
            intent.putExtra("ID", groupBean.getId());
            intent.putExtra("Talk", true);
            if (groupBean.getPart() != null && groupBean.getPart()) {
                StartActivity(SCEditPrivateChildGroupActivity.class, intent);
            } else {
                StartActivity(SCEditPrivateGroupActivity.class, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("ID", groupBean.getId());
            intent.putExtra("Talk", true);
            if (groupBean.getPart() != null && groupBean.getPart()) {
                StartActivity(SCShowPrivateChildGroupActivity.class, intent);
            } else {
                StartActivity(SCShowPrivateGroupActivity.class, intent);
            }
        }
    }

    //更新公司
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateGroupEvent event) {
        // Scrolls to the top before reloading so the first page is in view.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflates without attaching to the container, then binds the views that initData and the
        // handlers use.
        View view= inflater.inflate(R.layout.fragment_company,container,false);
        initView(view);
        return view;
    }
    private void initView(View view){
        jkrvList = (JKRecyclerView)view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh)view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText)view.findViewById(R.id.jketKeyword);
        jktvAdd = (JKTextView)view.findViewById(R.id.jktvAdd);
        jktvSearch = (JKTextView)view.findViewById(R.id.jktvSearch);
        text = (TextView)view.findViewById(R.id.text);
    }
}
