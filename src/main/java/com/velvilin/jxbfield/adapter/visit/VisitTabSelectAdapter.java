/*
 * Draws a row of visit menu tabs, each showing a name and a count, and highlights the selected
 * tab. A tap stores that tab's position and calls notifyDataSetChanged, so every tab redraws
 * against the new selection. The position is then passed to an optional
 * OnVisitMenuItemClickListener. Selection starts at position 0.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvilin.jxbfield.R;

import java.util.ArrayList;

public class VisitTabSelectAdapter extends BaseAdapter {
    private FragmentActivity mContext;

    private ArrayList<VisitMenuBean> menus;
    /**
     * Defaults to 0, so the first tab shows as selected before any tap.
     */
    private int mCurrentPosition;
    private OnVisitMenuItemClickListener onVisitMenuItemClickListener;

    /**
     * One-shot flag, cleared the first time tab 0 is bound.
     */
    private boolean isFirst = true;

    public VisitTabSelectAdapter(FragmentActivity context) {
        mContext = context;
    }

    public void setData(ArrayList<VisitMenuBean> menus) {
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public VisitMenuBean getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_visit_menu, null);
        TextView menuTv = item.findViewById(R.id.menu_tv);

        // Name and count are joined by two spaces, and null parts show as "null".
        menuTv.setText(menus.get(position).getName()+"  "
                +menus.get(position).getNum());

        // Styles tab 0 as selected the first time it binds, then clears the flag; the next block
        // restyles every tab, this one included, from mCurrentPosition.
        if(isFirst && position == 0){
            menuTv.setBackgroundResource(R.drawable.shape_solid_blue_big_bg);
            menuTv.setTextColor(mContext.getResources().getColor(R.color.white_color));
            isFirst = false;
        }

        if(position == mCurrentPosition){
            menuTv.setBackgroundResource(R.drawable.shape_solid_blue_big_bg);
            menuTv.setTextColor(mContext.getResources().getColor(R.color.white_color));
        }else {
            // Resource 0 removes the background from unselected tabs.
            menuTv.setBackgroundResource(0);
            menuTv.setTextColor(mContext.getResources().getColor(R.color.middle_text_color));
        }

        menuTv.setOnClickListener(v -> {
            // The position is stored before notifyDataSetChanged so that the redraw highlights the
            // tapped tab; the listener is null-checked, so registering one is optional.
            mCurrentPosition = position;
            notifyDataSetChanged();
            if(onVisitMenuItemClickListener != null){
                onVisitMenuItemClickListener.onItemClick(mCurrentPosition);
            }
        });

        return item;
    }

    public void setOnVisitMenuItemClickListener(OnVisitMenuItemClickListener onVisitMenuItemClickListener) {
        this.onVisitMenuItemClickListener = onVisitMenuItemClickListener;
    }

    public interface OnVisitMenuItemClickListener{
        void onItemClick(int currentPosition);
    }

}
