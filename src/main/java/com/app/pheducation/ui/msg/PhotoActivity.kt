/*
 * Shows a four-column grid of images for the id and type passed in by route, and opens a tapped
 * image full screen. initView asks the presenter for the list, and the presenter answers through
 * doSuccess or doFail. doSuccess swaps the list into mAdapter. A tap on an item's re_image child
 * routes to PhotoDetailActivity, passing that item's img under the key "id".
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.PhotoAdapter
import com.app.pheducation.contract.PhotoRecordContract
import com.app.pheducation.entity.ImageEntity
import com.app.pheducation.presenter.PhotoRecordPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_photo_record.*

@Route(path = "/app/PhotoActivity")
class PhotoActivity : MvpActivity<PhotoRecordContract.Presenter, PhotoRecordContract.MvpView>(),
    PhotoRecordContract.MvpView {
    // The injector fills this from the "id" extra before initView runs; if the extra is absent it
    // stays null, and toString in initView then sends the text "null".
    @JvmField
    @Autowired(name = "id")
    var mTargetId: String? = null

    // Starts at 1, and the injector keeps that value when no "id1" extra is sent; initView
    // requires it to be non-null.
    @JvmField
    @Autowired(name = "id1")
    var type: Int? = 1

    // The adapter exists from construction, so a doSuccess that arrives before rv_list gets its
    // adapter still fills the same list that is shown later.
    private val mAdapter = PhotoAdapter(null)

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): PhotoRecordContract.MvpView {
        return this
    }

    override fun doFail(throwable: String) {
        ToastUtil.show(throwable)
    }

    override fun createPresenter(): PhotoRecordContract.Presenter {
        return PhotoRecordPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("图片")
        // The request goes out before the grid is set up; the reply reaches the view only through
        // doSuccess or doFail.
        mvpPresenter?.getInitView(mTargetId.toString(),type!!)

        rv_list.layoutManager =
            GridLayoutManager(this, 4)
        rv_list.adapter = mAdapter

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)
        }
    }

    private fun OnItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The cast assumes every row is an ImageEntity, which holds because doSuccess is the only
        // place that fills mAdapter.
        val entity = adapter.data[position] as ImageEntity
        when (view.id) {
            R.id.re_image -> {

                // PhotoDetailActivity's injector reads the "id" key into its Img field, so
                // entity.img becomes the image it loads.
                ARouter.getInstance().build("/app/PhotoDetailActivity")
                    .withString("id", entity.img)
                    .navigation()
            }
        }
    }

    override fun doSuccess(name: List<ImageEntity>?) {
        // Replaces the whole grid content rather than appending to it.
        mAdapter.setNewData(name)
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_photo_record
    }


}
