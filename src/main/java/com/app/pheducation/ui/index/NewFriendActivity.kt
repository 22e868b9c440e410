/*
 * Shows a list of friend entries fetched by the presenter and handles taps on them. initView
 * requests the list, and doSuccess puts the result into the adapter. Tapping a row opens
 * NewFriendDetailActivity with that entry. Tapping a row's status view when its status is "0"
 * sends a check request through the presenter. doCheckFriendl then shows the message, clears the
 * list and fetches it again.
 */
package com.app.pheducation.ui.index

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.R
import com.app.pheducation.adapter.FriendAdapter
import com.app.pheducation.contract.NewFriendContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.NewFriendPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.caltezo.base.MvpActivity
import com.caltezo.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_new_friend.*

@Route(path = "/app/NewFriendActivity")
class NewFriendActivity: MvpActivity<NewFriendContract.Presenter, NewFriendContract.MvpView>(), NewFriendContract.MvpView {

    // Starts with no rows, and the presenter's list is shown only once doSuccess hands it over.
    private var mAdapter: BaseQuickAdapter<FriendEntity, *>? = FriendAdapter(null)

    override fun getMvpView(): NewFriendContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        ToastUtil.show(throwable.message)
    }

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun createPresenter(): NewFriendContract.Presenter {
        return NewFriendPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("新的朋友")

        // Only starts the request, since the rows reach the screen through doSuccess.
        mvpPresenter?.getFriendList()

        rv_list.layoutManager = LinearLayoutManager(baseContext)
        rv_list.adapter = mAdapter

        mAdapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            OnItemClick(adapter, view, position)
        }

        mAdapter?.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            OnItemChildClick(adapter, view, position)
        }
    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_new_friend
    }

    // Replaces the whole adapter content rather than appending, so each fetch shows only the
    // latest list.
    override fun doSuccess(name: MutableList<FriendEntity>?) {
        mAdapter?.setNewData(name)
    }

    private fun OnItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the adapter's own data, and mAdapter only holds FriendEntity rows, so
        // the cast matches the clicked row.
        val entity = adapter!!.data[position] as FriendEntity
        // The key "date" must match the @Autowired name in NewFriendDetailActivity, which reads
        // this extra back as a FriendEntity.
        ARouter.getInstance().build("/app/NewFriendDetailActivity").withSerializable("date", entity).navigation()
    }

    private fun OnItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val entity = adapter!!.data[position] as FriendEntity
        // Only the child view with id status reacts, and clicks on any other child view do
        // nothing.
        when (view?.id) {
            R.id.status -> {
                // Entries with any status other than "0" ignore the tap, so a check is requested
                // only for status "0".
                if (entity.status == "0") {
                    mvpPresenter?.getCheckFriend(entity.source_id!!)
                }
            }
        }
    }

    override fun doCheckFriendl(msg: String) {
        showToast(msg)
        // Empties the list first so old rows, including the status just changed, are not shown
        // while the fresh list is fetched.
        mAdapter?.setNewData(null)
        mvpPresenter?.getFriendList()
    }

    // This screen never calls getFriendDetail, so it has nothing to handle here.
    override fun doFriendDetail(entity: FriendEntity) {
    }

}
