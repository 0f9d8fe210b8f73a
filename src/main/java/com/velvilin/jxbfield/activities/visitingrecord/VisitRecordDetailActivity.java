/*
 * Shows the details of one visit record, picked by the "logId" intent extra. initView binds the
 * views and creates every adapter, then calls initData, which sends a single GET request. The
 * callback parses the JSON into a SummaryScoresBean and fills the header text, the score list, the
 * inventory list and the photo grids. Whether recognition photos came back decides which pair of
 * adapters feeds the display and atmosphere lists, and whether the recognition section is shown.
 * The three photo URL lists are fields: the response handler fills them, and the grid click
 * listeners pass them, with the tapped position, to PreviewPhotoActivity.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBean;
import com.velvilin.jxbfield.adapter.CommonPhotoAdapter;
import com.velvilin.jxbfield.adapter.visit.AiOneListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.ForeListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.OneListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.ThreeListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.TwoListViewAdapter;
import com.velvilin.jxbfield.adapter.visit.VisitRecordScoreListAdapter;
import com.velvilin.jxbfield.beans.SummaryScoresBean;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBeanInPopupWindow;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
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
 * Detail screen built on BaseActivity; layoutView, titleText and initView supply its layout, its
 * title and its view setup.
 */
public class VisitRecordDetailActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;

    private NoScrollListView repertoryLv;
    private NoScrollListView displayLv;
    private NoScrollListView atmosphereLv;
    private NoScrollListView atmosphereScoreLv;

    private NoScrollGridView visitRecordPhotoGv;
    private VisitRecordScoreListAdapter visitRecordScoreListAdapter;
    private CommonPhotoAdapter commonPhotoAdapter;
    private CommonPhotoAdapter remakePhotoAdapter;
    private CommonPhotoAdapter recognitionPhotoAdapter;

    private NoScrollGridView remakePhotoGv;
    private NoScrollGridView recognitionPhotoGv;

    /**
     * Sections whose visibility is set only when a response arrives: recopyLl when remake photos
     * exist, recognitionLl depending on whether recognition photos exist.
     */
    private LinearLayout recopyLl;
    private LinearLayout recognitionLl;

    /**
     * Each adapter is created once in initView. The response attaches AiOne and Fore, or One and
     * Three, to the display and atmosphere lists, and always attaches Two to the inventory list.
     */
    private TwoListViewAdapter twoListViewAdapter;
    private ThreeListViewAdapter threeListViewAdapter;
    private ForeListViewAdapter foreListViewAdapter;
    private AiOneListViewAdapter aiOneListViewAdapter;
    private OneListViewAdapter oneListViewAdapter;

    /**
     * Thumbnail size in pixels, converted from 102 by 74 dp in initView and passed to each photo
     * adapter's setProperty.
     */
    private int width, height;
    /**
     * Full picture URLs, each the base download URL plus a returned path. The click listeners hold
     * these same list objects, so they see whatever the response handler appends later.
     */
    private ArrayList<String> photos = new ArrayList<>();
    private ArrayList<String> remakePhotos = new ArrayList<>();
    private ArrayList<String> recognitionPhotos = new ArrayList<>();

    private TextView visitSummary;
    private TextView visitType;
    private TextView visitName;
    private TextView visitTime;
    private TextView visitDurationTime;
    private TextView visitAddress;
    /**
     * Unit text read from resources and appended to the visit duration.
     */
    private String minute;
    /**
     * Made visible only in the recognition branch, when no remake photos were returned.
     */
    private LinearLayout isCopyLl;

    @Override
    public int layoutView() {
        return R.layout.activity_visit_record_detail;
    }

    @Override
    public String titleText() {
        return "拜访记录详情";
    }

    @Override
    public void initView() {
        width = PhoneUtil.dip2px(102);
        height = PhoneUtil.dip2px(74);
        minute = getResources().getString(R.string.visit_plan_record_minute);
        displayLv = findViewById(R.id.display_lv);
        repertoryLv = findViewById(R.id.repertory_lv);
        atmosphereLv = findViewById(R.id.atmosphere_lv);
        atmosphereScoreLv = findViewById(R.id.visit_record_atmosphere_score_lv);
        visitRecordPhotoGv = findViewById(R.id.visit_record_photo_gv);
        remakePhotoGv = findViewById(R.id.remake_photo_gv);
        recognitionPhotoGv = findViewById(R.id.recognition_photo_gv);
        visitSummary = findViewById(R.id.visit_record_summary_tv);
        visitType = findViewById(R.id.visit_record_type);
        visitName = findViewById(R.id.visit_record_name_tv);
        visitTime = findViewById(R.id.visit_record_time_tv);
        visitDurationTime = findViewById(R.id.visit_record_time_duration_tv);
        visitAddress = findViewById(R.id.visit_record_address_tv);
        isCopyLl = findViewById(R.id.is_copy_ll);

        // The score adapter is attached empty here and filled by setData plus notifyDataSetChanged
        // once the response arrives.
        visitRecordScoreListAdapter = new VisitRecordScoreListAdapter(this);
        atmosphereScoreLv.setAdapter(visitRecordScoreListAdapter);
        commonPhotoAdapter = new CommonPhotoAdapter(this);
        remakePhotoAdapter = new CommonPhotoAdapter(this);
        recognitionPhotoAdapter = new CommonPhotoAdapter(this);
        visitRecordPhotoGv.setAdapter(commonPhotoAdapter);
        // Each grid opens the preview with its own URL list and the tapped index; for example,
        // tapping the second remake thumbnail passes remakePhotos and position 1.
        visitRecordPhotoGv.setOnItemClickListener((parent, view, position, id) ->
                PreviewPhotoActivity.startActivity(VisitRecordDetailActivity.this, photos, position));
        remakePhotoGv.setAdapter(remakePhotoAdapter);
        remakePhotoGv.setOnItemClickListener((parent, view, position, id) ->
                PreviewPhotoActivity.startActivity(VisitRecordDetailActivity.this, remakePhotos, position));
        recognitionPhotoGv.setAdapter(recognitionPhotoAdapter);
        recognitionPhotoGv.setOnItemClickListener((parent, view, position, id) ->
                PreviewPhotoActivity.startActivity(VisitRecordDetailActivity.this, recognitionPhotos, position));

        recopyLl = findViewById(R.id.recopy_ll);
        recognitionLl = findViewById(R.id.recognition_ll);

        aiOneListViewAdapter = new AiOneListViewAdapter();
        oneListViewAdapter = new OneListViewAdapter();
        twoListViewAdapter = new TwoListViewAdapter();
        threeListViewAdapter = new ThreeListViewAdapter();
        foreListViewAdapter = new ForeListViewAdapter();

        initData();
    }

    private void initData() {
        // The extra is sent unchanged under the key logId; if the intent lacks it, getStringExtra
        // returns null and null goes into the request map.
        requestVisitRecord(getIntent().getStringExtra("logId"));
    }

    /**
     * Builds a one-entry query map and issues the detail request. All screen population happens
     * later, in onSuccess.
     */
    private void requestVisitRecord(String logId) {
        Map<String, Object> map = new HashMap<>();
        map.put("logId", logId);
        OkHttpHelper.getInstance()
                .doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getVisitLogDetail", map,
                        new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return VisitRecordDetailActivity.this;
                    }

                    // Only delegates to the base callback's failure handling; no view or list on
                    // this screen changes when the request fails.
                    @Override
                    public void onFailure(int errorId, String errorMsg) {
                        super.onFailure(errorId, errorMsg);
                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        // A null or empty payload skips all rendering and only shows a toast.
                        // Otherwise the payload is parsed once and each sublist is read from the
                        // parsed bean.
                        if (!TextUtils.isEmpty(data)) {
                            SummaryScoresBean summaryScoresBean = GsonUtil.parseJsonWithGson(data, SummaryScoresBean.class);
                            List<SummaryScoresBean.DisplayResultBean> displayResultBeans = summaryScoresBean.getDisplayResult();
                            List<SummaryScoresBean.InventoryBean> inventoryBeans = summaryScoresBean.getInventory();
                            List<SummaryScoresBean.MaterialBean> materialBeans = summaryScoresBean.getMaterial();
                            List<SummaryScoresBean.DisplayMaterialBean> displayMaterialBeans = summaryScoresBean.getDisplayMaterial();
                            List<SummaryScoresBean.ScoreBean> scoreBeans = summaryScoresBean.getScore();

                            // Scores are displayed whichever branch below runs.
                            visitRecordScoreListAdapter.setData(scoreBeans);
                            visitRecordScoreListAdapter.notifyDataSetChanged();

                            // The header joins user name and organisation with one space, so user
                            // A and organisation B give "A B".
                            visitName.setText(summaryScoresBean.getUserName() + " " + summaryScoresBean.getOrgName());
                            visitTime.setText(summaryScoresBean.getBeginTime());
                            // Duration is the returned in-time followed by the minute text, so 15
                            // becomes "15" plus that unit string.
                            visitDurationTime.setText(summaryScoresBean.getInTime() + minute);
                            visitAddress.setText(summaryScoresBean.getAddress());
                            visitSummary.setText(summaryScoresBean.getSummary());

                            String maxUnit;
                            String minUnit;
                            int conversion;
                            // Each inventory entry becomes a popup bean that shows its count split
                            // into large and small units, derived from the entry's specification
                            // text.
                            ArrayList<InventoryParamBeanInPopupWindow> inventoryList = new ArrayList<>();
                            for (int i = 0; i < inventoryBeans.size(); i++) {
                                String specification = inventoryBeans.get(i).getSpecDetail();
                                maxUnit = ConversionSpecificationUtil.getMaxUnit(specification);
                                minUnit = ConversionSpecificationUtil.getSmallUnit(specification);
                                // The large unit, the small unit and the number of small units per
                                // large unit are all parsed from the same spec string.
                                conversion = ConversionSpecificationUtil.getTransformationalRule(specification);

                                // split the total into large units and the remaining small units
                                int total = inventoryBeans.get(i).getNum();
                                // For example, a total of 25 with a conversion of 12 gives big 2
                                // and small 1. Both parts use the same conversion, so big times
                                // conversion plus small gives back the total.
                                int small = total % conversion;
                                int big = total / conversion;

                                InventoryParamBeanInPopupWindow inventoryPopupWindowBean = new InventoryParamBeanInPopupWindow();

                                // The short name is preferred; the full name is used only when the
                                // short name is empty.
                                if (FieldUtil.isTextEmpty(inventoryBeans.get(i).getShortName())) {
                                    inventoryPopupWindowBean.setProductName(inventoryBeans.get(i).getName());
                                } else {
                                    inventoryPopupWindowBean.setProductName(inventoryBeans.get(i).getShortName());
                                }
                                inventoryPopupWindowBean.setMaxNum(big);
                                inventoryPopupWindowBean.setMinNum(small);
                                inventoryPopupWindowBean.setMaxUnit(maxUnit);
                                inventoryPopupWindowBean.setMinUnit(minUnit);
                                inventoryList.add(inventoryPopupWindowBean);
                            }

                            // The inventory list uses the same adapter in both branches below.
                            twoListViewAdapter.setData(VisitRecordDetailActivity.this, inventoryList);
                            repertoryLv.setAdapter(twoListViewAdapter);
                            List<String> photoList = summaryScoresBean.getPhotos();
                            List<String> remakePhotoList = summaryScoresBean.getRemakePhoto();
                            List<String> recognitionPhotoList = summaryScoresBean.getDetectionPhoto();
                            // A non-null, non-empty recognition photo list selects the AI view of
                            // the display and atmosphere lists. A null or empty list selects the
                            // plain material lists.
                            boolean isFlag;
                            if (recognitionPhotoList != null && recognitionPhotoList.size() > 0) {
                                isFlag = true;
                            } else {
                                isFlag = false;
                            }
                            // Main photos are turned into full URLs and shown in both branches.
                            for (int i = 0; i < photoList.size(); i++) {
                                photos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + photoList.get(i));
                            }
                            // All three grids get the same property arguments; only the width and
                            // height come from the fields.
                            commonPhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                            commonPhotoAdapter.setData(photos, null);
                            commonPhotoAdapter.notifyDataSetChanged();

                            if (isFlag) {
                                ArrayList<AiRecognitionResultBean.BrandListBean> aiDisplayList = new ArrayList<>();
                                // Each display result is copied into a brand bean, pairing the
                                // category, display and stand counts with their De-suffixed
                                // counterparts from the same result.
                                for (int i = 0; i < displayResultBeans.size(); i++) {
                                    AiRecognitionResultBean.BrandListBean brandListBean = new AiRecognitionResultBean.BrandListBean();
                                    brandListBean.setKindNum(displayResultBeans.get(i).getCategoryNum());
                                    brandListBean.setAiKindNum(displayResultBeans.get(i).getCategoryDeNum());
                                    brandListBean.setFaceNum(displayResultBeans.get(i).getDisplayNum());
                                    brandListBean.setAiFaceNum(displayResultBeans.get(i).getDisplayDeNum());
                                    brandListBean.setShelfNum(displayResultBeans.get(i).getStandNum());
                                    brandListBean.setAiShelfNum(displayResultBeans.get(i).getStandDeNum());
                                    brandListBean.setBrandName(displayResultBeans.get(i).getBrandName());
                                    aiDisplayList.add(brandListBean);
                                }

                                aiOneListViewAdapter.setData(VisitRecordDetailActivity.this, aiDisplayList);
                                // In this branch the material beans go to ForeListViewAdapter
                                // unconverted, while the other branch converts them to popup beans
                                // first.
                                foreListViewAdapter.setData(VisitRecordDetailActivity.this, materialBeans);

                                displayLv.setAdapter(aiOneListViewAdapter);
                                atmosphereLv.setAdapter(foreListViewAdapter);
                                // Remake photos fill and reveal the recopy section; when there are
                                // none, isCopyLl is revealed instead.
                                if (remakePhotoList != null && remakePhotoList.size() > 0) {
                                    recopyLl.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < remakePhotoList.size(); i++) {
                                        remakePhotos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + remakePhotoList.get(i));
                                    }
                                    remakePhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                                    remakePhotoAdapter.setData(remakePhotos, null);
                                    remakePhotoAdapter.notifyDataSetChanged();
                                } else {
                                    isCopyLl.setVisibility(View.VISIBLE);
                                }
                                // The recognition section is shown here because isFlag guarantees
                                // at least one recognition photo to fill it.
                                recognitionLl.setVisibility(View.VISIBLE);
                                for (int i = 0; i < recognitionPhotoList.size(); i++) {
                                    recognitionPhotos.add(URLConstant.BASE_DOWNLOAD_PIC_URL + recognitionPhotoList.get(i));
                                }
                                recognitionPhotoAdapter.setProperty(false, false, width, height, 0, 0, 3, 0);
                                recognitionPhotoAdapter.setData(recognitionPhotos, null);
                                recognitionPhotoAdapter.notifyDataSetChanged();
                            } else {
                                // Display materials and materials are each mapped to popup beans
                                // using only the name, the number as the small-unit count, and the
                                // unit. The large-unit fields stay unset.
                                ArrayList<InventoryParamBeanInPopupWindow> displayList = new ArrayList<>();
                                ArrayList<InventoryParamBeanInPopupWindow> materialList = new ArrayList<>();
                                for (int i = 0; i < displayMaterialBeans.size(); i++) {
                                    InventoryParamBeanInPopupWindow inventoryPopupWindowBean = new InventoryParamBeanInPopupWindow();
                                    inventoryPopupWindowBean.setProductName(displayMaterialBeans.get(i).getMaterialName());
                                    inventoryPopupWindowBean.setMinNum(displayMaterialBeans.get(i).getNum());
                                    inventoryPopupWindowBean.setMinUnit(displayMaterialBeans.get(i).getUnit());
                                    displayList.add(inventoryPopupWindowBean);
                                }
                                for (int i = 0; i < materialBeans.size(); i++) {
                                    InventoryParamBeanInPopupWindow inventoryPopupWindowBean = new InventoryParamBeanInPopupWindow();
                                    inventoryPopupWindowBean.setProductName(materialBeans.get(i).getMaterialName());
                                    inventoryPopupWindowBean.setMinNum(materialBeans.get(i).getNum());
                                    inventoryPopupWindowBean.setMinUnit(materialBeans.get(i).getUnit());
                                    materialList.add(inventoryPopupWindowBean);
                                }
                                // These adapters replace whatever was on displayLv and
                                // atmosphereLv, and the recognition section is hidden.
                                oneListViewAdapter.setData(VisitRecordDetailActivity.this, displayList);
                                threeListViewAdapter.setData(VisitRecordDetailActivity.this, materialList);
                                displayLv.setAdapter(oneListViewAdapter);
                                atmosphereLv.setAdapter(threeListViewAdapter);
                                recognitionLl.setVisibility(View.GONE);
                            }
                            //1计划拜访完成2临时拜访完成3计划拜访失访
                            int type = summaryScoresBean.getType();
                            // Any type value other than 1, 2 or 3 leaves the type text unchanged.
                            switch (type) {
                                case 1:
                                    visitType.setText("计划拜访完成");
                                    break;
                                case 2:
                                    visitType.setText("临时拜访完成");
                                    break;
                                case 3:
                                    visitType.setText("计划拜访失访");
                                    break;
                            }
                        } else {
                            // Shown when the response carries no data; nothing else on the screen
                            // is filled.
                            ToastUtil.show("未获取到相应拜访记录");
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's creation work falls inside the
        // trace. The end marker follows the super call.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then keeps the default key handling and returns its result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Begin and end instrumentation calls bracket the super call, so the measured span covers
        // only the framework's restart work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same bracketing as onRestart, applied to the resume step.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The application state monitor is told about the start before super.onStart runs; the end
        // marker comes after.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the same monitor before the super call, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
