/*
 * Shows a bottom popup that states the total cache size and, on confirm, clears all cache through
 * DataCleanManager. show dims the host window to alpha 0.7 with FLAG_DIM_BEHIND, and dismiss
 * restores alpha 1 and clears the flag, so the popup is meant to be opened through show. Both
 * steps cast mContext to Activity, so the context passed in must be an Activity.
 */
package com.velvilin.jxbfield.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.fileutils.DataCleanManager;

public class CleanCachePopupWindow extends PopupWindow {
	private TextView mTitle;
	private TextView mConfirm;
	private TextView mCancel;
	private Context mContext;
	public View view;

	public CleanCachePopupWindow(Context context) {
		mContext = context;
		init();
		initView();
	}

	public CleanCachePopupWindow(Context context, String address,
			String linkTel) {
		mContext = context;
		init();
		initView();
	}

	private void init() {
		setOutsideTouchable(true);
		setFocusable(true);
		// Fixed width of 1000 pixels, not scaled to the screen.
		setWidth(1000);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.popupAnimation);
	}

	private void initView() {
		view = View.inflate(mContext, R.layout.popup_clean_cache, null);
		setContentView(view);

		mTitle = (TextView) view.findViewById(R.id.clean_cache_title);
		mConfirm = (TextView) view.findViewById(R.id.clean_cache_confirm);
		mCancel = (TextView) view.findViewById(R.id.clean_cache_cancel);
		
		// If the size lookup throws, the title keeps its layout text and the popup still opens.
		try {
			String cacheName = mContext.getString(R.string.person_center_clean_cache_size);
			mTitle.setText(cacheName+DataCleanManager.getTotalCacheSize(mContext));
		}catch (Exception e){
			e.printStackTrace();
		}
		
		mConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataCleanManager.clearAllCache(mContext);
				// Shows "0KB" once clearAllCache returns, then closes.
				mTitle.setText("0KB");
				dismiss();
			}
		});
		mCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		super.dismiss();
		setBackgroundAlpha(1f);
		((Activity) mContext).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	public void show(View parent) {
		// Placed 20 pixels above the bottom edge, with the dimming applied right after it opens.
		showAtLocation(parent, Gravity.BOTTOM, 0, 20);
		setBackgroundAlpha(0.7f);
		((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	/**
	 * Changes the alpha of the whole activity window, not of the popup.
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
}
