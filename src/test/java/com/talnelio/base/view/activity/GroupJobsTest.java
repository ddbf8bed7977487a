package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.algorithm.JKEncryption;
import com.dalbeto.debug.JKDebug;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import testsupport.StandIn;

/** The company and group jobs run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupJobsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.server();
        JKDebug.Init(false, RuntimeEnvironment.getApplication(), " com.talnelio.base.test.SCReflect");
    }

    @Test
    public void createPublicGroupNeedsAName() throws Exception {
        loginAs("13910000001");
        SCCreatePublicGroupActivity create = Robolectric.buildActivity(SCCreatePublicGroupActivity.class).setup().get();
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast())));

        Thread.sleep(600);
        type(create, R.id.jketName, "Hiking Club");
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        List<SCGroupBean> mine = SCNetSend.SearchMyPublicGroup("", 1, 2).blockingGet().getResult();
        assertEquals("Hiking Club", mine.get(0).getGroupName());
    }

    @Test
    public void removeAMemberFromAGroup() {
        String member = loginAs("13910000002");
        loginAs("13910000003");
        SCIMUserBean b = new SCIMUserBean();
        b.setId(member);
        String group = SCNetSend.CreatePublicGroup(null, "Chess", "", "", new ArrayList<>(List.of(b)), new ArrayList<>(), null,
                true, true, false, true, 0).blockingGet().getResult().getId();
        ArrayList<SCIMUserBean> members = SCNetSend.GetTargetGroupInfo(group).blockingGet().getResult().getMembers();
        assertEquals(2, members.size());

        Intent intent = new Intent().putExtra("ID", group).putExtra("Submit", true).putExtra("MemberList", members);
        SCDelGroupMemberActivity del = Robolectric.buildActivity(SCDelGroupMemberActivity.class, intent).setup().get();
        RecyclerView list = del.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(members.get(0).getId().equals(member) ? 0 : 1).itemView.performClick();
        shadowOf(del).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(del::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertEquals(List.of(SCAccountManager.GetInstance().GetUserID()), SCNetSend.GetTargetGroupInfo(group).blockingGet().getResult().getMemberIds());
    }

    @Test
    public void createACompanyAndASubCompany() {
        loginAs("13910000004");
        SCCreatePrivateGroupActivity create = Robolectric.buildActivity(SCCreatePrivateGroupActivity.class).setup().get();
        shadowOf(create).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast())));
        type(create, R.id.jketName, "Acme");
        shadowOf(create).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(create::isFinishing));
        List<SCGroupBean> mine = SCNetSend.SearchMyPrivateGroup("", 1).blockingGet().getResult();
        assertEquals("Acme", mine.get(0).getGroupName());

        Intent intent = new Intent().putExtra("ID", mine.get(0).getId());
        SCCreatePrivateChildGroupActivity child = Robolectric.buildActivity(SCCreatePrivateChildGroupActivity.class, intent).setup().get();
        type(child, R.id.jketName, "Acme North");
        shadowOf(child).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(child::isFinishing));
        assertEquals("Acme North", SCNetSend.GetTargetGroupInfo(mine.get(0).getId()).blockingGet().getResult().getChildren().get(0).getGroupName());
    }

    /** Registers and logs in through the app's own requests and account manager, as the login screen does. */
    private String loginAs(String phone) {
        String rnd = SCNetSend.RequestCode(phone).blockingGet().getRndCode();
        String password = JKEncryption.MD5_32("pw").toLowerCase();
        SCNetSend.Register(phone, password, rnd, server.lastSmsCode(phone)).blockingGet();
        com.talnelio.base.data.response.SCLoginResponse r = SCNetSend.Login(phone, password).blockingGet();
        SCAccountManager.GetInstance().Login(phone, "pw", r.getClientId(), r.getUserID(), r.getObjResult(), phone);
        SCAccountManager.GetInstance().SelectIdentityID(r.getUserID());
        return r.getUserID();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
