// Stand-in for the app's back end: the user host (NetUtilKt.userUrlKt, SCNetInterface and UserHttpClientKt paths):
// accounts, identities, reference data, contacts, friend applies, blacklist, remarks, companies and groups,
// conversations and messages (messages go on to the IM stand-in's queues).
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

final class UserApi {
    private final StandInServer server;
    private final Model m;

    UserApi(StandInServer server) {
        this.server = server;
        this.m = server.model;
    }

    void register() {
        String u = StandInServer.USER;
        // accounts
        server.route(u, "GetRegisterAuthorizationCode", r -> {
            if (m.userByPhone(r.s("Cellphone")) != null) {
                throw new Fail("该手机号已注册");
            }
            return J.o("RndCode", J.s(m.sendSms(r.s("Cellphone"), "注册"), "RndCode"));
        });
        server.route(u, "Register", this::registerUser);
        server.route(u, "GetLoginAuthorizationCode", r -> J.o("RndCode", J.s(m.sendSms(registered(r.s("Cellphone")), "登录"), "RndCode")));
        server.route(u, "Login", this::login);
        server.route(u, "GetBackPwdAuthorizationCode", r -> J.o("RndCode", J.s(m.sendSms(registered(r.s("Cellphone")), "找回密码"), "RndCode")));
        server.route(u, "GetBackPwd", r -> {
            JsonObject user = m.userByPhone(registered(r.s("Cellphone")));
            m.checkSms(r.s("Cellphone"), r.s("AuthorizationCode"), r.s("RndCode"));
            if (J.blank(r.s("NewPassord"))) {
                throw new Fail("请输入新密码");
            }
            user.addProperty("Password", r.s("NewPassord"));
            return null;
        });
        server.route(u, "GetCancelAuthorizationCode", r -> {
            if (!J.s(r.user(), "Cellphone").equals(r.s("Cellphone"))) {
                throw new Fail("请输入本账号的手机号");
            }
            return J.o("RndCode", J.s(m.sendSms(r.s("Cellphone"), "注销账号"), "RndCode"));
        });
        server.route(u, "Cancel", r -> {
            String id = r.userId();
            m.checkSms(J.s(r.user(), "Cellphone"), r.s("AuthorizationCode"), r.s("RndCode"));
            m.users.remove(id);
            m.sessions.values().removeIf(id::equals);
            m.contacts.removeIf(c -> id.equals(J.s(c, "BindUserId")) || id.equals(J.s(c, "BelongEnterprise")));
            return null;
        });
        server.route(u, "Logout", r -> {
            m.sessions.remove(r.s("ClientId"));
            return null;
        });
        server.route(u, "GetUser", r -> J.o("UAUser", m.userBean(r.user())));
        server.route(u, "GetUserById", r -> {
            JsonObject bean = m.imUser(J.s(r.body, "Data"), r.identity());
            if (bean == null) {
                throw new Fail("用户不存在");
            }
            JsonObject info = J.obj(J.obj(bean, "Business"), "IMInfo");
            return J.o("Result", bean, "Member", J.o("Province", J.i(info, "ProvinceId"), "City", J.i(info, "CityId"),
                    "District", J.i(info, "DistrictId"), "CompanyName", J.s(info, "CompanyName"), "PCDName", J.s(info, "PCDName"),
                    "Address", J.s(info, "Address")));
        });
        server.route(u, "GetStuffById", r -> {
            String id = J.s(r.body, "Data");
            if (m.isUser(id)) {
                return J.o("Type", 0);
            }
            return J.o("Type", J.i(m.group(id, "未找到该用户或公司"), "GroupType", 1));
        });
        server.route(u, "UpdateIMUserInfo", r -> {
            JsonObject user = r.user();
            String target = r.s("Id") != null && m.actsFor(r.userId(), r.s("Id")) ? r.s("Id") : r.userId();
            if (m.isUser(target)) {
                J.merge(m.imInfo(user), r.data());
            } else {
                JsonObject g = m.group(target);
                g.add("EnterpriseInfo", J.merge(J.obj(g, "EnterpriseInfo") == null ? new JsonObject() : J.obj(g, "EnterpriseInfo"), r.data()));
            }
            return J.o("Result", m.userBean(user));
        });
        server.route(u, "RongCloudAPPKey", r -> J.o("Result", m.appKey + "," + m.appSecret));
        server.route(u, "MyApps", r -> {
            List<JsonObject> apps = Model.table("apps.json");
            apps.stream().filter(a -> "service".equals(J.s(a, "Name"))).forEach(a -> a.addProperty("Key", m.serviceId()));
            return J.o("Result", J.arr(apps));
        });
        // missing art: each tile's placeholder icon (a circle in a colour of its own) under the ImageUrl that apps.json gives it
        Model.table("apps.json").forEach(a -> m.files.pages.put("uaim.corp.example/Files/Images/apps/" + J.s(a, "Name") + ".png",
                q -> new Files.Served("image/png", Model.bytes("apps/" + J.s(a, "Name") + ".png"))));
        server.route(u, "GetMyScore", r -> J.o("Result", J.o("Id", r.userId(), "Score", J.i(r.user(), "Score", 0))));
        server.route(u, "GetSGShops", r -> Model.page(m.groups.values().stream().filter(this::company).map(g -> {
            JsonObject info = J.obj(g, "EnterpriseInfo");
            return J.o("Id", J.s(g, "Id"), "Enterprise", J.o("Id", J.s(g, "Id"), "Name", J.s(g, "GroupName"),
                    "Address", J.s(info, "Address"), "CellPhone", J.s(info, "CompanyLinkManCellphone")));
        }).toList(), r.body));
        // a picture for the profile, a group or a chat message (SCNetSend.UploadFile), kept as the wallet's uploads are
        server.route(u, "UploadFile", r -> {
            if (r.upload == null) {
                throw new Fail("请选择文件");
            }
            String saved = m.files.save(r.uploadName, r.upload);
            return J.o("SavedFileName", saved, "URL", "http://www.corp.example/files/temp/" + saved);
        });
        // reference data
        server.route(u, "GetProvinces", r -> J.o("Provinces", J.arr(Model.table("provinces.json"))));
        server.route(u, "GetCitys", r -> J.o("Citys", J.arr(Model.table("cities.json").stream()
                .filter(c -> J.i(c, "ProvinceID", -1) == J.i(r.body, "ProvinceID", 0)).toList())));
        server.route(u, "GetDistricts", r -> J.o("Districts", J.arr(Model.table("districts.json").stream()
                .filter(d -> J.i(d, "CityID", -1) == J.i(r.body, "CityID", 0)).toList())));
        server.route(u, "getcontries", r -> J.o("Countries", J.arr(Model.table("countries.json"))));
        // the package that update.json names: no build of the app is at hand, so a placeholder file
        m.files.pages.put(StandInServer.UPDATE + "app.apk", q -> new Files.Served("application/vnd.android.package-archive",
                "stand-in package".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        registerContacts(u);
        registerGroups(u);
        registerMessages(u);
    }

    private String registered(String phone) {
        if (m.userByPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        return phone.trim();
    }

    private JsonObject registerUser(Req r) {
        String phone = r.s("Cellphone");
        if (m.userByPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (J.blank(r.s("Password"))) {
            throw new Fail("请输入密码");
        }
        m.checkSms(phone, r.s("AuthorizationCode"), r.s("RndCode"));
        JsonObject user = J.o("Id", J.id(), "Cellphone", phone.trim(), "Password", r.s("Password"), "Token", m.token(24),
                "CreateOn", J.now(), "RegisterFrom", r.s("RegisterFrom"), "IMInfo", new JsonObject(), "Score", 0);
        m.number(user);
        m.users.put(J.s(user, "Id"), user);
        for (JsonObject invite : m.invites) {
            JsonObject inviter = m.users.get(J.s(invite, "From"));
            if (phone.trim().equals(J.s(invite, "Cellphone")) && inviter != null) {
                inviter.addProperty("Score", J.i(inviter, "Score", 0) + 10);
            }
        }
        return session(user);
    }

    private JsonObject login(Req r) {
        JsonObject user = m.userByPhone(r.s("LoginId"));
        if (J.b(r.body, "IsSMSCodeLogin")) {
            if (user == null) {
                throw new Fail("该手机号未注册");
            }
            m.checkSms(J.s(user, "Cellphone"), r.s("AuthorizationCode"), r.s("RndCode"));
        } else if (user == null || r.s("Password") == null || !r.s("Password").equalsIgnoreCase(J.s(user, "Password"))) {
            throw new Fail("账号或密码错误");
        }
        return session(user);
    }

    /** A new login: ClientId for later requests, ObjResult the IM token (also RongCloudToken). */
    private JsonObject session(JsonObject user) {
        String clientId = m.token(16);
        m.sessions.put(clientId, J.s(user, "Id"));
        JsonObject bean = m.userBean(user);
        bean.addProperty("RongCloudToken", J.s(user, "Token"));
        return J.o("UAUser", bean, "ObjResult", J.s(user, "Token"), "ClientId", clientId, "UserID", J.s(user, "Id"));
    }

    // ---- contacts, friend applies, blacklist, remarks ----

    private void registerContacts(String u) {
        server.route(u, "SearchContact", r -> {
            String me = r.identity();
            Integer type = J.i(r.body, "ContactType"), userType = J.i(r.body, "UserType");
            String kw = r.s("Keyword");
            List<JsonObject> rows = m.contacts.stream()
                    .filter(c -> me.equals(J.s(c, "BelongEnterprise")) && (type == null || type == J.i(c, "ContactType", 0)))
                    .filter(c -> m.blacked(me, J.s(c, "BindUserId")) == null)
                    .map(m::contactBean)
                    .filter(c -> userType == null || userType.equals(J.i(c, "UserType")))
                    .filter(c -> J.has(c, kw, "Name", "RemarkName", "UserName", "Cellphone", "NumberString"))
                    .toList();
            return Model.page(rows, r.body);
        });
        server.route(u, "UploadPhonebook", r -> {
            String me = r.identity();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : J.objs(r.body, "Data")) {
                JsonObject user = m.userByPhone(J.s(entry, "Cellphone"));
                JsonObject row = entry.deepCopy();
                if (user == null) {
                    row.addProperty("ContactType", 0);
                } else {
                    String id = J.s(user, "Id");
                    JsonObject c = m.contact(me, id, -1);
                    row = J.merge(m.contactBean(c != null ? c : J.o("BindUserId", id, "BelongEnterprise", me)), entry);
                    row.addProperty("ContactType", m.blacked(me, id) != null ? 4 : c != null ? J.i(c, "ContactType", 1) : 3);
                }
                rows.add(row);
            }
            return J.o("Result", J.arr(rows));
        });
        for (String path : List.of("AddUAUserContact", "AddContact")) {
            server.route(u, path, r -> J.o("Result", addNormal(r, r.data(), true)));
        }
        for (String path : List.of("AddUAUserContacts", "AddContacts")) {
            server.route(u, path, r -> J.o("Result", J.arr(J.objs(r.body, "Data").stream().map(c -> addNormal(r, c, false))
                    .filter(c -> c != null).toList())));
        }
        server.route(u, "UpdateContact", r -> {
            JsonObject c = mine(r, J.s(r.data(), "Id"));
            J.merge(c, r.data());
            return J.o("Result", m.contactBean(c));
        });
        server.route(u, "DelContact", r -> J.o("Result", delContact(r, r.data())));
        server.route(u, "DelContacts", r -> J.o("Result", J.arr(J.objs(r.body, "Data").stream().map(c -> delContact(r, c)).toList())));
        server.route(u, "AddToBlacklist", r -> J.o("Result", black(r, r.data())));
        server.route(u, "AddToBlacklists", r -> J.o("Result", J.arr(J.objs(r.body, "Data").stream().map(b -> black(r, b)).toList())));
        server.route(u, "RemoveBlacklist", r -> J.o("Result", unblack(r, r.data())));
        server.route(u, "RemoveBlacklists", r -> J.o("Result", J.arr(J.objs(r.body, "Data").stream().map(b -> unblack(r, b)).toList())));
        server.route(u, "SearchBlackList", r -> {
            String me = r.identity();
            return Model.page(m.blacklist.stream().filter(b -> me.equals(J.s(b, "BelongEnterprise"))).map(this::blackBean)
                    .filter(b -> J.has(J.obj(b, "BlackObj"), r.s("Keyword"), "DisplayName", "Cellphone", "NumberString")).toList(), r.body);
        });
        server.route(u, "AddFriendApply", r -> J.o("Result", apply(r, r.data())));
        server.route(u, "AddFriendApplys", r -> J.o("Result", J.arr(J.objs(r.body, "Data").stream().map(a -> apply(r, a)).toList())));
        server.route(u, "SearchFriendApply", r -> {
            String me = r.identity();
            Integer type = J.i(r.body, "ApplyType");
            List<JsonObject> rows = m.applies.stream().filter(a -> addressedTo(a, me, r.userId()))
                    .filter(a -> type == null || type.equals(J.i(a, "ApplyType")))
                    .sorted(Comparator.comparing((JsonObject a) -> J.s(a, "CreateOn")).reversed())
                    .map(a -> applyBean(a, me))
                    .filter(a -> J.has(J.obj(a, "MemberFrom"), r.s("Keyword"), "DisplayName", "Cellphone", "NumberString")).toList();
            return Model.page(rows, r.body);
        });
        server.route(u, "ProcessFriendApply", this::processApply);
        server.route(u, "InviteRegister", r -> {
            String phone = J.s(r.data(), "Cellphone");
            if (m.userByPhone(phone) != null) {
                throw new Fail("该用户已注册");
            }
            m.invites.add(J.o("Cellphone", phone, "Name", J.s(r.data(), "Name"), "From", r.userId(), "CreateOn", J.now()));
            StandInServer.log("SMS to " + phone + ": " + m.name(r.userId()) + " invites you to register");
            return null;
        });
        server.route(u, "SearchUser", r -> {
            String me = r.identity();
            String kw = r.s("Keyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject user : m.users.values()) {
                JsonObject bean = m.imUser(J.s(user, "Id"), me);
                if (!J.b(m.imInfo(user), "CanNotSearch") && J.has(bean, kw, "Cellphone", "NumberString", "UserName")) {
                    rows.add(bean);
                }
            }
            return Model.page(rows, r.body);
        });
        server.route(u, "SearchFriend", r -> {
            String me = r.identity();
            return Model.page(m.contacts.stream().filter(c -> me.equals(J.s(c, "BelongEnterprise")) && J.i(c, "ContactType", 0) == 2)
                    .map(c -> J.o("Id", J.s(c, "Id"), "UserId", J.s(c, "UserId"), "FriendId", J.s(c, "BindUserId"),
                            "BelongFriendEnterprise", J.s(c, "ContactEnterprise"), "RemarkName", m.remarkName(me, J.s(c, "BindUserId")),
                            "FriendObj", m.imUser(J.s(c, "BindUserId"), me)))
                    .filter(c -> J.has(J.obj(c, "FriendObj"), r.s("Keyword"), "DisplayName", "Cellphone", "NumberString")).toList(), r.body);
        });
        server.route(u, "SearchGroupUserById", r -> {
            JsonObject g = m.group(r.s("Id") != null ? r.s("Id") : J.s(r.body, "Data"), "群组不存在");
            String me = r.identity();
            List<JsonObject> rows = m.memberIds(g).stream().map(id -> m.contactBean(J.o("Id", id, "BindUserId", id, "BelongEnterprise", me)))
                    .toList();
            JsonObject page = Model.page(rows, r.body);
            page.add("Contacts", page.remove("Result"));
            return page;
        });
        server.route(u, "GetFriendBelongEnterprise", r -> {
            String id = J.s(J.obj(r.body, "UAUser"), "Id");
            return J.o("Result", J.arr(m.groups.values().stream().filter(g -> J.i(g, "GroupType", 1) == 1 && m.isMember(g, id))
                    .map(g -> J.o("Name", J.s(g, "GroupName"), "ShortName", J.s(J.obj(g, "EnterpriseInfo"), "CompanyShortName"),
                            "ParentEnterpriseId", J.s(g, "ParentEnterpriseId"), "IsPart", J.b(g, "IsPart"), "PartType", J.i(g, "PartType")))
                    .toList()));
        });
        server.route(u, "AddContactRemark", r -> J.o("Result", addRemark(r, r.data())));
        server.route(u, "UpdateContactRemark", r -> J.o("Result", updateRemark(r, r.data())));
        server.route(u, "DelContactRemark", r -> J.o("Result", delRemark(r, r.data())));
    }

    private JsonObject mine(Req r, String contactId) {
        String me = r.identity();
        for (JsonObject c : m.contacts) {
            if (me.equals(J.s(c, "BelongEnterprise")) && (J.s(c, "Id").equals(contactId) || J.s(c, "BindUserId").equals(contactId))) {
                return c;
            }
        }
        throw new Fail("联系人不存在");
    }

    private JsonObject addNormal(Req r, JsonObject data, boolean single) {
        String me = r.identity();
        String other = J.s(data, "BindUserId") != null ? J.s(data, "BindUserId") : J.s(data, "ContactEnterprise");
        if (m.imUser(other, null) == null || other.equals(me)) {
            if (single) {
                throw new Fail("联系人不存在");
            }
            return null;
        }
        if (m.contact(me, other, -1) != null) {
            if (single) {
                throw new Fail("已经是联系人");
            }
            return null;
        }
        JsonObject c = m.addContact(r.userId(), me, other, 1);
        J.put(c, "ContactEnterprise", J.s(data, "ContactEnterprise"));
        J.put(c, "Name", J.s(data, "Name"));
        return m.contactBean(c);
    }

    private JsonObject delContact(Req r, JsonObject data) {
        JsonObject c = mine(r, J.s(data, "Id") != null ? J.s(data, "Id") : J.s(data, "BindUserId"));
        m.contacts.remove(c);
        if (J.i(c, "ContactType", 0) == 2) {
            // a friendship ends on both sides
            m.contacts.removeIf(o -> J.s(c, "BelongEnterprise").equals(J.s(o, "BindUserId"))
                    && J.s(c, "BindUserId").equals(J.s(o, "BelongEnterprise")) && J.i(o, "ContactType", 0) == 2);
        }
        return m.contactBean(c);
    }

    private JsonObject black(Req r, JsonObject data) {
        String me = r.identity(), other = J.s(data, "BlackUserId");
        if (m.imUser(other, null) == null) {
            throw new Fail("用户不存在");
        }
        JsonObject b = m.blacked(me, other);
        if (b == null) {
            b = J.o("Id", J.id(), "UserId", r.userId(), "BelongEnterprise", me, "BlackUserId", other,
                    "BelongBlackUserEnterprise", J.s(data, "BelongBlackUserEnterprise"), "CreateOn", J.now());
            m.blacklist.add(b);
        }
        m.contacts.removeIf(c -> me.equals(J.s(c, "BelongEnterprise")) && other.equals(J.s(c, "BindUserId")));
        return blackBean(b);
    }

    private JsonObject unblack(Req r, JsonObject data) {
        String me = r.identity();
        JsonObject b = m.blacklist.stream().filter(x -> me.equals(J.s(x, "BelongEnterprise"))
                && (J.s(x, "Id").equals(J.s(data, "Id")) || J.s(x, "BlackUserId").equals(J.s(data, "BlackUserId")))).findFirst()
                .orElseThrow(() -> new Fail("黑名单中没有该用户"));
        m.blacklist.remove(b);
        return blackBean(b);
    }

    private JsonObject blackBean(JsonObject b) {
        return J.put(b.deepCopy(), "BlackObj", m.imUser(J.s(b, "BlackUserId"), J.s(b, "BelongEnterprise")));
    }

    private boolean addressedTo(JsonObject apply, String identity, String userId) {
        if (J.i(apply, "ApplyType", 0) == 1) {
            JsonObject g = m.group(J.s(apply, "GroupID"));
            return g != null && (m.isAdmin(g, identity) || m.isAdmin(g, userId));
        }
        return identity.equals(J.s(apply, "ToBelongEnterprise"));
    }

    private JsonObject apply(Req r, JsonObject data) {
        String me = r.identity();
        int type = J.i(data, "ApplyType", 0);
        String to = type == 1 ? J.s(data, "GroupID") : J.s(data, "ToBelongEnterprise") != null ? J.s(data, "ToBelongEnterprise") : J.s(data, "MemberIDTo");
        if (m.imUser(to, null) == null || me.equals(to)) {
            throw new Fail(type == 1 ? "群组不存在" : "用户不存在");
        }
        if (m.blacked(to, me) != null) {
            throw new Fail("对方拒绝了你的申请");
        }
        JsonObject g = m.group(to);
        if (type == 1 ? m.isMember(g, me) : m.contact(me, to, 2) != null) {
            throw new Fail(type == 1 ? "你已是群成员" : "你们已经是好友");
        }
        JsonObject a = m.applies.stream().filter(x -> !J.b(x, "IsProcess") && me.equals(J.s(x, "FromBelongEnterprise"))
                && to.equals(type == 1 ? J.s(x, "GroupID") : J.s(x, "ToBelongEnterprise"))).findFirst().orElse(null);
        if (a == null) {
            a = J.o("Id", J.id(), "MemberIDFrom", r.userId(), "FromBelongEnterprise", me, "MemberIDTo", J.s(data, "MemberIDTo"),
                    "ToBelongEnterprise", to, "GroupID", J.s(data, "GroupID"), "ApplyType", type, "IsProcess", false, "IsAgree", false);
            m.applies.add(a);
        }
        a.addProperty("CreateOn", J.now());
        J.put(a, "ApplyContent", J.s(data, "ApplyContent"));
        if (type == 1 && !J.b(g, "NotAllowJoinFree")) {
            join(g, me);
            a.addProperty("IsProcess", true);
            a.addProperty("IsAgree", true);
        } else {
            Set<String> admins = type == 1 ? m.usersOf(J.s(g, "OwnerId")) : m.usersOf(to);
            if (type == 1) {
                Model.ids(g, "AdminUserIds").forEach(id -> admins.addAll(m.usersOf(id)));
            }
            server.im.notify(admins, r.userId(), to, (type == 1 ? "入群申请: " : "好友申请: ") + m.name(me));
        }
        return applyBean(a, me);
    }

    private JsonObject applyBean(JsonObject a, String viewer) {
        JsonObject bean = a.deepCopy();
        J.put(bean, "MemberFrom", m.imUser(J.s(a, "FromBelongEnterprise"), viewer));
        J.put(bean, "MemberTo", m.imUser(J.s(a, "ToBelongEnterprise"), viewer));
        JsonObject g = m.group(J.s(a, "GroupID"));
        J.put(bean, "Group", g == null ? null : m.groupBean(g, viewer, false));
        return bean;
    }

    private JsonObject processApply(Req r) {
        String me = r.identity();
        JsonObject a = m.applies.stream().filter(x -> J.s(x, "Id").equals(J.s(r.data(), "Id"))).findFirst()
                .orElseThrow(() -> new Fail("申请不存在"));
        if (!addressedTo(a, me, r.userId())) {
            throw new Fail("无权处理该申请");
        }
        if (J.b(a, "IsProcess")) {
            throw new Fail("该申请已处理");
        }
        boolean agree = J.b(r.data(), "IsAgree");
        a.addProperty("IsProcess", true);
        a.addProperty("IsAgree", agree);
        J.put(a, "ReplyCoutent", J.s(r.data(), "ReplyCoutent"));
        String from = J.s(a, "FromBelongEnterprise");
        if (agree && J.i(a, "ApplyType", 0) == 1) {
            join(m.group(J.s(a, "GroupID"), "群组不存在"), from);
        } else if (agree) {
            m.addContact(r.userId(), me, from, 2);
            m.addContact(J.s(a, "MemberIDFrom"), from, me, 2);
        }
        return null;
    }

    private JsonObject addRemark(Req r, JsonObject data) {
        if (m.imUser(J.s(data, "ContactUserId"), null) == null) {
            throw new Fail("联系人不存在");
        }
        JsonObject remark = data.deepCopy();
        remark.addProperty("Id", J.id());
        remark.addProperty("UserId", r.identity());
        m.remarks.add(remark);
        return remark;
    }

    JsonObject remark(Req r, JsonObject data) {
        String me = r.identity();
        return m.remarks.stream().filter(x -> J.s(x, "Id").equals(J.s(data, "Id")) && me.equals(J.s(x, "UserId"))).findFirst()
                .orElseThrow(() -> new Fail("备注不存在"));
    }

    JsonObject updateRemark(Req r, JsonObject data) {
        JsonObject remark = remark(r, data);
        J.merge(remark, data).addProperty("UserId", r.identity());
        return remark;
    }

    JsonObject delRemark(Req r, JsonObject data) {
        JsonObject remark = remark(r, data);
        m.remarks.remove(remark);
        return remark;
    }

    JsonObject saveRemark(Req r, JsonObject data) {
        return J.s(data, "Id") == null ? addRemark(r, data) : updateRemark(r, data);
    }

    // ---- companies and groups ----

    private boolean company(JsonObject g) {
        return J.i(g, "GroupType", 1) == 1 && !J.b(g, "IsPart");
    }

    /** Whether the caller manages the group: as its identity, as the user, or as an admin of its parent company. */
    private boolean manages(JsonObject g, Req r) {
        JsonObject parent = m.group(J.s(g, "ParentEnterpriseId"));
        return m.isAdmin(g, r.identity()) || m.isAdmin(g, r.userId()) || (J.b(g, "IsPart") && parent != null && m.isAdmin(parent, r.userId()));
    }

    private void join(JsonObject g, String identity) {
        List<String> members = Model.ids(g, "MemberIds");
        if (!members.contains(identity)) {
            members.add(identity);
        }
        g.add("MemberIds", J.arr(members));
    }

    private void registerGroups(String u) {
        server.route(u, "EditGroup2", r -> J.o("Result", m.groupBean(editGroup(r), r.identity(), true)));
        server.route(u, "GetGroupById", r -> J.o("Result", m.groupBean(m.group(J.s(r.body, "Data"), "群组不存在"), r.identity(), true)));
        server.route(u, "GetGroupInfo", r -> J.o("Group", J.arr(List.of(m.groupBean(m.group(J.s(J.obj(r.body, "Group"), "Id"), "群组不存在"),
                r.identity(), true)))));
        server.route(u, "MyEnterprises", r -> {
            String userId = r.userId();
            return J.o("Result", J.arr(m.groups.values().stream().filter(g -> company(g) && m.actsFor(userId, J.s(g, "Id"))).map(g -> {
                JsonObject bean = m.groupBean(g, userId, false);
                bean.add("Children", J.arr(m.children(g).stream().filter(c -> m.actsFor(userId, J.s(c, "Id")))
                        .map(c -> m.groupBean(c, userId, false)).toList()));
                return bean;
            }).toList()));
        });
        server.route(u, "MyCompanyAndGroup", r -> {
            String me = r.identity(), userId = r.userId();
            return J.o("Result", J.arr(m.groups.values().stream()
                    .filter(g -> m.isMember(g, me) || (me.equals(userId) && J.i(g, "GroupType", 1) == 1 && m.actsFor(userId, J.s(g, "Id"))))
                    .filter(g -> J.has(g, r.s("Keyword"), "GroupName", "NumberString"))
                    .map(g -> m.groupBean(g, me, J.i(g, "GroupType", 1) == 1)).toList()));
        });
        server.route(u, "MyGroups", r -> {
            String me = r.identity(), userId = r.userId();
            int type = J.i(r.body, "GroupType", 1);
            boolean managed = J.b(r.body, "Managed");
            return Model.page(m.groups.values().stream()
                    .filter(g -> type == 1 ? company(g) && m.actsFor(userId, J.s(g, "Id")) : J.i(g, "GroupType", 1) == type && m.isMember(g, me))
                    .filter(g -> !managed || manages(g, r))
                    .filter(g -> J.has(g, r.s("Keyword"), "GroupName", "NumberString"))
                    .map(g -> m.groupBean(g, me, true)).toList(), r.body);
        });
        server.route(u, "MyManagedGroups", r -> J.o("Result", J.arr(m.groups.values().stream().filter(g -> manages(g, r))
                .map(g -> m.groupBean(g, r.identity(), true)).toList())));
        for (String path : List.of("MyWildGroups", "SearchGroups")) {
            boolean mine = path.equals("MyWildGroups");
            server.route(u, path, r -> {
                String me = r.identity();
                String only = mine ? null : r.s("Id");
                int type = J.i(r.body, "GroupType", 2);
                return Model.page(m.groups.values().stream()
                        .filter(g -> only != null ? only.equals(J.s(g, "Id")) || only.equals(J.s(g, "NumberString"))
                                : J.i(g, "GroupType", 1) == type && (mine ? m.isMember(g, me) : !J.b(g, "CanNotSearch")))
                        .filter(g -> J.has(g, r.s("Keyword"), "GroupName", "NumberString", "GroupNumber"))
                        .map(g -> m.groupBean(g, me, false)).toList(), r.body);
            });
        }
        server.route(u, "QuitGroup2", r -> {
            JsonObject g = m.group(J.s(r.body, "Data"), "群组不存在");
            String me = m.isMember(g, r.identity()) ? r.identity() : r.userId();
            if (me.equals(J.s(g, "OwnerId"))) {
                throw new Fail("群主不能退出，请解散该群");
            }
            if (!m.isMember(g, me)) {
                throw new Fail("你不是该群成员");
            }
            remove(g, "MemberIds", List.of(me));
            remove(g, "AdminUserIds", List.of(me));
            return null;
        });
        server.route(u, "DeleteGroup", r -> {
            JsonObject g = m.group(J.s(r.body, "Data"), "群组不存在");
            if (!r.identity().equals(J.s(g, "OwnerId")) && !r.userId().equals(J.s(g, "OwnerId"))) {
                throw new Fail("只有群主可以解散");
            }
            m.children(g).forEach(c -> m.groups.remove(J.s(c, "Id")));
            m.groups.remove(J.s(g, "Id"));
            return null;
        });
        server.route(u, "AddGroupMembers", r -> {
            JsonObject g = m.group(r.s("Id"), "群组不存在");
            if (!manages(g, r) && !(m.isMember(g, r.identity()) && !J.b(g, "NotAllowMemberInvite"))) {
                throw new Fail("无权邀请成员");
            }
            Model.ids(r.body, "Data").stream().filter(id -> m.imUser(id, null) != null).forEach(id -> join(g, id));
            return null;
        });
        server.route(u, "DeleteGroupMembers", r -> {
            JsonObject g = managed(r);
            List<String> out = Model.ids(r.body, "Data");
            out.remove(J.s(g, "OwnerId"));
            remove(g, "MemberIds", out);
            remove(g, "AdminUserIds", out);
            return null;
        });
        server.route(u, "AddGroupAdmins ", r -> {
            JsonObject g = managed(r);
            List<String> admins = Model.ids(g, "AdminUserIds");
            for (String id : Model.ids(r.body, "Data")) {
                if (m.imUser(id, null) != null && !admins.contains(id)) {
                    admins.add(id);
                    join(g, id);
                }
            }
            g.add("AdminUserIds", J.arr(admins));
            return null;
        });
        server.route(u, "DeleteGroupAdmins", r -> {
            JsonObject g = managed(r);
            List<String> out = Model.ids(r.body, "Data");
            out.remove(J.s(g, "OwnerId"));
            remove(g, "AdminUserIds", out);
            return null;
        });
        server.route(u, "SlientGroupMsg", r -> {
            JsonObject g = m.group(r.s("Id"), "群组不存在");
            String me = r.identity();
            remove(g, "SilenceUserIds", List.of(me));
            if (J.b(r.body, "Data")) {
                List<String> silent = Model.ids(g, "SilenceUserIds");
                silent.add(me);
                g.add("SilenceUserIds", J.arr(silent));
            }
            return null;
        });
    }

    private JsonObject managed(Req r) {
        JsonObject g = m.group(r.s("Id"), "群组不存在");
        if (!manages(g, r)) {
            throw new Fail("只有管理员可以操作");
        }
        return g;
    }

    private static void remove(JsonObject g, String key, List<String> ids) {
        List<String> list = Model.ids(g, key);
        list.removeAll(ids);
        g.add(key, J.arr(list));
    }

    /** EditGroup2: a Data without Id creates a company, part or group; with Id it edits one the caller manages. */
    private JsonObject editGroup(Req r) {
        JsonObject data = r.data();
        String id = J.s(data, "Id");
        for (String key : List.of("Members", "AdminUsers", "Owner", "Creator", "Relation", "Children", "groups", "ContactRemarks", "LastMsg")) {
            data.remove(key);
        }
        if (J.blank(id)) {
            if (J.blank(J.s(data, "GroupName"))) {
                throw new Fail("请输入名称");
            }
            String me = r.identity();
            JsonObject parent = m.group(J.s(data, "ParentEnterpriseId"));
            if (J.b(data, "IsPart") && (parent == null || !manages(parent, r))) {
                throw new Fail("只有上级公司的管理员可以添加下级");
            }
            JsonObject g = J.merge(new JsonObject(), data);
            g.addProperty("Id", J.id());
            m.number(g);
            g.addProperty("CreatorId", me);
            g.addProperty("OwnerId", me);
            g.addProperty("CreateOn", J.now());
            J.put(g, "GroupType", J.i(data, "GroupType", 1));
            g.addProperty("IsPart", J.b(data, "IsPart"));
            List<String> members = Model.ids(data, "MemberIds"), admins = Model.ids(data, "AdminUserIds");
            if (!members.contains(me)) {
                members.add(0, me);
            }
            if (!admins.contains(me)) {
                admins.add(0, me);
            }
            g.add("MemberIds", J.arr(members.stream().filter(x -> m.imUser(x, null) != null || x.equals(me)).toList()));
            g.add("AdminUserIds", J.arr(admins.stream().filter(x -> m.imUser(x, null) != null || x.equals(me)).toList()));
            m.groups.put(J.s(g, "Id"), g);
            return g;
        }
        JsonObject g = m.group(id, "群组不存在");
        if (!manages(g, r)) {
            throw new Fail("只有管理员可以修改");
        }
        for (String key : List.of("Id", "Number", "NumberString", "CreatorId", "OwnerId", "CreateOn", "GroupType", "IsPart", "ParentEnterpriseId", "SilenceUserIds")) {
            data.remove(key);
        }
        JsonObject info = J.obj(data, "EnterpriseInfo");
        if (info != null) {
            data.add("EnterpriseInfo", J.merge(J.obj(g, "EnterpriseInfo") == null ? new JsonObject() : J.obj(g, "EnterpriseInfo"), info));
        }
        for (String key : List.of("MemberIds", "AdminUserIds")) {
            List<String> ids = Model.ids(data, key).stream().filter(x -> m.imUser(x, null) != null).collect(Collectors.toList());
            if (ids.isEmpty()) {
                data.remove(key);
            } else {
                data.add(key, J.arr(ids));
            }
        }
        J.merge(g, data);
        g.addProperty("UpdateOn", J.now());
        return g;
    }

    // ---- conversations and messages ----

    private static final String[] OBJECT_NAMES = {"RC:TxtMsg", "RC:ImgMsg", "RC:TxtMsg", "RC:VcMsg", "RC:LBSMsg", "DY:LBS", "DY:Cancel", "RC:TxtMsg"};

    private void registerMessages(String u) {
        server.route(u, "FindConversation", r -> {
            JsonObject d = r.data();
            return J.o("Result", conversationBean(conversation(J.s(d, "FromId") != null ? J.s(d, "FromId") : r.identity(),
                    J.s(d, "TargetId"), J.i(d, "Type", 0)), r.identity()));
        });
        server.route(u, "Conversations", r -> {
            String me = r.identity();
            List<JsonObject> rows = m.conversations.values().stream().filter(c -> involves(c, me) && J.obj(c, "LastMsg") != null)
                    .sorted(Comparator.comparing((JsonObject c) -> J.s(J.obj(c, "LastMsg"), "CreateOn")).reversed())
                    .map(c -> conversationBean(c, me))
                    .filter(c -> J.has(c, r.s("Keyword"), "FromName", "TargetName")).toList();
            return Model.page(rows, r.body);
        });
        server.route(u, "ConversationMsgs", r -> {
            JsonObject c = m.conversations.get(J.s(r.body, "Data"));
            if (c == null || !involves(c, r.identity()) && !involves(c, r.userId())) {
                throw new Fail("会话不存在");
            }
            String end = J.day(r.s("EndDateTime"), true);
            List<JsonObject> rows = messagesOf(J.s(c, "Id")).stream()
                    .filter(x -> end == null || J.s(x, "CreateOn").replace('T', ' ').compareTo(end) < 0)
                    .sorted(Comparator.comparing((JsonObject x) -> J.s(x, "CreateOn")).reversed()).toList();
            return Model.page(rows, r.body);
        });
        server.route(u, "FindMsg", r -> {
            JsonObject d = r.data();
            JsonObject c = conversation(J.s(d, "FromId") != null ? J.s(d, "FromId") : r.identity(), J.s(d, "TargetId"), J.i(d, "Type", 0));
            return J.o("Result", J.arr(messagesOf(J.s(c, "Id"))));
        });
        server.route(u, "SendMsg", r -> J.o("Result", send(r, r.data(), true)));
        server.route(u, "SaveChatMsg", r -> J.o("Result", send(r, r.data(), false)));
        server.route(u, "ProcessMsg", r -> {
            JsonObject x = message(J.s(r.data(), "Id"));
            x.addProperty("IsRead", true);
            return J.o("Result", x);
        });
        server.route(u, "SeachLastMsg", r -> {
            String me = r.identity();
            return Model.page(m.conversations.values().stream().filter(c -> involves(c, me) && J.obj(c, "LastMsg") != null)
                    .map(c -> J.obj(c, "LastMsg")).filter(x -> J.has(x, r.s("Keyword"), "Body")).toList(), r.body);
        });
        server.route(u, "SearchChatMsg", r -> {
            String me = r.identity();
            List<JsonObject> rows = m.messages.stream().filter(x -> involves(m.conversations.get(J.s(x, "ConversationId")), me))
                    .filter(x -> J.has(x, r.s("Keyword"), "Body")).map(x -> J.merge(x.deepCopy(), J.o("FromNames", m.name(J.s(x, "FromCertifyId")),
                            "FromHeadImg", m.head(J.s(x, "FromCertifyId"))))).toList();
            return Model.page(rows, r.body);
        });
    }

    private boolean involves(JsonObject c, String identity) {
        if (c == null) {
            return false;
        }
        if (J.i(c, "Type", 0) == 1) {
            JsonObject g = m.group(J.s(c, "TargetId"));
            return g != null && m.isMember(g, identity);
        }
        return identity.equals(J.s(c, "FromId")) || identity.equals(J.s(c, "TargetId"));
    }

    private List<JsonObject> messagesOf(String conversationId) {
        return m.messages.stream().filter(x -> conversationId.equals(J.s(x, "ConversationId"))).toList();
    }

    private JsonObject message(String id) {
        return m.messages.stream().filter(x -> J.s(x, "Id").equals(id) || J.s(x, "MsgId").equals(id)).findFirst()
                .orElseThrow(() -> new Fail("消息不存在"));
    }

    /** The conversation between two identities (type 0) or of a group (type 1), made on first use. */
    JsonObject conversation(String from, String target, int type) {
        if (m.imUser(target, null) == null) {
            throw new Fail("联系对象不存在");
        }
        for (JsonObject c : m.conversations.values()) {
            if (J.i(c, "Type", 0) == type && (type == 1 ? target.equals(J.s(c, "TargetId"))
                    : (from.equals(J.s(c, "FromId")) && target.equals(J.s(c, "TargetId"))) || (from.equals(J.s(c, "TargetId")) && target.equals(J.s(c, "FromId"))))) {
                return c;
            }
        }
        JsonObject c = J.o("Id", J.id(), "FromId", from, "TargetId", target, "Type", type, "CreateOn", J.now());
        m.conversations.put(J.s(c, "Id"), c);
        return c;
    }

    private JsonObject conversationBean(JsonObject c, String viewer) {
        JsonObject bean = c.deepCopy();
        bean.addProperty("ConversationId", J.s(c, "Id"));
        bean.addProperty("IdentityID", viewer);
        J.put(bean, "FromName", m.name(J.s(c, "FromId")));
        J.put(bean, "FromHeadImg", m.head(J.s(c, "FromId")));
        J.put(bean, "TargetName", m.name(J.s(c, "TargetId")));
        J.put(bean, "TargetHeadImg", m.head(J.s(c, "TargetId")));
        return bean;
    }

    /** SendMsg: stores the message in its conversation and hands it to the IM queues of the target and the sender. */
    private JsonObject send(Req r, JsonObject data, boolean deliver) {
        String userId = r.userId();
        String from = J.s(data, "FromCertifyId") != null && m.actsFor(userId, J.s(data, "FromCertifyId")) ? J.s(data, "FromCertifyId") : r.identity();
        String target = J.s(data, "TargetId") != null ? J.s(data, "TargetId") : J.s(data, "Target");
        int targetType = J.i(data, "TargetType", 0);
        int type = J.i(data, "MessageType", 0);
        JsonObject g = targetType == 1 ? m.group(target, "群组不存在") : null;
        if (g != null && !m.isMember(g, from)) {
            throw new Fail("你不是该群成员");
        }
        if (g != null && J.b(g, "NotAllowSay") && !m.isAdmin(g, from)) {
            throw new Fail("全员禁言中");
        }
        if (g == null && m.blacked(target, from) != null) {
            throw new Fail("消息已发出，但被对方拒收了");
        }
        JsonObject conv = conversation(from, target, targetType);
        JsonObject body = J.parse(J.s(data, "Body"));
        JsonObject x = data.deepCopy();
        String id = J.id();
        String at = J.isoNow();
        J.merge(x, J.o("Id", id, "MsgId", id, "FromId", userId, "FromCertifyId", from, "Target", target, "TargetId", target,
                "ConversationId", J.s(conv, "Id"), "CreateOn", at.substring(0, 19).replace('T', ' '), "CreateBy", userId, "Deleted", false, "Disabled", false));
        JsonObject extra = J.o("Id", id, "ConversationId", J.s(conv, "Id"), "FromId", userId, "FromName", m.name(userId),
                "FromHeadImg", m.head(userId), "FromCertifyId", from, "FromCertifyName", m.name(from), "FromCertifyHeadImg", m.head(from),
                "TargetId", target, "TargetName", m.name(target), "TargetHeadImg", m.head(target), "TargetType", targetType,
                "GType", g == null ? 0 : J.i(g, "GroupType", 1), "GMembers", g == null ? null : J.arr(m.memberIds(g)), "MessageType", type,
                "Keywords", J.s(body, "content") != null ? J.s(body, "content") : "", "MsgTime", at, "SendStatus", 0);
        JsonObject row = J.o("content", J.s(body, "content"), "imageUri", J.s(body, "imageUri"), "longitude", J.s(body, "longitude"),
                "latitude", J.s(body, "latitude"), "poi", J.s(body, "poi"), "duration", J.i(body, "duration"), "headImg", m.head(from),
                "extra", extra.toString(), "isBack", type == 6);
        x.addProperty("RowData", row.toString());
        if (type == 6) {
            JsonObject recalled = message(J.s(body, "MessageId"));
            if (!from.equals(J.s(recalled, "FromCertifyId")) && !userId.equals(J.s(recalled, "FromId"))) {
                throw new Fail("只能撤回自己的消息");
            }
            recalled.addProperty("Disabled", true);
        }
        m.messages.add(x);
        conv.add("LastMsg", x);
        if (deliver) {
            JsonObject content = J.o("content", J.s(body, "content"), "extra", extra.toString());
            if (type == 1) {
                content = J.o("imageUri", J.s(body, "imageUri"), "extra", extra.toString());
            } else if (type == 3) {
                content.addProperty("duration", J.i(body, "duration", 0));
            } else if (type == 4 || type == 5) {
                content = J.o("latitude", J.d(body, "latitude"), "longitude", J.d(body, "longitude"), "poi", J.s(body, "poi"), "extra", extra.toString());
            } else if (type == 6) {
                content = J.o("MessageId", J.s(body, "MessageId"), "content", J.s(body, "MessageId"), "extra", extra.toString());
            }
            Set<String> to = m.usersOf(target);
            to.add(userId);
            server.im.deliver(to, userId, targetType == 1 ? 3 : 1, target, type < OBJECT_NAMES.length ? OBJECT_NAMES[type] : "RC:TxtMsg", content);
        }
        return x;
    }
}
