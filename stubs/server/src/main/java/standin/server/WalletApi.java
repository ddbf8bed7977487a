// Stand-in for the app's back end: the wallet host (NetUtilKt.walletUrlKt; WalletNetInerface and WalletHttpClientKt
// paths). One wallet per identity (a user or a company) with real name, phone, pay password, signed contract, bank
// cards, balance, bills, points, and a company's collection orders. SMS codes go to the server's log. The outside
// payment side (a bank card charged, a WeChat/Alipay payer scanning a code) is a plain stand-in: a card always has
// the money, and opening a code's PayInfo URL pays it.
package standin.server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

final class WalletApi {
    static final String SIGN_FIRST = "请先签订钱包支付协议";
    /** The points packages on sale (ListSaleCreditBean, plus the points each one gives). */
    private static final List<JsonObject> SALE_CREDITS = List.of(
            J.o("Id", "credit-100", "Description", "100积分", "Price", new BigDecimal("10.00"), "Credit", 100),
            J.o("Id", "credit-500", "Description", "500积分", "Price", new BigDecimal("45.00"), "Credit", 500),
            J.o("Id", "credit-1000", "Description", "1000积分", "Price", new BigDecimal("80.00"), "Credit", 1000));
    private static final String[] TYPE_TXT = {"", "转账", "收款", "充值", "提现", "积分"};

    private final StandInServer server;
    private final Model m;
    /** Identity -> wallet (WalletBean fields, plus Password, IdentityNo, Credit). */
    private final Map<String, JsonObject> wallets = new HashMap<>();
    /** Pay_InOutBean rows, each with its Owner. */
    private final List<JsonObject> bills = new ArrayList<>();
    /** CreditBean rows, each with its Owner. */
    private final List<JsonObject> credits = new ArrayList<>();
    /** Orders waiting for an SMS code or a payer, by bill number. */
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** A company's collection orders (EnterpriseReceiveMoneyResultBean). */
    private final List<JsonObject> receipts = new ArrayList<>();
    private int nextBill = 1;

    WalletApi(StandInServer server) {
        this.server = server;
        this.m = server.model;
    }

    void register() {
        String w = StandInServer.WALLET;
        server.route(w, "MyWallet", r -> J.o("Result", bean(wallet(r.identity()), true)));
        server.route(w, "GetToUserInfo", r -> {
            String to = r.s("ToId");
            if (!m.isUser(to) && m.group(to) == null) {
                throw new Fail("转账对象不存在");
            }
            return J.o("Result", bean(wallet(to), false));
        });
        server.route(w, "SignContract", r -> {
            JsonObject wallet = wallet(r.identity());
            if (J.blank(J.s(wallet, "ContractNo"))) {
                wallet.addProperty("ContractNo", "HT" + billNo());
            }
            return J.o("Result", "http://" + w + "Contract?No=" + J.s(wallet, "ContractNo"));
        });
        m.files.pages.put(w.substring(0, w.indexOf('/')) + "/XttWallet/Contract", query -> Files.Served.text("text/html",
                "<html><body><h3>钱包支付协议</h3><p>" + query + "</p><p>已签订</p></body></html>"));
        server.route(w, "SetRealName", r -> {
            JsonObject data = r.data();
            if (J.blank(J.s(data, "TrueName")) || J.blank(J.s(data, "IdentityNo"))) {
                throw new Fail("请输入姓名和身份证号");
            }
            if (!J.s(data, "IdentityNo").trim().matches("\\d{17}[\\dXx]")) {
                throw new Fail("身份证号格式不正确");
            }
            JsonObject wallet = wallet(r.identity());
            wallet.addProperty("TrueName", J.s(data, "TrueName").trim());
            wallet.addProperty("IdentityNo", J.s(data, "IdentityNo").trim());
            wallet.addProperty("IsRealName", true);
            return J.o("Result", bean(wallet, true));
        });
        server.route(w, "SendVerificationCode", r -> {
            m.sendSms(r.s("Cellphone"), "钱包验证(" + r.s("AuthorizationType") + ")");
            return null;
        });
        server.route(w, "BindPhone", r -> {
            m.checkSms(r.s("Cellphone"), r.s("AuthorizationCode"), null);
            JsonObject wallet = wallet(r.identity());
            wallet.addProperty("Cellphone", r.s("Cellphone").trim());
            wallet.addProperty("IsCheckPhone", true);
            return null;
        });
        server.route(w, "UnBindPhone", r -> {
            JsonObject wallet = wallet(r.identity());
            if (!J.b(wallet, "IsCheckPhone") || !J.s(wallet, "Cellphone").equals(r.s("Cellphone"))) {
                throw new Fail("该手机号未绑定");
            }
            m.checkSms(r.s("Cellphone"), r.s("AuthorizationCode"), null);
            wallet.addProperty("IsCheckPhone", false);
            return null;
        });
        server.route(w, "GetXTTPayPwdSMS", r -> {
            String phone = phone(wallet(r.identity()));
            if (!J.blank(r.s("Cellphone")) && !phone.equals(r.s("Cellphone").trim())) {
                throw new Fail("请输入钱包绑定的手机号");
            }
            return J.o("RndCode", J.s(m.sendSms(phone, "支付密码"), "RndCode"));
        });
        server.route(w, "SetXTTPayPwd", r -> {
            JsonObject wallet = wallet(r.identity());
            if (J.blank(r.s("Password"))) {
                throw new Fail("请输入支付密码");
            }
            m.checkSms(phone(wallet), r.s("AuthorizationCode"), r.s("RndCode"));
            wallet.addProperty("Password", r.s("Password"));
            wallet.addProperty("IsSetPwd", true);
            return null;
        });
        registerCards(w);
        registerMoney(w);
        registerCompany(w);
        registerCredit(w);
    }

