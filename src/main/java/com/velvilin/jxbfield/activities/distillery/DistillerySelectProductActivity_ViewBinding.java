/*
 * Finds six views of a DistillerySelectProductActivity under a root view and stores them in the
 * activity's fields. Any absent or wrongly typed ID makes the constructor throw. unbind sets those
 * fields back to null and refuses a second call. No click listeners are attached here, since the
 * activity wires its own clicks.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class DistillerySelectProductActivity_ViewBinding implements Unbinder {
    private DistillerySelectProductActivity target;

    /**
     * The decor view is the root, so this works only after setContentView has run.
     */
    public DistillerySelectProductActivity_ViewBinding(DistillerySelectProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DistillerySelectProductActivity_ViewBinding(DistillerySelectProductActivity target, View source) {
        this.target = target;

        // The failure view is looked up without a type check because its field is a plain View.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mToolbarBackIB = Utils.findRequiredViewAsType(source, R.id.toolbar_back_ib, "field 'mToolbarBackIB'", ImageButton.class);
        target.mToolbarTitleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'mToolbarTitleTV'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nulling the stored target first is what makes a repeated unbind throw instead of
        // silently doing nothing.
        DistillerySelectProductActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mToolbarBackIB = null;
        target.mToolbarTitleTV = null;
        target.mRecyclerView = null;
    }
}
