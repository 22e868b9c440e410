/*
 * Searches the chat records of one conversation and lets the user open a matching conversation.
 * The target id, type and title come from the intent through ARouter injection. A search submitted
 * from the keyboard goes to ChatRecordPresenter, which answers through doOnEditorActionListener to
 * refill FriendAdapter. The date button passes the same type, id and title to the presenter, the
 * photo button opens PhotoActivity, and tapping a result starts a RongIM conversation.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.ChatRecordContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.ChatRecordPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil

import io.rong.imkit.RongIM

import kotlinx.android.synthetic.main.activity_chat_record.*

import kotlin.jvm.JvmField

/**
 * 描述:查找聊天记录
 */
@Route(path = "/app/ChatRecordActivity")
class ChatRecordActivity : MvpActivity<ChatRecordContract.Presenter, ChatRecordContract.MvpView>(), ChatRecordContract.MvpView {

    @Autowired(name = "id")
    @JvmField
    var mTargetId: String? = null
    /**
     * Serves as the default when the "id1" extra is absent, so a launch without it searches with
     * type 1.
     */
    @Autowired(name = "id1")
    @JvmField
    var type: Int = 1
    @Autowired(name = "id2")
    @JvmField
    var title: String? = null


    private val mAdapter: FriendAdapter = FriendAdapter(null)


    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): ChatRecordContract.MvpView? {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    override fun createPresenter(): ChatRecordContract.Presenter {
        return ChatRecordPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        showActionBar(false)
        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        //设置搜索内容
        mAdapter.setKeyWord(et_search.text.toString())
        mAdapter.setOnItemClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        //返回按钮
        iv_back.setOnClickListener {
            finish()
        }
        //搜索框
        et_search.setOnFocusChangeListener { view, hasFocus ->
            rv_list.visibility = if (hasFocus) View.VISIBLE else View.GONE
            ll_check.visibility = if (hasFocus) View.GONE else View.VISIBLE
        }
        //搜索键盘
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search key is handled. Blank text is rejected with a toast before
                // anything reaches the presenter.
                if (et_search.text.isNullOrEmpty()) {
                    showToast("搜索内容不能为空")
                } else {
                    mAdapter.setKeyWord(et_search.text.toString())
                    // The keyword is set on the adapter before the request. A null id or title is
                    // sent as the string "null" through toString().
                    mvpPresenter?.getOnEditorActionListener(et_search.text.toString(), type, mTargetId.toString(), title.toString())
                }
            }
            // Returning false leaves the editor's default handling of the action in place.
            false
        }
        //时间
        date.setOnClickListener {
            mvpPresenter?.getAllOnEditorActionListener(this, type, mTargetId.toString(), title.toString())
        }
        //图片
        iv_photo.setOnClickListener {
            ARouter.getInstance().build("/app/PhotoActivity")
                    .withString("id", mTargetId.toString())
                    .withInt("id1", type)
                    .navigation()
        }
    }

    //打开所选会话
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val entity = adapter.data[position] as FriendEntity
        val mConversationType = entity.mConversationType
        val mTargetId = entity.uid
        val mTargetIds = entity.username
        val mTitle = entity.sendTime
        // The uid is the conversation target and sendTime is passed last, and sendTime must be
        // non-null or the !! throws.
        RongIM.getInstance().startConversation(this, mConversationType, mTargetId, mTargetIds, mTitle!!)
    }

    override fun doOnEditorActionListener(list: List<FriendEntity>) {
        // Replaces the whole list rather than appending, so each search shows only its own
        // results.
        mAdapter.setNewData(list)
    }

    override fun provideContentViewId(): Int = R.layout.activity_chat_record
}
