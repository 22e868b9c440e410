/*
 * Declares the view and presenter pair for a list of groups: the presenter takes a Context, and
 * the view gets a nullable FriendEntity list or a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface MyCreateGroupContract {
    interface MvpView : BaseView {
        fun doSuccess(list: List<FriendEntity>?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getData(context: Context)
    }

}
