/*
 * Drives the company wallet screens under Robolectric, with a company created and set up before
 * each test. setUp logs in a new owner, creates the company through the EditGroup2 endpoint, makes
 * it the current identity and completes its enterprise info and contract. Tests start screens with
 * the start, click and type helpers of WalletScreensTest, pay codes by opening their URLs through
 * get, and check balances and credits through WalletNetSend. closeAll shuts the opened activities
 * after each test, so none stays on the event bus.
 */
package com.talnelio.base.v;

import static com.talnelio.base.v.WalletScreensTest.click;
import static com.talnelio.base.v.WalletScreensTest.id;
import static com.talnelio.base.v.WalletScreensTest.post;
import static com.talnelio.base.v.WalletScreensTest.start;
import static com.talnelio.base.v.WalletScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.data.bean.EnterpriseReceiveMoneyResultBean;
import com.talnelio.base.data.event.CheckPayStatusEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.shared.util.DataManagerUtilKt;
import com.talnelio.wallet.activity.CompanyCashOutActivity;
import com.talnelio.wallet.activity.CompanyWalletActivity;
import com.talnelio.wallet.activity.UserBillsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import standin.server.StandInServer;
import testsupport.StandIn;

/** A company wallet's jobs: collecting money with a code, the collection history, and cash out to the company account. */
@RunWith(RobolectricTestRunner.class)
public class CompanyWalletScreensTest {
    /**
     * Set in setUp: the server whose lastSmsCode supplies SMS codes, then the owner's phone, the
     * owner's account id and the company's id.
     */
    private StandInServer server;
    private String phone;
    private String owner;
    private String companyId;

    @After
    public void closeScreens() {
        WalletScreensTest.closeAll();
    }

    @Before
    public void setUp() throws IOException {
        server = StandIn.server();
        // A random 137 number with eight zero-padded digits, so that nextInt 42 gives 00000042;
        // each test gets its own owner.
        phone = "137" + String.format("%08d", new Random().nextInt(100_000_000));
        owner = WalletScreensTest.loginAs(phone);
        // The company is created by a raw POST as the logged-in client, and its id is read from
        // Result.Id.
        JsonObject company = post("http://uaim.corp.example/zim/EditGroup2", "{\"ClientId\":\"" + SCAccountManager.GetInstance().GetClientID()
                + "\",\"Data\":{\"GroupName\":\"示例公司\",\"GroupType\":1}}").getAsJsonObject("Result");
        companyId = company.get("Id").getAsString();
        // The company becomes the identity both in SCAccountManager and under CertificateId in the
        // DataManagerUtilKt store; the tests set both places each time they switch identity.
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
        DataManagerUtilKt.INSTANCE.get().save("CertificateId", companyId);
        // The enterprise registration needs the random code from GetSetEnterpriseSMS together with
        // the SMS code that the server last sent to the owner's phone.
        String rnd = WalletNetSend.GetSetEnterpriseSMS(phone).execute().body().getRndCode();
        assertTrue(WalletNetSend.SetEnterpriseInfo("示例公司", "91110000000000000X", "张三", "11010119900101123X", phone, "示例银行",
                "1100001234", null, null, null, null, rnd, server.lastSmsCode(phone)).execute().body().getSucceed());
        // The contract is signed as well, so the company is fully set up before each test.
        assertTrue(WalletNetSend.SignContract().execute().body().getSucceed());
    }

