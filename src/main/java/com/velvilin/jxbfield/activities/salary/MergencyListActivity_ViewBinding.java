/*
 * Connects MergencyListActivity's five annotated view fields to views found by id under the decor
 * view, or under a given source view, after the base binding has done its own work. unbind clears
 * the target reference first and then nulls each field, so the activity stops holding those views.
 * A second unbind throws because the target is already gone.
 */
package com.velvilin.jxbfield.activities.salary;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class MergencyListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MergencyListActivity target;

    public MergencyListActivity_ViewBinding(MergencyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MergencyListActivity_ViewBinding(MergencyListActivity target, View source) {
        super(target, source);

        this.target = target;

        // The status view is bound as a plain View, while the other four are found with a type
        // check against their declared classes. A missing id fails with the quoted field name.
        target.mLoadDataFailStatusView = Utils.findRequiredView(source, R.id.load_data_fail_status_view, "field 'mLoadDataFailStatusView'");
        target.mLoadNoDataTV = Utils.findRequiredViewAsType(source, R.id.load_no_data_tv, "field 'mLoadNoDataTV'", TextView.class);
        target.mLoadNetworkExcLLayout = Utils.findRequiredViewAsType(source, R.id.load_network_exception_ll, "field 'mLoadNetworkExcLLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    }

    @Override
    public void unbind() {
        MergencyListActivity target = this.target;
        // Reading and nulling target before clearing the fields ensures that a repeated call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadDataFailStatusView = null;
        target.mLoadNoDataTV = null;
        target.mLoadNetworkExcLLayout = null;
        target.mRecyclerView = null;
        target.mSearchInputET = null;

        super.unbind();
    }
}
