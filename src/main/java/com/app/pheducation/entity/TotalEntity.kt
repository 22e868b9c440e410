/*
 * Wraps a paged result: page details as nullable strings, counts as nullable Ints, and a payload
 * of type T held in list or data.
 */
package com.app.pheducation.entity

import java.io.Serializable

class TotalEntity<T> :Serializable{
     var total: String? = null
     var per_page: String? = null
     var current_page: String? = null
     var count: Int? = null
     var newfcount: Int? = null
     var last_page: String? = null
     var is_group_owner: String? = null
     var list: T? = null
     var data: T? = null
}
