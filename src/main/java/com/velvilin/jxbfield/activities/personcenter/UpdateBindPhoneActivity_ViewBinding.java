/*
 * Connects UpdateBindPhoneActivity's view fields to its layout and disconnects them again. The
 * constructor looks each view up by id and casts it, and unbind clears target and every field so
 * the views can be released.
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
 * @desp: 更换绑定手机号-绑定ViewBinding
 */

public class UpdateBindPhoneActivity_ViewBinding implements Unbinder {
  private UpdateBindPhoneActivity target;

  /**
   * Uses the window's decor view as the root in which to search for each id.
   */
  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType fails when an id is missing from source or its view is not the
   * given class, so a layout change that drops a view shows up here at bind time.
   */
  public UpdateBindPhoneActivity_ViewBinding(UpdateBindPhoneActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.get_verification_code_tv = Utils.findRequiredViewAsType(source, R.id.get_verification_code_tv, "field 'get_verification_code_tv'", TextView.class);
    target.input_phone_num_et = Utils.findRequiredViewAsType(source, R.id.input_phone_num_et, "field 'input_phone_num_et'", EditText.class);
    target.input_verify_et = Utils.findRequiredViewAsType(source, R.id.input_verify_et, "field 'input_verify_et'", EditText.class);
    target.next_step_btn = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'next_step_btn'", Button.class);
  }

  @Override
  public void unbind() {
    UpdateBindPhoneActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.get_verification_code_tv = null;
    target.input_phone_num_et = null;
    target.input_verify_et = null;
    target.next_step_btn = null;
  }
}
