/*
 * Connects MarketingActiveActivity's annotated fields and click handler to the inflated layout.
 * The constructor finds each view under a root view, casts it to the field's declared type and
 * stores it in the activity. For the nine views listed in @OnClick, it installs a debounced
 * listener that calls the activity's onClick inside instrumentation hooks. It also keeps those
 * nine views in its own fields so unbind can detach the listeners. unbind clears every field and
 * listener and may run only once.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MarketingActiveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind is
   * detected.
   */
  private MarketingActiveActivity target;

  /**
   * These nine fields keep each view that received a click listener, one per id, so unbind can
   * remove the listeners. Each is assigned right after the lookup in its own block below.
   */
  private View view2131232744;

  private View view2131232750;

  private View view2131232253;

  private View view2131231615;

  private View view2131231616;

  private View view2131230854;

  private View view2131231612;

  private View view2131231640;

  private View view2131231627;

  public MarketingActiveActivity_ViewBinding(MarketingActiveActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView has
    // inflated the layout, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public MarketingActiveActivity_ViewBinding(final MarketingActiveActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing or the view has a
    // different type.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    // This view is both a field and a click source, so it is found once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131232744 = view;
    // The debounced listener drops a rapid repeat click and forwards the rest to the activity's
    // onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV' and method 'onClick'");
    target.mSearchFiltrateTV = Utils.castView(view, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
    view2131232750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // The field type is plain View, so no cast is needed.
    target.mTabRLayout = Utils.findRequiredView(source, R.id.marketing_active_tab_include, "field 'mTabRLayout'");
    view = Utils.findRequiredView(source, R.id.marketing_active_filtrate_include, "field 'mFiltrateInclude' and method 'onClick'");
    // Stored uncast for the same reason; this container is also a click source for closing the
    // panel.
    target.mFiltrateInclude = view;
    view2131232253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_marketing_active_sv, "field 'mFiltrateSV'", ScrollView.class);
    target.mActiveNameTV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_name_tv, "field 'mActiveNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV' and method 'onClick'");
    target.mActiveSubCodeTV = Utils.castView(view, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV'", TextView.class);
    view2131231615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV' and method 'onClick'");
    target.mActiveSubNameTV = Utils.castView(view, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV'", TextView.class);
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mActiveStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_status_gv, "field 'mActiveStatusGV'", NoScrollGridView.class);
    target.mSuperviseStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_statue_gv, "field 'mSuperviseStatusGV'", NoScrollGridView.class);
    // Only the container is a field; clicks come from add_active_btn, which is bound below.
    target.mAddActiveFLayout = Utils.findRequiredViewAsType(source, R.id.add_active_fl, "field 'mAddActiveFLayout'", FrameLayout.class);
    // Views bound only for onClick are not stored on the activity, just in this class so their
    // listeners can be detached.
    view = Utils.findRequiredView(source, R.id.add_active_btn, "method 'onClick'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_active_name_ll, "method 'onClick'");
    view2131231612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    view2131231640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    view2131231627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    MarketingActiveActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to the views.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchFiltrateTV = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mTabRLayout = null;
    target.mFiltrateInclude = null;
    target.mFiltrateSV = null;
    target.mActiveNameTV = null;
    target.mActiveSubCodeTV = null;
    target.mActiveSubNameTV = null;
    target.mActiveStatusGV = null;
    target.mSuperviseStatusGV = null;
    target.mAddActiveFLayout = null;

    // Each listener captures the activity, so it is removed before the stored view reference is
    // dropped.
    view2131232744.setOnClickListener(null);
    view2131232744 = null;
    view2131232750.setOnClickListener(null);
    view2131232750 = null;
    view2131232253.setOnClickListener(null);
    view2131232253 = null;
    view2131231615.setOnClickListener(null);
    view2131231615 = null;
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
    view2131231640.setOnClickListener(null);
    view2131231640 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;
  }
}
