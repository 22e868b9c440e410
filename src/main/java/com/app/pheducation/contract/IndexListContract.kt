/*
 * Declares the view and presenter pair for the index list: the presenter pages a list by type with
 * longitude and latitude as Strings, looks up a talk_group_id, and requests conversations; the
 * view gets the list, a name with its id, an error string or an Int red-dot value.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.IndexSubEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface IndexListContract {
    interface MvpView : BaseView {

        fun doSuccess(list: MutableList<IndexSubEntity>?)

        fun doTalkGroupId(name: String, talk_group_id: String)

        fun doFail(throwable: String)
        fun doConversationList(mRedDot: Int)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getList(context: Context, page: Int, type: Int, longitude: String, latitude: String)
        abstract fun getTalkGroupId(context: Context, talk_group_id: String)
        abstract fun getConversationList(context: Context?)
    }

}
