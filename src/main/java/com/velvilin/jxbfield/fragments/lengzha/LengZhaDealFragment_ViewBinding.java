/*
 * Connects the views of an inflated lengzha deal layout to the fields of a LengZhaDealFragment and
 * later disconnects them. The constructor looks up each view by resource id in the given root and
 * assigns it to the matching target field. unbind clears the same nine fields and drops the target
 * so the views can be released. The constructor must run first, and unbind succeeds exactly once.
 */
package com.velvilin.jxbfield.fragments.lengzha;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class LengZhaDealFragment_ViewBinding implements Unbinder {
  private LengZhaDealFragment target;

  /**
   * Each lookup throws an exception naming the field when the id is missing from source or the
   * view has another type, so the layout must contain all nine views with these classes.
   */
  public LengZhaDealFragment_ViewBinding(LengZhaDealFragment target, View source) {
    this.target = target;

    target.mProductCode = Utils.findRequiredViewAsType(source, R.id.product_code_tv, "field 'mProductCode'", TextView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name_tv, "field 'mProductName'", TextView.class);
    target.mProductBoxCode = Utils.findRequiredViewAsType(source, R.id.product_box_code_tv, "field 'mProductBoxCode'", TextView.class);
    target.PingCodeLv = Utils.findRequiredViewAsType(source, R.id.ping_code_lv, "field 'PingCodeLv'", ListView.class);
    target.OutCodeLv = Utils.findRequiredViewAsType(source, R.id.out_code_lv, "field 'OutCodeLv'", ListView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.lengzha_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.mDealRadioButton = Utils.findRequiredViewAsType(source, R.id.lengzha_deal_rb, "field 'mDealRadioButton'", RadioButton.class);
    target.mReplaceRadioButton = Utils.findRequiredViewAsType(source, R.id.lengzha_replace_rb, "field 'mReplaceRadioButton'", RadioButton.class);
    target.mScanCode = Utils.findRequiredViewAsType(source, R.id.scan_code_rl, "field 'mScanCode'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LengZhaDealFragment target = this.target;
    // A second unbind call ends here, because the first one already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductCode = null;
    target.mProductName = null;
    target.mProductBoxCode = null;
    target.PingCodeLv = null;
    target.OutCodeLv = null;
    target.mRadioGroup = null;
    target.mDealRadioButton = null;
    target.mReplaceRadioButton = null;
    target.mScanCode = null;
  }
}
