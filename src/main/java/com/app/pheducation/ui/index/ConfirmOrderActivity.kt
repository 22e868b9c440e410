/*
 * Lets the user confirm a course purchase, pick a coupon, create the order and pay. It then opens
 * the order detail. initView fills the phone field and asks the presenter for the first render
 * (setInitView). A CouponEvent stores the coupon and triggers getConfirm, whose reply (doConfirm)
 * updates the total. Tapping pay creates the order (doOrderId), which opens PayFragment with the
 * shown total. The chosen method goes to getPayment, and doPayment hands off to the Alipay or
 * WeChat helper or finishes at once for balance. EventBus codes 1 and 2 also lead to the order
 * detail, using the OrderId saved earlier.
 */
package com.app.pheducation.ui.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.ConfirmOrderContract
import com.app.pheducation.entity.ConfirmEntity
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.PayEntity
import com.app.pheducation.entity.PayParamsEntity
import com.app.pheducation.entity.event.CouponEvent
import com.app.pheducation.presenter.ConfirmOrderPresenter
import com.app.pheducation.ui.user.OrderDetailActivity
import com.app.pheducation.utils.AliPayUtil
import com.app.pheducation.utils.WxPayUtil
import com.caltezo.base.MvpActivity
import com.caltezo.data.LoginManger
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.eventbus.EventBusEvent

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * @描述:确认订单
 */
@Route(path = "/app/ConfirmOrderActivity")
class ConfirmOrderActivity : MvpActivity<ConfirmOrderContract.Presenter, ConfirmOrderContract.MvpView>(), ConfirmOrderContract.MvpView {
    override fun provideContentViewId(): Int {
        return R.layout.activity_confirm_order
    }

