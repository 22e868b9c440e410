/*
 * Declares the view and presenter pair for course lists: a paged, filtered list by id, a
 * child-category request by parent_id, and a paged list for an organ id.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.CourseEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface CourseListContract {
    interface MvpView : BaseView {

        fun doSuccess(list: MutableList<CourseEntity>?)

        fun doSuc(list: MutableList<CourseEntity>?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        /**
         * Every filter value is passed as a String, and only page is an Int.
         */
        abstract fun getList(context: Context, id: String, page: Int, priceorder: String, couponstatus: String, minprice: String, maxprice: String, cateType: String)
        abstract fun getCategoryChild(context: Context, parent_id: String)
        abstract fun getList_OrganId(context: Context, id: String, page: Int)
    }

}
