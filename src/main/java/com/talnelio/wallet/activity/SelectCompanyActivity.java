/*
 * Hosts SelectCompanyFragment in the vfSelectCompany container under a toolbar whose navigation
 * button finishes the activity. The fragment reads the extras listed below from this activity's
 * intent.
 */
package com.talnelio.wallet.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.wallet.R;
import com.talnelio.wallet.fragment.SelectCompanyFragment;

/**
 * 选择为哪家公司购买积分套餐。Extras read by SelectCompanyFragment: SaleCreditId, SaleCreditName, Price,
 * PayCreditByScan (0 零钱/银行卡, 2 微信).
 */
public class SelectCompanyActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores the one it already holds, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss does not throw even if the activity's state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.vfSelectCompany, new SelectCompanyFragment()).commitAllowingStateLoss();
        }
    }
}
