// Stand-in for the app's back end: the reimbursement host (NetUtilKt.eaUrlKt; EANetInerface paths). Per company:
// the categories an admin sets up (each a form definition: 3 select, 3 radio, 10 number A-J, 3 stat, 2 text items
// as JSON strings of [{Name,Unit,Value}]), the claims filed against them with their approval and payments, and the
// templates (ea-models.json) a category can start from. A claim is paid to its payee by an SMS code sent to the
// admin who pays, or in a batch with the company wallet's pay password: the money moves from the company's wallet to
// the payee's (WalletApi.payOut, with both bills), and what was paid is kept on the claim.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

final class EaApi {
    /** The item lists of a form, with the number of rows each one always has. */
    private static final String[] LISTS = {"SelectItems", "RadioItems", "NumberInputItems", "StatItems", "TextInputItems"};
    private static final int[] SIZES = {3, 3, 10, 3, 2};

    private final StandInServer server;
    private final Model m;
    /** Categories (UpdateReimbursementSetBean fields, plus EnterpriseId and IsDelete). */
    private final List<JsonObject> sets = new ArrayList<>();
    /** Claims (GetReimbursementBean fields, plus EnterpriseId). */
    private final List<JsonObject> claims = new ArrayList<>();
    /** Templates: ReimbursementModelBean with its Childrens. */
    private final List<JsonObject> models = new ArrayList<>();
    /** Payments waiting for their SMS code, by bill number. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextNumber = 1;
    private int nextAutoId = 1;

    EaApi(StandInServer server) {
        this.server = server;
        this.m = server.model;
        for (JsonObject model : Model.table("ea-models.json")) {
            model.addProperty("Id", J.id());
            model.addProperty("AutoId", nextAutoId++);
            for (JsonObject child : J.objs(model, "Childrens")) {
                child.addProperty("Id", J.id());
                child.addProperty("AutoId", nextAutoId++);
                child.addProperty("ParentId", J.i(model, "AutoId"));
                form(child, child);
            }
            models.add(model);
        }
    }

    void register() {
        String ea = StandInServer.EA;
        server.route(ea, "GetEnterpriseInfo", r -> J.o("Result", m.groupBean(company(r), r.userId(), false)));
        server.route(ea, "GetReimbursementSetCategory", r -> {
            List<JsonObject> rows = categories(company(r));
            return J.o("Result", J.arr(rows), "Data", J.arr(rows));
        });
        server.route(ea, "ReimbursementSet", r -> J.o("Result", Model.page(categories(company(r)), r.body)));
        server.route(ea, "GetReimbursementSet", r -> J.o("Result", set(company(r), r.s("Id"))));
        server.route(ea, "AddReimbursementSet", r -> J.o("Result", saveSet(r, true)));
        server.route(ea, "UpdateReimbursementSet", r -> J.o("Result", saveSet(r, false)));
        server.route(ea, "DelReimbursementSet", r -> {
            set(admin(r), r.s("Id")).addProperty("IsDelete", true);
            return null;
        });
        server.route(ea, "ReimbursementModels", r -> {
            company(r);
            List<JsonObject> rows = models.stream().filter(x -> J.has(x, r.s("Keyword"), "ModelName")).toList();
            return J.o("Result", J.arr(rows));
        });
        server.route(ea, "GetReimbursementModel", r -> J.o("Result", child(r.s("Id"))));
        server.route(ea, "SetReimbursementModel", r -> {
            admin(r);
            JsonObject data = r.data();
            if (J.blank(J.s(data, "ModelName"))) {
                throw new Fail("请输入模板名称");
            }
            JsonObject model = J.blank(J.s(data, "Id")) ? null : model(J.s(data, "Id"));
            if (model == null) {
                model = J.o("Id", J.id(), "AutoId", nextAutoId++, "Childrens", new JsonArray());
                models.add(model);
            }
            J.merge(model, data);
            for (JsonObject c : J.objs(model, "Childrens")) {
                J.put(c, "Id", J.blank(J.s(c, "Id")) ? J.id() : J.s(c, "Id"));
                J.put(c, "AutoId", J.i(c, "AutoId") == null ? nextAutoId++ : J.i(c, "AutoId"));
                c.addProperty("ParentId", J.i(model, "AutoId"));
                form(c, c);
            }
            return J.o("Result", model);
        });
        // a claim's picture (multipart part "Key"), shown from Files/temp and, once the claim is saved, Files/Images
        server.route(ea, "UploadFile", r -> {
            if (r.upload == null) {
                throw new Fail("请选择文件");
            }
            String saved = m.files.save(r.uploadName, r.upload);
            return J.o("Key", saved, "SavedFileName", saved, "URL", "http://www.corp.example/Files/temp/" + saved);
        });
        registerClaims(ea);
        registerPay(ea);
    }

    // ---- companies and categories ----

    /** The company of the request's EnterpriseId, which the user must belong to. */
    private JsonObject company(Req r) {
        JsonObject g = m.group(r.s("EnterpriseId"));
        if (g == null) {
            throw new Fail("请先选择企业");
        }
        if (!m.actsFor(r.userId(), J.s(g, "Id"))) {
            throw new Fail("您不是该企业的成员");
        }
        return g;
    }

