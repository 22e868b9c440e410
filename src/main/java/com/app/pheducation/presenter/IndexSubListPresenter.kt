package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.HttpUrl
import com.app.pheducation.contract.IndexListContract
import com.app.pheducation.entity.IndexSubEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.http.HttpRequestUtil
import com.caltezo.http.bean.ResponseBean
import com.caltezo.http.callbck.JsonCallback
import com.caltezo.utils.SPUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

/**
 * Home list: the same organisation list as NewAndHotPresenter, but every result, even an empty
 * one, goes to doSuccess (the home header row is always shown); joining a group chat is
 * NewAndHotPresenter's; the chat red dot counts unread messages of conversations that notify.
 */
class IndexSubListPresenter : IndexListContract.Presenter() {
    private val groupPresenter = NewAndHotPresenter()

    override fun getList(context: Context, page: Int, type: Int, longitude: String, latitude: String) {
        mvpView?.showLoading()
        val params = HttpParams()
        params.put("page", page)
        params.put("page_size", 10)
        params.put("longitude", longitude)
        params.put("latitude", latitude)
        params.put("city", SPUtils.getInstance().getString(context, "city"))
        // Nearby (type 2) sends neither newest nor hot, so the server sorts by distance.
        if (type == 1) {
            params.put("newest", 1)
        }
        HttpRequestUtil.get(HttpUrl.HOST_URL + "organ", context.hashCode(), params, object : JsonCallback<ResponseBean<TotalEntity<List<IndexSubEntity>>>>() {
            override fun onDataSuccess(responseBean: ResponseBean<TotalEntity<List<IndexSubEntity>>>) {
                mvpView?.hideLoading()
                val result = responseBean.data?.list?.toMutableList() ?: ArrayList()
                result.forEach { it.type = type }
                mvpView?.doSuccess(result)
            }

            override fun onError(response: Response<ResponseBean<TotalEntity<List<IndexSubEntity>>>>) {
                super.onError(response)
                mvpView?.hideLoading()
                mvpView?.doFail(response.body()?.msg ?: response.message())
            }
        })
    }

    override fun getTalkGroupId(context: Context, talk_group_id: String) {
        mvpView?.let { groupPresenter.attachView(it) }
        groupPresenter.getTalkGroupId(context, talk_group_id)
    }

    override fun getConversationList(context: Context?) {
        RongIM.getInstance().getConversationList(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(conversations: List<Conversation>?) {
                var unread = 0
                conversations?.forEach {
                    if (it.notificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                        unread += it.unreadMessageCount
                    }
                }
                mvpView?.doConversationList(unread)
            }

            override fun onError(e: RongIMClient.ErrorCode) {
                mvpView?.doFail(e.message)
            }
        })
    }
}
