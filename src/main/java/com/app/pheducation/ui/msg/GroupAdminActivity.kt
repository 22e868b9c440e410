/*
 * Shows a group's header member and its administrators, and lets the owner revoke or add
 * administrators. initView asks the presenter for the admin data, and doGroupAdmin fills the
 * avatar, the name, the count against a limit of five, and the list. When the owner
 * (is_group_owner == 1) taps a row's menu, a confirm dialog calls getAddGroupAdmin with the row's
 * uid, the group id and the position. The presenter replies through dodetealGroupAdmin, which
 * removes that row and closes the open menu. The add button opens GroupMembersActivity for the
 * same group.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.GroupAdminAdapter
import com.app.pheducation.contract.GroupAdminContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.GroupAdminPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.GlideImageUtil
import com.caltezo.widget.MyAlertDialog

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_group_admin.*

@Route(path = "/app/GroupAdminActivity")
class GroupAdminActivity : MvpActivity<GroupAdminContract.Presenter, GroupAdminContract.MvpView>(), GroupAdminContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupAdminContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): GroupAdminContract.Presenter {
        return GroupAdminPresenter()
    }

    private var mAdapter: GroupAdminAdapter = GroupAdminAdapter(null)
    // Injected from the route extra "id"; it stays empty if none is given.
    @Autowired(name = "id")
    @JvmField
    var mGroupId: String = ""

    // Only 1 counts as owner, both for showing the add button and for allowing revocation.
    @Autowired(name = "id1")
    @JvmField
    var is_group_owner: Int = 1

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群管理员")
        mvpPresenter?.getGroupAdmin(mGroupId)
        // The first visibility depends on ownership only; doGroupAdmin later also hides the button
        // once five are listed.
        tv_add_admin.visibility = if (is_group_owner==1) View.VISIBLE else View.GONE
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        mAdapter.setOnClickListener(object : GroupAdminAdapter.OnClickListener {
            override fun onMenuClick(position: Int, uid: String) {
                        // For non-owners a menu click does nothing and shows no dialog.
                        if (is_group_owner==1){
                            MyAlertDialog(this@GroupAdminActivity).builder().apply {
                                setMsg("确定取消该成员的管理员权限吗？")
                                // Cancelling only closes the open menu and leaves the list as it
                                // is.
                                setNegativeButton("取消"
                                ) { mAdapter.closeOpenMenu() }
                                setPositiveButton("确定"
                                ) {
                                    // The position is passed along so the success callback can
                                    // remove the matching row.
                                    mvpPresenter?.getAddGroupAdmin(uid, mGroupId, position)
                                }
                            }.show()
                        }
            }

            override fun onContentClick(position: Int) {
            }
        })
        // Any change in scroll state clears scrollingMenu.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mAdapter.scrollingMenu = null
            }
        })
        tv_add_admin.setOnClickListener {
            // Opens the member screen for this group with id1 fixed at 1.
            ARouter.getInstance().build("/app/GroupMembersActivity").withString("id", mGroupId).withInt("id1", 1).navigation()
        }
    }

    override fun doGroupAdmin(list: MutableList<FriendEntity>?, entity: FriendEntity) {
        GlideImageUtil.loadCenterCropImage(this, entity.avatar, iv_avatar)
        name.text = entity.nickname
        // For example, three listed administrators show as 3/5.
        tv_admin_size.text = "管理员(${list?.size}/5)"
        // Hidden for non-owners or when exactly five are listed; a null list leaves it visible to the owner.
        tv_add_admin.visibility = if (is_group_owner != 1 || list?.size == 5) View.GONE else View.VISIBLE
        mAdapter.setNewData(list)
    }

    // The position is the one captured in onMenuClick; the row is removed before the menu is
    // closed.
    override fun dodetealGroupAdmin(msg: String, postion: Int) {
        showToast(msg)
        mAdapter.removeItem(postion)
        mAdapter.closeOpenMenu()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_group_admin
    }

}
