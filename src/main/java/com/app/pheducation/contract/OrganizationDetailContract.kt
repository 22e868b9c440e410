/*
 * Declares the MVP contract for an organization detail screen. Both presenter calls take a Context
 * and an id string. The view receives the detail entity, a name and id pair for a talk group, or
 * an error.
 */
package com.app.pheducation.contract

import android.content.Context
import com.app.pheducation.entity.IndexSubEntity
import com.caltezo.base.BasePresenter
import com.caltezo.base.BaseView

interface OrganizationDetailContract {

    interface MvpView : BaseView {
        fun doSuccess(data: IndexSubEntity?)
        fun doFail(throwable: Throwable)
        /**
         * Takes two plain strings instead of an entity, so callers must pass the name first and
         * the id second.
         */
        fun doTalkGroupId(name:String,id:String)
    }

    abstract class Presenter : BasePresenter<MvpView>() {
        abstract fun getData(context: Context, allid: String)
        abstract fun getTalkGroupId(context: Context, allid: String)
    }
}
