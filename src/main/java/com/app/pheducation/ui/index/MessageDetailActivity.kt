/*
 * Shows one message's title, time and content. The message arrives through the "date" extra into
 * entity, and initView reads it once. The shared presenter's list callback does nothing on this
 * screen.
 */
package com.app.pheducation.ui.index

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.MessageCenterContract
import com.app.pheducation.entity.MessageEntity
import com.app.pheducation.presenter.MessageCenterPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.DateUtil
import com.caltezo.utils.ToastUtil

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_message_detail.*

@Route(path = "/app/MessageDetailActivity")
class MessageDetailActivity:MvpActivity<MessageCenterContract.Presenter,MessageCenterContract.MvpView>(),MessageCenterContract.MvpView{
    @JvmField @Autowired(name = "date")
    var  entity:MessageEntity?=null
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
        setTitleTxt("消息详情")
        // With no entity or no title, toString renders the text "null".
        tv_title.text=entity?.title.toString()
        // Needs a non-null entity with create_time set, since !! throws otherwise. The value is
        // multiplied by 1000 before formatting, so 1700 reaches DateUtil as 1700000.
        time.text=DateUtil.getDateTo4String(entity?.create_time!!*1000)
        tencent.text=entity?.content
    }

    override fun doSuccess(name: List<MessageEntity>?,newfcount:Int) {

    }

    override fun provideContentViewId(): Int =R.layout.activity_message_detail
}
