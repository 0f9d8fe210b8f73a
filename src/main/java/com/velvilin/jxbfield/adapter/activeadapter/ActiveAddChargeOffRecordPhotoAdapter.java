/*
 * Binds a photo list to grid cells. Each cell shows a caption, an optional required marker, and
 * either the downloaded image with a delete button or a take-photo placeholder. getCount and
 * getView read three parallel lists by the same position, so setData must run before the adapter
 * is attached. A delete tap is handed to the presenter by position; with a null presenter the
 * delete button is hidden and the grid is view-only.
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
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.presenter.AddChargeOffProductListPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

public class ActiveAddChargeOffRecordPhotoAdapter extends BaseAdapter {

    private Context mContext;

    private List<String> mPhotoList;

    private List<String> mPhotoListNames;
    private AddChargeOffProductListPresenter mPresenter;
    /**
     * Width of each image cell in pixels: screen width minus 45dp of margins, split into two
     * columns. For example, on a 1080px screen where 45dp is 135px, (1080 - 135) / 2 = 472.
     */
    private int mPhotoW;
    List<Integer> needPictures;

    public  ActiveAddChargeOffRecordPhotoAdapter(Activity context, AddChargeOffProductListPresenter
            presenter){
        mContext = context;
        mPresenter = presenter;
        mPhotoW = (PhoneUtil.getScreenWidth(context) - PhoneUtil.dip2px(45)) / 2;
    }

    /**
     * The three lists are kept by reference and read at the same index. datas2 and needPictures
     * need at least as many entries as datas, because getView indexes them for every position up
     * to getCount.
     */
    public void setData(List<String> datas, List<String> datas2,List<Integer> needPictures){

        mPhotoList = datas;
        mPhotoListNames = datas2;
        this.needPictures = needPictures;

    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public String getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is ignored. Visibility, enabled
        // state and listeners therefore start from the layout defaults each time and never leak
        // between positions.
        View view = View.inflate(mContext, R.layout.item_active_photo, null);

        ImageView itemPhotoIv = (ImageView) view.findViewById(R.id.item_photo_iv);
        ImageButton itemDelPhotoIb = (ImageButton) view.findViewById(R.id.item_del_photo_ib);
        ImageView itemTakePhotoIv = (ImageView) view.findViewById(R.id.item_take_photo_iv);
        TextView itemPhotoDesTv = (TextView) view.findViewById(R.id.item_photo_des_tv);
        TextView item_photo_need_tv = (TextView) view.findViewById(R.id.item_photo_need_tv);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemPhotoIv.getLayoutParams();
        layoutParams.width = mPhotoW;
        itemPhotoIv.setLayoutParams(layoutParams);

        String photoPath = mPhotoList.get(position);

            itemPhotoDesTv.setVisibility(View.VISIBLE);
            itemPhotoDesTv.setText(mPhotoListNames.get(position));

        // The delete button is only disabled here, not hidden; the visibility rules below still
        // decide whether it shows.
        if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)){
            itemDelPhotoIb.setEnabled(false);
        }

        // Only the value 1 shows the required marker; any other value leaves the marker in its
        // layout state.
        if(needPictures.get(position)==1){
            item_photo_need_tv.setVisibility(View.VISIBLE);
        }

        // Only a non-empty path ending in ".jpg" counts as a taken photo and is loaded from the
        // download base URL. For example, "a/b.jpg" loads, while "" or "a/b.png" falls through to
        // the take-photo placeholder.
        if (!TextUtils.isEmpty(photoPath) && photoPath.endsWith(".jpg")){
            itemTakePhotoIv.setVisibility(View.GONE);
            GlideUtil.displayTakePhoto(URLConstant.BASE_DOWNLOAD_PIC_URL + photoPath, itemPhotoIv);

            if (mPresenter == null){
                itemDelPhotoIb.setVisibility(View.GONE);
            }else {
                itemDelPhotoIb.setVisibility(View.VISIBLE);
            }

            // The position is stored on the button and read back in the click handler, which
            // passes it to the presenter. The button is gone when the presenter is null, so the
            // handler is only reachable with a presenter.
            itemDelPhotoIb.setTag(position);
            itemDelPhotoIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    mPresenter.delPhoto(position);
                }
            });
        }else {
            itemTakePhotoIv.setVisibility(View.VISIBLE);
            itemDelPhotoIb.setVisibility(View.GONE);
        }

        return view;
    }
}
