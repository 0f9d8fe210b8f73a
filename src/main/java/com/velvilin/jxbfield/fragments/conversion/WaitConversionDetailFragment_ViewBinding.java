/*
 * Wires the views of the wait-conversion detail layout into a WaitConversionDetailFragment and
 * sends clicks on the select-all checkbox and the confirm button to the fragment's single onClick,
 * which receives the clicked view. The constructor looks each view up in the given source view and
 * fails at once if a required one is absent. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind may run once, after the constructor, and clears every bound field
 * and listener.
 */
package com.velvilin.jxbfield.fragments.conversion;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class WaitConversionDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private WaitConversionDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View allChooseCbView;

  private View confirmBtnView;

  public WaitConversionDetailFragment_ViewBinding(final WaitConversionDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredView(source, R.id.conversion_head_view, "field 'mHeadView'");
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mNameTV'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.mBottomRLayout = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'mBottomRLayout'", RelativeLayout.class);
    // The checkbox is needed both as a field and as a click source, so it is found once as a plain
    // View and then cast to CheckBox with a type check that names the field if the layout holds
    // another widget type.
    view = Utils.findRequiredView(source, R.id.all_choose_cb, "field 'mAllChooseCB' and method 'onClick'");
    target.mAllChooseCB = Utils.castView(view, R.id.all_choose_cb, "field 'mAllChooseCB'", CheckBox.class);
    allChooseCbView = view;
    // The debouncing listener drops a rapid repeat click, and the instrumentation hooks mark the
    // start and end of each click around the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.mTotalCountTV = Utils.findRequiredViewAsType(source, R.id.total_count_tv, "field 'mTotalCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onClick(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  public void unbind() {
    WaitConversionDetailFragment target = this.target;
    // Clearing target before the fields means a second call fails here instead of writing to an
    // already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mRecyclerView = null;
    target.mBottomRLayout = null;
    target.mAllChooseCB = null;
    target.mTotalCountTV = null;
    target.mConfirmBtn = null;

    // Removing the listeners drops the anonymous handlers that capture the fragment, so the views
    // stop keeping it reachable.
    allChooseCbView.setOnClickListener(null);
    allChooseCbView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
