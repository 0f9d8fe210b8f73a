/*
 * Binds a ModifyGroupNameActivity's five view fields and forwards clicks on the toolbar's right
 * text and on the clear button to its onClick. Both click sources are also kept here, because
 * unbind must remove their listeners after nulling the fields. unbind may run only once.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ModifyGroupNameActivity_ViewBinding implements Unbinder {
  private ModifyGroupNameActivity target;

  /**
   * Toolbar right text, stored only so unbind can remove its listener.
   */
  private View view2131297554;

  /**
   * Clear button, stored only so unbind can remove its listener.
   */
  private View view2131297089;

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(ModifyGroupNameActivity target) {
    // Binds against the decor view, which contains the inflated layout once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(final ModifyGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131297554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.modify_group_name_et, "field 'mNameET'", EditText.class);
    // The clear button is both a field, which the activity hides for non-admins, and a click
    // source, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.modify_group_del_ib, "field 'mDelIB' and method 'onClick'");
    target.mDelIB = Utils.castView(view, R.id.modify_group_del_ib, "field 'mDelIB'", ImageButton.class);
    view2131297089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mNameET = null;
    target.mDelIB = null;

    // Listeners are cleared through the stored views, because the activity's fields were nulled
    // just above.
    view2131297554.setOnClickListener(null);
    view2131297554 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
  }
}
