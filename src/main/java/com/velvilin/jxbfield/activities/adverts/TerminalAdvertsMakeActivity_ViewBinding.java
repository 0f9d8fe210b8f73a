/*
 * Binds the activity's annotated view fields to views looked up by id, and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup is required and typed, so a missing id or a wrong class fails at bind
 * time with the field name in the message. unbind may run once per binding.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class TerminalAdvertsMakeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the fields can be set to null; a null value marks the binding as
     * cleared.
     */
    private TerminalAdvertsMakeActivity target;

    public TerminalAdvertsMakeActivity_ViewBinding(TerminalAdvertsMakeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TerminalAdvertsMakeActivity_ViewBinding(TerminalAdvertsMakeActivity target, View source) {
        this.target = target;

        // The view class in each lookup must match the type of the field declared in the activity,
        // or the cast fails when the binding is created.
        target.mToolbarMainRl = Utils.findRequiredViewAsType(source, R.id.toolbar_main_rl, "field 'mToolbarMainRl'", RelativeLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mToolbarRightTV = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTV'", TextView.class);
        target.checkAdvertsExampleTv = Utils.findRequiredViewAsType(source, R.id.check_adverts_example_tv, "field 'checkAdvertsExampleTv'", TextView.class);
        target.mCompanyLl = Utils.findRequiredViewAsType(source, R.id.company_ll, "field 'mCompanyLl'", LinearLayout.class);
        target.mCompanyTv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'mCompanyTv'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.client_avatar_iv, "field 'mAvatar'", ImageView.class);
        target.mClientName = Utils.findRequiredViewAsType(source, R.id.client_name_tv, "field 'mClientName'", TextView.class);
        target.mOwnerTv = Utils.findRequiredViewAsType(source, R.id.owner_tv, "field 'mOwnerTv'", TextView.class);
        target.mMobilePhone = Utils.findRequiredViewAsType(source, R.id.client_mobile_hone_tv, "field 'mMobilePhone'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.client_address_tv, "field 'mAddress'", TextView.class);
        target.mClientDetail = Utils.findRequiredViewAsType(source, R.id.client_detail_iv, "field 'mClientDetail'", ImageView.class);
        target.mCommitMakeInfoBtn = Utils.findRequiredViewAsType(source, R.id.commit_make_info_btn, "field 'mCommitMakeInfoBtn'", TextView.class);
        target.mMaterialLv = Utils.findRequiredViewAsType(source, R.id.material_lv, "field 'mMaterialLv'", ListView.class);
    }

    @Override
    public void unbind() {
        TerminalAdvertsMakeActivity target = this.target;
        // Clearing target before the fields makes any repeated unbind throw instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarMainRl = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mToolbarRightTV = null;
        target.checkAdvertsExampleTv = null;
        target.mCompanyLl = null;
        target.mCompanyTv = null;
        target.mAvatar = null;
        target.mClientName = null;
        target.mOwnerTv = null;
        target.mMobilePhone = null;
        target.mAddress = null;
        target.mClientDetail = null;
        target.mCommitMakeInfoBtn = null;
        target.mMaterialLv = null;
    }
}
