/*
 * Sets a CourseDetailActivity's id and type from the "id" string extra and the "type" int extra
 * when ARouter injects it, keeping each field's current value if the extra is absent.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CourseDetailActivity
        substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
        substitute.type = substitute.intent.getIntExtra("type",substitute.type)
    }
}
