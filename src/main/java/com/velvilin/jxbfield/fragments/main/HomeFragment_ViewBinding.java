/*
 * Wires the six views of the home layout into a HomeFragment. The constructor assigns each field
 * from the inflated root by id. unbind nulls them all and forgets the target, and it throws if it
 * is called twice. ButterKnife.bind in HomeFragment.onCreateView starts the binding, and
 * setPushMsg checks these fields for null because they are cleared here.
 */
package com.velvilin.jxbfield.fragments.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Every lookup requires the view to exist with the stated class. A missing id or a wrong class
   * raises an exception naming the field.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mVisitBanner = Utils.findRequiredViewAsType(source, R.id.home_fragment_visit_banner, "field 'mVisitBanner'", ConvenientBanner.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.home_fragment_convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mFunctionGV = Utils.findRequiredViewAsType(source, R.id.home_fragment_function_gv, "field 'mFunctionGV'", NoScrollGridView.class);
    target.mMsgVF = Utils.findRequiredViewAsType(source, R.id.home_fragment_msg_vf, "field 'mMsgVF'", ViewFlipper.class);
    target.mNoMsgTV = Utils.findRequiredViewAsType(source, R.id.home_fragment_no_msg_tv, "field 'mNoMsgTV'", TextView.class);
    target.mPushMsgLLayout = Utils.findRequiredViewAsType(source, R.id.home_fragment_push_msg_ll, "field 'mPushMsgLLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVisitBanner = null;
    target.mConvenientBanner = null;
    target.mFunctionGV = null;
    target.mMsgVF = null;
    target.mNoMsgTV = null;
    target.mPushMsgLLayout = null;
  }
}
