/*
 * Hosts the member picker's four tabs in a NoScrollViewPager linked to a TabLayout. getList()
 * fills a shared list with title and fragment pairs as MemerVPBean entries. initData() then hands
 * that list to XTTLCSelectMemberVPAdapter and binds the tabs to the pager.
 */
package com.talnelio.base.xttlc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.R;
import com.talnelio.base.xttlc.adapters.XTTLCSelectMemberVPAdapter;
import com.talnelio.base.xttlc.bean.MemerVPBean;
import com.talnelio.base.xttlc.event.UpdateContactRemark;
import com.talnelio.base.xttlc.event.UpdateReceiveOrSendUser;
import com.talnelio.base.xttlc.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XTTLCMenFragment extends Fragment {
    TabLayout tabs;
    NoScrollViewPager vp_members;
    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;
    /**
     * Tab order follows insertion order in getList(): XTTLCMemberLastFragment,
     * XTTLCMemberFriendFragment, XTTLCMemberPuTongFragment and XTTLCMemberNoRegFragment, at
     * indices 0 to 3.
     */
    List<MemerVPBean> list = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xttlc_men, null);
        vp_members = view.findViewById(R.id.vp_members);
        tabs = view.findViewById(R.id.tabs);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateContactRemark event) {
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateReceiveOrSendUser event) {
    }

    /**
     * initData() runs first. The isRegistered guard keeps registration to once per instance, and
     * onDestroy undoes it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        getList();
        // The pager uses the child fragment manager, so the tab fragments are owned by this
        // fragment.
        xttlcSelectMemberVPAdapter = new XTTLCSelectMemberVPAdapter(list, getChildFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
        // Passing true makes the tabs refresh whenever the adapter's data set changes.
        tabs.setupWithViewPager(vp_members, true);
        tabs.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.colorAccent));
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
    }

    void getList() {
        // Clearing first keeps a repeated call from adding a second set of four tabs.
        list.clear();
        list.add(addFragment("所有最近", new XTTLCMemberLastFragment()));
        list.add(addFragment("好友联系人", new XTTLCMemberFriendFragment()));
        list.add(addFragment("普通联系人", new XTTLCMemberPuTongFragment()));
        list.add(addFragment("非注册", new XTTLCMemberNoRegFragment()));
    }

    /**
     * Only wraps the title and fragment in a new MemerVPBean. The caller adds it to the list.
     */
    MemerVPBean addFragment(String title, Fragment fragment)
    {
        MemerVPBean temp = new MemerVPBean();
        temp.setTitle(title);
        temp.setFragment(fragment);
        return temp;
    }
}
