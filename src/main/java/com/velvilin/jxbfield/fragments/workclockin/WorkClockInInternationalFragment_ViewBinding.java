/*
 * Binds the international clock-in fragment to its layout in one pass. Each required child is
 * found by id, type-checked and stored on the fragment. The update text and the confirm layout
 * then receive debounced listeners that call the fragment's onClick. The layout must hold both a
 * Baidu MapView and a separate FrameLayout container, and both are bound as required, so missing
 * either one fails the binding. unbind nulls those fields, detaches the two listeners, and throws
 * if called again once target is cleared.
 */
package com.velvilin.jxbfield.fragments.workclockin;

import android.view.View;
import android.widget.FrameLayout;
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

public class WorkClockInInternationalFragment_ViewBinding implements Unbinder {
    private WorkClockInInternationalFragment target;

    /**
     * Kept so unbind can detach the listeners; these are the same objects as mUpdateTV and
     * mConfirmLLayout, held here without their specific types.
     */
    private View updateTV;
    private View confirmLLayout;

    public WorkClockInInternationalFragment_ViewBinding(final WorkClockInInternationalFragment target, View source) {
        this.target = target;

        target.mMainRLayout = Utils.findRequiredViewAsType(source, R.id.work_clock_in_main_rl, "field 'mMainRLayout'", RelativeLayout.class);
        // The map is looked up with the same id the plain clock-in binding uses, but it is stored
        // under the field name mBaiduMapView.
        target.mBaiduMapView = Utils.findRequiredViewAsType(source, R.id.work_clock_in_map_view, "field 'mBaiduMapView'", MapView.class);
        // Required like every other lookup here, so a layout without this container throws during
        // binding rather than later.
        target.mMapFLayout = Utils.findRequiredViewAsType(source, R.id.google_map_fl, "field 'mMapFLayout'", FrameLayout.class);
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
        View view;
        // One lookup serves both the field and the click binding, which is why the failure message
        // names both.
        view = Utils.findRequiredView(source, R.id.work_clock_in_update_tv, "field 'mUpdateTV' and method 'onClick'");
        target.mUpdateTV = Utils.castView(view, R.id.work_clock_in_update_tv, "field 'mUpdateTV'", TextView.class);
        updateTV = view;
        // Each click passes through the debounce first, then the instrumentation enter call, then
        // the fragment's onClick, then exit; exit is skipped if onClick throws.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Reassigning view is harmless because the update text's listener and raw reference were
        // stored before this lookup.
        view = Utils.findRequiredView(source, R.id.work_clock_in_confirm_ll, "field 'mConfirmLLayout' and method 'onClick'");
        target.mConfirmLLayout = Utils.castView(view, R.id.work_clock_in_confirm_ll, "field 'mConfirmLLayout'", LinearLayout.class);
        confirmLLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local so the fragment's fields can still be nulled after this.target is
        // cleared.
        WorkClockInInternationalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes the check above fire on a repeated unbind.
        this.target = null;

        // Each line only assigns null, so the order of these clears does not matter.
        target.mMainRLayout = null;
        target.mBaiduMapView = null;
        target.mMapFLayout = null;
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

        // The listeners are removed before the raw references are dropped, because these fields
        // are the only handles the binding keeps to the clickable views.
        updateTV.setOnClickListener(null);
        updateTV = null;
        confirmLLayout.setOnClickListener(null);
        confirmLLayout = null;
    }
}
