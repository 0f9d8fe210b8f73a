/*
 * Fills a grid with photo cells from a list of ActivePhotoBean. Each cell loads the bean's url,
 * passed through FieldUtil.getPictureUrl, with GlideUtil, and shows the bean's name under the
 * photo when the name is not blank. The adapter holds its own copy of the beans, filled by the
 * constructor and by updateAdapter; only updateAdapter notifies the grid. Tapping a photo gathers
 * every bean's url into previewPicturePaths and opens PreviewPhotoActivity at the tapped position.
 * setTypeAndRadius sets the shape that getView applies to each CornerImageView.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.widget.CornerImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class ActiveGridViewPhotoAdapter extends BaseAdapter {
    /**
     * Shape settings are copied onto every CornerImageView in getView and change only through
     * setTypeAndRadius.
     */
    private int type = 1;
    private int radius = 10;
    private boolean isZheng = false;
    /**
     * The adapter's own list; beans from callers are copied into it and the caller's list is never
     * kept.
     */
    protected List<ActivePhotoBean> mPicturePaths = new ArrayList<>();
    /**
     * Rebuilt on every tap from mPicturePaths. It must stay an ArrayList because the click handler
     * casts it to ArrayList before passing it on.
     */
    protected List<String> previewPicturePaths = new ArrayList<>();
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    public static final int TAKE_PHOTO_SELECTOR_CODE = 0x01;
    private boolean isPreviewBigPicture;


    public ActiveGridViewPhotoAdapter(Context context) {
        this(context, null);
    }

    public ActiveGridViewPhotoAdapter(Context context, List<ActivePhotoBean> picturePaths) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mPicturePaths.clear();
        // A null list leaves the adapter empty instead of failing.
        if (picturePaths != null) {
            this.mPicturePaths.addAll(picturePaths);
        }
    }

    public void setPreviewBigPicture(boolean isPreviewBigPicture) {
        this.isPreviewBigPicture = isPreviewBigPicture;
    }

    @Override
    public int getCount() {
        return mPicturePaths.size();
    }

    @Override
    public ActivePhotoBean getItem(int position) {
        return mPicturePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflates against the parent for layout params without attaching, since the grid adds
            // the cell itself.
            convertView = mLayoutInflater.inflate(R.layout.item_active_grid_view_photo, parent, false);
            viewHolder.photoIV = (CornerImageView) convertView.findViewById(R.id.item_photo_iv);
            viewHolder.checkedCB = (CheckBox) convertView.findViewById(R.id.item_checked_pic_cb);
            viewHolder.photoNameTV = (TextView) convertView.findViewById(R.id.item_photo_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind because a recycled cell may still carry the shape from before
        // setTypeAndRadius last changed it.
        viewHolder.photoIV.setType(type);
        viewHolder.photoIV.setRoundRadius(radius);
        viewHolder.photoIV.setRectZheng(isZheng);

        String path = getItem(position).getUrl();
        // A null or empty url clears the drawable, so a recycled cell does not keep showing the
        // previous photo.
        if (!TextUtils.isEmpty(path)) {
            GlideUtil.displayTakePhoto(FieldUtil.getPictureUrl(path), viewHolder.photoIV);
        } else {
            viewHolder.photoIV.setImageDrawable(null);
        }
            ActivePhotoBean bean = getItem(position);
        // The label is hidden when the name is null or empty, for example a bean named "" gives a
        // GONE label.
        if(!TextUtils.isEmpty(bean.getName())){
            viewHolder.photoNameTV.setText(bean.getName());
            viewHolder.photoNameTV.setVisibility(View.VISIBLE);
        }else{
            viewHolder.photoNameTV.setVisibility(View.GONE);
        }
        // The position is stored on the view so the click handler reads the row bound most
        // recently; tapping the third cell passes 2 as the start index.
        viewHolder.photoIV.setTag(R.id.client_list_item_avatar_id, position);
        viewHolder.photoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Preview all photos, starting at the clicked one
                previewPicturePaths.clear();
                for (int i = 0; i < mPicturePaths.size(); i++) {
                    previewPicturePaths.add(mPicturePaths.get(i).getUrl());
                }
                // The urls go to the preview as stored in the beans, without the getPictureUrl
                // mapping used for the thumbnails.
                PreviewPhotoActivity.startActivity(mContext,(ArrayList<String>) previewPicturePaths, (Integer) v.getTag(R.id.client_list_item_avatar_id));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Replaces the contents with a copy of the given list and redraws. The list must not be null,
     * because addAll would throw.
     */
    public void updateAdapter(List<ActivePhotoBean> picturePaths) {
        mPicturePaths.clear();
        mPicturePaths.addAll(picturePaths);
        notifyDataSetChanged();
    }

    class ViewHolder {
        CornerImageView photoIV;
        CheckBox checkedCB;
        TextView photoNameTV;
    }

    /**
     * Does not notify the grid, so cells already on screen keep their old shape until they are
     * bound again.
     */
    public void setTypeAndRadius(int type, int radius, boolean isZheng) {
        this.type = type;
        this.radius = radius;
        this.isZheng = isZheng;
    }
}
