/*
 * Lets the user verify a phone number or remove its verification, based on the boolean intent
 * extra "isBind". The phone field is filled and locked when the caller passes a "CellPhone" extra.
 * The send button requests an SMS code and then starts a 120-second countdown. The countdown is
 * driven by a runnable that messages a LooperHandler, which reposts that runnable every second and
 * updates the button label. Submit sends the phone, the code and isBind to
 * WalletNetSend.BindPhone. On success it posts a SetRealNameEvent and closes the screen.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.event.SetRealNameEvent;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.SCBaseActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class SetPhoneActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    private EditText Cellphone;
    private EditText AuthorizationCode;
    Button SendVerificationCode;
    Button submit;
    Call call;
    JKTextView jktvTitle;
    /**
     * Seconds left before the send button is enabled again. It is reset to 120 on each successful
     * send and decremented once per handler tick.
     */
    int TOTAL_TIME_SEC = 120; // 总时间
    /**
     * Read from the intent in onCreate. It picks the title, the numeric code-type argument (9 when
     * true, 6 when false) and the flag passed to BindPhone.
     */
    boolean isBind = false;
    /**
     * Phone number supplied by the caller, or null when the extra is absent.
     */
    String CellPhone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
        Cellphone = (EditText)findViewById(R.id.Cellphone);
        jktvTitle = (JKTextView)findViewById(R.id.jktvTitle);
        isBind = getIntent().getBooleanExtra("isBind", false);
        CellPhone = getIntent().getStringExtra("CellPhone");
        // When true the title reads phone verification; when false it reads remove phone
        // verification.
        if (isBind) {
            jktvTitle.setText("手机验证");
        }
        else{
            jktvTitle.setText("解除手机验证");
        }
        // A number from the caller is shown and made unfocusable, so it cannot be edited and the
        // request uses exactly that number.
        if (CellPhone != null) {
            Cellphone.setText(CellPhone);    //不能修改
            Cellphone.setFocusable(false);   //不能修改
            Cellphone.setFocusableInTouchMode(false);    //不能修改
        }
        else if (SCAccountManager.GetInstance().GetUserID().equals(SCAccountManager.GetInstance().GetIdentityID())){
            Cellphone.setText("" + SCAccountManager.GetInstance().getCellphone());
        }
        SendVerificationCode = (Button)findViewById(R.id.SendVerificationCode);
        AuthorizationCode = (EditText)findViewById(R.id.AuthorizationCode);
        submit = (Button)findViewById(R.id.submit);
        jktbToolBar = (JKToolBar)findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a null, empty or whitespace-only number, so "   " shows the prompt and
                // sends nothing. Valid input is trimmed before it is sent.
                if (Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入手机号码", 0);
                    return;
                }
                if (isBind) {
                    call = WalletNetSend.SendVerificationCode(Cellphone.getText().toString().trim(), 9);
                }
                else{
                    call = WalletNetSend.SendVerificationCode(Cellphone.getText().toString().trim(), 6);
                }
                call.enqueue(new BaseCallBack<SCBaseResponse>() {
                    @Override
                    public void setData(SCBaseResponse object) {
                        JKToast.Show("发送成功", 0);
                        // Resetting here makes a second successful send start again from 120
                        // rather than from where the last countdown stopped.
                        TOTAL_TIME_SEC = 120;
                        handler = new LooperHandler(SetPhoneActivity.this);
                        if (handler != null) {
                            SendVerificationCode.setClickable(false);
                            SendVerificationCode.setBackgroundColor(getResources().getColor(R.color.ime_background));
                            SendVerificationCode.setTextColor(getResources().getColor(R.color.colorPrimary));
                            SendVerificationCode.setText(TOTAL_TIME_SEC + "s");
                            // The button is made unclickable and shows "120s" right away, and the
                            // first tick runs one second later.
                            handler.postDelayed(runnable, 1000);
                        }
                    }
                });

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cellphone.getText() == null || Cellphone.getText().length() == 0 || Cellphone.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入手机号码", 0);
                    return;
                }
                if (AuthorizationCode.getText() == null || AuthorizationCode.getText().length() == 0 || AuthorizationCode.getText().toString().trim().length() == 0) {
                    JKToast.Show("请输入验证码", 0);
                    return;
                }
                // The same isBind flag chooses whether the server binds or unbinds. Both fields
                // are trimmed, as in the checks above.
                call = WalletNetSend.BindPhone(Cellphone.getText().toString().trim(), AuthorizationCode.getText().toString().trim(), isBind);
                call.enqueue(new BaseCallBack<SCBaseResponse>() {
                    @Override
                    public void setData(SCBaseResponse returnv) {
                        if (isBind) {
                            JKToast.Show("手机验证成功！", 0);
                        }
                        else{
                            JKToast.Show("手机解除验证成功！", 0);
                        }
                        // The event is posted before finish so listening screens can refresh their
                        // account data.
                        EventBus.getDefault().post(new SetRealNameEvent());
                        SetPhoneActivity.this.finish();
                    }
                });
            }
        });

    }

    /**
     * Only sends message 0, so each tick's work runs in LooperHandler.handleMessage.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };
    LooperHandler handler;
/**
 * Holds the activity through a WeakReference, so a pending message does not keep a destroyed
 * activity reachable.
 */
private class LooperHandler extends Handler {
    WeakReference<SetPhoneActivity> mWeakReference;

    LooperHandler(SetPhoneActivity mainActivity) {
        mWeakReference = new WeakReference<SetPhoneActivity>(mainActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SetPhoneActivity activity = mWeakReference.get();
        // When the activity has been collected, the runnable is not reposted, so the countdown
        // chain ends here.
        if (activity == null) {
            return;
        }
        if (msg.what == 0) {
            // The next tick is scheduled before the end check, and the end branch below removes it
            // again. Trace: with TOTAL_TIME_SEC at 0, the label shows "0s", the pending runnable
            // is removed, the button is re-enabled and the value drops to -1.
            activity.handler.postDelayed(runnable, 1000);
            activity.SendVerificationCode.setText(TOTAL_TIME_SEC + "s");
            if (TOTAL_TIME_SEC <= 0) {
                activity.handler.removeCallbacks(runnable);
                activity.SendVerificationCode.setClickable(true);
                activity.SendVerificationCode.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                activity.SendVerificationCode.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            // Decrementing after the label is set means each tick shows the value from before the
            // decrement.
            TOTAL_TIME_SEC--;
        }
    }
}

}
