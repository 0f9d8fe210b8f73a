/*
 * Shows one row for each brand in the delivery task data, with the brand name, a
 * delivered-over-planned count and a circular progress ring. getView inflates a fresh
 * item_sell_check row for each position and fills in the text. It then sets the ring's widths,
 * colour, maximum and progress from the brand's planned and delivered numbers.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.WorkBenchBean;
import com.velvilin.jxbfield.widget.CircularProgressView;

import java.util.List;

public class TabSellCheckAdapter extends BaseAdapter {
    /**
     * These view fields are overwritten on each getView call, so after binding they point at the
     * last row built.
     */
    private CircularProgressView roundProgressBar;
    private Context mContext;
    private List<WorkBenchBean.TaskInfoBean.DeliveryBrandInfoBean.BrandsBean> mDatas;
    private TextView nameTv;
    private TextView numTv;
    /**
     * Ring colours cycle by position through colors[i % 5]: row 0 and row 5 are blue, and row 7 is
     * red.
     */
    private Integer[] colors = {R.color.blue_color,R.color.yellow_color,R.color.red_color,R.color.purple_color,R.color.green_shallow_color};

    public TabSellCheckAdapter(FragmentActivity mContext, List<WorkBenchBean.TaskInfoBean.DeliveryBrandInfoBean.BrandsBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas==null?0:mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sell_check,null);
        roundProgressBar = convertView.findViewById(R.id.roundProgressBar);
        nameTv = convertView.findViewById(R.id.name_tv);
        numTv = convertView.findViewById(R.id.num_tv);
        nameTv.setText(mDatas.get(i).getBrandName());
        // Shows the delivered count over the planned count with the 件 unit; for example, num 3 and
        // planNum 10 give 3件/10件.
        numTv.setText(mDatas.get(i).getNum()+"件/"+mDatas.get(i).getPlanNum()+"件");
        roundProgressBar.setBackWidth(4);
        roundProgressBar.setProgWidth(6);
        roundProgressBar.setProgColor(colors[i%5]);
        // The ring's range is the planned count and its value is the delivered count; for example,
        // planNum 10 as the maximum and num 3 as the progress.
        roundProgressBar.setMax(mDatas.get(i).getPlanNum());
        roundProgressBar.setProgress(mDatas.get(i).getNum());
        return convertView;
    }
}
