/*
 * Binds comment records to recycler rows that show the comment date, the commenter's name and the
 * comment text.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;

import java.util.List;

public class VisitRecordAllCommentAdapter extends BaseRecyclerViewAdapter<VisitRecordAllCommentBean> {
    private Context mContext;

    public VisitRecordAllCommentAdapter(Context context, List<VisitRecordAllCommentBean> data) {
        super(context, R.layout.item_visit_record_all_comment_list, data);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, VisitRecordAllCommentBean item, int position) {
        // Keeps the first ten characters of the creation time, e.g. "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd"; a shorter string throws StringIndexOutOfBoundsException.
        holder.setText(R.id.item_visit_status_tv,item.getCreateTime().substring(0,10));
        holder.setText(R.id.item_client_name_tv,item.getUserName());
        // The comment text goes into the view whose id names an address field.
        holder.setText(R.id.item_client_address_tv,item.getComment());
    }
}
