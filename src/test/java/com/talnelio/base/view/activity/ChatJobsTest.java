package com.talnelio.base.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.google.android.material.tabs.TabLayout;
import com.talnelio.base.R;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

/** The chat jobs from their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    @Before
    public void setUp() {
        StandIn.server();
        SCAccountManager.GetInstance().Logout();
    }

    @Test
    public void chatHomeOpensTheAskedTabAndTitlesIt() {
        StandIn.loginAs("13700000011");
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        TextView title = main.findViewById(R.id.jktvTitle);
        TabLayout tabs = main.findViewById(R.id.jktlTabs);
        assertTrue(StandIn.waitUntil(() -> "公司".equals(title.getText().toString())));
        assertEquals(2, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).select();
        assertTrue(StandIn.waitUntil(() -> "消息".equals(title.getText().toString())));
        assertEquals(View.VISIBLE, ((View) main.findViewById(R.id.jkrvList)).getVisibility());
    }

    @Test
    public void aTextSentInTheChatShowsThereAndAsTheConversationPreview() {
        String peer = StandIn.loginAs("13700000022");
        String me = StandIn.loginAs("13700000021");
        String conversation = SCNetSend.FindConversation(me, peer, 0).blockingGet().getResult().getConversationId();
        SCChatActivity chat = Robolectric.buildActivity(SCChatActivity.class, new Intent().putExtra("Type", 0).putExtra("UserType", 0)
                .putExtra("ID", peer).putExtra("TargetID", conversation).putExtra("Title", "13700000022")).setup().get();
        ((EditText) chat.findViewById(R.id.jketChat)).setText("晚上好");
        chat.findViewById(R.id.jktvText).performClick();
        assertTrue(StandIn.waitUntil(() -> shows(chat.findViewById(R.id.msg_list), "晚上好")));

        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "晚上好")));
    }

    @Test
    public void aMessageForTheUserWhileTheAppRunsIsSavedAndCountedUnread() throws Exception {
        String peer = StandIn.loginAs("13700000032");
        String me = StandIn.loginAs("13700000031");
        assertTrue(StandIn.connectIm());
        SCMainActivity main = Robolectric.buildActivity(SCMainActivity.class).setup().get();
        StandIn.loginAs("13700000032");
        assertTrue(SCNetSend.SendMessage(0, me, null, "你好").blockingGet().getSucceed());
        StandIn.loginAs("13700000031");

        assertTrue(StandIn.waitUntil(() -> "1".equals(new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount")
                .Get(me + "_" + me + "_" + peer + "_0"))));
        assertTrue(StandIn.waitUntil(() -> shows(main.findViewById(R.id.jkrvList), "你好")));
    }

    /** Whether a text view under the view shows the text. */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
