/*
 * Backs a grid of shortcut functions that can be reordered, added to and removed from. Edit mode
 * reveals a per-cell button, and the flag given at construction picks its role: 3 leaves the
 * button untouched, 1 shows the clear icon, and any other value shows the add icon. Button taps go
 * to FunctionShortcutActivity.addFunction with the flag and the cell position, so the context must
 * be that activity. Every add, move or removal sets isListChanged, which callers read to tell
 * whether the list was altered.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FunctionShortcutActivity;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

/**
 * 快捷功能适配器列表
 */
public class FunctionShortcutAdapter extends BaseAdapter {
    private List<HomeShortcutFunctionBean> mData;
    private Context context;
    public boolean isEdit;//是否处于编辑模式，true处于编辑模式，false非编辑模式

    private TextView item_text;
    boolean isVisible = true;//是否可见

    private int holdPosition;//新位置
    /**
     * Index staged by setRemove for remove(); -1 means no index is staged.
     */
    public int remove_position = -1;
    private boolean isChanged = false;//是否已完成排序
    private boolean isListChanged = false;//列表是否已改变

    private Context mContext;
    private int mItemWidthHeight;
    private int mFlag;//标识

    private static final String TAG = "DragAdapter";
    private boolean isItemShow = false;//是否已经显示下面这条条目

    public FunctionShortcutAdapter(Context context, List<HomeShortcutFunctionBean> list, int flag) {
        this.mContext = context;
        this.mFlag = flag;
        this.mData = list;

        int widthPixels = PhoneUtil.getScreenWidth((Activity) context);
        // Fits four equal square cells across the screen after 50 dp is taken off the width.
        mItemWidthHeight = (widthPixels - PhoneUtil.dip2px(50)) / 4;
    }

    /**
     * Triggers a rebind so every cell switches its background and button visibility together.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public HomeShortcutFunctionBean getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on each call and the recycled view is ignored, so the tags and
        // listener set below always belong to this position.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_function_shortcut, null);

        ImageView icon_iv = (ImageView) view.findViewById(R.id.item_icon_iv);
        TextView name_tv = (TextView) view.findViewById(R.id.item_name_tv);
        FrameLayout mainLayout = (FrameLayout) view.findViewById(R.id.item_child_main_layout);
        ImageButton addButton = (ImageButton) view.findViewById(R.id.item_add_ib);

        mainLayout.setLayoutParams(new AbsListView.LayoutParams(mItemWidthHeight, mItemWidthHeight));

        //获取数据
        HomeShortcutFunctionBean data = mData.get(i);

        GlideUtil.displayFunctionIcon(data.getIcon(), icon_iv);
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION) && UserInfoUtil.isEng()){
            name_tv.setText(data.getEngName());
        }else{
            name_tv.setText(data.getName());
        }

        // With flag 3 the button keeps the visibility set in the layout and gets no listener or
        // tags.
        if (mFlag != 3) {
            addButton.setTag(mFlag);
            // The position is stored under a separate key so the plain tag can carry the flag;
            // AddShortcutListener reads both back.
            addButton.setTag(R.id.function_shortcut_position_id, i);
            addButton.setOnClickListener(new AddShortcutListener());

            if (isEdit) {
                mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.window_bg_color));
                addButton.setVisibility(View.VISIBLE);
                if (mFlag == 1) {
                    addButton.setImageResource(R.mipmap.ic_new_add_client_clear);
                } else {
                    addButton.setImageResource(R.mipmap.ic_new_add_client_supplier);
                }
            } else {
                mainLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                addButton.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public void addItem(HomeShortcutFunctionBean item) {
        // mData is the list passed to the constructor or setListDate, so the caller's list gains
        // the item too.
        mData.add(item);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Moves the item at startPostion to endPosition by first inserting a second reference and then
     * removing the original. With [A,B,C,D,E], moving 1 to 3 inserts B at 4, giving [A,B,C,D,B,E],
     * then removes index 1, giving [A,C,D,B,E]. Moving 3 to 1 inserts D at 1, giving
     * [A,D,B,C,D,E], then removes index 4, giving [A,D,B,C,E]. Equal positions leave the list
     * unchanged.
     */
    public void exchange(int startPostion, int endPosition) {
        holdPosition = endPosition;
        HomeShortcutFunctionBean dragItem = getItem(startPostion);

        Log.d(TAG, "startPostion=" + startPostion + ";endPosition=" + endPosition);
        if (startPostion < endPosition) {
            mData.add(endPosition + 1, dragItem);
            mData.remove(startPostion);
        } else {
            mData.add(endPosition, dragItem);
            mData.remove(startPostion + 1);
        }
        isChanged = true;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * Needs a prior setRemove with a valid index; while remove_position is -1, List.remove throws
     * IndexOutOfBoundsException. Resetting the index makes a repeated call without setRemove throw
     * instead of removing another item.
     */
    public void remove() {
        mData.remove(remove_position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list without notifying, so the grid shows the new list only after the next
     * notifyDataSetChanged.
     */
    public void setListDate(List<HomeShortcutFunctionBean> list) {
        mData = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean showItem) {
        isItemShow = showItem;
    }

    class AddShortcutListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Both tags are set in getView whenever the flag is not 3, which is also the only case
            // that attaches this listener.
            int flag = (Integer) view.getTag();
            int position = (Integer) view.getTag(R.id.function_shortcut_position_id);
            ((FunctionShortcutActivity) mContext).addFunction(flag, position);
        }
    }
}
