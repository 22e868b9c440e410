/*
 * Runs one keyword search for friends and group chats and builds two lists from the response map.
 * The preview list has a header row (itemType 2) followed by at most four entries for each
 * non-empty section. The second list holds every entry for the "more" view. Group entries are
 * re-tagged with itemType 5, while friend entries keep the type the service gave them.
 */
package com.app.pheducation.presenter

import android.content.Context
import com.app.pheducation.base.App
import com.app.pheducation.contract.SearchFirendAndGroupContract
import com.app.pheducation.entity.FriendEntity
import com.app.pheducation.entity.TotalEntity
import com.app.pheducation.entity.req.FriendReq
import com.caltezo.http.bean.ResponseBean
import io.reactivex.functions.Consumer

class SearchFirendAndGroupPresenter : SearchFirendAndGroupContract.Presenter() {
    override fun getList(context: Context, keyword: String) {
        mvpView?.showLoading()
        val req = FriendReq()
        req.keyword = keyword
        startTask(
            App.ourInstance.service.like_search(req),
            Consumer<ResponseBean<Map<String,TotalEntity<MutableList<FriendEntity>>>>> { result ->
                val mdatas = ArrayList<FriendEntity>()
                val mdatas1 = ArrayList<FriendEntity>()
                // Only the keys friend and group are read. Sections appear in the map's iteration
                // order, and any other key is ignored.
                for ((key, value) in result.data) {
                    if (key == "friend" && !value.data!!.isEmpty()) {
                        val data = value.data
                        val entity = FriendEntity()
                        entity.title = "好友"
                        entity.itemType = 2
                        entity.title_more = "更多好友"
                        mdatas.add(entity)
                        // Caps the preview at four. With 6 friends and 2 groups, the preview gets
                        // a header, 4 friends, a header and 2 groups, while the full list gets all
                        // 8 entries.
                        for (i in 0 until if (data!!.size<4)data!!.size else 4){
                            mdatas.add(data[i])
                        }
                        for (i in data.indices) {
                            mdatas1.add(data[i])
                        }
                    }
                    if (key == "group") {
                        val data:MutableList<FriendEntity>? = value.data
                        if (!data!!.isEmpty()) {
                            val entity2 = FriendEntity()
                            entity2.title = "群聊"
                            entity2.title_more = "更多群聊"
                            entity2.itemType = 2
                            mdatas.add(entity2)
                            for (i in 0 until if (data!!.size<4)data!!.size else 4){
                                // The same entity objects go into both lists, so the itemType set
                                // here shows in each list.
                                data[i].itemType = 5
                                mdatas.add(data[i])
                            }
                            for (i in data.indices) {
                                data[i].itemType = 5
                                mdatas1.add(data[i])
                            }
                        }
                    }
                }

                // Both lists are delivered before hideLoading. A response with no usable section
                // still delivers two empty lists.
                mvpView?.doSuccess(mdatas)
                mvpView?.doMore(mdatas1)
                mvpView?.hideLoading()
            },
            Consumer<Throwable> { throwable ->
                mvpView?.hideLoading()
                mvpView?.doFail(throwable)
            })
    }
}
