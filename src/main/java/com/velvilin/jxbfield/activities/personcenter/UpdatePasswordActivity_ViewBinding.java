/*
 * Looks up each view of the password-change layout by its resource id and stores it in the
 * matching field of an UpdatePasswordActivity, then sets those fields back to null on unbind.
 * Every lookup is required, so the layout must contain each id with the expected widget type. The
 * object's only state is the target reference, which also records whether the bindings are still
 * in place. The constructors must run after the activity's content view is set, and unbind may run
 * once per binding.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
    private UpdatePasswordActivity target;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
        // Searches the window's decor view, so this form only finds views after the activity has
        // inflated its layout; before that, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when a lookup fails, so it should match
        // the field being assigned on that line.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.input_original_password_et = Utils.findRequiredViewAsType(source, R.id.input_original_password_et, "field 'input_original_password_et'", EditText.class);
        target.input_new_password_et = Utils.findRequiredViewAsType(source, R.id.input_new_password_et, "field 'input_new_password_et'", EditText.class);
        target.input_new_password_again_et = Utils.findRequiredViewAsType(source, R.id.input_new_password_again_et, "field 'input_new_password_again_et'", EditText.class);
        target.confirm_update_password_btn = Utils.findRequiredViewAsType(source, R.id.confirm_update_password_btn, "field 'confirm_update_password_btn'", Button.class);
        target.forget_password_tv = Utils.findRequiredViewAsType(source, R.id.forget_password_tv, "field 'forget_password_tv'", TextView.class);
        // These two TextViews and the three ImageViews below are bound the same way; what the
        // activity shows in them is decided in the activity, not here.
        target.input_new_password_is_true = Utils.findRequiredViewAsType(source, R.id.input_new_password_is_true, "field 'input_new_password_is_true'", TextView.class);
        target.input_new_password_first = Utils.findRequiredViewAsType(source, R.id.input_new_password_first, "field 'input_new_password_first'", TextView.class);
        target.mInclude_number_iv = Utils.findRequiredViewAsType(source, R.id.include_number_iv, "field 'mInclude_number_iv'", ImageView.class);
        target.mInclude_alphabet_iv = Utils.findRequiredViewAsType(source, R.id.include_alphabet_iv, "field 'mInclude_alphabet_iv'", ImageView.class);
        target.mInclude_length_iv = Utils.findRequiredViewAsType(source, R.id.include_length_iv, "field 'mInclude_length_iv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePasswordActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be paired with
        // exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields means any later unbind call hits the check
        // above.
        this.target = null;

        // Nulling every view field lets the activity drop its references to the view tree once the
        // bindings are released.
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.input_original_password_et = null;
        target.input_new_password_et = null;
        target.input_new_password_again_et = null;
        target.confirm_update_password_btn = null;
        target.forget_password_tv = null;
        target.input_new_password_is_true = null;
        target.input_new_password_first = null;
        target.mInclude_number_iv = null;
        target.mInclude_alphabet_iv = null;
        target.mInclude_length_iv = null;
    }
}
