/*
 * Binds ChargeOffListActivity's recycler view field to a view under the decor view, or under a
 * given source view, and clears that field again on unbind. The base binding class handles the
 * views bound for BaseActivity.
 */
package com.velvilin.jxbfield.activities.salary;

import android.view.View;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class ChargeOffListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChargeOffListActivity target;

    public ChargeOffListActivity_ViewBinding(ChargeOffListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargeOffListActivity_ViewBinding(ChargeOffListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Finds the view by id and checks its type. The quoted field name appears in the error
        // when the view is missing.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        ChargeOffListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
