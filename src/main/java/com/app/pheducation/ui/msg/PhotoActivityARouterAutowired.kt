/*
 * Copies PhotoActivity's route extras into its fields, "id" as a string into mTargetId and "id1"
 * as an int into type. It must run before initView reads them.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
public class `PhotoActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PhotoActivity
    substitute.mTargetId = substitute.intent.getStringExtra("id")
    // The current type, which is 1 unless already changed, is the default, so a missing "id1"
    // keeps it; a null type here would throw.
    substitute.type = substitute.intent.getIntExtra("id1", substitute.type!!)
  }
}
