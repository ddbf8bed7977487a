/*
 * Drives the app's account screens through Robolectric, with the server from StandIn answering
 * every network call: password and SMS-code login, registration, password reset, identity
 * selection, the user centre, profile editing, business tags, region picking and account
 * cancellation. Each test builds an activity, fills fields by setting their text, taps views, then
 * follows the flow by taking the next started intent and building the activity it names. Where a
 * child screen hands data back, the test delivers its result to the parent with receiveResult.
 * Server replies arrive asynchronously, so assertions on them go through StandIn.waitUntil, and
 * SMS codes are read back from the server with lastSmsCode. Many tests then check what the server
 * stored through direct SCNetSend calls rather than through the screen.
 */
package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.net.JKHttpRetrofit;
import com.dalbeto.serialization.JKJsonSerialization;
import com.google.gson.Gson;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.JingYingNeiRongBean;
import com.talnelio.base.data.bean.SCCityBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCLicenceBean;
import com.talnelio.base.data.bean.SCProvinceBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.fragment.SCCodeLoginFragment;
import com.talnelio.base.view.fragment.SCLoginFragment;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import okhttp3.OkHttpClient;
import standin.server.StandInServer;
import testsupport.StandIn;

/** The account jobs run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set before each test; the tests read from it the last SMS code it sent to a phone.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        // Clears the flag that imAnswered polls, so a "true" left by an earlier test's IM
        // connection cannot satisfy that wait here.
        SCAccountManager.GetInstance().save("isSuccess", "");
    }

    /** Tests that start a server of their own reach it through the same client: no kept connection to ours. */
    @After
    public void tearDown() {
        ((OkHttpClient) JKHttpRetrofit.GetRetrofitBuilder().baseUrl("http://uaim.corp.example/").build().callFactory()).connectionPool().evictAll();
    }

    /**
     * Tries a wrong password and then the right one, then checks which screen opens and how the
     * credentials were stored.
     */
    @Test
    public void passwordLoginOpensIdentitySelection() throws Exception {
        String phone = "13900000001";
        StandIn.loginAs(phone);
        // loginAs leaves the app logged in; logging out here makes the login screen start with no
        // session. The later steps rely on the account accepting the password "pw".
        SCAccountManager.GetInstance().Logout();
        SCLoginActivity login = Robolectric.buildActivity(SCLoginActivity.class).setup().get();
        // This tap switches the screen to the password form, so SCLoginFragment is looked up only
        // after it.
        login.findViewById(R.id.login).performClick();
        View form = fragment(login, SCLoginFragment.class).getView();
        type(form, R.id.jketPhone, phone);
        type(form, R.id.jketPassword, "wrong");
        form.findViewById(R.id.iv_is_agree).performClick();
        form.findViewById(R.id.jktvLogin).performClick();
        // The rejection comes back from the server asynchronously, so the toast is waited for
        // rather than read at once.
        assertTrue(StandIn.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));

        type(form, R.id.jketPassword, "pw");
        Thread.sleep(600); // the login button lets one tap through each half second
        form.findViewById(R.id.jktvLogin).performClick();
        // next waits until the login activity has started something, then compares the started
        // class.
        assertEquals(SCSelectIdentityActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(phone, SCAccountManager.GetInstance().get("Phone"));
        // the password and the token stay out of the public config file, and a cached login still reads them back
        assertEquals("", SCAccountManager.GetInstance().get("SUNGOCAR_PASSWORD"));
        assertEquals("", SCAccountManager.GetInstance().get("SUNGOCAR_TOKEN"));
        // This is a separate instance rather than the singleton, so the checks show that the
        // stored login can be read back by an instance that did not perform it.
        SCAccountManager cached = new SCAccountManager();
        assertTrue(cached.GetCacheLogin());
        assertEquals("pw", cached.GetPassword());
        assertFalse(cached.GetToken().isEmpty());
        // Both instances must hold the same token, not just any non-empty one.
        assertEquals(SCAccountManager.GetInstance().GetToken(), cached.GetToken());
        // Waits for the background IM connection so that its outcome lands in this test and not
        // the next.
        imAnswered();
    }

    /**
     * Asking for a code before the agreement is ticked only gives a toast; once it is ticked, the
     * code the server sends completes the login.
     */
    @Test
    public void smsCodeLoginNeedsTheAgreementAndTheCode() {
        String phone = "13900000002";
        StandIn.loginAs(phone);
        SCAccountManager.GetInstance().Logout();
        SCLoginActivity login = Robolectric.buildActivity(SCLoginActivity.class).setup().get();
        // Unlike the password form, this form is found without any tap on the login screen.
        View form = fragment(login, SCCodeLoginFragment.class).getView();
        type(form, R.id.jketPhone, phone);
        form.findViewById(R.id.jktvCountDown).performClick();
        // Read without waiting: the refusal comes from the tap itself, before any request is sent.
        assertEquals("请同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.iv_is_agree).performClick();
        form.findViewById(R.id.jktvCountDown).performClick();
        // The code is typed only after the server has recorded sending one to this phone.
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(phone) != null));
        type(form, R.id.jketCode, server.lastSmsCode(phone));
        form.findViewById(R.id.jktvLogin).performClick();
        assertEquals(SCSelectIdentityActivity.class.getName(), next(login).getComponent().getClassName());
        imAnswered();
    }

    /**
     * Reaches the separate code-login screen from the link on the password form, then checks the
     * empty-code refusal before the real login.
     */
    @Test
    public void codeLoginScreenFromThePasswordForm() {
        String phone = "13900000014";
        String user = StandIn.loginAs(phone);
        SCAccountManager.GetInstance().Logout();
        SCLoginActivity login = Robolectric.buildActivity(SCLoginActivity.class).setup().get();
        login.findViewById(R.id.login).performClick();
        fragment(login, SCLoginFragment.class).getView().findViewById(R.id.code).performClick();
        // The intent the login screen started is used to build the code-login screen, as the
        // system would.
        SCCodeLoginActivity code = Robolectric.buildActivity(SCCodeLoginActivity.class, next(login)).setup().get();
        type(code, R.id.jketPhone, phone);
        code.findViewById(R.id.jktvCountDown).performClick();
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(phone) != null));
        // With the field still empty, the tap is refused with a toast and no login is sent.
        code.findViewById(R.id.jktvLogin).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(code, R.id.jketCode, server.lastSmsCode(phone));
        code.findViewById(R.id.jktvLogin).performClick();
        assertEquals(SCSelectIdentityActivity.class.getName(), next(code).getComponent().getClassName());
        // loginAs returned the server's ID for this account, and a login through the screen must
        // leave that same ID stored.
        assertEquals(user, SCAccountManager.GetInstance().GetUserID());
        imAnswered();
    }

    /**
     * No loginAs here: the account is created by the registration screen itself.
     */
    @Test
    public void registerThenBackToLogin() {
        String phone = "13900000003";
        SCRegisterActivity register = Robolectric.buildActivity(SCRegisterActivity.class).setup().get();
        type(register, R.id.jketPhone, phone);
        register.findViewById(R.id.iv_is_agree).performClick();
        register.findViewById(R.id.jktvCountDown).performClick();
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(phone) != null));
        type(register, R.id.jketCode, server.lastSmsCode(phone));
        type(register, R.id.jketPassword, "pass3");
        // A confirmation that differs from the password must be refused before anything is sent.
        type(register, R.id.jketPasswordAgain, "pass4");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.jketPasswordAgain, "pass3");
        register.findViewById(R.id.tv_register).performClick();
        // A successful registration returns to the login screen.
        assertEquals(SCLoginActivity.class.getName(), next(register).getComponent().getClassName());
        // The server itself must accept the new password, hashed the same way the app sends it.
        assertTrue(passwordWorks(phone, "pass3"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = "13900000004";
        StandIn.loginAs(phone);
        SCForgotActivity forgot = Robolectric.buildActivity(SCForgotActivity.class).setup().get();
        type(forgot, R.id.jketPhone, phone);
        forgot.findViewById(R.id.jktvCountDown).performClick();
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(phone) != null));
        type(forgot, R.id.jketCode, server.lastSmsCode(phone));
        type(forgot, R.id.jketPassword, "new4");
        type(forgot, R.id.jketPasswordAgain, "new5");
        // Submit is a menu item, so it is clicked through the activity's shadow.
        shadowOf(forgot).clickMenuItem(R.id.miSubmit);
        // With mismatched passwords the screen must stay open once some toast has appeared; the
        // toast's text is not checked here.
        assertTrue(StandIn.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !forgot.isFinishing()));

        type(forgot, R.id.jketPasswordAgain, "new4");
        shadowOf(forgot).clickMenuItem(R.id.miSubmit);
        // With matching passwords the screen closes once the server accepts the change.
        assertTrue(StandIn.waitUntil(forgot::isFinishing));
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordWorks(phone, "new4"));
    }

    @Test
    public void selectCompanyIdentityAndGoHome() throws Exception {
        StandIn.loginAs("13900000005");
        // Creates a company group for the logged-in user synchronously through SCNetSend and keeps
        // its ID for the checks below.
        String company = SCNetSend.CallEditPrivateGroup("Acme Trading").execute().body().getResult().getId();

        SCSelectIdentityActivity select = Robolectric.buildActivity(SCSelectIdentityActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.jkrvList);
        // Row 0 is the user's own row, as ownRowOpensTheUserCentre shows, and row 1 is the new
        // company; the wait also requires row 1 to be bound.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null));
        // Tapping only the info part of the row opens that identity's centre, with the group
        // passed as the "Data" extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.jktvInfo).performClick();
        Intent centre = next(select);
        assertEquals(company, ((com.talnelio.base.data.bean.SCGroupBean) centre.getParcelableExtra("Data")).getId());
        SCUserCenterActivity companyCentre = Robolectric.buildActivity(SCUserCenterActivity.class, centre).setup().get();
        assertTrue(StandIn.waitUntil(() -> "Acme Trading".equals(((TextView) companyCentre.findViewById(R.id.jktvName)).getText().toString())));
        assertTrue(centre.getBooleanExtra("Admin", false)); // the owner's rights found by the identity list reach the centre
        // On a company's centre the same row opens the group editor instead of the personal
        // profile.
        companyCentre.findViewById(R.id.vlUserInfo).performClick();
        assertEquals(SCEditPrivateGroupActivity.class.getName(), next(companyCentre).getComponent().getClassName());

        // Tapping the whole row selects the company; the submit menu item then leaves for the home
        // screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(select).clickMenuItem(R.id.miSubmit);

        Intent home = next(select);
        // The home activity is whichever class ConfigUtilAndroidKt names.
        assertEquals(ConfigUtilAndroidKt.INSTANCE.homeActivityKt(), home.getComponent().getClassName());
        // The chosen company becomes the current identity.
        assertEquals(company, SCAccountManager.GetInstance().GetIdentityID());
    }

    /**
     * Opens the personal centre from row 0, edits the nickname through the profile screen, then
     * logs out and checks that the server dropped the old session.
     */
    @Test
    public void ownRowOpensTheUserCentre() {
        String phone = "13900000006";
        String user = StandIn.loginAs(phone);
        SCSelectIdentityActivity select = Robolectric.buildActivity(SCSelectIdentityActivity.class).setup().get();
        RecyclerView list = select.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jktvInfo).performClick();

        Intent centreIntent = next(select);
        assertEquals(SCUserCenterActivity.class.getName(), centreIntent.getComponent().getClassName());
        SCUserCenterActivity centre = Robolectric.buildActivity(SCUserCenterActivity.class, centreIntent).setup().get();
        TextView name = centre.findViewById(R.id.jktvName);
        assertTrue(StandIn.waitUntil(() -> name.getText().toString().contains(phone)));
        // The manager label and the visible replace-password row mark this as the personal centre,
        // not a company's.
        assertEquals("本人帐号管理", ((TextView) centre.findViewById(R.id.jktvManagerName)).getText().toString());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.vlReplacePassword).getVisibility());

        centre.findViewById(R.id.vlUserInfo).performClick();
        Intent toInfo = next(centre);
        SCUserInfoActivity info = profile(toInfo, phone);
        type(info, R.id.jketNickName, "Zhao");
        info.findViewById(R.id.jktvSubmit).performClick();
        assertTrue(StandIn.waitUntil(info::isFinishing));
        // Robolectric does not route the result back by itself; handing the profile's result to
        // the centre is what makes it show the new name.
        shadowOf(centre).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(StandIn.waitUntil(() -> "Zhao".equals(name.getText().toString())));

        // Kept before logout, because restoring the old login below needs the client ID.
        String client = SCAccountManager.GetInstance().GetClientID();
        centre.findViewById(R.id.vlLogout).performClick();
        assertEquals(SCLoginActivity.class.getName(), next(centre).getComponent().getClassName());
        assertFalse(SCAccountManager.GetInstance().GetCacheLogin());
        SCAccountManager.GetInstance().Login(phone, "pw", client, user, null, phone); // the old login put back: the server no longer takes it
        // Polls until the server refuses user info under the restored credentials, which shows the
        // logout ended the session on the server and not only on the device.
        assertTrue(StandIn.waitUntil(() -> !SCNetSend.GetUserInfo().blockingGet().getSucceed()));
    }

    @Test
    public void profileIsSavedWithAnUploadedLicence() {
        String phone = "13900000007";
        SCUserInfoActivity info = myProfile(phone);
        type(info, R.id.jketNickName, "Wang");

        // Picks a licence image from the album through the list dialog, then saves the profile
        // with it.
        info.findViewById(R.id.jkivLicence1).performClick();
        choose(0); // from the album
        // answerAlbum hands the screen a picture as the album picker's result.
        answerAlbum(info);
        shadowOf(info).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        SCIMInfoBean saved = SCNetSend.GetUserInfo().blockingGet().getResult().getBusiness().getIMInfo();
        assertEquals("Wang", saved.getNickName());
        String licence = JKJsonSerialization.LoadString(saved.getImages(), SCLicenceBean[].class)[0].getName();
        // The stored name must be non-empty and must not begin with "/"; the name is the assertion
        // message, so a failure shows it.
        assertTrue(licence, !licence.isEmpty() && !licence.startsWith("/"));
    }

    @Test
    public void presetAvatarIsChosenAndSaved() {
        // Grants storage and camera permissions before the head picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SCUserInfoActivity info = myProfile("13900000008");
        info.findViewById(R.id.jkivHead).performClick();
        choose(2); // one of the preset heads
        // Choice 2 of the dialog opens the preset-head screen rather than answering from the
        // album.
        Intent toHeads = next(info);
        SCSelectHeadActivity heads = Robolectric.buildActivity(SCSelectHeadActivity.class, toHeads).setup().get();
        RecyclerView grid = heads.findViewById(R.id.jkrvGrid);
        assertTrue(StandIn.waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null));
        // The adapter position is zero-based: position 3 is the fourth preset, which the final
        // check expects to be saved as "4".
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(heads).clickMenuItem(R.id.miSubmit);
        // Checked without waiting: submitting a chosen head closes the screen at once.
        assertTrue(heads.isFinishing());
        // Delivers the chosen head to the profile screen before the profile is saved.
        shadowOf(info).receiveResult(toHeads, shadowOf(heads).getResultCode(), shadowOf(heads).getResultIntent());
        shadowOf(info).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(info::isFinishing));
        assertEquals("4", SCNetSend.GetUserInfo().blockingGet().getResult().getBusiness().getIMInfo().getHeadImgUrl());
    }

    @Test
    public void countryAndIndustryAreSavedWithTheProfile() {
        String phone = "13900000009";
        SCUserInfoActivity info = myProfile(phone);
        // Each pair is a row in the country list and the industry radio button to check; the two
        // passes save by different paths.
        for (int[] pick : new int[][]{{2, R.id.qipei}, {4, R.id.guowai}}) { // 中国澳门, then 美国
            info.findViewById(R.id.click_country).performClick();
            SCSelectCountryActivity country = Robolectric.buildActivity(SCSelectCountryActivity.class, next(info)).setup().get();
            pickRow(country, pick[0]);
            // Tapping a country closes the picker at once.
            assertTrue(country.isFinishing());
            info.findViewById(pick[1]).performClick();
            if (pick[0] == 2) {
                info.findViewById(R.id.jktvSubmit).performClick();
            } else { // Enter on a keyboard in the bank name field saves too
                info.findViewById(R.id.jketBankName).requestFocus();
                // Both the down and the up event are sent, as a real key press would.
                info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            }
            assertTrue(StandIn.waitUntil(info::isFinishing));

            // A freshly loaded profile screen shows what the server stored, so the check does not
            // depend on the old screen's fields.
            info = profile(null, phone);
            // The expected name is taken from the server's own country list at the same index.
            assertEquals(SCNetSend.GetCountries().blockingGet().getCountries().get(pick[0]).getCountryName(),
                    ((TextView) info.findViewById(R.id.CountryName)).getText().toString());
            assertTrue(((RadioButton) info.findViewById(pick[1])).isChecked());
        }
        // Only the second pass's industry remains after both saves.
        assertEquals("跨境电商", SCNetSend.GetUserInfo().blockingGet().getResult().getBusiness().getIMInfo().getSuoShuHangYe());
    }

    @Test
    public void logoutLeavesForTheLoginScreen() {
        StandIn.loginAs("13900000010");
        SCSelectIdentityActivity select = Robolectric.buildActivity(SCSelectIdentityActivity.class).setup().get();
        // Logging out from the identity list returns to login and clears the cached login.
        select.findViewById(R.id.jktvLogout).performClick();
        assertEquals(SCLoginActivity.class.getName(), next(select).getComponent().getClassName());
        assertFalse(SCAccountManager.GetInstance().GetCacheLogin());
    }

    /**
     * Submitting with no code is refused; with the code the server sent, the account is cancelled.
     */
    @Test
    public void accountIsCancelledWithTheSmsCode() throws Exception {
        String phone = "13900000011";
        StandIn.loginAs(phone);
        SCSelectIdentityActivity select = Robolectric.buildActivity(SCSelectIdentityActivity.class).setup().get();
        select.findViewById(R.id.tv_delete).performClick();
        DeleteActivity delete = Robolectric.buildActivity(DeleteActivity.class, next(select)).setup().get();
        delete.findViewById(R.id.jktvSubmit).performClick();
        // The expected text, leading space included, must match exactly.
        assertEquals(" 请输入验证码！", ShadowToast.getTextOfLatestToast());

        delete.findViewById(R.id.jktvCountDown).performClick();
        assertTrue(StandIn.waitUntil(() -> server.lastSmsCode(phone) != null));
        type(delete, R.id.jketCode, server.lastSmsCode(phone));
        // Without the pause, this tap could fall inside the half-second window and be dropped.
        Thread.sleep(600); // the submit button lets one tap through each half second
        delete.findViewById(R.id.jktvSubmit).performClick();
        assertEquals(SCLoginActivity.class.getName(), next(delete).getComponent().getClassName());
        // After cancellation the account's old password no longer logs in.
        assertFalse(passwordWorks(phone, "pw"));
    }

    @Test
    public void alipayCodesAreUploadedAndSaved() {
        SCUserInfoActivity info = myProfile("13900000012");
        info.findViewById(R.id.alipaycode).performClick();
        AlipayCodeActivity codes = Robolectric.buildActivity(AlipayCodeActivity.class, next(info)).setup().get();
        // The label is filled only after the user's data has loaded, so the wait marks that the
        // screen is ready.
        assertTrue(StandIn.waitUntil(() -> ((TextView) codes.findViewById(R.id.NOString1)).getText().toString().startsWith("个人商号")));
        for (int photo : new int[]{R.id.photo1, R.id.photo2}) {
            codes.findViewById(photo).performClick();
            answerAlbum(codes);
            // A closed progress dialog is taken as a finished upload, and each photo is awaited
            // before the next one starts.
            assertTrue(StandIn.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing())); // uploaded
        }
        codes.findViewById(R.id.sub).performClick();
        assertTrue(StandIn.waitUntil(codes::isFinishing));
        SCIMInfoBean saved = SCNetSend.GetUserInfo().blockingGet().getResult().getBusiness().getIMInfo();
        // Both codes must be saved and differ, so each photo landed in its own field.
        assertTrue(saved.getZFBErWeiMa() != null && saved.getZFBShouKuanMa() != null && !saved.getZFBErWeiMa().equals(saved.getZFBShouKuanMa()));
    }

    @Test
    public void agreementOpensInTheWebPage() {
        SCLoginActivity login = Robolectric.buildActivity(SCLoginActivity.class).setup().get();
        // The user agreement link on the code form opens the web page screen.
        fragment(login, SCCodeLoginFragment.class).getView().findViewById(R.id.tv_user_potocal).performClick();
        Intent page = next(login);
        SCWebviewActivity web = Robolectric.buildActivity(SCWebviewActivity.class, page).setup().get();
        // The screen adds its WebView as the first child of this container.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.container_framelayout)).getChildAt(0);
        assertTrue(page.getStringExtra("Url").endsWith("/UserPotocal"));
        // The WebView must have loaded exactly the URL passed in the intent.
        assertEquals(page.getStringExtra("Url"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void businessTagsAreChosenAndSaved() {
        SCJYNRActivity tags = businessTags("13900000013");
        // tapTag's second argument is the index of the clickable span within that row.
        tapTag(tags, R.id.tv_qixiu, 0);
        tapTag(tags, R.id.tv_qipei, 1);
        // The text is 16 characters long, one over the 15-character limit that the toast below
        // names.
        type(tags, R.id.JingYingNeiRong, "sixteen letters!");
        tags.findViewById(R.id.save).performClick();
        // The refusal comes before any request, so the toast is read at once.
        assertEquals("填写的经营内容不能超过15字！", ShadowToast.getTextOfLatestToast());

        type(tags, R.id.JingYingNeiRong, "brakes");
        tags.findViewById(R.id.save).performClick();
        assertTrue(StandIn.waitUntil(tags::isFinishing));
        JingYingNeiRongBean saved = savedTags();
        assertEquals("brakes", saved.InputText);
        // Each pick is followed by the separator, in the order the tags were tapped.
        assertEquals("汽修/机修、汽配/易损件、", saved.SelectText);
    }

    @Test
    public void carBrandIsPickedIntoTheBusinessTags() {
        SCJYNRActivity tags = businessTags("13900000015");
        tags.findViewById(R.id.select_qipei).performClick();
        // The brand picker is built from the intent that the tags screen started.
        SCSelectQiPeiActivity brands = Robolectric.buildActivity(SCSelectQiPeiActivity.class, next(tags)).setup().get();
        RecyclerView list = brands.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // a letter header picks nothing
        assertFalse(brands.isFinishing());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a brand row closes the picker at once.
        assertTrue(brands.isFinishing());

        tags.findViewById(R.id.save).performClick();
        assertTrue(StandIn.waitUntil(tags::isFinishing));
        // The picked brand ends up in the saved selection, with the same trailing separator as the
        // tags.
        assertEquals("车型/奥迪、", savedTags().SelectText);
    }

    @Test
    public void regionIsPickedProvinceCityDistrict() {
        // Runs the whole province, city and district chain once for each of the first two
        // provinces.
        for (int row : new int[]{0, 1}) { // 北京市, 天津市
            SCSelectProvinceActivity province = Robolectric.buildActivity(SCSelectProvinceActivity.class).setup().get();
            // pickRow returns the intent the tap started, which here must open the city screen.
            Intent toCity = pickRow(province, row);
            assertEquals(SCSelectCityActivity.class.getName(), toCity.getComponent().getClassName());
            SCSelectCityActivity city = Robolectric.buildActivity(SCSelectCityActivity.class, toCity).setup().get();
            Intent toDistrict = pickRow(city, 0);
            SCSelectDistrictActivity district = Robolectric.buildActivity(SCSelectDistrictActivity.class, toDistrict).setup().get();
            pickRow(district, 0);
            // A district must be tapped before submit, unlike the preselected case below.
            shadowOf(district).clickMenuItem(R.id.miSubmit);

            Intent result = shadowOf(district).getResultIntent();
            assertTrue(district.isFinishing());
            // The province the city screen received is the reference for the returned result.
            SCProvinceBean p = toCity.getParcelableExtra("Province");
            // The result must carry the province ID, and an address that starts with the province
            // name.
            assertEquals(p.getProvinceID().intValue(), result.getIntExtra("ProvinceID", -1));
            assertTrue(result.getStringExtra("Address").startsWith(p.getProvinceName()));
        }
    }

    @Test
    public void theCurrentDistrictIsSubmittedWithoutATap() {
        // Takes the first province, city and district straight from the server, as the screens
        // would list them.
        SCProvinceBean province = SCNetSend.GetProvinces().blockingGet().getProvinces().get(0);
        SCCityBean city = SCNetSend.GetCitys(province.getProvinceID()).blockingGet().getCitys().get(0);
        int current = SCNetSend.GetDistricts(city.getCityID()).blockingGet().getDistricts().get(0).getDistrictID();
        // The picker gets the province, the city and an already chosen DistrictID, as a caller
        // editing an existing address would pass them.
        SCSelectDistrictActivity district = Robolectric.buildActivity(SCSelectDistrictActivity.class, new Intent()
                .putExtra("Province", province).putExtra("City", city).putExtra("DistrictID", current)).setup().get();
        RecyclerView list = district.findViewById(R.id.jkrvList);
        // Waits only until the list has loaded; no row is tapped.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() > 0));
        shadowOf(district).clickMenuItem(R.id.miSubmit);
        assertTrue(district.isFinishing());
        // Submitting without a tap must return the preselected district.
        assertEquals(current, shadowOf(district).getResultIntent().getIntExtra("DistrictID", -1));
    }

    /** Taps the row once the list has loaded from the server; what the tap opened, if anything. */
    private static Intent pickRow(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.jkrvList);
        // Fails the test if the row never gets bound, for example when the list stays shorter than
        // row + 1.
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // A condition that is true at once, used so that work queued by the tap gets a turn before
        // the check below.
        StandIn.waitUntil(() -> true);
        // Robolectric's getNextStartedActivity returns null when nothing was started, and it
        // consumes the intent it returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** My profile screen, logged in as the phone, once it has loaded. */
    private static SCUserInfoActivity myProfile(String phone) {
        StandIn.loginAs(phone);
        // A null intent builds the screen just as the app would open the user's own profile.
        return profile(null, phone);
    }

    /** The profile screen that the intent opens, once it has loaded the phone's user from the server. */
    private static SCUserInfoActivity profile(Intent intent, String phone) {
        SCUserInfoActivity info = Robolectric.buildActivity(SCUserInfoActivity.class, intent).setup().get();
        // The phone shown on the screen is the sign that the user's data has arrived.
        assertTrue(StandIn.waitUntil(() -> phone.equals(((TextView) info.findViewById(R.id.jktvPhone)).getText().toString())));
        return info;
    }

    /** The business tags screen, opened from the profile of the given phone's user once it has loaded. */
    private static SCJYNRActivity businessTags(String phone) {
        SCUserInfoActivity info = myProfile(phone);
        info.findViewById(R.id.click_neirong).performClick();
        SCJYNRActivity tags = Robolectric.buildActivity(SCJYNRActivity.class, next(info)).setup().get();
        // The "名称：" prefix appears once the tags screen has loaded the user.
        assertTrue(StandIn.waitUntil(() -> ((TextView) tags.findViewById(R.id.NickName)).getText().toString().startsWith("名称：")));
        return tags;
    }

    /** The business tags the server holds for the user. */
    private static JingYingNeiRongBean savedTags() {
        // The server keeps the tags as a JSON string inside the IM info, and Gson parses it into
        // the bean.
        return new Gson().fromJson(SCNetSend.GetUserInfo().blockingGet().getResult().getBusiness().getIMInfo().getJingYingNeiRong(), JingYingNeiRongBean.class);
    }

    /** Answers the album picker that the screen opened with a picture. */
    private static void answerAlbum(Activity screen) {
        // Any content URI will do, as long as the same one is registered and returned below.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the screen open the URI through its content resolver and
        // read bytes from it.
        shadowOf(screen.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream("picture".getBytes()));
        // Answers the last activity the screen started, which is the album picker, with RESULT_OK
        // and the picture's URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Taps one of the tags that a row of the industry page shows. */
    private static void tapTag(Activity screen, int row, int tag) {
        // The row's text carries one ClickableSpan per tag; calling a span's onClick does what a
        // tap on that tag would.
        TextView text = screen.findViewById(row);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[tag].onClick(text);
    }

    /** Taps an item of the list dialog that shows. */
    private static void choose(int item) {
        // The dialog's content view holds one layout whose first child is the list.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) dialog.getChildAt(0)).performItemClick(null, item, item);
    }

    /** A login connects to IM in the background; its answer is awaited so that it lands in this test. */
    private static void imAnswered() {
        // Succeeds on the "true" flag or on a toast that mentions "融云"; String.valueOf turns a
        // missing toast into "null", so no exception is thrown while it waits.
        assertTrue(StandIn.waitUntil(() -> "true".equals(SCAccountManager.GetInstance().get("isSuccess"))
                || String.valueOf(ShadowToast.getTextOfLatestToast()).contains("融云")));
    }

    /** Whether the server takes the password, sent as the app sends it. */
    private static boolean passwordWorks(String phone, String password) {
        // Sends the 32-character MD5 of the password in lower case, the way the app sends it, and
        // reports the server's getSucceed.
        return SCNetSend.Login(phone, JKEncryption.MD5_32(password).toLowerCase()).blockingGet().getSucceed();
    }

    /**
     * Returns the first fragment of the given type that the activity currently holds, or fails the
     * test.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Gives queued fragment work a turn, so a fragment added by an earlier tap is listed.
        StandIn.waitUntil(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Thrown when no fragment of that type is present, so the test fails with the type's name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Sets the text directly, which is all the screens read, without sending key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The same as the activity version, for fields inside a fragment's view.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Waits until the activity has started something and returns that intent, failing the test if
     * nothing is ever started.
     */
    private static Intent next(Activity activity) {
        // A one-slot array, because the lambda cannot assign a local variable directly.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the value is kept from inside the wait
        // rather than fetched a second time.
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }
}
