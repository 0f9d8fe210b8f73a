/*
 * Binds and clears the view fields of FakeReportCompleteDealActivity with Butter Knife, covering
 * only the smaller set of views this screen uses. Construction looks up each id under the given
 * root and casts it to the field's type. unbind() clears the activity reference and every bound
 * field, and throws if it is called a second time.
 */
package com.velvilin.jxbfield.activities.fake;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.SearchEditTextView;

public class FakeReportCompleteDealActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private FakeReportCompleteDealActivity target;

  /**
   * Uses the decor view as the search root, which is why the activity's onCreate sets the content
   * view before calling ButterKnife.bind.
   */
  public FakeReportCompleteDealActivity_ViewBinding(FakeReportCompleteDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FakeReportCompleteDealActivity_ViewBinding(FakeReportCompleteDealActivity target,
      View source) {
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears only in that message.
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mSmallUnit = Utils.findRequiredViewAsType(source, R.id.fake_small_unit, "field 'mSmallUnit'", TextView.class);
    // The outer-code id is bound as a plain TextView here, matching the field's declared type in
    // this activity.
    target.mOutcodeId = Utils.findRequiredViewAsType(source, R.id.outcode_id_tv, "field 'mOutcodeId'", TextView.class);
    target.mIsnPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_isn_iv, "field 'mIsnPicture'", ImageView.class);
    target.mOutcodePicture = Utils.findRequiredViewAsType(source, R.id.take_photo_outercode_iv, "field 'mOutcodePicture'", ImageView.class);
    target.mProductionBatchPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_production_batch_iv, "field 'mProductionBatchPicture'", ImageView.class);
    target.mPuntPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_punt_iv, "field 'mPuntPicture'", ImageView.class);
    target.mDealResultRl = Utils.findRequiredViewAsType(source, R.id.deal_result_rl, "field 'mDealResultRl'", RelativeLayout.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", SearchEditTextView.class);
    // The field named mRemarkNumTv is bound to the deal-result counter id, and this is the view
    // the activity's text watcher updates with the result length.
    target.mRemarkNumTv = Utils.findRequiredViewAsType(source, R.id.deal_result_num_tv, "field 'mRemarkNumTv'", TextView.class);
    // Cast to SearchEditTextView; the activity attaches its text watcher to this view and disables
    // it in read-only mode.
    target.mDealResultEt = Utils.findRequiredViewAsType(source, R.id.deal_result_et, "field 'mDealResultEt'", SearchEditTextView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.fake_report_complete_tv, "field 'mComplete'", TextView.class);
    target.mCompleteLL = Utils.findRequiredViewAsType(source, R.id.fake_report_complete_ll, "field 'mCompleteLL'", LinearLayout.class);
    target.mFakeProductName = Utils.findRequiredViewAsType(source, R.id.fake_product_first_wine_name_tv, "field 'mFakeProductName'", TextView.class);
    target.mFakeProductSpec = Utils.findRequiredViewAsType(source, R.id.fake_product_wine_spec_tv, "field 'mFakeProductSpec'", TextView.class);
    target.mFakeProductImg = Utils.findRequiredViewAsType(source, R.id.fake_product_img_iv, "field 'mFakeProductImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FakeReportCompleteDealActivity target = this.target;
    // A second call finds the reference already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set. The activity's other fields, such as the presenter
    // and the beans, are left untouched.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mSmallUnit = null;
    target.mOutcodeId = null;
    target.mIsnPicture = null;
    target.mOutcodePicture = null;
    target.mProductionBatchPicture = null;
    target.mPuntPicture = null;
    target.mDealResultRl = null;
    target.mRemarkEt = null;
    target.mRemarkNumTv = null;
    target.mDealResultEt = null;
    target.mComplete = null;
    target.mCompleteLL = null;
    target.mFakeProductName = null;
    target.mFakeProductSpec = null;
    target.mFakeProductImg = null;
  }
}
