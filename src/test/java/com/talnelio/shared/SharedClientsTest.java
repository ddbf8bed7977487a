/*
 * Drives Kotlin model classes the way a screen would and checks them against the server that
 * StandIn.server() runs. A dynamic proxy built by screen() stands in for each screen interface,
 * logging every callback into calls and lastArgs and answering getters from a map. Because the
 * models answer on other threads, the tests wait on those records with StandIn.waitUntil. loggedIn
 * registers a phone over HTTP and writes the resulting ids into the data manager, where the models
 * read them. JUnit makes a fresh instance for each test, so calls starts empty, and tests clear it
 * between steps so that called() only sees later callbacks.
 */
package com.talnelio.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnelio.shared.interfaces.ea.EAFindMemberInterfaceKt;
import com.talnelio.shared.interfaces.user.HomeInterfaceKt;
import com.talnelio.shared.interfaces.wallet.RechargeInterfaceKt;
import com.talnelio.shared.interfaces.wallet.WalletFirstAddCardInterface;
import com.talnelio.shared.models.ea.EAFindMemberModelKt;
import com.talnelio.shared.models.user.HomeModelKt;
import com.talnelio.shared.net.bean.IMUserBeanKt;
import com.talnelio.shared.models.wallet.RechargeModelKt;
import com.talnelio.shared.models.wallet.WalletFirstAddCardModelKt;
import com.talnelio.shared.util.DataManagerInterface;
import com.talnelio.shared.util.DataManagerUtilKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The Kotlin clients through their models, as a screen calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedClientsTest {
    /**
     * Each entry is the method name, or the name, a colon and Arrays.toString of the arguments,
     * such as "toastMsg:[text]"; so called("event:[EditGroup2") matches an event call whose first
     * argument starts with EditGroup2.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Keeps only the latest argument array per method name, so overloads of one name share an
     * entry and a later call replaces an earlier one.
     */
    final Map<String, Object[]> lastArgs = new HashMap<>();

    /** A screen that records each call the model makes on it and answers its getters from the map. */
    <T> T screen(Class<T> type, Map<String, Object> answers) {
        // Uses the interface's own class loader so the proxy can implement it.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : ":" + Arrays.toString(args)));
            lastArgs.put(method.getName(), args);
            Object answer = answers.get(method.getName());
            // A mapped answer is returned as it is; with no answer, object-returning methods get
            // null, boolean methods false, and any other primitive return gets the boxed int 0,
            // since returning null for a primitive would make the proxy call throw.
            return answer != null || !method.getReturnType().isPrimitive() ? answer : method.getReturnType() == boolean.class ? false : 0;
        }));
    }

    /**
     * Matches by prefix, so a bare method name finds the call whatever its arguments.
     */
    boolean called(String prefix) {
        return calls.stream().anyMatch(c -> c.startsWith(prefix));
    }

    /**
     * Sends the JSON text as a raw UTF-8 POST body with no extra headers and parses the whole
     * reply as one JSON object.
     */
    static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // On an HTTP error status, HttpURLConnection throws from getInputStream, so a refused call
        // fails the test here rather than returning an object.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a user on the server and keeps its login in the data manager, as SCAccountManager.Login does. */
    static void loggedIn(String phone) throws Exception {
        // Called first so the server exists and can report the SMS code that Register needs.
        StandInServer server = StandIn.server();
        String base = "http://uaim.corp.example/zim/";
        // Registration takes two steps: the authorization request returns RndCode, and Register
        // must echo it along with the code last texted to that phone.
        String rnd = post(base + "GetRegisterAuthorizationCode", "{\"Cellphone\":\"" + phone + "\"}").get("RndCode").getAsString();
        JsonObject reg = post(base + "Register", "{\"Cellphone\":\"" + phone + "\",\"Password\":\"pw\",\"RndCode\":\"" + rnd
                + "\",\"AuthorizationCode\":\"" + server.lastSmsCode(phone) + "\"}");
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        dmi.save("ClientId", reg.get("ClientId").getAsString());
        dmi.save("UserID", reg.get("UserID").getAsString());
        // CertificateId starts as the user's own id, so the user acts as itself until a company
        // identity replaces it.
        dmi.save("CertificateId", reg.get("UserID").getAsString());
        dmi.save("LoginCellphone", phone);
    }

    @Test
    public void createCompanyPostsThroughUserClientAndKeepsTheNewIdentity() throws Exception {
        loggedIn("13900000601");
        // The model reads the company name through the KTGetCompanyName getter that the proxy
        // answers from the map.
        new HomeModelKt(screen(HomeInterfaceKt.class, Map.of("KTGetCompanyName", "Kotlin Test Co"))).createCompany();

        // Passing calls as the message prints every callback received if the wait times out.
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("KTRefresh")));
        assertTrue(calls.toString(), called("event:[EditGroup2"));
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        assertEquals("Kotlin Test Co", dmi.get("CertificateName"));
        assertEquals("13900000601", dmi.get("CertificatePhone"));
        // After creation CertificateId holds the new company identity, which the next line checks
        // is also in the EasyDataStore preferences.
        assertNotNull(dmi.getCertificateId());
        // EasyDataStore keeps the values in the app's preferences, so they outlive the process
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(dmi.getCertificateId(), app.getSharedPreferences("EasyDataStore", Context.MODE_PRIVATE).getString("CertificateId", null));
    }

    @Test
    public void refusedRequestShowsTheServersMessageAndEndsRefreshing() {
        StandIn.server();
        // A ClientId that the server never issued makes it refuse the request, with no login
        // needed.
        DataManagerUtilKt.INSTANCE.get().save("ClientId", "unknown-client");
        new HomeModelKt(screen(HomeInterfaceKt.class, Map.of("KTGetCompanyName", "Nobody Co"))).createCompany();

        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("endRefreshing")));
        assertTrue(calls.toString(), calls.contains("toastMsg:[登录已失效，请重新登录]"));
        // A refused request must not raise any event callback, only the toast and endRefreshing.
        assertTrue(calls.toString(), !called("event"));
    }

    @Test
    public void realNameAndPhoneGoThroughWalletClientAndUnsignedWalletAsksForTheContract() throws Exception {
        loggedIn("13900000602");
        new WalletFirstAddCardModelKt(screen(WalletFirstAddCardInterface.class,
                Map.of("trueNameKt", "张三", "identityNoKt", "110101199001011234"))).identitySubKt();
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("realName")));

        // the phone form: the code sent to the phone binds it to the wallet
        calls.clear();
        // The text code is requested for the phone first; phoneSubKt below then submits the code
        // read back from the server.
        new WalletFirstAddCardModelKt(screen(WalletFirstAddCardInterface.class, Map.of("phoneKt", "13900000602"))).sendPhoneCodeKt(9);
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("endRefreshing")));
        calls.clear();
        new WalletFirstAddCardModelKt(screen(WalletFirstAddCardInterface.class,
                Map.of("phoneKt", "13900000602", "phoneCodeKt", StandIn.server().lastSmsCode("13900000602")))).phoneSubKt();
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("close")));
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        // Asks the wallet directly whether the phone is now checked for this ClientId and
        // CertificateId.
        assertTrue(post("http://corp.example/XttWallet/MyWallet", "{\"ClientId\":\"" + dmi.get("ClientId") + "\",\"CertificateId\":\""
                + dmi.getCertificateId() + "\"}").getAsJsonObject("Result").get("IsCheckPhone").getAsBoolean());

        calls.clear();
        // The wallet has not signed the contract, so asking for a recharge code must raise
        // signAlertKt and never start the countdown.
        new RechargeModelKt(screen(RechargeInterfaceKt.class, Map.of("bankIdKt", "card-1", "amountKt", "10"))).sendCodeKt();
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("signAlertKt")));
        assertTrue(calls.toString(), !called("countDownTime"));
    }

    @Test
    public void companyMembersComeThroughTheReimbursementClient() throws Exception {
        loggedIn("13900000603");
        new HomeModelKt(screen(HomeInterfaceKt.class, Map.of("KTGetCompanyName", "EA Test Co"))).createCompany();
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("KTRefresh")));
        DataManagerInterface dmi = DataManagerUtilKt.INSTANCE.get();
        // loadMembers reads EnterpriseId, so it is set to the company just created.
        dmi.save("EnterpriseId", dmi.getCertificateId());

        new EAFindMemberModelKt(screen(EAFindMemberInterfaceKt.class, Map.of())).loadMembers();
        assertTrue(calls.toString(), StandIn.waitUntil(() -> called("setMembers")));
        // lastArgs holds the argument array of setMembers; its first argument is the member list.
        List<?> members = (List<?>) lastArgs.get("setMembers")[0];
        // The only member is the user who created the company.
        assertEquals(1, members.size());
        assertEquals("13900000603", ((IMUserBeanKt) members.get(0)).getCellphone());
    }
}
