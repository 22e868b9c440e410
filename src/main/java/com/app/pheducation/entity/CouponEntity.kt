/*
 * Serializable coupon holder, mostly nullable strings. It also carries a numeric rate and a
 * selection flag.
 */
package com.app.pheducation.entity

import java.io.Serializable

class CouponEntity : Serializable {
    var coupon_type: String? = null
    var coupon_id: String? = null
    var desc: String? = null
    var discount: String? = null
    var maxcoupon: String? = null
    var name: String? = null
    /**
     * The only numeric field here, typed as a nullable Double while the other amounts stay
     * strings.
     */
    var rate: Double? = null
    var receive_num: String? = null
    var rule: String? = null
    var send_num: String? = null
    var status: String? = null
    var title: String? = null
    var use_end_time: String? = null
    var use_start_time: String? = null
    var user_coupon_id: String? = null
    /**
     * Nullable but starts as false rather than null, so a fresh instance reads as unselected.
     */
    var isSelected: Boolean? = false

}
