/*
 * Fetches a group's details and joins the current user to a group through the service, passing
 * results or errors to mvpView. After a successful join, getAddTalk first writes a local join
 * notice into that group's chat, then notifies the view, so the notice exists before the view
 * reacts.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.GroupInvitationContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.data.LoginManger
import com.caltezo.http.bean.ResponseBean

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.InformationNotificationMessage

class GroupInvitationPresenter : GroupInvitationContract.Presenter() {


    override fun getGroupView(mTargetId: String?) {
        startTask(App.ourInstance.service.group_view(mTargetId.toString()), Consumer { bean: ResponseBean<FriendEntity> ->
            mvpView?.hideLoading()
            mvpView?.doGroupView(bean.data)
        }, Consumer { e: Throwable ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }


    override fun getAddTalk(con: Context, mTargetId: String?) {
        val req = FriendReq()
        req.talk_group_id = mTargetId
        startTask(App.ourInstance.service.add_talk(req), Consumer { bean: ResponseBean<FriendEntity> ->
            mvpView?.hideLoading()
            sendMessageToast(con, mTargetId!!)
            mvpView?.doAddTalk(bean.data)
        }, Consumer { e: Throwable ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

    /**
     * Inserts locally an incoming information notice in the group conversation whose id arrives as
     * uid, showing the logged-in user's nickname plus a joined-the-group phrase; the sender is
     * that user's uid and the timestamp is now.
     */
    fun sendMessageToast(con: Context, uid: String) {
        val myMessage = InformationNotificationMessage.obtain(LoginManger.getUserEntity(con).nickname + "加入了群聊")
        val report = Message.ReceivedStatus(0)
        RongIM.getInstance().insertIncomingMessage(
                Conversation.ConversationType.GROUP
                , uid, LoginManger.getUserEntity(con).uid, report, myMessage, System.currentTimeMillis(), null)
    }


}
