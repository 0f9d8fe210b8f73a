/*
 * Shows photo thumbnails with rounded corners, a selection highlight and an optional delete icon
 * per photo. An entry whose photo URL is exactly "add" is a placeholder that shows a plus icon,
 * and other URLs are loaded with Glide. Taps on a delete icon go to OnDeleteListener with the row
 * position.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.widget.CornerImageView;

import java.util.List;

public class DisplayPhotoAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<DisplayAiPhotoBean> mPhotoUrls;
    /**
     * The corner radius is applied to each thumbnail inside getView, so a change reaches only rows
     * built afterwards.
     */
    private int mRoundRadius = 5;
    /**
     * When true, delete icons are hidden on every row; when false, they show on every row except
     * the "add" placeholder.
     */
    private boolean mDelete;

    public DisplayPhotoAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<DisplayAiPhotoBean> photoUrls) {
        this.mPhotoUrls = photoUrls;
    }

    public void setRoundRadius(int roundRadius) {
        this.mRoundRadius = roundRadius;
    }

    public void setDelete(boolean delete) {
        this.mDelete = delete;
    }


    @Override
    public int getCount() {
        return mPhotoUrls == null ? 0 : mPhotoUrls.size();
    }

    @Override
    public DisplayAiPhotoBean getItem(int i) {
        return mPhotoUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_display_new_ai, null);
        RelativeLayout rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_ll);
        CornerImageView displayIv = (CornerImageView) itemView.findViewById(R.id.display_iv);
        ImageView deleteIv = (ImageView) itemView.findViewById(R.id.delete_iv);

        displayIv.setRoundRadius(mRoundRadius);

        boolean isSelected = mPhotoUrls.get(i).isSelected();
        boolean isAdd = "add".equals(mPhotoUrls.get(i).getPhotoUrl());
        String photoUrl = mPhotoUrls.get(i).getPhotoUrl();
        if (isAdd) {
            displayIv.setImageResource(R.mipmap.xb_pp_ic_plus);
        } else {
            if (!FieldUtil.isTextEmpty(photoUrl)) {
                // URLs beginning with "http" load as they are; any other text is prefixed with
                // URLConstant.BASE_DOWNLOAD_PIC_URL. An empty URL loads nothing and leaves the
                // layout's image.
                if (photoUrl.startsWith("http")) {
                    Glide.with(mActivity).load(mPhotoUrls.get(i).getPhotoUrl()).into(displayIv);
                } else {
                    Glide.with(mActivity).load(URLConstant.BASE_DOWNLOAD_PIC_URL + mPhotoUrls.get(i).getPhotoUrl()).into(displayIv);
                }
            }
        }

        // The placeholder never gets the blue selected background even when flagged selected. In
        // the other case the background is cleared explicitly.
        if (isSelected && !isAdd) {
            rootLayout.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        } else {
            rootLayout.setBackgroundResource(0);
        }

        deleteIv.setOnClickListener(view1 -> {
            // A tap does nothing when no listener was set.
            if (null != onDeleteListener) {
                onDeleteListener.delete(i);
            }
        });

        if (mDelete) {
            deleteIv.setVisibility(View.GONE);
        } else {
            deleteIv.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        }
        return itemView;
    }

    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }
}
