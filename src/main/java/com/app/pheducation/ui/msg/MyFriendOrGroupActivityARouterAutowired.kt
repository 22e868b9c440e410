/*
 * Sets the activity's id from the "id" int extra of its intent. The field's current value is
 * passed as the fallback, so a missing extra leaves it at 1.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyFriendOrGroupActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MyFriendOrGroupActivity
    substitute.id = substitute.intent.getIntExtra("id", substitute.id)
  }
}
