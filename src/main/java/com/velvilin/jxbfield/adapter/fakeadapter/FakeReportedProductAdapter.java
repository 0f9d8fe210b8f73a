/*
 * Shows products as a two-level tree. Each ProductBean is a group row with its customer name, and
 * each entry of its getProductInfoList is a child row with an image, a name and a spec. The
 * adapter keeps the list passed to its constructor. setAdapterData refills that same list,
 * refreshes the view, and then expands every group on the inherited mTreeView, so all children are
 * visible after each load.
 */
package com.velvilin.jxbfield.adapter.fakeadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.widget.TreeView;

import java.util.List;

public class FakeReportedProductAdapter extends BaseTreeViewAdapter {

    private Context mContext;
    /**
     * The list object passed to the constructor; setAdapterData clears and refills it in place, so
     * the caller's list changes too.
     */
    private List<ProductBean> mProductList;

    public FakeReportedProductAdapter(TreeView tv, Context context, List<ProductBean> productList) {
        super(tv);
        this.mContext = context;
        this.mProductList = productList;
    }

    /**
     * Left empty, so the tree's header row gets no updates for group, child or alpha.
     */
    @Override
    public void updateHeader(View header, int groupPos, int childPos, int alpha) {

    }

    @Override
    public int getGroupCount() {
        return mProductList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position of -1 means no group, and it returns zero children instead of indexing
        // the list.
        if (groupPosition == -1) {
            return 0;
        }
        return mProductList.get(groupPosition).getProductInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mProductList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mProductList.get(groupPosition).getProductInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so they repeat across groups;
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Group rows create a holder once and then reuse it through the view tag. Child rows use
        // the same pattern with their own holder class.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fake_product_group, null);
            holder.supplierNameTV = (TextView) convertView.findViewById(R.id.item_supplier_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        ProductBean productBean = mProductList.get(groupPosition);
        holder.supplierNameTV.setText(productBean.getCustName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_fake_product_child, null);
            holder.avatarIV = (ImageView) convertView.findViewById(R.id.item_product_avatar_iv);
            holder.specTV = (TextView) convertView.findViewById(R.id.item_product_spec_tv);
            holder.productNameTV = (TextView) convertView.findViewById(R.id.item_product_name_tv);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ProductBean.ProductInfoListBean productInfoListBean = mProductList.get(groupPosition).getProductInfoList().get(childPosition);
        // The product image is loaded through the shared image helper on every bind, so a reused
        // row gets the current child's picture.
        GlideUtil.displayProductIcon(productInfoListBean.getImgurl(), holder.avatarIV);
        holder.productNameTV.setText(productInfoListBean.getName());
        holder.specTV.setText(productInfoListBean.getSpec());

        return convertView;
    }

    class GroupViewHolder {
        TextView supplierNameTV;
    }

    class ChildViewHolder {
        ImageView avatarIV;
        TextView productNameTV, specTV;
    }

    public void setAdapterData(List<ProductBean> productList) {
        mProductList.clear();
        mProductList.addAll(productList);
        //notifyDataSetChanged();需要放在expandGroup(groupPosition);的前面
        notifyDataSetChanged();
        // The count is read after the refill, so every new group is expanded: with 3 groups,
        // groups 0, 1 and 2 are expanded in turn.
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            mTreeView.expandGroup(i);
        }
    }

    /**
     * Every child row reports as selectable, so taps on children reach the tree's child click
     * handling.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
