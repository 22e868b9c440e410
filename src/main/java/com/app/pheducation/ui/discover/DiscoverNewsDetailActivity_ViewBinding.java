/*
 * Binds the content LinearLayout and the ListView of the news detail layout into ll_content and
 * listView, and nulls both on unbind. Either view being absent or of another type makes the
 * binding fail.
 */
package com.app.pheducation.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.pheducation.R;

public class DiscoverNewsDetailActivity_ViewBinding implements Unbinder {
  private DiscoverNewsDetailActivity target;

  @UiThread
  public DiscoverNewsDetailActivity_ViewBinding(DiscoverNewsDetailActivity target) {
    // Searches the decor view, so the layout has to be set on the activity beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverNewsDetailActivity_ViewBinding(DiscoverNewsDetailActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverNewsDetailActivity target = this.target;
    // Only one unbind is allowed; the second sees a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.listView = null;
  }
}
