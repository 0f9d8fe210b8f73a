/*
 * Binds the seven view fields of a MemberDetailActivity and sends clicks on the phone text and the
 * start-chat button to its single onClick, which tells them apart by view id. The binding keeps
 * both clickable views so that unbind can remove their listeners. unbind also nulls every bound
 * field and may run only once.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * Holds the phone text view, which is both a bound field and a click source.
   */
  private View view2131297021;

  /**
   * Holds the start-chat button, which has no field in the activity and is kept here only for its
   * listener.
   */
  private View view2131297024;

  @UiThread
  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.member_detail_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.member_detail_name_tv, "field 'mNameTV'", TextView.class);
    target.mGenderIV = Utils.findRequiredViewAsType(source, R.id.member_detail_gender_iv, "field 'mGenderIV'", ImageView.class);
    target.mPositionTV = Utils.findRequiredViewAsType(source, R.id.member_detail_position_tv, "field 'mPositionTV'", TextView.class);
    // Found as a plain View first, so the same instance can be cast for the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.member_detail_mobile_phone_tv, "field 'mMobilePhoneTV' and method 'onClick'");
    target.mMobilePhoneTV = Utils.castView(view, R.id.member_detail_mobile_phone_tv, "field 'mMobilePhoneTV'", TextView.class);
    view2131297021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_detail_start_chat_btn, "method 'onClick'");
    view2131297024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDetailActivity target = this.target;
    // Fails fast on a second unbind instead of dereferencing cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mGenderIV = null;
    target.mPositionTV = null;
    target.mMobilePhoneTV = null;

    view2131297021.setOnClickListener(null);
    view2131297021 = null;
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
  }
}
