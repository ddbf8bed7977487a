/*
 * Shows a searchable contact list with pull-to-refresh and paging, and turns list events into
 * presenter calls or a chat launch. onCreateView inflates and binds the views. onActivityCreated
 * registers with EventBus and runs InitData, which builds the presenter, gives its list to the
 * adapter and wires the refresh, load-more, search and add controls to presenter calls. The
 * presenter answers through the IFriendListView methods to end a refresh or load-more, replace or
 * redraw the list, or show the error prompt. A talk event looks up the server conversation, opens
 * SCChatActivity and caches the conversation locally, while blacklist and delete events go to the
 * presenter. The "Init" and "Backup" bundle entries let a recreated fragment reload the presenter
 * model instead of fetching the list again.
 */
package com.talnelio.base.view.fragment;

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
import com.talnelio.base.adapter.SCFriendListAdapter;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCAddBlackFriendEvent;
import com.talnelio.base.data.event.SCDeleteFriendEvent;
import com.talnelio.base.data.event.SCFriendTalkEvent;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.present.SCFriendListPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.ui.IFriendListView;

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

public class SCFriendListFragment extends SCBaseFragment implements IFriendListView{

    /**
     * View references are bound in onCreateView, and InitData uses them, so InitData has to run
     * after inflation.
     */
    JKRecyclerView jkrvList;
    JKRefresh jkrRefresh;
    TextView text;
    JKEditText jketKeyword;
    JKTextView jktvAdd;
    JKTextView jktvSearch;

    /**
     * bInit records that the first LoadList ran and is saved under "Init"; bRecycle is set by
     * InitData when bInit is already true and is consumed once in onViewStateRestored.
     */
    private boolean bInit = false;
    private boolean bRecycle = false;
    private SCFriendListPresent mPresenter;
    private SCFriendListAdapter scnlaAdapter;

