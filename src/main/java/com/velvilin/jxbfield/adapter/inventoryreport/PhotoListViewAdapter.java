/*
 * Adapter for inventory-report photo tiles. Each row shows either a camera tile for the "add"
 * entry or a photo loaded through GlideUtil with a delete button. The caller passes the list to
 * show and the size of the whole list through setData or update. Neither method calls
 * notifyDataSetChanged, so the caller has to. A delete tap only reports the row position to the
 * OnDeleteListener, which must remove the photo from its own list.
 */
package com.velvilin.jxbfield.adapter.inventoryreport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存上报的照片格：列表里的 "add" 项是拍照格，其余为照片（可删）。type 0 为上报页的横条，只给前 4 项，
 * 照片多于 3 张时第 4 格标出未显示的张数；type 1 为全部照片的网格。
 */
public class PhotoListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final int mType;
    private List<String> mData = new ArrayList<>();
    /**
     * Size of the whole list, "add" included, so the type 0 strip labels its fourth tile with
     * mTotal - 4 hidden photos; for example mTotal 7 gives "+3".
     */
    private int mTotal;
    private OnDeleteListener mListener;

    public PhotoListViewAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * @param total size of the whole list the shown items come from, "add" included
     */
    public void setData(List<String> data, int total) {
        mData = data;
        mTotal = total;
    }

    public void update(List<String> data, int total) {
        setData(data, total);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so no visibility or
        // listener state carries over from an earlier row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_common_photo, parent, false);
        ImageView photoIv = view.findViewById(R.id.photo_iv);
        ImageView cameraIv = view.findViewById(R.id.photo_default_camera_iv);
        ImageView deleteIv = view.findViewById(R.id.photo_delete_iv);
        TextView moreTv = view.findViewById(R.id.photo_name_tv);
        String url = getItem(position);
        if ("add".equals(url)) {
            cameraIv.setVisibility(View.VISIBLE);
            photoIv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
            moreTv.setVisibility(View.GONE);
            return view;
        }
        cameraIv.setVisibility(View.GONE);
        photoIv.setVisibility(View.VISIBLE);
        GlideUtil.displayRectImage(url, photoIv);
        // The strip's fourth tile stands for every photo not shown; it opens the full list.
        if (mType == 0 && position == 3 && mTotal > 4) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setText("+" + (mTotal - 4));
            deleteIv.setVisibility(View.GONE);
        } else {
            moreTv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.VISIBLE);
            // The position is captured when the row is built, so after a deletion the rows must be
            // rebound before their delete buttons report the right index again.
            deleteIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.delete(position);
                }
            });
        }
        return view;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }
}
