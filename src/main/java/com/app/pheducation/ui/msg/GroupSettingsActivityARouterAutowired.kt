/*
 * Copies the intent's "id" string extra into GroupSettingsActivity.mGroupId when inject is called
 * on that activity.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GroupSettingsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than GroupSettingsActivity makes this cast throw.
        var substitute = target as GroupSettingsActivity
        substitute.mGroupId = substitute.getIntent().getStringExtra("id")
    }
}
