/*
 * A fixed two-entry menu for the client detail screen. Names and icons are kept in two maps keyed
 * by the same indices 0 and 1, and getView looks up both by position.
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

import java.util.LinkedHashMap;

public class ClientDetailMenuAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Both maps must hold the same keys. getCount uses only menuNames, so a name without a
     * matching icon would make menuIcons.get return null and fail when unboxed.
     */
    private LinkedHashMap<Integer, Integer> menuIcons = new LinkedHashMap<>();
    private LinkedHashMap<Integer, String> menuNames = new LinkedHashMap<>();

    public ClientDetailMenuAdapter(Context context) {
        mContext = context;
        menuNames.put(0, "数据统计");
        menuNames.put(1, "标签进度");
        menuIcons.put(0, R.mipmap.ic_datastatistics_icon);
        menuIcons.put(1, R.mipmap.ic_tag_process);
    }

    @Override
    public int getCount() {
        return menuNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the menu name string at that index.
        return menuNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_client_detail_menu, null);
        TextView menuTv = (TextView) v.findViewById(R.id.menu_tv);
        ImageView menuIv = (ImageView) v.findViewById(R.id.menu_iv);

        menuIv.setImageResource(menuIcons.get(i));
        menuTv.setText(menuNames.get(i));
        return v;
    }

}
