// Stand-in for the app's back end: the logistics host (NetUtilKt.xttlcUrlKt; XTTLCInterface paths). Orders live in
// memory with their sender and receiver; the outlets and the lines between them are a small fixed table
// (logistics.json), and an order without a line takes the one between its outlets; each new, changed or deleted
// order adds a news item for the home panel, whose Link is a page served here. The members tabs read
// the identity's saved non-registered senders and receivers, the parties of its recent orders, its friends and
// contacts of the user host, and the user host's contact remarks, which are edited here as well.
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

final class LogisticsApi {
    private final StandInServer server;
    private final Model m;
    private final List<JsonObject> outlets = new ArrayList<>();
    private final List<JsonObject> lines = new ArrayList<>();
    /** Order id -> LogisticsOrderBean fields, plus Owner (the identity that created it). */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final List<JsonObject> news = new ArrayList<>();
    /** Receive-or-send user id -> a non-registered sender or receiver (ReceiveOrSendUserBean fields), plus Owner. */
    private final Map<String, JsonObject> people = new LinkedHashMap<>();
    private int nextNumber = 1;

    LogisticsApi(StandInServer server) {
        this.server = server;
        this.m = server.model;
        JsonObject data = J.parse(Model.resource("logistics.json"));
        outlets.addAll(J.objs(data, "outlets"));
        for (JsonObject line : J.objs(data, "lines")) {
            JsonObject start = outlet(J.s(line, "StartOutletId")), end = outlet(J.s(line, "EndOutletId"));
            J.merge(line, J.o("StartOutletName", J.s(start, "Name"), "StartPCDName", J.s(start, "PCDName"),
                    "EndOutletName", J.s(end, "Name"), "EndPCDName", J.s(end, "PCDName")));
            lines.add(line);
        }
    }

