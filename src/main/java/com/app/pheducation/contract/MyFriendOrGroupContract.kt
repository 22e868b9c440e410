/*
 * Declares the view and presenter pair for a friend or group list chosen by an Int id; the view
 * gets a nullable list whose entries may also be null, or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface MyFriendOrGroupContract {
    interface MvpView : BaseView {

        fun doSuccess(list: List<FriendEntity?>?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getFriend(id: Int)
    }

}
