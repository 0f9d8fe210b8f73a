/*
 * Binds TaskLookDetailActivity's recycler view and sends clicks on the toolbar's right text to its
 * onClick, on top of the bindings made by BaseActivity_ViewBinding. The constructor lets the base
 * binding run first. unbind clears this class's field and listener, then delegates to the base
 * unbind last.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class TaskLookDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TaskLookDetailActivity target;

    /**
     * Kept only so unbind can remove the click listener, whose anonymous class captures target.
     */
    private View view2131231030;

    public TaskLookDetailActivity_ViewBinding(TaskLookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TaskLookDetailActivity_ViewBinding(final TaskLookDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the recycler view is missing under source or has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'",
                CustomRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onClick'");
        view2131231030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0, this);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        TaskLookDetailActivity target = this.target;
        // A second call throws because target is nulled right after this check, before the base
        // unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        view2131231030.setOnClickListener(null);
        view2131231030 = null;

        super.unbind();
    }
}
