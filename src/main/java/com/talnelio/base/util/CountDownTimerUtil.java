/*
 * Turns a button into a resend countdown: it disables and greys the button, shows the remaining
 * seconds each second, then re-enables it with the given title and a green background. The
 * two-argument form uses 发送验证码 as that title.
 */
package com.talnelio.base.util;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.Button;

import com.talnelio.base.R;

public class CountDownTimerUtil {

    public static void countDownTime(final Button btn_send_code, int count) {
        countDownTime(btn_send_code, count, "发送验证码");
    }

    public static void countDownTime(final Button btn_send_code, int count, String str) {
        if (btn_send_code == null) return;
        final String title = str;
        // count is in seconds and becomes milliseconds with one-second ticks, so count 60 runs for
        // 60000 ms.
        final CountDownTimer timer = new CountDownTimer(count * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms remaining shows 4秒后重发.
                btn_send_code.setText(millisUntilFinished / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                Resources resources = btn_send_code.getContext().getResources();
                btn_send_code.setClickable(true);
                btn_send_code.setText(title);
                btn_send_code.setBackgroundColor(resources.getColor(R.color.Green));
                this.cancel();
            }
        };
        timer.start();
        // Clicks stay blocked until onFinish restores clickability.
        btn_send_code.setClickable(false);
        btn_send_code.setBackgroundColor(btn_send_code.getContext().getResources().getColor(R.color.gray_A8A8A8));
    }

}
