/*
 * Declares the view and presenter pair for categories: the presenter loads them with a Context and
 * takes a CategoriesEntity through getOnItemClickListener, and the view gets the list, a title or
 * a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.CategoriesEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface CategoriesContract {
    interface MvpView : BaseView {

        fun setCategories(list: List<CategoriesEntity>?)

        fun doFail(throwable: Throwable)

        fun doTitle(title: String)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getCategories(context: Context)

        abstract fun getOnItemClickListener(entity: CategoriesEntity)
    }

}
