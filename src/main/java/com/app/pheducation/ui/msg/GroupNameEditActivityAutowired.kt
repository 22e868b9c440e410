/*
 * Copies GroupNameEditActivity's id and name intent extras into mGroupId and mName when ARouter
 * injects into it; a missing extra leaves its field null.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupNameEditActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GroupNameEditActivity
        substitute.mGroupId = substitute.intent.getStringExtra("id")
        substitute.mName = substitute.intent.getStringExtra("name")
    }
}
