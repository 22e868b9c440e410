/*
 * Drives the chat screen for either a private or a group conversation. getInitView starts up to
 * three independent requests: member data through getUserInfo, the RongIM notification status,
 * and, for groups only, the group record. Their results arrive in no fixed order, and each one
 * updates the view separately through mvpView. getUserInfo turns both a group's join list and a
 * single friend into one list of FriendEntity, so the view handles both cases with doGroupMembers.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.ChatContract
import com.app.pheducation.entity.FriendEntity

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * Description:聊天
 */
class ChatPresenter : ChatContract.Presenter() {

    override fun getInitView(mTargetId:String?, mConversationType: Conversation.ConversationType?) {
        getUserInfo(mTargetId,mConversationType)

        RongIM.getInstance().getConversationNotificationStatus(mConversationType,mTargetId,
            object : RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            override fun onSuccess(conversationNotificationStatus: Conversation.ConversationNotificationStatus) {
                // Only DO_NOT_DISTURB counts as muted; every other status shows as not muted.
                if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                    mvpView?.doInitView(true)
                } else{
                    mvpView?.doInitView(false)
                }

            }

            override fun onError(p0: RongIMClient.ErrorCode?) {

            }
        })

        if(mConversationType == Conversation.ConversationType.GROUP){
            var service= App.ourInstance.service
            startTask(service.group_view("$mTargetId"),
                Consumer { data ->
                    run {
                        mvpView?.hideLoading()
                        mvpView.run {
                            // An is_quit value of 1 marks the group as left; talkcount must be
                            // non-null, or the !! throws.
                            mvpView?.doGroupView(data.data.is_quit == 1,data.data.talkcount!!)
                        }

                    }
                },
                Consumer { error ->
                    run {
                        mvpView?.hideLoading()
                        mvpView?.doFail(error)
                    }
                })
        }

    }

    /**
     * Conversation types other than GROUP and PRIVATE start no request.
     */
    fun getUserInfo(mTargetId:String?,mConversationType: Conversation.ConversationType?){
        if(mConversationType==Conversation.ConversationType.GROUP){
            var service= App.ourInstance.service
            startTask(service.get_group_join("$mTargetId"),
                Consumer { data ->
                    run {
                        mvpView?.hideLoading()
                        var list:List<FriendEntity>? = data.data.list
                        // A null or empty member list sends nothing to the view.
                        if(!list.isNullOrEmpty()){
                            var userList:ArrayList<FriendEntity> = arrayListOf()
                            for (index in 0..list.size-1){
                                // Each entry carries the member in its user field; a null user
                                // makes the !! throw.
                                userList.add(list.get(index).user!!)
                            }
                            mvpView?.doGroupMembers(userList)
                        }

                    }
                },
                Consumer { error ->
                    run {
                        mvpView?.hideLoading()
                        mvpView?.doFail(error)
                    }
                })
        }else if(mConversationType==Conversation.ConversationType.PRIVATE){
            var service= App.ourInstance.service
            startTask(service.friendDetail("$mTargetId"),
                Consumer { data ->
                    run {
                        // A response without data leaves the view unchanged.
                        if(data.data==null){
                            return@Consumer
                        }
                        var userList = arrayListOf<FriendEntity>()
                        // The single friend is wrapped in a one-element list so the group-members
                        // callback can be reused.
                        userList.add(data.data)
                        mvpView?.doGroupMembers(userList)
                    }
                },
                Consumer {  })
        }
    }
}
