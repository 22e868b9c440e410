/*
 * Declares the view and presenter pair for confirming and paying for a course order: the presenter
 * takes a CourseEntity to show, a coupon choice, a confirm request, an order request with username
 * and mobile, and a payment by order_id and pay_way.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.ConfirmEntity
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.PayEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface ConfirmOrderContract {
    interface MvpView : BaseView {

        fun doTitle(title: String)

        fun setInitView(entity: CourseEntity)

        fun doConfirm(data: ConfirmEntity?)

        fun doPayment(data: PayEntity.SignBean?, type: String)

        fun doOrderId(data: ConfirmEntity?)

        /**
         * doFail takes a String, so presenters must turn errors into text before reporting them.
         */
        fun doFail(throwable: String)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getOnClick(couponId: String, type: String)
        abstract fun getInitView(entity: CourseEntity?)

        abstract fun getConfirm(context: Context, cid: String, coupon_id: String)
        abstract fun getPayment(context: Context, order_id: String, pay_way: String)
        abstract fun getOrderId(context: Context, cid: String, coupon_id: String, username: String, mobile: String)

    }

}
