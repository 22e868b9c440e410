// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a text message (sent by ConversationFragment).
package io.rong.message;

import io.rong.imlib.MessageTag;

@MessageTag("RC:TxtMsg")
public class TextMessage extends TextBody {

    private TextMessage(String content) {
        super("content", content);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return text;
    }
}
