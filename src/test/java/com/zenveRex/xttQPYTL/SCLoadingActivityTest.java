/*
 * Checks the consent dialog that SCLoadingActivity shows when it starts. Agreeing stores IsAgree
 * as true in the com.xtt168 preferences and leads to SCLoginActivity. Refusing finishes the
 * activity and leaves the flag unstored.
 */
package com.zenveRex.xttQPYTL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.talnelio.base.view.activity.SCLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SCLoadingActivityTest {

    @Test
    public void agreeingStoresConsentAndOpensLogin() {
        StandIn.server();
        SCLoadingActivity activity = Robolectric.buildActivity(SCLoadingActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_agree).performClick();

        assertTrue(activity.getSharedPreferences("com.xtt168", Context.MODE_PRIVATE).getBoolean("IsAgree", false));
        Intent[] next = new Intent[1];
        // The login screen may open only after later main-thread work, so the looper is run until
        // an activity is started.
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(SCLoginActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void notAgreeingCloses() {
        SCLoadingActivity activity = Robolectric.buildActivity(SCLoadingActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_agree).performClick();
        assertTrue(activity.isFinishing());
        // False is the default here, so this fails only if a true value was written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.xtt168", Context.MODE_PRIVATE)
                .getBoolean("IsAgree", false));
    }
}
