/*
 * Fills a ChatRecordActivity's fields from its launching intent: "id" goes to mTargetId, "id2" to
 * title and "id1" to type, where a missing "id1" keeps the field's current value, 1 unless already
 * changed.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChatRecordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        val substitute = target as ChatRecordActivity

        substitute.mTargetId = substitute.intent.getStringExtra("id")
        substitute.type = substitute.intent.getIntExtra("id1", substitute.type)
        substitute.title = substitute.intent.getStringExtra("id2")
    }
}
