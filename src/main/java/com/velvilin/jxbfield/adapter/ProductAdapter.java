/*
 * Drives a two-level expandable list where each group is a supplier (a ProductBean) and each child
 * is one of that supplier's products, each with a check box for picking it. Child clicks and the
 * optional group select-all box both change the checked flags on the shared beans and the group's
 * checked count, then redraw through notifyDataSetChanged. Before a product is checked,
 * checkSameProduct scans the other suppliers' groups so the same product id is not checked under
 * two suppliers at once. Each group row shows its checked count against its product total and an
 * arrow for its expanded state.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.TreeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class ProductAdapter extends BaseTreeViewAdapter {

    private Context mContext;
    private ArrayList<ProductBean> mProductList;
    private boolean isAllChooseSupplerProduct;     //是否显示全选按钮

    public ProductAdapter(TreeView treeView, Context context, ArrayList<ProductBean> list) {
        super(treeView);
        mContext = context;
        mProductList = list;
    }

    /**
     * Only consulted in getGroupView, so rows already drawn keep their current look until the list
     * redraws.
     */
    public void setAllChooseSupplerProduct(boolean isAllChooseSupplerProduct) {
        this.isAllChooseSupplerProduct = isAllChooseSupplerProduct;
    }

    @Override
    public int getGroupCount() {
        return mProductList.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = View.inflate(mContext, R.layout.item_supplier_product_group, null);

            holder.supplierNameTV = convertView.findViewById(R.id.product_supplier_name_tv);
            holder.countTV = convertView.findViewById(R.id.product_supplier_count_tv);
            holder.arrowIV = convertView.findViewById(R.id.product_supplier_arrow_iv);
            holder.allChooseProductCB = convertView.findViewById(R.id.product_supplier_all_choose_cb);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ProductBean group = mProductList.get(groupPosition);

        holder.supplierNameTV.setText(group.getCustName());
        // Shows checked out of total; for example, 2 checked of 5 products gives "2/5".
        holder.countTV.setText(group.getCheckedCount() + "/" + group.getProductInfoList().size());
        // When the flag is false the box is not touched, so it keeps the visibility its layout
        // declares. The group position goes in the tag so OnAllChooseProduct can find the group
        // when the box is clicked.
        if (isAllChooseSupplerProduct) {
            holder.allChooseProductCB.setChecked(group.isChecked());
            holder.allChooseProductCB.setVisibility(View.VISIBLE);
            holder.allChooseProductCB.setTag(groupPosition);
            holder.allChooseProductCB.setOnClickListener(new OnAllChooseProduct());
        }

        // The arrow is set on every bind because a recycled view may carry the arrow of a group in
        // the other state.
        if (isExpanded) {
            holder.arrowIV.setImageResource(R.mipmap.ic_down_arrow);
        } else {
            holder.arrowIV.setImageResource(R.mipmap.ic_right_arrow);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position of -1 yields no children instead of indexing the list.
        if (groupPosition == -1) {
            return 0;
        } else {
            return mProductList.get(groupPosition).getProductInfoList().size();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mProductList.get(groupPosition).getProductInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the position, not
        // the supplier.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = View.inflate(mContext, R.layout.item_supplier_product_child, null);
            holder.chooseCB = convertView.findViewById(R.id.item_multitude_check_box);
            holder.productNameTV = convertView.findViewById(R.id.item_product_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The cast relies on every entry of the product info list being a ProductInfoListBean.
        ProductBean.ProductInfoListBean child = (ProductBean.ProductInfoListBean)
                mProductList.get(groupPosition).getProductInfoList().get(childPosition);
        holder.productNameTV.setText(child.getName());
        holder.chooseCB.setChecked(child.isChecked());
        // The child and its group ride on the check box tags, so the click listener acts on
        // whatever this recycled row is bound to now rather than on positions captured earlier.
        holder.chooseCB.setTag(child);
        holder.chooseCB.setTag(R.id.supplier_product_group_id, mProductList.get(groupPosition));
        holder.chooseCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckBox cb = (CheckBox) v;
                ProductBean group = (ProductBean) v.getTag(R.id.supplier_product_group_id);
                ProductBean.ProductInfoListBean child = (ProductBean.ProductInfoListBean) v.getTag();
                // The box has already toggled when onClick runs, so isChecked is the new state.
                if (cb.isChecked()) {
                    // If another supplier already has this product checked, the toggle is undone
                    // and a hint is shown; no bean changes.
                    if (checkSameProduct(group.getCustId(), child.getId())) {
                        cb.setChecked(false);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.supplier_product_same_hint));
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    group.setCheckedCount(group.getCheckedCount() + 1);
                    child.setChecked(true);
                    // The checked count covers this list only (checked out items are added on
                    // confirm). E.g. 3 checked of 3 products means the group becomes checked.
                    if (group.getCheckedCount() == group.getProductInfoList().size()) {
                        group.setChecked(true);
                    }
                } else {
                    // Unchecking any one product clears the group's checked flag, since not every
                    // product is checked any more; the count then drops by one, e.g. 3 becomes 2.
                    if (group.isChecked()) {
                        group.setChecked(false);
                    }
                    child.setChecked(false);
                    group.setCheckedCount(group.getCheckedCount() - 1);
                }
                // Redrawing refreshes the group row too, so its count text and select-all box
                // follow the change.
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }

    /**
     * Returns true when a product with this id is checked under any group whose custId differs
     * from supplierId. The caller's own group is skipped, so checking a product within one
     * supplier never counts as a clash. equals is called on each group's custId, so none may be
     * null.
     */
    public boolean checkSameProduct(String supplierId, int id) {
        for (int f = 0; f < mProductList.size(); f++) {
            ProductBean group = mProductList.get(f);
            if (!(group.getCustId().equals(supplierId))) {
                List<ProductBean.ProductInfoListBean> childList = group.getProductInfoList();
                for (int s = 0; s < childList.size(); s++) {
                    ProductBean.ProductInfoListBean child = childList.get(s);
                    if (child.getId() == id && child.isChecked()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void updateHeader(View firstVisibleGroup, int firstVisibleGroupPos, int firstVisibleChildPos, int status) {

    }

    class GroupViewHolder {
        TextView supplierNameTV;
        TextView countTV;
        ImageView arrowIV;
        CheckBox allChooseProductCB;
    }

    class ChildViewHolder {
        TextView productNameTV;
        CheckBox chooseCB;
    }

    /**
     * Select-all handler for a group's box; the group is found from the position stored in the
     * box's tag at bind time.
     */
    class OnAllChooseProduct implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int groupPosition = (int) v.getTag();
            CheckBox cb = (CheckBox) v;
            ProductBean group = mProductList.get(groupPosition);
            List<ProductBean.ProductInfoListBean> childList = group.getProductInfoList();
            int count = 0;
            // Checking walks every product and skips any that clash with another supplier; skipped
            // products keep their current flag. For example, 5 products with 1 clash give a count
            // of 4, so the group stays unchecked.
            if (cb.isChecked()) {
                for (ProductBean.ProductInfoListBean child : childList) {
                    if (checkSameProduct(group.getCustId(), child.getId())) {
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.supplier_product_same_hint));
                        continue;
                    }
                    child.setChecked(true);
                    count++;
                }
                if (count == childList.size()) {
                    group.setChecked(true);
                } else {
                    group.setChecked(false);
                }
            } else {
                // Unchecking clears every product in the group with no clash check, leaving the
                // count at 0.
                for (ProductBean.ProductInfoListBean child : childList) {
                    child.setChecked(false);
                }
                group.setChecked(false);
            }
            // The count is rebuilt from scratch over this list: 3 ticked gives 3, unticking all
            // gives 0. Checked out items are added on confirm.
            group.setCheckedCount(count);
            notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
