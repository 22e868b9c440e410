/*
 * Binds a mixed list of ImageEntity rows in a RecyclerView, where each entity's itemType picks
 * either a photo cell or a time-heading cell, using the two layouts registered at construction.
 */
package com.app.pheducation.adapter

import android.widget.ImageView
import com.app.pheducation.R
import com.app.pheducation.entity.ImageEntity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil

//展示不同类型的照片：0 为图片内容，1 为时间标题
class PhotoAdapter(data: MutableList<ImageEntity>?) : BaseMultiItemQuickAdapter<ImageEntity, BaseViewHolder>(data) {
    /**
     * These type numbers must match the itemType values the entities carry and the branches in
     * convert.
     */
    init {
        addItemType(0, R.layout.item_photo_content)
        addItemType(1, R.layout.item_photo_title)
    }


    override fun convert(helper: BaseViewHolder?, item: ImageEntity?) {
        // A null item or any item type other than 0 or 1 binds nothing.
        when (item?.itemType) {
            0 -> {
                GlideImageUtil.loadCenterCropImage(mContext, item.img, helper?.getView<ImageView>(R.id.re_image))
                // Makes the image a child-click target, so taps reach the adapter's item-child
                // click listener rather than the row click.
                helper?.addOnClickListener(R.id.re_image)
            }
            1 -> {
                // The heading shows the entity's time in the view with id tv_user_name.
                helper?.setText(R.id.tv_user_name, item.time)

            }
        }
    }
}
