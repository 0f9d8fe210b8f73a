/*
 * Wires a WorkClockInNewFragment to its inflated layout. The constructor looks up each required
 * view by ID in the source view, casts it to the field's type and stores it on the fragment. It
 * also attaches click listeners to the update text and the confirm layout that route into the
 * fragment's onClick. The binding keeps the target and both clickable views so that unbind can
 * later null every field and detach both listeners. unbind may run only once per binding.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.ClockInAMMarkerView;
import com.velvilin.jxbfield.widget.ClockInPMMarkerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WorkClockInNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected and rejected.
   */
  private WorkClockInNewFragment target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View updateView;

  private View confirmView;

  public WorkClockInNewFragment_ViewBinding(final WorkClockInNewFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails with an exception if the ID is absent from source or
    // the view is not of the given class. The quoted string names the field in that error message.
    target.mMainRLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_main_rl, "field 'mMainRLayout'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.work_clock_in_map_view, "field 'mMapView'", MapView.class);
    target.mClockInInfoRLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_info_rl, "field 'mClockInInfoRLayout'", LinearLayout.class);
    target.mClockInScopeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_scope_hint_tv, "field 'mClockInScopeTV'", TextView.class);
    target.mCurrentTypeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_current_type_tv, "field 'mCurrentTypeTV'", TextView.class);
    target.mAMLLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_ll, "field 'mAMLLayout'", LinearLayout.class);
    target.mAMAddressLLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_address_ll, "field 'mAMAddressLLayout'", LinearLayout.class);
    target.mAMNoClockInHintTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_no_hint_tv, "field 'mAMNoClockInHintTV'", TextView.class);
    target.mAMCheckTimeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_check_time_tv, "field 'mAMCheckTimeTV'", TextView.class);
    target.mAMTimeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_time_tv, "field 'mAMTimeTV'", TextView.class);
    target.mAMAddressTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_address_tv, "field 'mAMAddressTV'", TextView.class);
    target.mAMMarkerView = Utils.findRequiredViewAsType(source, R.id.work_clock_in_am_marker_view, "field 'mAMMarkerView'", ClockInAMMarkerView.class);
    target.mPMLLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_ll, "field 'mPMLLayout'", LinearLayout.class);
    target.mPMAddressLLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_address_ll, "field 'mPMAddressLLayout'", LinearLayout.class);
    target.mPMNoClockInHintTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_no_hint_tv, "field 'mPMNoClockInHintTV'", TextView.class);
    target.mPMCheckTimeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_check_time_tv, "field 'mPMCheckTimeTV'", TextView.class);
    target.mPMTimeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_time_tv, "field 'mPMTimeTV'", TextView.class);
    target.mPMAddressTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_address_tv, "field 'mPMAddressTV'", TextView.class);
    target.mPMMarkerView = Utils.findRequiredViewAsType(source, R.id.work_clock_in_pm_marker_view, "field 'mPMMarkerView'", ClockInPMMarkerView.class);
    target.mTodayCompleteLLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_today_complete_ll, "field 'mTodayCompleteLLayout'", LinearLayout.class);
    // The update and confirm views serve both a field and the onClick method, so they are looked
    // up untyped first. They are then cast separately so the cast error can name the field alone.
    view = Utils.findRequiredView(source, R.id.work_clock_in_update_tv, "field 'mUpdateTV' and method 'onClick'");
    target.mUpdateTV = Utils.castView(view, R.id.work_clock_in_update_tv, "field 'mUpdateTV'", TextView.class);
    updateView = view;
    // The debouncing listener drops rapid repeat clicks. The NBS enter and exit calls bracket the
    // forwarded click so the instrumentation can measure the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both listeners call the same target.onClick, so the fragment must tell the two views
        // apart by the View it receives.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.work_clock_in_confirm_ll, "field 'mConfirmLLayout' and method 'onClick'");
    target.mConfirmLLayout = Utils.castView(view, R.id.work_clock_in_confirm_ll, "field 'mConfirmLLayout'", LinearLayout.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNameTimeTV = Utils.findRequiredViewAsType(source, R.id.work_clock_in_name_tv, "field 'mNameTimeTV'", TextView.class);
    target.mCommissionTV = Utils.findRequiredViewAsType(source, R.id.check_today_commission_tv, "field 'mCommissionTV'", TextView.class);
    target.mCommissionLl = Utils.findRequiredViewAsType(source, R.id.check_today_commission_ll, "field 'mCommissionLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method still reaches the
    // fragment while this binding already reads as cleared.
    WorkClockInNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone.
    // Any fragment code that touches these fields after unbind sees null.
    target.mMainRLayout = null;
    target.mMapView = null;
    target.mClockInInfoRLayout = null;
    target.mClockInScopeTV = null;
    target.mCurrentTypeTV = null;
    target.mAMLLayout = null;
    target.mAMAddressLLayout = null;
    target.mAMNoClockInHintTV = null;
    target.mAMCheckTimeTV = null;
    target.mAMTimeTV = null;
    target.mAMAddressTV = null;
    target.mAMMarkerView = null;
    target.mPMLLayout = null;
    target.mPMAddressLLayout = null;
    target.mPMNoClockInHintTV = null;
    target.mPMCheckTimeTV = null;
    target.mPMTimeTV = null;
    target.mPMAddressTV = null;
    target.mPMMarkerView = null;
    target.mTodayCompleteLLayout = null;
    target.mUpdateTV = null;
    target.mConfirmLLayout = null;
    target.mNameTimeTV = null;
    target.mCommissionTV = null;
    target.mCommissionLl = null;

    // Listeners are removed before the references are dropped, so the views no longer keep an
    // anonymous listener that captures the fragment.
    updateView.setOnClickListener(null);
    updateView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
