/*
 * Binds message rows with title, content and, when present, a formatted creation time.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.MessageEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.DateUtil

class MessageAdapter(data: MutableList<MessageEntity>?) :
    BaseQuickAdapter<MessageEntity, BaseViewHolder>(R.layout.item_message, data) {

    override fun convert(helper: BaseViewHolder, item: MessageEntity) {
        helper.setText(R.id.title,item.title)
        if (item.create_time!=null){
            // create_time is multiplied by 1000, treating it as seconds and passing milliseconds
            // to DateUtil.
            helper.setText(R.id.iv_time, DateUtil.getDateTo4String(item.create_time!!*1000).toString())
        }
        helper.setText(R.id.content,item.content)
    }
}
