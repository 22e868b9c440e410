/*
 * Holds one notification record, which can be passed as a Serializable. Every field is nullable,
 * but create_time starts at 0 rather than null.
 */
package com.app.pheducation.entity

import java.io.Serializable

/**
 * @description: 通知主体
 */
class MessageEntity : Serializable {
    var id: String? = null
    var obj_id: String? = null
    var obj_type: String? = null
    var title: String? = null
    var content: String? = null
    var status: String? = null
    var create_time: Long? = 0

}
