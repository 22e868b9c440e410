/*
 * Copies the MessageEntity stored under the intent key "date" into MessageDetailActivity's entity
 * field.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.MessageEntity

// Fills the activity's @Autowired fields from its launch intent
class `MessageDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MessageDetailActivity
        // A missing extra leaves entity null; an extra of another type makes the cast throw.
        substitute.entity = substitute.intent.getSerializableExtra("date") as MessageEntity?
    }

}
