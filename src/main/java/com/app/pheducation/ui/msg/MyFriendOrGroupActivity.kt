/*
 * Shows either the user's friends or their group chats, chosen by the route's integer id: 1 means
 * friends and any other value means groups. initView sets the title, shows the "my created groups"
 * entry only in group mode, and wires the list, the tap handler and the letter side bar. The data
 * is requested in onResume and again whenever a ChatSettingEvent arrives, each time with the same
 * id. The presenter hands results to doSuccess, which replaces the adapter data, and hands errors
 * to doFail.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.MyFriendOrGroupContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.ChatSettingEvent
import com.app.pheducation.presenter.MyFriendOrGroupPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.ui.CustomLadMoreView

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_friend_or_group.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/MyFriendOrGroupActivity")
class MyFriendOrGroupActivity : MvpActivity<MyFriendOrGroupContract.Presenter, MyFriendOrGroupContract.MvpView>(),
    MyFriendOrGroupContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): MyFriendOrGroupContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): MyFriendOrGroupContract.Presenter {
        return MyFriendOrGroupPresenter()
    }

    override fun provideContentViewId(): Int = R.layout.activity_friend_or_group
    private var mAdapter = FriendAdapter(null)

    @JvmField
    @Autowired(name = "id")
    var id = 1

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt(if (id == 1) "我的好友" else "我的群聊")
        myCreateGroup.visibility = if (id == 1) View.GONE else View.VISIBLE
        myCreateGroup.setOnClickListener {
            ARouter.getInstance().build("/app/MyCreateGroupActivity").navigation()
        }
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        val emptyView = com.caltezo.widget.EmptyView(this)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setLoadMoreView(CustomLadMoreView())
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                OnItemChildClick(
                    adapter,
                    view,
                    position
                )
            }
        side_bar.setOnTouchingLetterChangedListener { s ->
            val position = mAdapter.getPositionForSection(s[0])
            if (position != -1) {
                rv_list.layoutManager!!.scrollToPosition(position)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Requesting here rather than in initView reloads the list each time the screen comes back
        // to the front, for example after returning from a profile or a chat.
        mvpPresenter?.getFriend(id)
    }

    /**
     * Returning true tells the base activity that this screen uses EventBus, which getEvent needs
     * in order to receive ChatSettingEvent.
     */
    override fun getNeedEventBus(): Boolean {
        return true
    }

    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val event = adapter.data[position] as FriendEntity
        // The tap follows the screen mode, not the row: friend mode opens AddFriendActivity with
        // the row's uid, and group mode opens a Rong group conversation.
        when (id) {
            1 -> {
                ARouter.getInstance().build("/app/AddFriendActivity")
                    .withString("id", event.uid).navigation()
            }
            else -> {
                RongIM.getInstance()
                    .startConversation(
                        this, Conversation.ConversationType.GROUP,
                        event?.talk_group_id, event?.name
                    )
            }
        }

    }

    override fun doSuccess(list: List<FriendEntity?>?) {
        mAdapter.setNewData(list)
    }

    /**
     * This reloads the list with the id the screen was opened with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: ChatSettingEvent) {
        mvpPresenter?.getFriend(id)
    }
}
