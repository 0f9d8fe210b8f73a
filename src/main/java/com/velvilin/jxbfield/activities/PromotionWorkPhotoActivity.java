/*
 * Shows a grid of promotion work photos passed in through the intent, and opens a full-screen
 * preview of the list when a photo is tapped. The grid adapter sizes each cell to a third of the
 * usable screen width and loads the image. It shows a delete button only while clock-in is
 * unfinished. Delete sends the photo id to the server and, on success, removes the photo from the
 * shared mPhotoList, refreshes the grid and posts the removed index on the default EventBus.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.PromotionPhotoBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PromotionWorkPhotoActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.promotion_work_photo_gv)
    GridView mWorkPhotoGV;

    /**
     * One list serves the adapter, the preview and the delete callback, so a removal after delete
     * is seen by all of them.
     */
    private ArrayList<PromotionPhotoBean> mPhotoList;
    /**
     * When true, delete buttons are hidden and the photos are read-only.
     */
    private boolean isClockInFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_work_photo);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.promotion_work_photo_title);

        mPhotoList = (ArrayList<PromotionPhotoBean>) getIntent().getSerializableExtra("workPhotoList");
        // The default of true means that when the flag is missing, no delete buttons are shown.
        isClockInFinish = getIntent().getBooleanExtra("isClockInFinish", true);

        PromotionPhotoAdapter adapter = new PromotionPhotoAdapter(this, mPhotoList);
        mWorkPhotoGV.setAdapter(adapter);
        mWorkPhotoGV.setOnItemClickListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Only the URLs are passed on, in grid order, so the position of the tapped item also
        // indexes the preview list.
        ArrayList<String> photoList = new ArrayList<>();
        for (PromotionPhotoBean photoBean : mPhotoList) {
            photoList.add(photoBean.getPhotoUrl());
        }
        PreviewPhotoActivity.startActivity(this, photoList, position);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Fills each grid cell from the shared photo list and handles delete taps through a single
     * listener that is reused for every cell.
     */
    class PromotionPhotoAdapter extends BaseListViewAdapter<PromotionPhotoBean> {
        private int mPhotoW;

        public PromotionPhotoAdapter(Context context, List<PromotionPhotoBean> mDatas) {
            super(context, R.layout.item_active_photo, mDatas);
            // Three columns share the screen width minus 72 dp. For example, if the width is 1080
            // and dip2px(72) returns 216, each photo is (1080 - 216) / 3 = 288 pixels square.
            mPhotoW = (PhoneUtil.getScreenWidth(PromotionWorkPhotoActivity.this) - PhoneUtil.dip2px(72)) / 3;
        }

        @Override
        public void convert(CommonViewHolder holder, PromotionPhotoBean photoBean, int position) {
            // The item layout also holds a take-photo view, which is hidden here because this
            // screen only shows existing photos.
            holder.setVisible(R.id.item_take_photo_iv, false);
            ImageButton delPhotoIB = (ImageButton) holder.getView(R.id.item_del_photo_ib);
            ImageView photoIV = (ImageView) holder.getView(R.id.item_photo_iv);

            // Width and height are both set to mPhotoW, so each photo is square whatever the
            // source image's size.
            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) photoIV.getLayoutParams();
            vlp.width = mPhotoW;
            vlp.height = mPhotoW;
            photoIV.setLayoutParams(vlp);

            GlideUtil.displayTakePhoto(FieldUtil.getPictureUrl(mPhotoList.get(position).getPhotoUrl()), photoIV);
            // Recycled cells keep their earlier tag and listener, so the tag is set again on each
            // bind while deletion is allowed.
            if (isClockInFinish) {
                delPhotoIB.setVisibility(View.GONE);
            } else {
                delPhotoIB.setTag(position);
                delPhotoIB.setOnClickListener(delListener);
            }
        }

        //删除
        private View.OnClickListener delListener = v -> {
            // The tag holds the position from the last bind. The bean is taken from the list at
            // tap time, before the request runs.
            try {
                int pos = (int) v.getTag();
                PromotionPhotoBean photoBean = mPhotoList.get(pos);
                JSONObject json = new JSONObject();
                json.put("id", photoBean.getId());
                // The request body is a JSON object holding only the photo id.
                OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/popularize/attendance/deleteWorkPhotoInfo",
                        NBSJSONObjectInstrumentation.toString(json), new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return PromotionWorkPhotoActivity.this;
                    }

                    @Override
                    public void onSuccess(String result, String msg) {
                        ToastUtil.show(PromotionWorkPhotoActivity.this, "删除成功");
                        // The index is looked up again on success because the list may have
                        // changed while the request was running. If the photo is gone, nothing is
                        // removed or posted, although the toast has already been shown.
                        int index = mPhotoList.indexOf(photoBean);
                        if (index < 0) {
                            return;
                        }
                        mPhotoList.remove(index);
                        // Listeners on the default EventBus receive the removed index as an
                        // Integer, so they can drop the same item from their own copy of the list.
                        PromotionPhotoAdapter.this.notifyDataSetChanged();

                        //通知刷新数据
                        EventBus.getDefault().post(new Integer(index));
                    }
                });
            } catch (JSONException e) {
                // A failure to build the JSON is only printed, so no request is sent and the list
                // stays unchanged.
                e.printStackTrace();
            }
        };
    }
}
