/*
 * Declares the view and presenter pair for messaging: all three presenter calls take a nullable
 * Context, and the view gets conversations with an Int red-dot value, a FriendEntity, a
 * UserEntity, or an error as a String.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView
import com.caltezo.data.entity.UserEntity

interface MsgContract {
    interface MvpView : BaseView {
        fun doConversationList(list: List<FriendEntity>?, mRedDot: Int)

        fun doUser(user: FriendEntity)

        fun doFail(throwable: String)

        fun doUserInfo(u: UserEntity)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getConversationList(context: Context?)
        /**
         * isGroup is an Int, not a Boolean.
         */
        abstract fun getCreatGroup(context: Context?, isGroup: Int)
        abstract fun getUserInfo(context: Context?)
    }

}
