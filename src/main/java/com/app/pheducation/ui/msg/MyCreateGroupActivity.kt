/*
 * Lists the group chats the user created and opens a Rong group conversation when one is tapped.
 * initView sets up the list, its empty and load-more views and the tap handler, then asks the
 * presenter for the data once. The presenter answers through doSuccess or doFail and drives the
 * loading dialog through showLoading and hideLoading. Nothing requests the data again later, so
 * the list stays as it was when the screen opened.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.MyCreateGroupContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.MyCreateGroupPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.ui.CustomLadMoreView

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.activity_create_group.*

@Route(path = "/app/MyCreateGroupActivity")
class MyCreateGroupActivity : MvpActivity<MyCreateGroupContract.Presenter, MyCreateGroupContract.MvpView>(),
    MyCreateGroupContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): MyCreateGroupContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): MyCreateGroupContract.Presenter {
        return MyCreateGroupPresenter()
    }

    override fun provideContentViewId(): Int = R.layout.activity_create_group
    private var mAdapter = FriendAdapter(null)

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("我创建的群聊")

        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        // The friend screens never call setShowImg, so this is the one adapter setting that
        // differs here.
        mAdapter.setShowImg(false)
        mAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                OnItemChildClick(
                    adapter,
                    view,
                    position
                )
            }
        // With an empty view attached, an empty result shows that view instead of a blank list.
        val emptyView = com.caltezo.widget.EmptyView(this)
        mAdapter.setEmptyView(emptyView)
        mAdapter.setLoadMoreView(CustomLadMoreView())
        mvpPresenter?.getData(baseContext)
    }

    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row's talk_group_id is the conversation target, and its name is the title passed to
        // Rong.
        val event = adapter.data[position] as FriendEntity
        RongIM.getInstance()
            .startConversation(
                this, Conversation.ConversationType.GROUP,
                event?.talk_group_id, event?.name
            )

    }

    override fun doSuccess(list: List<FriendEntity>?) {
        // setNewData replaces the whole list, and a null list leaves the adapter empty, so the
        // empty view shows.
        mAdapter.setNewData(list)
    }
}
