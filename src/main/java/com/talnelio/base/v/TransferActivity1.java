/*
 * Shows the toolbar and places a TransferContactsFragment in the vfTransfer container; the back
 * arrow finishes the screen.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.v.fragment.TransferContactsFragment;
import com.talnelio.base.view.SCBaseActivity;

/**
 * 转账：选择转账对象（好友、普通、新的联系人），选中后由列表页打开 TransferPayActivity1。
 * Extras "Account" and "banks" come from the wallet screens.
 */
public class TransferActivity1 extends SCBaseActivity {
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer1);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one it already holds, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.vfTransfer, new TransferContactsFragment()).commitAllowingStateLoss();
        }
    }
}
