/*
 * Runs two Robolectric tests against the app's network layer. The first rebuilds SCAccountManager
 * by clearing its static instance, to check that a login read back from the cache still carries
 * requests until logout ends the session. The second records the callback order of a request that
 * the server refuses.
 */
package com.talnelio.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalbeto.debug.JKApplication;
import com.talnelio.base.data.bean.GetMyScoreBean;
import com.talnelio.base.data.response.BaseNetResponse;
import com.talnelio.base.data.response.SCFindConversationResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.callback.SCNetCallBack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.StandIn;

/** The login that SCAccountManager keeps for a later start, its end on the server at logout, and a refused request's callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerNetTest {

    @Test
    public void aLaterStartKeepsTheLoginUntilALogoutEndsIt() throws Exception {
        JKApplication.GetInstance().Init(RuntimeEnvironment.getApplication());
        // For a non-negative nanoTime, eight digits follow 139: a remainder of 5 gives (5 +
        // 100000000) / 10 = 10000000, and the largest remainder gives 19999999.
        String user = StandIn.loginAs("139" + (System.nanoTime() % 100000000L + 100000000L) / 10);
        // a later start reads the login back from the cache, and the session fields carry the next request
        SCAccountManager cached = restart();
        assertTrue(cached.GetCacheLogin());
        assertEquals(user, cached.GetIdentityID());
        // execute() runs the call synchronously, so the score can be checked straight after it.
        BaseNetResponse<GetMyScoreBean> score = SCNetSend.GetMyScore().execute().body();
        assertTrue(score.getMessage(), score.getSucceed());
        assertEquals(user, score.getResult().getId());

        // logging out ends the session on the server
        assertTrue(SCNetSend.Logout().blockingGet().getSucceed());
        // After logout, the same request is answered with the kicked flag instead of a score.
        assertTrue(SCNetSend.GetMyScore().execute().body().getKicked());
    }

    @Test
    public void aRequestThatTheServerRefusesStillFinishesItsCallback() {
        JKApplication.GetInstance().Init(RuntimeEnvironment.getApplication());
        String user = StandIn.loginAs("13800000733");
        List<String> calls = new ArrayList<>();
        // The "nobody" target is not known to the server, so the callback must get onFailure with
        // the server's message, never setData, and still reach onFinally.
        SCNetSend.getDefault().FindConversation(user, "nobody", 0, new SCNetCallBack<SCFindConversationResponse>() {
            @Override
            protected void setData(SCFindConversationResponse response) {
                calls.add("data");
            }

            @Override
            public void onFailure(Object msg) {
                calls.add("failure: " + msg);
            }

            @Override
            public void onFinally() {
                calls.add("finally");
            }
        });
        // The callback arrives asynchronously, so the test waits for "finally" and only then
        // checks that the failure came before it.
        assertTrue(StandIn.waitUntil(() -> calls.contains("finally")));
        assertEquals(List.of("failure: 联系对象不存在", "finally"), calls);
    }

    /** A fresh account manager, as after a restart of the app. */
    private static SCAccountManager restart() {
        // Clearing the private static scamInstance by reflection makes GetInstance build a new
        // manager, which has to read the login back from its cache.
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
