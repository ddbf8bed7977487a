/*
 * Shows a searchable user list inside a money-transfer flow, and routes the user to chat, profile,
 * group, contact, QR-code and transfer screens. The fragment is the view side of
 * SCAddFriendPresent: the presenter owns the list data and paging and calls back through the
 * IAddFriendView methods, while this class binds the widgets, forwards taps, Enter presses and
 * scan results to it, and opens the screens it asks for. A posted SCAddFriendTalkEvent starts a
 * chain of a wallet-verification request, then a conversation lookup, then opening
 * TransferPayActivity1 and caching that conversation locally. State survives recreation through
 * the saved "Init" flag and a parcelled presenter model.
 */
package com.talnelio.base.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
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
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SCAddFriendTalkEvent;
import com.talnelio.base.data.event.SCUpdateGroupEvent;
import com.talnelio.base.data.model.SCAddFriendModel;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.present.SCAddFriendPresent;
import com.talnelio.base.v.TransferPayActivity1;
import com.talnelio.base.v.adapter.TransferNewfriendListAdapter;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCEditPublicGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCMyContactActivity;
import com.talnelio.base.view.activity.SCMyQRCodeActivity;
import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.view.activity.SCShowPrivateChildGroupActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCShowPublicGroupActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.ui.IAddFriendView;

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

public class TransferNewfriendListFragment extends SCBaseFragment implements IAddFriendView
{
    /**
     * Created in InitData, so every use of the presenter relies on onActivityCreated having
     * already run.
     */
    private SCAddFriendPresent mPresenter;

    /**
     * The view fields are bound in onCreateView from fragment_newfriend_list and are wired up
     * later in InitData.
     */
    JKRecyclerView jkrvList;
    private TransferNewfriendListAdapter scpgaAdapter;
    JKRefresh jkrRefresh;
    JKEditText jketKeyword;
    JKTextView jktvSearch;
    LinearLayout vlContact;
    LinearLayout vlQRCode;
    LinearLayout vlMyQRCode;

    /**
     * Becomes true after the first InitData; it is saved under "Init" so a recreated fragment can
     * tell a fresh start from a restore.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only on a restore, and then consumed once by onViewStateRestored to reload
     * the saved presenter model.
     */
    private boolean bRecycle = false;

