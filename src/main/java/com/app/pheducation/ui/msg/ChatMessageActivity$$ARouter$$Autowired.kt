/*
 * Copies the launching intent's "id" and "id1" string extras into ChatMessageActivity's mTargetId
 * and title, the same keys ChatActivity sets with withString; a missing extra leaves the field
 * null.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the @Autowired fields
class `ChatMessageActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if any other target is passed.
        val substitute = target as ChatMessageActivity
        substitute.mTargetId = substitute.getIntent().getStringExtra("id")
        substitute.title = substitute.getIntent().getStringExtra("id1")
    }
}
