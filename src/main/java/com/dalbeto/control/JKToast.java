package com.dalbeto.control;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalbeto.debug.JKApplication;

// JKToast提示框
public class JKToast
{
    /**
     * Shows a toast with the application context; the duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1). A call from a worker thread is posted to the main thread.
     */
    public static void Show(final String tMessage, final int nDuration)
    {
        // A toast needs a thread with a Looper; the posted call runs Show again on the main
        // thread, where it takes the direct path.
        if(Looper.myLooper() != Looper.getMainLooper())
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Show(tMessage, nDuration);
                }
            });
            return;
        }
        // The application context lets the toast outlive the calling activity.
        Toast.makeText(JKApplication.GetInstance().getApplicationContext(), tMessage, nDuration).show();
    }
}
