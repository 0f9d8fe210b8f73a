/*
 * Butter Knife binding that finds the list and the search box in the given view (the window's
 * decor view by default) and assigns them to the activity's fields after the base binding has run.
 * unbind clears those fields and then hands over to the base unbind.
 */
package com.velvilin.jxbfield.activities.salary;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

public class SalaryListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SalaryListActivity target;

    @UiThread
    public SalaryListActivity_ViewBinding(SalaryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryListActivity_ViewBinding(SalaryListActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the view is missing or has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mSearchInputET = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputET'", EditText.class);
    }

    @Override
    public void unbind() {
        SalaryListActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind hits this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");;
        this.target = null;

        target.mRecyclerView = null;
        target.mSearchInputET = null;

        super.unbind();
    }
}
