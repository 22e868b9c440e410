/*
 * Shows a group's notice and lets the user edit and submit it, switching between a read-only text
 * view and an editor. initView fills both views from the injected notice, and the send button
 * hands the editor text and injected group id to the presenter. doSuc then flips the mode, copies
 * the sent text into the read-only view and posts a ChatSettingEvent on the default EventBus.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.GroupSettingsContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.ChatSettingEvent
import com.app.pheducation.presenter.GroupSettingPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.widget.TitleBarLayout

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/GroupAnnouncementActivity")
class GroupAnnouncementActivity : MvpActivity<GroupSettingsContract.Presenter, GroupSettingsContract.MvpView>(), GroupSettingsContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupSettingsContract.MvpView {
        return this
    }

    override fun doFail(e: Throwable) {
        defOnError(e)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群公告")
        // Applies the starting mode: with isEdit false, the editor and send button are visible and
        // the title bar shows only its left image.
        doShow()
        val editable = findViewById<EditText>(R.id.et_content)
        // The editor and the read-only view both start from the injected notice, so either mode
        // shows the same text on entry.
        editable.text = Editable.Factory.getInstance().newEditable(mNotice)
        val content = findViewById<TextView>(R.id.tv_content)
        content.text = mNotice
        // Each tap on the right button flips the mode and reapplies it, so two taps return to the
        // same layout.
        baseTitleBar.setOnRightClickListener { isEdit = !isEdit;doShow() }
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // The editor's current text is read at click time, so the edited text is sent rather
            // than the injected notice.
            mvpPresenter?.getEditGroupContent(mGroupId, findViewById<EditText>(R.id.et_content).text.toString()) }
    }

    private var isEdit = false

    // When isEdit is set, the notice is shown read-only with an edit button in the title bar
    fun doShow() {
        if (isEdit){
            setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
            baseTitleBar.setRightTextString("编辑")
            findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_content).visibility = View.GONE
            findViewById<TextView>(R.id.tv_send).visibility = View.GONE
        }else{
            setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG)
            findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            findViewById<EditText>(R.id.et_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_send).visibility = View.VISIBLE
        }
    }

    override fun doSuc(int: Int, bean: Any) {
        isEdit = !isEdit
        doShow()
        EventBus.getDefault().post(ChatSettingEvent("公告"))
        val content = findViewById<TextView>(R.id.tv_content)
        val editable = findViewById<EditText>(R.id.et_content)
        // Copies the sent text so the read-only view shows what was submitted, not the notice the
        // screen opened with.
        content.text = editable.text
        showToast(bean.toString())
    }

    override fun createPresenter(): GroupSettingsContract.Presenter {
       return GroupSettingPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_group_announcement
    }

    @JvmField
    @Autowired(name = "id")
    var mGroupId: String? = null
    @JvmField
    @Autowired(name = "name")
    var mNotice: String? = null

    override fun doGroupView(bean: FriendEntity, mis: Boolean) {

    }

    override fun doClearMessages(msg: String) {

    }

    override fun doConversationNotificationStatus(msg: String, status: Boolean) {

    }
}
