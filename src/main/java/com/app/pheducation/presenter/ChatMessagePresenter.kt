/*
 * Drives the chat-settings screen for a one-to-one conversation identified by mTargetId.
 * getInitView reads the stored notification status from RongIM, then fetches the friend's details,
 * so the view gets the mute state and the avatar together in one doInitView call. getClearMessages
 * asks for confirmation before clearing history, and getConversationNotificationStatus writes a
 * new mute state.
 */
package com.app.pheducation.presenter

import android.content.Context
import android.view.View

import com.app.pheducation.base.App
import com.app.pheducation.contract.ChatMessageContract
import com.caltezo.widget.MyAlertDialog

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * Description: 聊天信息
 */
class ChatMessagePresenter:ChatMessageContract.Presenter(){

    /**
     * The friend request starts only inside the status callback, so the avatar result can be
     * paired with the mute flag already known.
     */
    override fun getInitView(mTargetId: String?) {
        mvpView?.doTitle("聊天信息")
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE,mTargetId,
            object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                    val service = App.ourInstance.service
                    // mTargetId must be non-null at this point, or the !! throws.
                    startTask(service.friendDetail(mTargetId!!),
                        Consumer { data ->
                            run {
                                // The avatar passes through a string template, so a null avatar
                                // arrives as the text "null".
                                mvpView?.doInitView(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,"${data.data.avatar}")
                            }
                        },
                        Consumer {
                            // If the friend lookup fails, the mute flag is still shown, with an
                            // empty avatar string.
                            mvpView?.doInitView(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,"")
                        })
                }

                override fun onError(p0: RongIMClient.ErrorCode?) {

                }
            })
    }

    /**
     * Nothing is cleared unless the confirm button is tapped; the cancel button has no listener.
     */
    override fun getClearMessages(con: Context,mTargetId: String, title: String) {
        MyAlertDialog(con).builder()
            .setMsg("确定清空和$title"+"的聊天记录?")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", View.OnClickListener {
                // Success and failure both go through doClearMessages, so the view tells them
                // apart only by the text.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, mTargetId, object : RongIMClient.ResultCallback<Boolean>() {
                    override fun onSuccess(aBoolean: Boolean?) {
                        mvpView?.doClearMessages("清除聊天记录成功")
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                        mvpView?.doClearMessages("清除聊天记录失败")
                    }
                })
            }).show()
    }

    /**
     * type true asks for do-not-disturb and false asks for normal notification.
     */
    override fun getConversationNotificationStatus(mTargetId: String, type: Boolean) {
        val status = if (type) {
            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
        } else{
            Conversation.ConversationNotificationStatus.NOTIFY
        }
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mTargetId, status, object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                // The message and flag follow the status returned in the callback, not the one
                // requested; any other status value leads to no view call.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    mvpView?.doConversationNotificationStatus("设置消息免打扰成功",true)
                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    mvpView?.doConversationNotificationStatus("取消免打扰成功",false)
                }
            }
            // On failure the view is told, with the status that is still stored.
            override fun onError(errorCode: RongIMClient.ErrorCode) {
                // For example, asking to mute (type true) and failing reports false.
                mvpView?.doConversationNotificationStatus("设置失败",!type)
            }
        })
    }

}
