/*
 * Holds one friend, group or conversation row as a mutable, serializable bean that an expandable
 * multi-type list adapter can render. Every field is nullable with a default, so partly filled
 * objects are allowed; only itemType must be non-null, once the adapter reads the level or view
 * type. The nested user field lets one entity carry another, and the conversation type and
 * notification status default to private and notify.
 */
package com.app.pheducation.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import io.rong.imlib.model.Conversation
import java.io.Serializable

class FriendEntity : AbstractExpandableItem<FriendEntity>(), Serializable,
    MultiItemEntity {
    var fid: String? = null
    var nickname: String? = null
    var uid: String? = null
    var username: String? = null
    var id: String? = null
    var avatar: String? = "http://203.0.113.10/static/images/head_img.png"
    var isfriend: Int? = null
    var is_group_owner: Int? = 0
    var type: Int? = 3;
    var is_dissolution: Int? = 0
    var content: String? = null
    var source_id: String? = null
    var introduce: String? = null
    var notice: String? = null
    var up_talk_number: Int? = 0
    var talk_group_id: String? = null
    var create_time: Long? = null
    var name: String? = null
    var image: String? = null
    var is_quit: Int? = 0
    var title: String? = null
    var add_status: Int? = 0
    var location_detail: String? = null
    var isCheck: Boolean? = false
    var isCheckPostion: Boolean? = false
    var talk_group_join_id: String? = null
    var sendTime: Long? = null
    var isFriendCheck: Boolean? = false
    var mobile: String? = null
    var status: String? = null
    var title_more: String? = null
    var itemType: Int? = 0

    /**
     * Level and view type both come from itemType, so an item's row layout and its nesting depth
     * always match; a null itemType throws NullPointerException here.
     */
    override fun getLevel(): Int {
        return itemType!!
    }

    override fun getItemType(): Int {
        return itemType!!
    }

    var user: FriendEntity? = null
    var mConversationType: Conversation.ConversationType? = Conversation.ConversationType.PRIVATE
    var cns: Conversation.ConversationNotificationStatus? = Conversation.ConversationNotificationStatus.NOTIFY
    var lastTime: String? = ""
    var talkcount: String? = null
    var sendContent: String? = ""
    var talk_number: Int? = null
    var latestMessage: String? = ""
    var unreadMessageCount: Int? = 0
    var letter: String? = ""
    var mAdminName: String? = ""

}
