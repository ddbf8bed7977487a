/*
 * Collects a real name and an ID number, validates that neither is blank, and submits both through
 * WalletNetSend.SetRealName while the screen is locked. On a successful response the activity
 * closes and broadcasts a SetRealNameEvent. Any other outcome just unlocks the screen.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SetRealNameEvent;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetRealNameActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    private EditText TrueName;
    private EditText IdentityNo;
    Button submit;
    Call call;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_real);
        TrueName = (EditText)findViewById(R.id.TrueName);
        IdentityNo = (EditText)findViewById(R.id.IdentityNo);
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
                // Null, empty or whitespace-only input shows a prompt and stops; the values sent
                // are trimmed.
                if (TrueName.getText() == null || TrueName.getText().length() == 0 || TrueName.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入真实姓名", 0);
                    return;
                }
                if (IdentityNo.getText() == null || IdentityNo.getText().length() == 0 || IdentityNo.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入真实身份证号", 0);
                    return;
                }
                // Locks the screen while the request runs. Both callback paths below unlock it, so
                // it never stays locked after a reply or failure.
                LockScreen("提交中");
                call = WalletNetSend.SetRealName(TrueName.getText().toString().trim(), IdentityNo.getText().toString().trim());
                call.enqueue(new Callback<SCBaseResponse>() {
                    @Override
                    public void onResponse(Call<SCBaseResponse> call, Response<SCBaseResponse> response) {
                        if (response != null) {
                            SCBaseResponse returnv = response.body();
                            if (returnv != null) {
                                // Both body and getSucceed must be non-null and getSucceed must be
                                // true to close and post the event. A false or missing flag falls
                                // through to the unlock with no message.
                                if (returnv.getSucceed() != null && returnv.getSucceed() == true) {
                                    SetRealNameActivity.this.finish();
                                    EventBus.getDefault().post(new SetRealNameEvent());
                                }
                            }
                        }
                        // Reached on every response, including a null response, an empty body or a
                        // failed result.
                        UnlockScreen();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // Shows the throwable's string form through concatenation with an empty
                        // string.
                        JKToast.Show(t + "", 0);
                        UnlockScreen();
                    }
                });
            }
        });

    }

}
