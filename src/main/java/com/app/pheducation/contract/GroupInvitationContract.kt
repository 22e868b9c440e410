/*
 * Declares the view and presenter pair for a group invitation: both presenter calls take a
 * nullable mTargetId, getAddTalk also needs a Context, and the view gets a FriendEntity for each.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface GroupInvitationContract {
    interface MvpView : BaseView {
        fun doGroupView(name: FriendEntity)

        fun doFail(throwable: Throwable)

        fun doAddTalk(name: FriendEntity)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getGroupView(mTargetId: String?)
        abstract fun getAddTalk(con: Context, mTargetId: String?)
    }

}
