/*
 * Lets the user rename a group. The name passed in opens in et_name, and the title-bar save action
 * sends the group id and the edited text to the presenter. When the presenter reports success
 * through doSuc, the message is toasted, a ChatSettingEvent carrying the new name is posted on
 * EventBus, and the activity finishes. The other callbacks of the settings contract do nothing
 * here.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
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
import kotlinx.android.synthetic.main.activity_group_name_edit.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/app/GroupNameEditActivity")
class GroupNameEditActivity : MvpActivity<GroupSettingsContract.Presenter, GroupSettingsContract.MvpView>()
,GroupSettingsContract.MvpView{

    /**
     * Both fields are filled by ARouter from the "name" and "id" extras.
     */
    @Autowired(name = "name")
    @JvmField
    var mName:String?=null
    @Autowired(name = "id")
    @JvmField
    var mGroupId:String?=null
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupSettingsContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): GroupSettingsContract.Presenter {
        return GroupSettingPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_group_name_edit
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        titleTxt = "群名称修改"
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
        baseTitleBar.setRightTextString("保存")
        baseTitleBar.setOnRightClickListener {
            // Sends the text exactly as typed, even when empty; the result comes back through
            // doSuc or doFail.
            mvpPresenter?.getEditGroupName(mGroupId,"${et_name.text}")
        }
        // Wraps mName in an Editable for display.
        et_name.setText(Editable.Factory.getInstance().newEditable(mName))
    }

    /**
     * Every success type is handled the same way. et_name is read before finish, so the event
     * carries the name that was saved.
     */
    override fun doSuc(type: Int, bean: Any) {
        showToast(bean.toString())
        EventBus.getDefault().post(ChatSettingEvent("${et_name.text}"))
        finish()
    }

    /**
     * These GroupSettingsContract callbacks are left empty on this screen.
     */
    override fun doClearMessages(msg: String) {
    }

    override fun doConversationNotificationStatus(msg: String, type: Boolean) {
    }

    override fun doGroupView(name: FriendEntity, type: Boolean) {
    }
}
