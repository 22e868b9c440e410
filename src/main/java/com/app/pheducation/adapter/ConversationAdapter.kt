/*
 * Renders conversation rows from friend entries with avatar, nickname and last time. It then picks
 * the mute icon, the unread badges and the preview text from the notification status and the
 * unread count.
 */
package com.app.pheducation.adapter

import com.app.pheducation.R
import com.app.pheducation.entity.FriendEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.utils.GlideImageUtil
import io.rong.imlib.model.Conversation

class ConversationAdapter(data: List<FriendEntity>?) : BaseQuickAdapter<FriendEntity, BaseViewHolder>(
    R.layout.item_converstion,
    data
) {
    override fun convert(helper: BaseViewHolder, item: FriendEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, item.avatar, helper.getView(R.id.avatar))
        helper.setText(R.id.tv_user_name, item.nickname)
        helper.setText(R.id.time, item.lastTime)
        var isDisturb = false
        // A row counts as muted only when its status is exactly DO_NOT_DISTURB; any other status,
        // null included, takes the normal branch.
        isDisturb = item.cns == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB

        helper.setGone(R.id.jingyin, isDisturb)
        if (isDisturb == true){
            // Muted rows with unread messages show message1 with no number. In both branches
            // unreadMessageCount must not be null, since !! throws.
            if(item.unreadMessageCount!! > 0){
                helper.setGone(R.id.message1, true)
                helper.setGone(R.id.message2, false)
                helper.setText(R.id.content, "[" + item.unreadMessageCount + "条]" + item.latestMessage)
            }else{
                helper.setText(R.id.content, item.latestMessage.toString())
                helper.setGone(R.id.message1, false)
                helper.setGone(R.id.message2, false)
            }

        }else{
            // Normal rows show the count in message2 instead. For example, 3 unread with the
            // latest message "hi" gives badge "3" and preview "[3条]hi".
            if(item.unreadMessageCount!! > 0){
                helper.setGone(R.id.message2, true)
                helper.setGone(R.id.message1, false)
                helper.setText(R.id.message2, item.unreadMessageCount!!.toString())
                helper.setText(R.id.content, "[" + item.unreadMessageCount + "条]" + item.latestMessage)
            }else{
                helper.setGone(R.id.message1, false)
                helper.setGone(R.id.message2, false)
                helper.setText(R.id.content, item.latestMessage)
            }

        }

    }
}
