/*
 * Vibrates the device once for the given number of milliseconds, looking up the vibrator service
 * on each call.
 */
package com.dalbeto.hardware;

import android.os.Vibrator;

import com.dalbeto.debug.JKApplication;

public class JKVibrate {
    public static void Vibrate(int milliseconds){
        Vibrator vibrator = (Vibrator) JKApplication.GetInstance().getApplicationContext().getSystemService(JKApplication.GetInstance().getApplicationContext().VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
