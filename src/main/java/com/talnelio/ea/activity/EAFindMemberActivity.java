/*
 * Lets the user pick an enterprise member as a reimbursement payee. The company's member list
 * loads into a ListView first. Typing a keyword switches to a paged XRecyclerView fed by a friend
 * search, and the index field holds the page to request next. Tapping an entry in the member list
 * checks that member's wallet, sets a display name from it, and posts the member on EventBus
 * before closing. The screen also closes on any SCIMUserBean event it receives.
 */
package com.talnelio.ea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.adapter.rvadapter.BaseViewHolder;
import com.talnelio.base.adapter.rvadapter.RecyclerArrayAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.listener.TextWatcherListener;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.bean.ListLineOutLetBean;
import com.talnelio.ea.adapter.EAMemberAdapter;
import com.talnelio.ea.bean.EnterpriseInfoBean;
import com.talnelio.ea.net.EANetSend;
import com.talnelio.ea.response.EAGetEnterpriseInfoResponse;
import com.talnelio.ea.viewholder.IMUserBeanViewHolder;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.HttpException;

/**
 * 搜索员工
 */

public class EAFindMemberActivity extends SCBaseActivity {
    JKTextView jktvSearch;
    JKEditText jketKeyword;
    XRecyclerView rv_members;
    JKToolBar jktbToolBar;
    RecyclerArrayAdapter<SCIMUserBean> recyclerArrayAdapter;
    EAMemberAdapter eaMemberAdapter;
    ListView lv_members;
    List<SCIMUserBean> members;
    String keyWord;
    /**
     * One-based page number for the search. The search button and refresh reset it to 1, and
     * getData advances it only when the server reports another page.
     */
    int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ea_find_members);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        lv_members = (ListView) findViewById(R.id.lv_members);
        rv_members = (XRecyclerView) findViewById(R.id.rv_members);
        jketKeyword = (JKEditText) findViewById(R.id.jketKeyword);
        jktvSearch = (JKTextView) findViewById(R.id.jktvSearch);
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                getData();
            }
        });

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each text change stores the keyword and triggers the recycler's refresh, which in
        // XRecyclerView leads to onRefresh. That resets index to 1 and calls getData.
        jketKeyword.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(String text) {
                keyWord = text;
                rv_members.refresh();
            }
        });
        lv_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                // position indexes the company member list held by the adapter. An empty or null
                // list ignores the tap.
                List<SCIMUserBean> scimUserBeanList = eaMemberAdapter.getList();
                if (scimUserBeanList == null || scimUserBeanList.size() == 0) {
                    return;
                }
                final SCIMUserBean scimUserBean = scimUserBeanList.get(position);
                if (scimUserBean == null || scimUserBean.getId() == null) {
                    JKToast.Show("选择对象数据为空", 0);
                    return;
                }
                // Only members with a wallet and a true real-name flag can be picked. A null
                // wallet, or a null or false flag, shows the same alert and keeps the screen open.
                WalletNetSend.GetToUserInfo(scimUserBean.getId()).enqueue(new BaseCallBack<GetToUserInfoResponse>() {
                    @Override
                    public void setData(GetToUserInfoResponse response) {
                        WalletBean walletBean = response.getResult();
                        if (walletBean == null) {
                            showAlertViewWithCanel("提醒", "该对象尚未开通通联钱包，无法进行报销转账。");
                            return;
                        }
                        if (walletBean.getRealName() == null || walletBean.getRealName() == false) {
                            showAlertViewWithCanel("提醒", "该对象尚未开通通联钱包，无法进行报销转账。");
                            return;
                        }

                        // A null or 0 type uses the wallet's true name; any other type uses the
                        // wallet's name.
                        if (scimUserBean.getType() != null && scimUserBean.getType() != 0) {
                            scimUserBean.setDisplayName(walletBean.getName());
                        } else {
                            scimUserBean.setDisplayName(walletBean.getTrueName());
                        }
                        // Posts the chosen member for any subscribed screen, then closes. The same
                        // post also reaches onMessageEvent(SCIMUserBean) in this activity.
                        EventBus.getDefault().post(scimUserBean);
                        finish();
                    }
                });
            }
        });
        // The recycler adapter only supplies the view holder; getData adds and clears its rows.
        recyclerArrayAdapter = new RecyclerArrayAdapter<SCIMUserBean>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int position) {
                return new IMUserBeanViewHolder(parent);
            }


        };
        rv_members.setAdapter(recyclerArrayAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_members.setLayoutManager(linearLayoutManager);
        // 设置下拉刷新样式
        rv_members.setRefreshProgressStyle(22);
        // 设置上拉加载更多样式
        rv_members.setLoadingMoreProgressStyle(7);
        rv_members.getDefaultFootView().setLoadingHint("加载中...");
        rv_members.getDefaultFootView().setNoMoreHint("没有更多了。");
        rv_members.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // Sets how near the end of the list scrolling must get before onLoadMore fires.
        rv_members.setLimitNumberToCallLoadMore(2);
        rv_members.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                index = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });

        initData();
    }

    void getData() {
        // A blank or null keyword skips the request and returns to the member ListView. It still
        // completes the pending refresh or load-more so the recycler's spinner stops, choosing by
        // index as the success path does.
        if (keyWord == null || keyWord.trim().length() == 0) {
            rv_members.setVisibility(View.GONE);
            lv_members.setVisibility(View.VISIBLE);
            if (index == 1) {
                rv_members.refreshComplete();
            } else {
                rv_members.loadMoreComplete();
            }
            return;
        }
        rv_members.setVisibility(View.VISIBLE);
        lv_members.setVisibility(View.GONE);
        SCNetSend.SearchGroupFriend(keyWord, null, index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchUserResponse scSearchUserResponse) {
                // The spinner is finished first. index still holds the page just requested, so 1
                // means this reply ends a refresh.
                if (index == 1) {
                    rv_members.refreshComplete();
                } else {
                    rv_members.loadMoreComplete();
                }
                // A null Succeed is treated as failure and shows the server message. A successful
                // reply with a null result keeps the existing rows and leaves index and the
                // no-more state unchanged.
                if (scSearchUserResponse.getSucceed() != null && scSearchUserResponse.getSucceed()) {
                    if (scSearchUserResponse.getResult() == null) {
                        return;
                    }
                    // Page 1 replaces the rows, and later pages append to them.
                    if (index == 1) {
                        recyclerArrayAdapter.clear();
                        recyclerArrayAdapter.addAll(scSearchUserResponse.getResult());
                    } else {
                        recyclerArrayAdapter.addAll(scSearchUserResponse.getResult());
                    }
                    // index advances only after a page arrives that has more pages after it. For
                    // example, page 1 with HasNextPage true makes the next load-more request page
                    // 2. A false or null flag marks the list complete.
                    if (scSearchUserResponse.getHasNextPage() != null && scSearchUserResponse.getHasNextPage()) {
                        index++;
                        rv_members.setNoMore(false);
                    } else {
                        rv_members.setNoMore(true);
                    }
                } else {
                    JKToast.Show(scSearchUserResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unwraps one level: for any Exception, its cause is what gets tested. A throwable
                // with no cause therefore ends in the data-error toast, and cancellation shows
                // nothing.
                if (e instanceof Exception) {
                    e = e.getCause();
                }
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
                // The spinner stops whether or not a toast was shown. index is unchanged, so a
                // retry requests the same page.
                if (index == 1) {
                    rv_members.refreshComplete();
                } else {
                    rv_members.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Runs one search with page number 0 and only reports a failed reply or error; the results are
     * not put into either list.
     */
    void search(String keyword) {
        SCNetSend.SearchGroupFriend(keyword, null, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchUserResponse scSearchUserResponse) {

                if (!scSearchUserResponse.getSucceed()) {
                    JKToast.Show(scSearchUserResponse.getMessage(), 1);
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (e instanceof Exception) {
                    e = e.getCause();
                }
                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {

                } else {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }

    /**
     * Closes this screen on any non-null member event, including the one posted by the list tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCIMUserBean result) {
        if (result == null) {
            return;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the XRecyclerView after unregistering from the bus.
        if (rv_members != null) {
            rv_members.destroy();
        }
    }

    void initData() {
        // Starts with an empty adapter, so taps before the member list loads hit the empty-list
        // check and return.
        eaMemberAdapter = new EAMemberAdapter(EAFindMemberActivity.this, new ArrayList<SCIMUserBean>());
        lv_members.setAdapter(eaMemberAdapter);
        Call<EAGetEnterpriseInfoResponse> call = EANetSend.GetEnterpriseInfo(SCAccountManager.EnterpriseId);
        call.enqueue(new BaseCallBack<EAGetEnterpriseInfoResponse>() {
            @Override
            public void setData(EAGetEnterpriseInfoResponse response) {
                if (response.getResult() == null) {
                    JKToast.Show("公司数据异常！", 0);
                    return;
                }
                EnterpriseInfoBean enterpriseInfoBean = response.getResult();
                // A null member list leaves the empty adapter in place. members then refers to the
                // same list object given to the adapter.
                ArrayList<SCIMUserBean> scimUserBeans = enterpriseInfoBean.getMembers();
                if (scimUserBeans != null) {
                    eaMemberAdapter.setList(scimUserBeans);
                    members = scimUserBeans;
                }
            }
        });
    }

    /**
     * Subscribes to ListLineOutLetBean events and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListLineOutLetBean result) {
    }
}
