/*
 * Gives a label from the item_client_label2 layout the same compare-flag styling as
 * InspectionCompareLabelViewHolder. Here the background goes on the item_view_v view instead of a
 * container with the text. A flag of -1 strikes the text through, a flag of 1 shows the marker
 * image, and any other value keeps the blue defaults.
 */
package com.velvilin.jxbfield.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;

public class InspectionLabelViewHolder {
    public LinearLayout view;
    public TextView labelTV;
    public View itemView;
    public ImageView imageView;

    public InspectionLabelViewHolder(Context context, int isCompare) {
        itemView = LayoutInflater.from(context).inflate(R.layout.item_client_label2, null);
        labelTV = (TextView) itemView.findViewById(R.id.item_label_tv);
        view = (LinearLayout) itemView.findViewById(R.id.item_view_v);
        imageView = (ImageView) itemView.findViewById(R.id.item_new_iv);
        // Passes its own text view and background view as arguments, so labelColor styles the
        // views of this holder.
        labelColor(context, labelTV, view, isCompare);
    }

    /**
     * The text and background views come in as arguments, but the marker image is always this
     * holder's imageView field.
     */
    public void labelColor(Context context, TextView labelTV, View labelView, int isCompare) {
        int colorId = R.color.blue_color;
        int drawableId = R.drawable.shape_client_list_label_7_bg;

        if (isCompare == 1) {
            colorId = R.color.blue_color;
            drawableId = R.drawable.shape_client_list_label_7_bg;
        } else if (isCompare == -1) {
            colorId = R.color.middle2_text_color;
            drawableId = R.drawable.shape_client_list_label_5_bg;
        }

        labelTV.setTextColor(context.getResources().getColor(colorId));
        labelView.setBackgroundResource(drawableId);

        if (isCompare == -1) {
            // Sets the flag on the TextView's Paint object directly, OR-ed so the existing flags
            // are kept.
            labelTV.getPaint().setFlags(labelTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (isCompare == 1) {
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
