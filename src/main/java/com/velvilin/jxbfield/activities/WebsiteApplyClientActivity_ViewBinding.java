/*
 * Connects WebsiteApplyClientActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view by id and stores it in the activity's field, failing if a
 * required view is missing or has the wrong type; the text argument only names the field or method
 * in that error. Four views also get a debounced click listener that forwards to the activity's
 * single onClick, which then switches on the view id. Those four views are kept in fields so
 * unbind can detach their listeners and clear every reference.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class WebsiteApplyClientActivity_ViewBinding implements Unbinder {
  private WebsiteApplyClientActivity target;

  /**
   * view7f0807e8, view7f080129, view7f0805af and view7f08012c hold the clear, select-all, reload
   * and confirm views, in that order, so that unbind can remove their listeners.
   */
  private View view7f0807e8;

  private View view7f080129;

  private View view7f0805af;

  private View view7f08012c;

  public WebsiteApplyClientActivity_ViewBinding(WebsiteApplyClientActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WebsiteApplyClientActivity_ViewBinding(final WebsiteApplyClientActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.batch_modify_search_bar_ll, "field 'mSearchBarLLayout'");
    target.mSearchBarLLayout = view;
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // The clear button and the select-all box are both a field and a click source, so one lookup
    // serves both: castView checks the type, and the raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view7f0807e8 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // the main thread has moved on, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The instrumentation enter and exit calls bracket the forward to target.onClick, which
        // repeats the same bracketing inside itself.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.batch_modify_bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    target.mTotalCountTV = Utils.findRequiredViewAsType(source, R.id.batch_modify_total_count_tv, "field 'mTotalCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.batch_modify_all_choose_cb, "field 'mAllCB' and method 'onClick'");
    target.mAllCB = Utils.castView(view, R.id.batch_modify_all_choose_cb, "field 'mAllCB'", CheckBox.class);
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    // Reload and confirm exist only as click sources, so they have no field in the activity.
    view = Utils.findRequiredView(source, R.id.load_reload_tv, "method 'onClick'");
    view7f0805af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.batch_modify_confirm_btn, "method 'onClick'");
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WebsiteApplyClientActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these view fields in the activity fails with a NullPointerException.
    target.mToolbarTitleTV = null;
    target.mToolbarBackIB = null;
    target.mRecyclerView = null;
    target.mSearchBarLLayout = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mBottomRLayout = null;
    target.mTotalCountTV = null;
    target.mAllCB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity through the anonymous listeners.
    view7f0807e8.setOnClickListener(null);
    view7f0807e8 = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f0805af.setOnClickListener(null);
    view7f0805af = null;
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
  }
}
