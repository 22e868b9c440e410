/*
 * Shows one friend entry, passed in by the router under "date", and acts on it according to its
 * status. initView reads entity right away and uses source_id with !!, so injection must fill it
 * before initView runs. doFriendDetail fills in the profile and picks which of three buttons to
 * show. The send button asks the presenter to check the friend, and doCheckFriendl then fetches
 * the detail again so the buttons reflect the new state. mName keeps the fetched nickname for the
 * chat button.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.NewFriendContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.NewFriendPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.utils.ToastUtil

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_new_friend_detail.*

@Route(path = "/app/NewFriendDetailActivity")
class NewFriendDetailActivity: MvpActivity<NewFriendContract.Presenter, NewFriendContract.MvpView>(), NewFriendContract.MvpView {

    // Stays "" until doFriendDetail runs, so a chat opened before then gets an empty name.
    private var mName : String = ""

    // Set from the intent extra "date", which NewFriendActivity fills with the tapped entry.
    @Autowired(name = "date")
    @JvmField
    var entity: FriendEntity? = null

    override fun getMvpView(): NewFriendContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun createPresenter(): NewFriendContract.Presenter {
        return NewFriendPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("")

        mvpPresenter?.getFriendDetail(entity?.source_id!!)

        // This text comes from the passed entry, not from the fetched detail, so it shows before
        // the request returns.
        content.text = entity?.content


        tv_send.setOnClickListener {
            mvpPresenter?.getCheckFriend(entity?.source_id!!)
        }

        tv_send_friend.setOnClickListener {
            // Opens a private conversation whose target id is source_id, with mName as the title.
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, entity?.source_id!!, mName)
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_new_friend_detail
    }

    // List results play no part on this screen.
    override fun doSuccess(name: MutableList<FriendEntity>?) {
    }

    override fun doCheckFriendl(msg: String) {
        ToastUtil.show(msg)
        // Fetching the detail again reruns doFriendDetail, which recomputes the button visibility
        // after the check.
        mvpPresenter?.getFriendDetail(entity?.source_id!!)
    }

    override fun doFriendDetail(d: FriendEntity) {
        GlideImageUtil.loadCenterCropImage(mContext, d.avatar, iv_avatar)
        name.text = d.nickname
        mName = d.nickname.toString()
        account.text = "账号:" + d.mobile
        qianming.text = d.introduce
        // At most one of the three buttons shows, for status "0", "1" or "2"; any other status
        // hides all three. A friend by the detail's isfriend counts as status "1".
        val status = if (d.isfriend == 1) "1" else entity?.status
        tv_send.visibility = if(status == "0") View.VISIBLE else View.GONE
        tv_send_friend.visibility = if(status == "1") View.VISIBLE else View.GONE
        tv_send_yes.visibility = if(status == "2") View.VISIBLE else View.GONE
    }
}
