/*
 * Binds the outlet checklist screen's views into fields of the given Checklist0fOutletsActivity
 * and sends clicks on twelve of them to its single onClick method. The constructor looks up each
 * required id under a source view, casts it to the field's type, stores it, and attaches debounced
 * listeners where clicks are needed. unbind undoes this: it nulls every assigned field, detaches
 * every listener, and refuses to run a second time. One binding instance serves one bind and one
 * unbind, in that order.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.CustomRadioButton;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Keeps the bound activity and the twelve views it made clickable, which is all unbind needs to
 * undo the constructor's work.
 */
public class Checklist0fOutletsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind reads it once and then sets it to null so a
   * repeat call can be detected.
   */
  private Checklist0fOutletsActivity target;

  /**
   * Some of these views, such as the label and client-type layouts, have no activity field, so
   * these references are the only way unbind can reach their listeners.
   */
  private View filterBtClickView;
  private View searchClearIBClickView;
  private View supplierLLClickView;
  private View clientBelongerLLClickView;
  private View itemAllRbClickView;
  private View itemAbnormalRbClickView;
  private View itemOrdinaryRbClickView;
  private View goToMapBtClickView;
  private View clientListLabelLLClickView;
  private View clientListChooseClientTypeLLClickView;
  private View filtrateBtnClickView;
  private View filtrateResetBtnClickView;

  /**
   * Uses the window's decor view as the lookup root, so this must run after the activity's layout
   * is in place.
   */
  public Checklist0fOutletsActivity_ViewBinding(Checklist0fOutletsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Walks the layout once, assigning fields and wiring clicks. A missing id or wrong widget type
   * throws from the Utils calls and stops the binding partway.
   */
  public Checklist0fOutletsActivity_ViewBinding(final Checklist0fOutletsActivity target, View source) {
    this.target = target;

    View view;
    // Unlike on other screens, the toolbar back button is bound here only as a field, with no
    // click listener, so its clicks do not reach onClick through this binding.
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    // The id and the field name differ in widget wording, but castView enforces the field's
    // CustomRadioButton type at runtime.
    view = Utils.findRequiredView(source, R.id.filter_bt, "field 'mFilterRB' and method 'onClick'");
    target.mFilterRB = Utils.castView(view, R.id.filter_bt, "field 'mFilterRB'", CustomRadioButton.class);
    filterBtClickView = view;
    // All twelve listeners forward to target.onClick, which must branch on the clicked view's id.
    // The debouncing base class suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        // The instrumentation enter and exit calls wrap the activity's handler for each click.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear_ib, "field 'mSearchClearIB' and method 'onClick'");
    target.mSearchClearIB = Utils.castView(view, R.id.search_clear_ib, "field 'mSearchClearIB'", ImageButton.class);
    searchClearIBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The search layout, containers and two recycler views are bound for the activity's use only;
    // none gets a listener here.
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.client_patrol_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.client_patrol_org_container_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mOrgRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_patrol_org_recycler_view, "field 'mOrgRecyclerView'", RecyclerView.class);
    target.mClientRecyclerView = Utils.findRequiredViewAsType(source, R.id.client_patrol_client_recycler_view, "field 'mClientRecyclerView'", CustomRecyclerView.class);
    target.mClientPatrolOrgText = Utils.findRequiredViewAsType(source, R.id.client_patrol_org_text, "field 'mClientPatrolOrgText'", TextView.class);
    // Stored as an uncast View, so the included filter layout's root can be any widget type.
    target.mClientListFiltrateInclude = Utils.findRequiredView(source, R.id.client_list_filtrate_include, "field 'mClientListFiltrateInclude'");
    target.mLevelGV = Utils.findRequiredViewAsType(source, R.id.client_list_level_gv, "field 'mLevelGV'", NoScrollGridView.class);
    target.mLabelTV = Utils.findRequiredViewAsType(source, R.id.client_list_label_tv, "field 'mLabelTV'", TextView.class);
    // The group layout and group text are bound but not made clickable; only the supplier and
    // client-owner layouts below receive listeners.
    target.mGroupLLayout = Utils.findRequiredViewAsType(source, R.id.client_list_choose_group_ll, "field 'mGroupLLayout'", LinearLayout.class);
    target.mGroupTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_group_tv, "field 'mGroupTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.client_list_choose_supplier_ll, "field 'mSupplierLLayout' and method 'onClick'");
    target.mSupplierLLayout = Utils.castView(view, R.id.client_list_choose_supplier_ll, "field 'mSupplierLLayout'", LinearLayout.class);
    supplierLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    target.mSupplierTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_supplier_tv, "field 'mSupplierTV'", TextView.class);
    target.mClientTypeTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_client_type_tv, "field 'mClientTypeTV'", TextView.class);
    // The text and its layout use the id spelling "belogner" while the fields use "Belonger"; the
    // binding goes by the ids exactly as written.
    target.mClientBelongerTV = Utils.findRequiredViewAsType(source, R.id.client_list_choose_client_belogner_tv, "field 'mClientBelongerTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.client_list_choose_client_belogner_ll, "field 'mClientBelongerLLayout' and method 'onClick'");
    target.mClientBelongerLLayout = Utils.castView(view, R.id.client_list_choose_client_belogner_ll, "field 'mClientBelongerLLayout'", LinearLayout.class);
    clientBelongerLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The three item radio buttons each get their own listener, so a selection change reaches
    // onClick once for each button tapped rather than through a group listener.
    view = Utils.findRequiredView(source, R.id.item_all_rb, "field 'mItemAllRb' and method 'onClick'");
    target.mItemAllRb = Utils.castView(view, R.id.item_all_rb, "field 'mItemAllRb'", RadioButton.class);
    itemAllRbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.item_abnormal_rb, "field 'mItemAbnormalRb' and method 'onClick'");
    target.mItemAbnormalRb = Utils.castView(view, R.id.item_abnormal_rb, "field 'mItemAbnormalRb'", RadioButton.class);
    itemAbnormalRbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.item_ordinary_rb, "field 'mItemOrdinaryRb' and method 'onClick'");
    target.mItemOrdinaryRb = Utils.castView(view, R.id.item_ordinary_rb, "field 'mItemOrdinaryRb'", RadioButton.class);
    itemOrdinaryRbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The map button is both the activity's field and a recorded click view, and unbind handles
    // both.
    view = Utils.findRequiredView(source, R.id.go_to_map_bt, "field 'mGoToMapBt' and method 'onClick'");
    target.mGoToMapBt = Utils.castView(view, R.id.go_to_map_bt, "field 'mGoToMapBt'", Button.class);
    goToMapBtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The two layouts are bound as fields without listeners.
    target.mClientPatrolClientLl = Utils.findRequiredViewAsType(source, R.id.client_patrol_client_ll, "field 'mClientPatrolClientLl'", LinearLayout.class);
    target.mClientListFiltrateTimeLL = Utils.findRequiredViewAsType(source, R.id.client_list_filtrate_time_ll, "field 'mClientListFiltrateTimeLL'", LinearLayout.class);
    // This view and the three after it exist only as click targets; the activity gets no field for
    // them, and the recorded click view is the only reference kept.
    view = Utils.findRequiredView(source, R.id.client_list_label_ll, "method 'onClick'");
    clientListLabelLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_choose_client_type_ll, "method 'onClick'");
    clientListChooseClientTypeLLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_btn, "method 'onClick'");
    filtrateBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.client_list_filtrate_reset_btn, "method 'onClick'");
    filtrateResetBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {

        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  /**
   * Clears all twenty-six view fields on the activity, then detaches and drops the twelve
   * listeners. It may be called only once.
   */
  @Override
  public void unbind() {
    Checklist0fOutletsActivity target = this.target;
    // For example, calling unbind twice: the first call sets target to null, so the second finds
    // null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so the guard above holds even if a later step fails.
    this.target = null;

    // Nulling the fields stops the activity from reaching the old view tree. Code in the activity
    // that uses these fields after unbind will find them null.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mFilterRB = null;
    target.mSearchInputET = null;
    target.mSearchClearIB = null;
    target.mSearchLayout = null;
    target.mContainerLayout = null;
    target.mOrgRecyclerView = null;
    target.mClientRecyclerView = null;
    target.mClientPatrolOrgText = null;
    target.mClientListFiltrateInclude = null;
    target.mLevelGV = null;
    target.mLabelTV = null;
    target.mGroupLLayout = null;
    target.mGroupTV = null;
    target.mSupplierLLayout = null;
    target.mSupplierTV = null;
    target.mClientTypeTV = null;
    target.mClientBelongerTV = null;
    target.mClientBelongerLLayout = null;
    target.mItemAllRb = null;
    target.mItemAbnormalRb = null;
    target.mItemOrdinaryRb = null;
    target.mGoToMapBt = null;
    target.mClientPatrolClientLl = null;
    target.mClientListFiltrateTimeLL = null;

    // Each anonymous listener captures the activity, so setting it to null drops the view's
    // reference to the activity, and the field is then cleared as well.
    filterBtClickView.setOnClickListener(null);
    filterBtClickView = null;
    searchClearIBClickView.setOnClickListener(null);
    searchClearIBClickView = null;
    supplierLLClickView.setOnClickListener(null);
    supplierLLClickView = null;
    clientBelongerLLClickView.setOnClickListener(null);
    clientBelongerLLClickView = null;
    itemAllRbClickView.setOnClickListener(null);
    itemAllRbClickView = null;
    itemAbnormalRbClickView.setOnClickListener(null);
    itemAbnormalRbClickView = null;
    itemOrdinaryRbClickView.setOnClickListener(null);
    itemOrdinaryRbClickView = null;
    goToMapBtClickView.setOnClickListener(null);
    goToMapBtClickView = null;
    clientListLabelLLClickView.setOnClickListener(null);
    clientListLabelLLClickView = null;
    clientListChooseClientTypeLLClickView.setOnClickListener(null);
    clientListChooseClientTypeLLClickView = null;
    filtrateBtnClickView.setOnClickListener(null);
    filtrateBtnClickView = null;
    filtrateResetBtnClickView.setOnClickListener(null);
    filtrateResetBtnClickView = null;
  }
}
