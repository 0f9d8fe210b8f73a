/*
 * Connects CompeteProductActivity's bound fields to views found under a root view, and routes taps
 * on the toolbar confirm text and on the reload text to the activity's onClick. The views given
 * listeners are kept in fields so unbind can detach them later. unbind nulls all of this and works
 * only once per binding.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class CompeteProductActivity_ViewBinding implements Unbinder {
  private CompeteProductActivity target;

  /**
   * Holds the toolbar_right_tv view so unbind can remove its listener.
   */
  private View view7f080969;

  /**
   * Holds the load_reload_tv view for the same reason.
   */
  private View view7f0805af;

  public CompeteProductActivity_ViewBinding(CompeteProductActivity target) {
    // Without a root view, the binding searches the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CompeteProductActivity_ViewBinding(final CompeteProductActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws when a required id is missing or the view has the wrong type, so the layout
    // must contain every id bound here.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The view is looked up once and used both as the mToolbarRightTV field and as a click target.
    // The description string serves only as the error message.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view7f080969 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before its reset runs, so
    // onClick is not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.compete_product_list_view, "field 'mListView'", ListView.class);
    target.mLoadBottleIV = Utils.findRequiredViewAsType(source, R.id.load_bottle_iv, "field 'mLoadBottleIV'", ImageView.class);
    target.mLoadBottleView = Utils.findRequiredView(source, R.id.load_bottle_view, "field 'mLoadBottleView'");
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // The reload view gets only the listener and no field, and onClick tells it apart by its id.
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
    CompeteProductActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mListView = null;
    target.mLoadBottleIV = null;
    target.mLoadBottleView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Removing the listeners drops their references to the activity.
    view7f080969.setOnClickListener(null);
    view7f080969 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
  }
}
