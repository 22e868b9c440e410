/*
 * Binds each CourseEntity in a search-result list to item_coures_search, showing the course name
 * and the o_name of its org.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.CourseEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SearchCourseAdapter(data: List<CourseEntity>?) : BaseQuickAdapter<CourseEntity, BaseViewHolder>(R.layout.item_coures_search, data) {
    override fun convert(helper: BaseViewHolder, item: CourseEntity) {
        helper.setText(R.id.name, item.name)
        // org may be null, and the safe call then passes null to setText.
        helper.setText(R.id.jigou, item.org?.o_name)
    }
}
