/*
 * Shows one stored inspection record. initView wires the adapters and photo grids, then initData
 * fetches the record by the "id" intent extra. The success callback parses the JSON into
 * InspectionRecordDetailBean and fills the header, score lines, label chips, inventory counts,
 * summary and three photo grids. Which display and atmosphere adapters are used depends on whether
 * the record carries detection photos: with them it shows AI brand counts and the recognition
 * section, without them plain material lists. The photo field lists are shared between the
 * callback, which fills them with full URLs, and the grid click listeners, which open the
 * previewer on them.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBean;
import com.velvilin.jxbfield.adapter.CommonPhotoAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionAtmosphereAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionRecordScoreListAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionResultAdapter;
import com.velvilin.jxbfield.adapter.inspectionadapter.InspectionScoreAdapter;
import com.velvilin.jxbfield.adapter.visit.AiOneListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.OneListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.ThreeListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.TwoListViewAdapter;
import com.velvilin.jxbfield.beans.inspection.InspectionCompareBean;
import com.velvilin.jxbfield.beans.inspection.InspectionRecordDetailBean;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.viewholder.InspectionLabelViewHolder;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only detail screen for one inspection record. All content arrives asynchronously from a
 * single GET request, so each view keeps its layout default until the response is handled.
 */
