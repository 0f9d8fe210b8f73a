/*
 * Lists the brand or product conditions of a task being started. Each row takes a typed target
 * amount and can be deleted. Amount edits are written back into the Condition list passed to
 * setData, and deletes remove from that same list, so the caller reads the results from its own
 * list. The type chosen through setType decides which label the row titles use.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;

import java.util.List;

class StartTaskConditionAdapter extends BaseAdapter {
    private List<StartTaskBean.Condition> mConditions;
    private Context mContext;
    // 1: brand, 3: product
    private int mType = 3;

    public StartTaskConditionAdapter(Activity context) {
        mContext = context;
    }

    public void setData(List<StartTaskBean.Condition> conditions) {
        mConditions = conditions;
    }

    /**
     * Only 1 (brand) and 3 (product) are accepted; any other value keeps the current type, which
     * starts as product (3).
     */
    public void setType(int type) {
        if(type == 1 ||
                type == 3){
            mType = type;
        }
    }

    @Override
    public int getCount() {
        return mConditions == null ? 0 : mConditions.size();
    }

    @Override
    public Object getItem(int position) {
        return mConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_start_task_condition, null);
        TextView deleteConditionTv = convertView.findViewById(R.id.delete_condition_tv);
        TextView conditionTitleTv = convertView.findViewById(R.id.condition_title_tv);
        TextView conditionNameTv = convertView.findViewById(R.id.condition_name_tv);
        EditText conditionNumEt = convertView.findViewById(R.id.condition_num_et);
        // An amount of 0 means none has been entered, so the field stays empty instead of showing
        // a literal 0.
        if (mConditions.get(position).getAmount() != 0) {
            conditionNumEt.setText(mConditions.get(position).getAmount() + "");
        }
        conditionNumEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Empty text is skipped, so clearing the field keeps the last stored amount;
                // non-empty text is parsed as an int, e.g. "12" stores 12.
                if (!TextUtils.isEmpty(s)) {
                    int num = Integer.parseInt(s.toString());
                    mConditions.get(position).setAmount(num);
                }
            }
        });
        conditionNameTv.setText(mConditions.get(position).getBrandName());
        if (mType == 3){
            // Titles count from 1: the row at position 0 gets the label followed by 1.
            conditionTitleTv.setText("品项" + (position + 1));
        } else if (mType == 1){
            conditionTitleTv.setText("品牌" + (position + 1));
        }
        deleteConditionTv.setOnClickListener(v->{
            // The amount is reset before removal, so the removed Condition object no longer
            // carries its old value.
            mConditions.get(position).setAmount(0);
            mConditions.remove(position);
            // The refresh rebuilds every row, so the remaining rows get listeners bound to their
            // new, shifted positions.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
