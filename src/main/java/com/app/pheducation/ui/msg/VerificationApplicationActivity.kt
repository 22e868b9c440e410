/*
 * Sends a friend request with a message. ARouter fills `id_2` from the route's "id" extra. The
 * send button passes that id and the typed text to the presenter's `getAddFriend`. The presenter
 * answers through `doSuccess`, which toasts the server's message, or through `doFail`, which hands
 * the error to `defOnError`.
 */
package com.app.pheducation.ui.msg

import android.annotation.SuppressLint
import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.pheducation.R
import com.app.pheducation.contract.VerificationApplicationContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.presenter.VerificationApplicationPresenter
import com.caltezo.base.MvpActivity
import com.caltezo.http.bean.ResponseBean

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_verification.*

@Route(path = "/app/VerificationApplicationActivity")
class VerificationApplicationActivity :
        MvpActivity<VerificationApplicationContract.Presenter,
                VerificationApplicationContract.MvpView>(),
        VerificationApplicationContract.MvpView {
    // `@JvmField` exposes a plain field that ARouter's injection assigns directly. If no "id" is
    // injected, the value stays as the empty default.
    @Autowired(name = "id")
    @JvmField
    var id_2: String = ""

    override fun showLoading() {
        showWaitLoadingDialog()
    }

    override fun hideLoading() {
        closeLoadingDialog()
    }

    override fun getMvpView(): VerificationApplicationContract.MvpView? {
        return this
    }

    override fun doFail(throwable: Throwable) {
        defOnError(throwable)
    }

    override fun createPresenter(): VerificationApplicationContract.Presenter {
        return VerificationApplicationPresenter()
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        setTitleTxt("验证申请")
        tv_send.setOnClickListener {
            // Each tap sends a new request with no checks, so an empty message is sent as it
            // stands.
            mvpPresenter?.getAddFriend(id_2,et_content.text.toString())
        }
    }

    override fun doSuccess(data: ResponseBean<FriendEntity>?) {
        // If `data` is null, `showToast` receives null instead of a message.
        showToast(data?.msg)
    }


    override fun provideContentViewId(): Int {
        return R.layout.activity_verification
    }

}
