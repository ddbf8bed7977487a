/*
 * Shows a company wallet screen whose tabs switch between two fragments: a wallet fragment, always
 * present, and a points fragment, added only when ConfigUtilKt.INSTANCE.isShowJFKt() returns true.
 * onCreate clears fragments restored from saved state, inflates the layout, registers with
 * EventBus, binds the views and then runs initData. initData builds the tabs and listeners and
 * picks the starting tab through Select. Select hides every fragment in the manager, finds or
 * creates the fragment for the position by its tag, sets the title and shows that fragment in
 * R.id.vfMain.
 */
package com.talnelio.wallet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTabLayout;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.data.response.MyWalletResponse;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.configutilkt.ConfigUtilKt;
import com.talnelio.wallet.R;
import com.talnelio.wallet.fragment.CompanyPointFragment;
import com.talnelio.wallet.fragment.CompanyWalletFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyWalletActivity extends SCBaseActivity {

    /**
     * These tags are used both to find restored fragments in onCreate and to add fragments in
     * Select, so the two lookups must stay in sync.
     */
    private final String CompanyWalletFragmentStr = "CompanyWalletFragment";
    private final String CompanyPointFragment = "CompanyPointFragment";

    JKToolBar jktbToolBar;
    TextView btnFreeNumber, jktvTitle;
    JKTabLayout jktlTabs;

    /**
     * Static, so the value is shared by every instance; Select sets it to false whenever it picks
     * the wallet fragment.
     */
    public static boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, fragments the framework brings back under either tag would be reattached
        // on their own, instead of being shown by Select.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().
                    beginTransaction();
            // Only fragments that were actually restored can be removed
            Fragment walletFragment = getSupportFragmentManager().
                    findFragmentByTag(CompanyWalletFragmentStr);
            if (walletFragment != null) {
                transaction.remove(walletFragment);
            }
            Fragment pointFragment = getSupportFragmentManager().
                    findFragmentByTag(CompanyPointFragment);
            if (pointFragment != null) {
                transaction.remove(pointFragment);
            }
            transaction.commitAllowingStateLoss();
        }

        setContentView(R.layout.activity_company_wallet);

        // The registration lasts until onDestroy unregisters it, so onMessageEvent only fires
        // while the activity exists.
        EventBus.getDefault().register(this);

        jktlTabs = findViewById(R.id.jktlTabs);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        btnFreeNumber = findViewById(R.id.btnFreeNumber);
        jktvTitle = findViewById(R.id.jktvTitle);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread for each MyWalletResponse posted while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyWalletResponse event) {
        signAlertKt();
    }

    private void initData() {
        jktlTabs.addTab(jktlTabs.newTab().setText("公司零钱"));
        // When this is false only one tab exists, so a position of 1 has no matching tab.
        if (ConfigUtilKt.INSTANCE.isShowJFKt()) {
            jktlTabs.addTab(jktlTabs.newTab().setText("公司积分（可充值抵运费）"));
        }
        jktbToolBar.setTitle("");
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jktlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The default tab is 1 when isShowJFKt() added the second tab, and 0 otherwise.
        Select(getIntent().getIntExtra("tab", jktlTabs.getTabCount() > 1 ? 1 : 0));
        btnFreeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKToast.Show("功能未开放", 0);
            }
        });
    }

    /**
     * The position must be below getTabCount(), because getTabAt returns null for a missing tab
     * and select() is then called on it.
     */
    public void Select(int position) {
        jktlTabs.getTabAt(position).select();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment in the manager is hidden first, so only the fragment shown at the end of
        // this method stays visible.
        if (getSupportFragmentManager().getFragments() != null) {
            for (int i = 0; i < getSupportFragmentManager().getFragments().size(); i++) {
                transaction.hide(getSupportFragmentManager().getFragments().get(i));
            }
        }
        String newFragmentStr;
        Fragment newFragment;
        switch (position) {
            // Any position other than 1 falls through to the wallet case; for example, 0 and 3
            // both show CompanyWalletFragment with the title 公司钱包.
            default:
            case 0:
                isFirst = false;
                newFragmentStr = CompanyWalletFragmentStr;
                newFragment = getSupportFragmentManager().findFragmentByTag(newFragmentStr);
                if (newFragment == null) {
                    newFragment = new CompanyWalletFragment();
                }
                jktvTitle.setText("公司钱包");
                break;
            case 1:
                newFragmentStr = CompanyPointFragment;
                newFragment = getSupportFragmentManager().findFragmentByTag(newFragmentStr);
                if (newFragment == null) {
                    newFragment = new CompanyPointFragment();
                }
                ((CompanyPointFragment) newFragment).isCompany = true;
                jktvTitle.setText("公司积分");
                break;
        }
        // A fragment that is not yet added replaces whatever is in R.id.vfMain under its tag; an
        // added one is only shown again. Both branches commit with state loss allowed and close
        // the keyboard.
        if (!newFragment.isAdded()) {
            transaction.replace(R.id.vfMain, newFragment, newFragmentStr);
            transaction.show(newFragment);
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        } else {
            transaction.show(newFragment);
            transaction.commitAllowingStateLoss();
            JKSystem.CloseKeyboard();
        }
    }
}
