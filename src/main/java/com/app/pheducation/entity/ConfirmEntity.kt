/*
 * Serializable order confirmation holder, with every field a nullable string defaulting to null.
 */
package com.app.pheducation.entity

import java.io.Serializable

class ConfirmEntity : Serializable {
    var cid: String? = null
    var coupon_id: String? = null
    /**
     * Money values and price are strings, so any arithmetic needs parsing first.
     */
    var coupon_money: String? = null
    var mobile: String? = null
    var name: String? = null
    var o_name: String? = null
    var order_id: String? = null
    var organ_id: String? = null
    var price: String? = null
    var username: String? = null
}
