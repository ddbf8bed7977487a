/*
 * Lets the user pick a sender or receiver contact from four tabbed pages, each backed by a
 * fragment in a ViewPager. While the screen is open, it publishes the static fields isSelect,
 * OutletId and OutletName for other code to read. onCreate sets them from the intent, and
 * onDestroy clears only isSelect. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. It finishes itself when a XTTLCReceiverOrSendUserResponse or ContactRemark event
 * arrives. Selecting or reselecting the first tab posts an UpdateLast event.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.adapters.XTTLCSelectMemberVPAdapter;
import com.talnelio.base.xttlc.bean.MemerVPBean;
import com.talnelio.base.xttlc.event.UpdateLast;
import com.talnelio.base.xttlc.fragment.XTTLCMemberFriendFragment;
import com.talnelio.base.xttlc.fragment.XTTLCMemberLastFragment;
import com.talnelio.base.xttlc.fragment.XTTLCMemberNoRegFragment;
import com.talnelio.base.xttlc.fragment.XTTLCMemberPuTongFragment;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择收发货类型
public class XTTLCSelectMemerActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TabLayout tabs;
    TextView AddMember; 
    ViewPager vp_members;
    /**
     * Static, so it is shared by every instance; it is true from onCreate until onDestroy.
     */
    public static boolean isSelect;
    /**
     * Set from the "OutletId" extra and reset to an empty string on tab reselect. onDestroy does
     * not clear it, so the last value remains after the screen closes.
     */
    public static String OutletId;
    public static String OutletName;//所选的站点

    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;
    List<MemerVPBean> list = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        isSelect=false;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; any non-null contact result closes the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse event) {
        if (event != null) {
            finish();
        }
    }//选择联系人完毕
    /**
     * A saved remark closes the picker in the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark event) {
        if (event == null) {
            return;
        }
        finish();
    }//备注保存完毕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view setup, so events posted while the pages load are
        // already received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_select_member);
        OutletId=getIntent().getStringExtra("OutletId");
        OutletName=getIntent().getStringExtra("OutletName");
        isSelect=true;
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        tabs = findViewById(R.id.tabs);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AddMember = findViewById(R.id.AddMember);
        vp_members = findViewById(R.id.vp_members);
        jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo()+"的收发货人");
        // An alpha of 00 makes the indicator invisible until a tab is selected; onTabSelected then
        // switches it to the accent colour.
        tabs.setSelectedTabIndicatorColor(Color.parseColor("#00FFFFFF"));
        initData();
    }

    private void initData() {
        AddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(XTTLCSelectMemerActivity.this,XTTLCAddMemberActivity1.class));
            }
        });
        // The list must be filled before the adapter is built, because the adapter receives this
        // same list.
        getList();
        xttlcSelectMemberVPAdapter = new XTTLCSelectMemberVPAdapter(list, getSupportFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
        // Passing false means the tabs are not rebuilt automatically if the adapter's data changes
        // later.
        tabs.setupWithViewPager(vp_members,false);
        // Normal and selected text are both black, so no tab looks highlighted until the listener
        // below recolours them.
        tabs.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.black));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first page added in getList; UpdateLast is posted on EventBus
                // each time it is shown.
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new UpdateLast());
                }//切换到最近
                tabs.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.colorAccent));
                tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Clearing the static outlet id means anything reading OutletId after a reselect
                // sees an empty string rather than the id from the intent.
                OutletId="";//如果点击当前页面直接刷新
                if (tab.getPosition() == 0) {
                    EventBus.getDefault().post(new UpdateLast());
                }//切换到最近

                tabs.setTabTextColors(getResources().getColor(R.color.black),getResources().getColor(R.color.colorAccent));
                tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
            }
        });
    }

    /**
     * The order of the adds fixes the tab positions that the listener relies on. The list is not
     * cleared first, so a second call would duplicate all four pages.
     */
    void getList() {
        list.add(addFragment("所有最近", new XTTLCMemberLastFragment()));
        list.add(addFragment("好友联系人", new XTTLCMemberFriendFragment()));
        list.add(addFragment("普通联系人", new XTTLCMemberPuTongFragment()));
        list.add(addFragment("非注册", new XTTLCMemberNoRegFragment()));

    }

    /**
     * Pairs a tab title with its fragment in one bean for the pager adapter.
     */
    MemerVPBean addFragment(String name, Fragment fragment) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(name);
        memerVPBean.setFragment(fragment);
        return memerVPBean;
    }
}
