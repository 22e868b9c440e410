/*
 * Declares the view and presenter pair for one course's detail: the presenter takes a Context and
 * id, and the view gets a nullable CourseEntity or a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.CourseEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface CourseDetailContract {
    interface MvpView : BaseView {
        fun doSuccess(d: CourseEntity?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getData(context: Context, id: String)
    }

}
