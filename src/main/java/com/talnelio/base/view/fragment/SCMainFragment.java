/*
 * Main tab screen. InitData builds the four tabs and, on first creation, selects the starting tab.
 * Every tab change, whether from a tap, the presenter or SCGoContactEvent, ends in Select, which
 * shows one lazily created child fragment and posts the tab title. When the fragment is recreated,
 * a saved "Init" flag skips the initial selection. The presenter's model is then restored from
 * "Backup" in onViewStateRestored, which runs after InitData.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCUpdateTitleEvent;
import com.talnelio.base.data.model.SCMainModel;
import com.talnelio.base.present.SCMainPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.ui.IMainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：消息、联系人、公司、群
 */
public class SCMainFragment extends SCBaseFragment implements IMainView {

    /**
     * Set in onAttach; InitData reads the host's nContactAction and intent from it.
     */
    private SCMainActivity activity;
    /**
     * True once the starting tab has been chosen; saved under "Init" so a recreated fragment does
     * not choose again.
     */
    private boolean bInit = false;
    /**
     * Set by InitData on a recreated fragment so that onViewStateRestored restores the model
     * exactly once.
     */
    private boolean bRecycle = false;

    /**
     * The order must match the index cases in Select: 0 is the default page, and 1 to 3 map to the
     * contacts, company and group fragments.
     */
    private final String[] TITLES = {"消息", "联系人", "公司", "群"};
    /**
     * Child fragments are tagged with this prefix plus the tab index, e.g. "FRAGMENTTAG_MAIN2".
     */
    private final String FRAGMENTTAG = "FRAGMENTTAG_MAIN";

    JKTabLayout jktlTabs;

    private SCMainPresent mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View view = inflater.inflate(R.layout.sungocar_mainfragment, null);
        jktlTabs = view.findViewById(R.id.jktlTabs);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // mPresenter only exists after InitData, so this relies on onActivityCreated having run.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (bRecycle) {
            bRecycle = false;
            // The model is read back from the same "Backup" key written in onSaveInstanceState.
            mPresenter.LoadModel((SCMainModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the fragment is attached to any activity other than SCMainActivity.
        activity = (SCMainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // 切换到联系人
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent event) {
        mPresenter.Select(1);
    }

    void InitData() {
        // Created before the tabs are added so the tab listener always has a presenter.
        mPresenter = new SCMainPresent(this);
        for (String tTitle : TITLES) {
            jktlTabs.addTab(jktlTabs.newTab().setText(tTitle));
        }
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

        if (!bInit) {
            bInit = true;
            // 联系人页面优先，其次是群组页面带回的"index"
            mPresenter.Select(activity.nContactAction >= 0 ? 1 : activity.getIntent().getIntExtra("index", 0));
        } else {
            // The restore itself happens later in onViewStateRestored, once the saved Bundle is
            // available.
            bRecycle = true;
        }
    }

    @Override
    public void Select(int nIndex) {
        // Selecting another tab calls back here through the tab listener, which shows the page once.
        if (jktlTabs.getSelectedTabPosition() != nIndex) {
            // nIndex must be 0 to 3; getTabAt returns null outside the tab range.
            jktlTabs.getTabAt(nIndex).select();
            return;
        }
        // Posted sticky so a title subscriber that registers later still receives the latest
        // title.
        EventBus.getDefault().postSticky(new SCUpdateTitleEvent(TITLES[nIndex]));

        FragmentTransaction jkFragMT = getChildFragmentManager().beginTransaction();
        // Every child is hidden first so only the requested page ends up visible.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            jkFragMT.hide(fragment);
        }

        String tTag = FRAGMENTTAG + nIndex;
        Fragment iFragment = getChildFragmentManager().findFragmentByTag(tTag);
        // Each page is created once and found by its tag afterwards, so its state survives
        // switching tabs.
        if (iFragment == null) {
            switch (nIndex) {
                case 1:
                    iFragment = new SCContactsFragment();
                    break;
                case 2:
                    iFragment = new SCPrivateGroupFragment();
                    break;
                case 3:
                    iFragment = new SCPublicGroupFragment();
                    break;
                default:
                    // Index 0 and any unmatched index get the default page.
                    iFragment = new SCTalkFragment();
            }
            jkFragMT.add(R.id.vfTabs, iFragment, tTag);
        }
        jkFragMT.show(iFragment);
        // Allows the commit even after state has been saved, e.g. for an event arriving then,
        // instead of throwing; such a change may be lost on restore.
        jkFragMT.commitAllowingStateLoss();
        JKSystem.CloseKeyboard();
    }
}
