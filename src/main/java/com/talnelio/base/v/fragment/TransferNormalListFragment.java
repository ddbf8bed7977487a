/*
 * Shows a searchable, pageable list of contacts to pick as a transfer recipient.
 * SCNormalListPresent holds the list and the paging state, and calls back through the
 * INormalListView methods at the bottom to refresh the views. Swipe actions on the list items
 * arrive as EventBus events: add-to-black and delete go to the presenter, and a talk event first
 * checks the recipient's wallet, then looks up a conversation and opens TransferPayActivity1. The
 * lifecycle order matters: onCreateView binds the views, onActivityCreated registers on the bus
 * and runs InitData, and onViewStateRestored restores a saved model after recreation.
 */
package com.talnelio.base.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.swipe.util.Attributes;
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
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCAddBlackNormalEvent;
import com.talnelio.base.data.event.SCDeleteNormalEvent;
import com.talnelio.base.data.event.SCNormalTalkEvent;
import com.talnelio.base.data.model.SCNormalListModel;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.present.SCNormalListPresent;
import com.talnelio.base.v.TransferPayActivity1;
import com.talnelio.base.v.adapter.TransferNormalListAdapter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.ui.INormalListView;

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

public class TransferNormalListFragment extends SCBaseFragment implements INormalListView {
    /**
     * View references bound in onCreateView; every later method assumes they are set, so none of
     * them may run before the view is inflated.
     */
    JKRecyclerView jkrvList;
    JKTextView jktvAdd;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;

    /**
     * Created in InitData, so onSaveInstanceState and the event handlers depend on InitData having
     * already run.
     */
    private SCNormalListPresent mPresenter;
    private TransferNormalListAdapter scnlaAdapter;

    /**
     * Becomes true once the first LoadList has been issued. It is saved under "Init", so a
     * recreated fragment skips the initial network load.
     */
    private boolean bInit = false;

