/*
 * Shows a two-wheel picker over a flat list of client types grouped by tcode. The first wheel
 * lists one parent per group and the second lists every bean of the selected group. mParentList
 * and mSubList run parallel to the two wheels, so a wheel position indexes them directly for code
 * and tcode. Choosing a parent rebuilds the second wheel and selects its first child. The popup
 * shows itself on construction and leaves confirm to the caller's listener, which reads the
 * getters.
 */
package com.velvilin.jxbfield.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ClientTypeBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ClientTypeWheelPopup extends PopupWindow {
	private Button mConfirmBtn ,mCancelBtn;
	private View mMenuView;
	private WheelView mWheelViewTwo;
	private List<ClientTypeBean> mSubList;
	/**
	 * First bean of each tcode run, one per entry in the first wheel.
	 */
	private List<ClientTypeBean> mParentList = new ArrayList<ClientTypeBean>();
	private List<ClientTypeBean> mClientTypeList;
	private String mItemName;
	/**
	 * Position in whichever wheel changed last; it is reset to 0 when a parent change selects its
	 * first child.
	 */
	private int mPosition;
	private int mTCode;
	private int mCode;
	public ClientTypeWheelPopup(Context context, List<ClientTypeBean> clientTypeList, View parent, View.OnClickListener listener) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_wheel, null);
		mClientTypeList = clientTypeList;
		
		initView(listener);
		setContentView(mMenuView);

		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.popup_date_picker_anim_style);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
				android.R.color.transparent)));
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void initView(View.OnClickListener listener){
		WheelView mWheelViewOne = (WheelView)mMenuView.findViewById(R.id.wheel_view_one);
		mWheelViewTwo = (WheelView)mMenuView.findViewById(R.id.wheel_view_two);
		mWheelViewTwo.setVisibility(View.VISIBLE);
		
		mCancelBtn = (Button) mMenuView.findViewById(R.id.cancel_btn);
		mConfirmBtn = (Button) mMenuView.findViewById(R.id.confirm_btn);
		
		mConfirmBtn.setOnClickListener(listener);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ArrayList<String> wheelOne = getWheelOne();
		// Needs at least one parent; if none was found, get(0) on the empty list throws.
		mTCode = mParentList.get(0).getTcode();
		mCode = mParentList.get(0).getCode();
		mItemName = wheelOne.get(0);
		mWheelViewOne.setItems(wheelOne,0);
		List<String> wheelTwo = getWheelTwo(mTCode);
		// The initial selection is the first child of the first parent when one exists, otherwise
		// the first parent itself.
		if (!FieldUtil.listIsNull(wheelTwo)){
			mWheelViewTwo.setItems(wheelTwo,0);
			mTCode = mSubList.get(0).getTcode();
			mCode = mSubList.get(0).getCode();
			mItemName = wheelTwo.get(0);
		}
		mWheelViewOne.setOnItemSelectedListener(new WheelOneListener());
		mWheelViewTwo.setOnItemSelectedListener(new WheelTwoListener());
	}
	public String getItemName(){
		return mItemName;
	}
	public int getPosition(){
		return mPosition;
	}
	public int getTCode(){
		return mTCode;
	}
	public int getCode(){
		return mCode;
	}
	private ArrayList<String> getWheelOne(){
		ArrayList<String> wheelOneList = new ArrayList<>();
		// A new parent starts whenever tcode differs from the previous bean, so the list must be
		// grouped by tcode. Tcodes 1,1,2,2,1 give three parents, and a first bean with tcode 0
		// starts no parent.
		int lastTcode = 0;
		for (ClientTypeBean b : mClientTypeList) {
			int tcode = b.getTcode();
			if (lastTcode != tcode){
				// The English label is used only when the user has the international permission
				// and English is active; otherwise the group name.
				if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)&&UserInfoUtil.isEng()){
					wheelOneList.add(b.getEnglish());
				}else {
					wheelOneList.add(b.getTname());
				}
				mParentList.add(b);
				lastTcode = tcode;
			}
		}
		return wheelOneList;
	}
	private ArrayList<String> getWheelTwo(int tCode){
		// Replaced on every call so its indices match the list returned for the second wheel.
		mSubList = new ArrayList<>();
		ArrayList<String> wheelTwoList = new ArrayList<>();
		for (ClientTypeBean b : mClientTypeList) {
			int tcode = b.getTcode();
			// Matches by tcode across the whole list, so a group split into separate runs still
			// appears here in full.
			if (tCode!=tcode)continue;
			if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)&&UserInfoUtil.isEng()){
				wheelTwoList.add(b.getSrcEnglish());
			}else {
				wheelTwoList.add(b.getName());
			}
			mSubList.add(b);
		}
		return wheelTwoList;
	}
	class WheelTwoListener implements WheelView.OnItemSelectedListener{
		@Override
		public void onItemSelected(int position, String item) {
			mItemName = item;
			mPosition = position;
			// Indexes mSubList, which belongs to the parent chosen last.
			mCode = mSubList.get(position).getCode();
			mTCode = mSubList.get(position).getTcode();
		}
	}
	class WheelOneListener implements WheelView.OnItemSelectedListener{
		@Override
		public void onItemSelected(int position, String item) {
			mItemName = item;
			mPosition = position;
			mCode = mParentList.get(position).getCode();
			mTCode = mParentList.get(position).getTcode();
			// The child wheel is rebuilt for the new group; if the group has no children, the
			// parent's own values stay selected.
			List<String> wheelTwo = getWheelTwo(mTCode);
			if (!FieldUtil.listIsNull(wheelTwo)){
				mWheelViewTwo.setItems(wheelTwo,0);
				mItemName = wheelTwo.get(0);
				mCode = mSubList.get(0).getCode();
				mTCode = mSubList.get(0).getTcode();
				mPosition = 0;
			}
			
		}
	}
}
