/*
 * Copies the "id" and "content" extras from the activity's intent into its fields. When an extra
 * is absent, getStringExtra returns null and the field keeps its declared default.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MoreFriendOrGroupActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MoreFriendOrGroupActivity
    substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
    substitute.content = substitute.intent.getStringExtra("content") ?: substitute.content
  }
}
