package com.app.pheducation.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Alipay account a withdrawal goes to, passed to ZfbBindActivity as a Parcelable.
 */
public class WithdrawMoneyEntity implements Parcelable {

    private String mobile;
    private String name;
    private String account;

    public WithdrawMoneyEntity() {
    }

    protected WithdrawMoneyEntity(Parcel in) {
        mobile = in.readString();
        name = in.readString();
        account = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(account);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WithdrawMoneyEntity> CREATOR = new Parcelable.Creator<WithdrawMoneyEntity>() {
        @Override
        public WithdrawMoneyEntity createFromParcel(Parcel source) {
            return new WithdrawMoneyEntity(source);
        }

        @Override
        public WithdrawMoneyEntity[] newArray(int size) {
            return new WithdrawMoneyEntity[size];
        }
    };

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
