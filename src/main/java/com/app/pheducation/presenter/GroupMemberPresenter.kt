/*
 * Loads a group's members and sends member-removal and admin-promotion requests, each through
 * startTask on the shared App service, with results passed back to mvpView. Loading turns server
 * join records into user entities that carry role labels. Removal and promotion first ask for
 * confirmation in a MyAlertDialog and send the request only when the positive button is pressed.
 * Every failure calls hideLoading and then doFail.
 */
package com.app.pheducation.presenter

import android.content.Context

import com.app.pheducation.base.App
import com.app.pheducation.contract.GroupMemberContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.entity.req.NewFriendReq
import com.caltezo.http.bean.ResponseBean
import com.caltezo.widget.MyAlertDialog

class GroupMemberPresenter : GroupMemberContract.Presenter() {

    override fun getGroupMembers(mTargetId: String?) {
        startTask(App.ourInstance.service.get_group_join(mTargetId.toString()), {
            @Suppress("UNCHECKED_CAST")
            val bean = it as ResponseBean<TotalEntity<List<FriendEntity>>>
            mvpView?.hideLoading()
            val list1 = bean.data.list
            // A null or empty list skips doGroupMembers, so the view is not updated.
            if (!list1.isNullOrEmpty()) {
                val list2 = mutableListOf<FriendEntity>()
                // The join id is copied onto each user entity because only the users are handed to
                // the view.
                list1.forEach { run->
                    run.user?.talk_group_join_id = run.talk_group_join_id
                    // Type 1 gets the owner label and is always marked. Type 2 gets the admin
                    // label and is marked only when is_group_owner is not "1", so an owner's view
                    // leaves admins unmarked. Other types keep their defaults.
                    if (run.type == 1){
                        run.user?.mAdminName = "群主"
                        run.user?.isCheckPostion = true
                    }else if (run.type == 2){
                        run.user?.mAdminName = "管理员"
                        run.user?.isCheckPostion = bean.data.is_group_owner != "1"
                    }
                    list2.add(run.user!!)
                }
                mvpView?.doGroupMembers(list2)
            }
        }, { e ->
            mvpView?.hideLoading()
            mvpView?.doFail(e)
        })
    }

    override fun getDismissGroupMembers(con: Context, mTargetId: String?, list: List<FriendEntity>) {
        var groupJoinIds = ""
        // Joins the selected uids with commas, so uids 7 and 9 give "7,9". An empty selection
        // leaves an empty string.
        list.forEachIndexed { index, item ->
            groupJoinIds = if (index == 0) {
                item.uid!!
            } else {
                "$groupJoinIds,${item.uid.toString()}"
            }
        }
        MyAlertDialog(con)
                .builder()
                .setMsg("确定删除选中成员吗")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定"
                ) {
                    mvpView?.showLoading()
                    val req = NewFriendReq()
                    req.talk_group_id = mTargetId!!
                    req.uid = groupJoinIds
                    startTask(App.ourInstance.service.del_member(req), { bean ->
                        mvpView?.hideLoading()
                        // On success the server message goes to doDismissGroupMembers.
                        mvpView?.doDismissGroupMembers(bean.msg)
                    }, { e ->
                        mvpView?.hideLoading()
                        mvpView?.doFail(e)
                    })
                }
                .show()
    }

    override fun getAddGroupAdmin(con: Context, uid: String, talk_group_id: String, mAdmin: String) {
        // Only an empty mAdmin opens the confirmation. Any other value returns without sending a
        // request.
        if (mAdmin == ""){
            MyAlertDialog(con)
                    .builder()
                    .setMsg("确定添加该成员为管理员吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定"
                    ) {
                        mvpView?.showLoading()
                        val req = FriendReq()
                        req.talk_group_id = talk_group_id
                        req.uid = uid
                        // Type 2 is the same value that getGroupMembers reads as administrator.
                        req.type = 2
                        startTask(App.ourInstance.service.add_admin(req), { bean ->
                            mvpView?.hideLoading()
                            mvpView?.doDismissGroupMembers(bean.msg)
                        }, { e ->
                            mvpView?.hideLoading()
                            mvpView?.doFail(e)
                        })
                    }
                    .show()
        }

    }

}
