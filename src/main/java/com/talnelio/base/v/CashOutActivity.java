/*
 * Submits a withdrawal of a typed amount to one of the bound cards passed in as a JSON extra. The
 * cards are shown single-choice with the first one preselected, and the chosen BankBean is kept in
 * a field that the submit tap checks. The balance text from the Account extra is shown with a
 * currency suffix and is copied into the amount box by the withdraw-all tap. On success it posts
 * the response and a CashOutComplete on the default EventBus and closes.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnelio.base.R;
import com.talnelio.base.adapter.BanksAdapter;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.present.CashOutComplete;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现：从钱包余额提现到所选的已绑定银行卡（WithdrawApply），成功后通知钱包页面刷新。
 * Extras: "banks" (JSON List<BankBean>), "Account" (余额文本)。
 */
public class CashOutActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView tv_Account;
    ListView list_BankID;
    EditText Amount;
    TextView cash_out_all;
    Button btn_cash_out;
    /**
     * Stays an empty list when the extra is missing or parses to null, so the adapter never gets
     * null.
     */
    List<BankBean> list = new ArrayList<>();
    /**
     * The selected card; null only when there are no cards.
     */
    BankBean bankBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        tv_Account = findViewById(R.id.tv_Account);
        list_BankID = findViewById(R.id.list_BankID);
        Amount = findViewById(R.id.Amount);
        cash_out_all = findViewById(R.id.cash_out_all);
        btn_cash_out = findViewById(R.id.btn_cash_out);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Final because the withdraw-all listener copies it into the amount box.
        final String account = getIntent().getStringExtra("Account");
        tv_Account.setText(account + "元");
        String banks = getIntent().getStringExtra("banks");
        if (banks != null && banks.length() > 0) {
            // A parameterized type is needed so Gson builds BankBean items rather than untyped
            // maps.
            List<BankBean> fromJson = new Gson().fromJson(banks, TypeToken.getParameterized(List.class, BankBean.class).getType());
            if (fromJson != null) {
                list = fromJson;
            }
        }
        final BanksAdapter banksAdapter = new BanksAdapter(this, list);
        list_BankID.setAdapter(banksAdapter);
        list_BankID.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Preselecting the first card lets a user with cards submit without tapping the list.
        if (list.size() > 0) {
            bankBean = list.get(0);
            list_BankID.setItemChecked(0, true);
        }
        list_BankID.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match the list because the adapter was built on this same list.
                bankBean = list.get(position);
                list_BankID.setItemChecked(position, true);
            }
        });
        cash_out_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Amount.setText(account);
            }
        });
        btn_cash_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankBean == null) {
                    JKToast.Show("请选择到账银行卡", 0);
                    return;
                }
                BigDecimal amount;
                try {
                    // An empty box or text such as "abc" throws and shows the prompt; "100.50" is
                    // sent as 100.50.
                    amount = new BigDecimal(Amount.getText().toString().trim());
                } catch (NumberFormatException e) {
                    JKToast.Show("请输入提现金额", 0);
                    return;
                }
                // Locked before the call; onFinally unlocks on every outcome.
                LockScreen("提交中");
                WalletNetSend.WithdrawApply(bankBean.Id, amount).enqueue(new BaseCallBack<SCBaseResponse>() {
                    @Override
                    public void setData(SCBaseResponse response) {
                        JKToast.Show("提现申请已提交", 0);
                        // The response itself and a separate CashOutComplete are posted, so
                        // subscribers to either type are notified.
                        EventBus.getDefault().post(response);
                        EventBus.getDefault().post(new CashOutComplete());
                        finish();
                    }

                    @Override
                    public void onFinally() {
                        UnlockScreen();
                    }
                });
            }
        });
    }
}
