/*
 * Declares the MVP contract for searching friends and groups by keyword. A single presenter call
 * feeds two separate list callbacks on the view.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface SearchFirendAndGroupContract {

    interface MvpView : BaseView {
        fun doSuccess(list: MutableList<FriendEntity>?)
        /**
         * The list is nullable and arrives through its own callback, separate from doSuccess.
         */
        fun doMore(list: MutableList<FriendEntity>?)
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getList(context: Context, keyword: String)
    }
}
