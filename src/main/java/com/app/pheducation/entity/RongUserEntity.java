/*
 * Carries a custom instant-messaging message tagged "PH:inviteFriend" with five text fields:
 * content, image URL, title, talk group id and avatar. It has two wire forms. encode() writes the
 * fields as a UTF-8 JSON object, and the byte[] constructor reads that object back.
 * writeToParcel() and the Parcel constructor, reached through CREATOR, move the same fields across
 * an Android Parcel. Fields are filled only by these constructors or the setters, and no value is
 * checked.
 */
package com.app.pheducation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "PH:inviteFriend", flag = 3)
public class RongUserEntity extends MessageContent {

    private String msgContent;
    private String imageUrl;
    private String msgTitle;
    private String talkGroupId;
    private String avatar;

    /**
     * Each put sits in its own try, so a failure on one key still lets the rest be written. With
     * org.json, putting a null value removes the key, so a null field is left out of the JSON. The
     * decoder's optString(key, null) then turns it back into null.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("msgContent", msgContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("imageUrl", imageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("talkGroupId", talkGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            jsonObj.put("msgTitle", msgTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the platform rejects the "UTF-8" charset name; callers then get null
        // instead of bytes.
        return null;
    }

    /**
     * Leaves every field null until the setters are called.
     */
    public RongUserEntity() {
    }

    /**
     * Decodes bytes produced by encode(). All reads share one try, in the order avatar, imageUrl,
     * msgContent, msgTitle, talkGroupId. A missing key leaves only that field null.
     */
    public RongUserEntity(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
            // If the bytes are not a JSON object, this line throws before any setter runs, so
            // every field stays null; optString itself never throws.
            JSONObject jsonObj = new JSONObject(jsonStr);
            setAvatar(jsonObj.optString("avatar", null));
            setImageUrl(jsonObj.optString("imageUrl", null));
            setMsgContent(jsonObj.optString("msgContent", null));
            setMsgTitle(jsonObj.optString("msgTitle", null));
            setTalkGroupId(jsonObj.optString("talkGroupId", null));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 给消息赋值。
     *
     * @param in 读取消息字段的 Parcel
     */
    public RongUserEntity(Parcel in) {
        // The read order must match writeToParcel exactly (msgContent, imageUrl, msgTitle,
        // talkGroupId, avatar). Swapping two lines here would put, for example, the title into
        // imageUrl.
        msgContent = ParcelUtils.readFromParcel(in);
        imageUrl = ParcelUtils.readFromParcel(in);
        msgTitle = ParcelUtils.readFromParcel(in);
        talkGroupId = ParcelUtils.readFromParcel(in);
        avatar = ParcelUtils.readFromParcel(in);
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // Only strings are written, with no file descriptors, so no content flag bits are set.
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgContent);//该类为工具类，对消息中属性进行序列化
        ParcelUtils.writeToParcel(dest, imageUrl);
        ParcelUtils.writeToParcel(dest, msgTitle);
        ParcelUtils.writeToParcel(dest, talkGroupId);
        ParcelUtils.writeToParcel(dest, avatar);
    }

    /**
     * Android finds this static field by name to rebuild the message from a Parcel. newArray
     * returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<RongUserEntity> CREATOR = new Parcelable.Creator<RongUserEntity>() {

        @Override
        public RongUserEntity createFromParcel(Parcel source) {
            return new RongUserEntity(source);
        }

        @Override
        public RongUserEntity[] newArray(int size) {
            return new RongUserEntity[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getTalkGroupId() {
        return talkGroupId;
    }

    public void setTalkGroupId(String talkGroupId) {
        this.talkGroupId = talkGroupId;
    }
}
