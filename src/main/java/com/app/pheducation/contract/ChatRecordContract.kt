/*
 * Declares the view and presenter pair for searching chat records in three ways (by text, by a
 * Long time with a Context, or all records with a Context), each scoped by type, mTargetId and
 * title.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface ChatRecordContract {
    interface MvpView : BaseView {

        fun doOnEditorActionListener(list: List<FriendEntity>)

        /**
         * Failures arrive as a String here, not a Throwable.
         */
        fun doFail(throwable: String)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getOnEditorActionListener(txt: String, type: Int, mTargetId: String, title: String)

        abstract fun getDateOnEditorActionListener(con: Context, time: Long, type: Int, mTargetId: String, title: String)

        abstract fun getAllOnEditorActionListener(con: Context, type: Int, mTargetId: String, title: String)
    }

}
