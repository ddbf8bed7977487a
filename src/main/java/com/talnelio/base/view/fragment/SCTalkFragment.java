package com.talnelio.base.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKRecyclerView;
import com.dalbeto.control.JKRefresh;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCTalkAdapter;
import com.talnelio.base.application.SCApplication;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.event.SCDeleteLastMsgEvent;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.data.event.SCUpdateTalkEvent;
import com.talnelio.base.data.model.SCTalkModel;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCTalkPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.ui.ITalkView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 消息列表
 */
public class SCTalkFragment extends SCBaseFragment implements ITalkView, SCTalkAdapter.onItemClickListener {

    JKEditText jketKeyword;
    JKTextView jktvSearch;
    JKRefresh jkrRefresh;
    JKRecyclerView jkrvList;

    private boolean bInit = false;
    private boolean bRecycle = false;
    private SCTalkAdapter sctaAdapter;
    private SCTalkPresent mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_talkfragment, null);
        jketKeyword = view.findViewById(R.id.jketKeyword);
        jktvSearch = view.findViewById(R.id.jktvSearch);
        jkrRefresh = view.findViewById(R.id.jkrRefresh);
        jkrvList = view.findViewById(R.id.jkrvList);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCTalkModel) savedInstanceState.getParcelable("Backup"));
            // A recreated page reloads through the refresh listener, which calls LoadList.
            jkrRefresh.autoRefresh();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // 聊天页面发出的更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTalkEvent event) {
        mPresenter.Refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCDeleteLastMsgEvent event) {
        mPresenter.Refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCAddMessageEvent event) {
        mPresenter.Refresh();
    }

    // 收到新消息，角标已记入
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        mPresenter.Refresh();
    }

    void InitData() {
        mPresenter = new SCTalkPresent(this);
        sctaAdapter = new SCTalkAdapter(new ArrayList<Conversation>());
        sctaAdapter.setOnItemClickListener(this);
        // Starts from an empty model; after recreation onViewStateRestored replaces it with the
        // saved one.
        mPresenter.LoadModel(new SCTalkModel());
        jkrvList.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        jkrvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(0xffe0e0e3).size(2).build());
        jkrvList.setAdapter(sctaAdapter);

        jkrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.LoadList();
            }
        });
        jktvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.CloseKeyboard(jketKeyword);
                // Search closes the keyboard and reloads from the top through the refresh
                // listener.
                AutoRefresh();
            }
        });

        if (!bInit) {
            bInit = true;
            mPresenter.LoadList();
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void onItemClick(View view, Conversation conversation) {
        String tIdentityID = SCAccountManager.GetInstance().GetIdentityID();
        // A null type counts as 0, a single chat.
        int nType = conversation.getType() == null ? 0 : conversation.getType();
        Intent intent = new Intent();
        intent.putExtra("Type", nType);
        intent.putExtra("TargetID", conversation.getConversationId());
        // 单聊时对方是发起方或接收方中不是自己的一方
        boolean bFrom = nType == 0 && tIdentityID.equals(conversation.getTargetId());
        // Example: own identity "A", conversation from "B" with target "A": bFrom is true, so ID
        // and Title are B's.
        intent.putExtra("ID", bFrom ? conversation.getFromId() : conversation.getTargetId());
        intent.putExtra("Title", bFrom ? conversation.getFromName() : conversation.getTargetName());
        // UserType is set only when the last message has a sender: 0 when its sender ID equals its
        // certify ID, else 1.
        if (conversation.getLastMsg() != null && conversation.getLastMsg().getFromId() != null) {
            intent.putExtra("UserType", conversation.getLastMsg().getFromId().equals(conversation.getLastMsg().getFromCertifyId()) ? 0 : 1);
        }

        // 清除该会话的未读数
        JKConfig jkcMessageCount = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        // Each conversation's count is kept under "identity_Id" and the identity's total under the
        // identity ID alone. Example: total 7, this conversation 3 gives "0" here and a total of
        // 4.
        int nCount = JKConvert.toInt(jkcMessageCount.Get(tIdentityID + "_" + conversation.getId()));
        jkcMessageCount.Set(tIdentityID + "_" + conversation.getId(), "0");
        jkcMessageCount.Set(tIdentityID, JKConvert.toString(Math.max(0, JKConvert.toInt(jkcMessageCount.Get(tIdentityID)) - nCount)));
        // The app-wide count and the launcher badge drop by the same amount, never below 0.
        SCApplication.unReadCount = Math.max(0, SCApplication.unReadCount - nCount);
        ShortcutBadger.applyCount(getContext(), SCApplication.unReadCount);
        StartActivity(SCChatActivity.class, intent);
    }

    @Override
    public void SetList(ArrayList<Conversation> l) {
        sctaAdapter.Update(l);
    }

    /**
     * 服务器的会话按本地会话的Id（身份_对方_类型）存放，与未读数的键一致
     */
    private void LocalId(ArrayList<Conversation> l) {
        String tIdentityID = SCAccountManager.GetInstance().GetIdentityID();
        for (Conversation conversation : l) {
            int nType = conversation.getType() == null ? 0 : conversation.getType();
            boolean bFrom = nType == 0 && tIdentityID.equals(conversation.getTargetId());
            // Example: own identity "A", single chat from "B" to "A" gives "A_B_0"; type 1 with
            // target "G" gives "A_G_1".
            conversation.setId(tIdentityID + "_" + (bFrom ? conversation.getFromId() : conversation.getTargetId()) + "_" + nType);
            conversation.setIdentityID(tIdentityID);
        }
    }

    @Override
    public void UpList(ArrayList<Conversation> l) {
        // Local IDs are set before the list is shown so rows match their unread keys.
        LocalId(l);
        // Cleared and refilled in place, so whatever holds the presenter's list sees the new rows.
        mPresenter.GetList().clear();
        mPresenter.GetList().addAll(l);
        UpdateList();
        RefreshComplate();
    }

    @Override
    public void SaveList(final ArrayList<Conversation> l) {
        LocalId(l);
        // Taken on the calling thread; the application context does not tie the background write
        // to this fragment.
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConversationDatabase.getInstance(context).getConversationDao().insert(l.toArray(new Conversation[0]));
            }
        }).start();
    }

    @Override
    public void UpdateList() {
        sctaAdapter.notifyDataSetChanged();
    }

    @Override
    public void RefreshComplate() {
        // Presenter callbacks may arrive before onCreateView has set the refresh view.
        if (jkrRefresh != null) {
            jkrRefresh.finishRefresh();
        }
    }

    @Override
    public void LoadMoreComplete(boolean hasMore) {
        if (jkrRefresh != null) {
            jkrRefresh.finishLoadmore();
            // No more data turns load-more off until it is reset.
            jkrRefresh.setLoadmoreFinished(!hasMore);
        }
    }

    @Override
    public void LoadMoreError(String msg) {
        if (jkrRefresh != null) {
            // Ends the load-more as failed.
            jkrRefresh.finishLoadmore(false);
        }
        JKToast.Show(msg, 1);
    }

    @Override
    public void AutoRefresh() {
        // Back to the top first so the refreshed list is seen from its start.
        jkrvList.scrollToPosition(0);
        jkrRefresh.autoRefresh();
    }

    @Override
    public void SetKeyword(String keyword) {
        jketKeyword.setText(keyword);
    }

    @Override
    public String GetKeyword() {
        return jketKeyword.GetRealText();
    }
}
