/*
 * Presenter for an index list that fetches paged organisation entries and handles entering a group
 * chat. getTalkGroupId loads the group with group_view. If is_quit is non-zero, it asks for
 * confirmation, calls add_talk, inserts a local join notice into the group conversation and then
 * calls doTalkGroupId. Otherwise it calls doTalkGroupId straight away. getList builds query
 * parameters for the "organ" endpoint and tags each returned item with the requested type.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.base.HttpUrl
import com.app.pheducation.contract.IndexListContract
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.http.HttpRequestUtil
import com.caltezo.data.LoginManger
import com.caltezo.http.bean.ResponseBean
import com.caltezo.http.callbck.JsonCallback
import com.caltezo.utils.SPUtils
import com.caltezo.widget.MyAlertDialog
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import io.reactivex.functions.Consumer
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.InformationNotificationMessage

class NewAndHotPresenter : IndexListContract.Presenter() {
    override fun getTalkGroupId(context: Context, talk_group_id: String) {
        startTask(App.ourInstance.getService().group_view(talk_group_id), Consumer {  responseBean ->
            mvpView?.hideLoading()
            // Not yet a member: ask before joining the group
            if (responseBean.data.is_quit!=0) {
                // Only the positive button starts the join. The negative button has a null
                // listener, so cancelling just closes the dialog and the view gets no further
                // call.
                MyAlertDialog(context).builder()
                        .setTitle("是否加入" + responseBean.data.name + "？")
                        .setMsg("                       ")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定") {
                            val req = FriendReq()
                            req.talk_group_id=talk_group_id
                            startTask(App.ourInstance.getService().add_talk(req),Consumer { _ ->
                                mvpView?.hideLoading()
                                // The local notice is inserted before the view is told to open the
                                // group.
                                sendMessageToast(context,talk_group_id)
                                // The name comes from the outer group_view response, and !! throws
                                // inside this consumer if that name is null.
                                mvpView?.doTalkGroupId(responseBean.data.name!!,talk_group_id)
                            }, Consumer {  t ->
                                mvpView?.hideLoading()
                                mvpView?.doFail(t.message.toString()) })
                        }.show()

            }else{
                mvpView?.doTalkGroupId(responseBean.data.name!!,talk_group_id)
            }
        }, Consumer {  t ->
            mvpView?.hideLoading()
            mvpView?.doFail(t.message.toString()) })


    }
    /**
     * uid here is the group id and is used as the conversation target.
     */
    fun sendMessageToast(con:Context,uid: String ){
        val success = "加入了群聊"
        // The notice text is the current user's nickname followed by the fixed suffix. It is
        // inserted locally as an incoming GROUP message from the user's own uid, stamped with the
        // current time.
        val informationNotificationMessage = InformationNotificationMessage.obtain(LoginManger.getUserEntity(con).nickname+success)
        val receivedStatus = Message.ReceivedStatus(0)
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, uid, LoginManger.getUserEntity(con).uid, receivedStatus, informationNotificationMessage, System.currentTimeMillis(), null)
    }
    override fun getList(context: Context,page: Int, type: Int, longitude: String, latitude: String) {
        mvpView?.showLoading()
        val params = HttpParams()
        params.put("page",page)
        // The page size is fixed at 10, and city is read from the value stored under "city".
        params.put("page_size",10)
        params.put("longitude",longitude)
        params.put("latitude",latitude)
        params.put("city", SPUtils.getInstance().getString(context, "city"))
        // Type 1 adds newest=1 and type 2 adds hot=1. Any other type sends neither filter.
        if (type == 1){
            params.put("newest",1)
        }else if(type == 2){
            params.put("hot",1)
        }
        HttpRequestUtil.get(HttpUrl.HOST_URL+ "organ",context.hashCode(),params,object : JsonCallback<ResponseBean<TotalEntity<MutableList<IndexSubEntity>>>>(){
            override fun onDataSuccess(responseBean: ResponseBean<TotalEntity<MutableList<IndexSubEntity>>>) {
                mvpView?.hideLoading()
                val result = responseBean.data.list
                // A null or empty list reaches only hideLoading, so a page past the end never
                // calls doSuccess.
                if (result != null) {
                    if (result.isNotEmpty()){
                        for (i in result.indices) {
                            // Each item records the type of its request, so every entry from a
                            // type 2 request gets type 2.
                            result[i].type = type
                        }
                        mvpView?.doSuccess(result)
                    }
                }

            }

            override fun onError(response: Response<ResponseBean<TotalEntity<MutableList<IndexSubEntity>>>>) {
                // The base handler runs first, then loading is hidden and response.message() is
                // passed to doFail.
                super.onError(response)
                mvpView?.hideLoading()
                mvpView?.doFail(response.message())
            }
        })
    }

    /**
     * This has no body, so calling it does nothing.
     */
    override fun getConversationList(context: Context?) {

    }

}
