// Stand-in for RongCloud IMLib's MessageContent: the body of a message, carried as the bytes encode() makes; each
// registered class is rebuilt from them through its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
