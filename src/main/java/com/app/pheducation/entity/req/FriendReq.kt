/*
 * Serializable holder of nullable friend, group, area, location and QR-code request fields. Every
 * field starts null except to_uids, which starts as an empty list.
 */
package com.app.pheducation.entity.req

import java.io.File
import java.io.Serializable

class FriendReq : Serializable {
    var uid: String? = null
    var type: Int? = null//添加备注和发消息 1备注 2发消息
    var mobile: String? = null//手机号搜索
    var keyword: String? = null//邀请入群  keyword  为 "INIVITE"
    var page: Int? = null
    var page_size: Int? = null
    var fid: String? = null
    var group_id: String? = null
    var group_name: String? = null
    var area: String? = null
    var content: String? = null
    var image: String? = null//小程序二维码
    var is_only_url: String? = null//是否需要二维码中间的logo  1 不  2 是
    var area_id: String? = null
    var group_join_ids: String? = null
    var province: String? = null
    var city: String? = null
    var province_id: String? = null
    var city_id: String? = null
    var latitude: String? = null//定位的请求参数
    var longitude: String? = null
    var talk_group_id: String? = null
    var location_detail: String? = null
    /**
     * Callers append UID entries here, since the list is mutable and never null.
     */
    var to_uids: MutableList<UID> = mutableListOf()
    var group: File? = null

    /**
     * Each UID starts with an empty-string uid rather than null.
     */
    class UID : Serializable {
        var uid: String = ""
    }


}
