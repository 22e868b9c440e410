/*
 * Looks up a user by mobile number and opens the add-friend screen when one is found. getList
 * passes only the keyword on, as the mobile field of the request.
 */
package com.app.pheducation.presenter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.base.App
import com.app.pheducation.contract.SearchFirendContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.http.bean.ResponseBean
import io.reactivex.functions.Consumer

class SearchFirendPresenter : SearchFirendContract.Presenter() {
    override fun getList(context: Context,keyword: String,id: Int) {
        addFriend(keyword)
    }
    private fun addFriend(keyword: String?) {
        mvpView?.showLoading()
        val req = FriendReq()
        req.mobile = keyword
        startTask(
            App.ourInstance.service.searchfriend(req),
            Consumer<ResponseBean<FriendEntity>> { result ->
                mvpView?.hideLoading()
                // A status of 0 and a result without a uid both end in doSuccess(null), so the
                // view cannot tell these cases apart. A non-empty uid is passed through ARouter to
                // AddFriendActivity as the id extra.
                if (result.status == 0) {
                    mvpView?.doSuccess(null)
                } else if (result.data.uid != null && result.data.uid != "") {
                    ARouter.getInstance().build("/app/AddFriendActivity")
                        .withString("id", result.data.uid).navigation()
                } else
                    mvpView?.doSuccess(null)
            },
            Consumer<Throwable> { throwable ->
                mvpView?.hideLoading()
                mvpView?.doFail(throwable)
            })
    }
}
