// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a grey notice line in a conversation.
package io.rong.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {
    private final String message;

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("message", message).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
    }

    /** The app's conversation list reads the notice between "content='" and "', extra". */
    @Override
    public String toString() {
        return "InformationNotificationMessage{content='" + message + "', extra=null}";
    }
}
