/*
 * Sends a FriendReq to the add_group service through startTask, showing loading while it runs,
 * then passes the returned data to doAddGroup or the error to doFail.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.ChooseAddressContract
import com.app.pheducation.entity.req.FriendReq

import io.reactivex.functions.Consumer

class ChooseAddressPresenter : ChooseAddressContract.Presenter() {

    override fun getAddGroup(req: FriendReq) {
        mvpView?.showLoading()
        startTask(App.ourInstance.service.add_group(req),
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doAddGroup(it.data)
            },
            Consumer {
                mvpView?.hideLoading()
                mvpView?.doFail(it)
            })
    }

}