    public SCFriendListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh instance starts with bInit false, so InitData triggers the initial LoadList.
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        } else {
            bInit = false;
        }
        // The layout is inflated without a parent, and the returned root becomes the fragment's
        // view.
        View root = inflater.inflate(R.layout.sungocar_friendlistfragment, null);
        jkrvList = root.findViewById(R.id.jkrvList);
        jkrRefresh = root.findViewById(R.id.jkrRefresh);
        text = root.findViewById(R.id.text);
        jketKeyword = root.findViewById(R.id.jketKeyword);
        // Tapping the keyword field opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        jktvAdd = root.findViewById(R.id.jktvAdd);
        jktvSearch = root.findViewById(R.id.jktvSearch);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mPresenter only exists after InitData, so saving depends on onActivityCreated having
        // already run.
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This only acts on the recreation path, where InitData skipped LoadList, and it clears
        // the flag so the backup model is loaded just once.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onActivityCreated, so the bus handlers, which touch
        // views, stop when the views go.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens once the views exist, because every handler updates the UI on the
        // main thread.
        EventBus.getDefault().register(this);
        InitData();
    }

    //eventbus获取
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCFriendTalkEvent event) {
        // The screen stays locked while the conversation is looked up with the user's identity ID,
        // the contact's enterprise and 0. The request runs on the io scheduler and is observed on
        // the main thread, and both outcomes unlock the screen.
        LockScreen("获取会话信息...");
        event.getContactData().getBindUserId();
        event.getContactData().getId();
        SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), event.getContactData().getContactEnterprise(), 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCFindConversationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SCFindConversationResponse scguiResponse) {
                        UnlockScreen();
                        if (scguiResponse.getSucceed()) {
                            // A successful reply that carries no result, or a result with no ID,
                            // is treated as a missing contact and only shows a short toast.
                            if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                ToastUtils.showShort("联系对象不存在！");
                            } else {
                                // The chat screen gets Type 0, the contact's user type, the server
                                // conversation ID as TargetID, and the contact IM user's ID and
                                // display name.
                                Intent intent = new Intent();
                                intent.putExtra("Type", 0);
                                intent.putExtra("UserType", event.getContactData().getUserType());
                                intent.putExtra("TargetID", scguiResponse.getResult().getId());
                                intent.putExtra("ID", event.getContactData().getIMUser().getId());
                                intent.putExtra("Title", event.getContactData().getIMUser().getDisplayName());
                                StartActivity(SCChatActivity.class, intent);

                                // Before caching, the server ID moves to conversationId and the
                                // row ID is rebuilt as identity_peer_0, where the peer is
                                // whichever side is not the current user. For example, identity
                                // "A1" with targetId "A1" and fromId "B2" gives "A1_B2_0";
                                // otherwise targetId is the peer.
                                Conversation conversation = scguiResponse.getResult();
                                conversation.setConversationId(conversation.getId());
                                conversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                if (conversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getFromId()+"_0");

                                } else {
                                    conversation.setId(SCAccountManager.GetInstance().GetIdentityID()+"_"+conversation.getTargetId()+"_0");

                                }
                                // The conversation row is written to the local
                                // ConversationDatabase through its DAO.
                                ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(scguiResponse.getResult());
                            }
                        } else {
                            // When the server reports failure, its own message is shown as a long
                            // toast.
                            JKToast.Show(scguiResponse.getMessage(), Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UnlockScreen();
                        // HTTP errors and unknown-host errors share the network message, a
                        // CancellationException shows nothing, and any other error shows the data
                        // message.
                        if (e instanceof HttpException) {     //   HTTP错误
                            JKToast.Show("网络异常", Toast.LENGTH_LONG);
                        } else if (e instanceof UnknownHostException) {  //   连接错误
                            JKToast.Show("网络异常",  Toast.LENGTH_LONG);
                        } else if (e instanceof CancellationException) {
                        } else {
                            JKToast.Show("数据异常", Toast.LENGTH_LONG);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddBlackFriendEvent event) {
        // Blacklist and delete requests raised from the list go straight to the presenter with the
        // contact data.
        mPresenter.AddBlack(event.getContactData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteFriendEvent event) {
        mPresenter.Delete(event.getContactData());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        // The presenter is bound to this view, and the adapter is built on the list the presenter
        // returns.
        mPresenter = new SCFriendListPresent(this);
        scnlaAdapter = new SCFriendListAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Rows use a vertical layout with a 2-pixel divider in the given ARGB color.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(scnlaAdapter);

        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.LoadNextPage();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh clears the no-more-data state set by LoadMoreComplete, so
                // paging works again after the reload.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }
        });

        // error() swaps the refresh layout for this text. Tapping the text swaps them back and
        // starts an auto refresh, which reaches onRefresh and so LoadList.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jkrRefresh.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                jkrRefresh.autoRefresh();
            }
        });

        // Only an Enter key release passes the filter. throttleFirst keeps the first event in each
        // 500 ms window, then the keyboard closes and the presenter refreshes, the same as the
        // search button.
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // Throttling means a double tap reaches AddFriend on the presenter once; the presenter
        // then calls this view's AddFriend to open the add screen.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mPresenter.AddFriend();
            }
        });

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.Refresh();
            }
        });

        // The first creation loads the list. A recreated fragment defers to onViewStateRestored,
        // which loads the saved model.
        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // The list scrolls to the top before the refresh animation starts, and the animation fires
        // onRefresh, which reloads the list.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null check makes this do nothing if the presenter calls back before the views are
        // bound.
        if (jkrRefresh != null) jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean bHasMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // When there are no more pages, load-more is marked finished and stays off until the
            // next pull-to-refresh clears it.
            if (bHasMore == false) {
                jkrRefresh.setLoadmoreFinished(true);
            }
        }
    }

    @Override
    public void LoadMoreError(String tErrorMsg) {
        if (jkrRefresh != null) {
            // finishLoadmore(false) ends the load-more as failed, and the presenter's message is
            // then shown.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(tErrorMsg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void UpdateList() {
        // After the redraw, any items the adapter has opened are closed.
        scnlaAdapter.notifyDataSetChanged();
        scnlaAdapter.closeAllItems();
    }

    @Override
    public void SetList(ArrayList<SCContactBean> a_sccbData) {
        // The new contact list is handed to the adapter's Update.
        scnlaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String tKeyword) {
        jketKeyword.setText(tKeyword);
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
        // The list is redrawn and replaced by a fixed prompt; the text's click listener from
        // InitData retries the load.
        scnlaAdapter.notifyDataSetChanged();
        jkrRefresh.setVisibility(View.GONE);
        text.setVisibility(View.VISIBLE);
        text.setText("获取公司,点击空白处刷新！");
    }
}
