/*
 * Binds the list and start button of a task screen on top of the base activity's bindings. It also
 * wires the toolbar back button to the activity's onClick through a debouncing listener. unbind
 * clears these fields and that listener, then calls the base unbind, so the base bindings are
 * released last.
 */
package com.velvilin.jxbfield.activities.task;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class StartTaskByPersonUnitActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StartTaskByPersonUnitActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f080963;

    public StartTaskByPersonUnitActivity_ViewBinding(StartTaskByPersonUnitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StartTaskByPersonUnitActivity_ViewBinding(final StartTaskByPersonUnitActivity target, View source) {
        // The base binding runs first and binds whatever the base activity class declares.
        super(target, source);

        this.target = target;

        target.mMaterialLv = Utils.findRequiredViewAsType(source, R.id.material_lv, "field 'mMaterialLv'", ListView.class);
        target.mStartTaskBtn = Utils.findRequiredViewAsType(source, R.id.start_task_btn, "field 'mStartTaskBtn'", Button.class);
        view7f080963 = Utils.findRequiredView(source, R.id.toolbar_back_ib, "method 'onClick'");
        // The debouncing listener swallows rapid repeat clicks, so a quick double tap on back
        // reaches onClick only once.
        view7f080963.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                target.onClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        StartTaskByPersonUnitActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMaterialLv = null;
        target.mStartTaskBtn = null;

        // Removing the listener drops its reference to the activity, which the anonymous listener
        // holds through the final target parameter.
        view7f080963.setOnClickListener(null);
        view7f080963 = null;

        super.unbind();
    }
}
