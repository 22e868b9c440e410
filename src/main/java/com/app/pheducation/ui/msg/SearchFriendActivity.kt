/*
 * Friend search screen built on MVP: this activity is the view, and createPresenter() supplies a
 * SearchFirendPresenter. Tapping searchText hides itself and the action bar and reveals the search
 * bar. The keyboard's search action, given non-empty text, asks the presenter for page 0 of
 * matches. Results come back in doSuccess(), while showLoading(), hideLoading() and doFail() pass
 * presenter callbacks to the base class's dialog and error handling.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.SearchFirendContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.SearchFirendPresenter
import com.caltezo.base.MvpActivity

import kotlinx.android.synthetic.main.activity_search_firend.*

@Route(path = "/app/SearchFriendActivity")
class SearchFriendActivity : MvpActivity<SearchFirendContract.Presenter, SearchFirendContract.MvpView>(), SearchFirendContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    // Returns this activity as the view, so presenter callbacks land in the overrides here.
    override fun getMvpView(): SearchFirendContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): SearchFirendContract.Presenter {
        return SearchFirendPresenter()
    }

    private val mAdapter = FriendAdapter(null)

    override fun provideContentViewId(): Int {
        return R.layout.activity_search_firend
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("添加好友")

        searchText.setOnClickListener {
            // This is one-way: no code here hides the search bar or shows searchText again.
            searchText.visibility = View.GONE
            showActionBar(false)
            ll_sousuo.visibility = View.VISIBLE


        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        et_search.setOnTextChangeListener {
            // Clearing the text hides the list without removing its rows from the adapter.
            findViewById<RecyclerView>(R.id.rv_list).visibility = if (it?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = et_search.text
                if (search == null || search.isEmpty()) {
                    showToast("搜索内容不能为空")
                } else {
                    // The page is always 0, so every search asks for the first page only.
                    mvpPresenter?.getList(baseContext, et_search.text.toString(), 0)
                }
            }
            // Returning false does not consume the action, so the editor's default handling still
            // runs.
            false
        }

    }

    override fun doSuccess(name: MutableList<FriendEntity>?) {
        // Null or empty results show the tv_null label; any other result hides it and leaves the
        // adapter unchanged.
        if (name.isNullOrEmpty()) {
            tv_null.visibility = View.VISIBLE
        } else {
            tv_null.visibility = View.GONE
        }
    }
}
