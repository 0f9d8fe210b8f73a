/*
 * Shows a grid of task photos from a list of URL or path strings. Empty or unrecognised entries
 * become "take photo" slots. Recognised images load through GlideUtil and get a delete button.
 * Deleting removes the entry from this adapter's list, refreshes the grid, and tells the presenter
 * the same index. The presenter type is chosen by mFlag.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.presenter.AssistPicturesPresenter;
import com.velvilin.jxbfield.presenter.BaseFileNamePresenter;
import com.velvilin.jxbfield.presenter.BonusPointsPresenter;
import com.velvilin.jxbfield.presenter.PerformanceTaskCompletePresenter;
import com.velvilin.jxbfield.presenter.TerminalAdvertsCommitPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

public class CompleteTaskPhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Cast at delete time to a concrete presenter type chosen by mFlag, so the flag and presenter
     * passed to the constructor must match.
     */
    private BaseFileNamePresenter mPresenter;
    private List<String> mPhotoList = new ArrayList<>();
    private int mPhotoW ;
    /**
     * 0, 2 and 3 each pick one presenter cast, and any other value falls to the bonus-points
     * presenter. 3 also leaves the photo size to the layout.
     */
    private int mFlag;
    private int imageWidth;
    private int imageHeight;
    private boolean isGray;

    public CompleteTaskPhotoAdapter(Activity context, List<String> photoList, BaseFileNamePresenter presenter, int flag) {
        mContext = context;
        mPhotoList = photoList;
        mPresenter = presenter;
        mFlag = flag;
        // A quarter of the screen minus a 10 dp margin; for example, a 1080 px screen at density 3
        // gives (1080 - 30) / 4 = 262 px.
        mPhotoW = (PhoneUtil.getScreenWidth(context) - PhoneUtil.dip2px(10)) / 4;
    }

    /**
     * Both sizes are given in dp and converted to px here. A width of 0 keeps the default size
     * based on mPhotoW.
     */
    public void setWidthAndHeight(int width,int height,boolean gray){
        imageWidth = PhoneUtil.dip2px(width);
        imageHeight = PhoneUtil.dip2px(height);
        isGray = gray;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new item view is inflated on every call; convertView is not reused.
        View itemView = View.inflate(mContext, R.layout.item_active_photo, null);
        ImageView itemPhotoIv = itemView.findViewById(R.id.item_photo_iv);
        ImageButton itemDelPhotoIb = itemView.findViewById(R.id.item_del_photo_ib);
        ImageView itemTakePhotoIv = itemView.findViewById(R.id.item_take_photo_iv);

        if(mFlag != 3){
            if(imageWidth == 0){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemPhotoIv.getLayoutParams();
                layoutParams.width = mPhotoW;
                // The default cell is 80 px shorter than it is wide, for example 262 x 182 px.
                layoutParams.height = mPhotoW - 80;
                itemPhotoIv.setLayoutParams(layoutParams);
            }else{
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemPhotoIv.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                itemPhotoIv.setLayoutParams(layoutParams);
            }
        }
        // The gray flag only chooses which delete icon is drawn.
        if(isGray){
            itemDelPhotoIb.setImageDrawable(mContext.getDrawable(R.mipmap.ic_add_receive_address_clear));
        }else{
            itemDelPhotoIb.setImageDrawable(mContext.getDrawable(R.mipmap.ic_input_err));
        }

        String imgUrl = mPhotoList.get(position);

        // An empty entry is an "add photo" slot, with no delete button.
        if(TextUtils.isEmpty(imgUrl)){
            itemTakePhotoIv.setVisibility(View.VISIBLE);
            itemDelPhotoIb.setVisibility(View.GONE);
        }else if(imgUrl.startsWith("http")
                || imgUrl.endsWith(".jpg")
                || imgUrl.endsWith(".JPG")
                || imgUrl.endsWith(".png")
                || imgUrl.endsWith(".jpeg")){
            itemTakePhotoIv.setVisibility(View.GONE);
            GlideUtil.baseRectImage(imgUrl,itemPhotoIv,10,0);
            itemDelPhotoIb.setVisibility(View.VISIBLE);
            itemDelPhotoIb.setTag(position);
            itemDelPhotoIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed from the local list before the presenter hears about
                    // it. The presenter gets the same index so its own data stays aligned.
                    int removePosition = (int) v.getTag();
                    mPhotoList.remove(removePosition);
                    notifyDataSetChanged();

                    switch (mFlag){
                        case 0:
                            ((PerformanceTaskCompletePresenter)mPresenter).delPhoto(removePosition);
                            break;
                        case 2:
                            ((TerminalAdvertsCommitPresenter)mPresenter).delPhoto(removePosition);
                            break;
                        case 3:
                            ((AssistPicturesPresenter)mPresenter).delPhoto(removePosition);
                            break;
                        default:
                            ((BonusPointsPresenter)mPresenter).delPhoto(removePosition);
                            break;
                    }
                }
            });
        }else{
            // Strings that are neither URLs nor known image files are shown like empty slots.
            itemTakePhotoIv.setVisibility(View.VISIBLE);
            itemDelPhotoIb.setVisibility(View.GONE);
        }

        return itemView;
    }

    public List<String> getPhotoList() {
        return mPhotoList;
    }
}
