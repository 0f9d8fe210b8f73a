/*
 * Links CompanyDynamicActivity's seven views to a root view and nulls them on unbind. It
 * implements Unbinder directly, matching the activity's direct BaseAppCompatActivity parent, and
 * uses the same toolbar and search ids as the base screens.
 */
package com.velvilin.jxbfield.activities.companydynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;

public class CompanyDynamicActivity_ViewBinding implements Unbinder {
  private CompanyDynamicActivity target;

  public CompanyDynamicActivity_ViewBinding(CompanyDynamicActivity target) {
    // With no root given, the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CompanyDynamicActivity_ViewBinding(CompanyDynamicActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    // The container is bound as a plain View, since only its visibility is changed.
    target.mViewPageView = Utils.findRequiredView(source, R.id.company_dynamic_view_page_ll, "field 'mViewPageView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mNavigationRG = Utils.findRequiredViewAsType(source, R.id.company_dynamic_navigation_rg, "field 'mNavigationRG'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    CompanyDynamicActivity target = this.target;
    // The stored target also serves as a once-only flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its view tree once it is unbound.
    target.mToolbarBackIB = null;
    target.mSearchInputET = null;
    target.mToolbarRightTV = null;
    target.mViewPageView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mNavigationRG = null;
  }
}
