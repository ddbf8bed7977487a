// Stand-in for RongCloud's FileMessage ("RC:FileMsg"). Content JSON: {"name", "size", "type", "fileUrl", "extra"}.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:FileMsg")
public class FileMessage extends JsonMessage {
    public FileMessage(byte[] data) {
        super(data);
    }
}
