/*
 * Serializable course holder of nullable strings, plus one nested organization object. The nested
 * class also implements Serializable, so the whole object graph can serialize.
 */
package com.app.pheducation.entity

import java.io.Serializable

class CourseEntity : Serializable {
    var category_id: String? = null
    var change_class: String? = null
    var coupon_explain: String? = null
    var id: String? = null
    var img_id: String? = null
    var is_coupon: String? = null
    var main_img_url: String? = null
    var name: String? = null
    var o_name: String? = null
    var oid: String? = null
    /**
     * Nullable nested object, so reading its fields needs a null check first.
     */
    var org: Childent? = null
    var phone: String? = null
    var price: String? = null
    var status: String? = null
    var stock: String? = null
    var summary: String? = null

    /**
     * Must stay Serializable, because it is held by a field of the Serializable outer class.
     */
    class Childent : Serializable {
        var create_time: String? = null
        var o_name: String? = null
        var uid: String? = null
    }
}
