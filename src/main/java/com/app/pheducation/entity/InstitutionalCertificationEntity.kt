/*
 * Holds the form state for an organisation certification request, which can be passed as a
 * Serializable. It keeps the entered text, the picked coordinates and region, and the local file
 * paths of the chosen logo, licence and agreement images.
 */
package com.app.pheducation.entity

import java.io.Serializable

/**
 * @fileName: InstitutionalCertificationEntity
 */
class InstitutionalCertificationEntity : Serializable {

    var organName: String? = ""//机构名称
    var logoLocalPath: String? = ""//logo本地地址
    var serviceDesc: String? = ""//服务简介
    var phone: String? = ""//联系电话
    var yyzzLocalPath: String? = ""//营业执照本地地址

    var address: String? = ""//联系地址
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var province: String? = ""
    var city: String? = ""
    var area: String? = ""
    var hzxyLoaclPaths: List<String>? = ArrayList();//合作协议本地地址
}
