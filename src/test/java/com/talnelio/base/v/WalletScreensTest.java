/*
 * Drives the personal wallet's screens under Robolectric: each test logs in a new account first
 * and checks results through WalletNetSend. start builds a screen up to resumed, records its
 * controller in OPEN and idles the main looper; click idles too, so posted work settles, and waits
 * on server replies go through StandIn.waitUntil. Helpers set up the rest through the API or raw
 * posts: real name and contract, a bound card, deposits, and a payee with money. Several helpers
 * are static so that CompanyWalletScreensTest reuses them.
 */
package com.talnelio.base.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.google.android.material.tabs.TabLayout;
import com.talnelio.wallet.activity.CompanyWalletActivity;
import com.talnelio.base.v.adapter.SelectCompanyAdapter;
import com.talnelio.wallet.activity.SelectCompanyActivity;
import com.talnelio.wallet.activity.WalletActivity;
import com.zenveRex.xttQPYTL.home.SCHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The personal wallet's jobs, each from the screen that offers it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    /**
     * Shared by all tests for the random phone digits.
     */
    private static final Random RANDOM = new Random();
    private StandInServer server;
    private String phone;

    /** The screens a test opened: destroyed after it, so that none still hears the event bus in later tests. */
    private static final List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    @After
    public void closeScreens() {
        closeAll();
    }

    /**
     * Each controller goes through pause, stop and destroy in that order, the order a running
     * screen leaves in; the list is then emptied for the next test.
     */
    static void closeAll() {
        for (ActivityController<?> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
    }

    @Before
    public void setUp() {
        server = StandIn.server();
        phone = newPhone();
        loginAs(phone);
    }

    @Test
    public void realNamePhoneAndPayPassword() {
        Activity real = start(SetRealNameActivity.class, new Intent());
        // An empty submit only shows the real-name prompt and leaves the screen open.
        click(real, "submit");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(real, "TrueName", "张三");
        type(real, "IdentityNo", "11010119900101123X");
        click(real, "submit");
        assertTrue(StandIn.waitUntil(real::isFinishing));

        Activity setPhone = start(SetPhoneActivity.class, new Intent().putExtra("isBind", true));
        type(setPhone, "Cellphone", phone);
        click(setPhone, "SendVerificationCode");
        assertTrue(StandIn.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        type(setPhone, "AuthorizationCode", server.lastSmsCode(phone));
        click(setPhone, "submit");
        assertTrue(StandIn.waitUntil(setPhone::isFinishing));

        // With IsSetPwd false and the phone given, the password is set with the SMS code and typed
        // twice the same.
        Activity pwd = start(SetXTTPayPwdActivity.class, new Intent().putExtra("Cellphone", phone).putExtra("IsSetPwd", false));
        click(pwd, "send");
        assertTrue(StandIn.waitUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast())));
        type(pwd, "Code", server.lastSmsCode(phone));
        type(pwd, "Password", "123456");
        type(pwd, "newPassword", "123456");
        click(pwd, "submit");
        assertTrue(StandIn.waitUntil(pwd::isFinishing));

        WalletBean wallet = wallet();
        assertEquals("张三", wallet.getTrueName());
        // The wallet's flags must show all three steps: real name, checked phone and set password.
        assertTrue(wallet.getRealName() && wallet.getCheckPhone() && wallet.getSetPwd());
    }

    @Test
    public void bindBankCard() {
        // Real name and contract are set through the API, so only the bind itself happens on
        // screen.
        realName();
        Activity bind = start(BindBankCardActivity.class, new Intent().putExtra("TrueName", "张三"));
        click(bind, "submit");
        // Submitting before a code was requested is refused with a toast.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(bind, "BankNumber", "6222020000001234");
        type(bind, "Cellphone", phone);
        click(bind, "btn_send_code");
        // The reply (with the bind's TranceNum) must have reached the screen, not just the SMS the server sent.
        assertTrue(StandIn.waitUntil(() -> !bind.findViewById(id("btn_send_code")).isClickable()));
        type(bind, "AuthorizationCode", server.lastSmsCode(phone));
        click(bind, "submit");
        assertTrue(StandIn.waitUntil(bind::isFinishing));

        List<BankBean> banks = wallet().getBanks();
        assertEquals(1, banks.size());
        // The one bound card has exactly the number typed on screen.
        assertEquals("6222020000001234", banks.get(0).getBankNumber());
    }

    @Test
    public void rechargeThenCashOutShowInBills() throws IOException {
        realName();
        // card binds a card and returns it with its Id and Cellphone; the screens receive it as a
        // one-element JSON list under "banks".
        BankBean card = card(phone);
        String banks = new Gson().toJson(Collections.singletonList(card));

        Activity recharge = start(RechargeActivity.class, new Intent().putExtra("banks", banks).putExtra("TrueName", "张三"));
        type(recharge, "Amount", "120.50");
        click(recharge, "btn_send_code");
        assertTrue(StandIn.waitUntil(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast())));
        click(recharge, "DepositApply");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The code is the one last sent to the card's phone.
        type(recharge, "et_code", server.lastSmsCode(card.getCellphone()));
        click(recharge, "DepositApply");
        assertTrue(StandIn.waitUntil(recharge::isFinishing));
        assertEquals(0, new BigDecimal("120.50").compareTo(wallet().getAccount()));

        Activity cashOut = start(CashOutActivity.class, new Intent().putExtra("banks", banks).putExtra("Account", "120.50"));
        // 500 exceeds the 120.50 balance and is refused; 20.50 is then cashed out, which leaves
        // 100.00.
        type(cashOut, "Amount", "500");
        click(cashOut, "btn_cash_out");
        assertTrue(StandIn.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        type(cashOut, "Amount", "20.50");
        click(cashOut, "btn_cash_out");
        assertTrue(StandIn.waitUntil(cashOut::isFinishing));
        assertEquals(0, new BigDecimal("100.00").compareTo(wallet().getAccount()));

        Activity bills = start(BillsActivity.class, new Intent().putExtra("Account", "100.00"));
        ListView list = bills.findViewById(id("list_bill"));
        // There are two bills: the recharge and the cash out.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
    }

    @Test
    public void transferToAContact() throws IOException {
        String otherPhone = newPhone();
        // payeeAndFifty gives both accounts a real name and gives this one 50 to send.
        String other = payeeAndFifty(otherPhone);

        Activity pick = start(TransferActivity1.class, new Intent());
        type(pick, "jketKeyword", otherPhone);
        click(pick, "jktvSearch");
        RecyclerView found = pick.findViewById(id("jkrvList"));
        assertTrue(StandIn.waitUntil(() -> found.getAdapter().getItemCount() == 1));
        // A RecyclerView creates view holders only on layout, so it is laid out at 1080 x 1920
        // before its first row is clicked.
        found.layout(0, 0, 1080, 1920);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(pick).getNextStartedActivity()) != null));
        // The row opens the pay screen with the payee's id under "ID".
        assertEquals(other, next[0].getStringExtra("ID"));
        Activity pay = start(TransferPayActivity1.class, next[0]);
        click(pay, "btn_cash_out");
        // Paying before the payee's account has loaded shows the safety toast; the test then waits
        // for tv_Account to fill.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("为确保汇款安全"));
        assertTrue(StandIn.waitUntil(() -> ((TextView) pay.findViewById(id("tv_Account"))).getText().length() > 0));
        type(pay, "ToName", "张三");
        type(pay, "Amount", "30");
        click(pay, "btn_cash_out");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(id("send")).performClick();
        // send turns unclickable once the code request was answered, so the code exists before
        // confirmTransfer reads it.
        assertTrue(StandIn.waitUntil(() -> !dialog.findViewById(id("send")).isClickable()));
        confirmTransfer(dialog, pay, otherPhone);
    }

    @Test
    public void walletHomeShowsBalanceAndCards() throws IOException {
        realName();
        deposit(card(phone), "66");
        Activity home = start(WalletActivity.class, new Intent());
        TextView account = home.findViewById(id("Account"));
        // The 66 deposit shows with two decimals and the unit, and the bound card is the one row
        // of Banks.
        assertTrue(StandIn.waitUntil(() -> "66.00元".contentEquals(account.getText())));
        assertEquals(1, ((ListView) home.findViewById(id("Banks"))).getAdapter().getCount());
        ((TabLayout) home.findViewById(id("jktlTabs"))).getTabAt(1).select();
        // Tab 1 brings in the points list; isShown is true only when the list and all its parents
        // are visible.
        assertTrue(StandIn.waitUntil(() -> home.findViewById(id("lv_ListSaleCredit")) != null && home.findViewById(id("lv_ListSaleCredit")).isShown()));
    }

    @Test
    public void buyAPointsPackageForACompanyThenSeeItInTheHistory() throws IOException {
        realName();
        deposit(card(phone), "50");
        SCGroupBean company = new SCGroupBean();
        company.setGroupName("示例公司");
        company.setGroupType(1);
        // One company exists, which buyPointsForTheCompany needs because it clicks the single
        // company listed.
        SCNetSend.EditGroup(company).blockingGet();

        Activity select = buyPointsForTheCompany("pay");
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("SMSCode")) != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming with no code is refused before any code has been asked for.
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(id("btn_GetBuyCreditSmsCode")).performClick();
        assertTrue(StandIn.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) dialog.findViewById(id("SMSCode"))).setText(server.lastSmsCode(phone));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(select).getNextStartedActivity()) != null));

        // The purchase opens the company wallet with 100 points; its history shows the one
        // purchase under the default filter and none under tv_SearchType2.
        Activity companyWallet = start(CompanyWalletActivity.class, next[0]);
        TextView score = companyWallet.findViewById(id("Score"));
        assertTrue(StandIn.waitUntil(() -> "100".contentEquals(score.getText())));
        click(companyWallet, "tv_history");
        Activity history = start(SearchCreditInOutActivity.class, shadowOf(companyWallet).getNextStartedActivity());
        ListView rows = history.findViewById(id("history"));
        assertTrue(StandIn.waitUntil(() -> rows.getAdapter().getCount() == 1));
        click(history, "tv_SearchType2");
        assertTrue(StandIn.waitUntil(() -> rows.getAdapter().getCount() == 0));
    }

    @Test
    public void theCompaniesToBuyPointsForAreSearchedByName() {
        for (String name : new String[]{"示例公司", "另一公司"}) {
            SCGroupBean company = new SCGroupBean();
            company.setGroupName(name);
            company.setGroupType(1);
            SCNetSend.EditGroup(company).blockingGet();
        }
        Activity select = start(SelectCompanyActivity.class, new Intent());
        RecyclerView companies = select.findViewById(id("jkrvList"));
        // Both companies are listed before the search; the keyword then leaves only the one whose
        // name contains it.
        assertTrue(StandIn.waitUntil(() -> companies.getAdapter().getItemCount() == 2));
        type(select, "jketKeyword", "另一");
        click(select, "jktvSearch");
        assertTrue(StandIn.waitUntil(() -> companies.getAdapter().getItemCount() == 1
                && "另一公司".equals(((SelectCompanyAdapter) companies.getAdapter()).getA_scpfbList().get(0).getGroupName())));
    }

    @Test
    public void transferToAGroupMemberFromTheChat() throws IOException {
        String otherPhone = newPhone();
        String other = payeeAndFifty(otherPhone);
        // groupTransfer makes a group with the payee and waits until it lists both members.
        Activity select = groupTransfer(other);
        RecyclerView members = select.findViewById(id("jkrvGrid"));
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is the user and is refused by a toast; position 1 is the payee.
        assertEquals("不能给自己转账！", ShadowToast.getTextOfLatestToast());
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("tv_amount")) != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id("tv_real_name"))).setText("张三");
        ((TextView) dialog.findViewById(id("tv_amount"))).setText("30");
        dialog.findViewById(id("send")).performClick();
        assertTrue(StandIn.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        confirmTransfer(dialog, select, otherPhone);
    }

    @Test
    public void transferToACompanyThatIsAGroupMember() throws IOException {
        String otherPhone = newPhone();
        // The payee account creates a company, takes it as identity and runs realName while the
        // company is the identity.
        loginAs(otherPhone);
        SCGroupBean company = new SCGroupBean();
        company.setGroupName("收款公司");
        company.setGroupType(1);
        String companyId = SCNetSend.EditGroup(company).blockingGet().getResult().getId();
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
        realName();
        loginAs(phone);
        realName();
        deposit(card(phone), "50");
        Activity select = groupTransfer(companyId);
        RecyclerView members = select.findViewById(id("jkrvGrid"));
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("tv_amount")) != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog fills in the company name itself, so only the amount is typed.
        assertEquals("收款公司", ((TextView) dialog.findViewById(id("tv_real_name"))).getText().toString());
        ((TextView) dialog.findViewById(id("tv_amount"))).setText("30");
        dialog.findViewById(id("send")).performClick();
        assertTrue(StandIn.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) dialog.findViewById(id("code"))).setText(server.lastSmsCode(phone));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(select::isFinishing));
        loginAs(otherPhone);
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
        // 30 of the 50 went to the company, which is read back as the payee with the company as
        // identity.
        assertEquals(0, new BigDecimal("30.00").compareTo(wallet().getAccount()));
    }

    @Test
    public void payABillAgainFromItsRowByCard() throws IOException {
        String otherPhone = newPhone();
        String other = payeeAndFifty(otherPhone);
        // Opening of the JSON request, left open after the identity id so that each post appends
        // its own fields.
        String as = "{\"ClientId\":\"" + SCAccountManager.GetInstance().GetClientID() + "\",\"CertificateId\":\"" + SCAccountManager.GetInstance().GetIdentityID();
        // A transfer of 10 made through the API: the SMS code request returns Bill_no, and
        // TransferBySMS confirms it.
        String bill = post("http://corp.example/XttWallet/GetTransferSmsCode", as + "\",\"ToId\":\"" + other + "\",\"Amount\":10}").get("Bill_no").getAsString();
        post("http://corp.example/XttWallet/TransferBySMS", as + "\",\"bizOrderId\":\"" + bill + "\",\"SMSCode\":\"" + server.lastSmsCode(phone) + "\"}");

        Activity bills = start(BillsActivity.class, new Intent());
        ListView list = bills.findViewById(id("list_bill"));
        assertTrue(StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // The row with a FriendId is the transfer and the other row is the deposit; when item 0
        // has no FriendId, the transfer is row 1.
        int row = ((com.talnelio.base.data.bean.Pay_InOutBean) list.getAdapter().getItem(0)).FriendId == null ? 1 : 0;
        list.getAdapter().getView(1 - row, null, list).findViewById(id("tv_transfer")).performClick();
        // Paying the deposit row again is refused by a toast, since that row has no payee.
        assertTrue(StandIn.waitUntil(() -> "转账对象id为空".equals(ShadowToast.getTextOfLatestToast())));
        list.getAdapter().getView(row, null, list).findViewById(id("tv_transfer")).performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("et_amount")) != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(id("tv_card_pay")).performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != dialog));
        ListView picker = ShadowDialog.getLatestDialog().findViewById(id("list"));
        // The picker lists two sources; item 1 is the card, whose last digits then end the pay
        // label.
        assertEquals(2, picker.getAdapter().getCount());
        picker.performItemClick(null, 1, 1);
        assertTrue(((TextView) dialog.findViewById(id("tv_yu_e_pay"))).getText().toString().endsWith("5678）"));
        ((TextView) dialog.findViewById(id("et_amount"))).setText("7");
        dialog.findViewById(id("send")).performClick();
        assertTrue(StandIn.waitUntil(() -> !dialog.findViewById(id("send")).isClickable()));
        ((TextView) dialog.findViewById(id("et_code"))).setText(server.lastSmsCode(phone));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 3));
        // The 7 was paid by card, so this balance is 50 less the first 10, 40, and the payee has
        // 10 + 7 = 17.
        assertEquals(0, new BigDecimal("40.00").compareTo(wallet().getAccount()));
        loginAs(otherPhone);
        assertEquals(0, new BigDecimal("17.00").compareTo(wallet().getAccount()));
    }

    @Test
    public void passwordKeypadFillsBothBoxesThenCloses() {
        Activity screen = start(SetPassWordActivity.class, new Intent());
        android.view.ViewGroup keyboard = screen.findViewById(id("keyboard"));
        // Keys in order: 1-9, 删除, 0, OK. The first box takes 1 2 3 (delete) 3 4 5 6; OK types nothing.
        for (int key : new int[]{0, 1, 2, 9, 2, 3, 4, 5, 11, 0, 1, 2, 3, 4}) {
            keyboard.getChildAt(key).performClick();
        }
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // The second box has five digits after keys 0 to 4; key 10, the 0, is its sixth digit, and
        // the keypad then hides.
        keyboard.getChildAt(10).performClick();
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void walletHomeHasTheContractSignedThenUnbindsACard() throws IOException {
        assertTrue(WalletNetSend.SetRealName("张三", "11010119900101123X").execute().body().getSucceed());
        // Real name and phone are set up through the API but the contract is not signed, so the
        // home screen opens a dialog whose positive button starts SCWebviewActivity with a
        // Contract URL.
        WalletNetSend.SendVerificationCode(phone, 9).execute();
        assertTrue(WalletNetSend.BindPhone(phone, server.lastSmsCode(phone), true).execute().body().getSucceed());
        Activity home = start(WalletActivity.class, new Intent());
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(SCWebviewActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("Url").contains("Contract"));

        // A card bound through the API appears once shuaxin reloads the screen.
        card(phone);
        click(home, "shuaxin");
        ListView banks = home.findViewById(id("Banks"));
        assertTrue(StandIn.waitUntil(() -> banks.getAdapter().getCount() == 1));
        // With no pay password set, a long press leads through the dialog's positive button to
        // SetXTTPayPwdActivity.
        banks.getOnItemLongClickListener().onItemLongClick(banks, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(SetXTTPayPwdActivity.class.getName(), next[0].getComponent().getClassName());
        String rnd = WalletNetSend.GetXTTPayPwdSMS(phone).execute().body().getRndCode();
        assertTrue(WalletNetSend.SetXTTPayPwd(server.lastSmsCode(phone), "pwd", rnd).execute().body().getSucceed());
        click(home, "shuaxin");
        assertTrue(StandIn.waitUntil(() -> "设置和修改支付密码".contentEquals(((TextView) home.findViewById(id("set_pass_word"))).getText())));
        // With a password set, the negative button of the second long press's dialog unbinds the
        // card, both on screen and on the server.
        banks.getOnItemLongClickListener().onItemLongClick(banks, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(StandIn.waitUntil(() -> banks.getAdapter().getCount() == 0));
        assertTrue(wallet().getBanks().isEmpty());
    }

    // ---- helpers ----

    /** The transfer screen of a new group 转账群 whose member besides the user is the one given, once it lists both. */
    private Activity groupTransfer(String member) {
        // A type 2 group with only the given id in MemberIds; the wait for two members means the
        // creator is listed as well.
        SCGroupBean group = new SCGroupBean();
        group.setGroupName("转账群");
        group.setGroupType(2);
        group.setMemberIds(new java.util.ArrayList<>(Collections.singletonList(member)));
        String groupId = SCNetSend.EditGroup(group).blockingGet().getResult().getId();
        Activity select = start(SelectMemberActivity1.class, new Intent().putExtra("ID", groupId).putExtra("TargetID", groupId)
                .putExtra("UserType", 2).putExtra("Title", "转账群").putExtra("Type", 1).putExtra("nType", 1));
        RecyclerView members = select.findViewById(id("jkrvGrid"));
        assertTrue(StandIn.waitUntil(() -> members.getAdapter().getItemCount() == 2));
        // Laid out so that row view holders exist for the callers' clicks.
        members.layout(0, 0, 1080, 1920);
        return select;
    }

    private static String newPhone() {
        // %08d pads to eight digits, so every number is eleven characters long.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** Logs in as the login screen does, then keeps the user's record as the identity screen does. */
    static String loginAs(String phone) {
        String id = StandIn.loginAs(phone);
        // blockingGet waits for GetUserInfo, so the record is stored before the caller goes on.
        SCAccountManager.GetInstance().UpdateUser(SCNetSend.GetUserInfo().blockingGet().getResult());
        return id;
    }

    /**
     * Raw JSON POST for endpoints that the tests drive without a screen, and the reply must be a
     * JSON object. getInputStream throws IOException on an error status, which fails the test.
     */
    static JsonObject post(String url, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Real-names a second account and mine, and gives me 50 from a card; the second account's id. */
    private String payeeAndFifty(String otherPhone) throws IOException {
        // Logs the other account in first, then logs back in as this one, so the caller ends up as
        // the sender.
        String other = loginAs(otherPhone);
        realName();
        loginAs(phone);
        realName();
        deposit(card(phone), "50");
        return other;
    }

    /** From the personal wallet's points tab, buys the first package by the given button for the only company offered. */
    static Activity buyPointsForTheCompany(String button) {
        // Home's GotoPersonCredit starts WalletActivity; each started intent is passed on, so
        // every screen gets what the previous one sent.
        SCHomeActivity home = start(SCHomeActivity.class, new Intent());
        home.GotoPersonCredit();
        Activity points = start(WalletActivity.class, shadowOf(home).getNextStartedActivity());
        ListView sales = points.findViewById(id("lv_ListSaleCredit"));
        assertTrue(StandIn.waitUntil(() -> sales.getAdapter().getCount() == 3));
        sales.getAdapter().getView(0, null, sales).findViewById(id(button)).performClick();
        Activity select = start(SelectCompanyActivity.class, shadowOf(points).getNextStartedActivity());
        RecyclerView companies = select.findViewById(id("jkrvList"));
        // Exactly one company must be offered.
        assertTrue(StandIn.waitUntil(() -> companies.getAdapter().getItemCount() == 1));
        companies.layout(0, 0, 1080, 1920);
        companies.findViewHolderForAdapterPosition(0).itemView.performClick();
        return select;
    }

    /** Confirms the transfer dialog with the SMS code; 30 of my 50 must then be in the other wallet. */
    private void confirmTransfer(AlertDialog dialog, Activity screen, String otherPhone) {
        ((TextView) dialog.findViewById(id("code"))).setText(server.lastSmsCode(phone));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The screen finishing marks the transfer as done: 50 − 30 = 20 stays here, and the payee,
        // logged in afterwards, has 30. The caller is left logged in as the payee.
        assertTrue(StandIn.waitUntil(screen::isFinishing));
        assertEquals(0, new BigDecimal("20.00").compareTo(wallet().getAccount()));
        loginAs(otherPhone);
        assertEquals(0, new BigDecimal("30.00").compareTo(wallet().getAccount()));
    }

    /**
     * Wraps IOException in AssertionError, so callers need not declare it.
     */
    private void realName() {
        try {
            assertTrue(WalletNetSend.SetRealName("张三", "11010119900101123X").execute().body().getSucceed());
            assertTrue(WalletNetSend.SignContract().execute().body().getSucceed());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static BankBean card(String phone) throws IOException {
        // A two-step bind of a fixed card number: the apply result gives the number, TranceNum and
        // Id, which the bind needs together with the SMS code.
        BankBean applied = WalletNetSend.ApplyBindBankCard(phone, "6222020000005678").execute().body().getResult();
        BankBean bound = WalletNetSend.BindBankCard(phone, applied.getBankNumber(), StandIn.server().lastSmsCode(phone), applied.getTranceNum(), applied.Id)
                .execute().body().getResult();
        assertNotNull(bound);
        return bound;
    }

    /** Tops the current identity's wallet up from the card, as the recharge screen's two requests do. */
    static void deposit(BankBean card, String amount) throws IOException {
        // Amount is appended unquoted, so it must be a numeric string such as 50.
        String as = "{\"ClientId\":\"" + SCAccountManager.GetInstance().GetClientID() + "\",\"CertificateId\":\""
                + SCAccountManager.GetInstance().GetIdentityID();
        String bill = post("http://corp.example/XttWallet/DepositApply", as
                + "\",\"FromBankId\":\"" + card.Id + "\",\"Amount\":" + amount + "}").get("Bill_no").getAsString();
        // The deposit's Bill_no is confirmed with the code last sent to the card's phone.
        post("http://corp.example/XttWallet/DepositBySMS", as
                + "\",\"bizOrderId\":\"" + bill + "\",\"SMSCode\":\"" + StandIn.server().lastSmsCode(card.getCellphone()) + "\"}");
    }

    private static WalletBean wallet() {
        try {
            return WalletNetSend.MyWallet().execute().body().getResult();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static int id(String name) {
        // Looks a view id up by name in the app package; getIdentifier returns 0 for an unknown
        // name, and findViewById then finds nothing.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume; the intent's class is set
        // here, so callers pass extras only.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        OPEN.add(screen);
        T activity = screen.get();
        // Idling runs the work that the screen posted while starting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(Activity activity, String name) {
        View v = activity.findViewById(id(name));
        // Idling after the click runs handlers it posted; network replies can still come later,
        // which is why the tests wait on them.
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Sets text without idling; the next click does the idling.
     */
    static void type(Activity activity, String name, String text) {
        ((TextView) activity.findViewById(id(name))).setText(text);
    }
}
