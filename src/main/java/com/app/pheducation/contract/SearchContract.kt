/*
 * Declares the MVP contract for search. The presenter loads a hot list of plain strings, or runs a
 * keyword search whose results come back as organizations and courses together.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.OrganEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface SearchContract {

    interface MvpView : BaseView {
        fun doSuccess(list: List<String>?)
        /**
         * Both lists arrive in one call and each is nullable, so the view must handle either being
         * absent on its own.
         */
        fun doSuc(organ: List<OrganEntity>?, course: List<CourseEntity>?)
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getHotList(context: Context)
        abstract fun getSearchList(context: Context, keyword: String)
    }
}
