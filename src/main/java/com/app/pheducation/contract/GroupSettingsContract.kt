/*
 * Declares the view and presenter pair for group settings, with one presenter call per action:
 * rename, edit content, upload an image File, load the group, quit, dismiss, clear messages, set
 * notification status and set up_talk_number.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView
import java.io.File

interface GroupSettingsContract {
    interface MvpView : BaseView {

        fun doGroupView(name: FriendEntity, type: Boolean)

        /**
         * bean is typed Any, so the view must cast it according to the Int type before using it.
         */
        fun doSuc(type: Int, bean: Any)

        fun doClearMessages(msg: String)

        fun doConversationNotificationStatus(msg: String, type: Boolean);

        fun doFail(throwable: Throwable)

    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getEditGroupName(mTargetId: String?, mGroupName: String?)
        abstract fun getEditGroupContent(mTargetId: String?, content: String?)
        abstract fun getEditGroupImage(con: Context, mTargetId: String?, file: File)
        abstract fun getGroupView(mTargetId: String?)
        /**
         * Quitting and dismissing take a Context and a nullable id, while clearing messages needs
         * a non-null mTargetId and title.
         */
        abstract fun getQuitGroup(con: Context, mTargetId: String?)
        abstract fun getDismissGroup(con: Context, mTargetId: String?)
        abstract fun getClearMessages(con: Context, mTargetId: String, title: String)
        abstract fun getConversationNotificationStatus(mTargetId: String, type: Boolean)
        abstract fun getUpGroup(con: Context, mTargetId: String, up_talk_number: Int)
    }

}
