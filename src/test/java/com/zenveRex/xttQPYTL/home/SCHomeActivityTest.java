/*
 * Exercises the home screen end to end in Robolectric against the server from StandIn.server(),
 * with each test first logging in a fresh phone number through StandIn.loginAs. open() builds the
 * activity and waits for the server-fed tile grid, tap() clicks a tile by its app name in either
 * grid, and next() waits for and takes the next started Intent, so a tap followed by next checks
 * where a tile leads. find() searches view trees by exact text to reach dialogs, reminder() spots
 * the points dialog, and settle() waits for the shared OkHttp client to go idle. The remaining
 * helpers place orders, accept update offers and feed scan results back to the activity.
 */
package com.zenveRex.xttQPYTL.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbeto.net.JKHttpRetrofit;
import com.google.gson.JsonParser;
import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.data.bean.MyApps;
import com.talnelio.base.data.bean.NewsBean;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.qpq.DYCompareActivity;
import com.talnelio.base.qpq.DYCompareData;
import com.talnelio.base.net.XTTLCSend;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCEditPrivateGroupActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.talnelio.base.view.activity.SCSelectIdentityActivity;
import com.talnelio.base.view.activity.SCShowPrivateGroupActivity1;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;
import com.talnelio.base.view.activity.SCWebviewActivity;
import com.talnelio.base.xttlc.XTTLCActivity;
import com.talnelio.base.xttlc.bean.LogisticsOrderBean;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.request.XTTLCOrderRequest;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.shared.util.DataManagerUtilKt;
import com.talnelio.wallet.activity.CompanyWalletActivity;
import com.talnelio.wallet.activity.WalletActivity;
import com.zenveRex.xttQPYTL.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.dcloud.feature.internal.sdk.SDK;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SCHomeActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void homeShowsTheTilesAndEachOpensItsScreen() throws InterruptedException {
        StandIn.server();
        StandIn.loginAs("13920000001");
        SCHomeActivity home = open();
        assertEquals("V_2.2.7", ((TextView) home.findViewById(R.id.tv_version)).getText().toString());
        // every tile that the server lists shows at once, with its icon and a label that reads on its grid
        for (MyApps.AppInfo app : SCNetSend.GetMyApps().blockingGet().getResult()) {
            assertTrue(app.getNameTxt(), StandIn.waitUntil(() -> find(home.findViewById(R.id.spl), app.getNameTxt()) != null));
            TextView label = (TextView) find(home.findViewById(R.id.spl), app.getNameTxt());
            View tile = (View) label.getParent();
            GridView grid = (GridView) tile.getParent();
            // The tile must have a height and end within the grid's height, so no tile is clipped.
            assertTrue(app.getNameTxt(), tile.getHeight() > 0 && tile.getBottom() <= grid.getHeight());
            assertTrue(app.getNameTxt(), StandIn.waitUntil(() -> ((ImageView) tile.findViewById(R.id.img)).getDrawable() != null));
            // 4.5 is the contrast ratio required between label text and the grid's background
            // colour; the cast requires that background to be a ColorDrawable.
            assertTrue(app.getNameTxt(), ColorUtils.calculateContrast(label.getCurrentTextColor(), ((ColorDrawable) grid.getBackground()).getColor()) >= 4.5);
        }

        home.findViewById(R.id.jktvTalk).performClick();
        assertEquals(SCMainActivity.class.getName(), next(home).getComponent().getClassName());
        // Wallet and credit open the same screen for a person and differ only in the tab extra, 0
        // or 1.
        assertEquals(0, next(home, "wallet", WalletActivity.class).getIntExtra("tab", -1));
        assertEquals(1, next(home, "credit", WalletActivity.class).getIntExtra("tab", -1));
        next(home, "xttlc", XTTLCActivity.class);
        // Finishes the compare screen's checks on the Intent that the compare tile started.
        compareShowsOneTabPerSiteAndASearchReloadsThem(next(home, "compare", DYCompareActivity.class));
        // the uni-app tiles are the second grid's, below the divider
        assertEquals("xtt", ((MyApps.AppInfo) ((GridView) home.findViewById(R.id.gv2)).getAdapter().getItem(0)).getName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.line).getVisibility());
        assertTrue(next(home, "service", SCChatActivity.class).getStringExtra("TargetID").length() > 0);

        // This Intent is taken from a tile in the second grid, the one below the divider.
        Intent webApp = next(home, "numberMarket", SDK_WebApp.class);
        assertEquals("/apps/com.zenveRex.xttNumber", webApp.getStringExtra("Url"));

        // no company yet: ea offers to create one
        tap(home, "ea");
        // With no company, the ea tile raises a dialog offering to create one.
        assertTrue(StandIn.waitUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上创建一个公司") != null));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "马上创建一个公司").performClick();
        assertEquals(SCEditPrivateGroupActivity.class.getName(), next(home).getComponent().getClassName());

        // The first back press only shows a toast naming the app; the second, made while that
        // toast is still current, finishes home.
        home.onBackPressed();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(home.getString(R.string.app_name)));
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** The compare screen gets its sites over HTTPS and makes a web page tab for each; a search reloads every tab. */
    static void compareShowsOneTabPerSiteAndASearchReloadsThem(Intent intent) throws InterruptedException {
        // a search tapped when the sites have come but their tabs are not made yet does nothing (the server holds
        // its answer until the screen is up, and the main thread runs nothing until the tap)
        DYCompareActivity compare;
        // The lock is held only while setup() runs, so the sites can arrive only after the screen
        // is built.
        synchronized (ReflectionHelpers.getField(StandIn.server(), "model")) {
            compare = Robolectric.buildActivity(DYCompareActivity.class, intent).setup().get();
        }
        // The list object is shared with the activity, so it fills here once the answer arrives;
        // polling stops after 500 tries of 20 ms, about ten seconds.
        List<DYCompareData> sites = ReflectionHelpers.getField(compare, "list");
        for (int i = 0; i < 500 && sites.isEmpty(); i++) {
            Thread.sleep(20);
        }
        compare.findViewById(R.id.jktvSearch).performClick();
        ViewPager pager = compare.findViewById(R.id.vp);
        // A tab's WebView exists only once its fragment has made its view, so the wait is for the
        // last tab.
        assertTrue(StandIn.waitUntil(() -> pager.getAdapter() != null && tab(pager, pager.getAdapter().getCount() - 1) != null));
        assertTrue(sites.size() > 1);
        assertEquals(sites.size(), pager.getAdapter().getCount());
        for (int i = 0; i < sites.size(); i++) {
            assertEquals(sites.get(i).Name, pager.getAdapter().getPageTitle(i));
            // Before any keyword is typed, each tab loads its site's link with the [KEYWORD]
            // placeholder removed.
            assertEquals(sites.get(i).Link.replace("[KEYWORD]", ""), shadowOf(tab(pager, i)).getLastLoadedUrl());
        }
        ((EditText) compare.findViewById(R.id.jketInput)).setText("phone");
        compare.findViewById(R.id.jktvSearch).performClick();
        for (int i = 0; i < sites.size(); i++) {
            // The search reloads every tab with the typed word put in place of [KEYWORD].
            assertEquals(sites.get(i).Link.replace("[KEYWORD]", "phone"), shadowOf(tab(pager, i)).getLastLoadedUrl());
        }
    }

    static WebView tab(ViewPager pager, int i) {
        // Returns the tab's fragment view, which is null until that fragment has made its view.
        return (WebView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void companyTileCreatesACompanyThatEaAndTheWalletTilesUse() {
        StandIn.server();
        StandIn.loginAs("13920000003");
        SCHomeActivity home = open();
        tap(home, "company");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_create_company).performClick();
        // Creating with an empty name only shows a toast and leaves the dialog open.
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_company_name)).setText("北辰商贸");
        dialog.findViewById(R.id.tv_create_company).performClick();
        assertTrue(StandIn.waitUntil(() -> !dialog.isShowing()));
        // After creation the selected identity is the new company, not the user.
        String company = SCAccountManager.GetInstance().GetIdentityID();
        assertTrue(!company.equals(SCAccountManager.GetInstance().GetUserID()));
        assertEquals("点击即可进行身份切换", ((TextView) home.findViewById(R.id.jktvTitle)).getText().toString());

        // Under a company identity the same tiles open the company wallet instead.
        assertEquals(0, next(home, "wallet", CompanyWalletActivity.class).getIntExtra("tab", -1));
        assertEquals(1, next(home, "credit", CompanyWalletActivity.class).getIntExtra("tab", -1));

        // The new company has no points, so the reminder dialog appears; it must be up before ea
        // is tapped.
        assertTrue(StandIn.waitUntil(() -> reminder() != null)); // the new company has no points yet
        tap(home, "ea");
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list) != null));
        ListView companies = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals("北辰商贸", ((TextView) companies.getAdapter().getView(0, null, companies)).getText().toString());
        // Picking the company both opens the EA web app and records the company as the enterprise
        // in the account manager and the data manager.
        companies.performItemClick(null, 0, 0);
        assertEquals("/apps/com.zenveRex.EA", next(home).getStringExtra("Url"));
        assertEquals(company, SCAccountManager.EnterpriseId);
        assertEquals(company, DataManagerUtilKt.INSTANCE.get().getEnterpriseId());

        home.findViewById(R.id.jkivUser).performClick();
        assertEquals(SCSelectIdentityActivity.class.getName(), next(home).getComponent().getClassName());
        // Choosing another identity finishes home rather than keeping it underneath.
        assertTrue(home.isFinishing());
    }

    @Test
    public void scanOpensTheUserOrCompanyTheCodeNames() throws Exception {
        StandIn.server();
        String user = StandIn.loginAs("13920000004");
        // The company is created by the first user, then a second user logs in, so both codes are
        // scanned from an account that owns neither.
        String company = SCNetSend.CallEditPrivateGroup("南湖物流").execute().body().getResult().getId();
        StandIn.loginAs("13920000005");
        // Scanning is started only with camera and storage permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SCHomeActivity home = open();

        Intent detail = scan(home, user);
        assertEquals(SCUserDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(user, detail.getStringExtra("ID"));
        Intent group = scan(home, company);
        assertEquals(SCShowPrivateGroupActivity1.class.getName(), group.getComponent().getClassName());
        assertEquals(company, group.getStringExtra("ID"));

        // a company screen that answers RESULT_OK is not taken for a scan
        shadowOf(home).receiveResult(group, Activity.RESULT_OK, null);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.scan).performClick();
        // A code that names neither a user nor a company ends in a toast.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "nobody"));
        assertTrue(StandIn.waitUntil(() -> "未找到该用户或公司".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void newsPanelLoadsTheNextPageWhenScrolledToItsEnd() {
        StandIn.server();
        StandIn.loginAs("13920000006");
        // 31 orders make one more than the first page of 30, so a second page exists.
        orders(31);
        SCHomeActivity home = open();
        ListView news = home.findViewById(R.id.lv_news);
        assertTrue(StandIn.waitUntil(() -> news.getAdapter().getCount() == 30));
        tap(home, "news");
        assertEquals(View.VISIBLE, news.getVisibility());
        // an item opens its link's page
        news.performItemClick(null, 0, 0);
        Intent link = next(home);
        assertEquals(((NewsBean) news.getAdapter().getItem(0)).Link, link.getStringExtra("Url"));
        SCWebviewActivity page = Robolectric.buildActivity(SCWebviewActivity.class, link).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.container_framelayout)).getChildAt(0);
        assertEquals(link.getStringExtra("Url"), shadowOf(web).getLastLoadedUrl());

        // The scroll listener is read from the list by reflection and fed by hand, since no real
        // scrolling happens here.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(news, "mOnScrollListener");
        // First visible item 20, 6 visible, 30 in total, then the scroll going idle; after that
        // the list must grow past 30.
        scroll.onScroll(news, 20, 6, 30);
        scroll.onScrollStateChanged(news, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(StandIn.waitUntil(() -> news.getAdapter().getCount() > 30));
        // pull to refresh starts again from the first page
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(home.findViewById(R.id.spl), "mListener")).onRefresh();
        assertTrue(StandIn.waitUntil(() -> news.getAdapter().getCount() == 30));
        home.findViewById(R.id.btnClose).performClick();
        assertEquals(View.GONE, news.getVisibility());
    }

    @Test
    public void newsStartsAgainFromItsFirstPageWhenHomeReturns() {
        StandIn.server();
        StandIn.loginAs("13920000010");
        orders(31);
        ActivityController<SCHomeActivity> controller = Robolectric.buildActivity(SCHomeActivity.class).setup();
        ListView news = controller.get().findViewById(R.id.lv_news);
        assertTrue(StandIn.waitUntil(() -> news.getAdapter().getCount() == 30));
        // Resuming reloads the news; once isLoading is false the count must be 30 again, one page,
        // not 60.
        controller.pause().resume();
        assertTrue(StandIn.waitUntil(() -> !(Boolean) ReflectionHelpers.getField(controller.get(), "isLoading")));
        assertEquals(30, news.getAdapter().getCount());
    }

    @Test
    public void uniAppTilesOpenTheirAppsWhoseLoginFeatureLogsOut() throws Exception {
        StandIn.server();
        StandIn.loginAs("13920000008");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SCHomeActivity home = open();
        Intent webApp = null;
        // Each pair maps a tile name to the app path suffix its web app URL must carry.
        for (String[] tile : new String[][]{{"xtt", "xttLogistics"}, {"xtt_back", "lw16888Logistics"}, {"xtt_qcd", "xttLogisticsQcd"}, {"xtt_ea", "xttEA"}}) {
            webApp = next(home, tile[0], SDK_WebApp.class);
            assertEquals("/apps/com.zenveRex." + tile[1], webApp.getStringExtra("Url"));
        }
        // The first child of the content view holds the splash until the app's page replaces it.
        ViewGroup root = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(SDK_WebApp.class, webApp).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // the app's page in place of the splash
        assertTrue(StandIn.waitUntil(() -> root.getChildCount() == 1 && root.getChildAt(0) instanceof WebView));
        // The page exposes the SDK bridge to scripts under the name bridge; the calls below go
        // through it as a page script would.
        SDK.Bridge script = (SDK.Bridge) shadowOf((WebView) root.getChildAt(0)).getJavascriptInterface("bridge");
        // an action that the feature does not know leaves the login alone
        script.exec("Login", "Logout", "[\"cb\"]");
        // The login still works after the unknown action.
        assertTrue(SCNetSend.GetUserInfo().blockingGet().getSucceed());
        script.exec("Login", "Login", "[\"cb\"]");
        // The Login feature's Login action logs the user out, so the user-info call then fails.
        assertTrue(StandIn.waitUntil(() -> !SCNetSend.GetUserInfo().blockingGet().getSucceed()));
    }

    @Test
    public void aCompanyWithTooFewPointsIsRemindedToBuySome() throws Exception {
        StandIn.server();
        StandIn.loginAs("13920000009");
        // The company is created while the person is still the selected identity.
        SCGroupBean company = SCNetSend.CallEditPrivateGroup("东岸贸易").execute().body().getResult();
        // acting as the person, never reminded
        open();
        settle();
        assertNull(reminder());

        // Selecting the company makes the next home open check its points.
        SCAccountManager.GetInstance().SelectIdentityID(company.getId());
        SCHomeActivity home = open();
        assertTrue(StandIn.waitUntil(() -> reminder() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_credit)).getText().toString());
        assertEquals("东岸贸易", ((TextView) dialog.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("管理员", ((TextView) dialog.findViewById(R.id.tv_is_admin)).getText().toString());
        dialog.findViewById(R.id.tv_buy).performClick();
        Intent buy = next(home);
        assertEquals(CompanyWalletActivity.class.getName(), buy.getComponent().getClassName());
        // Buying opens the company wallet on tab 1.
        assertEquals(1, buy.getIntExtra("tab", -1));

        // the smallest package bought by scanning its code: enough
        String bill = WalletNetSend.PayCreditByScan(1, "credit-100", company.getId(), "东岸贸易", company.getNumberString()).execute().body().getBill_no();
        new OkHttpClient().newCall(new Request.Builder().url("http://corp.example/XttWallet/Pay?BillNo=" + bill).build()).execute().close();
        open();
        settle();
        // After paying, a new home that has settled shows no reminder.
        assertNull(reminder());
    }

    @Test
    public void adSdksHttpsHelperPostsItsBodyAndGivesTheAnswer() {
        StandIn.server();
        String reply = com.bytedance.sdk.openadsdk.api.plugin.a.c.a().a(true,
                "https://www.compare-service.example:8080/QPQMobile/CompareIndex", "{}".getBytes(StandardCharsets.UTF_8));
        assertNotNull(reply);
        // The reply must be JSON whose Succeed field is true.
        assertTrue(JsonParser.parseString(reply).getAsJsonObject().get("Succeed").getAsBoolean());
    }

    static View reminder() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Counts only a showing dialog that contains the reminder title text.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), "积分提醒");
    }

    /** Waits until the app's calls are answered and what their answers start is answered too. */
    static void settle() {
        // The app's OkHttpClient comes from a static call made by reflection; its dispatcher
        // counts calls still running.
        Dispatcher calls = ((OkHttpClient) ReflectionHelpers.callStaticMethod(JKHttpRetrofit.class, "GetClient")).dispatcher();
        // Two rounds: the first waits out the calls and idles the main looper so their answers are
        // handled, which may start more calls, and the second waits those out too.
        for (int i = 0; i < 2; i++) {
            assertTrue(StandIn.waitUntil(() -> calls.runningCallsCount() == 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Places as many logistics orders as given, which the home's news then lists. */
    static void orders(int count) {
        for (int i = 0; i < count; i++) {
            XTTLCOrderRequest order = new XTTLCOrderRequest();
            // Each order has a blank logistics part and only numbered sender and receiver names.
            order.setLogisticsOrder(new LogisticsOrderBean());
            order.setSender(person("发货人" + i));
            order.setReceiver(person("收货人" + i));
            // Placed through the app's own client while logged in, so home's news lists them.
            assertTrue(XTTLCSend.LogisticsOrder(order, true).blockingGet().getSucceed());
        }
    }

    static ReceiveAndSendUserBean person(String name) {
        ReceiveAndSendUserBean person = new ReceiveAndSendUserBean();
        person.setTrueName(name);
        return person;
    }

    @Test
    public void anOlderInstallDownloadsTheServedUpdateAndInstallsItIfSignedAlike() {
        StandIn.server();
        StandIn.loginAs("13920000007");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Version 2.2.6 is older than the one home shows, so an update is offered.
        installed.versionName = "2.2.6";
        installed.signatures = new Signature[]{new Signature("0a0b")};
        File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{new Signature("0a0b")};
        // The downloaded file's path is registered with a signature equal to the installed one.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        SCHomeActivity home = Robolectric.buildActivity(SCHomeActivity.class).setup().get();
        download(home);
        Intent install = next(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install opens the file through the app's file provider under its update path.
        assertEquals("content://com.zenveRex.xttQPYTL.fileProvider/update/app.apk", install.getData().toString());
        assertTrue(apk.exists());

        // a package signed by another key is deleted and not installed
        archive.signatures = new Signature[]{new Signature("0c0d")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // update(false) starts the offer again on the same home.
        home.update(false);
        Dialog progress = download(home);
        assertTrue(StandIn.waitUntil(() -> !progress.isShowing()));
        // The file is deleted and nothing is started.
        assertTrue(!apk.exists() && shadowOf(home).getNextStartedActivity() == null);
    }

    /** Accepts the update offer and gives the progress dialog of the download. */
    static Dialog download(SCHomeActivity home) {
        // Waits for the showing dialog titled with the update prompt before accepting it.
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载更新提示") != null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After accepting, the latest dialog is the download's progress dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** Scans the code through the capture screen and gives the screen that home opens for it. */
    static Intent scan(SCHomeActivity home, String code) {
        home.findViewById(R.id.scan).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        // Taking the same start off the plain started list too means the next() below returns the
        // screen home opens for the code, not the capture screen.
        shadowOf(home).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), capture.intent.getComponent().getClassName());
        // Answers the capture request as the scanner would, with the code in SCAN_RESULT.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return next(home);
    }

    static SCHomeActivity open() {
        SCHomeActivity home = Robolectric.buildActivity(SCHomeActivity.class).setup().get();
        GridView tiles = home.findViewById(R.id.gv);
        // Home is returned only after the first grid has its tiles from the server.
        assertTrue(StandIn.waitUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0));
        return home;
    }

    /** Taps the tile of this name in either grid. */
    static void tap(SCHomeActivity home, String name) {
        // The first grid is searched before the second, and the first tile with that name is
        // clicked.
        for (GridView tiles : new GridView[]{home.findViewById(R.id.gv), home.findViewById(R.id.gv2)}) {
            for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
                if (name.equals(((MyApps.AppInfo) tiles.getAdapter().getItem(i)).getName())) {
                    // Clicks by position, with no item view, using the position as the id.
                    tiles.performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    static View find(View view, String text) {
        // Searches depth first and returns the first TextView whose whole text equals the given
        // text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when no view in the tree has that text.
        return null;
    }

    static Intent next(Activity home, String tile, Class<?> screen) {
        tap((SCHomeActivity) home, tile);
        Intent intent = next(home);
        // Checks that the tile opened the expected screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent next(Activity home) {
        // A one-slot array lets the lambda store the Intent it takes, since each take removes it
        // from the started list.
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertNotNull(next[0]);
        return next[0];
    }
}
