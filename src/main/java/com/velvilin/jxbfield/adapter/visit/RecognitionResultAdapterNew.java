/*
 * Binds brand-level recognition results into rows that compare AI counts with actual counts for
 * kinds, faces and shelves. Only the actual shelf count can be edited, and only when the bean
 * reports isEdit(). Edits are written into the beans of the list given to setData, so the caller
 * reads them back from that same list; the other numbers and the brand name are display-only.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

public class RecognitionResultAdapterNew extends BaseAdapter {

    private Context mContext;

    private List<AiRecognitionResultBeanNew.BrandListBean> mData;

    /**
     * Fixed width for the shelf field while it is editable, computed once in the constructor from
     * PhoneUtil.dip2px(45).
     */
    private int mWidth;

    public RecognitionResultAdapterNew(Activity activity) {
        this.mContext = activity;
        mWidth = PhoneUtil.dip2px(45);
    }

    public void setData(List<AiRecognitionResultBeanNew.BrandListBean> data) {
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
        // A new row on each call keeps the watcher added below tied to this row and this position
        // only.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recognition_result_new, null);

        TextView mBrandNameTv = convertView.findViewById(R.id.brand_name_tv);
        TextView mKindNumEt = convertView.findViewById(R.id.kind_num_et);
        TextView mFaceNumEt = convertView.findViewById(R.id.face_num_et);
        TextView mShelfNumEt = convertView.findViewById(R.id.shelf_num_et);
        TextView mKindNumRealityEt = convertView.findViewById(R.id.kind_num_reality_et);
        TextView mFaceNumRealityEt = convertView.findViewById(R.id.face_num_reality_et);
        TextView mShelfNumRealityEt = convertView.findViewById(R.id.shelf_num_reality_et);

        // Appending an empty string makes each value a String, so setText shows it instead of
        // reading it as a resource id.
        mKindNumEt.setText(mData.get(i).getAiKindNum() + "");
        mFaceNumEt.setText(mData.get(i).getAiFaceNum() + "");
        mShelfNumEt.setText(mData.get(i).getAiShelfNum() + "");
        mKindNumRealityEt.setText(mData.get(i).getKindNum() + "");
        mFaceNumRealityEt.setText(mData.get(i).getFaceNum() + "");
        mBrandNameTv.setText(mData.get(i).getBrandName() + "");
        // A zero shelf count is left as an empty field with the hint 0. An empty field writes 0
        // back, so an untouched zero stays zero.
        if (mData.get(i).getShelfNum() == 0) {
            mShelfNumRealityEt.setHint("0");
        } else {
            mShelfNumRealityEt.setText(mData.get(i).getShelfNum() + "");
        }

        // The editable field gets the fixed width and a grey background; the read-only field wraps
        // its content with no background, so the number reads as plain text.
        if (mData.get(i).isEdit()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            mShelfNumRealityEt.setEnabled(true);
            mShelfNumRealityEt.setLayoutParams(params);
            mShelfNumRealityEt.setBackgroundResource(R.drawable.shape_solid_gray_bg);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mShelfNumRealityEt.setEnabled(false);
            mShelfNumRealityEt.setLayoutParams(params);
            mShelfNumRealityEt.setBackgroundResource(0);
        }

        // Attached after the initial text so that binding does not write back. Empty input means
        // a shelf count of 0.
        mShelfNumRealityEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Integer.parseInt throws NumberFormatException for non-numeric text or a
                    // value beyond int range.
                    mData.get(i).setShelfNum(Integer.parseInt(editable.toString()));
                } else {
                    mData.get(i).setShelfNum(0);
                }
            }
        });

        return convertView;
    }
}
