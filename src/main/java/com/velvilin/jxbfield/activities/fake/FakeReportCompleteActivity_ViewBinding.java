/*
 * Binds the view fields of FakeReportCompleteActivity to views in its layout, and clears them
 * again, using Butter Knife. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up each id under the root and stores the view, cast to
 * the declared type, in the activity's field. unbind() drops the held activity reference and sets
 * those same fields back to null. It must follow a successful construction and works only once per
 * instance.
 */
package com.velvilin.jxbfield.activities.fake;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.SearchEditTextView;

/**
 * Holds the link to one activity and releases it through the Unbinder contract, so the caller can
 * drop every bound view with a single call.
 */
public class FakeReportCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as the sign that the
   * bindings were already cleared.
   */
  private FakeReportCompleteActivity target;

  /**
   * Searches the whole window's decor view. The activity's content view must already be set, or
   * every required lookup below fails.
   */
  public FakeReportCompleteActivity_ViewBinding(FakeReportCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent under source or the view has another type. The quoted
   * field name is used only in that error message. Fields are assigned in order, so a failure part
   * way leaves earlier fields set and later ones unset.
   */
  public FakeReportCompleteActivity_ViewBinding(FakeReportCompleteActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The max and small spec rows each bind a subtract view, an add view, an editable number and a
    // unit label, so the layout must provide all four ids for both rows.
    target.mMaxSub = Utils.findRequiredViewAsType(source, R.id.fake_max_spec_sub_tv, "field 'mMaxSub'", TextView.class);
    target.mMaxAdd = Utils.findRequiredViewAsType(source, R.id.fake_max_spec_add_tv, "field 'mMaxAdd'", TextView.class);
    target.mMaxNum = Utils.findRequiredViewAsType(source, R.id.fake_max_spec_num_et, "field 'mMaxNum'", EditText.class);
    target.mMaxUnit = Utils.findRequiredViewAsType(source, R.id.fake_max_unit, "field 'mMaxUnit'", TextView.class);
    target.mSmallSub = Utils.findRequiredViewAsType(source, R.id.fake_small_spec_sub_tv, "field 'mSmallSub'", TextView.class);
    target.mSmallAdd = Utils.findRequiredViewAsType(source, R.id.fake_small_spec_add_tv, "field 'mSmallAdd'", TextView.class);
    target.mSmallNum = Utils.findRequiredViewAsType(source, R.id.fake_small_spec_num_et, "field 'mSmallNum'", EditText.class);
    target.mSmallUnit = Utils.findRequiredViewAsType(source, R.id.fake_small_unit, "field 'mSmallUnit'", TextView.class);
    // This field and mRemarkEt below are cast to the custom SearchEditTextView rather than a plain
    // EditText, so the layout must use that widget for these two ids.
    target.mOutcodeId = Utils.findRequiredViewAsType(source, R.id.outcode_id_tv, "field 'mOutcodeId'", SearchEditTextView.class);
    target.mTakeOutcodeId = Utils.findRequiredViewAsType(source, R.id.take_outcode_tv, "field 'mTakeOutcodeId'", TextView.class);
    target.mTakeOutcodeIdLL = Utils.findRequiredViewAsType(source, R.id.take_outcode_ll, "field 'mTakeOutcodeIdLL'", LinearLayout.class);
    // Each of the four photo slots (ISN, outer code, production batch, punt) binds a picture view
    // and a camera view here, and a frame and a status icon further down.
    target.mIsnPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_isn_iv, "field 'mIsnPicture'", ImageView.class);
    target.mIsnCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_isn_camera_iv, "field 'mIsnCamera'", ImageView.class);
    target.mOutcodePicture = Utils.findRequiredViewAsType(source, R.id.take_photo_outercode_iv, "field 'mOutcodePicture'", ImageView.class);
    target.mOutcodeCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_outercode_camera_iv, "field 'mOutcodeCamera'", ImageView.class);
    target.mProductionBatchPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_production_batch_iv, "field 'mProductionBatchPicture'", ImageView.class);
    target.mProductionBatchCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_production_batch_camera_iv, "field 'mProductionBatchCamera'", ImageView.class);
    target.mPuntPicture = Utils.findRequiredViewAsType(source, R.id.take_photo_punt_iv, "field 'mPuntPicture'", ImageView.class);
    target.mPuntCamera = Utils.findRequiredViewAsType(source, R.id.take_photo_punt_camera_iv, "field 'mPuntCamera'", ImageView.class);
    target.mRemarkRl = Utils.findRequiredViewAsType(source, R.id.remark_rl, "field 'mRemarkRl'", RelativeLayout.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'mRemarkEt'", SearchEditTextView.class);
    target.mRemarkNumTv = Utils.findRequiredViewAsType(source, R.id.remark_num_tv, "field 'mRemarkNumTv'", TextView.class);
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.fake_report_complete_tv, "field 'mComplete'", TextView.class);
    target.mCompleteLL = Utils.findRequiredViewAsType(source, R.id.fake_report_complete_ll, "field 'mCompleteLL'", LinearLayout.class);
    // Frame and status-icon pairs for the same four photo slots, bound in the same slot order as
    // the picture and camera views above.
    target.isnFl = Utils.findRequiredViewAsType(source, R.id.take_photo_isn_fl, "field 'isnFl'", FrameLayout.class);
    target.isnIv = Utils.findRequiredViewAsType(source, R.id.take_photo_isn_status_iv, "field 'isnIv'", ImageView.class);
    target.outcodeFl = Utils.findRequiredViewAsType(source, R.id.take_photo_outercode_fl, "field 'outcodeFl'", FrameLayout.class);
    target.outcodeIv = Utils.findRequiredViewAsType(source, R.id.take_photo_outercode_status_iv, "field 'outcodeIv'", ImageView.class);
    target.productionBatchFl = Utils.findRequiredViewAsType(source, R.id.take_photo_production_batch_fl, "field 'productionBatchFl'", FrameLayout.class);
    target.productionBatchFlIv = Utils.findRequiredViewAsType(source, R.id.take_photo_production_batch_status_iv, "field 'productionBatchFlIv'", ImageView.class);
    target.puntFl = Utils.findRequiredViewAsType(source, R.id.take_photo_punt_fl, "field 'puntFl'", FrameLayout.class);
    target.puntIv = Utils.findRequiredViewAsType(source, R.id.take_photo_punt_status_iv, "field 'puntIv'", ImageView.class);
    // The product summary views are bound last, so a missing id here is reported only after all
    // the earlier fields are already set.
    target.mFakeProductName = Utils.findRequiredViewAsType(source, R.id.fake_product_first_wine_name_tv, "field 'mFakeProductName'", TextView.class);
    target.mFakeProductSpec = Utils.findRequiredViewAsType(source, R.id.fake_product_wine_spec_tv, "field 'mFakeProductSpec'", TextView.class);
    target.mFakeProductImg = Utils.findRequiredViewAsType(source, R.id.fake_product_img_iv, "field 'mFakeProductImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity. A second call finds null and throws IllegalStateException.
    FakeReportCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets every field that the constructor set. A field added to one list must also be added to
    // the other, or the activity keeps that view after unbind.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mMaxSub = null;
    target.mMaxAdd = null;
    target.mMaxNum = null;
    target.mMaxUnit = null;
    target.mSmallSub = null;
    target.mSmallAdd = null;
    target.mSmallNum = null;
    target.mSmallUnit = null;
    target.mOutcodeId = null;
    target.mTakeOutcodeId = null;
    target.mTakeOutcodeIdLL = null;
    target.mIsnPicture = null;
    target.mIsnCamera = null;
    target.mOutcodePicture = null;
    target.mOutcodeCamera = null;
    target.mProductionBatchPicture = null;
    target.mProductionBatchCamera = null;
    target.mPuntPicture = null;
    target.mPuntCamera = null;
    target.mRemarkRl = null;
    target.mRemarkEt = null;
    target.mRemarkNumTv = null;
    target.mComplete = null;
    target.mCompleteLL = null;
    target.isnFl = null;
    target.isnIv = null;
    target.outcodeFl = null;
    target.outcodeIv = null;
    target.productionBatchFl = null;
    target.productionBatchFlIv = null;
    target.puntFl = null;
    target.puntIv = null;
    target.mFakeProductName = null;
    target.mFakeProductSpec = null;
    target.mFakeProductImg = null;
  }
}
