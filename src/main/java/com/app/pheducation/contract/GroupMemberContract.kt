/*
 * Declares the view and presenter pair for group members: the presenter loads them by a nullable
 * mTargetId, dismisses a given FriendEntity list, and sets an admin by uid and talk_group_id; the
 * view gets members, a message or a Throwable.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface GroupMemberContract {
    interface MvpView : BaseView {

        fun doGroupMembers(list: List<FriendEntity>)

        fun doDismissGroupMembers(msg: String)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getGroupMembers(mTargetId: String?)
        abstract fun getDismissGroupMembers(con: Context, mTargetId: String?, list: List<FriendEntity>)
        abstract fun getAddGroupAdmin(con: Context, uid: String, talk_group_id: String, mAdmin: String)
    }

}
