/*
 * Fills GroupMembersActivity's routed fields from its launching intent when ARouter injects into
 * it: id goes to mGroupId, id1 to mEntrance, and the serializable date extra to Entity.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.FriendEntity

class `GroupMembersActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as GroupMembersActivity
        substitute.mGroupId = substitute.intent.getStringExtra("id")
        // If id1 is absent, mEntrance keeps its current value, which is 0 by default.
        substitute.mEntrance = substitute.intent.getIntExtra("id1", substitute.mEntrance!!)
        substitute.Entity = substitute.intent.getSerializableExtra("date") as FriendEntity?
    }
}
