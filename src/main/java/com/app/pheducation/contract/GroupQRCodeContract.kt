/*
 * Declares the view and presenter pair for a group QR code: the presenter takes an id, and the
 * view gets an imgUrl string or a Throwable.
 */
package com.app.pheducation.contract

import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface GroupQRCodeContract {
    interface MvpView : BaseView {
        fun doSuccess(imgUrl: String)

        fun doFail(throwable: Throwable)

    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getGroupQrcode(id: String)
    }

}
