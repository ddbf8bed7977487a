// Stand-in for jiguang IMUI's IMessage: a row of the message list. getType answers a MessageType ordinal, or a
// custom type registered on the adapter; SEND_CUSTOM and RECEIVE_CUSTOM are 13 and 14, the custom types that
// the app registers for its own rows.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

public interface IMessage {
    enum MessageType {
        EVENT, SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE, SEND_VIDEO,
        RECEIVE_VIDEO, SEND_LOCATION, RECEIVE_LOCATION, SEND_FILE, RECEIVE_FILE, SEND_CUSTOM, RECEIVE_CUSTOM
    }

    enum MessageStatus { SEND_GOING, SEND_SUCCEED, SEND_FAILED, RECEIVE_SUCCEED }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();
}
