// Stand-in for RongCloud's TextMessage ("RC:TxtMsg"). Content JSON: {"content": text, "extra": string}.
package io.rong.message;

import io.rong.imlib.MessageTag;

/**
 * Unlike the library's TextMessage, this one has no getContent().
 */
@MessageTag("RC:TxtMsg")
public class TextMessage extends JsonMessage {
    public TextMessage(byte[] data) {
        super(data);
    }
}
