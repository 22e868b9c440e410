/*
 * Binds each string in the list to the name text of one item_history row, with no other state or
 * click handling.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HistoryOrHotAdapter (data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_history, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.name, item)
    }

}
