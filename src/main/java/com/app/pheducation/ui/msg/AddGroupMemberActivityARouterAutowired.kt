/*
 * Injects routing arguments into AddGroupMemberActivity. inject copies the "id" string extra into
 * mGroupId and keeps the current value when that extra is missing.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddGroupMemberActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is any other type.
        val substitute = target as AddGroupMemberActivity
        substitute.mGroupId = substitute.intent.getStringExtra("id") ?: substitute.mGroupId
    }
}
