/*
 * Loads course lists and child categories through the App service and reports to the view with
 * doSuccess, doSuc or doFail. getList queries by category with price and coupon filters and shows
 * loading, getList_OrganId queries by organisation with no filters and no loading indicator, and
 * getCategoryChild reads the subcategories of a parent.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.CourseListContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.CourseReq
import com.caltezo.http.bean.ResponseBean

import io.reactivex.functions.Consumer

class CourseListPresenter : CourseListContract.Presenter() {
    override fun getList(
        context: Context,
        id: String,
        page: Int,
        priceorder: String,
        couponstatus: String,
        minprice: String,
        maxprice: String,
        cateType: String
    ) {

        mvpView?.showLoading()
        val req = CourseReq()
        req.category_id = id
        req.page = page
        // Page size is fixed at 20, matching the string "20" passed to courseList; the service
        // call takes its values as separate arguments.
        req.page_size = 20
        // The category id fills the first slot and the second slot is left empty; getList_OrganId
        // fills the second slot instead and leaves the first empty.
        startTask(
            App.ourInstance.getService().courseList(
                id,
                "",
                page.toString(),
                "20",
                priceorder,
                couponstatus,
                minprice,
                maxprice,
                cateType
            ),
            Consumer<ResponseBean<TotalEntity<MutableList<CourseEntity>>>> { bean ->
                mvpView?.hideLoading()
                mvpView?.doSuccess(bean.data.list)
            }, Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e)
            }
        )
    }

    override fun getCategoryChild(context: Context, parent_id: String) {
        val req = CourseReq()
        req.parent_id = parent_id
        // An empty child list calls nothing on the view, so the view keeps what it showed before.
        startTask(
            App.ourInstance.getService().categorychild(parent_id),
            Consumer<ResponseBean<MutableList<CourseEntity>>> { bean ->
                if (bean.data.isNotEmpty()) {
                    mvpView?.doSuc(bean.data)
                }
            }, Consumer { e ->
                mvpView?.doFail(e)
            }
        )
    }

    override fun getList_OrganId(context: Context, id: String, page: Int) {
        val req = CourseReq()
        req.organ_id = id
        req.page = page
        req.page_size = 20
        // Page 2, for example, sends "2" with size "20" and empty strings for every filter;
        // neither callback touches the loading indicator.
        startTask(
            App.ourInstance.getService().courseList("", id, page.toString(), "20", "", "", "", "", ""),
            Consumer<ResponseBean<TotalEntity<MutableList<CourseEntity>>>> { bean ->
                mvpView?.doSuccess(bean.data.list)
            }, Consumer { e ->
                mvpView?.doFail(e)
            }
        )
    }
}
