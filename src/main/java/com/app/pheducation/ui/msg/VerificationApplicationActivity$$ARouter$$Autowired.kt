/*
 * Reads the "id" launch extra into the activity's id_2 field.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VerificationApplicationActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VerificationApplicationActivity
        // If the extra is absent, id_2 keeps the value it already had.
        substitute.id_2 = substitute.intent.getStringExtra("id") ?: substitute.id_2
    }
}
