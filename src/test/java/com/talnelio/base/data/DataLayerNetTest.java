package com.talnelio.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalbeto.debug.JKApplication;
import com.talnelio.base.data.bean.GetMyScoreBean;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.data.response.SCRegisterResponse;
import com.talnelio.base.data.response.SCRequestCodeResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;
import testsupport.StandIn;

/** SCNetSend against the stand-in server, and the login that SCAccountManager keeps and clears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerNetTest {

    @Test
    public void registersLogsInKeepsTheLoginAndClearsIt() throws Exception {
        JKApplication.GetInstance().Init(RuntimeEnvironment.getApplication());
        StandInServer server = StandIn.server();
        String phone = "139" + (System.nanoTime() % 100000000L + 100000000L) / 10;
        SCRequestCodeResponse code = SCNetSend.RequestCode(phone).blockingGet();
        assertTrue(code.getMessage(), code.getSucceed());
        SCRegisterResponse registered = SCNetSend.Register(phone, "secret", code.getRndCode(), server.lastSmsCode(phone)).blockingGet();
        assertTrue(registered.getMessage(), registered.getSucceed());

        SCLoginResponse wrong = SCNetSend.Login(phone, "other").blockingGet();
        assertFalse(wrong.getSucceed());
        SCLoginResponse login = SCNetSend.Login(phone, "secret").blockingGet();
        assertTrue(login.getMessage(), login.getSucceed());
        assertNotNull(login.getClientId());

        SCAccountManager.GetInstance().Login(phone, "secret", login.getClientId(), login.getUserID(), login.getObjResult(), "me");
        SCAccountManager.GetInstance().SelectIdentityID(login.getUserID());
        // a later start reads the login back from the cache, and the session fields carry the next request
        SCAccountManager cached = restart();
        assertTrue(cached.GetCacheLogin());
        assertEquals(login.getClientId(), cached.GetClientID());
        assertEquals(login.getUserID(), cached.GetIdentityID());
        BaseNetResponse<GetMyScoreBean> score = SCNetSend.GetMyScore().execute().body();
        assertTrue(score.getMessage(), score.getSucceed());
        assertEquals(login.getUserID(), score.getResult().getId());

        // logging out ends the session on the server and clears the cached login
        assertTrue(SCNetSend.Logout().blockingGet().getSucceed());
        cached.Logout();
        assertFalse(restart().GetCacheLogin());
        assertTrue(SCNetSend.GetMyScore().execute().body().getKicked());
    }

    /** A fresh account manager, as after a restart of the app. */
    private static SCAccountManager restart() {
        try {
            Field instance = SCAccountManager.class.getDeclaredField("scamInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return SCAccountManager.GetInstance();
    }
}
