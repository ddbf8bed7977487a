/*
 * Shows a group's members in a five-column grid, filters them by keyword, and when a member is
 * chosen checks that member's wallet verification before opening a transfer screen. InitData loads
 * the group through an RxJava request run on the io scheduler and observed on the main thread,
 * copying members into List and CopyList and admins into AdminList. The adapter holds these same
 * list objects, so refilling them and notifying updates the grid. A SelectMemberEvent received
 * over EventBus starts the verification lookup, and any SCBaseResponse posted on the bus closes
 * the screen; registration happens in onCreate and is undone in onDestroy.
 */
package com.talnelio.base.v;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.SelectMemberEvent;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCGetGroupByIdResponse;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.adapter.SelectMemberAdapter;
import com.talnelio.base.view.SCBaseActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class SelectMemberActivity extends SCBaseActivity {

    JKToolBar jktbToolBar;//ToolBar控件

    JKEditText jketKeyword;//输入框
    JKTextView jktvSearch;//搜索按钮
    JKRecyclerView jkrvGrid;//成员列表组件

    /**
     * Search source for setdata; the adapter is built with this same list object, so clearing and
     * refilling it in onSuccess changes what the adapter shows.
     */
    private ArrayList<SCIMUserBean> List = new ArrayList<>();
    /**
     * Second copy of the members, given back to the adapter when the keyword is empty.
     */
    private ArrayList<SCIMUserBean> CopyList = new ArrayList<>();
    /**
     * Admins, passed along with every adapter Update.
     */
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();
    private SelectMemberAdapter scpgaAdapter;
    String ConversationId;
    /**
     * Set only when the group has enterprise info; otherwise it stays null and is forwarded as
     * null.
     */
    String Title;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final SelectMemberEvent event) {
        // The event's id is looked up first; the transfer screen opens only when the reply shows a
        // verified wallet.
        if (event == null) {
            return;
        }

        WalletNetSend.GetToUserInfo(event.getId()).enqueue(new BaseCallBack<GetToUserInfoResponse>() {
            @Override
            public void setData(GetToUserInfoResponse scBaseResponse) {
                // A null result, a null flag or a false flag all block the transfer with a toast.
                if (scBaseResponse.getResult() == null || scBaseResponse.getResult().getRealName() == null || !scBaseResponse.getResult().getRealName()) {
                    JKToast.Show("转账对象钱包未认证，无法转账！", 0);
                    return;
                }

                // TargetID is copied from this activity's own intent, while ID and UserType come
                // from the chosen member's event.
                Intent i = new Intent(SelectMemberActivity.this, TransferPayActivity1.class);
                i.putExtra("Type", 1);
                i.putExtra("ConversationId", ConversationId);
                i.putExtra("Title", Title);
                i.putExtra("TargetID", getIntent().getStringExtra("TargetID"));
                i.putExtra("ID", event.getId());
                i.putExtra("UserType", event.getType());
                startActivity(i);
            }
        });
    }

    /**
     * Any SCBaseResponse posted on the default bus, from anywhere, finishes this screen while it
     * is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse response) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_select_member);
        ConversationId = getIntent().getStringExtra("ConversationId");
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jketKeyword = findViewById(R.id.jketKeyword);
        jktvSearch = findViewById(R.id.jktvSearch);
        jkrvGrid = findViewById(R.id.jkrvGrid);
        // Filters on every edit; the search button runs the same filter on the current text.
        jketKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setdata(s.toString());
            }
        });
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setdata(jketKeyword.getText().toString());
            }
        });
        InitData();
    }

    /**
     * An empty keyword restores the full CopyList. Otherwise a member matches when its display
     * name, number string or cellphone contains the keyword, with nulls treated as empty text;
     * e.g. "13" matches a member whose cellphone contains 13 even if the name does not. Null
     * entries are skipped.
     */
    void setdata(String str) {
        if (str.length() == 0) {
            scpgaAdapter.Update(CopyList, AdminList);
            return;
        }

        // Matches go into a new list, so filtering never changes List itself.
        ArrayList<SCIMUserBean> list = new ArrayList<>();

        for (SCIMUserBean info : List) {
            if (info == null) continue;
            String Name = info.getDisplayName();
            if (Name == null) Name = "";
            String Num = info.getNumberString();
            if (Num == null) Num = "";
            String Phone = info.getCellphone();
            if (Phone == null) Phone = "";
            if (Name.contains(str) || Num.contains(str) || Phone.contains(str)) {
                list.add(info);
            }
        }
        scpgaAdapter.Update(list, AdminList);
    }

    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(SelectMemberActivity.this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scpgaAdapter = new SelectMemberAdapter(List, AdminList);
        // Five columns, laid out vertically.
        jkrvGrid.setLayoutManager(new GridLayoutManager(SCBaseActivity.getContext(), 5, GridLayoutManager.VERTICAL, false));
        // A transparent divider 15dp tall, used only as spacing between rows.
        jkrvGrid.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.TRANSPARENT).size(JKConvert.DipToPx(15)).build());
        jkrvGrid.setAdapter(scpgaAdapter);

        // Looks up the group by the ID extra. A reply with getSucceed false shows the server
        // message; a successful reply with a null result changes nothing.
        SCNetSend.GetTargetGroupInfo(getIntent().getStringExtra("ID")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<SCGetGroupByIdResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(SCGetGroupByIdResponse scguiResponse) {
                if (scguiResponse.getSucceed()) {
                    if (scguiResponse.getResult() != null) {
                        if (scguiResponse.getResult().getEnterpriseInfo() != null) {
                            Title = scguiResponse.getResult().getGroupName();
                        }
                        // Clearing before addAll makes a repeated reply replace the data rather
                        // than append to it; a missing member or admin list becomes an empty list
                        // through Optional.
                        List.clear();
                        CopyList.clear();
                        List.addAll(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        CopyList.addAll(Optional.fromNullable(scguiResponse.getResult().getMembers()).or(new ArrayList<SCIMUserBean>()));
                        AdminList.clear();
                        AdminList.addAll(Optional.fromNullable(scguiResponse.getResult().getAdminUsers()).or(new ArrayList<SCIMUserBean>()));
                        scpgaAdapter.notifyDataSetChanged();
                    }
                } else {
                    JKToast.Show(scguiResponse.getMessage(), 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Checks e's cause, not e itself: an HttpException or UnknownHostException cause
                // shows the network message, a CancellationException cause shows nothing, and
                // anything else, including a null cause, shows the data message.
                Throwable throwable = e.getCause();
                if (throwable instanceof HttpException) {
                    JKToast.Show("网络异常", 1);
                } else if (throwable instanceof UnknownHostException) {
                    JKToast.Show("网络异常", 1);
                } else if (!(throwable instanceof CancellationException)) {
                    JKToast.Show("数据异常", 1);
                }
            }
        });
    }
}
