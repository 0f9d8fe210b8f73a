/*
 * Shows a full-screen, dimmed popup that pages through badge beans in a ViewPager, one page per
 * bean with its picture, a spinning image and two texts. A caller builds it with the fragment
 * constructor, hands the beans to setData, then calls show; dismiss undoes the dimming that show
 * put on the host activity window. The save button hides the three buttons, registers this popup
 * with the fragment and starts the fragment's capture, and success shows the buttons again when
 * the result is true. The context is cast to Activity in show, dismiss and setBackgroundAlpha, so
 * it must be an Activity.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.badge.TrinketWallActivity;
import com.velvilin.jxbfield.activities.badge.WorkClockPopBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInFragment;

import java.util.List;

/**
 * 勋章相关弹窗
 */
public class BadgePopupWindow extends PopupWindow implements View.OnClickListener, WorkClockInFragment.OnSaveSuccessListener {

    private View view;
    private Context mContext;
    private ViewPager badgeVp;
    private LinearLayout switchLl;
    private ImageView switchOneIv;
    private ImageView switchTwoIv;
    private TextView saveAndShare;
    private TextView myBadgeTv;
    private List<WorkClockPopBean> mWorkClockPopBeans;
    private View anchor;
    /**
     * Set only by the fragment constructor; the save button calls into it.
     */
    private WorkClockInFragment mFragment;
    private ImageView closeIv;

    public BadgePopupWindow(WorkClockInFragment fragment){
        mFragment = fragment;
        // The fragment's activity is the context for inflation, Glide, starting activities and the
        // window casts; getActivity returns null if the fragment is not attached at this point.
        mContext = mFragment.getActivity();
        init();
        initView();
    }

    public void setData(View anchor, List<WorkClockPopBean> workClockPopBeans){
        this.mWorkClockPopBeans = workClockPopBeans;
        this.anchor = anchor;

        // A fresh adapter is built on every call, so the pages follow the list just passed; a null
        // list gives zero pages.
        badgeVp.setAdapter(new BadgePopAdapter(mContext,mWorkClockPopBeans));

        // The indicator dots appear only for two or more pages; with zero or one bean the whole
        // row is gone.
        if (mWorkClockPopBeans != null && mWorkClockPopBeans.size() > 1) {
            switchLl.setVisibility(View.VISIBLE);
            badgeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only two dots exist: page 0 lights the first and page 1 the second, while on
                    // page 2 or later the dots keep the colors set for the last of those two
                    // pages.
                    if(position==0){
                        switchOneIv.setBackgroundResource(R.color.white_color);
                        switchTwoIv.setBackgroundResource(R.color.middle_text_color);
                    }else if(position==1){
                        switchOneIv.setBackgroundResource(R.color.middle_text_color);
                        switchTwoIv.setBackgroundResource(R.color.white_color);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            switchLl.setVisibility(View.GONE);
        }
    }

    /**
     * Only the context is used; the text and number arguments are not read, and mFragment is left
     * unset, so the save button has no fragment to call.
     */
    public BadgePopupWindow(Context context, String bodyContent, String markContent, int clockInSeq) {
        mContext = context;
        init();
        initView();
    }

    /**
     * Like the constructor above, this keeps just the context and does not read its other
     * arguments.
     */
    public BadgePopupWindow(Context context, String contentCenterSmallText, String contentCenterBigText, String contentLeftText, int levelCurrent, boolean isSmallRain, boolean isBigRain, boolean isStorm) {
        mContext = context;
        init();
        initView();
    }

    /**
     * Window setup shared by all three constructors and run before initView: the popup covers the
     * whole screen and uses the popupAnimation style when it appears and disappears.
     */
    private void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
    }

