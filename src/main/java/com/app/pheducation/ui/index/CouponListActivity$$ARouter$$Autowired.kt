/*
 * Fills a CouponListActivity's couponId and couresId from its intent's "id" and "id1" string
 * extras when ARouter runs injection.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CouponListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CouponListActivity
        // A missing extra yields null here, which replaces the field's empty-string default.
        substitute.couponId = substitute.intent.getStringExtra("id")
        substitute.couresId = substitute.intent.getStringExtra("id1")
    }
}
