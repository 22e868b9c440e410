/*
 * Presenter for the new-friend screen, running three independent requests through startTask:
 * checking a user by uid, fetching one friend's details and loading the friend list. Each one
 * shows loading first and hides it in both the success and failure callbacks before calling the
 * view.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.NewFriendContract
import com.app.pheducation.entity.req.FriendReq

import io.reactivex.functions.Consumer

class NewFriendPresenter : NewFriendContract.Presenter() {
    override fun getCheckFriend(id: String) {
        mvpView?.showLoading()
        val req = FriendReq()
        req.uid = id
        startTask(App.ourInstance.getService().check(req), Consumer { responseBean ->
            mvpView?.hideLoading()
            // Only the response message is forwarded, not its data.
            mvpView?.doCheckFriendl(responseBean.msg)
        }, Consumer {  t -> mvpView?.hideLoading()
            mvpView?.doFail(t) })
    }

    override fun getFriendDetail(id: String) {
        mvpView?.showLoading()
        startTask(App.ourInstance.getService().friendDetail(id), Consumer {  responseBean ->
            mvpView?.hideLoading()
            mvpView?.doFriendDetail(responseBean.data)
        }, Consumer {  t -> mvpView?.hideLoading()
            mvpView?.doFail(t) })
    }


    override fun getFriendList() {
        mvpView?.showLoading()
        val req = FriendReq()
        req.page = 1
        // The whole list is requested in one call, as page 1 with up to 1000 entries.
        req.page_size = 1000
        startTask(App.ourInstance.getService().friendlist(req), Consumer {responseBean ->

            mvpView?.hideLoading()
            val data = responseBean.data.list
            // A null or empty list returns early, so the view gets hideLoading but no doSuccess.
            if (data.isNullOrEmpty()){
                return@Consumer}
            for (i in data.indices){
                // These entries are tagged itemType 4, which differs from the 1 and 5 that
                // dolettle assigns.
                data[i].itemType = 4
            }
            mvpView?.doSuccess(responseBean.data.list)
        }, Consumer { t -> mvpView?.hideLoading()
            mvpView?.doFail(t) })

    }


}
