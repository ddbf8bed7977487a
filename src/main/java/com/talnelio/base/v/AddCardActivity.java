/*
 * Collects a six-character password through a custom on-screen keyboard. The activity registers
 * itself as the keyboard's listener, adds or removes characters in a buffer, and copies that
 * buffer into the PasswordView after every key. The input1 flag gates onInput and is cleared once
 * the buffer reaches the box's password count.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class AddCardActivity extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener{
    JKToolBar jktbToolBar;
    private PasswordView password_inputBox1;
    private PasswordKeyboard keyboard;
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    private boolean input1,input2,input3;
    private boolean state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first stage accepts keys at start, because onInput ignores every key while
        // input1 is false.
        this.input1 = true;
        this.input2 = false;
        this.input3 = false;
        setContentView(R.layout.activity_add_card);
        password_inputBox1 = (PasswordView) findViewById(R.id.password_inputBox1);
        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddCardActivity.this.finish();
            }
        });
        // The length check in onInput compares against this count, so stage one ends after six
        // characters.
        password_inputBox1.setPasswordCount(6);
        password_inputBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the box turns the first stage back on and shows the keyboard again.
                input1 = true;
                input2 = false;
                input3 = false;
                keyboard.setVisibility(View.VISIBLE);
            }
        });
        keyboard = (PasswordKeyboard) findViewById(R.id.keyboard);
        keyboard.setOnPasswordInputListener(this);
        keyboard.setVisibility(View.VISIBLE);

    }
    @Override
    public void onInput(String number) {
        if(input1) {
            // The keyboard reports its delete key as this label, and delete on an empty buffer
            // does nothing. "OK" is neither appended nor removed.
            if ("删除".equals(number)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if (!"OK".equals(number)) {
                mPasswordBuffer1.append(number);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);
            // For example, the sixth digit makes the length 6, which equals the count of 6, so
            // input1 turns off and later keys are ignored.
            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                input1 = false;
                input2 = true;
            }
        }
    }
}
