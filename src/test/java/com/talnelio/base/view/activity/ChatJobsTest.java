/*
 * Drives the app's chat screens under Robolectric: each test logs phone numbers in through
 * StandIn, opens real activities with the intents the app itself builds, clicks views and then
 * polls with StandIn.waitUntil until the list, toast, dialog or chat database shows the awaited
 * result. Account state is shared through SCAccountManager and StandIn.loginAs, so a test switches
 * users by logging in again before each request made for the other side. The private helpers at
 * the end open chats, send pictures and locations, pick rows and search view trees for text. Most
 * tests rely on them.
 */
package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.MapView;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.algorithm.JKRecorder;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKRefresh;
import com.blankj.utilcode.util.Utils;
import com.dalbeto.rongcloudim.RongCloudIM;
import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.v.ChoiceCompanyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import testsupport.StandIn;

/** The chat jobs from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Runs before every test, so each one starts with StandIn.server() called and no user logged
     * in, whatever the test before it left behind.
     */
    @Before
    public void setUp() {
        StandIn.server();
        // Logging out here means a test never inherits the account that the previous test's last
        // loginAs left active.
        SCAccountManager.GetInstance().Logout();
    }

    /**
     * The user logs out, the IM lets go and a share from another app is over; the utility library keeps the application that its toasts first found,
     * and the next test runs in another.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        // The logout is repeated after the test so that later tests and the IM logout below start
        // from no account.
        SCAccountManager.GetInstance().Logout();
        RongCloudIM.GetInstance().Logout();
        ForwardActivity.isOther = false;
        // Reflection is used because Utils keeps sApp in a private static field; setting it to
        // null clears the application stored there.
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        app.set(null, null);
    }

    /**
     * Opens the home screen with tab index 2 asked for in the intent, checks that the title and
     * the selected tab follow it, and then switches to tab 0.
     */
    @Test
    public void chatHomeOpensTheAskedTabAndTitlesIt() {
        // The user is logged in before the activity is built, so the home screen loads with an
        // account present.
        StandIn.loginAs("13700000011");
        // setup() drives the activity through create, start and resume, so the "index" extra has
        // been read by the time get() returns.
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        TextView title = main.findViewById(R.id.jktvTitle);
        TabLayout tabs = main.findViewById(R.id.jktlTabs);
        // The title is set asynchronously, so it is polled until it matches tab 2's text.
        assertTrue(StandIn.waitUntil(() -> "公司".equals(title.getText().toString())));
        assertEquals(2, tabs.getSelectedTabPosition());

        // Selecting tab 0 must change the title again, which shows that the title follows the
        // selected tab.
        tabs.getTabAt(0).select();
        assertTrue(StandIn.waitUntil(() -> "消息".equals(title.getText().toString())));
        // the messages tab's own list shows (the companies tab, hidden now, holds a list of the same id)
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fgMain).getChildFragmentManager()
                .findFragmentByTag("FRAGMENTTAG_MAIN0").getView().findViewById(R.id.jkrvList).isShown());
    }

    /**
     * Sends two texts in a row and checks each shows in the chat, then that the home list's
     * preview holds the later one.
     */
    @Test
    public void aTextSentInTheChatShowsThereAndAsTheConversationPreview() {
        // The peer is logged in first so that an id exists for it; the user logged in last is the
        // one who sends.
        String peer = StandIn.loginAs("13700000022");
        String me = StandIn.loginAs("13700000021");
        SCChatActivity chat = openChat(me, peer);
        // Two texts are sent so that the preview check can tell the newest message apart from an
        // older one.
        for (String text : new String[]{"下午好", "晚上好"}) {
            ((EditText) chat.findViewById(R.id.jketChat)).setText(text);
            chat.findViewById(R.id.jktvText).performClick();
            // Each text must appear before the next is typed, so the two sends never overlap.
            assertTrue(StandIn.waitUntil(() -> shows(chat.findViewById(R.id.msg_list), text)));
        }

        // A fresh home screen is built after both sends, so its list is loaded from the stored
        // conversations.
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        // Only the second text is looked for: the preview must show the latest message, not the
        // first.
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "晚上好")));
    }

    /**
     * Sends 26 texts, reopens the chat to see that only the first page of 20 loads, then pulls
     * down to load the other 6 and checks their order.
     */
    @Test
    public void earlierTextsLoadWhenTheChatIsPulledDown() throws Exception {
        String peer = StandIn.loginAs("13700000152");
        String me = StandIn.loginAs("13700000151");
        SCChatActivity chat = openChat(me, peer);
        // 26 is more than one page of 20, so the reopened chat starts with 6 texts unloaded.
        for (int i = 1; i <= 26; i++) {
            ((EditText) chat.findViewById(R.id.jketChat)).setText("第" + i + "条");
            chat.findViewById(R.id.jktvText).performClick();
            int n = i; // each is sent once the one before it has gone, as a user types them
            // sent(chat, 0) counts type-0 messages with send status 0, so after the i-th send it
            // must equal i exactly.
            assertTrue(StandIn.waitUntil(() -> sent(chat, 0) == n));
            if (i == 6) {
                Thread.sleep(1100); // the chat pages by the second of the oldest text shown
            }
        }
        // This wait confirms that all 26 sends completed before the chat is opened again.
        assertTrue(StandIn.waitUntil(() -> sent(chat, 0) == 26));
        // A new chat activity loads from storage, not from the list the first chat built up.
        SCChatActivity again = openChat(me, peer);
        // Exactly 20 texts on opening shows the page size; texts 7 to 26 are on it, so text 7,
        // sent a second after text 6, is the oldest one shown.
        assertTrue(StandIn.waitUntil(() -> sent(again, 0) == 20));
        ((JKRefresh) again.findViewById(R.id.jkrRefresh)).autoRefresh();
        // autoRefresh triggers the pull-down load, which must bring the count to all 26.
        assertTrue(StandIn.waitUntil(() -> sent(again, 0) == 26));
        // newest first in the order sent, also those sent within the same second
        List<SCRowDataBean> rows = ((MsgListAdapter<SCRowDataBean>) ((MessageList) again.findViewById(R.id.msg_list)).getAdapter()).getMessageList();
        // Worked case: rows.get(0) must read "第26条" and rows.get(25) "第1条", so index i holds text
        // number 26 - i.
        for (int i = 0; i < 26; i++) {
            assertEquals("第" + (26 - i) + "条", rows.get(i).getContent());
        }
    }

    /**
     * Sends an album picture, taps it to open the image screen and waits for that screen's
     * progress text to reach 100%, then checks the home preview.
     */
    @Test
    public void anImagePickedFromTheAlbumIsSentAndPreviewed() throws Exception {
        String peer = StandIn.loginAs("13700000072");
        String me = StandIn.loginAs("13700000071");
        // sendPicture returns only once the chat lists a type-1 message with send status 0.
        SCChatActivity chat = sendPicture(me, peer);
        MessageList list = chat.findViewById(R.id.msg_list);
        // Tapping the photo view starts the image activity; the test builds it from the intent the
        // chat started.
        list.findViewById(R.id.aurora_iv_msgitem_photo).performClick();
        SCImageActivity image = Robolectric.buildActivity(SCImageActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The progress label is polled until the image has fully loaded.
        assertTrue(StandIn.waitUntil(() -> "加载中...(100%)".equals(((TextView) image.findViewById(R.id.jktvProgress)).getText().toString())));

        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        // The home list is expected to preview the conversation with the image label instead of
        // any text.
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "[图片]")));
    }

    /**
     * Forwards a sent image from its long-press menu, first to an existing conversation and then
     * through the new-chat button to a friend.
     */
    @Test
    public void anImageIsForwardedFromItsMenuToAConversationAndToAContact() throws Exception {
        // Four accounts are created; the last one logged in sends, and the others receive.
        String friend = StandIn.loginAs("13700000094");
        String other = StandIn.loginAs("13700000093");
        String peer = StandIn.loginAs("13700000092");
        String me = StandIn.loginAs("13700000091");
        // The friend must be a contact before the friend picker can list it.
        befriend("13700000091", me, "13700000094");
        // signIn lets the identity screen store the user's own record before the screens below
        // need it.
        signIn("13700000091");
        // Saying something to the other account creates a conversation row that previews this text
        // on the forward screen.
        say(openChat(me, other), "早上好");
        SCChatActivity chat = sendPicture(me, peer);
        MessageList list = chat.findViewById(R.id.msg_list);
        // A long press on the photo opens a popup menu; its row with the forward label is clicked
        // next.
        list.findViewById(R.id.aurora_iv_msgitem_photo).performLongClick();
        clickRow((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发");

        // The same forwarding intent is reused below, so both forwards carry the same image.
        Intent forwarding = shadowOf(chat).getNextStartedActivity();
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, forwarding).setup().get();
        // The conversation row is found by its preview text, then the confirm dialog's positive
        // button sends.
        clickRow(forward.findViewById(R.id.jkrvList), "早上好");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The forward screen closing means it accepted the confirmation.
        assertTrue(StandIn.waitUntil(forward::isFinishing));
        // Kind 0 is a person's conversation; the image counts as delivered once it is in the chat
        // database.
        assertTrue(StandIn.waitUntil(() -> storedImage(me, other, 0)));
        SCChatActivity withOther = openChat(me, other);
        // A chat opened after the image was stored loads it, so a sent type-1 message must be
        // listed.
        assertTrue(StandIn.waitUntil(() -> hasSent(withOther, 1)));

        // a new chat from the forward screen: a contact picked from the friends
        forward = Robolectric.buildActivity(ForwardActivity.class, forwarding).setup().get();
        // The new-chat button starts the friend picker, which is built from the started intent.
        forward.findViewById(R.id.new_chat).performClick();
        ChoiceFriendActivity choice = Robolectric.buildActivity(ChoiceFriendActivity.class, shadowOf(forward).getNextStartedActivity()).setup().get();
        // menu_2 is set only after the picker's options menu is created, so submitting waits for
        // it.
        assertTrue(StandIn.waitUntil(() -> choice.menu_2 != null));
        // Submitting with no friend picked must be refused with a toast instead of sending.
        choice.onOptionsItemSelected(choice.menu_2.findItem(R.id.miSubmit));
        assertTrue(StandIn.waitUntil(() -> toasted("请选择转发的联系人！")));
        // sendToPicked selects the friend's row, submits, confirms and waits for the picker to
        // close.
        sendToPicked(choice, choice.menu_2, "13700000094");
        assertTrue(StandIn.waitUntil(() -> storedImage(me, friend, 0)));
        SCChatActivity withFriend = openChat(me, friend);
        assertTrue(StandIn.waitUntil(() -> hasSent(withFriend, 1)));
    }

    /**
     * Forwards an image through the new-chat screen into a company picked from one list and into a
     * public group picked from another.
     */
    @Test
    public void anImageIsForwardedToACompanyAndToAGroupOfTheUser() throws Exception {
        String peer = StandIn.loginAs("13700000142");
        // signIn is used instead of loginAs so that the user's record is in place before the
        // groups are made.
        String me = signIn("13700000141");
        // The groups are made through the app's own requests; blockingGet waits for the result,
        // and its id is kept for later lookups.
        String company = SCNetSend.CreatePrivateGroup(null, "Acme", "", "", new ArrayList<>(), new ArrayList<>(), null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false)
                .blockingGet().getResult().getId();
        String group = SCNetSend.CreatePublicGroup(null, "Hikers", "", "", new ArrayList<>(), new ArrayList<>(), null, false, false, false, false, 0)
                .blockingGet().getResult().getId();
        // The image is first sent to a person, so that it has a long-press menu to forward from.
        SCChatActivity chat = sendPicture(me, peer);
        chat.findViewById(R.id.msg_list).findViewById(R.id.aurora_iv_msgitem_photo).performLongClick();
        clickRow((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发");
        // One forwarding intent serves both loop turns; each turn builds its own forward screen
        // from it.
        Intent forwarding = shadowOf(chat).getNextStartedActivity();
        // Each row holds the button id on the friend picker, the activity that button starts, the
        // group id and the name the list shows.
        for (Object[] to : new Object[][]{{R.id.ingroup, ChoiceCompanyActivity.class, company, "Acme"}, {R.id.outgroup, ChoiceOutGroupActivity.class, group, "Hikers"}}) {
            ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, forwarding).setup().get();
            forward.findViewById(R.id.new_chat).performClick();
            ChoiceFriendActivity friends = Robolectric.buildActivity(ChoiceFriendActivity.class, shadowOf(forward).getNextStartedActivity()).setup().get();
            // The button starts the company or group list, which the next line builds from the
            // started intent.
            friends.findViewById((Integer) to[0]).performClick();
            // The cast is needed because the class comes from the Object[] row; it is the activity
            // that the clicked button starts.
            Activity groups = Robolectric.buildActivity((Class<? extends Activity>) to[1], shadowOf(friends).getNextStartedActivity()).setup().get();
            ListView list = groups.findViewById(R.id.lvList);
            // The list is filled asynchronously, so the name's position is polled until the
            // adapter has it.
            assertTrue(StandIn.waitUntil(() -> ((ArrayAdapter<String>) list.getAdapter()).getPosition((String) to[3]) >= 0));
            // getPosition is called again here because the lambda's value is not kept.
            shadowOf(list).performItemClick(((ArrayAdapter<String>) list.getAdapter()).getPosition((String) to[3]));
            // Picking the group must close both the group list and the forward screen behind it.
            assertTrue(StandIn.waitUntil(() -> groups.isFinishing() && forward.isFinishing()));
            // Kind 1 looks up a group conversation.
            assertTrue(StandIn.waitUntil(() -> storedImage(me, (String) to[2], 1)));
            String conversation = SCNetSend.FindConversation(me, (String) to[2], 1).blockingGet().getResult().getConversationId();
            // Type 1 and UserType 2 open a group chat, as in the mention test; TargetID is the
            // conversation the server found.
            SCChatActivity inGroup = Robolectric.buildActivity(SCChatActivity.class, new Intent().putExtra("Type", 1).putExtra("UserType", 2)
                    .putExtra("ID", (String) to[2]).putExtra("TargetID", conversation).putExtra("Title", (String) to[3])).setup().get();
            assertTrue(StandIn.waitUntil(() -> hasSent(inGroup, 1)));
        }
    }

    /**
     * Picks a place on the map for a new company, checks the submit guard and the returned
     * coordinates, then opens the saved company's card and checks that its map shows the address.
     */
    @Test
    public void aPlaceIsPickedOnTheMapForACompanyAndShownFromItsCard() {
        StandIn.loginAs("13700000101");
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, so the map screen can get a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The test expects the map below to center near latitude 22.54, the first value set in
        // this property.
        System.setProperty("standin.location", "22.54,114.05");
        SCCreatePrivateGroupActivity create = Robolectric.buildActivity(SCCreatePrivateGroupActivity.class).setup().get();
        // The GPS row starts the address picker for a result; the start is polled for because it
        // may come asynchronously.
        create.findViewById(R.id.vlGPS).performClick();
        assertTrue(StandIn.waitUntil(() -> shadowOf(create).peekNextStartedActivityForResult() != null));
        Intent asked = shadowOf(create).getNextStartedActivityForResult().intent;
        SCSelectAddressActivity pick = Robolectric.buildActivity(SCSelectAddressActivity.class, asked).setup().get();
        // Submitting before the map has been tapped must be refused with a toast.
        shadowOf(pick).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(() -> toasted("请选择GPS位置")));

        MapView map = pick.findViewById(R.id.bmapView);
        // The wait lasts until the map has moved to the device's latitude, so the tap below picks
        // that place.
        assertTrue(StandIn.waitUntil(() -> map.getMap().getMapStatus().target.latitude > 22));
        // A down and an up at the map's center make a tap, which picks the place under it.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        shadowOf(pick).clickMenuItem(R.id.miSubmit);
        assertTrue(StandIn.waitUntil(pick::isFinishing));
        // The returned intent carries Latitude, Longitude and Address; the latitude must be within
        // 0.01 of 22.54.
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals(22.54, picked.getDoubleExtra("Latitude", 0), 0.01);
        // Delivering the result by hand gives the create screen what the picker returned, and its
        // GPS label must then read as located.
        shadowOf(create).receiveResult(asked, Activity.RESULT_OK, picked);
        assertEquals("GPS位置(已定位)", ((TextView) create.findViewById(R.id.jktvGPS)).getText().toString());

        // The picked address, longitude and latitude are passed in that order after the seventh
        // argument.
        String company = SCNetSend.CreatePrivateGroup(null, "Harbour", "", "", new ArrayList<>(), new ArrayList<>(), null,
                picked.getStringExtra("Address"), picked.getDoubleExtra("Longitude", 0), picked.getDoubleExtra("Latitude", 0), null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false).blockingGet().getResult().getId();
        // The card loads the company by its id; its name appearing shows the load finished.
        SCShowPrivateGroupActivity card = Robolectric.buildActivity(SCShowPrivateGroupActivity.class, new Intent().putExtra("ID", company)).setup().get();
        assertTrue(StandIn.waitUntil(() -> "Harbour".equals(((TextView) card.findViewById(R.id.jktvName)).getText().toString())));
        card.findViewById(R.id.vlGPS).performClick();
        // The card's GPS row opens the same picker class, which must show the saved address.
        SCSelectAddressActivity shown = Robolectric.buildActivity(SCSelectAddressActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.waitUntil(() -> shows(shown.findViewById(R.id.adress), picked.getStringExtra("Address"))));
    }

    /**
     * Typing an at sign in a group chat opens the member picker, and the picked member's mention
     * is put in the input and sent.
     */
    @Test
    public void aMemberIsMentionedWithAnAtSignInAGroupChat() {
        String member = StandIn.loginAs("13700000112");
        String me = StandIn.loginAs("13700000111");
        // The member is added when the group is made, so the picker lists them.
        SCIMUserBean invited = new SCIMUserBean();
        invited.setId(member);
        String group = SCNetSend.CreatePublicGroup(null, "Book Club", "", "", new ArrayList<>(List.of(invited)), new ArrayList<>(), null,
                false, false, false, false, 0).blockingGet().getResult().getId();
        String conversation = SCNetSend.FindConversation(me, group, 1).blockingGet().getResult().getConversationId();
        SCChatActivity chat = Robolectric.buildActivity(SCChatActivity.class, new Intent().putExtra("Type", 1).putExtra("UserType", 2)
                .putExtra("ID", group).putExtra("TargetID", conversation).putExtra("Title", "Book Club")).setup().get();
        EditText input = chat.findViewById(R.id.jketChat);
        // Text with an at sign between other characters must not start the picker, as the null
        // below proves.
        input.setText("a@b");
        assertNull(shadowOf(chat).getNextStartedActivity());
        // The input is cleared first, so the appended at sign is its only character.
        input.setText("");
        input.append("@");

        // The append started the member picker, which is built from that started intent.
        AiMemberActivity members = Robolectric.buildActivity(AiMemberActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        clickRow(members.findViewById(R.id.jkrvList), "13700000112");
        assertTrue(members.isFinishing());
        // The input must hold the member's name after the at sign and one trailing space, for
        // example "@13700000112 ".
        assertEquals("@13700000112 ", input.getText().toString());
        chat.findViewById(R.id.jktvText).performClick();
        // The send counts only once the mention text is listed and a type-0 message has send
        // status 0.
        assertTrue(StandIn.waitUntil(() -> hasSent(chat, 0) && shows(chat.findViewById(R.id.msg_list), "@13700000112 ")));
    }

    /**
     * A picture shared from another app goes to a picked friend; then a shared text goes to the
     * friend's conversation and shows in both the open and a reopened chat.
     */
    @Test
    public void anImageSharedFromAnotherAppGoesToAFriendAndATextToAConversation() throws Exception {
        String friend = StandIn.loginAs("13700000123");
        String me = StandIn.loginAs("13700000121");
        // The friend picker lists only contacts, so the two accounts become friends first.
        befriend("13700000121", me, "13700000123");
        signIn("13700000121");
        Application app = RuntimeEnvironment.getApplication();
        // A share of a picture under the app's own files folder is expected to close the share
        // screen at once.
        assertTrue(Robolectric.buildActivity(ShareActivity.class, sharing(picture(app.getFilesDir()))).setup().get().isFinishing());

        // This picture lies under the public pictures folder, and this share screen stays open for
        // the user to pick where it goes.
        Intent shared = sharing(picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shared).setup().get();
        share.findViewById(R.id.friend).performClick();
        // The friend button starts ChoiceFriend1Activity, built from the started intent.
        ChoiceFriend1Activity choice = Robolectric.buildActivity(ChoiceFriend1Activity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.waitUntil(() -> choice.menu_2 != null));
        sendToPicked(choice, choice.menu_2, "13700000123");
        assertTrue(StandIn.waitUntil(() -> storedImage(me, friend, 0)));
        SCChatActivity withFriend = openChat(me, friend);
        assertTrue(StandIn.waitUntil(() -> hasSent(withFriend, 1)));

        // a text shared from another app goes to the friend's conversation; then the user may go back to that app
        say(withFriend, "你好");
        // The shared text travels in the clip data, not in an extra.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain");
        text.setClipData(ClipData.newPlainText("", "看看这个"));
        ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class, text).setup().get();
        // The row is the friend's conversation, found by the text just said in it.
        clickRow(forward.findViewById(R.id.jkrvList), "你好");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second dialog replaces the confirm after the send; the negative button on it closes
        // the forward screen.
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != confirm));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(StandIn.waitUntil(forward::isFinishing));
        // the chat left open shows the text once the server took it and it was stored; the reopened chat loads it from there
        assertTrue(StandIn.waitUntil(() -> shows(withFriend.findViewById(R.id.msg_list), "看看这个")));
        // The reopened chat has to load the text from storage, unlike the chat left open.
        SCChatActivity again = openChat(me, friend);
        assertTrue(StandIn.waitUntil(() -> shows(again.findViewById(R.id.msg_list), "看看这个")));
    }

    /**
     * Shares one picture to two conversations in one submit and checks that the image is stored in
     * both while no chat screen is started.
     */
    @Test
    public void anImageSharedToSeveralConversationsAtOnceOpensNoChat() throws Exception {
        String first = StandIn.loginAs("13700000172");
        String second = StandIn.loginAs("13700000173");
        String me = signIn("13700000171");
        // Each conversation gets its own text, so its row on the share screen can be found by that
        // text.
        say(openChat(me, first), "一");
        say(openChat(me, second), "二");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                sharing(picture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)))).setup().get();
        // menu_2 exists only after the share screen's options menu is created.
        assertTrue(StandIn.waitUntil(() -> share.menu_2 != null));
        // Submit is pressed once before any row is picked and once after both rows are picked; the
        // confirm dialog follows the second press.
        share.onOptionsItemSelected(share.menu_2.findItem(R.id.miSubmit));
        clickRow(share.findViewById(R.id.jkrvList), "一");
        clickRow(share.findViewById(R.id.jkrvList), "二");
        share.onOptionsItemSelected(share.menu_2.findItem(R.id.miSubmit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // each send is done once its message is stored
        for (String peer : new String[]{first, second}) {
            // Each peer is checked in turn; a kind-0 conversation with a stored image means that
            // send completed.
            assertTrue(StandIn.waitUntil(() -> storedImage(me, peer, 0)));
        }
        // No activity started means the share did not open a chat afterwards.
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    /**
     * Records a voice message by holding the voice button, checks that its length shows and that
     * the peer's chat gets the same bytes and plays them when tapped.
     */
    @Test
    public void aVoiceRecordedInTheChatIsSentWithItsLengthAndReachesThePeer() throws Exception {
        String peer = StandIn.loginAs("13700000132");
        String me = signIn("13700000131");
        // Recording needs the audio and storage permissions before the button is held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SCChatActivity chat = openChat(me, peer);
        // This button switches the input to the hold-to-talk view.
        chat.findViewById(R.id.jkivVoiceChange).performClick();
        View hold = chat.findViewById(R.id.jkivVoice);
        // A release without a press first must end in the failure toast.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(StandIn.waitUntil(() -> toasted("录音失败")));

        // A press starts recording, and the label must change at once, with no wait.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("录音中...", ((TextView) chat.findViewById(R.id.jktvVoice)).getText().toString());
        // tPath is private in JKRecorder, so reflection reads the path the current recording goes
        // to.
        Field path = JKRecorder.class.getDeclaredField("tPath");
        path.setAccessible(true);
        // what the microphone would have written
        Files.write(new File((String) path.get(JKRecorder.GetInstance())).toPath(), "#!AMR\n".getBytes());
        // The pause makes the recording last over one second, so the list shows a length of "1″".
        Thread.sleep(1100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Type 3 is the voice message here; it counts once sent with status 0 and its length
        // shown.
        assertTrue(StandIn.waitUntil(() -> hasSent(chat, 3) && shows(chat.findViewById(R.id.msg_list), "1″")));

        // the peer's chat has the sound to play
        StandIn.loginAs("13700000132");
        // The chat is opened from the peer's side: the peer logged in, with the user as the other
        // party.
        MessageList heard = openChat(peer, me).findViewById(R.id.msg_list);
        // A one-slot array lets the lambda keep the message it found.
        SCRowDataBean[] voice = new SCRowDataBean[1];
        assertTrue(StandIn.waitUntil(() -> (voice[0] = ((MsgListAdapter<SCRowDataBean>) heard.getAdapter()).getMessageList().stream()
                .filter(m -> m.getExtra().getMessageType() == 3).findFirst().orElse(null)) != null));
        // The file the peer's message points to must hold exactly the bytes written before the
        // release.
        assertEquals("#!AMR\n", new String(Files.readAllBytes(new File(voice[0].getMediaFilePath()).toPath())));
        // and plays it when its row is tapped
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player created is kept, so the first can be checked after the tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        heard.findViewById(R.id.aurora_ll_msgitem_voice).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    /**
     * A text to a peer who has put the user on their block list must show the refusal toast and be
     * marked with send status 2.
     */
    @Test
    public void aTextToSomeoneWhoBlockedTheUserIsRefusedAndMarkedFailed() {
        String me = StandIn.loginAs("13700000051");
        // The peer logs in last, so the block request below is made as the peer.
        String peer = StandIn.loginAs("13700000052");
        assertTrue(SCNetSend.AddBlackContact(me, null).blockingGet().getSucceed());
        // Logging in as the user again makes the chat below the user's.
        StandIn.loginAs("13700000051");
        SCChatActivity chat = openChat(me, peer);
        ((EditText) chat.findViewById(R.id.jketChat)).setText("在吗");
        chat.findViewById(R.id.jktvText).performClick();
        MessageList list = chat.findViewById(R.id.msg_list);
        assertTrue(StandIn.waitUntil(() -> "消息已发出，但被对方拒收了".equals(ShadowToast.getTextOfLatestToast())));
        // Index 0 is the text just sent; status 2 is the value the test expects for a refused
        // send.
        assertEquals(2, ((MsgListAdapter<SCRowDataBean>) list.getAdapter()).getMessageList().get(0).getExtra().getSendStatus());
    }

    /**
     * A text refused by a block shows a resend button; once the block is lifted, resending sends
     * the same text.
     */
    @Test
    public void aFailedTextIsResentWithItsOwnText() {
        String me = StandIn.loginAs("13700000161");
        String peer = StandIn.loginAs("13700000162");
        // The block's id is kept, so the peer can delete it later.
        String block = SCNetSend.AddBlackContact(me, null).blockingGet().getResult().getId();
        StandIn.loginAs("13700000161");
        SCChatActivity chat = openChat(me, peer);
        ((EditText) chat.findViewById(R.id.jketChat)).setText("在吗");
        chat.findViewById(R.id.jktvText).performClick();
        MessageList list = chat.findViewById(R.id.msg_list);
        // The resend button appears only once the send has failed.
        assertTrue(StandIn.waitUntil(() -> list.findViewById(R.id.aurora_ib_msgitem_resend).isShown()));
        // Lifting the block must be done as the peer who made it, then the user logs back in.
        StandIn.loginAs("13700000162");
        assertTrue(SCNetSend.DeleteBlackContact(block).blockingGet().getSucceed());
        StandIn.loginAs("13700000161");

        // Resending asks for confirmation, and the positive button goes ahead.
        list.findViewById(R.id.aurora_ib_msgitem_resend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success means the same text is listed with send status 0.
        assertTrue(StandIn.waitUntil(() -> hasSent(chat, 0) && shows(list, "在吗")));
    }

    /**
     * Both accounts get a real name, the sender signs the contract and binds a card with the SMS
     * code, then pays a transfer in the chat by card and confirms it with a code.
     */
    @Test
    public void aTransferInTheChatIsPaidFromACardWhenTheBalanceIsEmpty() throws Exception {
        String peer = StandIn.loginAs("13700000192");
        // execute() runs the wallet request at once, and the body reports whether it succeeded.
        assertTrue(WalletNetSend.SetRealName("李四", "110101199001011234").execute().body().getSucceed());
        String me = StandIn.loginAs("13700000191");
        assertTrue(WalletNetSend.SetRealName("张三", "11010119900101123X").execute().body().getSucceed());
        assertTrue(WalletNetSend.SignContract().execute().body().getSucceed());
        // The apply result's bank number, trace number and Id are passed back in the bind call
        // with the SMS code just sent.
        BankBean applied = WalletNetSend.ApplyBindBankCard("13700000191", "6222020000005678").execute().body().getResult();
        assertTrue(WalletNetSend.BindBankCard("13700000191", applied.getBankNumber(), StandIn.server().lastSmsCode("13700000191"),
                applied.getTranceNum(), applied.Id).execute().body().getSucceed());
        SCChatActivity chat = openChat(me, peer);
        // The transfer button opens a dialog, and the wait lasts until a dialog holding the amount
        // field is the latest one.
        chat.findViewById(R.id.zhuanzhang).performClick();
        assertTrue(StandIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_amount) != null));
        AlertDialog transfer = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) transfer.findViewById(R.id.tv_amount)).setText("30");
        ((EditText) transfer.findViewById(R.id.tv_real_name)).setText("李四");
        // The card-pay option opens a list dialog, which then is the latest dialog; item 1 is
        // picked from it.
        transfer.findViewById(R.id.tv_card_pay).performClick();
        ListView pay = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        shadowOf(pay).performItemClick(1);

        // The send button asks for a code, and its toast comes before the code is read from the
        // server.
        transfer.findViewById(R.id.send).performClick();
        assertTrue(StandIn.waitUntil(() -> toasted("验证码已发送")));
        ((EditText) transfer.findViewById(R.id.code)).setText(StandIn.server().lastSmsCode("13700000191"));
        // The transfer dialog is still open, and its positive button submits the payment.
        transfer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(() -> toasted("转账成功！")));
    }

    /**
     * Sends the device's location, opens it on the map with its address, then recalls it from its
     * long-press menu and checks the recall text in the chat and in the home preview.
     */
    @Test
    public void aLocationSentFromTheChatOpensOnTheMapAndIsRecalledFromItsMenu() {
        String peer = StandIn.loginAs("13700000042");
        String me = StandIn.loginAs("13700000041");
        // sendLocation sets the position to latitude 31.23 before sending.
        SCChatActivity chat = sendLocation(me, peer);
        MessageList list = chat.findViewById(R.id.msg_list);
        assertTrue(StandIn.waitUntil(() -> list.findViewById(R.id.aurora_iv_msgitem_photo) != null));
        list.findViewById(R.id.aurora_iv_msgitem_photo).performClick();
        // The map is built from the intent the chat started when the location was tapped.
        SCSelectAddressActivity map = Robolectric.buildActivity(SCSelectAddressActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // The map centers on the sent latitude, within 0.01.
        assertEquals(31.23, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 0.01);
        String place = map.getIntent().getStringExtra("Address");
        // The address in the intent must be non-empty and shown exactly in the address view.
        assertTrue(place.length() > 0 && place.contentEquals(((TextView) map.findViewById(R.id.adress)).getText()));
        ViewGroup menu = longPressedMenu(list);
        // Child 2 of the popup is the item this test expects to recall the message.
        menu.getChildAt(2).performClick();
        assertTrue(StandIn.waitUntil(() -> shows(list, "你撤回了一条消息")));

        // A home screen built afterwards must preview the recall notice, not the location.
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "撤销了一条消息")));
    }

    /**
     * With the IM connected and the home screen open, a text from the peer is counted as unread
     * and shown as the conversation preview.
     */
    @Test
    public void aMessageForTheUserWhileTheAppRunsIsSavedAndCountedUnread() throws Exception {
        String peer = StandIn.loginAs("13700000032");
        String me = StandIn.loginAs("13700000031");
        // Without the IM connection the incoming text would not reach the running app.
        assertTrue(StandIn.connectIm());
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        // textFrom sends as the peer and logs the user back in.
        textFrom("13700000032", me, "你好", "13700000031");

        // The count key joins the user's id twice, the peer's id and 0 with underscores; for ids A
        // and B it is "A_A_B_0", and it must read "1" after one text.
        assertTrue(StandIn.waitUntil(() -> "1".equals(new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount")
                .Get(me + "_" + me + "_" + peer + "_0"))));
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "你好")));
    }

    @Test
    public void aMessageForTheOpenChatIsShownThereAndNotCounted() throws Exception {
        String peer = StandIn.loginAs("13700000082");
        String me = StandIn.loginAs("13700000081");
        assertTrue(StandIn.connectIm());
        // The chat with the peer is open when the text arrives.
        SCChatActivity chat = openChat(me, peer);
        textFrom("13700000082", me, "在家", "13700000081");
        assertTrue(StandIn.waitUntil(() -> shows(chat.findViewById(R.id.msg_list), "在家")));
        // The count under the same key as in the test above stays empty, since the open chat takes
        // the text.
        assertEquals("", new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount").Get(me + "_" + me + "_" + peer + "_0"));
    }

    /** Picks a picture from the album in the chat with the peer and waits until the server has it. */
    private static SCChatActivity sendPicture(String me, String peer) throws Exception {
        // Both permissions are granted before the album button, which may ask for them.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The picture is written in the cache folder, which the result URI below points to.
        File picture = picture(app.getCacheDir());
        SCChatActivity chat = openChat(me, peer);
        // The album button starts a picker for a result, polled for because it may start
        // asynchronously.
        chat.findViewById(R.id.vlAlbum).performClick();
        assertTrue(StandIn.waitUntil(() -> shadowOf(chat).peekNextStartedActivityForResult() != null));
        // The result is delivered to the intent the chat started, with the picture's file URI as
        // data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Returns only when a type-1 message has send status 0.
        assertTrue(StandIn.waitUntil(() -> hasSent(chat, 1)));
        return chat;
    }

    /** A small picture written in the folder. */
    private static File picture(File folder) throws Exception {
        // mkdirs makes the folder if it is absent; the file name is fixed, so a later call into
        // the same folder overwrites it.
        folder.mkdirs();
        File picture = new File(folder, "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 bitmap is compressed as JPEG at quality 90; the stream closes even if
            // compression fails.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** What another app sends when it shares the picture. */
    private static Intent sharing(File picture) {
        // The picture is passed as a file URI in EXTRA_STREAM, with an image MIME type.
        return new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
    }

    /** Sends the text from the chat and waits until the server has it. */
    private static void say(SCChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.jketChat)).setText(text);
        chat.findViewById(R.id.jktvText).performClick();
        // hasSent is true once any type-0 message in this chat has send status 0.
        assertTrue(StandIn.waitUntil(() -> hasSent(chat, 0)));
    }

    /**
     * Whether the app has stored an image in the conversation with the peer (kind 0 a person, 1 a group): a send is done
     * then, and a chat opened after it loads the image (one that arrives while a chat makes its first load is not shown).
     */
    private static boolean storedImage(String me, String peer, int kind) {
        // Kind 0 finds a person's conversation and kind 1 a group's.
        String conversation = SCNetSend.FindConversation(me, peer, kind).blockingGet().getResult().getConversationId();
        // The chat database is queried directly with a fixed time string; any returned row of
        // message type 1 makes the result true.
        return ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).getChatDao().getMoreMessages(conversation, "2030-01-01 00:00:00")
                .stream().anyMatch(m -> Integer.valueOf(1).equals(m.getMessageType()));
    }

    /** Whether the chat lists a message of the type that the server took. */
    private static boolean hasSent(SCChatActivity chat, int type) {
        // True when sent counts at least one.
        return sent(chat, type) > 0;
    }

    /** How many messages of the type that the server took the chat lists. */
    private static long sent(SCChatActivity chat, int type) {
        MessageList list = chat.findViewById(R.id.msg_list);
        // Only rows of the given type whose send status is 0 are counted; rows still sending or
        // failed are left out.
        return ((MsgListAdapter<SCRowDataBean>) list.getAdapter()).getMessageList().stream()
                .filter(m -> m.getExtra().getMessageType() == type && m.getExtra().getSendStatus() == 0).count();
    }

    /** Picks the row that shows the text on a contact picker, submits from the picker's menu and agrees to send. */
    private static void sendToPicked(Activity picker, Menu menu, String row) {
        // The row is found by its visible text, so a phone number or name shown in it works.
        clickRow(picker.findViewById(R.id.jkrvList), row);
        // The picker's own handler is called with the submit item, as a menu tap would.
        picker.onOptionsItemSelected(menu.findItem(R.id.miSubmit));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picker closing shows that the confirmation was taken.
        assertTrue(StandIn.waitUntil(picker::isFinishing));
    }

    /** Clicks the row under the view that shows the text. */
    private static void clickRow(ViewGroup rows, String text) {
        // The rows may still be loading, so the wait lasts until a direct child shows the text.
        assertTrue(StandIn.waitUntil(() -> rowShowing(rows, text) != null));
        // The row is searched again because the wait only tests; the first match is clicked.
        rowShowing(rows, text).performClick();
    }

    /**
     * Returns the first direct child of rows whose view tree shows the text exactly, or null when
     * none does; deeper rows are reached only through that child.
     */
    private static View rowShowing(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Other asks the user to be friends and the user agrees, through the app's own requests. */
    private static void befriend(String myPhone, String me, String otherPhone) {
        // The other account makes the request, so it must be the one logged in.
        StandIn.loginAs(otherPhone);
        assertTrue(SCNetSend.ApplyFriend(me, me, "你好").blockingGet().getSucceed());
        // The user logs back in to handle the request.
        StandIn.loginAs(myPhone);
        // Every application the search returns is accepted, and each must succeed.
        for (SCFriendApplyBean apply : SCNetSend.SearchNewFriend("", 1).blockingGet().getResult()) {
            assertTrue(SCNetSend.ProcessApply(true, apply.getId()).blockingGet().getSucceed());
        }
    }

    /** Logs in and picks the identity on the identity screen, which keeps the user's own record, as the login does. */
    private static String signIn(String phone) {
        String me = StandIn.loginAs(phone);
        // Building the identity screen is all it takes; its result is awaited below.
        Robolectric.buildActivity(SCSelectIdentityActivity.class).setup();
        // The wait lasts until the stored record belongs to the user just logged in, not to an
        // earlier account.
        assertTrue(StandIn.waitUntil(() -> SCAccountManager.GetInstance().GetSerialization() != null
                && me.equals(SCAccountManager.GetInstance().GetSerialization().getId())));
        return me;
    }

    /** Opens the chat with a person as the contact lists do, with the conversation that the server finds. */
    private static SCChatActivity openChat(String me, String peer) {
        // Kind 0 finds the person-to-person conversation.
        String conversation = SCNetSend.FindConversation(me, peer, 0).blockingGet().getResult().getConversationId();
        // Type 0 and UserType 0 open a chat with a person; the peer id is both the ID and the
        // title.
        return Robolectric.buildActivity(SCChatActivity.class, new Intent().putExtra("Type", 0).putExtra("UserType", 0)
                .putExtra("ID", peer).putExtra("TargetID", conversation).putExtra("Title", peer)).setup().get();
    }

    /** Sends the place where the device is from the chat with the peer, once the server has it. */
    private static SCChatActivity sendLocation(String me, String peer) {
        // The latitude 31.23 set here is what the location test expects the map to show.
        System.setProperty("standin.location", "31.23,121.47");
        Application app = RuntimeEnvironment.getApplication();
        // The location permissions and wifi state are granted before the location button needs
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        // The GPS provider is turned on, so the location manager can report a position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SCChatActivity chat = openChat(me, peer);
        // The location button sends the current place.
        chat.findViewById(R.id.vlLocation).performClick();
        MessageList list = chat.findViewById(R.id.msg_list);
        // Returns once a type-5 message has send status 0.
        assertTrue(StandIn.waitUntil(() -> ((MsgListAdapter<SCRowDataBean>) list.getAdapter()).getMessageList().stream()
                .anyMatch(m -> m.getExtra().getMessageType() == 5 && m.getExtra().getSendStatus() == 0)));
        return chat;
    }

    /** The menu that a long press on the location in the list opens. */
    private static ViewGroup longPressedMenu(View list) {
        // The location row renders in the photo view, which may not exist until the list updates.
        assertTrue(StandIn.waitUntil(() -> list.findViewById(R.id.aurora_iv_msgitem_photo) != null));
        list.findViewById(R.id.aurora_iv_msgitem_photo).performLongClick();
        // The popup's content view holds the menu items in order.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The peer sends the user a text through the app's own request; then the user has the phone again. */
    private static void textFrom(String peerPhone, String me, String text, String myPhone) {
        // The send must be made as the peer, so the peer logs in first.
        StandIn.loginAs(peerPhone);
        // Type 0 sends to a person; the user's id is the receiver.
        assertTrue(SCNetSend.SendMessage(0, me, null, text).blockingGet().getSucceed());
        // Logging the user back in gives the receiving side its account again.
        StandIn.loginAs(myPhone);
    }

    /** Whether the latest toast says the text, as a plain toast or in the utility library's own view. */
    private static boolean toasted(String text) {
        // ShadowToast returns null when no toast has been shown, so that case is false.
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a custom view may have no plain text, so its view tree is also searched.
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || toast.getView() != null && shows(toast.getView(), text));
    }

    /** Whether a text view under the view shows the text. */
    private static boolean shows(View v, String text) {
        // contentEquals needs the whole text to match, so a view holding more than the text does
        // not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The loop runs only for ViewGroups, searching depth-first through their children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        // False when neither this view nor any view under it shows the text.
        return false;
    }
}
