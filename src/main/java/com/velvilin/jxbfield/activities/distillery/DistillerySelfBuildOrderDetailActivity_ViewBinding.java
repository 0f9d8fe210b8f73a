/*
 * Assigns the activity's view fields. Each constructor looks up every required view by id under
 * the given root, which defaults to the window decor view, and stores it in the matching field.
 * The field-name string is used in the error raised when a view is missing or of the wrong type.
 * unbind drops the activity reference and sets every field back to null.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.NoScrollListView;

public class DistillerySelfBuildOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private DistillerySelfBuildOrderDetailActivity target;

  public DistillerySelfBuildOrderDetailActivity_ViewBinding(
      DistillerySelfBuildOrderDetailActivity target) {
    // Uses the decor view as the root, so any view in the window content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DistillerySelfBuildOrderDetailActivity_ViewBinding(
      DistillerySelfBuildOrderDetailActivity target, View source) {
    this.target = target;

    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mDetailSV = Utils.findRequiredViewAsType(source, R.id.order_detail_sv, "field 'mDetailSV'", ScrollView.class);
    target.mOrderCodeTV = Utils.findRequiredViewAsType(source, R.id.order_detail_order_code_tv, "field 'mOrderCodeTV'", TextView.class);
    target.mClientNameTV = Utils.findRequiredViewAsType(source, R.id.order_detail_client_name_tv, "field 'mClientNameTV'", TextView.class);
    target.mReceiveAddressTV = Utils.findRequiredViewAsType(source, R.id.order_detail_receive_address_tv, "field 'mReceiveAddressTV'", TextView.class);
    target.mRemarkTV = Utils.findRequiredViewAsType(source, R.id.order_detail_remark_tv, "field 'mRemarkTV'", TextView.class);
    target.mProductLV = Utils.findRequiredViewAsType(source, R.id.order_detail_product_lv, "field 'mProductLV'", NoScrollListView.class);
    target.mGiftLLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_gift_ll, "field 'mGiftLLayout'", LinearLayout.class);
    target.mGiftLV = Utils.findRequiredViewAsType(source, R.id.order_detail_gift_lv, "field 'mGiftLV'", NoScrollListView.class);
    target.mLoadBottleIV = Utils.findRequiredViewAsType(source, R.id.load_bottle_iv, "field 'mLoadBottleIV'", ImageView.class);
    // These two fields are plain View, so findRequiredView is used without a type check.
    target.mLoadBottleView = Utils.findRequiredView(source, R.id.load_bottle_view, "field 'mLoadBottleView'");
    target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
    target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
    target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DistillerySelfBuildOrderDetailActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the activity once unbind starts.
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mDetailSV = null;
    target.mOrderCodeTV = null;
    target.mClientNameTV = null;
    target.mReceiveAddressTV = null;
    target.mRemarkTV = null;
    target.mProductLV = null;
    target.mGiftLLayout = null;
    target.mGiftLV = null;
    target.mLoadBottleIV = null;
    target.mLoadBottleView = null;
    target.mLoadDataFailStatusView = null;
    target.mLoadNoDataTV = null;
    target.mLoadNetworkExcLLayout = null;
  }
}
