/*
 * Drives the app's private group screens (the tests' companies and sub-companies) and its public
 * group screens under Robolectric, against StandIn.server(), and checks each outcome by asking
 * SCNetSend for the group afterwards. Each test logs users in with StandIn.loginAs, seeds groups
 * directly through SCNetSend with publicGroup and company, then opens screens with open, which
 * records every controller so that closeScreens can tear them down. Robolectric does not launch a
 * started screen by itself: next takes the intent the current screen started and copies it through
 * a parcel, and the test opens the target screen with that copy. Results travel back the same way
 * through receiveResult, and checks made after an action go through StandIn.waitUntil rather than
 * being read at once.
 */
package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.qrcodere.activity.QRCodeActivity;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.xttlc.XTTLCSearchOutletsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** The company and group jobs run from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * Every controller that open built during the current test, including those already destroyed;
     * closeScreens reads it and nothing removes entries, so it only grows within a test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with a fresh call to StandIn.server().
        StandIn.server();
    }

    @After
    public void closeScreens() {
        // Only screens not yet destroyed are torn down, in the pause, stop, destroy order that
        // follows the resumed state setup leaves them in. The filter makes a second pass harmless:
        // makeAMemberAnAdminAndTakeItBack calls this mid-test, and the later @After run skips the
        // screens it already destroyed.
        opened.stream().filter(c -> !c.get().isDestroyed()).forEach(c -> c.pause().stop().destroy());
    }

    /**
     * Tapping create with an empty name must only raise a toast; after a name is typed, the screen
     * finishes with RESULT_OK and the group is the first of the user's public groups.
     */
    @Test
    public void createPublicGroupNeedsAName() throws Exception {
        StandIn.loginAs("13910000001");
        SCCreatePublicGroupActivity create = open(SCCreatePublicGroupActivity.class, new Intent());
        everyInputSaysWhatItIs(create.getWindow().getDecorView());
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast())));

        // Waits 600 ms before the second tap on the same create button, the same gap the card test
        // leaves between its two taps.
        Thread.sleep(600);
        type(create, R.id.jketName, "Hiking Club");
        create.findViewById(R.id.jktvCreate0).performClick();
        assertTrue(StandIn.waitUntil(create::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        List<SCGroupBean> mine = SCNetSend.SearchMyPublicGroup("", 1, 2).blockingGet().getResult();
        assertEquals("Hiking Club", mine.get(0).getGroupName());
    }

    /**
     * The creator removes the one other member from a public group through the delete picker,
     * after which the group holds only the logged-in user.
     */
    @Test
    public void removeAMemberFromAGroup() {
        String member = StandIn.loginAs("13910000002");
        // The second login comes last, so this user creates the group below and is the one acting
        // in the picker.
        StandIn.loginAs("13910000003");
        String group = publicGroup("Chess", member);
        ArrayList<SCIMUserBean> members = SCNetSend.GetTargetGroupInfo(group).blockingGet().getResult().getMembers();
        // Two members: the one passed to publicGroup plus the creator.
        assertEquals(2, members.size());

        // The picker gets the group id, the Submit flag and the current members as a parcelable
        // list; tap reads that same MemberList extra to find the member's row.
        Intent intent = new Intent().putExtra("ID", group).putExtra("Submit", true).putExtra("MemberList", members);
        SCDelGroupMemberActivity del = open(SCDelGroupMemberActivity.class, intent);
        tap(del, member);
        shadowOf(del).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(del::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(del).getResultCode());
        assertEquals(List.of(SCAccountManager.GetInstance().GetUserID()), SCNetSend.GetTargetGroupInfo(group).blockingGet().getResult().getMemberIds());
    }

    /**
     * A company is refused without a name, then created; a sub-company is then created under it
     * from the child screen, which receives the parent's id.
     */
    @Test
    public void createACompanyAndASubCompany() {
        StandIn.loginAs("13910000004");
        SCCreatePrivateGroupActivity create = open(SCCreatePrivateGroupActivity.class, new Intent());
        everyInputSaysWhatItIs(create.getWindow().getDecorView());
        shadowOf(create).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(() -> "请输入名称".equals(ShadowToast.getTextOfLatestToast())));
        type(create, R.id.jketName, "Acme");
        shadowOf(create).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(create::isFinishing));
        List<SCGroupBean> mine = SCNetSend.SearchMyPrivateGroup("", 1).blockingGet().getResult();
        assertEquals("Acme", mine.get(0).getGroupName());

        // The child screen is given the parent's id, and the result is checked as the parent's
        // first child.
        Intent intent = new Intent().putExtra("ID", mine.get(0).getId());
        SCCreatePrivateChildGroupActivity child = open(SCCreatePrivateChildGroupActivity.class, intent);
        everyInputSaysWhatItIs(child.getWindow().getDecorView());
        type(child, R.id.jketName, "Acme North");
        shadowOf(child).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(child::isFinishing));
        assertEquals("Acme North", SCNetSend.GetTargetGroupInfo(mine.get(0).getId()).blockingGet().getResult().getChildren().get(0).getGroupName());
    }

    /**
     * Opens the main screen on its third page by the index extra, edits the first company from the
     * list, and checks the saved name, the industry and that both the edit and the show screen
     * reload the chosen radio.
     */
    @Test
    public void editACompanyFromTheCompanyList() {
        StandIn.loginAs("13910000005");
        String id = company(null, "Acme");
        SCMainActivity main = open(SCMainActivity.class, new Intent().putExtra("index", 2));
        RecyclerView companies = main.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> companies.findViewHolderForAdapterPosition(0) != null));
        // The row's edit link must start a screen carrying this company's id in its ID extra.
        companies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jktvEdit).performClick();
        Intent intent = next(main);
        assertEquals(id, intent.getStringExtra("ID"));

        SCEditPrivateGroupActivity edit = open(SCEditPrivateGroupActivity.class, intent);
        TextView name = edit.findViewById(R.id.jketName);
        // A non-empty name shows the company has loaded, so later taps act on real data rather
        // than an empty form.
        assertTrue(StandIn.waitUntil(() -> "Acme".equals(name.getText().toString())));
        everyInputSaysWhatItIs(edit.getWindow().getDecorView());
        edit.findViewById(R.id.wuliu).performClick();
        edit.findViewById(R.id.qipei).performClick();
        // Clicking qipei after wuliu must clear wuliu, so the two radios act as one choice.
        assertFalse(((RadioButton) edit.findViewById(R.id.wuliu)).isChecked());
        name.setText("Acme Works");
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        // Submitting with no market chosen must stop at a toast instead of saving.
        assertTrue(StandIn.waitUntil(() -> "请设置所属市场！".equals(ShadowToast.getTextOfLatestToast())));
        pickMarket(edit, R.id.ll_qpc);
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        SCGroupBean saved = SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult();
        assertEquals("Acme Works", saved.getGroupName());
        assertEquals("汽修汽配", saved.getEnterpriseInfo().getSuoShuHangYe());
        // Reopens the company in both the edit and the show screen to confirm the saved industry
        // is read back into the qipei radio in each.
        for (Class<? extends Activity> screen : List.of(SCEditPrivateGroupActivity.class, SCShowPrivateGroupActivity.class)) {
            Activity again = open(screen, new Intent().putExtra("ID", id));
            assertTrue(StandIn.waitUntil(() -> ((RadioButton) again.findViewById(R.id.qipei)).isChecked()));
        }
    }

    /**
     * A member leaves a company through its edit screen, then the owner deletes it; afterwards
     * looking the group up must report failure.
     */
    @Test
    public void aMemberQuitsACompanyAndItsOwnerDeletesIt() {
        String member = StandIn.loginAs("13910000006");
        String owner = StandIn.loginAs("13910000007");
        String id = company(null, "Bolt", member);
        // Logs back in as the member so that the exit below is done by the member and not by the
        // owner.
        StandIn.loginAs("13910000006");
        // confirm taps the exit link and accepts the dialog it opens.
        confirm(open(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id)), R.id.jktvExit);
        assertTrue(StandIn.waitUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
        StandIn.loginAs("13910000007");
        assertEquals(List.of(owner), SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds());

        confirm(open(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id)), R.id.jktvDelete);
        assertTrue(StandIn.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // After deletion the lookup's getSucceed is false rather than returning an empty group.
        assertFalse(SCNetSend.GetTargetGroupInfo(id).blockingGet().getSucceed());
    }

    /**
     * From the parent's child list, the add link on the first row opens the child edit screen; the
     * new sub-company is saved as the parent's second child with the guowai radio kept.
     */
    @Test
    public void addingASubCompanyFromTheListCreatesAChildOfTheParent() {
        StandIn.loginAs("13910000008");
        String parent = company(null, "Crane");
        company(parent, "Crane East");
        SCChildGroupActivity children = open(SCChildGroupActivity.class, new Intent().putExtra("ID", parent));
        RecyclerView list = children.findViewById(R.id.jkrvList);
        // Waits for three rows from one parent and one existing child before tapping the first
        // row's add link.
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 3));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.jktvAdd).performClick();

        Intent intent = next(children);
        SCEditPrivateChildGroupActivity child = open(SCEditPrivateChildGroupActivity.class, intent);
        everyInputSaysWhatItIs(child.getWindow().getDecorView());
        type(child, R.id.jketName, "Crane West");
        pickMarket(child, R.id.ll_qpc);
        child.findViewById(R.id.qipei).performClick();
        child.findViewById(R.id.guowai).performClick();
        shadowOf(child).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(child::isFinishing));
        SCGroupBean group = SCNetSend.GetTargetGroupInfo(parent).blockingGet().getResult();
        assertEquals("Crane", group.getGroupName());
        assertEquals(2, group.getChildren().size());
        // The existing child stays first, so the new one is expected at index 1.
        assertEquals("Crane West", group.getChildren().get(1).getGroupName());
        SCEditPrivateChildGroupActivity again = open(SCEditPrivateChildGroupActivity.class, new Intent().putExtra("ID", group.getChildren().get(1).getId()));
        assertTrue(StandIn.waitUntil(() -> ((RadioButton) again.findViewById(R.id.guowai)).isChecked())); // saved as 跨境电商
    }

    /**
     * A non-owner views a company and asks to become its contact; the owner, acting as that
     * company, must then see the request.
     */
    @Test
    public void viewACompanyAndAskToBeItsFriend() {
        StandIn.loginAs("13910000009");
        String id = company(null, "Delta");
        String me = StandIn.loginAs("13910000010");
        SCShowPrivateGroupActivity show = open(SCShowPrivateGroupActivity.class, new Intent().putExtra("ID", id));
        assertTrue(StandIn.waitUntil(() -> "Delta".equals(((TextView) show.findViewById(R.id.jktvName)).getText().toString())));
        everyInputSaysWhatItIs(show.getWindow().getDecorView());
        shadowOf(show).clickMenuItem(R.id.miSubmit);
        // Submitting before any relation is chosen must stop at a toast.
        assertTrue(StandIn.waitUntil(() -> "请选择联系人关系".equals(ShadowToast.getTextOfLatestToast())));
        show.findViewById(R.id.vlFriend).performClick();
        shadowOf(show).clickMenuItem(R.id.miSubmit);
        // The -1 default tells a missing GoContactAction extra apart from the expected 0.
        assertEquals(0, next(show).getIntExtra("GoContactAction", -1));

        StandIn.loginAs("13910000009");
        // The owner switches to the company's identity before searching, since the request is
        // checked on that identity's new-friend list.
        SCAccountManager.GetInstance().SelectIdentityID(id);
        assertEquals(me, SCNetSend.SearchNewFriend("", 1).blockingGet().getResult().get(0).getFromBelongEnterprise());
    }

    /**
     * A non-owner remarks a company on its card; without a market the remark is refused, and after
     * one is picked the add button hides, the remark field shows and the server stores the typed
     * company name.
     */
    @Test
    public void remarkACompanyOnItsCard() throws Exception {
        StandIn.loginAs("13910000011");
        String id = company(null, "Echo");
        StandIn.loginAs("13910000012");
        SCShowPrivateGroupActivity1 card = open(SCShowPrivateGroupActivity1.class, new Intent().putExtra("ID", id));
        assertTrue(StandIn.waitUntil(() -> "Echo".equals(((TextView) card.findViewById(R.id.CompanyName)).getText().toString())));
        everyInputSaysWhatItIs(card.getWindow().getDecorView());
        // The name typed over the company's name on the card is what the saved remark must carry.
        type(card, R.id.CompanyName, "Echo Trading");
        card.findViewById(R.id.addremark).performClick();
        assertTrue(StandIn.waitUntil(() -> "请设置所属汽配城!".equals(ShadowToast.getTextOfLatestToast())));
        pickMarket(card, R.id.OutletName_tv);
        Thread.sleep(600); // the button takes one tap in each half second
        card.findViewById(R.id.addremark).performClick();
        assertTrue(StandIn.waitUntil(() -> card.findViewById(R.id.addremark).getVisibility() == View.GONE
                && card.findViewById(R.id.edremark).getVisibility() == View.VISIBLE));
        assertEquals("Echo Trading", SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getContactRemarks().get(0).getCompanyName());
    }

    /**
     * A member of a sub-company views it and leaves; afterwards only the owner remains in it.
     */
    @Test
    public void aMemberViewsASubCompanyAndQuitsIt() {
        String member = StandIn.loginAs("13910000013");
        String owner = StandIn.loginAs("13910000014");
        // The inner call creates the parent company first, and its id becomes the parent of the
        // sub-company that the member joins.
        String child = company(company(null, "Fox"), "Fox South", member);
        StandIn.loginAs("13910000013");
        SCShowPrivateChildGroupActivity show = open(SCShowPrivateChildGroupActivity.class, new Intent().putExtra("ID", child));
        assertTrue(StandIn.waitUntil(() -> "Fox South".equals(((TextView) show.findViewById(R.id.jktvName)).getText().toString())));
        everyInputSaysWhatItIs(show.getWindow().getDecorView());
        confirm(show, R.id.jktvExit);
        assertTrue(StandIn.waitUntil(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast())));
        StandIn.loginAs("13910000014");
        assertEquals(List.of(owner), SCNetSend.GetTargetGroupInfo(child).blockingGet().getResult().getMemberIds());
    }

    /**
     * The creator finds the group by keyword, opens its edit screen, mutes it and renames it; the
     * rename is saved only on submit.
     */
    @Test
    public void findMyPublicGroupThenRenameAndMuteIt() {
        String me = StandIn.loginAs("13910000015");
        String id = publicGroup("Golf Guild");
        SCAddGroupActivity search = open(SCAddGroupActivity.class, new Intent());
        RecyclerView found = search.findViewById(R.id.jkrvList);
        // The search screen lists groups before any keyword is typed; the keyword search must then
        // narrow the list to exactly this group.
        assertTrue(StandIn.waitUntil(() -> found.getAdapter().getItemCount() > 0));
        type(search, R.id.jketKeyword, "Golf");
        search.findViewById(R.id.jktvSearch).performClick();
        assertTrue(StandIn.waitUntil(() -> found.getAdapter().getItemCount() == 1 && found.findViewHolderForAdapterPosition(0) != null));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        SCEditPublicGroupActivity edit = open(SCEditPublicGroupActivity.class, next(search));
        TextView name = edit.findViewById(R.id.jketName);
        assertTrue(StandIn.waitUntil(() -> "Golf Guild".equals(name.getText().toString())));
        everyInputSaysWhatItIs(edit.getWindow().getDecorView());
        edit.findViewById(R.id.jkcbSilence).performClick();
        // The silence checkbox must reach the server by itself, before the rename is submitted.
        assertTrue(StandIn.waitUntil(() -> SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getSilenceUserIds().contains(me)));
        name.setText("Golf Club");
        shadowOf(edit).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(edit::isFinishing));
        SCGroupBean group = SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult();
        assertEquals("Golf Club", group.getGroupName());
        // The mute must survive the later save exactly, with the user listed once.
        assertEquals(List.of(me), group.getSilenceUserIds());
    }

    /**
     * A second user opens the search screen with a group id, views the group, applies, and is then
     * found among its members.
     */
    @Test
    public void openAPublicGroupByItsIdAndJoinIt() {
        StandIn.loginAs("13910000016");
        String id = publicGroup("Hiking");
        String me = StandIn.loginAs("13910000017");
        // The ID extra makes the search screen list the group without a typed keyword.
        SCAddGroupActivity search = open(SCAddGroupActivity.class, new Intent().putExtra("ID", id));
        RecyclerView found = search.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> found.findViewHolderForAdapterPosition(0) != null));
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        SCShowPublicGroupActivity show = open(SCShowPublicGroupActivity.class, next(search));
        assertTrue(StandIn.waitUntil(() -> "Hiking".equals(((TextView) show.findViewById(R.id.jktvName)).getText().toString())));
        everyInputSaysWhatItIs(show.getWindow().getDecorView());
        show.findViewById(R.id.jktvApply).performClick();
        SCApplyActivity apply = open(SCApplyActivity.class, next(show));
        apply.findViewById(R.id.jktvSend).performClick();
        assertTrue(StandIn.waitUntil(() -> "申请已发送".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds().contains(me));
    }

    /**
     * The owner adds a user by searching for that user in the add-member picker opened from the
     * member manager, and the save is made by the manager.
     */
    @Test
    public void addAMemberToAPublicGroupThroughItsMemberManager() {
        String friend = StandIn.loginAs("13910000018");
        StandIn.loginAs("13910000019");
        String id = publicGroup("Ice Skaters");
        SCPublicMemberManagerActivity manager = memberManager(id);
        manager.findViewById(R.id.vlAddMember).performClick();
        // asked is kept because the picker's result is handed back to the manager against this
        // intent.
        Intent asked = next(manager);
        SCAddGroupMemberActivity add = open(SCAddGroupMemberActivity.class, asked);
        type(add, R.id.jketKeyword, "13910000018");
        add.findViewById(R.id.jktvSearch).performClick();
        // Search results appear in the second list, jkrvList2, not the main jkrvList.
        RecyclerView users = add.findViewById(R.id.jkrvList2);
        assertTrue(StandIn.waitUntil(() -> users.findViewHolderForAdapterPosition(0) != null));
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        submitAndSave(manager, asked, add);
        assertTrue(SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds().contains(friend));
    }

    /**
     * The owner makes a member an admin and later removes the admin role, each time through a
     * picker opened from a fresh member manager.
     */
    @Test
    public void makeAMemberAnAdminAndTakeItBack() {
        String member = StandIn.loginAs("13910000020");
        String owner = StandIn.loginAs("13910000021");
        String id = publicGroup("Jazz", member);
        SCPublicMemberManagerActivity manager = memberManager(id);
        manager.findViewById(R.id.vlAddAdmin).performClick();
        Intent asked = next(manager);
        SCAddAdminMemberActivity add = open(SCAddAdminMemberActivity.class, asked);
        // the members come through the screens' parcels with their business records whole
        List<SCIMUserBean> given = add.getIntent().getParcelableArrayListExtra("MemberList");
        // Each passed member must keep both its id and the id of its business record after
        // crossing the parcel.
        assertTrue(given.stream().anyMatch(user -> member.equals(user.getId()) && member.equals(user.getBusiness().getId())));
        tap(add, member);
        submitAndSave(manager, asked, add);
        // Admins after the save are the owner first, then the new admin.
        assertEquals(List.of(owner, member), SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getAdminUserIds());
        // Closes every screen opened so far so that the second manager below is opened fresh and
        // reloads the group.
        closeScreens();

        SCPublicMemberManagerActivity again = memberManager(id);
        again.findViewById(R.id.vlDelAdmin).performClick();
        asked = next(again);
        SCDelAdminMemberActivity del = open(SCDelAdminMemberActivity.class, asked);
        tap(del, member);
        submitAndSave(again, asked, del);
        assertEquals(List.of(owner), SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getAdminUserIds());
    }

    /**
     * Members are chosen in the member picker itself and saved by its own submit, without a member
     * manager.
     */
    @Test
    public void pickMembersForAGroup() {
        String friend = StandIn.loginAs("13910000022");
        StandIn.loginAs("13910000023");
        String id = publicGroup("Kites");
        ArrayList<SCIMUserBean> members = SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMembers();
        SCGroupMemberActivity pick = open(SCGroupMemberActivity.class, new Intent().putExtra("ID", id).putExtra("Submit", true).putExtra("MemberList", members));
        type(pick, R.id.jketKeyword, "13910000022");
        RecyclerView users = pick.findViewById(R.id.rv_members);
        // The keyword filter must leave three rows, and the friend is taken from the row at
        // position 1.
        assertTrue(StandIn.waitUntil(() -> users.getAdapter().getItemCount() == 3 && users.findViewHolderForAdapterPosition(1) != null));
        users.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(pick).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(pick::isFinishing));
        assertTrue(SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds().contains(friend));
    }

    /**
     * The owner removes two of three members through the company's member manager; the remaining
     * member can open the manager but is refused when trying to add someone.
     */
    @Test
    public void theOwnerRemovesTwoMembersOfACompanyWhichAMemberMayNotDo() {
        String first = StandIn.loginAs("13910000024");
        String second = StandIn.loginAs("13910000025");
        String third = StandIn.loginAs("13910000028");
        String owner = StandIn.loginAs("13910000026");
        String id = company(null, "Lumen", first, second, third);
        SCEditPrivateGroupActivity edit = open(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id));
        assertTrue(StandIn.waitUntil(() -> "Lumen".equals(((TextView) edit.findViewById(R.id.jketName)).getText().toString())));
        edit.findViewById(R.id.vlMember).performClick();
        SCMemberManagerActivity manager = open(SCMemberManagerActivity.class, next(edit));
        manager.findViewById(R.id.vlDelMember).performClick();
        Intent asked = next(manager);
        SCDelGroupMemberActivity del = open(SCDelGroupMemberActivity.class, asked);
        tap(del, first);
        tap(del, second);
        submitAndSave(manager, asked, del);
        // Only the owner and the member not tapped are left, in that order.
        assertEquals(List.of(owner, third), SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getMemberIds());

        StandIn.loginAs("13910000028");
        SCShowPrivateGroupActivity show = open(SCShowPrivateGroupActivity.class, new Intent().putExtra("ID", id));
        // The member row must be visible to a non-owner before it can be tapped.
        assertTrue(StandIn.waitUntil(() -> show.findViewById(R.id.vlMember).getVisibility() == View.VISIBLE));
        show.findViewById(R.id.vlMember).performClick();
        SCMemberManagerActivity view = open(SCMemberManagerActivity.class, next(show));
        view.findViewById(R.id.vlAddMember).performClick();
        assertTrue(StandIn.waitUntil(() -> "您还不是管理员不能进行此操作".equals(ShadowToast.getTextOfLatestToast())));
        // The refusal starts no screen, so nothing is waiting in Robolectric's queue of started
        // activities.
        assertEquals(null, shadowOf(view).getNextStartedActivity());
    }

    /**
     * Sets the company's two Alipay codes and one WeChat code from the album picker, with one
     * cancelled pick, and checks which fields the server then holds.
     */
    @Test
    public void setACompanysAlipayAndWechatCodes() throws Exception {
        StandIn.loginAs("13910000027");
        String id = company(null, "Maple");
        SCEditPrivateGroupActivity edit = open(SCEditPrivateGroupActivity.class, new Intent().putExtra("ID", id));
        assertTrue(StandIn.waitUntil(() -> "Maple".equals(((TextView) edit.findViewById(R.id.jketName)).getText().toString())));
        edit.findViewById(R.id.alipaycode).performClick();
        CompanyAlipayCodeActivity alipay = open(CompanyAlipayCodeActivity.class, next(edit));
        // Waits for the labels to be filled, which happens once the company has loaded.
        assertTrue(StandIn.waitUntil(() -> ((TextView) alipay.findViewById(R.id.NOString1)).length() > 0));
        assertTrue(((TextView) alipay.findViewById(R.id.NOString1)).getText().toString().endsWith("的支付宝二维码") && ((TextView) alipay.findViewById(R.id.NOString2)).getText().toString().endsWith("的支付宝收款码"));
        alipay.findViewById(R.id.photo1).performClick();
        // The first pick is cancelled, so photo1 is tapped again and picked for real.
        pick(alipay, false);
        alipay.findViewById(R.id.photo1).performClick();
        pick(alipay, true);
        alipay.findViewById(R.id.photo2).performClick();
        pick(alipay, true);
        alipay.findViewById(R.id.sub).performClick();
        assertTrue(StandIn.waitUntil(alipay::isFinishing));

        edit.findViewById(R.id.wechatcode).performClick();
        CompanyWechatCodeActivity wechat = open(CompanyWechatCodeActivity.class, next(edit));
        assertTrue(StandIn.waitUntil(() -> ((TextView) wechat.findViewById(R.id.NOString1)).length() > 0));
        wechat.findViewById(R.id.photo2).performClick();
        pick(wechat, true);
        wechat.findViewById(R.id.sub).performClick();
        assertTrue(StandIn.waitUntil(wechat::isFinishing));
        SCIMInfoBean info = SCNetSend.GetTargetGroupInfo(id).blockingGet().getResult().getEnterpriseInfo();
        // Both Alipay fields must be set and must differ, although both uploads come from the same
        // picture file.
        assertTrue(info.getZFBErWeiMa() != null && info.getZFBShouKuanMa() != null && !info.getZFBErWeiMa().equals(info.getZFBShouKuanMa()));
        // Only photo2 was picked on the WeChat screen, so only the WeiXingShouKuanMa field is set.
        assertTrue(info.getWeiXingShouKuanMa() != null && info.getWeiXingErWeiMa() == null);
    }

    /**
     * With one company that has a sub-company and two public groups, the main screen's fourth page
     * lists companies in a tree and groups in a list; the sub-company opens its chat, and a
     * keyword search on the second tab opens the matching group's chat.
     */
    @Test
    public void myCompaniesAndGroupsListByTabAndOpenTheirChats() {
        StandIn.loginAs("13910000029");
        company(company(null, "Quill"), "Quill East");
        publicGroup("Rowing");
        publicGroup("Sailing");
        SCMainActivity main = open(SCMainActivity.class, new Intent().putExtra("index", 3));
        ExpandableListView tree = main.findViewById(R.id.treelist);
        RecyclerView groups = main.findViewById(R.id.talklist);
        assertTrue(StandIn.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 2 && groups.getAdapter().getItemCount() == 2));
        tree.expandGroup(0);
        // In the expanded tree, flat position 0 is group 0's header and position 1 is its first
        // child, the sub-company row.
        tree.performItemClick(null, 1, 0);
        assertEquals("Quill East", next(main).getStringExtra("Title"));

        main.findViewById(R.id.tab2).performClick();
        // The second tab's list may not exist until the tab is chosen, so its presence is waited
        // for too.
        assertTrue(StandIn.waitUntil(() -> main.findViewById(R.id.jkrvList) != null && ((RecyclerView) main.findViewById(R.id.jkrvList)).getAdapter().getItemCount() == 2));
        RecyclerView mine = main.findViewById(R.id.jkrvList);
        ((TextView) near(mine, R.id.jketKeyword)).setText("Sail");
        near(main.findViewById(R.id.tab2), R.id.jktvSearch).performClick();
        assertTrue(StandIn.waitUntil(() -> mine.getAdapter().getItemCount() == 1 && mine.findViewHolderForAdapterPosition(0) != null));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Sailing", next(main).getStringExtra("Title"));
    }

    /**
     * From the group centre, a cancelled scan must start nothing; a scan returning the group's id
     * opens the search on it, and the owner's edit screen then shows the group's QR code with the
     * same id.
     */
    @Test
    public void scanAGroupsCodeFromTheGroupCentreAndShowItsCode() throws Exception {
        StandIn.loginAs("13910000030");
        String id = publicGroup("Tennis");
        SCMainActivity main = open(SCMainActivity.class, new Intent().putExtra("index", 3));
        assertTrue(StandIn.waitUntil(() -> main.findViewById(R.id.jktvAdd) != null));
        main.findViewById(R.id.jktvAdd).performClick();
        SCPublicGroupCenterActivity centre = open(SCPublicGroupCenterActivity.class, next(main));
        centre.findViewById(R.id.vlQRCode).performClick();
        // scanner pops the capture request from both of Robolectric's started queues, so the null
        // check below sees only screens started after the cancelled scan.
        shadowOf(centre).receiveResult(scanner(centre), Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
        // Waits 600 ms before tapping the QR row again, the same gap other tests leave between
        // repeated taps.
        Thread.sleep(600);
        centre.findViewById(R.id.vlQRCode).performClick();
        // The scanned text is handed back as the SCAN_RESULT extra, the key this screen receives
        // it under.
        shadowOf(centre).receiveResult(scanner(centre), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", id));
        SCAddGroupActivity found = open(SCAddGroupActivity.class, next(centre));
        RecyclerView list = found.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        SCEditPublicGroupActivity edit = open(SCEditPublicGroupActivity.class, next(found));
        assertTrue(StandIn.waitUntil(() -> "Tennis".equals(((TextView) edit.findViewById(R.id.jketName)).getText().toString())));
        edit.findViewById(R.id.jkvrQRCode).performClick();
        Intent asked = next(edit);
        assertEquals(id, asked.getStringExtra("Content"));
        SCMyQRCodeActivity code = open(SCMyQRCodeActivity.class, asked);
        assertEquals("Tennis", ((TextView) code.findViewById(R.id.jktvName)).getText().toString());
        assertTrue(((ImageView) code.findViewById(R.id.jkivQRCode)).getDrawable() != null);
    }

    /**
     * A keyword matching no company and no group must empty both the tree and the group list
     * through the single search button.
     */
    @Test
    public void searchingMyCompaniesAndGroupsForANameThatNoneHasListsNone() {
        StandIn.loginAs("13910000061");
        company(null, "Quill");
        publicGroup("Rowing");
        SCMainActivity main = open(SCMainActivity.class, new Intent().putExtra("index", 3));
        ExpandableListView tree = main.findViewById(R.id.treelist);
        RecyclerView groups = main.findViewById(R.id.talklist);
        assertTrue(StandIn.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 1 && groups.getAdapter().getItemCount() == 1));
        ((TextView) near(tree, R.id.jketKeyword)).setText("Zither");
        near(tree, R.id.jktvSearch).performClick();
        assertTrue(StandIn.waitUntil(() -> tree.getExpandableListAdapter().getGroupCount() == 0 && groups.getAdapter().getItemCount() == 0));
    }

    /**
     * Returning RESULT_OK from the create screen finishes the group centre without it starting any
     * other screen.
     */
    @Test
    public void aGroupCreatedFromTheGroupCentreClosesItWithoutOpeningASearch() {
        StandIn.loginAs("13910000062");
        SCPublicGroupCenterActivity centre = open(SCPublicGroupCenterActivity.class, new Intent());
        centre.findViewById(R.id.vlCreate).performClick();
        ShadowActivity.IntentForResult create = shadowOf(centre).getNextStartedActivityForResult();
        // startActivityForResult records the start in both Robolectric queues, so it is popped
        // from the plain queue too, or the null check below would see it.
        shadowOf(centre).getNextStartedActivity();
        assertEquals(SCCreatePublicGroupActivity.class.getName(), create.intent.getComponent().getClassName());
        shadowOf(centre).receiveResult(create.intent, Activity.RESULT_OK, new Intent());
        assertTrue(centre.isFinishing());
        assertEquals(null, shadowOf(centre).getNextStartedActivity());
    }

    /**
     * Builds the screen with the given intent and runs setup, which takes it through create, start
     * and resume and makes it visible before returning.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // The controller is recorded before setup, so closeScreens still finds it if setup throws
        // partway.
        opened.add(controller);
        return controller.setup().get();
    }

    /**
     * Builds user beans with only their ids set, one per given id in order; no ids gives an empty
     * list.
     */
    private static ArrayList<SCIMUserBean> users(String... ids) {
        ArrayList<SCIMUserBean> list = new ArrayList<>();
        for (String id : ids) {
            SCIMUserBean user = new SCIMUserBean();
            user.setId(id);
            list.add(user);
        }
        return list;
    }

    /**
     * Creates a public group as the logged-in user, passing the given members as id-only beans and
     * fixed empty, null, false and 0 values for the rest, and returns the new group's id.
     */
    private static String publicGroup(String name, String... members) {
        return SCNetSend.CreatePublicGroup(null, name, "", "", users(members), new ArrayList<>(), null, false, false, false, false, 0).blockingGet().getResult().getId();
    }

    /** The member manager as the group's edit screen opens it, once the group is loaded. */
    private SCPublicMemberManagerActivity memberManager(String id) {
        // Opens the group's edit screen and waits for a non-empty name, which shows the group has
        // loaded before the member row is tapped.
        SCEditPublicGroupActivity edit = open(SCEditPublicGroupActivity.class, new Intent().putExtra("ID", id));
        assertTrue(StandIn.waitUntil(() -> ((TextView) edit.findViewById(R.id.jketName)).getText().length() > 0));
        edit.findViewById(R.id.vlMember).performClick();
        return open(SCPublicMemberManagerActivity.class, next(edit));
    }

    /** Taps the user's row in a picker, whose list shows the members that it was given. */
    private static void tap(Activity picker, String user) {
        List<SCIMUserBean> given = picker.getIntent().getParcelableArrayListExtra("MemberList");
        int row = given.stream().map(SCIMUserBean::getId).toList().indexOf(user);
        RecyclerView list = picker.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null));
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Submits the picker and hands its choice back to the member manager, which saves the group. */
    private static void submitAndSave(Activity manager, Intent asked, Activity picker) {
        // The picker's submit must finish it before its result intent can be read.
        shadowOf(picker).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(picker::isFinishing));
        // The picker's result is copied through a parcel before reaching the manager, and only
        // then is the manager's sub button pressed, so the save includes the choice.
        shadowOf(manager).receiveResult(asked, Activity.RESULT_OK, parceled(shadowOf(picker).getResultIntent()));
        manager.findViewById(R.id.sub).performClick();
        assertTrue(StandIn.waitUntil(manager::isFinishing));
    }

    /** A company, or with a parent a sub-company, made through the app's own request. */
    private static String company(String parent, String name, String... members) {
        return SCNetSend.CreatePrivateGroup(parent, name, "", "", users(members), new ArrayList<>(), null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false).blockingGet().getResult().getId();
    }

    /** The screen that the given one started. */
    private static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda store the intent it found. getNextStartedActivity
        // removes what it returns, so each call yields a different intent.
        assertTrue(StandIn.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return parceled(next[0]);
    }

    /**
     * A copy of the intent passed through a parcel, as the system passes intents between screens. The parcel is
     * left to the collector: a test's recycled parcel goes back to the framework's pool, where it broke later parcels.
     */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without it the read would begin after the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Lets the copy's extras unpack the app's Parcelable types, such as the SCIMUserBean
        // lists, with the test's class loader.
        copy.setExtrasClassLoader(GroupJobsTest.class.getClassLoader());
        return copy;
    }

    /** Opens the market list from the screen's market row and picks the first, as the user does. */
    private void pickMarket(Activity from, int row) {
        from.findViewById(row).performClick();
        XTTLCSearchOutletsActivity outlets = open(XTTLCSearchOutletsActivity.class, next(from));
        ListView list = outlets.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> list.getCount() > 0));
        shadowOf(list).performItemClick(0);
    }

    /** Taps the button and agrees to the dialog that it opens. */
    private static void confirm(Activity screen, int button) {
        // The button may appear only once the screen has loaded, so its presence is waited for
        // first.
        assertTrue(StandIn.waitUntil(() -> screen.findViewById(button) != null));
        screen.findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Answers the album picker that the screen opened: a picture, or the user backs out. */
    private static void pick(Activity screen, boolean picked) throws Exception {
        File picture = new File(screen.getCacheDir(), "code.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent album = next(screen);
        // Confirms the started screen is the system album picker and not some other screen.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(picture)));
        // Waits until no dialog is showing, either none was ever opened or the latest one has
        // closed.
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The capture screen that the screen opened for a scan, checked to be the app's own. */
    private static Intent scanner(Activity screen) {
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), capture.intent.getComponent().getClassName());
        return capture.intent;
    }

    /** The view with the id closest around the given one, as a screen of several lists holds it. */
    private static View near(View from, int id) {
        View around = from;
        while (around.findViewById(id) == null) {
            around = (View) around.getParent();
        }
        return around.findViewById(id);
    }

    /**
     * Sets the text directly on the view, without key events; the view must be a TextView.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every input, box and radio that the screen shows says what it is, by its text or its hint. */
    public static void everyInputSaysWhatItIs(View screen) {
        if (screen instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                everyInputSaysWhatItIs(group.getChildAt(i));
            }
        } else if (screen.isShown() && (screen instanceof EditText || screen instanceof CompoundButton)) {
            TextView input = (TextView) screen;
            // The message names the failing view, so one blank input is enough to identify it.
            assertTrue(input + " is blank", input.length() > 0 || (input.getHint() != null && input.getHint().length() > 0));
        }
    }
}
