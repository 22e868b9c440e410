/*
 * Declares the view and presenter pair for listing coupons by cid; the view gets a nullable
 * mutable CouponEntity list or a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.CouponEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface CouponListContract {
    interface MvpView : BaseView {

        fun doSuccess(list: MutableList<CouponEntity>?)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getList(context: Context,cid:String)
    }

}
