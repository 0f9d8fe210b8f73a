/*
 * Lists the storefront photo slots of a visit; each slot has a name, a required marker, and either
 * a dotted placeholder with a camera icon or the uploaded photo with a delete icon. Whether a slot
 * counts as filled depends only on whether its picture URL is empty. Taking and deleting photos
 * are handed by position to the two listeners, and the adapter changes no bean itself. getPhotos
 * returns the same list object that setData stored.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.beans.visitplanbeans.StorefrontPhotoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * Describe:店面照片:适配器
 */
public class StoreFrontPhotoAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<StorefrontPhotoBean> mPhotoBeans;
    private TakePhotoListener takePhotoListener;
    private DeletePhotoListener deletePhotoListener;

    public StoreFrontPhotoAdapter(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(List<StorefrontPhotoBean> data) {
        this.mPhotoBeans = data;
    }

    @Override
    public int getCount() {
        return mPhotoBeans == null ? 0 : mPhotoBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mPhotoBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_store_front_photo, null);
        TextView name_tv = convertView.findViewById(R.id.name_tv);
        ImageView need_iv = convertView.findViewById(R.id.need_iv);
        ImageView photo_iv = convertView.findViewById(R.id.photo_iv);
        ImageView delete_iv = convertView.findViewById(R.id.delete_iv);
        ImageView camera_iv = convertView.findViewById(R.id.camera_iv);

        name_tv.setText(mPhotoBeans.get(i).getName());

        need_iv.setVisibility(mPhotoBeans.get(i).isNeed() ? View.VISIBLE : View.GONE);

        // The click handler below captures this value, so a slot's tap behaviour follows the URL
        // it had when bound until the list is redrawn.
        String pictureUrl = mPhotoBeans.get(i).getPictureUrl();
        // For an empty URL the photo view's background shows the dotted placeholder; for a set URL
        // that background is cleared so the placeholder does not show behind the loaded image.
        if(FieldUtil.isTextEmpty(pictureUrl)){
            //未上传
            delete_iv.setVisibility(View.GONE);
            camera_iv.setVisibility(View.VISIBLE);
            photo_iv.setBackgroundResource(R.mipmap.ic_common_big_dotted);
        }else{
            //已上传
            delete_iv.setVisibility(View.VISIBLE);
            camera_iv.setVisibility(View.GONE);
            photo_iv.setBackgroundResource(0);
            // The stored URL is a path appended to URLConstant.BASE_DOWNLOAD_PIC_URL to form the
            // address handed to GlideUtil.
            GlideUtil.displayHomeBanner(URLConstant.BASE_DOWNLOAD_PIC_URL+pictureUrl, photo_iv, 10);
        }

        // Uses the same test as the binding above: an empty slot asks the TakePhotoListener for a
        // photo at this position, and a filled slot opens PreviewPhotoActivity with the stored
        // path.
        photo_iv.setOnClickListener((View view) -> {
            if(FieldUtil.isTextEmpty(pictureUrl)){
                //未上传
                takePhotoListener.takePhoto(i);
            }else {
                //已上传，跳转进入图片预览界面
                PreviewPhotoActivity.startActivity(mActivity, pictureUrl);
            }
        });
        delete_iv.setOnClickListener((View view) -> {
            deletePhotoListener.deletePhoto(i);
        });

        return convertView;
    }

    /**
     * 拍照
     */
    public interface TakePhotoListener {
        void takePhoto(int position);
    }
    /**
     * 删除照片
     */
    public interface DeletePhotoListener {
        void deletePhoto(int position);
    }

    /**
     * Both listeners must be set before the user taps a photo slot or delete icon, since the click
     * handlers call them without a check.
     */
    public void setTakePhotoListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }
    public void setDeletePhotoListener(DeletePhotoListener deletePhotoListener) {
        this.deletePhotoListener = deletePhotoListener;
    }

    public List<StorefrontPhotoBean> getPhotos() {
        return mPhotoBeans;
    }
}
