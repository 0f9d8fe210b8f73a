/*
 * Binds each annotated view field of LenZhaDealActivity to the matching view found under a root
 * view, and clears those fields again when unbind is called.
 */
package com.velvilin.jxbfield.activities.lengzha;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomViewPager;

public class LenZhaDealActivity_ViewBinding implements Unbinder {
  private LenZhaDealActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the activity's whole view
   * tree.
   */
  public LenZhaDealActivity_ViewBinding(LenZhaDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LenZhaDealActivity_ViewBinding(LenZhaDealActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is not found or the view has the wrong type;
    // the quoted field name is used in that error message.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.lengzha_vp, "field 'mViewPager'", CustomViewPager.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", LinearLayout.class);
    target.mLengZhaDeal = Utils.findRequiredViewAsType(source, R.id.lengzha_deal_tv, "field 'mLengZhaDeal'", TextView.class);
    target.mDealRecord = Utils.findRequiredViewAsType(source, R.id.deal_record_tv, "field 'mDealRecord'", TextView.class);
    target.mLengZhaDealIndicator = Utils.findRequiredViewAsType(source, R.id.lengzha_deal_indicator_tv, "field 'mLengZhaDealIndicator'", TextView.class);
    target.mDealRecordIndicator = Utils.findRequiredViewAsType(source, R.id.deal_record_indicator_tv, "field 'mDealRecordIndicator'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'mCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    LenZhaDealActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mToolbarRightTV = null;
    target.mViewPager = null;
    target.headView = null;
    target.mLengZhaDeal = null;
    target.mDealRecord = null;
    target.mLengZhaDealIndicator = null;
    target.mDealRecordIndicator = null;
    target.mCommit = null;
  }
}
