/*
 * Connects an OrganAttestationActivity's view fields to the views in its layout, and routes clicks
 * on eight of them to the activity's single onClick. Each clickable view is found once, cast into
 * its typed field and also kept here as a plain View. unbind nulls every activity field and then
 * uses those kept Views to remove the listeners, so the activity's fields and this binder stop
 * pointing at the views. A view that is missing or of the wrong type makes construction throw.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;
import com.caltezo.widget.ClearEditText;
import com.caltezo.widget.EditTextScrollView;
import com.caltezo.widget.PhoneEditText;
import com.caltezo.widget.state_view.StateTextView;

public class OrganAttestationActivity_ViewBinding implements Unbinder {
  private OrganAttestationActivity target;

  /**
   * These keep the eight clickable views so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View llLogoView;
  private View llAddressView;
  private View yyzzView;
  private View hzxyView;
  private View commitView;
  private View hzxyDownloadView;
  private View comfirmView;
  private View reattestationView;

  @UiThread
  public OrganAttestationActivity_ViewBinding(OrganAttestationActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set, or
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganAttestationActivity_ViewBinding(final OrganAttestationActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    View view;
    // Clickable views are found first and then cast, so the one View can fill the typed field, be
    // kept for unbind and receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_logo, "field 'llLogo' and method 'onClick'");
    target.llLogo = Utils.castView(view, R.id.ll_logo, "field 'llLogo'", LinearLayout.class);
    llLogoView = view;
    // Every clickable view calls the same target.onClick, which must tell them apart by the view
    // it is passed. The debouncing listener drops a second click that arrives straight after an
    // accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etServiceDesc = Utils.findRequiredViewAsType(source, R.id.et_service_desc, "field 'etServiceDesc'", ClearEditText.class);
    target.parentContentSv = Utils.findRequiredViewAsType(source, R.id.parent_content_sv, "field 'parentContentSv'", EditTextScrollView.class);
    target.parentSv = Utils.findRequiredViewAsType(source, R.id.parent_sv, "field 'parentSv'", NestedScrollView.class);
    target.etOrganName = Utils.findRequiredViewAsType(source, R.id.et_organ_name, "field 'etOrganName'", ClearEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", PhoneEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYyzz = Utils.findRequiredViewAsType(source, R.id.tv_yyzz, "field 'tvYyzz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yyzz, "field 'llYyzz' and method 'onClick'");
    target.llYyzz = Utils.castView(view, R.id.ll_yyzz, "field 'llYyzz'", LinearLayout.class);
    yyzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHzxy = Utils.findRequiredViewAsType(source, R.id.tv_hzxy, "field 'tvHzxy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hzxy, "field 'llHzxy' and method 'onClick'");
    target.llHzxy = Utils.castView(view, R.id.ll_hzxy, "field 'llHzxy'", LinearLayout.class);
    hzxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", StateTextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hzxy_download, "field 'tvHzxyDownload' and method 'onClick'");
    target.tvHzxyDownload = Utils.castView(view, R.id.tv_hzxy_download, "field 'tvHzxyDownload'", TextView.class);
    hzxyDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onClick'");
    target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", StateTextView.class);
    comfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The state panels and the fail-reason text are bound without listeners; only the activity's
    // own code changes them.
    target.llPostSuccess = Utils.findRequiredViewAsType(source, R.id.ll_post_success, "field 'llPostSuccess'", LinearLayout.class);
    target.llChecking = Utils.findRequiredViewAsType(source, R.id.ll_checking, "field 'llChecking'", LinearLayout.class);
    target.tvFailReson = Utils.findRequiredViewAsType(source, R.id.tv_fail_reson, "field 'tvFailReson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reattestation, "field 'tvReattestation' and method 'onClick'");
    target.tvReattestation = Utils.castView(view, R.id.tv_reattestation, "field 'tvReattestation'", StateTextView.class);
    reattestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFail = Utils.findRequiredViewAsType(source, R.id.ll_fail, "field 'llFail'", LinearLayout.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.img_yyzz = Utils.findRequiredViewAsType(source, R.id.img_yyzz, "field 'img_yyzz'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is taken and nulled before anything else, so a repeated unbind throws instead of
    // working on cleared fields.
    OrganAttestationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.ivLogo = null;
    target.llLogo = null;
    target.etServiceDesc = null;
    target.parentContentSv = null;
    target.parentSv = null;
    target.etOrganName = null;
    target.etMobile = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvYyzz = null;
    target.llYyzz = null;
    target.tvHzxy = null;
    target.llHzxy = null;
    target.tvCommit = null;
    target.tvHzxyDownload = null;
    target.tvComfirm = null;
    target.llPostSuccess = null;
    target.llChecking = null;
    target.tvFailReson = null;
    target.tvReattestation = null;
    target.llFail = null;
    target.rvImg = null;
    target.img_yyzz = null;

    // The listeners are removed through the kept Views because the activity's fields for them are
    // already null at this point.
    llLogoView.setOnClickListener(null);
    llLogoView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    yyzzView.setOnClickListener(null);
    yyzzView = null;
    hzxyView.setOnClickListener(null);
    hzxyView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    hzxyDownloadView.setOnClickListener(null);
    hzxyDownloadView = null;
    comfirmView.setOnClickListener(null);
    comfirmView = null;
    reattestationView.setOnClickListener(null);
    reattestationView = null;
  }
}
