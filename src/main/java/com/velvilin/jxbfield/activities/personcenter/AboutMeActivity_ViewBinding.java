/*
 * Connects AboutMeActivity's five annotated view fields to the views in a layout. A constructor
 * searches a root view for each id and assigns the typed result into the activity. unbind later
 * nulls those fields and forgets the activity, so a binding can be cleared only once.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class AboutMeActivity_ViewBinding implements Unbinder {
  private AboutMeActivity target;

  public AboutMeActivity_ViewBinding(AboutMeActivity target) {
    // With no root given, the window's decor view is used, so the whole window hierarchy is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public AboutMeActivity_ViewBinding(AboutMeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted field name identifies the
    // failing binding in that error.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.version_info_ll = Utils.findRequiredViewAsType(source, R.id.version_info_ll, "field 'version_info_ll'", LinearLayout.class);
    target.userprivate_serviceprotoco_ll = Utils.findRequiredViewAsType(source, R.id.userprivate_serviceprotoco_ll, "field 'userprivate_serviceprotoco_ll'", LinearLayout.class);
    target.about_me_version_tv = Utils.findRequiredViewAsType(source, R.id.about_me_version_tv, "field 'about_me_version_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutMeActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.version_info_ll = null;
    target.userprivate_serviceprotoco_ll = null;
    target.about_me_version_tv = null;
  }
}
