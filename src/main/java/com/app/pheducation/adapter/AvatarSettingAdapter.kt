/*
 * Shows a list of avatar strings, one per row, loading each non-empty one center-cropped into the
 * row's avatar view.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class AvatarSettingAdapter(data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_avatar_setting,
    data
) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // An empty string skips the load, and the row's image view is left as it was.
        if (item != "") {
            GlideImageUtil.loadCenterCropImage(mContext, item, helper.getView(R.id.avatar))
        }
    }
}
