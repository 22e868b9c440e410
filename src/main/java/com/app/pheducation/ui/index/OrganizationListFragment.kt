/*
 * Lists one organization's courses as the first tab of the details page. The owner builds its
 * arguments with getBundle. initView reads the id back, gives the swipe layout and recycler to the
 * base list class, and calls refresh. getData asks the presenter for the current page of that
 * organization's courses. The reply reaches doSuccess, which hands it to the base class. Tapping a
 * course routes to the course detail screen with that course's id.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.CourseAdapter
import com.app.pheducation.contract.CourseListContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.presenter.CourseListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.BaseListFragment
import com.caltezo.utils.ToastUtil
import kotlinx.android.synthetic.main.fragment_organization_list.*

class OrganizationListFragment : BaseListFragment<CourseEntity, CourseListContract.Presenter,
        CourseListContract.MvpView>(), CourseListContract.MvpView {
    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): CourseListContract.MvpView {
        return this

    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): CourseListContract.Presenter {
        return CourseListPresenter()
    }

    // The loaded list goes to the base class's doSucNew.
    override fun doSuccess(list: MutableList<CourseEntity>?) {
        doSucNew(list)
    }

    override fun getAdapter(): BaseQuickAdapter<CourseEntity, *> {
        return CourseAdapter(null)
    }

    // Set from the "id" argument in initView. getData sends a request only while it is non-empty.
    var OrganId: String = ""
    override fun initView(v: View) {

        getInitView(v.findViewById(R.id.swipe_layout), v.findViewById(R.id.rv_list))
        val args = arguments
        // Must run before refresh, so any getData call sees the id.
        OrganId = args?.getString("id").toString()
        refresh()
    }

    companion object {
        /**
         * The "id" key must match the key initView reads.
         */
        fun getBundle(OrganId: String): Bundle {
            val bundle = Bundle()
            bundle.putString("id", OrganId)
            return bundle
        }
    }

    // getPager() supplies the page to load. An empty OrganId sends no request at all.
    override fun getData() {
        if (OrganId.isNotEmpty()) mvpPresenter?.getList_OrganId(mContext, OrganId, getPager())

    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Position i indexes the adapter's current data. The cast relies on getAdapter returning a
        // CourseAdapter of CourseEntity, and the course id goes to the detail route as "id".
        val data = baseQuickAdapter!!.data[i]
        var entity: CourseEntity = data as CourseEntity
        ARouter.getInstance().build("/app/CourseDetailActivity")
            .withString("id", entity.id).navigation()
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
    }

    override fun doSuc(list: MutableList<CourseEntity>?) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_organization_list
    }
}
