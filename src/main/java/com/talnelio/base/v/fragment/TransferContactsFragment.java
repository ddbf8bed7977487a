/*
 * Shows one of three child list fragments (friend, normal, new contact) under a three-tab strip,
 * switching them inside R.id.vfMain. Tab clicks go to the presenter by position. SCGoContactEvent
 * calls Select directly. Select hides every child, then reuses the child found by tag or creates a
 * new one, adds it if needed and shows it. bInit and bRecycle are kept across recreation: the
 * first creation opens index 2. A recreated instance instead has onViewStateRestored, which runs
 * after onActivityCreated, reload the presenter model saved under "Backup".
 */
package com.talnelio.base.v.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.data.model.SCContactsModel;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.v.p.TransferContactsPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.ui.IContactsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class TransferContactsFragment extends SCBaseFragment implements IContactsView {

    private TransferContactsPresent mPresenter;
    JKTabLayout jktlTabs;
    /**
     * Saved under "Init" so that a recreated fragment knows the first tab selection has already
     * happened.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only on recreation and consumed once by onViewStateRestored.
     */
    private boolean bRecycle = false;

    /**
     * Tags given to children when added, so that findFragmentByTag in Select reuses an existing
     * child instead of adding a second copy.
     */
    private final String FRAGMENTTAG_FRIEND = "FRAGMENTTAG_FRIEND";
    private final String FRAGMENTTAG_NORMAL = "FRAGMENTTAG_NORMAL";
    private final String TRANSFERLASTFRAGMENT = "TRANSFERLASTFRAGMENT";
    private final String FRAGMENTTAG_NEWFRIEND = "FRAGMENTTAG_NEWFRIEND";

    public TransferContactsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A non-null bundle means recreation, so the earlier bInit value is brought back before
        // InitData reads it.
        if (null != savedInstanceState) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View vRoot = inflater.inflate(R.layout.fragment_transfer_contacts, null);
        jktlTabs = vRoot.findViewById(R.id.jktlTabs);
        return vRoot;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter is created in InitData, so this relies on onActivityCreated having already
        // run.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (true == bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel((SCContactsModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so events stop reaching a fragment
        // whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册事件总线
        EventBus.getDefault().register(this);
        InitData();
    }

    //切换tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent rxmEvent) {
        Select(rxmEvent.getAction());
    }

    //关闭界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCBaseResponse rxmEvent) {
        finish();
    }

    //打开消息计数配置
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent rxmEvent) {
        new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void InitData() {
        mPresenter = new TransferContactsPresent(this);

        jktlTabs.addTab(jktlTabs.newTab().setText("好友"));
        jktlTabs.addTab(jktlTabs.newTab().setText("普通"));
        jktlTabs.addTab(jktlTabs.newTab().setText("新的联系人"));
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPresenter.Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // First creation opens index 2, the new-contact list. On recreation the model is restored
        // instead.
        if (false == bInit) {
            bInit = true;
            mPresenter.Select(2);
        } else {
            bRecycle = true;
        }
    }

    @Override
    public void Select(int nIndex) {
        // nIndex must be a valid tab position (0 to 2), because getTabAt returns null for any
        // other value.
        jktlTabs.getTabAt(nIndex).select();

        Fragment fSelected = null;
        String tFragmentTag = "";
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        {
            // Every current child is hidden first, so only the child selected below is visible
            // once the transaction commits.
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (null != fragmentList) {
                for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                    Fragment fragment = getChildFragmentManager().getFragments().get(i);
                    transaction.hide(fragment);
                }
            }
        }
        // Example: nIndex 1 maps to FRAGMENTTAG_NORMAL. An existing child with that tag is reused,
        // otherwise a new TransferNormalListFragment is made. Any index other than 1 or 2 falls to
        // the friend list.
        switch (nIndex) {
            case 1: {
                tFragmentTag = FRAGMENTTAG_NORMAL;
                fSelected = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_NORMAL);
                if (null == fSelected) {
                    fSelected = new TransferNormalListFragment();
                }
            }
            break;
            case 2: {
                tFragmentTag = FRAGMENTTAG_NEWFRIEND;
                fSelected = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_NEWFRIEND);
                if (null == fSelected) {
                    fSelected = new TransferNewfriendListFragment();
                }
            }
            break;
            case 0:
            default: {
                tFragmentTag = FRAGMENTTAG_FRIEND;
                fSelected = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_FRIEND);
                if (null == fSelected) {
                    fSelected = new TransferFriendListFragment();
                }
            }
            break;
        }

        // A new child is added with its tag so later calls find it. commitAllowingStateLoss lets
        // the switch be committed even after the state has been saved.
        if (false == fSelected.isAdded()) {
            transaction.add(R.id.vfMain, fSelected, tFragmentTag);
            transaction.show(fSelected);
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        } else {
            transaction.show(fSelected);
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }

}
