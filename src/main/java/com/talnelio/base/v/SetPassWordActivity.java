/*
 * Collects two 6-digit passwords from a custom on-screen keyboard and then opens a phone field for
 * input. Three flags route keyboard input: input1 sends it to the first box, input2 to the second
 * box, and input3 marks the phone field as active, so onInput changes nothing. Tapping a box
 * selects it and shows the keyboard; onInput moves from box one to box two when box one fills, and
 * hides the keyboard and makes the phone field focusable when box two fills.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SetPassWordActivity extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener {

    JKToolBar jktbToolBar;
    EditText phone;
    private PasswordView password_inputBox1;
    private PasswordView password_inputBox2;
    private PasswordKeyboard keyboard;
    /**
     * Digits typed so far for each box; each box is redrawn from its buffer after every key.
     */
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    /**
     * Each click handler sets exactly one of these flags; onInput checks input1 before input2.
     */
    private boolean input1;
    private boolean input2;
    private boolean input3;
    private boolean state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Box one takes keys first.
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_set_pass_word);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        password_inputBox1 = (PasswordView) findViewById(R.id.password_inputBox1);
        // 6 is also the cap onInput reads back through getPasswordCount.
        password_inputBox1.setPasswordCount(6);
        password_inputBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input1 = true;
                input2 = false;
                input3 = false;
                phone.clearFocus();
                keyboard.setVisibility(View.VISIBLE);
            }
        });

        keyboard = (PasswordKeyboard) findViewById(R.id.keyboard);
        keyboard.setOnPasswordInputListener(this);
        phone = findViewById(R.id.phone);
        phone.setCursorVisible(false);
        // Tapping the phone field sets input3, so onInput ignores keys, and hides the keyboard.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input1 = false;
                input2 = false;
                input3 = true;
                keyboard.setVisibility(View.GONE);
            }
        });
        // Starts with the keyboard shown and the phone field unfocused, so the first keys go to
        // box one.
        phone.clearFocus();
        keyboard.setVisibility(View.VISIBLE);

        password_inputBox2 = (PasswordView) findViewById(R.id.password_inputBox2);
        password_inputBox2.setPasswordCount(6);
        password_inputBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input1 = false;
                input2 = true;
                input3 = false;
                phone.clearFocus();
                keyboard.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * "删除" deletes the last digit and "OK" is ignored; any other key is appended while the box
     * has room.
     */
    @Override
    public void onInput(String number) {
        // Example: with 5 digits in box one, the next key makes 6 and switches input to box two,
        // so the key after that lands in box two; box one can only be edited again by tapping it.
        if (input1) {
            if ("删除".equals(number)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if (!"OK".equals(number) && mPasswordBuffer1.length() < password_inputBox1.getPasswordCount()) {
                mPasswordBuffer1.append(number);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);
            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                input1 = false;
                input2 = true;
            }
        } else if (input2) {
            if ("删除".equals(number)) {
                if (mPasswordBuffer2.length() > 0) {
                    mPasswordBuffer2.delete(mPasswordBuffer2.length() - 1, mPasswordBuffer2.length());
                }
            } else if (!"OK".equals(number) && mPasswordBuffer2.length() < password_inputBox2.getPasswordCount()) {
                mPasswordBuffer2.append(number);
            }
            password_inputBox2.setPassword(mPasswordBuffer2);
            // Once box two holds 6 digits both flags are false, so further keys are ignored until
            // a box is tapped again.
            if (mPasswordBuffer2.length() == password_inputBox2.getPasswordCount()) {
                input1 = false;
                input2 = false;
                keyboard.setVisibility(View.GONE);
                phone.setFocusable(true);
                phone.setFocusableInTouchMode(true);
            }
        }
    }
}
