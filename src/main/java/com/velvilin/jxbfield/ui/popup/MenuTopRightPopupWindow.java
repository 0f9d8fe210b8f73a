/*
 * Drop-down menu shown under an anchor view, listing text items with optional icons and an
 * optional fixed width. Every constructor funnels into menuTopRightPopupWindow, which stores its
 * arguments in fields and calls initPopupWindow. That method builds the list, sizes the window and
 * shows it, so constructing an instance displays it at once. A release the list does not consume
 * closes the menu, and item taps go to the caller's listener. Builder offers a fluent path that
 * also closes the menu after each item tap.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.PhoneUtil;

public class MenuTopRightPopupWindow extends PopupWindow{

	private Context mContext;
	private String []mItems;
	/**
	 * Drawable resource ids indexed by item position. When non-null, it must be at least as long
	 * as mItems.
	 */
	private int []mIcon;
	private AdapterView.OnItemClickListener mItemClickListener;
	private View mAnchor;
	/**
	 * List width in dp. A value of 0 or less keeps the layout's own width.
	 */
	private int mListViewWidth;
	
	public MenuTopRightPopupWindow(Context context, View anchor, String[]items
			,int[]icon,int ListViewWidth,AdapterView.OnItemClickListener itemClickListener){
		menuTopRightPopupWindow(context, anchor, items, icon, itemClickListener,ListViewWidth);
	}
	
	public MenuTopRightPopupWindow(Context context, View anchor, String[]items
			,int[]icon,AdapterView.OnItemClickListener itemClickListener){
		// Constructors without a width pass 0 and those without icons pass null; initPopupWindow
		// and the adapter read these as the defaults.
		menuTopRightPopupWindow(context, anchor, items, icon, itemClickListener,0);
	}
	
	public MenuTopRightPopupWindow(Context context, View anchor, String[]items
			,AdapterView.OnItemClickListener itemClickListener){
		menuTopRightPopupWindow(context, anchor, items, null, itemClickListener,0);
	}
	public MenuTopRightPopupWindow(Context context, View anchor, String[]items
			,int ListViewWidth,AdapterView.OnItemClickListener itemClickListener){
		menuTopRightPopupWindow(context, anchor, items, null, itemClickListener,ListViewWidth);
	}
	
	/**
	 * Set up step by step: get(context).setItem(items).setAnchor(view).setOnItemClickListener(l).display().
	 * A tap on an item goes to the listener and closes the menu.
	 */
	public static Builder get(Context context) {
		return new Builder(context);
	}

	public static class Builder {
		private final Context mContext;
		private String[] mItems;
		private View mAnchor;
		/**
		 * The Builder's own listener type. display wraps it rather than handing it to the list
		 * directly.
		 */
		private OnItemClickListener mListener;

		Builder(Context context) {
			mContext = context;
		}

		public Builder setItem(String[] items) {
			mItems = items;
			return this;
		}

		public Builder setAnchor(View anchor) {
			mAnchor = anchor;
			return this;
		}

		public Builder setOnItemClickListener(OnItemClickListener listener) {
			mListener = listener;
			return this;
		}

		/**
		 * setItem and setAnchor must be called first: null items fail when the adapter is
		 * attached, and a null anchor fails when the window is shown during construction. No icons
		 * and no width are passed.
		 */
		public MenuTopRightPopupWindow display() {
			// A one-element array lets the lambda refer to the window it is being passed into.
			// window[0] is assigned before any tap can arrive, because clicks are delivered later
			// on the UI thread.
			final MenuTopRightPopupWindow[] window = new MenuTopRightPopupWindow[1];
			window[0] = new MenuTopRightPopupWindow(mContext, mAnchor, mItems, (parent, view, position, id) -> {
				// Without a listener, a tap only closes the menu.
				if (mListener != null) {
					mListener.onItemClick(parent, view, position, id);
				}
				window[0].dismiss();
			});
			return window[0];
		}
	}

	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	private void menuTopRightPopupWindow(Context context, View anchor, String[]items
			,int[]icon,AdapterView.OnItemClickListener itemClickListener,int listViewWidth) {
		this.mContext = context;
		this.mItems = items;
		this.mIcon = icon;
		this.mAnchor = anchor;
		this.mListViewWidth = listViewWidth;
		this.mItemClickListener = itemClickListener;
		initPopupWindow();
			
	}
	
	private void initPopupWindow(){
		
		View contentView = View.inflate(mContext, R.layout.popup_menu_top_right, null);
		ListView lstyView = (ListView) contentView.findViewById(R.id.popou_lsit_view);
		LinearLayout backgroundView = (LinearLayout) contentView.findViewById(R.id.pop_layout);
		
		if(0<mListViewWidth){//如果mListViewWidth数值大于0，动态设置popup列表宽度
			ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
			// For a width of 120, the container gets PhoneUtil.dip2px(120) pixels. Only the
			// container changes; the popup itself stays full width.
			layoutParams.width = PhoneUtil.dip2px(mListViewWidth);
			backgroundView.setLayoutParams(layoutParams);
		}
		
		lstyView.setAdapter(new MenuTopRightAdapter());
		lstyView.setOnItemClickListener(mItemClickListener);
		
		this.setContentView(contentView);
	
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Height is the screen height minus 45 minus the status bar height, and the cast requires
		// an Activity context. The transparent area below the list catches the releases that close
		// the menu.
		this.setHeight(PhoneUtil.getScreenHeight((Activity) mContext)
				-45-PhoneUtil.getStatusBarHeight(mContext));
		
		this.setFocusable(true);
		//设置背景颜色
		ColorDrawable colors = new ColorDrawable(Color.parseColor("#00000000"));
		this.setBackgroundDrawable(colors);
		//设置显示位置
		this.showAsDropDown(mAnchor,0,0);
		//设置在布局中的触摸事件
		contentView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Fires only for touches the list does not consume, such as taps beside or below
				// it.
				if(event.getAction() == MotionEvent.ACTION_UP){
					dismiss();
				}
				return true;
			}
		});
	}
	
	/**
	 * 右上角出现时的popup的适配器
	 */
	class MenuTopRightAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			return mItems[position];
		}

		@Override
		public long getItemId(int position) {
			// Ids are always 0, so listeners must rely on the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated anew, so the icon visibility and text gravity set below are
			// applied on every call, with nothing left over from another row.
			View view = View.inflate(mContext, R.layout.item_menu_top_right, null);
			//初始化控件
			TextView name = (TextView) view.findViewById(R.id.item_name_tv);
			ImageView icon = (ImageView) view.findViewById(R.id.item_icon_iv);
			name.setText(mItems[position]);
			if(mIcon != null){//有图标时显示图标
				icon.setImageResource(mIcon[position]);
				icon.setVisibility(View.VISIBLE);
			}else {
				icon.setVisibility(View.GONE);
				name.setGravity(Gravity.CENTER);
			}
			return view;
		}
		
	}
	
}
