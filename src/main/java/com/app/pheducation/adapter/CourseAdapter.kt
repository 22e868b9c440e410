/*
 * Binds course rows with a cover image, name and price, plus a get-coupon button whose taps reach
 * the adapter's item-child click listener.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.CourseEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class CourseAdapter(data: MutableList<CourseEntity>?) : BaseQuickAdapter<CourseEntity, BaseViewHolder>(
    R.layout.item_coures,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CourseEntity) {
        GlideImageUtil.loadCenterCropImage(mContext,item.main_img_url,helper.getView(R.id.image))
        helper.setText(R.id.name,item.name)
        // The button stays visible unless is_coupon is exactly "0". Hiding it with setVisible
        // makes it invisible but keeps its layout space.
        helper.setVisible(R.id.get_couon,item.is_coupon != "0")
        helper.setText(R.id.tv_price,"¥"+item.price)
        helper.addOnClickListener(R.id.get_couon)
    }
}
