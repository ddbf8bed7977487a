/*
 * Drives the app's expense-claim screens end to end under Robolectric against the server that
 * StandIn starts, seeding categories, claims, members and a funded company wallet through direct
 * JSON posts or the app's own request classes. The @Before method logs in a fresh user, creates a
 * company with that user as its only member and admin, and selects it, and every helper afterwards
 * depends on the clientId, companyId and SCAccountManager.EnterpriseId set there. Screens are
 * started through shown or launched, then polled with await until asynchronous replies land.
 * Results are checked both on screen and by querying the server again.
 */
package com.talnelio.ea;

import static com.talnelio.base.view.activity.GroupJobsTest.everyInputSaysWhatItIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbeto.algorithm.JKEncryption;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.ea.activity.EAAddReimbursementActivity1;
import com.talnelio.ea.activity.EAFindMemberActivity;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.ea.activity.EAReimbursementModelsActivity;
import com.talnelio.ea.activity.EAReimbursementSetActivity;
import com.talnelio.ea.activity.EASelectActivity;
import com.talnelio.ea.activity.PlusImageActivity;
import com.talnelio.ea.adapter.EAOrderAdapter;
import com.talnelio.ea.adapter.EAReimbursementModelsAdapter;
import com.talnelio.ea.fragment.EASetFragment;
import com.talnelio.ea.fragment.EATabFragment;
import com.talnelio.ea.net.EANetSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The expense-claim screens of a company's admin against the stand-in server, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ExpenseClaimsTest {
    /**
     * Base of the claim service; ea() appends the method name, such as AddReimbursement, to it.
     */
    static final String EA = "http://www.corp.example/ReimbursementCommon/";
    /**
     * Base for the wallet calls the tests post themselves (real name, deposit apply and confirm)
     * instead of going through WalletNetSend.
     */
    static final String WALLET = "http://corp.example/XttWallet/";
    StandInServer server;
    /**
     * All set by adminOfACompany; phone is the admin's number, so every wallet SMS code in these
     * tests is read for it.
     */
    String phone, userId, companyId, clientId;

    /**
     * Sends the body as UTF-8 JSON and parses the whole reply as one JSON object, so a reply that
     * is an array or not JSON fails the test at the parse. HttpURLConnection's getInputStream
     * throws on an HTTP error status, so a refused call ends the test with an exception rather
     * than a body.
     */
    static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        // Closing the stream in try-with-resources finishes the request body before the reply is
        // read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A logged-in user who owns and administers a new company, acting as that company (as the home's ea tile sets it). */
    @Before
    public void adminOfACompany() throws Exception {
        // Taken once per test; the tests later read SMS codes from it.
        server = StandIn.server();
        phone = newPhone();
        // loginAs returns the new user's id, which doubles as CertificateId in the admin's direct
        // posts.
        userId = StandIn.loginAs(phone);
        // Read after login, since each direct post below carries this client id.
        clientId = SCAccountManager.GetInstance().GetClientID();
        // GroupType 1 with the user in both MemberIds and AdminUserIds makes a company of one
        // member whom the app treats as admin (the filing test checks EAMainActivity.isAdmin).
        JsonObject company = post("http://uaim.corp.example/zim/EditGroup2", "{\"ClientId\":\"" + clientId + "\",\"CertificateId\":\"" + userId
                + "\",\"Data\":{\"GroupName\":\"报销测试公司\",\"GroupType\":1,\"MemberIds\":[\"" + userId + "\"],\"AdminUserIds\":[\"" + userId + "\"]}}");
        // The new company's id comes back under Result.Id.
        companyId = company.getAsJsonObject("Result").get("Id").getAsString();
        // Both settings are needed: ea() and the claim screens send the static EnterpriseId, while
        // balance switches the selected identity, so wallet calls follow the selection.
        SCAccountManager.EnterpriseId = companyId;
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
    }

    /**
     * Builds {"ClientId":..,"EnterpriseId":..} and splices fields in before the closing brace, so
     * fields must be empty or start with a comma; for example ",\"Id\":\"7\"" yields
     * {"ClientId":"c","EnterpriseId":"e","Id":"7"}. EnterpriseId is read at call time.
     */
    JsonObject ea(String path, String fields) throws Exception {
        return post(EA + path, "{\"ClientId\":\"" + clientId + "\",\"EnterpriseId\":\"" + SCAccountManager.EnterpriseId + "\"" + fields + "}");
    }

    /** A new claim of the amount in the category, approved by the admin when asked; gives its id. */
    String claim(String setId, int amount, boolean approved) throws Exception {
        // Starts with a comma so it can follow IsAgree in the update body; substring(1) drops that
        // comma for the add body, giving Data
        // {"TotalAmount":30,"Detail":{"ReimbursementSetId":"s"}} for an amount of 30.
        String detail = ",\"TotalAmount\":" + amount + ",\"Detail\":{\"ReimbursementSetId\":\"" + setId + "\"}";
        String id = ea("AddReimbursement", ",\"Data\":{" + detail.substring(1) + "}").getAsJsonObject("Result").get("Id").getAsString();
        // Approval resends the amount and detail alongside IsAgree, and it is done as the admin
        // because ea() always uses the admin's client id.
        if (approved) {
            ea("UpdateReimbursement", ",\"Data\":{\"Id\":\"" + id + "\",\"IsAgree\":true" + detail + "}");
        }
        return id;
    }

    /**
     * A category with only a first-level name and no select or stat rows; the id returned is the
     * ReimbursementSetId that claims and forms take.
     */
    String category(String name) throws Exception {
        return ea("AddReimbursementSet", ",\"Data\":{\"FirstCategoryName\":\"" + name + "\"}").getAsJsonObject("Result").get("Id").getAsString();
    }

    /** A category whose form takes the claim's total as typed, with a select row for each "name:option,option". */
    String categoryWithTotal(String name, String... selects) throws Exception {
        // Each entry is split at its colons into Name and Value, so "交通工具:飞机,火车,汽车" becomes Name
        // 交通工具 with Value "飞机,火车,汽车"; an entry with no colon throws
        // ArrayIndexOutOfBoundsException.
        JsonArray rows = new JsonArray();
        for (String select : selects) {
            JsonObject row = new JsonObject();
            row.addProperty("Name", select.split(":")[0]);
            row.addProperty("Value", select.split(":")[1]);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("FirstCategoryName", name);
        // SelectItems and StatItems are stored as JSON text inside Data, not as nested arrays,
        // hence rows.toString(); no selects gives "[]".
        data.addProperty("SelectItems", rows.toString());
        // One stat row whose Value is empty; forms for such a category offer statItemValue as an
        // EditText, which the form tests wait for before typing a total.
        data.addProperty("StatItems", "[{\"Name\":\"报销总额\",\"Unit\":\"元\",\"Value\":\"\"}]");
        return ea("AddReimbursementSet", ",\"Data\":" + data).getAsJsonObject("Result").get("Id").getAsString();
    }

    /**
     * Eleven digits: 139 then the random number zero-padded to eight, so 42 gives "13900000042";
     * randomness keeps each run's registrations apart.
     */
    static String newPhone() {
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** Another user, registered through the app's own requests and added to the company; the wallet real-named when a name is given. */
    String member(String other, String trueName) throws Exception {
        // RequestCode yields a random code that must travel with the SMS code the server recorded
        // for that phone; blockingGet waits on each request in turn, and the password is fixed as
        // "pw".
        SCBaseResponse user = SCNetSend.Register(other, "pw", SCNetSend.RequestCode(other).blockingGet().getRndCode(), server.lastSmsCode(other)).blockingGet();
        // A null name leaves the wallet without a real name, which the payee test relies on to be
        // refused.
        if (trueName != null) {
            // Sent as the new user (its own client and user ids), not as the admin.
            post(WALLET + "SetRealName", "{\"ClientId\":\"" + user.getClientId() + "\",\"CertificateId\":\"" + user.getUserID()
                    + "\",\"Data\":{\"TrueName\":\"" + trueName + "\",\"IdentityNo\":\"11010119900101123X\"}}");
        }
        // The admin adds the user to the company by its id; afterwards the member list counts the
        // admin plus each member added.
        post("http://uaim.corp.example/zim/AddGroupMembers", "{\"ClientId\":\"" + clientId + "\",\"CertificateId\":\"" + userId
                + "\",\"Id\":\"" + companyId + "\",\"Data\":[\"" + user.getUserID() + "\"]}");
        // Returned so tests can match it against the AccountId a saved claim records.
        return user.getUserID();
    }

    /** The form's row of the view at that index (select rows come first), as the fragment built it. */
    static View formRow(Activity form, int index) {
        // Children of R.id.ll in order; for a category with two number inputs and no selects,
        // index 0 and 1 are those two inputs.
        return ((ViewGroup) form.findViewById(R.id.ll)).getChildAt(index);
    }

    /** Saves the form through its confirmation and waits for it to close. */
    static void saveForm(Activity form) {
        // Save opens a confirmation dialog, and only its positive button sends the claim; the
        // assertion fails if the form is still open when await gives up.
        form.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(form::isFinishing));
    }

    /** The company's wallet set up through the wallet's own calls: real name, contract, a card, 100.00 paid in, pay password 123456. */
    void companyWalletWith100() throws Exception {
        // The random code from the SMS request must be passed back together with the code the
        // server sent to the admin's phone.
        String rnd = WalletNetSend.GetSetEnterpriseSMS(phone).execute().body().getRndCode();
        // Each wallet step asserts getSucceed, so a refusal stops the test at the step that failed
        // rather than at the final balance.
        assertTrue(WalletNetSend.SetEnterpriseInfo("报销测试公司", "91110000000000000X", "张三", "11010119900101123X", phone, "示例银行",
                "1100001234", null, null, null, null, rnd, server.lastSmsCode(phone)).execute().body().getSucceed());
        assertTrue(WalletNetSend.SignContract().execute().body().getSucceed());
        // Applying returns a bean whose bank number, trance number and Id BindBankCard needs with
        // the new SMS code; the bound result replaces it, so card.Id below is the bound card's id.
        BankBean card = WalletNetSend.ApplyBindBankCard(phone, "6222020000005678").execute().body().getResult();
        card = WalletNetSend.BindBankCard(phone, card.getBankNumber(), server.lastSmsCode(phone), card.getTranceNum(), card.Id).execute().body().getResult();
        // CertificateId is the company id here, so the deposit lands in the company's account; the
        // prefix ends with a comma for the fields that follow.
        String me = "{\"ClientId\":\"" + clientId + "\",\"CertificateId\":\"" + companyId + "\",";
        // DepositApply returns the bill number at the top level of the reply, and DepositBySMS
        // confirms that bill with the latest code.
        String bill = post(WALLET + "DepositApply", me + "\"FromBankId\":\"" + card.Id + "\",\"Amount\":100}").get("Bill_no").getAsString();
        post(WALLET + "DepositBySMS", me + "\"bizOrderId\":\"" + bill + "\",\"SMSCode\":\"" + server.lastSmsCode(phone) + "\"}");
        rnd = WalletNetSend.GetXTTPayPwdSMS(phone).execute().body().getRndCode();
        // The password is sent as its 32-character MD5, the same form the batch pay check uses
        // later when it passes 123456.
        assertTrue(WalletNetSend.SetXTTPayPwd(server.lastSmsCode(phone), JKEncryption.MD5_32("123456"), rnd).execute().body().getSucceed());
        // A sanity check that the 100 paid in shows as "100.00" before any test pays from it.
        assertEquals("100.00", balance(companyId));
    }

    /** The balance that the wallet screens show to the identity. */
    String balance(String identity) throws Exception {
        // Switches to the identity, reads the account, then always switches back to companyId, so
        // callers must be in the company identity already; the account's toString gives text such
        // as "80.00".
        SCAccountManager.GetInstance().SelectIdentityID(identity);
        String account = WalletNetSend.MyWallet().execute().body().getResult().getAccount().toString();
        SCAccountManager.GetInstance().SelectIdentityID(companyId);
        return account;
    }

    /** The EA home's claims list page once its list holds this many rows (the settings tab has a list and jkrRefresh too). */
    static View page(EAMainActivity home, int rows) {
        // Waits until the claims tab exists and its adapter holds exactly rows items; page(home,
        // 0) waits for the empty list, and a count that never matches fails the assertion.
        assertTrue(await(() -> tab(home, EATabFragment.class) != null
                && ((RecyclerView) tab(home, EATabFragment.class).findViewById(R.id.list)).getAdapter().getItemCount() == rows));
        // The parent of jkrRefresh is the page holding the filter buttons, the keyword box, tv_pay
        // and the list, all of which tests look up from it.
        return (View) tab(home, EATabFragment.class).findViewById(R.id.jkrRefresh).getParent();
    }

    /** The view of the EA home's tab of this kind, once it shows a list (the claims and the settings tabs hold lists of the same id). */
    static View tab(EAMainActivity home, Class<?> kind) {
        // Keeps fragments of the kind whose view exists and contains R.id.list; null while none
        // qualifies, which page's await treats as not ready yet.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> kind.isInstance(f) && f.getView() != null)
                .map(f -> f.getView()).filter(v -> v.findViewById(R.id.list) != null).findFirst().orElse(null);
    }

    /** A row of the list, scrolled into view. */
    static View row(View page, int position) {
        return rowOf(page.findViewById(R.id.list), position);
    }

    /** A row of a list, scrolled into view. */
    static View rowOf(RecyclerView rows, int position) {
        // A scrolled-to row is bound only after a later layout pass, so its view holder is awaited
        // before the view is taken.
        rows.scrollToPosition(position);
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(position) != null));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The screen started and laid out in one step, as a device runs the launch and holds back other messages until the
     * first layout (a sync barrier), so that no reply to the screen's requests comes before its views exist.
     */
    static <T extends Activity> T shown(Class<T> type, Intent intent) {
        return launched(type, intent).get();
    }

    /** As shown, with the controller that takes the screen on through its lifecycle. */
    static <T extends Activity> ActivityController<T> launched(Class<T> type, Intent intent) {
        // A sync barrier stops ordinary messages on the main queue while asynchronous ones still
        // pass; setup runs create, start, resume and first layout here, then the barrier is
        // lifted.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            // Removed in finally so that a launch that throws does not leave the main looper
            // blocked for the rest of the run.
            queue.removeSyncBarrier(barrier);
        }
    }

    /** Batch pay of the checked rows, with the pay password typed into the confirmation. */
    static void payChecked(View page, String password) {
        // tv_pay opens a confirmation whose custom view holds the password field as its first
        // child; the positive button submits without waiting, so callers await a toast or the new
        // totals.
        page.findViewById(R.id.tv_pay).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) confirm.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(password);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Waits as StandIn.waitUntil does, for up to thirty seconds: a loaded machine may take longer for a screen's first answers. */
    static boolean await(java.util.function.BooleanSupplier condition) {
        // Each waitUntil runs only if the one before it returned false, so a condition that turns
        // true early returns at once.
        return StandIn.waitUntil(condition) || StandIn.waitUntil(condition) || StandIn.waitUntil(condition);
    }

    /** The file that the server gives for a picture's address. */
    static String served(Object url) throws Exception {
        // Reads the picture's address as UTF-8 text; the pictures test wrote each file's own name
        // as its content, so the content names the file.
        return new String(new URL((String) url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void templateSavedAsACategoryOfTheCompany() throws Exception {
        // The template screen needs no extras; its expandable list fills from the server, hence
        // the wait for a group.
        EAReimbursementModelsActivity models = shown(EAReimbursementModelsActivity.class, new Intent());
        ExpandableListView list = models.findViewById(R.id.list);
        assertTrue(await(() -> list.getExpandableListAdapter().getGroupCount() > 0));
        EAReimbursementModelsAdapter adapter = (EAReimbursementModelsAdapter) list.getExpandableListAdapter();
        // getChildView builds the first group's first child row, and clicking it starts the
        // settings screen, whose intent is then taken from the shadow.
        adapter.getChildView(0, 0, false, null, list).performClick();
        Intent next = shadowOf(models).getNextStartedActivity();

        EAReimbursementSetActivity set = shown(EAReimbursementSetActivity.class, next);
        assertEquals("交通费", ((TextView) set.findViewById(R.id.Name)).getText().toString());
        everyInputSaysWhatItIs(set.getWindow().getDecorView());
        // Saved unchanged, so the server should hold exactly the template's name and its select
        // options.
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(await(set::isFinishing));

        JsonArray categories = ea("GetReimbursementSetCategory", "").getAsJsonArray("Result");
        assertEquals(1, categories.size());
        JsonObject category = categories.get(0).getAsJsonObject();
        assertEquals("交通费", category.get("FirstCategoryName").getAsString());
        assertTrue(category.get("SelectItems").getAsString().contains("飞机,火车,汽车,轮船"));
    }

    @Test
    public void categoryAddedDirectlyTakesAClaimTotalledByItsFormula() throws Exception {
        EAReimbursementModelsActivity models = shown(EAReimbursementModelsActivity.class, new Intent());
        models.findViewById(R.id.ll_add).performClick();
        // The add button starts a blank settings screen rather than a template.
        EAReimbursementSetActivity set = shown(EAReimbursementSetActivity.class, shadowOf(models).getNextStartedActivity());
        everyInputSaysWhatItIs(set.getWindow().getDecorView());
        // Parallel arrays: each field gets the text at the same index, so the two number inputs
        // are named with unit 元 and the total is the formula A+B.
        int[] fields = {R.id.Name, R.id.numberInput1, R.id.numberInputValue1, R.id.numberInput2, R.id.numberInputValue2, R.id.statItemValue3};
        String[] typed = {"餐费", "午餐", "元", "晚餐", "元", "A+B"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) set.findViewById(fields[i])).setText(typed[i]);
        }
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(await(set::isFinishing));

        // The only category of the new company, so the first in the reply is the one just saved.
        String setId = ea("GetReimbursementSetCategory", "").getAsJsonArray("Result").get(0).getAsJsonObject().get("Id").getAsString();
        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, new Intent().putExtra("ReimbursementSetId", setId));
        // The form builds its rows after the category's reply, so the number fields appear late.
        assertTrue(await(() -> form.findViewById(R.id.numberItemValue) != null));
        ((EditText) formRow(form, 0).findViewById(R.id.numberItemValue)).setText("40");
        ((EditText) formRow(form, 1).findViewById(R.id.numberItemValue)).setText("25");
        saveForm(form);
        assertEquals("65.00", ea("Reimbursements2", "").getAsJsonArray("Reimbursements").get(0).getAsJsonObject().get("TotalAmount").getAsString());
    }

    @Test
    public void claimFiledOnTheFormIsListedWithItsTotal() throws Exception {
        Intent intent = new Intent().putExtra("ReimbursementSetId", categoryWithTotal("办公用品")).putExtra("isshowgv", false);
        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, intent);
        // The stat row is built asynchronously, and it must be an EditText for the total to be
        // typed.
        assertTrue(await(() -> form.findViewById(R.id.statItemValue) instanceof EditText));
        ((EditText) form.findViewById(R.id.statItemValue)).setText("88.5");
        saveForm(form);

        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        // The header formats the single claim with two decimals, so a typed 88.5 shows as 88.50
        // with a count of 1.
        assertTrue(await(() -> {
            TextView total = home.findViewById(R.id.TotalAmount);
            return total != null && total.getText().toString().equals("全部：88.50元/1单");
        }));
        page(home, 1);
        // Checked after the list loads, since the static flag is set by the home screen for the
        // company's admin.
        assertTrue(EAMainActivity.isAdmin);
    }

    @Test
    public void listFiltersByStatusAndKeyword() throws Exception {
        String setId = category("餐费");
        // One approved claim of 30 and one pending claim of 12, so all claims total 42.00 over
        // two.
        claim(setId, 30, true);
        // The pending claim's Number, not its Id, is what the keyword box searches by.
        String pending = ea("GetReimbursement", ",\"Id\":\"" + claim(setId, 12, false) + "\"").getAsJsonObject("Result").get("Number").getAsString();

        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        assertTrue(await(() -> {
            TextView total = home.findViewById(R.id.TotalAmount);
            return total != null && total.getText().toString().equals("全部：42.00元/2单");
        }));
        View page = page(home, 2);
        RecyclerView rows = page.findViewById(R.id.list);
        // btn_nopay leaves only the approved, unpaid claim, so the one row must be the 30.00
        // claim.
        page.findViewById(R.id.btn_nopay).performClick();
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("30.00", ((EAOrderAdapter) rows.getAdapter()).getList().get(0).TotalAmount.toString());

        page.findViewById(R.id.btn_all).performClick();
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 2));
        ((EditText) page.findViewById(R.id.Keyword)).setText(pending);
        // Searching by the pending claim's number narrows both the header and the list to that
        // claim: 12.00 over one.
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(await(() -> ((TextView) page.findViewById(R.id.TotalAmount)).getText().toString().equals("全部：12.00元/1单")));
        assertEquals(pending, ((EAOrderAdapter) rows.getAdapter()).getList().get(0).Number);
    }

    @Test
    public void claimApprovedOnTheFormIsPaidByCodeFromTheCompanyWallet() throws Exception {
        companyWalletWith100();
        String id = claim(category("差旅费"), 30, false);
        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        // Clicking the only row starts the claim's form; the same intent is reused below to open
        // it again after approval.
        row(page(home, 1), 0).performClick();
        Intent row = shadowOf(home).getNextStartedActivity();

        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, row);
        // The order number line ends with the status, the pending marker before approval.
        assertTrue(await(() -> text(form, R.id.OrderNumber).endsWith("【待审核】")));
        ((RadioButton) form.findViewById(R.id.IsAgree1)).setChecked(true);
        saveForm(form);

        EAAddReimbursementActivity1 again = shown(EAAddReimbursementActivity1.class, row);
        assertTrue(await(() -> text(again, R.id.OrderNumber).endsWith("【已通过】")));
        again.findViewById(R.id.pay).performClick();
        // The pay dialog's code field appears once the dialog exists, so the wait is on the
        // dialog's content.
        assertTrue(await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null));
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        everyInputSaysWhatItIs(pay.getWindow().getDecorView());
        ((EditText) pay.findViewById(R.id.et_clear_amount)).setText("20");
        ((RadioButton) pay.findViewById(R.id.rb_clear_method2)).setChecked(true);
        pay.findViewById(R.id.btn_send_code).performClick();
        assertTrue(await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        EditText code = pay.findViewById(R.id.et_code);
        // Appending 9 makes the code wrong, so payment must be refused and the balance left at
        // 100.00.
        code.setText(server.lastSmsCode(phone) + "9");
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("100.00", balance(companyId));
        code.setText(server.lastSmsCode(phone));
        Thread.sleep(600); // the button keeps one tap in 500 ms
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The latest toast is the assertion message, so a refused payment shows why the form
        // stayed open.
        assertTrue(ShadowToast.getTextOfLatestToast(), await(again::isFinishing));

        // 100.00 - 20.00 leaves 80.00 in the company wallet, and the claimant (the admin) receives
        // 20.00.
        assertEquals("80.00", balance(companyId));
        assertEquals("20.00", balance(userId));
        JsonObject paid = ea("GetReimbursement", ",\"Id\":\"" + id + "\"").getAsJsonObject("Result");
        assertEquals("部分报销 20.00", paid.get("StatusTxt").getAsString() + " " + paid.get("ClearAmount").getAsString());
    }

    @Test
    public void approvedClaimsArePaidTogetherWithThePayPassword() throws Exception {
        companyWalletWith100();
        String setId = category("交通费");
        claim(setId, 30, true);
        claim(setId, 12, true);
        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        View page = page(home, 2);
        // Each row's cb checkbox marks it for the batch pay.
        row(page, 0).findViewById(R.id.cb).performClick();
        row(page, 1).findViewById(R.id.cb).performClick();
        payChecked(page, "654321");
        // A wrong password must move no money, which the balance check right after confirms.
        assertTrue(await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("100.00", balance(companyId));
        payChecked(page, "123456");
        // After paying, the settled header shows both claims: 30 + 12 = 42.00 over two, leaving
        // 100 - 42 = 58.00.
        assertTrue(await(() -> text(home, R.id.TotalIsPermission1Amount).equals("已结清：42.00元/2单")));
        assertEquals("58.00", balance(companyId));
        assertEquals("42.00", balance(userId));
        // a paid claim is kept when deleted, and one named twice in a batch is paid once
        row(page, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is refused with a toast, so the claim count below still includes the paid
        // claim.
        assertTrue(await(() -> "已支付的报销单不能删除".equals(ShadowToast.getTextOfLatestToast())));
        String third = claim(setId, 5, true);
        // The same id twice in one transfer succeeds yet moves 5 once: 58 - 5 = 53.00.
        assertTrue(EANetSend.TransferMembers(List.of(third, third), JKEncryption.MD5_32("123456")).execute().body().getSucceed());
        assertEquals("53.00", balance(companyId));
        // Three claims remain: the two paid ones, the refused delete among them, and the new one.
        assertEquals(3, ea("Reimbursements2", "").getAsJsonArray("Reimbursements").size());
    }

    @Test
    public void claimsLeftAsTheirTabsComeCloseCleanly() throws Exception {
        category("餐费");
        // launched keeps the controller so the screen can be paused, stopped and destroyed by
        // hand.
        ActivityController<EAMainActivity> screen = launched(EAMainActivity.class, new Intent());
        // the user leaves as the tabs come, before the first is picked 500 ms later: messages wait from then on
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // An array so the listener lambda can store the token; -1 marks that no barrier has been
        // posted yet.
        int[] barrier = {-1};
        // false registers only for fragments of this manager, not their children, and the claims
        // tab's view is caught as it is created.
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof EATabFragment) {
                    ((ViewPager) v.findViewById(R.id.vpNewsList)).addOnAdapterChangeListener((pager, was, now) -> barrier[0] = queue.postSyncBarrier());
                }
            }
        }, false);
        // Once the pager gets its adapter, the barrier holds back the delayed pick, so the screen
        // can be torn down before that pick runs.
        assertTrue(await(() -> barrier[0] != -1));
        screen.pause().stop().destroy();
        // Lifting the barrier after destroy lets the held messages run against the destroyed
        // screen.
        queue.removeSyncBarrier(barrier[0]);
        // the delayed pick comes due with the screen gone, and must not crash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void batchPayIsOfferedAgainBackOnTheUnpaidClaims() throws Exception {
        category("餐费");
        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        // With one empty category, the claims list loads with no rows.
        View page = page(home, 0);
        page.findViewById(R.id.btn_noagree).performClick();
        // The not-agreed filter hides batch pay, and switching to the unpaid filter must show it
        // again.
        assertEquals(View.GONE, page.findViewById(R.id.tv_pay).getVisibility());
        page.findViewById(R.id.btn_nopay).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pay).getVisibility());
    }

    @Test
    public void claimDeletedFromTheListOnceConfirmed() throws Exception {
        String setId = category("餐费");
        claim(setId, 30, false);
        claim(setId, 12, false);
        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        View page = page(home, 2);
        EAOrderAdapter rows = (EAOrderAdapter) ((RecyclerView) page.findViewById(R.id.list)).getAdapter();
        // Remembered before deleting, since the adapter's list is replaced after the delete.
        String gone = rows.getList().get(0).Id;
        // A long press asks for confirmation, and only the positive button deletes.
        row(page, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> rows.getItemCount() == 1));
        // The remaining row must be the other claim, and the server must agree: one claim left,
        // with the same id.
        assertTrue(!gone.equals(rows.getList().get(0).Id));
        JsonArray left = ea("Reimbursements2", "").getAsJsonArray("Reimbursements");
        assertEquals(1, left.size());
        assertEquals(rows.getList().get(0).Id, left.get(0).getAsJsonObject().get("Id").getAsString());
    }

    @Test
    public void optionPickedForASelectRowIsSavedWithTheClaim() throws Exception {
        // Row 0 offers three options; row 1 has a single option.
        String setId = categoryWithTotal("差旅费", "交通工具:飞机,火车,汽车", "座位:硬座");
        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, new Intent().putExtra("ReimbursementSetId", setId));
        assertTrue(await(() -> form.findViewById(R.id.statItemValue) instanceof EditText));
        // Clicking the single-option row shows an error toast and starts no picker, as the null
        // next activity checks.
        formRow(form, 1).findViewById(R.id.selectItemValue).performClick();
        assertEquals("数据有误！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
        formRow(form, 0).findViewById(R.id.selectItemValue).performClick();
        EASelectActivity select = shown(EASelectActivity.class, shadowOf(form).getNextStartedActivity());
        ListView options = select.findViewById(R.id.list);
        assertEquals(3, options.getAdapter().getCount());
        // Position 1 of the three options is the second, 火车; picking it closes the picker and
        // fills row 0 at once.
        options.performItemClick(null, 1, 1);
        assertTrue(select.isFinishing());
        TextView picked = formRow(form, 0).findViewById(R.id.selectItemValue);
        assertEquals("火车", picked.getText().toString());
        ((EditText) form.findViewById(R.id.statItemValue)).setText("120");
        saveForm(form);
        String id = ea("Reimbursements2", "").getAsJsonArray("Reimbursements").get(0).getAsJsonObject().get("Id").getAsString();
        String selects = ea("GetReimbursement", ",\"Id\":\"" + id + "\"").getAsJsonObject("Result").getAsJsonObject("Detail").get("SelectItems").getAsString();
        // Only the picked row is saved; the untouched second row does not appear in SelectItems.
        assertEquals("[{\"Name\":\"交通工具\",\"Value\":\"火车\"}]", selects);
    }

    @Test
    public void payeeFoundAmongTheCompanysMembersHasARealNamedWallet() throws Exception {
        // One member with a real-named wallet and one without; with the admin, the member list
        // should hold three.
        String payee = member(newPhone(), "李四");
        String unnamedPhone = newPhone();
        member(unnamedPhone, null);
        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, new Intent().putExtra("ReimbursementSetId", categoryWithTotal("办公用品")));
        assertTrue(await(() -> form.findViewById(R.id.statItemValue) instanceof EditText));
        form.findViewById(R.id.ll_apply_user).performClick();
        EAFindMemberActivity find = shown(EAFindMemberActivity.class, shadowOf(form).getNextStartedActivity());
        ListView members = find.findViewById(R.id.lv_members);
        assertTrue(await(() -> members.getAdapter().getCount() == 3));
        // a search by phone finds a member whose wallet has no real name: refused
        ((EditText) find.findViewById(R.id.jketKeyword)).setText(unnamedPhone);
        RecyclerView found = find.findViewById(R.id.rv_members);
        // A search shows results in rv_members, whose adapter wraps the one match with a header
        // and a footer, so the match is at position 1.
        assertTrue(await(() -> found.getAdapter().getItemCount() == 3)); // the refresh header, the member, the load-more footer
        rowOf(found, 1).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null));
        // Picking the member without a real name brings a dialog refusing the wallet transfer and
        // keeps the finder open.
        assertEquals("该对象尚未开通通联钱包，无法进行报销转账。", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(!find.isFinishing());
        ((EditText) find.findViewById(R.id.jketKeyword)).setText("");
        // Clearing the keyword brings the full member list back.
        assertTrue(await(() -> members.getVisibility() == View.VISIBLE));
        // The list order is not fixed, so the payee's position is looked up by id.
        members.performItemClick(null, position(members, payee), 0);
        assertTrue(await(find::isFinishing));
        // Once chosen, the payee's name follows the CreateOn text, and the saved claim records the
        // payee's id and name.
        assertTrue(text(form, R.id.CreateOn), text(form, R.id.CreateOn).endsWith(" 李四"));
        ((EditText) form.findViewById(R.id.statItemValue)).setText("35");
        saveForm(form);
        JsonObject saved = ea("Reimbursements2", "").getAsJsonArray("Reimbursements").get(0).getAsJsonObject();
        assertEquals(payee + " 李四", saved.get("AccountId").getAsString() + " " + saved.get("ApplyUser").getAsString());
    }

    /**
     * Linear search by SCIMUserBean id; a missing id fails the test with that id as the message.
     */
    static int position(ListView list, String userId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (userId.equals(((SCIMUserBean) list.getAdapter().getItem(i)).getId())) {
                return i;
            }
        }
        throw new AssertionError(userId);
    }

    @Test
    public void settingEditedFromTheSettingsListIsSavedAndListedAgain() throws Exception {
        category("餐费");
        String setId = category("交通费");
        EAMainActivity home = shown(EAMainActivity.class, new Intent());
        // Waiting for the claims page first makes sure the home's tabs are built before switching
        // to settings.
        page(home, 0);
        home.findViewById(R.id.btn_ea_set).performClick();
        RecyclerView settings = tab(home, EASetFragment.class).findViewById(R.id.list);
        // The settings list holds one row per category, two here.
        assertTrue(await(() -> settings.getAdapter().getItemCount() == 2));
        // The order of the two rows is not fixed, so the row showing 交通费 is found by its text.
        int at = "交通费".equals(((TextView) rowOf(settings, 0).findViewById(R.id.FirstCategoryName)).getText().toString()) ? 0 : 1;
        rowOf(settings, at).performClick();
        EAReimbursementSetActivity set = shown(EAReimbursementSetActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(await(() -> text(set, R.id.Name).equals("交通费")));
        ((EditText) set.findViewById(R.id.selectItem1)).setText("交通工具");
        set.findViewById(R.id.btn_save).performClick();
        // A select name without options fails validation; the toast is already set when the click
        // returns, so it is checked without waiting.
        assertEquals("报销条目的下拉菜单项: 1 必须都填写或者都不填写！", ShadowToast.getTextOfLatestToast());
        ((EditText) set.findViewById(R.id.selectItemValue1)).setText("飞机,火车");
        ((EditText) set.findViewById(R.id.Name)).setText("市内交通费");
        Thread.sleep(600); // the button keeps one tap in 500 ms
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(await(set::isFinishing));
        // The settings list reloads after save, and the same position shows the new name.
        assertTrue(await(() -> "市内交通费".equals(((TextView) rowOf(settings, at).findViewById(R.id.FirstCategoryName)).getText().toString())));
        // The server keeps the category's id while storing the new select pair.
        JsonObject saved = ea("GetReimbursementSet", ",\"Id\":\"" + setId + "\"").getAsJsonObject("Result");
        assertTrue(saved.get("SelectItems").getAsString().contains("{\"Name\":\"交通工具\",\"Value\":\"飞机,火车\""));
    }

    @Test
    public void picturesOfAClaimAreUploadedKeptAndOneRemoved() throws Exception {
        EAAddReimbursementActivity1 form = shown(EAAddReimbursementActivity1.class, new Intent().putExtra("ReimbursementSetId", categoryWithTotal("办公用品")));
        assertTrue(await(() -> form.findViewById(R.id.statItemValue) instanceof EditText));
        ((EditText) form.findViewById(R.id.statItemValue)).setText("66");
        form.findViewById(R.id.btn_headImage).performClick();
        // The chooser dialog's first content child ends in a ListView, and item 0 starts the
        // picker for a result.
        ViewGroup choices = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) choices.getChildAt(choices.getChildCount() - 1)).performItemClick(null, 0, 0);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Each file's content is its own name, which lets served() tell the two uploads apart
            // later.
            File file = new File(form.getCacheDir(), name);
            java.nio.file.Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            LocalMedia media = new LocalMedia(file.getPath(), PictureMimeType.ofImage());
            // Marked compressed with the compress path set to the file itself, so the form takes
            // that path as the picture.
            media.setCompressed(true);
            media.setCompressPath(file.getPath());
            picked.add(media);
        }
        // The picker's result is handed back to the form as the list of the two pictures.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        GridView grid = form.findViewById(R.id.gridView);
        // Two pictures give a grid count of three, and the first is addressed under /Files/temp/
        // once uploaded.
        assertTrue(await(() -> grid.getAdapter().getCount() == 3));
        assertTrue(((String) grid.getAdapter().getItem(0)).contains("/Files/temp/"));
        saveForm(form);

        String id = ea("Reimbursements2", "").getAsJsonArray("Reimbursements").get(0).getAsJsonObject().get("Id").getAsString();
        EAAddReimbursementActivity1 edit = shown(EAAddReimbursementActivity1.class, new Intent().putExtra("Id", id));
        GridView saved = edit.findViewById(R.id.gridView);
        assertTrue(await(() -> saved.getAdapter().getCount() == 3));
        String second = (String) saved.getAdapter().getItem(1);
        // Sorting both served contents makes the check independent of the order the server returns
        // them in.
        assertEquals("a.png b.png", String.join(" ", new java.util.TreeSet<>(List.of(served(saved.getAdapter().getItem(0)), served(second)))));
        // Tapping the first picture starts the preview for a result.
        saved.performItemClick(null, 0, 0);
        Intent preview = shadowOf(edit).getNextStartedActivityForResult().intent;
        // a device hands the preview copies of the form's lists
        PlusImageActivity plus = shown(PlusImageActivity.class, new Intent(preview)
                .putStringArrayListExtra("img_list", new ArrayList<>(preview.getStringArrayListExtra("img_list")))
                .putStringArrayListExtra("upload_list", new ArrayList<>(preview.getStringArrayListExtra("upload_list"))));
        // Deleting needs the confirmation's ok_tv, and back_iv returns the preview's result to the
        // form.
        plus.findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.talnelio.base.R.id.ok_tv).performClick();
        plus.findViewById(R.id.back_iv).performClick();
        shadowOf(edit).receiveResult(preview, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        // After removal the form's first picture is the one that was second.
        assertEquals(second, saved.getAdapter().getItem(0));
        saveForm(edit);
        String images = ea("GetReimbursement", ",\"Id\":\"" + id + "\"").getAsJsonObject("Result").get("Images").getAsString();
        // The saved Images is a JSON array of one entry containing the kept file's name (the part
        // after the last slash of its address).
        assertTrue(images, images.contains(second.substring(second.lastIndexOf('/') + 1)) && JsonParser.parseString(images).getAsJsonArray().size() == 1);
    }
}
