/*
 * Hosts a keyword field, two tabs and one child fragment per tab, swapped inside the vfMain
 * container. Tab clicks, and SCSelectPublicGroupEvent from EventBus, set tab and pass it to
 * SCPublicGroupPresent.Select. This class implements Select(int) as the view side: it hides every
 * child and adds or shows the one tagged for the index. The enter key and the search button both
 * close the keyboard and call AutoRefresh on the current tab's child, found by tag. Across
 * recreation, bInit and the presenter's model are saved to the Bundle, and onViewStateRestored
 * hands the model back to the new presenter.
 */
package com.talnelio.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.adapter.SCPublicGroupAdapter;
import com.talnelio.base.data.event.SCSelectPublicGroupEvent;
import com.talnelio.base.data.model.SCPublicGroupModel;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.present.SCPublicGroupPresent;
import com.talnelio.base.view.SCBaseFragment;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCPublicGroupCenterActivity;
import com.talnelio.base.view.ui.IPublicGroupChildView;
import com.talnelio.base.view.ui.IPublicGroupView;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SCPublicGroupFragment extends SCBaseFragment implements IPublicGroupView
{
    /**
     * Cast from the context in onAttach, so the host must be SCMainActivity.
     */
    private SCMainActivity activity;

    private TextView tab1;
    private TextView tab2;

    JKEditText jketKeyword;

    JKTextView jktvAdd;
    JKTextView jktvSearch;

    private SCPublicGroupAdapter scpgaAdapter;

    private SCPublicGroupPresent mPresenter;

    /**
     * Tab index, set to 0 or 1 by the tab clicks and by the event handler. Select and the refresh
     * handlers treat any value other than 1 as tab 0.
     */
    int tab = 0;

    private boolean bInit = false;
    private boolean bRecycle = false;

    /**
     * Child fragments are added under these tags, so Select and the refresh handlers can find the
     * existing instance instead of creating a second one.
     */
    private final String FRAGMENTTAG_TYPE0 = "FRAGMENTTAG_TYPE0";
    private final String FRAGMENTTAG_TYPE1 = "FRAGMENTTAG_TYPE1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            bInit = savedInstanceState.getBoolean("Init", false);
        }
        View root = inflater.inflate(R.layout.sungocar_publicgroupfragment, null);

        jketKeyword = root.findViewById(R.id.jketKeyword);

        tab1 = root.findViewById(R.id.tab1);
        tab2 = root.findViewById(R.id.tab2);

        jktvAdd = root.findViewById(R.id.jktvAdd);
        jktvSearch = root.findViewById(R.id.jktvSearch);

        jketKeyword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JKSystem.OpenKeyboard(jketKeyword);
            }
        });
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Init", this.bInit);
        // Relies on mPresenter, which InitData creates in onActivityCreated, so the presenter must
        // exist before state is saved.
        outState.putParcelable("Backup", mPresenter.SaveModel());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onActivityCreated, so InitData has already set bRecycle and built a
        // fresh presenter. On recreation the presenter gets back the model saved under "Backup"
        // instead of selecting a tab again.
        if (bRecycle == true)
        {
            bRecycle = false;
            mPresenter.LoadModel((SCPublicGroupModel) savedInstanceState.getParcelable("Backup"));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (SCMainActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView. That way a rebuilt
        // view registers again without EventBus refusing a second registration of the same
        // subscriber.
        EventBus.getDefault().register(this);
        InitData();
    }

    @Override
    public void onDestroyView()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCSelectPublicGroupEvent event)
    {
        // The event's type maps in reverse: type 0 gives tab 1, and type 1 gives tab 0.
        tab = 1 - event.getType();
        mPresenter.Select(tab);
    }

    void InitData()
    {
        // A new presenter is built on every InitData call, with this fragment as its
        // IPublicGroupView.
        mPresenter = new SCPublicGroupPresent(this);

        // Search when the enter key is released in the keyword field
        RxView.keys(jketKeyword, new AppendOnlyLinkedArrayList.NonThrowingPredicate<KeyEvent>()
        {
            @Override
            public boolean test(KeyEvent keyEvent)
            {
                // Only the key-up of ENTER passes the filter, so one press triggers one search
                // instead of one for key-down and one for key-up.
                return (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP);

            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketKeyword);
                // The tab 1 child is always an SCPublicGroup1Fragment. The tab 0 child can be one
                // of two classes, so it is reached through the IPublicGroupChildView interface.
                if (tab == 1)
                {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_TYPE1);
                    if (fragment != null)
                    {
                        SCPublicGroup1Fragment tFragment = (SCPublicGroup1Fragment) fragment;
                        tFragment.AutoRefresh();
                    }

                }
                else
                {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_TYPE0);
                    if (fragment != null)
                    {
                        IPublicGroupChildView tFragment = (IPublicGroupChildView) fragment;
                        tFragment.AutoRefresh();
                    }
                }
            }
        });

        RxView.clicks(jktvSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                JKSystem.CloseKeyboard(jketKeyword);
                // The search button refreshes the visible list, as the enter key does.
                if (tab != 1)
                {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_TYPE0);
                    if (fragment != null)
                    {
                        IPublicGroupChildView tFragment = (IPublicGroupChildView) fragment;
                        tFragment.AutoRefresh();
                    }

                }
                else
                {
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(FRAGMENTTAG_TYPE1);
                    if (fragment != null)
                    {
                        SCPublicGroup1Fragment tFragment = (SCPublicGroup1Fragment) fragment;
                        tFragment.AutoRefresh();
                    }
                }
            }
        });

        // Opens the group center screen, where groups are created, scanned or searched.
        RxView.clicks(jktvAdd).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                StartActivity(SCPublicGroupCenterActivity.class);
            }
        });

        RxView.clicks(tab1).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                tab = 0;
                mPresenter.Select(tab);
            }
        });

        RxView.clicks(tab2).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                tab = 1;
                mPresenter.Select(tab);

            }
        });
        // Only the first initialisation selects a tab. A recreated fragment keeps its restored
        // children and reloads its model in onViewStateRestored.
        if (bInit == false)
        {
            bInit = true;
            mPresenter.Select(tab);
        }
        else
        {
            bRecycle = true;
        }
    }

    public String GetKeyword()
    {
        // Gives outside code read access to the search text through JKEditText.GetRealText.
        return jketKeyword.GetRealText();
    }

    public void SetKeyword(String tKeyword)
    {
        jketKeyword.setText(tKeyword);
    }

    @Override
    public void Select(int nIndex)
    {
        // A single transaction first hides every current child, then adds or shows the target, so
        // only one tab's child is visible after the commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        String FragmentTag = "";
        Fragment mFragmentNow = null;

        if (getChildFragmentManager().getFragments() != null)
        {
            for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++)
            {
                transaction.hide(getChildFragmentManager().getFragments().get(i));
            }
        }

        // Tab 0 is kept under FRAGMENTTAG_TYPE0, tab 1 under FRAGMENTTAG_TYPE1
        if (nIndex != 1)
        {
            tab1.setSelected(true);
            tab2.setSelected(false);
            FragmentTag = FRAGMENTTAG_TYPE0;
            mFragmentNow = getChildFragmentManager().findFragmentByTag(FragmentTag);
            if (mFragmentNow == null)
            {
                // Which class fills tab 0 depends on the account: SCPublicGroup0Fragment when the
                // user ID equals the identity ID, otherwise SCPublicGroup2Fragment. Both are
                // stored under FRAGMENTTAG_TYPE0.
                if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID()))
                {
                    mFragmentNow = new SCPublicGroup0Fragment();
                }
                else
                {
                    mFragmentNow = new SCPublicGroup2Fragment();
                }
            }

        }
        else
        {
            tab1.setSelected(false);
            tab2.setSelected(true);
            FragmentTag = FRAGMENTTAG_TYPE1;
            mFragmentNow = getChildFragmentManager().findFragmentByTag(FragmentTag);
            if (mFragmentNow == null)
            {
                mFragmentNow = new SCPublicGroup1Fragment();
            }
        }

        // A fragment found by tag is already added and is only shown. A new one is added with its
        // tag so the next Select finds it.
        if (!mFragmentNow.isAdded())
        {
            transaction.add(R.id.vfMain, mFragmentNow, FragmentTag);
            transaction.show(mFragmentNow);
            // commitAllowingStateLoss lets the switch go through even after state was saved, for
            // example when an event arrives late. In that case the change may not survive a
            // restore.
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();

        }
        else
        {
            transaction.show(mFragmentNow);
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }
}
