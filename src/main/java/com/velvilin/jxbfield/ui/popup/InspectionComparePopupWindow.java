/*
 * Shows a full-screen bottom popup that compares inspection or visit data in up to three lists
 * (display faces, inventory, materials), plus label chips and a performance-score block. The mode
 * flag passed to the constructor is fixed for the popup's life; showFunction uses it to make that
 * mode's views visible, and setData(String) uses it to choose which bean type to parse from the
 * JSON. Call order is constructor, then one of the setData overloads, then show. The confirm
 * button calls the listener registered with setOnclickListener and then dismisses, so that
 * listener must be set before the popup is shown.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.adapter.inspectionadapter.AtmosphereCompareAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.DisplayCompareAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionReportoryAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionScoreAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemThreeAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitNewItemTwoAdapter;
import com.velvilin.jxbfield.beans.inspection.DisplayCompareBean;
import com.velvilin.jxbfield.beans.inspection.InspectionAtmosphereCompareBean;
import com.velvilin.jxbfield.beans.inspection.InspectionCompareBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayInpopBean;
import com.velvilin.jxbfield.beans.visitplanbeans.VisitNewItemBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.viewholder.InspectionCompareLabelViewHolder;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Modes of mFlag: 0 is the full inspection compare (all three lists, labels and score), 1 is
 * display plus inventory, 2 is materials only; any other value makes no view visible here and
 * setData(String) does nothing.
 */
public class InspectionComparePopupWindow extends PopupWindow {
    /**
     * mDisplayHeader is inflated once and added to mOneListView in modes 0 and 1;
     * mOneListViewHeader stays null until the VisitNewItemBean overload first adds its own header.
     */
    private View mView, mDisplayHeader, mOneListViewHeader;
    private RelativeLayout mMainRl;
    private Activity mContext;
    private NoScrollListView mOneListView, mTwoListView, mThreeListView, mPerformanceListView;
    private FlexboxLayout mFlexBoxLayout;
    private LinearLayout mHintLl, mDeleteLl, mPerformanceLl;
    private TextView mOneTv, mTwoTv, mThreeTv, mLabelTv, mConFirm, mCancel, mDeleteTv, mScoreTv, mScoreNameTv, mPerformanceTv;
    private int mFlag;

    /**
     * Defaults to mode 0, the full inspection comparison.
     */
    public InspectionComparePopupWindow(Activity context) {
        mContext = context;
        mFlag = 0;
        initPop(context);
    }

    public InspectionComparePopupWindow(Activity mContext, int mFlag) {
        this.mContext = mContext;
        this.mFlag = mFlag;
        initPop(mContext);
    }

    /**
     * Order matters: every view must be found before showFunction reads them, and init then
     * installs the fully wired view as the popup content.
     */
    private void initPop(Activity context) {
        this.mView = View.inflate(context, R.layout.popupwindow_inspection_compare, null);
        this.mDisplayHeader = View.inflate(context, R.layout.popupwindow_inspection_header_display, null);

        mMainRl = mView.findViewById(R.id.main_rl);
        mDeleteLl = mView.findViewById(R.id.delete_ll);
        mHintLl = mView.findViewById(R.id.hint_ll);
        mFlexBoxLayout = mView.findViewById(R.id.item_inspection_label_fl);
        mPerformanceLl = mView.findViewById(R.id.performance_ll);
        mOneListView = mView.findViewById(R.id.list_view_one);
        mTwoListView = mView.findViewById(R.id.list_view_two);
        mThreeListView = mView.findViewById(R.id.list_view_three);
        mPerformanceListView = mView.findViewById(R.id.performance_lv);
        mPerformanceTv = mView.findViewById(R.id.performance_tv);
        mLabelTv = mView.findViewById(R.id.label_tv);
        mOneTv = mView.findViewById(R.id.one_tv);
        mTwoTv = mView.findViewById(R.id.two_tv);
        mThreeTv = mView.findViewById(R.id.three_tv);
        mConFirm = mView.findViewById(R.id.confirm_tv);
        mCancel = mView.findViewById(R.id.cancel_tv);
        mDeleteTv = mView.findViewById(R.id.delete_tv);
        mScoreNameTv = mView.findViewById(R.id.score_name_tv);
        mScoreTv = mView.findViewById(R.id.score_tv);

        // onFastClick has an empty body, so clicks that CommonClickListener routes there with its
        // 1000 argument do nothing; only onSingleClick reaches the listener.
        mConFirm.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                // Calls the registered listener without a null check, so setOnclickListener must
                // have been called before confirm is tapped.
                onclickListener.onclick();
                dismiss();
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Cancel and delete both only dismiss and never notify the listener.
        mCancel.setOnClickListener(view -> dismiss());
        mDeleteTv.setOnClickListener(view -> dismiss());
        showFunction();
        init(mView);
    }

