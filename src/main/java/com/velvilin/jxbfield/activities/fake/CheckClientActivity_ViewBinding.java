/*
 * Binds CheckClientActivity's annotated view fields by looking up each id under a root view and
 * casting the result, and sets them back to null in unbind. The activity calls
 * ButterKnife.bind(this) in onCreate, so the fields must be bound before setCommonBack or initView
 * use them.
 */
package com.velvilin.jxbfield.activities.fake;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class CheckClientActivity_ViewBinding implements Unbinder {
  private CheckClientActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public CheckClientActivity_ViewBinding(CheckClientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckClientActivity_ViewBinding(CheckClientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mFakeProductLv = Utils.findRequiredViewAsType(source, R.id.fake_product_lv, "field 'mFakeProductLv'", ListView.class);
    target.mFakeProductSubmit = Utils.findRequiredViewAsType(source, R.id.check_client_submit, "field 'mFakeProductSubmit'", TextView.class);
    target.mFakeProductSubmitLL = Utils.findRequiredViewAsType(source, R.id.check_client_submit_ll, "field 'mFakeProductSubmitLL'", LinearLayout.class);
    target.mContactName = Utils.findRequiredViewAsType(source, R.id.contact_name_tv, "field 'mContactName'", TextView.class);
    target.mContactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone_number_tv, "field 'mContactPhoneNumber'", TextView.class);
    target.mContactAddress = Utils.findRequiredViewAsType(source, R.id.contact_address_tv, "field 'mContactAddress'", TextView.class);
    target.mFakeReportPersonName = Utils.findRequiredViewAsType(source, R.id.fake_report_deal_person_tv, "field 'mFakeReportPersonName'", TextView.class);
    target.mFakeReportPersonPostion = Utils.findRequiredViewAsType(source, R.id.fake_report_deal_person_position_tv, "field 'mFakeReportPersonPostion'", TextView.class);
    target.mFakeReportTime = Utils.findRequiredViewAsType(source, R.id.fake_report_time_tv, "field 'mFakeReportTime'", TextView.class);
    target.mFakeDealPersonInfo = Utils.findRequiredViewAsType(source, R.id.fake_report_deal_person_info_ll, "field 'mFakeDealPersonInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckClientActivity target = this.target;
    // target is set to null on the first unbind, so a second call fails here rather than running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mFakeProductLv = null;
    target.mFakeProductSubmit = null;
    target.mFakeProductSubmitLL = null;
    target.mContactName = null;
    target.mContactPhoneNumber = null;
    target.mContactAddress = null;
    target.mFakeReportPersonName = null;
    target.mFakeReportPersonPostion = null;
    target.mFakeReportTime = null;
    target.mFakeDealPersonInfo = null;
  }
}
