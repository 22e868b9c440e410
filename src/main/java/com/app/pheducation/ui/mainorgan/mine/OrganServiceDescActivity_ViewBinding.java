/*
 * Binds OrganServiceDescActivity's editor field and routes debounced clicks on tv_submit to
 * onSubmitNickName. The submit view has no field in the activity, so this class keeps it so that
 * unbind() can detach its listener.
 */
package com.app.pheducation.ui.mainorgan.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;

public class OrganServiceDescActivity_ViewBinding implements Unbinder {
  private OrganServiceDescActivity target;

  /**
   * The only place the submit view is held, needed later to remove its click listener.
   */
  private View tvSubmitView;

  @UiThread
  public OrganServiceDescActivity_ViewBinding(OrganServiceDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganServiceDescActivity_ViewBinding(final OrganServiceDescActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtServiceDesc = Utils.findRequiredViewAsType(source, R.id.et_service_desc, "field 'mEtServiceDesc'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitNickName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganServiceDescActivity target = this.target;
    // Calling unbind() twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtServiceDesc = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
