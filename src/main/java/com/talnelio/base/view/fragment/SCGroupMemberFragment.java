/*
 * Lets the user pick group members from two lists: a presenter-driven list under the jkrRefresh
 * pull-to-refresh view, and a keyword search list in rv_members that pages results straight from
 * SCNetSend.SearchGroupFriend. Text typed in the keyword box decides which list is visible and
 * restarts the search. When an SCSubmitGroupMemberEvent arrives, the selected search results go to
 * the presenter and Submit is called with the host activity's flags. onAttach takes the host
 * SCGroupMemberActivity, onCreateView builds both lists, and onActivityCreated registers on
 * EventBus and runs InitData, which creates the presenter. After a recreation, onViewStateRestored
 * reloads the presenter model from the saved bundle instead of running a fresh load.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding2.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import com.talnelio.base.adapter.SCGroupMemberAdapter;
import com.talnelio.base.adapter.rvadapter.BaseViewHolder;
import com.talnelio.base.adapter.rvadapter.RecyclerArrayAdapter;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCSubmitGroupMemberEvent;
import com.talnelio.base.data.model.SCGroupMemberModel;
import com.talnelio.base.data.response.SCSearchUserResponse;
import com.talnelio.base.listener.TextWatcherListener;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCGroupMemberPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCGroupMemberActivity;
import com.talnelio.base.view.holder.SelectMemberViewHolder;
import com.talnelio.base.view.ui.IGroupMemberView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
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

public class SCGroupMemberFragment extends SCBaseFragment implements IGroupMemberView
{
    JKTextView jktvSearch;
    JKEditText jketKeyword;
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    private SCGroupMemberPresent mPresenter;
    private SCGroupMemberAdapter scpgaAdapter;
    private SCGroupMemberActivity activity;
    /**
     * True once the presenter has done its first Init and Refresh; it is saved under "Init" so a
     * recreated fragment restores its model instead of loading again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData when bInit came back true, and cleared by onViewStateRestored;
     * onActivityCreated runs before onViewStateRestored, so the flag is always set in time.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no saved state this is a fresh start, so the presenter will be initialised and
        // refreshed in InitData.
        if( savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init", false);
        else
            bInit = false;

        View view = inflater.inflate(R.layout.sungocar_groupmemberfragment, null);

        rv_members = (XRecyclerView) view.findViewById(R.id.rv_members);
        // Holds the search results; its items are the SCIMUserBean objects whose select flag is
        // read when members are submitted.
        recyclerArrayAdapter = new RecyclerArrayAdapter<SCIMUserBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SelectMemberViewHolder(parent);
            }
        };
        rv_members.setAdapter(recyclerArrayAdapter);
        LinearLayoutManager ms = new LinearLayoutManager(this.getActivity());
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rv_members.setLayoutManager(ms);
        rv_members.setRefreshProgressStyle(22);
        rv_members.setLoadingMoreProgressStyle(7);
        rv_members.getDefaultFootView().setLoadingHint("加载中...");
        rv_members.getDefaultFootView().setNoMoreHint("没有更多了。");
        rv_members.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        rv_members.setLimitNumberToCallLoadMore(2);
        // activity is already set here because onAttach runs before onCreateView.
        rv_members.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        rv_members.setLoadingListener(new XRecyclerView.LoadingListener() {
            // A refresh resets index to 1 so that getData replaces the list, while a load-more
            // keeps the page that the last successful reply advanced to.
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

        jkrvList = (JKRecyclerView) view.findViewById(R.id.jkrvList);
        jkrRefresh = (JKRefresh) view.findViewById(R.id.jkrRefresh);
        jketKeyword = (JKEditText) view.findViewById(R.id.jketKeyword);
        // Any non-empty text shows the search list and hides the presenter list, and empty text
        // does the reverse; either way the keyword is stored and refresh() goes through onRefresh
        // to getData from page 1.
        jketKeyword.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void afterTextChanged(String s) {
                if (s != null && s.length() > 0) {
                    jkrRefresh.setVisibility(View.GONE);
                    rv_members.setVisibility(View.VISIBLE);
                } else {
                    jkrRefresh.setVisibility(View.VISIBLE);
                    rv_members.setVisibility(View.GONE);
                }

                keyWord = s;
                rv_members.refresh();
            }
        });
        jktvSearch = (JKTextView) view.findViewById(R.id.jktvSearch);

        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so this relies on onActivityCreated having run before
        // state is saved.
        outState.putParcelable("Backup", this.mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if( bRecycle ) {
            bRecycle = false;
            // Loads the model that onSaveInstanceState stored under "Backup".
            this.mPresenter.LoadModel((SCGroupMemberModel) savedInstanceState.getParcelable("Backup"));
        }
    }
 
    XRecyclerView rv_members;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an SCGroupMemberActivity, or the cast throws ClassCastException; its
        // nType, tID, bSubmit and a_scpfbSelectList are read later.
        activity = (SCGroupMemberActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onActivityCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /**
         * Register event bus
         */
        EventBus.getDefault().register(this);
        InitData();
    }

    
    //跳出群好友界面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSubmitGroupMemberEvent event) {


        // Only search-list items with a non-null Id and the select flag set count as chosen.
        List<SCIMUserBean> datas = recyclerArrayAdapter.getAllData();

        List<SCIMUserBean> seleteds=new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (SCIMUserBean item : datas) {
                if (item != null && item.Id != null&& item.select ) {
                  seleteds.add(item);
                }
            }
        }

        // The presenter's list is replaced only when something was chosen; for example, with 3
        // results of which 1 is selected, it becomes a one-item list, and with none selected it
        // keeps its own list.
        if (seleteds.size() > 0) {
            mPresenter.list = seleteds;
        }

               
        mPresenter.Submit(this.activity.bSubmit, this.activity.tID);
    }

    /**
     * An SCIMUserBean event only forces a redraw of the search list, so that a changed select flag
     * becomes visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCIMUserBean event) {

        if (event == null) return;

        recyclerArrayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    void InitData() {
        this.mPresenter = new SCGroupMemberPresent(this);
        this.scpgaAdapter = new SCGroupMemberAdapter(this.mPresenter.GetList());
        this.jkrvList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        this.jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(0xffe0e0e3).size(2).build());
        this.jkrvList.setAdapter(this.scpgaAdapter);
        // Load-more is off for this list, and a pull first clears the keyword, which through the
        // text watcher hides the search list, then reloads with the host's nType and tID.
        this.jkrRefresh.setEnableLoadmore(false);
        this.jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                jkrRefresh.setLoadmoreFinished(false);
                jketKeyword.setText("");
                mPresenter.LoadList(activity.nType, activity.tID);
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
               
            }
        });

        // Only the release of the Enter key passes, and throttleFirst drops repeats within 500 ms;
        // this just closes the keyboard, since the search already follows the text.
        RxView.keys(this.jketKeyword, new Predicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) throws Exception {
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
            }
        });

        RxView.clicks(this.jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
            }
        });

        // On a first run the presenter gets the host's preselected members and the adapter marks
        // them before the first refresh.
        if (!bInit) {
            bInit = true;

            this.mPresenter.Init(activity.a_scpfbSelectList);
            this.scpgaAdapter.UpdateSelect(this.mPresenter.GetSelectList());
            this.mPresenter.Refresh();
        } else this.bRecycle = true;
    }


    @Override
    public void AutoRefresh() {
        this.jkrvList.scrollToPosition(0);
        this.jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null checks in these callbacks let the presenter report results even when the
        // refresh view has not been made.
        if (this.jkrRefresh != null) this.jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishLoadmore();
            // With no more pages the footer stops offering load-more until onRefresh clears the
            // finished state.
            if (!bHasMore) this.jkrRefresh.setLoadmoreFinished(true);
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        this.scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sccbData) {
        this.scpgaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String tKeyword) {
        jketKeyword.setText(tKeyword);
    }

    @Override
    public String GetKeyword() {
        return this.jketKeyword.GetRealText();
    }

    /**
     * Hands the chosen members back to the caller as the "MemberList" extra with RESULT_OK, then
     * closes.
     */
    @Override
    public void SelectFriend(ArrayList<SCIMUserBean> a_sccbData) {
        Intent intent = new Intent();
        intent.putExtra("MemberList", a_sccbData);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }



    /**
     * The next search page to request; 1 means the first page, which replaces the list rather than
     * adding to it.
     */
    int index=1;
    void getData() {
        // A null or blank keyword sends no request; the presenter list is shown again and
        // whichever spinner is running is stopped.
        if (this.keyWord == null || this.keyWord.trim().length() == 0) {
            rv_members.setVisibility(View.GONE);
            jkrRefresh.setVisibility(View.VISIBLE);
            if (index == 1) rv_members.refreshComplete();
            else rv_members.loadMoreComplete();
            return;
        }

        rv_members.setVisibility(View.VISIBLE);
        jkrRefresh.setVisibility(View.GONE);

        // The page and keyword are captured for the stale-reply check; for example, after "a" and
        // then "ab" are typed, a late reply for "a" meets keyWord "ab" and is dropped.
        final int reqIndex = index;
        final String reqKeyWord = keyWord;
        SCNetSend.SearchGroupFriend(keyWord,null, index).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCSearchUserResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull SCSearchUserResponse scspgResponse) {
                // A reply for another keyword or page than the one now expected is ignored.
                if (reqIndex != index || !reqKeyWord.equals(keyWord)) return;
                if (index == 1) {
                    rv_members.refreshComplete();
                } else {
                    rv_members.loadMoreComplete();
                }

                // A null succeed flag counts as failure, and the server message is shown.
                if (scspgResponse.getSucceed() != null && scspgResponse.getSucceed()) {
                    if (scspgResponse.getResult() == null) {
                        if (index == 1) {
                        } else {
                        }
                        return;
                    }
                    // Page 1 clears old results first, so a new keyword never shows rows from the
                    // previous one.
                    if (index == 1) {
                        recyclerArrayAdapter.clear();
                        recyclerArrayAdapter.addAll(scspgResponse.getResult());
                    } else {
                        recyclerArrayAdapter.addAll(scspgResponse.getResult());
                    }

                    // index moves forward only when the server reports a next page; otherwise
                    // setNoMore(true) stops further load-more calls.
                    if (scspgResponse.getHasNextPage() != null && scspgResponse.getHasNextPage()) {
                        ++index;
                        rv_members.setNoMore(false);
                    } else {
                        rv_members.setNoMore(true);
                    }
                } else {
                    JKToast.Show(scspgResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The error's cause is what gets classified: HTTP and unknown-host errors show a
                // network toast, cancellation shows nothing, and anything else shows a data toast.
                if (e instanceof Exception) {
                    e = e.getCause();
                }

                if (e instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (e instanceof CancellationException) {
                } else { //所有异常包括直接抛出的  服务器返回异常 数据转换为对象异常
                    JKToast.Show("数据异常", 1);
                }

                rv_members.refreshComplete();
            }
        });
    }

    /**
     * The last text from the keyword watcher; null until the user types.
     */
    String keyWord;
    RecyclerArrayAdapter<SCIMUserBean>  recyclerArrayAdapter;
}
