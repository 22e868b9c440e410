/*
 * Serializable holder of nullable paging, id and keyword fields; unset fields stay null.
 */
package com.app.pheducation.entity.req

import java.io.Serializable

class CourseReq : Serializable {
    var page: Int? = null
    var page_size: Int? = null
    var category_id: String? = null
    var organ_id: String? = null
    var parent_id: String? = null
    var keyword: String? = null
}
