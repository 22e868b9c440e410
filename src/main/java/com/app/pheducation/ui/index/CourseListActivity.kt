/*
 * Shows a paged course list for one category, with three drop-down panels above it that exclude
 * each other: a subcategory list, a price-order list and a coupon and price filter. A choice in
 * any panel updates the query fields (categoryId, cateType, mPriceorder, couponstatus, minPrice,
 * maxPrice) and calls refresh(), and getData passes all of them to the presenter. The presenter
 * first loads the subcategories, which arrive in doSuc, and course pages come back through
 * doSuccess.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.CompoundButton

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.CourseAdapter
import com.app.pheducation.adapter.CourseChildAdapter
import com.app.pheducation.contract.CourseListContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.presenter.CourseListPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.BaseListActivity
import com.caltezo.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_course.*

import kotlin.jvm.JvmField

/**
 * 课程列表
 *
 */
@Route(path = "/app/CourseListActivity")
class CourseListActivity : BaseListActivity<CourseEntity, CourseListContract.Presenter, CourseListContract.MvpView>(), CourseListContract.MvpView {

    /**
     * Empty until the "id" extra is injected; getData sends no request while it stays empty.
     */
    @JvmField
    @Autowired(name = "id")
    var categoryId: String = ""

    /**
     * Sort key taken from the chosen price-order entry: "", "ASC" or "DESC".
     */
    var mPriceorder: String = ""
    /**
     * Coupon filter set by the radio buttons: "" for rb_coupon, "1" for rb_coupon1 and "0" for
     * rb_coupon2.
     */
    var couponstatus: String = ""
    var minPrice: String = ""
    var maxPrice: String = ""
    /**
     * "1" while the first subcategory entry is chosen and "2" for any other; see doSuc.
     */
    var cateType: String = "1"

