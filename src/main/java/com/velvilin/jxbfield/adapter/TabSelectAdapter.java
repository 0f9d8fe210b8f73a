/*
 * Supplies one row per menu string for a horizontal tab menu, inflating item_horizontal_menu for
 * each position and writing the string into its menu_tv text view.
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

import java.util.ArrayList;

public class TabSelectAdapter extends BaseAdapter {
    private ArrayList<String> menus;
    private Context mContext;

    public TabSelectAdapter(FragmentActivity mContext, ArrayList<String> menus) {
        this.mContext=mContext;
        this.menus=menus;
    }

    @Override
    public int getCount() {
        // A null menu list is shown as zero tabs.
        return menus==null?0:menus.size();
    }

    @Override
    public Object getItem(int i) {
        return menus.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The convertView argument is not reused; each call inflates a fresh row.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_menu, null);
        TextView menuTv = view1.findViewById(R.id.menu_tv);
        // Concatenating with an empty string turns a null entry into the text null instead of
        // passing null to setText.
        menuTv.setText(""+menus.get(i));
        return view1;
    }
}