    // ---- wallets ----

    private JsonObject wallet(String identity) {
        return wallets.computeIfAbsent(identity, id -> {
            JsonObject user = m.users.get(id);
            return J.o("Id", id, "Name", m.name(id), "Account", BigDecimal.ZERO.setScale(2), "ContractNo", "",
                    "Cellphone", user == null ? null : J.s(user, "Cellphone"), "IsCheckPhone", false, "IsRealName", false,
                    "IsSetPwd", false, "Credit", 0, "Banks", new com.google.gson.JsonArray());
        });
    }

    /** WalletBean as MyWallet (own: with cards) and GetToUserInfo (another's: name only) answer it. */
    private JsonObject bean(JsonObject wallet, boolean own) {
        JsonObject b = wallet.deepCopy();
        b.remove("Password");
        b.remove("IdentityNo");
        b.remove("Credit");
        b.addProperty("Name", m.name(J.s(wallet, "Id")));
        if (!own) {
            b.remove("Banks");
            b.remove("Account");
            b.remove("ExtInfo");
        }
        return b;
    }

    private String phone(JsonObject wallet) {
        if (J.blank(J.s(wallet, "Cellphone"))) {
            throw new Fail("请先绑定手机号");
        }
        return J.s(wallet, "Cellphone");
    }

    /** The wallet that pays: real name, phone and contract must be in place. */
    private JsonObject payer(Req r) {
        JsonObject wallet = wallet(r.identity());
        if (!J.b(wallet, "IsRealName")) {
            throw new Fail("请先实名认证");
        }
        if (J.blank(J.s(wallet, "ContractNo"))) {
            throw new Fail(SIGN_FIRST);
        }
        return wallet;
    }

    private static BigDecimal amount(Req r) {
        BigDecimal a = J.d(r.body, "Amount");
        if (a == null || a.signum() <= 0) {
            throw new Fail("请输入正确的金额");
        }
        return a.setScale(2, RoundingMode.HALF_UP);
    }

    private JsonObject card(JsonObject wallet, String bankId) {
        for (JsonObject c : J.objs(wallet, "Banks")) {
            if (J.s(c, "Id").equals(bankId)) {
                return c;
            }
        }
        throw new Fail("银行卡不存在");
    }

    private String billNo() {
        return String.format("%tY%<tm%<td%06d", new java.util.Date(), nextBill++);
    }