public class InspectionRecordDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.inspection_record_name_tv)
    TextView mInspectionRecordNameTV;
    @BindView(R.id.inspection_record_result_tv)
    TextView mInspectionRecordResultTV;
    @BindView(R.id.inspection_record_long_tv)
    TextView mInspectionRecordLongTV;
    @BindView(R.id.inspection_record_location_tv)
    TextView mInspectionRecordLocationTV;
    /**
     * Receives one chip per record label. It is emptied before chips are added, so handling a
     * response again does not stack duplicate chips.
     */
    @BindView(R.id.item_inspection_label_fl)
    FlexboxLayout mItemLabelFL;

    /**
     * Lists the per-item score details through InspectionRecordScoreListAdapter, which gets the
     * record's scoreDetail list on success.
     */
    @BindView(R.id.visit_record_atmosphere_score_lv)
    NoScrollListView atmosphereScoreLv;
    /**
     * Shows the signed score with its unit, coloured red below zero and blue otherwise; it is not
     * written when the sum score is exactly zero.
     */
    @BindView(R.id.result_fraction_tv)
    TextView mResultFractionTV;
    /**
     * Gets a fresh InspectionScoreAdapter on each successful response, but only when the result
     * carries a detail list.
     */
    @BindView(R.id.result_lv)
    NoScrollListView mResultLv;
    @BindView(R.id.result_name_tv)
    TextView mResultNameTV;


    /*
     * 陈列商品部分
     * */
    @BindView(R.id.display_lv)
    NoScrollListView displayLv;

    /*
     * 气氛
     * */
    @BindView(R.id.atmosphere_lv)
    NoScrollListView atmosphereLv;

    /*
     * 库存
     * */
    @BindView(R.id.repertory_lv)
    NoScrollListView repertoryLv;


    /**
     * Made visible only when the record has at least one detection photo; the other branch hides
     * it explicitly.
     */
    @BindView(R.id.recognition_ll)
    LinearLayout recognitionLl;
    /**
     * In the detection-photo branch exactly one of this and recopyLl is shown: this one when there
     * are no remake photos.
     */
    @BindView(R.id.is_copy_ll)
    LinearLayout isCopyLl;
    @BindView(R.id.recopy_ll)
    LinearLayout recopyLl;
    @BindView(R.id.visit_record_summary_tv)
    TextView visitRecordSummaryTV;
    /*
     * 陈列 气氛  检测
     * */
    @BindView(R.id.visit_record_photo_gv)
    NoScrollGridView visitRecordPhotoGv;
    @BindView(R.id.remake_photo_gv)
    NoScrollGridView remakePhotoGv;
    @BindView(R.id.recognition_photo_gv)
    NoScrollGridView recognitionPhotoGv;

    @BindView(R.id.over_tv)
    TextView mOverTv;

    @BindView(R.id.inspection_record_time_tv)
    TextView mInspectionRecordTimeTV;
    @BindView(R.id.inspection_record_fraction_tv)
    TextView mInspectionRecordFractionTV;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    /**
     * One adapter per photo grid, all sized with the same width and height from initView.
     */
    CommonPhotoAdapter commonPhotoAdapter;
    CommonPhotoAdapter remakePhotoAdapter;
    CommonPhotoAdapter recognitionPhotoAdapter;

    /**
     * Full photo URLs, built by prefixing URLConstant.BASE_DOWNLOAD_PIC_URL to the relative paths
     * in the response. The grid click listeners hand these lists and the tapped position to
     * PreviewPhotoActivity.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> remakePhotos = new ArrayList<>();
    private ArrayList<String> recognitionPhotos = new ArrayList<>();

    /**
     * Thumbnail size in pixels, converted once from 102 by 74 dp and reused for every grid's
     * setProperty call.
     */
    private int width;
    private int height;
    private String minute;
    /**
     * Created once in initView. The display and atmosphere lists receive either the AI/atmosphere
     * pair or the one/three pair, depending on detection photos.
     */
    AiOneListViewAdapter aiOneListViewAdapter;
    OneListViewAdapter oneListViewAdapter;
    TwoListViewAdapter twoListViewAdapter;
    ThreeListViewAdapter threeListViewAdapter;
    InspectionAtmosphereAdapter inspectionAtmosphereAdapter;
    InspectionResultAdapter inspectionResultAdapter;
    InspectionRecordScoreListAdapter inspectionRecordScoreListAdapter;

    @Override
    public int layoutView() {
        return R.layout.activity_inspection_record_detail;
    }

    @Override
    public void initView() {
        setCommonBack(mToolbarBackIB);

        // Done before any data arrives because the response callback passes these sizes to each
        // photo adapter.
        width = PhoneUtil.dip2px(102);
        height = PhoneUtil.dip2px(74);
        minute = getResources().getString(R.string.visit_plan_record_minute);
        inspectionRecordScoreListAdapter = new InspectionRecordScoreListAdapter(this);
        atmosphereScoreLv.setAdapter(inspectionRecordScoreListAdapter);

        commonPhotoAdapter = new CommonPhotoAdapter(this);
        remakePhotoAdapter = new CommonPhotoAdapter(this);
        recognitionPhotoAdapter = new CommonPhotoAdapter(this);

        visitRecordPhotoGv.setAdapter(commonPhotoAdapter);
        // Each listener reads its field list at tap time, so it previews the URLs the callback
        // appended to that list.
        visitRecordPhotoGv.setOnItemClickListener((parent, view, position, id) -> PreviewPhotoActivity.startActivity(this, photos, position));
        remakePhotoGv.setAdapter(remakePhotoAdapter);
        remakePhotoGv.setOnItemClickListener((parent, view, position, id) -> PreviewPhotoActivity.startActivity(this, remakePhotos, position));
        recognitionPhotoGv.setAdapter(recognitionPhotoAdapter);
        recognitionPhotoGv.setOnItemClickListener((parent, view, position, id) -> PreviewPhotoActivity.startActivity(this, recognitionPhotos, position));

        aiOneListViewAdapter = new AiOneListViewAdapter();
        oneListViewAdapter = new OneListViewAdapter();
        twoListViewAdapter = new TwoListViewAdapter();
        threeListViewAdapter = new ThreeListViewAdapter();
        inspectionAtmosphereAdapter = new InspectionAtmosphereAdapter();
        inspectionResultAdapter = new InspectionResultAdapter();
        // Called last, after all adapters exist, because the response callback uses them.
        initData();
    }

    @Override
    public String titleText() {
        return "巡检记录";
    }

    private void initData() {
        // The record id comes from the launching intent's "id" extra.
        requestVisitRecord(getIntent().getStringExtra("id"));
    }

    private void requestVisitRecord(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Only onSuccess adds behaviour here; onFailure defers entirely to OkHttpCallback.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visit/inspect",
                params, new OkHttpCallback() {

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                    }

                    // Gives the base callback this activity as its host.
                    @Override
                    public Activity getActivity() {
                        return InspectionRecordDetailActivity.this;
                    }

                    @Override
                    public void onSuccess(String datas, String message) {
                        // An empty payload skips all view updates and only shows a toast.
                        if (!TextUtils.isEmpty(datas)) {
                            InspectionRecordDetailBean bean = JSONObject.parseObject(datas, InspectionRecordDetailBean.class);
                            List<InspectionRecordDetailBean.LabelBean> labels = bean.getLabel();
                            List<InspectionRecordDetailBean.DisplayResultBean> displayResultBeans = bean.getDisplayResult();
                            List<InspectionRecordDetailBean.InventoryBean> inventoryBeans = bean.getInventory();
                            List<InspectionRecordDetailBean.MaterialBean> materialBeans = bean.getMaterial();
                            List<InspectionRecordDetailBean.DisplayMaterialBean> displayMaterialBeans = bean.getDisplayMaterial();
                            List<InspectionRecordDetailBean.ScoreDetailBean> scoreDetailBeans = bean.getScoreDetail();
                            inspectionRecordScoreListAdapter.setData(scoreDetailBeans);
                            inspectionRecordScoreListAdapter.notifyDataSetChanged();
                            mInspectionRecordNameTV.setText("巡检人: " + bean.getUserName() + " " + bean.getOrgName());
                            mInspectionRecordTimeTV.setText(bean.getBeginTime());
                            // inTime is divided by 60 and the remainder dropped before splitting
                            // into hours and minutes. For example, 5430 gives 90, shown as 1 hour
                            // and 30 minutes; 1500 gives 25, shown with a leading 0 hours.
                            int inTime = bean.getInTime();
                            int totalMinutes = inTime / 60;
                            if (totalMinutes >= 60) {
                                int hours = (totalMinutes / 60);
                                int minutes = totalMinutes % 60;
                                mInspectionRecordLongTV.setText(hours + "小时" + minutes + "分钟");
                            } else {
                                mInspectionRecordLongTV.setText("0" + "小时" + totalMinutes + "分钟");
                            }


                            mInspectionRecordLocationTV.setText(bean.getAddress());

                            // title and text are built from the owner and position names. With
                            // position "P" and owner "O", title becomes "O," and text becomes
                            // "P:O"; a null name contributes nothing.
                            InspectionRecordDetailBean.ResultBean result = bean.getResult();
                            String title = "";
                            String text = "";
                            if (result.getPositionName() != null) {
                                text += result.getPositionName();
                            }
                            if (result.getOwnerName() != null) {
                                title += result.getOwnerName() + ",";
                                text += ":" + result.getOwnerName();
                            }

                            // A sum score of exactly zero shows the no-effect message on both
                            // score views and leaves mResultFractionTV unchanged.
                            if (result.getSumScore() == 0) {
                                mInspectionRecordFractionTV.setText(title + "此次巡检对绩效分数无影响");
                                mResultNameTV.setText(text + ",此次巡检对绩效分数无影响");

                            } else {
                                String fractionTitle = title + "该月绩效得分";
                                String resultNameText = text + "该月绩效得分";

                                mResultNameTV.setText(resultNameText);
                                // s is the sum score as formatted by NumberUtil with 4 as its
                                // second argument. It is reused for both the HTML line and the
                                // fraction view.
                                String s = NumberUtil.DoubleRemoveScientificCounting(result.getSumScore(),4);

                                // Only the non-negative branch prepends "+". A negative score is
                                // shown as s alone, in red, while a positive one is blue with a
                                // plus, e.g. 3 becomes "+3分".
                                if (result.getSumScore() < 0) {
                                    String fractionHtml = "<font color='#31353B'>" + fractionTitle + "</font>" +
                                            "<font color='#f64a3f'>" + " " + s + "</font>";

                                    mInspectionRecordFractionTV.setText(Html.fromHtml(fractionHtml));
                                    mResultFractionTV.setText(s + "分");
                                    mResultFractionTV.setTextColor(0xfff64a3f);
                                } else {
                                    String fractionHtml = "<font color='#31353B'>" + fractionTitle + "</font>" +
                                            "<font color='#4196ff'>" + " +" + s + "</font>";

                                    mInspectionRecordFractionTV.setText(Html.fromHtml(fractionHtml));
                                    mResultFractionTV.setText("+" + s + "分");
                                    mResultFractionTV.setTextColor(0xff4196ff);
                                }
                            }
                            // Hidden on every successful response, before any of the list sections
                            // are filled.
                            mOverTv.setVisibility(View.GONE);
                            List<InspectionRecordDetailBean.ResultBean.DetailBean> details = result.getDetail();
                            // Each detail entry is copied field by field (label id, label name,
                            // score, type) into the InspectionCompareBean detail type, which is
                            // what InspectionScoreAdapter.setData receives here.
                            if (details != null) {
                                List<InspectionCompareBean.ResultBean.DetailBean> detail = new ArrayList<>();
                                for (int i = 0; i < result.getDetail().size(); i++) {
                                    InspectionRecordDetailBean.ResultBean.DetailBean detailBean = result.getDetail().get(i);
                                    InspectionCompareBean.ResultBean.DetailBean detail1 = new InspectionCompareBean.ResultBean.DetailBean();
                                    detail1.setLabelId(detailBean.getLabelId());
                                    detail1.setLabelName(detailBean.getLabelName());
                                    detail1.setScore(detailBean.getScore());
                                    detail1.setType(detailBean.getType());
                                    detail.add(detail1);
                                }
                                InspectionScoreAdapter resultAdapter = new InspectionScoreAdapter(InspectionRecordDetailActivity.this);
                                resultAdapter.setData(detail);
                                mResultLv.setAdapter(resultAdapter);
                            }

                            // Chips are added in label order, with each chip's text set to the
                            // label's name.
                            mItemLabelFL.removeAllViews();
                            if (labels != null) {
                                for (int i = 0; i < labels.size(); i++) {
                                    InspectionLabelViewHolder holder = new InspectionLabelViewHolder(InspectionRecordDetailActivity.this, 0);
                                    holder.labelTV.setText(labels.get(i).getName());
                                    mItemLabelFL.addView(holder.itemView);
                                }
                            }
                            // Each inventory count is split by the conversion rule from its spec
                            // detail. For example, num 27 with rule 12 gives max 2 and min 3,
                            // shown with the large and small units.
                            ArrayList<InventoryParamBeanInPopupWindow> beans = new ArrayList<>();

                            for (int i = 0; i < inventoryBeans.size(); i++) {
                                String specDetail = inventoryBeans.get(i).getSpecDetail();
                                String maxUnit = ConversionSpecificationUtil.getMaxUnit(specDetail);
                                String smallUnit = ConversionSpecificationUtil.getSmallUnit(specDetail);
                                int rule = ConversionSpecificationUtil.getTransformationalRule(specDetail);
                                int num = inventoryBeans.get(i).getNum();
                                int min = num % rule;
                                int max = num / rule;

                                InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();


                                // Falls back to the full name when the short name is empty.
                                if (FieldUtil.isTextEmpty(inventoryBeans.get(i).getShortName())) {
                                    inventoryParamBeanInPopupWindow.setProductName(inventoryBeans.get(i).getName());
                                } else {
                                    inventoryParamBeanInPopupWindow.setProductName(inventoryBeans.get(i).getShortName());
                                }
                                inventoryParamBeanInPopupWindow.setMaxNum(max);
                                inventoryParamBeanInPopupWindow.setMinNum(min);
                                inventoryParamBeanInPopupWindow.setMaxUnit(maxUnit);
                                inventoryParamBeanInPopupWindow.setMinUnit(smallUnit);
                                beans.add(inventoryParamBeanInPopupWindow);
                            }
                            twoListViewAdapter.setData(InspectionRecordDetailActivity.this, beans);
                            repertoryLv.setAdapter(twoListViewAdapter);
                            visitRecordSummaryTV.setText(bean.getSummary());

                            // This local list shadows the field. It collects relative paths in the
                            // order door photos, material photos, then detection photos, and null
                            // groups are skipped.
                            List<String> photos = new ArrayList<>();
                            List<String> displayPhotos = bean.getDisplayPhoto();
                            if (bean.getDoorPhoto() != null) {
                                photos.addAll(bean.getDoorPhoto());
                            }
                            if (bean.getMaterialPhoto() != null) {
                                photos.addAll(bean.getMaterialPhoto());
                            }
                            List<String> remakePhotos = new ArrayList<>();
                            // Remake photos stay an empty list when the response has none.
                            if (bean.getRemakePhoto() != null) {
                                remakePhotos = bean.getRemakePhoto();
                            }

                            List<String> detectionPhotos = new ArrayList<>();
                            // Despite its name, this flag becomes true only when the detection
                            // photo list is non-empty, and it selects the AI branch below.
                            boolean detectionPhotoEmpty = false;

                            if (bean.getDetectionPhoto() != null) {
                                detectionPhotos = bean.getDetectionPhoto();
                                photos.addAll(bean.getDetectionPhoto());
                            }
                            if (detectionPhotos != null && detectionPhotos.size() > 0) {
                                detectionPhotoEmpty = true;
                            }
                            // Prefixed URLs are appended to the field list that the first grid and
                            // its click listener share.
                            for (int i = 0; i < photos.size(); i++) {
                                InspectionRecordDetailActivity.this.photos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + photos.get(i));
                            }
                            commonPhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                            commonPhotoAdapter.setData(InspectionRecordDetailActivity.this.photos, null);
                            commonPhotoAdapter.notifyDataSetChanged();

                            if (detectionPhotoEmpty) {

                                // Each display result becomes a brand row pairing the recorded
                                // counts (category, display, stand) with their "De" counterparts,
                                // which go into the ai-prefixed setters.
                                ArrayList<AiRecognitionResultBean.BrandListBean> beans1 = new ArrayList<>();
                                for (int i = 0; i < displayResultBeans.size(); i++) {
                                    AiRecognitionResultBean.BrandListBean brandListBean = new AiRecognitionResultBean.BrandListBean();
                                    brandListBean.setKindNum(displayResultBeans.get(i).getCategoryNum());
                                    brandListBean.setAiKindNum(displayResultBeans.get(i).getCategoryDeNum());
                                    brandListBean.setFaceNum(displayResultBeans.get(i).getDisplayNum());
                                    brandListBean.setAiFaceNum(displayResultBeans.get(i).getDisplayDeNum());
                                    brandListBean.setShelfNum(displayResultBeans.get(i).getStandNum());
                                    brandListBean.setAiShelfNum(displayResultBeans.get(i).getStandDeNum());
                                    brandListBean.setBrandName(displayResultBeans.get(i).getBrandName());
                                    beans1.add(brandListBean);
                                }
                                aiOneListViewAdapter.setData(InspectionRecordDetailActivity.this, beans1);
                                inspectionAtmosphereAdapter.setData(InspectionRecordDetailActivity.this, materialBeans);
                                displayLv.setAdapter(aiOneListViewAdapter);
                                atmosphereLv.setAdapter(inspectionAtmosphereAdapter);
                                // When remake photos exist, the recopy section and its grid are
                                // filled. Otherwise only the isCopy section is shown and the
                                // remake grid stays empty.
                                if (remakePhotos != null && remakePhotos.size() > 0) {
                                    recopyLl.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < remakePhotos.size(); i++) {
                                        InspectionRecordDetailActivity.this.remakePhotos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + remakePhotos.get(i));
                                    }
                                    remakePhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                                    remakePhotoAdapter.setData(InspectionRecordDetailActivity.this.remakePhotos, null);
                                    remakePhotoAdapter.notifyDataSetChanged();
                                } else {
                                    isCopyLl.setVisibility(View.VISIBLE);
                                }
                                // Every detection photo also appears in the first grid, because it
                                // was added to the merged list above.
                                recognitionLl.setVisibility(View.VISIBLE);
                                for (int i = 0; i < detectionPhotos.size(); i++) {
                                    InspectionRecordDetailActivity.this.recognitionPhotos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + detectionPhotos.get(i));
                                }
                                recognitionPhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                                recognitionPhotoAdapter.setData(InspectionRecordDetailActivity.this.recognitionPhotos, null);
                                recognitionPhotoAdapter.notifyDataSetChanged();
                            } else {
                                // Without detection photos, display materials and atmosphere
                                // materials become plain rows. Only the product name, min count
                                // and min unit are set, and the max fields are left unset.
                                ArrayList<InventoryParamBeanInPopupWindow> beans1 = new ArrayList<>();
                                ArrayList<InventoryParamBeanInPopupWindow> beans2 = new ArrayList<>();

                                for (int i = 0; i < displayMaterialBeans.size(); i++) {
                                    InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();

                                    inventoryParamBeanInPopupWindow.setProductName(displayMaterialBeans.get(i).getMaterialName());
                                    inventoryParamBeanInPopupWindow.setMinNum(displayMaterialBeans.get(i).getNum());
                                    inventoryParamBeanInPopupWindow.setMinUnit(displayMaterialBeans.get(i).getUnit());
                                    beans1.add(inventoryParamBeanInPopupWindow);
                                }

                                // Atmosphere materials use the same field mapping as the display
                                // materials but go to ThreeListViewAdapter.
                                for (int i = 0; i < materialBeans.size(); i++) {
                                    InventoryParamBeanInPopupWindow inventoryParamBeanInPopupWindow = new InventoryParamBeanInPopupWindow();
                                    inventoryParamBeanInPopupWindow.setProductName(materialBeans.get(i).getMaterialName());
                                    inventoryParamBeanInPopupWindow.setMinNum(materialBeans.get(i).getNum());
                                    inventoryParamBeanInPopupWindow.setMinUnit(materialBeans.get(i).getUnit());
                                    beans2.add(inventoryParamBeanInPopupWindow);
                                }
                                oneListViewAdapter.setData(InspectionRecordDetailActivity.this, beans1);
                                threeListViewAdapter.setData(InspectionRecordDetailActivity.this, beans2);
                                displayLv.setAdapter(oneListViewAdapter);
                                atmosphereLv.setAdapter(threeListViewAdapter);
                                // Hidden explicitly so this branch never shows the recognition
                                // section.
                                recognitionLl.setVisibility(View.GONE);
                            }
                        } else {
                            // Shown only when the payload is empty; the screen stays as laid out.
                            ToastUtil.show("未获取到相应巡检记录");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the superclass creation work falls inside the
        // traced span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the instrumentation before the normal key handling decides the
        // return value.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Wraps the superclass restart with begin and end instrumentation calls so its duration is
        // bracketed.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same begin and end bracketing as onRestart, around the superclass resume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start is reported to the state monitor before super.onStart, and the end mark is
        // recorded after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported to the state monitor before the superclass stop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
