// Stand-in for the app's back end: the in-memory model behind the user host (accounts, sessions, SMS codes,
// companies and groups, contacts, friend applies, blacklist, remarks, conversations, messages) and the views of it
// that the app's beans read (SCIMUserBean, SCUserBean, SCGroupBean, SCContactBean ...).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {
    private final StandInServer server;
    final SecureRandom random = new SecureRandom();
    final Files files = new Files();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** ClientId of a login -> user Id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Phone -> the last SMS code sent to it: Code, RndCode, Purpose. */
    final Map<String, JsonObject> sms = new HashMap<>();
    final Map<String, JsonObject> groups = new LinkedHashMap<>();
    final List<JsonObject> contacts = new ArrayList<>();
    final List<JsonObject> applies = new ArrayList<>();
    final List<JsonObject> blacklist = new ArrayList<>();
    final List<JsonObject> remarks = new ArrayList<>();
    final List<JsonObject> invites = new ArrayList<>();
    final Map<String, JsonObject> conversations = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final String appKey;
    final String appSecret;
    private int nextNumber = 100001;

    Model(StandInServer server) {
        this.server = server;
        appKey = token(12);
        appSecret = token(10);
        // The customer-service company that the "service" tile of MyApps names by its Key.
        JsonObject service = J.parse(resource("service.json"));
        service.addProperty("Id", J.id());
        number(service);
        service.addProperty("CreateOn", J.now());
        groups.put(J.s(service, "Id"), service);
    }

    String serviceId() {
        return groups.values().iterator().next().get("Id").getAsString();
    }

    static String resource(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    static byte[] bytes(String name) {
        try (InputStream in = Model.class.getResourceAsStream("/standin/" + name)) {
            return Files.read(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stand-in data file missing: " + name, e);
        }
    }

    static List<JsonObject> table(String name) {
        List<JsonObject> rows = new ArrayList<>();
        com.google.gson.JsonParser.parseString(resource(name)).getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    String token(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int n = 0; n < bytes; n++) {
            s.append(String.format("%02x", random.nextInt(256)));
        }
        return s.toString();
    }

    void number(JsonObject o) {
        int n = nextNumber++;
        o.addProperty("Number", n);
        o.addProperty("NumberString", String.valueOf(n));
    }

    // ---- SMS codes ----

    /** Makes a code for the phone, logs it as the SMS the real back end would send, and keeps it. */
    JsonObject sendSms(String phone, String purpose) {
        if (J.blank(phone) || !phone.trim().matches("1\\d{10}")) {
            throw new StandInServer.Fail("手机号码格式不正确");
        }
        JsonObject code = J.o("Code", String.format("%06d", random.nextInt(1_000_000)), "RndCode", J.id(), "Purpose", purpose);
        sms.put(phone.trim(), code);
        StandInServer.log("SMS to " + phone.trim() + ": code " + J.s(code, "Code") + " (" + purpose + ")");
        return code;
    }

    /** Checks and uses up the code sent to the phone; a RndCode, when given, must be the one sent with it. */
    void checkSms(String phone, String code, String rndCode) {
        JsonObject sent = phone == null ? null : sms.get(phone.trim());
        if (sent == null || code == null || !code.trim().equals(J.s(sent, "Code"))
                || (!J.blank(rndCode) && !rndCode.equals(J.s(sent, "RndCode")))) {
            throw new StandInServer.Fail("验证码错误");
        }
        sms.remove(phone.trim());
    }

    // ---- accounts and identities ----

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone != null && (phone.trim().equals(J.s(u, "Cellphone")) || phone.trim().equals(J.s(u, "NumberString")))) {
                return u;
            }
        }
        return null;
    }

    JsonObject imInfo(JsonObject user) {
        JsonObject info = J.obj(user, "IMInfo");
        if (info == null) {
            info = new JsonObject();
            user.add("IMInfo", info);
        }
        return info;
    }

    boolean isUser(String id) {
        return id != null && users.containsKey(id);
    }

    JsonObject group(String id) {
        return id == null ? null : groups.get(id);
    }

    JsonObject group(String id, String failMessage) {
        JsonObject g = group(id);
        if (g == null) {
            throw new StandInServer.Fail(failMessage);
        }
        return g;
    }

    static List<String> ids(JsonObject o, String key) {
        return J.strs(o, key);
    }

    boolean isMember(JsonObject g, String identity) {
        return ids(g, "MemberIds").contains(identity) || isAdmin(g, identity);
    }

    boolean isAdmin(JsonObject g, String identity) {
        return identity != null && (identity.equals(J.s(g, "OwnerId")) || ids(g, "AdminUserIds").contains(identity));
    }

    /** Whether the user may act as this identity: itself, or a group it (or a company it belongs to) is in. */
    boolean actsFor(String userId, String identity) {
        if (userId.equals(identity)) {
            return true;
        }
        JsonObject g = group(identity);
        if (g == null) {
            return false;
        }
        for (String member : memberIds(g)) {
            if (member.equals(userId) || (group(member) != null && !member.equals(identity) && isMember(group(member), userId))) {
                return true;
            }
        }
        JsonObject parent = group(J.s(g, "ParentEnterpriseId"));
        return parent != null && parent != g && isAdmin(parent, userId);
    }

    Set<String> memberIds(JsonObject g) {
        Set<String> all = new LinkedHashSet<>();
        if (J.s(g, "OwnerId") != null) {
            all.add(J.s(g, "OwnerId"));
        }
        all.addAll(ids(g, "AdminUserIds"));
        all.addAll(ids(g, "MemberIds"));
        return all;
    }

    /** The users behind an identity: the user itself, or a group's members (a member company counts with its users). */
    Set<String> usersOf(String identity) {
        Set<String> out = new LinkedHashSet<>();
        if (isUser(identity)) {
            out.add(identity);
        } else if (group(identity) != null) {
            for (String m : memberIds(group(identity))) {
                if (isUser(m)) {
                    out.add(m);
                } else if (group(m) != null && !m.equals(identity)) {
                    memberIds(group(m)).stream().filter(this::isUser).forEach(out::add);
                }
            }
        }
        return out;
    }

    String name(String id) {
        JsonObject u = users.get(id);
        if (u != null) {
            String nick = J.s(imInfo(u), "NickName");
            return J.blank(nick) ? J.s(u, "Cellphone") : nick;
        }
        JsonObject g = group(id);
        return g == null ? "" : J.s(g, "GroupName");
    }

    String head(String id) {
        JsonObject u = users.get(id);
        if (u != null) {
            return J.s(imInfo(u), "HeadImgUrl");
        }
        JsonObject g = group(id);
        return g == null ? null : J.s(g, "GroupHeadImg");
    }

    // ---- views the app's beans read ----

    /** SCUserBean, as Login/Register/GetUser/UpdateIMUserInfo answer it. */
    JsonObject userBean(JsonObject u) {
        JsonObject info = imInfo(u);
        return J.o("Id", J.s(u, "Id"), "Number", u.get("Number"), "NumberString", J.s(u, "NumberString"), "Type", 0,
                "Status", 0, "CreateOn", J.s(u, "CreateOn"), "HeadImgUrl", J.s(info, "HeadImgUrl"),
                "Member", J.o("Cellphone", J.s(u, "Cellphone"), "UserName", J.s(u, "Cellphone"), "NickName", J.s(info, "NickName"),
                        "TrueName", J.s(info, "TrueName"), "CellphoneChecked", true, "PCDName", J.s(info, "PCDName"),
                        "Address", J.s(info, "Address")),
                "Business", J.o("Id", J.s(u, "Id"), "IMInfo", info.deepCopy()));
    }

    /** SCIMUserBean of a user or, in the same shape, of a company or group; with the viewer's relation and remarks. */
    JsonObject imUser(String id, String viewer) {
        JsonObject u = users.get(id);
        JsonObject g = group(id);
        if (u == null && g == null) {
            return null;
        }
        JsonObject info = u != null ? imInfo(u).deepCopy() : J.obj(g, "EnterpriseInfo") == null ? new JsonObject() : J.obj(g, "EnterpriseInfo").deepCopy();
        if (g != null) {
            J.put(info, "HeadImgUrl", J.s(g, "GroupHeadImg"));
            J.put(info, "CompanyName", J.s(g, "GroupName"));
        }
        String remark = remarkName(viewer, id);
        JsonObject bean = J.o("Id", id, "Number", (u != null ? u : g).get("Number"), "NumberString", J.s(u != null ? u : g, "NumberString"),
                "Cellphone", u != null ? J.s(u, "Cellphone") : J.s(info, "CompanyLinkManCellphone"),
                "Type", u != null ? 0 : J.i(g, "GroupType", 1), "UserName", name(id), "CompanyName", J.s(info, "CompanyName"),
                "BelongEnterprise", id, "DisplayName", J.blank(remark) ? name(id) : remark,
                "DisplayTel", u != null ? J.s(u, "Cellphone") : J.s(info, "CompanyLinkManCellphone"),
                "CreateOn", J.s(u != null ? u : g, "CreateOn"), "Business", J.o("Id", id, "IMInfo", info));
        if (viewer != null) {
            bean.add("Relation", relation(viewer, id));
            bean.add("ContactRemarks", J.arr(remarksOf(viewer, id)));
        }
        return bean;
    }

    JsonObject relation(String viewer, String id) {
        JsonObject g = group(id);
        JsonObject parent = g == null ? null : group(J.s(g, "ParentEnterpriseId"));
        return J.o("IsFriend", contact(viewer, id, 2) != null, "IsContact", contact(viewer, id, 1) != null,
                "InBlacklist", blacked(viewer, id) != null, "IsMember", g != null && isMember(g, viewer),
                "IsAdmin", g != null && isAdmin(g, viewer), "IsOwner", g != null && viewer.equals(J.s(g, "OwnerId")),
                "IsParentAdmin", parent != null && isAdmin(parent, viewer),
                "IsParentOwner", parent != null && viewer.equals(J.s(parent, "OwnerId")), "Managed", g != null && isAdmin(g, viewer));
    }

    /** SCGroupBean with its members, admins, owner, relation to the viewer and (for a company) its parts. */
    JsonObject groupBean(JsonObject g, String viewer, boolean withChildren) {
        JsonObject bean = g.deepCopy();
        JsonArray members = new JsonArray(), admins = new JsonArray();
        for (String m : memberIds(g)) {
            JsonObject b = imUser(m, viewer);
            if (b != null) {
                members.add(b);
                if (isAdmin(g, m)) {
                    admins.add(b);
                }
            }
        }
        bean.add("Members", members);
        bean.add("AdminUsers", admins);
        J.put(bean, "Owner", imUser(J.s(g, "OwnerId"), null));
        J.put(bean, "Creator", imUser(J.s(g, "CreatorId"), null));
        if (viewer != null) {
            bean.add("Relation", relation(viewer, J.s(g, "Id")));
            bean.add("ContactRemarks", J.arr(remarksOf(viewer, J.s(g, "Id"))));
        }
        if (withChildren) {
            bean.add("Children", J.arr(children(g).stream().map(c -> groupBean(c, viewer, false)).toList()));
        }
        return bean;
    }

    List<JsonObject> children(JsonObject g) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : groups.values()) {
            if (J.s(g, "Id").equals(J.s(c, "ParentEnterpriseId")) && c != g) {
                out.add(c);
            }
        }
        return out;
    }

    // ---- contacts, blacklist, remarks (owned by an identity) ----

    JsonObject contact(String owner, String other, int type) {
        for (JsonObject c : contacts) {
            if (owner.equals(J.s(c, "BelongEnterprise")) && other.equals(J.s(c, "BindUserId")) && (type < 0 || J.i(c, "ContactType", 0) == type)) {
                return c;
            }
        }
        return null;
    }

    JsonObject addContact(String ownerUser, String owner, String other, int type) {
        JsonObject c = contact(owner, other, -1);
        if (c == null) {
            c = J.o("Id", J.id(), "UserId", ownerUser, "BelongEnterprise", owner, "BindUserId", other, "ContactEnterprise", other,
                    "CreateOn", J.now(), "Resource", 0);
            contacts.add(c);
        }
        c.addProperty("ContactType", Math.max(type, J.i(c, "ContactType", 0)));
        return c;
    }

    /** SCContactBean as the contact lists read it. */
    JsonObject contactBean(JsonObject c) {
        String other = J.s(c, "BindUserId"), owner = J.s(c, "BelongEnterprise");
        JsonObject bean = c.deepCopy();
        JsonObject im = imUser(other, owner);
        if (im != null) {
            J.put(bean, "IMUser", im);
            J.put(bean, "UserType", isUser(other) ? 0 : 1);
            J.put(bean, "UserName", J.s(im, "UserName"));
            J.put(bean, "Name", J.s(bean, "Name") != null ? J.s(bean, "Name") : J.s(im, "DisplayName"));
            J.put(bean, "Cellphone", J.s(im, "Cellphone"));
            J.put(bean, "Number", im.get("Number"));
            J.put(bean, "NumberString", J.s(im, "NumberString"));
            J.put(bean, "HeadImgUrl", head(other));
            J.put(bean, "RemarkName", remarkName(owner, other));
        }
        return bean;
    }

    JsonObject blacked(String owner, String other) {
        for (JsonObject b : blacklist) {
            if (owner.equals(J.s(b, "BelongEnterprise")) && other.equals(J.s(b, "BlackUserId"))) {
                return b;
            }
        }
        return null;
    }

    List<JsonObject> remarksOf(String owner, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : remarks) {
            if (owner != null && owner.equals(J.s(r, "UserId")) && other.equals(J.s(r, "ContactUserId"))) {
                out.add(r);
            }
        }
        return out;
    }

    String remarkName(String owner, String other) {
        List<JsonObject> mine = owner == null ? List.of() : remarksOf(owner, other);
        return mine.isEmpty() ? null : J.s(mine.get(0), "RemarkName");
    }

    // ---- paging, as SCPagedParamRequest asks and the paged responses read ----

    static JsonObject page(List<?> rows, JsonObject request) {
        int size = Math.max(1, J.i(request, "PageSize", 50));
        int index = Math.max(1, J.i(request, "PageIndex", 1));
        int total = rows.size();
        int pages = (total + size - 1) / size;
        List<?> slice = rows.subList(Math.min(total, (index - 1) * size), Math.min(total, index * size));
        return J.o("Result", J.arr(slice), "PageIndex", index, "PageSize", size, "TotalCount", total, "TotalPages", pages,
                "HasPreviousPage", index > 1, "HasNextPage", index < pages);
    }
}
