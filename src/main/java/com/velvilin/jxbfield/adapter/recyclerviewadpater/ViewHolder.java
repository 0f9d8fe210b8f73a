/*
 * Recycler row holder. createViewHolder inflates a layout into a new holder, and getView finds
 * each child once by id and caches it in a SparseArray. The set helpers apply text, color, check
 * state, an image from a url or visibility, and return the holder so calls can be chained.
 */
package com.velvilin.jxbfield.adapter.recyclerviewadpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Row holder of the recycler adapters: finds a row's views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;
    /** Position in the adapter's data list at the last bind (a header wrapper shifts the layout position). */
    int mDataPosition;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflating against the parent with attachToRoot false keeps the XML layout params without
        // adding the view; RecyclerView attaches it later.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A child that is not found is stored as null and searched again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The id must name a CompoundButton, or the cast fails with ClassCastException.
        CompoundButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /** Loads the picture at url into the ImageView. */
    public ViewHolder setImageURI(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide loads the image asynchronously, so it appears some time after this call returns.
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
