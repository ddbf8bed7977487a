/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, so
 * each fragment keeps its state once added. onCreate builds the tab and fragment arrays in
 * matching order and reuses any fragments the FragmentManager restored under the tags tab0 to
 * tab3. It then shows the first tab. Select is the only place that changes the visible fragment,
 * the tab colours and current. The activity is registered on EventBus from onCreate until
 * onDestroy.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.event.SetPrint;
import com.talnelio.base.xttlc.fragment.XTTLCMenFragment;
import com.talnelio.base.xttlc.fragment.XTTLCReceiveFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSendFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSetPrintFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 物流首页: the sent and received orders, the members and the printer, one tab each, and the toolbar's 新增订单,
 * which opens the order screen for a new order. SetPrint (no printer connected yet) turns to the printer tab.
 */
public class XTTLCActivity extends SCBaseActivity {
    /**
     * Index of the printer page in both tabs and fragments.
     */
    private static final int PRINTER = 3;

    TextView[] tabs;
    Fragment[] fragments;
    /**
     * -1 means nothing is shown yet, so the first Select(0) is never skipped.
     */
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xttlc);
        JKToolBar jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.add_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(XTTLCActivity.this, XTTLCAddOrder1Activity.class));
            }
        });
        tabs = new TextView[]{findViewById(R.id.tab_send), findViewById(R.id.tab_receive), findViewById(R.id.tab_members), findViewById(R.id.tab_printer)};
        // Order matters: fragments[i] is the page for tabs[i], and its tag is "tab" + i.
        fragments = new Fragment[]{new XTTLCSendFragment(), new XTTLCReceiveFragment(), new XTTLCMenFragment(), new XTTLCSetPrintFragment()};
        for (int i = 0; i < fragments.length; i++) {
            // After a restore the manager has already re-added the old fragments; reusing them by
            // tag stops a second copy being added over each one.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Select(tab);
                }
            });
        }
        Select(0);
        // Paired with the unregister in onDestroy; a subscriber left registered would keep this
        // activity reachable from EventBus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SetPrint event) {
        Select(PRINTER);
    }

    void Select(int tab) {
        // Tapping the tab already shown does nothing.
        if (tab == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Every other added fragment is hidden, not only the one in current, so exactly one
            // stays visible whatever state was restored.
            if (i != tab && fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab].isAdded()) {
            transaction.show(fragments[tab]);
        } else {
            // First visit adds the fragment under its tag, which is the name onCreate looks for
            // after a restore.
            transaction.add(R.id.container, fragments[tab], "tab" + tab);
        }
        // Allows a switch after onSaveInstanceState, for example from the EventBus handler while
        // the activity is stopped, at the cost of that switch possibly being missing from the
        // saved state.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == tab ? R.color.xttlc_tv : R.color.black));
        }
        current = tab;
    }
}
