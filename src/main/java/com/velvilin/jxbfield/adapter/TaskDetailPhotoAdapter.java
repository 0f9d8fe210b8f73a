/*
 * Shows a photo strip with four tiles per row on a task detail screen. Each list entry is either a
 * photo path or URL, or an empty string that shows the take-photo tile. Image entries get a
 * thumbnail loaded through GlideUtil and a delete button. Pressing delete removes the entry from
 * the shared list, refreshes the strip and reports the same index to the TaskDetailPresenter.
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
import com.velvilin.jxbfield.presenter.TaskDetailPresenter;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class TaskDetailPhotoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so a delete here changes the caller's list; getCount reads it without a
     * null check, so it must not be null.
     */
    private List<String> mPhotoList;
    private int mPhotoW;
    private TaskDetailPresenter mPresenter;

    public TaskDetailPhotoAdapter(Activity mContext, List<String> mPhotoList, TaskDetailPresenter presenter) {
        this.mContext = mContext;
        this.mPhotoList = mPhotoList;
        this.mPresenter = presenter;
        // Tile width is a quarter of the screen after a 10dp allowance: if the screen is 1080px
        // and dip2px(10) returns 30, the width is (1080 - 30) / 4 = 262, using integer division.
        mPhotoW = (PhoneUtil.getScreenWidth(mContext) - PhoneUtil.dip2px(10)) / 4;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPhotoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = View.inflate(mContext, R.layout.item_active_photo, null);
        ImageView photoIv = inflate.findViewById(R.id.item_photo_iv);
        ImageButton delBtn = inflate.findViewById(R.id.item_del_photo_ib);
        ImageView takePhotoIv = inflate.findViewById(R.id.item_take_photo_iv);
        FrameLayout.LayoutParams viewLayoutParams = (FrameLayout.LayoutParams) photoIv.getLayoutParams();
        viewLayoutParams.width = mPhotoW;
        // The height is 30px less than the width, which gives 232 in the example above.
        viewLayoutParams.height = mPhotoW-30;
        photoIv.setLayoutParams(viewLayoutParams);
        String s = mPhotoList.get(i);
        if (TextUtils.isEmpty(s)) {
            takePhotoIv.setVisibility(View.VISIBLE);
            delBtn.setVisibility(View.GONE);

        } else {
            // Only entries that start with http or end in .jpg, .JPG, .png or .jpeg count as
            // photos; any other non-empty string, such as one ending in .PNG, falls to the
            // take-photo branch.
            if (s.startsWith("http")||s.endsWith(".jpg")||s.endsWith(".JPG")||s.endsWith(".png")||s.endsWith(".jpeg")) {
                takePhotoIv.setVisibility(View.GONE);
                GlideUtil.baseRectImage(s, photoIv, 50, 0);
                delBtn.setVisibility(View.VISIBLE);
                // The click handler reads the index back from this tag, so it is the position this
                // row was bound at.
                delBtn.setTag(i);
                delBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int index = (int) v.getTag();
                        // The entry is removed from the list first, then the view is notified,
                        // then the presenter gets the same index, which still names the entry's
                        // position before removal.
                        mPhotoList.remove(index);
                        notifyDataSetChanged();
                        mPresenter.delPhoto(index);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }else {
                takePhotoIv.setVisibility(View.VISIBLE);
                delBtn.setVisibility(View.GONE);
            }
        }
        return inflate;
    }
}
