/*
 * Shows three fixed filter choices as checkboxes, of which only one is checked at a time: all,
 * waiting and already disposed. A tap stores the tapped position and redraws the list, so only
 * that box is checked. getStatus turns the stored position into the status code of the filter.
 * resetAdapter unchecks every box.
 */
package com.velvilin.jxbfield.adapter.fakeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FakeReportedStatusAdapter extends BaseAdapter {

    private Context mContext;
    private CheckBox mFlowTypeCB = null;
    // 被选中的位置
    private int mCheckedPosition = 0;
    private List<String> mData;

    /**
     * The order of insertion sets the positions: 0 is all, 1 is waiting and 2 is already disposed,
     * which is the order getStatus relies on.
     */
    public FakeReportedStatusAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
        mData.add(mContext.getString(R.string.fake_reported_all));
        mData.add(mContext.getString(R.string.fake_wait_dispose));
        mData.add(mContext.getString(R.string.fake_already_disposed));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call instead of reusing convertView, so each refresh
        // rebuilds every row from the stored position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_level, null);
        CheckBox mFlowTypeCB = (CheckBox) convertView.findViewById(R.id.client_list_filtrate_grade_a_cb);
        mFlowTypeCB.setText(mData.get(position));
        if (position == mCheckedPosition) {
            mFlowTypeCB.setChecked(true);
        } else {
            mFlowTypeCB.setChecked(false);
        }

        // The position is stored on the checkbox itself so that one listener class can tell which
        // row was tapped.
        mFlowTypeCB.setTag(position);
        mFlowTypeCB.setOnClickListener(new CheckBoxListener());
        return convertView;
    }

    /**
     * -1 matches no row, so after the refresh no box is checked.
     */
    public void resetAdapter() {
        mCheckedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Position 1 returns 1 (waiting) and position 2 returns 2 (disposed), the same codes
     * FakeReportedAdapter uses for item status. Position 0 returns 3 for all. Any other position,
     * including -1 after resetAdapter, also returns 3.
     */
    public int getStatus() {
        if (mCheckedPosition == 0) {
            return 3;
        } else if (mCheckedPosition == 1) {
            return 1;
        } else if (mCheckedPosition == 2) {
            return 2;
        }

        return 3;
    }

    class CheckBoxListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The tag set in getView is the tapped row's position; storing it and refreshing
            // checks that box and unchecks the others.
            int position = (int) v.getTag();
            mCheckedPosition = position;
            notifyDataSetChanged();
            NBSActionInstrumentation.onClickEventExit();
        }

    }

}
