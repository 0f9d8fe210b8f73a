package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;

/**
 * Fixed two-row language picker: row 0 is Simplified Chinese, row 1 is English. getItem returns
 * null, so callers go by position.
 */
public class LanguageSwitchAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater = null;

    public LanguageSwitchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_language_switch, null);
            viewHolder.languageCategory = (TextView) convertView.findViewById(R.id.language_category_tv);
            viewHolder.languageSelected = (ImageView) convertView.findViewById(R.id.language_selected_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            viewHolder.languageCategory.setText("简体中文");
        } else if (position == 1) {
            viewHolder.languageCategory.setText("English");
        }

        // The check mark follows the stored "language" preference. "zh" marks row 0 and "en" marks
        // row 1; any other value also marks row 0.
        String language = SharedPrefsUtil.getString(context, "language", "language");
        if ("zh".equals(language)) {
            if (position == 0) {
                // Visibility is set in every branch because the row view may be recycled from the
                // other position.
                viewHolder.languageSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.languageSelected.setVisibility(View.GONE);
            }
        } else if ("en".equals(language)) {
            if (position == 1) {
                viewHolder.languageSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.languageSelected.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                viewHolder.languageSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.languageSelected.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class ViewHolder {
        TextView languageCategory;//语种类型
        ImageView languageSelected;//选中显示
    }

}
