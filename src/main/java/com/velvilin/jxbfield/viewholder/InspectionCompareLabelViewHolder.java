/*
 * Inflates a standalone label view and styles it by a compare flag given at construction. The
 * constructor looks up the label container, the text and a marker image, and then calls
 * labelColor. A flag of -1 gives middle2_text_color text on a label_5 background with the text
 * struck through. A flag of 1 gives blue text on a label_7 background and shows the image.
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

public class InspectionCompareLabelViewHolder {
    public LinearLayout labelLl;
    public TextView labelTV;
    public View itemView;
    public ImageView imageView;

    public InspectionCompareLabelViewHolder(Context context, int isCompare) {
        // Inflated without a parent, so the caller must add itemView to a container itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_view_holder_label, null);
        labelLl = (LinearLayout) itemView.findViewById(R.id.item_label_ll);
        labelTV = (TextView) itemView.findViewById(R.id.item_label_tv);
        imageView = (ImageView) itemView.findViewById(R.id.item_new_iv);

        labelColor(context, isCompare);
    }

    /**
     * The defaults match the style for flag 1. Any other value, such as 0, gets blue text and the
     * label_7 background, with no strike-through and the image left as the layout defines it.
     */
    public void labelColor(Context context, int isCompare) {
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
        labelLl.setBackgroundResource(drawableId);

        if (isCompare == -1) {
            // The strike-through flag is OR-ed into the current paint flags, so the flags already
            // set are kept.
            labelTV.setPaintFlags(labelTV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (isCompare == 1) {
            // Only flag 1 changes the image's visibility.
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
