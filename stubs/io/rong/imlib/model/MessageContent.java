// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: the base of every message content.
// A content class registered with RongIM.registerMessageType travels as encode() bytes read back by its (byte[]) constructor.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();
}
