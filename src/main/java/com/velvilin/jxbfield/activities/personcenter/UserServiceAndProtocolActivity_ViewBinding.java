/*
 * Fills the three view fields of UserServiceAndProtocolActivity, which are the back button, the
 * title and the web view, by id from a root view, and sets them to null again in unbind. Each
 * lookup is required, so the constructor fails if the layout lacks one of these ids or holds a
 * view of another type under it.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.tsbwebview.TBSWebView;

public class UserServiceAndProtocolActivity_ViewBinding implements Unbinder {
  private UserServiceAndProtocolActivity target;

  @UiThread
  public UserServiceAndProtocolActivity_ViewBinding(UserServiceAndProtocolActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserServiceAndProtocolActivity_ViewBinding(UserServiceAndProtocolActivity target,
      View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.tbs_web_view, "field 'mWebView'", TBSWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserServiceAndProtocolActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mWebView = null;
  }
}
