/*
 * Shows the full result list for one search, either organisations or courses. The "id" extra picks
 * the mode: "1" means organisations, and anything else means courses. The mode decides the title,
 * the header and which of two prebuilt adapters goes on the list. initView asks the presenter to
 * search for the "content" extra, and doSuc fills only the adapter that matches the mode. A tap
 * opens the organisation or course detail screen with the item's id.
 */
package com.app.pheducation.ui.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.SearchCourseAdapter
import com.app.pheducation.adapter.SearchOrganAdapter
import com.app.pheducation.contract.SearchContract
import com.app.pheducation.entity.CourseEntity
import com.app.pheducation.entity.OrganEntity
import com.app.pheducation.presenter.SearchPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_more.*

@Route(path = "/app/MoreCourseOrOrganActivity")
class MoreCourseOrOrganActivity:MvpActivity<SearchContract.Presenter,SearchContract.MvpView>(),SearchContract.MvpView{
    @JvmField@Autowired(name = "id")
    var  id_2:String=""
    @JvmField @Autowired(name = "content")
    var content=""
    private var CourseAdapter: BaseQuickAdapter<CourseEntity, *>? = null
    private var OrganAdapter: BaseQuickAdapter<OrganEntity, *>? = null

    // Both adapters exist from construction, so doSuc can set listeners on each even though only
    // one is attached to the list.
    init {
        CourseAdapter=SearchCourseAdapter(null)
        OrganAdapter=SearchOrganAdapter(null)
    }
    override fun showLoading() {
       showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }
    override fun getMvpView(): SearchContract.MvpView?=this
    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun createPresenter(): SearchContract.Presenter=SearchPresenter()

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt(if(id_2=="1")"更多机构" else "更多课程")
        tv_title.text=if(id_2=="1")"机构" else "课程"
        rv_list.layoutManager=LinearLayoutManager(baseContext)
        rv_list.adapter=if(id_2=="1")OrganAdapter else CourseAdapter
        // The content extra is the search input; an empty content is still sent.
        mvpPresenter?.getSearchList(baseContext,content)
    }
    override fun doSuccess(name: List<String>?) {}
    // Both lists arrive together and the one for the other mode is dropped, so in course mode
    // organ is ignored.
    override fun doSuc(organ: List<OrganEntity>?, course: List<CourseEntity>?) {
        if(id_2=="1"){
            OrganAdapter?.setNewData(organ)
        }else{
            CourseAdapter?.setNewData(course)
        }
        // Listeners are set again on every result; each cast holds because each adapter holds only
        // its own entity type.
        OrganAdapter?.setOnItemClickListener { adapter, view, position ->
            val entity= adapter.data[position] as OrganEntity
            // organ_id is turned into a string because the "id" parameter is passed with
            // withString.
            ARouter.getInstance().build("/app/OrganizationDetailsActivity")
                    .withString("id",entity.organ_id.toString()).navigation()
        }
        CourseAdapter?.setOnItemClickListener { adapter, view, position ->
            val entity= adapter.data[position] as CourseEntity
            ARouter.getInstance().build("/app/CourseDetailActivity").withString("id", entity.id).navigation()

        }
    }
    override fun provideContentViewId(): Int= R.layout.activity_more
}
