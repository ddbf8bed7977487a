/*
 * Drives the contacts screens through Robolectric. Each test registers fresh accounts through
 * StandIn and sets server state with SCNetSend calls that block until answered. It then builds an
 * activity or hosts a fragment, taps views inside laid-out RecyclerView rows, and polls with
 * StandIn.waitUntil until lists, started intents or toasts match. The static PHONES counter and
 * the PHONEBOOK array are shared by every test in the JVM. SCNetSend acts as whichever account
 * logged in last, so the order of account() and as(...) calls decides who performs each server
 * action.
 */
package com.talnelio.base.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbeto.control.JKViewSwitcher;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.view.activity.SCAddFriendActivity;
import com.talnelio.base.view.activity.SCApplyActivity;
import com.talnelio.base.view.activity.SCChatActivity;
import com.talnelio.base.view.activity.SCMainActivity;
import com.dalbeto.activity.JKBaseActivity;
import com.talnelio.base.view.activity.InGroupActivity;
import com.talnelio.base.view.activity.SCInviteActivity;
import com.talnelio.base.view.activity.SCMyContactActivity;
import com.talnelio.base.view.activity.SCUserDetailInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import testsupport.StandIn;

/** The contacts screens as the program opens them and the user taps them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsScreensTest {
    /**
     * Runs before every test, so the server is up before the first account() call.
     */
    @org.junit.Before
    public void startServer() {
        StandIn.server();
    }

    /**
     * Seeded from the clock so numbers differ between runs, with the last digit starting at zero.
     * For example, 1234567 millis mod 10,000,000 gives 12345670, and each increment then yields a
     * number no earlier call used.
     */
    static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 10_000_000L * 10);

    /** A new account, registered and logged in through the app's own client: phone and user id. */
    static String[] account() {
        // Worked example: counter 12345671 gives "%09d" "012345671" and phone "13012345671", which
        // is eleven digits. The modulo keeps the suffix at nine digits however large the counter
        // grows.
        String phone = "13" + String.format("%09d", PHONES.incrementAndGet() % 1_000_000_000L);
        // Returns the phone and the user id from loginAs, and leaves this account logged in. A
        // test that creates several accounts therefore ends up logged in as the last one, which is
        // why the tests call as(me) afterwards.
        return new String[]{phone, StandIn.loginAs(phone)};
    }

    /**
     * Logs in again by phone (a[0]) and discards the returned id; later SCNetSend calls act as
     * this account.
     */
    static void as(String[] a) {
        StandIn.loginAs(a[0]);
    }

    /** A contacts page shown in the framework's base activity (the chat home that holds the contacts tabs needs the group pages). */
    static <F extends Fragment> F shown(F page) {
        // setup() takes the host through create, start and resume so a fragment can be committed
        // into it.
        JKBaseActivity host = Robolectric.buildActivity(JKBaseActivity.class).setup().get();
        // commitNow attaches the page synchronously, so its views exist when the caller gets it
        // back.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /**
     * Searches depth first through each fragment and then its child fragments, and returns the
     * first one of the type that is visible. Hidden matches are skipped, but their children are
     * still searched. Returns null when nothing matches, which tests use to check that a page is
     * gone.
     */
    static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Returns -1 while there is no adapter, so a wait for 0 rows cannot pass before the list has
     * been filled at all.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind view holders; without
     * this, findViewHolderForAdapterPosition has none to return. Only rows that fit in that height
     * get bound.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contactsTabsOpenOnTheAskedPageAndSwitch() {
        account();
        // The test expects extra GoContactAction 3 to open the contacts tabs on the blacklist
        // page.
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class, new Intent().putExtra("GoContactAction", 3)).setup().get();
        assertTrue(StandIn.waitUntil(() -> find(main.getSupportFragmentManager(), SCBlackListFragment.class) != null));
        // Selecting tab index 1 is expected to replace the blacklist page with the normal list.
        find(main.getSupportFragmentManager(), SCContactsFragment.class).jktlTabs.getTabAt(1).select();
        assertTrue(StandIn.waitUntil(() -> find(main.getSupportFragmentManager(), SCNormalListFragment.class) != null));
        // Checks that the blacklist page is no longer visible after the switch.
        assertEquals(null, find(main.getSupportFragmentManager(), SCBlackListFragment.class));
    }

    @Test
    public void blacklistListsBlockedUsersAndRemovesOne() {
        // After this line c is logged in, so as(me) is needed before the blacklist calls.
        String[] me = account(), b = account(), c = account();
        as(me);
        SCNetSend.AddBlackContact(b[1], b[1]).blockingGet();
        SCNetSend.AddBlackContact(c[1], c[1]).blockingGet();

        SCBlackListFragment blacklist = shown(new SCBlackListFragment());
        assertTrue(StandIn.waitUntil(() -> count(blacklist.jkrvList) == 2));
        row(blacklist.jkrvList, 0).findViewById(R.id.jktvDelete).performClick();
        assertTrue(StandIn.waitUntil(() -> count(blacklist.jkrvList) == 1));
        // Confirms on the server, not only in the adapter, that exactly one blocked user remains.
        assertEquals(1, SCNetSend.SearchBlackList("", 1).blockingGet().getResult().size());

        // a keyword that matches no one empties the list
        blacklist.jketKeyword.setText("nobody-here");
        // The search tap runs the query with the keyword typed just before.
        blacklist.jktvSearch.performClick();
        assertTrue(StandIn.waitUntil(() -> count(blacklist.jkrvList) == 0));
    }

    /** Other sends me a friend request and I accept it, through the app's client. */
    static void befriend(String[] me, String[] other) {
        as(other);
        SCNetSend.ApplyFriend(me[1], me[1], "hi").blockingGet();
        as(me);
        // Scans page 1 of my requests for an unprocessed one whose getFromBelongEnterprise equals
        // the other account's id, and accepts every such match.
        for (SCFriendApplyBean apply : SCNetSend.SearchNewFriend("", 1).blockingGet().getResult()) {
            if (other[1].equals(apply.getFromBelongEnterprise()) && !apply.getProcess()) {
                SCNetSend.ProcessApply(true, apply.getId()).blockingGet();
            }
        }
    }

    /**
     * Counts page 1 of the logged-in account's contacts of one type. Tests check type 1 after
     * normal-relation actions and type 2 after friend actions.
     */
    static int contacts(int type) {
        return SCNetSend.SearchContact("", type, 1).blockingGet().getResult().size();
    }

    /**
     * Takes the next started intent, so each call sees a later one. Returns null when none has
     * been started yet, which lets startedSoon keep polling.
     */
    static String started(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Polls because the activity may start only after a server reply arrives.
     */
    static boolean startedSoon(android.app.Activity from, Class<?> target) {
        return StandIn.waitUntil(() -> target.getName().equals(started(from)));
    }

    @Test
    public void friendListTalksDeletesAndSearches() {
        String[] me = account(), b = account(), c = account();
        befriend(me, b);
        befriend(me, c);
        SCFriendListFragment friends = shown(new SCFriendListFragment());
        assertTrue(StandIn.waitUntil(() -> count(friends.jkrvList) == 2));

        // Tapping the row's vlBottom area is expected to open the chat screen.
        row(friends.jkrvList, 0).findViewById(R.id.vlBottom).performClick();
        assertTrue(startedSoon(friends.getActivity(), SCChatActivity.class));

        row(friends.jkrvList, 1).findViewById(R.id.jktvDelete).performClick();
        assertTrue(StandIn.waitUntil(() -> count(friends.jkrvList) == 1));
        // Confirms on the server that the deleted friend is gone.
        assertEquals(1, contacts(2));

        friends.jketKeyword.setText("nobody-here");
        friends.jktvSearch.performClick();
        assertTrue(StandIn.waitUntil(() -> count(friends.jkrvList) == 0));
    }

    @Test
    public void normalListBlacklistsAContact() {
        String[] me = account(), b = account(), c = account();
        as(me);
        SCNetSend.AddNormal(b[1], b[1]).blockingGet();
        SCNetSend.AddNormal(c[1], c[1]).blockingGet();
        SCNormalListFragment normal = shown(new SCNormalListFragment());
        assertTrue(StandIn.waitUntil(() -> count(normal.jkrvList) == 2));

        // Tapping jktvBlack moves the first contact from the normal list to the blacklist. The two
        // server checks below confirm one contact left and one blocked user.
        row(normal.jkrvList, 0).findViewById(R.id.jktvBlack).performClick();
        assertTrue(StandIn.waitUntil(() -> count(normal.jkrvList) == 1));
        assertEquals(1, contacts(1));
        assertEquals(1, SCNetSend.SearchBlackList("", 1).blockingGet().getResult().size());
    }

    @Test
    public void newFriendRequestsAreAcceptedAndRefused() {
        String[] me = account(), b = account(), c = account();
        as(b);
        SCNetSend.ApplyFriend(me[1], me[1], "from b").blockingGet();
        as(c);
        SCNetSend.ApplyFriend(me[1], me[1], "from c").blockingGet();
        as(me);
        SCNewfriendListFragment requests = shown(new SCNewfriendListFragment());
        assertTrue(StandIn.waitUntil(() -> count(requests.jkrvList) == 2));

        // Accepts the first request; the server should then show one friend.
        row(requests.jkrvList, 0).findViewById(R.id.jktvOK).performClick();
        assertTrue(StandIn.waitUntil(() -> contacts(2) == 1));
        // The row's status switcher is expected to show child 2 after an accept, and child 3 after
        // a refusal on the next row.
        assertTrue(StandIn.waitUntil(() -> ((JKViewSwitcher) row(requests.jkrvList, 0).findViewById(R.id.jkvsStatus)).getDisplayedChild() == 2));
        row(requests.jkrvList, 1).findViewById(R.id.jktvCancel).performClick();
        assertTrue(StandIn.waitUntil(() -> ((JKViewSwitcher) row(requests.jkrvList, 1).findViewById(R.id.jkvsStatus)).getDisplayedChild() == 3));
        // A refusal adds no contact, so the friend count stays 1.
        assertEquals(1, contacts(2));
    }

    @Test
    public void addFriendSearchFindsAUserAndOpensTheProfile() throws InterruptedException {
        String[] me = account(), b = account();
        as(me);
        SCAddFriendActivity screen = Robolectric.buildActivity(SCAddFriendActivity.class).setup().get();
        SCAddFriendFragment add = find(screen.getSupportFragmentManager(), SCAddFriendFragment.class);
        // Searches by b's phone number, so exactly one user should match.
        add.jketKeyword.setText(b[0]);
        add.jktvSearch.performClick();
        assertTrue(StandIn.waitUntil(() -> count(add.jkrvList) == 1));
        row(add.jkrvList, 0).performClick();
        // The row tap starts the profile synchronously, so the intent is read directly instead of
        // polled. Its ID extra must carry b's user id.
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(SCUserDetailInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b[1], profile.getStringExtra("ID"));

        Thread.sleep(600); // the search button takes one tap in 500 ms
        add.jketKeyword.setText("no-such-user");
        add.jktvSearch.performClick();
        assertTrue(StandIn.waitUntil(() -> count(add.jkrvList) == 0));

        // Tapping vlContact is expected to open the phone contacts screen.
        add.vlContact.performClick();
        assertTrue(startedSoon(screen, SCMyContactActivity.class));
    }

    @Test
    public void applySendsAFriendRequestAndShowsARefusal() {
        String[] me = account(), b = account(), c = account();
        as(c);
        // c blacklists me first, so my later request to c comes back with the refusal toast.
        SCNetSend.AddBlackContact(me[1], me[1]).blockingGet();
        as(me);
        SCApplyActivity apply = applyTo(b);
        // The number shown on the form must equal the server's getNumberString for b.
        assertEquals(SCNetSend.GetTargetUserInfo(b[1]).blockingGet().getResult().getNumberString(), find(apply.getSupportFragmentManager(), SCApplyFragment.class).jktvNumber.getText().toString());
        // A successful send finishes the screen.
        assertTrue(StandIn.waitUntil(apply::isFinishing));
        as(b);
        // b has only this one request, so get(0) is it.
        assertEquals("hello", SCNetSend.SearchNewFriend("", 1).blockingGet().getResult().get(0).getApplyContent());

        as(me);
        SCApplyActivity refused = applyTo(c);
        assertTrue(StandIn.waitUntil(() -> "对方拒绝了你的申请".equals(ShadowToast.getTextOfLatestToast())));
        // On a refusal the form stays open.
        assertFalse(refused.isFinishing());
    }

    @Test
    public void profileTakesARemarkAndARelation() {
        String[] me = account(), b = account();
        // Runs while b is still logged in, so this updates b's own profile. Its nickname is what
        // the remark is later expected to hold.
        SCIMInfoBean info = new SCIMInfoBean();
        info.setNickName("Bai");
        info.setOutletId("east");
        info.setOutletName("East Market");
        SCNetSend.UpdateUserInfo(info).blockingGet();
        as(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCUserDetailInfoActivity.class).putExtra("ID", b[1]);
        SCUserDetailInfoActivity screen = Robolectric.buildActivity(SCUserDetailInfoActivity.class, intent).setup().get();
        SCUserDetailInfoFragment profile = find(screen.getSupportFragmentManager(), SCUserDetailInfoFragment.class);
        // Waits until the profile has loaded b's phone.
        assertTrue(StandIn.waitUntil(() -> b[0].equals(profile.jktvPhone.getText().toString())));
        // Submitting before a relation is chosen must only show the toast checked below.
        shadowOf(screen).clickMenuItem(R.id.miSubmit);
        assertEquals("请选择联系人关系", ShadowToast.getTextOfLatestToast());

        // addremark reveals the edremark field. No text is typed, and the saved remark is expected
        // to equal b's nickname.
        profile.addremark.performClick();
        assertTrue(StandIn.waitUntil(() -> profile.edremark.getVisibility() == View.VISIBLE));
        profile.vlNormal.performClick();
        shadowOf(screen).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(screen::isFinishing));
        assertEquals(1, contacts(1));
        assertEquals("Bai", SCNetSend.GetTargetUserInfo(b[1]).blockingGet().getResult().getContactRemarks().get(0).getRemarkName());
    }

    @Test
    public void profileInvitesTheUserIntoAChosenCompanyOfMine() throws Exception {
        String[] me = account(), b = account();
        as(me);
        // execute() makes a synchronous call; only the first group's id is kept for the membership
        // check.
        String acme = SCNetSend.CallEditPrivateGroup("Acme Trading").execute().body().getResult().getId();
        SCNetSend.CallEditPrivateGroup("Bolt Logistics").execute();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCUserDetailInfoActivity.class).putExtra("ID", b[1]);
        SCUserDetailInfoActivity screen = Robolectric.buildActivity(SCUserDetailInfoActivity.class, intent).setup().get();
        find(screen.getSupportFragmentManager(), SCUserDetailInfoFragment.class).invite.performClick();
        // The intent taken from the profile screen builds the invite screen, so it gets whatever
        // extras the profile put in.
        SCInviteActivity invite = Robolectric.buildActivity(SCInviteActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView groups = invite.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> count(groups) == 2));
        // rowShowing matches text in the row's jktvCellPhone view, which here holds the group
        // name.
        rowShowing(groups, "Acme Trading").findViewById(R.id.vlRoot).performClick();
        invite.findViewById(R.id.sub).performClick();
        // Submitting finishes the screen immediately, so this is not polled.
        assertTrue(invite.isFinishing());
        // Polls until b is listed among the chosen group's members.
        assertTrue(StandIn.waitUntil(() -> SCNetSend.GetTargetGroupInfo(acme).blockingGet().getResult().getMemberIds().contains(b[1])));
    }

    /** Signs a new account in with a phonebook of another account's number and a number no account has. */
    static void phonebookOfARegisteredAndAnUnregisteredNumber() {
        String[] me = account(), b = account();
        PHONEBOOK[0] = b[0];
        // Worked example: counter 12345680 gives "%010d" "0012345680" and number "10012345680".
        // Account phones all start with "13", so while the counter stays below 1,000,000,000 this
        // one belongs to no account.
        PHONEBOOK[1] = "1" + String.format("%010d", PHONES.incrementAndGet());
        as(me);
        // Grants the storage and contacts permissions so the screen can read the phone book
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
        // Registers Phonebook under ContactsContract.AUTHORITY, so contact queries in the app
        // reach it.
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
    }

    /**
     * Builds the apply form with Type 0 and b's user bean, types "hello" and sends. It returns
     * before the server answers, so callers must poll.
     */
    static SCApplyActivity applyTo(String[] other) {
        SCIMUserBean user = SCNetSend.GetTargetUserInfo(other[1]).blockingGet().getResult();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCApplyActivity.class).putExtra("Type", 0).putExtra("FriendData", user);
        SCApplyActivity apply = Robolectric.buildActivity(SCApplyActivity.class, intent).setup().get();
        SCApplyFragment form = find(apply.getSupportFragmentManager(), SCApplyFragment.class);
        form.jketContent.setText("hello");
        form.jktvSend.performClick();
        return apply;
    }

    @Test
    public void myPhoneContactsAddsTheChosenAndInvitesTheUnregistered() {
        phonebookOfARegisteredAndAnUnregisteredNumber();
        SCMyContactActivity screen = Robolectric.buildActivity(SCMyContactActivity.class).setup().get();
        SCMyContactFragment phonebook = find(screen.getSupportFragmentManager(), SCMyContactFragment.class);
        // Both phone book entries are expected to be listed.
        assertTrue(StandIn.waitUntil(() -> count(phonebook.jkrvList) == 2));

        shadowOf(screen).clickMenuItem(R.id.miSubmit);
        assertEquals("请选择联系人关系", ShadowToast.getTextOfLatestToast());

        // Both rows are found before any clicks are made.
        View registered = rowShowing(phonebook.jkrvList, PHONEBOOK[0]), stranger = rowShowing(phonebook.jkrvList, PHONEBOOK[1]);
        phonebook.vlNormal.performClick();
        // Selects the registered number after choosing the normal relation; submitting then adds
        // it and returns to the main screen.
        registered.performClick();
        shadowOf(screen).clickMenuItem(R.id.miSubmit);
        assertTrue(startedSoon(screen, SCMainActivity.class));
        assertEquals(1, contacts(1));

        // Tapping the unregistered entry's name is expected to send an invitation text and show
        // the toast checked below.
        stranger.findViewById(R.id.jktvName).performClick();
        assertTrue(StandIn.waitUntil(() -> "发送短信成功!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void myPhoneContactsSearchStillFiltersAfterTheScreenIsRecreated() {
        phonebookOfARegisteredAndAnUnregisteredNumber();
        ActivityController<SCMyContactActivity> screen = Robolectric.buildActivity(SCMyContactActivity.class).setup();
        assertTrue(StandIn.waitUntil(() -> count(find(screen.get().getSupportFragmentManager(), SCMyContactFragment.class).jkrvList) == 2));

        // recreate() destroys and rebuilds the activity, so the fragment is looked up again rather
        // than reused.
        screen.recreate();
        SCMyContactFragment phonebook = find(screen.get().getSupportFragmentManager(), SCMyContactFragment.class);
        phonebook.jketKeyword.setText(PHONEBOOK[1]);
        phonebook.jktvSearch.performClick();
        assertTrue(StandIn.waitUntil(() -> count(phonebook.jkrvList) == 1));
        // Throws if the remaining row is not the unregistered number.
        rowShowing(phonebook.jkrvList, PHONEBOOK[1]);
    }

    @Test
    public void aFriendPickedForSendingCanBeDroppedWhenNineArePicked() {
        String[] me = account();
        for (int i = 0; i < 9; i++) {
            befriend(me, account());
        }
        // Opens the friend picker with type 0 and content "hi".
        InGroupActivity pick = Robolectric.buildActivity(InGroupActivity.class, new Intent().putExtra("type", 0).putExtra("content", "hi")).setup().get();
        RecyclerView friends = pick.findViewById(R.id.jkrvList);
        assertTrue(StandIn.waitUntil(() -> count(friends) == 9));
        for (int i = 0; i < 9; i++) {
            row(friends, i).performClick();
        }
        // Tapping the first row again unticks it, so eight remain picked and the menu title counts
        // 8.
        row(friends, 0).performClick();
        assertFalse(((CheckBox) row(friends, 0).findViewById(R.id.cb)).isChecked());
        assertEquals("确定(8)", shadowOf(pick).getOptionsMenu().getItem(0).getTitle().toString());
    }

    /**
     * Index 0 holds a registered account's phone and index 1 an unused number. Both are filled
     * before the provider is first queried.
     */
    static final String[] PHONEBOOK = new String[2];

    /**
     * Matches by contains on jktvCellPhone, so the first row whose text includes the string wins.
     * Throws AssertionError naming the string when no row has it.
     */
    static View rowShowing(RecyclerView list, String phone) {
        for (int i = 0; i < count(list); i++) {
            View v = row(list, i);
            if (((TextView) v.findViewById(R.id.jktvCellPhone)).getText().toString().contains(phone)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + phone);
    }

    /** The phone book: two people, one registered and one not. */
    public static class Phonebook extends ContentProvider {
        /**
         * Returning true lets Robolectric finish creating the provider.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and order, and always returns the same two rows
         * with PHOTO_ID 0 and contact ids 1 and 2. PHONEBOOK is read at query time, so it must be
         * filled before the screen queries.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID});
            c.addRow(new Object[]{"Bai", PHONEBOOK[0], 0, 1});
            c.addRow(new Object[]{"Chen", PHONEBOOK[1], 0, 2});
            return c;
        }
        /**
         * Writes and type lookups are not supported; they return null or 0 and change nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
