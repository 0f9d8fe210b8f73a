/*
 * Shows visit photo tiles from a map looked up by row position. Each tile shows the picture name,
 * a required marker, the image loaded through Glide and a recognition status icon. Status -1 hides
 * the icon, 1 shows a rotating loading icon, 2 a correct mark and 3 an error mark. A tap on a
 * tile's camera icon passes the tile position to the OpenCameraListener registered through
 * setOpenCameraListener.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitPlanPictureBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class VisitPlanPhotoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Looked up with get(position), so the keys are expected to be exactly 0 to size-1 for every
     * row to find its picture.
     */
    private Map<Integer, VisitPlanPictureBean> mPhotos;
    /**
     * Options shared by every load: center crop, with a gray shape shown while the image loads.
     */
    private RequestOptions mOptions = new RequestOptions().centerCrop().placeholder(R.drawable.shape_solid_gray_bg);
    private OpenCameraListener openCameraListener;

    public VisitPlanPhotoAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Stores the raw map by reference in an unchecked assignment; the caller decides when to
     * refresh the view.
     */
    public void setData(LinkedHashMap map) {
        mPhotos = map;
    }

    @Override
    public int getCount() {
        return mPhotos == null ? 0 : mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no data is set, and also for a position that has no key.
        return mPhotos == null ? null : mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates a new tile and a refresh restarts the
        // loading animation.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_visit_plan_photos, null);
        ImageView photoIv = item.findViewById(R.id.photo_iv);
        ImageView isCorrectIv = item.findViewById(R.id.is_correct_iv);
        ImageView cameraIv = item.findViewById(R.id.camera_iv);
        ImageView isNeedIv = item.findViewById(R.id.is_need_iv);
        TextView recogniontionResultTv = item.findViewById(R.id.recognition_result_tv);
        TextView nameTv = item.findViewById(R.id.name_tv);
        VisitPlanPictureBean photo = mPhotos.get(position);

        nameTv.setText(photo.getPictureName());
        isNeedIv.setVisibility(photo.getIsNeed() ? View.VISIBLE : View.GONE);
        String uri = photo.getPictureUrl();
        Glide.with(mContext).load(uri).apply(mOptions).into(photoIv);
        int state = photo.getStatus();
        // Any other status, such as 0, leaves the status icon as the newly inflated layout defines
        // it.
        switch (state) {
            case -1:
                isCorrectIv.setVisibility(View.GONE);
                break;
            case 1:
                isCorrectIv.setVisibility(View.VISIBLE);
                isCorrectIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_loading_01));
                startAnimation(isCorrectIv);
                break;
            case 2:
                isCorrectIv.setVisibility(View.VISIBLE);
                isCorrectIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_input_correct));
                break;
            case 3:
                isCorrectIv.setVisibility(View.VISIBLE);
                isCorrectIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_input_err));
                break;
        }

        // The lambda calls the listener without a null check, so setOpenCameraListener must run
        // before the first camera tap.
        cameraIv.setOnClickListener(v -> openCameraListener.openCamera(v, position));

        return item;
    }

    /**
     * Runs a rotation of 0 to 360 degrees about the view's own centre over 60 seconds, with its
     * progress reshaped by a CycleInterpolator.
     */
    public void startAnimation(ImageView iv) {
        //设置动画
        AnimationSet set = new AnimationSet(true);
        // CycleInterpolator(10) outputs sin(2π·10·t), so the angle swings between -360 and +360
        // degrees in ten 6-second cycles rather than turning one way.
        set.setInterpolator(new CycleInterpolator(10));  //旋转插值器,表示动画执行的次数

        //构造动画  顺时针旋转360度  以自身为中心
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(60 * 1000);
        set.addAnimation(animation);

        iv.startAnimation(set);
    }

    /**
     * Holds a single callback; a later call replaces the earlier one.
     */
    public void setOpenCameraListener(OpenCameraListener listener) {
        openCameraListener = listener;
    }

    public interface OpenCameraListener {
        void openCamera(View v, int position);
    }
}
