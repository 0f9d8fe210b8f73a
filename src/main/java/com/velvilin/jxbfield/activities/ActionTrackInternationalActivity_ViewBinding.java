/*
 * Looks up each view the activity needs from a source view hierarchy, stores it in the activity's
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the source, and the two-argument constructor does the lookups. It also attaches
 * debounced click listeners to the toolbar right text and the date text, which forward to
 * target.onClick between NBSActionInstrumentation enter and exit calls. unbind can run only once:
 * it drops the target reference, nulls every bound field, and detaches both listeners through the
 * views kept in toolbarRightView and dateTVView.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class ActionTrackInternationalActivity_ViewBinding implements Unbinder {

    /**
     * Held so unbind can reach the activity's fields; it is null after unbind, which is how a
     * second unbind is detected.
     */
    private ActionTrackInternationalActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view after the activity's own
     * field is cleared.
     */
    private View toolbarRightView;
    private View dateTVView;

    public ActionTrackInternationalActivity_ViewBinding(ActionTrackInternationalActivity target) {
	    // The decor view is the root of the whole window, so every id below is searched across the
	    // activity's full layout, which must already be set.
	    this(target, target.getWindow().getDecorView());
	}

	public ActionTrackInternationalActivity_ViewBinding(final ActionTrackInternationalActivity target,
	                                        View source) {
	    this.target = target;

	    // Each required lookup throws if the id is missing from source or the view has another
	    // type; the quoted field name is used only in that error message.
	    target.mToolbarBackIB = Utils.findRequiredViewAsType(source,
	            R.id.toolbar_back_ib,"field 'mToolbarBackIB'", ImageButton.class);
	    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source,
	            R.id.toolbar_title_tv,"field 'mToolbarTitleTV'",TextView.class);
	    // Found as a plain View first because the same object is needed for the typed field, the
	    // saved reference and the click listener.
	    View toolbarRightTV = Utils.findRequiredView(source,
	            R.id.toolbar_right_tv,"field 'mToolbarRightTV' and method 'onClick'");
	    target.mToolbarRightTV = Utils.castView(toolbarRightTV,R.id.toolbar_right_tv,
	            "field 'mToolbarRightTV'",TextView.class);
	    toolbarRightView = toolbarRightTV;
	    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a
	    // double tap reaches the activity once.
	    toolbarRightTV.setOnClickListener(new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View p0) {
	            // The enter and exit calls bracket the activity's handler so the instrumentation
	            // sees the whole click; both listeners share target.onClick, which must tell them
	            // apart by view id.
	            NBSActionInstrumentation.onClickEventEnter(p0,this);
	            target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
	    target.mNameTV = Utils.findRequiredViewAsType(source,
	            R.id.action_track_name_tv,"field 'mNameTV'",TextView.class);
	    target.mDepartmentTV = Utils.findRequiredViewAsType(source,
	            R.id.action_track_department_tv,"field 'mDepartmentTV'",TextView.class);
	    View dateTV = Utils.findRequiredView(source,
	            R.id.action_track_date_tv,"field 'mDateTV' and method 'onClick'");
	    target.mDateTV = Utils.castView(dateTV,R.id.action_track_date_tv,
	            "field 'mDateTV'",TextView.class);
        dateTVView = dateTV;
	    dateTV.setOnClickListener(new DebouncingOnClickListener() {
	        @Override
	        public void doClick(View p0) {
	            NBSActionInstrumentation.onClickEventEnter(p0,this);
	            target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
	    target.mMapView = Utils.findRequiredViewAsType(source,
	            R.id.action_track_map_view,"field 'mMapView'",MapView.class);
	    target.mGoogleMapFLayout = Utils.findRequiredViewAsType(source,
	            R.id.google_map_fl,"field 'mGoogleMapFLayout'",FrameLayout.class);
	    target.mNavigationRG = Utils.findRequiredViewAsType(source,
	            R.id.work_clock_in_rg,"field 'mNavigationRG'",RadioGroup.class);
	    target.mAllRBtn = Utils.findRequiredViewAsType(source,
	            R.id.action_track_visit_all_rb,"field 'mAllRBtn'",CustomRadioButton.class);
	    target.mClockInRBtn = Utils.findRequiredViewAsType(source,
	            R.id.action_track_clock_in_rb,"field 'mClockInRBtn'",CustomRadioButton.class);
	    target.mVisitSignInRBtn = Utils.findRequiredViewAsType(source,
	            R.id.action_track_visit_sign_in_rb,"field 'mVisitSignInRBtn'",
                CustomRadioButton.class);
	    target.mEmployeeLocationRBtn = Utils.findRequiredViewAsType(source,
	            R.id.action_track_employee_location_rb,"field 'mEmployeeLocationRBtn'",
                CustomRadioButton.class);
	    target.mLocationPointCountTV = Utils.findRequiredViewAsType(source,
	            R.id.action_track_location_point_count_tv,"field 'mLocationPointCountTV'",
                TextView.class);
	    target.mLocationInfoTV = Utils.findRequiredViewAsType(source,
	            R.id.action_track_location_info_tv,"field 'mLocationInfoTV'",
                TextView.class);
	}

	@Override
	public void unbind() {
	    ActionTrackInternationalActivity target = this.target;
	    // A second call finds target already null and throws rather than running the clearing
	    // again.
	    if(target == null) {
	        throw new IllegalStateException("Bindings already cleared.");
	    } else {
	        // Cleared before the fields so the binding no longer holds the activity even if a
	        // later step fails.
	        this.target = null;
	        target.mToolbarBackIB = null;
	        target.mToolbarTitleTV = null;
	        target.mToolbarRightTV = null;
	        target.mNameTV = null;
	        target.mDepartmentTV = null;
	        target.mDateTV = null;
	        target.mMapView = null;
	        target.mGoogleMapFLayout = null;
	        target.mNavigationRG = null;
	        target.mAllRBtn = null;
	        target.mClockInRBtn = null;
	        target.mVisitSignInRBtn = null;
	        target.mEmployeeLocationRBtn = null;
	        target.mLocationPointCountTV = null;
	        target.mLocationInfoTV = null;
	        // Listeners are removed through the saved views because the activity's fields pointing
	        // at these views were nulled just above.
	        this.toolbarRightView.setOnClickListener(null);
	        this.toolbarRightView = null;
	        this.dateTVView.setOnClickListener(null);
	        this.dateTVView = null;
        }
	}
}
