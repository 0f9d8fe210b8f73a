/*
 * Inflates a client label text view and colors it by position, so neighbouring labels cycle
 * through three styles.
 */
package com.velvilin.jxbfield.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

public class LabelViewHolder {
    public TextView labelTV;
    public View itemView;

    public LabelViewHolder(Context context, int position) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_client_label, null);
        labelTV = (TextView) itemView.findViewById(R.id.item_label_tv);
        labelColor(context, labelTV, position);
    }

    public void labelColor(Context context, TextView labelTV, int position) {
        int colorId;
        int drawableId;

        // Position modulo 3 picks the style: 0 is blue, 1 red and 2 yellow. Position 4 gives index
        // 1, so red. A negative position gives a negative remainder and falls into the yellow
        // branch; -1 % 3 is -1.
        int styleIndex = position % 3;

        if (styleIndex == 0) {
            colorId = R.color.blue_color;
            drawableId = R.drawable.shape_client_list_label_1_bg;
        } else if (styleIndex == 1) {
            colorId = R.color.red_color;
            drawableId = R.drawable.shape_client_list_label_2_bg;
        } else {
            colorId = R.color.yellow_color;
            drawableId = R.drawable.shape_client_list_label_3_bg;
        }
        labelTV.setTextColor(context.getResources().getColor(colorId));
        // The background drawable goes on the TextView itself, unlike the inspection holders,
        // which put it on a separate view.
        labelTV.setBackgroundResource(drawableId);
    }
}
