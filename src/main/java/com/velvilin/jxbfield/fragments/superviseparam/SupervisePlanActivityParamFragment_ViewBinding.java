/*
 * Connects SupervisePlanActivityParamFragment to its layout. The constructor finds each annotated
 * view in source by id and type and assigns it to the fragment's field. On seven views it installs
 * a debounced click listener that forwards to the fragment's onClick. unbind reverses this: it
 * clears the fragment's view fields and detaches the listeners, using the view references kept for
 * that purpose. The constructor must run before the fragment touches any bound field, and unbind
 * may run only once.
 */
package com.velvilin.jxbfield.fragments.superviseparam;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class SupervisePlanActivityParamFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SupervisePlanActivityParamFragment target;

  /**
   * This field and the six after it each hold one view that got a click listener, so unbind can
   * remove it again. In order they are the province row, sub-code label, sub-name label, supplier
   * row, campaign row, reset button and confirm button.
   */
  private View view7f080782;

  private View view7f08037f;

  private View view7f080380;

  private View view7f08088f;

  private View view7f08037c;

  private View view7f080398;

  private View view7f08038b;

  public SupervisePlanActivityParamFragment_ViewBinding(final SupervisePlanActivityParamFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing from source, and the description string
    // names the field or method, so a layout mismatch surfaces at bind time.
    target.mIncludeView = Utils.findRequiredView(source, R.id.marketing_active_filtrate_include, "field 'mIncludeView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.filtrate_marketing_active_sv, "field 'mScrollView'", ScrollView.class);
    target.mContentLLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_content_area_ll, "field 'mContentLLayout'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast to the field's type,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.province_name_rl, "field 'mProvinceNameRLayout' and method 'onClick'");
    target.mProvinceNameRLayout = Utils.castView(view, R.id.province_name_rl, "field 'mProvinceNameRLayout'", RelativeLayout.class);
    view7f080782 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together. The instrumentation
    // calls here wrap onClick, which makes its own enter and exit calls inside, so each click
    // yields a nested pair.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mProvinceNameTV = Utils.findRequiredViewAsType(source, R.id.province_name_tv, "field 'mProvinceNameTV'", TextView.class);
    target.mActiveNameTV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_name_tv, "field 'mActiveNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV' and method 'onClick'");
    target.mActiveSubCodeTV = Utils.castView(view, R.id.filtrate_active_sub_code_tv, "field 'mActiveSubCodeTV'", TextView.class);
    view7f08037f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV' and method 'onClick'");
    target.mActiveSubNameTV = Utils.castView(view, R.id.filtrate_active_sub_name_tv, "field 'mActiveSubNameTV'", TextView.class);
    view7f080380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.supplier_name_rl, "field 'mSupplierNameRLayout' and method 'onClick'");
    target.mSupplierNameRLayout = Utils.castView(view, R.id.supplier_name_rl, "field 'mSupplierNameRLayout'", RelativeLayout.class);
    view7f08088f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mSupplierNameTV = Utils.findRequiredViewAsType(source, R.id.supplier_name_tv, "field 'mSupplierNameTV'", TextView.class);
    target.mSearchClientRLayout = Utils.findRequiredViewAsType(source, R.id.search_client_rl, "field 'mSearchClientRLayout'", RelativeLayout.class);
    target.mSearchClientET = Utils.findRequiredViewAsType(source, R.id.search_client_et, "field 'mSearchClientET'", EditText.class);
    target.mRedPointTV = Utils.findRequiredViewAsType(source, R.id.filtrate_red_tv, "field 'mRedPointTV'", TextView.class);
    target.mActiveStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_active_status_gv, "field 'mActiveStatusGV'", NoScrollGridView.class);
    target.mSuperviseStatusGV = Utils.findRequiredViewAsType(source, R.id.filtrate_supervise_statue_gv, "field 'mSuperviseStatusGV'", NoScrollGridView.class);
    target.mFiltrateRestConfirmBtnFLayout = Utils.findRequiredViewAsType(source, R.id.filtrate_reset_confirm_btn_fl, "field 'mFiltrateRestConfirmBtnFLayout'", FrameLayout.class);
    // The campaign row and the reset and confirm buttons have no field in the fragment; they are
    // found only to attach the listener, and only this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.filtrate_active_name_ll, "method 'onClick'");
    view7f08037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_reset_btn, "method 'onClick'");
    view7f080398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.filtrate_confirm_btn, "method 'onClick'");
    view7f08038b = view;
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
   * Clears target first, so a repeat call fails with IllegalStateException. It then nulls the
   * bound fields so the fragment no longer holds the views, and removes the seven listeners so the
   * views no longer hold the fragment.
   */
  @Override
  public void unbind() {
    SupervisePlanActivityParamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIncludeView = null;
    target.mScrollView = null;
    target.mContentLLayout = null;
    target.mProvinceNameRLayout = null;
    target.mProvinceNameTV = null;
    target.mActiveNameTV = null;
    target.mActiveSubCodeTV = null;
    target.mActiveSubNameTV = null;
    target.mSupplierNameRLayout = null;
    target.mSupplierNameTV = null;
    target.mSearchClientRLayout = null;
    target.mSearchClientET = null;
    target.mRedPointTV = null;
    target.mActiveStatusGV = null;
    target.mSuperviseStatusGV = null;
    target.mFiltrateRestConfirmBtnFLayout = null;

    view7f080782.setOnClickListener(null);
    view7f080782 = null;
    view7f08037f.setOnClickListener(null);
    view7f08037f = null;
    view7f080380.setOnClickListener(null);
    view7f080380 = null;
    view7f08088f.setOnClickListener(null);
    view7f08088f = null;
    view7f08037c.setOnClickListener(null);
    view7f08037c = null;
    view7f080398.setOnClickListener(null);
    view7f080398 = null;
    view7f08038b.setOnClickListener(null);
    view7f08038b = null;
  }
}
