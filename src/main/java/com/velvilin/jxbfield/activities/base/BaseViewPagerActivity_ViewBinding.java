/*
 * Binds BaseViewPagerActivity's pager and tab layout after the parent has bound the toolbar views
 * from the same root, and on unbind clears these two fields before the parent clears its own,
 * throwing on a second unbind.
 */
package com.velvilin.jxbfield.activities.base;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;

public class BaseViewPagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseViewPagerActivity target;

  public BaseViewPagerActivity_ViewBinding(BaseViewPagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseViewPagerActivity_ViewBinding(BaseViewPagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mViewPager'", CustomViewPager.class);
    // If either id is missing from the layout, or its view has another type, construction throws
    // an exception naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BaseViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    super.unbind();
  }
}
