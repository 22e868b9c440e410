/*
 * Copies two launch extras into a ChooseAddressActivity when ARouter calls inject: the
 * serializable "date" extra becomes req and the int "id" extra becomes type.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.req.FriendReq

// ARouter looks this class up by the name "<target class>$$ARouter$$Autowired"
class `ChooseAddressActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChooseAddressActivity
        substitute.intent.getSerializableExtra("date")?.let { substitute.req = it as FriendReq }
        // The current value of type is the default, so type keeps its initial value when "id" is
        // absent.
        substitute.type = substitute.intent.getIntExtra("id", substitute.type);
    }
}
