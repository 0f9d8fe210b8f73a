/*
 * Assigns the five views of the version info layout to VersionInfoActivity's fields and nulls them
 * again on unbind. Every lookup is required, so the layout must contain each id with the expected
 * widget type. The constructor that reads the decor view only works after the content view is set.
 * The stored target also acts as a flag: unbind clears it and throws if it is already cleared.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
    private VersionInfoActivity target;

    @UiThread
    public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionInfoActivity_ViewBinding(VersionInfoActivity target, View source) {
        this.target = target;

        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        // Field names here differ from the ids, for example versionNumber for about_me_version_tv,
        // so the quoted name follows the field.
        target.versionNumber = Utils.findRequiredViewAsType(source, R.id.about_me_version_tv, "field 'versionNumber'", TextView.class);
        target.updateTime = Utils.findRequiredViewAsType(source, R.id.update_time_tv, "field 'updateTime'", TextView.class);
        target.versionDescription = Utils.findRequiredViewAsType(source, R.id.version_update_description, "field 'versionDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VersionInfoActivity target = this.target;
        // Calling unbind twice throws here, so each binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.versionNumber = null;
        target.updateTime = null;
        target.versionDescription = null;
    }
}
