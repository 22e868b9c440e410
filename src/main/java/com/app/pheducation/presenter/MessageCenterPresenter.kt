package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.MessageCenterContract

import io.reactivex.functions.Consumer

/**
 * The message list (one page of up to 1000) and the count of pending friend requests.
 */
class MessageCenterPresenter : MessageCenterContract.Presenter() {
    override fun getmessageList() {
        mvpView?.showLoading()
        startTask(App.ourInstance.getService().index("1", "1000"), Consumer { bean ->
            mvpView?.hideLoading()
            mvpView?.doSuccess(bean.data?.list, bean.data?.newfcount ?: 0)
        }, Consumer { e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }
}
