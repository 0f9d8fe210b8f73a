/*
 * Finds the activity's back button and account list in a view tree and assigns them to its fields,
 * then clears those fields again on unbind.
 */
package com.velvilin.jxbfield.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;

public class SelectAccountPlatformActivity_ViewBinding implements Unbinder {
    private SelectAccountPlatformActivity target;

    public SelectAccountPlatformActivity_ViewBinding(SelectAccountPlatformActivity target) {
        // Uses the window's decor view as the search root, so both ids must exist in the
        // activity's content layout or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SelectAccountPlatformActivity_ViewBinding(SelectAccountPlatformActivity target,
            View source) {
        this.target = target;

        target.back_page_btn = Utils.findRequiredViewAsType(source, R.id.back_page_btn, "field 'back_page_btn'", Button.class);
        target.account_lv = Utils.findRequiredViewAsType(source, R.id.account_lv, "field 'account_lv'", ListView.class);
    }

    @Override
    public void unbind() {
        SelectAccountPlatformActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_page_btn = null;
        target.account_lv = null;
    }
}
