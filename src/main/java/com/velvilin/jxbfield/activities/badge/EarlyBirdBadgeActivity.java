/*
 * Shows the detail pages of one badge group in a swipeable pager and lets the user save an image
 * of an unlocked page. onCreate reads the badge id from the launching intent, wires the buttons,
 * builds the pager in initView and then requests the badge content. The response fills
 * badgeDetailBeans, which the page listener, the share button and the inner adapter all read. Once
 * data arrives, the pager opens on the last unlocked entry, and currentPage tracks whichever page
 * is shown from then on. A transformer scales the pages, and each page is drawn differently
 * depending on whether its entry's isAchieve value is 1.
 */
package com.velvilin.jxbfield.activities.badge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class EarlyBirdBadgeActivity extends AppCompatActivity {

    public NBSTraceUnit _nbs_trace;
    private ViewPager badgeVp;
    private BadgeDetailAdapter badgeDetailAdapter;
    /**
     * Badge id from the launching intent, or -1 when the extra is absent; it is sent unchanged as
     * a request parameter.
     */
    private int badgeId;
    /**
     * Null until the content request succeeds; the pager pages, the page listener and the share
     * button all read entries from it by page index.
     */
    private List<BadgeDetailBean> badgeDetailBeans;
    private TextView saveAndShare;
    /**
     * Index of the page on screen, used by the share button to look up that page's entry.
     */
    private int currentPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initStatus();
        setContentView(R.layout.activity_early_bird_badge);
        badgeId = getIntent().getIntExtra("badgeId",-1);
        saveAndShare = findViewById(R.id.save_and_share_tv);
        saveAndShare.setOnClickListener(v -> {
            // Sharing is offered only for a page whose badge is achieved (isAchieve == 1).
            // currentPage is set to the opening page on load and updated by the page listener.
            if (badgeDetailBeans != null) {
                if (badgeDetailBeans.get(currentPage).getIsAchieve() == 1) {
                    sharePicture();
                } else {
                    ToastUtil.show("待解锁之后分享哦！");
                }
            } else {
                ToastUtil.show("待获取徽章之后分享哦！");
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        // initView must run before getBadgeDetail so that badgeVp exists when the response
        // callback sets the adapter on it.
        initView();
        getBadgeDetail();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        badgeVp = findViewById(R.id.badge_vp);
        badgeVp.setOffscreenPageLimit(3);//设置缓存数目
        //设置见面之间的缝隙宽度
        badgeVp.setPageMargin(24);
        //setClipChildren(false)的作用:
        //父容器不会裁剪超出边界的子View。
        badgeVp.setClipChildren(false);
        // Passing true reverses the drawing order of the pages; ScalePageTransformer shortens the
        // pages that are away from the center.
        badgeVp.setPageTransformer(true, new ScalePageTransformer());
        badgeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSActionInstrumentation.onPageSelectedEnter(i, this);
                // Keeps currentPage and the share button in step with the page the user swipes to;
                // badgeDetailBeans is set before the adapter, so it is non-null once pages exist.
                currentPage = i;
                if (badgeDetailBeans.get(i).getIsAchieve() == 1) {
                    saveAndShare.setVisibility(View.VISIBLE);
                } else {
                    saveAndShare.setVisibility(View.GONE);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void getBadgeDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());
        map.put("badgeId", badgeId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/badge/getBadgeContent", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return EarlyBirdBadgeActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                super.onFailure(errorCode, errorInfo);
            }

            @Override
            public void onSuccess(String result, String message) {
                // The result is parsed as a JSON array of badge entries; a null or empty list
                // leaves the pager without an adapter and leaves the share button unchanged.
                badgeDetailBeans = JSONArray.parseArray(result, BadgeDetailBean.class);
                if (badgeDetailBeans != null && badgeDetailBeans.size() > 0) {
                    badgeDetailAdapter = new BadgeDetailAdapter(EarlyBirdBadgeActivity.this);
                    badgeVp.setAdapter(badgeDetailAdapter);
                    int i = 0;
                    // Picks the last entry with isAchieve == 1. For example, flags [1, 1, 0, 1, 0]
                    // give i = 3; with no unlocked entry, i stays 0.
                    for (int j = 0; j < badgeDetailBeans.size(); j++) {
                        if (badgeDetailBeans.get(j).getIsAchieve() == 1) {
                            i = j;
                        }
                    }
                    // The share state and currentPage for the opening page are set here; the page
                    // listener handles later swipes.
                    if (badgeDetailBeans.get(i).getIsAchieve() == 1) {
                        saveAndShare.setVisibility(View.VISIBLE);
                    } else {
                        saveAndShare.setVisibility(View.GONE);
                    }
                    currentPage = i;
                    setDefaultItem(i);
                }
            }
        });
    }

    private void setDefaultItem(int item) {
        try {
            // Writes ViewPager's private current-index field before the refresh, so the pager lays
            // out its pages around item; if the field cannot be reached, the exception is printed
            // and only setCurrentItem below positions the pager.
            Field mCurItemField = Class.forName("androidx.viewpager.widget.ViewPager")
                    .getDeclaredField("mCurItem");
            mCurItemField.setAccessible(true);
            mCurItemField.setInt(badgeVp, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        badgeDetailAdapter.notifyDataSetChanged();
        badgeVp.setCurrentItem(item);
    }
    private void sharePicture() {
        // The share button is hidden while the bitmap is produced from the activity and restored
        // afterwards, so it does not appear in the saved image.
        saveAndShare.setVisibility(View.GONE);
        Bitmap bitmap = PhoneUtil.loadBitmapFromViewBySystem(this);
        String base64Picture = BitmapUtil.bitmapToBase64(bitmap);
        // The bitmap is converted to Base64 and handed to BitmapUtil.savePicture with the flag 2.
        BitmapUtil.savePicture(this, base64Picture, 2);
        saveAndShare.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one page per entry of badgeDetailBeans and inflates a fresh view each time; that view
     * is returned as the page key, which isViewFromObject and destroyItem rely on.
     */
    private class BadgeDetailAdapter extends PagerAdapter {

        private Context mContext;

        public BadgeDetailAdapter(EarlyBirdBadgeActivity badgeActivity) {
            mContext = badgeActivity;
        }

        /**
         * 返回要滑动的View的个数
         */
        @Override
        public int getCount() {
            return badgeDetailBeans == null ? 0 : badgeDetailBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            View view = mLayoutInflater.inflate(R.layout.item_badge_detail_vp, null);
            ImageView imgIv = view.findViewById(R.id.badge_item_iv);
            LinearLayout badgeItemLl = view.findViewById(R.id.badge_item_ll);
            TextView titleTv = view.findViewById(R.id.title_tv);
            TextView contentTv = view.findViewById(R.id.content_tv);
            TextView markContentTv = view.findViewById(R.id.mark_content_tv);
            BadgeDetailBean myDetailBean = badgeDetailBeans.get(position);
            int isAchieve = myDetailBean.getIsAchieve();
            int realCount = badgeDetailBeans.size();
            if (realCount == 0) {
                return imgIv;
            }
            // For a position inside the list, item equals position; for example, position 2 of 5
            // gives 2, so the picture comes from the same entry as the text.
            int item = position % realCount;
            if (item < 0) {
                item += realCount;
            }
            // Unlocked entries get the colored background and the full text; locked ones get the
            // gray background, hide the content line and show a lock label in the mark line.
            if (isAchieve == 1) {
                badgeItemLl.setBackgroundResource(R.mipmap.ic_badge_item_bg);
            } else {
                badgeItemLl.setBackgroundResource(R.mipmap.ic_badge_item_gray_bg);
            }
            //解锁状态
            if (isAchieve == 1) {
                contentTv.setVisibility(View.VISIBLE);
                titleTv.setText(myDetailBean.getTitleContent());
                markContentTv.setText(myDetailBean.getMarkContent());
                contentTv.setText(myDetailBean.getContent());
                Glide.with(mContext).load(badgeDetailBeans.get(item).getPictureUrl()).into(imgIv);
            } else {
                contentTv.setVisibility(View.GONE);
                titleTv.setText(myDetailBean.getTitleContent());
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_locking_blue);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                markContentTv.setCompoundDrawables(drawable,null,null,null);
                markContentTv.setText("待解锁");
                markContentTv.setTextColor(getResources().getColor(R.color.blue_color));
                Glide.with(mContext).load(badgeDetailBeans.get(item).getPictureUrlNotUnlocked()).into(imgIv);
            }
            // The view is added to the container and also returned as the page key.
            container.addView(view);
            return view;
        }
    }

    /**
     * Only the vertical scale changes. Pages from -1 to 1 scale to max(0.9, 1 - |position|), so
     * the centered page is full height and a page at position 0.5 is already down to 0.9; pages
     * farther out stay at 0.9.
     */
    public class ScalePageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < -1) {
                page.setScaleY(MIN_SCALE);
            } else if (position <= 0) {
                page.setScaleY(scale);
            } else if (position <= 1) {
                page.setScaleY(scale);
            } else {
                page.setScaleY(MIN_SCALE);
            }
        }

    }

    /**
     * On API 24 and above, sets a hidden DecorView field through reflection so the
     * semi-transparent status bar color becomes transparent; any failure is ignored, and the
     * default color stays.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each key and lifecycle override reports to the NBS instrumentation agent around the
     * superclass call, passing the class name where the hook takes one.
     */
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
}
