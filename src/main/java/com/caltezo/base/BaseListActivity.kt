/*
 * Runs a paged, pull-to-refresh list inside an activity: the subclass supplies the adapter, the
 * click handlers and getData, and reports each result through doSuc, doSucNew or doError.
 * getInitView wires the views, builds the adapter and then loads page 1. mPageIndex is shared
 * state: refresh resets it to 1, doSuc advances it after each page, and getPager lets getData read
 * it.
 */
package com.caltezo.base

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.caltezo.ui.CustomLadMoreView
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.EmptyView

abstract class BaseListActivity<T, P : BasePresenter<V>, V : BaseView> : MvpActivity<P, V>() {
    abstract fun getAdapter():BaseQuickAdapter<T,*>
    private var mAdapter:BaseQuickAdapter<T,*>?=null
    abstract fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    abstract fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
    private var rv_list:RecyclerView? = null
    private var swipe_layout:SwipeRefreshLayout? = null
    private var mPageIndex = 1//页码，默认从1开始
    private var mPageSize = 20//每页显示条数
    /**
     * Page the next getData call should fetch; after doSuc it already points at the following
     * page.
     */
    fun getPager():Int {
        return mPageIndex
    }

    fun getInitView(swipe: SwipeRefreshLayout, rv: RecyclerView?) {
        swipe_layout = swipe
        rv_list = rv
        swipe_layout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }
        })
        // The adapter must exist before refresh, because doSuc and doError dereference mAdapter
        // with !!.
        initRecyclerView(rv_list)
        refresh()
    }

    fun initRecyclerView(rv_list:RecyclerView?) {
        val manager = LinearLayoutManager(this)
        // Throws if rv_list is null.
        rv_list!!.layoutManager = manager
        mAdapter = getAdapter()
        rv_list.adapter = mAdapter
        val emptyView = EmptyView(this)
        mAdapter!!.setEmptyView(emptyView)
        mAdapter!!.setLoadMoreView(CustomLadMoreView())
        emptyView.setOnClickListener {
            onClickEmpty()
        }
        // Load-more calls loadData without resetting the page, so it continues from the index that
        // doSuc left behind.
        mAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData()
            }
        }, rv_list)

        // 不满一页不加载数据
        mAdapter!!.disableLoadMoreIfNotFullPage()

        // 条目点击事件
        mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                itemClick(adapter, view, position)
            }
        })
        mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                itemChildClick(adapter, view, position)

            }
        })
    }
    private fun getEmptyView():EmptyView {
        return EmptyView(this)
    }

    private fun onClickEmpty() {
        refresh()
    }
    private fun loadData(){
        // Disabling the swipe layout keeps a pull-to-refresh from starting a second request while
        // this one runs; doSuc and doError enable it again.
        swipe_layout?.isRefreshing = true
        swipe_layout?.isEnabled = false
        getData()
    }

    abstract fun getData() //需要在子类中完成刷新所需的数据请求
    fun refresh() {
        mPageIndex = 1
        //1 开启刷新动画
        //2 调用加载数据接口
        loadData()
    }

    fun doSuc(rows: List<T>, totalPageCount: Int) {
        //1 关闭刷新
        swipe_layout?.isRefreshing = false
        swipe_layout?.isEnabled = true
        //2 关闭上拉加载动画
        mAdapter!!.loadMoreComplete()
        if (mPageIndex == 1) {
            mAdapter!!.setNewData(rows)
        } else {
            mAdapter!!.addData(rows)
        }
        // Compares the page just shown, then advances it: with totalPageCount 3, page 3 triggers
        // loadMoreEnd and the index becomes 4.
        if (mPageIndex++ >= totalPageCount) {
            mAdapter!!.loadMoreEnd(false)
        }
    }

    fun doSucNew(rows: List<T>?): Unit {
        // Without a total count, a full page of mPageSize (20) rows is taken to mean more pages
        // exist.
        val isHasNextPage = if (rows != null && rows.size >= mPageSize) {
            true
        } else {
            false
        }
        if (rows != null) {
            // mPageIndex + 2 keeps doSuc's check false, while mPageIndex makes it true: on page 2,
            // 20 rows pass 4 and loading continues, and 7 rows pass 2 and loading ends. When rows
            // is null nothing is called.
            doSuc(rows, if (isHasNextPage) mPageIndex + 2 else mPageIndex)
        }
    }

    protected fun doError(throwable: Throwable) {
        swipe_layout?.isEnabled = true
        swipe_layout?.isRefreshing = false
        // The page index is left unchanged, so the next load-more asks for the same page again.
        mAdapter!!.loadMoreFail()
        ToastUtil.show(throwable.message)
    }

    fun isRefresh() {
        swipe_layout?.isEnabled = false
    }
}
