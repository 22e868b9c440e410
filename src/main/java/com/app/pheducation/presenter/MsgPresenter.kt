/*
 * Presenter behind a messages screen, built on the RongIM instant-messaging SDK and the app's HTTP
 * service, reporting back only through mvpView. Conversation loading runs getConversationList,
 * then showConversations, then doFriendMessage, which also calls doFriend once for each titled
 * conversation, so the view gets doConversationList once and doUser later for each such
 * conversation. A failed list load reconnects with the stored IM token, and the same
 * showConversations path runs again. Group creation and user-info loading are separate: one is
 * driven by dialogs, and the other saves the fetched user before passing it on.
 */
package com.app.pheducation.presenter

import android.content.Context
import android.view.View

import com.app.pheducation.base.App
import com.app.pheducation.base.HttpUrl
import com.app.pheducation.contract.MsgContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.http.HttpRequestUtil
import com.app.pheducation.ui.user.VipUpActivity
import com.caltezo.data.LoginManger
import com.caltezo.data.entity.UserEntity
import com.caltezo.http.bean.ResponseBean
import com.caltezo.http.callbck.JsonCallback
import com.caltezo.utils.DateUtil
import com.caltezo.utils.SPUtils
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.MyAlertDialog
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class MsgPresenter : MsgContract.Presenter() {


    /**
     * isGroup picks a dialog: 1 asks to confirm and then creates the group, 2 offers a membership
     * upgrade, and 3 only reports that the group limit is reached. Any other value shows nothing.
     */
    override fun getCreatGroup(con: Context?, isGroup: Int) {
        when (isGroup) {
            1 -> {
                MyAlertDialog(con).builder()
                        .setTitle("是否确认创建群聊？")
                        .setMsg("创建群聊将使用您的会员权益")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", View.OnClickListener {
                            val friendReq = FriendReq()
                            mvpView?.showLoading()
                            startTask(App.ourInstance.service.add_group(friendReq), Consumer {
                                mvpView?.hideLoading()
                                // The group chat opens only when the server returns an id.
                                // Otherwise loading is hidden and nothing else happens.
                                if (it.data?.talk_group_id != null) {
                                    RongIM.getInstance().startConversation(con,
                                            Conversation.ConversationType.GROUP,
                                            it.data.talk_group_id,
                                            it.data.name)
                                }
                            }, Consumer {
                                mvpView?.hideLoading()
                                mvpView?.doFail(it.message.toString())
                            }
                            )
                        }
                        )
                        .show()
            }
            2 -> {
                MyAlertDialog(con).builder()
                        .setTitle("发起群聊失败!")
                        .setMsg("您无创建群聊权益是否升级会员获取权益?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去升级会员", View.OnClickListener {
                            val userEntity: UserEntity? = LoginManger.getUserEntity(con)
                            // With no stored user, the upgrade button does nothing.
                            if (userEntity != null) {
                                VipUpActivity.newInstance(con, userEntity.role)
                            }
                        })
                        .show()
            }
            3 -> {
                MyAlertDialog(con).builder()
                        .setTitle("发起群聊失败！")
                        .setMsg("您创建的群聊数已达上限,无法创建群聊")
                        .setPositiveButton("确定", View.OnClickListener { })
                        .show()
            }
        }
    }

    override fun getUserInfo(context: Context?) {
        val params = HttpParams()
        // The request is tagged with context.hashCode(), so a null context still gives a tag (0).
        HttpRequestUtil.get(HttpUrl.UserModule.GET_USER_INFO,
                context.hashCode(), params, object : JsonCallback<ResponseBean<UserEntity>>() {
            override fun onDataSuccess(responseBean: ResponseBean<UserEntity>) {
                // The user is stored through LoginManger before the view sees it, so later reads
                // such as the upgrade dialog's get the fresh copy.
                LoginManger.saveUserEntity(context, responseBean.data)
                mvpView?.doUserInfo(responseBean.data)
            }

            override fun onError(response: Response<ResponseBean<UserEntity>>) {
                super.onError(response)
                if (response.body() != null) {
                    // Errors without a body are not shown to the user.
                    ToastUtil.show(response.body().msg)
                }
            }
        })
    }

    override fun getConversationList(context: Context?) {
        RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {

            override fun onSuccess(conversations: List<Conversation>?) {
                showConversations(conversations)
            }

            override fun onError(e: RongIMClient.ErrorCode) {
                // A list failure is taken as a lost IM connection. The saved token is reused to
                // reconnect, and connect reloads the list on success, while the view still gets
                // this failure right away.
                val string = SPUtils.getInstance().getString(context, SPUtils.IM_TOKEN)
                connect(string)
                mvpView?.doFail(e.message)
            }
        })
    }

    /**
     * The list must be non-null. showConversations only calls this with a non-empty list.
     * Conversations with no title are left out, both from the result and from the detail lookups.
     */
    fun doFriendMessage(conversations: List<Conversation>?): List<FriendEntity> {
        val lists = ArrayList<FriendEntity>()
        val size = conversations!!.size
        for (i in 0 until size) {
            if (conversations[i].conversationTitle != null) {
                val friendEntity = FriendEntity()
                friendEntity.avatar = conversations[i].portraitUrl
                friendEntity.username = conversations[i].conversationTitle
                friendEntity.nickname = conversations[i].conversationTitle
                friendEntity.uid = conversations[i].targetId
                friendEntity.cns = conversations[i].notificationStatus
                friendEntity.mConversationType = conversations[i].conversationType
                // Without a latest message, the preview, times and unread count keep
                // FriendEntity's defaults.
                if (conversations[i].latestMessage != null) {
                    friendEntity.latestMessage = analysisNotice(conversations[i].latestMessage.toString())
                    // The later of the sent and received times is shown, e.g. sent 1000 and
                    // received 2000 gives 2000.
                    val time = if (conversations[i].sentTime > conversations[i].receivedTime) {
                        conversations[i].sentTime
                    } else {
                        conversations[i].receivedTime
                    }
                    friendEntity.sendTime = time
                    val dateToString: String
                    val startIndex: Int
                    // Today's times drop the first 11 characters of getDateToString's text. Older
                    // ones drop the first 5 of getDateToYMDString's text.
                    if (DateUtil.IsToday(time, "MM月dd日")) {
                        dateToString = DateUtil.getDateToString(time)
                        startIndex = 11
                    } else {
                        dateToString = DateUtil.getDateToYMDString(time)
                        startIndex = 5
                    }
                    friendEntity.lastTime = dateToString.substring(startIndex)
                    friendEntity.unreadMessageCount = conversations[i].unreadMessageCount
                }

                lists.add(friendEntity)

                val targetId = conversations[i].targetId
                val conversationType = conversations[i].conversationType
                // One detail request is made for each titled conversation. Each answer reaches the
                // view separately through doUser, after doConversationList has already run.
                doFriend(targetId, conversationType)
            }
        }
        return lists
    }

    fun doFriend(targetId: String, conversationType: Conversation.ConversationType) {

        // Every type other than PRIVATE, not only GROUP, is looked up as a group.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            //好友详情
            startTask(App.ourInstance.service.friendDetail(targetId), Consumer {
                val freindEntity = FriendEntity()
                freindEntity.avatar = it.data.avatar
                freindEntity.username = it.data.nickname
                freindEntity.nickname = it.data.nickname
                freindEntity.uid = targetId
                mvpView?.doUser(freindEntity)
            }, Consumer {

            })
        } else {
            //群聊详情
            startTask(App.ourInstance.service.group_view(targetId), Consumer {
                val freindEntity = FriendEntity()
                freindEntity.avatar = it.data.image
                freindEntity.username = it.data.name
                freindEntity.nickname = it.data.name
                freindEntity.uid = targetId
                mvpView?.doUser(freindEntity)
            }, Consumer {

            })
        }
    }

    /** Hands the conversations and their unread count (of conversations not muted) to the view. */
    private fun showConversations(conversations: List<Conversation>?) {
        // An empty or missing list still calls the view, with no items and a count of 0.
        if (conversations == null || conversations.isEmpty()) {
            mvpView?.doConversationList(ArrayList<FriendEntity>(), 0)
            return
        }
        val size = conversations.size
        var unread = 0
        for (i in 0 until size) {
            // Muted conversations add nothing to the total, though their own counts are still set
            // on their items.
            if (conversations[i].notificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                unread += conversations[i].unreadMessageCount
            }
        }
        mvpView?.doConversationList(doFriendMessage(conversations), unread)
    }

    /**
     * Takes the text between "content='" and "', extra" in the message's string form. The 9
     * skipped characters are the length of "content='". If either marker is missing, or they are
     * out of order, substring throws and the fixed fallback text is returned.
     */
    private fun analysisNotice(json: String): String {
        var user: String
        try {
            val start = json.indexOf("content=\'")
            val end = json.indexOf("\', extra")
            val substring = json.substring(start, end)
            user = substring.substring(9)
        } catch (e: Exception) {
            user = "图片"
        }

        return user
    }

    /**
     * Reconnects to RongIM with the given token. On success the list is fetched again, and a
     * failed fetch reports a fixed connection-failure message.
     */
    private fun connect(token: String) {
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {

            override fun onSuccess(userid: String) {
                RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {

                    override fun onSuccess(conversations: List<Conversation>?) {
                        showConversations(conversations)
                    }

                    override fun onError(e: RongIMClient.ErrorCode) {
                        mvpView?.doFail("连接失败")
                    }
                })
            }

            override fun onError(errorCode: RongIMClient.ErrorCode) {
            }

            override fun onTokenIncorrect() {

            }
        })
    }
}
