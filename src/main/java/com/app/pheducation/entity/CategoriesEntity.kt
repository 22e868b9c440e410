/*
 * Serializable category holder whose fields are all nullable strings defaulting to null.
 */
package com.app.pheducation.entity

import java.io.Serializable

class CategoriesEntity : Serializable {
    var description: String? = null
    var id: String? = null
    var image: String? = null
    var name: String? = null
    var topic_img_id: String? = null
}
