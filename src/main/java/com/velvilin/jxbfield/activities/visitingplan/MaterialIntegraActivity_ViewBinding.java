/*
 * Binds the fifteen view fields of a MaterialIntegraActivity. The constructor finds each required
 * view by id under a root view, casts it to TextView or ImageButton and assigns it directly into
 * the activity's package-visible fields. unbind can run only once: it clears the stored target
 * first, then nulls every one of those fields, so the activity no longer refers to its views.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * @Description : 物料积分界面的ViewBinding初始化类
 */
public class MaterialIntegraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; null marks that the bindings were already released.
   */
  private MaterialIntegraActivity target;

  public MaterialIntegraActivity_ViewBinding(MaterialIntegraActivity target) {
    // Uses the decor view as the search root, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialIntegraActivity_ViewBinding(MaterialIntegraActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type and names the field in its
    // message. The ids must stay in step with the layout the activity sets and with the fields it
    // declares.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.branName = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'branName'", TextView.class);
    target.mNumberRule1 = Utils.findRequiredViewAsType(source, R.id.visit_plan_number_rule1, "field 'mNumberRule1'", TextView.class);
    target.mNumberRule2 = Utils.findRequiredViewAsType(source, R.id.visit_plan_number_rule2, "field 'mNumberRule2'", TextView.class);
    target.mNumberRule3 = Utils.findRequiredViewAsType(source, R.id.visit_plan_number_rule3, "field 'mNumberRule3'", TextView.class);
    target.mPoint1 = Utils.findRequiredViewAsType(source, R.id.visit_plan_point1, "field 'mPoint1'", TextView.class);
    target.mPoint2 = Utils.findRequiredViewAsType(source, R.id.visit_plan_point2, "field 'mPoint2'", TextView.class);
    target.mPoint3 = Utils.findRequiredViewAsType(source, R.id.visit_plan_point3, "field 'mPoint3'", TextView.class);
    target.mIsPoint1 = Utils.findRequiredViewAsType(source, R.id.visit_plan_is_point1, "field 'mIsPoint1'", TextView.class);
    target.mIsPoint2 = Utils.findRequiredViewAsType(source, R.id.visit_plan_is_point2, "field 'mIsPoint2'", TextView.class);
    target.mIsPoint3 = Utils.findRequiredViewAsType(source, R.id.visit_plan_is_point3, "field 'mIsPoint3'", TextView.class);
    target.mMaxPoint1 = Utils.findRequiredViewAsType(source, R.id.visit_plan_maxpoint1, "field 'mMaxPoint1'", TextView.class);
    target.mMaxPoint2 = Utils.findRequiredViewAsType(source, R.id.visit_plan_maxpoint2, "field 'mMaxPoint2'", TextView.class);
    target.mMaxPoint3 = Utils.findRequiredViewAsType(source, R.id.visit_plan_maxpoint3, "field 'mMaxPoint3'", TextView.class);
  }

  @Override
  public void unbind() {
    MaterialIntegraActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second call fails fast with IllegalStateException instead of
    // nulling them again.
    this.target = null;

    // Every field bound in the constructor is cleared here, so a field added to one list must be
    // added to the other.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.branName = null;
    target.mNumberRule1 = null;
    target.mNumberRule2 = null;
    target.mNumberRule3 = null;
    target.mPoint1 = null;
    target.mPoint2 = null;
    target.mPoint3 = null;
    target.mIsPoint1 = null;
    target.mIsPoint2 = null;
    target.mIsPoint3 = null;
    target.mMaxPoint1 = null;
    target.mMaxPoint2 = null;
    target.mMaxPoint3 = null;
  }
}