    @Override
    public View onCreateView(LayoutInflater a_Inflater, ViewGroup a_Container, Bundle savedInstanceState) {
        // bInit is read here, before onActivityCreated calls InitData, so InitData can see whether
        // this is a restore.
        if (savedInstanceState != null)
            bInit = savedInstanceState.getBoolean("Init", false);
        View vRootView = a_Inflater.inflate(R.layout.fragment_newfriend_list, null);
        jkrvList = vRootView.findViewById(R.id.jkrvList);
        jkrRefresh = vRootView.findViewById(R.id.jkrRefresh);
        jketKeyword = vRootView.findViewById(R.id.jketKeyword);
        jktvSearch = vRootView.findViewById(R.id.jktvSearch);
        vlContact = vRootView.findViewById(R.id.vlContact);
        vlQRCode = vRootView.findViewById(R.id.vlQRCode);
        vlMyQRCode = vRootView.findViewById(R.id.vlMyQRCode);
        // Tapping the keyword field opens the soft keyboard explicitly through JKSystem.
        jketKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return vRootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's model is parcelled under "Backup" and read back in onViewStateRestored.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The fragment lifecycle calls onActivityCreated (which runs InitData and may set
        // bRecycle) before onViewStateRestored, so this check sees the flag set in that same pass,
        // and resetting it makes the reload happen once.
        if (bRecycle) {
            bRecycle = false;
            if (savedInstanceState != null) {
                SCAddFriendModel data = savedInstanceState.getParcelable("Backup");
                mPresenter.LoadModel(data);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so events are only delivered while
        // the view exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration has to come before any SCAddFriendTalkEvent is posted, or onMessageEvent
        // never sees it.
        EventBus.getDefault().register(this);
        InitData();
    }

    //--接收訊息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SCAddFriendTalkEvent scaftData) {
        if (scaftData == null || scaftData.getContactData() == null) {
            JKToast.Show("没有用户数据！", 0);
            return;
        }
        if (scaftData.getContactData().getId() == null) {
            JKToast.Show("没有用户ID！", 0);
            return;
        }
        WalletNetSend.GetToUserInfo(scaftData.getContactData().getId()).enqueue(new BaseCallBack<GetToUserInfoResponse>() {
            @Override
            public void setData(final GetToUserInfoResponse scBaseResponse) {
                // getRealName returns a Boolean, so the null check comes before the unboxing; a
                // null or false flag both lead to the toast in the else branch.
                if(scBaseResponse.getResult() != null && scBaseResponse.getResult().getRealName()!= null
                        && scBaseResponse.getResult().getRealName()) {
                    // The lookup runs on the io scheduler and is observed on the main thread,
                    // because its callbacks start an activity and show toasts.
                    SCNetSend.FindConversation(SCAccountManager.GetInstance().GetIdentityID(), scaftData.getContactData().getId(), 0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleObserver<SCFindConversationResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onSuccess(SCFindConversationResponse scguiResponse) {
                                    // UnlockScreen is called at the start of both onSuccess and
                                    // onError, so whatever the outcome the screen is released
                                    // before any other step.
                                    UnlockScreen();
                                    if (scguiResponse.getSucceed() == true) {
                                        // A successful reply with no conversation or no
                                        // conversation ID is treated as the contact not existing,
                                        // and stops before the intent is built.
                                        if (scguiResponse.getResult() == null || scguiResponse.getResult().getId() == null) {
                                            ToastUtils.showShort("联系对象不存在！");
                                            return;
                                        }
                                        // "ID" and "TargetID" both carry the contact's ID, and
                                        // "Name" comes from the wallet user info, not from the
                                        // contact's display name.
                                        Intent tIntent = new Intent();
                                        tIntent.putExtra("Type", 0);
                                        tIntent.putExtra("UserType", scaftData.getContactData().getType());
                                        tIntent.putExtra("ConversationId", scguiResponse.getResult().getId());
                                        tIntent.putExtra("ID", scaftData.getContactData().getId());
                                        tIntent.putExtra("TargetID", scaftData.getContactData().getId());
                                        tIntent.putExtra("Title", scaftData.getContactData().getDisplayName());
                                        tIntent.putExtra("Name", scBaseResponse.getResult().getName());
                                        StartActivity(TransferPayActivity1.class, tIntent);
                                        // tConversation is the same object that insert receives
                                        // below, so the ID changes made here are the ones stored.
                                        Conversation tConversation = scguiResponse.getResult();
                                        // The server ID is kept in conversationId before id is
                                        // overwritten with a local key built as identity_other_0.
                                        tConversation.setConversationId(tConversation.getId());
                                        tConversation.setIdentityID(SCAccountManager.GetInstance().GetIdentityID());
                                        // The other party is whichever side is not the current
                                        // account. For example, with identity "A": if targetId is
                                        // "A" and fromId is "B", the key is "A_B_0"; if targetId
                                        // is "B", it is also "A_B_0".
                                        if (tConversation.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
                                            tConversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + tConversation.getFromId() + "_" + 0);
                                        } else {
                                            tConversation.setId(SCAccountManager.GetInstance().GetIdentityID() + "_" + tConversation.getTargetId() + "_" + 0);
                                        }
                                        ConversationDatabase.getInstance(getActivity()).getConversationDao().insert(scguiResponse.getResult());
                                    } else {
                                        JKToast.Show(scguiResponse.getMessage(), 1);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    UnlockScreen();
                                    // HttpException and UnknownHostException give the same network
                                    // toast, CancellationException shows nothing, and any other
                                    // error gives the data toast.
                                    if (e instanceof HttpException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof UnknownHostException) {
                                        JKToast.Show("网络异常", 1);
                                    } else if (e instanceof CancellationException) {
                                        // 不提示
                                    } else {
                                        JKToast.Show("数据异常", 1);
                                    }
                                }
                            });
                }else{
                    JKToast.Show("转账对象钱包未认证，无法转账！", 0);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化資料
    void InitData()
    {
        mPresenter = new SCAddFriendPresent(this);
        // The adapter is given the presenter's list, and later changes reach it through UpdateList
        // or SetList.
        scpgaAdapter = new TransferNewfriendListAdapter(mPresenter.GetList());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws a 2-pixel divider in a fixed ARGB colour between rows.
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xFFE0E0E3).size(2).build());
        jkrvList.setAdapter(scpgaAdapter);
        jkrRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more, because LoadMoreComplete may have turned it off when the
                // last page came back without more data.
                jkrRefresh.setLoadmoreFinished(false);
                mPresenter.LoadList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.LoadNextPage();
            }
        });
        // Pull-to-refresh is turned off here; loading the next page is still handled by
        // onLoadmore.
        jkrRefresh.setEnableRefresh(false);

        // The predicate passes only the release of the Enter key, so pressing a key and releasing
        // it does not trigger two searches, and other keys are not emitted.
        Observable<KeyEvent> Event1 = RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>() {
            @Override
            public boolean test(KeyEvent keyEvent) {
                if (keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER && keyEvent.getAction()==KeyEvent.ACTION_UP)
                    return true;
                else
                    return false;
            }
        });
        // throttleFirst lets only the first event in each 500 ms window through. For example,
        // Enter released at 0 ms and again at 300 ms triggers one search, and a third release at
        // 600 ms triggers another.
        Event1.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                // Both the Enter key and the search button close the keyboard and call LoadIDList
                // with null, whereas the scan path passes the scanned ID.
                mPresenter.LoadIDList(null);
            }
        });
        Observable<Object> Event2 = RxView.clicks(jktvSearch);
        Event2.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                JKSystem.CloseKeyboard(jketKeyword);
                mPresenter.LoadIDList(null);
            }
        });
        Observable<Object> Event3 = RxView.clicks(vlContact);
        Event3.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                StartActivity(SCMyContactActivity.class);
            }
        });
        Observable<Object> Event4 = RxView.clicks(vlQRCode);
        Event4.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The scan starts from this fragment so that its result comes back to this
                // fragment's onActivityResult and not to the activity's.
                IntentIntegrator tIntentIntegrator = IntentIntegrator.forSupportFragment(TransferNewfriendListFragment.this);
                tIntentIntegrator.setOrientationLocked(true);
                tIntentIntegrator.setBeepEnabled(false);
                tIntentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                // A custom capture activity is used, and it can also return its text in a "QRCode"
                // extra, which onActivityResult reads when ZXing itself reports no contents.
                tIntentIntegrator.setCaptureActivity(QRCodeActivity.class);
                tIntentIntegrator.initiateScan();
            }
        });
        Observable<Object> Event5 = RxView.clicks(vlMyQRCode);
        Event5.throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent tIntent = new Intent();
                // The account's identity ID is passed as the QR "Content", together with the
                // number, phone and display name for the screen to show.
                tIntent.putExtra("Content", SCAccountManager.GetInstance().GetIdentityID());
                tIntent.putExtra("Number", SCAccountManager.GetInstance().GetNumberString());
                tIntent.putExtra("Phone", SCAccountManager.GetInstance().GetCellPhone());
                tIntent.putExtra("Name", SCAccountManager.GetInstance().GetDisplayName());
                StartActivity(SCMyQRCodeActivity.class, tIntent);
            }
        });

        // On the first run it only marks the fragment as initialised; on a restored run it flags
        // onViewStateRestored to reload the saved model and not start with an empty one.
        if (bInit == false) { //初始化
            bInit = true;
        } else { //資料回收
            bRecycle = true;
        }
    }

    @Override
    public void AutoRefresh() {
        // Scrolls back to the top before refreshing, so the first page shows from its first item.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void RefreshComplate() {
        // The null guard keeps a presenter callback from failing if jkrRefresh has not been bound
        // yet.
        if (jkrRefresh != null)
            jkrRefresh.finishRefresh();
    }

    @Override
    public void LoadMoreComplete(boolean a_bHasMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // When the presenter reports no more pages, load-more stays disabled until onRefresh
            // turns it back on.
            if (a_bHasMore==false)
                jkrRefresh.setLoadmoreFinished(true);
        }
    }

    @Override
    public void LoadMoreError(String a_tErrorMsg) {
        if (jkrRefresh != null) {
            // Passing false ends the load-more animation as failed, and then the presenter's error
            // text is shown.
            jkrRefresh.finishLoadmore(false);
            JKToast.Show(a_tErrorMsg, 1);
        }
    }

    @Override
    public void UpdateList() {
        scpgaAdapter.notifyDataSetChanged();
    }

    @Override
    public void SetList(ArrayList<SCIMUserBean> a_sccbData) {
        // Hands the adapter a new list, unlike UpdateList, which only redraws the list it already
        // holds.
        scpgaAdapter.Update(a_sccbData);
    }

    @Override
    public void SetKeyword(String a_tKeyword) {
        jketKeyword.setText(a_tKeyword);
    }

    @Override
    public String GetKeyword() {
        // Reads the keyword through the control's GetRealText and not through getText.
        return jketKeyword.GetRealText();
    }

    @Override
    public void AddFriend(SCIMUserBean a_scfbData) {
        Intent tIntent = new Intent();
        // The user type goes in a separate extra next to the whole bean, for SCApplyActivity.
        tIntent.putExtra("Type", a_scfbData.getType());
        tIntent.putExtra("FriendData", a_scfbData);
        StartActivity(SCApplyActivity.class, tIntent);
    }

    @Override
    public void TalkFriend(int a_nType, String a_tTargetID, String a_tID, String a_tTitle) {
        Intent tIntent = new Intent();
        // The same type value is sent as both "Type" and "UserType".
        tIntent.putExtra("Type", a_nType);
        tIntent.putExtra("UserType", a_nType);
        tIntent.putExtra("TargetID", a_tTargetID);
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Title", a_tTitle);
        StartActivity(SCChatActivity.class, tIntent);
    }

    @Override
    public void ShowFriend(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Talk", true);
        StartActivity(SCUserDetailInfoActivity.class, tIntent);
    }

    @Override
    public void ShowGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Talk", true);
        // All the group show and edit screens use ACTIVITYRESULT_EXITGROUP, so a RESULT_OK from
        // any of them goes through the exit-group branch in onActivityResult.
        StartActivityForResult(SCShowPrivateGroupActivity1.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowChildGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Talk", true);
        StartActivityForResult(SCShowPrivateChildGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void ShowPublicGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        // Unlike the private-group screens, the public-group screens get no "Talk" flag.
        StartActivityForResult(SCShowPublicGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditChildGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        tIntent.putExtra("Talk", true);
        StartActivityForResult(SCEditPrivateChildGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    @Override
    public void EditPublicGroup(String a_tID) {
        Intent tIntent = new Intent();
        tIntent.putExtra("ID", a_tID);
        StartActivityForResult(SCEditPublicGroupActivity.class, tIntent, ACTIVITYRESULT_EXITGROUP);
    }

    /**
     * The request code shared by every group screen; with RESULT_OK, any other request code is
     * treated as a scan result.
     */
    private final int ACTIVITYRESULT_EXITGROUP = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored, so a cancelled scan or a backed-out group
        // screen changes nothing.
        if (resultCode==Activity.RESULT_OK) {
            if (requestCode == ACTIVITYRESULT_EXITGROUP) {
                // After a group screen reports OK, this screen closes, the main activity opens,
                // and an SCUpdateGroupEvent is posted so subscribers can refresh their group data.
                finish();
                StartActivity(SCMainActivity.class);
                EventBus.getDefault().post(new SCUpdateGroupEvent());
                return;
            } else {
                // parseActivityResult returns null when the request code is not ZXing's own; tID
                // then stays empty, and LoadIDList gets "" rather than null.
                IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                String tID = "";
                if (scanResult != null) {
                    if (scanResult.getContents() == null)
                        tID = data.getStringExtra("QRCode");
                    else
                        tID = scanResult.getContents();
                }
                // The keyword box is cleared first, so the lookup is driven by the scanned ID and
                // not by old text.
                SetKeyword("");
                mPresenter.LoadIDList(tID);
            }
        }
    }
}
