/*
 * Declares the view and presenter pair for one friend record: the presenter takes a nullable id
 * for two requests, and the view has callbacks for a nullable entity, a message or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface AddFriendContract {
    interface MvpView : BaseView {
        fun doSuccess(name: FriendEntity?)

        fun doFail(throwable: Throwable)

        fun doDel(msg: String?);
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getConversationList(id: String?)
        abstract fun getDelFriend(id: String?)
    }

}
