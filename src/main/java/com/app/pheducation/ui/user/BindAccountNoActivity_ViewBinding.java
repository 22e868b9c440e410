/*
 * Wires four views of a BindAccountNoActivity to its fields and click handler, and undoes that
 * wiring on unbind. The constructor looks up each view by id under a root view, casts three of
 * them into TextView fields on the activity, keeps every view in a private field, and sends its
 * clicks through a debouncing listener to target.onClick. unbind may run only once after
 * construction: it clears the activity fields and removes every listener, and a second call
 * throws.
 */
package com.app.pheducation.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class BindAccountNoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks bindings that are already cleared.
   */
  private BindAccountNoActivity target;

  private View tvWeChatView;
  private View tvQQView;
  private View tvWeiBoView;
  private View tvLoginoutView;

  @UiThread
  public BindAccountNoActivity_ViewBinding(BindAccountNoActivity target) {
    // The window's decor view is the default root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountNoActivity_ViewBinding(final BindAccountNoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error; the same view then serves as field and click source.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'mTvWeChat' and method 'onClick'");
    target.mTvWeChat = Utils.castView(view, R.id.tv_wechat, "field 'mTvWeChat'", TextView.class);
    tvWeChatView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "field 'mTvQQ' and method 'onClick'");
    target.mTvQQ = Utils.castView(view, R.id.tv_qq, "field 'mTvQQ'", TextView.class);
    tvQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "field 'mTvWeiBo' and method 'onClick'");
    target.mTvWeiBo = Utils.castView(view, R.id.tv_weibo, "field 'mTvWeiBo'", TextView.class);
    tvWeiBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout view gets only a click handler and no activity field, so unbind has no field of
    // its own to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_loginout, "method 'onClick'");
    tvLoginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAccountNoActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference views already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeChat = null;
    target.mTvQQ = null;
    target.mTvWeiBo = null;

    // Removing listeners stops the views from holding the activity through the anonymous listener
    // objects.
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvQQView.setOnClickListener(null);
    tvQQView = null;
    tvWeiBoView.setOnClickListener(null);
    tvWeiBoView = null;
    tvLoginoutView.setOnClickListener(null);
    tvLoginoutView = null;
  }
}
