package com.talnelio.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnelio.shared.interfaces.user.HomeInterfaceKt;
import com.talnelio.shared.models.user.HomeModelKt;
import com.talnelio.shared.util.DataManagerInterface;
import com.talnelio.shared.util.DataManagerUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The Kotlin clients through their models, as a screen calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedClientsTest {

    /** A screen that records what the model hands it. */
    static class Screen implements HomeInterfaceKt {
        final List<String> calls = new ArrayList<>();
        String companyName;

        @Override public String KTGetCompanyName() { return companyName; }
        @Override public void KTRefresh() { calls.add("refresh"); }
        @Override public void KTCloseAlert() { calls.add("closeAlert"); }
        @Override public void event(String type, Object value) { calls.add("event:" + type); }
        @Override public void toastMsg(String msg) { calls.add("toast:" + msg); }
        @Override public void close() { calls.add("close"); }
        @Override public void endRefreshing() { calls.add("endRefreshing"); }
        @Override public void signAlertKt() { calls.add("signAlert"); }
        @Override public void start(String text) { calls.add("start:" + text); }
    }

    static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user on the server and keeps its login in the data manager, as SCAccountManager.Login does. */
    static void loggedIn(String phone) throws Exception {
        StandInServer server = StandIn.server();
        String base = "http://uaim.corp.example/zim/";
        String rnd = post(base + "GetRegisterAuthorizationCode", "{\"Cellphone\":\"" + phone + "\"}").get("RndCode").getAsString();
        JsonObject reg = post(base + "Register", "{\"Cellphone\":\"" + phone + "\",\"Password\":\"pw\",\"RndCode\":\"" + rnd
                + "\",\"AuthorizationCode\":\"" + server.lastSmsCode(phone) + "\"}");
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        dmi.save("ClientId", reg.get("ClientId").getAsString());
        dmi.save("UserID", reg.get("UserID").getAsString());
        dmi.save("CertificateId", reg.get("UserID").getAsString());
    }

    @Test
    public void createCompanyPostsThroughUserClientAndKeepsTheNewIdentity() throws Exception {
        loggedIn("13900000601");
        Screen screen = new Screen();
        screen.companyName = "Kotlin Test Co";
        new HomeModelKt(screen).createCompany();

        assertTrue(screen.calls.toString(), StandIn.waitUntil(() -> screen.calls.contains("refresh")));
        assertTrue(screen.calls.toString(), screen.calls.contains("event:EditGroup2"));
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        assertEquals("Kotlin Test Co", dmi.get("CertificateName"));
        assertNotNull(dmi.getCertificateId());
        // EasyDataStore keeps the values in the app's preferences, so they outlive the process
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(dmi.getCertificateId(), app.getSharedPreferences("EasyDataStore", Context.MODE_PRIVATE).getString("CertificateId", null));
    }

    @Test
    public void refusedRequestShowsTheServersMessageAndEndsRefreshing() {
        StandIn.server();
        DataManagerUtilKt.INSTANCE.get().save("ClientId", "unknown-client");
        Screen screen = new Screen();
        screen.companyName = "Nobody Co";
        new HomeModelKt(screen).createCompany();

        assertTrue(screen.calls.toString(), StandIn.waitUntil(() -> screen.calls.contains("endRefreshing")));
        assertTrue(screen.calls.toString(), screen.calls.contains("toast:登录已失效，请重新登录"));
        assertTrue(screen.calls.toString(), !screen.calls.contains("event:EditGroup2"));
    }
}
