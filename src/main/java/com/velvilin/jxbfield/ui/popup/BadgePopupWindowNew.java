/*
 * Shows a full-screen, dimmed popup whose ViewPager holds one page per badge bean, each page with
 * a picture, a spinning image, a mark text and a content text. The fragment constructor is the one
 * that wires the save button; after it, setData loads the pages and show dims the host activity
 * and centers the popup, while dismiss restores the activity window. Saving hides the popup's
 * buttons, registers this popup as the fragment's OnSaveSuccessListener and starts the fragment's
 * capture; the success callback then shows the buttons again. The context is cast to Activity by
 * show, dismiss and setBackgroundAlpha, so it has to be one.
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
import com.velvilin.jxbfield.fragments.workclockin.WorkClockInNewFragment;

import java.util.List;

/**
 * 勋章相关弹窗
 */
public class BadgePopupWindowNew extends PopupWindow implements View.OnClickListener, WorkClockInNewFragment.OnSaveSuccessListener {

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
     * Assigned only by the fragment constructor; the save button depends on it.
     */
    private WorkClockInNewFragment mFragment;
    private ImageView closeIv;

    public BadgePopupWindowNew(WorkClockInNewFragment fragment){
        mFragment = fragment;
        // The fragment's activity serves as context for inflation, Glide, starting activities and
        // the window casts; getActivity is null when the fragment is not attached.
        mContext = mFragment.getActivity();
        init();
        initView();
    }

    public void setData(View anchor, List<WorkClockPopBean> workClockPopBeans){
        this.mWorkClockPopBeans = workClockPopBeans;
        this.anchor = anchor;

        // A new adapter is created on each call, so the pages match the list just given; a null
        // list gives no pages at all.
        badgeVp.setAdapter(new BadgePopAdapter(mContext,mWorkClockPopBeans));

        // With two or more beans the indicator row is shown; zero or one bean hides it.
        if (mWorkClockPopBeans != null && mWorkClockPopBeans.size() > 1) {
            switchLl.setVisibility(View.VISIBLE);
            badgeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // There are just two dots: page 0 lights the first, page 1 the second, and any
                    // later page leaves the colors from the last of those two.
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
     * Keeps only the context; the text and number arguments are never read and mFragment stays
     * unset, so the save button has no fragment to call.
     */
    public BadgePopupWindowNew(Context context, String bodyContent, String markContent, int clockInSeq) {
        mContext = context;
        init();
        initView();
    }

    /**
     * Same as the constructor above: just the context is kept, the other arguments are unused
     * here.
     */
    public BadgePopupWindowNew(Context context, String contentCenterSmallText, String contentCenterBigText, String contentLeftText, int levelCurrent, boolean isSmallRain, boolean isBigRain, boolean isStorm) {
        mContext = context;
        init();
        initView();
    }

    /**
     * Shared window setup run by every constructor before initView: the popup fills the screen and
     * uses the popupAnimation style to appear and disappear.
     */
    private void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.popupAnimation);
    }

    private void initView() {
        // No parent is given at inflation; setContentView at the end of initView attaches the tree
        // to the popup.
        view = View.inflate(mContext, R.layout.popup_badge, null);

        badgeVp=(ViewPager)view.findViewById(R.id.badge_vp);
        switchLl=(LinearLayout)view.findViewById(R.id.switch_ll);
        switchOneIv=(ImageView)view.findViewById(R.id.switch_one_iv);
        switchTwoIv=(ImageView)view.findViewById(R.id.switch_two_iv);
        saveAndShare=(TextView)view.findViewById(R.id.save_and_share_tv);
        myBadgeTv=(TextView)view.findViewById(R.id.my_badge_tv);
        closeIv=(ImageView)view.findViewById(R.id.close_iv);

        // CommonClickListener is given 2000; its onSingleClick runs the save flow while the
        // onFastClick override is left empty.
        saveAndShare.setOnClickListener(new CommonClickListener(2000) {
            @Override
            protected void onSingleClick() {
                // The buttons disappear before the capture and reappear in success, whatever the
                // result.
                saveAndShare.setVisibility(View.GONE);
                myBadgeTv.setVisibility(View.GONE);
                closeIv.setVisibility(View.GONE);
                // Registration comes before startActivityToCapture, so the listener is set by the
                // time the capture begins.
                mFragment.setOnSaveSuccessListener(BadgePopupWindowNew.this);
                mFragment.startActivityToCapture();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Starts TrinketWallActivity from the popup's context without dismissing the popup.
        myBadgeTv.setOnClickListener(v->{

            Intent intent=new Intent(mContext, TrinketWallActivity.class);
            mContext.startActivity(intent);
        });
        // The close button goes through the overridden dismiss, which also brings back the window
        // alpha and clears the dim flag.
        closeIv.setOnClickListener(v->{
            dismiss();
        });

        setContentView(view);
    }



    /**
     * Reverses show once the popup is closed: the activity window returns to alpha 1 and loses
     * FLAG_DIM_BEHIND.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1f);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * Places the popup at the center of the window that holds the given view, then fades the host
     * activity to alpha 0.7 and adds FLAG_DIM_BEHIND; dismiss undoes both.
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
        // Acts on the host activity's window as a whole, not on the popup: show passes 0.7 to fade
        // it and dismiss passes 1 to make it opaque.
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
     * Any save result brings the buttons back, so the user can retry or close.
     */
    @Override
    public void success(boolean isSuccess) {
        saveAndShare.setVisibility(View.VISIBLE);
        myBadgeTv.setVisibility(View.VISIBLE);
        closeIv.setVisibility(View.VISIBLE);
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
            // A null list yields zero pages instead of an exception.
            return mWorkClockPopBeans==null?0:mWorkClockPopBeans.size();
        }

        /**
         * Creates one page: inflate without a parent, fill it from the bean at position, add it to
         * container and return that view as the page key.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_badge_pop_vp, null);

            ImageView  badgeAnimIv=(ImageView)view.findViewById(R.id.badge_anim_iv);
            ImageView badgeIv=(ImageView)view.findViewById(R.id.badge_item_iv);
            TextView markTv=(TextView)view.findViewById(R.id.mark_content_tv);
            TextView contentTv=(TextView)view.findViewById(R.id.content_tv);

            Glide.with(mContext)
                    .load(mWorkClockPopBeans.get(position).getPictureUrl())
                    .into(badgeIv);

            WorkClockPopBean popBean=mWorkClockPopBeans.get(position);
            int speedOfProgress=popBean.getSpeedOfProgress();

            // Each "$" in the mark text is replaced by the progress value: mark text "Badge $
            // reached" with speedOfProgress 3 shows "Badge 3 reached".
            markTv.setText(popBean.getMarkContent().replace("$",""+speedOfProgress));
            contentTv.setText(mWorkClockPopBeans.get(position).getContent());

            // Adding the view here is required; destroyItem removes the same view when the page
            // goes away.
            container.addView(view);

            //新建一个旋转动画
            RotateAnimation animation = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            // The 0.5 pivots relative to self turn the image about its own center, one full turn
            // every 3000 ms.
            animation.setDuration(3000);//设置动画持续时间
            animation.setRepeatCount(Animation.INFINITE);//一直执行
            //用ImageView的startAnimation来开始动画
            badgeAnimIv.startAnimation(animation);

            // The view doubles as the key object, which is why isViewFromObject can compare by
            // identity.
            return view;
        }

        /**
         * The page view is removed from the container here.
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
