/*
 * Shows the user's contact list with keyword search, pull-to-refresh and a row of action tabs,
 * acting as the view for SCMyContactPresent. Clicks and key events go to the presenter, and the
 * presenter's results come back through the IMyContactView methods, which update the adapter,
 * tabs, keyword and refresh state. The presenter and adapter are built in InitData, called from
 * onActivityCreated, so the view callbacks and the saved-state hooks depend on that step having
 * run. Two flags carry state across recreation: bInit decides whether a fresh load starts, and
 * bRecycle tells onViewStateRestored to reload the model saved under "Backup". EventBus events run
 * the presenter's action or send an SMS invite request.
 */
package com.talnelio.base.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCMyContactAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCInviteRegisterEvent;
import com.talnelio.base.data.event.SCMyContactSubmitEvent;
import com.talnelio.base.data.model.SCMyContactModel;
import com.talnelio.base.data.response.SCInviteRegisterResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCMyContactPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.ui.IMyContactView;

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

public class SCMyContactFragment extends SCBaseFragment implements IMyContactView {

    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;
    LinearLayout vlFriend;
    LinearLayout vlNormal;
    LinearLayout vlBlacklist;
    LinearLayout vlDelete;
    LinearLayout vlAll;
    LinearLayout vlClean;

    private SCMyContactAdapter scmcaAdapter;

    private SCMyContactPresent mPresenter;