    override fun provideContentViewId(): Int {
        return R.layout.activity_course
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): CourseListContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): CourseListContract.Presenter {
        return CourseListPresenter()
    }

    /**
     * Adapter for the main course list, separate from the mAdapter field, which holds the sort
     * options.
     */
    override fun getAdapter(): BaseQuickAdapter<CourseEntity, *> {
        return CourseAdapter(null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        getInitView(swipe_layout, rv_list)
        setTitleTxt("课程")
        // Both panel lists use CourseChildAdapter, and setCheck is passed the matching header
        // checkbox's current label.
        rv_list_child.layoutManager = LinearLayoutManager(baseContext)
        rv_list_child.adapter = mChildAdapter
        mChildAdapter.setCheck(cb_child.getText().toString())
        rv_list_priceorder.layoutManager = LinearLayoutManager(baseContext)
        rv_list_priceorder.adapter = mAdapter
        mAdapter.setCheck(cb_child_sort.text.toString())

        showFilterUI()
        showmPriceorderUI()

        // Starts the subcategory load; its result arrives in doSuc.
        mvpPresenter?.getCategoryChild(baseContext, categoryId)

        // Checking one header box unchecks the other two, and their listeners then hide every
        // panel. The visibility line runs after that, so this panel stays shown.
        cb_child.setOnCheckedChangeListener { _: CompoundButton, b: Boolean ->
            if (b) {
                cb_child_sort.isChecked = false
                filter.isChecked = false
            }
            rv_list_child.visibility = if (b) View.VISIBLE else View.GONE

            rv_list_priceorder.visibility = View.GONE
            ll_filter.visibility = View.GONE

            mChildAdapter.setCheck(cb_child.getText().toString())
            mChildAdapter.notifyDataSetChanged()
        }

        cb_child_sort.setOnCheckedChangeListener { _: CompoundButton, b: Boolean ->
            if (b) {
                cb_child.isChecked = false
                filter.isChecked = false
            }

            rv_list_priceorder.visibility = if (b) View.VISIBLE else View.GONE
            rv_list_child.visibility = View.GONE
            ll_filter.visibility = View.GONE

            mAdapter.setCheck(cb_child_sort.text.toString())
            mAdapter.notifyDataSetChanged()
        }

        filter.setOnCheckedChangeListener { _: CompoundButton, b: Boolean ->
            if (b) {
                cb_child.isChecked = false
                cb_child_sort.isChecked = false
            }

            ll_filter.visibility = if (b) View.VISIBLE else View.GONE
            rv_list_child.visibility = View.GONE
            rv_list_priceorder.visibility = View.GONE
        }
    }

    private fun showFilterUI() {
        rg_coupon.check(R.id.rb_coupon)

        rb_coupon.setOnClickListener {
            couponstatus = ""
        }
        rb_coupon1.setOnClickListener {
            couponstatus = "1"
        }
        rb_coupon2.setOnClickListener {
            couponstatus = "0"
        }

        // Cancel resets the filter fields and the radio group but does not call refresh, so the
        // cleared values apply only to the next load.
        cancel.setOnClickListener {
            couponstatus = ""
            rg_coupon.check(R.id.rb_coupon)
            minPrice = ""
            maxPrice = ""
            ll_filter.visibility = View.GONE
            filter.isChecked = false
        }
        // Unchecking filter also fires its listener, which hides the panel as well.
        sure.setOnClickListener {
            minPrice = et_min.text.toString()
            maxPrice = et_max.text.toString()
            ll_filter.visibility = View.GONE
            filter.isChecked = false

            refresh()
        }
    }

    private fun showmPriceorderUI() {
        // Each entry's id is the sort key copied into mPriceorder on click; the first entry's id
        // is empty.
        val entity0 = CourseEntity()
        entity0.name = "智能排序"
        entity0.id = ""
        val entity1 = CourseEntity()
        entity1.name = "低价优先"
        entity1.id = "ASC"
        val entity2 = CourseEntity()
        entity2.name = "高价优先"
        entity2.id = "DESC"
        this.PriceorderList.add(entity0)
        this.PriceorderList.add(entity1)
        this.PriceorderList.add(entity2)
        mAdapter.setNewData(this.PriceorderList)

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter!!.data[position] as CourseEntity

            // Unchecking fires the header listener, which calls setCheck with the old label. The
            // text is then replaced and setCheck is called again, so the new entry is marked.
            cb_child_sort.isChecked = false
            cb_child_sort.text = entity.name
            mAdapter.setCheck(cb_child_sort.text.toString())
            rv_list_priceorder.visibility = View.GONE

            mPriceorder = entity.id.toString()

            refresh()
        }
    }

    override fun getData() {
        // No request is made until a category id is known.
        if (categoryId != "") {
            mvpPresenter?.getList(mContext, categoryId, getPager(), mPriceorder, couponstatus, minPrice, maxPrice, cateType)
        }
    }

    override fun doSuccess(list: MutableList<CourseEntity>?) {
        doSucNew(list)
    }

    /**
     * Puts an entry that carries the current categoryId ahead of the loaded subcategories, so
     * choosing it returns to the parent category.
     */
    override fun doSuc(list: MutableList<CourseEntity>?) {
        val entity = CourseEntity()
        entity.name = "全部"
        entity.id = categoryId
        this.childList.add(entity)
        this.childList.addAll(list!!)
        mChildAdapter.setNewData(this.childList)

        mChildAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter!!.data[position] as CourseEntity

            cb_child.isChecked = false
            cb_child.text = entity.name
            mChildAdapter.setCheck(cb_child.text.toString())
            rv_list_child.visibility = View.GONE

            categoryId = entity.id.toString()

            // Position 0 is that parent entry. Tapping it sets cateType to "1", and tapping the
            // third row sets it to "2".
            cateType = if (position == 0) {
                "1"
            } else {
                "2"
            }

            refresh()
        }
    }

    /**
     * Properties are initialised in declaration order during construction, so both adapters exist
     * before initView uses them. Each adapter wraps the same list that is later filled and passed
     * to setNewData.
     */
    var childList = mutableListOf<CourseEntity>()
    var mChildAdapter: CourseChildAdapter = CourseChildAdapter(childList)

    var PriceorderList = mutableListOf<CourseEntity>()
    var mAdapter: CourseChildAdapter = CourseChildAdapter(PriceorderList)

    /**
     * Opens the detail screen with the tapped course's id as the "id" extra.
     */
    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = baseQuickAdapter!!.data[position] as CourseEntity
        ARouter.getInstance().build("/app/CourseDetailActivity")
                .withString("id", entity.id)
                .navigation()
    }

    override fun itemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }
}
