/*
 * Shows scan totals as a ListView of name and bottle count, read from a LinkedHashMap whose order
 * of insertion sets the order of the rows. setData must be called before the list asks for
 * getCount, because that method reads map.size().
 */
package com.velvilin.jxbfield.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ScanResultAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Maps each scanned name to its count. Rows appear in the map's iteration order.
     */
    LinkedHashMap<String, Integer> map;

    public  ScanResultAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the count (the map's value) at that position, not the name.
        return map.get(new ArrayList<>(map.keySet()).get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scan_result, null);
        TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
        TextView numTv = (TextView) view.findViewById(R.id.num_tv);
        // The keys are copied into a list in iteration order so the position can index them. For
        // example, with {"A"=3, "B"=1}, position 1 shows "B" and "1瓶".
        Set<String> set = map.keySet();
        List<String> list = new ArrayList<>();
        for (String key : set) {
            list.add(key);
        }
        nameTv.setText(list.get(position));
        numTv.setText(String.valueOf(map.get(list.get(position))) + "瓶");
        return view;
    }

    /**
     * Only swaps the map reference. The list is not told to refresh from here.
     */
    public void setData(LinkedHashMap<String, Integer> map) {
        this.map = map;
    }
}
