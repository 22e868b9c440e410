/*
 * Declares the view and presenter pair for group admins: the presenter loads them by id and adds
 * one by uid and talk_group_id, and the view gets the list with an entity, a message with a
 * position, or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.FriendEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface GroupAdminContract {
    interface MvpView : BaseView {
        fun doGroupAdmin(list: MutableList<FriendEntity>?, entity: FriendEntity);
        fun dodetealGroupAdmin(msg: String, postion: Int);
        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getGroupAdmin(id: String)
        abstract fun getAddGroupAdmin(uid: String, talk_group_id: String, postion: Int)
    }

}
