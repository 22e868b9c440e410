/*
 * Shows a list of friends as avatar-only rows. Each bound row hands the friend's avatar and the
 * row's avatar view to GlideImageUtil's center-crop loader.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.FriendEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

class AvatarAdapter(data: List<FriendEntity>?) : BaseQuickAdapter<FriendEntity, BaseViewHolder>(
    R.layout.item_avatar,
    data
) {
    override fun convert(helper: BaseViewHolder, item: FriendEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper.getView(R.id.avatar))
    }
}
