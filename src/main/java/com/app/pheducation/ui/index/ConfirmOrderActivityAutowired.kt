/*
 * Copies the "date" and "id" intent extras into ConfirmOrderActivity's fields for ARouter.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.CourseEntity

/**
 *
 * @描述:确认订单页参数注入
 */
class `ConfirmOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ConfirmOrderActivity = target as ConfirmOrderActivity
        // A missing "date" extra leaves entity null. A missing "id" keeps the field's existing
        // value.
        substitute.entity = substitute.intent.getSerializableExtra("date") as CourseEntity?
        substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
    }

}
