/*
 * Holds one organisation record, with its nested user, as a row for an expandable multi-type list
 * of the BaseRecyclerViewAdapterHelper library. Its snake_case fields follow the keys of the
 * server's JSON, as the sample in the class comment shows, and the class adds further keys beyond
 * that sample. One private itemType value, changed through setItemType, serves as both the row's
 * view type and its expand level, so changing it changes both.
 */
package com.app.pheducation.entity

import android.support.v4.app.FragmentManager

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

class IndexSubEntity : AbstractExpandableItem<IndexSubEntity>(), MultiItemEntity {


    /**
     * uid : 0
     * o_name : string
     * organ_id : string
     * content : string
     * about : string
     * business : string
     * phone : string
     * auditor : string
     * reason : string
     * latitude : string
     * longitude : string
     * logo : string
     * distance : string
     * share_url : string
     * address : string
     * sales : 0
     * balance : string
     * open_time : string
     * create_time : 0
     * agree : [string]
     * user : {"uid":0,"nickname":"string","avatar":"string","mobile":"string","role":0,"sex":0,"birthday":"string","introduce":"string","status":0,"reg_ip":"string","reg_channel":0,"reg_time":0,"last_login_time":0,"last_login_ip":"string","weixin":"string","weibo":"string","qq":"string","rationid":"string","delete_time":0,"oid":0}
     */

    var uid: Int = 0
    var o_name: String? = null
    var organ_id: String? = null
    var organ_no: String? = null
    /**
     * Content, about, phone and bank_num default to empty strings, so they can be read without a
     * null check; most other text fields start as null.
     */
    var content: String = ""
    var about: String = ""
    var business: String? = null
    var phone: String = ""
    var auditor: String? = null
    var reason: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var logo: String? = null
    var distance: String? = null
    var share_url: String? = null
    var ovip: Int = 0
    var address: String? = null
    var sales: Int = 0
    var balance: String? = null
    var open_time: String? = null
    var create_time: Int = 0
    /**
     * Stays null until set, so an absent list and an empty one are different states.
     */
    var agree: List<String>? = null
    var user: UserBean? = null
    var check_status: Int = 0
    var check_time: Int = 0
    var bstart_time: Int = 0
    var bend_time: Int = 0
    var bond: Double = 0.0
    var is_open: Int = 0
    var talk_group_id: String? = null
    var mFragmentManager: FragmentManager? = null
    var bank_num: String = ""
    /**
     * Separate from itemType below; both start at 1, but nothing in this class links them.
     */
    var type: Int = 1
    /**
     * Nullable and starting at 1. getLevel and getItemType unwrap it with !!, so after
     * setItemType(null) both throw a NullPointerException, while getItemType_2 returns the null.
     */
    private var itemType: Int? = 1
    /**
     * The expandable adapter reads this as the nesting level. It returns the same value as
     * getItemType, so a row of type 2 also sits at level 2.
     */
    override fun getLevel(): Int {
        return itemType!!
    }

    /**
     * The multi-type adapter uses this to pick which registered layout draws the row.
     */
    override fun getItemType(): Int {
        return itemType!!
    }

    /**
     * Reads the same value without unwrapping it, for callers that must cope with an unset type.
     */
    fun getItemType_2(): Int? {
        return itemType
    }

    fun setItemType(itemType: Int?) {
        this.itemType = itemType
    }


    /**
     * Nested user record from the user key. Its numeric fields are Ints that default to 0, and its
     * text fields are nullable.
     */
    class UserBean {
        /**
         * uid : 0
         * nickname : string
         * avatar : string
         * mobile : string
         * role : 0
         * sex : 0
         * birthday : string
         * introduce : string
         * status : 0
         * reg_ip : string
         * reg_channel : 0
         * reg_time : 0
         * last_login_time : 0
         * last_login_ip : string
         * weixin : string
         * weibo : string
         * qq : string
         * rationid : string
         * delete_time : 0
         * oid : 0
         */
        var uid: Int = 0
        var nickname: String? = null
        var avatar: String? = null
        var mobile: String? = null
        var role: Int = 0
        var sex: Int = 0
        var birthday: String? = null
        var introduce: String? = null
        var status: Int = 0
        var reg_ip: String? = null
        var reg_channel: Int = 0
        var reg_time: Int = 0
        var last_login_time: Int = 0
        var last_login_ip: String? = null
        var weixin: String? = null
        var weibo: String? = null
        var qq: String? = null
        var rationid: String? = null
        var delete_time: Int = 0
        var oid: Int = 0
        /**
         * The fields from here down are not in the sample in the comment above.
         */
        var username: String? = null
        var access_token: String? = null
        var alipay: String? = null
        var wxpay: String? = null
        var balance: String? = null
        var user_no: String? = null
        var signature: String? = null
        var vip: Int = 0
        var email: String? = null
        var pay_password: String? = null
        var invitecode: String? = null
        var vstart_time: Int = 0
        var vend_time: Int = 0
    }
}
