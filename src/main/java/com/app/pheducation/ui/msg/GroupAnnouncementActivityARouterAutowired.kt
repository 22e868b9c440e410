/*
 * Copies the route's string extras into GroupAnnouncementActivity, with "id" going to mGroupId and
 * "name" going to mNotice.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name
class `GroupAnnouncementActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This cast throws ClassCastException for any target that is not a
        // GroupAnnouncementActivity.
        val activity = target as GroupAnnouncementActivity
        activity.mGroupId = activity.intent.getStringExtra("id")
        activity.mNotice = activity.intent.getStringExtra("name")
    }
}
