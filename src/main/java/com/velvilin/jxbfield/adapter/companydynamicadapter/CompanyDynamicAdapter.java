/*
 * Binds each company dynamic bean to an item_company_dynamic row: the title and update time as
 * text, and the browse and thumb-up counts turned into strings by concatenating with "". The
 * praise checkbox takes the thumb count as its label and is checked when the bean reports a thumb.
 */
package com.velvilin.jxbfield.adapter.companydynamicadapter;

import android.content.Context;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.companydynamicbean.CompanyDynamicBean;

import java.util.List;

public class CompanyDynamicAdapter extends BaseRecyclerViewAdapter<CompanyDynamicBean> {

    public CompanyDynamicAdapter(Context context, List<CompanyDynamicBean> datas) {
        super(context, R.layout.item_company_dynamic, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CompanyDynamicBean data, int position) {
        holder.setText(R.id.item_title_tv, data.getTitle());
        holder.setText(R.id.item_time_tv, data.getUpdated());
        holder.setText(R.id.item_read_tv,data.getBrowseNum()+"");
        holder.setText(R.id.item_praise_cb,data.getThumbUserNum()+"");
        holder.setChecked(R.id.item_praise_cb,data.isThumb());
    }

}
