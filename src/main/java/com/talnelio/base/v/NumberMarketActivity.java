/*
 * Collects a six-digit code from an on-screen PasswordKeyboard and shows it in a PasswordView.
 * onCreate wires the toolbar back button, gives the box six slots and shows the keyboard. Tapping
 * the box re-selects the first input stage and shows the keyboard again. onInput edits
 * mPasswordBuffer1 only while input1 is set, and switches to input2 once the buffer holds as many
 * digits as the box has slots.
 */
package com.talnelio.base.v;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class NumberMarketActivity extends SCBaseActivity implements PasswordKeyboard.OnPasswordInputListener {


    private PasswordKeyboard keyboard;
    JKToolBar jktbToolBar;
    private StringBuffer mPasswordBuffer1 = new StringBuffer();
    private StringBuffer mPasswordBuffer2 = new StringBuffer();
    private boolean input1;
    private boolean input2;
    private boolean input3;

    private boolean state;
    private PasswordView password_inputBox1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input1 = true;
        input2 = false;
        input3 = false;
        setContentView(R.layout.activity_number_market);
        password_inputBox1 = findViewById(R.id.password_inputBox1);
        jktbToolBar =  findViewById(R.id.jktbToolBar);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // onInput reads this count back through getPasswordCount as the buffer's length limit.
        password_inputBox1.setPasswordCount(6);
        password_inputBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enables onInput after a full entry; the buffer is still full then, so only a
                // delete changes it until a digit is removed.
                input1 = true;
                input2 = false;
                input3 = false;
                keyboard.setVisibility(View.VISIBLE);
            }
        });


        keyboard = (PasswordKeyboard) findViewById(R.id.keyboard);
        // Registering this activity routes every key press on the keyboard to onInput.
        keyboard.setOnPasswordInputListener(this);
        keyboard.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInput(String number) {
        if (input1) {
            // The keyboard reports keys as strings: "删除" removes the last digit, "OK" is ignored,
            // and anything else is appended while the box has room.
            if ("删除".equals(number)) {
                if (mPasswordBuffer1.length() > 0) {
                    mPasswordBuffer1.delete(mPasswordBuffer1.length() - 1, mPasswordBuffer1.length());
                }
            } else if ("OK".equals(number)) {

            } else if (mPasswordBuffer1.length() < password_inputBox1.getPasswordCount()) {
                mPasswordBuffer1.append(number);
            }
            password_inputBox1.setPassword(mPasswordBuffer1);
            // Example: the sixth digit makes the length 6, equal to the count, so input1 goes
            // false and every further key, delete included, is ignored until the box is tapped.
            if (mPasswordBuffer1.length() == password_inputBox1.getPasswordCount()) {
                input1 = false;
                input2 = true;
            }
        }

    }
}
