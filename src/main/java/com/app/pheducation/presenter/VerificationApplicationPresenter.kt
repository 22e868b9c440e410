/*
 * Sends a friend request built from the target fid and a message, showing loading until the call
 * settles. On success it hands the whole response bean, not just its data, to the view; on failure
 * it passes the throwable.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.VerificationApplicationContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.http.bean.ResponseBean
import io.reactivex.functions.Consumer

class VerificationApplicationPresenter : VerificationApplicationContract.Presenter() {

    override fun getAddFriend(fid: String,content :String) {
        mvpView?.showLoading()

        val req = FriendReq()
        req.fid = fid
        req.content = content

        startTask(App.ourInstance.service.addfriend(req),Consumer<ResponseBean<FriendEntity>>{ bean ->
            mvpView?.hideLoading()
            mvpView?.doSuccess(bean)
        }, Consumer<Throwable>{ e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

}
