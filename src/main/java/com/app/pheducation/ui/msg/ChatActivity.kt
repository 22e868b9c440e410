/*
 * Shows one chat conversation: the target id, title and conversation type come from the launching
 * intent's data URI, and the chat itself is a RongIM ConversationFragment placed in rong_content.
 * initView registers this activity as the message listener and sets the current user's info.
 * Customer-service chats then open the fragment at once; any other type first calls the
 * presenter's getInitView. The view callbacks doGroupMembers, doGroupView and doInitView fill the
 * screen, and doGroupMembers opens the fragment. Member details collected in MemberList are handed
 * back to RongIM through getUserInfo, and EventBus events keep the title and notification marker
 * in step with the settings screens.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.contract.ChatContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.ChatEvent
import com.app.pheducation.entity.event.ChatSettingEvent
import com.app.pheducation.entity.event.MessageEvent
import com.app.pheducation.presenter.ChatPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.data.LoginManger
import com.caltezo.data.entity.UserEntity
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * description:  聊天页面
 */
class ChatActivity : MvpActivity<ChatContract.Presenter, ChatContract.MvpView>(), ChatContract.MvpView, RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider {

    /**
     * Set by enterFragment and holds the most recently added ConversationFragment.
     */
    private var fragment: ConversationFragment? = null
    /**
     * Taken from the "targetId" query parameter; if it is missing, the !! calls before
     * enterFragment throw.
     */
    private var mTargetId: String? = null

    override fun getNeedEventBus(): Boolean {
        return true
    }

    /**
     * 标题
     */
    private var title: String? = null
    /**
     * 类型聊天 聊天 群
     */
    private var mConversationType = Conversation.ConversationType.PRIVATE
    /**
     * 群成员
     */
    private val MemberList = mutableListOf<FriendEntity>()

