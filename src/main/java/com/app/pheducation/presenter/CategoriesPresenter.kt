/*
 * Loads the course categories and hands them to the view. The title is set and loading is shown
 * before the request, and the loading indicator is hidden on both success and failure.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.CategoriesContract
import com.app.pheducation.entity.CategoriesEntity

import io.reactivex.functions.Consumer

class CategoriesPresenter : CategoriesContract.Presenter() {
    override fun getCategories(context: Context) {
        mvpView?.doTitle("课程分类")
        mvpView?.showLoading()
        startTask(
            App.ourInstance.service.category(),
            Consumer { bean ->
                mvpView?.hideLoading()
                // The list from the response data is passed through as received.
                mvpView?.setCategories(bean.data.list)
            },
            Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e)
            })
    }

    override fun getOnItemClickListener(entity: CategoriesEntity) {

    }
}
