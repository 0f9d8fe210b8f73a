/*
 * Binds GroupingBean entries into a ListView row layout, hiding the row's check box and removing
 * the top margin of its container on every bind. The first entry keeps its bare name in the blue
 * colour. Every later entry has a string resource appended to its name and uses the standard text
 * colour.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.GroupingBean;

import java.util.List;

public class MarketingActiveGroupAdapter extends BaseListViewAdapter<GroupingBean> {
    
    public MarketingActiveGroupAdapter(Context context, List<GroupingBean> data) {
        super(context, R.layout.item_filtrate_grouping_supplier, data);
    }
    
    @Override
    public void convert(CommonViewHolder holder, GroupingBean bean, int position) {
        holder.setVisible(R.id.item_grouping_supplier_cb,false);
        TextView nameTv = (TextView) holder.getView(R.id.item_grouping_supplier_name_tv);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.item_grouping_ll);
        // The cast requires the container's parent to be a RelativeLayout; the changed params are
        // set back so that the zero top margin takes effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        params.topMargin = 0;
        linearLayout.setLayoutParams(params);
        // The size is set on each bind, so every row shows the same text size whatever the layout
        // declares.
        nameTv.setTextSize(14f);
        // The first entry is shown plainly and highlighted; the others get a suffix
        if (position == 0){
            nameTv.setText(bean.getName());
            nameTv.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        }else {
            nameTv.setText(bean.getName() + mContext.getResources().getString(R.string.marketing_active_named));
            nameTv.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
        }
        
    }
}
