package com.zenveRex.xttQPYTL.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.talnelio.base.view.activity.SCMainActivity;
import com.zenveRex.xttQPYTL.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SCHomeActivityTest {

    @Test
    public void homeShowsTheTilesAndVersionAndOpensTheChat() {
        StandIn.server();
        StandIn.loginAs("13920000001");
        SCHomeActivity home = Robolectric.buildActivity(SCHomeActivity.class).setup().get();
        GridView tiles = home.findViewById(R.id.gv);
        assertTrue(StandIn.waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0));
        assertEquals("V_2.2.7", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());

        home.findViewById(R.id.jktvTalk).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(SCMainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
