// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: the one-text body
// that TextMessage and InformationNotificationMessage share.
package io.rong.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

abstract class TextBody extends MessageContent {
    private final String key;
    final String text;

    TextBody(String key, String text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put(key, text).toString().getBytes(StandardCharsets.UTF_8);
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
        dest.writeString(text);
    }

    /** The app's list screens read the text between "content='" and "', extra". */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{content='" + text + "', extra=null}";
    }
}
