/*
 * Shows the full list of friends or group chats that match a search word passed in through the
 * route. ARouter fills id and content before initView runs. initView titles the screen with
 * content, picks the heading from id, and asks the presenter for matches. Results come back
 * through doMore, which loads the adapter with content as the keyword and wires row taps.
 * showLoading, hideLoading and doFail hand the presenter's progress and errors to the base
 * activity's dialog and error handler.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.SearchFirendAndGroupContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.SearchFirendAndGroupPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_more.*

@Route(path = "/app/MoreFriendOrGroupActivity")
class MoreFriendOrGroupActivity : MvpActivity<SearchFirendAndGroupContract.Presenter, SearchFirendAndGroupContract.MvpView>(),
    SearchFirendAndGroupContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): SearchFirendAndGroupContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): SearchFirendAndGroupContract.Presenter {
        return SearchFirendAndGroupPresenter()
    }

    override fun provideContentViewId(): Int = R.layout.activity_more

    // Route extra "id": the string "1" selects the "好友" heading, and any other value, including
    // the default, selects "群聊".
    @Autowired(name = "id")
    @JvmField
    var id: String = ""

    // Route extra "content". It is shown as the screen title, searched for when the screen opens,
    // and handed to the adapter as its keyWord.
    @Autowired(name = "content")
    @JvmField
    var content: String = ""

    private var mAdapter = FriendAdapter(null)

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt(content)

        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter
        tv_title.text = if (id == "1") "好友" else "群聊"
        // The request starts here, so both route fields must already be injected; content is sent
        // unchanged as the search word, even when it is empty.
        mvpPresenter?.getList(this, content)
    }

    override fun doSuccess(list: MutableList<FriendEntity>?) {

    }

    override fun doMore(list: MutableList<FriendEntity>?) {
        mAdapter.setNewData(list)
        mAdapter.setKeyWord(content)
        // setKeyWord runs after setNewData, so this extra refresh makes the rows that are already
        // bound rebind with the keyword.
        mAdapter.notifyDataSetChanged()
        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val event = adapter.data[position] as FriendEntity
            // Rows are routed by itemType: 0 opens AddFriendActivity with the row's uid, 5 opens a
            // Rong group conversation, and any other type ignores the tap.
            when (event.itemType) {
                0 -> {
                    ARouter.getInstance().build("/app/AddFriendActivity")
                        .withString("id", event.uid).navigation()
                }
                5 -> {
                    RongIM.getInstance()
                        .startConversation(
                            this, Conversation.ConversationType.GROUP,
                            event?.talk_group_id, event?.name
                        )
                }
            }
        }
    }
}
