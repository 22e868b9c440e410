/*
 * Drives the order confirmation screen: each request method builds an OrderReq, sends it through
 * the App service with startTask, and reports back to mvpView, hiding the loading indicator in
 * both the success and the error callback. getConfirm fetches the confirmation data, getOrderId
 * places the order after checking the phone number and name, and getPayment asks for a payment
 * sign for an order id and pay way. mTipDialog is the only state kept, created by getOrderId and
 * torn down when its request finishes.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.base.App
import com.app.pheducation.contract.ConfirmOrderContract
import com.app.pheducation.entity.ConfirmEntity
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.PayEntity
import com.app.pheducation.entity.req.OrderReq
import com.caltezo.http.bean.ResponseBean
import com.caltezo.utils.StringUtil
import com.caltezo.widget.TipDialog

import io.reactivex.functions.Consumer

class ConfirmOrderPresenter : ConfirmOrderContract.Presenter() {

    /**
     * Dialog for the input errors in getOrderId; a new one replaces it on every getOrderId call.
     */
    private var mTipDialog: TipDialog? = null


    override fun getPayment(context: Context, order_id: String, payWay: String) {

        mvpView?.showLoading()
        val req = OrderReq()
        req.order_id = order_id
        req.pay_way = payWay
        startTask(
            App.ourInstance.getService().payment(req),
            Consumer<ResponseBean<PayEntity>> { bean ->
                mvpView?.hideLoading()
                // Hands the sign from the response to the view together with the same payWay the
                // request was sent with.
                mvpView?.doPayment(bean.data!!.sign, payWay)

            }, Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e.message.toString())
            }
        )
    }

    override fun getOnClick(couponId: String, s: String) {
        // Opens the coupon list route with couponId under the key id and s under id1.
        ARouter.getInstance().build("/app/CouponListActivity").withString("id", couponId).withString("id1", s).navigation()

    }

    override fun getInitView(entity: CourseEntity?) {
        mvpView?.doTitle("确认订单")
        entity?.let {
            mvpView?.setInitView(entity)
        }
    }

    override fun getOrderId(context: Context, cid: String, coupon_id: String, username: String,mobile: String) {

        mTipDialog = TipDialog(context)
        // The phone is checked before the name, so with both invalid only the phone message shows;
        // either failure returns before loading is shown or any request is sent.
        if (!StringUtil.isCellphone(mobile)) {
            mTipDialog?.builder()?.setTitle("请输入正确的手机号")?.setTime(1)?.setCancelable(false, false)?.show()
            return
        }
        if (username.isEmpty()) {
            mTipDialog?.builder()?.setTitle("请输入客户姓名")?.setTime(1)?.setCancelable(false, false)?.show()
            return
        }

        mvpView?.showLoading()
        val req = OrderReq()
        req.cid = cid
        req.user_coupon_id = coupon_id
        req.username = username
        req.mobile = mobile
        startTask(
            App.ourInstance.getService().place(req),
            Consumer<ResponseBean<ConfirmEntity>> { bean ->
                mvpView?.hideLoading()
                // The dialog is torn down on both outcomes of the request.
                mTipDialog?.onDestroy()
                mvpView?.doOrderId(bean.data)
            }, Consumer { e ->
                mvpView?.hideLoading()
                mTipDialog?.onDestroy()
                mvpView?.doFail(e.message.toString())
            }
        )

    }

    override fun getConfirm(context: Context, cid: String, coupon_id: String) {
        mvpView?.showLoading()
        val req = OrderReq()
        req.cid = cid
        req.user_coupon_id = coupon_id
        startTask(
            App.ourInstance.getService().confirm(req),
            Consumer<ResponseBean<ConfirmEntity>> { bean ->
                mvpView?.hideLoading()
                // A reply without data is reported through doFail with the server message, so
                // doConfirm is never called with null.
                if (bean.data == null) {
                    mvpView?.doFail(bean.msg)
                } else
                    mvpView?.doConfirm(bean.data)
            }, Consumer { e ->
                mvpView?.hideLoading()
                mvpView?.doFail(e.message.toString())
            }
        )

    }
}
