/*
 * Lets the user pick friends to add to a group identified by mGroupId. The presenter loads the
 * friends, and doFriendList stores them as both the shown list and the search source. Tapping a
 * check mark flips that friend's isCheck and mirrors the choice into HeadList, which feeds the
 * horizontal avatar strip and the count in the title bar. The right title button sends HeadList,
 * the group id and the number from the last load to the presenter. On success, doAddGroupMember
 * posts a GroupMemberEvent and closes the screen.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.AvatarAdapter
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.AddGroupMemberContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.event.GroupMemberEvent
import com.app.pheducation.presenter.AddGroupMemberPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.PinYinUtil
import com.caltezo.widget.SideBar
import com.caltezo.widget.TitleBarLayout

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_addgroup_member.*

import org.greenrobot.eventbus.EventBus

/**
 * ARouter opens this screen by this path, and its "id" extra is injected into mGroupId before
 * initView uses it.
 */
@Route(path = "/app/AddGroupMemberActivity")
class AddGroupMemberActivity :MvpActivity<AddGroupMemberContract.Presenter,AddGroupMemberContract.MvpView>(),AddGroupMemberContract.MvpView {




    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): AddGroupMemberContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): AddGroupMemberContract.Presenter{
        return  AddGroupMemberPresenter()
    }
    /**
     * Set by doFriendList and passed unchanged to getAddGroupMember; it stays 0 if the list has
     * not loaded yet.
     */
    var number = 0
    /**
     * Filled by the generated injector from the "id" extra, and kept empty when that extra is
     * absent.
     */
    @JvmField
    @Autowired(name = "id")
    var mGroupId = ""
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("添加群成员")
        setActionBarStyle(TitleBarLayout.ActionType.LEFT_IMG_RIGHT_TXT)
       baseTitleBar.setRightTextString("确定")
        baseTitleBar.setOnRightClickListener(View.OnClickListener {
                // With nothing selected, a confirm tap does nothing.
                if (HeadList.isEmpty()){
                    return@OnClickListener
                }
            mvpPresenter?.getAddGroupMember(this@AddGroupMemberActivity,HeadList,mGroupId,number)




        })
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        mAdapter.setShowImg(true)
        val manager = LinearLayoutManager(baseContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rv_list_img.layoutManager = manager
        rv_list_img.adapter = mHeadAdapter
        mAdapter.setOnItemChildClickListener { adapter, view,position ->

            val data =
                adapter.data[position] as FriendEntity

            when (view.id) {
                R.id.img_check -> {
                    // Indexing entityList with the adapter position works because doFriendList and
                    // the search both give the adapter the same list object that entityList holds.
                    entityList!![position].isCheck=

                        !data.isCheck!!

                    // Unchecking removes the first HeadList entry with the same uid, and checking
                    // appends. Checking A, then B, then unchecking A leaves [B].
                    if (!entityList!![position].isCheck!!){
                        var  int=0
                        while (int<HeadList.size){
                            if (HeadList[int].uid==entityList!![position].uid){
                                HeadList.removeAt(int)
                                break
                            }
                            int++
                        }
                    }else{
                        HeadList.add(data)
                    }
                    // The count follows the selection, so two picks show "(确定2)", and clearing all
                    // picks restores the plain label.
                    if (HeadList.isNotEmpty()){
                        baseTitleBar.setRightSideTxtColor(R.color.white)
                        baseTitleBar.setRightTextString("(确定${HeadList.size})")
                    }else{
                        baseTitleBar.setRightTextString("确定")
                    }
                    // The avatar adapter wraps HeadList itself, so it only needs a refresh to show
                    // the added or removed friend.
                    mAdapter.notifyDataSetChanged()
                    mHeadAdapter?.notifyDataSetChanged()

                }
                R.id.iv_avatar -> {

                    ARouter.getInstance().build("/app/AddFriendActivity")
                        .withString("id", data.uid).navigation()
                }
            }


        }

        side_bar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {

                // 该字母首次出现的位置
                val position = mAdapter.getPositionForSection(s[0])
                // A result of -1 means no item starts with that letter, so the list is not
                // scrolled.
                if (position != -1) {
                    rv_list.layoutManager!!.scrollToPosition(position)

                }

            }

        })
        // The watcher is attached on focus and kept in the view's tag, so losing focus removes
        // that same instance; without this, each new focus would stack another watcher.
        searchText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val et = v as EditText
            if (hasFocus) {
                val textWatcher = object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }

                    override fun afterTextChanged(s: Editable) {

                        // An empty query reloads from the presenter instead of restoring fullList.
                        if (s.isEmpty()) {
                            ff_list.visibility = View.VISIBLE
                            tv_null.visibility = View.GONE
                            mvpPresenter?.getFriendList(baseContext,mGroupId)

                        }else{

                            //如果当前没有数据，则直接显示空数据布局
                            if (entityList!!.size == 0) {
                                ff_list.visibility = View.GONE
                                tv_null.visibility = View.VISIBLE
                                return
                            }

                            //新的集合，用于存放搜索到的数据
                            val newList: MutableList<FriendEntity> =
                                ArrayList()
                            // Only the first character of PinYinUtil.getFirstChar for the query
                            // and for each nickname is compared. Any nickname sharing that leading
                            // character matches, however long the query is.
                            for (i in fullList.indices) {
                                // 按拼音首字母匹配昵称
                                val substring = PinYinUtil.getFirstChar(s.toString())
                                val data = PinYinUtil.getFirstChar(
                                    fullList[i].nickname.toString()
                                )
                                // 如果搜索到了，就加入新的集合
                                if (substring[0] == data[0]) {
                                    newList.add(fullList[i])
                                }
                            }
                            // When nothing matches, the list keeps its previous data and only the
                            // empty view shows. When something matches, entityList takes the
                            // filtered list so check-mark positions line up, while fullList stays
                            // whole for the next search.
                            if (newList.size == 0) {
                                ff_list.visibility = View.GONE
                                tv_null.visibility = View.VISIBLE
                            } else {
                                ff_list.visibility = View.VISIBLE
                                tv_null.visibility = View.GONE

                                //刷新
                                entityList=newList
                                mAdapter.setNewData(newList)
                            }
                        }
                    }
                }
                et.addTextChangedListener(textWatcher)
                et.tag = textWatcher
            } else {
                et.removeTextChangedListener(
                    et.tag as TextWatcher
                )
            }

        }
        // This is the first load of candidates for this group.
        mvpPresenter?.getFriendList(baseContext,mGroupId)
    }
     /**
      * This list backs mAdapter and check-mark lookups, and it is replaced on each load and on
      * each non-empty search.
      */
     var entityList: MutableList<FriendEntity>? = ArrayList()
    /**
     * The last loaded list, which is the source every search filters from.
     */
    private var fullList: MutableList<FriendEntity> = ArrayList()
    var mAdapter : FriendAdapter = FriendAdapter(entityList!!)
    /**
     * The selected friends in tap order. AvatarAdapter holds this same list, so changes show after
     * notifyDataSetChanged.
     */
    private var HeadList: MutableList<FriendEntity> = ArrayList()
    private var  mHeadAdapter : BaseQuickAdapter<FriendEntity, *>? =  AvatarAdapter(HeadList)

    override fun doAddGroupMember(msg: String) {
        showToast(msg)
        EventBus.getDefault().post(GroupMemberEvent())
        finish()
    }

    /**
     * entityList and fullList become the same list object, so isCheck flags set later are also
     * seen in search results. A null list reaches the adapter first and then throws at the !!.
     */
    override fun doFriendList(list: MutableList<FriendEntity>?, number: Int) {

        this.mAdapter.setNewData(list)
        entityList = list!!
        fullList = list
        this.number = number
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_addgroup_member
    }

}
