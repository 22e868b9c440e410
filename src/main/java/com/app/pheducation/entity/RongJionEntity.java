package com.app.pheducation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A join notice shown centred in the chat (JionProvider); its only field is the text.
 */
@MessageTag(value = "PH:joinGroup", flag = 3)
public class RongJionEntity extends MessageContent {

    private String msgContent;

    public RongJionEntity() {
    }

    public RongJionEntity(byte[] data) {
        super(data);
        try {
            msgContent = new JSONObject(new String(data, "UTF-8")).optString("msgContent");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public RongJionEntity(Parcel in) {
        msgContent = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("msgContent", msgContent).toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgContent);
    }

    public static final Parcelable.Creator<RongJionEntity> CREATOR = new Parcelable.Creator<RongJionEntity>() {

        @Override
        public RongJionEntity createFromParcel(Parcel source) {
            return new RongJionEntity(source);
        }

        @Override
        public RongJionEntity[] newArray(int size) {
            return new RongJionEntity[size];
        }
    };

    public String getMsgContent() {
        return msgContent;
    }
}
