/*
 * Shows status options as a checkbox list in multi-choice mode (the default) or single-choice
 * mode. Clicks write the checked state back into the beans. getStatus returns the codes of the
 * checked beans as a JSON array string, and getSingleStatus returns the first checked code.
 * resetStatus clears every choice.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.CommonStatusBean;

import java.util.List;

import org.json.JSONArray;

public class CommonStatusAdapter extends BaseListViewAdapter<CommonStatusBean> {

    private boolean             isMoreChoose        = true;
    private int                 mPrevPosition       = -1;
    private CheckBox            mPervCheckBox;

    /**
     * One listener serves every row. It finds the bean through the position tag set in convert. In
     * single-choice mode it unchecks the previous box and its bean when a different row is tapped,
     * then remembers the tapped row.
     */
    private View.OnClickListener checkBoxListener = v -> {
        CheckBox checkBox = (CheckBox) v;
        int position = (int) checkBox.getTag();
        mDatas.get(position).setChecked(checkBox.isChecked());

        if(!isMoreChoose){
            if(mPervCheckBox != null && mPrevPosition != -1 && mPrevPosition != position){
                mDatas.get(mPrevPosition).setChecked(false);
                mPervCheckBox.setChecked(false);
            }
            mPervCheckBox = checkBox;
            mPrevPosition = position;
        }
    };

    public CommonStatusAdapter(Context context, List<CommonStatusBean> list) {
        super(context, R.layout.item_client_level,list);
    }

    @Override
    public void convert(CommonViewHolder helper, CommonStatusBean item,int position) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.client_list_filtrate_grade_a_cb);
        checkBox.setText(item.getName());
        checkBox.setChecked(item.isChecked());
        // The tag carries the row index to the shared listener, and it must be reset on each bind
        // because rows are recycled.
        checkBox.setTag(position);
        checkBox.setOnClickListener(checkBoxListener);
    }

    public void setMoreChoose(boolean isMoreChoose){
        this.isMoreChoose = isMoreChoose;
    }

    public void resetStatus(){
        for(CommonStatusBean bean : mDatas){
            bean.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public String getStatus(){
        JSONArray jsonArray = new JSONArray();
        for(CommonStatusBean bean : mDatas){
            if(bean.isChecked()){
                jsonArray.put(bean.getCode());
            }
        }
        // Nothing checked gives an empty string, not "[]". For example, two checked beans give a
        // two-element array of their codes in list order.
        return jsonArray.length() > 0 ? jsonArray.toString() : "";
    }

    public String getSingleStatus(){
        // Scans in list order and returns the first checked code; with no selection it returns an
        // empty string.
        for(CommonStatusBean bean : mDatas){
            if(bean.isChecked()){
                return bean.getCode() + "";
            }
        }
        return "";
    }
}
