/*
 * Loads the friend list for starting a group chat and submits the new group, reporting each result
 * to the bound view. Both requests show loading first and hide it on success or failure, and
 * failures go to doFail. The friend reply is a map from initial letter to friends, which is
 * flattened into one list in which each letter's friends follow a header row.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.InitiateGroupChatContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq

import io.reactivex.functions.Consumer

class InitiateGroupChatPresenter : InitiateGroupChatContract.Presenter() {

    /**
     * Friends come keyed by initial; they are listed by key, each group under a letter row.
     */
    override fun getFriendList(context: Context) {
        mvpView?.showLoading()
        startTask(App.ourInstance.getService().friend(), Consumer { bean ->
            mvpView?.hideLoading()
            val list = ArrayList<FriendEntity>()
            // toSortedMap orders the groups by key, so {B:[b1], A:[a1,a2]} becomes header A, a1,
            // a2, header B, b1. A null data or list leaves the list empty, and doFriendList is
            // still called with it.
            bean.data?.list?.toSortedMap()?.forEach { (letter, friends) ->
                val header = FriendEntity()
                header.letter = letter
                // itemType 1 marks the letter row; friend rows keep the itemType they arrived
                // with.
                header.itemType = 1
                list.add(header)
                // Each friend also carries its group's letter, so a row knows its section without
                // the header.
                friends.forEach { it.letter = letter }
                list.addAll(friends)
            }
            mvpView?.doFriendList(list)
        }, Consumer { e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

    override fun getAddGroup(req: FriendReq) {
        mvpView?.showLoading()
        startTask(App.ourInstance.getService().add_group(req), Consumer { bean ->
            mvpView?.hideLoading()
            // bean.data is passed on unchecked and may be null.
            mvpView?.doAddGroup(bean.data)
        }, Consumer { e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }
}
