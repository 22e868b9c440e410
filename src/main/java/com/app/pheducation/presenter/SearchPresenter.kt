/*
 * Runs a keyword search and a hot-list fetch through the service and reports the results to the
 * view. Each call shows loading first and hides it in both consumers, so loading ends whether the
 * request succeeds or fails.
 */
package com.app.pheducation.presenter

import android.content.Context
import com.app.pheducation.base.App
import com.app.pheducation.contract.SearchContract
import com.app.pheducation.entity.SearchEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.CourseReq
import com.caltezo.http.bean.ResponseBean
import io.reactivex.functions.Consumer

class SearchPresenter : SearchContract.Presenter() {
    override fun getSearchList(context: Context,keyword: String) {
        mvpView?.showLoading()

        val req = CourseReq()
        req.keyword = keyword

        // doSuc gets the organ and course lists separately; either is null when its section is
        // absent.
        startTask(App.ourInstance.service.organsearch(keyword),Consumer<ResponseBean<SearchEntity>>{ bean ->
            mvpView?.hideLoading()
            mvpView?.doSuc(bean.data.organ?.list,bean.data.course?.list)
        }, Consumer<Throwable>{ e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

    override fun getHotList(context: Context) {
        mvpView?.showLoading()

        startTask(App.ourInstance.service.organhot(),Consumer<ResponseBean<TotalEntity<MutableList<SearchEntity>>>>{ bean ->
            mvpView?.hideLoading()
            if (bean.data.list?.isNotEmpty()!!){
                val arr = ArrayList<String>()
                // Only the first five entries count, and each adds its c_name then its o_name:
                // seven entries give ten strings, three give six. An empty list reaches no view
                // callback beyond hideLoading.
                for (i in 0 until bean.data.list!!.size){
                    if (i < 5){
                        arr.add("${bean.data.list!![i].c_name}")
                        arr.add("${bean.data.list!![i].o_name}")
                    }
                }

                mvpView?.doSuccess(arr as MutableList<String>?)
            }
        }, Consumer<Throwable>{ e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }
}
