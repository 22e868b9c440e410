/*
 * Declares the view and presenter pair for a chat, keyed by a target id and an io.rong.imlib
 * Conversation.ConversationType, and both may be null; the view gets a Boolean, names, group state
 * (is_quit and talkcount), members or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView
import io.rong.imlib.model.Conversation

interface ChatContract {
    interface MvpView : BaseView {

        fun doInitView(type: Boolean)

        fun doSuccess(name: List<String>?)

        fun doFail(throwable: Throwable)

        fun doGroupView(is_quit: Boolean, talkcount: String)

        fun doGroupMembers(list: MutableList<FriendEntity>)

    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getInitView(mTargetId: String?, mConversationType: Conversation.ConversationType?)
    }

}
