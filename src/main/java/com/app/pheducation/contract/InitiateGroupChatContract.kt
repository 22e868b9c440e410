/*
 * Declares the view and presenter pair for starting a group chat: the presenter loads friends with
 * a Context and creates a group from a FriendReq, and the view gets a nullable friend list, a
 * nullable FriendEntity or a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface InitiateGroupChatContract {
    interface MvpView : BaseView {
        fun doFriendList(list: MutableList<FriendEntity>?)

        fun doAddGroup(list: FriendEntity?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getFriendList(context: Context)
        abstract fun getAddGroup(req: FriendReq)
    }

}
