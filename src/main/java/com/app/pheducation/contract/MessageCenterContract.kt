/*
 * Declares the view and presenter pair for the message center: getmessageList takes no arguments,
 * and the view gets a nullable MessageEntity list with an Int newfcount, or a Throwable.
 */
package com.app.pheducation.contract

import com.app.pheducation.entity.MessageEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface MessageCenterContract {
    interface MvpView : BaseView {
        fun doSuccess(name: List<MessageEntity>?, newfcount: Int)

        fun doFail(throwable: Throwable)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getmessageList()
    }

}
