/*
 * Lists nearby map POIs. The first row is marked as the current location and the row at mPostion
 * carries the check mark. Both markers are recomputed on every bind.
 */
package com.app.pheducation.adapter

import com.amap.api.services.core.PoiItem
import com.app.pheducation.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NearbyAddressAdapter(data: List<PoiItem>?) :BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.view_holder_result, data){

    /**
     * Starts at 0, so the current-location row is also the checked row until setPostion is called.
     */
    private var mPostion= 0
    private var isFirst = true
    /**
     * Only stores the index; the list must be refreshed for the check mark to move.
     */
    fun setPostion(postion: Int) {
        mPostion = postion
    }
    fun setFirst(ff: Boolean) {
        isFirst=ff
    }

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        helper.setText(R.id.text_title, item.title)
        helper.setText(R.id.text_title_sub, item.cityName+item.adName+item.snippet)

        helper.setVisible(R.id.current_location, helper.adapterPosition == 0)
        // Exactly one row matches when mPostion is within range; if it is out of range, no row is
        // checked.
        helper.setVisible(R.id.ischeck, helper.adapterPosition == mPostion)
    }
}
