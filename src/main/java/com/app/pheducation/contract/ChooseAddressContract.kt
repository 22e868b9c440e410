/*
 * Declares the view and presenter pair for creating a group from a FriendReq; the view gets a
 * nullable FriendEntity or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface ChooseAddressContract {
    interface MvpView : BaseView {

        fun doAddGroup(list: FriendEntity?)


        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getAddGroup(req: FriendReq)
    }

}
