package com.talnelio.base.data.bean;

import io.rong.imlib.MessageTag;

/**
 * Recalls a message: MessageId names the message to take back in the chat.
 */
@MessageTag(value = "DY:Cancel", flag = 3)
public class SCCustomRebackMessage extends SCCustomMessage {

    /**
     * Built from the raw bytes on receipt. SCCustomMessage does the parsing.
     */
    public SCCustomRebackMessage(byte[] data) {
        super(data);
    }
}
