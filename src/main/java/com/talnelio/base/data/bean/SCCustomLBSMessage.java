package com.talnelio.base.data.bean;

import io.rong.imlib.MessageTag;
import io.rong.message.LocationMessage;

/**
 * A location message under the app's own tag; it reads as a LocationMessage.
 */
@MessageTag(value = "DY:LBS", flag = 3)
public class SCCustomLBSMessage extends LocationMessage {

    /**
     * The IM library builds the message from its raw bytes through this constructor.
     * LocationMessage does the parsing.
     */
    public SCCustomLBSMessage(byte[] data) {
        super(data);
    }
}
