/*
 * Connects UpdateBindPhoneSecondActivity's view fields to its layout and disconnects them again.
 * The constructor fills every field by id with a checked cast, and unbind clears target and each
 * field so the views can be released.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * @desp: UpdateBindPhoneSecondActivity_ViewBinding 更换绑定手机号ViewBinding
 */

public class UpdateBindPhoneSecondActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneSecondActivity target;

  /**
   * Searches from the window's decor view, which holds the content set in onCreate.
   */
  public UpdateBindPhoneSecondActivity_ViewBinding(UpdateBindPhoneSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType fails on a missing id or a view of another class, so a layout
   * that lacks any of these six ids fails at bind time and not at first use.
   */
  public UpdateBindPhoneSecondActivity_ViewBinding(UpdateBindPhoneSecondActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.input_phone_num_et = Utils.findRequiredViewAsType(source, R.id.input_phone_num_et, "field 'input_phone_num_et'", EditText.class);
    target.input_verify_et = Utils.findRequiredViewAsType(source, R.id.input_verify_et, "field 'input_verify_et'", EditText.class);
    target.get_verification_code_again = Utils.findRequiredViewAsType(source, R.id.get_verification_code_again, "field 'get_verification_code_again'", TextView.class);
    target.next_step_btn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'next_step_btn'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateBindPhoneSecondActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.input_phone_num_et = null;
    target.input_verify_et = null;
    target.get_verification_code_again = null;
    target.next_step_btn = null;
  }
}
