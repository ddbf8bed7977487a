package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** The company and group jobs run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    @Before
    public void setUp() {
        StandIn.server();
    }

    @Test
    public void createPublicGroupNeedsAName() throws Exception {
        StandIn.loginAs("13910000001");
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
        String member = StandIn.loginAs("13910000002");
        StandIn.loginAs("13910000003");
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
        StandIn.loginAs("13910000004");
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

    @Test
    public void editACompanyFromTheCompanyList() {
        StandIn.loginAs("13910000005");
        String id = company(null, "Acme");
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        RecyclerView companies = main.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> companies.findViewHolderForAdapterPosition(0) != null));
        companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jktvEdit).performClick();
        Intent intent = next(main);
        assertEquals(id, intent.getStringExtra("ID"));

        SCEditPrivateGroupActivity edit = Robolectric.buildActivity(SCEditPrivateGroupActivity.class, intent).setup().get();
        TextView name = edit.findViewById(R.id.jketName);
        assertTrue(StandIn.waitUntil(() -> "Acme".equals(name.getText().toString())));
        name.setText("Acme Works");
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(() -> "请设置所属市场！".equals(ShadowToast.getTextOfLatestToast())));
        pickMarket(edit, R.id.ll_qpc);
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Acme Works", SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getGroupName());
    }

    @Test
    public void aMemberQuitsACompanyAndItsOwnerDeletesIt() {
        String member = StandIn.loginAs("13910000006");
        String owner = StandIn.loginAs("13910000007");
        String id = company(null, "Bolt", member);
        StandIn.loginAs("13910000006");
        confirm(Robolectric.buildActivity(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id)).setup().get(), R.id.jktvExit);
        assertTrue(StandIn.waitUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
        StandIn.loginAs("13910000007");
        assertEquals(List.of(owner), SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds());

        confirm(Robolectric.buildActivity(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id)).setup().get(), R.id.jktvDelete);
        assertTrue(StandIn.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(SCNetSend.GetTargetGroupInfo(id).blockingGet().getSucceed());
    }

    @Test
    public void addingASubCompanyFromTheListCreatesAChildOfTheParent() {
        StandIn.loginAs("13910000008");
        String parent = company(null, "Crane");
        company(parent, "Crane East");
        SCChildGroupActivity children = Robolectric.buildActivity(SCChildGroupActivity.class, new Intent().putExtra("ID", parent)).setup().get();
        RecyclerView list = children.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jktvAdd).performClick();

        Intent intent = next(children);
        SCEditPrivateChildGroupActivity child = Robolectric.buildActivity(SCEditPrivateChildGroupActivity.class, intent).setup().get();
        type(child, R.id.jketName, "Crane West");
        pickMarket(child, R.id.ll_qpc);
        shadowOf(child).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(child::isFinishing));
        SCGroupBean group = SCNetSend.GetTargetGroupInfo(parent).blockingGet().getResult();
        assertEquals("Crane", group.getGroupName());
        assertEquals(2, group.getChildren().size());
        assertEquals("Crane West", group.getChildren().get(1).getGroupName());
    }
    /** A company, or with a parent a sub-company, made through the app's own request. */
    private static String company(String parent, String name, String... members) {
        ArrayList<SCIMUserBean> list = new ArrayList<>();
        for (String id : members) {
            SCIMUserBean b = new SCIMUserBean();
            b.setId(id);
            list.add(b);
        }
        return SCNetSend.CreatePrivateGroup(parent, name, "", "", list, new ArrayList<>(), null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false).blockingGet().getResult().getId();
    }

    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }

    /** Opens the market list from the screen's market row and picks the first, as the user does. */
    private static void pickMarket(Activity from, int row) {
        from.findViewById(row).performClick();
        XTTLCSearchOutletsActivity outlets = Robolectric.buildActivity(XTTLCSearchOutletsActivity.class, next(from)).setup().get();
        ListView list = outlets.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> list.getCount() > 0));
        shadowOf(list).performItemClick(0);
    }

    /** Taps the button and agrees to the dialog that it opens. */
    private static void confirm(Activity screen, int button) {
        assertTrue(StandIn.waitUntil(() -> screen.findViewById(button) != null));
        screen.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
