/*
 * Lists friends with keyword search, pull-to-refresh and paged loading, and starts a money
 * transfer to a chosen friend. SCFriendListPresent owns the list data. The adapter is built from
 * its list, and the IFriendListView callbacks let the presenter drive the refresh layout, keyword
 * field and error placeholder. A transfer starts from SCFriendTalkEvent and passes through three
 * steps: a wallet lookup requiring a verified real name, a conversation lookup, then opening
 * TransferPayActivity1 and storing the conversation locally. Like the tab host, bInit and bRecycle
 * decide between a first LoadList and restoring the saved model after recreation.
 */
package com.talnelio.base.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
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
import com.talnelio.base.data.event.SCAddBlackFriendEvent;
import com.talnelio.base.data.event.SCDeleteFriendEvent;
import com.talnelio.base.data.event.SCFriendTalkEvent;
import com.talnelio.base.data.model.SCFriendListModel;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.present.SCFriendListPresent;
import com.talnelio.base.v.TransferPayActivity1;
import com.talnelio.base.v.adapter.TransferFriendListAdapter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.ui.IFriendListView;

import io.reactivex.Observable;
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

public class TransferFriendListFragment extends SCBaseFragment implements IFriendListView {

    private SCFriendListPresent mPresenter;
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;

    private TransferFriendListAdapter scnlaAdapter;
    private boolean bInit = false;
    private boolean bRecycle = false;

