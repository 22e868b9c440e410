/*
 * Lists the user's messages and routes a tapped one to its detail screen. On every onResume the
 * presenter reloads, and its doSuccess callback fills the adapter and a new-friend badge. Order
 * messages open the order detail screen. Other messages are passed whole under the key "date" to
 * MessageDetailActivity, whose injector reads that key back.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.MessageAdapter
import com.app.pheducation.contract.MessageCenterContract
import com.app.pheducation.entity.MessageEntity
import com.app.pheducation.presenter.MessageCenterPresenter
import com.app.pheducation.ui.user.OrderDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils

import kotlinx.android.synthetic.main.activity_message.*

@Route(path = "/app/MessageCenterActivity")
class MessageCenterActivity:MvpActivity<MessageCenterContract.Presenter,MessageCenterContract.MvpView>(),MessageCenterContract.MvpView{

    // Created in the initializer, before any view exists, so initView can attach it; it starts
    // with no items.
    private var mAdapter: BaseQuickAdapter<MessageEntity, *>? = null
    init {
        mAdapter= MessageAdapter(null)
    }
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
       closeLoadingDialog()
    }

    override fun getMvpView(): MessageCenterContract.MvpView?=this
    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }
    override fun createPresenter(): MessageCenterContract.Presenter=MessageCenterPresenter()
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("消息中心")
        rv_list.layoutManager=LinearLayoutManager(baseContext)
        rv_list.adapter=mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            OnItemClick(adapter, view, position)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so the list and badge refresh after a detail
        // screen closes.
        mvpPresenter?.getmessageList()
    }
    override fun doSuccess(name: List<MessageEntity>?,newfcount:Int) {
        tv_newfcount.text=newfcount.toString()
        // A count of 3 shows "3"; 0 or less hides the badge with GONE.
        tv_newfcount.visibility=if(newfcount>0)View.VISIBLE else View.GONE
        // This listener is set again on each load, but a View keeps only one click listener, so a
        // tap still navigates once.
        iv_next.setOnClickListener{
            ARouter.getInstance()
                    .build("/app/NewFriendActivity")
                    .navigation()
        }
        mAdapter?.setNewData(name)
    }

    override fun onDestroy() {
        EventBusUtils.sendEvent(EventBusEvent<Any>(110))
        super.onDestroy()
    }
    private fun OnItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?,position: Int){
        // The cast holds because only mAdapter, which holds MessageEntity items, gets this
        // listener.
        val entity= adapter!!.data[position] as MessageEntity
        // Only the exact string "Order" opens the order screen; any other obj_type, null included,
        // goes to the generic message detail.
        if(entity.obj_type=="Order"){
            OrderDetailActivity.newInstance(mContext,entity.obj_id)
        }else{
            ARouter.getInstance()
                    .build("/app/MessageDetailActivity")
                    .withSerializable("date",entity)
                    .navigation()
        }
    }
    override fun provideContentViewId(): Int= R.layout.activity_message
}
