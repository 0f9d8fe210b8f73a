/*
 * Feeds a TreeView with a two-level list: each SupplierBean is a group row showing the supplier
 * name, and each of its products is a child row showing the product name. Group and child rows
 * inflate the same layout. Children hide the arrow and divider, while groups swap the arrow image
 * between down and right according to whether they are expanded. Ids are plain positions, and
 * hasStableIds is false.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.SupplierBean;
import com.velvilin.jxbfield.widget.TreeView;

import java.util.ArrayList;

public class TerminalSupplierProductAdapter extends BaseTreeViewAdapter {

    private Context mContext;

    /**
     * Held by reference; each group's children come from getProduct() on its supplier, so every
     * supplier needs a non-null product list.
     */
    private ArrayList<SupplierBean> mProductList;

    public TerminalSupplierProductAdapter(TreeView treeView, Context context,
            ArrayList<SupplierBean> productList) {
        super(treeView);
        this.mContext = context;
        this.mProductList = productList;
    }

    @Override
    public int getGroupCount() {
        return mProductList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position -1 stands for no group and is answered with zero children instead of indexing
        // the list.
        if (groupPosition == -1) {
            return 0;
        }
        return mProductList.get(groupPosition).getProduct().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProductList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mProductList.get(groupPosition).getProduct().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions only, so they change when the list is reordered, which matches
        // hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A recycled view already carries its holder in the tag set here, so lookups run only on
        // first inflation.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_terminal_supplier_products, null);
            groupViewHolder.supplierNameTV = convertView
                    .findViewById(R.id.product_supplier_name_tv);
            groupViewHolder.arrowIV = convertView
                    .findViewById(R.id.product_supplier_arrow_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        SupplierBean supplierBean = mProductList.get(groupPosition);
        groupViewHolder.supplierNameTV.setText(supplierBean.getSupplierName());

        // Down arrow for an expanded supplier, right arrow for a collapsed one.
        if (isExpanded) {
            groupViewHolder.arrowIV.setImageResource(R.mipmap.ic_down_arrow);
        } else {
            groupViewHolder.arrowIV.setImageResource(R.mipmap.ic_right_arrow);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // Child rows reuse GroupViewHolder and the group layout, and only this path looks up
        // dividerView.
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_terminal_supplier_products, null);
            groupViewHolder.dividerView = convertView.findViewById(R.id.divider_view);
            groupViewHolder.supplierNameTV = convertView
                    .findViewById(R.id.product_supplier_name_tv);
            groupViewHolder.arrowIV = convertView
                    .findViewById(R.id.product_supplier_arrow_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Hiding the arrow and divider on every bind leaves child rows showing only the product
        // name.
        groupViewHolder.arrowIV.setVisibility(View.GONE);
        groupViewHolder.dividerView.setVisibility(View.GONE);
        // The cast expects each element of getProduct() to be a SupplierBean.ProductBean.
        SupplierBean.ProductBean productBean = (SupplierBean.ProductBean) mProductList
                .get(groupPosition).getProduct().get(childPosition);
        groupViewHolder.supplierNameTV.setText(productBean.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every product row can be selected.
        return true;
    }

    /**
     * Leaves the header view passed in unchanged for every scroll position.
     */
    @Override
    public void updateHeader(View header, int firstVisibleGroupPos, int firstVisibleChildPos,
            int firstVisibleHeaderTopOffset) {

    }

    class GroupViewHolder {
        TextView supplierNameTV;
        ImageView arrowIV;
        View dividerView;
    }

}
