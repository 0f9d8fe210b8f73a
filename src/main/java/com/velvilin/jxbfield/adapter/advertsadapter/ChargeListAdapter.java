/*
 * Lists charge-off inspection records. Each row shows the creation time, the inspection number,
 * the type (1 is field inspection, any other value office inspection) and a status text and color
 * for statuses 1 to 3. setData replaces the list without notifying, so the caller must refresh the
 * view.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.advertsbean.AdvertsChargeRecordBean;

import java.util.ArrayList;

public class ChargeListAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<AdvertsChargeRecordBean> list = new ArrayList<>();
    private LayoutInflater inflater = null;

    public ChargeListAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the bean type instead of Object, so callers need no cast.
     */
    @Override
    public AdvertsChargeRecordBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated each time, so a status outside 1 to 3 shows the layout's default
        // text and color, not another row's.
        View view = inflater.inflate(R.layout.item_adverts_charge_off_list, null);
        TextView timeTv = view.findViewById(R.id.time_tv);
        TextView inspectorNumTv = view.findViewById(R.id.inspectorNum_tv);
        TextView inspectorTypeTv = view.findViewById(R.id.inspectorType_tv);
        TextView inspectorStatusTv = view.findViewById(R.id.inspectorStatus_tv);

        int inspectorStatus = list.get(position).getInspectorStatus();

        // Concatenating with "" turns the values into text, so a null value is shown as "null"
        // rather than throwing.
        timeTv.setText("" + list.get(position).getCreateTime());
        inspectorNumTv.setText("" + list.get(position).getInspectorNum());
        inspectorTypeTv.setText(list.get(position).getInspectorType() == 1 ? "外勤督查" : "内勤督查");
        // Statuses map to text and color: 1 to-be-rectified in blue, 2 qualified in the normal
        // text color, 3 unqualified in red.
        if (inspectorStatus == 1) {
            inspectorStatusTv.setText("待整改");
            inspectorStatusTv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
        } else if (inspectorStatus == 2) {
            inspectorStatusTv.setText("合格");
            inspectorStatusTv.setTextColor(mActivity.getResources().getColor(R.color.big_text_color));
        } else if (inspectorStatus == 3) {
            inspectorStatusTv.setText("不合格");
            inspectorStatusTv.setTextColor(mActivity.getResources().getColor(R.color.red_color));
        }

        return view;
    }

    public void setData(ArrayList<AdvertsChargeRecordBean> list) {
        this.list = list;
    }
}
