// Stand-in for the RongCloud IM SDK (io.rong), whose cloud cannot be had here: a picture message (sent by
// ConversationFragment). Its image URI is the picked file's until RongIM stores the picture and sets the URL.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
    private final Uri localUri;
    private Uri remoteUri;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    /** The thumbnail is the picture itself here. */
    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    /** The stored picture's URL, else the picked file's URI. */
    public Uri getImageUri() {
        return remoteUri != null ? remoteUri : localUri;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("imageUri", getImageUri().toString()).toString().getBytes(StandardCharsets.UTF_8);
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
        dest.writeString(getImageUri().toString());
    }
}
