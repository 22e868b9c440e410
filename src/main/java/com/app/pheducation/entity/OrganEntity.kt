/*
 * Holds one organ record as plain mutable properties, with a nested UserBean for the linked user.
 * Nothing is checked or computed here, so callers read and write every field directly.
 */
package com.app.pheducation.entity

class OrganEntity {
    /**
     * Int fields start at 0, so an unset value looks the same as a real 0.
     */
    var status: Int = 0
    var organ_id: Int = 0
    var organ_no: String? = null
    var uid: Int = 0
    var o_name: String? = null//标题
    var open_time: String? = null
    var auditor: String? = null
    var check_status: Int = 0
    var about: String? = null
    var content: String? = null
    var phone: String? = null
    var bank_num: String? = null
    var business: String? = null
    var logo: String? = null//头像
    /**
     * Balance is kept as text, so callers must parse it before doing any arithmetic.
     */
    var balance: String? = null
    var address: String? = null
    var reason: String? = null
    /**
     * Both coordinates are nullable strings and need converting before numeric use.
     */
    var longitude: String? = null
    var latitude: String? = null
    var check_time: String? = null
    var create_time: String? = null
    /**
     * Stays null unless set; its own uid is not tied to the uid field above.
     */
    var user: UserBean? = null

    /**
     * Uses the same pattern: Int fields default to 0 and strings to null.
     */
    class UserBean {
        var uid: Int = 0
        var user_no: String? = null
        var oid: Int = 0
        var username: String? = null
        var nickname: String? = null
        var access_token: String? = null
        var mobile: String? = null
        var email: String? = null
        var invitecode: String? = null
        var avatar: String? = null
        var birthday: String? = null
        var vip: Int = 0
        var signature: String? = null
        var introduce: String? = null
        var sex: Int = 0
        var role: Int = 0
        var rationid: String? = null
        var balance: String? = null
        var pay_password: String? = null
        var status: Int = 0
        /**
         * Times in this class are Ints, while the outer class stores its times as strings.
         */
        var reg_time: Int = 0
        var vstart_time: Int = 0
        var vend_time: Int = 0
        var reg_ip: String? = null
        var reg_channel: Int = 0
        var last_login_time: Int = 0
        var last_login_ip: String? = null
        var qq: String? = null
        var weixin: String? = null
        var weibo: String? = null
        var alipay: String? = null
        var wxpay: String? = null
        var delete_time: Int = 0
    }
}
