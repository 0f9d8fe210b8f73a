/*
 * Looks up each view of the inspection record detail screen by its layout id and stores it in the
 * matching field of the target activity, then clears those fields again on unbind. The base
 * binding runs first through super, so its own views are in place before these are filled; on
 * unbind this class clears its fields and only then hands over to the base. An instance serves one
 * bind/unbind cycle: the first unbind drops the target reference, so a second unbind fails.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.NoScrollListView;

public class InspectionRecordDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity's fields; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  private InspectionRecordDetailActivity target;

  public InspectionRecordDetailActivity_ViewBinding(InspectionRecordDetailActivity target) {
    // When no root view is given, the window's decor view is the search root, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public InspectionRecordDetailActivity_ViewBinding(InspectionRecordDetailActivity target,
                                                    View source) {
    // The base class binds its own views from the same root before the fields below are filled.
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is missing or the view is not of the given class, binding
    // fails, and the quoted field name identifies the field in that error.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mInspectionRecordNameTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_name_tv, "field 'mInspectionRecordNameTV'", TextView.class);
    target.mInspectionRecordLongTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_long_tv, "field 'mInspectionRecordLongTV'", TextView.class);
    target.mInspectionRecordTimeTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_time_tv, "field 'mInspectionRecordTimeTV'", TextView.class);
    target.mInspectionRecordLocationTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_location_tv, "field 'mInspectionRecordLocationTV'", TextView.class);
    target.mInspectionRecordResultTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_result_tv, "field 'mInspectionRecordResultTV'", TextView.class);
    target.mInspectionRecordFractionTV = Utils.findRequiredViewAsType(source, R.id.inspection_record_fraction_tv, "field 'mInspectionRecordFractionTV'", TextView.class);
    target.mOverTv = Utils.findRequiredViewAsType(source, R.id.over_tv, "field 'mOverTv'", TextView.class);
    target.visitRecordSummaryTV = Utils.findRequiredViewAsType(source, R.id.visit_record_summary_tv, "field 'visitRecordSummaryTV'", TextView.class);
    target.mItemLabelFL = Utils.findRequiredViewAsType(source, R.id.item_inspection_label_fl, "field 'mItemLabelFL'", FlexboxLayout.class);
    target.mResultNameTV = Utils.findRequiredViewAsType(source, R.id.result_name_tv, "field 'mResultNameTV'", TextView.class);
    target.mResultFractionTV = Utils.findRequiredViewAsType(source, R.id.result_fraction_tv, "field 'mResultFractionTV'", TextView.class);
    // The list and grid fields use the app's no-scroll widget classes, so the layout views at
    // these ids must be of those classes or binding fails.
    target.mResultLv = Utils.findRequiredViewAsType(source, R.id.result_lv, "field 'mResultLv'", NoScrollListView.class);
    target.displayLv = Utils.findRequiredViewAsType(source, R.id.display_lv, "field 'displayLv'", NoScrollListView.class);
    target.repertoryLv = Utils.findRequiredViewAsType(source, R.id.repertory_lv, "field 'repertoryLv'", NoScrollListView.class);
    target.atmosphereLv = Utils.findRequiredViewAsType(source, R.id.atmosphere_lv, "field 'atmosphereLv'", NoScrollListView.class);
    target.atmosphereScoreLv = Utils.findRequiredViewAsType(source, R.id.visit_record_atmosphere_score_lv, "field 'atmosphereScoreLv'", NoScrollListView.class);
    target.visitRecordPhotoGv = Utils.findRequiredViewAsType(source, R.id.visit_record_photo_gv, "field 'visitRecordPhotoGv'", NoScrollGridView.class);
    target.remakePhotoGv = Utils.findRequiredViewAsType(source, R.id.remake_photo_gv, "field 'remakePhotoGv'", NoScrollGridView.class);
    target.recognitionPhotoGv = Utils.findRequiredViewAsType(source, R.id.recognition_photo_gv, "field 'recognitionPhotoGv'", NoScrollGridView.class);
    target.recopyLl = Utils.findRequiredViewAsType(source, R.id.recopy_ll, "field 'recopyLl'", LinearLayout.class);
    target.recognitionLl = Utils.findRequiredViewAsType(source, R.id.recognition_ll, "field 'recognitionLl'", LinearLayout.class);
    target.isCopyLl = Utils.findRequiredViewAsType(source, R.id.is_copy_ll, "field 'isCopyLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the clearing below still reaches the
    // activity.
    InspectionRecordDetailActivity target = this.target;
    // A second unbind stops here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its references to the view hierarchy.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mInspectionRecordNameTV = null;
    target.mInspectionRecordLongTV = null;
    target.mInspectionRecordTimeTV = null;
    target.mInspectionRecordLocationTV = null;
    target.mInspectionRecordResultTV = null;
    target.mInspectionRecordFractionTV = null;
    target.mOverTv = null;
    target.visitRecordSummaryTV = null;
    target.mItemLabelFL = null;
    target.mResultNameTV = null;
    target.mResultFractionTV = null;
    target.mResultLv = null;
    target.displayLv = null;
    target.repertoryLv = null;
    target.atmosphereLv = null;
    target.atmosphereScoreLv = null;
    target.visitRecordPhotoGv = null;
    target.remakePhotoGv = null;
    target.recognitionPhotoGv = null;
    target.recopyLl = null;
    target.recognitionLl = null;
    target.isCopyLl = null;

    // Base views are released last, after this class's fields.
    super.unbind();
  }
}
