/*
 * Connects the activity's annotated fields and click handler to views in its layout, and releases
 * them again. The constructor looks up each view by id and casts it to its field's type. Only the
 * confirm button and the reload text get listeners, and both send clicks to target.onClick. unbind
 * clears the fields and detaches those two listeners, and it can run only once.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class VisitLabelActivity_ViewBinding implements Unbinder {
  private VisitLabelActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view7f080392;

  private View view7f0805af;

  public VisitLabelActivity_ViewBinding(VisitLabelActivity target) {
    // When built from the activity alone, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VisitLabelActivity_ViewBinding(final VisitLabelActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at this point with the field name in the
    // message, instead of leaving a null field.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mChooseCountTV = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_choose_count_tv, "field 'mChooseCountTV'", TextView.class);
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_grouping_supplier_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filtrate_grouping_supplier_confirm_btn, "method 'onClick'");
    view7f080392 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap on confirm does not post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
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
    VisitLabelActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mChooseCountTV = null;
    target.mBottomRLayout = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // it.
    view7f080392.setOnClickListener(null);
    view7f080392 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
