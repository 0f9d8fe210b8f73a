/*
 * Binds competing-brand recognition results into read-only rows that show the brand name, the AI
 * kind and face counts, and the actual kind and face counts. The caller passes the list with
 * setData and then refreshes the list view itself, since setData does not notify it. Until a list
 * is set, getCount reports 0.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

public class RecognitionCompeteAdapter extends BaseAdapter {

    private Context mContext;

    private List<AiRecognitionResultBeanNew.CompleteBrandListBean> mData;

    private int mWidth;

    public RecognitionCompeteAdapter(Activity activity) {
        this.mContext = activity;
        mWidth = PhoneUtil.dip2px(45);
    }

    public void setData(List<AiRecognitionResultBeanNew.CompleteBrandListBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is never reused, so nothing from an
        // earlier position carries into this row.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recognition_compete, null);

        TextView mBrandNameTv = convertView.findViewById(R.id.brand_name_tv);
        TextView mKindNumEt = convertView.findViewById(R.id.kind_num_et);
        TextView mFaceNumEt = convertView.findViewById(R.id.face_num_et);
        TextView mKindNumRealityEt = convertView.findViewById(R.id.kind_num_reality_et);
        TextView mFaceNumRealityEt = convertView.findViewById(R.id.face_num_reality_et);

        // Appending an empty string turns each count into a String, so setText shows the number
        // rather than reading it as a resource id. A null brand name below would show as the text
        // null.
        mKindNumEt.setText(mData.get(i).getAiKindNum() + "");
        mFaceNumEt.setText(mData.get(i).getAiFaceNum() + "");
        mKindNumRealityEt.setText(mData.get(i).getKindNum() + "");
        mFaceNumRealityEt.setText(mData.get(i).getFaceNum() + "");

        mBrandNameTv.setText(mData.get(i).getBrandName() + "");

        return convertView;
    }

}
