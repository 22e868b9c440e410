/*
 * Fills CourseListActivity.categoryId from the launching intent's "id" extra.
 */
package com.app.pheducation.ui.index

class `CourseListActivity$$ARouter$$Autowired`: com.alibaba.android.arouter.facade.template.ISyringe {
  private var serializationService: com.alibaba.android.arouter.facade.service.SerializationService? = null

  override fun inject(obj: Any) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService::class.java)
    val substitute = obj as CourseListActivity
    // A missing extra leaves categoryId at its current value, which is empty by default.
    substitute.categoryId = substitute.getIntent().getStringExtra("id") ?: substitute.categoryId
  }
}
