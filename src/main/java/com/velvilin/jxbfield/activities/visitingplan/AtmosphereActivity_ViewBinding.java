/*
 * Butter Knife binding for AtmosphereActivity. The constructor finds seven views in a root view,
 * assigns them to the activity's fields, and routes clicks on the reload view to target.onClick.
 * unbind reverses all of this and may be called only once.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AtmosphereActivity_ViewBinding implements Unbinder {
  private AtmosphereActivity target;

  /**
   * Keeps the reload view so unbind can detach its listener.
   */
  private View view2131232175;

  public AtmosphereActivity_ViewBinding(AtmosphereActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AtmosphereActivity_ViewBinding(final AtmosphereActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted field name goes
    // into the error message.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mConfirm'", TextView.class);
    target.mPhotoLl = Utils.findRequiredViewAsType(source, R.id.photo_ll, "field 'mPhotoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131232175 = view;
    // The debouncing listener drops rapid repeat clicks. The tracing enter and exit calls bracket
    // the forwarded call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    AtmosphereActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mConfirm = null;
    target.mPhotoLl = null;

    // Detaching the listener stops the view from holding on to the activity.
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
  }
}
