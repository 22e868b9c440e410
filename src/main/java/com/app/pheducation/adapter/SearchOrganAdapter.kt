/*
 * Binds each OrganEntity in a search-result list to item_organ, loading the logo into re_image
 * through GlideImageUtil and putting o_name into the name text.
 */
package com.app.pheducation.adapter

import android.widget.ImageView
import com.app.pheducation.R
import com.app.pheducation.entity.OrganEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class SearchOrganAdapter(data: List<OrganEntity>?) : BaseQuickAdapter<OrganEntity, BaseViewHolder>(R.layout.item_organ, data) {
    override fun convert(helper: BaseViewHolder, item: OrganEntity) {

        // mContext is the context field that BaseQuickAdapter provides.
        GlideImageUtil.loadCenterCropImage(mContext, item.logo, helper.getView<ImageView>(R.id.re_image))
        helper.setText(R.id.name, item.o_name)
    }
}
