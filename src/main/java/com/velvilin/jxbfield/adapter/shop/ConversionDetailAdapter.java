/*
 * An expandable list of exchange details grouped by month, drawn in a TreeView through
 * BaseTreeViewAdapter. Each group is one ConversionDetailBean showing its month and an arrow for
 * its expanded state, and its children are the WaitConversionDetailBean rows from getMonthList().
 * Under the last child of each group sits a footer text: "查看更多" while that group's
 * isLoadComplete() is false, "已到底" once it is true. Only the footer of the final group's final
 * child gets the listener passed to setOnMoreClickListener. The listener should be set before rows
 * are drawn, because it is attached during getChildView.
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseTreeViewAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionDetailBean;
import com.velvilin.jxbfield.beans.shop.WaitConversionDetailBean;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.widget.TreeView;

import java.util.List;

/**
 * 类描述：兑换明细适配器
 */

public class ConversionDetailAdapter extends BaseTreeViewAdapter {

    /**
     * Context used to inflate the group and child layouts.
     */
    private Context mContent;
    /**
     * The adapter reads this list directly without copying it, so group and child counts follow
     * whatever the caller puts in it.
     */
    private List<ConversionDetailBean> mConversionList;//兑换明细列表
    private View.OnClickListener mOnMoreClickListener;
    /**
     * 12dp converted to pixels once in the constructor, then used as the footer's top padding and,
     * on the very last row, its bottom padding.
     */
    private int mLookMorePadding;

    public ConversionDetailAdapter(Context content, TreeView treeView, List<ConversionDetailBean> conversionList) {
        super(treeView);
        this.mContent = content;
        this.mConversionList = conversionList;
        mLookMorePadding = PhoneUtil.dip2px(12);//查看更多的padding值
    }

    public void setOnMoreClickListener(View.OnClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    @Override
    public int getGroupCount() {
        return mConversionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group position of -1 yields zero children rather than indexing the list.
        if (groupPosition == -1) return 0;
        return mConversionList.get(groupPosition).getMonthList().size();
    }

    @Override
    public ConversionDetailBean getGroup(int groupPosition) {
        return mConversionList.get(groupPosition);
    }

    @Override
    public WaitConversionDetailBean getChild(int groupPosition, int childPosition) {
        return mConversionList.get(groupPosition).getMonthList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are constant 0 and hasStableIds is false, so rows are identified by position only.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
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
            convertView = View.inflate(mContent, R.layout.item_conversion_detail_group, null);
            holder.groupRLayout = (RelativeLayout) convertView.findViewById(R.id.item_group_rl);
            holder.monthTV = (TextView) convertView.findViewById(R.id.item_group_month_tv);
            holder.arrowIV = (ImageView) convertView.findViewById(R.id.item_group_arrow_iv);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so the findViewById lookups
            // run only once per inflated view.
            holder = (GroupViewHolder) convertView.getTag();
        }

        ConversionDetailBean detailBean = mConversionList.get(groupPosition);
        holder.monthTV.setText(detailBean.getMonth() + "月");
        // The arrow is rebound on every call because a recycled view may come from a group in the
        // other state.
        if (isExpanded) {
            holder.arrowIV.setImageResource(R.mipmap.ic_down_arrow);
        } else {
            holder.arrowIV.setImageResource(R.mipmap.ic_right_arrow);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(mContent, R.layout.item_conversion_detail_child, null);
            holder.nameTV = (TextView) convertView.findViewById(R.id.item_child_name_tv);
            holder.timeTV = (TextView) convertView.findViewById(R.id.item_child_time_tv);
            holder.lookMoreTV = (TextView) convertView.findViewById(R.id.item_child_look_more_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        WaitConversionDetailBean detailBean = getChild(groupPosition, childPosition);
        holder.nameTV.setText(detailBean.getProductShortName());
        holder.timeTV.setText(detailBean.getTime());

        // The parent group's bean decides the footer text and click state through its
        // isLoadComplete flag.
        ConversionDetailBean conversionBean = mConversionList.get(groupPosition);

        //查看更多
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            holder.lookMoreTV.setVisibility(View.VISIBLE);
            if (!conversionBean.isLoadComplete()) {
                holder.lookMoreTV.setText("查看更多");
                holder.lookMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_check, 0);
            } else {
                holder.lookMoreTV.setText("已到底");
                holder.lookMoreTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.lookMoreTV.setVisibility(View.GONE);
        }

        // Only the final child of the final group can load more. With 3 groups where group 2 has 4
        // children, that is group 2, child 3. Every other footer gets top padding only and no
        // click handler.
        if (getGroupCount() - 1 == groupPosition && (getChildrenCount(groupPosition) - 1 == childPosition)) {
            holder.lookMoreTV.setPadding(0, mLookMorePadding, 0, mLookMorePadding);
            if (!conversionBean.isLoadComplete()) {
                // The default tag holds the group position and the conversion_detail_child_id tag
                // holds the child position, so the shared listener can tell which entry was
                // tapped.
                holder.lookMoreTV.setTag(groupPosition);
                holder.lookMoreTV.setTag(R.id.conversion_detail_child_id, childPosition);
                if (mOnMoreClickListener != null)
                    holder.lookMoreTV.setOnClickListener(mOnMoreClickListener);
            } else {
                // The listener is cleared because recycled views may still hold one from an
                // earlier bind.
                holder.lookMoreTV.setOnClickListener(null);
            }
        } else {
            holder.lookMoreTV.setPadding(0, mLookMorePadding, 0, 0);
            // Clearing here stops a recycled last-row view from keeping its click handler when it
            // is reused for an ordinary row.
            holder.lookMoreTV.setOnClickListener(null);
        }

        return convertView;
    }

    class GroupViewHolder {
        RelativeLayout groupRLayout;
        TextView monthTV;
        ImageView arrowIV;
    }

    class ChildViewHolder {
        TextView nameTV;
        TextView timeTV;
        TextView lookMoreTV;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children take no selection. The only interaction is the footer click.
        return false;
    }

    @Override
    public void updateHeader(View header, int groupPos, int childPos, int alpha) {
    }
}