    /** Moves the balance by delta and writes the owner's bill. */
    private JsonObject book(String owner, int type, BigDecimal delta, String description, String remark, String friendId, String billNo) {
        JsonObject wallet = wallet(owner);
        BigDecimal before = J.d(wallet, "Account");
        BigDecimal after = before.add(delta);
        wallet.addProperty("Account", after);
        JsonObject bill = J.o("Id", J.id(), "Owner", owner, "BillNo", billNo, "Type", type, "TypeTxt", TYPE_TXT[type],
                "CreateOn", J.now(), "Amount", delta.abs(), "OriAmount", before, "RemainAmount", after,
                "Description", description, "Remark", J.blank(remark) ? null : remark, "FriendId", friendId,
                "StaffName", friendId == null ? null : m.name(friendId));
        bills.add(bill);
        return bill;
    }

    /** EaApi's payment of claims from one wallet's balance to each payee, all or none; a pay password, if sent, must match. */
    void payOut(String from, String payPwd, Map<String, BigDecimal> payees, String remark, String no) {
        JsonObject wallet = wallet(from);
        if (payPwd != null && !payPwd.equals(J.s(wallet, "Password"))) {
            throw new Fail(J.b(wallet, "IsSetPwd") ? "支付密码错误" : "请先设置支付密码");
        }
        if (J.d(wallet, "Account").compareTo(payees.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add)) < 0) {
            throw new Fail("余额不足");
        }
        payees.forEach((to, amount) -> {
            book(from, 1, amount.negate(), "报销支付给" + m.name(to), remark, to, no);
            book(to, 2, amount, "收到" + m.name(from) + "的报销款", remark, from, no);
        });
    }

    /** Keeps an order that an SMS code to the payer's phone confirms; its bill number is the reply's Bill_no. */
    private JsonObject smsOrder(JsonObject wallet, String kind, JsonObject fields) {
        String no = billNo();
        JsonObject code = m.sendSms(phone(wallet), kind + " " + no);
        orders.put(no, J.merge(J.o("Kind", kind, "Owner", J.s(wallet, "Id"), "Phone", J.s(wallet, "Cellphone"),
                "RndCode", J.s(code, "RndCode")), fields));
        return J.o("Bill_no", no, "Result", no, "Message", "验证码已发送");
    }

    private JsonObject confirm(Req r, String kind) {
        JsonObject order = orders.get(r.s("bizOrderId"));
        if (order == null || !kind.equals(J.s(order, "Kind")) || !J.s(order, "Owner").equals(r.identity())) {
            throw new Fail("订单不存在，请重新获取验证码");
        }
        m.checkSms(J.s(order, "Phone"), r.s("SMSCode"), null);
        orders.remove(r.s("bizOrderId"));
        return order;
    }

    // ---- bank cards ----

    private void registerCards(String w) {
        server.route(w, "ApplyBindBankCard", r -> {
            JsonObject wallet = wallet(r.identity());
            if (!J.b(wallet, "IsRealName")) {
                throw new Fail("请先实名认证");
            }
            JsonObject data = r.data();
            String number = J.s(data, "BankNumber") == null ? "" : J.s(data, "BankNumber").replace(" ", "");
            if (!number.matches("\\d{12,19}")) {
                throw new Fail("银行卡号格式不正确");
            }
            for (JsonObject c : J.objs(wallet, "Banks")) {
                if (number.equals(J.s(c, "BankNumber"))) {
                    throw new Fail("该银行卡已绑定");
                }
            }
            JsonObject code = m.sendSms(J.s(data, "Cellphone"), "绑定银行卡");
            return J.o("Result", J.o("Id", J.id(), "BankNumber", number, "Cellphone", J.s(data, "Cellphone").trim(),
                    "TranceNum", J.s(code, "RndCode"), "BankUserName", J.s(wallet, "TrueName")));
        });
        server.route(w, "BindBankCard", r -> {
            JsonObject wallet = wallet(r.identity());
            JsonObject data = r.data();
            m.checkSms(J.s(data, "Cellphone"), J.s(data, "AuthorizationCode"), J.s(data, "TranceNum"));
            String number = J.s(data, "BankNumber").replace(" ", "");
            // A card number's first digit tells a debit card (6) from a credit card (others) here.
            boolean debit = number.startsWith("6");
            JsonObject card = J.o("Id", J.blank(J.s(data, "Id")) ? J.id() : J.s(data, "Id"), "BankNumber", number,
                    "BankName", debit ? "储蓄银行" : "信用卡银行", "BankUserName", J.s(wallet, "TrueName"),
                    "Cellphone", J.s(data, "Cellphone").trim(), "IdentityNo", J.s(wallet, "IdentityNo"), "CardType", debit ? 1 : 2);
            wallet.getAsJsonArray("Banks").add(card);
            return J.o("Result", card);
        });
        server.route(w, "UnBindBankCard", r -> {
            JsonObject wallet = wallet(r.identity());
            JsonObject card = card(wallet, J.s(r.data(), "Id"));
            wallet.getAsJsonArray("Banks").remove(card);
            return null;
        });
    }

    // ---- money: deposit, transfer, withdraw, bills ----

    private void registerMoney(String w) {
        server.route(w, "DepositApply", r -> {
            JsonObject wallet = payer(r);
            JsonObject card = card(wallet, r.s("FromBankId"));
            String no = billNo();
            JsonObject code = m.sendSms(J.s(card, "Cellphone"), "充值 " + no);
            orders.put(no, J.o("Kind", "deposit", "Owner", J.s(wallet, "Id"), "Phone", J.s(card, "Cellphone"),
                    "BankId", J.s(card, "Id"), "Amount", amount(r), "RndCode", J.s(code, "RndCode")));
            return J.o("Bill_no", no, "App_id", "standin", "App_Title", "钱包", "Channel", "bank");
        });
        server.route(w, "DepositBySMS", r -> {
            JsonObject order = confirm(r, "deposit");
            JsonObject card = card(wallet(J.s(order, "Owner")), J.s(order, "BankId"));
            book(J.s(order, "Owner"), 3, J.d(order, "Amount"), "银行卡充值（尾号" + tail(card) + "）", null, null, r.s("bizOrderId"));
            return null;
        });
        server.route(w, "WithdrawApply", r -> {
            JsonObject wallet = payer(r);
            BigDecimal amount = amount(r);
            String to;
            if (!J.blank(r.s("ToBankId"))) {
                to = "银行卡（尾号" + tail(card(wallet, r.s("ToBankId"))) + "）";
            } else {
                JsonObject ext = J.parse(J.s(wallet, "ExtInfo"));
                if (J.blank(J.s(ext, "accountNo"))) {
                    throw new Fail("请先绑定银行卡");
                }
                to = "对公账户 " + J.s(ext, "accountNo");
            }
            if (J.d(wallet, "Account").compareTo(amount) < 0) {
                throw new Fail("余额不足");
            }
            book(J.s(wallet, "Id"), 4, amount.negate(), "提现到" + to, null, null, billNo());
            return null;
        });
        server.route(w, "GetTransferSmsCode", r -> {
            JsonObject wallet = payer(r);
            String to = r.s("ToId");
            if (to == null || to.equals(J.s(wallet, "Id"))) {
                throw new Fail("不能转账给自己");
            }
            if (!J.b(wallet(to), "IsRealName")) {
                throw new Fail("转账对象钱包未实名认证");
            }
            BigDecimal amount = amount(r);
            if (!J.blank(r.s("BankID"))) {
                card(wallet, r.s("BankID"));
            } else if (J.d(wallet, "Account").compareTo(amount) < 0) {
                throw new Fail("余额不足");
            }
            return smsOrder(wallet, "transfer", J.o("ToId", to, "Amount", amount, "BankID", r.s("BankID"), "Remark", r.s("Remark")));
        });
        server.route(w, "TransferBySMS", r -> {
            JsonObject order = confirm(r, "transfer");
            String from = J.s(order, "Owner"), to = J.s(order, "ToId"), no = r.s("bizOrderId");
            BigDecimal amount = J.d(order, "Amount");
            String remark = J.s(order, "Remark");
            if (J.blank(J.s(order, "BankID"))) {
                if (J.d(wallet(from), "Account").compareTo(amount) < 0) {
                    throw new Fail("余额不足");
                }
                book(from, 1, amount.negate(), "转账给" + m.name(to), remark, to, no);
            } else {
                JsonObject card = card(wallet(from), J.s(order, "BankID"));
                book(from, 1, BigDecimal.ZERO, "转账给" + m.name(to) + " " + amount + "元（银行卡尾号" + tail(card) + "）", remark, to, no)
                        .addProperty("Amount", amount);
            }
            book(to, 2, amount, "收到" + m.name(from) + "的转账", remark, from, no);
            return J.o("Result", no);
        });
        server.route(w, "SearchPayInOut", r -> {
            String me = r.identity();
            Integer type = J.i(r.body, "Type");
            List<JsonObject> rows = bills.stream().filter(b -> me.equals(J.s(b, "Owner")))
                    .filter(b -> type == null || type.equals(J.i(b, "Type")))
                    .filter(b -> J.inRange(J.s(b, "CreateOn"), r.s("StartDateTime"), r.s("EndDateTime")))
                    .sorted(Comparator.comparing((JsonObject b) -> J.s(b, "CreateOn")).reversed()).toList();
            BigDecimal total = rows.stream().map(b -> J.d(b, "Amount")).reduce(BigDecimal.ZERO, BigDecimal::add);
            return J.put(Model.page(rows, r.body), "Data", J.o("Quantity", rows.size(), "TotalAmount", total));
        });
    }

    private static String tail(JsonObject card) {
        String n = J.s(card, "BankNumber");
        return n.substring(Math.max(0, n.length() - 4));
    }

    // ---- a company: account setup, collection codes ----

    private void registerCompany(String w) {
        server.route(w, "UploadFile", r -> {
            if (r.upload == null) {
                throw new Fail("请选择文件");
            }
            String saved = m.files.save(r.uploadName, r.upload);
            return J.o("Key", saved, "SavedFileName", saved, "URL", "http://www.corp.example/files/temp/" + saved);
        });
        server.route(w, "GetSetEnterpriseSMS", r -> J.o("RndCode", J.s(m.sendSms(r.s("Cellphone"), "企业认证"), "RndCode")));
        server.route(w, "SetEnterpriseInfo", r -> {
            String me = r.identity();
            if (m.group(me) == null) {
                throw new Fail("请切换到企业身份");
            }
            for (String key : List.of("CompanyName", "BusinessLicense", "LegalName", "LegalIds", "LegalPhone", "AccountNo")) {
                if (J.blank(r.s(key))) {
                    throw new Fail("请填写完整的企业信息");
                }
            }
            m.checkSms(r.s("LegalPhone"), r.s("AuthorizationCode"), r.s("RndCode"));
            JsonObject ext = new JsonObject();
            // ExtInfo's keys start in lower case (ExtInfoBean, ExtInfoBeanKt).
            for (String key : List.of("CompanyName", "BusinessLicense", "LegalName", "LegalIds", "LegalPhone", "ParentBankName",
                    "AccountNo", "Company_NameIamge", "Company_BankIamge", "Legal_FaceImage", "Legal_BackImage")) {
                J.put(ext, Character.toLowerCase(key.charAt(0)) + key.substring(1), r.s(key));
            }
            JsonObject wallet = wallet(me);
            wallet.addProperty("ExtInfo", ext.toString());
            wallet.addProperty("TrueName", r.s("LegalName"));
            wallet.addProperty("Cellphone", r.s("LegalPhone"));
            wallet.addProperty("IsCheckPhone", true);
            wallet.addProperty("IsRealName", true);
            return null;
        });
        server.route(w, "EnterpriseReceiveMoney", r -> {
            String me = r.identity();
            if (m.group(me) == null) {
                throw new Fail("请切换到企业身份");
            }
            JsonObject wallet = payer(r);
            JsonObject data = r.data();
            BigDecimal amount = J.d(data, "Amount");
            if (amount == null || amount.signum() <= 0) {
                throw new Fail("请输入正确的金额");
            }
            String no = billNo();
            // A collection by WeChat (2) or Alipay (3) code is kept as channel 12 or 13, the types its history rows read.
            JsonObject receipt = J.o("AutoId", receipts.size() + 1, "PayInType", 10 + J.i(data, "PayInType", 0), "CompanyId", me,
                    "BizOrderNo", no, "CompanyName", J.s(wallet, "Name"), "PayName", J.s(data, "PayName"),
                    "PayInfo", "http://" + w + "Pay?BillNo=" + no, "CreateOn", J.now(), "OrderContent", J.s(data, "OrderContent"),
                    "SKM_Status", "未收款", "Amount", amount.setScale(2, RoundingMode.HALF_UP));
            receipts.add(receipt);
            orders.put(no, J.o("Kind", "receive", "Owner", me));
            return J.o("Result", receipt);
        });
        // The payer's side of a collection or a points code: opening its URL pays it.
        m.files.pages.put(w.substring(0, w.indexOf('/')) + "/XttWallet/Pay", query -> {
            synchronized (m) {
                String no = Files.param(query, "BillNo");
                return Files.Served.text("text/plain", pay(no) ? "已支付 " + no : "订单不存在或已支付");
            }
        });
        server.route(w, "CheckPaymentStatus", this::checkPaid);
        server.route(w, "CheckPayStatus", this::checkPaid);
        server.route(w, "SearchPayRequest", r -> {
            String me = r.identity();
            Integer type = J.i(r.body, "SearchType");
            return J.o("Result", J.arr(receipts.stream().filter(x -> me.equals(J.s(x, "CompanyId")))
                    .filter(x -> type == null || type == 1 && "已收款".equals(J.s(x, "SKM_Status"))
                            || type == 2 && "未收款".equals(J.s(x, "SKM_Status")) || type == 3 && "已退款".equals(J.s(x, "SKM_Status")))
                    .filter(x -> J.inRange(J.s(x, "CreateOn"), r.s("StartDateTime"), r.s("EndDateTime")))
                    .sorted(Comparator.comparing((JsonObject x) -> J.s(x, "CreateOn")).reversed()).toList()));
        });
    }

    private boolean pay(String no) {
        JsonObject order = orders.get(no);
        if (order == null || J.b(order, "Paid") || !("receive".equals(J.s(order, "Kind")) || "scan".equals(J.s(order, "Kind")))) {
            return false;
        }
        order.addProperty("Paid", true);
        if ("scan".equals(J.s(order, "Kind"))) {
            addCredit(J.s(order, "ToId"), sale(J.s(order, "SaleCreditId")), J.s(order, "Owner"));
            return true;
        }
        for (JsonObject x : receipts) {
            if (no.equals(J.s(x, "BizOrderNo"))) {
                x.addProperty("SKM_Status", "已收款");
                book(J.s(x, "CompanyId"), 2, J.d(x, "Amount"), "扫码收款 " + (J.blank(J.s(x, "PayName")) ? "" : J.s(x, "PayName")),
                        J.s(x, "OrderContent"), null, no);
            }
        }
        return true;
    }

    private JsonObject checkPaid(Req r) {
        JsonObject order = orders.get(r.s("BillNo"));
        if (order == null || !J.s(order, "Owner").equals(r.identity())) {
            throw new Fail("订单不存在");
        }
        if (!J.b(order, "Paid")) {
            throw new Fail("未支付");
        }
        return null;
    }

    // ---- points ----

    private void registerCredit(String w) {
        // reminded while the points are fewer than the smallest package on sale gives
        server.route(w, "MyCredit", r -> J.o("MyCredit", J.o("Id", r.identity(), "Credit", wallet(r.identity()).get("Credit"),
                "IsRemind", J.i(wallet(r.identity()), "Credit", 0) < J.i(SALE_CREDITS.get(0), "Credit", 0)), "ListSaleCredit", J.arr(SALE_CREDITS)));
        server.route(w, "SearchCreditInOut", r -> {
            String me = r.identity();
            Integer type = J.i(r.body, "SearchType");
            List<JsonObject> rows = credits.stream().filter(c -> me.equals(J.s(c, "Owner")))
                    .filter(c -> type == null || (type == 1) == (J.i(c, "CreditType", 0) == 1))
                    .filter(c -> J.inRange(J.s(c, "CreateOn"), r.s("StartDateTime"), r.s("EndDateTime")))
                    .sorted(Comparator.comparing((JsonObject c) -> J.s(c, "CreateOn")).reversed()).toList();
            return Model.page(rows, r.body);
        });
        server.route(w, "GetBuyCreditSmsCode", r -> {
            JsonObject wallet = payer(r);
            JsonObject sale = sale(r.s("SaleCreditId"));
            company(r.s("ToEnterpriseId"));
            if (!J.blank(r.s("BankID"))) {
                card(wallet, r.s("BankID"));
            } else if (J.d(wallet, "Account").compareTo(J.d(sale, "Price")) < 0) {
                throw new Fail("余额不足");
            }
            return smsOrder(wallet, "credit", J.o("SaleCreditId", r.s("SaleCreditId"), "ToId", r.s("ToEnterpriseId"), "BankID", r.s("BankID")));
        });
        server.route(w, "BuyCreditBySMS", r -> {
            JsonObject order = confirm(r, "credit");
            JsonObject sale = sale(J.s(order, "SaleCreditId"));
            String from = J.s(order, "Owner");
            BigDecimal price = J.d(sale, "Price");
            if (J.blank(J.s(order, "BankID"))) {
                if (J.d(wallet(from), "Account").compareTo(price) < 0) {
                    throw new Fail("余额不足");
                }
                book(from, 5, price.negate(), "购买" + J.s(sale, "Description") + "（" + m.name(J.s(order, "ToId")) + "）", null,
                        J.s(order, "ToId"), r.s("bizOrderId"));
            }
            addCredit(J.s(order, "ToId"), sale, from);
            return null;
        });
        server.route(w, "PayCreditByScan", r -> {
            JsonObject sale = sale(r.s("SaleCreditId"));
            company(r.s("ToEnterpriseId"));
            String no = billNo();
            orders.put(no, J.o("Kind", "scan", "Owner", r.identity(), "ToId", r.s("ToEnterpriseId"), "SaleCreditId", J.s(sale, "Id"),
                    "PayInType", J.i(r.body, "PayInType"), "Remark", r.s("Remark")));
            return J.o("Result", qr("http://" + w + "Pay?BillNo=" + no), "Bill_no", no);
        });
    }

    private static JsonObject sale(String id) {
        return SALE_CREDITS.stream().filter(s -> J.s(s, "Id").equals(id)).findFirst().orElseThrow(() -> new Fail("积分套餐不存在"));
    }

    private void company(String id) {
        if (m.group(id) == null) {
            throw new Fail("请选择企业");
        }
    }

    private void addCredit(String owner, JsonObject sale, String payer) {
        JsonObject wallet = wallet(owner);
        int before = J.i(wallet, "Credit", 0), add = J.i(sale, "Credit", 0);
        wallet.addProperty("Credit", before + add);
        credits.add(J.o("Id", J.id(), "Owner", owner, "CreateOn", J.now(), "Credit", add, "OriCredit", before,
                "RemainCredit", before + add, "CreditType", 1, "Price", J.d(sale, "Price"),
                "Description", J.s(sale, "Description") + "（" + m.name(payer) + "）"));
    }

    /** The payment provider's code image: a plain stand-in picture (the payer opens the URL it stands for). */
    private static String qr(String url) {
        // Each 10-pixel cell takes one bit of the URL's hashCode (cell index mod 32, so the 144
        // cells repeat the same 32 bits), and the top row and left column of cells are always
        // dark; unlike a real payment QR code, the picture does not encode the URL, so scanning it
        // cannot lead a payer to the Pay page.
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int seed = url.hashCode();
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                boolean dark = ((Integer.rotateLeft(seed, (x / 10 + y / 10 * 12) % 32) & 1) == 1) || x < 10 || y < 10;
                image.setRGB(x, y, dark ? 0x202020 : 0xFFFFFF);
            }
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
