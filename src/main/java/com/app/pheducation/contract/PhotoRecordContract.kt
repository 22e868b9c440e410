/*
 * Declares the MVP contract for loading a list of image records, selected by a nullable target
 * type and an integer type.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.ImageEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface PhotoRecordContract {

    interface MvpView : BaseView {
        fun doSuccess(list: List<ImageEntity>?)
        /**
         * Failure arrives as a String here, unlike the Throwable used by the other contracts in
         * this package.
         */
        fun doFail(throwable: String)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getInitView(targetType: String?, type: Int)
    }
}
