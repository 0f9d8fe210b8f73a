/*
 * Finds each view of AddChargeOffRecordActivity under a source view and stores it, cast to its
 * widget type, in the matching activity field; unbind later sets those fields back to null. All
 * lookups run in one pass in the two-argument constructor, and the one-argument form only supplies
 * the window's decor view as the source. No click listeners are attached here, so the activity
 * wires its own handlers. The activity is held in target from construction until unbind, and that
 * field also serves as the "already cleared" flag.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * Binds AddChargeOffRecordActivity's views by id; unbind clears
 * the fields.
 */
public class AddChargeOffRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind; unbind checks it for null to reject a second call.
   */
  private AddChargeOffRecordActivity target;

  public AddChargeOffRecordActivity_ViewBinding(AddChargeOffRecordActivity target) {
    // The decor view is the search root, so this constructor only works after the activity has set
    // its content view; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public AddChargeOffRecordActivity_ViewBinding(final AddChargeOffRecordActivity target, View source) {
    // target is stored before any lookup, so it is set even if a later lookup throws.
    this.target = target;

    // Each lookup throws an exception naming the field when the id is not under source or the view
    // is not of the given class. Assignments run top to bottom, so a failure part way leaves the
    // earlier fields set and the later ones untouched.
    target.mChargeOffOptionLv = Utils.findRequiredViewAsType(source, R.id.charge_off_out_option_lv, "field 'mChargeOffOptionLv'", ListView.class);
    target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
    target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
    target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
    target.mConfirmCreateRecord = Utils.findRequiredViewAsType(source, R.id.confirm_create_charge_off_record_btn, "field 'mConfirmCreateRecord'", Button.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_record_btn, "field 'mSaveBtn'", Button.class);
    target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
    target.mClientInfoLl = Utils.findRequiredViewAsType(source, R.id.client_info_ll, "field 'mClientInfoLl'", LinearLayout.class);
    // Typed as EditText, so the activity can read and edit the text directly through this field.
    target.mTelephoneNumber = Utils.findRequiredViewAsType(source, R.id.telephone_number_et, "field 'mTelephoneNumber'", EditText.class);
    target.mGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code_btn, "field 'mGetVerificationCode'", Button.class);
    target.mSignInMessageLl = Utils.findRequiredViewAsType(source, R.id.sign_in_message_ll, "field 'mSignInMessageLl'", LinearLayout.class);
    target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
    target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
    target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
    target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mChargeOffSlv = Utils.findRequiredViewAsType(source, R.id.charge_off_slv, "field 'mChargeOffSlv'", ScrollView.class);
    target.mShopFriendIv = Utils.findRequiredViewAsType(source, R.id.sign_in_shop_friend_iv, "field 'mShopFriendIv'", ImageView.class);
    target.mShopFriendRl = Utils.findRequiredViewAsType(source, R.id.sign_in_shop_friend_rl, "field 'mShopFriendRl'", RelativeLayout.class);
    target.mSignInShopFriendLl = Utils.findRequiredViewAsType(source, R.id.sign_in_shop_friend_ll, "field 'mSignInShopFriendLl'", LinearLayout.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'mDeleteTv'", TextView.class);
    target.mShopFriendTv = Utils.findRequiredViewAsType(source, R.id.sign_in_shop_friend_tv, "field 'mShopFriendTv'", TextView.class);
    target.mTakePhotoRl = Utils.findRequiredViewAsType(source, R.id.take_photo_rl, "field 'mTakePhotoRl'", RelativeLayout.class);
    target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'mPhotoIv'", ImageView.class);
    target.mDeleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDeleteIv'", ImageView.class);
    target.mCameraZanTv = Utils.findRequiredViewAsType(source, R.id.camera_zan_tv, "field 'mCameraZanTv'", TextView.class);
    target.mCameraZanIv = Utils.findRequiredViewAsType(source, R.id.camera_zan_iv, "field 'mCameraZanIv'", ImageView.class);
    target.mSignInOffLineLl = Utils.findRequiredViewAsType(source, R.id.sign_in_off_line_ll, "field 'mSignInOffLineLl'", LinearLayout.class);
    target.mSignInTv = Utils.findRequiredViewAsType(source, R.id.sign_in_tv, "field 'mSignInTv'", TextView.class);
    target.mSignInTypeLl = Utils.findRequiredViewAsType(source, R.id.sign_in_type_ll, "field 'mSignInTypeLl'", LinearLayout.class);
    // Two more EditText lookups; like every entry here they are required, so the layout must
    // contain both ids.
    target.mSignNameEt = Utils.findRequiredViewAsType(source, R.id.signInName_et, "field 'mSignNameEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    target.mRefreshIv = Utils.findRequiredViewAsType(source, R.id.refresh_iv, "field 'mRefreshIv'", ImageView.class);
    target.mIntervalTimeTv = Utils.findRequiredViewAsType(source, R.id.interval_time_tv, "field 'mIntervalTimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AddChargeOffRecordActivity target = this.target;
    // target is read into a local and nulled before the fields are cleared, so a second unbind
    // call fails at this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. Only the references are dropped: the
    // views and any listeners the activity set on them stay as they are.
    target.mChargeOffOptionLv = null;
    target.mToolbarMainRl = null;
    target.mToolbarBackIB = null;
    target.mToolbarTitleTV = null;
    target.mConfirmCreateRecord = null;
    target.mSaveBtn = null;
    target.mClientDetail = null;
    target.mClientInfoLl = null;
    target.mTelephoneNumber = null;
    target.mGetVerificationCode = null;
    target.mSignInMessageLl = null;
    target.mClientAvatar = null;
    target.mClientName = null;
    target.mClientPhone = null;
    target.mClientAddress = null;
    target.mBottomLl = null;
    target.mChargeOffSlv = null;
    target.mShopFriendIv = null;
    target.mShopFriendRl = null;
    target.mSignInShopFriendLl = null;
    target.mDeleteTv = null;
    target.mShopFriendTv = null;
    target.mTakePhotoRl = null;
    target.mPhotoIv = null;
    target.mDeleteIv = null;
    target.mCameraZanTv = null;
    target.mCameraZanIv = null;
    target.mSignInOffLineLl = null;
    target.mSignInTv = null;
    target.mSignInTypeLl = null;
    target.mSignNameEt = null;
    target.mCodeEt = null;
    target.mRefreshIv = null;
    target.mIntervalTimeTv = null;
  }
}
