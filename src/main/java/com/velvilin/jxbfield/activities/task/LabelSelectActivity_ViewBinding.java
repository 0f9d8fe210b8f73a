/*
 * Binds LabelSelectActivity's recycler view on top of the base activity's bindings and clears it
 * again on unbind.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class LabelSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LabelSelectActivity target;

    public LabelSelectActivity_ViewBinding(LabelSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LabelSelectActivity_ViewBinding(LabelSelectActivity target, View source) {
        // The base class binds its own views from the same source first.
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        LabelSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Runs after this class's field is cleared, so the base class releases its views last.
        super.unbind();
    }
}
