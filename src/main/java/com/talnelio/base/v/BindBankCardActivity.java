/*
 * Binds a bank card in two steps. The send-code tap checks the card number and phone, calls
 * ApplyBindBankCard and keeps the returned BankBean; the submit tap then sends that bean's phone,
 * card number, trace number and id together with the typed code to BindBankCard. On success it
 * posts a BaseEvent carrying the bound card on the default EventBus and closes. The holder's name
 * comes from the TrueName extra and is only displayed.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.event.BaseEvent;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.CountDownTimerUtil;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定银行卡：ApplyBindBankCard 发送短信验证码，BindBankCard 校验后绑定，成功后发出 BaseEvent<BankBean>
 * 让钱包、充值和转账页面刷新银行卡列表。
 */
public class BindBankCardActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView TrueName;
    EditText BankNumber;
    EditText Cellphone;
    EditText AuthorizationCode;
    Button btn_send_code;
    Button submit;
    /**
     * Null until a code has been sent; submit refuses to run while it is null.
     */
    BankBean applyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        TrueName = findViewById(R.id.TrueName);
        BankNumber = findViewById(R.id.BankNumber);
        Cellphone = findViewById(R.id.Cellphone);
        AuthorizationCode = findViewById(R.id.AuthorizationCode);
        btn_send_code = findViewById(R.id.btn_send_code);
        submit = findViewById(R.id.submit);
        // With no TrueName extra the name field is left empty.
        TrueName.setText(getIntent().getStringExtra("TrueName"));
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed before checking, so a number of only spaces counts as empty.
                if (BankNumber.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入银行卡号", 0);
                    return;
                }
                if (Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入银行预留手机号", 0);
                    return;
                }
                // Locked before the call; UnlockScreen sits in onFinally so both outcomes release
                // it.
                LockScreen("发送中");
                WalletNetSend.ApplyBindBankCard(Cellphone.getText().toString().trim(), BankNumber.getText().toString().trim())
                        .enqueue(new BaseCallBack<BaseNetResponse<BankBean>>() {
                            @Override
                            public void setData(BaseNetResponse<BankBean> response) {
                                // Submit takes the phone and card number from this bean, so edits
                                // made in the boxes after the code was sent are not used.
                                applyBean = response.getResult();
                                JKToast.Show("验证码已发送", 0);
                                // Starts the countdown on the send button with 120 once the code
                                // is out.
                                CountDownTimerUtil.countDownTime(btn_send_code, 120);
                            }

                            @Override
                            public void onFinally() {
                                UnlockScreen();
                            }
                        });
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents binding before a code request has succeeded.
                if (applyBean == null) {
                    JKToast.Show("请先获取验证码", 0);
                    return;
                }
                if (AuthorizationCode.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码", 0);
                    return;
                }
                LockScreen("提交中");
                // Only the code is read from the screen here; every other value comes from the
                // apply response.
                WalletNetSend.BindBankCard(applyBean.getCellphone(), applyBean.getBankNumber(), AuthorizationCode.getText().toString().trim(),
                        applyBean.getTranceNum(), applyBean.Id).enqueue(new BaseCallBack<BaseNetResponse<BankBean>>() {
                    @Override
                    public void setData(BaseNetResponse<BankBean> response) {
                        JKToast.Show("绑定成功", 0);
                        // Posted before finish so subscribers receive the new card while this
                        // screen closes.
                        EventBus.getDefault().post(new BaseEvent<BankBean>(response.getResult()));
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
