/*
 * Shows the course categories in a vertical list and opens the course list for the category the
 * user taps. The activity is its own MVP view. initView asks the presenter for the data, which
 * comes back through setCategories into the adapter. showLoading, hideLoading, doFail and doTitle
 * let the presenter drive the loading dialog, error toasts and the title.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.CategoriesAdapter
import com.app.pheducation.contract.CategoriesContract
import com.app.pheducation.entity.CategoriesEntity
import com.app.pheducation.presenter.CategoriesPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.ui.CustomLadMoreView
import com.caltezo.utils.ToastUtil
import com.caltezo.widget.EmptyView

/**
 *
 * @Description: 课程分类列表
 */
@Route(path = "/app/CategoriesActivity")
class CategoriesActivity : MvpActivity<CategoriesContract.Presenter, CategoriesContract.MvpView>(), CategoriesContract.MvpView {

    /**
     * Built with no data so it can be attached before the presenter answers. setCategories later
     * swaps in the real list.
     */
    private var mAdapter: BaseQuickAdapter<CategoriesEntity,*>? =  CategoriesAdapter(null)


    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): CategoriesContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): CategoriesContract.Presenter {
        return CategoriesPresenter()
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_categories
    }

    override fun doTitle(title: String) {
        setTitleTxt(title)
    }

    /**
     * A null or empty list leaves the adapter without items, so it shows the EmptyView set in
     * initView.
     */
    override fun setCategories(list: List<CategoriesEntity>?) {
        mAdapter?.setNewData(list)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The request starts before the adapter is set up. This works because mAdapter already
        // exists from its field initializer and setCategories only calls setNewData on it.
        mvpPresenter?.getCategories(mContext)
        var view = EmptyView(this)
        mAdapter!!.emptyView = view
        mAdapter!!.setLoadMoreView(CustomLadMoreView())
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(baseContext)
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)

        }
    }

    /**
     * Reads the tapped item from the adapter's current data. It sends that category's id under the
     * key "id" to the course list route.
     */
    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity: CategoriesEntity = adapter!!.data[position] as CategoriesEntity
        val id = entity!!.id
        ARouter.getInstance()
                .build("/app/CourseListActivity")
                .withString("id", id)
                .navigation()
    }

}
