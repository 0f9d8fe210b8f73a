/*
 * Connects a WebsiteApplyGroupActivity to its layout. The constructor looks up each required view
 * under the source view and stores it in the activity's fields. It also gives two clickable views
 * debounced listeners that forward to the activity's onClick. unbind reverses all of this. Those
 * two clickable views are kept in this binder's own fields because unbind needs them to remove
 * their listeners. Calls go constructor first, then unbind once; a second unbind throws.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WebsiteApplyGroupActivity_ViewBinding implements Unbinder {
  private WebsiteApplyGroupActivity target;

  private View view2131231282;

  private View view2131230971;

  public WebsiteApplyGroupActivity_ViewBinding(WebsiteApplyGroupActivity target) {
    // Searches from the window's decor view, so every id must be found somewhere in the activity's
    // window; setContentView has to have run before this.
    this(target, target.getWindow().getDecorView());
  }

  public WebsiteApplyGroupActivity_ViewBinding(final WebsiteApplyGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view has another type, so a layout
    // that loses one of these ids fails here instead of leaving a null field.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // Looked up without a type check, unlike the neighbouring fields.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131231282 = view;
    // Both listeners call the same target.onClick, which has to tell the views apart by id. The
    // debouncing base ignores rapid repeat clicks, and the instrumentation enter/exit pair wraps
    // the handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WebsiteApplyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes a repeated unbind reach the exception
    // above.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
