/*
 * Runs the display-photo step of an inspection visit. Each photo is taken, watermarked and
 * compressed, then uploaded to object storage. It is then checked by a recapture endpoint and by a
 * product detection endpoint, and the raw detection JSON is appended to mOriginalTotalData.
 * dealBranList rebuilds mTotalData from those raw responses, merges brand and product rows across
 * photos and adds last-visit and last-inventory figures, so adapters, edits and requests all work
 * on index 0. Confirming posts the counts for comparison, and only the comparison popup's confirm
 * writes the strip, merged data and raw responses to the inspection record with key 0, which
 * initData reads back when the screen reopens.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.activities.visitingplan.AddConditionActivity;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.adapter.InspectionFooterAdapter;
import com.velvilin.jxbfield.adapter.visit.DisplayPhotoAdapter;
import com.velvilin.jxbfield.adapter.visit.RecognitionResultAdapterNew;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.inspection.ClientDetailLastBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAiPhotoBean;
import com.velvilin.jxbfield.beans.visitplanbeans.DisplayAllAiDataBean;
import com.velvilin.jxbfield.beans.visitplanbeans.InventoryParamBean;
import com.velvilin.jxbfield.beans.visitplanbeans.RepertoryLastVisitBean;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.WorkClockInExceptionDialog;
import com.velvilin.jxbfield.ui.popup.InspectionComparePopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class InspectionDisplayAiActivity extends BaseActivity implements AdapterView.OnItemClickListener, DisplayPhotoAdapter.OnDeleteListener {

    /**
     * Request code shared by the permission request in addPicture and the camera launch in
     * permissionSuccess, so both callbacks test the same value.
     */
    private static final int TAKE_PHOTO = 1;
    /**
     * Request code for AddConditionActivity; its result is only handled when that screen returns
     * the custom result code 1, not RESULT_OK.
     */
    private static final int ADD_CONDITION_REQUEST_CODE = 2;
    public NBSTraceUnit _nbs_trace;
    private RecognitionResultAdapterNew mRecognitionResultAdapter;
    private InspectionFooterAdapter mInspectionFooterAdapter;
    private ListView mRecognitionLv;
    private NoScrollListView mRecognitionFooterLv;
    private ImageView mPreviewPhotoIv;
    private HorizontalListView mHorizontalLv, mLastVisitPhotoLv;
    private DisplayPhotoAdapter mDisplayPhotoAdapter, mLastVisitPhotoAdapter;
    private LinearLayout mImageNormalLl, mOriginalModuleLl;
    private ImageView mImageNormalIv;
    private TextView mImageNormalTv, mNoDataTv, mEditTv, mAddCondition, mLastVisitTimeTv, mLastVisitNoDataTv;
    /**
     * Last parsed detection response; assigned and read only inside getProductInfo's success
     * handler.
     */
    private AiRecognitionResultBeanNew aiRecognitionResultBeanNew;
    private RelativeLayout mProductRl;
    /**
     * Working recognition data, one entry per detected photo. After several photos are merged,
     * every entry holds the same brand and product lists, so the screen reads and edits index 0
     * only. Manual edits live here and are lost whenever dealBranList(true) reparses from
     * mOriginalTotalData.
     */
    private List<AiRecognitionResultBeanNew> mTotalData = new ArrayList<>();
    /**
     * Raw JSON text of each detection response in the order photos were added; dealBranList(true)
     * parses from it, and delete finds entries by their logId.
     */
    private List<String> mOriginalTotalData = new ArrayList<>();
    /**
     * Photo strip entries. Each real photo carries its object key, serialized results, logId and
     * recapture answer, and a trailing entry whose URL is "add" opens the camera. A size of one or
     * less therefore means no photo has been taken yet. Unlike the two lists above it starts as
     * null.
     */
    List<DisplayAiPhotoBean> mPhotoUrls;
    /**
     * Path of the full-size camera file; kept across instance state because the camera app can be
     * in front while this activity is recreated, and deleted once compression succeeds.
     */
    private String mPicturePath;
    /**
     * Index in mPhotoUrls of the selected photo. A tap on the "add" entry sets it to that entry's
     * index, which becomes the new photo's index once updatePicture drops the "add" entry and
     * appends the photo.
     */
    private int mPicturePosition;
    private TextView mConfirm;
    /**
     * Comparison popup; its confirm button is the only path that saves data and finishes with
     * RESULT_OK.
     */
    private InspectionComparePopupWindow mComparePopupWindow;
    private String mMerchantId;
    /**
     * Address stamped into the photo watermark; replaced in initData by the address stored on the
     * inspection record.
     */
    private String mMerchantName, mSignAddress = "未知地址";
    /**
     * Inspection record loaded with key 0; saveData writes the serialized strip and data back into
     * this same object before insertOrReplace.
     */
    private InspectionDatabaseBean mInspectionDatabaseBean;
    /**
     * Last-visit photo URLs split by whether the URL contains "displayPic", the object-key prefix
     * this screen uploads under; the display list is shown when it is not empty.
     */
    private List<DisplayAiPhotoBean> mLastVisitUrls, mLastVisitDisPlayUrls;
    /**
     * Last-visit summary passed in the intent; dealBranList and the add-product result use its
     * product, display and inventory lists to fill last-visit figures and rows.
     */
    private ClientDetailLastBean mClientDetailLastBean;
    /**
     * Product inventory counts from the last-inventory request. They are only read inside
     * dealBranList, so a response arriving after a merge affects later merges only.
     */
    private List<InventoryParamBean> mLastRepertoryProducts;

    /**
     * Binds views and wires listeners, then calls saveData, initData and dealLastData in that
     * order. saveData binds mConfirm, which updatePicture later enables, and dealLastData sets
     * mClientDetailLastBean, which dealBranList consults when merging.
     */
    @Override
    public void initView() {
        mOriginalModuleLl = findViewById(R.id.original_module_ll);
        mNoDataTv = findViewById(R.id.no_data_tv);
        mProductRl = findViewById(R.id.product_rl);
        mPreviewPhotoIv = findViewById(R.id.preview_photo_iv);
        mHorizontalLv = findViewById(R.id.horizontal_lv);
        // The strip adapter reports deletions back through delete and taps through onItemClick,
        // both implemented by this activity.
        mDisplayPhotoAdapter = new DisplayPhotoAdapter(this);
        mDisplayPhotoAdapter.setOnDeleteListener(this);
        mHorizontalLv.setAdapter(mDisplayPhotoAdapter);
        mHorizontalLv.setOnItemClickListener(this);
        TextView hintTv = findViewById(R.id.hint_tv);
        // Shows a hint that photos must cover the whole display area without repeated frames.
        hintTv.setOnClickListener(v -> {
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setContent("请注意：请保证上传照片包含全部陈列区域且无重复画面!");
            hintDialog.display();
        });
        ((ImageButton) findViewById(R.id.toolbar_back_ib)).setOnClickListener(v -> backTip());
        mImageNormalLl = findViewById(R.id.image_normal_ll);
        mImageNormalIv = findViewById(R.id.image_normal_iv);
        mImageNormalTv = findViewById(R.id.image_normal_tv);
        mImageNormalTv.setOnClickListener(v -> {
            // Looks for a selected photo whose recapture answer is "recapture". If several match,
            // the last one wins, and with none the tap does nothing, so an appeal only ever refers
            // to a flagged photo.
            tempPosition = -1;
            for (int i = 0; i < mPhotoUrls.size(); i++) {
                if (mPhotoUrls.get(i).isSelected() && "recapture".equals(mPhotoUrls.get(i).getRemakePhoto())) {
                    tempPosition = i;
                }
            }
            if (-1 != tempPosition) {
                // The appeal dialog's confirm handler reads the typed text and sends it, with the
                // flagged photo's object key, to explain, which validates both before dismissing
                // the dialog.
                mExceptionDialog = new WorkClockInExceptionDialog(this, "翻拍申诉", "请填写申诉内容", new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        NBSActionInstrumentation.onClickEventEnter(v1, this);
                        String contentStr = mExceptionDialog.getExceptionInfo();
                        explain(contentStr, mPhotoUrls.get(tempPosition).getPhotoUrl());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
        mEditTv = findViewById(R.id.product_is_edit_tv);
        mAddCondition = findViewById(R.id.add_condition_tv);
        // Toggles manual edit mode. Entering it greys out and disables confirm, so counts cannot
        // be compared mid-edit, and shows the add-product button. Leaving it re-enables confirm,
        // hides the button and recomputes each brand's totals from its products.
        mEditTv.setOnClickListener(v -> {
            if (mEditTv.isSelected()) {
                mEditTv.setSelected(false);
                mEditTv.setText("手动调整");
                mConfirm.setBackgroundResource(R.drawable.shape_solid_blue_bg);
                mConfirm.setEnabled(true);
                mAddCondition.setVisibility(View.GONE);
                // For each brand, faceNum becomes the sum of skuNum over products with that brand
                // code, and kindNum the number of those products with skuNum above zero. Example:
                // products of brand A with skuNum 3, 0 and 2 give faceNum 5 and kindNum 2. Shelf
                // counts are left as they are.
                if (mTotalData.size() > 0) {
                    List<String> codeList = new ArrayList<>();
                    if (mTotalData.get(0).getBrandList().size() > 0) {
                        for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                            codeList.add(mTotalData.get(0).getBrandList().get(i).getBrandCode());
                        }
                    }
                    for (int j = 0; j < mTotalData.get(0).getBrandList().size(); j++) {
                        int faceNum = 0;
                        int kindNum = 0;
                        for (int i = 0; i < mTotalData.get(0).getProductList().size(); i++) {
                            if (mTotalData.get(0).getProductList().get(i).getBrandCode().equals(mTotalData.get(0).getBrandList().get(j).getBrandCode())) {
                                faceNum += mTotalData.get(0).getProductList().get(i).getSkuNum();
                                if (mTotalData.get(0).getProductList().get(i).getSkuNum() > 0) {
                                    kindNum++;
                                }
                            }
                        }
                        mTotalData.get(0).getBrandList().get(j).setFaceNum(faceNum);
                        mTotalData.get(0).getBrandList().get(j).setKindNum(kindNum);
                    }
                }
            } else {
                mEditTv.setSelected(true);
                mEditTv.setText("完成");
                mConfirm.setBackgroundResource(R.drawable.shape_solid_gray_bg);
                mConfirm.setEnabled(false);
                mAddCondition.setVisibility(View.VISIBLE);
            }
            // Pushes the new edit flag into every product and brand row so the adapters render
            // editable or read-only cells, then rebinds and refreshes both lists.
            if (mTotalData.size() > 0) {
                for (int i = 0; i < mTotalData.get(0).getProductList().size(); i++) {
                    mTotalData.get(0).getProductList().get(i).setEdit(mEditTv.isSelected());
                }
                for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                    mTotalData.get(0).getBrandList().get(i).setEdit(mEditTv.isSelected());
                }
                mInspectionFooterAdapter.setData(mTotalData.get(0).getProductList());
                mInspectionFooterAdapter.notifyDataSetChanged();
                mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
                mRecognitionResultAdapter.notifyDataSetChanged();
            }
        });
        // Opening the add-product screen requires recognition data, because the returned product
        // is appended to mTotalData index 0. The SKU codes already listed are passed as
        // "products", and that extra is omitted when the product list is empty.
        mAddCondition.setOnClickListener(v -> {
            if (mTotalData.size() > 0) {
                Intent addCondition = new Intent(this, AddConditionActivity.class);
                addCondition.putExtra("flag", 0);
                if (mTotalData.get(0).getProductList().size() > 0) {
                    ArrayList<String> products = new ArrayList<>();
                    for (int i = 0; i < mTotalData.get(0).getProductList().size(); i++) {
                        products.add(mTotalData.get(0).getProductList().get(i).getSkuCode());
                    }
                    addCondition.putExtra("products", products);

                }
                startActivityForResult(addCondition, ADD_CONDITION_REQUEST_CODE);
            } else {
                ToastUtil.show("请先拍照识别商品");
            }
        });

        mRecognitionLv = findViewById(R.id.recognition_lv);
        mRecognitionResultAdapter = new RecognitionResultAdapterNew(this);
        mRecognitionLv.setAdapter(mRecognitionResultAdapter);
        mRecognitionFooterLv = findViewById(R.id.recognition_footer_lv);
        mInspectionFooterAdapter = new InspectionFooterAdapter(this);
        mRecognitionFooterLv.setAdapter(mInspectionFooterAdapter);
        // Deletes a product row. For rows not flagged as last-visit products, the matching brand
        // loses one kind and the row's skuNum faces. Example: a brand at faceNum 7 and kindNum 2
        // drops to 5 and 1 when a row with skuNum 2 is removed. Rows flagged lastProduct leave
        // brand totals untouched.
        mInspectionFooterAdapter.setOnDeleteListener(position -> {
            AiRecognitionResultBeanNew.ProductListBean productListBean = mTotalData.get(0).getProductList().get(position);
            String brandCode = productListBean.getBrandCode();
            boolean lastProduct = productListBean.isLastProduct();
            for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                if (brandCode.equals(mTotalData.get(0).getBrandList().get(i).getBrandCode()) && !lastProduct) {
                    mTotalData.get(0).getBrandList().get(i).setKindNum(mTotalData.get(0).getBrandList().get(i).getKindNum() - 1);
                    mTotalData.get(0).getBrandList().get(i).setFaceNum(mTotalData.get(0).getBrandList().get(i).getFaceNum() - productListBean.getSkuNum());
                }
            }
            // Brands whose six AI and manual counts are all zero are removed. The index is stepped
            // back after each removal so the element that shifts into the same slot is still
            // checked.
            for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                AiRecognitionResultBeanNew.BrandListBean brandListBean = mTotalData.get(0).getBrandList().get(i);
                if (brandListBean.getAiKindNum() == 0 && brandListBean.getAiFaceNum() == 0 && brandListBean.getAiShelfNum() == 0) {
                    if (brandListBean.getKindNum() == 0 && brandListBean.getFaceNum() == 0 && brandListBean.getShelfNum() == 0) {
                        mTotalData.get(0).getBrandList().remove(i);
                        i--;
                    }
                }
            }
            // The product row is removed only after the brand passes because they read its brand
            // code and skuNum. The position is still valid since those passes never touch the
            // product list.
            mTotalData.get(0).getProductList().remove(position);
            mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
            mRecognitionResultAdapter.notifyDataSetChanged();
            mInspectionFooterAdapter.setData(mTotalData.get(0).getProductList());
            mInspectionFooterAdapter.notifyDataSetChanged();
        });
        saveData();
        initData();
        dealLastData();
    }

    /**
     * Binds the confirm button and the comparison popup. Confirm triggers requestCompareData, and
     * the popup's own confirm persists the work.
     */
    private void saveData() {
        mConfirm = findViewById(R.id.confirm_btn);
        // The popup is created once and reused for every comparison.
        if (mComparePopupWindow == null) {
            mComparePopupWindow = new InspectionComparePopupWindow(this, 1);
        }
        mComparePopupWindow.setOnclickListener(new InspectionComparePopupWindow.OnclickListener() {
            @Override
            public void onclick() {
                // With no list, or only the "add" entry, there is no photo, so saving is refused
                // with a toast.
                if (mPhotoUrls == null || mPhotoUrls.size() <= 1) {
                    ToastUtil.show("请至少拍摄一张照片");
                    return;
                }
                // Serializing and writing the record happen on a pool thread. The result is set
                // and the screen finished only in onPostExecute, after the write completes, so the
                // caller receives RESULT_OK with the record already stored.
                new MyAsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        String jsonStrings = JSON.toJSONString(mPhotoUrls);
                        String localDataStrings = JSON.toJSONString(mTotalData);
                        String originalDataStrings = JSON.toJSONString(mOriginalTotalData);
                        mInspectionDatabaseBean.setDisplayLocalDataStrings(localDataStrings);
                        mInspectionDatabaseBean.setDisplayOriginalDataStrings(originalDataStrings);
                        mInspectionDatabaseBean.setDisplayPhotoJsonStrings(jsonStrings);
                        // insertOrReplace overwrites the record loaded with key 0, the same one
                        // initData reads back on the next visit.
                        DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().insertOrReplace(mInspectionDatabaseBean);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        mConfirm.setOnClickListener(v -> requestCompareData());
    }

    /**
     * Posts the current counts from getCompareParam and, on success, hands the raw response to the
     * popup and shows it at mConfirm; nothing is saved at this stage.
     */
    private void requestCompareData() {
        String params = getCompareParam();

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/visit/inspect/inventory/compare", params, new OkHttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                mComparePopupWindow.setData(response);
                mComparePopupWindow.show(mConfirm);
            }

            @Override
            public Activity getActivity() {
                return InspectionDisplayAiActivity.this;
            }
        });
    }

    /**
     * Builds the comparison body from mTotalData index 0 only. Each brand sends its AI counts
     * under the "De" keys and its current manual counts under the plain keys. Each product sends
     * its AI display count and current skuNum, and the inventory list sends each SKU code with its
     * productNum. With no data all three arrays go out empty, but the merchant and user fields are
     * still sent.
     */
    private String getCompareParam() {

        JSONArray displayResult = new JSONArray();
        JSONArray productDetail = new JSONArray();
        JSONArray inventory = new JSONArray();
        if (mTotalData != null && mTotalData.size() > 0) {
            AiRecognitionResultBeanNew bean = mTotalData.get(0);
            for (int i = 0; i < bean.getBrandList().size(); i++) {
                JSONObject detail = new JSONObject();
                detail.put("brandCode", bean.getBrandList().get(i).getBrandCode());
                detail.put("brandName", bean.getBrandList().get(i).getBrandName());
                detail.put("categoryDeNum", bean.getBrandList().get(i).getAiKindNum());
                detail.put("categoryNum", bean.getBrandList().get(i).getKindNum());
                detail.put("displayDeNum", bean.getBrandList().get(i).getAiFaceNum());
                detail.put("displayNum", bean.getBrandList().get(i).getFaceNum());
                detail.put("standDeNum", bean.getBrandList().get(i).getAiShelfNum());
                detail.put("standNum", bean.getBrandList().get(i).getShelfNum());
                displayResult.add(detail);
            }
            for (int i = 0; i < bean.getProductList().size(); i++) {
                JSONObject detail = new JSONObject();
                detail.put("displayDeNum", bean.getProductList().get(i).getDisplayDeNum());
                detail.put("displayNum", bean.getProductList().get(i).getSkuNum());
                detail.put("mainCode", bean.getProductList().get(i).getSkuCode());
                detail.put("name", bean.getProductList().get(i).getName());
                productDetail.add(detail);
            }
            for (int i = 0; i < bean.getProductList().size(); i++) {
                JSONObject detail = new JSONObject();
                String mdmShortName = bean.getProductList().get(i).getMdmShortName();
                String mdmName = bean.getProductList().get(i).getMdmName();
                detail.put("id", bean.getProductList().get(i).getSkuCode());
                // The short product name is preferred; the full name is used when the short one is
                // null or empty.
                detail.put("name", (TextUtils.isEmpty(mdmShortName) ? mdmName : mdmShortName));
                detail.put("num", bean.getProductList().get(i).getProductNum());
                // spec is always sent as 0.
                detail.put("spec",0);

                inventory.add(detail);
            }
        }
        JSONObject param = new JSONObject();
        try {
            param.put("merchantId", mMerchantId);
            param.put("merchantName", mMerchantName);
            param.put("userId", UserInfoUtil.getUserId());
            param.put("userName", UserInfoUtil.getUserName());
            param.put("displayResult", displayResult);
            param.put("productDetail", productDetail);
            param.put("inventory", inventory);
            Log.e("totalParams", param.toString() + "===InspectionDisplayAiActivity");
        } catch (JSONException e) {
            cancelDialog();
            ToastUtil.show(e.toString());
        }
        return param.toString();
    }

    /**
     * Reads the merchant from the intent and the inspection record with key 0. It then restores
     * any saved strip and data on a pool thread and starts the last-inventory request in parallel.
     */
    private void initData() {
        mMerchantId = getIntent().getStringExtra("merchantId");
        mMerchantName = getIntent().getStringExtra("merchantName");
        // This first load runs on the calling thread and supplies mSignAddress and the object
        // saveData later writes. A record with key 0 must already exist, since its fields are read
        // directly.
        mInspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        mSignAddress = mInspectionDatabaseBean.getAddress();
        new MyAsyncTask<DisplayAllAiDataBean, Void, DisplayAllAiDataBean>() {
            @Override
            protected DisplayAllAiDataBean doInBackground(DisplayAllAiDataBean... displayAllAiDataBeans) {
                // The record is read again off the main thread, and its three JSON strings are
                // carried to onPostExecute in one holder.
                InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
                String photoUrlStrings = inspectionDatabaseBean.getDisplayPhotoJsonStrings();
                String localDataStrings = inspectionDatabaseBean.getDisplayLocalDataStrings();
                String originalDataStrings = inspectionDatabaseBean.getDisplayOriginalDataStrings();
                DisplayAllAiDataBean beans = new DisplayAllAiDataBean();
                beans.setLocalDataStrings(localDataStrings);
                beans.setOriginalDataStrings(originalDataStrings);
                beans.setPhotoUrlStrings(photoUrlStrings);
                return beans;
            }

            @Override
            protected void onPostExecute(DisplayAllAiDataBean beans) {
                if (beans != null) {
                    String photoUrlStrings = beans.getPhotoUrlStrings();
                    String localDataStrings = beans.getLocalDataStrings();
                    String originalDataStrings = beans.getOriginalDataStrings();
                    // Each saved string replaces its field only when it is not empty. A fresh
                    // record therefore keeps mTotalData and mOriginalTotalData as the empty lists
                    // the fields start with, and leaves mPhotoUrls null for the branch below.
                    if (!FieldUtil.isTextEmpty(photoUrlStrings)) {
                        mPhotoUrls = JSONArray.parseArray(photoUrlStrings, DisplayAiPhotoBean.class);
                    }
                    if (!FieldUtil.isTextEmpty(localDataStrings)) {
                        mTotalData = JSONArray.parseArray(localDataStrings, AiRecognitionResultBeanNew.class);

                    }
                    if (!FieldUtil.isTextEmpty(originalDataStrings)) {
                        mOriginalTotalData = JSONArray.parseArray(originalDataStrings, String.class);
                    }
                }
                // With saved photos, the last entry flagged selected becomes the current one, or
                // index 0 if none is flagged. Its boxes are redrawn, and dealBranList(false) only
                // refreshes the adapters, which keeps the restored manual edits instead of
                // rebuilding from the raw responses.
                if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
                    int selectedPosition = 0;
                    for (int i = 0; i < mPhotoUrls.size(); i++) {
                        if (mPhotoUrls.get(i).isSelected()) {
                            selectedPosition = i;
                        }
                    }
                    mPicturePosition = selectedPosition;
                    String results = mPhotoUrls.get(selectedPosition).getResults();
                    String competeResults = mPhotoUrls.get(selectedPosition).getCompeteResults();
                    String remakePhoto = mPhotoUrls.get(selectedPosition).getRemakePhoto();
                    List<AiRecognitionResultBeanNew.ProductResultsBean> productList = JSONArray.parseArray(results, AiRecognitionResultBeanNew.ProductResultsBean.class);
                    List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeans = JSONArray.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
                    updatePicture(false, mPhotoUrls.get(selectedPosition).getPhotoUrl(), productList, competeProductResultsBeans, mTotalData.get(selectedPosition).getLogId(), remakePhoto);
                    dealBranList(false);

                } else {
                    // With nothing saved, the strip starts with just the "add" entry.
                    mPhotoUrls = new ArrayList<>();
                    DisplayAiPhotoBean displayPhotoBeans = new DisplayAiPhotoBean();
                    displayPhotoBeans.setPhotoUrl("add");
                    mPhotoUrls.add(displayPhotoBeans);
                    mDisplayPhotoAdapter.setData(mPhotoUrls);
                    mDisplayPhotoAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
        getClientRepertory();
    }

    /**
     * Fills the last-visit panel from the intent extra "lastVisitData": the visit time, and a
     * photo row that opens a preview when a photo is tapped. Without the extra, the time shows
     * "--"; without photos, the row is hidden and the empty text shown.
     */
    private void dealLastData() {
        mLastVisitPhotoLv = findViewById(R.id.last_visit_photo_lv);
        mLastVisitTimeTv = findViewById(R.id.last_visit_time_tv);
        mLastVisitNoDataTv = findViewById(R.id.no_data_last_tv);
        mClientDetailLastBean = (ClientDetailLastBean) getIntent().getSerializableExtra("lastVisitData");
        if (mClientDetailLastBean != null) {
            String beginTime = mClientDetailLastBean.getBeginTime();
            if (FieldUtil.isTextEmpty(beginTime)) {
                mLastVisitTimeTv.setText("--");
            } else {
                // Keeps only the first ten characters of the start time, so a non-empty value must
                // be at least that long.
                mLastVisitTimeTv.setText(beginTime.substring(0, 10));
            }
            if (mClientDetailLastBean.getPhotos() != null && mClientDetailLastBean.getPhotos().size() > 0) {
                mLastVisitUrls = new ArrayList<>();
                mLastVisitDisPlayUrls = new ArrayList<>();
                for (int i = 0; i < mClientDetailLastBean.getPhotos().size(); i++) {
                    DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
                    displayAiPhotoBean.setPhotoUrl(mClientDetailLastBean.getPhotos().get(i));
                    // URLs containing "displayPic" are display photos, the prefix this screen
                    // uploads under. The rest go to the other list, which is shown only when no
                    // display photo exists.
                    if (mClientDetailLastBean.getPhotos().get(i).contains("displayPic")) {
                        mLastVisitDisPlayUrls.add(displayAiPhotoBean);
                    } else {
                        mLastVisitUrls.add(displayAiPhotoBean);
                    }

                }
                mLastVisitPhotoAdapter = new DisplayPhotoAdapter(this);
                // Rounded corners of 10 dp, converted to pixels for the adapter.
                mLastVisitPhotoAdapter.setRoundRadius(PhoneUtil.dip2px(10.0F));
                mLastVisitPhotoAdapter.setDelete(true);
                mLastVisitPhotoAdapter.setData(mLastVisitDisPlayUrls.size() > 0 ? mLastVisitDisPlayUrls : mLastVisitUrls);
                mLastVisitPhotoLv.setAdapter(mLastVisitPhotoAdapter);
                mLastVisitPhotoLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        String item = mLastVisitPhotoAdapter.getItem(position).getPhotoUrl();
                        PreviewPhotoActivity.startActivity(InspectionDisplayAiActivity.this, item);
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
            } else {
                mLastVisitPhotoLv.setVisibility(View.GONE);
                mLastVisitNoDataTv.setVisibility(View.VISIBLE);
            }
        } else {
            mLastVisitTimeTv.setText("--");
            mLastVisitPhotoLv.setVisibility(View.GONE);
            mLastVisitNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the last recorded inventory for this merchant and keeps its product list for
     * dealBranList. That method copies each matching count into productNum by comparing the id,
     * turned into text, with the SKU code.
     */
    private void getClientRepertory() {
        Map<String, Object> map = new HashMap<>();
        map.put("merchantId", mMerchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastInventory", map, new OkHttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                Gson gson = new Gson();
                RepertoryLastVisitBean repertoryLastVisitBean = (RepertoryLastVisitBean) NBSGsonInstrumentation.fromJson(gson, response, RepertoryLastVisitBean.class);
                mLastRepertoryProducts = repertoryLastVisitBean.getProducts();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failed request closes any loading dialog; mLastRepertoryProducts stays null,
                // and merges skip the inventory prefill.
                cancelDialog();
            }

            @Override
            public Activity getActivity() {
                return InspectionDisplayAiActivity.this;
            }
        });
    }

    /**
     * Sends a recapture appeal: the text typed in the dialog plus the full download URL of the
     * flagged photo. Both inputs are checked first, and the dialog stays open when either is empty
     * so the user can correct it.
     */
    public void explain(String contentStr, String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.show("未找到翻拍照片");
            return;
        }
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.show("请填写申诉内容");
            return;
        }
        // The dialog is dismissed before the request, so a failed post leaves no dialog open; only
        // success shows a thank-you toast.
        mExceptionDialog.dismiss();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("explain", contentStr);
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + picPath);

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/recapture/explain", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                ToastUtil.show("感谢您的反馈，请继续后续的拜访操作");
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public Activity getActivity() {
                return InspectionDisplayAiActivity.this;
            }
        });
    }

    /**
     * Handles taps on the photo strip. The "add" entry starts the camera flow while the strip has
     * fewer than four entries, which allows three photos plus the "add" entry. Any other entry
     * becomes the only selected one and has its boxes and recapture status redrawn from its stored
     * strings.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        DisplayAiPhotoBean item = mDisplayPhotoAdapter.getItem(position);
        if ("add".equals(item.getPhotoUrl())) {
            if (mPhotoUrls.size() < 4) {
                // Remembers the tapped index; the new photo will occupy it after updatePicture
                // replaces the "add" entry.
                mPicturePosition = position;
                addPicture();
            } else {
                ToastUtil.show("最多只能上传三张照片");
            }
        } else {
            for (int i = 0; i < mPhotoUrls.size(); i++) {
                mPhotoUrls.get(i).setSelected(i == position);
            }
            mDisplayPhotoAdapter.setData(mPhotoUrls);
            mDisplayPhotoAdapter.notifyDataSetChanged();
            // The stored result strings are parsed back into lists, the same form updatePicture
            // serialized them from.
            String results = item.getResults();
            String competeResults = item.getCompeteResults();
            List<AiRecognitionResultBeanNew.ProductResultsBean> productList = JSONObject.parseArray(results, AiRecognitionResultBeanNew.ProductResultsBean.class);
            List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeans = JSONObject.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
            drawDottedLine(item.getPhotoUrl(), productList, competeProductResultsBeans);
            recognitionRes(item.getRemakePhoto());
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Removes a photo from the strip together with its raw detection response, matched by logId.
     * It then rebuilds all counts from the remaining responses with dealBranList(true), which
     * discards manual edits.
     */
    @Override
    public void delete(int position) {
        // Each raw response is parsed as JSON only to read logId; an entry that fails to parse is
        // skipped after its stack trace is printed.
        for (int i = 0; i < mOriginalTotalData.size(); i++) {
            try {
                org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(mOriginalTotalData.get(i));
                String logIdOrigin = jsonObject.optString("logId");

                if (logIdOrigin.equals(mPhotoUrls.get(position).getLogId())) {
                    mOriginalTotalData.remove(i);
                    mPhotoUrls.remove(position);
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        dealBranList(true);
        // With only the "add" entry left, every result panel is hidden.
        if (mPhotoUrls.size() <= 1) {
            mPreviewPhotoIv.setVisibility(View.GONE);
            mImageNormalLl.setVisibility(View.GONE);
            mProductRl.setVisibility(View.GONE);
            mOriginalModuleLl.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.GONE);
        } else {
            // Otherwise the first photo becomes selected, and an "add" entry is appended if
            // absent, since updatePicture drops it once three photos exist. Example: three photos
            // with no "add" entry lose one, and the strip becomes two photos plus "add".
            boolean containAdd = false;
            for (int i = 0; i < mPhotoUrls.size(); i++) {
                mPhotoUrls.get(i).setSelected(i == 0);
                if ("add".equals(mPhotoUrls.get(i).getPhotoUrl())) {
                    containAdd = true;
                }
            }
            if (!containAdd) {
                DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
                displayAiPhotoBean.setPhotoUrl("add");
                mPhotoUrls.add(displayAiPhotoBean);
            }
            mPicturePosition = 0;
            String results = mPhotoUrls.get(0).getResults();
            String competeResults = mPhotoUrls.get(0).getCompeteResults();
            String remakePhoto = mPhotoUrls.get(0).getRemakePhoto();
            List<AiRecognitionResultBeanNew.ProductResultsBean> productList = JSONArray.parseArray(results, AiRecognitionResultBeanNew.ProductResultsBean.class);
            List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeans = JSONArray.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
            // With isNew false, updatePicture only reselects and redraws; it adds no entry.
            updatePicture(false, mPhotoUrls.get(0).getPhotoUrl(), productList, competeProductResultsBeans, mTotalData.get(0).getLogId(), remakePhoto);
        }
        mDisplayPhotoAdapter.setData(mPhotoUrls);
        mDisplayPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for camera and storage permissions with TAKE_PHOTO; the flow continues in
     * permissionSuccess once they are granted.
     */
    private void addPicture() {
        PermissionHelper.requestPermission(this, new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, InspectionDisplayAiActivity.this, TAKE_PHOTO);
    }

    /**
     * Creates a fresh file path and opens the camera writing to it. The path is kept in
     * mPicturePath for onActivityResult and compressPicture.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (TAKE_PHOTO == requestCode) {
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(this, mPicturePath, TAKE_PHOTO);
            }
        }
    }

    /**
     * A camera success shows the loading dialog and starts compression. The dialog is closed by a
     * later failure handler or when detection succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            showDialog(InspectionDisplayAiActivity.this);
            compressPicture();
        }
        // The add-product screen returns 1 with a JSON "result" holding sideNum and productNum,
        // and a serialized "awardBean". The new product row takes sideNum as its skuNum and
        // productNum as its inventory, and gets names and codes from the award bean. It also takes
        // the current edit flag so it renders like the other rows.
        if (requestCode == ADD_CONDITION_REQUEST_CODE && resultCode == 1) {
            JSONObject jsonobject = (JSONObject) JSONObject.parse(data.getStringExtra("result"));
            int brandStandCount = jsonobject.getIntValue("sideNum");
            int productInventory = jsonobject.getIntValue("productNum");
            VisitPlanAwardBean visitPlanAwardBean = (VisitPlanAwardBean) data.getSerializableExtra("awardBean");
            AiRecognitionResultBeanNew.ProductListBean productListBean = new AiRecognitionResultBeanNew.ProductListBean();
            productListBean.setSkuNum(brandStandCount);
            productListBean.setEdit(mEditTv.isSelected());
            productListBean.setName("");
            productListBean.setMdmName(visitPlanAwardBean.getProductName());
            productListBean.setMdmShortName(visitPlanAwardBean.getShortName());
            productListBean.setBrandCode(visitPlanAwardBean.getBrandCode());
            productListBean.setBrandName(visitPlanAwardBean.getBrandName());
            // The main product id is turned into text because SKU codes are compared as strings
            // elsewhere.
            productListBean.setSkuCode( visitPlanAwardBean.getMainProductId() + "");
            productListBean.setProductNum(productInventory);
            // Last-visit inventory and display counts are copied in when the main product id
            // matches; if several match, the last one wins.
            if (mClientDetailLastBean != null) {
                List<ClientDetailLastBean.InventoryBean> inventory = mClientDetailLastBean.getInventory();
                List<ClientDetailLastBean.ProductDetailBean> detailBeanList = mClientDetailLastBean.getProductDetail();
                if (inventory != null && inventory.size() > 0) {
                    for (int i = 0; i < inventory.size(); i++) {
                        if (inventory.get(i).getCode() == visitPlanAwardBean.getMainProductId()) {
                            productListBean.setLastRepertoryNum(inventory.get(i).getNum());
                        }
                    }
                }
                if (detailBeanList != null && detailBeanList.size() > 0) {
                    for (int i = 0; i < detailBeanList.size(); i++) {
                        if ((detailBeanList.get(i).getMainCode() + "").equals(visitPlanAwardBean.getMainProductId() + "")) {
                            productListBean.setLastDisplayNum(detailBeanList.get(i).getDisplayNum());
                        }
                    }
                }

            }
            mTotalData.get(0).getProductList().add(productListBean);
            mInspectionFooterAdapter.setData(mTotalData.get(0).getProductList());
            mInspectionFooterAdapter.notifyDataSetChanged();
            // The row's brand gains one kind and sideNum faces if it is already listed. Example:
            // faceNum 10 and kindNum 2 with sideNum 4 become 14 and 3. Otherwise a new brand row
            // starts at one kind, sideNum faces and no shelves, and the empty-brand text is
            // hidden.
            if (mTotalData.get(0).getBrandList().size() > 0) {
                boolean containsBrandCode = false;
                int containBrandPosition = -1;
                for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                    if (mTotalData.get(0).getBrandList().get(i).getBrandCode().equals(visitPlanAwardBean.getBrandCode())) {
                        containsBrandCode = true;
                        containBrandPosition = i;
                    }
                }
                if (containsBrandCode) {
                    mTotalData.get(0).getBrandList().get(containBrandPosition).setKindNum(mTotalData.get(0).getBrandList().get(containBrandPosition).getKindNum() + 1);
                    mTotalData.get(0).getBrandList().get(containBrandPosition).setFaceNum(mTotalData.get(0).getBrandList().get(containBrandPosition).getFaceNum() + brandStandCount);
                } else {
                    AiRecognitionResultBeanNew.BrandListBean brandListBean = new AiRecognitionResultBeanNew.BrandListBean();
                    brandListBean.setBrandCode(visitPlanAwardBean.getBrandCode());
                    brandListBean.setBrandName(visitPlanAwardBean.getBrandName());
                    brandListBean.setFaceNum(brandStandCount);
                    brandListBean.setKindNum(1);
                    brandListBean.setShelfNum(0);
                    mTotalData.get(0).getBrandList().add(brandListBean);
                    mNoDataTv.setVisibility(View.GONE);
                }
            }else {
                AiRecognitionResultBeanNew.BrandListBean brandListBean = new AiRecognitionResultBeanNew.BrandListBean();
                brandListBean.setBrandCode(visitPlanAwardBean.getBrandCode());
                brandListBean.setBrandName(visitPlanAwardBean.getBrandName());
                brandListBean.setFaceNum(brandStandCount);
                brandListBean.setKindNum(1);
                brandListBean.setShelfNum(0);
                mTotalData.get(0).getBrandList().add(brandListBean);
                mNoDataTv.setVisibility(View.GONE);
            }

            mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
            mRecognitionResultAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Compresses the camera file into a new path, stamping a watermark built from the date and
     * mSignAddress. On success the compressed file is uploaded only if it exists and is not empty;
     * every failure closes the loading dialog and shows a toast.
     */
    private void compressPicture() {
        if (TextUtils.isEmpty(mPicturePath)) {
            cancelDialog();
            ToastUtil.show("未找到图片地址");
            return;
        }

        String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());

        Luban.get(this)
                .load(new File(mPicturePath))
                .targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The full-size file is deleted even when the compressed output turns out
                        // empty.
                        FileUtil.delFile(mPicturePath);
                        if (file != null && file.exists() && file.length() > 0) {
                            upLoadAiPicture(picturePath);
                        } else {
                            cancelDialog();
                            ToastUtil.show("图片压缩失败");
                        }
                    }

                    @Override
                    public void onError(String e) {
                        cancelDialog();
                        ToastUtil.show("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Uploads under the object key "displayPic/" plus the file name. The key, not the local path,
     * travels on to recognition and into the strip, and dealLastData uses the same prefix to pick
     * out display photos.
     */
    private void upLoadAiPicture(String picturePath) {
        showDialog(this);
        String displayPicPath = "displayPic/" + FileUtil.getFileName(picturePath);
        OSSHelper.getInstance().ossUploadFile(displayPicPath, picturePath, new LoadPicCallBack(displayPicPath));
    }

    @Override
    public String titleText() {
        return "陈列库存";
    }

    @Override
    public boolean isBack() {
        return true;
    }

    @Override
    public int layoutView() {
        return R.layout.activity_inspection_display_ai;
    }

    /**
     * Restores mPicturePath when the activity is recreated, for instance while the camera app was
     * in front, so the camera result can still find its file; tracing calls bracket the super
     * call.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        if (bundle != null) {
            mPicturePath = bundle.getString("mPicturePath");
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Saves only mPicturePath; no other field is kept across recreation here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPicturePath", mPicturePath);
    }

    /**
     * This override and the lifecycle overrides below only add tracing hooks around the superclass
     * calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Upload callback holding the object key. Both outcomes return early when the activity is
     * finishing, so no recognition starts and no toast appears after the user has left.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        String aiPicture;

        public LoadPicCallBack(String aiPicture) {
            this.aiPicture = aiPicture;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            if (isFinishing()) {
                return;
            }
            recognition(aiPicture);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show("图片上传失败");
        }
    }

    /**
     * First server step: posts the photo's download URL to the recapture check and forwards the
     * raw response text to getProductInfo, which stores it as the photo's remakePhoto. A failure
     * closes the loading dialog and shows the server message.
     */
    private void recognition(String picturePath) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + picturePath);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/recapture/v2/image", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String response, String msg) {
                getProductInfo(picturePath, response);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
                ToastUtil.show(msg);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Shows the recapture status of the selected photo. "original" gives the normal icon and text.
     * "recapture" gives the warning icon and an underlined appeal link, which the text view's
     * click handler acts on. Anything else, including null, hides the row and shows a toast that
     * no result was found.
     */
    private void recognitionRes(String res) {
        if ("original".equals(res)) {
            mImageNormalLl.setVisibility(View.VISIBLE);
            mImageNormalIv.setImageResource(R.mipmap.ic_input_correct);
            mImageNormalTv.setText("照片正常");
            mImageNormalTv.setTextColor(getResources().getColor(R.color.big_text_color));
        } else if ("recapture".equals(res)) {
            mImageNormalLl.setVisibility(View.VISIBLE);
            mImageNormalIv.setImageResource(R.mipmap.ic_input_err);
            mImageNormalTv.setText(Html.fromHtml("<font color= \"#31353B\">照片可能存在</font><font color= \"#f64a3f\">翻拍</font><font color= \"#31353B\">异常,可</font>" + "<font color= \"#4196ff\" font-weight=\"800\"><u><b>点击申诉</b></u></font><font color= \"#31353B\">进行反馈。</font>"));

        } else {
            mImageNormalLl.setVisibility(View.GONE);
            ToastUtil.show("未识别出结果");
        }
    }

    /**
     * Second server step: posts the same URL for product detection. On success the loading dialog
     * closes and the photo enters the strip via updatePicture(true) with the recapture response.
     * Its raw detection text is then appended to mOriginalTotalData, and dealBranList(true)
     * rebuilds the totals. A response that parses to null changes nothing.
     */
    private void getProductInfo(String picturePath, String response) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + picturePath);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/sku/baidu/detect", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String baseResponse, String msg) {
                cancelDialog();
                ToastUtil.show(msg);
                aiRecognitionResultBeanNew = JSON.parseObject(baseResponse, AiRecognitionResultBeanNew.class);
                if (aiRecognitionResultBeanNew != null) {
                    // updatePicture runs before the raw text is appended; it reads only mPhotoUrls
                    // and mPicturePosition, so this order does not affect the redraw.
                    updatePicture(true, picturePath, aiRecognitionResultBeanNew.getProductResults(), aiRecognitionResultBeanNew.getCompeteProductResults(), aiRecognitionResultBeanNew.getLogId(), response);
                    mOriginalTotalData.add(baseResponse);
                    dealBranList(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
                ToastUtil.show(msg);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Index of the photo the appeal refers to, set by the status text's click handler; -1 when no
     * selected photo is flagged.
     */
    int tempPosition = -1;
    /**
     * Appeal dialog created by that handler; explain dismisses it after validating the input.
     */
    WorkClockInExceptionDialog mExceptionDialog;


    /**
     * Rebuilds or refreshes the brand and product lists. With isNew true, mTotalData is reparsed
     * from mOriginalTotalData, so manual edits are discarded; several photos are merged into
     * shared lists, and a single photo is enriched in place. With isNew false only the adapters
     * are refreshed from the data already held.
     */
    private void dealBranList(boolean isNew) {

        if (isNew) {
            mTotalData.clear();
            for (int i = 0; i < mOriginalTotalData.size(); i++) {
                AiRecognitionResultBeanNew mAiBeanOrigin = JSON.parseObject(mOriginalTotalData.get(i), AiRecognitionResultBeanNew.class);
                mTotalData.add(mAiBeanOrigin);
            }
            // Several photos: each entry is first enriched with last-visit rows, then all rows are
            // pooled into combined brand and product lists for merging.
            if (mTotalData.size() > 1) {

                List<AiRecognitionResultBeanNew.BrandListBean> mBrandLists = new ArrayList<>();
                List<AiRecognitionResultBeanNew.ProductListBean> mProductLists = new ArrayList<>();
                for (int i = 0; i < mTotalData.size(); i++) {
                    List<AiRecognitionResultBeanNew.BrandListBean> brandList = mTotalData.get(i).getBrandList();
                    List<AiRecognitionResultBeanNew.ProductListBean> productList = mTotalData.get(i).getProductList();

                    // Last-visit products are split by whether this photo's SKU codes contain
                    // their main code. Found ones set lastDisplayNum and lastProduct on the
                    // current row; missing ones are appended as rows with zero counts and
                    // lastProduct true. Last-visit brands absent from this photo are appended with
                    // every count zero, so the list still shows what was displayed last time.
                    if (mClientDetailLastBean != null) {

                        List<ClientDetailLastBean.ProductDetailBean> productDetailView = mClientDetailLastBean.getProductDetail();
                        List<ClientDetailLastBean.DisplayResultBean> displayResultBeans = mClientDetailLastBean.getDisplayResult();

                        if (productDetailView != null && productDetailView.size() > 0) {
                            List<ClientDetailLastBean.ProductDetailBean> product = new ArrayList<>();
                            List<ClientDetailLastBean.ProductDetailBean> productNow = new ArrayList<>();
                            List<String> newProductLists = new ArrayList<>();

                            for (int j = 0; j < productList.size(); j++) {
                                newProductLists.add(productList.get(j).getSkuCode());
                            }
                            for (int j = 0; j < productDetailView.size(); j++) {
                                ClientDetailLastBean.ProductDetailBean productDetailBeanLast = productDetailView.get(j);
                                if (newProductLists.contains(productDetailBeanLast.getMainCode())) {
                                    productNow.add(productDetailBeanLast);
                                } else {
                                    product.add(productDetailBeanLast);
                                }
                            }
                            for (int j = 0; j < productList.size(); j++) {
                                for (int k = 0; k < productNow.size(); k++) {
                                    if (productList.get(j).getSkuCode().equals(productNow.get(k).getMainCode())) {
                                        productList.get(j).setLastDisplayNum(productNow.get(k).getDisplayNum());
                                        productList.get(j).setLastProduct(true);
                                    }
                                }
                            }

                            for (int j = 0; j < product.size(); j++) {
                                AiRecognitionResultBeanNew.ProductListBean productList1 = new AiRecognitionResultBeanNew.ProductListBean();
                                ClientDetailLastBean.ProductDetailBean productDetailBean = product.get(j);
                                productList1.setSkuCode(productDetailBean.getMainCode());
                                productList1.setProductNum(0);
                                productList1.setSkuNum(0);
                                productList1.setLastDisplayNum(productDetailBean.getDisplayNum());
                                productList1.setLastRepertoryNum(0);
                                productList1.setLastProduct(true);
                                productList1.setBrandCode(productDetailBean.getBrandCode());
                                productList1.setBrandName(productDetailBean.getBrandName());
                                productList1.setName(productDetailBean.getName());
                                productList1.setMdmShortName(productDetailBean.getShortName());
                                productList1.setMdmName(productDetailBean.getShortName());
                                productList.add(productList1);
                            }
                            List<ClientDetailLastBean.DisplayResultBean> displayResultBean = new ArrayList<>();
                            List<String> newBrandList = new ArrayList<>();
                            for (int j = 0; j < brandList.size(); j++) {
                                newBrandList.add(brandList.get(j).getBrandCode());
                            }
                            for (int j = 0; j < displayResultBeans.size(); j++) {
                                if (!newBrandList.contains(displayResultBeans.get(j).getBrandCode())) {
                                    displayResultBean.add(displayResultBeans.get(j));
                                }
                            }
                            if (displayResultBean.size() > 0) {
                                for (int j = 0; j < displayResultBean.size(); j++) {
                                    ClientDetailLastBean.DisplayResultBean displayResultBeans1 = displayResultBean.get(j);
                                    AiRecognitionResultBeanNew.BrandListBean brandListBean = new AiRecognitionResultBeanNew.BrandListBean();
                                    brandListBean.setBrandCode(displayResultBeans1.getBrandCode());
                                    brandListBean.setBrandName(displayResultBeans1.getBrandName());
                                    brandListBean.setKindNum(0);
                                    brandListBean.setFaceNum(0);
                                    brandListBean.setShelfNum(0);
                                    brandListBean.setAiKindNum(0);
                                    brandListBean.setAiFaceNum(0);
                                    brandListBean.setAiShelfNum(0);
                                    brandList.add(brandListBean);
                                }
                            }
                        }
                    }

                    // Rows from every photo are pooled. Last-visit rows added once per photo
                    // collapse in the merge below, because their counts are zero.
                    if (brandList != null) {
                        mBrandLists.addAll(brandList);
                    }
                    if (productList != null) {
                        mProductLists.addAll(productList);
                    }
                }


                // Brands with equal codes merge into the first occurrence: face and shelf counts
                // are summed, code lists joined, and the sums become both the manual and the AI
                // values. Example: brand B with faceNum 3, shelfNum 1 in one photo and 2, 0 in
                // another becomes one row with faceNum and aiFaceNum 5, shelfNum and aiShelfNum 1.
                // The inner index steps back after each removal.
                for (int i = 0; i < mBrandLists.size(); i++) {
                    AiRecognitionResultBeanNew.BrandListBean brandList = mBrandLists.get(i);
                    Integer brandFaceNum = brandList.getFaceNum();
                    List<String> codeListBrand = brandList.getCodeList();
                    Integer brandShelfNum = brandList.getShelfNum();
                    for (int j = i + 1; j < mBrandLists.size(); j++) {
                        AiRecognitionResultBeanNew.BrandListBean brandListBean = mBrandLists.get(j);
                        if (brandListBean.getBrandCode().equals(brandList.getBrandCode())) {
                            if (codeListBrand != null && brandListBean.getCodeList() != null) {
                                codeListBrand.addAll(brandListBean.getCodeList());
                            }
                            Integer brandFaceNum1 = brandListBean.getFaceNum();
                            Integer brandShelfNum1 = brandListBean.getShelfNum();

                            brandFaceNum += brandFaceNum1;
                            brandShelfNum += brandShelfNum1;

                            mBrandLists.remove(j);
                            j--;
                        }
                    }
                    mBrandLists.get(i).setFaceNum(brandFaceNum);
                    mBrandLists.get(i).setShelfNum(brandShelfNum);
                    mBrandLists.get(i).setAiFaceNum(brandFaceNum);
                    mBrandLists.get(i).setAiShelfNum(brandShelfNum);
                }
                // Products with equal SKU codes merge the same way, summing skuNum; the total is
                // also stored as displayDeNum, the AI display count sent for comparison.
                for (int i = 0; i < mProductLists.size(); i++) {
                    AiRecognitionResultBeanNew.ProductListBean productList = mProductLists.get(i);
                    Integer productNum = productList.getSkuNum();
                    for (int j = i + 1; j < mProductLists.size(); j++) {
                        AiRecognitionResultBeanNew.ProductListBean productListBean = mProductLists.get(j);
                        if (productListBean.getSkuCode().equals(productList.getSkuCode())) {
                            productNum += productListBean.getSkuNum();

                            mProductLists.remove(j);
                            j--;
                        }
                    }
                    mProductLists.get(i).setSkuNum(productNum);
                    mProductLists.get(i).setDisplayDeNum(productNum);
                }
                // kindNum and aiKindNum are recomputed per brand as the number of merged products
                // of that brand with skuNum above zero. Kind counts from the responses are not
                // summed, so a SKU seen in two photos counts once.
                for (int i = 0; i < mBrandLists.size(); i++) {
                    AiRecognitionResultBeanNew.BrandListBean brandList = mBrandLists.get(i);
                    Integer kindNum = 0;
                    for (int k = 0; k < mProductLists.size(); k++) {
                        if (mBrandLists.get(i).getBrandCode().equals(mProductLists.get(k).getBrandCode())) {
                            if (mProductLists.get(k).getSkuNum() > 0) {
                                kindNum += 1;
                            }
                        }
                    }
                    mBrandLists.get(i).setKindNum(kindNum);
                    mBrandLists.get(i).setAiKindNum(kindNum);
                }
                // Inventory counts from the last-inventory request prefill productNum, matched by
                // id as text against the SKU code.
                if (mLastRepertoryProducts != null && mLastRepertoryProducts.size() > 0) {
                    for (int k = 0; k < mProductLists.size(); k++) {
                        for (int j = 0; j < mLastRepertoryProducts.size(); j++) {
                            if ((mLastRepertoryProducts.get(j).getId() + "").equals(mProductLists.get(k).getSkuCode())) {
                                mProductLists.get(k).setProductNum(mLastRepertoryProducts.get(j).getNum());
                            }
                        }
                    }
                }
                // Last-visit inventory sets lastRepertoryNum by the same code match; with repeated
                // codes the last match wins.
                if (mClientDetailLastBean != null) {
                    List<ClientDetailLastBean.InventoryBean> inventoryList = mClientDetailLastBean.getInventory();
                    if (inventoryList != null && inventoryList.size() > 0) {
                        for (int k = 0; k < mProductLists.size(); k++) {
                            for (int j = 0; j < inventoryList.size(); j++) {
                                if ((inventoryList.get(j).getCode() + "").equals(mProductLists.get(k).getSkuCode())) {
                                    mProductLists.get(k).setLastRepertoryNum(inventoryList.get(j).getNum());
                                }
                            }
                        }
                    }
                }
                // Every entry now references the same two lists, which is why the rest of the
                // screen reads and edits only index 0.
                for (int i = 0; i < mTotalData.size(); i++) {
                    mTotalData.get(i).setBrandList(mBrandLists);
                    mTotalData.get(i).setProductList(mProductLists);
                }
            } else {
                // One photo, or none after deletes: the same last-visit enrichment is applied to
                // entry 0 in place, without merging; an empty mTotalData skips it.
                if (mTotalData != null && mTotalData.size() > 0) {
                    List<AiRecognitionResultBeanNew.ProductListBean> productList = mTotalData.get(0).getProductList();
                    List<AiRecognitionResultBeanNew.BrandListBean> brandList = mTotalData.get(0).getBrandList();
                    if (mClientDetailLastBean != null) {
                        List<ClientDetailLastBean.ProductDetailBean> productDetailView = mClientDetailLastBean.getProductDetail();
                        List<ClientDetailLastBean.DisplayResultBean> displayResultBeans = mClientDetailLastBean.getDisplayResult();
                        if (productDetailView != null && productDetailView.size() > 0) {
                            List<ClientDetailLastBean.ProductDetailBean> product = new ArrayList<>();
                            List<ClientDetailLastBean.ProductDetailBean> productNow = new ArrayList<>();
                            List<String> newProductLists = new ArrayList<>();
                            for (int j = 0; j < productList.size(); j++) {
                                newProductLists.add(productList.get(j).getSkuCode());
                            }
                            for (int j = 0; j < productDetailView.size(); j++) {
                                ClientDetailLastBean.ProductDetailBean productDetailBeanLast = productDetailView.get(j);
                                if (newProductLists.contains(productDetailBeanLast.getMainCode())) {
                                    productNow.add(productDetailBeanLast);
                                } else {
                                    product.add(productDetailBeanLast);
                                }
                            }
                            for (int j = 0; j < productList.size(); j++) {
                                for (int k = 0; k < productNow.size(); k++) {
                                    if (productList.get(j).getSkuCode().equals(productNow.get(k).getMainCode())) {
                                        productList.get(j).setLastDisplayNum(productNow.get(k).getDisplayNum());
                                        productList.get(j).setLastProduct(true);
                                    }
                                }
                            }

                            for (int j = 0; j < product.size(); j++) {
                                AiRecognitionResultBeanNew.ProductListBean productList1 = new AiRecognitionResultBeanNew.ProductListBean();
                                ClientDetailLastBean.ProductDetailBean productDetailBean = product.get(j);
                                productList1.setSkuCode(productDetailBean.getMainCode());
                                productList1.setProductNum(0);
                                productList1.setSkuNum(0);
                                productList1.setLastDisplayNum(productDetailBean.getDisplayNum());
                                productList1.setLastRepertoryNum(0);
                                productList1.setLastProduct(true);
                                productList1.setBrandCode(productDetailBean.getBrandCode());
                                productList1.setBrandName(productDetailBean.getBrandName());
                                productList1.setName(productDetailBean.getName());
                                productList1.setMdmShortName(productDetailBean.getShortName());
                                productList1.setMdmName(productDetailBean.getShortName());
                                productList.add(productList1);
                            }
                            List<ClientDetailLastBean.DisplayResultBean> displayResultBean = new ArrayList<>();
                            List<String> newBrandList = new ArrayList<>();
                            for (int j = 0; j < brandList.size(); j++) {
                                newBrandList.add(brandList.get(j).getBrandCode());
                            }
                            for (int j = 0; j < displayResultBeans.size(); j++) {
                                if (!newBrandList.contains(displayResultBeans.get(j).getBrandCode())) {
                                    displayResultBean.add(displayResultBeans.get(j));
                                }
                            }
                            if (displayResultBean.size() > 0) {
                                for (int j = 0; j < displayResultBean.size(); j++) {
                                    ClientDetailLastBean.DisplayResultBean displayResultBeans1 = displayResultBean.get(j);
                                    AiRecognitionResultBeanNew.BrandListBean brandListBean = new AiRecognitionResultBeanNew.BrandListBean();
                                    brandListBean.setBrandCode(displayResultBeans1.getBrandCode());
                                    brandListBean.setBrandName(displayResultBeans1.getBrandName());
                                    brandListBean.setKindNum(0);
                                    brandListBean.setFaceNum(0);
                                    brandListBean.setShelfNum(0);
                                    brandListBean.setAiKindNum(0);
                                    brandListBean.setAiFaceNum(0);
                                    brandListBean.setAiShelfNum(0);
                                    brandList.add(brandListBean);
                                }
                            }
                        }
                    }
                    // For a single photo the response's own counts become the AI baseline.
                    // displayDeNum copies skuNum, and each brand's AI counts copy its face, kind
                    // and shelf values, including the zero-count last-visit rows just added.
                    for (int i = 0; i < productList.size(); i++) {
                        productList.get(i).setDisplayDeNum(productList.get(i).getSkuNum());
                    }
                    for (int i = 0; i < brandList.size(); i++) {
                        brandList.get(i).setAiFaceNum(brandList.get(i).getFaceNum());
                        brandList.get(i).setAiKindNum(brandList.get(i).getKindNum());
                        brandList.get(i).setAiShelfNum(brandList.get(i).getShelfNum());
                    }

                    // Same inventory prefill and last-visit inventory copy as the merged path,
                    // applied to entry 0's rows.
                    if (mLastRepertoryProducts != null && mLastRepertoryProducts.size() > 0) {
                        for (int k = 0; k < productList.size(); k++) {
                            for (int j = 0; j < mLastRepertoryProducts.size(); j++) {
                                if ((mLastRepertoryProducts.get(j).getId() + "").equals(productList.get(k).getSkuCode())) {
                                    productList.get(k).setProductNum(mLastRepertoryProducts.get(j).getNum());
                                }
                            }
                        }
                    }
                    if (mClientDetailLastBean != null) {
                        List<ClientDetailLastBean.InventoryBean> inventoryList = mClientDetailLastBean.getInventory();
                        if (inventoryList != null && inventoryList.size() > 0) {
                            for (int k = 0; k < productList.size(); k++) {
                                for (int j = 0; j < inventoryList.size(); j++) {
                                    if ((inventoryList.get(j).getCode() + "").equals(productList.get(k).getSkuCode())) {
                                        productList.get(k).setLastRepertoryNum(inventoryList.get(j).getNum());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared tail for every path: show the result panel, toggle the empty-brand text, and bind
        // index 0's lists, or null when mTotalData is empty.
        mOriginalModuleLl.setVisibility(View.VISIBLE);
        if (mTotalData.size() > 0 && mTotalData.get(0).getBrandList().size() > 0) {
            mNoDataTv.setVisibility(View.GONE);
        } else {
            mNoDataTv.setVisibility(View.VISIBLE);
            mNoDataTv.setText("暂无本品数据");
        }
        mRecognitionResultAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getBrandList() : null);
        mRecognitionResultAdapter.notifyDataSetChanged();
        mInspectionFooterAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getProductList() : null);
        mInspectionFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a photo to the strip when isNew is true. It then marks the entry at mPicturePosition
     * selected, drops the "add" entry once three photos exist, enables confirm, and redraws the
     * selected photo's boxes and recapture status.
     */
    private void updatePicture(boolean isNew, String photoUrl, List<AiRecognitionResultBeanNew.ProductResultsBean> productList, List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeans, String logId, String response) {
        // Result lists are stored as JSON strings on the strip entry, or empty when null, so they
        // survive the JSON save in saveData.
        String results = productList == null ? "" : JSON.toJSONString(productList);
        String competeResults = competeProductResultsBeans == null ? "" : JSON.toJSONString(competeProductResultsBeans);
        if (isNew) {
            // Every "add" entry is removed, scanning backwards so indices stay valid. The photo
            // and a fresh "add" entry are then appended, which keeps "add" last.
            if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
                for (int i = mPhotoUrls.size() - 1; i >= 0; i--) {
                    if ("add".equals(mPhotoUrls.get(i).getPhotoUrl())) {
                        mPhotoUrls.remove(i);
                    }
                }
            }

            DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
            displayAiPhotoBean.setPhotoUrl(photoUrl);
            displayAiPhotoBean.setResults(results);
            displayAiPhotoBean.setLogId(logId);
            displayAiPhotoBean.setCompeteResults(competeResults);
            // remakePhoto holds the raw recapture-check response, which recognitionRes compares
            // with "original" and "recapture".
            displayAiPhotoBean.setRemakePhoto(response);
            DisplayAiPhotoBean displayAiPhotoBeanAdd = new DisplayAiPhotoBean();
            displayAiPhotoBeanAdd.setPhotoUrl("add");
            mPhotoUrls.add(displayAiPhotoBean);
            mPhotoUrls.add(displayAiPhotoBeanAdd);

        }

        // Selection and trimming happen in one pass. Example: three photos plus "add" make four
        // entries, so "add" is removed and the strip ends as three photos; two photos plus "add"
        // make three, and "add" stays.
        for (int i = 0; i < mPhotoUrls.size(); i++) {
            mPhotoUrls.get(i).setSelected(i == mPicturePosition);
            if ("add".equals(mPhotoUrls.get(i).getPhotoUrl()) && mPhotoUrls.size() > 3) {
                mPhotoUrls.remove(i);
                i--;
            }
        }
        mDisplayPhotoAdapter.setData(mPhotoUrls);
        mDisplayPhotoAdapter.notifyDataSetChanged();
        mPreviewPhotoIv.setVisibility(View.VISIBLE);
        mImageNormalLl.setVisibility(View.VISIBLE);
        mProductRl.setVisibility(View.VISIBLE);
        mConfirm.setBackgroundResource(R.drawable.shape_solid_blue_bg);
        mConfirm.setEnabled(true);
        // The redraw reads the stored strings of the selected entry rather than the lists passed
        // in, so a new photo is drawn from exactly what was saved on its entry.
        DisplayAiPhotoBean displayPhotoBeans = mPhotoUrls.get(mPicturePosition);
        String resultsStr = displayPhotoBeans.getResults();
        String competeProductStr = displayPhotoBeans.getCompeteResults();
        List<AiRecognitionResultBeanNew.ProductResultsBean> productList1 = JSONObject.parseArray(resultsStr, AiRecognitionResultBeanNew.ProductResultsBean.class);
        List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeanList = JSONObject.parseArray(competeProductStr, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
        drawDottedLine(mPhotoUrls.get(mPicturePosition).getPhotoUrl(), productList1, competeProductResultsBeanList);
        recognitionRes(mPhotoUrls.get(mPicturePosition).getRemakePhoto());
    }

    /**
     * 在图片上绘制识别商品的矩形框
     *
     * @param rectangles 位置集合
     */
    public void drawDottedLine(final String url, final List<AiRecognitionResultBeanNew.ProductResultsBean> rectangles, final List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeRectangles) throws IllegalArgumentException {
        // Nothing is drawn when both lists are null, which leaves the previous preview in place.
        if (rectangles == null && competeRectangles == null) {
            return;
        }

        new MyAsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {

                    // Glide's submit().get() blocks until the image is fetched, which is why it
                    // runs on a pool thread. A load failure or interruption yields null and then a
                    // toast.
                    return Glide.with(InspectionDisplayAiActivity.this)
                            .asBitmap()
                            .load(URLConstant.BASE_DOWNLOAD_PIC_URL + url)
                            .submit()
                            .get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap == null) {
                    ToastUtil.show("生成图片位图失败");
                    return;
                }

                Bitmap.Config config = bitmap.getConfig();

                // Canvas needs a mutable bitmap, so a mutable copy is drawn on; getConfig can
                // return null, in which case ARGB_8888 is used.
                Bitmap copy = bitmap.copy(config == null ? Bitmap.Config.ARGB_8888 : config, true);

                Canvas dottedLineCanvas = new Canvas(copy);
                if (rectangles != null) {
                    Paint solidLinePaint = new Paint();
                    solidLinePaint.setColor(getResources().getColor(R.color.green_color));
                    solidLinePaint.setStyle(Paint.Style.STROKE);
                    solidLinePaint.setStrokeWidth(8);

                    int left, right, top, bottom;
                    // Each detection box is drawn as an 8 px green outline from its left and top
                    // plus its width and height. Example: left 100, width 50, top 20, height 80
                    // gives the rectangle from (100, 20) to (150, 100) in image pixels.
                    for (int i = 0; i < rectangles.size(); i++) {
                        left = rectangles.get(i).getLocation().getLeft();
                        right = left + rectangles.get(i).getLocation().getWidth();

                        top = rectangles.get(i).getLocation().getTop();
                        bottom = top + rectangles.get(i).getLocation().getHeight();

                        dottedLineCanvas.drawRect(left, top, right, bottom, solidLinePaint);
                    }
                }
                dottedLineCanvas.save();
                dottedLineCanvas.restore();
                mPreviewPhotoIv.setImageBitmap(copy);
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * System back goes through backTip, so leaving with data asks first.
     */
    @Override
    public void onBackPressed() {
        backTip();
    }

    /**
     * When recognition data exists, a dialog warns that leaving clears this session's input and
     * finishes only on confirm; nothing is saved on this path. With no data the screen closes at
     * once.
     */
    private void backTip() {
        if (mTotalData.size() > 0) {
            HintDialog dialog = new HintDialog(this);
            dialog.setContent("退出此页面将清空本次填写数据，请谨慎操作!");
            dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.display();
        } else {
            finish();
        }
    }
}
