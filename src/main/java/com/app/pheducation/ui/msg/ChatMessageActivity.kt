/*
 * Settings page for a private chat, reached by ARouter with the target id and title as extras.
 * initView asks the presenter for the current state, which returns through doInitView, and wires
 * the clear-history, view-history and notification controls. mSettingNotificationState tells the
 * checkbox listener whether a change came from code or from the user, so that only taps reach the
 * presenter. After a status change is confirmed, a ChatEvent is posted, and ChatActivity uses it
 * to show or hide its notification marker.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.contract.ChatMessageContract
import com.app.pheducation.entity.event.ChatEvent
import com.app.pheducation.presenter.ChatMessagePresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.widget.CircleImageView
import org.greenrobot.eventbus.EventBus

/**
 * description:  个人设置页面
 */
@Route(path = "/app/ChatMessageActivity")
class ChatMessageActivity : MvpActivity<ChatMessageContract.Presenter, ChatMessageContract.MvpView>(), ChatMessageContract.MvpView {
    @Autowired(name = "id")
    @JvmField
    var mTargetId: String? = null

    @Autowired(name = "id1")
    @JvmField
    var title: String? = null

    /**
     * true only while showNotificationState sets the checkbox.
     */
    private var mSettingNotificationState = false

    override fun provideContentViewId(): Int {
        return R.layout.activity_chat_message
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ChatMessageContract.MvpView? {
        return this
    }

    override fun doFail(e: Throwable) {
        defOnError(e)
    }

    override fun createPresenter(): ChatMessageContract.Presenter {
        return ChatMessagePresenter()
    }

    override fun doTitle(title: String) {
        setTitleTxt(title)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // mTargetId may still be null if the "id" extra was absent.
        mvpPresenter?.getInitView(mTargetId)
        findViewById<TextView>(R.id.name).text = title
        //清除聊天记录
        findViewById<TextView>(R.id.delete_message).setOnClickListener {
            // A null id or title is passed on as the text "null", because toString() is called on
            // the nullable value.
            mvpPresenter?.getClearMessages(this@ChatMessageActivity, mTargetId.toString(), title.toString())
        }
        //查看聊天记录
        findViewById<TextView>(R.id.history_message).setOnClickListener {
            ARouter.getInstance()
                    .build("/app/ChatRecordActivity")
                    .withString("id", mTargetId)
                    .withInt("id1", 1)
                    .withString("id2", title)
                    .navigation()
        }
        //消息通知
        findViewById<CheckBox>(R.id.cb_message).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!mSettingNotificationState) {
                // Reached only by user taps; state loaded by code sets the flag first and is
                // skipped.
                mvpPresenter?.getConversationNotificationStatus(mTargetId.toString(), isChecked)
            }
        }
    }

    override fun doConversationNotificationStatus(msg: String, type: Boolean) {
        showToast(msg)
        // Shows the confirmed state on the checkbox without sending it back to the presenter.
        showNotificationState(type)
        // A true status makes ChatActivity show tv_notification, and false hides it.
        EventBus.getDefault().post(ChatEvent(type))
    }

    override fun doClearMessages(msg: String) {
        showToast(msg)
    }

    override fun doInitView(type: Boolean, imgUrl: String) {
        // Setting isChecked here triggers the listener added in initView, which skips this update.
        showNotificationState(type)
        GlideImageUtil.loadCenterCropImage(mContext, imgUrl, findViewById<CircleImageView>(R.id.iv_avatar))
    }

    /** Sets cb_message without its listener storing the status again. */
    private fun showNotificationState(type: Boolean) {
        mSettingNotificationState = true
        findViewById<CheckBox>(R.id.cb_message).isChecked = type
        // Reset right away so that the next user tap reaches the presenter again.
        mSettingNotificationState = false
    }
}
