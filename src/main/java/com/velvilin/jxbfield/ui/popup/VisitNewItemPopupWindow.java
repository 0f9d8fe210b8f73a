/*
 * A full-screen popup that shows three lists: AI brand counts, inventory items and material items.
 * The constructor inflates the layout, starts the enter animation and shows the popup at once.
 * setData must then be called to fill the lists and wire the buttons. Confirm runs the caller's
 * listener and closes, so setOnclickListener must be called before confirm can be tapped. A touch
 * that ends on the background runs the exit animation and closes.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemThreeAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemTwoAdapter;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayInpopBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitNewItemBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.utils.AnimUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class VisitNewItemPopupWindow extends PopupWindow {

    /**
     * Activity used for the adapters and to inflate the list header.
     */
    private Activity mContext;
    private View mView;
    /**
     * Both layouts are handed to AnimUtil when the popup opens and when a background touch closes
     * it.
     */
    private RelativeLayout mMainLayout;
    private NoScrollListView mOneListView;
    private NoScrollListView mTwoListView;
    private NoScrollListView mThreeListView;
    private LinearLayout mLayout;

    private TextView mConFirm;
    private TextView mCancel;
    private TextView mDeleteTv;
    /**
     * Null until setOnclickListener is called; confirm calls it without a null check.
     */
    private OnclickListener onclickListener;

    /**
     * The popup is already on screen when this returns, because init calls showAtLocation; layout
     * is only the anchor for that call.
     */
    public VisitNewItemPopupWindow(Activity context, View layout) {
        mContext = context;
        mView = View.inflate(context, R.layout.popupwindow_visie_new_item, null);
        mMainLayout = mView.findViewById(R.id.main_layout);
        mOneListView = mView.findViewById(R.id.list_view_one);
        mTwoListView = mView.findViewById(R.id.list_view_two);
        mThreeListView = mView.findViewById(R.id.list_view_three);
        mLayout = mView.findViewById(R.id.pop_layout);
        mConFirm = mView.findViewById(R.id.confirm_tv);
        mCancel = mView.findViewById(R.id.cancel_tv);
        mDeleteTv = mView.findViewById(R.id.delete_tv);

        AnimUtil.startAnimation(mLayout, mMainLayout);

        init(mView, layout);
    }

    /**
     * 填充三个列表：AI识别的品牌统计、库存品项、物料品项
     *
     * @param bean
     * @param result
     */
    public void setData(VisitNewItemBean bean, List<AiRecognitionResultBeanNew> result) {


        // bean must not be null; its inventory and material lists go to the adapters as they are.
        List<VisitNewItemBean.InventoryBean> inventoryBean = bean.getInventory();
        List<VisitNewItemBean.MaterialBean> materialBean = bean.getMaterial();
        // Only the first AI result is used; if there is none, or it has no brand list, the first
        // list gets no adapter or header.
        if (result != null && result.size() > 0) {
            if (result.get(0).getBrandList() != null) {

                ArrayList<DisplayInpopBean> oneList = new ArrayList<>();
                // Each brand yields three rows in the order face, kind, shelf; two brands give six
                // rows, the first brand's three followed by the second's.
                for (int i = 0; i < result.get(0).getBrandList().size(); i++) {
                    AiRecognitionResultBeanNew.BrandListBean brandListBean = result.get(0).getBrandList().get(i);
                    DisplayInpopBean faceBean = new DisplayInpopBean();
                    DisplayInpopBean kindBean = new DisplayInpopBean();
                    DisplayInpopBean shelfBean = new DisplayInpopBean();
                    faceBean.setName(brandListBean.getBrandName() + "陈列面");
                    // Each row carries both the AI-recognised count and the stored count for the
                    // same brand.
                    faceBean.setAiNum(brandListBean.getAiFaceNum());
                    faceBean.setNum(brandListBean.getFaceNum());

                    kindBean.setName(brandListBean.getBrandName() + "品项");
                    kindBean.setAiNum(brandListBean.getAiKindNum());
                    kindBean.setNum(brandListBean.getKindNum());

                    shelfBean.setName(brandListBean.getBrandName() + "陈列架");
                    shelfBean.setAiNum(brandListBean.getAiShelfNum());
                    shelfBean.setNum(brandListBean.getShelfNum());

                    oneList.add(faceBean);
                    oneList.add(kindBean);
                    oneList.add(shelfBean);

                }

                // Inflated with a null root, so the header keeps no layout params from a parent.
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_visit_new_item_one_header, null);
                VisitNewItemAdapter visitNewItemAdapter = new VisitNewItemAdapter(mContext);
                visitNewItemAdapter.setData(oneList);
                mOneListView.setAdapter(visitNewItemAdapter);
                mOneListView.addHeaderView(headerView);
            }
        }

        VisitNewItemTwoAdapter visitNewItemTwoAdapter = new VisitNewItemTwoAdapter(mContext);
        visitNewItemTwoAdapter.setData(inventoryBean);
        mTwoListView.setAdapter(visitNewItemTwoAdapter);

        VisitNewItemThreeAdapter visitNewItemThreeAdapter = new VisitNewItemThreeAdapter(mContext);
        visitNewItemThreeAdapter.setData(materialBean);
        mThreeListView.setAdapter(visitNewItemThreeAdapter);

        // Only onSingleClick acts: it calls the listener, then closes; onFastClick does nothing.
        mConFirm.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                onclickListener.onclick();
                dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Cancel and delete both close at once without the exit animation that a background touch
        // runs.
        mCancel.setOnClickListener(v -> dismiss());

        mDeleteTv.setOnClickListener(v -> dismiss());

    }

    /**
     * Sets the content, full-screen size, focus and a fully transparent background, then shows the
     * popup at bottom centre.
     */
    private void init(View view, View parent) {
        //这里我们设置布局
        this.setContentView(view);
        //设置宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //设置可获取焦点
        this.setFocusable(true);
        //背景颜色
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        //在底部显示弹出框
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        //设置onTouch事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that a child handles, such as the buttons and lists, never reach this
                // listener; only a gesture that ends on an unhandled area closes the popup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AnimUtil.endAnimation(mLayout, mMainLayout);
                    dismiss();
                }
                // Returning true claims the whole gesture, so this listener also receives the
                // ACTION_UP it checks for.
                return true;
            }
        });
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Callback run when confirm is tapped, just before the popup closes.
     */
    public interface OnclickListener {
        void onclick();
    }

}
