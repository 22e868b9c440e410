/*
 * Requests a group's QR code by group id through the shared App service. Loading is shown while
 * the call runs, and the returned data goes to doSuccess or the error goes to doFail.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.GroupQRCodeContract
import com.app.pheducation.entity.req.FriendReq

class GroupQRCodePresenter : GroupQRCodeContract.Presenter() {

    override fun getGroupQrcode(id: String) {
        mvpView?.showLoading()
        val req = FriendReq()
        req.talk_group_id = id
        startTask(App.ourInstance.service.get_group_qrcode(req), { bean ->
            mvpView?.hideLoading()
            mvpView?.doSuccess(bean.data)
        }, { e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

}
