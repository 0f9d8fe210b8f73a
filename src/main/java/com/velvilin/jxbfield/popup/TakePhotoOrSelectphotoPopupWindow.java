/*
 * Bottom popup offering to pick a photo, take a photo or cancel. A tap calls selectPhoto or
 * takePhotoClick on the hosting FeedBackActivity and then closes the popup. show and dismiss dim
 * and restore the activity window as a pair.
 */
package com.velvilin.jxbfield.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.personcenter.FeedBackActivity;

public class TakePhotoOrSelectphotoPopupWindow extends PopupWindow implements View.OnClickListener{

	private View view;
	private TextView mSelectPhoto;
	private TextView mTakePhoto;
	private TextView mCancel;
	private Context mContext;

	public TakePhotoOrSelectphotoPopupWindow(Context context, String width, String height) {

		mContext = context;

		init();

		initView();

	}

	/**
	 * Width is a fixed 1000 pixels rather than matching the parent; height wraps the layout.
	 */
	private void init() {
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setWidth(1000);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.popupAnimation);
	}

	public TakePhotoOrSelectphotoPopupWindow(Context context) {

		mContext = context;

		init();

		initView();

	}

	private void initView() {

		view = View.inflate(mContext, R.layout.popup_selectphoto_or_takephoto, null);

		mSelectPhoto = (TextView) view.findViewById(R.id.pop_select_photo);
		mTakePhoto = (TextView) view.findViewById(R.id.pop_take_photo);
		mCancel = (TextView) view.findViewById(R.id.pop_cancel);

		mSelectPhoto.setOnClickListener(this);
		mTakePhoto.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		this.setContentView(view);


	}

	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
		((Activity) mContext).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	/**
	 * Places the popup 60 pixels above the bottom edge of v's window, then dims the activity to
	 * 0.7 alpha until dismiss restores 1.
	 */
	public void show(View v){
		this.showAtLocation(v, Gravity.BOTTOM, 0, 60);

		setBackgroundAlpha(0.7f);
		((Activity) mContext).getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * 设置窗体背景透明度 
	 */
	public void setBackgroundAlpha(float f) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = f;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The context must be a FeedBackActivity, otherwise the cast throws ClassCastException.
		// The activity method runs before the popup closes.
		case R.id.pop_select_photo:

			((FeedBackActivity)mContext).selectPhoto();

			dismiss();

			break;
		case R.id.pop_take_photo:

			((FeedBackActivity)mContext).takePhotoClick();

			dismiss();

			break;
		// Cancel only closes the popup, which also restores the window alpha and clears the dim
		// flag.
		case R.id.pop_cancel:

			dismiss();

			break;
		default:
			break;
		}
	}
}
