package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalbeto.algorithm.JKEncryption;
import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.R;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The chat jobs from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
    }

    @Test
    public void chatHomeOpensTheAskedTabAndTitlesIt() {
        appUser("13700000011");
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        TextView title = main.findViewById(R.id.jktvTitle);
        TabLayout tabs = main.findViewById(R.id.jktlTabs);
        assertTrue(StandIn.waitUntil(() -> "公司".equals(title.getText().toString())));
        assertEquals(2, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).select();
        assertTrue(StandIn.waitUntil(() -> "消息".equals(title.getText().toString())));
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.jkrvList)).getVisibility());
    }

    /** Registers and logs in the app's user through the app's own requests and account manager. */
    private String appUser(String phone) {
        String rnd = SCNetSend.RequestCode(phone).blockingGet().getRndCode();
        SCNetSend.Register(phone, JKEncryption.MD5_32("pw").toLowerCase(), rnd, server.lastSmsCode(phone)).blockingGet();
        SCLoginResponse r = SCNetSend.Login(phone, JKEncryption.MD5_32("pw").toLowerCase()).blockingGet();
        SCAccountManager.GetInstance().Login(phone, "pw", r.getClientId(), r.getUserID(), r.getObjResult(), phone);
        SCAccountManager.GetInstance().SelectIdentityID(r.getUserID());
        return r.getUserID();
    }
}