    private boolean isAdmin(Req r, JsonObject g) {
        return m.isAdmin(g, r.userId());
    }

    private JsonObject admin(Req r) {
        JsonObject g = company(r);
        if (!isAdmin(r, g)) {
            throw new Fail("只有企业管理员可以操作");
        }
        return g;
    }

    private List<JsonObject> categories(JsonObject g) {
        return sets.stream().filter(s -> J.s(g, "Id").equals(J.s(s, "EnterpriseId")) && !J.b(s, "IsDelete")).toList();
    }

    private JsonObject set(JsonObject g, String id) {
        for (JsonObject s : categories(g)) {
            if (J.s(s, "Id").equals(id)) {
                return s;
            }
        }
        throw new Fail("报销类别不存在");
    }

    /** Copies the form's item lists from one bean to another, each padded to its full number of rows. */
    private static void form(JsonObject to, JsonObject from) {
        for (int n = 0; n < LISTS.length; n++) {
            JsonElement e = J.get(from, LISTS[n]);
            List<JsonObject> rows = new ArrayList<>();
            if (e != null && !(e.isJsonPrimitive() && J.blank(e.getAsString()))) {
                (e.isJsonArray() ? e : JsonParser.parseString(e.getAsString())).getAsJsonArray()
                        .forEach(x -> rows.add(x.isJsonObject() ? x.getAsJsonObject() : new JsonObject()));
            }
            while (rows.size() < SIZES[n]) {
                rows.add(J.o("Name", "", "Unit", "", "Value", ""));
            }
            to.addProperty(LISTS[n], J.arr(rows).toString());
        }
    }

    private JsonObject saveSet(Req r, boolean add) {
        JsonObject g = admin(r);
        JsonObject data = r.data();
        String name = J.s(data, "FirstCategoryName");
        if (J.blank(name)) {
            throw new Fail("请输入报销类别名称");
        }
        JsonObject set = add ? null : set(g, J.s(data, "Id"));
        for (JsonObject other : categories(g)) {
            if (other != set && name.trim().equals(J.s(other, "FirstCategoryName"))) {
                throw new Fail("报销类别已存在");
            }
        }
        if (set == null) {
            set = J.o("Id", J.id(), "EnterpriseId", J.s(g, "Id"), "CreateOn", J.now(), "IsDelete", false);
            sets.add(set);
        }
        set.addProperty("FirstCategoryName", name.trim());
        J.put(set, "IsSendToGroup", J.get(data, "IsSendToGroup"));
        form(set, data);
        return set;
    }

