// Stand-in for the app's back end (the servers behind NetUtilKt's hosts and the RongCloud IM stand-in). The app
// reaches it through the JVM's HTTP proxy setting: request lines carry absolute URIs, dispatched by host and path
// to handlers over state kept in memory. Run alone: mvn -q -B -pl stubs/server exec:java (port 8089 by default).
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    static final String USER = "uaim.corp.example/zim/";
    static final String WALLET = "corp.example/XttWallet/";
    static final String XTTLC = "corp.example/XttLogistics/";
    static final String EA = "www.corp.example/ReimbursementCommon/";
    static final String IM = "rongcloud.standin.example/";
    static final String UPDATE = "update.corp.example/update/";
    static final String COMPARE = "www.compare-service.example/QPQMobile/";
    /** The password of trustStore()'s file. */
    public static final String TRUST_PASSWORD = Tunnel.PASSWORD;

    /** A handler answers one path: it returns the reply's fields beside the envelope, or throws Fail. */
    interface Handler {
        JsonObject handle(Req r);
    }

    /** A refused request: Succeed=false with this Message (Kicked when the login is unknown). */
    static final class Fail extends RuntimeException {
        final boolean kicked;

        Fail(String message) {
            this(message, false);
        }

        Fail(String message, boolean kicked) {
            super(message);
            this.kicked = kicked;
        }
    }

    /** One request: its JSON body and the caller that its ClientId names. */
    final class Req {
        final JsonObject body;
        final String host;
        final byte[] upload;
        final String uploadName;

        Req(JsonObject body, String host, byte[] upload, String uploadName) {
            this.body = body;
            this.host = host;
            this.upload = upload;
            this.uploadName = uploadName;
        }

        String s(String key) {
            return J.s(body, key);
        }

        JsonObject data() {
            JsonObject d = J.obj(body, "Data");
            return d == null ? new JsonObject() : d;
        }

        /** The logged-in user, by ClientId; a request without a known ClientId is kicked. */
        JsonObject user() {
            String userId = model.sessions.get(s("ClientId"));
            JsonObject user = userId == null ? null : model.users.get(userId);
            if (user == null) {
                throw new Fail("登录已失效，请重新登录", true);
            }
            return user;
        }

        String userId() {
            return J.s(user(), "Id");
        }

        /** The identity the user acts as (CertificateId): the user, or a company or group the user belongs to. */
        String identity() {
            String userId = userId();
            String cert = s("CertificateId");
            return cert != null && model.actsFor(userId, cert) ? cert : userId;
        }
    }

    final Model model = new Model(this);
    final UserApi users = new UserApi(this);
    final WalletApi wallet = new WalletApi(this);
    final LogisticsApi logistics = new LogisticsApi(this);
    final EaApi ea = new EaApi(this);
    final ImApi im = new ImApi(this);
    final CompareApi compare = new CompareApi(this);
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final Tunnel tunnel;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer(int port) throws IOException {
        users.register();
        wallet.register();
        logistics.register();
        ea.register();
        im.register();
        compare.register();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        tunnel = new Tunnel(port == 0 ? 0 : port + 1, port(), pool);
    }

    /** Starts a server on this port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The port of the HTTPS proxy side (CONNECT), for https.proxyPort: the next port, or a free one. */
    public int tunnelPort() {
        return tunnel.port();
    }

    /** A file holding the HTTPS side's certificate, for javax.net.ssl.trustStore. */
    public static String trustStore() throws IOException {
        return Tunnel.trustStore().toString();
    }

    public void stop() {
        http.stop(0);
        tunnel.stop();
        pool.shutdownNow();
    }

    /** The last SMS code this server made and logged for the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (model) {
            JsonObject sms = model.sms.get(phone);
            return sms == null ? null : J.s(sms, "Code");
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[stand-in server] listening on localhost:" + server.port() + " and, for https, "
                + server.tunnelPort() + " (point the app's JVM at it with -Dhttp.proxyHost=localhost -Dhttp.proxyPort="
                + server.port() + " -Dhttps.proxyHost=localhost -Dhttps.proxyPort=" + server.tunnelPort()
                + " -Djavax.net.ssl.trustStore=" + trustStore() + " -Djavax.net.ssl.trustStorePassword=" + TRUST_PASSWORD + ")");
        Thread.currentThread().join();
    }

    void route(String base, String name, Handler handler) {
        routes.put(base + name, handler);
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            host = host.replaceFirst(":\\d+$", "");
            String path = uri.getPath();
            byte[] in = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                Files.Served file = model.files.get(host, path, uri.getQuery());
                reply(ex, file == null ? 404 : 200, file == null ? "text/plain" : file.type,
                        file == null ? ("not found: " + path).getBytes(StandardCharsets.UTF_8) : file.bytes);
                return;
            }
            Handler handler = routes.get(host + path);
            if (handler == null) {
                reply(ex, 404, "text/plain", ("no such path: " + host + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Req req;
            if (type.startsWith("multipart/form-data")) {
                Files.Part part = Files.filePart(in, type);
                req = new Req(new JsonObject(), host, part == null ? null : part.bytes, part == null ? null : part.name);
            } else {
                req = new Req(J.parse(new String(in, StandardCharsets.UTF_8)), host, null, null);
            }
            JsonObject out = host.equals(IM.substring(0, IM.length() - 1)) ? im.answer(handler, req) : answer(handler, req);
            reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope that every response class reads: Succeed, Message, Kicked, UserID, ClientId, Timestamp. */
    private JsonObject answer(Handler handler, Req req) {
        JsonObject out = new JsonObject();
        synchronized (model) {
            try {
                JsonObject fields = handler.handle(req);
                out.addProperty("Succeed", true);
                out.addProperty("Message", "");
                out.addProperty("Kicked", false);
                J.merge(out, fields);
            } catch (Fail f) {
                out.addProperty("Succeed", false);
                out.addProperty("Message", f.getMessage());
                out.addProperty("Kicked", f.kicked);
            }
            String userId = model.sessions.get(req.s("ClientId"));
            J.put(out, "UserID", J.s(out, "UserID") != null ? J.s(out, "UserID") : userId);
            J.put(out, "ClientId", J.s(out, "ClientId") != null ? J.s(out, "ClientId") : userId == null ? null : req.s("ClientId"));
            out.addProperty("Timestamp", J.now());
            model.notifyAll();
        }
        return out;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
