/*
 * Copies QRCodeActivity's route extras into its fields before initView builds the QR code from
 * them. "id" is read as a string into mGroupId, and "date" as a serialized FriendEntity into
 * Entity.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.app.pheducation.entity.FriendEntity

// ARouter finds this injector by its class name.
public class `QRCodeActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as QRCodeActivity
    substitute.mGroupId = substitute.intent.getStringExtra("id")
    // A missing "date" extra gives null, and an extra of any other type fails the cast.
    substitute.Entity = substitute.intent.getSerializableExtra("date") as FriendEntity?
  }
}
