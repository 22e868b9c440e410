/*
 * Groups one set of search results: organ and course pages, each wrapped in TotalEntity, with
 * their counts and names.
 */
package com.app.pheducation.entity

import java.io.Serializable

class SearchEntity:Serializable {
    var name: MutableList<String>? = ArrayList()
    var onum: Int? = null
    var cnum: Int? = null
    var o_name:String?=null
    var c_name:String?=null
    var organ: TotalEntity<List<OrganEntity>>? = null
    var course: TotalEntity<List<CourseEntity>>? = null
}