    /**
     * Course injected from the "date" extra. It feeds the first render, and its id is sent in
     * getConfirm and getOrderId.
     */
    @Autowired(name = "date")
    @JvmField
    var entity: CourseEntity? = null
    /**
     * Injected from the "id" extra and sent with the coupon id when tv_check is tapped. It stays
     * "" if the extra is missing.
     */
    @Autowired(name = "id")
    @JvmField
    var id: String = ""
    /**
     * Empty until a CouponEvent arrives. Its text form is sent in the coupon, confirm and order
     * requests.
     */
    private var couponId: String? = ""
    /**
     * Set only in doOrderId. The balance branch and the EventBus handler read it to open the order
     * detail.
     */
    private var OrderId = ""
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ConfirmOrderContract.MvpView? {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    override fun createPresenter(): ConfirmOrderContract.Presenter {
        return ConfirmOrderPresenter()
    }

    override fun doTitle(title: String) {
        setTitleTxt(title)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // Pre-fills the phone field only when the logged-in user has a mobile number. Otherwise
        // the field is left as the layout defines it.
        if (LoginManger.getUserEntity(mContext).mobile != null) {
            findViewById<EditText>(R.id.et_phone).text = Editable.Factory.getInstance().newEditable(LoginManger.getUserEntity(mContext).mobile)
        }
        mvpPresenter?.getInitView(entity)
        OnClick()
    }

    @SuppressLint("SetTextI18n")
    override fun setInitView(entity: CourseEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, entity.main_img_url, findViewById<ImageView>(R.id.img))
        // Exactly one of tv_check and tv_check1 is visible. An is_coupon of "0" shows tv_check1,
        // and any other value shows the clickable tv_check.
        findViewById<TextView>(R.id.tv_check).visibility = if (entity.is_coupon != "0") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_check1).visibility = if (entity.is_coupon != "0") View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.name).setText(entity.name)
        findViewById<TextView>(R.id.o_name).setText(entity.o_name)
        // All three price labels start at the list price until doConfirm replaces the pay and
        // total amounts.
        findViewById<TextView>(R.id.tv_money).setText("¥"+entity.price)
        findViewById<TextView>(R.id.total).setText("¥"+entity.price)
        findViewById<TextView>(R.id.tv_pay).setText("支付" + "¥"+entity.price)

    }

    override fun doOrderId(data: ConfirmEntity?) {
        OrderId = data?.order_id.toString()
        // The amount handed to PayFragment is read back from the total label. So it is the
        // coupon-adjusted price if doConfirm has run, for example "¥80" gives "80".
        val instance = PayFragment()
        var bundle = Bundle()
        // 去掉金额前的"¥"
        bundle.putString("content", findViewById<TextView>(R.id.total).text.subSequence(1, findViewById<TextView>(R.id.total).text.length).toString())
        instance.arguments = bundle
        instance.show(fragmentManager, "ConfirmOrderActivity")
        instance.setOnSuccessClikListener(object : PayFragment.OnSuccessClikListener {
            // The value reported by the fragment is forwarded with the order id to getPayment. A
            // null value would throw at s!!.
            override fun OnSuccess(s: String?) {
                mvpPresenter?.getPayment(this@ConfirmOrderActivity, data?.order_id.toString(), s!!)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun doConfirm(data: ConfirmEntity?) {
        // Each field updates only when present. A reply without a price keeps the earlier total,
        // so the payment amount does not change.
        if (data?.price != null) {
            findViewById<TextView>(R.id.tv_pay).setText("支付" + "¥"+data?.price)
            findViewById<TextView>(R.id.total).setText("¥"+data?.price)
        }
        if (data?.coupon_money != null) {
            findViewById<TextView>(R.id.tv_check).setText("¥"+data?.coupon_money)
        }
    }

    private fun OnClick() {
        findViewById<TextView>(R.id.tv_check)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Passes the current coupon id and the route id to the presenter.
                        mvpPresenter?.getOnClick(couponId.toString(),id)
                    }

                })
        findViewById<TextView>(R.id.tv_pay)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Creates the order from the course id, the coupon id and the name and
                        // phone fields. The presenter's reply arrives in doOrderId.
                        mvpPresenter?.getOrderId(mContext, entity?.id.toString(), couponId.toString(), findViewById<EditText>(R.id.et_name).text.toString(),findViewById<EditText>(R.id.et_phone)!!.text.toString())

                    }

                })

    }
    override fun doPayment(data: PayEntity.SignBean?, payWay: String) {
        // Any payWay other than the three listed does nothing. Alipay and WeChat need a non-empty
        // sign, or a failure toast is shown. WeChat also needs its fields copied into
        // PayParamsEntity.
        when (payWay) {
            "alipay" ->
                if (!TextUtils.isEmpty(data?.sign)) {
                    AliPayUtil.getInstance().requestOrder(this, data?.sign)
                } else {
                    showToast("支付失败")
                }
            "wxpay" ->
                if (!TextUtils.isEmpty(data?.sign)) {
                    val wxPayParamsEntity = PayParamsEntity()
                    wxPayParamsEntity.appid = data?.appId
                    wxPayParamsEntity.partnerid = data?.partnerId
                    wxPayParamsEntity.prepayid = data?.prepayId
                    wxPayParamsEntity.noncestr = data?.nonceStr
                    wxPayParamsEntity.timestamp = data?.timeStamp
                    wxPayParamsEntity.sign = data?.sign
                    WxPayUtil.getInstance().requestOrder(this, wxPayParamsEntity)
                } else {
                    showToast("支付失败")
                }
            "balance" -> {
                //跳转支付成功 OrderDetailActivity
                showToast("支付成功")
                // Balance payment has no SDK step, so the order detail opens right away with the
                // saved OrderId.
                OrderDetailActivity.newInstance(mContext, OrderId)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(eventBusEvent: EventBusEvent<*>) {
        // Codes 1 and 2 take the same exit as a balance payment, and all other codes are ignored.
        when (eventBusEvent.code) {
            1, 2 -> {
                OrderDetailActivity.newInstance(mContext, OrderId)
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: CouponEvent) {
        // The coupon id is saved before the request because getOrderId reads it later. The
        // presenter recomputes the price, and the result comes back through doConfirm.
        couponId = event.id
        mvpPresenter?.getConfirm(mContext, entity?.id.toString(), couponId.toString())
    }

    // 开启eventBus
    override fun getNeedEventBus(): Boolean {
        return true
    }
}
