/*
 * Mutable holder of user, account and organization fields with no methods or checks of its own.
 * Every field is a public var, so any caller may read or overwrite it in any order. Most fields
 * start as null or zero, and one field nests further instances of the same class.
 */
package com.caltezo.data.entity

class UserEntity {
    var about: String? = null
    var access_token: String? = null
    var address: String? = null
    var agree: List<String>? = null
    var alipay: String? = null
    var area: String? = null
    var auditor: String? = null
    var avatar: String? = null
    var balance: String? = null
    var bank_num: String? = null
    var bend_time: String? = null
    var birthday: String? = null
    var bond: Double = 0.toDouble()
    var bstart_time: String? = null
    var business: String? = null
    /**
     * Non-null Ints start at 0, so a zero value cannot be told apart from one that was never set.
     */
    var check_secondary: Int = 0
    var check_status: Int = 0
    var check_time: Int = 0
    var city: String? = null
    var content: String? = null
    var couponcount: String? = null
    var create_time: Int = 0
    var delete_time: Int = 0
    var email: String? = null
    var im_token: String? = null
    var introduce: String? = null
    var invitecode: String? = null
    var is_open: Int = 0
    var isfriend: Int = 0
    var last_login_ip: String? = null
    var last_login_time: Int = 0
    var latitude: String? = null
    var logo: String? = null
    var longitude: String? = null
    var mobile: String? = null
    var nickname: String? = null
    var o_name: String? = null
    var oid: Int = 0
    var open_time: String? = null
    var organ_id: Int = 0
    var organ_no: String? = null
    var organ_status: Int = 0
    var ovip: Int = 0
    var pay_password: String? = null
    var phone: String? = null
    var province: String? = null
    var qq: String? = null
    var rationid: String? = null
    var realname: String? = null
    /**
     * Typed Any?, so a caller must check the runtime type before using the value.
     */
    var reason: Any? = null
    var reg_channel: Int = 0
    var reg_ip: String? = null
    var reg_time: Int = 0
    var renew: Int = 0
    var role: Int = 0
    var sales: Int = 0
    var sex: Int = 0
    var share_url: String? = null
    var signature: String? = null
    var status: Int = 0
    var talk_group_id: Int = 0
    var tgroups: Int = 0
    var type: String? = null
    var uid: String? = null
    /**
     * Holds another instance of this class, so instances can nest and even refer to themselves.
     */
    var user: UserEntity? = null
    var user_no: String? = null
    var username: String? = null
    var vend_time: String? = null
    var vip: Int = 0
    var vstart_time: String? = null
    var weibo: String? = null
    var weixin: String? = null
    var wxpay: String? = null

    /**
     * Unlike the other Int fields, this one is nullable and starts at 1 instead of 0.
     */
    var is_group: Int? = 1

    /**
     * Starts as an empty mutable list, so items can be added without creating it first, though it
     * may later be set to null.
     */
    var oauth: MutableList<UserEntity>? = mutableListOf()

}
