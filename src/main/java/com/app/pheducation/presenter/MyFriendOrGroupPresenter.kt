/*
 * Loads either the friend list or the group list from the service and gives the view one flat list
 * for display. getFriend shows loading and runs the call through startTask. On either outcome it
 * hides loading, then passes the error to doFail or sends the response's letter-keyed map through
 * dolettle to doSuccess. dolettle puts a header entry before each letter's members and tags every
 * member with its letter.
 */
package com.app.pheducation.presenter

import com.app.pheducation.base.App
import com.app.pheducation.contract.MyFriendOrGroupContract
import com.app.pheducation.entity.FriendEntity

import io.reactivex.functions.Consumer

class MyFriendOrGroupPresenter : MyFriendOrGroupContract.Presenter() {
    override fun getFriend(id: Int) {
        mvpView?.showLoading()
        // An id of 1 selects the friend endpoint. Any other value loads groups, asking for page
        // "1" with up to "1000" entries.
        val startTask = if (id == 1) {
            App.ourInstance.getService().friend()
        } else {
            App.ourInstance.getService().group_list("1", "1000")
        }
        startTask(startTask, Consumer { responseBean ->
            mvpView?.hideLoading()
            mvpView?.doSuccess(dolettle(responseBean.data.list, id))
        }, Consumer { e -> mvpView?.hideLoading()
            mvpView?.doFail(e) })
    }

    // Flattens the letter-keyed map into a list: a header entry per letter, followed by its members
    private fun dolettle(result: Map<String, List<FriendEntity>>?, id:Int): MutableList<FriendEntity> {
        val entity: MutableList<FriendEntity> = ArrayList()
        // A null or empty map gives an empty list, and that empty list is still passed to
        // doSuccess.
        if (result != null && result.isNotEmpty()) {
            // Only keys that exactly match one of these 27 strings produce output, and entries
            // under any other key are dropped. Sections follow the map's iteration order, not this
            // array's order.
            val pinyinArray = arrayOf("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                    "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
            val iterator = result.entries.iterator()
            while (iterator.hasNext()) {
                val map = iterator.next()
                for (i in pinyinArray.indices) {
                    if (map.key == pinyinArray[i]) {
                        // A header row carries only the letter and itemType 1.
                        val friendEntity = FriendEntity()
                        friendEntity.letter = pinyinArray[i]
                        friendEntity.itemType = 1
                        entity.add(friendEntity)
                        for (index in map.value.indices){
                            // This changes the response's own entities, so each member keeps its
                            // section letter afterwards.
                            map.value[index].letter = pinyinArray[i]
                        }
                        if (id!=1){
                            // The copy holds the same object references, so setting itemType 5
                            // also changes the response's entities. Friend lists keep whatever
                            // itemType the response gave them.
                            val list = ArrayList<FriendEntity>()
                            list.addAll(map.value)
                            for (j in list.indices){
                                list[j].itemType = 5
                            }
                            entity += list
                        }else{
                            entity += map.value
                        }

                    }
                }
            }
        }
        return entity

    }
}
