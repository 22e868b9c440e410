/*
 * Shows the profile of the user given by the routed id and lets the viewer either chat with that
 * user or ask to add them as a friend. initView asks the presenter to load the profile, and
 * doSuccess fills the views and records whether the user is already a friend. That flag sets the
 * bottom button's label and whether the title bar offers deletion. The button opens a private
 * RongIM chat for a friend, or routes to the verification request screen otherwise. After a
 * deletion, doDel reloads the profile so the flag and buttons refresh.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.contract.AddFriendContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.AddFriendPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.widget.CircleImageView
import com.caltezo.widget.MyAlertDialog
import com.caltezo.widget.TitleBarLayout
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlin.jvm.JvmField

/**
 * Tips:添加好友
 */
@Route(path = "/app/AddFriendActivity")
class AddFriendActivity : MvpActivity<AddFriendContract.Presenter, AddFriendContract.MvpView>(),
    AddFriendContract.MvpView {
    /**
     * Filled from the "id" route extra. It keys both the profile load and the delete request.
     */
    @Autowired(name = "id")
    @JvmField
    var uId: String? = null

    /**
     * These start as not-friend with a default entity, so a tap on the button before doSuccess
     * routes to the verification screen with the default entity's uid.
     */
    private var isFriend = false
    private var entity = FriendEntity()
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): AddFriendContract.MvpView? {
        return this
    }

    override fun doSuccess(d: FriendEntity?) {
        if (d == null) throw NullPointerException()
        entity = d
        // isfriend is nullable, so only an explicit 1 counts as a friend. Null or any other value
        // means not a friend.
        isFriend = d.isfriend != null && d.isfriend == 1
        findViewById<TextView>(R.id.name).text = d.nickname
        findViewById<TextView>(R.id.account).text = "账号:${d.mobile}"
        findViewById<TextView>(R.id.qianming).text = "个性签名:${d.introduce}"
        GlideImageUtil.loadCenterCropImage(
            mContext,
            d.avatar,
            findViewById<CircleImageView>(R.id.iv_avatar)
        )
        findViewById<TextView>(R.id.tv_send).text = if (isFriend) "发消息" else "添加好友"
        // Both branches set the same bar style. The else branch blanks the right text, which hides
        // the delete action when a reload after deletion reports a non-friend.
        if (isFriend) {
            setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
            baseTitleBar.setRightTextString("删除好友")
            baseTitleBar.setOnRightClickListener {
                // The delete request is only sent after the user confirms, and cancel does
                // nothing.
                MyAlertDialog(this)
                    .builder()
                    .setMsg("确定删除好友?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { mvpPresenter?.getDelFriend(uId) }
                    .show()
            }
        } else {
            setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
            baseTitleBar.setRightTextString("")
        }

    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): AddFriendContract.Presenter {
        return AddFriendPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_add_friend
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("")
        // This call is the profile load, and its result arrives in doSuccess.
        mvpPresenter?.getConversationList(uId)
        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            // Uses entity.uid rather than uId, so the target is whatever the last doSuccess
            // loaded.
            if (isFriend) {
                RongIM.getInstance().startConversation(
                    this, Conversation.ConversationType.PRIVATE, entity.uid,
                    entity.nickname
                )
            } else {
                ARouter.getInstance()
                    .build("/app/VerificationApplicationActivity")
                    .withString("id", entity.uid).navigation()
            }
        }
    }

    override fun doDel(msg: String?) {
        showToast(msg)
        // Reloads the profile so isFriend and the buttons reflect the deletion.
        mvpPresenter?.getConversationList(uId)

    }

}
