/*
 * Copies launch extras into the activity: "id" into mGroupId and "id1" into is_group_owner.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DeleteMembersActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as DeleteMembersActivity
        // A missing "id" sets mGroupId to null.
        substitute.mGroupId = substitute.intent.getStringExtra("id")
        // The current is_group_owner is the default when "id1" is absent; the !! throws if that
        // field is still null.
        substitute.is_group_owner = substitute.intent.getIntExtra("id1", substitute.is_group_owner!!)
    }
}
