package com.talnelio.ea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.debug.JKDebug;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.ea.activity.EAAddReimbursementActivity1;
import com.talnelio.ea.activity.EAMainActivity;
import com.talnelio.ea.activity.EAReimbursementModelsActivity;
import com.talnelio.ea.activity.EAReimbursementSetActivity;
import com.talnelio.ea.adapter.EAOrderAdapter;
import com.talnelio.ea.adapter.EAReimbursementModelsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The expense-claim screens of a company's admin against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpenseClaimsTest {
    static final String EA = "http://www.corp.example/ReimbursementCommon/";
    static int phones = 0;
    String clientId;

    static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A registered user, logged in through the account manager, who owns and administers a new company. */
    @Before
    public void adminOfACompany() throws Exception {
        JKDebug.Init(false, RuntimeEnvironment.getApplication(), " com.talnelio.base.test.SCReflect");
        StandInServer server = StandIn.server();
        String phone = "1390000" + String.format("%04d", 7000 + phones++ + (int) (System.nanoTime() % 1000) * 3);
        String base = "http://uaim.corp.example/zim/";
        String rnd = post(base + "GetRegisterAuthorizationCode", "{\"Cellphone\":\"" + phone + "\"}").get("RndCode").getAsString();
        JsonObject reg = post(base + "Register", "{\"Cellphone\":\"" + phone + "\",\"Password\":\"pw\",\"RndCode\":\"" + rnd
                + "\",\"AuthorizationCode\":\"" + server.lastSmsCode(phone) + "\"}");
        clientId = reg.get("ClientId").getAsString();
        String userId = reg.get("UserID").getAsString();
        SCAccountManager.GetInstance().Login(phone, "pw", clientId, userId, "", phone);
        JsonObject company = post(base + "EditGroup2", "{\"ClientId\":\"" + clientId + "\",\"CertificateId\":\"" + userId
                + "\",\"Data\":{\"GroupName\":\"报销测试公司\",\"GroupType\":1,\"MemberIds\":[\"" + userId + "\"],\"AdminUserIds\":[\"" + userId + "\"]}}");
        SCAccountManager.EnterpriseId = company.getAsJsonObject("Result").get("Id").getAsString();
    }

    JsonObject ea(String path, String fields) throws Exception {
        return post(EA + path, "{\"ClientId\":\"" + clientId + "\",\"EnterpriseId\":\"" + SCAccountManager.EnterpriseId + "\"" + fields + "}");
    }

    /**
     * The activity, shown and laid out while the server holds its answers, as a device lays a screen out before
     * a reply comes over the network (Retrofit calls back on its own thread here, at once).
     */
    <T extends android.app.Activity> T laidOutBeforeTheServerAnswers(Class<T> type, Intent intent) throws Exception {
        Field model = StandInServer.class.getDeclaredField("model");
        model.setAccessible(true);
        synchronized (model.get(StandIn.server())) {
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }

    @Test
    public void templateSavedAsACategoryOfTheCompany() throws Exception {
        EAReimbursementModelsActivity models = Robolectric.buildActivity(EAReimbursementModelsActivity.class).setup().get();
        ExpandableListView list = models.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> list.getExpandableListAdapter().getGroupCount() > 0));
        EAReimbursementModelsAdapter adapter = (EAReimbursementModelsAdapter) list.getExpandableListAdapter();
        adapter.getChildView(0, 0, false, null, list).performClick();
        Intent next = shadowOf(models).getNextStartedActivity();

        EAReimbursementSetActivity set = Robolectric.buildActivity(EAReimbursementSetActivity.class, next).setup().get();
        assertEquals("交通费", ((TextView) set.findViewById(R.id.Name)).getText().toString());
        set.findViewById(R.id.btn_save).performClick();
        assertTrue(StandIn.waitUntil(set::isFinishing));

        JsonArray categories = ea("GetReimbursementSetCategory", "").getAsJsonArray("Result");
        assertEquals(1, categories.size());
        JsonObject category = categories.get(0).getAsJsonObject();
        assertEquals("交通费", category.get("FirstCategoryName").getAsString());
        assertTrue(category.get("SelectItems").getAsString().contains("飞机,火车,汽车,轮船"));
    }

    @Test
    public void claimFiledOnTheFormIsListedWithItsTotal() throws Exception {
        String setId = ea("AddReimbursementSet", ",\"Data\":{\"FirstCategoryName\":\"办公用品\",\"StatItems\":"
                + "\"[{\\\"Name\\\":\\\"报销总额\\\",\\\"Unit\\\":\\\"元\\\",\\\"Value\\\":\\\"\\\"}]\"}").getAsJsonObject("Result").get("Id").getAsString();
        Intent intent = new Intent().putExtra("ReimbursementSetId", setId).putExtra("isshowgv", false);
        EAAddReimbursementActivity1 form = laidOutBeforeTheServerAnswers(EAAddReimbursementActivity1.class, intent);
        assertTrue(StandIn.waitUntil(() -> form.findViewById(R.id.statItemValue) instanceof EditText));
        ((EditText) form.findViewById(R.id.statItemValue)).setText("88.5");
        form.findViewById(R.id.btn_save).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(form::isFinishing));

        EAMainActivity home = Robolectric.buildActivity(EAMainActivity.class).setup().get();
        assertTrue(StandIn.waitUntil(() -> {
            TextView total = home.findViewById(R.id.TotalAmount);
            return total != null && total.getText().toString().equals("全部：88.50元/1单");
        }));
        RecyclerView rows = ((View) home.findViewById(R.id.TotalAmount).getParent()).findViewById(R.id.list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(EAMainActivity.isAdmin);
    }

    @Test
    public void listFiltersByStatusAndKeyword() throws Exception {
        String setId = ea("AddReimbursementSet", ",\"Data\":{\"FirstCategoryName\":\"餐费\"}").getAsJsonObject("Result").get("Id").getAsString();
        String detail = ",\"Detail\":{\"ReimbursementSetId\":\"" + setId + "\"}";
        JsonObject approved = ea("AddReimbursement", ",\"Data\":{\"TotalAmount\":30" + detail + "}").getAsJsonObject("Result");
        ea("UpdateReimbursement", ",\"Data\":{\"Id\":\"" + approved.get("Id").getAsString() + "\",\"IsAgree\":true,\"TotalAmount\":30" + detail + "}");
        String pending = ea("AddReimbursement", ",\"Data\":{\"TotalAmount\":12" + detail + "}").getAsJsonObject("Result").get("Number").getAsString();

        EAMainActivity home = Robolectric.buildActivity(EAMainActivity.class).setup().get();
        assertTrue(StandIn.waitUntil(() -> {
            TextView total = home.findViewById(R.id.TotalAmount);
            return total != null && total.getText().toString().equals("全部：42.00元/2单");
        }));
        View page = (View) home.findViewById(R.id.TotalAmount).getParent();
        RecyclerView rows = page.findViewById(R.id.list);
        page.findViewById(R.id.btn_nopay).performClick();
        assertTrue(StandIn.waitUntil(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("30.00", ((EAOrderAdapter) rows.getAdapter()).getList().get(0).TotalAmount.toString());

        page.findViewById(R.id.btn_all).performClick();
        ((EditText) page.findViewById(R.id.Keyword)).setText(pending);
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(StandIn.waitUntil(() -> ((TextView) page.findViewById(R.id.TotalAmount)).getText().toString().equals("全部：12.00元/1单")));
        assertEquals(pending, ((EAOrderAdapter) rows.getAdapter()).getList().get(0).Number);
    }
}
