/*
 * Loads the coupons for a course id: shows loading, calls the coupon service through startTask,
 * then hides loading and hands the list inside the TotalEntity wrapper to the view, or passes the
 * throwable itself to doFail.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.CouponListContract
import com.app.pheducation.entity.CouponEntity
import com.app.pheducation.entity.TotalEntity
import com.caltezo.http.bean.ResponseBean

import io.reactivex.functions.Consumer

class CouponListPresenter : CouponListContract.Presenter() {
    override fun getList(context: Context, cid: String) {
        mvpView?.showLoading()
        startTask(
            App.ourInstance.getService().coupon(cid),
            Consumer<ResponseBean<TotalEntity<MutableList<CouponEntity>>>> { bean ->
                mvpView?.hideLoading()
                mvpView?.doSuccess(bean.data.list)
            },
            Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e)
            }
        )
    }


}
