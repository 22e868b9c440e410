/*
 * Binds categories into dialog rows. Each row loads the category image center-cropped into its
 * image view and shows the category name.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.CategoriesEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class CategoriesAdapter(data: MutableList<CategoriesEntity>?) : BaseQuickAdapter<CategoriesEntity, BaseViewHolder>(R.layout.item_categories_dialog, data) {
    override fun convert(helper: BaseViewHolder, item: CategoriesEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, item.image, helper.getView(R.id.image))
        helper.setText(R.id.name, item.name)
    }
}
