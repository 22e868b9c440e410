/*
 * Copies the "id" string extra of the activity's launch intent into AddFriendActivity.uId, leaving
 * it null when the extra is absent.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *  Injects the "id" route extra into AddFriendActivity.uId.
 */
class `AddFriendActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target that is not an AddFriendActivity makes this cast throw ClassCastException.
    val substitute = target as AddFriendActivity
    substitute.uId = substitute.intent.getStringExtra("id")
  }
}
