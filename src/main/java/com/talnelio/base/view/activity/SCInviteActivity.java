/*
 * Lets a group manager choose which of their managed groups the user from the "Id" extra belongs
 * to. On refresh, MyManagedGroups fills list with the groups. It fills oldlist, at the same index,
 * with whether that user was a member when loaded. It then hands list to the adapter, whose
 * isShowChild flags the rows toggle. The submit view compares each starting flag against the
 * adapter item's current flag, edits memberIds and sends EditGroup only for groups that changed,
 * then closes. An SCUpdateInviteEvent only redraws the rows.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCInviteAdapter;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCUpdateInviteEvent;
import com.talnelio.base.data.response.SCEditGroup2Response;
import com.talnelio.base.data.response.SCMyGroupsResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCInviteActivity extends SCBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_invite);
        // Registered before InitData so update events arriving while the list loads still reach
        // onMessageEvent; onDestroy pairs this with unregister.
        EventBus.getDefault().register(this);
        // Id of the user being invited; membership checks and edits compare memberIds entries
        // against this value.
        tID = getIntent().getStringExtra("Id");
        jkrRefresh = findViewById(R.id.jkrRefresh);
        jkrvList = findViewById(R.id.jkrvList);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        sub = findViewById(R.id.sub);
        InitData();
    }


    /**
     * Delivered on the main thread; it only redraws from the adapter's current data and reloads
     * nothing, and before InitData builds the adapter the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateInviteEvent v) {
        if (scInviteAdapter != null) {
            scInviteAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super so the bus drops its reference to this activity and later posts
        // no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Set once in onCreate; if null, InitData returns at once, leaving the toolbar, list and
     * submit view unconfigured and nothing loaded.
     */
    public  String tID;

    JKToolBar jktbToolBar;
    JKRefresh jkrRefresh;
    JKTextView sub;
    JKRecyclerView jkrvList;
    SCInviteAdapter scInviteAdapter;
    /**
     * Groups from the last successful refresh that have a non-empty memberIds list, in server
     * order; oldlist is filled in the same loop, so both lists share length and index.
     */
    ArrayList<SCGroupBean> list;
    ArrayList<Boolean> oldlist;
    void InitData() {
        if (tID == null) return;
        list = new ArrayList<>();
        oldlist = new ArrayList<>();
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing loaded or no rows shown there is nothing to compare, so the screen
                // just closes without sending anything.
                if(list==null||list.size()==0||scInviteAdapter.getItemCount()==0)
                {
                    finish();
                    return;
                }
                // Only send edits for groups whose membership state changed
                for(int i=0;i<oldlist.size();i++)
                {
                    // True only when the starting flag and the row's current isShowChild differ,
                    // an exclusive-or. Example: oldlist[i] true and the row now false means the
                    // user was removed; false then true means added; equal flags send nothing for
                    // that group.
                    if(oldlist.get(i)&&!scInviteAdapter.getA_scpfbList().get(i).isShowChild()
                     ||!oldlist.get(i)&&scInviteAdapter.getA_scpfbList().get(i).isShowChild()
                    )
                    {
                        // A group that had tID loses it and one that lacked it gains it; the bean
                        // in list is changed in place and then sent as the whole group.
                        if(oldlist.get(i))
                        {
                           list.get(i).getMemberIds().remove(tID);
                        }
                        else
                        {
                            list.get(i).getMemberIds().add(tID);
                        }
                        // Copied into an effectively final local so the anonymous observer can tag
                        // its toast with this group's index.
                        int finalI = i;
                        // Each changed group gets its own request on the io scheduler; results
                        // come back on the main thread and only failures surface, as a toast
                        // ending in "_" plus the index, e.g. message_2 for the third group.
                        SCNetSend.EditGroup(list.get(i))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new SingleObserver<SCEditGroup2Response>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(SCEditGroup2Response response) {
                                        if (response != null) {
                                            if (response.getSucceed() != null && response.getSucceed()) {

                                            } else {
                                                JKToast.Show(response.getMessage()+"_"+ finalI, 0);

                                            }
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        JKToast.Show(e.toString()+"_"+ finalI, 0);

                                    }
                                });
                    }
                }
                // Runs right after the requests are dispatched, without waiting for any of their
                // results.
                finish();
            }
        });
        // Starts empty; rows appear only once a refresh's onSuccess calls Update with list.
        scInviteAdapter = new SCInviteAdapter(new ArrayList<>());
        jkrvList.setLayoutManager(new LinearLayoutManager(SCBaseActivity.getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scInviteAdapter);
        // Marks load-more as finished so only pull-to-refresh is active; onLoadmore is left empty.
        jkrRefresh.setLoadmoreFinished(true);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                SCNetSend.MyManagedGroups()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(new Consumer<SCMyGroupsResponse>() {
                            @Override
                            public void accept(SCMyGroupsResponse gyq_paResponse) throws Exception {
                                if (gyq_paResponse != null) {
                                    if (gyq_paResponse.getSucceed() != null && gyq_paResponse.getSucceed()) {
                                        // Only a succeeded, non-empty result clears the previous
                                        // data; an empty or failed result keeps the last loaded
                                        // groups and flags.
                                        if (gyq_paResponse.getResult() != null && gyq_paResponse.getResult().size() > 0) {
                                            list.clear();
                                            oldlist.clear();
                                            for (SCGroupBean gpb : gyq_paResponse.getResult()) {
                                                // Groups with null or empty memberIds are dropped.
                                                // Example: three groups where the first contains tID
                                                // and the second has no members give a list of two
                                                // and oldlist [true, false].
                                                if (gpb != null && gpb.getMemberIds() != null && gpb.getMemberIds().size() > 0) {

                                                    if (gpb.getMemberIds().contains(tID)) {
                                                        // Seeds the row's flag from current membership so
                                                        // the submit diff starts with no changes.
                                                        gpb.setShowChild(true);
                                                        oldlist.add(true);
                                                    } else {
                                                        gpb.setShowChild(false);
                                                        oldlist.add(false);
                                                    }
                                                    list.add(gpb);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        })
                        .subscribe(new SingleObserver<SCMyGroupsResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(SCMyGroupsResponse response) {
                                if (response != null) {
                                    if (response.getSucceed() != null && response.getSucceed()) {
                                        if (response.getResult() != null && response.getResult().size() > 0) {
                                            // Guarded by the same non-empty condition under which
                                            // doOnSuccess rebuilt list, so the adapter never
                                            // receives a cleared but unrefilled list.
                                            scInviteAdapter.Update(list);
                                        }
                                    } else {
                                        JKToast.Show(response.getMessage(), 1);
                                    }

                                }
                                // Ends the refresh indicator on every success path, including a
                                // null response; onError does the same before its toast.
                                jkrRefresh.finishRefresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                jkrRefresh.finishRefresh();
                                JKToast.Show(e.toString(), 1);
                            }
                        });


            }
        });
        // Triggers onRefresh once, so the first load needs no pull from the user.
        jkrRefresh.autoRefresh();
    }
}