    void register() {
        String x = StandInServer.XTTLC;
        server.route(x, "SearchNews", r -> {
            synchronized (news) {
                List<JsonObject> rows = new ArrayList<>(news);
                java.util.Collections.reverse(rows);
                return Model.page(rows, r.body);
            }
        });
        // a news item's Link: its page
        m.files.pages.put(x + "News", query -> {
            synchronized (news) {
                String id = Files.param(query, "Id");
                JsonObject n = news.stream().filter(o -> J.s(o, "Id").equals(id)).findFirst().orElse(null);
                return n == null ? null : Files.Served.text("text/html", "<html><body><h3>" + J.s(n, "Title") + "</h3><p>"
                        + J.s(n, "NewsFrom") + " " + J.s(n, "Author") + " " + J.s(n, "CreateOn") + "</p></body></html>");
            }
        });
        server.route(x, "Orders", r -> {
            String me = r.identity();
            int sendReceive = J.i(r.body, "SendReceive", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                boolean mine = sendReceive == 1 ? me.equals(J.s(o, "Owner")) || me.equals(J.s(o, "SendMemberID"))
                        : me.equals(J.s(o, "ReceiveMemberID"));
                if (mine && J.has(o, r.s("Keyword"), "OrderNumber", "SendFullName", "ReceiveFullName", "SendPhone", "ReceivePhone", "GoodsDescription")
                        && (J.blank(r.s("LineId")) || r.s("LineId").equals(J.s(o, "LineId")))
                        && J.inRange(J.s(o, "CreateOn"), r.s("StartDateTime"), r.s("EndDateTime"))) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> J.s(b, "CreateOn").compareTo(J.s(a, "CreateOn")));
            JsonObject stat = J.o("SumFee", sum(rows, "TranshipmentFee"), "SumGoodPrice", sum(rows, "GoodsPrice"),
                    "SumGoodPriceFee", sum(rows, "GoodsPriceFee"), "SumMemberPayFee", sum(rows, "MemberPayFee"),
                    "SumGoodsQuantity", sum(rows, "GoodsTotalQuantity").intValue(),
                    "SumMemberPayQuantity", rows.stream().filter(o -> J.d(o, "MemberPayFee") != null && J.d(o, "MemberPayFee").signum() > 0).count());
            JsonObject page = Model.page(rows, r.body);
            return J.o("ListOrder", page.get("Result"), "OrderStat", stat);
        });
        server.route(x, "GetOrder", r -> J.o("LogisticsOrder", order(r.s("Id"))));
        server.route(x, "GetCompanyLogisticsOrder", r -> J.o("LogisticsOrder", order(r.s("Id"))));
        for (String add : new String[]{"AddNewOrder", "AddOrder"}) {
            server.route(x, add, r -> J.o("LogisticsOrder", save(r, null)));
        }
        for (String update : new String[]{"UpdateNewOrder", "UpdateOrder"}) {
            server.route(x, update, r -> {
                JsonObject given = J.obj(r.body, "LogisticsOrder");
                return J.o("LogisticsOrder", save(r, order(given == null ? r.s("Id") : J.s(given, "Id"))));
            });
        }
        server.route(x, "DelOrder", r -> {
            JsonObject o = order(r.s("Id"));
            if (!r.identity().equals(J.s(o, "Owner"))) {
                throw new Fail("只能删除自己的订单");
            }
            orders.remove(J.s(o, "Id"));
            addNews("订单" + J.s(o, "OrderNumber") + "已删除", r.identity());
            return new JsonObject();
        });
        server.route(x, "SetPrintLogisticsOrder", r -> {
            JsonObject o = order(r.s("Id"));
            o.addProperty("IsPrint", true);
            o.addProperty("IsPrintTag", "Tag".equals(r.s("Data")) || J.b(o, "IsPrintTag"));
            return new JsonObject();
        });
        server.route(x, "SearchLine", r -> J.o("ListLineOutLet", J.arr(lines(r.s("Keyword")))));
        server.route(x, "SearchCompanyLine", r -> J.o("ListLineOutLet", J.arr(lines(r.s("Keyword")))));
        server.route(x, "SearchOutlets", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : outlets) {
                if (J.has(o, r.s("Keyword"), "Name", "PCDName")) {
                    found.add(o);
                }
            }
            return J.o("ListOutLet", J.arr(found));
        });
        server.route(x, "CarCitys", r -> {
            List<JsonObject> cities = new ArrayList<>();
            for (JsonObject o : outlets) {
                cities.add(J.o("PCDName", J.s(o, "PCDName"), "CarCityName", J.s(o, "Name"), "Address", J.s(o, "PCDName")));
            }
            return J.o("CarCitys", J.arr(cities));
        });
        registerMembers(x);
    }

    private void registerMembers(String x) {
        server.route(x, "AddReceiveOrSendUser", r -> J.o("ReceiveAndSendUser", savePerson(r, null)));
        server.route(x, "UpdateReceiveOrSendUser", r -> J.o("ReceiveAndSendUser", savePerson(r, person(r))));
        server.route(x, "GetReceiverOrSendUser", r -> J.o("ReceiveAndSendUser", person(r)));
        server.route(x, "DelReceiveOrSendUser", r -> {
            people.remove(J.s(person(r), "Id"));
            return new JsonObject();
        });
        server.route(x, "SearchReceiveOrSendUser", r -> {
            String me = r.identity(), type = r.s("SearchType");
            List<JsonObject> rows = new ArrayList<>();
            if ("friends".equals(type) || "contacts".equals(type)) {
                int contactType = "friends".equals(type) ? 2 : 1;
                for (JsonObject c : m.contacts) {
                    String other = J.s(c, "BindUserId");
                    JsonObject im = m.imUser(other, me);
                    if (me.equals(J.s(c, "BelongEnterprise")) && J.i(c, "ContactType", 0) == contactType && im != null
                            && m.blacked(me, other) == null && J.has(im, r.s("Keyword"), "DisplayName", "Cellphone", "NumberString", "CompanyName")
                            && inOutlet(J.obj(J.obj(im, "Business"), "IMInfo"), r.s("OutletId"))) {
                        rows.add(J.o("ContactType", contactType, "IMUser", im, "isMember", true, "NumberString", J.s(im, "NumberString"),
                                "ContactRemarks", J.arr(remarks(me, other))));
                    }
                }
                return J.o("Result", Model.page(rows, r.body).get("Result"));
            }
            for (JsonObject p : "last".equals(type) ? recent(me) : mine(me)) {
                if (J.has(p, r.s("Keyword"), "CompanyName", "TrueName", "Phone", "Tel") && inOutlet(p, r.s("OutletId"))) {
                    rows.add(p);
                }
            }
            return J.o("ReceiveAndSendUsers", Model.page(rows, r.body).get("Result"));
        });
        server.route(x, "SearchUser", r -> {
            String me = r.identity();
            List<String> ids = new ArrayList<>(m.users.keySet());
            m.groups.values().stream().filter(g -> J.i(g, "GroupType", 1) == 1).forEach(g -> ids.add(J.s(g, "Id")));
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                JsonObject im = m.imUser(id, me), info = J.obj(J.obj(im, "Business"), "IMInfo");
                if (!id.equals(me) && !J.b(info, "CanNotSearch") && J.has(im, r.s("Keyword"), "DisplayName", "UserName", "Cellphone", "NumberString", "CompanyName")) {
                    rows.add(J.o("MemberID", id, "UserType", m.isUser(id) ? 0 : 1, "Member", true, "Cellphone", J.s(im, "Cellphone"),
                            "NumberString", J.s(im, "NumberString"), "MemberNO", J.s(im, "NumberString"),
                            "CompanyName", J.blank(J.s(im, "CompanyName")) ? J.s(im, "DisplayName") : J.s(im, "CompanyName"),
                            "TrueName", J.s(info, "TrueName"), "Tel", J.s(info, "CompanyTel"), "CountryName", J.s(info, "CountryName"),
                            "PCDName", J.s(info, "PCDName"), "Address", J.s(info, "Address"), "ProvinceID", J.i(info, "ProvinceId"),
                            "CityID", J.i(info, "CityId"), "DistrictID", J.i(info, "DistrictId"), "OutletId", J.s(info, "OutletId"),
                            "OutletName", J.s(info, "OutletName"), "ContactRemarks", J.arr(remarks(me, id))));
                }
            }
            for (JsonObject p : mine(me)) {
                if (J.has(p, r.s("Keyword"), "CompanyName", "TrueName", "Phone", "Tel")) {
                    rows.add(J.merge(J.o("UserType", 0, "Cellphone", J.s(p, "Phone")), p));
                }
            }
            rows.removeIf(u -> !inOutlet(u, r.s("OutletId")));
            return J.o("Users", Model.page(rows, r.body).get("Result"));
        });
        server.route(x, "AddContactRemark", r -> J.o("Result", server.users.saveRemark(r, r.data())));
        server.route(x, "UpdateContactRemark", r -> J.o("Result", server.users.updateRemark(r, myRemark(r))));
        server.route(x, "DelContactRemark", r -> J.o("Result", server.users.delRemark(r, myRemark(r))));
        // The Data-th newest logistics message (1 = the newest), as the Kotlin client's GetMsg asks.
        server.route(x, "GetMsg", r -> {
            synchronized (news) {
                int n = Math.max(1, J.i(r.body, "Data", 1));
                if (news.size() < n) {
                    throw new Fail("暂无消息");
                }
                return J.o("Result", J.s(news.get(news.size() - n), "Title"));
            }
        });
    }

    /** Adds (old == null) or changes a non-registered sender or receiver from the request's ReceiveOrSendUser. */
    private JsonObject savePerson(Req r, JsonObject old) {
        JsonObject given = J.obj(r.body, "ReceiveOrSendUser");
        if (given == null || J.blank(J.s(given, "CompanyName")) || J.blank(J.s(given, "Phone"))) {
            throw new Fail("请填写公司名称和手机号");
        }
        JsonObject p = old != null ? old : J.o("Id", J.id(), "Owner", r.identity(), "Member", false);
        given.remove("Id");
        given.remove("Owner");
        J.merge(p, given);
        J.put(p, "PCDName", J.blank(J.s(given, "ChoosePCD")) ? null : J.s(given, "ChoosePCD"));
        p.addProperty("UpdateOn", J.now());
        people.remove(J.s(p, "Id"));
        people.put(J.s(p, "Id"), p);
        return p;
    }

    private JsonObject person(Req r) {
        String id = r.s("ReceiveOrSendUserId");
        JsonObject p = people.get(J.blank(id) ? String.valueOf(J.s(J.obj(r.body, "ReceiveOrSendUser"), "Id")) : id);
        if (p == null || !r.identity().equals(J.s(p, "Owner"))) {
            throw new Fail("联系人不存在");
        }
        return p;
    }

    /** The identity's saved senders and receivers, the last saved first. */
    private List<JsonObject> mine(String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : people.values()) {
            if (me.equals(J.s(p, "Owner"))) {
                out.add(0, p);
            }
        }
        return out;
    }

    /** The other parties of the identity's orders, the newest first (members without Id), then its other saved ones. */
    private List<JsonObject> recent(String me) {
        List<JsonObject> mine = new ArrayList<>(orders.values());
        mine.removeIf(o -> !me.equals(J.s(o, "Owner")));
        mine.sort((a, b) -> J.s(b, "CreateOn").compareTo(J.s(a, "CreateOn")));
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject o : mine) {
            for (String side : new String[]{"Sender", "Receiver"}) {
                JsonObject party = J.obj(o, side);
                String member = party == null ? null : J.s(party, "MemberID");
                if (member != null && !J.blank(member) && !member.equals(me) && !member.startsWith("00000000-")) {
                    JsonObject copy = party.deepCopy();
                    copy.remove("Id");
                    out.putIfAbsent(member, copy);
                } else if (party != null && people.containsKey(String.valueOf(J.s(party, "Id")))) {
                    out.putIfAbsent(J.s(party, "Id"), people.get(J.s(party, "Id")));
                }
            }
        }
        for (JsonObject p : mine(me)) {
            out.putIfAbsent(J.s(p, "Id"), p);
        }
        return new ArrayList<>(out.values());
    }

    private static boolean inOutlet(JsonObject row, String outletId) {
        return J.blank(outletId) || outletId.equals(J.s(row, "OutletId"));
    }

    /** The identity's remarks on another, under both spellings of the phone field that the app's remark beans read. */
    private List<JsonObject> remarks(String me, String other) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject remark : m.remarksOf(me, other)) {
            JsonObject copy = remark.deepCopy();
            J.put(copy, "CellPhone", J.s(remark, "Cellphone"));
            J.put(copy, "Cellphone", J.s(remark, "CellPhone"));
            out.add(copy);
        }
        return out;
    }

    /** The request's remark, given by Id or, as the remark screen sends it, by the contact it is about. */
    private JsonObject myRemark(Req r) {
        JsonObject data = r.data();
        if (J.blank(J.s(data, "Id"))) {
            List<JsonObject> mine = m.remarksOf(r.identity(), String.valueOf(J.s(data, "ContactUserId")));
            if (mine.isEmpty()) {
                throw new Fail("备注不存在");
            }
            data.addProperty("Id", J.s(mine.get(0), "Id"));
        }
        return data;
    }

    private JsonObject outlet(String id) {
        for (JsonObject o : outlets) {
            if (J.s(o, "Id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> lines(String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject line : lines) {
            if (J.has(line, keyword, "Name", "CompanyName", "StartPCDName", "EndPCDName", "StartOutletName", "EndOutletName")) {
                found.add(line);
            }
        }
        return found;
    }

    private JsonObject order(String id) {
        JsonObject o = id == null ? null : orders.get(id);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** Adds (old == null) or changes an order from the request's LogisticsOrder, Sender and Receiver. */
    private synchronized JsonObject save(StandInServer.Req r, JsonObject old) {
        String me = r.identity();
        JsonObject given = J.obj(r.body, "LogisticsOrder");
        if (given == null) {
            throw new Fail("订单信息不能为空");
        }
        if (old != null && !me.equals(J.s(old, "Owner"))) {
            throw new Fail("只能修改自己的订单");
        }
        JsonObject sender = J.obj(r.body, "Sender"), receiver = J.obj(r.body, "Receiver");
        JsonObject o = old != null ? old : J.o("Id", J.id(), "OrderNumber", String.format("WL%s%04d",
                J.now().replaceAll("\\D", "").substring(0, 8), nextNumber++), "Owner", me, "CreateOn", J.now(), "Status", 0,
                "IsPrint", false, "IsPrintTag", false);
        given.remove("Id");
        given.remove("OrderNumber");
        given.remove("Owner");
        J.merge(o, given);
        if (sender != null) {
            J.merge(o, J.o("Sender", sender, "SendFullName", J.s(sender, "TrueName"), "SendPhone", J.s(sender, "Phone"),
                    "SendAddress", J.s(sender, "Address"), "StartPCDName", J.s(sender, "PCDName")));
        }
        if (receiver != null) {
            J.merge(o, J.o("Receiver", receiver, "ReceiveFullName", J.s(receiver, "TrueName"), "ReceivePhone", J.s(receiver, "Phone"),
                    "ReceiveAddress", J.s(receiver, "Address"), "EndPCDName", J.s(receiver, "PCDName"),
                    "EndProvinceId", J.i(receiver, "ProvinceID"), "EndCityId", J.i(receiver, "CityID"), "EndDistrict", J.i(receiver, "DistrictID")));
        }
        if (J.blank(J.s(o, "SendFullName")) || J.blank(J.s(o, "ReceiveFullName"))) {
            throw new Fail("请填写发货人和收货人");
        }
        JsonObject line = null;
        for (JsonObject l : lines) {
            boolean route = J.blank(J.s(o, "LineId")) && J.s(l, "StartOutletId").equals(J.s(o, "StartOutletId"))
                    && J.s(l, "EndOutletId").equals(J.s(o, "EndOutletId"));
            if (route || J.s(l, "LineId").equals(J.s(o, "LineId"))) {
                line = l;
            }
        }
        if (line != null) {
            J.merge(o, J.o("LineId", J.s(line, "LineId"), "LineName", J.s(line, "Name")));
        }
        // 取件提货对象: the name of the order's pick type as the order screen offers it (an order without one is 自提)
        o.addProperty("InstanceOnText", new String[]{"自提", "送货", "转运"}[J.i(o, "PickType", 0)]);
        o.addProperty("XTTSenderInfo", info(o, "SendFullName", "SendPhone", "StartOutletName"));
        o.addProperty("XTTReceiverInfo", info(o, "ReceiveFullName", "ReceivePhone", "EndOutletName"));
        o.addProperty("FeeInfo", "运费" + sum(List.of(o), "TranshipmentFee") + " 货款" + sum(List.of(o), "GoodsPrice"));
        o.addProperty("PrintTag", printTag(o));
        orders.put(J.s(o, "Id"), o);
        addNews((old == null ? "新订单" : "订单已修改") + J.s(o, "OrderNumber") + "：" + J.s(o, "SendFullName") + " → "
                + J.s(o, "ReceiveFullName"), me);
        return o;
    }

    /** The order's label as the app's printer code reads it: "BWP:" and a list of layouts of text and barcode items. */
    private static String printTag(JsonObject o) {
        List<JsonObject> items = new ArrayList<>();
        String[] lines = {J.s(o, "OrderNumber"), "发货：" + J.s(o, "SendFullName") + " " + (J.blank(J.s(o, "StartOutletName")) ? "" : J.s(o, "StartOutletName")),
                "收货：" + J.s(o, "ReceiveFullName") + " " + (J.blank(J.s(o, "EndOutletName")) ? "" : J.s(o, "EndOutletName")),
                "件数：" + J.i(o, "GoodsTotalQuantity", 1) + " " + (J.blank(J.s(o, "GoodsDescription")) ? "" : J.s(o, "GoodsDescription"))};
        for (int n = 0; n < lines.length; n++) {
            items.add(J.o("text", lines[n], "shapeType", 0, "left", 10, "top", 10 + n * 40, "align", 0, "solidWidth", n == 0 ? 1 : 0,
                    "fontCode", 24, "scaleW", 1, "scaleH", 1));
        }
        items.add(J.o("text", J.s(o, "OrderNumber"), "shapeType", 3, "left", 10, "top", 180, "align", 1, "solidWidth", 2,
                "fontCode", 0, "scaleW", 1, "scaleH", 80));
        return "BWP:" + J.arr(List.of(J.o("width", 576, "height", 300, "printWidth", 576, "rotated90", false, "items", J.arr(items))));
    }

    private static String info(JsonObject o, String... keys) {
        List<String> parts = new ArrayList<>();
        for (String key : keys) {
            if (!J.blank(J.s(o, key))) {
                parts.add(J.s(o, key));
            }
        }
        return String.join(" ", parts);
    }

    private void addNews(String title, String author) {
        synchronized (news) {
            String id = J.id();
            news.add(J.o("Id", id, "Title", title, "Link", "http://" + StandInServer.XTTLC + "News?Id=" + id, "NewsFrom", "物流",
                    "Author", m.name(author), "CreateOn", J.now(), "IsAd", false));
        }
    }

    private static BigDecimal sum(List<JsonObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : rows) {
            BigDecimal v = J.d(o, key);
            total = v == null ? total : total.add(v);
        }
        return total;
    }
}
