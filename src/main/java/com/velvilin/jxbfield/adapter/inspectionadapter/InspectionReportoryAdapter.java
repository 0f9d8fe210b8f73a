/*
 * Renders an inventory comparison list. Each row shows a product's current stock and, when a spec
 * is known, the change since the last count split into large and small units. NumberUtil.getStatus
 * turns the current and previous counts into a status code. That code selects the new marker, the
 * change icon and colour from the two constructor maps, and the strike-through for status 4.
 * mStatus is overwritten on every getView call, so it holds only the status of the row drawn last.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.inspection.DisplayCompareBean;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.NumberUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class InspectionReportoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<DisplayCompareBean.InventoryBean> mInventory;

    /**
     * These maps turn status codes 0 to 4 into an icon and a text colour. Statuses 1 and 2 share
     * the red up icon, 3 and 4 share the green down icon, and 0 maps to resource id 0 with the
     * gray colour. getView looks the status up in both maps, so it must be one of these keys.
     */
    private LinkedHashMap<Integer, Integer> res = new LinkedHashMap<Integer, Integer>();
    private LinkedHashMap<Integer, Integer> colorRes = new LinkedHashMap<Integer, Integer>();

    private int mStatus;

    public InspectionReportoryAdapter(Context context) {
        mContext = context;
        res.put(0, 0);
        res.put(1, R.mipmap.ic_red_up);
        res.put(2, R.mipmap.ic_red_up);
        res.put(3, R.mipmap.ic_green_down);
        res.put(4, R.mipmap.ic_green_down);

        colorRes.put(0, R.color.middle2_text_color);
        colorRes.put(1, R.color.red_color);
        colorRes.put(2, R.color.red_color);
        colorRes.put(3, R.color.green_color);
        colorRes.put(4, R.color.green_color);
    }

    public void setData(List<DisplayCompareBean.InventoryBean> inventoryBean) {
        mInventory = inventoryBean;
    }

    @Override
    public int getCount() {
        return mInventory == null ? 0 : mInventory.size();
    }

    @Override
    public Object getItem(int position) {
        return mInventory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.item_inventory_compare, null);
        LinearLayout item_compare_ll = view.findViewById(R.id.item_compare_ll);
        TextView product_name_tv = view.findViewById(R.id.product_name_tv);
        TextView new_tv = view.findViewById(R.id.new_tv);
        TextView product_num_tv = view.findViewById(R.id.product_num_tv);
        TextView product_num_add_tv = view.findViewById(R.id.product_num_add_tv);
        ImageView inventory_num_up_iv = view.findViewById(R.id.inventory_num_up_iv);

        String spec = mInventory.get(position).getSpecDetail();
        String shortName = mInventory.get(position).getShortName();
        String name = mInventory.get(position).getName();
        int lastNum = mInventory.get(position).getLastNum();
        int num = mInventory.get(position).getNum();

        mStatus = NumberUtil.getStatus(num, lastNum);

        new_tv.setVisibility(mStatus == 1 ? View.VISIBLE : View.GONE);
        // The short name is shown unless FieldUtil finds it empty, in which case the full name is
        // used.
        product_name_tv.setText(FieldUtil.isTextEmpty(shortName) ? name : shortName);
        if (!FieldUtil.isTextEmpty(spec)) {
            String large = ConversionSpecificationUtil.getMaxUnit(spec);
            String small = ConversionSpecificationUtil.getSmallUnit(spec);
            int convertNum = ConversionSpecificationUtil.getTransformationalRule(spec);
            // The spec yields the large unit, the small unit, and how many small units make one
            // large. Both the current count and the change are split with that factor. For
            // example, with factor 12, num 30 and lastNum 5 show 2 large 6 small and a change of 2
            // large 1 small. With num 5 and lastNum 30, Java division and remainder give -2 and
            // -1, which Math.abs prints as 2 and 1, so only the icon and colour show the
            // direction.
            int curLarge = num / convertNum;
            int curSmall = num % convertNum;
            int largeNum = (num - lastNum) / convertNum;
            int smallNum = (num - lastNum) % convertNum;
            product_num_tv.setText(curLarge + large + curSmall + small);
            if (largeNum == 0 && smallNum == 0) {
                product_num_add_tv.setText("");
            } else {
                product_num_add_tv.setText(Math.abs(largeNum) + large + Math.abs(smallNum) + small);
            }

            inventory_num_up_iv.setImageResource(res.get(mStatus));
            product_num_add_tv.setTextColor(mContext.getResources().getColor(colorRes.get(mStatus)));
        }

        // Status 4 strikes the name through and grays both the name and the count, whether or not
        // a spec was present.
        if (mStatus == 4) {
            product_name_tv.getPaint().setFlags(product_name_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int grayColor = mContext.getResources().getColor(R.color.middle2_text_color);
            product_name_tv.setTextColor(grayColor);
            product_num_tv.setTextColor(grayColor);
        }

        return view;
    }

}
