/*
 * Shows the user's chat conversations in a list, with a pop-up menu of chat actions. On resume and
 * on each incoming message, both lists are cleared and the presenter is asked for conversations.
 * doConversationList stores them, then doUser receives user records one at a time and fills in
 * names and avatars once every conversation's uid is matched. Tapping an item opens the
 * conversation through RongIM, and menu buttons route to other screens. The message listener is
 * registered in initView and removed in onDestroy.
 */
package com.app.pheducation.ui.main

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.ConversationAdapter
import com.app.pheducation.contract.MsgContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.MsgPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpFragment
import com.caltezo.data.entity.UserEntity
import com.caltezo.utils.SPUtils
import com.caltezo.utils.ToastUtil
import com.caltezo.utils.eventbus.EventBusEvent
import com.caltezo.utils.eventbus.EventBusUtils

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

import kotlinx.android.synthetic.main.fragment_msg.*

class MsgFragment : MvpFragment<MsgContract.Presenter, MsgContract.MvpView>(), MsgContract.MvpView,
    RongIMClient.OnReceiveMessageListener {
    // Conversations from the latest load, in presenter order; doUser changes these same objects in
    // place before handing them to the adapter.
    val entityList: MutableList<FriendEntity> = ArrayList()
    // Users received for the current load, at most one per uid.
    val entityUserList: MutableList<FriendEntity> = ArrayList()

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): MsgContract.MvpView {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    override fun createPresenter(): MsgContract.Presenter {
        return MsgPresenter()
    }

    override fun isStateBarColor(): Boolean {
        return false
    }
    private var mAdapter = ConversationAdapter(entityList)
    // Picks the branch in the StartGroupChat and myGroup handlers.
    private var role: Int = 1
    // Stays 1 until doUserInfo replaces it; passed to getCreatGroup.
    private var is_group:Int = 1
    override fun initView(v: View) {
        // Makes onReceived fire for incoming messages until onDestroy clears the listener.
        RongIM.setOnReceiveMessageListener(this)
        mvpPresenter?.getUserInfo(context)
        // Listeners and list setup run in a later main-thread pass, after initView returns.
        v.post {
        OnClickId()
        rv_list.layoutManager = LinearLayoutManager(context)
        rv_list.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            OnItemChildClick(adapter,view,position)
        }
        }
    }

    override fun doUserInfo(u: UserEntity) {
       // The !! throws if the user record has no is_group value.
       is_group = u.is_group!!
    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_msg
    }

    override fun onDestroy() {
        RongIM.setOnReceiveMessageListener(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both lists are cleared before reloading, so doUser accepts only users of this load's
        // conversations.
        entityList?.clear()
        entityUserList?.clear()
        mvpPresenter?.getConversationList(context)
    }
    // Hides the menu, then opens the chat using the tapped entry's type, uid and nickname.
    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ll_add_view.visibility = View.GONE
        val entity: FriendEntity = adapter.data[position] as FriendEntity
        io.rong.imkit.RongIM.getInstance()
            .startConversation(
                context,
                entity.mConversationType,
                entity.uid,
                entity.nickname
            )
    }

    override fun doConversationList(list: List<FriendEntity>?, mRedDot: Int) {
        // The !! throws on a null list; entries are appended to what onResume or onReceived just
        // cleared.
        entityList.addAll(list!!)
        // With no conversations doUser never merges, so the adapter is given an empty list here
        // instead.
        if (entityList.isEmpty()) mAdapter.setNewData(ArrayList<FriendEntity>())
        // Stores the count under "showreddot", then posts an event with code 109.
        SPUtils.getInstance().setInt(context, "showreddot", mRedDot)
        EventBusUtils.sendEvent(EventBusEvent(109))
    }

    // Merges only once every conversation has its user, each uid counted once. With 3
    // conversations, the third call builds the adapter data.
    override fun doUser(user: FriendEntity) {
        // Skips users absent from this load or already recorded, so stale or repeated callbacks
        // neither count twice nor trigger the merge early.
        if (entityList.none { it.uid == user.uid } || entityUserList.any { it.uid == user.uid }) return
        entityUserList.add(user)
        if (entityList.all { e -> entityUserList.any { it.uid == e.uid } }) {
            var muBeans: MutableList<FriendEntity> = ArrayList()
            for (i in 0 until entityList.size) {
                for (j in 0 until entityUserList.size) {
                    if (entityList.get(i).uid == entityUserList.get(j).uid) {
                        // Users with a null nickname are dropped: with 3 conversations and one
                        // such user, the adapter gets 2 rows.
                        if (entityUserList.get(j).nickname != null) {
                            val bean = entityList.get(i)
                            bean.nickname=(entityUserList.get(j).nickname)
                            bean.avatar=(entityUserList.get(j).avatar)
                            muBeans.add(bean)
                        }
                    }
                }
            }
            mAdapter.setNewData(muBeans)
        }
    }

    // tv_add shows the menu, and every other handler hides it first.
    private fun OnClickId() {
        ll_null.setOnClickListener {
            ll_add_view.visibility = View.GONE
        }
        tv_add.setOnClickListener {
            ll_add_view.visibility = View.VISIBLE
        }
        StartGroupChat.setOnClickListener {
            ll_add_view.visibility = View.GONE
           if (role == 1) {
                ARouter.getInstance()
                    .build("/app/InitiateGroupChatActivity")
                    .navigation()
            } else {
                // Asks the presenter to create a group, passing the is_group value from
                // doUserInfo.
                mvpPresenter?.getCreatGroup(context, is_group)
            }
        }
        addFriend.setOnClickListener {
            ll_add_view.visibility = View.GONE
            ARouter.getInstance()
                .build("/app/SearchFriendActivity")
                .navigation()
        }
        search.setOnClickListener {
            ll_add_view.visibility = View.GONE
            ARouter.getInstance()
                .build("/app/SearchFriendAndGroupActivity")
                .navigation()
        }
        myFriend.setOnClickListener {
            ll_add_view.visibility = View.GONE
            // The same screen as the myGroup handler opens, but with id 1 instead of 2.
            ARouter.getInstance()
                .build("/app/MyFriendOrGroupActivity")
                .withInt("id", 1)
                .navigation()
        }
        myGroup.setOnClickListener {
            ll_add_view.visibility = View.GONE
           if (role == 1) {
                ARouter.getInstance()
                    .build("/app/MyFriendOrGroupActivity")
                    .withInt("id", 2)
                    .navigation()
            } else {
                ARouter.getInstance()
                    .build("/app/MyCreateGroupActivity")
                    .navigation()
            }
        }
        tv_mymessage.setOnClickListener {
            ll_add_view.visibility = View.GONE
            ARouter.getInstance()
                .build("/app/MessageCenterActivity")
                .navigation()
        }
    }

    // Every received message reloads the whole list, following the same path as onResume.
    override fun onReceived(p0: Message?, p1: Int): Boolean {
        entityList?.clear()
        entityUserList?.clear()
        mvpPresenter?.getConversationList(context)
        return false
    }
}
