package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.debug.JKDebug;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The company and group jobs run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        JKDebug.Init(false, RuntimeEnvironment.getApplication(), " com.talnelio.base.test.SCReflect");
    }

    @Test
    public void createPublicGroupNeedsAName() throws Exception {
        loginAs("13910000001");
        SCCreatePublicGroupActivity create = Robolectric.buildActivity(SCCreatePublicGroupActivity.class).setup().get();
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast())));

        Thread.sleep(600);
        type(create, R.id.jketName, "Hiking Club");
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        List<SCGroupBean> mine = SCNetSend.SearchMyPublicGroup("", 1, 2).blockingGet().getResult();
        assertEquals("Hiking Club", mine.get(0).getGroupName());
    }

    /** Registers and logs in through the app's own requests and account manager, as the login screen does. */
    private void loginAs(String phone) {
        String rnd = SCNetSend.RequestCode(phone).blockingGet().getRndCode();
        String password = JKEncryption.MD5_32("pw").toLowerCase();
        SCNetSend.Register(phone, password, rnd, server.lastSmsCode(phone)).blockingGet();
        com.talnelio.base.data.response.SCLoginResponse r = SCNetSend.Login(phone, password).blockingGet();
        SCAccountManager.GetInstance().Login(phone, "pw", r.getClientId(), r.getUserID(), r.getObjResult(), phone);
        SCAccountManager.GetInstance().SelectIdentityID(r.getUserID());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
