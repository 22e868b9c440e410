/*
 * Declares the MVP contract for a keyword friend search that returns a nullable mutable list or an
 * error.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface SearchFirendContract {

    interface MvpView : BaseView {
        fun doSuccess(list: MutableList<FriendEntity>?)
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        /**
         * Besides the keyword, the caller must also supply an integer id.
         */
        abstract fun getList(context: Context, keyword: String, id: Int)
    }
}
