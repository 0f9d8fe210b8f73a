/*
 * Wires each @BindView field of the charge-off detail activity to its view by resource id and
 * clears those fields again on unbind. ButterKnife.bind(this) in the activity locates this class
 * by its name, so the field list here must match the annotated fields there, or a field stays null
 * or compilation fails. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one accepts any root view.
 */
package com.velvilin.jxbfield.activities.active;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

/**
 * Holds the activity between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class ChargeOffRecordDatailActivity_ViewBinding implements Unbinder {
    private ChargeOffRecordDatailActivity target;

    /**
     * Uses the decor view as the search root, so it must run after the activity has set its
     * content view.
     */
    public ChargeOffRecordDatailActivity_ViewBinding(ChargeOffRecordDatailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if the id is absent from the source view or the view has another
     * type, ButterKnife throws, and the quoted field name appears in its message.
     */
    public ChargeOffRecordDatailActivity_ViewBinding(ChargeOffRecordDatailActivity target, View source) {
        this.target = target;

        target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mChargeOffTermination = Utils.findRequiredViewAsType(source, R.id.charge_off_termination_btn, "field 'mChargeOffTermination'", Button.class);
        // The charge_off_termination_tv id is cast to Button here, matching the field's declared
        // type in the activity.
        target.mTerminalChargeOff = Utils.findRequiredViewAsType(source, R.id.charge_off_termination_tv, "field 'mTerminalChargeOff'", Button.class);
        target.mChargeOffTerminationLl = Utils.findRequiredViewAsType(source, R.id.charge_off_termination_ll, "field 'mChargeOffTerminationLl'", LinearLayout.class);
        target.mStatus = Utils.findRequiredViewAsType(source, R.id.active_detail_status_tv, "field 'mStatus'", TextView.class);
        target.mNum = Utils.findRequiredViewAsType(source, R.id.active_detail_num_tv, "field 'mNum'", TextView.class);
        target.mBeginTime = Utils.findRequiredViewAsType(source, R.id.active_detail_begin_time_tv, "field 'mBeginTime'", TextView.class);
        target.mStockNum = Utils.findRequiredViewAsType(source, R.id.active_detail_box_tv, "field 'mStockNum'", TextView.class);
        target.mSignName = Utils.findRequiredViewAsType(source, R.id.active_detail_signInName_tv, "field 'mSignName'", TextView.class);
        target.mSignPhone = Utils.findRequiredViewAsType(source, R.id.active_detail_signInPhone_tv, "field 'mSignPhone'", TextView.class);
        target.mBoxLl = Utils.findRequiredViewAsType(source, R.id.active_detail_box_ll, "field 'mBoxLl'", LinearLayout.class);
        target.mSignPersonLl = Utils.findRequiredViewAsType(source, R.id.signPerson_ll, "field 'mSignPersonLl'", LinearLayout.class);
        target.mSignPersonTv = Utils.findRequiredViewAsType(source, R.id.signPerson_tv, "field 'mSignPersonTv'", TextView.class);
        target.mOptions = Utils.findRequiredViewAsType(source, R.id.signPerson_option_tv, "field 'mOptions'", TextView.class);
        target.mSignPersonName = Utils.findRequiredViewAsType(source, R.id.signPerson_name_ll, "field 'mSignPersonName'", LinearLayout.class);
        target.mSignPersonPhone = Utils.findRequiredViewAsType(source, R.id.signPerson_phone_ll, "field 'mSignPersonPhone'", LinearLayout.class);
        target.mClientAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mClientAvatar'", ImageView.class);
        target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
        target.mClientPhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mClientPhone'", TextView.class);
        target.mClientAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mClientAddress'", TextView.class);
        // The charge-off item list is only bound here; the activity passes it to the presenter,
        // which fills it.
        target.mChargeOffOptionLv = Utils.findRequiredViewAsType(source, R.id.charge_off_out_option_lv, "field 'mChargeOffOptionLv'", ListView.class);
        target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
        target.mSignInMessageLl = Utils.findRequiredViewAsType(source, R.id.sign_in_message_ll, "field 'mSignInMessageLl'", LinearLayout.class);
        target.mSignInOffLineLl = Utils.findRequiredViewAsType(source, R.id.sign_in_off_line_ll, "field 'mSignInOffLineLl'", LinearLayout.class);
        target.mPhotoIv = Utils.findRequiredViewAsType(source, R.id.photo_iv, "field 'mPhotoIv'", ImageView.class);
        target.mSignTypeTv = Utils.findRequiredViewAsType(source, R.id.sign_type_tv, "field 'mSignTypeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ChargeOffRecordDatailActivity target = this.target;
        // Unbinding a second time fails fast instead of nulling fields on an activity that may be
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes the check above catch any later call.
        this.target = null;

        // Nulling every bound field drops the activity's references to its views so the view
        // hierarchy can be collected after the activity is destroyed.
        target.mToolbarMainRl = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mChargeOffTermination = null;
        target.mTerminalChargeOff = null;
        target.mChargeOffTerminationLl = null;
        target.mStatus = null;
        target.mNum = null;
        target.mBeginTime = null;
        target.mStockNum = null;
        target.mSignName = null;
        target.mSignPhone = null;
        target.mBoxLl = null;
        target.mSignPersonLl = null;
        target.mSignPersonTv = null;
        target.mOptions = null;
        target.mSignPersonName = null;
        target.mSignPersonPhone = null;
        target.mClientAvatar = null;
        target.mClientName = null;
        target.mClientPhone = null;
        target.mClientAddress = null;
        target.mChargeOffOptionLv = null;
        target.mClientDetail = null;
        target.mSignInMessageLl = null;
        target.mSignInOffLineLl = null;
        target.mPhotoIv = null;
        target.mSignTypeTv = null;
    }
}
