/*
 * Loads a group's join list and splits it into the owner and the other entries, and asks the
 * service to add one user to a group with type 3. Each request shows loading first and hides it in
 * both callbacks before passing the result or error to mvpView.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.GroupAdminContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.http.bean.ResponseBean

import io.reactivex.functions.Consumer

class GroupAdminPresenter : GroupAdminContract.Presenter() {


    override fun getGroupAdmin(id: String) {
        mvpView?.showLoading()
        val req = FriendReq()
        req.talk_group_id = id
        startTask(App.ourInstance.service.get_groupadmin_join(req), Consumer { bean: ResponseBean<TotalEntity<MutableList<FriendEntity>>> ->
            mvpView?.hideLoading()
            if (bean.data.list?.isEmpty()!!) {
                return@Consumer
            }
            //群主
            var gz = FriendEntity()
            //管理员列表
            var admin = mutableListOf<FriendEntity>()
            // Type 1 entries become the owner, a later one replacing an earlier; all others go to
            // admin, so types [2,1,2] give one owner and two admins, and with no type 1 the owner
            // stays an empty FriendEntity.
            for (i in 0 until bean.data.list!!.size) {
                //如果不等于群主, 添加管理员
                if (!(bean.data.list!![i].type == 1)) {
                    admin.add(bean.data.list!![i].user!!)
                } else {
                    gz = bean.data.list!![i].user!!
                }
            }

            mvpView?.doGroupAdmin(admin, gz)
        }, Consumer { e: Throwable ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

    override fun getAddGroupAdmin(uid: String, talk_group_id: String, position: Int) {

        mvpView?.showLoading()
        val req = FriendReq()
        req.talk_group_id = talk_group_id
        req.uid = uid
        req.type = 3
        startTask(App.ourInstance.service.add_admin(req), Consumer { bean: ResponseBean<FriendEntity> ->
            mvpView?.hideLoading()
            // The view gets the server message with the caller's position unchanged.
            mvpView?.dodetealGroupAdmin(bean.msg, position)
        }, Consumer { e: Throwable ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })

    }

}
