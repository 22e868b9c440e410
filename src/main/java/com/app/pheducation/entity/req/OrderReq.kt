/*
 * Serializable holder of nullable order, payment, coupon and contact fields; each starts null.
 */
package com.app.pheducation.entity.req

import java.io.Serializable

class OrderReq : Serializable {
    var order_id: String? = null
    var pay_way: String? = null
    var coupon_id:String? = null
    var user_coupon_id:String? = null
    var cid:String? = null
    var username:String? = null
    var mobile:String? = null

}