    override fun doSuccess(name: List<String>?) {

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_chat
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ChatContract.MvpView? {
        return this
    }

    override fun doFail(ex: Throwable) {
        defOnError(ex)
    }

    override fun createPresenter(): ChatContract.Presenter {
        return ChatPresenter()
    }


    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        showActionBar(false)
        // The activity must be started with a data URI such as
        // .../conversation/group?targetId=42&title=Class, or this !! throws.
        mTargetId = intent.data!!.getQueryParameter("targetId")
        title = intent.data!!.getQueryParameter("title")
        // The last path segment names the type, e.g. "group" becomes GROUP; Locale.US keeps the
        // upper-casing independent of the device language, and an unknown name makes valueOf throw
        // IllegalArgumentException.
        mConversationType =
                Conversation.ConversationType.valueOf(intent.data!!.lastPathSegment!!.toUpperCase(Locale.US));
        // The right button opens a settings screen only for PRIVATE and GROUP (see OnClick), so it
        // is hidden for every other type.
        findViewById<TextView>(R.id.tv_right).visibility =
                if (mConversationType !== Conversation.ConversationType.PRIVATE && mConversationType !== Conversation.ConversationType.GROUP)
                    View.INVISIBLE else View.VISIBLE
        //判断消息的接收和设置用户信息
        RongIM()
        // Customer-service chats need no member list or group data, so they skip the presenter.
        if (mConversationType == Conversation.ConversationType.CUSTOMER_SERVICE) {
            enterFragment(mConversationType, mTargetId!!)
        } else {
            mvpPresenter?.getInitView(mTargetId, mConversationType)
        }
        //页面点击事件
        OnClick()
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun onDestroy() {
        // Clears the static listener so RongIM stops calling onReceived on this destroyed
        // activity.
        RongIM.setOnReceiveMessageListener(null)
        super.onDestroy()
    }

    /**
     * 判断消息的接收和设置用户信息
     */
    private fun RongIM() {
        RongIM.setOnReceiveMessageListener(this)
        val entity: UserEntity = LoginManger.getUserEntity(this)
        // A user without an avatar gets a null portrait Uri.
        RongIM.getInstance().currentUserInfo = io.rong.imlib.model.UserInfo(entity.uid, entity.username, entity.avatar?.let { Uri.parse(it) })
        // Asks RongIM to attach the current user info set above to the messages it sends.
        RongIM.getInstance().setMessageAttachedUserInfo(true)
    }

    //收到群成员后刷新用户信息并进入会话
    override fun doGroupMembers(entity: MutableList<FriendEntity>) {
        // Members are appended, so a repeated call keeps the earlier entries and may add
        // duplicates.
        MemberList.addAll(entity)
        for (i in 0 until MemberList.size) {
            RongIM.getInstance().refreshUserInfoCache(io.rong.imlib.model.UserInfo(MemberList[i].uid, MemberList[i].nickname, MemberList[i].avatar?.let { Uri.parse(it) }))
        }
        // The provider is set only after the cache has been filled; the true argument lets RongIM
        // cache what getUserInfo returns.
        RongIM.setUserInfoProvider(this, true)
        enterFragment(mConversationType, mTargetId!!)
    }

    //根据id返回群成员的用户信息
    override fun getUserInfo(s: String?): UserInfo? {
        // Linear scan over MemberList; with duplicate uids the last match wins, and an unknown or
        // null id returns null.
        var userInfo: UserInfo? = null
        for (i in 0 until MemberList.size) {
            if (MemberList[i].uid.equals(s)) {
                userInfo = UserInfo(MemberList[i].uid, MemberList[i].nickname, MemberList[i].avatar?.let { Uri.parse(it) })
            }
        }
        return userInfo
    }

    private fun OnClick() {
        //返回
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
            // Posts MessageEvent to any subscriber after closing the chat.
            EventBus.getDefault().post(MessageEvent())
        }
        //右上角按钮
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
                // The keys "id" and "id1" match the @Autowired names in ChatMessageActivity, which
                // receives the target id and title.
                ARouter.getInstance().build("/app/ChatMessageActivity").withString("id", mTargetId).withString("id1", title).navigation()
            } else {
                ARouter.getInstance()
                        .build("/app/GroupSettingsActivity")
                        .withString("id", mTargetId)
                        .navigation()
            }
        }
    }

    //设置名称
    override fun doGroupView(is_quit: Boolean, talkcount: String) {
        // After leaving the group the settings button is hidden; otherwise the title gains the
        // member count, e.g. title "Class" and talkcount "12" give "Class(12)".
        findViewById<TextView>(R.id.tv_right).visibility = if (is_quit) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(R.id.tv_title).text = title + "(" + talkcount + ")"
    }


    /**
     * The parameters shadow the fields of the same name.
     */
    private fun enterFragment(mConversationType: Conversation.ConversationType, mTargetId: String) {
        fragment = ConversationFragment()
        val uri = Uri.parse("rong://" + applicationInfo.packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build()
        fragment!!.uri = uri
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.rong_content, fragment!!)
        // commitAllowingStateLoss lets the fragment be added even after onSaveInstanceState, since
        // this can run from a presenter callback.
        transaction.commitAllowingStateLoss()
    }

    override fun doInitView(type: Boolean) {
        // true shows tv_notification and false removes it from the layout.
        findViewById<TextView>(R.id.tv_notification).visibility = if (type) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(stateEvent: ChatEvent) {
        // ChatEvent is posted by ChatMessageActivity after the notification setting changes; a
        // null status leaves the marker as it is.
        if (stateEvent.ConversationNotificationStatus != null) findViewById<TextView>(R.id.tv_notification).visibility = if (stateEvent.ConversationNotificationStatus!!) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(stateEvent: ChatSettingEvent) {
        // Replaces the whole title, including any "(count)" suffix added by doGroupView.
        findViewById<TextView>(R.id.tv_title).text = stateEvent.name
    }

    override fun onReceived(p0: Message?, p1: Int): Boolean {
        // Only logs the message; every message is answered with false.
        Log.i("收到对方消息", p0.toString() + "+++++++++" + p1)
        return false
    }

}