    TextView text;
    JKEditText jketKeyword;
    JKTextView jktvAdd, jktvSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores bInit on recreation before InitData decides between loading and restoring.
        if (null != savedInstanceState) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View vRoot = inflater.inflate(R.layout.fragment_transfer_friend_list, null);
        jkrvList = vRoot.findViewById(R.id.jkrvList);
        jkrRefresh = vRoot.findViewById(R.id.jkrRefresh);
        text = vRoot.findViewById(R.id.text);
        jketKeyword = vRoot.findViewById(R.id.jketKeyword);
        jktvAdd = vRoot.findViewById(R.id.jktvAdd);
        jktvSearch = vRoot.findViewById(R.id.jktvSearch);
        // Tapping the keyword field explicitly opens the soft keyboard for it.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return vRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // Depends on mPresenter already existing, which InitData in onActivityCreated ensures.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // bRecycle is set by InitData during onActivityCreated, which runs before this method. It
        // is cleared so the restore happens once. Without a bundle, the list is reloaded from the
        // presenter.
        if (true == bRecycle) {
            bRecycle = false;
            if (null != savedInstanceState) {
                mPresenter.LoadModel((SCFriendListModel) savedInstanceState.getParcelable("Backup"));
            } else {
                mPresenter.LoadList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    /**
     * 向好友转账
     *
     * @param rxmEvent 接收的参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCFriendTalkEvent rxmEvent) {
        // A missing event or contact shows "no user data" and stops.
        if (null != rxmEvent && rxmEvent.getContactData() != null) {
            // The contact's enterprise value is the recipient key for both the wallet lookup and
            // the conversation lookup, so without it nothing is sent.
            if (rxmEvent.getContactData().getContactEnterprise() == null) {
                JKToast.Show("没有用户ID！", 0);
                return;
            }
            WalletNetSend.GetToUserInfo(rxmEvent.getContactData().getContactEnterprise()).enqueue(new BaseCallBack<GetToUserInfoResponse>() {
                @Override
                public void setData(final GetToUserInfoResponse data) {
                    // getRealName is a Boolean. Null and false are treated alike, and the transfer
                    // is refused because the recipient wallet is not verified.
                    if (data.getResult() == null || data.getResult().getRealName() == null || !data.getResult().getRealName()) {
                        JKToast.Show("转账对象钱包未认证，无法转账！", 0);
                        return;
                    }
                    // Looks up the conversation between the current identity and the recipient,
                    // with type 0. The request runs on the io scheduler and its result is handled
                    // on the main thread.
                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(),
                            rxmEvent.getContactData().getContactEnterprise(), 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                    // The screen is unlocked on both the success and the error
                                    // path.
                                    UnlockScreen();
                                    if (scguiResponse.getSucceed()) {
                                        // A successful reply without a conversation or its id
                                        // means the contact does not exist, so no activity is
                                        // started.
                                        if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                            ToastUtils.showShort("联系对象不存在！");
                                            return;
                                        }
                                        // Type is 0. ID and TargetID both carry the IM user id.
                                        // Name comes from the wallet lookup, not from the contact.
                                        Intent intent = new Intent();
                                        intent.putExtra("Type", 0);
                                        intent.putExtra("UserType", rxmEvent.getContactData().getUserType());
                                        intent.putExtra("ConversationId", scguiResponse.getResult().getId());
                                        intent.putExtra("ID", rxmEvent.getContactData().getIMUser().getId());
                                        intent.putExtra("TargetID", rxmEvent.getContactData().getIMUser().getId());
                                        intent.putExtra("Title", rxmEvent.getContactData().getIMUser().getDisplayName());
                                        intent.putExtra("Name", data.getResult().getName());
                                        StartActivity(TransferPayActivity1.class, intent);

                                        // The conversation is keyed locally by a composite id: the
                                        // server id moves to conversationId, then id becomes
                                        // current identity, the other party and 0. If the target
                                        // is the current user, the other party is fromId. Example:
                                        // identity "A", target "A", from "B" gives "A_B_0". Target
                                        // "C" gives "A_C_0".
                                        Conversation conversation = scguiResponse.getResult();
                                        conversation.setConversationId(conversation.getId());
                                        conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                        if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getFromId() + "_" + 0);
                                        } else {
                                            conversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + conversation.getTargetId() + "_" + 0);
                                        }
                                        // The stored object comes from scguiResponse.getResult()
                                        // after the activity has been started.
                                        ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(scguiResponse.getResult());
                                    } else {
                                        // On an unsuccessful reply, the server's message is shown.
                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    // HTTP and unknown-host errors both show a network message.
                                    // Cancellation is ignored silently, and anything else shows a
                                    // data error.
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
            });
        } else {
            JKToast.Show("没有用户数据！", 0);
        }
    }

    //加入黑名单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackFriendEvent rxmEvent) {
        // Blacklisting is left entirely to the presenter.
        mPresenter.AddBlack(rxmEvent.getContactData());
    }

    //删除好友
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteFriendEvent rxmEvent) {
        // Deletion is likewise delegated to the presenter with the event's contact.
        mPresenter.Delete(rxmEvent.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new SCFriendListPresent(this);

        // The adapter is built on the list returned by mPresenter.GetList(), and UpdateList
        // notifies it after the presenter changes data.
        scnlaAdapter = new TransferFriendListAdapter(mPresenter.GetList());

        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(0xffe0e0e3)
                .size(2).build();
        jkrvList.addItemDecoration(divider);

        jkrvList.setAdapter(scnlaAdapter);
        // Pull-to-refresh and load-more start disabled. AutoRefresh and the placeholder tap turn
        // refresh on, and RefreshComplate turns it off again.
        jkrRefresh.setEnableRefresh(false);
        jkrRefresh.setEnableLoadmore(false);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the "no more data" flag that LoadMoreComplete(false) sets, so paging
                // works again after a fresh load.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });
        // text is the placeholder shown by error(). Tapping it shows the list again and starts a
        // refresh.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.setEnableRefresh(true);
                jkrRefresh.autoRefresh();
            }
        });

        // Only ENTER key-up events pass, so one press triggers one search rather than firing on
        // both down and up.
        Observable<KeyEvent> observable = RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                        keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });
        // throttleFirst passes the first event and drops further ones for 500 ms. The keyboard is
        // closed, then the presenter's Refresh runs.
        observable.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // 防止重复点击
        RxView.clicks(jktvAdd)
                // 设置间隔统一为500毫秒
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                // 执行相应操作
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.AddFriend();
                    }

                });
        // The search button calls LoadList, whereas the ENTER key calls Refresh.
        RxView.clicks(jktvSearch)
                // 设置间隔统一为500毫秒
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                // 执行相应操作
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        JKSystem.CloseKeyboard(jketKeyword);
                        mPresenter.LoadList();
                    }
                });

        // On recreation onViewStateRestored restores the saved model instead, or reloads the list
        // when none was saved.
        if (false == bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // The list scrolls to the top and refresh is enabled before autoRefresh, because refresh
        // is normally kept disabled.
        jkrvList.scrollToPosition(0);
        jkrRefresh.setEnableRefresh(true);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // A null check guards callbacks arriving after the view is gone. Refresh is disabled again
        // once finished.
        if (null != jkrRefresh) {
            jkrRefresh.finishRefresh();
            jkrRefresh.setEnableRefresh(false);
        }
    }

    @Override
    public void LoadMoreComplete(boolean bHaveMoreData) {
        if (null != jkrRefresh) {
            jkrRefresh.finishLoadmore();
            // Load-more is marked finished only when the presenter reports no further data.
            // Otherwise it stays available for the next page.
            if (false == bHaveMoreData) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (null != jkrRefresh) {
            // finishLoadmore(false) ends the load-more as failed, and the error text is shown as a
            // toast.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scnlaAdapter.notifyDataSetChanged();
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> arrNewData) {
        scnlaAdapter.Update(arrNewData);
    }

    @Override
    public void SetKeyword(String tKeyWord) {
        jketKeyword.setText(tKeyWord);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend() {
        StartActivity(SCAddFriendActivity.class);
    }

    @Override
    public void error(String msg) {
        scnlaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司,点击空白处刷新！");
    }
}
