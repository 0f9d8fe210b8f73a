/*
 * Fills a grid of at most four promotion photo slots from a list of PromotionPhotoBean. Each slot
 * shows either a stored .jpg photo or a take-photo icon, an optional name label and, when
 * photoFlag is not 1, a delete button. Deleting posts the photo id to the server and, on success,
 * removes that bean from the shared list and redraws. photoFlag also picks the slot size: half the
 * screen width less margins when it is 1, a quarter otherwise, and square only when it is 2.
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
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.PromotionPhotoBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动照片适配器
 */

public class PromotionPhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<PromotionPhotoBean> mPhotoList;
    private int mPhotoFlag;
    private int mPhotoW;

    public PromotionPhotoAdapter(Activity activity, List<PromotionPhotoBean> beans, int photoFlag) {
        mContext = activity;
        mPhotoList = beans;
        mPhotoFlag = photoFlag;
        // With a 1080 px screen and the 34 dp margin converting to 102 px, flag 1 gives (1080 -
        // 102) / 2 = 489 px; if 86 dp converts to 258 px, other flags give (1080 - 258) / 4 = 205
        // px after integer division.
        if (photoFlag == 1) {
            mPhotoW = (PhoneUtil.getScreenWidth(activity) - PhoneUtil.dip2px(34)) / 2;
        } else {
            mPhotoW = (PhoneUtil.getScreenWidth(activity) - PhoneUtil.dip2px(86)) / 4;
        }
    }

    /**
     * Only read in getView, so slots already drawn keep their delete buttons until the grid
     * redraws.
     */
    public void setClockInFinish(boolean clockInFinish) {
        isClockInFinish = clockInFinish;
    }

    private boolean isClockInFinish;

    public boolean isClockInFinish() {
        return isClockInFinish;
    }

    // 删除照片监听
    private View.OnClickListener delListener = v -> {
        try {
            // The position set as tag at bind time picks the photo; that photo itself is removed on
            // success, since the list may shift while the request is pending.
            int position = (int) v.getTag();
            PromotionPhotoBean bean = mPhotoList.get(position);
            JSONObject object = new JSONObject();
            object.put("id", bean.getId());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/popularize/attendance/deleteWorkPhotoInfo",
                    NBSJSONObjectInstrumentation.toString(object), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return (Activity) mContext;
                }

                @Override
                public void onSuccess(String data, String msg) {
                    ToastUtil.show(mContext, "删除成功");
                    mPhotoList.remove(bean);
                    notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    };

    @Override
    public int getCount() {
        // The count is capped at four, e.g. six photos still give 4, so beans past the fourth are
        // never drawn.
        int size = mPhotoList.size();
        if (size > 4) {
            return 4;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call with no reuse, so no visibility set for another
        // position carries over.
        View view = View.inflate(mContext, R.layout.item_active_photo, null);
        ImageView photoIV = view.findViewById(R.id.item_photo_iv);
        ImageButton deleteIB = view.findViewById(R.id.item_del_photo_ib);
        ImageView takePhotoIV = view.findViewById(R.id.item_take_photo_iv);
        TextView needTV = view.findViewById(R.id.item_photo_need_tv);
        TextView desTv = view.findViewById(R.id.item_photo_des_tv);

        // 设置照片宽高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) photoIV.getLayoutParams();
        layoutParams.width = mPhotoW;
        // Only mode 2 makes the photo square; other modes keep the layout's own height.
        if (mPhotoFlag == 2) {
            layoutParams.height = mPhotoW;
        }
        photoIV.setLayoutParams(layoutParams);

        PromotionPhotoBean bean = mPhotoList.get(position);
        String name = bean.getName();
        if (!TextUtils.isEmpty(name)) {
            desTv.setText(name);
            desTv.setVisibility(View.VISIBLE);
            needTV.setVisibility(View.VISIBLE);
        }

        String url = bean.getPhotoUrl();
        // Only a non-empty URL ending in .jpg counts as a stored photo; anything else shows the
        // take-photo icon.
        if (!(TextUtils.isEmpty(url)) && url.endsWith(".jpg")) {
            takePhotoIV.setVisibility(View.GONE);
            GlideUtil.displayTakePhoto(FieldUtil.getPictureUrl(url), photoIV);
        } else {
            takePhotoIV.setVisibility(View.VISIBLE);
        }

        // Mode 1 and empty slots never get a delete button. Otherwise the button keeps its layout
        // visibility unless clock-in is finished, and its tag holds the position that delListener
        // reads.
        if (mPhotoFlag == 1 || TextUtils.isEmpty(url)) {
            deleteIB.setVisibility(View.GONE);
        } else {
            if (isClockInFinish) {
                deleteIB.setVisibility(View.GONE);
            }
            deleteIB.setTag(position);
            deleteIB.setOnClickListener(delListener);
        }

        return view;
    }

    public int photoFlag() {
        return mPhotoFlag;
    }

    /**
     * Returns the same list object the adapter draws from, so a caller's changes show after the
     * next redraw.
     */
    public List<PromotionPhotoBean> photoList() {
        return mPhotoList;
    }
}
