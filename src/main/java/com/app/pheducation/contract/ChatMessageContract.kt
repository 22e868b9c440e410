/*
 * Declares the view and presenter pair for a chat's message settings: every presenter call takes a
 * target id, clearing also takes a Context and title, and notification status takes a Boolean; the
 * view gets matching callbacks plus a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface ChatMessageContract {
    interface MvpView : BaseView {

        fun doInitView(type: Boolean, imgUrl: String)

        fun doTitle(title: String)
        fun doClearMessages(msg: String)

        fun doConversationNotificationStatus(msg: String, type: Boolean);

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getClearMessages(con: Context, mTargetId: String, title: String)
        abstract fun getConversationNotificationStatus(mTargetId: String, type: Boolean)
        abstract fun getInitView(mTargetId: String?)
    }

}
