/*
 * Search screen that shows saved search history and a hot-term list until the user types, then
 * shows organization and course results. The activity acts as the MVP view: it asks the presenter
 * for hot terms on start and for results when a search runs, and the presenter answers through
 * doSuccess, doSuc or doFail. Search history is an in-memory list, oldest first. Each search
 * updates it, then saves it through UserManger, and the same list is what the history adapter
 * displays. Tapping a history or hot tag fills the box and searches without touching the history.
 */
package com.app.pheducation.ui.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.HistoryOrHotAdapter
import com.app.pheducation.adapter.SearchCourseAdapter
import com.app.pheducation.adapter.SearchOrganAdapter
import com.app.pheducation.contract.SearchContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.OrganEntity
import com.app.pheducation.entity.SearchEntity
import com.app.pheducation.entity.UserManger
import com.app.pheducation.presenter.SearchPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.ClearEditText
import com.caltezo.widget.MyAlertDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.android.synthetic.main.activity_search.*

@Route(path = "/app/SearchActivity")
class SearchActivity:MvpActivity<SearchContract.Presenter,SearchContract.MvpView>(),SearchContract.MvpView{
    // Starts empty and is replaced by the stored history in initView. Entries are kept in order
    // from oldest to newest, with no repeats, and trimmed to ten by search().
    private var historyList: MutableList<String>? = mutableListOf()
    // Each of these adapters starts with null data and is filled later with setNewData from
    // history, presenter callbacks or search results.
    private val mHistoryAdapter:BaseQuickAdapter<String,*>? = HistoryOrHotAdapter(null)
    private val mHotAdapter:BaseQuickAdapter<String,*>? = HistoryOrHotAdapter(null)
    private val CourseAdapter:BaseQuickAdapter<CourseEntity,*>? = SearchCourseAdapter(null)
    private val OrganAdapter:BaseQuickAdapter<OrganEntity,*>? = SearchOrganAdapter(null)
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    // The base activity binds the presenter to this view, so the activity itself is returned.
    override fun getMvpView(): SearchContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): SearchContract.Presenter  = SearchPresenter()

    override fun provideContentViewId(): Int  = R.layout.activity_search
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // The stored history is loaded before initHistory runs, because initHistory hands
        // historyList to the history adapter. The delete control and history list are revealed
        // only when at least one term is stored.
        val name: Collection<String>? = UserManger.getSearchEntity(baseContext).name
        if (name != null && name.isNotEmpty()){
            historyList = UserManger.getSearchEntity(baseContext).name
            delete.visibility = View.VISIBLE
            rv_history.visibility = View.VISIBLE
        }
        // Hot terms come back asynchronously through doSuccess.
        mvpPresenter?.getHotList(baseContext)
        showActionBar(false)
        initHistory()
        initAdapter()
        OnClik()
    }
    private fun initAdapter() {
        val layoutManager = FlexboxLayoutManager(baseContext)
        layoutManager.flexDirection = FlexDirection.ROW_REVERSE
        layoutManager.justifyContent = JustifyContent.FLEX_END
        rv_hot.layoutManager = layoutManager
        rv_hot.adapter = mHotAdapter
        // Tapping a hot tag puts the term in the box with the cursor at its end and searches
        // directly. Unlike search(), this does not record the term in history.
        mHotAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val s:String = adapter!!.data[i] as String
                et_search.requestFocus()
                et_search.setText(s)
                et_search.setSelection(s.length)
                mvpPresenter?.getSearchList(baseContext,s)
            }
        }
        val layouts = FlexboxLayoutManager(baseContext)
        layouts.flexDirection = FlexDirection.ROW_REVERSE
        layouts.justifyContent = JustifyContent.FLEX_END
        rv_history.layoutManager = layouts
        rv_history.adapter = mHistoryAdapter
        mHistoryAdapter?.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val s:String = adapter!!.data[i] as String
                et_search.requestFocus()
                et_search.setText(s)
                et_search.setSelection(s.length)
                mvpPresenter?.getSearchList(baseContext,s)
            }
        }

        // Organization and course results use plain vertical lists. Each tap routes to a detail
        // screen by the tapped item's id; the organization id is converted to a string first.
        rv_organ.layoutManager = LinearLayoutManager(baseContext)
        rv_organ.adapter = OrganAdapter
        OrganAdapter?.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val organEntity:OrganEntity = adapter!!.data[i] as OrganEntity
                ARouter.getInstance().build("/app/OrganizationDetailsActivity").withString("id",organEntity.organ_id.toString()).navigation()
            }
        }

        rv_coures.layoutManager = LinearLayoutManager(baseContext)
        rv_coures.adapter = CourseAdapter
        CourseAdapter?.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val courseEntity:CourseEntity = adapter!!.data[i] as CourseEntity
                ARouter.getInstance().build("/app/CourseDetailActivity").withString("id",courseEntity.id).navigation()
            }
        }
    }

    // Handles search results. The result panel replaces the history panel, and each section shows
    // only when its list is non-empty. For example, if organ is empty and course has 3 items, only
    // the course section is visible. Null lists are passed to the adapters as they are.
    override fun doSuc(organ: List<OrganEntity>?, course: List<CourseEntity>?) {
        ll_search_1.visibility = View.GONE
        ll_search_2.visibility = View.VISIBLE
        ll_organ.visibility = if (organ!=null&&organ.isNotEmpty()) View.VISIBLE else View.GONE
        ll_coures.visibility = if (course!=null&&course.isNotEmpty()) View.VISIBLE else View.GONE
        OrganAdapter?.setNewData(organ)
        CourseAdapter?.setNewData(course)
    }

    private fun  OnClik() {
        delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The negative button has no listener, so it only closes the dialog.
                MyAlertDialog(this@SearchActivity).builder().setMsg("是否删除全部历史任务?")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Clears the persisted history first, then the in-memory list, and
                            // then hides the history controls.
                            UserManger.removeSearchEntity(baseContext)
                            historyList?.clear()
                            delete.visibility = View.GONE
                            rv_history.visibility = View.GONE
                        }
                    })
                    .show()
            }
        })
        iv_back.setOnClickListener { finish() }
        // Both "more" links open the same screen with the current box text. The id "1" selects
        // organizations and "2" selects courses.
        ll_more_organ.setOnClickListener { ARouter.getInstance().build("/app/MoreCourseOrOrganActivity").withString("id","1").withString("content",et_search.text.toString()).navigation()}
        ll_more_coures.setOnClickListener {ARouter.getInstance().build("/app/MoreCourseOrOrganActivity").withString("id","2").withString("content",et_search.text.toString()).navigation()}
    }

    private fun initHistory() {
        // Empty text shows the history/hot panel (ll_search_1), and any text shows the results
        // panel (ll_search_2). Clearing the box therefore returns to history without a new
        // request.
        et_search.setOnTextChangeListener(object : ClearEditText.OnTextChangeListener {
            override fun onTextChanged(s: CharSequence?) {
                if(s == null || s.isEmpty()) {
                    ll_search_1.visibility = View.VISIBLE
                    ll_search_2.visibility = View.GONE
                }else{
                    ll_search_1.visibility = View.GONE
                    ll_search_2.visibility = View.VISIBLE
                }
            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action triggers a search. Returning false leaves the
                // event unconsumed, so the editor's default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search()
                }
                return false
            }
        })
        mHistoryAdapter?.setNewData(historyList)
    }

    // Ignores an empty box with a toast. Otherwise it requests results, moves the term to the end
    // of the history, caps the history at ten entries and saves it.
    private fun search() {
        val text: CharSequence? = et_search.text
        if(text == null || text.isEmpty()) {
            showToast("搜索内容不能为空")
        }else{
            mvpPresenter?.getSearchList(baseContext,et_search.text.toString())
           delete.visibility = View.VISIBLE
            rv_history.visibility = View.VISIBLE
            // The !! requires historyList to be non-null here. A repeated term is removed once so
            // that re-adding it only moves it to the newest position. For example, [a, b, c]
            // searched with "a" becomes [b, c, a].
            if (historyList?.size!! > 0){
                for (i in 0 until historyList!!.size){
                    if (historyList!![i] == et_search.text.toString()){
                        //历史任务不为空,并且有相同的历史任务
                        historyList!!.remove(et_search.text.toString())
                        break
                    }
                }
            }

            //添加到历史任务
            historyList!!.add(et_search.text.toString())
            //判断历史任务数量，如超过10条则删去最早的记录
            if (historyList!!.size > 10){
                // With 11 entries, i = 0 satisfies 0 < 1, so the oldest entry is removed. At i = 1
                // the size is 10 and the bound is 0, so nothing else is removed.
                for (i in 0 until historyList!!.size){
                    if (i < historyList!!.size - 10){
                        historyList!!.removeAt(i)
                    }
                }
            }
            //更新历史任务列表
            mHistoryAdapter!!.notifyDataSetChanged()
            // The whole list is written through a fresh SearchEntity each time, so the stored
            // history matches the in-memory list after every search.
            val entity = SearchEntity()
            entity.name = historyList
            UserManger.saveSearchEntity(baseContext,entity)
        }
    }

    // Receives the hot-term list requested in initView.
    override fun doSuccess(name: List<String>?) {
        mHotAdapter?.setNewData(name)
    }

}
