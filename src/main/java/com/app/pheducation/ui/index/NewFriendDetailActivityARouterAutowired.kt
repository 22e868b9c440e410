/*
 * Copies the "date" intent extra into NewFriendDetailActivity.entity as a FriendEntity, or null
 * when the extra is absent.
 */
package com.app.pheducation.ui.index

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.FriendEntity

open class `NewFriendDetailActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The target must be a NewFriendDetailActivity; any other type makes this cast throw.
        val substitute = target as NewFriendDetailActivity?

        substitute!!.entity = substitute.intent.getSerializableExtra("date") as FriendEntity?
    }


}
