// Stand-in for RongCloud IMLib's RongIMClient (2.x API). It speaks the stand-in server's IM protocol on
// http://rongcloud.standin.example/ (JSON POST; "code" 0 is ok): connect {"appKey","token"} -> {"userId"} or
// {"code":31004} for an unknown token; poll {"token","since","waitMillis"} -> {"messages":[{"messageId",
// "objectName","content",...}]}, a long poll. Each message is rebuilt by the class registered for its object name
// and handed to the receive listener on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RongIMClient {
    private static final String HOST = "http://rongcloud.standin.example/";
    private static final int WAIT_MILLIS = 20000;
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final OkHttpClient HTTP = new OkHttpClient.Builder()
            .readTimeout(WAIT_MILLIS + 10000, TimeUnit.MILLISECONDS).build();

    private static Context context;
    private static String appKey;
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    /** Counts connects and logouts; a poll loop ends when it moves on. */
    private static volatile int generation;
    private static volatile boolean connected;
    /** The last token that connected and the newest message id it has received. */
    private static String lastToken;
    private static volatile long since;

    static {
        for (Class<? extends MessageContent> c : new Class[]{TextMessage.class, ImageMessage.class,
                VoiceMessage.class, LocationMessage.class, FileMessage.class}) {
            TYPES.put(c.getAnnotation(MessageTag.class).value(), c);
        }
    }

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final int gen = ++generation;
        connected = false;
        notifyStatus(main, ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = post("connect", new JSONObject().put("appKey", appKey).put("token", token));
                    final int code = reply.optInt("code", -1);
                    final String userId = reply.optString("userId");
                    if (code == 0 && gen == generation) {
                        connected = true;
                        if (!token.equals(lastToken)) {
                            lastToken = token;
                            since = 0;
                        }
                        notifyStatus(main, ConnectionStatusListener.ConnectionStatus.CONNECTED);
                        poll(main, token, gen);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 0) {
                                callback.onSuccess(userId);
                            } else if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                                callback.onTokenIncorrect();
                            } else {
                                // Any other non-zero code reaches the callback as
                                // RC_NET_UNAVAILABLE, whereas the library passes the matching
                                // ErrorCode; this enum holds only these two codes.
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    notifyStatus(main, ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                        }
                    });
                }
            }
        }, "rong-connect").start();
        return INSTANCE;
    }

    public void logout() {
        generation++;
        if (connected) {
            connected = false;
            notifyStatus(new Handler(Looper.getMainLooper()), ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Long-polls the server on its own thread for as long as this token stays connected. */
    private static void poll(final Handler main, final String token, final int gen) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == generation) {
                    try {
                        JSONObject reply = post("poll", new JSONObject().put("token", token)
                                .put("since", since).put("waitMillis", WAIT_MILLIS));
                        JSONArray list = reply.optJSONArray("messages");
                        for (int i = 0; list != null && i < list.length() && gen == generation; i++) {
                            JSONObject m = list.getJSONObject(i);
                            since = Math.max(since, m.optLong("messageId"));
                            deliver(main, m, list.length() - i - 1);
                        }
                    } catch (IOException | JSONException e) {
                        // A failed poll is retried after a second, and the status stays CONNECTED
                        // meanwhile, so no lost connection is ever reported once connected, unlike
                        // the library.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                            return;
                        }
                    }
                }
            }
        }, "rong-poll");
        t.setDaemon(true);
        t.start();
    }

    private static void deliver(Handler main, JSONObject m, final int left) {
        String objectName = m.optString("objectName");
        Class<? extends MessageContent> type = TYPES.get(objectName);
        // A message whose object name is not registered is dropped here, whereas the library hands
        // it on with UnknownMessage content.
        if (type == null) {
            return;
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class)
                    .newInstance((Object) m.optString("content").getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            return;
        }
        if (content instanceof VoiceMessage) {
            saveVoice((VoiceMessage) content, m.optLong("messageId"));
        }
        final Message message = new Message(objectName, content);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) {
                    receiveListener.onReceived(message, left);
                }
            }
        });
    }

    /** Writes the Base64 audio of a received voice message to a file, as the library does before it hands it on. */
    private static void saveVoice(VoiceMessage voice, long messageId) {
        if (voice.getBase64() == null || context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "rong/voice_" + messageId + ".amr");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(voice.getBase64(), Base64.DEFAULT));
            voice.setUri(Uri.fromFile(file));
        } catch (IOException | IllegalArgumentException e) {
            // the message keeps its Base64 content
        }
    }

    private static JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        Request request = new Request.Builder().url(HOST + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static void notifyStatus(Handler main, final ConnectionStatusListener.ConnectionStatus status) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(status);
                }
            }
        });
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1), CONNECTED(0), CONNECTING(1), DISCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch follow this one */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002), RC_CONN_USER_OR_PASSWD_ERROR(31004);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
