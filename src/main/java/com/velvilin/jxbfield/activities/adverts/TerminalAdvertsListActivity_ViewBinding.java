/*
 * Finds the views of TerminalAdvertsListActivity under a source view, stores most of them in
 * activity fields, and attaches a debouncing click listener to nine of them. Each of these
 * listeners forwards to the activity's single onClick(View) between instrumentation enter and exit
 * calls. Every clicked view is also kept in a binding field so unbind can detach its listener
 * later. Three clickable views (filter reset, filter confirm and the province row) have no
 * activity field and are kept only here. unbind nulls target, clears the activity fields, then
 * removes all nine listeners and drops the kept views.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

/**
 * Binds TerminalAdvertsListActivity's views by id and routes the clicks of the @OnClick views to onClick; unbind clears
 * the fields and detaches the listeners.
 */
public class TerminalAdvertsListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks the binding as cleared.
   */
  private TerminalAdvertsListActivity target;

  /**
   * One field per view that gets a click listener, kept only so unbind can call
   * setOnClickListener(null) on it. The reset, confirm and province-row views are referenced
   * nowhere else.
   */
  private View view2131232335;

  private View view2131232338;

  private View view2131231482;

  private View view2131231470;

  private View view2131231479;

  private View view2131231466;

  private View view2131231492;

  private View view2131232556;

  private View view2131233129;

  public TerminalAdvertsListActivity_ViewBinding(TerminalAdvertsListActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TerminalAdvertsListActivity_ViewBinding(final TerminalAdvertsListActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. Each view is found, cast into its activity
    // field where it has one, stored in its binding field, and then given its listener.
    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    // The description names both the field and the onClick method, and it appears in the exception
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV' and method 'onClick'");
    // castView throws if the view found is not a TextView, so both the id and the type must match
    // the layout.
    target.mToolbarRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
    view2131233129 = view;
    // Every listener in this constructor calls the same target.onClick(View), so the activity has
    // to tell the views apart by id. DebouncingOnClickListener drops quick repeat clicks before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        // target here is the final constructor parameter captured by the listener, not
        // this.target. Clicks would still reach the activity after unbind nulls the field, which
        // is why unbind detaches every listener.
        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mNotCompleteCountTV = Utils.findRequiredViewAsType(source, R.id.adverts_not_complete_count_tv, "field 'mNotCompleteCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.terminal_adverts_start_manufacture_btn, "field 'mStartManufactureBtn' and method 'onClick'");
    target.mStartManufactureBtn = Utils.castView(view, R.id.terminal_adverts_start_manufacture_btn, "field 'mStartManufactureBtn'", Button.class);
    view2131232556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    view2131232335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV' and method 'onClick'");
    target.mSearchFiltrateTV = Utils.castView(view, R.id.search_filtrate_tv, "field 'mSearchFiltrateTV'", TextView.class);
    view2131232338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bound with findRequiredView and no class, so the field gets a plain View with no type check.
    target.mFiltrateInclude = Utils.findRequiredView(source, R.id.terminal_adverts_filtrate_include, "field 'mFiltrateInclude'");
    target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_scroll_view, "field 'mFiltrateSV'", ScrollView.class);
    target.mFiltrateContentLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_content_ll, "field 'mFiltrateContentLLayout'", LinearLayout.class);
    target.mDateParagraphLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_date_paragraph_ll, "field 'mDateParagraphLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.filtrate_start_time_tv, "field 'mStartTimeTV' and method 'onClick'");
    target.mStartTimeTV = Utils.castView(view, R.id.filtrate_start_time_tv, "field 'mStartTimeTV'", TextView.class);
    view2131231482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_end_time_tv, "field 'mEndTimeTV' and method 'onClick'");
    target.mEndTimeTV = Utils.castView(view, R.id.filtrate_end_time_tv, "field 'mEndTimeTV'", TextView.class);
    view2131231470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mNeedStatusTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_status_title_tv, "field 'mNeedStatusTitleTV'", TextView.class);
    // The filter grids are looked up as NoScrollGridView, so the layout must use that widget for
    // every grid id bound this way.
    target.mNeedStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_statue_gv, "field 'mNeedStatusGV'", NoScrollGridView.class);
    target.mSuperviseStatusTitleTV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_title_tv, "field 'mSuperviseStatusTitleTV'", TextView.class);
    target.mSuperviseStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_task_type_gv, "field 'mSuperviseStatusGV'", NoScrollGridView.class);
    target.mAdvertsSuperviseLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_adverts_supervise_ll, "field 'mAdvertsSuperviseLLayout'", LinearLayout.class);
    target.mAdvertsProvenceTV = Utils.findRequiredViewAsType(source, R.id.filtrate_adverts_provence_tv, "field 'mAdvertsProvenceTV'", TextView.class);
    target.mSuperviseReportLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_report_ll, "field 'mSuperviseReportLLayout'", LinearLayout.class);
    target.mAdvertsOACodeET = Utils.findRequiredViewAsType(source, R.id.filtrate_adverts_oa_code_et, "field 'mAdvertsOACodeET'", EditText.class);
    // Bound as EditText despite the field name; the id is the address edit box.
    target.mAdvertsAddressTV = Utils.findRequiredViewAsType(source, R.id.filtrate_adverts_address_et, "field 'mAdvertsAddressTV'", EditText.class);
    target.mSuperviseReportGV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_report_gv, "field 'mSuperviseReportGV'", NoScrollGridView.class);
    target.mChannelTypeGV = Utils.findRequiredViewAsType(source, R.id.filtrate_channel_type_gv, "field 'mChannelTypeGV'", NoScrollGridView.class);
    // No activity field: the view is found only to attach the listener, and its description names
    // only the method.
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    view2131231479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    view2131231466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The province row is clickable through onClick, while the province text itself,
    // mAdvertsProvenceTV above, gets no listener.
    view = Utils.findRequiredView(source, R.id.filtrate_task_provence_ll, "method 'onClick'");
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);

        target.onClick(p0);
        
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    TerminalAdvertsListActivity target = this.target;
    // target is nulled before anything is cleared, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are cleared first, so the activity no longer holds the bound views after
    // unbind.
    target.mToolbarBackIB = null;
    target.mToolbarRightTV = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mNotCompleteCountTV = null;
    target.mStartManufactureBtn = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchFiltrateTV = null;
    target.mFiltrateInclude = null;
    target.mFiltrateSV = null;
    target.mFiltrateContentLLayout = null;
    target.mDateParagraphLLayout = null;
    target.mStartTimeTV = null;
    target.mEndTimeTV = null;
    target.mNeedStatusTitleTV = null;
    target.mNeedStatusGV = null;
    target.mSuperviseStatusTitleTV = null;
    target.mSuperviseStatusGV = null;
    target.mAdvertsSuperviseLLayout = null;
    target.mAdvertsProvenceTV = null;
    target.mSuperviseReportLLayout = null;
    target.mAdvertsOACodeET = null;
    target.mAdvertsAddressTV = null;
    target.mSuperviseReportGV = null;
    target.mChannelTypeGV = null;

    // Each of the nine kept views loses its listener and is then dropped, including the three with
    // no activity field. Without this step, those views would still hold listeners that capture
    // the activity.
    view2131232335.setOnClickListener(null);
    view2131232335 = null;
    view2131232338.setOnClickListener(null);
    view2131232338 = null;
    view2131231482.setOnClickListener(null);
    view2131231482 = null;
    view2131231470.setOnClickListener(null);
    view2131231470 = null;
    view2131231479.setOnClickListener(null);
    view2131231479 = null;
    view2131231466.setOnClickListener(null);
    view2131231466 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131232556.setOnClickListener(null);
    view2131232556 = null;
    view2131233129.setOnClickListener(null);
    view2131233129 = null;
  }
}
