/*
 * Lets the user pick group members and remove them all in one request. initView asks the presenter
 * for the members of mGroupId, and doGroupMembers copies them into entityList and gives them to
 * the adapter. Tapping a row's check image flips isCheck on the entityList item, adds or drops
 * that member in HeadList and updates the count in the title bar. The right title action sends
 * HeadList to the presenter, and doDismissGroupMembers then closes the screen and posts a
 * GroupMemberEvent on the default EventBus.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.GroupMemberContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.GroupMemberEvent
import com.app.pheducation.presenter.GroupMemberPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.widget.TitleBarLayout

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_detele_members.*

import org.greenrobot.eventbus.EventBus

@Route(path = "/app/DeleteMembersActivity")
class DeleteMembersActivity : MvpActivity<GroupMemberContract.Presenter, GroupMemberContract.MvpView>(), GroupMemberContract.MvpView {

    // Members currently selected for removal
    private var HeadList: MutableList<FriendEntity> = ArrayList()
    /**
     * Filled by doGroupMembers and read by adapter position in OnItemChildClick, so its order must
     * match the adapter rows.
     */
    private var entityList: MutableList<FriendEntity> = ArrayList()
    /**
     * Injected from the route extra "id"; it is null unless supplied, and is passed unchanged to
     * both presenter calls.
     */
    @Autowired(name = "id")
    @JvmField
    var mGroupId: String? = null

    /**
     * Injected from "id1"; only the value 1 takes the owner branch in OnItemChildClick, while null
     * or any other value takes the non-owner branch.
     */
    @Autowired(name = "id1")
    @JvmField
    var is_group_owner: Int? = 1
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): GroupMemberContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): GroupMemberContract.Presenter {
        return GroupMemberPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("群聊成员")
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
        baseTitleBar.rightTextString = "删除"
        baseTitleBar.setOnRightClickListener(View.OnClickListener {
            // With nothing selected the tap does nothing, so no removal request goes out empty.
            if (HeadList.size > 0) {
                mvpPresenter?.getDismissGroupMembers(this, mGroupId, HeadList)
            }
        })
        // The result arrives asynchronously in doGroupMembers.
        mvpPresenter?.getGroupMembers(mGroupId)
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        mAdapter.setShowImg(true)
        mAdapter.setShowImgAdmin(true)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)

        }
    }

    /**
     * Called by the presenter once removal succeeds; finish() only schedules the close, so the
     * event is still posted after it.
     */
    override fun doDismissGroupMembers(msg: String) {
        showToast(msg)
        finish()
        EventBus.getDefault().post(GroupMemberEvent())
    }

    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is read from the adapter's data, but the check state is flipped on entityList at
        // the same index.
        val entity: FriendEntity = adapter.data[position] as FriendEntity
        when (view.id) {
            R.id.img_check -> {
                // A non-owner calls setPostion on rows labelled owner or administrator; the owner
                // calls it only on the owner row.
                if (is_group_owner == null || is_group_owner != 1) {
                    if (entity.mAdminName == "群主" || entity.mAdminName == "管理员") {
                        mAdapter.setPostion(position)
                    }
                } else {
                    if (entity.mAdminName == "群主") {
                        mAdapter.setPostion(position)
                    }
                }
                // The `!!` throws if isCheck is null; for example, false becomes true and the
                // branch below appends the member to HeadList.
                entityList[position].isCheck = !entity.isCheck!!
                if (!entityList[position].isCheck!!) {
                    // Matches by uid rather than by reference and removes only the first match.
                    for (i in HeadList.indices) {
                        if (HeadList[i].uid == entityList[position].uid) {
                            HeadList.removeAt(i)
                            break
                        }
                    }
                } else {
                    HeadList.add(entity)
                }
                // With three members selected, the label shows 3 inside it; when the list is
                // empty, the plain label comes back.
                if (HeadList.isNotEmpty()) {
                    baseTitleBar.rightTextString = "(删除${HeadList.size})"
                } else {
                    baseTitleBar.rightTextString = "删除"
                }
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun doGroupMembers(list: List<FriendEntity>) {
        entityList.addAll(list)
        mAdapter.setNewData(list)
    }

    /**
     * Created with no data; doGroupMembers fills it later through setNewData.
     */
    private var mAdapter = FriendAdapter(null)
    override fun provideContentViewId(): Int {
        return R.layout.activity_detele_members
    }
}
