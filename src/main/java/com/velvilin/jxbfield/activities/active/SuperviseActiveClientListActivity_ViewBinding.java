/*
 * Binds SuperviseActiveClientListActivity's views from a root view and sends their clicks back to
 * the activity. The constructor looks up each required id under source and stores the result in
 * the activity's package-visible fields, casting where a specific type is needed. On eleven views
 * it installs a debouncing listener that forwards to the one target.onClick(View). Views that get
 * a listener are also kept in fields of this class so unbind() can detach them. unbind() may run
 * only once: it nulls the activity's fields, drops the target and clears each listener it set.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SuperviseActiveClientListActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which sets it to null and uses that null to detect a second call.
   */
  private SuperviseActiveClientListActivity target;

  /**
   * This and the following View fields keep each view that got a click listener, including views
   * that have no activity field. They exist so unbind() can remove the listeners; nothing else in
   * this class reads them.
   */
  private View allChooseCBView;

  private View filtrateIncludeView;

  private View filtrateActiveSubCodeView;

  private View filtrateActiveSubNameView;

  private View provinceNameView;

  private View supplierNameView;

  private View confirmBtnView;

  private View searchFiltrateView;

  private View filtrateActiveNameView;

  private View filtrateResetView;

  private View filtrateConfirmView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public SuperviseActiveClientListActivity_ViewBinding(SuperviseActiveClientListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched by id. Every lookup here is required, so a layout lacking any of
   * these ids makes the constructor throw, and the quoted description names the field or method in
   * the message.
   */
  public SuperviseActiveClientListActivity_ViewBinding(final SuperviseActiveClientListActivity target,
      View source) {
    this.target = target;

    // Reused for every view that needs a listener, whether or not it also fills an activity field.
    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mClientCountTV = Utils.findRequiredViewAsType(source, R.id.client_count_tv, "field 'mClientCountTV'", TextView.class);
    target.mChooseClientCountTV = Utils.findRequiredViewAsType(source, R.id.chose_client_count_tv, "field 'mChooseClientCountTV'", TextView.class);
    // A view that is both a field and a click source is found once, cast for the field, then
    // reused for the listener, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.all_choose_cb, "field 'mAllChooseCB' and method 'onClick'");
    // castView throws if the found view is not a CheckBox, and names the field in the message.
    target.mAllChooseCB = Utils.castView(view, R.id.all_choose_cb, "field 'mAllChooseCB'", CheckBox.class);
    allChooseCBView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled. The anonymous class captures target, which is why unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The instrumentation enter and exit calls bracket the activity's handler. Every listener
        // in this constructor has this shape and calls the same onClick, so onClick must tell the
        // sources apart by view id.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.marketing_active_filtrate_include, "field 'mFiltrateInclude' and method 'onClick'");
    // Stored as a plain View with no cast, since this field accepts any view type.
    target.mFiltrateInclude = view;
    filtrateIncludeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mFiltrateSV = Utils.findRequiredViewAsType(source, R.id.filtrate_marketing_active_sv, "field 'mFiltrateSV'", ScrollView.class);
    target.mContentLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_content_area_ll, "field 'mContentLLayout'", LinearLayout.class);
    target.mActiveNameTV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_name_tv, "field 'mActiveNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV' and method 'onClick'");
    target.mActiveSubCodeTV = Utils.castView(view, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV'", TextView.class);
    filtrateActiveSubCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV' and method 'onClick'");
    target.mActiveSubNameTV = Utils.castView(view, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV'", TextView.class);
    filtrateActiveSubNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mRedPointTV = Utils.findRequiredViewAsType(source, R.id.filtrate_red_tv, "field 'mRedPointTV'", TextView.class);
    target.mActiveStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_status_gv, "field 'mActiveStatusGV'", NoScrollGridView.class);
    target.mSuperviseStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_statue_gv, "field 'mSuperviseStatusGV'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.province_name_rl, "field 'mProvinceNameRLayout' and method 'onClick'");
    target.mProvinceNameRLayout = Utils.castView(view, R.id.province_name_rl, "field 'mProvinceNameRLayout'", RelativeLayout.class);
    provinceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mProvinceNameTV = Utils.findRequiredViewAsType(source, R.id.province_name_tv, "field 'mProvinceNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.supplier_name_rl, "field 'mSupplierNameRLayout' and method 'onClick'");
    target.mSupplierNameRLayout = Utils.castView(view, R.id.supplier_name_rl, "field 'mSupplierNameRLayout'", RelativeLayout.class);
    supplierNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSupplierNameTV = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTV'", TextView.class);
    target.mSearchClientRLayout = Utils.findRequiredViewAsType(source, R.id.search_client_rl, "field 'mSearchClientRLayout'", RelativeLayout.class);
    target.mSearchClientET = Utils.findRequiredViewAsType(source, R.id.search_client_et, "field 'mSearchClientET'", EditText.class);
    // This view and the four after it are bound only for clicks. No activity field receives them,
    // so the field in this class is the binding's only reference to each.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_filtrate_tv, "method 'onClick'");
    searchFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_active_name_ll, "method 'onClick'");
    filtrateActiveNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    filtrateResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    filtrateConfirmView = view;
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
    // Copies target into a local before clearing the field, so the nulling below still reaches the
    // activity.
    SuperviseActiveClientListActivity target = this.target;
    // A second unbind() finds target null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout even if the
    // activity outlives it.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mRecyclerView = null;
    target.mClientCountTV = null;
    target.mChooseClientCountTV = null;
    target.mAllChooseCB = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
    target.mFiltrateInclude = null;
    target.mFiltrateSV = null;
    target.mContentLLayout = null;
    target.mActiveNameTV = null;
    target.mActiveSubCodeTV = null;
    target.mActiveSubNameTV = null;
    target.mRedPointTV = null;
    target.mActiveStatusGV = null;
    target.mSuperviseStatusGV = null;
    target.mProvinceNameRLayout = null;
    target.mProvinceNameTV = null;
    target.mSupplierNameRLayout = null;
    target.mSupplierNameTV = null;
    target.mSearchClientRLayout = null;
    target.mSearchClientET = null;

    // Each listener captured target, so leaving one set would keep the activity reachable from its
    // view. Each listener is removed before its holding field is cleared.
    allChooseCBView.setOnClickListener(null);
    allChooseCBView = null;
    filtrateIncludeView.setOnClickListener(null);
    filtrateIncludeView = null;
    filtrateActiveSubCodeView.setOnClickListener(null);
    filtrateActiveSubCodeView = null;
    filtrateActiveSubNameView.setOnClickListener(null);
    filtrateActiveSubNameView = null;
    provinceNameView.setOnClickListener(null);
    provinceNameView = null;
    supplierNameView.setOnClickListener(null);
    supplierNameView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    searchFiltrateView.setOnClickListener(null);
    searchFiltrateView = null;
    filtrateActiveNameView.setOnClickListener(null);
    filtrateActiveNameView = null;
    filtrateResetView.setOnClickListener(null);
    filtrateResetView = null;
    filtrateConfirmView.setOnClickListener(null);
    filtrateConfirmView = null;
  }
}
