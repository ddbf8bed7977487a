/*
 * Sets or changes the payment password after SMS verification. The phone number comes from the
 * "Cellphone" intent extra and is only displayed. The send button requests an SMS and stores the
 * returned RndCode. Submit validates the code and both password fields, then sends the code, the
 * lowercased password passed through JKEncryption.MD5_32, and the stored RndCode. On success it
 * closes the screen and posts the response object itself on EventBus.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetXTTPayPwdActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    TextView Cellphone;
    Button send;
    private EditText Code;
    private EditText Password;
    private EditText newPassword;
    Button submit;
    Call call;
    JKTextView jktvTitle;
    /**
     * Filled from the SMS response and reused by submit. It stays null until a send succeeds, and
     * a later send replaces it.
     */
    String RndCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        Cellphone = (TextView)findViewById(R.id.Cellphone);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        Code = (EditText)findViewById(R.id.Code);
        Password = (EditText)findViewById(R.id.Password);
        newPassword = (EditText)findViewById(R.id.newPassword);

        String cellphone = getIntent().getStringExtra("Cellphone");
        Cellphone.setText(cellphone);
        boolean isSetPwd = getIntent().getBooleanExtra("IsSetPwd", false);
        jktvTitle.setText("设置支付密码");
        // The title defaults to setting the payment password and switches to changing it when the
        // IsSetPwd extra is true.
        if (isSetPwd) {
            jktvTitle.setText("修改支付密码");
        }
        send = (Button)findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty number is rejected here, and the toast tells the user to set one
                // from the wallet home page.
                if (Cellphone.getText() == null || Cellphone.getText().length() <=0) {
                    JKToast.Show("未设置手机号码，返回钱包首页设置！", 0);
                    return;
                }

                WalletNetSend.GetXTTPayPwdSMS(Cellphone.getText().toString()).enqueue(new BaseCallBack<SCRequestCodeResponse>() {
                    @Override
                    public void setData(SCRequestCodeResponse returnv) {
                        JKToast.Show("发送成功！", 0);
                        // Only the most recent RndCode is kept, so submit pairs the typed code
                        // with the latest send.
                        RndCode = returnv.getRndCode();
                    }
                });
            }
        });

        submit = (Button)findViewById(R.id.submit);
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Code.getText() == null || Code.getText().length() == 0 || Code.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码！", 0);
                    return;
                }
                // The password is not trimmed, so spaces count as characters and a spaces-only
                // password passes.
                if (Password.getText() == null || Password.getText().length() == 0) {

                    JKToast.Show("请输入密码！", 0);
                    return;
                }
                // Compares exact untrimmed text, so "abc" and "abc " count as different.
                if (!Password.getText().toString().equals(newPassword.getText().toString())) {
                    JKToast.Show("两次密码不一致！", 0);
                    return;
                }
                LockScreen("提交中");
                // Lowercasing before MD5_32 means "Abc1" and "abc1" produce the same submitted
                // value.
                call = WalletNetSend.SetXTTPayPwd(Code.getText().toString().trim(), JKEncryption.MD5_32(Password.getText().toString().toLowerCase()), RndCode);
                call.enqueue(new Callback<SCBaseResponse>() {
                    @Override
                    public void onResponse(Call<SCBaseResponse> call, Response<SCBaseResponse> response) {
                        if (response != null) {
                            SCBaseResponse returnv = response.body();
                            if (returnv != null) {
                                if (returnv.getSucceed() != null && returnv.getSucceed() == true) {
                                    SetXTTPayPwdActivity.this.finish();
                                    // Posts the response object itself rather than a dedicated
                                    // event class, so subscribers receive an SCBaseResponse.
                                    EventBus.getDefault().post(returnv);
                                }
                            }
                        }
                        UnlockScreen();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        JKToast.Show(t + "", 0);
                        UnlockScreen();
                    }
                });
            }
        });

    }

}
