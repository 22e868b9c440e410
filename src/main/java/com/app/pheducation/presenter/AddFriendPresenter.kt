/*
 * Deletes a friend and then loads that friend's details again, or loads the details on their own.
 * It pushes the results to the contract's view through mvpView. Each request goes through
 * startTask with one consumer for a reply and one for an error. The follow-up detail request is
 * started inside both consumers of the delete, so it runs after the delete whether the delete
 * succeeds or fails.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.AddFriendContract
import com.app.pheducation.entity.req.FriendReq

import io.reactivex.functions.Consumer

class AddFriendPresenter : AddFriendContract.Presenter() {
    override fun getDelFriend(id: String?) {
        // Only the nested detail callbacks hide this indicator, apart from the extra call in the
        // error branch.
        mvpView?.showLoading()
        val req = FriendReq()
        // Only fid is set on the request; all other fields keep their defaults.
        req.fid = id
        startTask(
            App.ourInstance.service.del(req),
            Consumer {
                // doDel runs only when the reply carries data, but the detail reload below runs
                // either way.
                it.data?.let { data -> mvpView?.doDel(data) }
                // Runs after every successful delete response. id.toString() turns a null id into
                // the path segment "null".
                startTask(
                    App.ourInstance.service.friendDetail(id.toString()),
                    Consumer {
                        mvpView?.hideLoading()
                        if (it.data == null) {
                            return@Consumer
                        } else {
                            mvpView?.doSuccess(it.data!!)
                        }
                    },
                    Consumer {
                        mvpView?.hideLoading()
                    }
                )
            },
            Consumer {
                // Reload the friend details even when the delete request fails
                startTask(
                    App.ourInstance.service.friendDetail(id.toString()),
                    Consumer {
                        mvpView?.hideLoading()
                        if (it.data == null) {
                            return@Consumer
                        } else {
                            mvpView?.doSuccess(it.data!!)
                        }
                    },
                    Consumer {
                        mvpView?.hideLoading()
                    }
                )
                // This runs as soon as the detail request starts, so the indicator is hidden
                // before the details arrive. The detail callbacks then hide it a second time.
                mvpView?.hideLoading()
            }
        )
    }

    /**
     * No loading indicator is shown here, so the view gets only doSuccess, and only for a non-null
     * detail.
     */
    override fun getConversationList(id: String?) {
        startTask(
            App.ourInstance.service.friendDetail(id.toString()),
            Consumer {
                if (it.data == null) return@Consumer
                mvpView?.doSuccess(it.data!!)
            },
            Consumer {
                // Errors are ignored
            }
        )
    }
}