    /**
     * MATCH_PARENT in both directions plus a transparent background makes the popup cover the
     * whole screen, with the layout itself drawing any visible panel.
     */
    private void init(View view) {
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Touches that reach the root view are all consumed (returns true) and the popup closes on
        // ACTION_UP; touches handled by child views such as the buttons do not arrive here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });

    }

    /**
     * Anchors to the bottom centre of the window holding the given view, with no offset.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only switches views to VISIBLE; any view not named for the current mode keeps whatever
     * visibility the layout gives it.
     */
    private void showFunction() {
        switch (mFlag) {
            case 0:
                mOneTv.setVisibility(View.VISIBLE);
                mTwoTv.setVisibility(View.VISIBLE);
                mThreeTv.setVisibility(View.VISIBLE);
                mLabelTv.setVisibility(View.VISIBLE);
                mOneListView.setVisibility(View.VISIBLE);
                mOneListView.addHeaderView(mDisplayHeader);
                mTwoListView.setVisibility(View.VISIBLE);
                mThreeListView.setVisibility(View.VISIBLE);
                mFlexBoxLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mOneTv.setVisibility(View.VISIBLE);
                mTwoTv.setVisibility(View.VISIBLE);
                mOneListView.setVisibility(View.VISIBLE);
                mOneListView.addHeaderView(mDisplayHeader);
                mTwoListView.setVisibility(View.VISIBLE);
                mDeleteLl.setVisibility(View.VISIBLE);
                mHintLl.setVisibility(View.VISIBLE);
                break;
            case 2:
                mThreeTv.setVisibility(View.VISIBLE);
                mThreeListView.setVisibility(View.VISIBLE);
                mDeleteLl.setVisibility(View.VISIBLE);
                mHintLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * An empty JSON string leaves every list as it was, in all modes.
     */
    public void setData(String jsonStr) {
        switch (mFlag) {
            case 0:
                if (!FieldUtil.isTextEmpty(jsonStr)) {
                    // Mode 0 copies each detection and inventory item into the DisplayCompareBean
                    // types so the same adapters used by mode 1 can render them.
                    InspectionCompareBean inspectionCompareBean = JSONObject.parseObject(jsonStr, InspectionCompareBean.class);
                    //设置陈列面
                    if (inspectionCompareBean.getDetection() != null && inspectionCompareBean.getDetection().size() > 0) {
                        List<DisplayCompareBean.DetectionBean> list = new ArrayList<>();
                        for (int i = 0; i < inspectionCompareBean.getDetection().size(); i++) {
                            InspectionCompareBean.DetectionBean detection = inspectionCompareBean.getDetection().get(i);
                            DisplayCompareBean.DetectionBean displayCompareBean = new DisplayCompareBean.DetectionBean();
                            displayCompareBean.setBrandCode(detection.getBrandCode());
                            displayCompareBean.setBrandName(detection.getBrandName());
                            displayCompareBean.setDeNum(detection.getDeNum());
                            displayCompareBean.setDeStatus(detection.getDeStatus());
                            displayCompareBean.setLastNum(detection.getLastNum());
                            displayCompareBean.setLastDeNum(detection.getLastDeNum());
                            displayCompareBean.setNum(detection.getNum());
                            displayCompareBean.setStatus(detection.getStatus());
                            displayCompareBean.setType(detection.getType());
                            list.add(displayCompareBean);
                        }
                        DisplayCompareAdapter adapter = new DisplayCompareAdapter(mContext);
                        adapter.setData(list);
                        mOneListView.setAdapter(adapter);
                    }
                    //设置库存
                    if (inspectionCompareBean.getInventory() != null && inspectionCompareBean.getInventory().size() > 0) {
                        List<DisplayCompareBean.InventoryBean> list = new ArrayList<>();
                        for (int i = 0; i < inspectionCompareBean.getInventory().size(); i++) {
                            InspectionCompareBean.InventoryBean inventory = inspectionCompareBean.getInventory().get(i);
                            // Drops rows where both the current and the previous count are 0; for
                            // example num 0 with lastNum 3 is kept, while num 0 with lastNum 0 is
                            // skipped.
                            if (!(inventory.getNum() == 0 && inventory.getLastNum() == 0)) {
                                DisplayCompareBean.InventoryBean displayCompareInventoryBean = new DisplayCompareBean.InventoryBean();
                                displayCompareInventoryBean.setChangeInfo(inventory.getChangeInfo());
                                displayCompareInventoryBean.setCode(inventory.getCode());
                                displayCompareInventoryBean.setLastNum(inventory.getLastNum());
                                displayCompareInventoryBean.setName(inventory.getName());
                                displayCompareInventoryBean.setShortName(inventory.getShortName());
                                displayCompareInventoryBean.setSketchMap(inventory.getSketchMap());
                                displayCompareInventoryBean.setStatus(inventory.getStatus());
                                displayCompareInventoryBean.setSpecDetail(inventory.getSpecDetail());
                                displayCompareInventoryBean.setNum(inventory.getNum());
                                list.add(displayCompareInventoryBean);
                            }
                        }
                        InspectionReportoryAdapter adapter = new InspectionReportoryAdapter(mContext);
                        adapter.setData(list);
                        mTwoListView.setAdapter(adapter);

                    }
                    //设置物料
                    AtmosphereCompareAdapter materialAdapter = new AtmosphereCompareAdapter(mContext);
                    materialAdapter.setData(inspectionCompareBean.getMaterial());
                    mThreeListView.setAdapter(materialAdapter);
                    //设置标签
                    mFlexBoxLayout.removeAllViews();
                    // getLabel() and, below, getResult() are dereferenced without null checks, so
                    // the mode 0 JSON must contain both.
                    for (int i = 0; i < inspectionCompareBean.getLabel().size(); i++) {
                        // Each label's status is passed to the view holder so it can style the
                        // chip; only the name is set here.
                        InspectionCompareLabelViewHolder labelViewHolder = new InspectionCompareLabelViewHolder(mContext, inspectionCompareBean.getLabel().get(i).getStatus());
                        labelViewHolder.labelTV.setText(inspectionCompareBean.getLabel().get(i).getName());
                        mFlexBoxLayout.addView(labelViewHolder.itemView);
                    }
                    //设置绩效评分
                    List<InspectionCompareBean.ResultBean.DetailBean> detailBeans = inspectionCompareBean.getResult().getDetail();
                    // Three outcomes: details present and a non-zero sum shows the score and
                    // detail list; details present with a sum of exactly 0 changes nothing; no
                    // details shows the block with the score hidden and a "no effect on
                    // performance score" message.
                    if (detailBeans != null && detailBeans.size() > 0) {
                        double score = inspectionCompareBean.getResult().getSumScore();
                        // The sum is formatted through NumberUtil with argument 4; the raw double
                        // is still used for the sign tests below.
                        String scoreStr = NumberUtil.DoubleRemoveScientificCounting(score, 4);
                        if (score != 0) {
                            mPerformanceTv.setVisibility(View.VISIBLE);
                            mPerformanceLl.setVisibility(View.VISIBLE);
                            mPerformanceListView.setVisibility(View.VISIBLE);
                            // A negative sum already carries its minus sign and is drawn in opaque
                            // red, e.g. -1.5 gives "-1.5分"; a positive one gets an explicit "+"
                            // and opaque blue, e.g. 2 gives "+2分".
                            if (score < 0) {
                                mScoreTv.setText(scoreStr + "分");
                                mScoreTv.setTextColor(0xfff64a3f);
                            } else {
                                mScoreTv.setText("+" + scoreStr + "分");
                                mScoreTv.setTextColor(0xff4196ff);
                            }
                            // Built from the result's position name and owner name, followed by a
                            // suffix meaning this month's performance score.
                            mScoreNameTv.setText(inspectionCompareBean.getResult().getPositionName() + ": " + inspectionCompareBean.getResult().getOwnerName() + "本月绩效分数");
                            InspectionScoreAdapter performanceAdapter = new InspectionScoreAdapter(mContext);
                            performanceAdapter.setData(detailBeans);
                            mPerformanceListView.setAdapter(performanceAdapter);
                        }
                    } else {
                        mPerformanceTv.setVisibility(View.VISIBLE);
                        mPerformanceLl.setVisibility(View.VISIBLE);
                        mScoreTv.setVisibility(View.GONE);
                        mScoreNameTv.setText(inspectionCompareBean.getResult().getPositionName() + ": " + inspectionCompareBean.getResult().getOwnerName() + "此次巡检对绩效分数无影响");
                    }
                }
                break;
            case 1:
                if (!FieldUtil.isTextEmpty(jsonStr)) {
                    // Mode 1 JSON already matches DisplayCompareBean, so its detection list is
                    // passed to the adapter with no copying.
                    DisplayCompareBean displayCompareBean = JSONObject.parseObject(jsonStr, DisplayCompareBean.class);
                    DisplayCompareAdapter displayCompareAdapter = new DisplayCompareAdapter(mContext);
                    displayCompareAdapter.setData(displayCompareBean.getDetection());
                    mOneListView.setAdapter(displayCompareAdapter);
                    //设置库存
                    List<DisplayCompareBean.InventoryBean> inventoryBeans = displayCompareBean.getInventory();
                    if (inventoryBeans != null) {
                        for (int i = 0; i < inventoryBeans.size(); i++) {
                            // Keeps rows where either count is non-zero and removes rows where
                            // both are 0, editing the parsed list in place.
                            if (!(inventoryBeans.get(i).getNum() == 0 && inventoryBeans.get(i).getLastNum() == 0)) {
                                continue;
                            } else {
                                inventoryBeans.remove(i);
                                // Stepping back after a removal re-checks the index the next item
                                // has shifted into; for [A(0,0), B(0,0), C(1,0)], A is removed at
                                // 0, i returns to 0, B is removed at 0, and C stays.
                                i--;
                            }
                        }
                    }
                    InspectionReportoryAdapter inspectionReportAdapter = new InspectionReportoryAdapter(mContext);
                    // If the JSON had no inventory the adapter receives null.
                    inspectionReportAdapter.setData(inventoryBeans);
                    mTwoListView.setAdapter(inspectionReportAdapter);
                }
                break;
            case 2:
                if (!FieldUtil.isTextEmpty(jsonStr)) {
                    InspectionAtmosphereCompareBean atmosphereCompareBean = JSONObject.parseObject(jsonStr, InspectionAtmosphereCompareBean.class);
                    //设置物料
                    if (atmosphereCompareBean.getMaterial() != null && atmosphereCompareBean.getMaterial().size() > 0) {
                        List<InspectionCompareBean.MaterialBean> list = new ArrayList<>();
                        for (int i = 0; i < atmosphereCompareBean.getMaterial().size(); i++) {
                            InspectionAtmosphereCompareBean.MaterialBean material = atmosphereCompareBean.getMaterial().get(i);
                            InspectionCompareBean.MaterialBean materialBean = new InspectionCompareBean.MaterialBean();

                            materialBean.setBrandCode(material.getBrandCode());
                            materialBean.setBrandName(material.getBrandName());
                            materialBean.setId(material.getId());
                            materialBean.setLastNum(material.getLastNum());
                            materialBean.setMaterialName(material.getMaterialName());
                            materialBean.setNum(material.getNum());
                            materialBean.setStatus(material.getStatus());
                            materialBean.setUnit(material.getUnit());
                            list.add(materialBean);
                        }
                        AtmosphereCompareAdapter materialAdapter = new AtmosphereCompareAdapter(mContext);
                        materialAdapter.setData(list);
                        mThreeListView.setAdapter(materialAdapter);
                    }
                }
                break;
        }

    }

    /**
     * Fills the three lists from a visit item and AI recognition results, independent of mFlag.
     * Only the first recognition result is read; display rows appear only when it has a brand
     * list, while inventory and materials are always set, null or not.
     */
    public void setData(VisitNewItemBean beanData, List<AiRecognitionResultBeanNew> aiRecognitionResultBeans) {

        List<VisitNewItemBean.InventoryBean> beans = beanData.getInventory();
        List<VisitNewItemBean.MaterialBean> materialBeans = beanData.getMaterial();
        //设置陈列面
        if (aiRecognitionResultBeans != null && aiRecognitionResultBeans.size() > 0 && aiRecognitionResultBeans.get(0).getBrandList() != null) {
            ArrayList<DisplayInpopBean> list = new ArrayList<>();
            // Each brand expands to three rows in a fixed order: faces, item kinds, then shelves,
            // each pairing the AI count with the recorded count; two brands yield six rows.
            for (int i = 0; i < aiRecognitionResultBeans.get(0).getBrandList().size(); i++) {
                AiRecognitionResultBeanNew.BrandListBean bean = aiRecognitionResultBeans.get(0).getBrandList().get(i);
                DisplayInpopBean list_face = new DisplayInpopBean();
                DisplayInpopBean list_shelf = new DisplayInpopBean();
                DisplayInpopBean list_sku = new DisplayInpopBean();
                list_face.setName(bean.getBrandName() + "陈列面");
                list_face.setAiNum(bean.getAiFaceNum());
                list_face.setNum(bean.getFaceNum());
                list_sku.setName(bean.getBrandName() + "品项");
                list_sku.setAiNum(bean.getAiKindNum());
                list_sku.setNum(bean.getKindNum());
                list_shelf.setName(bean.getBrandName() + "陈列架");
                list_shelf.setAiNum(bean.getAiShelfNum());
                list_shelf.setNum(bean.getShelfNum());
                list.add(list_face);
                list.add(list_sku);
                list.add(list_shelf);

            }
            VisitNewItemAdapter displayCompareAdapter = new VisitNewItemAdapter(mContext);
            displayCompareAdapter.setData(list);
            mOneListView.setAdapter(displayCompareAdapter);
            // This header is added after the adapter is set and only on the first call, alongside
            // any header added by showFunction.
            if (mOneListViewHeader == null) {
                mOneListViewHeader = LayoutInflater.from(mContext).inflate(R.layout.item_visit_new_item_one_header, null);
                mOneListView.addHeaderView(mOneListViewHeader);
            }
        }

        //设置库存
        VisitNewItemTwoAdapter visitNewItemTwoAdapter = new VisitNewItemTwoAdapter(mContext);
        visitNewItemTwoAdapter.setData(beans);
        mTwoListView.setAdapter(visitNewItemTwoAdapter);

        //设置物料
        VisitNewItemThreeAdapter visitNewItemThreeAdapter = new VisitNewItemThreeAdapter(mContext);
        visitNewItemThreeAdapter.setData(materialBeans);
        mThreeListView.setAdapter(visitNewItemThreeAdapter);
    }


    /**
     * Receives confirm clicks; stays null until setOnclickListener is called.
     */
    private OnclickListener onclickListener;

    /**
     * Called once per accepted confirm click, just before the popup dismisses.
     */
    public interface OnclickListener {
        void onclick();
    }

    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }
}
