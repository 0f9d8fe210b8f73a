/*
 * Binds the product ListView of SuperviseChargeOffRecordADetailActivity. The one-argument
 * constructor searches the window's decor view, the two-argument one any given root, and both
 * throw through Utils if R.id.product_lv is missing or not a ListView. unbind clears the field and
 * then calls the base unbind.
 */
package com.velvilin.jxbfield.activities.supervise;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity_ViewBinding;

public class SuperviseChargeOffRecordADetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SuperviseChargeOffRecordADetailActivity target;

    public SuperviseChargeOffRecordADetailActivity_ViewBinding(SuperviseChargeOffRecordADetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SuperviseChargeOffRecordADetailActivity_ViewBinding(SuperviseChargeOffRecordADetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mProductLV = Utils.findRequiredViewAsType(source, R.id.product_lv, "field 'mProductLV'", ListView.class);
    }

    @Override
    public void unbind() {
        SuperviseChargeOffRecordADetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductLV = null;

        super.unbind();
    }
}
