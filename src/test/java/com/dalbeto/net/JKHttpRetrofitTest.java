package com.dalbeto.net;

import android.app.Application;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import standin.server.StandInServer;

// A Retrofit interface as the app's own declare theirs: a Gson body in, a Single of a Gson bean out,
// with nothing added to the builder but the base URL.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JKHttpRetrofitTest {
    /**
     * Declared the way the app's own interfaces are. The relative path resolves against the base
     * URL.
     */
    interface UserApi {
        @POST("GetRegisterAuthorizationCode")
        Single<JsonObject> RequestCode(@Body JsonObject request);
    }

    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = testsupport.StandIn.server();
    }

    @Test
    public void builderCarriesGsonAndRxJava() {
        JsonObject request = new JsonObject();
        request.addProperty("Cellphone", "13800000077");
        // GetRetrofitBuilder must already carry the Gson converter and the RxJava adapter, since
        // only the base URL is added here. The trailing slash lets the relative path append.
        JsonObject reply = JKHttpRetrofit.GetRetrofitBuilder().baseUrl("http://uaim.corp.example/zim/").build()
                .create(UserApi.class).RequestCode(request).blockingGet();
        assertTrue(reply.get("Succeed").getAsBoolean());
        // The server recorded a code for this number, so the JSON body reached it with its field
        // intact.
        assertNotNull(server.lastSmsCode("13800000077"));
    }
}
