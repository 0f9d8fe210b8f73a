/*
 * Connects DistilleryOutStorageActivity to its layout. It looks up each @BindView field by id
 * under a root view and sends clicks on the toolbar right text and the search clear button to the
 * activity's onClick, wrapping each call in NBS enter and exit calls. unbind nulls those fields
 * and removes both listeners, and a second call throws.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class DistilleryOutStorageActivity_ViewBinding implements Unbinder {
  private DistilleryOutStorageActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View view2131233129;

  private View view2131232744;

  public DistilleryOutStorageActivity_ViewBinding(DistilleryOutStorageActivity target) {
    // The root is the window's decor view, so the activity must have set its content view before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DistilleryOutStorageActivity_ViewBinding(final DistilleryOutStorageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // toolbar_right_tv must be a TextView in the layout to match the activity's field, or the cast
    // below fails.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131233129 = view;
    // Rapid repeated taps are debounced into one call to target.onClick, which branches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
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
    // The layout must declare a CustomViewPager under this id, because the activity uses its type
    // directly.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
    // Kept as a plain View. The activity only changes its visibility, in initSearch.
    target.mSearchInclude = Utils.findRequiredView(source, R.id.search_include, "field 'mSearchInclude'");
  }

  @Override
  public void unbind() {
    DistilleryOutStorageActivity target = this.target;
    // Unbinding twice throws rather than running again on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mSearchInclude = null;

    // Listeners are removed last, through the stored views, after the activity's fields have
    // already been cleared.
    view2131233129.setOnClickListener(null);
    view2131233129 = null;
    view2131232744.setOnClickListener(null);
    view2131232744 = null;
  }
}
