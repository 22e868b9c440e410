/*
 * Copies the "id" string extra from the target's intent into OrganizationDetailsActivity.OrganId
 * when inject runs. If the target is any other type, the cast throws.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OrganizationDetailsActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as OrganizationDetailsActivity
        substitute.OrganId = substitute.intent.getStringExtra("id")
    }
}
