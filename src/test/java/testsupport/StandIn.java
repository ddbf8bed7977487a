package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.talnelio.base.data.bean.SCCustomLBSMessage;
import com.talnelio.base.data.bean.SCCustomMessage;
import com.talnelio.base.data.bean.SCCustomRebackMessage;
import com.talnelio.base.data.response.SCLoginResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import standin.server.StandInServer;

/** The stand-in server for tests, and waiting for the app's background work to show on the main thread. */
public final class StandIn {
    /**
     * One server is shared by every test in the JVM; nothing here stops it.
     */
    private static StandInServer server;

    private StandIn() {
    }

    /**
     * Starts the server once per JVM on a free port and points the app's HTTP and HTTPS proxy settings at it. OkHttp
     * takes Robolectric's Conscrypt as its TLS platform, whose default trust reads javax.net.ssl.trustStore: set here
     * to the server's certificate before the app's client is made.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = StandInServer.start(0);
                System.setProperty("javax.net.ssl.trustStore", StandInServer.trustStore());
            } catch (IOException e) {
                // This is unchecked, so callers need not declare IOException.
                throw new UncheckedIOException(e);
            }
            System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.TRUST_PASSWORD);
        }
        // The proxy properties are set on every call, not only the first, so each call points them
        // back at this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        // HTTPS goes to the server's tunnel port, not to the HTTP port.
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        return server;
    }

    /**
     * Registers the phone if it is new and logs in with it through the app's own requests and account manager,
     * as the login screen does; gives the user's id.
     */
    public static String loginAs(String phone) {
        StandInServer server = server();
        // RequestCode must run before lastSmsCode, which reads the code the server recorded for
        // this phone. blockingGet holds the test thread until the answer comes.
        String rnd = SCNetSend.RequestCode(phone).blockingGet().getRndCode();
        // Every phone gets the same password: the lower-case MD5 of "pw" goes to the server, while
        // the account manager gets the plain "pw".
        String password = JKEncryption.MD5_32("pw").toLowerCase();
        SCNetSend.Register(phone, password, rnd, server.lastSmsCode(phone)).blockingGet();
        SCLoginResponse login = SCNetSend.Login(phone, password).blockingGet();
        SCAccountManager.GetInstance().Login(phone, "pw", login.getClientId(), login.getUserID(), login.getObjResult(), phone);
        SCAccountManager.GetInstance().SelectIdentityID(login.getUserID());
        return login.getUserID();
    }

    /**
     * Connects the logged-in user to the IM as the launcher does: the key from the server, the client set up with
     * it and the app's own message types, then the user's token; true once connected.
     */
    public static boolean connectIm() throws AnnotationNotFoundException {
        // The result must hold two comma-separated parts; without a comma, key[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] key = SCNetSend.RongCloudAPPKey().blockingGet().getResult().split(",");
        RongCloudIM.GetInstance().Init(key[0], key[1]);
        RongIMClient.registerMessageType(SCCustomMessage.class);
        RongIMClient.registerMessageType(SCCustomLBSMessage.class);
        RongIMClient.registerMessageType(SCCustomRebackMessage.class);
        // A one-element array lets the callback set the flag from inside the lambda.
        boolean[] connected = new boolean[1];
        RongCloudIM.GetInstance().Connect(SCAccountManager.GetInstance().GetToken(), (ok, message) -> connected[0] = ok);
        // A failed connect leaves the flag false, so this returns false only after the full thirty
        // seconds.
        return waitUntil(() -> connected[0]);
    }

    /**
     * Runs the main looper, its clock going on with real time so that delayed messages come due, until the
     * condition holds, for at most thirty seconds (a loaded machine may take that long for a screen's first answers); false if it never does.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The looper's clock advances 20 ms, then the thread sleeps 20 ms, so the clock
            // roughly keeps pace with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still counts as true.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so callers can still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
