/*
 * Shows a group's members and, depending on mEntrance, either opens a private chat with a tapped
 * member or asks the presenter to make that member a group admin. Each member list the presenter
 * delivers to doGroupMembers is appended to entityList. The search box filters entityList by
 * nickname into SerchList. Clearing the box or receiving a GroupMemberEvent empties entityList and
 * reloads the list from the presenter. Group owners (is_group_owner 1 or 2) also get a title-bar
 * action that opens the delete-members screen.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.GroupMemberContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.GroupMemberEvent
import com.app.pheducation.presenter.GroupMemberPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.widget.TitleBarLayout
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_group_members.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/GroupMembersActivity")
class GroupMembersActivity : MvpActivity<GroupMemberContract.Presenter, GroupMemberContract.MvpView>() ,
GroupMemberContract.MvpView{

    /**
     * The adapter starts with no data; rows arrive only through setNewData.
     */
    private var mAdapter = FriendAdapter(null)
    /**
     * The group id is passed to every presenter call and forwarded to the delete screen.
     */
    @Autowired(name = "id")
    @JvmField
    var mGroupId:String?=null
    // 0 lists the members, anything else picks a new group admin
    @Autowired(name = "id1")
    @JvmField
    var mEntrance: Int? = 0
    /**
     * Only is_group_owner is read from this entity; a null Entity hides the delete action.
     */
    @Autowired(name = "date")
    @JvmField
    var Entity: FriendEntity? = null

    /**
     * Holds the full member list that search filters. It must be cleared before each reload
     * because doGroupMembers appends to it.
     */
    private var entityList = mutableListOf<FriendEntity>()
    /**
     * This list is reused by every filter pass, cleared first each time, and then handed to the
     * adapter as its data.
     */
    private var SerchList = mutableListOf<FriendEntity>()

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

    override fun provideContentViewId(): Int {
        return R.layout.activity_group_members
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        titleTxt = if (mEntrance==0) "群聊成员" else "添加群管理员"
        // Only the owner values 1 and 2 show the delete action; any other value keeps the plain
        // title bar.
        if (Entity?.is_group_owner==1 || Entity?.is_group_owner==2){
            setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
            baseTitleBar.setRightTextString("删除成员")
            baseTitleBar.setOnRightClickListener {
                // Forwards the group id, and the owner value as id1, to DeleteMembersActivity.
                ARouter.getInstance().build("/app/DeleteMembersActivity").withString("id",mGroupId).withInt("id1",Entity?.is_group_owner!!).navigation()
            }
        }
        // The first load; its result arrives in doGroupMembers.
        mvpPresenter?.getGroupMembers(mGroupId)
        mAdapter.setOnItemChildClickListener { adapter, view, i -> OnItemChildClick(adapter, view, i) }
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        // A tap does one of two things: mEntrance 0 starts a RongIM private conversation by uid
        // and nickname, and any other value sends an admin request with uid, group id and
        // mAdminName as strings.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = adapter.data[position] as FriendEntity
            if (mEntrance==0){
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, entity.uid, entity.nickname)
            }else{
                mvpPresenter?.getAddGroupAdmin(this,"${entity.uid}","$mGroupId","${entity.mAdminName}")
            }
        }
        // Each text change filters again. Empty text clears the list and reloads it in full.
        // Otherwise nicknames are matched by case-sensitive substring, so "an" matches "Dan" but
        // not "AN".
        et_search.setOnTextChangeListener {
            if (it.isNullOrEmpty()){
                entityList.clear()
                mvpPresenter?.getGroupMembers(mGroupId)
            }else{
                SerchList.clear()
                for (i in 0 until entityList.size){
                    if (entityList[i].nickname!!.contains("${et_search.text}")){
                        SerchList.add(entityList[i])
                    }
                }
                mAdapter.setNewData(SerchList)
            }

        }
        // Keyboard action id 3 runs the same filter as typing, but empty text shows a toast
        // instead of reloading. Returning false leaves the action to default handling.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == 3) {
                if (et_search.text.isNullOrEmpty()) {
                    showToast("搜索内容不能为空")
                } else {
                    SerchList.clear()
                    for (i in 0 until entityList.size){
                        if (entityList[i].nickname!!.contains("${et_search.text}")){
                            SerchList.add(entityList[i])
                        }
                    }
                    mAdapter.setNewData(SerchList)
                }
            }
            false
        }
    }

    /**
     * Only the rl_add child view reacts; it opens AddFriendActivity with the tapped member's uid.
     */
    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = adapter.data[position] as FriendEntity
        when (view.id) {
            R.id.rl_add -> {
                ARouter.getInstance().build("/app/AddFriendActivity").withString("id",entity.uid).navigation()
            }
        }
    }

    /**
     * Appends to entityList, while the adapter shows only this delivered list.
     */
    override fun doGroupMembers(list: List<FriendEntity>) {
        entityList.addAll(list)
        mAdapter.setNewData(list)
    }

    override fun doDismissGroupMembers(msg: String) {
    }

    /**
     * Delivered on the main thread. Clearing entityList first keeps the reload from doubling the
     * search source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(msg: GroupMemberEvent) {
        entityList.clear()
        mvpPresenter?.getGroupMembers(mGroupId)
    }
    override fun getNeedEventBus(): Boolean {
        return true
    }

    companion object {
        const val GROUPSETTING = 0
        const val GROUPADMIN = 1
    }
}
