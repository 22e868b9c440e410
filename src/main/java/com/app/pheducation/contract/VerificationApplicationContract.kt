/*
 * Declares the MVP contract for sending a friend request. The request takes an id plus a message,
 * and the result is an optional response wrapper.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView
import com.caltezo.http.bean.ResponseBean

interface VerificationApplicationContract {

    interface MvpView : BaseView {
        /**
         * Receives the whole nullable response wrapper rather than an unwrapped FriendEntity, so
         * any unwrapping falls to the view.
         */
        fun doSuccess(desc: ResponseBean<FriendEntity>?)
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getAddFriend(id:String,content:String)
    }
}
