/*
 * Backs a photo grid from one of two sources: plain path strings (mPhotos) or photo beans
 * (mPhotoList). setData chooses the source and setProperty sets the cell sizes. An empty path is
 * drawn as a camera placeholder. A non-empty path is loaded with Glide, and a relative image path
 * gets the base download URL in front of it. A delete tap hands the position to the registered
 * OnDeleteListener and then redraws the grid.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.CommonPhotoBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

public class CommonPhotoAdapter extends BaseAdapter {

    private boolean isDelete;
    private boolean isName;
    private Activity mContext;
    private List<String> mPhotos;
    /**
     * Whenever mPhotos is non-null it wins over this list in getCount and getItem.
     */
    private List<CommonPhotoBean> mPhotoList;

    private int mWidth;
    private int mHeight;
    private int mCameraWidth;
    private int mCameraHeight;
    private int mResId;
    private int screenWidth;

    public CommonPhotoAdapter(Activity mContext) {
        this.mContext = mContext;
        screenWidth = PhoneUtil.getScreenWidth(mContext);
    }

    public void setData(List<String> list,List<CommonPhotoBean> photoList){
        mPhotos = list;
        mPhotoList = photoList;
    }

    public void setProperty(boolean isDelete,
                            boolean isName,
                            int width,
                            int height,
                            int cameraWidth,
                            int cameraHeight,
                            int columnCount,
                            int resId){
        this.isDelete = isDelete;
        this.isName = isName;
        // A width of 0 means "derive from the screen": for example, screenWidth 1080 with 3
        // columns gives (1080 - 45) / 3 = 345 px. A columnCount of 0 divides by 3 but subtracts
        // nothing, so 1080 gives 360.
        mWidth = width == 0 ? (screenWidth - columnCount * 15) / (columnCount == 0 ? 3 : columnCount) : width;
        mHeight = height == 0 ? (screenWidth - columnCount * 15) / (columnCount == 0 ? 3 : columnCount) : height;
        // A zero camera size falls back to 100 px on each side.
        mCameraWidth = cameraWidth == 0 ? 100 : cameraWidth;
        mCameraHeight = cameraHeight == 0 ? 100 : cameraHeight;
        // resId 0 selects the default plus icon for empty slots.
        mResId = resId == 0 ? R.mipmap.xb_pp_ic_plus : resId;
    }

    @Override
    public int getCount() {
        // Returns 0 when neither source has been set, so getView is never called before setData.
        return mPhotos != null ? mPhotos.size() : mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPhotos != null ? mPhotos.get(position) : mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is ignored.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_common_photo,null);
        ImageView photoIv = itemView.findViewById(R.id.photo_iv);
        TextView photoNameTv = itemView.findViewById(R.id.photo_name_tv);
        ImageView defaultCamera = itemView.findViewById(R.id.photo_default_camera_iv);
        ImageView deleteIv = itemView.findViewById(R.id.photo_delete_iv);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only mHeight is applied here; the image fills the width of its parent.
        layoutParams.height = mHeight;
        layoutParams.setMargins(10,10,10,10);
        photoIv.setLayoutParams(layoutParams);

        String path = mPhotos != null && mPhotos.size() > 0 ? mPhotos.get(position) : mPhotoList.get(position).getImgUrl();

        // The delete button shows only when deletion is enabled and the slot actually holds a
        // path, so an empty "add" slot cannot be deleted.
        if(isDelete && !TextUtils.isEmpty(path)){
            deleteIv.setVisibility(View.VISIBLE);
        }else{
            deleteIv.setVisibility(View.GONE);
        }

        if(isName){
            photoNameTv.setVisibility(View.VISIBLE);
            // The name always comes from mPhotoList, even when paths come from mPhotos, so isName
            // needs the bean list filled at the same positions.
            photoNameTv.setText(""+mPhotoList.get(position).getImgName());
        }else{
            photoNameTv.setVisibility(View.GONE);
        }

        // An empty path is a placeholder slot: a camera image of mCameraWidth x mCameraHeight px,
        // centred in the cell.
        if(TextUtils.isEmpty(path)){
            defaultCamera.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.width = mCameraWidth;
            rl.height = mCameraHeight;
            rl.addRule(RelativeLayout.CENTER_IN_PARENT);
            defaultCamera.setLayoutParams(rl);
            defaultCamera.setImageResource(mResId);
        }else{
            // Full http(s) URLs load as given. A path with a known image extension is treated as
            // relative and gets the download base prefix. Any other path loads nothing.
            if(path.startsWith("http")){
                defaultCamera.setVisibility(View.GONE);
                Glide.with(mContext).load(path).into(photoIv);
            }else if(path.endsWith(".jpg")
                    || path.endsWith(".JPG")
                    || path.endsWith(".png")
                    ||path.endsWith(".jpeg")){
                defaultCamera.setVisibility(View.GONE);
                Glide.with(mContext).load(URLConstant.BASE_DOWNLOAD_PIC_URL + path).into(photoIv);
            }
        }

        // The position travels in the tag because the listener is shared by this view only and
        // reads the index at click time. The actual removal happens in onDeleteListener, which
        // must be set before any tap; the adapter only refreshes afterwards.
        deleteIv.setTag(position);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                onDeleteListener.delete(position);
                notifyDataSetChanged();
            }
        });

        return itemView;
    }

    public List<String> getPhotosData(){
        return mPhotos;
    }

    public List<CommonPhotoBean> getPhotoBeansData(){
        return mPhotoList;
    }

    private OnDeleteListener onDeleteListener;
    public void setOnDeleteListener(OnDeleteListener listener){
        this.onDeleteListener = listener;
    }

    public interface OnDeleteListener{
        void delete(int position);
    }
}
