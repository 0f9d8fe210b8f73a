/*
 * Full-screen transparent popup that lists text actions near the bottom and opens as soon as it is
 * constructed. The constructor inflates the layout and starts the entry animation, then hands off
 * to init. init wires the adapter and the caller's item listener, shows the window, and closes it
 * on any release that no child view consumes. Item taps do not close it, so the caller's listener
 * must call dismiss.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.AnimUtil;

public class MenuBottomMiddlePopupWindow extends PopupWindow{

	private Context mContext;
	private View mView;
	private RelativeLayout mMainLayout;
	private ListView mListView;
	/**
	 * Read by the adapter for the row count and row text, so it must be non-null before init
	 * attaches the adapter.
	 */
	private String[]mItems;
	private LinearLayout mLayout;
	
	public MenuBottomMiddlePopupWindow(Context context,String[]items, View anchor
			,AdapterView.OnItemClickListener itemClickListener) {
		this.mContext = context;
		this.mItems = items;
		mView = View.inflate(mContext, R.layout.popupwindow_chat_bottom_delete, null);
		mMainLayout = (RelativeLayout) mView.findViewById(R.id.main_layout);
		mListView = (ListView) mView.findViewById(R.id.chat_bottom_delete_lv);
		mLayout = (LinearLayout) mView.findViewById(R.id.pop_layout);
		//设置弹出动画
		AnimUtil.startAnimation(mLayout,mMainLayout);
		init(mView, anchor,itemClickListener);
	}
	
	private void init(View contentView, View anchor
			,AdapterView.OnItemClickListener itemClickListener){
		ChatBottomDeleteAdapter adapter = new ChatBottomDeleteAdapter();
		//关联适配器
		mListView.setAdapter(adapter);
		//处理列表项点击事件
		mListView.setOnItemClickListener(itemClickListener);
		
		//关联布局文件
		this.setContentView(contentView);
		
		//设置宽和高
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置获取焦点
		this.setFocusable(true);
		//设置背景
		ColorDrawable colors = new ColorDrawable(Color.parseColor("#00000000"));
		// A fully transparent background at full-screen size covers the whole screen without
		// visibly darkening it, so releases anywhere outside the list reach the touch listener.
		this.setBackgroundDrawable(colors);
		//设置弹出的位置
		this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
		//设置触摸事件
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch the children leave unhandled. On release,
				// the exit animation starts and the popup is dismissed.
				if(event.getAction() == MotionEvent.ACTION_UP){
					AnimUtil.endAnimation(mLayout,mMainLayout);
					dismiss();
				}
				return true;
			}
		});
	}
	
	/**
	 * 底部菜单列表的适配器
	 */
	class ChatBottomDeleteAdapter extends BaseAdapter{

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
			// Every row reports id 0, so listeners must rely on the position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so the red color and divider visibility set
			// below never carry over to another position.
			View view = View.inflate(mContext, R.layout.item_popupwindow_chat_bottom_delete, null);
			TextView text = (TextView) view.findViewById(R.id.item_chat_bottom_delete_text);
			View divider = view.findViewById(R.id.chat_bottom_delete_item_divider);
			String content = mItems[position];
			text.setText(content);
			// Matching is exact. With items {"复制","删除","取消"}, rows 1 and 2 turn red, and only row
			// 2, the last one, shows its divider.
			if(content.equals("删除") || content.equals("删除评论") || content.equals("清空聊天记录") 
					|| content.equals("确定删除") || content.equals("取消")){
				//删除、清空及取消类的文本设置为红色
				text.setTextColor(mContext.getResources().getColor(R.color.red_color));
			}
			if((mItems.length-1)==position){
				//最后一项显示分割线
				divider.setVisibility(View.VISIBLE);
			}
			return view;
		}
		
	}
}
