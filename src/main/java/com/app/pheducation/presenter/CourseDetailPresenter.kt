/*
 * Fetches one course by id and delivers the CourseEntity to the view with doSuccess, or the
 * throwable to doFail; loading is shown before the request and hidden in both callbacks.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.CourseDetailContract
import com.app.pheducation.entity.CourseEntity
import com.caltezo.http.bean.ResponseBean

import io.reactivex.functions.Consumer

class CourseDetailPresenter : CourseDetailContract.Presenter() {
    override fun getData(context: Context, id: String) {

        mvpView?.showLoading()
        startTask(
            App.ourInstance.getService().course(id),
            Consumer<ResponseBean<CourseEntity>> { bean ->
                mvpView?.hideLoading()
                mvpView?.doSuccess(bean.data)
            }, Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e)
            }
        )
    }
}
