/*
 * Turns each ActivePhotoBean into one grid cell, showing either a take-photo placeholder or the
 * loaded photo with a delete button. The cell width is computed once in the constructor and
 * applied to every photo. The adapter never edits the list itself: the delete button only passes
 * its row position to the presenter's delPhoto, and the caller's list is read in place by getCount
 * and getView.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 活动照片适配器
 */
public class ActivePhotoAdapter extends BaseAdapter {

    /**
     * Pixel width of each photo, which is half the screen width after 45dp is taken off. For
     * example, a 1080px screen at density 3 loses 135px, and (1080 - 135) / 2 gives 472 through
     * integer division.
     */
    private int mPhotoW;
    private Context mContext;
    private List<ActivePhotoBean> mPhotoList;
    private MarketingActiveContract.IAddActivePresenter mPresenter;

    public ActivePhotoAdapter(Activity context, List<ActivePhotoBean> photoList,
                              MarketingActiveContract.IAddActivePresenter presenter) {
        mContext = context;
        mPhotoList = photoList;
        mPresenter = presenter;
        int screenW = PhoneUtil.getScreenWidth(context);
        mPhotoW = (screenW - PhoneUtil.dip2px(45)) / 2;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the recycled view is ignored, so each
        // visibility, tag and listener below starts from the layout's defaults.
        view = View.inflate(mContext, R.layout.item_active_photo, null);

        ImageView photoIv = (ImageView) view.findViewById(R.id.item_photo_iv);
        ImageButton photoRemove = (ImageButton) view.findViewById(R.id.item_del_photo_ib);
        ImageView takePhoto = (ImageView) view.findViewById(R.id.item_take_photo_iv);
        TextView needTv = (TextView) view.findViewById(R.id.item_photo_need_tv);
        TextView photoDes = (TextView) view.findViewById(R.id.item_photo_des_tv);

        ActivePhotoBean photoBean = mPhotoList.get(position);

        // The cast requires the photo ImageView's parent in item_active_photo to be a FrameLayout;
        // any other parent throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoIv.getLayoutParams();
        layoutParams.width = mPhotoW;
        photoIv.setLayoutParams(layoutParams);

        photoDes.setVisibility(View.VISIBLE);
        photoDes.setText(photoBean.getName());
        // Only a need value of exactly 1 shows the required marker.
        needTv.setVisibility(photoBean.getNeed() == 1 ? View.VISIBLE : View.GONE);

        String picUrl = photoBean.getPhotoPath();
        // Only a path ending in ".jpg" counts as a taken photo. The check is case-sensitive, so
        // null, empty, ".JPG" or ".png" paths all show the placeholder and hide the delete button.
        if (TextUtils.isEmpty(picUrl) || !picUrl.endsWith(".jpg")) {
            takePhoto.setVisibility(View.VISIBLE);
            photoRemove.setVisibility(View.GONE);
        } else {
            takePhoto.setVisibility(View.GONE);
            GlideUtil.displayTakePhoto(FieldUtil.getPictureUrl(picUrl), photoIv);
            photoRemove.setVisibility(View.VISIBLE);
            // The row index is stored in the tag and read back on click, instead of the listener
            // capturing position directly.
            photoRemove.setTag(position);
            photoRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int pos = (int) v.getTag();
                    // Removing the photo and refreshing the adapter are left to the presenter.
                    mPresenter.delPhoto(pos);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return view;
    }
}
