/*
 * Holds one order's detail and lets it travel between Android components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. course and refund are nested objects of
 * this same type and are written and read recursively. The public no-argument constructor builds
 * an empty instance that the setters fill in.
 */
package com.app.pheducation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrganOrderDetailEntity implements Parcelable {

    private String id;
    private String order_no;
    private int status;
    private String c_name;
    private String o_name;
    private String create_time;
    private String price;
    private String real_money;
    private String coupon_money;
    private String username;
    private String mobile;
    private String pay_time;
    private String close_time;
    private String cancel_reason;
    /**
     * course and refund reuse this class for nested data, so each may carry its own course and
     * refund, and each is parcelled the same way.
     */
    private OrganOrderDetailEntity course;
    private String main_img_url;
    private OrganOrderDetailEntity refund;
    private String refund_reason;
    private String reject_reason;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * course_id and user_id are written to the parcel last, after update_time.
     */
    private String course_id;
    private String user_id;
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public String getO_name() {
        return o_name;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public OrganOrderDetailEntity getCourse() {
        return course;
    }

    public void setCourse(OrganOrderDetailEntity course) {
        this.course = course;
    }

    public String getMain_img_url() {
        return main_img_url;
    }

    public void setMain_img_url(String main_img_url) {
        this.main_img_url = main_img_url;
    }

    public OrganOrderDetailEntity getRefund() {
        return refund;
    }

    public void setRefund(OrganOrderDetailEntity refund) {
        this.refund = refund;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values; only strings, one int and
        // nested objects of this class are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format, and each write must match the read at the same position
        // in the Parcel constructor. A Parcel carries no field names, so adding a write without
        // the matching read shifts every later value by one slot.
        dest.writeString(this.id);
        dest.writeString(this.order_no);
        // status is the only primitive and uses writeInt, matched by readInt; the other scalar
        // fields go through writeString, which accepts null.
        dest.writeInt(this.status);
        dest.writeString(this.c_name);
        dest.writeString(this.o_name);
        dest.writeString(this.create_time);
        dest.writeString(this.price);
        dest.writeString(this.real_money);
        dest.writeString(this.coupon_money);
        dest.writeString(this.username);
        dest.writeString(this.mobile);
        dest.writeString(this.pay_time);
        dest.writeString(this.close_time);
        dest.writeString(this.cancel_reason);
        // writeParcelable records the class name before the object and writes a null marker for a
        // null course, so a missing nested value round-trips as null.
        dest.writeParcelable(this.course, flags);
        dest.writeString(this.main_img_url);
        dest.writeParcelable(this.refund, flags);
        dest.writeString(this.refund_reason);
        dest.writeString(this.reject_reason);
        dest.writeString(this.update_time);
        dest.writeString(this.course_id);
        dest.writeString(this.user_id);
    }

    /**
     * Needed alongside the protected constructor, which would otherwise be the only one, so
     * callers can create an empty entity and fill it with setters.
     */
    public OrganOrderDetailEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. It is protected, so outside this package and
     * subclasses the way in is CREATOR.
     */
    protected OrganOrderDetailEntity(Parcel in) {
        this.id = in.readString();
        this.order_no = in.readString();
        this.status = in.readInt();
        this.c_name = in.readString();
        this.o_name = in.readString();
        this.create_time = in.readString();
        this.price = in.readString();
        this.real_money = in.readString();
        this.coupon_money = in.readString();
        this.username = in.readString();
        this.mobile = in.readString();
        this.pay_time = in.readString();
        this.close_time = in.readString();
        this.cancel_reason = in.readString();
        // The class loader of this class is passed so the nested object's CREATOR can be found;
        // readParcelable returns null when a null marker was written.
        this.course = in.readParcelable(OrganOrderDetailEntity.class.getClassLoader());
        this.main_img_url = in.readString();
        this.refund = in.readParcelable(OrganOrderDetailEntity.class.getClassLoader());
        this.refund_reason = in.readString();
        this.reject_reason = in.readString();
        this.update_time = in.readString();
        this.course_id = in.readString();
        this.user_id = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances, for example
     * when an entity is read back from Intent extras.
     */
    public static final Parcelable.Creator<OrganOrderDetailEntity> CREATOR = new Parcelable.Creator<OrganOrderDetailEntity>() {
        @Override
        public OrganOrderDetailEntity createFromParcel(Parcel source) {
            return new OrganOrderDetailEntity(source);
        }

        @Override
        public OrganOrderDetailEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel holds an array
            // of these entities.
            return new OrganOrderDetailEntity[size];
        }
    };
}
