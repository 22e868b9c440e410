/*
 * Reads the "id" and "content" string extras into MoreCourseOrOrganActivity's id_2 and content
 * fields.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the activity's @Autowired fields from its launch intent
class `MoreCourseOrOrganActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MoreCourseOrOrganActivity
        // The elvis keeps the field's default when an extra is absent, so a launch without "id"
        // leaves id_2 as "" and the screen in course mode.
        substitute.id_2 = substitute.intent.getStringExtra("id") ?: substitute.id_2
        substitute.content=substitute.intent.getStringExtra("content") ?: substitute.content
    }

}
