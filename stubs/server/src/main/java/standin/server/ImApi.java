// Stand-in for the app's back end: the IM side that the RongCloud stand-in (stubs/libs io.rong) talks to on host
// rongcloud.standin.example (CONVENTIONS.md): connect, send, poll (long-poll) and recall, with code 0 for ok.
// SendMsg and the friend applies of the user host put their messages on the same queues.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

final class ImApi {
    private final StandInServer server;
    private final Model m;
    /** Delivered messages, one entry per recipient user ("to"). */
    private final List<JsonObject> queue = new ArrayList<>();
    private long nextId = 1;

    ImApi(StandInServer server) {
        this.server = server;
        this.m = server.model;
    }

    void register() {
        String im = StandInServer.IM;
        server.route(im, "connect", r -> {
            if (!m.appKey.equals(r.s("appKey"))) {
                throw new Fail("31002");
            }
            return J.o("code", 0, "userId", userOf(r));
        });
        server.route(im, "send", r -> {
            String userId = userOf(r);
            int type = J.i(r.body, "conversationType", 1);
            String target = r.s("targetId");
            Set<String> to = m.usersOf(target);
            if (to.isEmpty()) {
                throw new Fail("32001");
            }
            to.add(userId);
            JsonObject first = deliver(to, userId, type, target, r.s("objectName"), J.parse(r.s("content")));
            return J.o("code", 0, "messageId", first.get("messageId"), "sentTime", first.get("sentTime"));
        });
        server.route(im, "poll", r -> {
            String userId = userOf(r);
            long since = J.i(r.body, "since", 0);
            long until = System.currentTimeMillis() + Math.min(J.i(r.body, "waitMillis", 0), 60_000);
            List<JsonObject> out = waiting(userId, since);
            while (out.isEmpty() && System.currentTimeMillis() < until) {
                try {
                    m.wait(Math.max(1, until - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                out = waiting(userId, since);
            }
            return J.o("code", 0, "messages", J.arr(out));
        });
        server.route(im, "recall", r -> {
            String userId = userOf(r);
            String id = r.s("messageId");
            queue.removeIf(x -> J.s(x, "messageId").equals(id) && userId.equals(J.s(x, "senderUserId")));
            return J.o("code", 0);
        });
    }

    /** Answers in the IM protocol's own shape: the handler's fields, or {"code": n} for a refusal. */
    JsonObject answer(Handler handler, Req req) {
        synchronized (m) {
            try {
                return handler.handle(req);
            } catch (Fail f) {
                return J.o("code", f.getMessage().matches("\\d+") ? Integer.parseInt(f.getMessage()) : 30001, "message", f.getMessage());
            } finally {
                m.notifyAll();
            }
        }
    }

    private String userOf(Req r) {
        for (JsonObject u : m.users.values()) {
            if (J.s(u, "Token").equals(r.s("token"))) {
                return J.s(u, "Id");
            }
        }
        throw new Fail("31004");
    }

    private List<JsonObject> waiting(String userId, long since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : queue) {
            if (userId.equals(J.s(x, "to")) && x.get("messageId").getAsLong() > since) {
                JsonObject copy = x.deepCopy();
                copy.remove("to");
                out.add(copy);
            }
        }
        return out;
    }

    /** Queues a message for each user; for a private message a recipient sees the sender as its targetId. */
    JsonObject deliver(Set<String> to, String sender, int conversationType, String targetId, String objectName, JsonObject content) {
        long id = nextId++;
        long at = System.currentTimeMillis();
        JsonObject first = null;
        for (String user : to) {
            JsonObject x = J.o("messageId", id, "to", user, "senderUserId", sender, "conversationType", conversationType,
                    "targetId", conversationType == 1 && !user.equals(sender) ? sender : targetId, "objectName", objectName,
                    "content", content.toString(), "sentTime", at);
            queue.add(x);
            first = first == null ? x : first;
        }
        return first;
    }

    /** The DY:Notify message that tells an identity's users of a friend or group apply. */
    void notify(Set<String> to, String sender, String identity, String text) {
        JsonObject extra = J.o("TargetId", identity, "FromId", sender, "FromCertifyId", sender, "FromName", m.name(sender),
                "MsgTime", J.isoNow(), "Keywords", text);
        if (!to.isEmpty()) {
            deliver(to, sender, 1, identity, "DY:Notify", J.o("content", text, "extra", extra.toString()));
        }
    }
}
