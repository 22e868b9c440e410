// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a grey notice line in a conversation.
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends TextBody {

    private InformationNotificationMessage(String message) {
        super("message", message);
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return text;
    }
}
