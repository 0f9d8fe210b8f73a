/*
 * Lists materials with their current count against the previous count. For each row it computes
 * the change and asks NumberUtil.getStatus for a status. That status picks the arrow icon and the
 * change colour from two lookup tables, shows a new marker for status 1 and greys out the row for
 * status 4. setData must be given a list before rows can be shown; until then getCount reports
 * zero.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.InspectionCompareBean;
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class AtmosphereCompareAdapter extends BaseAdapter {

    private Context mContext;
    private List<InspectionCompareBean.MaterialBean> mMaterial;
    /**
     * Both maps are keyed by status 0 to 4; status 0 maps to icon 0, which leaves the arrow empty,
     * and to the neutral text colour.
     */
    private LinkedHashMap<Integer, Integer> res = new LinkedHashMap<>();
    private LinkedHashMap<Integer, Integer> colorRes = new LinkedHashMap<>();


    public AtmosphereCompareAdapter(Context context) {

        mContext = context;

        //每种状态对应的箭头图标和文字颜色
        res.put(0, 0);
        res.put(1, R.mipmap.ic_red_up);
        res.put(2, R.mipmap.ic_red_up);
        res.put(3, R.mipmap.ic_green_down);
        res.put(4, R.mipmap.ic_green_down);


        colorRes.put(0,R.color.middle2_text_color);
        colorRes.put(1,R.color.red_color);
        colorRes.put(2,R.color.red_color);

        colorRes.put(3,R.color.green_color);
        colorRes.put(4,R.color.green_color);
    }

    /**
     * Only swaps the list; the caller has to trigger a redraw.
     */
    public void setData(List<InspectionCompareBean.MaterialBean> material){
        mMaterial = material;
    }

    @Override
    public int getCount() {
        return mMaterial == null ? 0 : mMaterial.size();
    }

    @Override
    public Object getItem(int position) {
        return mMaterial.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = View.inflate(mContext, R.layout.item_atmosphere_compare,null);
        LinearLayout deleteLl = v.findViewById(R.id.delete_ll);
        TextView productNameTV = (TextView) v.findViewById(R.id.product_name_tv);
        TextView newTV = (TextView) v.findViewById(R.id.new_tv);
        TextView productNumTV = (TextView) v.findViewById(R.id.product_num_tv);
        TextView productNumAddTV = (TextView) v.findViewById(R.id.product_num_add_tv);
        ImageView inventoryNumUpIV = (ImageView) v.findViewById(R.id.inventory_num_up_iv);

        int num = mMaterial.get(position).getNum();
        int lastNum = mMaterial.get(position).getLastNum();
        // The change is signed but shown as its absolute value, with the direction given by the
        // arrow: 5 now against 8 before gives -3, shown as 3. No change shows an empty text.
        int numAdd = num - lastNum;

        int status = NumberUtil.getStatus(num,lastNum);
        newTV.setVisibility(status==1 ? View.VISIBLE : View.GONE);
        productNameTV.setText(mMaterial.get(position).getMaterialName());
        productNumTV.setText(num+mMaterial.get(position).getUnit());
        if (numAdd == 0){
            productNumAddTV.setText("");
        }else {
            productNumAddTV.setText(""+Math.abs(numAdd));
        }
        // The status must be one of the map keys; any other value returns null and the unboxing
        // here fails.
        inventoryNumUpIV.setImageResource(res.get(status));
        productNumAddTV.setTextColor(mContext.getResources().getColor(colorRes.get(status)));
        // Each row is a freshly inflated view, so the greyed styling for status 4 never needs
        // resetting for other rows.
        if (status==4){
            deleteLl.setBackgroundResource(R.drawable.shape_middle_line);
            int color = mContext.getResources().getColor(R.color.middle2_text_color);
            productNameTV.setTextColor(color);
            productNumTV.setTextColor(color);
        }
        return v;
    }


}
