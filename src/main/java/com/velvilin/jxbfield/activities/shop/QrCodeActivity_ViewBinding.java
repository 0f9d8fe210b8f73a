/*
 * Binds QrCodeActivity's views in the ButterKnife manner. The constructors first run the base
 * binding, then look up each bound view by id under a source view and assign it into the
 * activity's package-private fields. unbind clears those fields again. The binding holds the
 * target only until unbind, which may be called once.
 */
package com.velvilin.jxbfield.activities.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;

public class QrCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrCodeActivity target;

  /**
   * With no explicit source, views are searched under the window's decor view, so the content view
   * must already be set.
   */
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(QrCodeActivity target, View source) {
    // Base fields are bound first, so the base's views are ready before the ones assigned below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not the
    // expected class; the quoted field name goes into that error message.
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
    target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
    target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
    target.mChangeScanLl = Utils.findRequiredViewAsType(source, R.id.change_scan_ll, "field 'mChangeScanLl'", LinearLayout.class);
    target.mChangeScanOne = Utils.findRequiredViewAsType(source, R.id.change_scan_one, "field 'mChangeScanOne'", TextView.class);
    target.mChangeScanMultiple = Utils.findRequiredViewAsType(source, R.id.change_scan_multiple, "field 'mChangeScanMultiple'", TextView.class);
    target.isScanMultipleTv = Utils.findRequiredViewAsType(source, R.id.is_scan_multiple_tv, "field 'isScanMultipleTv'", TextView.class);
    target.ownerTv = Utils.findRequiredViewAsType(source, R.id.owner_tv, "field 'ownerTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientAddress = null;
    target.mClientAvatar = null;
    target.mChangeScanLl = null;
    target.mChangeScanOne = null;
    target.mChangeScanMultiple = null;
    target.isScanMultipleTv = null;
    target.ownerTv = null;

    // The base binding is released last, after this class's fields are cleared.
    super.unbind();
  }
}
