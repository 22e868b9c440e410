/*
 * Manages group membership for the chat screen. It adds members to a group, either by joining them
 * on the server or by sending them invitations. It also builds the friend picker, where current
 * members are marked. Every server call goes through startTask with a success and a failure
 * Consumer, and results come back through mvpView. Group notices and invitations go through the
 * RongIM client.
 */
package com.app.pheducation.presenter

import android.content.Context
import android.util.Log

import com.app.pheducation.base.App
import com.app.pheducation.contract.AddGroupMemberContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.RongUserEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.data.LoginManger

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.InformationNotificationMessage

class AddGroupMemberPresenter:AddGroupMemberContract.Presenter() {
    /**
     * With 100 or fewer, number leads to a direct join request to the server. Above 100, each
     * chosen friend instead gets a private invitation message and no join request is made.
     * Failures in either branch go to doFail.
     */
    override fun getAddGroupMember(context: Context, HeadList: MutableList<FriendEntity>, mGroupId: String, number: Int) {
        val userEntity = LoginManger.getUserEntity(context)
        if (number<=100){
            // The inviter's nickname, then the invitees' nicknames joined by commas: for invitees
            // "A" and "B" this becomes the prefix followed by "A,B".
            var sb="${userEntity.nickname}邀请"
        var friendReq= FriendReq()
        for (i in HeadList.indices) {
            var uid=FriendReq.UID()
            uid.uid=HeadList[i].uid.toString()
            friendReq.to_uids.add(uid)
            sb += if (i==0) "${HeadList[i].nickname}" else ",${HeadList[i].nickname}"
        }
        friendReq.talk_group_id=mGroupId
        // The notice is built before the request, but it is only inserted once the server accepts
        // the join.
        startTask(App.ourInstance.service.join_group(friendReq),
            Consumer { bean->
                mvpView?.hideLoading()
                sendMessageToast("${sb}加入了群聊",mGroupId,userEntity.uid!!)
                mvpView?.doAddGroupMember(bean.msg)
            },Consumer {e->mvpView?.hideLoading()
            mvpView?.doFail(e)
            })
        }else{
            startTask(App.ourInstance.service.group_view(mGroupId),
                Consumer { bean->
                    mvpView?.hideLoading()
                    for (i in HeadList.indices) {
                        // Each invitation names the group, so group_view must return before any
                        // message is sent.
                        var msg ="${userEntity.nickname}邀请你加入群聊“${bean.data.name}”，进入可查看详情"
                        sendMessage(msg,bean.data.image.toString(),HeadList[i].uid.toString(),userEntity.avatar!!,mGroupId)
                    }
                    mvpView?.doAddGroupMember(bean.msg)
                },Consumer {e->mvpView?.hideLoading()
                    mvpView?.doFail(e)
                })
        }
    }

    /**
     * Inserts the text as an incoming message in the group conversation, attributed to sendId,
     * instead of sending it, so it appears as a notice in the conversation history.
     */
    fun sendMessageToast(content: String, mGroupId: String, sendId: String) {
        val message=InformationNotificationMessage.obtain(content)
        val status = Message.ReceivedStatus(0)
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP,
            mGroupId, sendId, status, message, System.currentTimeMillis(), null)

    }
    /**
     * Sends one invitation as a private message to uid, carrying the group id, the group image and
     * the inviter's avatar. Of the three callbacks, only a successful send is logged.
     */
    fun sendMessage(content: String, imgUrl:String, uid: String, avatar:String, mGroupId:String) {
        val entity = RongUserEntity();
        entity.setImageUrl(imgUrl);
        entity.setMsgContent(content);
        entity.setAvatar(avatar);
        entity.setTalkGroupId(mGroupId);
        entity.setMsgTitle("邀请你加入群聊");
        val message = Message.obtain(uid, Conversation.ConversationType.PRIVATE, entity);
        RongIM.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback{
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {
                Log.i("我是消息发送成功",message.content.toString())
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }

        });

    }

    /**
     * The friend list and the group member list are fetched one after the other. The result is
     * shown only after both succeed. If the member list is null or empty, the method returns
     * without calling doFriendList.
     */
    override fun getFriendList(context: Context, mTargetId: String?) {
        mvpView?.showLoading()
        startTask(App.ourInstance.service.friend(),
            Consumer { friendUserBean->
                startTask(App.ourInstance.service.get_group_join(mTargetId.toString()),Consumer { list->
                    mvpView?.hideLoading()
                    if (list.data.list.isNullOrEmpty())return@Consumer
                    var groupMemberList=ArrayList<FriendEntity>()
                    for (i in list.data.list!!.indices) {
                        groupMemberList.add(list.data.list!![i].user!!)
                    }
                    // The member count is passed along with the merged list.
                    mvpView?.doFriendList(dolettle(friendUserBean.data.list,groupMemberList),groupMemberList.size)
                },Consumer {e->
                    mvpView?.hideLoading()
                    mvpView?.doFail(e)
                })
            },Consumer {e->
                mvpView?.hideLoading()
                mvpView?.doFail(e)
            })
    }

    /**
     * Flattens the letter-keyed friend map into one list ordered A to Z and then #. Each group
     * gets a header entry with itemType 1, followed by that letter's friends. Keys outside these
     * 27 are dropped. An empty map gives an empty list. The entities in the map are changed in
     * place. For example, {"B":[x], "A":[y,z]} gives [header A, y, z, header B, x].
     */
    fun dolettle(
        map: Map<String, List<FriendEntity>>?,
        groupMemberList: List<FriendEntity>
    ): MutableList<FriendEntity> {
        var friendList=ArrayList<FriendEntity>()
        var letter= arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#")
        if (map!!.isEmpty()) return friendList
        for (i in letter.indices) {
            map.forEach {
                if (it.key==letter[i]){
                    for (j in it.value.indices) {
                        it.value[j].letter=it.key
                        for (k in groupMemberList.indices) {
                            if (groupMemberList[k].uid==it.value[j].uid){
                                // A friend is marked when their uid matches any current group
                                // member's uid.
                                it.value[j].isFriendCheck=true
                            }
                        }
                    }
                    val entity=FriendEntity()
                    entity.letter=it.key
                    entity.itemType=1
                    friendList.add(entity)
                    friendList.addAll(it.value)
                }
            }
        }
        return friendList
    }

}
