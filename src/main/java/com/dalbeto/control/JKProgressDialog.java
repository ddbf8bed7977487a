/*
 * A progress dialog that the user cannot cancel and that shows or dismisses itself only while its
 * owning activity is non-null, not finishing and, on API 17 and up, not destroyed. Calls that fail
 * these checks are dropped silently, and isShowing stops a repeat show or dismiss.
 */
package com.dalbeto.control;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

public class JKProgressDialog extends ProgressDialog
{
    /**
     * Owning activity whose state gates every show and dismiss.
     */
    private Activity MainActivity;

    public JKProgressDialog(Activity Main) {
        super(Main);
        MainActivity = Main;
        setCancelable(false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void show() {
        if(MainActivity != null && !MainActivity.isFinishing())
        {
            if(!isShowing())
            {
                // isDestroyed needs API 17, so it is only checked from that level; if the check
                // throws, the catch shows the dialog without it.
                try
                {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !MainActivity.isDestroyed())
                    {
                        super.show();
                    }
                }
                catch (Exception e)
                {
                    super.show();
                }
            }
        }
    }

    /**
     * A dismiss asked for while the activity is finishing or destroyed is skipped, so the dialog
     * object stays showing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void dismiss() {
        if(MainActivity != null && !MainActivity.isFinishing())
        {
            if(isShowing())
            {
                try
                {
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !MainActivity.isDestroyed())
                    {
                        super.dismiss();
                    }
                }
                catch (Exception e)
                {
                    super.dismiss();
                }
            }
        }
    }
}
