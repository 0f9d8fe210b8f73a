/*
 * Connects TerminalClientDetailOrderRecordFragment's bound fields to the views found under the
 * given root. It also sends clicks on the start date, end date, reset and confirm views to the
 * fragment's onClick, wrapping each call in NBS enter/exit calls. The constructor assigns every
 * field; unbind nulls them, detaches the four click listeners and can run only once.
 */
package com.velvilin.jxbfield.fragments.terminalclientdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TerminalClientDetailOrderRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TerminalClientDetailOrderRecordFragment target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners.
   */
  private View startTimeView;
  private View endTimeView;
  private View resetView;
  private View confirmView;

  public TerminalClientDetailOrderRecordFragment_ViewBinding(TerminalClientDetailOrderRecordFragment target,
                                                             View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is missing from the layout or
    // the view has the wrong type. The description string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mFiltrateInclude = Utils.findRequiredView(source, R.id.filtrate_include, "field 'mFiltrateInclude'");
    target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_scroll_view, "field 'mFiltrateSV'", ScrollView.class);
    target.mTimeTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_time_title_tv, "field 'mTimeTitleTV'", TextView.class);
    target.mFiltrateContentLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_content_ll, "field 'mFiltrateContentLLayout'", LinearLayout.class);
    // A single local is reused for each view that needs both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = Utils.castView(view, R.id.filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a quick double tap does not open two date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onClick makes its own enter/exit calls, so each click records one pair of NBS calls
        // nested inside another.
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = Utils.castView(view, R.id.filtrate_end_time_tv, "field 'mEndTimeTV'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNeedStatusTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_status_title_tv, "field 'mNeedStatusTitleTV'", TextView.class);
    target.mNeedStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_statue_gv, "field 'mNeedStatusGV'", NoScrollGridView.class);
    target.mSuperviseStatusTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_title_tv, "field 'mSuperviseStatusTitleTV'", TextView.class);
    target.mSuperviseStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_gv, "field 'mSuperviseStatusGV'", NoScrollGridView.class);
    target.mDateParagraphLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_date_paragraph_ll, "field 'mDateParagraphLLayout'", LinearLayout.class);
    target.mSuperviseReportLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_report_ll, "field 'mSuperviseReportLLayout'", LinearLayout.class);
    target.mSuperviseReportTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_report_title_tv, "field 'mSuperviseReportTitleTV'", TextView.class);
    target.mSuperviseReportGV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_report_gv, "field 'mSuperviseReportGV'", NoScrollGridView.class);
    // The reset and confirm buttons have no field on the fragment; they are looked up only to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    confirmView = view;
    // A debounced confirm keeps a double tap from committing the filter twice and sending two
    // refresh requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    TerminalClientDetailOrderRecordFragment target = this.target;
    // A second unbind call fails here instead of calling setOnClickListener on the already-nulled
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view tree.
    target.mRecyclerView = null;
    target.mFiltrateInclude = null;
    target.mFiltrateSV = null;
    target.mTimeTitleTV = null;
    target.mFiltrateContentLLayout = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mNeedStatusTitleTV = null;
    target.mNeedStatusGV = null;
    target.mSuperviseStatusTitleTV = null;
    target.mSuperviseStatusGV = null;
    target.mDateParagraphLLayout = null;
    target.mSuperviseReportLLayout = null;
    target.mSuperviseReportTitleTV = null;
    target.mSuperviseReportGV = null;

    // The listeners are removed from the kept views, so views that outlive the binding no longer
    // call back into the fragment.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
