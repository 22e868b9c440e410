/*
 * Shows an invitation to a group chat and joins the group on request. initView asks the presenter
 * for the group's details and wires up the join button. doGroupView fills in the avatar, name,
 * member count and inviter line, and doAddTalk opens the group conversation in RongIM and closes
 * this screen. The group id and the inviter name both come from injected intent extras.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.GroupInvitationContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.GroupInvitationPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlin.jvm.JvmField

@Route(path = "/app/GroupInvitationActivity")
class GroupInvitationActivity : MvpActivity<GroupInvitationContract.Presenter, GroupInvitationContract.MvpView>(), GroupInvitationContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupInvitationContract.MvpView {
        return this
    }

    override fun doFail(e: Throwable) {
        defOnError(e)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群聊邀请")
        mvpPresenter?.getGroupView(mGroupId)
        findViewById<TextView>(R.id.tv_join_groupy).setOnClickListener {
            mvpPresenter?.getAddTalk(this, mGroupId)
        }
    }

    override fun createPresenter(): GroupInvitationContract.Presenter {
        return GroupInvitationPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_group_invitat
    }

    @JvmField
    @Autowired(name = "id")
    var mGroupId: String? = null

    @JvmField
    @Autowired(name = "id1")
    var mNickName: String? = null

    override fun doGroupView(bean: FriendEntity) {
        GlideImageUtil.loadCenterCropImage(this, bean.image, findViewById<ImageView>(R.id.img))
        val name = findViewById<TextView>(R.id.tv_name)
        name.text = bean.name
        val number = findViewById<TextView>(R.id.tv_number)
        // Appends the member suffix, so a talkcount of 12 shows as "12人".
        number.text = "${bean.talkcount}人"
        // If the "id1" extra is missing, mNickName stays null, and the string template prints the
        // word "null" inside the parentheses.
        findViewById<TextView>(R.id.tv_content).text = "(${mNickName})邀请你加入群聊"
    }

    override fun doAddTalk(bean: FriendEntity) {
        RongIM.getInstance().startConversation(
                this,
                Conversation.ConversationType.GROUP,
                mGroupId,
                findViewById<TextView>(R.id.tv_name).text.toString())
        // Finishing removes the invitation from the back stack, so leaving the chat does not
        // return here.
        finish()
    }
}
