/*
 * Loads an organization's details and opens its group chat, asking the user to join first when
 * needed. getData passes the organ response straight to the view. getTalkGroupId chains two
 * requests: the group_view result decides whether a confirmation dialog appears, and only that
 * dialog's positive button sends add_talk. After a successful join, sendMessageToast writes a
 * local join notice into the group conversation before the view is told to open it.
 */
package com.app.pheducation.presenter

import android.content.Context
import android.view.View
import com.app.pheducation.base.App
import com.app.pheducation.contract.OrganizationDetailContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.data.LoginManger
import com.caltezo.http.bean.ResponseBean
import com.caltezo.widget.MyAlertDialog
import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.InformationNotificationMessage

class OrganizationDetailPresenter : OrganizationDetailContract.Presenter() {
    /**
     * No loading indicator is shown here, and result.data goes to the view unchanged.
     */
    override fun getData(context: Context,id: String) {
        startTask(
            App.ourInstance.service.organ(id),
            Consumer<ResponseBean<IndexSubEntity>> { result ->

                mvpView?.doSuccess(result.data)
            },
            Consumer<Throwable> { throwable ->

                mvpView?.doFail(throwable)
            }
        )
    }
    override fun getTalkGroupId(context: Context,talk_group_id: String) {
        startTask(
            App.ourInstance.service.group_view(talk_group_id),
            Consumer<ResponseBean<FriendEntity>> { result ->
                mvpView?.hideLoading()
                // is_quit equal to 0 skips the dialog and opens the chat directly. Null or any
                // other value, for example 1, shows the join prompt first.
                val integer1 = result.data.is_quit
                if (integer1 == null || integer1.toInt() != 0) {
                    MyAlertDialog(context)
                        .builder()
                        .setTitle("是否加入" + result.data.name + "？")
                        .setMsg("                       ")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", View.OnClickListener {
                            // The join request is built only when the positive button is tapped.
                            // The negative button has no listener, so cancelling sends nothing and
                            // the view gets no callback.
                            val req = FriendReq()
                            req.talk_group_id = talk_group_id
                            startTask(
                                App.ourInstance.service.add_talk(req),
                                Consumer<ResponseBean<FriendEntity>> {
                                    mvpView?.hideLoading()
                                    // The local join notice is inserted before doTalkGroupId, so
                                    // it is already in the conversation when the view opens it.
                                    sendMessageToast(context, talk_group_id)
                                    // Uses the name from the group_view response captured by the
                                    // outer lambda, because the add_talk result itself is not
                                    // read.
                                    mvpView?.doTalkGroupId(result.data.name!!,talk_group_id)
                                },
                                Consumer<Throwable> { throwable ->
                                    mvpView?.hideLoading()
                                    mvpView?.doFail(throwable)
                                }
                            )
                        }).show()
                } else {
                    mvpView?.doTalkGroupId(result.data.name!!,talk_group_id)
                }
            },
            Consumer<Throwable> { throwable ->
                mvpView?.hideLoading()
                mvpView?.doFail(throwable)
            }
        )
    }
    /**
     * Inserts an incoming group notification into this device's local message store, naming the
     * signed-in user's nickname. uid is used as the group conversation target, and the user's own
     * uid is the sender.
     */
    fun  sendMessageToast(con: Context, uid: String){
        val informationNotificationMessage =
            InformationNotificationMessage.obtain(LoginManger.getUserEntity(con).nickname + "加入了群聊")
        val receivedStatus = Message.ReceivedStatus(0)
        RongIM.getInstance().insertIncomingMessage(
            Conversation.ConversationType.GROUP,
            uid,
            LoginManger.getUserEntity(con).uid,
            receivedStatus,
            informationNotificationMessage,
            System.currentTimeMillis(),
            null
        )
    }
}
