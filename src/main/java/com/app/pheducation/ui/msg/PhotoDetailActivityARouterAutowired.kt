/*
 * Copies PhotoDetailActivity's "id" extra into Img before initView uses it to load and download
 * the image; a missing extra leaves Img null.
 */
package com.app.pheducation.ui.msg

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
public class `PhotoDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as PhotoDetailActivity
    substitute.Img = substitute.intent.getStringExtra("id")
  }
}
