/*
 * Binds supplier or grouping entries to checkbox rows and passes each checkbox click to a
 * listener. The enter flag given at construction chooses the label. For supplier choice it is the
 * merchant name; otherwise it is the plain name, plus the description for grouping choice. A click
 * hands over the clicked checkbox and that row's bean, so a listener must be set with
 * setPlusCountListener before the user taps a checkbox.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FiltrateGroupingSupplierActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.FiltrateGroupingSupplierBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class InspectionLabelAdapter extends BaseRecyclerViewAdapter<FiltrateGroupingSupplierBean> {

    private int mEnterFlag;
    private PlusCountListener plusCountListener;

    public InspectionLabelAdapter(Context context, List<FiltrateGroupingSupplierBean> beanList, int enterFlag) {
        super(context, R.layout.item_filtrate_grouping_supplier, beanList);
        mEnterFlag = enterFlag;
    }

    @Override
    protected void convert(ViewHolder holder, FiltrateGroupingSupplierBean bean, int position) {
        TextView item_grouping_supplier_name_tv = (TextView) holder.getView(R.id.item_grouping_supplier_name_tv);
        // Supplier choice shows the merchant name; every other flag shows the name, and only
        // grouping choice also fills in the description.
        if (mEnterFlag == FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG) {
            item_grouping_supplier_name_tv.setText(bean.getMerchantName());
        } else {
            item_grouping_supplier_name_tv.setText(bean.getName());
            if (mEnterFlag == FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG) {
                holder.setText(R.id.item_grouping_des_tv, bean.getDescription());
            }
        }
        CheckBox item_grouping_supplier_cb = (CheckBox) holder.getView(R.id.item_grouping_supplier_cb);
        // The bean is stored on the checkbox on each bind, so a click on a recycled row reports
        // the bean that row now shows.
        item_grouping_supplier_cb.setTag(bean);
        // The checked state is restored from the bean on every bind, so a recycled row never keeps
        // another entry's tick.
        item_grouping_supplier_cb.setChecked(bean.isChecked());
        item_grouping_supplier_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                plusCountListener.plusCount(v, (FiltrateGroupingSupplierBean) v.getTag());
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    public void setPlusCountListener(PlusCountListener plusCountListener) {
        this.plusCountListener = plusCountListener;
    }

    /**
     * Receives the clicked checkbox and its bean; a CheckBox toggles itself before its click
     * listener runs, so the box already shows the new state.
     */
    public interface PlusCountListener {
        void plusCount(View v, FiltrateGroupingSupplierBean filtrateGroupingSupplierBean);
    }

}
