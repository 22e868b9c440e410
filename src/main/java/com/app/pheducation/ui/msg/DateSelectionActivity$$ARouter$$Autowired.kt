/*
 * Fills a DateSelectionActivity's fields from its launching intent: "id", "id1" and "id2" go to
 * mTargetId, type and title, and "date" goes into lastTime.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DateSelectionActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance()
                .navigation(SerializationService::class.java)
        val substitute = target as DateSelectionActivity

        substitute.mTargetId = substitute.intent.getStringExtra("id")
        substitute.type = substitute.intent.getIntExtra("id1", substitute.type)
        substitute.title = substitute.intent.getStringExtra("id2")
        // The current lastTime, 0 by default, is the fallback for a missing "date" extra, so
        // lastTime must be non-null when injection runs.
        substitute.lastTime = substitute.intent.getLongExtra("date", substitute.lastTime!!)
    }
}
