/*
 * Backs a photo grid in which each cell loads a file path with Glide and has a checkbox bound to
 * one selection list shared by all instances and capped at nine. The camera flow checks runtime
 * permission on Android M and later, then starts a capture from the context, which must be a
 * SelectorActivity.
 */
package com.velvilin.jxbfield.gridimageviewupload;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.libaoutils.FileUtilsLb;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhotoGalleyAdapter extends BaseAdapter {

    public static final int TAKE_PHOTO_SELECTOR_CODE = 0x01;
    protected Context mContext;

    protected List<String> mList;
    private Uri photoURI = null;

    /**
     * Static, so selections outlive any single adapter and are seen by every instance; it holds
     * file paths, not positions.
     */
    public static List<String> mSelectedImage = new LinkedList<>();
    protected LayoutInflater mLayoutInflater;

    public PhotoGalleyAdapter(Context context) {
        this(context, null);
    }

    public PhotoGalleyAdapter(Context context, List<String> initList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // A non-null list is kept by reference, not copied, so later clears and additions change
        // the caller's list too.
        mList = initList == null ? new ArrayList<String>() : initList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.grid_photo_item, parent, false);

            holder.photoIV = (ImageView) view.findViewById(R.id.item_photo_iv);
            holder.checkedCB = (CheckBox) view.findViewById(R.id.item_checked_pic_cb);

            view.setTag(holder);
        } else {
            view = convertView;

            holder = (ViewHolder) view.getTag();
        }

        // 1.设置图片
        final String path = getItem(position);
        // Paths are stored as plain file-system paths, so the file scheme is prefixed to form a
        // URI for Glide.
        Glide.with(mContext)
                .load("file://" + path)
                .into(holder.photoIV);

        // 2.设置方框状态
        if (mSelectedImage.contains(path)) {
            holder.checkedCB.setChecked(true);
        } else {
            holder.checkedCB.setChecked(false);
        }

        // 3.设置方框点击事件
        holder.checkedCB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new listener per bind captures this row's path, so a recycled checkbox never
                // toggles the image it showed before.
                if (mSelectedImage.contains(path)) {
                    mSelectedImage.remove(path);
                } else {
                    // Selection cap: with nine paths already chosen, the click that just ticked
                    // the box is undone and a toast is shown instead.
                    if (mSelectedImage.size() < 9) {
                        mSelectedImage.add(path);
                    } else {
                        CheckBox cb = (CheckBox) v;
                        cb.setChecked(false);
                        Toast.makeText(mContext, "最多选择9张图片",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });



        return view;
    }

    protected void takePhotoClick() {
        // Below Android M camera permission is granted at install, so the capture starts straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestTakePhotoPermissions();
        } else {
            doTakePhoto();
        }
    }

    private void requestTakePhotoPermissions() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When camera access is missing, asks for camera and storage with request code 2 and
            // returns without starting a capture; the grant result goes to the activity.
            ActivityCompat.requestPermissions(((SelectorActivity) mContext),
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    2);
        } else {
            //调用相机
            doTakePhoto();
        }
    }

    private void doTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, or no file from getEditFile, nothing
        // happens and no message is shown.
        if (takePhotoIntent.resolveActivity(mContext.getPackageManager()) != null) {    //验证是否有进行相片拍摄的App
            File photoFile = FileUtilsLb.getEditFile();

            if (photoFile != null) { // Continue only if the File was successfully created
                photoURI = Uri.fromFile(photoFile);

                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                ((SelectorActivity)mContext).startActivityForResult(takePhotoIntent, TAKE_PHOTO_SELECTOR_CODE);
            }
        }
    }

    /**
     * Replaces or appends items, then refreshes: e.g. with [a,b] and new [c], false gives [a,b,c]
     * and true gives [c]; null or empty input still refreshes after any clearing.
     */
    public void notifyDataSetChanged(List<String> initList, boolean cleanOldData) {
        if (cleanOldData) {
            mList.clear();
        }
        if (initList == null || initList.size() == 0) {
            notifyDataSetChanged();
        } else {
            mList.addAll(initList);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        ImageView photoIV;
        CheckBox checkedCB;
    }
}
