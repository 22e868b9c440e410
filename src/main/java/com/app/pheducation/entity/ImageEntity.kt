/*
 * Holds a time label and up to four image strings as a serializable expandable list row; level and
 * view type both return itemType, which throws NullPointerException if it has been set to null.
 */
package com.app.pheducation.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class ImageEntity : AbstractExpandableItem<ImageEntity>(), Serializable,
    MultiItemEntity {
    var time: String? = null

    var img: String? = ""
    var img1: String? = ""
    var img2: String? = ""
    var img3: String? = ""


    var itemType: Int? = 0
    override fun getLevel(): Int {
        return itemType!!
    }

    override fun getItemType(): Int {
        return itemType!!
    }
}
