/*
 * Connects the widgets of a ChatGroupSettingActivity layout to that activity's view fields and
 * sends their clicks to its single onClick(View) method, then undoes both in unbind. The
 * two-argument constructor looks up each required view under source and casts it when the activity
 * has a field for it. For each of the nine clickable views it keeps a private reference and
 * attaches a DebouncingOnClickListener that calls target.onClick. The one-argument constructor
 * searches the window's decor view instead. unbind may run only once: it nulls the activity's
 * fields, then detaches and drops every stored clickable view.
 */
package com.velvilin.jxbfield.activities.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ChatGroupSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value is how a second unbind
   * call is detected.
   */
  private ChatGroupSettingActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener. Four of
   * them have no matching activity field: the name row, notice row, member row and logout button.
   * For those, these fields are the only reference to the view.
   */
  private View view7f09050f;

  private View view7f0901cf;

  private View view7f0901d0;

  private View view7f0901cc;

  private View view7f0901d7;

  private View view7f0901d2;

  private View view7f0901d4;

  private View view7f0901ce;

  private View view7f0901cd;

  @UiThread
  public ChatGroupSettingActivity_ViewBinding(ChatGroupSettingActivity target) {
    // Searching the decor view covers the whole window, so the activity's content view must
    // already be set when this runs; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupSettingActivity_ViewBinding(final ChatGroupSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error. A layout missing any of these ids therefore fails here
    // at bind time rather than later at click time.
    view = Utils.findRequiredView(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB' and method 'onClick'");
    // castView throws if the found view is not an ImageButton, so the field's declared type must
    // match the widget used in the layout.
    target.mToolbarBackIB = Utils.castView(view, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    view7f09050f = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // target.onClick only once. The anonymous class captures the final target parameter, not the
    // field, so it keeps working after this.target is cleared until the listener itself is
    // removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only displayed are found and cast in one step and not stored here, because
    // unbind only has to null the activity's field for them.
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.group_setting_avatar_iv, "field 'mAvatarIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.group_setting_name_tv, "field 'mNameTV'", TextView.class);
    target.mCreateTimeTV = Utils.findRequiredViewAsType(source, R.id.group_setting_create_time_tv, "field 'mCreateTimeTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_setting_msg_alert_cb, "field 'mMsgAlertCB' and method 'onClick'");
    target.mMsgAlertCB = Utils.castView(view, R.id.group_setting_msg_alert_cb, "field 'mMsgAlertCB'", CheckBox.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_setting_msg_top_cb, "field 'mMsgTopCB' and method 'onClick'");
    target.mMsgTopCB = Utils.castView(view, R.id.group_setting_msg_top_cb, "field 'mMsgTopCB'", CheckBox.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNameBottomTV = Utils.findRequiredViewAsType(source, R.id.group_setting_name_bottom_tv, "field 'mNameBottomTV'", TextView.class);
    target.mAnnouncementTV = Utils.findRequiredViewAsType(source, R.id.group_setting_notice_tv, "field 'mAnnouncementTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_setting_dissolve_btn, "field 'mDissolveBtn' and method 'onClick'");
    target.mDissolveBtn = Utils.castView(view, R.id.group_setting_dissolve_btn, "field 'mDissolveBtn'", Button.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_setting_transfer_owner_ll, "field 'mTransferOwnerLLayout' and method 'onClick'");
    target.mTransferOwnerLLayout = Utils.castView(view, R.id.group_setting_transfer_owner_ll, "field 'mTransferOwnerLLayout'", LinearLayout.class);
    view7f0901d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no activity field, so the description mentions only the method; onClick must
    // tell it apart from the others by its id.
    view = Utils.findRequiredView(source, R.id.group_setting_name_ll, "method 'onClick'");
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_setting_notice_ll, "method 'onClick'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_setting_member_ll, "method 'onClick'");
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_setting_logout_btn, "method 'onClick'");
    view7f0901cd = view;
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
    ChatGroupSettingActivity target = this.target;
    // Calling unbind a second time ends here with an exception instead of dereferencing the
    // already-released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means that if anything below throws, a retry still
    // fails fast instead of running again.
    this.target = null;

    // Nulling the activity's fields releases its references to the view hierarchy once the
    // bindings end.
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mAvatarIV = null;
    target.mNameTV = null;
    target.mCreateTimeTV = null;
    target.mMsgAlertCB = null;
    target.mMsgTopCB = null;
    target.mNameBottomTV = null;
    target.mAnnouncementTV = null;
    target.mDissolveBtn = null;
    target.mTransferOwnerLLayout = null;

    // Removing each listener breaks the link from the view back to the activity, which the
    // listener holds through its captured target.
    view7f09050f.setOnClickListener(null);
    view7f09050f = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901d7.setOnClickListener(null);
    view7f0901d7 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
    view7f0901cd.setOnClickListener(null);
    view7f0901cd = null;
  }
}