    /**
     * True once the first load has been started; saved under "Init" so that a recreated fragment
     * skips the initial Refresh.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only when bInit came back true from saved state, and consumed once by
     * onViewStateRestored to reload the saved model.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new instance starts with bInit false; a recreated one takes the saved flag, which
        // falls back to false if the key is missing.
        if (savedInstanceState != null) {
            this.bInit = savedInstanceState.getBoolean("Init", false);
        } else {
            this.bInit = false;
        }

        View view = inflater.inflate(R.layout.sungocar_mycontactfragment, null);

        this.jkrvList = view.findViewById(R.id.jkrvList);
        this.vlFriend = view.findViewById(R.id.vlFriend);
        this.jkrRefresh = view.findViewById(R.id.jkrRefresh);
        this.vlNormal = view.findViewById(R.id.vlNormal);
        this.jketKeyword = view.findViewById(R.id.jketKeyword);
        this.jktvSearch = view.findViewById(R.id.jktvSearch);
        this.vlBlacklist = view.findViewById(R.id.vlBlacklist);
        this.vlDelete = view.findViewById(R.id.vlDelete);
        this.vlAll = view.findViewById(R.id.vlAll);
        this.vlClean = view.findViewById(R.id.vlClean);

        // Tapping the keyword field explicitly opens the soft keyboard for it.
        this.jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });

        // The four tabs pass action indexes 0 to 3 (friend, normal, blacklist, delete) to the
        // presenter, the same order Select uses to highlight a tab.
        this.vlFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFriend();
            }
        });

        this.vlNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectNormal();
            }
        });

        this.vlBlacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectBlackList();
            }
        });

        this.vlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDelete();
            }
        });

        this.vlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAll();
            }
        });

        this.vlClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanSelect();
            }
        });

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", this.bInit);
        // Stores the presenter's model so a recreated instance can hand it back in
        // onViewStateRestored; this needs mPresenter, which InitData creates.
        outState.putParcelable("Backup", this.mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onActivityCreated, so InitData has already built the
        // presenter and set bRecycle for a restored instance; the flag is cleared so the model
        // loads only once.
        if (this.bRecycle) {
            this.bRecycle = false;
            this.mPresenter.LoadModel((SCMyContactModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // Paired with the register call in onActivityCreated, so events stop reaching this
        // fragment once its views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The @Subscribe methods use mPresenter, which InitData creates in this same call.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCMyContactSubmitEvent scmsEvent) {
        // A submit event runs the presenter's pending action.
        this.mPresenter.DoAction();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCInviteRegisterEvent scirEvent) {
        // Locks the screen while the invite request runs; onSuccess and onError both unlock it, so
        // any result or error the observer receives releases the lock.
        LockScreen("正在发送邀请...");
        // The request runs on an IO thread, and its result is delivered on the main thread, where
        // the toasts and the unlock must run.
        SCNetSend.InviteRegister(scirEvent.getData().getName(), scirEvent.getData().getCellphone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCInviteRegisterResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull SCInviteRegisterResponse scscrResponse) {
                        // A response whose getSucceed is false shows the server's message instead
                        // of the success toast.
                        if (scscrResponse.getSucceed()) {
                            JKToast.Show("发送短信成功!", 1);
                        } else {
                            JKToast.Show(scscrResponse.getMessage(), 1);
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP and unknown-host failures share the network error toast, a
                        // CancellationException shows no toast, and any other error shows the data
                        // error toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                        UnlockScreen();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        this.mPresenter = new SCMyContactPresent(this);
        // The adapter starts with the presenter's list; later, SetList replaces its data through
        // Update and UpdateList redraws it.
        this.scmcaAdapter = new SCMyContactAdapter(this.mPresenter.GetList());

        this.jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xFFE0E0E3).size(2).build());
        this.jkrvList.setAdapter(this.scmcaAdapter);

        this.jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh reloads from scratch, so the load-more finished flag that
                // LoadMoreComplete may have set is cleared before LoadList.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // Search when the enter key is released in the keyword field
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                // Only ENTER with ACTION_UP passes, so one key press triggers once rather than on
                // both the down and up events.
                return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // throttleFirst keeps only the first event in each 500 ms window: presses
                        // at 0 ms and 300 ms run one search, and a press at 600 ms runs another.
                        // The keyboard is closed before searching.
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.Search();
                    }
                });

        // The search button goes through the same 500 ms throttle and the same
        // close-keyboard-then-search steps as the enter key.
        RxView.clicks(jktvSearch)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.Search();
                    }
                });

        // On first creation, runs the initial Refresh and syncs the adapter's selection; a
        // restored instance skips both and sets bRecycle, so onViewStateRestored loads the saved
        // model instead.
        if (!this.bInit) {
            this.bInit = true;
            this.mPresenter.Refresh();
            UpdateSelect();
        } else {
            this.bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top before starting the refresh, which reaches LoadList through the
        // refresh listener set in InitData.
        this.jkrvList.scrollToPosition(0);
        this.jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // Does nothing if the refresh layout has not been bound.
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (this.jkrRefresh != null) {
            this.jkrRefresh.finishLoadmore();
            // When the presenter reports no more pages, load-more stays disabled until the next
            // pull-to-refresh clears the flag.
            if (!bHasMore) {
                this.jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (this.jkrRefresh != null) {
            // finishLoadmore(false) ends the load-more as failed; the presenter's message is then
            // shown, but only when the refresh layout is bound.
            this.jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        this.scmcaAdapter.notifyDataSetChanged();
    }

    @Override
    public void UpdateSelect() {
        // Hands the presenter's current selection to the adapter so that rows show their checked
        // state.
        this.scmcaAdapter.UpdateSelect(this.mPresenter.GetSelectList());
    }

    @Override
    public void SetList(ArrayList<SCContactBean> a_sccbData) {
        this.scmcaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String tKeyword) {
        this.jketKeyword.setText(tKeyword);
    }

    @Override
    public void Select(int nIndex) {
        // All four tabs are cleared first so that at most one stays selected; for example,
        // Select(2) leaves only the blacklist tab selected, and an index outside 0 to 3 leaves
        // none selected.
        this.vlFriend.setSelected(false);
        this.vlNormal.setSelected(false);
        this.vlBlacklist.setSelected(false);
        this.vlDelete.setSelected(false);
        switch (nIndex) {
            case 0:
                this.vlFriend.setSelected(true);
                break;
            case 1:
                this.vlNormal.setSelected(true);
                break;
            case 2:
                this.vlBlacklist.setSelected(true);
                break;
            case 3:
                this.vlDelete.setSelected(true);
                break;
        }
    }

    @Override
    public String GetKeyword() {
        return this.jketKeyword.GetRealText();
    }

    /**
     * Each tab handler forwards its fixed index to SelectAction, while SelectAll and CleanSelect
     * below forward bulk selection changes.
     */
    void SelectFriend() {
        this.mPresenter.SelectAction(0);
    }

    void SelectNormal() {
        this.mPresenter.SelectAction(1);
    }

    void SelectBlackList() {
        this.mPresenter.SelectAction(2);
    }

    void SelectDelete() {
        this.mPresenter.SelectAction(3);
    }

    void SelectAll() {
        this.mPresenter.SelectAll();
    }

    void CleanSelect() {
        this.mPresenter.CleanSelect();
    }

    @Override
    public void SelectFriend(String tName) {
        StartActivity(SCApplyActivity.class);
    }

    @Override
    public void GoBack() {
        finish();
    }

    @Override
    public void GoContact(int nAction) {
        // The action is delivered two ways: as an SCGoContactEvent on EventBus and as the
        // GoContactAction extra on the Intent that starts SCMainActivity.
        EventBus.getDefault().post(new SCGoContactEvent(nAction));
        Intent tmpIntent = new Intent();
        tmpIntent.putExtra("GoContactAction", nAction);
        StartActivity(SCMainActivity.class, tmpIntent);
    }

}
