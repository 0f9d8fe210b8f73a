/*
 * Renders a list of function groups, each row showing a title and a nested grid of child
 * functions, and passes a tap on a grid cell to an OnItemClickListener as the matching child bean.
 * BaseListViewAdapter inflates item_function_manage and calls convert for each row. convert builds
 * a fresh GridViewAdapter over that row's children and tags the grid with the parent bean, so the
 * click handler can look the child up by index. Three unread counts, set through setPopData, are
 * shared by every grid adapter. Each is drawn as a number badge on the cell whose name matches one
 * of three fixed function names.
 */
package com.velvilin.jxbfield.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.FunctionManageBean;
import com.velvilin.jxbfield.beans.FunctionManageChildBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.FunctionManageGridView;

import java.util.List;

public class FunctionManageAdapter extends BaseListViewAdapter<FunctionManageBean> {
    private OnItemClickListener mClickListener;

    /**
     * Unread counts for the three badged functions. Each stays 0 until setPopData is called, and a
     * count of 0 hides its badge. The inner adapter reaches data as
     * FunctionManageAdapter.this.data because getView has a local variable with the same name.
     */
    private int data,claimNum,terminalNum;

    public FunctionManageAdapter(Context context, List<FunctionManageBean> mDatas) {
        super(context, R.layout.item_function_manage, mDatas);
}

    @Override
    public void convert(CommonViewHolder holder, FunctionManageBean item, int position) {
        holder.setText(R.id.item_title_tv, item.getFunctionTitle());

        FunctionManageGridView gridView = (FunctionManageGridView) holder.getView(R.id.item_grid_view);
        //设置Adapter
        gridView.setAdapter(new GridViewAdapter(item.getChild()));
        // The tag lets the shared click handler find the parent bean from the AdapterView it
        // receives, rather than from the position of the outer row.
        gridView.setTag(item);
        //设置item的点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FunctionManageBean parentFunctionBean = (FunctionManageBean) adapterView.getTag();
                // Index i from the grid is used directly in the child list. This works because
                // GridViewAdapter renders the same list in the same order.
                FunctionManageChildBean childFunctionBean = parentFunctionBean.getChild().get(i);

                // setOnItemClickListener must have been called before any cell is tapped, since
                // mClickListener is used here without a null check.
                mClickListener.onFunctionItemClick(childFunctionBean, view);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Does not call notifyDataSetChanged, so the new counts show only when rows are next rebound.
     */
    public void setPopData(int data,int claimNum,int terminalNum) {
        this.data = data;
        this.claimNum = claimNum;
        this.terminalNum = terminalNum;
    }

    /**
     * 功能管理子列表点击事件接口
     */
    public interface OnItemClickListener {
        void onFunctionItemClick(FunctionManageChildBean childFunction, View view);
    }

    /**
     * Lays out one row's children as square cells a quarter of the screen wide. It decides per
     * cell whether to show the unread count badge and whether to show the red dot.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<FunctionManageChildBean> mDatas;

        private int mItemWidthHeight;

        public GridViewAdapter(List<FunctionManageChildBean> mDatas) {
            this.mDatas = mDatas;
            // Cell side in pixels, computed once per grid. mContext must be an Activity for the
            // cast to succeed. On a 1080-pixel-wide screen this gives 270.
            mItemWidthHeight = PhoneUtil.getScreenWidth((Activity)mContext) / 4;
        }

        @Override
        public int getCount() {
            // The child list passed to the constructor must be non-null.
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call and the recycled view is ignored, so no badge
            // or dot state carries over between cells.
            View itemView = View.inflate(mContext, R.layout.item_function_manage_child, null);
            ImageView icon_iv = (ImageView) itemView.findViewById(R.id.item_icon_iv);
            TextView name_tv = (TextView) itemView.findViewById(R.id.item_name_tv);
            FrameLayout mainLayout = (FrameLayout) itemView.findViewById(R.id.item_child_main_layout);
            TextView red_point_tv = (TextView) itemView.findViewById(R.id.tem_unread_red_point_hint_tv);
            TextView unreadCountHint_tv=(TextView)itemView.findViewById(R.id.item_unread_count_hint_tv);
            FunctionManageChildBean data = mDatas.get(i);

            GlideUtil.displayFunctionIcon(data.getIcon(), icon_iv);
            name_tv.setText(data.getName());
            // The English name is used only when the user has the international permission and
            // English is selected; otherwise the plain name set just above stays.
            if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION) && UserInfoUtil.isEng()){
                name_tv.setText(data.getEngName());
            }else{
                name_tv.setText(data.getName());
            }

            // AbsListView params are used because the cell is a direct child of the grid. Equal
            // width and height make every cell square.
            mainLayout.setLayoutParams(new AbsListView.LayoutParams(mItemWidthHeight, mItemWidthHeight));
            String unreadRedPoint = data.getName();
            // The badge is chosen by the cell's name, not its position, so getName must be
            // non-null here. A matching name with a zero count, or any other name, falls through
            // to hiding the badge.
            if (unreadRedPoint.equals("待我审核")&&FunctionManageAdapter.this.data!=0) {
                setPopNum(unreadCountHint_tv,FunctionManageAdapter.this.data);
            }else if (unreadRedPoint.equals("订单配送")&&claimNum!=0){
                setPopNum(unreadCountHint_tv,claimNum);
            }else if (unreadRedPoint.equals("终端下单")&&terminalNum!=0){
                setPopNum(unreadCountHint_tv,terminalNum);
            }else {
                unreadCountHint_tv.setVisibility(View.GONE);
            }
            // The red dot depends only on the bean flag and is independent of the count badge, so
            // both can show at once.
            if (data.isUnreadRedPoint()) {
                red_point_tv.setVisibility(View.VISIBLE);
            } else {
                red_point_tv.setVisibility(View.GONE);
            }
            return itemView;
        }

        /**
         * Sizes the badge by digit count: 40, 50, 60 or 75 pixels wide for counts under 10, under
         * 100, under 1000 and larger, always 40 high and pinned top-right. With a 270-pixel cell
         * and a count of 7, the top margin is 270/8 = 33 and the right margin 270/6 = 45, on the
         * red-point shape. A count of 42 instead uses a right margin of 270/8 = 33 and the wider
         * count background.
         */
        private void setPopNum(TextView textView,int data){
            //小于10
            if (data < 10) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(40, 40, Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, mItemWidthHeight/8, mItemWidthHeight/6, 0);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.shape_visit_plan_red_point);
            } else if (data< 100) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(50, 40, Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0,mItemWidthHeight/8, mItemWidthHeight/8, 0);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.ic_function_unread_count_img);
            } else if (data < 1000) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(60, 40, Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0,mItemWidthHeight/8, mItemWidthHeight/10, 0);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.ic_function_unread_count_img);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(75, 40, Gravity.TOP | Gravity.RIGHT);
                layoutParams.setMargins(0, mItemWidthHeight/8, mItemWidthHeight/10, 0);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.ic_function_unread_count_img);
            }
            textView.setPadding(0,0,0,5);
            // Concatenating with an empty string turns the int into its decimal text.
            textView.setText(data+"");
            textView.setVisibility(View.VISIBLE);
        }
    }
}