    @Test
    public void collectByCodeThenCashOut() throws IOException {
        Activity shouKuan = start(ShouKuanActivity.class, new Intent());
        // Pressing before the payer name is filled in only shows the toast checked next.
        click(shouKuan, "PayInType1");
        assertEquals("请录入付款人名称", ShadowToast.getTextOfLatestToast());
        type(shouKuan, "PayName", "李四");
        type(shouKuan, "Amount", "88");
        type(shouKuan, "OrderContent", "货款");
        click(shouKuan, "PayInType1");
        Intent[] next = new Intent[1];
        // The next started activity is polled because the order request answers asynchronously;
        // the one-element array lets the lambda hand the intent out.
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(shouKuan).getNextStartedActivity()) != null));
        // The started intent carries the created order as JSON under "Result", and its PayInfo is
        // the URL that pays the order.
        EnterpriseReceiveMoneyResultBean order = new Gson().fromJson(next[0].getStringExtra("Result"), EnterpriseReceiveMoneyResultBean.class);

        Activity code = start(WechatErWeiMaActivity.class, next[0]);
        // The code screen starts out unpaid; opening PayInfo pays the order, after which the
        // screen finishes and opens BillsActivity.
        assertEquals("(未收款)", ((TextView) code.findViewById(id("SKM_Status"))).getText().toString());
        get(order.getPayInfo());
        assertTrue(StandIn.waitUntil(code::isFinishing));
        assertEquals(BillsActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

        Activity history = start(SearchPayActivity.class, new Intent().putExtra("company", "示例公司"));
        // Under tv_SearchType1 the history must show the one paid order.
        click(history, "tv_SearchType1");
        ListView list = history.findViewById(id("history"));
        assertTrue(StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        Activity cashOut = start(CompanyCashOutActivity.class, new Intent());
        // The cash-out screen loads the company account number from the server before the amount
        // is entered.
        assertTrue(StandIn.waitUntil(() -> "1100001234".contentEquals(((TextView) cashOut.findViewById(id("tv_account_no"))).getText())));
        type(cashOut, "et_amount", "80");
        click(cashOut, "btn_cash_out");
        assertTrue(StandIn.waitUntil(cashOut::isFinishing));
        // 88 collected less 80 cashed out leaves 8. compareTo ignores scale, whereas equals would
        // tell 8 apart from 8.00.
        assertEquals(0, new BigDecimal("8.00").compareTo(WalletNetSend.MyWallet().execute().body().getResult().getAccount()));
    }

    @Test
    public void buyAPointsPackageFromTheCompanyBalance() throws IOException {
        WalletScreensTest.deposit(WalletScreensTest.card(phone), "50");
        // isFirst is static, so it is set before each start rather than left as an earlier test
        // put it.
        CompanyWalletActivity.isFirst = true;
        Activity points = start(CompanyWalletActivity.class, new Intent().putExtra("tab", 1));
        ListView sales = points.findViewById(id("lv_ListSaleCredit"));
        // The points tab lists three packages, and the first is bought from the balance after an
        // SMS code.
        assertTrue(StandIn.waitUntil(() -> sales.getAdapter().getCount() == 3));
        sales.getAdapter().getView(0, null, sales).findViewById(id("pay")).performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id("SMSCode")) != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(id("btn_GetBuyCreditSmsCode")).performClick();
        assertTrue(StandIn.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        ((TextView) dialog.findViewById(id("SMSCode"))).setText(server.lastSmsCode(phone));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView score = points.findViewById(id("Score"));
        // The balance drops from the 50 deposited to 40 while 100 points arrive, so the first
        // package costs 10.
        assertTrue(StandIn.waitUntil(() -> "100".contentEquals(score.getText())));
        assertEquals(0, new BigDecimal("40.00").compareTo(WalletNetSend.MyWallet().execute().body().getResult().getAccount()));

        // the page's view made again while the page stays, as a back stack or a pager does
        FragmentManager fragments = ((FragmentActivity) points).getSupportFragmentManager();
        Fragment page = fragments.findFragmentByTag("CompanyPointFragment");
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view at
        // once; the page must come back resumed and registered on EventBus again.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        assertTrue(page.isResumed() && EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void billsOfTheCompanyForItsAdminAndForAMember() throws IOException {
        WalletScreensTest.deposit(WalletScreensTest.card(phone), "50");
        // 50 deposited and 20 withdrawn leave the 30.00 that the screen must show.
        assertTrue(WalletNetSend.WithdrawApply(null, new BigDecimal("20")).execute().body().getSucceed());
        Activity wallet = start(CompanyWalletActivity.class, new Intent().putExtra("tab", 0));
        Fragment page = ((FragmentActivity) wallet).getSupportFragmentManager().findFragmentByTag("CompanyWalletFragment");
        // the bills button opens the company's bills once the group's answer, which comes on its own, has made the user its admin
        assertTrue(StandIn.waitUntil(() -> "30.00元".contentEquals(((TextView) wallet.findViewById(id("Account"))).getText())
                && ReflectionHelpers.<Boolean>getField(page, "isAdmin")));
        // the company has no pay password yet: the bills button offers to set one first
        click(wallet, "btn_bill");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] setPwd = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (setPwd[0] = shadowOf(wallet).getNextStartedActivity()) != null));
        assertEquals(SetXTTPayPwdActivity.class.getName(), setPwd[0].getComponent().getClassName());
        // The password is set through WalletNetSend rather than through the opened screen. shuaxin
        // then reloads the wallet, so the label changes and btn_bill opens BillsActivity for the
        // admin.
        String rnd = WalletNetSend.GetXTTPayPwdSMS(phone).execute().body().getRndCode();
        assertTrue(WalletNetSend.SetXTTPayPwd(server.lastSmsCode(phone), "pwd", rnd).execute().body().getSucceed());
        click(wallet, "shuaxin");
        assertTrue(StandIn.waitUntil(() -> "修改支付密码".contentEquals(((TextView) wallet.findViewById(id("set_pass_word"))).getText())));
        click(wallet, "btn_bill");
        assertEquals(BillsActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());

        // A second account is made. The owner then replaces the company's member list with both
        // ids through EditGroup2, and listing the owner keeps the owner a member.
        String member = "136" + String.format("%08d", new Random().nextInt(100_000_000));
        String memberId = WalletScreensTest.loginAs(member);
        WalletScreensTest.loginAs(phone);
        post("http://uaim.corp.example/zim/EditGroup2", "{\"ClientId\":\"" + SCAccountManager.GetInstance().GetClientID()
                + "\",\"Data\":{\"Id\":\"" + companyId + "\",\"MemberIds\":[\"" + owner + "\",\"" + memberId + "\"]}}");
        // As a member, the same button opens UserBillsActivity instead of BillsActivity.
        WalletScreensTest.loginAs(member);
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
        DataManagerUtilKt.INSTANCE.get().save("CertificateId", companyId);
        Activity asMember = start(CompanyWalletActivity.class, new Intent().putExtra("tab", 0));
        assertTrue(StandIn.waitUntil(() -> "30.00元".contentEquals(((TextView) asMember.findViewById(id("Account"))).getText())));
        click(asMember, "btn_bill");
        Intent next = shadowOf(asMember).getNextStartedActivity();
        assertEquals(UserBillsActivity.class.getName(), next.getComponent().getClassName());
        Activity bills = start(UserBillsActivity.class, next);
        ListView list = bills.findViewById(id("list_bill"));
        // There are two bills, the deposit and the withdrawal; tv_tixian leaves only the
        // withdrawal, totalling 20.00.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 2
                && "示例公司".contentEquals(((TextView) bills.findViewById(id("tv_name"))).getText())));
        click(bills, "tv_tixian");
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 1));
        assertEquals("20.00", ((TextView) bills.findViewById(id("tv_total_amount"))).getText().toString());
    }

    @Test
    public void setUpANewCompanyAccountFromItsWallet() throws IOException {
        // A second company with no enterprise info: its wallet opens a dialog, and the dialog's
        // positive button starts AddCompanyCardActivity.
        String newId = post("http://uaim.corp.example/zim/EditGroup2", "{\"ClientId\":\"" + SCAccountManager.GetInstance().GetClientID()
                + "\",\"Data\":{\"GroupName\":\"新公司\",\"GroupType\":1}}").getAsJsonObject("Result").get("Id").getAsString();
        SCAccountManager.GetInstance().SelectIdentityID(newId);
        DataManagerUtilKt.INSTANCE.get().save("CertificateId", newId);
        Activity wallet = start(CompanyWalletActivity.class, new Intent().putExtra("tab", 0));
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(wallet).getNextStartedActivity()) != null));
        AddCompanyCardActivity form = start(AddCompanyCardActivity.class, next[0]);
        click(form, "SetEnterpriseInfo");
        // Submitting before any photo is chosen only shows the toast.
        assertEquals("请上传营业执照相片", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Each pair is a photo button and the image view that shows its upload. The picker's
        // result is given as a content URI whose stream Robolectric serves from the bytes of the
        // button's name.
        for (String[] photo : new String[][]{{"photo1", "company_NameIamge"}, {"photo2", "legal_FaceImage"}, {"photo3", "legal_BackImage"}}) {
            click(form, photo[0]);
            Uri picture = Uri.parse("content://media/external/images/media/" + photo[0]);
            shadowOf(form.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(photo[0].getBytes()));
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
            ImageView image = form.findViewById(id(photo[1]));
            assertTrue(StandIn.waitUntil(() -> image.getVisibility() == android.view.View.VISIBLE && image.getDrawable() != null)); // uploaded: its picture shows
        }
        type(form, "companyName", "新公司");
        type(form, "businessLicense", "91110000000000001X");
        type(form, "legalName", "李四");
        type(form, "legalIds", "11010119900101123X");
        type(form, "legalPhone", phone);
        type(form, "accountNo", "1100005678");
        type(form, "parentBankName", "示例银行");
        click(form, "btn_send_code");
        // RndCode is a field of the form that turns non-null once the send-code reply has arrived,
        // so the SMS code is typed only after that.
        assertTrue(StandIn.waitUntil(() -> form.RndCode != null));
        type(form, "RndCode", server.lastSmsCode(phone));
        click(form, "SetEnterpriseInfo");
        assertTrue(StandIn.waitUntil(form::isFinishing));

        // Reopened, the form loads the saved account from the server, and a second submit is
        // refused by a toast because the account is verified.
        Activity again = start(AddCompanyCardActivity.class, new Intent());
        assertTrue(StandIn.waitUntil(() -> "1100005678".contentEquals(((TextView) again.findViewById(id("accountNo"))).getText())));
        assertEquals("李四", ((TextView) again.findViewById(id("legalName"))).getText().toString());
        click(again, "SetEnterpriseInfo");
        assertEquals("已认证不能自行修改！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsBoughtByWechatCodeAndMoneyCollectedByAlipayCode() throws IOException {
        CodeOrders orders = new CodeOrders();
        // CodeOrders is registered for the whole block and unregistered in finally, so its list
        // only sees this test's codes even when an assert fails.
        EventBus.getDefault().register(orders);
        try {
            CompanyWalletActivity.isFirst = true;
            Activity points = start(CompanyWalletActivity.class, new Intent().putExtra("tab", 1));
            ListView sales = points.findViewById(id("lv_ListSaleCredit"));
            assertTrue(StandIn.waitUntil(() -> sales.getAdapter().getCount() == 3));
            sales.getAdapter().getView(1, null, sales).findViewById(id("tv_wechat_pay")).performClick();
            // Package 1 is bought with tv_wechat_pay: the event brings the bill number, and the
            // code dialog shows.
            assertTrue(StandIn.waitUntil(() -> orders.billNos.size() == 1 && ShadowDialog.getLatestDialog().isShowing()));
            assertEquals("微信扫一扫", ((TextView) ShadowDialog.getLatestDialog().findViewById(id("tv_title"))).getText().toString());
            // Moving the main looper on by five seconds lets the queued status check run and
            // report the unpaid toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(StandIn.waitUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
            get("http://corp.example/XttWallet/Pay?BillNo=" + orders.billNos.get(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            TextView score = points.findViewById(id("Score"));
            // Paying the first bill brings the score to 500; the second, package 0, adds 100 more
            // to reach 600.
            assertTrue(StandIn.waitUntil(() -> "500".contentEquals(score.getText())));
            // a second code on the same page is followed too
            sales.getAdapter().getView(0, null, sales).findViewById(id("tv_wechat_pay")).performClick();
            assertTrue(StandIn.waitUntil(() -> orders.billNos.size() == 2 && ShadowDialog.getLatestDialog().isShowing()));
            get("http://corp.example/XttWallet/Pay?BillNo=" + orders.billNos.get(1));
            assertTrue(StandIn.waitUntil(() -> "600".contentEquals(score.getText())));
            // a third is left unpaid: once its check waits, the wallet tab takes the page's place, and no check is left queued
            sales.getAdapter().getView(0, null, sales).findViewById(id("tv_wechat_pay")).performClick();
            Fragment page = ((FragmentActivity) points).getSupportFragmentManager().findFragmentByTag("CompanyPointFragment");
            Handler checks = ReflectionHelpers.getField(page, "handler");
            // The page's Handler field is read by reflection, and a queued message with what 0 is
            // the pending status check.
            assertTrue(StandIn.waitUntil(() -> orders.billNos.size() == 3 && checks.hasMessages(0)));
            ((TabLayout) points.findViewById(id("jktlTabs"))).getTabAt(0).select();
            shadowOf(Looper.getMainLooper()).idle();
            // Selecting tab 0 removes the points page, and its pending check must be gone with it.
            assertTrue(!page.isAdded() && !checks.hasMessages(0));

            // Under the owner's personal identity, points are bought for the company from the
            // personal wallet with tv_alipay_pay, which gives the fourth bill.
            SCAccountManager.GetInstance().SelectIdentityID(owner);
            DataManagerUtilKt.INSTANCE.get().save("CertificateId", owner);
            Activity select = WalletScreensTest.buyPointsForTheCompany("tv_alipay_pay");
            assertTrue(StandIn.waitUntil(() -> orders.billNos.size() == 4));
            assertEquals("支付宝扫一扫", ((TextView) ShadowDialog.getLatestDialog().findViewById(id("tv_title"))).getText().toString());
            get("http://corp.example/XttWallet/Pay?BillNo=" + orders.billNos.get(3));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(StandIn.waitUntil(select::isFinishing));
            // The company's credit is 600 from the code purchases plus 100 from this one, 700.
            assertEquals(0, new BigDecimal(700).compareTo(WalletNetSend.MyCredit(companyId).execute().body().getMyCredit().getCredit()));
            SCAccountManager.GetInstance().SelectIdentityID(companyId);
            DataManagerUtilKt.INSTANCE.get().save("CertificateId", companyId);
        } finally {
            EventBus.getDefault().unregister(orders);
        }

        // With the company as identity again, a collection by PayInType2 opens
        // AlipayErWeiMaActivity; peekNext leaves the intent queued while the test waits.
        Activity shouKuan = start(ShouKuanActivity.class, new Intent());
        type(shouKuan, "PayName", "王五");
        type(shouKuan, "Amount", "66");
        type(shouKuan, "OrderContent", "服务费");
        click(shouKuan, "PayInType2");
        assertTrue(StandIn.waitUntil(() -> AlipayErWeiMaActivity.class.getName().equals(peekNext(shouKuan))));
        Activity history = start(SearchPayActivity.class, new Intent().putExtra("company", "示例公司"));
        // Under tv_SearchType2 the history shows the one PayInType2 order, and its status view
        // reopens the code screen.
        click(history, "tv_SearchType2");
        ListView list = history.findViewById(id("history"));
        assertTrue(StandIn.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).findViewById(id("SKM_Status")).performClick();
        Activity code = start(AlipayErWeiMaActivity.class, shadowOf(history).getNextStartedActivity());
        assertEquals("(未收款)", ((TextView) code.findViewById(id("SKM_Status"))).getText().toString());
        get(((EnterpriseReceiveMoneyResultBean) list.getAdapter().getItem(0)).getPayInfo());
        assertTrue(StandIn.waitUntil(code::isFinishing));
        assertEquals(BillsActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        // No money reached the company balance earlier in this test, so paying the 66 order leaves
        // 66.00.
        assertEquals(0, new BigDecimal("66.00").compareTo(WalletNetSend.MyWallet().execute().body().getResult().getAccount()));
    }

    /** Plays the payer's phone: the bill numbers of the codes that the app shows. */
    public static class CodeOrders {
        /**
         * A Subscribe with no thread mode delivers on the posting thread; waitUntil polls read the
         * list.
         */
        final List<String> billNos = new ArrayList<>();

        @Subscribe
        public void onCode(CheckPayStatusEvent event) {
            billNos.add(event.getBillNo());
        }
    }

    private static String peekNext(Activity activity) {
        // peekNextStartedActivity leaves the intent in place, unlike getNextStartedActivity, so
        // repeated polls do not use it up.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The payer scanning the code: opening its URL pays it. */
    private static void get(String url) throws IOException {
        // The whole body is read, so the request has completed before the test checks its effect.
        try (InputStream in = new URL(url).openStream()) {
            assertNotNull(in.readAllBytes());
        }
    }
}