    private void initView() {
        // Inflated with no parent; setContentView at the end of this method hands the tree to the
        // popup.
        view = View.inflate(mContext, R.layout.popup_badge, null);

        badgeVp=(ViewPager)view.findViewById(R.id.badge_vp);
        switchLl=(LinearLayout)view.findViewById(R.id.switch_ll);
        switchOneIv=(ImageView)view.findViewById(R.id.switch_one_iv);
        switchTwoIv=(ImageView)view.findViewById(R.id.switch_two_iv);
        saveAndShare=(TextView)view.findViewById(R.id.save_and_share_tv);
        myBadgeTv=(TextView)view.findViewById(R.id.my_badge_tv);
        closeIv=(ImageView)view.findViewById(R.id.close_iv);

        // Save goes through CommonClickListener with the value 2000; onSingleClick does the work
        // and the onFastClick override does nothing.
        saveAndShare.setOnClickListener(new CommonClickListener(2000) {
            @Override
            protected void onSingleClick() {
                // The buttons are hidden before the capture starts; success is the only place in
                // this class that shows them again.
                saveAndShare.setVisibility(View.GONE);
                myBadgeTv.setVisibility(View.GONE);
                closeIv.setVisibility(View.GONE);
                // The listener is registered before startActivityToCapture runs, so it is already
                // in place for the fragment's save result.
                mFragment.setOnSaveSuccessListener(BadgePopupWindow.this);
                mFragment.startActivityToCapture();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Opens TrinketWallActivity from the popup's context; the popup itself is not dismissed.
        myBadgeTv.setOnClickListener(v->{

            Intent intent=new Intent(mContext, TrinketWallActivity.class);
            mContext.startActivity(intent);
        });
        // Closing uses the overridden dismiss, so the activity window's alpha and dim flag are
        // restored too.
        closeIv.setOnClickListener(v->{
            dismiss();
        });

        setContentView(view);
    }



    /**
     * Undoes show: after the popup closes, the activity window's alpha goes back to 1 and its
     * dim-behind flag is cleared.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Centers the popup over the window that holds the given view, then dims the host activity
     * with alpha 0.7 plus FLAG_DIM_BEHIND; dismiss reverses both.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.7f);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * 设置窗口背景
     *
     * @param aFloat 透明度
     */
    public void setBackgroundAlpha(float aFloat) {
        // Changes the alpha of the host activity's whole window, not of the popup: 0.7 from show
        // fades it and 1 from dismiss makes it opaque again.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = aFloat;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Receives the save result; on true the buttons hidden by the save click come back, and on
     * false this method changes nothing.
     */
    @Override
    public void success(boolean isSuccess) {
        if(isSuccess){
            saveAndShare.setVisibility(View.VISIBLE);
            myBadgeTv.setVisibility(View.VISIBLE);
            closeIv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 勋章分页适配器
     */
    private class BadgePopAdapter extends PagerAdapter {

        private Context mContext;
        private List<WorkClockPopBean> mWorkClockPopBeans;

        public BadgePopAdapter(Context context,List<WorkClockPopBean> workClockPopBeans){
            mContext=context;
            mWorkClockPopBeans=workClockPopBeans;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of failing.
            return mWorkClockPopBeans==null?0:mWorkClockPopBeans.size();
        }

        /**
         * Builds one page: inflate with no parent, fill it from the bean at position, add it to
         * the container and return the view itself as the page key.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_badge_pop_vp, null);

            ImageView badgeAnimIv=(ImageView)view.findViewById(R.id.badge_anim_iv);
            ImageView badgeIv=(ImageView)view.findViewById(R.id.badge_item_iv);
            TextView markTv=(TextView)view.findViewById(R.id.mark_content_tv);
            TextView contentTv=(TextView)view.findViewById(R.id.content_tv);

            Glide.with(mContext)
                    .load(mWorkClockPopBeans.get(position).getPictureUrl())
                    .into(badgeIv);

            WorkClockPopBean popBean=mWorkClockPopBeans.get(position);
            int speedOfProgress=popBean.getSpeedOfProgress();

            // Every "$" in the mark text becomes the progress number: with mark text "Clocked in $
            // times" and speedOfProgress 7 the label reads "Clocked in 7 times".
            markTv.setText(popBean.getMarkContent().replace("$",""+speedOfProgress));
            contentTv.setText(mWorkClockPopBeans.get(position).getContent());

            // The page must be added to the container here; destroyItem later removes this same
            // view.
            container.addView(view);

            //新建一个旋转动画
            RotateAnimation animation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            // The pivot values of 0.5 relative to self make the image spin about its own center,
            // one full turn every 3000 ms.
            animation.setDuration(3000);//设置动画持续时间
            animation.setRepeatCount(Animation.INFINITE);//一直执行
            //用ImageView的startAnimation来开始动画
            badgeAnimIv.startAnimation(animation);

            // Returning the view itself is what lets isViewFromObject match pages by identity.
            return view;
        }

        /**
         * Pages are removed from the container here.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view==object;
        }
    }
}
