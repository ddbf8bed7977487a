/*
 * Runs the account-cancel flow on one screen. onCreate builds the model around this activity and
 * starts the phone step at once. The count-down label asks the model for a code, and the submit
 * label asks it to cancel. The model works through the CancelInterfaceKt pairs below: the phone
 * and the random code can be read and written, the typed code can only be read, and logoutKt is
 * the exit step.
 */
package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalbeto.control.JKEditText;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.BaseClick;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.shared.interfaces.user.CancelInterfaceKt;
import com.talnelio.shared.models.user.CancelModelKt;

/**
 * Account deletion: a code is sent to the account's phone through CancelModelKt, and once the
 * account is cancelled the user is logged out to the login screen.
 */
public class DeleteActivity extends SCBaseActivity implements CancelInterfaceKt {
    JKToolBar jktbToolBar;
    JKTextView jktvPhone;
    JKEditText jketCode;
    JKTextView jktvCountDown;
    JKTextView jktvSubmit;

    /**
     * Written by rndCodeKt(String) and read back by rndCodeKt(). It lives only in this field, and
     * nothing here saves it across a recreation of the activity.
     */
    String rndCode;

    CancelModelKt cancelModelKt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvPhone = findViewById(R.id.jktvPhone);
        jketCode = findViewById(R.id.jketCode);
        jktvCountDown = findViewById(R.id.jktvCountDown);
        jktvSubmit = findViewById(R.id.jktvSubmit);

        jktbToolBar.setTitle("");
        // The title is blanked before the toolbar is attached.
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The model is created before either click handler is registered, so both handlers always
        // find a non-null model. The phone step starts immediately rather than waiting for the
        // first click.
        cancelModelKt = new CancelModelKt(this);
        cancelModelKt.phoneKt();
        click(jktvCountDown, new BaseClick<View>() {
            @Override
            public void onClick(View data) {
                cancelModelKt.sendCode();
            }
        });
        click(jktvSubmit, new BaseClick<View>() {
            @Override
            public void onClick(View data) {
                cancelModelKt.subCancel();
            }
        });
    }

    @Nullable
    @Override
    public String phoneKt() {
        // Returns the label's current text, so the model reads back whatever phoneKt(String) last
        // set.
        return jktvPhone.GetRealText();
    }

    @Override
    public void phoneKt(@Nullable String v) {
        jktvPhone.setText(v);
    }

    @Nullable
    @Override
    public String rndCodeKt() {
        return rndCode;
    }

    @Override
    public void rndCodeKt(@Nullable String v) {
        rndCode = v;
    }

    /**
     * An empty field counts as no code, which the model refuses before sending.
     */
    @Nullable
    @Override
    public String authorizationCodeKt() {
        // Trace: an empty field gives null, "1234" is returned as is, and two spaces have length
        // 2, so they pass through untrimmed.
        String code = jketCode.GetRealText();
        return code == null || code.length() == 0 ? null : code;
    }

    @Override
    public void logoutKt() {
        // Account state is cleared before the login screen starts. NEW_TASK with CLEAR_TASK
        // empties the back stack, so Back from login cannot return to this or any earlier screen.
        SCAccountManager.GetInstance().Logout();
        startActivity(new Intent(this, SCLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
