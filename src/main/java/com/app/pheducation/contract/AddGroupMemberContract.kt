/*
 * Declares the view and presenter pair for adding group members: the presenter takes a Context
 * with a group or target id, and the view gets a friend list with a count, a message or a
 * Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface AddGroupMemberContract {
    interface MvpView : BaseView {

        fun doAddGroupMember(msg: String)


        fun doFriendList(list: MutableList<FriendEntity>?, number: Int)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        /**
         * req and mGroupId are non-null here, unlike the nullable mTargetId in getFriendList.
         */
        abstract fun getAddGroupMember(context: Context, req: MutableList<FriendEntity>, mGroupId: String, number: Int)

        abstract fun getFriendList(context: Context, mTargetId: String?)
    }

}
