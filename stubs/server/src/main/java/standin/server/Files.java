// Stand-in for the app's back end: uploaded files, kept in memory and served back under the paths the app builds
// (NetUtilKt's Files/Temp, Files/Images/<a>/<bc>/[tb200/], files/temp, Files/Others), plus the other GET pages.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

final class Files {
    static final class Served {
        final String type;
        final byte[] bytes;

        Served(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        static Served text(String type, String text) {
            return new Served(type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Part {
        final String name;
        final byte[] bytes;

        Part(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private final Map<String, byte[]> stored = new HashMap<>();
    /** Other GET pages by host and path; the function gets the query string. */
    final Map<String, Function<String, Served>> pages = new HashMap<>();

    /** Keeps an upload under a new name with the file's extension, the SavedFileName the app stores. */
    synchronized String save(String originalName, byte[] bytes) {
        String ext = originalName == null || originalName.lastIndexOf('.') < 0 ? "" : originalName.substring(originalName.lastIndexOf('.'));
        String name = UUID.randomUUID().toString().replace("-", "") + ext.toLowerCase(Locale.ROOT);
        stored.put(name, bytes);
        return name;
    }

    synchronized byte[] bytes(String name) {
        return name == null ? null : stored.get(name);
    }

    /** A GET query's parameter, "" when the query lacks it. */
    static String param(String query, String key) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    Served get(String host, String path, String query) {
        Function<String, Served> page = pages.get(host + path);
        if (page != null) {
            return page.apply(query);
        }
        if (path.toLowerCase(Locale.ROOT).contains("/files/")) {
            byte[] bytes = bytes(path.substring(path.lastIndexOf('/') + 1));
            return bytes == null ? null : new Served(type(path), bytes);
        }
        if (path.startsWith("/update/") && path.endsWith("/update.json")) {
            return Served.text("application/json", Model.resource("update.json"));
        }
        return null;
    }

    static String type(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }

    /** The first part of a multipart/form-data body that carries a file. */
    static Part filePart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headEnd < 0 ? body.length : headEnd);
            if (headEnd < 0 || next < 0) {
                return null;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int fn = head.indexOf("filename=\"");
            if (fn >= 0) {
                String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                byte[] bytes = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, bytes, 0, bytes.length);
                return new Part(name, bytes);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int n = Math.max(0, from); n <= in.length - what.length; n++) {
            for (int k = 0; k < what.length; k++) {
                if (in[n + k] != what[k]) {
                    continue outer;
                }
            }
            return n;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
