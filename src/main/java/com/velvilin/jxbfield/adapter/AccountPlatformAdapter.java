/*
 * Supplies list rows, one per UserInfoBean, each showing the bean's organisation name, position
 * and username. setData swaps in the caller's list without notifying, so the caller must call
 * notifyDataSetChanged to refresh the view. getView reuses recycled rows through a ViewHolder kept
 * in each row's tag.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AccountPlatformAdapter extends BaseAdapter{
	private List<UserInfoBean> list;
	private Context context;
	private LayoutInflater inflater;

	public AccountPlatformAdapter (Context context){
		this.list = new ArrayList<>();
		this.context = null;
		this.inflater = null;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list reference rather than a copy; later changes to that list show up on
	 * the next redraw.
	 */
	public void setData(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		// The position must be within 0 to getCount minus one.
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position is the id, so ids shift when the list changes.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final ViewHolder viewHolder;
		// Inflates and caches the text views only for new rows; a recycled row brings its holder
		// back through its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.item_account_platform, null);
			viewHolder.platform_tv = (TextView) view.findViewById(R.id.platform_tv);
			viewHolder.position_tv = (TextView) view.findViewById(R.id.position_tv);
			viewHolder.name_tv = (TextView) view.findViewById(R.id.name_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		UserInfoBean data = list.get(i);
		viewHolder.platform_tv.setText(data.getOrgName());
		viewHolder.position_tv.setText(data.getPosition());
		viewHolder.name_tv.setText(data.getUsername());
		return view;
	}

	class ViewHolder {
		TextView platform_tv;
		TextView position_tv;
		TextView name_tv;
	}

}
