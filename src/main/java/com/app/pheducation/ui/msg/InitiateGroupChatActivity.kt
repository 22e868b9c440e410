/*
 * Lets the user pick friends from a loaded list to start a group chat. `initView` wires the title
 * bar, the friend list, the horizontal avatar strip, the letter side bar and the search box, then
 * asks the presenter for friends, which arrive in `doFriendList`. Checking a friend toggles its
 * `isCheck` flag and adds it to or removes it from `HeadList`, the list the avatar strip shows.
 * The confirm action turns `HeadList` into the uids of `req`; it either creates the group through
 * the presenter, whose result opens a group conversation in `doAddGroup`, or passes `req` to
 * another screen. `FriendEvent` posts from EventBus also update `HeadList`.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.AvatarAdapter
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.InitiateGroupChatContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.FriendEvent
import com.app.pheducation.entity.req.FriendReq
import com.app.pheducation.presenter.InitiateGroupChatPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.data.LoginManger
import com.caltezo.utils.PinYinUtil
import com.caltezo.widget.SideBar
import com.caltezo.widget.TitleBarLayout

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_initiate_group_chat.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/app/InitiateGroupChatActivity")
class InitiateGroupChatActivity : MvpActivity<InitiateGroupChatContract.Presenter, InitiateGroupChatContract.MvpView>(),
        InitiateGroupChatContract.MvpView {
    /**
     * One request object is reused for every confirm tap; its `to_uids` are rebuilt from
     * `HeadList` each time.
     */
    private var req: FriendReq = FriendReq()
    /**
     * Selected friends, in selection order. `mHeadAdapter` is built on this same list, so changes
     * here only show after its `notifyDataSetChanged`.
     */
    private var HeadList:MutableList<FriendEntity> = ArrayList()
    var entityList: MutableList<FriendEntity> = ArrayList()
    private var fullList: MutableList<FriendEntity> = ArrayList()
    /**
     * Built on the initial empty `entityList`. Later data swaps go through `setNewData`, so
     * `entityList` is reassigned alongside to stay the list the adapter shows.
     */
    var mAdapter = FriendAdapter(entityList)
    private var mHeadAdapter: BaseQuickAdapter<FriendEntity,*>? = AvatarAdapter(HeadList)

    override fun getNeedEventBus(): Boolean {
        return true
    }
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): InitiateGroupChatContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): InitiateGroupChatContract.Presenter {
        return InitiateGroupChatPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_initiate_group_chat
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        titleTxt = "发起群聊"
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
        baseTitleBar.setRightTextString("确定")
        baseTitleBar.setRightSideTxtColor(R.color.CCCCCC)
        baseTitleBar.setOnRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With nothing selected, the tap does nothing.
                if (HeadList.isEmpty()){
                    return
                }
                // Clearing first keeps repeated taps from piling up uids. With two friends
                // selected, tapping twice still sends two uids.
                req.to_uids.clear()
                for (i:Int in 0 until HeadList.size){
                    val bean = FriendReq.UID()
                    bean.uid = HeadList[i].uid.toString()
                    req.to_uids.add(bean)
                }
                // Role 2 creates the group at once, and the answer comes back through
                // `doAddGroup`. Any other role sends the whole request, serialized under the key
                // "date", to the address screen instead.
                if (LoginManger.getUserRole() == 2) {
                    mvpPresenter?.getAddGroup(req)
                } else {
                    ARouter.getInstance().build("/app/ChooseAddressActivity").withSerializable("date", req).navigation()
                }

            }
        })
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        mAdapter.setShowImg(true)
        val linearLayoutManager = LinearLayoutManager(baseContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_list_img.layoutManager = linearLayoutManager
        rv_list_img.adapter = mHeadAdapter
        mAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)
        }
        side_bar.setOnTouchingLetterChangedListener(object :SideBar.OnTouchingLetterChangedListener{
            override fun onTouchingLetterChanged(s: String) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no item starts that section, so the list stays where it is.
                val position = mAdapter.getPositionForSection(s[0])
                if (position != -1) {
                    rv_list.layoutManager!!.scrollToPosition(position)
                }
            }
        })
        // A watcher is added when the box gains focus and kept in the view's tag, then removed
        // when focus is lost. This keeps one active watcher per focus period. The cast on loss
        // assumes focus was gained before.
        searchText.setOnFocusChangeListener { v, hasFocus ->
            val editext = v as EditText
            if (hasFocus) {
                val textWatcher = object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        if (s.isEmpty()) {
                            ff_list.visibility = View.VISIBLE
                            tv_null.visibility = View.GONE
                            // An empty query reloads from the presenter. `doFriendList` then
                            // resets both `entityList` and `fullList` to the fresh list.
                            mvpPresenter?.getFriendList(baseContext)

                        } else {
                            val list: MutableList<FriendEntity> = mutableListOf()
                            // Only an empty `entityList` leads here, for example before any
                            // friends have loaded. A failed filter never empties it, because an
                            // empty result is never assigned.
                            if (entityList.size == 0) {
                                ff_list.visibility = View.GONE
                                tv_null.visibility = View.VISIBLE
                                return
                            } else {
                                // keep friends whose nickname starts with the same pinyin letter as the query
                                for (i: Int in 0 until fullList.size) {
                                    // Only first characters are compared. Queries "ab" and "ax"
                                    // therefore select the same friends, and a friend with a null
                                    // nickname is compared by the text of "null".
                                    val Char = PinYinUtil.getFirstChar(s.toString())
                                    val Char1 = PinYinUtil.getFirstChar(fullList[i].nickname.toString())
                                    if (Char[0] == Char1[0]) {
                                        list.add(fullList[i])
                                    }
                                }
                                if (list.size == 0) {
                                    ff_list.visibility = View.GONE
                                    tv_null.visibility = View.VISIBLE
                                } else {
                                    ff_list.visibility = View.VISIBLE
                                    tv_null.visibility = View.GONE
                                    // Replacing entityList with the filtered list keeps adapter
                                    // positions and entityList indices aligned for
                                    // OnItemChildClick; a later query filters the full list
                                    // again.
                                    entityList = list
                                    mAdapter.setNewData(list)
                                }

                            }

                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                }
                editext.addTextChangedListener(textWatcher)
                editext.tag = textWatcher
            } else {
                editext.removeTextChangedListener(editext.tag as TextWatcher)
            }
        }
        mvpPresenter?.getFriendList(baseContext)
    }

    /**
     * Opens the group conversation only when the response carries a group id; otherwise the screen
     * stays as it is.
     */
    override fun doAddGroup(entity: FriendEntity?) {
        if (entity?.talk_group_id!=null){
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, entity.talk_group_id, entity.name)
        }
    }

    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item comes from the adapter's data. That is the same object as
        // `entityList[position]` as long as both lists were swapped together.
        val entity = adapter.data[position] as FriendEntity
        when (view.id) {
            R.id.img_check -> {
                // A null `isCheck` throws here instead of being treated as unchecked.
                entityList[position].isCheck = !(entity.isCheck?:throw NullPointerException())
                if (!(entityList[position].isCheck?:throw NullPointerException())){
                   // Removes only the first entry with the same uid, then stops.
                   for (i in 0 until HeadList.size){
                       if (HeadList[i].uid == entityList[position].uid){
                           HeadList.removeAt(i)
                           break
                       }
                   }
                }else{
                    // Appended without a duplicate check, so toggling relies on the flag staying
                    // in step with `HeadList`.
                    HeadList.add(entity)
                }
                // The title text carries the count; with three friends selected it ends in "3)".
                // It falls back to the grey default text once the selection is empty.
                if (HeadList.isNotEmpty()) {
                    baseTitleBar.setRightSideTxtColor(R.color.white)
                    baseTitleBar.setRightTextString("(确定" + HeadList.size + ")")
                }else{
                    baseTitleBar.setRightTextString("确定")
                    baseTitleBar.setRightSideTxtColor(R.color.CCCCCC)
                }
                mAdapter.notifyDataSetChanged()
                mHeadAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * `entityList` and `fullList` become the same list object. Search later replaces only
     * `entityList`, so `fullList` keeps every friend for the next query. A null list still reaches
     * `setNewData` before the throw.
     */
    override fun doFriendList(object1: MutableList<FriendEntity>?) {
        mAdapter.setNewData(object1)
        entityList = object1?:throw NullPointerException()
        fullList = entityList
    }

    /**
     * Runs on the main thread. Nothing happens while no friend is selected. Otherwise the first
     * entry with the same uid is removed and the event's entity is appended, so a match moves to
     * the end and a new uid is simply added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(entity:FriendEvent){
        if (HeadList.size == 0){ return }
        for (i in 0 until HeadList.size){
            if (HeadList[i].uid == entity.entity.uid){
                HeadList.removeAt(i)
                break
            }
        }
        HeadList.add(entity.entity)
        baseTitleBar.setRightSideTxtColor(R.color.white)
        baseTitleBar.setRightTextString("(确定" + HeadList.size + ")")
        mAdapter.notifyDataSetChanged()
        mHeadAdapter?.notifyDataSetChanged()
    }
}
