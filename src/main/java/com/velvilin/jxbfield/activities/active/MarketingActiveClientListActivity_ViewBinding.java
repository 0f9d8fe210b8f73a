/*
 * Fills the activity's view fields from the layout by id. It wires five clickable views to the
 * activity's single onClick, each through a debouncing listener wrapped in click-tracing calls.
 * The one-argument constructor uses the window's decor view as the root, so it must be called
 * after the layout is set. unbind clears every field and listener, and it can run only once.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MarketingActiveClientListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the bindings as already cleared.
   */
  private MarketingActiveClientListActivity target;

  /**
   * These fields keep each clickable view so that unbind can later remove its listener.
   */
  private View view2131231725;

  private View view2131232744;

  private View view2131232750;

  private View view2131232175;

  private View view2131233129;

  public MarketingActiveClientListActivity_ViewBinding(MarketingActiveClientListActivity target) {
    // Searches the whole window, so any id in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MarketingActiveClientListActivity_ViewBinding(final MarketingActiveClientListActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted text names the field in
    // that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // This view is both stored in a field and given a click listener, so its description names
    // both.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131233129 = view;
    // The debouncing base class drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        // All five listeners call the same onClick, which tells them apart by view id.
        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131232744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV' and method 'onClick'");
    target.mSearchFiltrateTV = Utils.castView(view, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
    view2131232750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Found without a type check, since the field is a plain View.
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.group_fl, "field 'mGroupFLayout' and method 'onClick'");
    target.mGroupFLayout = Utils.castView(view, R.id.group_fl, "field 'mGroupFLayout'", FrameLayout.class);
    view2131231725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mGroupLV = Utils.findRequiredViewAsType(source, R.id.group_lv, "field 'mGroupLV'", ListView.class);
    // The reload text has no field, only the click method. Its view is kept just so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view2131232175 = view;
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
    MarketingActiveClientListActivity target = this.target;
    // A second unbind fails here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mRecyclerView = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchFiltrateTV = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mGroupFLayout = null;
    target.mGroupLV = null;

    // Each listener captures the activity, so removing it means these views no longer hold a
    // reference to the activity after unbind.
    view2131233129.setOnClickListener(null);
    view2131233129 = null;
    view2131232744.setOnClickListener(null);
    view2131232744 = null;
    view2131232750.setOnClickListener(null);
    view2131232750 = null;
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
  }
}
