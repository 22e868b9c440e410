/*
 * Lists child courses by name and colors the row whose name equals the one passed to setCheck
 * differently from the rest.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.CourseEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseChildAdapter(data: MutableList<CourseEntity>?) :
    BaseQuickAdapter<CourseEntity, BaseViewHolder>(
        R.layout.item_course_child,
        data
    ) {
    private var mCheckName = ""

    override fun convert(helper: BaseViewHolder, item: CourseEntity) {
        helper.setText(R.id.name, item.name)
        if (mCheckName == item.name) {
            // Every row that shares the matched name gets the highlight color.
            helper.setTextColor(R.id.name, 0xFF32A7E1.toInt())
        } else {
            helper.setTextColor(R.id.name, 0xFF666666.toInt())
        }
    }

    /**
     * This does not notify the list, so rows already bound keep their color until they are
     * rebound.
     */
    fun setCheck(mcheckname: String) {
        mCheckName = mcheckname
    }
}
