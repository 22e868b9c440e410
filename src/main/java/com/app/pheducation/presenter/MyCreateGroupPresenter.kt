/*
 * Loads the user's own groups in a single request of up to 1000 items, tags each one with itemType
 * 5 for the list adapter and hands them to the view. Failures go to doFail.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.MyCreateGroupContract
import com.app.pheducation.entity.req.FriendReq

import io.reactivex.functions.Consumer

class MyCreateGroupPresenter : MyCreateGroupContract.Presenter() {

    override fun getData(context: Context) {
        mvpView?.showLoading()
        var friendReq = FriendReq()
        friendReq.page = 1
        friendReq.page_size = 1000
        startTask(App.ourInstance.service.mygroup_list(friendReq), Consumer {
            mvpView?.hideLoading()
            val lists = it.data.list
            // An empty list hides loading but never calls doSuccess, so the view keeps its earlier
            // contents.
            if (lists!!.isNotEmpty()) {
                val size = lists.size
                for (i in 0 until size) {
                    lists[i].itemType = 5
                }
                mvpView?.doSuccess(lists)
            }
        }, Consumer {
            mvpView?.hideLoading()
            mvpView?.doFail(it)
        })
    }
}
