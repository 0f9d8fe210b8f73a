/*
 * Renders one row per detection record, comparing a current count with the previous one for two
 * figures: the "de" count (getDeNum/getLastDeNum) and the plain count (getNum/getLastNum). setData
 * hands over the list, and getCount reports zero until it is called. For each row, getView builds
 * the name and count labels from the record's type and computes each difference. It shows the
 * absolute size of each difference and lets NumberUtil.getStatus pick a color and an arrow icon
 * from the lookup tables filled in the constructor. The paired tables (colorResAi/colorRes and
 * resAi/res) hold identical entries, one set per figure.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.DisplayCompareBean;
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 类功能描述：陈列对比的Adapter
 */

public class DisplayCompareAdapter extends BaseAdapter {
    private Context mContext;
    private List<DisplayCompareBean.DetectionBean> mDetectionBeans;
    /**
     * Status keys 0 to 4 map to text colors; the status returned by NumberUtil.getStatus must fall
     * in that range, because the looked-up value is unboxed to an int when passed to getColor.
     */
    private LinkedHashMap<Integer,Integer> colorResAi = new LinkedHashMap<>();
    private LinkedHashMap<Integer,Integer> colorRes = new LinkedHashMap<>();
    /**
     * Status 0 maps to resource 0, and setImageResource(0) leaves the ImageView with no image, so
     * that status shows no arrow.
     */
    private LinkedHashMap<Integer,Integer> resAi = new LinkedHashMap<>();
    private LinkedHashMap<Integer,Integer> res = new LinkedHashMap<>();
    /**
     * Record types 0 to 3 map to a suffix for the name label and, in units, to a unit appended to
     * both counts; type 0 adds nothing.
     */
    private LinkedHashMap<Integer,String> typeNames = new LinkedHashMap<>();
    private LinkedHashMap<Integer,String> units = new LinkedHashMap<>();
    public DisplayCompareAdapter(Context context) {
        mContext = context;
        colorResAi.put(0, R.color.middle2_text_color);
        colorResAi.put(1, R.color.red_color);
        colorResAi.put(2, R.color.red_color);
        colorResAi.put(3, R.color.green_color);
        colorResAi.put(4, R.color.green_color);

        colorRes.put(0, R.color.middle2_text_color);
        colorRes.put(1, R.color.red_color);
        colorRes.put(2, R.color.red_color);
        colorRes.put(3, R.color.green_color);
        colorRes.put(4, R.color.green_color);

        resAi.put(0, 0);
        resAi.put(1, R.mipmap.ic_red_up);
        resAi.put(2, R.mipmap.ic_red_up);
        resAi.put(3, R.mipmap.ic_green_down);
        resAi.put(4, R.mipmap.ic_green_down);

        res.put(0, 0);
        res.put(1, R.mipmap.ic_red_up);
        res.put(2, R.mipmap.ic_red_up);
        res.put(3, R.mipmap.ic_green_down);
        res.put(4, R.mipmap.ic_green_down);

        typeNames.put(0, "");
        typeNames.put(1, "品项");
        typeNames.put(2, "陈列面");
        typeNames.put(3, "陈列架");

        units.put(0, "");
        units.put(1, "个");
        units.put(2, "面");
        units.put(3, "个");

    }

    /**
     * Keeps the list reference as given; no notifyDataSetChanged call is made here, so the list
     * view is not refreshed by this method.
     */
    public void setData(List<DisplayCompareBean.DetectionBean> lists){
        mDetectionBeans = lists;
    }

    @Override
    public int getCount() {
        return mDetectionBeans == null ? 0 : mDetectionBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mDetectionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so visibility changes
        // made below never carry over to another position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_display_compare, null);
        RelativeLayout mRlLayout = ((RelativeLayout) view.findViewById(R.id.item_compare_rl));
        TextView mBrandMaterialName = ((TextView) view.findViewById(R.id.brand_material_name_tv));
        TextView mDeNum = ((TextView) view.findViewById(R.id.face_num_tv));
        TextView mNum = ((TextView) view.findViewById(R.id.face_reality_num_tv));
        TextView mDeNumUp = ((TextView) view.findViewById(R.id.face_num_up_tv));
        TextView mNumUp = ((TextView) view.findViewById(R.id.face_reality_num_up_tv));
        ImageView mDeNumUpIv = ((ImageView) view.findViewById(R.id.face_num_up_iv));
        ImageView mNumUpIv = ((ImageView) view.findViewById(R.id.face_reality_num_up_iv));

        int type = mDetectionBeans.get(position).getType();
        String s = mDetectionBeans.get(position).getBrandName() + typeNames.get(type);
        mBrandMaterialName.setText(s);
        String deStr = mDetectionBeans.get(position).getDeNum() + units.get(type);
        mDeNum.setText(deStr);
        String reStr = mDetectionBeans.get(position).getNum() + units.get(type);
        mNum.setText(reStr);
        int deNum = mDetectionBeans.get(position).getDeNum();
        int lastDeNum = mDetectionBeans.get(position).getLastDeNum();
        int reNum = mDetectionBeans.get(position).getNum();
        int lastReNum = mDetectionBeans.get(position).getLastNum();
        // Differences are current minus previous. For example, deNum 5 and lastDeNum 8 give -3,
        // which is shown as "3"; the direction is left to the status color and icon.
        int deNumUp = deNum - lastDeNum;
        int reNumUp = reNum - lastReNum;
        int deStatus = NumberUtil.getStatus(deNum, lastDeNum);
        int reStatus = NumberUtil.getStatus(reNum, lastReNum);
        // A zero difference hides the number text, though its color is still set below.
        if (deNumUp == 0){
            mDeNumUp.setVisibility(View.GONE);
        }else {
            mDeNumUp.setText(Math.abs(deNumUp) + "");
        }

        if (reNumUp == 0){
            mNumUp.setVisibility(View.GONE);
        }else {
            mNumUp.setText(Math.abs(reNumUp) + "");
        }

        mDeNumUp.setTextColor(mContext.getResources().getColor(colorResAi.get(deStatus)));
        mNumUp.setTextColor(mContext.getResources().getColor(colorRes.get(reStatus)));

        mDeNumUpIv.setImageResource(resAi.get(deStatus));
        mNumUpIv.setImageResource(res.get(reStatus));
        // An arrow is hidden only when there is no change and a reference count is zero. For the
        // plain figure that count is the current one, but for the "de" figure it is the previous
        // one.
        if (reNum == 0 && reNumUp == 0) mNumUpIv.setVisibility(View.GONE);
        if (lastDeNum == 0 && deNumUp == 0) mDeNumUpIv.setVisibility(View.GONE);
        return view;
    }
}