    // Set when the fragment is recreated, so the saved model is restored instead of reloading
    private boolean bRecycle = false;
    public TransferNormalListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored here because InitData, which reads bInit, runs later from onActivityCreated.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }

        View view = inflater.inflate(R.layout.fragment_transfer_normal_list, null);
        jkrvList = view.findViewById(R.id.jkrvList);
        jktvAdd = view.findViewById(R.id.jktvAdd);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvSearch = view.findViewById(R.id.jktvSearch);

        // Tapping the keyword box opens the soft keyboard explicitly.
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
        // The "Backup" key is read back in onViewStateRestored. This needs mPresenter to be
        // non-null, which holds only after InitData has run.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // bRecycle is set by InitData only when bInit came back true, and it is cleared at once,
        // so the restore runs once per recreation. If there is no saved bundle, it falls back to a
        // full reload.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                mPresenter.LoadModel((SCNormalListModel) savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so a recreated view registers again
        // without being subscribed twice.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCNormalTalkEvent scExpEvent) {
        // Needs both the contact data and its enterprise id, which serves as the wallet user id. A
        // missing piece shows a toast and stops before any network call.
        if (scExpEvent != null && scExpEvent.getContactData() != null) {
            if (scExpEvent.getContactData().getContactEnterprise() == null) {
                JKToast.Show("没有用户ID！", 0);
                return;
            }
            WalletNetSend.GetToUserInfo(scExpEvent.getContactData().getContactEnterprise())
                    .enqueue(new BaseCallBack<GetToUserInfoResponse>() {
                        @Override
                        public void setData(final GetToUserInfoResponse scBaseResponse) {
                            // The null checks come before the boolean test because unboxing a null
                            // getRealName() would throw. The conversation lookup only runs when
                            // the flag is true; otherwise a toast is shown.
                            if (scBaseResponse.getResult() != null && scBaseResponse.getResult().getRealName() != null && scBaseResponse.getResult().getRealName()) {
                                // Queries the conversation between the signed-in identity and the
                                // contact on an io thread. The result is observed on the main
                                // thread, so the toasts and the activity start below run on the UI
                                // thread.
                                SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), scExpEvent.getContactData().getContactEnterprise(), 0)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onSuccess(SCFindConversationResponse scguiResponse) {
                                                // Called on both the success and the error path, so
                                                // the screen is unlocked whatever the outcome.
                                                UnlockScreen();
                                                if (scguiResponse.getSucceed()) {
                                                    if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                                        ToastUtils.showShort("联系对象不存在！");
                                                        return;
                                                    }
                                                    // "ID" and "TargetID" both carry the contact's IM
                                                    // user id. "Name" comes from the wallet user info
                                                    // fetched above, not from the contact.
                                                    Intent intent = new Intent();

                                                    intent.putExtra("Type", 0);
                                                    intent.putExtra("UserType", scExpEvent.getContactData().getUserType());
                                                    intent.putExtra("ConversationId", scguiResponse.getResult().getId());

                                                    intent.putExtra("ID", scExpEvent.getContactData().getIMUser().getId());
                                                    intent.putExtra("TargetID", scExpEvent.getContactData().getIMUser().getId());
                                                    intent.putExtra("Title", scExpEvent.getContactData().getIMUser().getDisplayName());

                                                    intent.putExtra("Name", scBaseResponse.getResult().getName());

                                                    StartActivity(TransferPayActivity1.class, intent);

                                                    // Store the conversation locally under "<own id>_<other party id>_0"
                                                    Conversation conversation = scguiResponse.getResult();
                                                    // The server id is copied into conversationId before
                                                    // setId overwrites it below.
                                                    conversation.setConversationId(conversation.getId());
                                                    conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                                    // Uses the other party's id. For example, with own
                                                    // id "A": target "A" and from "B" gives "A_B_0",
                                                    // while target "C" gives "A_C_0".
                                                    if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                                        conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_0");
                                                    } else {
                                                        conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_0");
                                                    }
                                                    // conversation is the same object as
                                                    // scguiResponse.getResult(), so the insert stores
                                                    // the fields changed just above.
                                                    ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(scguiResponse.getResult());
                                                } else {
                                                    JKToast.Show(scguiResponse.getMessage(), 1);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                UnlockScreen();
                                                // HTTP errors and unknown-host errors share one
                                                // toast, a cancellation is ignored silently, and
                                                // anything else shows a data-error toast.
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
                            } else {
                                JKToast.Show("转账对象钱包未认证，无法转账！", 0);
                            }
                        }
                    });
        } else {
            JKToast.Show("没有用户数据！", 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackNormalEvent scExpEvent) {
        // Both list actions pass straight to the presenter, which later reports back through
        // UpdateList or SetList.
        mPresenter.AddBlack(scExpEvent.getContactData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteNormalEvent scExpEvent) {
        mPresenter.Delete(scExpEvent.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCNormalListPresent(this);

        // The adapter is built on the presenter's own list, which is why UpdateList only has to
        // notify it. Single mode keeps at most one swiped item open at a time.
        scnlaAdapter = new TransferNormalListAdapter(mPresenter.GetList());
        scnlaAdapter.setMode(Attributes.Mode.Single);

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the "no more data" flag that LoadMoreComplete(false) may have set, so
                // paging works again after a pull-to-refresh.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // Lets only the ENTER key-up through, so one Enter press gives one event instead of a down
        // and an up.
        io.reactivex.Observable<KeyEvent> keyevent_observable = RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // throttleFirst passes the first event and drops any others within 500 ms. For example,
        // events at 0, 200 and 600 ms let through 0 and 600. The same guard is used on the add and
        // search buttons below.
        keyevent_observable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });
        io.reactivex.Observable<Object> objectObservable = RxView.clicks(jktvAdd);
        objectObservable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });
        io.reactivex.Observable<Object> clicks = RxView.clicks(jktvSearch);
        clicks.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.LoadList();
            }
        });

        // On a first creation the list loads now. On a recreated instance the load is left to
        // onViewStateRestored, which runs after onActivityCreated.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls to the top first so the refresh header is visible. autoRefresh then fires the
        // onRefresh listener set in InitData, which calls LoadList.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The refresh callbacks guard against the case where the view has not been inflated yet.
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean bSuccessed) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // An unsuccessful page load marks the list as having no more data, which stops further
            // load-more attempts until the next refresh resets it.
            if (!bSuccessed) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String strError) {
        if (jkrRefresh != null) {
            // Marks this load as failed without setting the finished flag, so the user can pull up
            // again to retry.
            jkrRefresh.finishLoadmore(false);

            JKToast.Show(strError, 1);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
        // Closes any swiped-open item after the data change, so a row is not left showing its
        // action buttons.
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> contactList) {
        // Replaces the adapter's data with the given list rather than notifying the shared
        // presenter list.
        scnlaAdapter.Update(contactList);
    }

    @Override
    public void SetKeyword(String strKeyword) {
        jketKeyword.setText(strKeyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend() {
        // Reached when the presenter handles a jktvAdd click and calls back through this view
        // method.
        StartActivity(SCAddFriendActivity.class);
    }

}
