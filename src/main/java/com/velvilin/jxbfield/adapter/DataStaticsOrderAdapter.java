/*
 * Shows a ranked list of goods sales rows. setData stores the list, getCount reports its size (0
 * before any data), and getView fills each row with a rank badge or number, an image loaded
 * through GlideUtil, the title and the total count.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.DataStaticBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 商品销量排名列表的adapter
 */
public class DataStaticsOrderAdapter extends BaseAdapter {

    /**
     * Set only through setData. Each element is cast to GoodsTopBean when getView reads it.
     */
    private List<DataStaticBean.GoodsTopBean> mDatas;
    private final Context mContext;

    public DataStaticsOrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * The raw List is stored without a type check, so a list of other element types fails only
     * when a row is drawn. No refresh is triggered here; the caller must notify the list for new
     * data to show.
     */
    public void setData(List datas){
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Only valid once setData has supplied a non-null list; before that getCount is 0, so no
        // position is requested.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_data_statics, null);
        TextView mRankingTV = (TextView) view.findViewById(R.id.ranking_tv);
        ImageView mProductIV = (ImageView) view.findViewById(R.id.product_iv);
        TextView mProductNameTV = (TextView) view.findViewById(R.id.product_name_tv);
        TextView mProductNumTV = (TextView) view.findViewById(R.id.product_num_tv);
        // The first three ranks use medal images instead of text. From the fourth row on, a rank
        // below 10 is written with a leading zero, e.g. position 3 shows "04".
        if (position == 0) {
            mRankingTV.setBackgroundResource(R.mipmap.ic_first_ranking);
        } else if (position == 1) {
            mRankingTV.setBackgroundResource(R.mipmap.ic_second_ranking);
        } else if (position == 2) {
            mRankingTV.setBackgroundResource(R.mipmap.ic_third_ranking);
        } else {
            mRankingTV.setText((position + 1 < 10 ? "0" : "") + (position + 1));
        }
        // The image string goes straight to GlideUtil, which loads it into the row's product
        // image.
        String img = mDatas.get(position).getImg();
        GlideUtil.displayProductIcon(img, mProductIV);
        mProductNameTV.setText(mDatas.get(position).getTitle());
        // The total is followed by the unit "瓶", so a total of 12 shows "12瓶".
        mProductNumTV.setText(mDatas.get(position).getTotalNums() + "瓶");
        return view;
    }
}
