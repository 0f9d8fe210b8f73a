/*
 * Connects ChatPersonSettingActivity's seven view fields to the layout and sends clicks on the
 * back button and the two checkboxes to its onClick(View). Those three clickable views are also
 * kept here so unbind can detach their listeners. The one-argument constructor searches the
 * window's decor view. unbind must be called at most once; it nulls the activity's fields and then
 * releases the stored views.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ChatPersonSettingActivity_ViewBinding implements Unbinder {
  private ChatPersonSettingActivity target;

  /**
   * These three fields hold the back button and the two checkboxes, the only views given
   * listeners, so unbind can reach them.
   */
  private View view7f09050f;

  private View view7f0903c4;

  private View view7f0903c5;

  @UiThread
  public ChatPersonSettingActivity_ViewBinding(ChatPersonSettingActivity target) {
    // The decor view covers the whole window, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPersonSettingActivity_ViewBinding(final ChatPersonSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong widget type throws during binding, with the description naming the
    // affected field and method.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view7f09050f = view;
    // The listener captures the final target parameter and debounces rapid repeat taps before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast without being stored, because unbind only nulls the
    // activity's field for them.
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.person_setting_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.person_setting_name_tv, "field 'mNameTV'", TextView.class);
    target.mPositionTV = Utils.findRequiredViewAsType(source, R.id.person_setting_position_tv, "field 'mPositionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.person_setting_msg_alert_cb, "field 'mMsgAlertCB' and method 'onClick'");
    target.mMsgAlertCB = Utils.castView(view, R.id.person_setting_msg_alert_cb, "field 'mMsgAlertCB'", CheckBox.class);
    view7f0903c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting_msg_top_cb, "field 'mMsgTopCB' and method 'onClick'");
    target.mMsgTopCB = Utils.castView(view, R.id.person_setting_msg_top_cb, "field 'mMsgTopCB'", CheckBox.class);
    view7f0903c5 = view;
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
    ChatPersonSettingActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mPositionTV = null;
    target.mMsgAlertCB = null;
    target.mMsgTopCB = null;

    // Removing the listeners breaks the views' references back to the activity held by the
    // anonymous listeners.
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
    view7f0903c4.setOnClickListener(null);
    view7f0903c4 = null;
    view7f0903c5.setOnClickListener(null);
    view7f0903c5 = null;
  }
}
