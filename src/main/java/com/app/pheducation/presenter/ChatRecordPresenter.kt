/*
 * Backs a chat-record screen for one private or group conversation through the Rong IM client. It
 * can load recent history to open a date picker, open the conversation at a chosen time, or search
 * messages by keyword. Each entry point maps type 1 to a private conversation and any other value
 * to a group, shows loading, and hides it in every callback before reporting. Keyword hits go
 * through message(), which loads profile data from the app service via startTask and builds one
 * FriendEntity row of itemType 3 per hit for the view.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.base.App
import com.app.pheducation.contract.ChatRecordContract
import com.app.pheducation.entity.FriendEntity
import com.caltezo.utils.ToastUtil

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ChatRecordPresenter : ChatRecordContract.Presenter(){

    /**
     * Requests up to 100 history messages, with -1 as the oldest-message-id argument. On success
     * it opens the date selection screen with the target id, type, title and the sentTime of the
     * last message in the returned list. An empty result shows a toast and opens nothing.
     */
    override fun getAllOnEditorActionListener(con:Context,type: Int, mTargetId: String, title: String) {
        mvpView?.showLoading()
        val conversationType = if (type == 1) {
            Conversation.ConversationType.PRIVATE
        } else {
            Conversation.ConversationType.GROUP
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType,mTargetId,-1,100,object : RongIMClient.ResultCallback<List<Message>>(){
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                mvpView?.hideLoading()
                mvpView?.doFail("查找失败")
            }
            override fun onSuccess(messages: List<Message>?) {
                mvpView?.hideLoading()
                if (messages!!.isEmpty()){
                    ToastUtil.show("没有历史消息")
                    return
                }
                ARouter.getInstance()
                    .build("/app/DateSelectionActivity")
                    .withString("id", mTargetId)
                    .withInt("id1", type)
                    .withLong("date",messages[messages.size -1].sentTime)
                    .withString("id2", title)
                    .navigation()
            }
        })
    }

    /**
     * Runs the same 100-message history request, then on success opens the conversation with the
     * given time as the position to show.
     */
    override fun getDateOnEditorActionListener(con:Context,time : Long,type: Int, mTargetId: String, title: String) {
        mvpView?.showLoading()
        val conversationType = if (type == 1) {
            Conversation.ConversationType.PRIVATE
        } else {
            Conversation.ConversationType.GROUP
        }
        RongIMClient.getInstance().getHistoryMessages(conversationType,mTargetId,-1,100,object : RongIMClient.ResultCallback<List<Message>>(){
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                mvpView?.hideLoading()
                mvpView?.doFail("查找失败")
            }
            override fun onSuccess(messages: List<Message>?) {
                mvpView?.hideLoading()
                RongIM.getInstance().startConversation(con,conversationType,mTargetId,title,time)
            }
        })
    }

    /**
     * Searches the conversation for txt, asking for at most 50 matches with 0 as the start-time
     * argument, and hands the hits and the resolved conversation type to message().
     */
    override fun getOnEditorActionListener(txt: String, type: Int, mTargetId: String, title: String) {
        mvpView?.showLoading()
        val conversationType = if (type == 1) {
            Conversation.ConversationType.PRIVATE
        } else {
            Conversation.ConversationType.GROUP
        }
        RongIMClient.getInstance().searchMessages(conversationType,mTargetId,txt,50,0, object : RongIMClient.ResultCallback<List<Message>>(){
            override fun onError(errorCode: RongIMClient.ErrorCode?) {
                mvpView?.hideLoading()
                mvpView?.doFail("查找失败")
            }
            override fun onSuccess(messages: List<Message>?) {
                mvpView?.hideLoading()
                message(messages,type,mTargetId,conversationType)
            }
        })
    }

    /**
     * Turns search hits into display rows; a null or empty list reports a failure and makes no
     * service call.
     */
    private fun message(messages: List<Message>?, type: Int, mTargetId: String, conversationType: Conversation.ConversationType) {
        if (messages.isNullOrEmpty()){
            mvpView?.hideLoading()
            mvpView?.doFail("没有相关记录")
        }else{
            // Private chats fetch a single friend profile, so every row takes that friend's avatar
            // and nickname, while uid keeps each message's senderUserId.
            if (type == 1) {
                startTask(App.ourInstance.service.friendDetail(mTargetId),
                        Consumer {
                            val list: MutableList<FriendEntity> = mutableListOf()
                            for (i in messages.indices) {
                                val bean = FriendEntity()
                                bean.avatar = it.data.avatar
                                bean.username = it.data.nickname
                                bean.itemType = 3
                                bean.uid = messages[i].senderUserId
                                bean.mConversationType = conversationType
                                bean.sendTime = messages[i].sentTime
                                bean.sendContent = analysisNotice(messages[i].content.toString())
                                list.add(bean)
                            }
                            mvpView?.hideLoading()
                            mvpView?.doOnEditorActionListener(list)
                        },
                        Consumer {
                            mvpView?.hideLoading()
                            mvpView?.doFail("查找失败")
                        })

            } else {
                // Group chats fetch the member list and match each hit's senderUserId against
                // member uids. A hit whose sender matches no member produces no row, and uid is
                // set to the message's targetId rather than the sender.
                startTask(App.ourInstance.service.get_group_join(mTargetId),
                        Consumer {
                            mvpView?.hideLoading()
                            // An empty member list ends here with loading hidden, and neither
                            // doOnEditorActionListener nor doFail is called.
                            if (it.data.list.isNullOrEmpty()) return@Consumer
                            val mList: MutableList<FriendEntity> = mutableListOf()
                            val list: MutableList<FriendEntity> = mutableListOf()
                            for (i in it.data.list!!.indices) {
                                mList.add(it.data.list!![i].user!!)
                            }
                            for (i in messages.indices) {
                                val bean = FriendEntity()
                                for (j in mList.indices) {
                                    if (messages[i].senderUserId == mList[j].uid) {
                                        bean.avatar = mList[j].avatar
                                        bean.username = mList[j].nickname
                                        bean.itemType = 3
                                        bean.uid = messages[i].targetId
                                        bean.mConversationType = conversationType
                                        bean.sendTime = messages[i].sentTime
                                        bean.sendContent = analysisNotice(messages[i].content.toString())
                                        list.add(bean)
                                    }
                                }

                            }
                            mvpView?.doOnEditorActionListener(list)
                        },
                        Consumer {
                            // A failed member request only hides loading and reports nothing to
                            // the view.
                            mvpView?.hideLoading()
                        })
            }
        }
    }

    /**
     * 从消息内容的字符串中截取 content 文本，截取失败时返回“图片”
     */
    private fun analysisNotice(json: String): String {
        return try {
            val start = json.indexOf("content='")
            val end =  json.indexOf("', extra")
            // If a marker is missing, indexOf returns -1, substring throws, and the catch returns
            // the fallback. For "TextMessage{content='hi', extra=...}", this yields "content='hi",
            // and dropping its 9-character prefix leaves "hi".
            val json1 = json.substring(start, end)
            json1.substring(9)
        } catch (e: Exception) {
            "图片"
        }
    }
}
