/*
 * Binds the toolbar back button, the title and the settings list of ScanSettingActivity by id,
 * searching the decor view when only the activity is given. unbind nulls those fields along with
 * the stored target, so calling it a second time throws IllegalStateException.
 */
package com.velvilin.jxbfield.activities.personcenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class ScanSettingActivity_ViewBinding implements Unbinder {
    private ScanSettingActivity target;

    public ScanSettingActivity_ViewBinding(ScanSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanSettingActivity_ViewBinding(ScanSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is absent or the view has a different class, so
        // the layout must contain all three views with these types.
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mFunctionSettingLv = Utils.findRequiredViewAsType(source, R.id.function_setting_lv, "field 'mFunctionSettingLv'", ListView.class);
    }

    @Override
    public void unbind() {
        ScanSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mFunctionSettingLv = null;
    }
}
