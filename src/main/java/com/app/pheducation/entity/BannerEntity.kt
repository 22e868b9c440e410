package com.app.pheducation.entity

class BannerEntity {
    var banner: String? = null
    var oid: String? = null
}
