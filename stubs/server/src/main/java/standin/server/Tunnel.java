// Stand-in for the app's back end: its HTTPS side (the compare host is called at https://...:8080/). The app's JVM
// points https.proxyHost/https.proxyPort here, so OkHttp opens `CONNECT host:port`; this answers 200, does TLS as
// the server with the certificate of compare-service.p12 and pipes the decrypted HTTP to the stand-in's plain port,
// whose router goes by the Host header as usual. The client trusts the certificate through the JVM's
// javax.net.ssl.trustStore (trustStore() writes it out). compare-service.p12 (store and key password "standin") was
// made with: keytool -genkeypair -alias compare-service -keyalg RSA -keysize 2048 -dname CN=www.compare-service.example
//   -ext SAN=dns:www.compare-service.example -validity 36500 -storetype PKCS12 -keystore compare-service.p12 -storepass standin
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class Tunnel {
    static final String KEYSTORE = "/standin/compare-service.p12";
    static final String PASSWORD = "standin";
    private final ServerSocket listener;
    private final SSLContext tls;
    private final int plainPort;
    private final ExecutorService pool;

    Tunnel(int port, int plainPort, ExecutorService pool) throws IOException {
        this.plainPort = plainPort;
        this.pool = pool;
        try (InputStream in = Tunnel.class.getResourceAsStream(KEYSTORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        listener = new ServerSocket(port, 64, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    int port() {
        return listener.getLocalPort();
    }

    void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The certificate's store as a file, for a client JVM's javax.net.ssl.trustStore. */
    static Path trustStore() throws IOException {
        Path file = java.nio.file.Files.createTempFile("compare-service", ".p12");
        file.toFile().deleteOnExit();
        try (InputStream in = Tunnel.class.getResourceAsStream(KEYSTORE)) {
            java.nio.file.Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                pool.execute(() -> connect(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void connect(Socket client) {
        try (client) {
            String head = head(client.getInputStream());
            String[] line = head.split(" ");
            OutputStream out = client.getOutputStream();
            if (!"CONNECT".equals(line[0]) || line.length < 2) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            // Unlike a CONNECT proxy under the HTTP standard, which first opens a connection to
            // the named host and port, this answers 200 at once, drops the port and serves every
            // host itself with the one certificate.
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = line[1].replaceFirst(":\\d+$", "");
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
            secure.setUseClientMode(false);
            try (secure; Socket plain = new Socket(InetAddress.getLoopbackAddress(), plainPort)) {
                pool.execute(() -> pipe(plain, secure));
                pipe(secure, plain);
            }
        } catch (IOException e) {
            StandInServer.log("tunnel: " + e);
        }
    }

    /** Copies one way until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other way closed the sockets
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The request line and headers, up to the empty line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && !head.append((char) c).toString().endsWith("\r\n\r\n")) {
            // up to the empty line
        }
        return head.toString();
    }
}
