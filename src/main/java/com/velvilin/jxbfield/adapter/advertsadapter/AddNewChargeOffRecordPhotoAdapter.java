/*
 * Shows one photo slot per string in the list, for the charge-off and supervise record forms. An
 * empty or unrecognized entry shows a take-photo placeholder. A recognized entry is loaded with
 * Glide and gets a delete button. That button's click is passed back to the hosting activity, and
 * setFromActivity picks which activity type that is. The host owns the list, and updateData only
 * swaps the reference, so the host must call notifyDataSetChanged itself.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.AddChargeOffSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.active.AddSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.adverts.ChargeRecordDetailEditActivity;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.widget.CornerImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class AddNewChargeOffRecordPhotoAdapter extends BaseAdapter {
    private Activity mContext;
    private List<String> mPhotoList;
    /**
     * Corner radius given to every row's CornerImageView.
     */
    private int mRadius;
    /**
     * Picks the delete handler: 1 and 2 name specific activities, and any other value, including
     * the default 0, falls to ChargeRecordDetailEditActivity. mContext must be of the matching
     * type or the cast in onClick throws ClassCastException.
     */
    private int mTag;

    public AddNewChargeOffRecordPhotoAdapter(Activity context, List<String> photoList, int radius) {
        mContext = context;
        mPhotoList = photoList;
        mRadius = radius;
    }

    public void setFromActivity(int tag) {
        mTag = tag;
    }

    public void updateData(List<String> photoList) {
        mPhotoList = photoList;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and every call inflates a new row, so no visibility or listener
        // carries over from another position.
        View view = View.inflate(mContext, R.layout.item_common_photo_upload, null);
        CornerImageView photoIv = view.findViewById(R.id.item_photo_iv);
        ImageButton delButton = view.findViewById(R.id.item_del_photo_ib);
        ImageView takePhotoIv = view.findViewById(R.id.item_take_photo_iv);
        String photoUrl = mPhotoList.get(position);

        photoIv.setType(1);
        photoIv.setRoundRadius(mRadius);

        // TextUtils.isEmpty is also true for null, so a null or empty entry shows the take-photo
        // icon with no delete button.
        if (TextUtils.isEmpty(photoUrl)) {
            takePhotoIv.setVisibility(View.VISIBLE);
            delButton.setVisibility(View.GONE);
        } else if (photoUrl.startsWith("http") || photoUrl.endsWith(".jpg") || photoUrl.endsWith(".JPG") ||
                photoUrl.endsWith(".png") || photoUrl.endsWith(".jpeg")) {
            takePhotoIv.setVisibility(View.GONE);
            // A value starting with http is loaded as given. Any other value, such as "a/b.jpg",
            // is loaded from BASE_DOWNLOAD_PIC_URL + "a/b.jpg".
            Glide.with(mContext).load(photoUrl.startsWith("http") ? photoUrl : URLConstant.BASE_DOWNLOAD_PIC_URL + photoUrl).into(photoIv);
            delButton.setVisibility(View.VISIBLE);
            // The listener reads the position back from this tag at click time rather than
            // capturing it.
            delButton.setTag(position);

            delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int position = (int) v.getTag();

                    // The same position index is passed to the host, which is expected to remove
                    // that entry from its list.
                    if (mTag == 1) {
                        ((AddChargeOffSuperviseRecordActivity) mContext).deletePhoto(position);
                    } else if (mTag == 2) {
                        ((AddSuperviseRecordActivity) mContext).deletePhoto(position);
                    } else {
                        ((ChargeRecordDetailEditActivity) mContext).delPhoto(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // A non-empty value that matches none of the checks, such as a ".gif" path, is shown
            // like an empty slot.
            takePhotoIv.setVisibility(View.VISIBLE);
            delButton.setVisibility(View.GONE);
        }

        return view;
    }
}
