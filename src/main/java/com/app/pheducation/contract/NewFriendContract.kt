/*
 * Declares the MVP contract for friend data. The presenter fetches a friend list, a friend's
 * detail or a friend check. The view receives each kind of result through its own callback and
 * failures through doFail.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface NewFriendContract {

    interface MvpView : BaseView {
        /**
         * The list arrives nullable, so an implementer has to handle a missing result as well as
         * an empty one.
         */
        fun doSuccess(mutableList: MutableList<FriendEntity>?)
        fun doFriendDetail(desc: FriendEntity)
        fun doCheckFriendl(desc: String)
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getFriendList()
        abstract fun getFriendDetail(id:String)
        abstract fun getCheckFriend(id:String)
    }
}
