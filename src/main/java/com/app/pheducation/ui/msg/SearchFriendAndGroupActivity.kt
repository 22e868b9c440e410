/*
 * Searches friends and groups from a text field and acts on the chosen result. Pressing the
 * keyboard's search action sends the query to the presenter. The presenter's `doSuccess` callback
 * loads the results into `FriendAdapter`, highlights the query and sets the click handling for
 * items. Type-0 items open the add-friend screen, type-5 items open a RongIM group chat, and
 * `tv_more` opens a fuller list for that section.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo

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

import kotlinx.android.synthetic.main.activity_search_firend_and_group.*

@Route(path = "/app/SearchFriendAndGroupActivity")
class SearchFriendAndGroupActivity :
        MvpActivity<SearchFirendAndGroupContract.Presenter, SearchFirendAndGroupContract.MvpView>(),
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

    // Starts with no data; only `doSuccess` fills it.
    private var mAdapter = FriendAdapter(null)
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        showActionBar(false)
        iv_back.setOnClickListener {
            finish()
        }
        rv_list.apply {
            layoutManager = LinearLayoutManager(baseContext)
            adapter = mAdapter
        }
        // Child-view clicks such as `tv_more` are set once here, while whole-item clicks are set
        // later in `doSuccess`.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)
        }
        // Hide the result list while the search field is empty
        et_search.setOnTextChangeListener {
            rv_list.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE

        }
        // Returning false leaves the editor's default action handling in place; only
        // `IME_ACTION_SEARCH` sends a request.
        et_search.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // Text of only spaces is not empty, so it is still sent as a query.
                if (et_search.text.isNullOrEmpty()) {
                    showToast("搜索内容不能为空")
                } else {
                    // If `mvpPresenter` is null the safe call skips the request and nothing is
                    // shown.
                    mvpPresenter?.getList(baseContext,et_search.text.toString())
                }
            }
            false
        }
    }


    private fun OnItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View, position: Int
    ) {
        // The cast requires every adapter item to be a `FriendEntity`; any other type would throw
        // a `ClassCastException`.
        val getData: FriendEntity =
                adapter.data[position] as FriendEntity
        when (view.id) {
            R.id.tv_more -> {
                // "1" lists more friends, "2" lists more groups
                val id=if (getData.title=="好友")"1" else  "2"
                // Sends the field's text at click time, so edits made after the search reach the
                // next screen instead of the searched term.
                ARouter.getInstance().build("/app/MoreFriendOrGroupActivity").withString("id",id).withString("content",et_search.text.toString()).navigation()
            }
        }
    }

    override fun doSuccess(name: MutableList<FriendEntity>?) {
        // Replaces the whole list, so each search discards earlier results.
        mAdapter.setNewData(name)
        mAdapter.setKeyWord(et_search.text.toString())
        mAdapter.notifyDataSetChanged()
        // Sets the item listener again on each result, replacing the previous one. The lambda's
        // `mAdapter` parameter hides the field of the same name.
        mAdapter.setOnItemClickListener { mAdapter, view, position ->
            val entity = mAdapter.data[position] as FriendEntity
            // Item types other than 0 and 5 do nothing on click.
            when (entity.itemType) {
                0 -> {
                    ARouter.getInstance().build("/app/AddFriendActivity").withString("id",entity.uid).navigation()
                }
                5 -> {
                    // Opens the group chat with `talk_group_id` as the target and `name` as the
                    // title.
                    RongIM.getInstance().startConversation(
                            this@SearchFriendAndGroupActivity,
                            Conversation.ConversationType.GROUP,
                            entity.talk_group_id,
                            entity.name

                    );
                }
            }
        }
    }

    override fun doMore(name: MutableList<FriendEntity>?) {
    }


    override fun provideContentViewId(): Int {
        return R.layout.activity_search_firend_and_group
    }

}
