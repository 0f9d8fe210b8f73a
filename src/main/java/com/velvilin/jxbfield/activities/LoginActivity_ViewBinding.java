/*
 * Connects LoginActivity's form views to its fields and routes clicks from five views to the
 * single onClick method, which must tell them apart by view id. Two click sources, the show/hide
 * area and the login button, are also fields. The forgot-password button and the rl1 and rl2 areas
 * are bound for their clicks only. Each click view is kept in a field of this class so unbind can
 * remove its listener, and unbind must run at most once after the constructor.
 */
package com.velvilin.jxbfield.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind treats null as already cleared.
     */
    private LoginActivity target;

    /**
     * Click-source views, each assigned once in the constructor and kept only so unbind can detach
     * its listener.
     */
    private View view2131296964;
    private View view2131296959;
    private View view2131296692;
    private View view2131296965;
    private View view2131296966;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as the search root, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mAccountET = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'mAccountET'", EditText.class);
        target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'mPasswordET'", EditText.class);
        // The show/hide area is both a field and a click source, so it is found as a View, cast,
        // and kept.
        view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl, "field 'mPassWordShowClick' and method 'onClick'");
        target.mPassWordShowClick = Utils.castView(view, R.id.login_show_or_hint_psw_rl, "field 'mPassWordShowClick'", RelativeLayout.class);
        view2131296964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a field: this text view gets no listener, so clicks on it are not forwarded.
        target.mPassWordShowPic = Utils.findRequiredViewAsType(source, R.id.login_show_or_hide_tv, "field 'mPassWordShowPic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'onClick'");
        target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", Button.class);
        view2131296959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A required view, so a layout without the background image fails binding.
        target.loginBg = Utils.findRequiredViewAsType(source, R.id.login_bg_iv, "field 'loginBg'", ImageView.class);
        // Bound for its click only; the activity has no field for it, so this binding's own field
        // is the sole reference.
        view = Utils.findRequiredView(source, R.id.forget_password_btn, "method 'onClick'");
        view2131296692 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound for its click only, like the rl2 area below; onClick is expected to tell the two
        // apart by id.
        view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl1, "method 'onClick'");
        view2131296965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_show_or_hint_psw_rl2, "method 'onClick'");
        view2131296966 = view;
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
        LoginActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAccountET = null;
        target.mPasswordET = null;
        target.mPassWordShowClick = null;
        target.mPassWordShowPic = null;
        target.mLoginBtn = null;
        target.loginBg = null;

        // Detaching every listener drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable after unbinding.
        view2131296964.setOnClickListener(null);
        view2131296964 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131296692.setOnClickListener(null);
        view2131296692 = null;
        view2131296965.setOnClickListener(null);
        view2131296965 = null;
        view2131296966.setOnClickListener(null);
        view2131296966 = null;
    }
}
