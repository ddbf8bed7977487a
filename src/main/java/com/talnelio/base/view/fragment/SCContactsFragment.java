/*
 * Shows the contacts area as four tabs (friends, ordinary contacts, history, blacklist), each
 * backed by a child list fragment placed in R.id.vfMain. onCreateView restores bInit;
 * onActivityCreated registers for EventBus and calls InitData, which builds the tabs, the badge
 * and the tab listener. On the first run InitData picks the start tab from the host's
 * nContactAction; after recreation it sets bRecycle instead, so onViewStateRestored reloads the
 * presenter from its saved Parcelable. Tab taps go to the presenter, while SCGoContactEvent and
 * the interface method Select switch tabs, and Select hides every child before showing or adding
 * the chosen one by tag.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCGoContactEvent;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCContactsPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.ui.IContactsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCContactsFragment extends SCBaseFragment implements IContactsView {

    /**
     * Set by casting the context in onAttach, so hosting this fragment in anything but
     * SCMainActivity throws ClassCastException.
     */
    private SCMainActivity activity;
    /**
     * Saved under "Init"; once true, InitData no longer picks the start tab itself.
     */
    private boolean bInit = false;
    /**
     * Set by InitData only after recreation, and cleared on first use so the presenter backup
     * loads once.
     */
    private boolean bRecycle = false;

    /**
     * Child fragments are looked up by these tags, so an existing page is reused rather than added
     * again.
     */
    private final String FRAGMENTTAG_FRIEND = "FRAGMENTTAG_FRIEND";
    private final String FRAGMENTTAG_NORMAL = "FRAGMENTTAG_NORMAL";
    private final String FRAGMENTTAG_NEWFRIEND = "FRAGMENTTAG_NEWFRIEND";
    private final String FRAGMENTTAG_BLACKLIST = "FRAGMENTTAG_BLACKLIST";

    JKTabLayout jktlTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        /* 恢复变量 */
        if (savedInstanceState != null) {
            // Restored here because InitData, which runs later, decides between first-run
            // selection and restoring from the backup based on this flag.
            bInit = savedInstanceState.getBoolean("Init", false);
        } else {
            bInit = false;
        }

        /* 创建布局 */
        View view = inflater.inflate(R.layout.sungocar_contactsfragment, null);
        jktlTabs = view.findViewById(R.id.jktlTabs);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("Init", bInit);
        // The presenter's state is saved under "Backup" for onViewStateRestored to reload.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onActivityCreated, and with it InitData, runs before this callback, so bRecycle is
        // already set when the view is being recreated.
        if (bRecycle) {
            bRecycle = false;
            mPresenter.LoadModel(savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onActivityCreated, so each view lifetime registers
        // exactly once.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 激活点
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        InitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCGoContactEvent event) {
        // The event's action is treated as a tab index and goes through the same Select path as
        // other tab changes.
        Select(event.getAction());
    }


    private Badge badge;

    //消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event) {
        // Reads the count from the cache config under the key identity ID + "_DY:Notify"; for
        // identity 12 the key is "12_DY:Notify". It relies on InitData having created the badge.
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        badge.setBadgeNumber(JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + "DY:Notify")));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 变量
     */
    private SCContactsPresent mPresenter;


    /**
     * 内部函数
     */
    void InitData() {
        /* 初始化 */
        mPresenter = new SCContactsPresent(this);
        // The order of the tabs added here fixes the indices 0–3 that the switch in Select maps to
        // child fragments.
        TabLayout.Tab jktabT = jktlTabs.newTab().setText("好友联系人");
        jktlTabs.addTab(jktabT);
        jktabT = jktlTabs.newTab().setText("普通联系人");
        jktlTabs.addTab(jktabT);
        jktabT = jktlTabs.newTab().setText("历史");
        jktlTabs.addTab(jktabT);
        jktabT = jktlTabs.newTab().setText("黑名单");
        jktlTabs.addTab(jktabT);
        //小红点
        badge = new QBadgeView(getContext()).bindTarget(((ViewGroup) jktlTabs.getChildAt(0)).getChildAt(2));
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgeTextSize(10, true);
        // The final true makes the offsets dp values, not pixels.
        badge.setGravityOffset(3, 5, true);
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        badge.setBadgeNumber(JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + "DY:Notify")));
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selections made by the user, or by Select calling tab.select(), are passed
                // to the presenter by position.
                mPresenter.Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // On first run it selects Math.max(0, nContactAction), so an action of -1 opens tab 0;
        // after recreation it only sets bRecycle and leaves the restored state alone.
        if (!bInit) {
            bInit = true;
            mPresenter.Select(Math.max(0, activity.nContactAction));
        } else {
            bRecycle = true;
        }
    }


    /**
     * 外部函数
     */
    @Override
    public void Select(int nIndex) {
        // Selecting another tab calls back here through the tab listener, which shows the page once.
        if (jktlTabs.getSelectedTabPosition() != nIndex) {
            jktlTabs.getTabAt(nIndex).select();
            return;
        }

        // Every current child is hidden in the same transaction that shows the target, so only one
        // page is ever visible.
        FragmentTransaction jkFragMT = getChildFragmentManager().beginTransaction();

        if (getChildFragmentManager().getFragments() != null) {
            for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                jkFragMT.hide(getChildFragmentManager().getFragments().get(i));
            }
        }

        String tTag = "";
        Fragment iFragment = null;
        // Maps the index to a tag and fragment type, reusing the tagged instance when it exists;
        // any index outside 0–3 falls back to the friend list.
        switch (nIndex) {
            case 0: {
                tTag = FRAGMENTTAG_FRIEND;
                iFragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_FRIEND);
                if (iFragment == null) {
                    iFragment = new SCFriendListFragment();
                }
            }
            break;
            case 1: {
                tTag = FRAGMENTTAG_NORMAL;
                iFragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_NORMAL);
                if (iFragment == null) {
                    iFragment = new SCNormalListFragment();
                }
            }
            break;
            case 2: {
                tTag = FRAGMENTTAG_NEWFRIEND;
                iFragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_NEWFRIEND);
                if (iFragment == null) {
                    iFragment = new SCNewfriendListFragment();
                }
            }
            break;
            case 3: {
                tTag = FRAGMENTTAG_BLACKLIST;
                iFragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_BLACKLIST);
                if (iFragment == null) {
                    iFragment = new SCBlackListFragment();
                }
            }
            break;
            default: {
                tTag = FRAGMENTTAG_FRIEND;
                iFragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_FRIEND);
                if (iFragment == null) {
                    iFragment = new SCFriendListFragment();
                }
            }
        }

        // A new fragment is added under its tag, while an existing one is only shown;
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // and the keyboard is closed either way.
        if (!iFragment.isAdded()) {
            jkFragMT.add(R.id.vfMain, iFragment, tTag);
            jkFragMT.show(iFragment);
            jkFragMT.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        } else {
            jkFragMT.show(iFragment);
            jkFragMT.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }
}