    private JsonObject model(String id) {
        return models.stream().filter(x -> J.s(x, "Id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject child(String id) {
        for (JsonObject model : models) {
            for (JsonObject c : J.objs(model, "Childrens")) {
                if (J.s(c, "Id").equals(id)) {
                    return c;
                }
            }
        }
        throw new Fail("模板不存在");
    }

    // ---- claims ----

    private void registerClaims(String ea) {
        server.route(ea, "GetReimbursement", r -> J.o("Result", bean(claim(r, r.s("Id")))));
        server.route(ea, "AddReimbursement", r -> {
            JsonObject g = company(r);
            JsonObject data = r.data();
            JsonObject claim = J.o("Id", J.id(), "EnterpriseId", J.s(g, "Id"), "CreatedBy", r.userId(), "CreatedOn", J.now(),
                    "Number", String.format("BX%tY%<tm%<td%04d", new java.util.Date(), nextNumber++), "ClearAmount", BigDecimal.ZERO.setScale(2),
                    "IsPermission", false, "IsClear", false, "AccountId", r.userId(), "ApplyUser", m.name(r.userId()),
                    "ApplyUserNumber", J.s(r.user(), "NumberString"), "PayNumbers", "");
            fill(r, g, claim, data, true);
            claims.add(claim);
            return J.o("Result", bean(claim));
        });
        server.route(ea, "UpdateReimbursement", r -> {
            JsonObject data = r.data();
            JsonObject claim = claim(r, J.s(data, "Id"));
            JsonObject g = company(r);
            if (!isAdmin(r, g) && !r.userId().equals(J.s(claim, "CreatedBy"))) {
                throw new Fail("只能修改自己的报销单");
            }
            if (J.b(claim, "IsPermission")) {
                throw new Fail("报销单已结清，不能修改");
            }
            fill(r, g, claim, data, false);
            return J.o("Result", bean(claim));
        });
        server.route(ea, "DelReimbursement", r -> {
            JsonObject claim = claim(r, r.s("Id"));
            if (!isAdmin(r, company(r)) && !r.userId().equals(J.s(claim, "CreatedBy"))) {
                throw new Fail("只能删除自己的报销单");
            }
            if (J.d(claim, "ClearAmount").signum() > 0) {
                throw new Fail("已支付的报销单不能删除");
            }
            claims.remove(claim);
            return null;
        });
        server.route(ea, "Reimbursements2", r -> {
            JsonObject g = company(r);
            boolean admin = isAdmin(r, g);
            String me = r.userId();
            List<JsonObject> mine = claims.stream()
                    .filter(c -> J.s(g, "Id").equals(J.s(c, "EnterpriseId")))
                    .filter(c -> admin || me.equals(J.s(c, "CreatedBy")) || me.equals(J.s(c, "AccountId")))
                    .filter(c -> J.blank(r.s("FirstCategoryId")) || r.s("FirstCategoryId").equals(J.s(J.obj(c, "Detail"), "ReimbursementSetId")))
                    .filter(c -> J.inRange(J.s(c, "CreatedOn"), r.s("StartDateTime"), r.s("EndDateTime")))
                    .filter(c -> J.has(c, r.s("Keyword"), "Number", "ApplyUser", "Remark", "ApplyUserNumber")
                            || J.has(J.obj(c, "Detail"), r.s("Keyword"), "FirstCategoryName"))
                    .sorted(Comparator.comparing((JsonObject c) -> J.s(c, "CreatedOn")).reversed()).toList();
            List<JsonObject> rows = mine.stream().filter(status(r)).map(this::row).toList();
            return J.o("Reimbursements", J.arr(rows), "ReimbursementStat", stat(mine), "Result", J.o("Result", J.arr(rows)));
        });
    }

    /** A claim of the request's company that the user may see: an admin sees all, others their own. */
    private JsonObject claim(Req r, String id) {
        JsonObject g = company(r);
        for (JsonObject c : claims) {
            if (J.s(c, "Id").equals(id) && J.s(g, "Id").equals(J.s(c, "EnterpriseId"))) {
                if (!isAdmin(r, g) && !r.userId().equals(J.s(c, "CreatedBy")) && !r.userId().equals(J.s(c, "AccountId"))) {
                    throw new Fail("无权查看该报销单");
                }
                return c;
            }
        }
        throw new Fail("报销单不存在");
    }

    /** Takes the form's fields into the claim; only an admin approves (IsAgree) or sets IsClear. */
    private void fill(Req r, JsonObject g, JsonObject claim, JsonObject data, boolean add) {
        BigDecimal total = J.d(data, "TotalAmount");
        if (total == null || total.signum() <= 0) {
            throw new Fail("报销总额必须大于0");
        }
        if (total.compareTo(J.d(claim, "ClearAmount")) < 0) {
            throw new Fail("报销总额不能小于已报金额");
        }
        JsonObject detail = J.obj(data, "Detail") == null ? new JsonObject() : J.obj(data, "Detail").deepCopy();
        JsonObject set = set(g, J.s(detail, "ReimbursementSetId"));
        detail.addProperty("FirstCategoryName", J.s(set, "FirstCategoryName"));
        J.put(detail, "Id", J.s(J.obj(claim, "Detail"), "Id") == null ? J.id() : J.s(J.obj(claim, "Detail"), "Id"));
        J.put(detail, "CreateOn", J.s(J.obj(claim, "Detail"), "CreateOn") == null ? J.now() : J.s(J.obj(claim, "Detail"), "CreateOn"));
        claim.add("Detail", detail);
        claim.addProperty("TotalAmount", total.setScale(2, RoundingMode.HALF_UP));
        for (String key : new String[]{"Images", "ReimbursementOn", "Remark"}) {
            J.put(claim, key, J.s(data, key));
        }
        if (!J.blank(J.s(data, "AccountId"))) {
            if (!m.isUser(J.s(data, "AccountId"))) {
                throw new Fail("收款人不存在");
            }
            claim.addProperty("AccountId", J.s(data, "AccountId"));
            claim.addProperty("ApplyUser", J.blank(J.s(data, "ApplyUser")) ? m.name(J.s(data, "AccountId")) : J.s(data, "ApplyUser"));
            J.put(claim, "ApplyUserNumber", J.s(m.users.get(J.s(data, "AccountId")), "NumberString"));
        }
        if (isAdmin(r, g)) {
            if (J.get(data, "IsAgree") != null) {
                claim.addProperty("IsAgree", J.b(data, "IsAgree"));
                J.put(claim, "NotAgreeRemark", J.b(data, "IsAgree") ? null : J.s(data, "NotAgreeRemark"));
            }
            if (J.get(data, "IsClear") != null) {
                claim.addProperty("IsClear", J.b(data, "IsClear"));
            }
        } else if (!add && J.get(claim, "IsAgree") != null) {
            // An employee's edit sends a refused or approved claim back to be approved again.
            claim.remove("IsAgree");
        }
    }

    private static String statusTxt(JsonObject c) {
        if (J.b(c, "IsPermission")) {
            return "已结清";
        }
        if (J.get(c, "IsAgree") == null) {
            return "待审核";
        }
        if (!J.b(c, "IsAgree")) {
            return "未通过";
        }
        return J.d(c, "ClearAmount").signum() > 0 ? "部分报销" : "已通过";
    }

    private JsonObject bean(JsonObject c) {
        JsonObject b = c.deepCopy();
        b.addProperty("StatusTxt", statusTxt(c));
        return b;
    }

    /** A list row (ReimbursementBean.Reimbursement) with the category as its one item. */
    private JsonObject row(JsonObject c) {
        JsonObject detail = J.obj(c, "Detail");
        JsonObject b = J.o("Id", J.s(c, "Id"), "ReimbursementSetId", J.s(detail, "ReimbursementSetId"),
                "ReimbursementOn", J.s(c, "ReimbursementOn"), "Number", J.s(c, "Number"), "IsPermission", J.b(c, "IsPermission"),
                "IsAgree", J.get(c, "IsAgree"), "IsClear", J.get(c, "IsClear"), "TotalAmount", J.d(c, "TotalAmount"),
                "ClearAmount", J.d(c, "ClearAmount"), "ApplyUser", J.s(c, "ApplyUser"), "AccountId", J.s(c, "AccountId"),
                "PayNumbers", J.s(c, "PayNumbers"), "StatusTxt", statusTxt(c), "CreatedOn", J.s(c, "CreatedOn"),
                "CreatedBy", m.name(J.s(c, "CreatedBy")));
        b.add("Items", J.arr(List.of(J.o("FirstCategoryName", J.s(detail, "FirstCategoryName"), "SecondCategoryName", "",
                "Amount", J.d(c, "TotalAmount")))));
        return b;
    }

    /** The list's status filter: IsAgree "1" approved / "2" refused, IsPermission paid or not; SearchType 1 waits for approval. */
    private static Predicate<JsonObject> status(Req r) {
        String agree = r.s("IsAgree");
        Boolean paid = J.get(r.body, "IsPermission") == null ? null : J.b(r.body, "IsPermission");
        int type = J.i(r.body, "SearchType", 0);
        return c -> ("1".equals(agree) ? J.get(c, "IsAgree") != null && J.b(c, "IsAgree")
                : "2".equals(agree) ? J.get(c, "IsAgree") != null && !J.b(c, "IsAgree") : true)
                && (paid == null || paid == J.b(c, "IsPermission"))
                && (type != 1 || J.get(c, "IsAgree") == null);
    }

    private static JsonObject stat(List<JsonObject> rows) {
        BigDecimal all = BigDecimal.ZERO, paid = BigDecimal.ZERO, unpaid = BigDecimal.ZERO, agreed = BigDecimal.ZERO, refused = BigDecimal.ZERO;
        int paidCount = 0, unpaidCount = 0, refusedCount = 0;
        for (JsonObject c : rows) {
            BigDecimal total = J.d(c, "TotalAmount");
            all = all.add(total);
            if (J.b(c, "IsPermission")) {
                paid = paid.add(total);
                paidCount++;
            } else {
                unpaid = unpaid.add(total.subtract(J.d(c, "ClearAmount")));
                unpaidCount++;
            }
            if (J.get(c, "IsAgree") != null && J.b(c, "IsAgree")) {
                agreed = agreed.add(total);
            } else if (J.get(c, "IsAgree") != null) {
                refused = refused.add(total);
                refusedCount++;
            }
        }
        return J.o("TotalAmount", all, "TotalCount", rows.size(), "TotalIsPermission1Amount", paid, "TotalIsPermission1Count", paidCount,
                "TotalIsPermission0Amount", unpaid, "TotalIsPermission0Count", unpaidCount, "TotalIsAgree1Amount", agreed,
                "TotalIsAgree0Amount", refused, "TotalIsAgree0Count", refusedCount);
    }

    // ---- payment of approved claims ----

    private void registerPay(String ea) {
        server.route(ea, "GetReimbursementSmsCode", r -> {
            admin(r);
            JsonObject claim = claim(r, r.s("ReimbursementId"));
            BigDecimal amount = payable(claim, J.d(r.body, "Amount"));
            String phone = J.s(r.user(), "Cellphone");
            String no = String.format("EA%tY%<tm%<td%06d", new java.util.Date(), nextNumber++);
            m.sendSms(phone, "报销支付 " + no);
            orders.put(no, J.o("Claim", J.s(claim, "Id"), "Phone", phone, "Amount", amount, "IsClear", J.get(r.body, "IsClear"),
                    "Payer", r.userId()));
            return J.o("Bill_no", no, "Message", "验证码已发送");
        });
        server.route(ea, "ReimbursementBySMS", r -> {
            JsonObject order = orders.get(r.s("bizOrderId"));
            if (order == null || !r.userId().equals(J.s(order, "Payer"))) {
                throw new Fail("订单不存在，请重新获取验证码");
            }
            m.checkSms(J.s(order, "Phone"), r.s("SMSCode"), null);
            JsonObject claim = claim(r, J.s(order, "Claim"));
            BigDecimal amount = payable(claim, J.d(order, "Amount"));
            server.wallet.payOut(J.s(claim, "EnterpriseId"), null, Map.of(J.s(claim, "AccountId"), amount), J.s(claim, "Number"), r.s("bizOrderId"));
            orders.remove(r.s("bizOrderId"));
            pay(claim, amount, J.b(order, "IsClear"), r.s("bizOrderId"));
            return J.o("Result", bean(claim));
        });
        server.route(ea, "TransferMembers", r -> {
            JsonObject g = admin(r);
            if (J.blank(r.s("PayPwd"))) {
                throw new Fail("请输入支付密码");
            }
            List<JsonObject> picked = new ArrayList<>();
            for (String id : J.strs(r.body, "ReimbursementIds")) {
                JsonObject claim = claim(r, id);
                payable(claim, null);
                picked.add(claim);
            }
            if (picked.isEmpty()) {
                throw new Fail("请选择要支付的报销单");
            }
            String no = String.format("EA%tY%<tm%<td%06d", new java.util.Date(), nextNumber++);
            Map<String, BigDecimal> payees = new HashMap<>();
            picked.forEach(c -> payees.merge(J.s(c, "AccountId"), J.d(c, "TotalAmount").subtract(J.d(c, "ClearAmount")), BigDecimal::add));
            server.wallet.payOut(J.s(g, "Id"), r.s("PayPwd"), payees, String.join(",", picked.stream().map(c -> J.s(c, "Number")).toList()), no);
            picked.forEach(c -> pay(c, J.d(c, "TotalAmount").subtract(J.d(c, "ClearAmount")), true, no));
            return null;
        });
    }

    /** What may be paid on an approved, unsettled claim: the amount asked (or all that is left), at most what is left. */
    private static BigDecimal payable(JsonObject claim, BigDecimal asked) {
        if (J.get(claim, "IsAgree") == null || !J.b(claim, "IsAgree")) {
            throw new Fail("报销单" + J.s(claim, "Number") + "未审核通过");
        }
        if (J.b(claim, "IsPermission")) {
            throw new Fail("报销单" + J.s(claim, "Number") + "已结清");
        }
        BigDecimal left = J.d(claim, "TotalAmount").subtract(J.d(claim, "ClearAmount"));
        BigDecimal amount = asked == null ? left : asked.setScale(2, RoundingMode.HALF_UP);
        if (amount.signum() <= 0 || amount.compareTo(left) > 0) {
            throw new Fail("支付金额须大于0且不超过未报金额" + left);
        }
        return amount;
    }

    private static void pay(JsonObject claim, BigDecimal amount, boolean clear, String no) {
        BigDecimal cleared = J.d(claim, "ClearAmount").add(amount);
        claim.addProperty("ClearAmount", cleared);
        claim.addProperty("PayNumbers", J.blank(J.s(claim, "PayNumbers")) ? no : J.s(claim, "PayNumbers") + "," + no);
        claim.addProperty("IsClear", clear);
        claim.addProperty("IsPermission", clear || cleared.compareTo(J.d(claim, "TotalAmount")) >= 0);
    }
}
