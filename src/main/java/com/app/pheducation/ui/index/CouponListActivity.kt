/*
 * Shows a list of coupons and lets the user pick one, reporting the choice through EventBus before
 * closing. initView asks the presenter for the list by couresId and wires the RecyclerView, empty
 * view and click handlers. The presenter answers with doSuccess or doFail. doSuccess marks the
 * coupon that matches couponId and hands the list to the adapter. Tapping an item posts its
 * user_coupon_id, while the R.id.unused view posts an empty id.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.adapter.CouponAdapter
import com.app.pheducation.contract.CouponListContract
import com.app.pheducation.entity.CouponEntity
import com.app.pheducation.entity.event.CouponEvent
import com.app.pheducation.presenter.CouponListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.base.MvpActivity
import com.caltezo.ui.CustomLadMoreView
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.EmptyView

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/CouponListActivity")
class CouponListActivity : MvpActivity<CouponListContract.Presenter, CouponListContract.MvpView>(), CouponListContract.MvpView {


    /**
     * Set from the "id" extra by the injector and compared with each entity's coupon_id in
     * doSuccess to mark the current choice.
     */
    @Autowired(name = "id")
    @JvmField
    var couponId: String? = ""

    @Autowired(name = "id1")
    @JvmField
    var couresId: String? = ""

    private var mAdapter = CouponAdapter(null)
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): CouponListContract.MvpView {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): CouponListContract.Presenter {
        return CouponListPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_coupon
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("优惠劵")
        // couresId is nullable, so toString() turns a missing value into the text "null" instead
        // of failing.
        mvpPresenter?.getList(mContext, couresId.toString())
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        var statusView = EmptyView(this)
        mAdapter.emptyView = statusView
        mAdapter.setLoadMoreView(CustomLadMoreView())
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var entity = adapter!!.data[position] as CouponEntity
                // Entries without a user_coupon_id are ignored: the screen stays open and no event
                // is sent.
                if (entity.user_coupon_id.isNullOrEmpty()) {
                    return
                }
                val bus = EventBus.getDefault()
                bus.post(CouponEvent(entity.user_coupon_id!!))
                finish()
            }
        }
        findViewById<TextView>(R.id.unused).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bus = EventBus.getDefault()
                        // Sends an event whose id is empty instead of a user_coupon_id, then
                        // closes the screen.
                        bus.post(CouponEvent(""))
                        finish()
                    }
                }
        )
    }

    override fun doSuccess(list: MutableList<CouponEntity>?) {
        // On null or empty results the unused view is hidden and the adapter keeps whatever data
        // it had, so the empty view shows only if nothing was set before.
        findViewById<TextView>(R.id.unused).visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (list.isNullOrEmpty()) {
            return
        }
        for (i in list!!.indices) {
            // Example: with couponId "5", the entity whose coupon_id is "5" gets isSelected true
            // and all others get false. If couponId is null, none match unless coupon_id is also
            // null.
            list[i].isSelected = list[i].coupon_id == couponId
        }
        mAdapter.setNewData(list)
    }
}
