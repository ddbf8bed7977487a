/*
 * Exercises DBUtils together with the chat, conversation, image and identity databases under
 * Robolectric. Each test first initialises JKApplication and gives SCBaseActivity the context. It
 * then writes through DBUtils or a DAO and reads back through the DAOs. The checks cover ids,
 * stored times, message bodies and the encoded names.
 */
package com.talnelio.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.dalbeto.debug.JKApplication;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.request.SCTxtMsgRequest;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.db.ConversationDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.IdentityDatabase;
import com.talnelio.base.db.database.ImgDatabase;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.db.entity.Identity;
import com.talnelio.base.db.entity.ImgData;
import com.talnelio.base.db.entity.Message;
import com.talnelio.base.util.DesUtils;
import com.talnelio.base.view.SCBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat, conversation and image tables as DBUtils fills and reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerDbTest {

    /**
     * Builds a message row in conversation conv1 from u2 to u1, with target type and message type
     * 0 and the given id, text and time string.
     */
    static SCRowDataBean row(String id, String text, String time) {
        SCExtraBean extra = new SCExtraBean();
        extra.setId(id);
        extra.setConversationId("conv1");
        extra.setFromId("u2");
        extra.setFromName("Li Lei");
        extra.setFromHeadImg("http://uaim.corp.example/Files/Images/li.png");
        extra.setFromCertifyId("u2");
        extra.setFromCertifyName("Li Lei");
        extra.setFromCertifyHeadImg("http://uaim.corp.example/Files/Images/li.png");
        extra.setTargetId("u1");
        extra.setTargetName("Han Mei");
        extra.setTargetType(0);
        extra.setMessageType(0);
        extra.setMsgTime(time);
        SCRowDataBean row = new SCRowDataBean();
        row.setContent(text);
        row.setExtra(extra);
        return row;
    }

    @Test
    public void storesMessagesAndConversationsAndReadsThemBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The same two set-up calls open every test, before any DBUtils call.
        JKApplication.GetInstance().Init((Application) context);
        SCBaseActivity.setContext(context);

        SCTxtMsgRequest first = new SCTxtMsgRequest();
        first.setContent("hello");
        // This time has a T and a fraction of a second; the other rows use whole seconds.
        DBUtils.saveMessage(context, row("m1", "hello", "2026-12-14T01:00:00.123"), first);
        SCTxtMsgRequest second = new SCTxtMsgRequest();
        second.setContent("again");
        DBUtils.saveMessage(context, row("m2", "again", "2026-12-14T01:05:00"), second);
        // The bound lies between the two messages' times, and only the earlier message comes back,
        // so getMoreMessages returns messages older than the given time; the bound uses a space
        // where the rows used a T.
        List<Message> messages = ChatDatabase.getInstance(context).getChatDao().getMoreMessages("conv1", "2026-12-14 01:03:00");
        assertEquals(1, messages.size());
        assertEquals("m1", messages.get(0).getId());
        // The body is the request stored as JSON; spaces are stripped so the check does not depend
        // on its formatting.
        assertEquals("{\"content\":\"hello\"}", messages.get(0).getBody().replace(" ", ""));

        // a received message updates the conversation it belongs to, not a second one
        DBUtils.saveConversation(context, "u1", "u2", row("m1", "hello", "2026-12-14T01:00:00"));
        DBUtils.saveReciveConversation(context, "u1", "u2", row("m2", "again", "2026-12-14T01:05:00"));
        List<Conversation> conversations = ConversationDatabase.getInstance(context).getConversationDao().getAllConversations("u1");
        assertEquals(1, conversations.size());
        // The id joins the two user ids as passed, then 0: u1, u2, 0.
        assertEquals("u1_u2_0", conversations.get(0).getId());
        assertEquals("conv1", conversations.get(0).getConversationId());
        // The later message's time, stored with a space in place of the T.
        assertEquals("2026-12-14 01:05:00", conversations.get(0).getUpdateOn());
        // The regex keeps the last quoted word before the closing brace: {"content":"again"}
        // yields again.
        assertEquals("again", conversations.get(0).getLastMsg().getBody().replaceAll(".*\"(\\w+)\"}", "$1"));

        // names and heads are kept DES-encoded under this install's key and read back in clear
        ImgData stored = ImgDatabase.getInstance(context).getImgDao().getImgById("u2");
        assertNotNull(stored);
        // The stored form differs from the clear name, which shows the image table holds it
        // encoded.
        assertNotEquals("Li Lei", stored.getName());
        assertEquals("Li Lei", DBUtils.getUserImfo(context, "u2").getName());
        assertEquals("http://uaim.corp.example/Files/Images/li.png", DBUtils.getImgPath(context, "u2"));
        // An unknown id gives null rather than an empty record.
        assertNull(DBUtils.getUserImfo(context, "nobody"));

        // a cached identity keeps its admin list through the converter
        Identity identity = new Identity();
        identity.setId("u1");
        // The test encodes the name itself, with the same key the data layer reads.
        identity.setName(DesUtils.encode("Han Mei", SCBaseActivity.getZXX()));
        // A mutable list goes in; the list read back must match it element by element and in
        // order.
        identity.setAdminUserIds(new ArrayList<>(Arrays.asList("u1", "u2")));
        IdentityDatabase.getInstance(context).getIdentityDao().insert(identity);
        Identity read = IdentityDatabase.getInstance(context).getIdentityDao().getIdentitysFromId("u1").get(0);
        assertEquals(Arrays.asList("u1", "u2"), read.getAdminUserIds());
        assertEquals("Han Mei", DesUtils.decode(read.getName(), SCBaseActivity.getZXX()));
    }

    @Test
    public void aMessageFromANewPeerStartsAConversationUnderItsId() {
        Context context = RuntimeEnvironment.getApplication();
        JKApplication.GetInstance().Init((Application) context);
        SCBaseActivity.setContext(context);

        // No saveConversation precedes this call, so the received message alone creates the
        // conversation.
        DBUtils.saveReciveConversation(context, "u3", "u2", row("m3", "hello", "2026-12-14T01:00:00"));
        // Looked up by the id built from the two user ids and 0, as in the first test.
        Conversation stored = ConversationDatabase.getInstance(context).getConversationDao().getConversation("u3_u2_0");
        assertEquals("conv1", stored.getConversationId());
    }
}
