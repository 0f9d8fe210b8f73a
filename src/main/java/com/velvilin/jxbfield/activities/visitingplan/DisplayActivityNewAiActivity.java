package com.velvilin.jxbfield.activities.visitingplan;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.visit.CompeteFooterAdapter;
import com.velvilin.jxbfield.adapter.visit.DisplayPhotoAdapter;
import com.velvilin.jxbfield.adapter.visit.RecognitionCompeteAdapter;
import com.velvilin.jxbfield.adapter.visit.RecognitionNewAiFooterAdapter;
import com.velvilin.jxbfield.adapter.visit.RecognitionResultAdapterNew;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.visitplanbeans.AlreadySignBean;
import com.velvilin.jxbfield.beans.visitplanbeans.CompeteProductBean;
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
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.HorizontalListView;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * Acts as its own photo-strip click listener and as the delete callback of DisplayPhotoAdapter.
 * mPhotoUrls holds the photo entries plus a trailing placeholder whose photoUrl is "add" while
 * fewer than three photos exist. mOriginalTotalData holds one raw detection body per photo, paired
 * with its photo by logId. mTotalData holds the parsed results, and after a multi-photo merge
 * every element carries the same merged lists. TAKE_PHOTO is used both as the permission request
 * code and as the camera request code.
 */
public class DisplayActivityNewAiActivity extends BaseActivity implements AdapterView.OnItemClickListener, DisplayPhotoAdapter.OnDeleteListener {

    // 拍照监听
    private static final int TAKE_PHOTO = 1;
    // 添加异常商品
    private static final int ADD_CONDITION_REQUEST_CODE = 2;
    // 添加异常竞品
    private static final int ADD_CONDITION_COMPETE_REQUEST_CODE = 3;
    // 存放所有数据的集合
    List<AiRecognitionResultBeanNew> mTotalData = new ArrayList<>();
    // 接口返回的原始数据
    List<String> mOriginalTotalData = new ArrayList<>();

    // 判断原有品是否被编辑
    private TextView mEditTv;
    // 判断竞品是否被编辑
    private TextView mEditCompeteTv;
    // 添加异常商品
    private TextView mAddCondition;
    // 添加异常竞品
    private TextView mAddConditionCompete;
    // 选择本品监听
    private RadioGroup mRadioGroup;
    // 无识别数据提示
    private TextView mNoDataTv;
    // 竞品模块, 本品模块
    private LinearLayout mCompeteModuleLl, mOriginalModuleLl;
    // 增加一个boolean, 用来判断提示文字是本品还是竞品
    private boolean isCompete;
    // 是否正常: 查看是否存在翻拍异常
    private LinearLayout mImageNormalLl;
    /**
     * Icon half of the recapture status row; recognitionRes swaps it between the correct and error
     * images together with the text next to it.
     */
    private ImageView mImageNormalIv;
    /**
     * Status text; in the recapture state it is also the tap target whose listener in initView
     * opens the appeal dialog.
     */
    private TextView mImageNormalTv;

    // 预览图片
    private ImageView mPreviewPhotoIv;
    // 照片集合
    List<DisplayAiPhotoBean> mPhotoUrls;
    // 照片列表适配器
    private DisplayPhotoAdapter mDisplayPhotoAdapter;
    // 照片列表
    private HorizontalListView mHorizontalLv;
    // 商品识别自定义适配器
    private RecognitionResultAdapterNew mRecognitionResultAdapter;
    // 竞品识别自定义适配器
    private RecognitionCompeteAdapter mRecognitionCompeteAdapter;
    // 识别listview
    private ListView mRecognitionLv, mRecognitionCompeteLv;
    // 图表,或者显示没有图表的文本
    private RelativeLayout mChartRl, mProductRl;


    // 表尾listview
    private NoScrollListView mRecognitionFooterLv, mRecognitionFooterCompeteLv;
    // 用来分析百分比的表格
    private PieChart mChart;
    /**
     * Footer rows for own products; its delete callback, set in initView, lowers the matching
     * brand's counts before removing the row.
     */
    private RecognitionNewAiFooterAdapter mFooterAdapter;
    /**
     * Footer rows for competing products, with a delete callback of its own that works on the
     * competing lists.
     */
    private CompeteFooterAdapter mCompeteFooterAdapter;
    // 原始数据
    private TextView mOriginalAnalyzeTv;
    // 竞品数据
    private TextView mCompeteAnalyzeTv;

    // 无图表数据提示
    private TextView mNoPieChartDataTv;

    // 拍照的图片地址
    private String mPicturePath;

    // 查询到翻拍的数据,打开翻拍提示框
    int tempPosition = -1;

    // 返回数据
    private AiRecognitionResultBeanNew aiRecognitionResultBeanNew;
    /**
     * Created again on each tap of the recapture text; explain dismisses it once the input passes
     * its checks, so it has to exist before explain runs.
     */
    WorkClockInExceptionDialog mExceptionDialog;
    /**
     * Address printed into the photo watermark; the default is kept only when initData finds no
     * sign-in record with key 0.
     */
    private String mSignAddress = "未知地址";
    // 照片集合position
    private int mPicturePosition;
    /**
     * Read from the launching intent in initData and sent as the single parameter of the
     * last-inventory request.
     */
    private String mMerchantId;
    /**
     * Previous visit's inventory, filled asynchronously by getClientRepertory. dealBranList copies
     * its quantities into productNum, and while this is still null that copy is skipped, so a
     * detection that finishes before the response arrives gets no previous quantities.
     */
    private List<InventoryParamBean> mLastRepertoryProducts;

    /**
     * The BaseActivity hooks below supply the layout, the title, the right toolbar text that
     * saveData turns into the save button, and a back arrow.
     */
    @Override
    public int layoutView() {
        return R.layout.activity_display_new_ai;
    }

    @Override
    public String titleText() {
        return "陈列库存";
    }

    @Override
    public String toolbarRightText() {
        return "确定";
    }

    @Override
    public boolean isBack() {
        return true;
    }

    /**
     * Binds views and listeners, then calls saveData and initData last; the restore callback
     * started by initData writes into the adapters created in this method, so both calls must stay
     * after the adapter setup.
     */
    @Override
    public void initView() {

        // 竞品模块,本品模块
        mCompeteModuleLl = findViewById(R.id.compete_module_ll);
        mOriginalModuleLl = findViewById(R.id.original_module_ll);

        // 数据缺失表格
        mNoDataTv = findViewById(R.id.no_data_tv);
        // 无数据表格
        mNoPieChartDataTv = findViewById(R.id.no_pie_chart_data_tv);
        // 图表
        mChartRl = findViewById(R.id.chart_rl);
        // product_rl
        mProductRl = findViewById(R.id.product_rl);

        // 预览图片
        mPreviewPhotoIv = findViewById(R.id.preview_photo_iv);
        // 选择的图片照片列表
        mHorizontalLv = findViewById(R.id.horizontal_lv);

        //适配器  删除回调
        mDisplayPhotoAdapter = new DisplayPhotoAdapter(this);
        // The activity receives photo deletions through delete and photo taps through onItemClick.
        mDisplayPhotoAdapter.setOnDeleteListener(this);
        mHorizontalLv.setAdapter(mDisplayPhotoAdapter);
        mHorizontalLv.setOnItemClickListener(this);


        TextView hintTv = (TextView) findViewById(R.id.hint_tv);
        // Shows a fixed reminder about photographing the whole display area without repeated
        // frames; no state changes.
        hintTv.setOnClickListener(v -> {
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setContent("请注意：请保证上传照片包含全部陈列区域且无重复画面!");
            hintDialog.display();
        });

        // 注册返回按钮监听
        ImageButton backIb = findViewById(R.id.toolbar_back_ib);
        // The toolbar arrow goes through backTip like the system back key, so both ask before
        // discarding data.
        backIb.setOnClickListener(v -> {
            backTip();
        });

        // 是否正常
        mImageNormalLl = findViewById(R.id.image_normal_ll);
        mImageNormalIv = findViewById(R.id.image_normal_iv);
        mImageNormalTv = findViewById(R.id.image_normal_tv);

        // Finds the selected photo and, if it is flagged "recapture", remembers its index and
        // opens the appeal dialog. tempPosition is cleared on every tap, so only the current
        // selection counts.
        mImageNormalTv.setOnClickListener((view) -> {
            tempPosition = -1;
            for (int i = 0; i < mPhotoUrls.size(); i++) {
                if (mPhotoUrls.get(i).isSelected()) {
                    // 判断当前图片是否是翻拍
                    if ("recapture".equals(mPhotoUrls.get(i).getRemakePhoto())) {
                        tempPosition = i;
                    }
                }
            }
            if (-1 != tempPosition) {
                // 创建申诉提示框
                mExceptionDialog = new WorkClockInExceptionDialog(this, "翻拍申诉", "请填写申诉内容", new WorkClockInExceptionDialog.OnWorkClockInExceptionListener() {
                    @Override
                    public void onConfirmClick(View view, String content) {
                        // tempPosition is read here at confirm time; it still holds the index
                        // found by the tap that opened this dialog.
                        explain(content, mPhotoUrls.get(tempPosition).getPhotoUrl());
                    }
                });
            }
        });


        // 初始化radiobutton
        mRadioGroup = findViewById(R.id.radiogroup);
        // Own products start selected, matching the default false of isCompete that dealBranList
        // reads when choosing which module to show.
        mRadioGroup.check(R.id.original_id_rb);
        // 设置事件监听
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // 重写onCheckedChanged 抽象方法
            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                // Switching tabs swaps which brand list and which module are visible and records
                // the choice in isCompete. The empty hint is decided from element 0 of mTotalData
                // alone, so with no data at all the hint shows on either tab.
                switch (id) {
                    case R.id.compete_id_rb:// 竞品
                        mRecognitionLv.setVisibility(View.GONE);
                        mRecognitionCompeteLv.setVisibility(View.VISIBLE);
                        mOriginalModuleLl.setVisibility(View.GONE);
                        mCompeteModuleLl.setVisibility(View.VISIBLE);

                        // 判断是否存在竞品数据
                        if (mTotalData.size() > 0) {
                            if (mTotalData.get(0).getCompleteBrandList().size() > 0) {
                                mNoDataTv.setVisibility(View.GONE);
                            } else {
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mNoDataTv.setText("暂无竞品数据");
                            }
                        } else {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mNoDataTv.setText("暂无竞品数据");
                        }
                        isCompete = true;
                        break;
                    case R.id.original_id_rb:// 本品
                        mRecognitionLv.setVisibility(View.VISIBLE);
                        mRecognitionCompeteLv.setVisibility(View.GONE);
                        mCompeteModuleLl.setVisibility(View.GONE);
                        mOriginalModuleLl.setVisibility(View.VISIBLE);

                        // 判断是否存在原品数据
                        if (mTotalData.size() > 0) {
                            if (mTotalData.get(0).getBrandList().size() > 0) {
                                mNoDataTv.setVisibility(View.GONE);
                            } else {
                                mNoDataTv.setVisibility(View.VISIBLE);
                                mNoDataTv.setText("暂无本品数据");
                            }
                        } else {
                            mNoDataTv.setVisibility(View.VISIBLE);
                            mNoDataTv.setText("暂无本品数据");
                        }
                        isCompete = false;

                        break;
                }
            }
        });

        // 判断原品是否被编辑
        mEditTv = findViewById(R.id.product_is_edit_tv);
        // 添加异常商品
        mAddCondition = findViewById(R.id.add_condition_tv);
        // 判断竞品是否被编辑
        mEditCompeteTv = findViewById(R.id.product_is_edit_compete_tv);
        // 添加异常竞品
        mAddConditionCompete = findViewById(R.id.add_condition_compete_tv);
        // 判断原品是否被编辑
        mEditTv.setOnClickListener(view -> {
            // Toggles edit mode for own products. Entering edit mode hides the save button and
            // shows the add action. Leaving it rebuilds each brand's faceNum from the products and
            // redraws the chart.
            if (mEditTv.isSelected()) {
                mEditTv.setSelected(false);
                mEditTv.setText("手动调整");
                mToolbarRightTV.setVisibility(View.VISIBLE);
                mAddCondition.setVisibility(View.GONE);
                // 如果有原品数据
                if (mTotalData.size() > 0) {
                    // Each brand's faceNum becomes the sum of skuNum over products with the same
                    // brandCode: brand X with products of 3 and 2 faces gets faceNum 5. A brand
                    // whose sum is 0 keeps its previous value rather than being set to 0.
                    for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                        int faceSum = 0;
                        for (int j = 0; j < mTotalData.get(0).getProductList().size(); j++) {
                            if (mTotalData.get(0).getProductList().get(j).getBrandCode().equals(mTotalData.get(0).getBrandList().get(i).getBrandCode())) {
                                faceSum += mTotalData.get(0).getProductList().get(j).getSkuNum();
                            }
                        }
                        if (faceSum != 0) {
                            mTotalData.get(0).getBrandList().get(i).setFaceNum(faceSum);
                        }
                    }
                    // 图表数据集合
                    setChartData();
                }
            } else {
                mEditTv.setSelected(true);
                mEditTv.setText("完成");
                mToolbarRightTV.setVisibility(View.GONE);
                mAddCondition.setVisibility(View.VISIBLE);
            }
            // Pushes the current edit flag into every product and brand row of element 0, then
            // rebinds both adapters so the rows pick up the change.
            if (mTotalData.size() > 0) {
                for (int i = 0; i < mTotalData.get(0).getProductList().size(); i++) {
                    mTotalData.get(0).getProductList().get(i).setEdit(mEditTv.isSelected());
                }
                for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                    mTotalData.get(0).getBrandList().get(i).setEdit(mEditTv.isSelected());
                }
                mFooterAdapter.setData(mTotalData.get(0).getProductList());
                mFooterAdapter.notifyDataSetChanged();
                mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
                mRecognitionResultAdapter.notifyDataSetChanged();
            }
        });

        // 判断竞品是否被编辑
        mEditCompeteTv.setOnClickListener(view -> {
            // Competing counterpart of the toggle above; the brand faceNum rebuild from competing
            // product skuNum again happens only when leaving edit mode, and a zero sum again
            // leaves the old value.
            if (mEditCompeteTv.isSelected()) {
                mEditCompeteTv.setSelected(false);
                mEditCompeteTv.setText("手动调整");
                mToolbarRightTV.setVisibility(View.VISIBLE);
                mAddConditionCompete.setVisibility(View.GONE);
                if (mTotalData.size() > 0) {
                    for (int i = 0; i < mTotalData.get(0).getCompleteBrandList().size(); i++) {
                        int faceSum = 0;
                        for (int j = 0; j < mTotalData.get(0).getCompeteProductList().size(); j++) {
                            if (mTotalData.get(0).getCompeteProductList().get(j).getBrandCode().equals(mTotalData.get(0).getCompleteBrandList().get(i).getBrandCode())) {
                                faceSum += mTotalData.get(0).getCompeteProductList().get(j).getSkuNum();
                            }
                        }
                        if (faceSum != 0) {
                            mTotalData.get(0).getCompleteBrandList().get(i).setFaceNum(faceSum);
                        }
                    }
                    // 图表数据集合
                    setChartData();
                }
            } else {
                mEditCompeteTv.setSelected(true);
                mEditCompeteTv.setText("完成");
                mToolbarRightTV.setVisibility(View.GONE);
                mAddConditionCompete.setVisibility(View.VISIBLE);
            }
            // Flag propagation runs on both entering and leaving edit mode, followed by a rebind
            // of the competing footer and brand adapters.
            if (mTotalData.size() > 0) {
                // 商品
                for (int i = 0; i < mTotalData.get(0).getCompeteProductList().size(); i++) {
                    mTotalData.get(0).getCompeteProductList().get(i).setEdit(mEditCompeteTv.isSelected());
                }
                // 品牌
                for (int i = 0; i < mTotalData.get(0).getCompleteBrandList().size(); i++) {
                    mTotalData.get(0).getCompleteBrandList().get(i).setEdit(mEditCompeteTv.isSelected());
                }
                mCompeteFooterAdapter.setData(mTotalData.get(0).getCompeteProductList());
                mCompeteFooterAdapter.notifyDataSetChanged();
                mRecognitionCompeteAdapter.setData(mTotalData.get(0).getCompleteBrandList());
                mRecognitionCompeteAdapter.notifyDataSetChanged();
            }
        });

        //添加异常商品
        mAddCondition.setOnClickListener(view -> {
            // Opens the picker with flag 0 for own products and, when any exist, the current sku
            // codes under "products". This action works with no data, because the result handler
            // in onActivityResult creates the container in mTotalData when it is empty.
            Intent intent = new Intent(DisplayActivityNewAiActivity.this, AddConditionActivity.class);
            intent.putExtra("flag", 0);
            if (mTotalData != null && mTotalData.size() > 0 && mTotalData.get(0).getProductList().size() > 0) {
                List<String> products = new ArrayList<>();
                for (int i = 0; i < mTotalData.get(0).getProductList().size(); i++) {
                    products.add(mTotalData.get(0).getProductList().get(i).getSkuCode());
                }
                intent.putExtra("products", (ArrayList) products);
            }
            startActivityForResult(intent, ADD_CONDITION_REQUEST_CODE);
        });

        //添加异常竞品
        mAddConditionCompete.setOnClickListener(view -> {
            // Requires existing data, because the competing result handler in onActivityResult
            // reads mTotalData.get(0) without creating it. Flag 1 marks the competing picker and
            // the current competing sku codes go under "competeProducts".
            if (mTotalData.size() > 0) {
                Intent intent = new Intent(DisplayActivityNewAiActivity.this, AddConditionActivity.class);
                intent.putExtra("flag", 1);
                if (mTotalData.size() > 0 && mTotalData.get(0).getCompeteProductList().size() > 0) {
                    List<String> competeProducts = new ArrayList<>();
                    for (int i = 0; i < mTotalData.get(0).getCompeteProductList().size(); i++) {
                        competeProducts.add(mTotalData.get(0).getCompeteProductList().get(i).getSkuCode());
                    }
                    intent.putExtra("competeProducts", (ArrayList) competeProducts);
                }
                startActivityForResult(intent, ADD_CONDITION_COMPETE_REQUEST_CODE);
            } else {
                ToastUtil.show("请先拍照识别商品");
            }
        });

        // 商品识别结果
        mRecognitionLv = findViewById(R.id.recognition_lv);
        // 本品品牌识别结果适配器
        mRecognitionResultAdapter = new RecognitionResultAdapterNew(this);
        mRecognitionLv.setAdapter(mRecognitionResultAdapter);

        // 商品竞品识别结果
        mRecognitionCompeteLv = findViewById(R.id.recognition_compete_lv);
        // 竞品品牌识别结果适配器
        mRecognitionCompeteAdapter = new RecognitionCompeteAdapter(this);
        mRecognitionCompeteLv.setAdapter(mRecognitionCompeteAdapter);
        // 报表尾
        mRecognitionFooterLv = findViewById(R.id.recognition_footer_lv);
        mRecognitionFooterCompeteLv = findViewById(R.id.recognition_footer_compete_lv);
        mFooterAdapter = new RecognitionNewAiFooterAdapter(this);
        mCompeteFooterAdapter = new CompeteFooterAdapter(this);
        mRecognitionFooterLv.setAdapter(mFooterAdapter);
        mRecognitionFooterCompeteLv.setAdapter(mCompeteFooterAdapter);

        // 饼状图控件
        mChart = findViewById(R.id.chart);
        // 原始数据
        mOriginalAnalyzeTv = findViewById(R.id.original_product_tv);
        // 竞品数据
        mCompeteAnalyzeTv = findViewById(R.id.compete_product_tv);


        // 删除商品数据
        mFooterAdapter.setOnDeleteListener(position -> {

            // Own-product deletion: the brand with the same brandCode loses one kind and the
            // product's skuNum in faces, so a brand with kindNum 2 and faceNum 7 ends at 1 and 4
            // after deleting a product with skuNum 3.
            AiRecognitionResultBeanNew.ProductListBean productListBean = mTotalData.get(0).getProductList().get(position);
            String barndCode = productListBean.getBrandCode();
            for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                if (barndCode.equals(mTotalData.get(0).getBrandList().get(i).getBrandCode())) {
                    mTotalData.get(0).getBrandList().get(i).setKindNum(mTotalData.get(0).getBrandList().get(i).getKindNum() - 1);
                    mTotalData.get(0).getBrandList().get(i).setFaceNum(mTotalData.get(0).getBrandList().get(i).getFaceNum() - productListBean.getSkuNum());
                }
            }
            // 检测是否有品牌为0的,删除品牌为0的所有数据
            for (int k = 0; k < mTotalData.get(0).getBrandList().size(); k++) {
                // A brand is dropped only when its AI counts and its corrected counts are all
                // zero, so a brand the detector found stays listed at zero after manual deletions.
                // A brand added by hand with kindNum 1, faceNum 4, shelfNum 0 and no AI counts
                // disappears when its single 4-face product is deleted.
                AiRecognitionResultBeanNew.BrandListBean brandListBean = mTotalData.get(0).getBrandList().get(k);
                // ai结果,校正,陈列结果全为0
                if (brandListBean.getAiKindNum() == 0 && brandListBean.getAiFaceNum() == 0 && brandListBean.getAiShelfNum() == 0 && brandListBean.getKindNum() == 0 && brandListBean.getFaceNum() == 0 && brandListBean.getShelfNum() == 0) {
                    // After a removal k is stepped back, so the element that shifted into slot k
                    // is still checked.
                    mTotalData.get(0).getBrandList().remove(k);
                    k--;
                }
            }
            // 商品
            mTotalData.get(0).getProductList().remove(position);

            // 刷新显示
            mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
            // Both brand and footer adapters are rebound from element 0 so the changed counts and
            // the removed row show together.
            mRecognitionResultAdapter.notifyDataSetChanged();

            mFooterAdapter.setData(mTotalData.get(0).getProductList());
            mFooterAdapter.notifyDataSetChanged();

        });


        // 删除竞品数据
        mCompeteFooterAdapter.setOnDeleteListener(position -> {

            // Same deletion logic for competing products; competing brands have no shelf count, so
            // the removal test checks five counters instead of six.
            AiRecognitionResultBeanNew.CompeteProductListBean competeProductListBean = mTotalData.get(0).getCompeteProductList().get(position);
            String barndCode = competeProductListBean.getBrandCode();
            for (int i = 0; i < mTotalData.get(0).getCompleteBrandList().size(); i++) {
                if (barndCode.equals(mTotalData.get(0).getCompleteBrandList().get(i).getBrandCode())) {
                    // 计数
                    mTotalData.get(0).getCompleteBrandList().get(i).setKindNum(mTotalData.get(0).getCompleteBrandList().get(i).getKindNum() - 1);
                    // 数量
                    mTotalData.get(0).getCompleteBrandList().get(i).setFaceNum(mTotalData.get(0).getCompleteBrandList().get(i).getFaceNum() - competeProductListBean.getSkuNum());
                }
            }
            // 检测是否有品牌为0的,删除品牌为0的所有数据
            for (int k = 0; k < mTotalData.get(0).getCompleteBrandList().size(); k++) {
                AiRecognitionResultBeanNew.CompleteBrandListBean completeBrand = mTotalData.get(0).getCompleteBrandList().get(k);
                // ai结果,校正,陈列结果全为0
                if (completeBrand.getAiKindNum() == 0 && completeBrand.getAiFaceNum() == 0 && completeBrand.getAiShelfNum() == 0 && completeBrand.getKindNum() == 0 && completeBrand.getFaceNum() == 0) {
                    // k is stepped back after each removal so no shifted brand is skipped.
                    mTotalData.get(0).getCompleteBrandList().remove(k);
                    k--;
                }
            }

            // 竞品
            mTotalData.get(0).getCompeteProductList().remove(position);

            // 竞品数据分析
            mRecognitionCompeteAdapter.setData(mTotalData.get(0).getCompleteBrandList());
            mRecognitionCompeteAdapter.notifyDataSetChanged();
            mCompeteFooterAdapter.setData(mTotalData.get(0).getCompeteProductList());
            mCompeteFooterAdapter.notifyDataSetChanged();
        });

        // saveData only registers the confirm listener; initData starts the draft load and the
        // inventory request.
        saveData();
        initData();
    }

    private void saveData() {
        // 保存数据
        mToolbarRightTV.setOnClickListener(v -> {
            // The size counts the "add" placeholder, so more than one entry means at least one
            // real photo: one photo plus placeholder gives 2, and three photos with the
            // placeholder dropped give 3.
            if (mPhotoUrls != null && mPhotoUrls.size() > 1) {
                // Saving runs on the shared pool because it writes to the database; UpLoadData
                // finishes the activity when it is done.
                new UpLoadData().executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                ToastUtil.show("请至少拍摄一张照片");
            }
        });
    }

    private void initData() {

        // 获取数据
        Intent intent = getIntent();
        // mMerchantId must be set before getClientRepertory runs at the end of this method, since
        // it is the request's only parameter.
        mMerchantId = intent.getStringExtra("merchantId");

        // 加载数据
        new MyAsyncTask<DisplayAllAiDataBean, Void, DisplayAllAiDataBean>() {
            @Override
            protected DisplayAllAiDataBean doInBackground(DisplayAllAiDataBean... displayAiPhotoBeans) {
                // Key 0 is the only draft row this screen reads.
                return DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().load(0L);
            }

            @Override
            protected void onPostExecute(DisplayAllAiDataBean displayAllAiDataBean) {
                if (displayAllAiDataBean != null) {
                    String photoStrings = displayAllAiDataBean.getPhotoUrlStrings();
                    String dataStrings = displayAllAiDataBean.getLocalDataStrings();
                    String originalStrings = displayAllAiDataBean.getOriginalDataStrings();

                    // The saved JSON replaces all three lists, so the initial empty values of
                    // mTotalData and mOriginalTotalData remain only when no draft row exists.
                    mPhotoUrls = JSONArray.parseArray(photoStrings, DisplayAiPhotoBean.class);
                    mTotalData = JSONArray.parseArray(dataStrings, AiRecognitionResultBeanNew.class);
                    mOriginalTotalData = JSONArray.parseArray(originalStrings, String.class);
                }
                if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
                    int position = 0;

                    // The last entry flagged as selected wins; with none flagged, the first entry
                    // is shown.
                    for (int i = 0; i < mPhotoUrls.size(); i++) {
                        if (mPhotoUrls.get(i).isSelected()) {
                            position = i;
                        }
                    }
                    mPicturePosition = position;
                    String results = mPhotoUrls.get(position).getResults();
                    String competeResults = mPhotoUrls.get(position).getCompeteResults();
                    String remakePhoto = mPhotoUrls.get(position).getRemakePhoto();

                    List<AiRecognitionResultBeanNew.ResultsBean> resultsBeans = JSONArray.parseArray(results, AiRecognitionResultBeanNew.ResultsBean.class);
                    List<AiRecognitionResultBeanNew.CompeteProductResultsBean> resultsBeansCompete = JSONArray.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
                    // With isInit false, updatePicture adds nothing and redraws the entry at
                    // mPicturePosition. dealBranList(false) then binds the restored mTotalData as
                    // saved instead of merging the raw bodies again, which keeps edits made before
                    // saving.
                    updatePicture(false, mPhotoUrls.get(position).getPhotoUrl(), resultsBeans, resultsBeansCompete, mTotalData.get(position).getLogId(), remakePhoto);
                    dealBranList(false);
                } else {
                    // No draft or no photos: the strip starts with just the "add" placeholder, and
                    // the result sections keep the visibility the layout gives them.
                    mPhotoUrls = new ArrayList<>();
                    DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
                    displayAiPhotoBean.setPhotoUrl("add");
                    mPhotoUrls.add(displayAiPhotoBean);
                    mDisplayPhotoAdapter.setData(mPhotoUrls);
                    mDisplayPhotoAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

        // This database read runs on the calling thread, unlike the draft load above; the address
        // feeds the watermark built in compressPicture.
        AlreadySignBean daoBean = DaoHelper.getInstance().getDaoSession().getAlreadySignBeanDao().load(0L);
        if (null != daoBean) {
            mSignAddress = daoBean.getAddress();
        }

        getClientRepertory();
    }

    /**
     * 查询客户库存
     */
    private void getClientRepertory() {
        // Fetches the previous visit's inventory for this merchant. The result is only stored; it
        // takes effect the next time dealBranList(true) runs, such as after the next detection or
        // a photo deletion.
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", mMerchantId);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getLastInventory", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DisplayActivityNewAiActivity.this;
            }

            @Override
            public void onFailure(int code, String message) {
                // Failure only closes any loading dialog; mLastRepertoryProducts stays as it was,
                // so products get no previous quantity.
                super.onFailure(code, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String data, String message) {

                Gson gson = new Gson();
                // Parsed with Gson into RepertoryLastVisitBean; only its product list is kept.
                RepertoryLastVisitBean repertoryLastVisitBean = gson.fromJson(data, RepertoryLastVisitBean.class);
                mLastRepertoryProducts = repertoryLastVisitBean.getProducts();
            }
        });
    }

    /**
     * AI翻拍申诉
     */
    public void explain(String explain, String photoUrl) {
        // Appeal for a photo flagged as recaptured. An empty photo path or empty text shows a
        // toast and returns before dismissing the dialog, so the user can retry.
        if (TextUtils.isEmpty(photoUrl)) {
            ToastUtil.show("未找到翻拍照片");
            return;
        }
        if (TextUtils.isEmpty(explain)) {
            ToastUtil.show("请填写申诉内容");
            return;
        }
        mExceptionDialog.dismiss();
        // 上传aip数据
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("explain", explain);
        // The server receives the typed text plus the full download URL, built from the stored
        // object path.
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + photoUrl);

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/recapture/explain", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DisplayActivityNewAiActivity.this;
            }

            @Override
            public void onSuccess(String data, String message) {
                // Success only thanks the user; the photo entry keeps its "recapture" flag in
                // mPhotoUrls.
                ToastUtil.show("感谢您的反馈，请继续后续的拜访操作");
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
            }
        });
    }

    /**
     * 设置数据分析图表
     */
    private void setChartData() {

        // Summarises element 0 of mTotalData into face totals and draws a two-slice pie; with no
        // element at all it returns and leaves the chart and the labels untouched.
        if (mTotalData.size() <= 0) {
            return;
        }
        // Own and competing totals are plain sums of the brand faceNum values.
        int originalFaces = 0;
        for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
            originalFaces += mTotalData.get(0).getBrandList().get(i).getFaceNum();
        }
        int competeFaces = 0;
        for (int i = 0; i < mTotalData.get(0).getCompleteBrandList().size(); i++) {
            competeFaces += mTotalData.get(0).getCompleteBrandList().get(i).getFaceNum();
        }

        if (originalFaces > 0 || competeFaces > 0) {
            mNoPieChartDataTv.setVisibility(View.GONE);
            // When both sides have faces, the own share is the ratio times 100 passed to
            // NumberUtil.doubleToXDouble with 1, and the competing share is 100 minus that value,
            // so the two texts add up to 100. With 30 own and 10 competing faces the own share is
            // 75 and the competing 25. When only one side has faces, the texts print 100% and 0%
            // directly.
            if (originalFaces > 0 && competeFaces > 0) {
                // 计算原占比
                double originalAnalyzeData = NumberUtil.doubleToXDouble(((double) originalFaces / (double) (originalFaces + competeFaces) * 100), 1);
                // 计算竞品占比
                double competeAnalyzeData = NumberUtil.doubleToXDouble(100 - originalAnalyzeData, 1);

                mOriginalAnalyzeTv.setText("本品：共" + originalFaces + "个陈列面，占比" + originalAnalyzeData + "%");
                mCompeteAnalyzeTv.setText("竞品：共" + competeFaces + "个陈列面，占比" + competeAnalyzeData + "%");
            } else if (originalFaces > 0) {
                mOriginalAnalyzeTv.setText("本品：共" + originalFaces + "个陈列面，占比100%");
                mCompeteAnalyzeTv.setText("竞品：共0个陈列面，占比0%");
            } else if (competeFaces > 0) {
                mOriginalAnalyzeTv.setText("本品：共0个陈列面，占比0%");
                mCompeteAnalyzeTv.setText("竞品：共" + competeFaces + "个陈列面，占比100%");
            }

            // Legend sits vertically at the right edge with square markers of size 10 and text
            // size 13.
            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setForm(Legend.LegendForm.SQUARE); // 设置比例图标

            l.setFormSize(10f);// 设置比例块大小
            l.setTextSize(13f);
            // 不显示描述内容
            Description d = mChart.getDescription();
            d.setEnabled(false);

            // 设置中心孔和透明圆半径
            mChart.setHoleRadius(50f);
            mChart.setTransparentCircleRadius(100f);

            // 设置数据
            List<PieEntry> entries = new ArrayList<>();

            // Slices use the raw face counts, own first and competing second. PercentFormatter
            // turns them into percentages of the total, and the colour list below follows the same
            // order, blue for own and pink for competing. A side with zero faces still gets an
            // entry.
            entries.add(new PieEntry(originalFaces, ""));
            entries.add(new PieEntry(competeFaces, ""));

            PieDataSet dataSet = new PieDataSet(entries, "");

            dataSet.setDrawIcons(false);

            dataSet.setSliceSpace(0f);
            dataSet.setIconsOffset(new MPPointF(0, 0));
            dataSet.setSelectionShift(5f);

            ArrayList<Integer> colors = new ArrayList<>();

            colors.add(Color.rgb(65, 150, 255));
            colors.add(Color.rgb(255, 92, 146));

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter(mChart));
            // Value text size 1 keeps slice labels very small; the two text views above carry the
            // readable figures.
            data.setValueTextSize(1f);
            data.setValueTextColor(Color.WHITE);

            // highlightValues(null) clears any tapped slice before invalidate redraws with the new
            // data.
            mChart.setData(data);
            // 撤销所有亮点强调
            mChart.highlightValues(null);
            // 更新图表
            mChart.invalidate();
        } else {
            // No faces on either side: only the no-data text is made visible.
            mNoPieChartDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A tap on the placeholder starts a new photo when the strip has fewer than 4 entries, that is
     * at most two photos plus the placeholder. The tapped index becomes mPicturePosition, which is
     * where updatePicture later places the new photo: from [p0, add] a tap at 1 ends as [p0, p1,
     * add] with p1 selected. Tapping a photo selects it, redraws its saved boxes and shows its
     * recapture status, and the brand and product lists are left untouched.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 照片选择事件
        DisplayAiPhotoBean displayAiPhotoBean = mDisplayPhotoAdapter.getItem(position);
        if ("add".equals(displayAiPhotoBean.getPhotoUrl())) {
            // 列表含添加按钮最多4项,即最多三张照片
            if (mPhotoUrls.size() < 4) {
                mPicturePosition = position;
                addPicture();
            } else {
                ToastUtil.show("最多只能上传三张照片");
            }
        } else {
            // 判断选中了哪个图片
            for (int i = 0; i < mPhotoUrls.size(); i++) {
                // Exactly one entry ends up selected, the tapped one; the adapter is rebound so
                // the strip shows the new selection.
                if (i == position) {
                    mPhotoUrls.get(i).setSelected(true);
                } else {
                    mPhotoUrls.get(i).setSelected(false);
                }
            }

            mDisplayPhotoAdapter.setData(mPhotoUrls);
            mDisplayPhotoAdapter.notifyDataSetChanged();
            String results = displayAiPhotoBean.getResults();
            String competeResults = displayAiPhotoBean.getCompeteResults();

            // Results are stored on each entry as JSON strings and parsed back here for drawing.
            List<AiRecognitionResultBeanNew.ResultsBean> resultsBeans = JSONObject.parseArray(results, AiRecognitionResultBeanNew.ResultsBean.class);
            List<AiRecognitionResultBeanNew.CompeteProductResultsBean> resultsBeansCompete = JSONObject.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);

            drawDottedLine(displayAiPhotoBean.getPhotoUrl(), resultsBeans, resultsBeansCompete);

            recognitionRes(displayAiPhotoBean.getRemakePhoto());
        }
    }

    /**
     * Removes the photo at position together with the raw detection body whose logId matches it,
     * then runs dealBranList(true), so the lists are rebuilt from the remaining bodies and manual
     * edits are replaced by fresh detection totals.
     */
    @Override
    public void delete(int position) {
        // 删除照片及对应的原始数据
        for (int i = 0; i < mOriginalTotalData.size(); i++) {
            try {
                // Each raw body is parsed with org.json only to read its logId; a body that fails
                // to parse is logged and left in place.
                org.json.JSONObject jsonObject = new org.json.JSONObject(mOriginalTotalData.get(i));
                String logId = jsonObject.optString("logId");
                if (logId.equals(mPhotoUrls.get(position).getLogId())) {
                    mOriginalTotalData.remove(i);
                    mPhotoUrls.remove(position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The rebuild runs before the strip is reset, so the lists and chart match the remaining
        // photos.
        dealBranList(true);

        /*
         * 如果只剩下加号,则隐藏预览图和陈列库存.,隐藏数据条件缺失
         * 如果大于等于一张图片,则重新选中第一张
         */
        if (mPhotoUrls.size() <= 1) {
            mPreviewPhotoIv.setVisibility(View.GONE);
            mImageNormalLl.setVisibility(View.GONE);
            mChartRl.setVisibility(View.GONE);
            mProductRl.setVisibility(View.GONE);
            mOriginalModuleLl.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.GONE);
        } else {
            // With photos left the first is selected, and a placeholder is appended if none
            // exists, which happens when three photos were present: deleting the middle of [p0,
            // p1, p2] gives [p0, p2, add].
            boolean isGone = false;
            for (int j = 0; j < mPhotoUrls.size(); j++) {
                mPhotoUrls.get(j).setSelected(j == 0);
                if ("add".equals(mPhotoUrls.get(j).getPhotoUrl())) {
                    isGone = true;
                }
            }
            // 没有添加按钮时,重新add一个添加按钮
            if (!isGone) {
                DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
                displayAiPhotoBean.setPhotoUrl("add");
                mPhotoUrls.add(displayAiPhotoBean);
            }

            // mPicturePosition is reset to 0 to match the selection, so updatePicture(false, ...)
            // draws the first photo.
            mPicturePosition = 0;
            String results = mPhotoUrls.get(0).getResults();
            String competeResults = mPhotoUrls.get(0).getCompeteResults();

            String remakePhoto = mPhotoUrls.get(0).getRemakePhoto();

            List<AiRecognitionResultBeanNew.ResultsBean> resultsBeans = JSONArray.parseArray(results, AiRecognitionResultBeanNew.ResultsBean.class);
            List<AiRecognitionResultBeanNew.CompeteProductResultsBean> resultsBeansCompete = JSONArray.parseArray(competeResults, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
            updatePicture(false, mPhotoUrls.get(0).getPhotoUrl(), resultsBeans, resultsBeansCompete, mTotalData.get(0).getLogId(), remakePhoto);
        }
        // The strip is rebound in both branches, including when only the placeholder is left.
        mDisplayPhotoAdapter.setData(mPhotoUrls);
        mDisplayPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * 添加图片照片
     */
    private void addPicture() {
        // Camera and storage permissions are requested with TAKE_PHOTO as the request code;
        // permissionSuccess continues only after they are granted.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission
                .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, this, TAKE_PHOTO);
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case TAKE_PHOTO:
                // The camera writes to a fresh path that compressPicture later reads and then
                // deletes; an empty path means no camera is launched.
                mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
                if (!TextUtils.isEmpty(mPicturePath)) {
                    IntentUtil.openCamera(this, mPicturePath, TAKE_PHOTO);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera success shows the loading dialog that compressPicture, the upload and both server
        // calls later keep or cancel.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            showDialog(this);
            compressPicture();
        }
        // The picker answers with result code 1, a JSON string "result" holding sideNum and
        // productNum, and the chosen product as a serializable "awardBean".
        if (requestCode == ADD_CONDITION_REQUEST_CODE && resultCode == 1) {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data.getStringExtra("result"));
            int sideNum = jsonObject.getIntValue("sideNum");
            int productNum = jsonObject.getIntValue("productNum");
            VisitPlanAwardBean awardBean = (VisitPlanAwardBean) data.getSerializableExtra("awardBean");

            // sideNum becomes the product's face count and productNum its stock figure; the edit
            // flag copies the current toggle so the new row matches the others.
            AiRecognitionResultBeanNew.ProductListBean productListBean = new AiRecognitionResultBeanNew.ProductListBean();
            productListBean.setSkuNum(sideNum);
            productListBean.setEdit(mEditTv.isSelected());

            productListBean.setName("");
            productListBean.setMdmName(awardBean.getProductName());
            productListBean.setMdmShortName(awardBean.getShortName());
            productListBean.setBrandCode(awardBean.getBrandCode());
            productListBean.setBrandName(awardBean.getBrandName());
            // The main product id is turned into a string so it compares with the string sku codes
            // used in merging and inventory matching.
            productListBean.setSkuCode(awardBean.getMainProductId() + "");
            productListBean.setProductNum(productNum);
            // The container is created here with four empty lists, so adding works before any
            // photo has been detected.
            if (mTotalData.size() <= 0) {
                AiRecognitionResultBeanNew aiRecognitionResultBeanNew = new AiRecognitionResultBeanNew();

                List<AiRecognitionResultBeanNew.ProductListBean> products = new ArrayList<>();
                List<AiRecognitionResultBeanNew.CompeteProductListBean> competeProducts = new ArrayList<>();
                List<AiRecognitionResultBeanNew.BrandListBean> brandListBeans = new ArrayList<>();
                List<AiRecognitionResultBeanNew.CompleteBrandListBean> competeBrand = new ArrayList<>();

                aiRecognitionResultBeanNew.setProductList(products);
                aiRecognitionResultBeanNew.setCompeteProductList(competeProducts);
                aiRecognitionResultBeanNew.setBrandList(brandListBeans);
                aiRecognitionResultBeanNew.setCompleteBrandList(competeBrand);

                mTotalData.add(aiRecognitionResultBeanNew);
            }

            // Appending to element 0 is enough, since every list and the chart read element 0.
            mTotalData.get(0).getProductList().add(productListBean);
            mFooterAdapter.setData(mTotalData.get(0).getProductList());
            mFooterAdapter.notifyDataSetChanged();

            // 是否有数据
            if (mTotalData.get(0).getBrandList().size() > 0) {
                // 是否遍历有品牌相同的
                boolean isFull = false;
                int position = -1;
                // If several brands share the code, the last one is updated. A brand X with
                // kindNum 2 and faceNum 6 becomes 3 and 9 after a product with sideNum 3. An
                // unknown brand is added with kindNum 1, faceNum equal to sideNum and shelfNum 0,
                // and its AI counts are not set here.
                for (int i = 0; i < mTotalData.get(0).getBrandList().size(); i++) {
                    if (mTotalData.get(0).getBrandList().get(i).getBrandCode().equals(awardBean.getBrandCode())) {
                        isFull = true;
                        position = i;
                    }
                }
                if (isFull) {
                    mTotalData.get(0).getBrandList().get(position).setKindNum(mTotalData.get(0).getBrandList().get(position).getKindNum() + 1);
                    mTotalData.get(0).getBrandList().get(position).setFaceNum(mTotalData.get(0).getBrandList().get(position).getFaceNum() + sideNum);
                } else {
                    AiRecognitionResultBeanNew.BrandListBean brand = new AiRecognitionResultBeanNew.BrandListBean();
                    brand.setBrandCode(awardBean.getBrandCode());
                    brand.setBrandName(awardBean.getBrandName());
                    brand.setFaceNum(sideNum);
                    brand.setKindNum(1);
                    brand.setShelfNum(0);

                    mTotalData.get(0).getBrandList().add(brand);
                }
            } else {
                AiRecognitionResultBeanNew.BrandListBean brandListBean = new AiRecognitionResultBeanNew.BrandListBean();
                brandListBean.setBrandCode(awardBean.getBrandCode());
                brandListBean.setBrandName(awardBean.getBrandName());
                brandListBean.setFaceNum(sideNum);
                brandListBean.setKindNum(1);
                brandListBean.setShelfNum(0);
                mTotalData.get(0).getBrandList().add(brandListBean);
                // The empty hint is hidden only in the branch where the brand list was empty
                // before this addition.
                mNoDataTv.setVisibility(View.GONE);
            }

            // The chart is redrawn when edit mode is left, which also recomputes brand faces from
            // the products.
            mRecognitionResultAdapter.setData(mTotalData.get(0).getBrandList());
            mRecognitionResultAdapter.notifyDataSetChanged();
        }
        // Competing result: only sideNum is read from the JSON, the product name fills both name
        // fields and the product code becomes skuCode.
        if (requestCode == ADD_CONDITION_COMPETE_REQUEST_CODE && resultCode == 1) {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data.getStringExtra("result"));
            int sideNum = jsonObject.getIntValue("sideNum");
            CompeteProductBean competeProductBean = (CompeteProductBean) data.getSerializableExtra("awardBean");
            AiRecognitionResultBeanNew.CompeteProductListBean competeProductListBean = new AiRecognitionResultBeanNew.CompeteProductListBean();
            competeProductListBean.setSkuNum(sideNum);
            competeProductListBean.setEdit(mEditCompeteTv.isSelected());
            competeProductListBean.setName(competeProductBean.getProductName());
            competeProductListBean.setMdmName(competeProductBean.getProductName());
            competeProductListBean.setBrandCode(competeProductBean.getBrandCode());
            competeProductListBean.setBrandName(competeProductBean.getBrandName());
            competeProductListBean.setSkuCode(competeProductBean.getProductCode() + "");
            // Relies on element 0 existing, which the guard on the competing add action provides.
            mTotalData.get(0).getCompeteProductList().add(competeProductListBean);

            mCompeteFooterAdapter.setData(mTotalData.get(0).getCompeteProductList());
            mCompeteFooterAdapter.notifyDataSetChanged();

            if (mTotalData.get(0).getCompleteBrandList().size() > 0) {
                // Brand merge as for own products but without a shelf count: the last matching
                // brand gains one kind and sideNum faces, otherwise a new brand starts at kindNum
                // 1.
                boolean isContainBrand = false;
                int position = -1;
                for (int i = 0; i < mTotalData.get(0).getCompleteBrandList().size(); i++) {
                    if (mTotalData.get(0).getCompleteBrandList().get(i).getBrandCode().equals(competeProductBean.getBrandCode())) {
                        isContainBrand = true;
                        position = i;
                    }
                }
                if (isContainBrand) {
                    mTotalData.get(0).getCompleteBrandList().get(position).setKindNum(mTotalData.get(0).getCompleteBrandList().get(position).getKindNum() + 1);
                    mTotalData.get(0).getCompleteBrandList().get(position).setFaceNum(mTotalData.get(0).getCompleteBrandList().get(position).getFaceNum() + sideNum);
                } else {
                    AiRecognitionResultBeanNew.CompleteBrandListBean brandListBean = new AiRecognitionResultBeanNew.CompleteBrandListBean();
                    brandListBean.setBrandCode(competeProductBean.getBrandCode());
                    brandListBean.setBrandName(competeProductBean.getBrandName());
                    brandListBean.setFaceNum(sideNum);
                    brandListBean.setKindNum(1);
                    mTotalData.get(0).getCompleteBrandList().add(brandListBean);
                }
            } else {
                AiRecognitionResultBeanNew.CompleteBrandListBean brandListBean = new AiRecognitionResultBeanNew.CompleteBrandListBean();
                brandListBean.setBrandCode(competeProductBean.getBrandCode());
                brandListBean.setBrandName(competeProductBean.getBrandName());
                brandListBean.setFaceNum(sideNum);
                brandListBean.setKindNum(1);
                mTotalData.get(0).getCompleteBrandList().add(brandListBean);
                mNoDataTv.setVisibility(View.GONE);
            }

            // Only the competing brand list is rebound here; the footer was rebound right after
            // the product was appended.
            mRecognitionCompeteAdapter.setData(mTotalData.get(0).getCompleteBrandList());
            mRecognitionCompeteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 压缩照片
     */
    private void compressPicture() {
        // 判断图片地址是否为空,如果为空,取消加载dialog,并提示
        if (TextUtils.isEmpty(mPicturePath)) {
            // Cancelling here closes the dialog shown in onActivityResult.
            cancelDialog();
            ToastUtil.show("未找到图片地址");
            return;
        }
        // The compressed copy goes to a new file name, and the watermark carries the date and
        // mSignAddress. On success the camera original is deleted before the output is checked, so
        // a failed output check still removes the original.
        String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // 照片压缩办法:获取图片名,加载图片,使用luban,同时加载水印,压缩地址
        Luban.get(this)
                // 拍照或者加载出来的图片路径
                .load(new File(mPicturePath))
                //压缩后的图片地址
                .targetFilePath(picturePath)
                // 水印
                .addWaterMark(FieldUtil.getDateAndAddress(mSignAddress))
                // 压缩事件监听
                .setCompressListener(new OnCompressListener() {
                    // The output must exist and be non-empty before upload; upLoadAiPicture
                    // receives the precomputed compressed path, not the returned File.
                    @Override
                    public void onSuccess(File file) {
                        //删除老图片
                        FileUtil.delFile(mPicturePath);
                        //再次判断图片是否存在
                        if (null == file || !file.exists() || file.length() <= 0) {
                            cancelDialog();
                            ToastUtil.show("图片压缩失败");
                            return;
                        }
                        //开始上传图片
                        upLoadAiPicture(picturePath);
                    }

                    // Compression errors end the chain here with a toast; no upload starts.
                    @Override
                    public void onError(String message) {
                        cancelDialog();
                        ToastUtil.show("图片压缩失败");
                    }
                })
                .launch();
    }

    /**
     * 上传阿里云OSS
     */
    private void upLoadAiPicture(String picturePath) {
        // The object key is the fixed prefix plus the compressed file's name. recognition,
        // getProductInfo and drawDottedLine later append that same key to BASE_DOWNLOAD_PIC_URL to
        // reach the image.
        showDialog(this);
        // 需要上传的服务器地址
        String ossPath = "displayPic/" + FileUtil.getFileName(picturePath);
        // 上传图片
        OSSHelper.getInstance().ossUploadFile(ossPath, picturePath, new LoadPicCallBack(ossPath));
    }

    /**
     * Carries the object key into the detection calls. Both outcomes return early once the
     * activity is finishing, so no request or UI change starts after it closes.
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
            // 上传成功后:执行ai分析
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
     * AI分析
     */
    private void recognition(String picturePath) {
        // 上传aip数据
        JSONObject jsonObject = new JSONObject();
        // First server step: a recapture check on the uploaded image. Its response body is handed
        // on unchanged and ends up as the photo's remakePhoto, which recognitionRes compares with
        // "original" and "recapture". The loading dialog stays up for getProductInfo.
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + picturePath);

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/recapture/v2/image", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String data, String message) {
                getProductInfo(picturePath, data);
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                // A failed check stops the chain: no detection request is made and no photo entry
                // is added.
                cancelDialog();
                ToastUtil.show(message);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * AI结果显示
     */
    private void recognitionRes(String remakePhoto) {
        // Three outcomes from the stored recapture value: "original" shows the correct icon and
        // plain text, and "recapture" shows the error icon with an HTML text inviting an appeal.
        // Anything else, including null, hides the row and shows a toast. The appeal itself opens
        // from the text view's listener in initView, which checks the same value.
        if ("original".equals(remakePhoto)) {
            mImageNormalLl.setVisibility(View.VISIBLE);
            mImageNormalIv.setImageResource(R.mipmap.ic_input_correct);
            mImageNormalTv.setText("照片正常");
            mImageNormalTv.setTextColor(getResources().getColor(R.color.big_text_color));
        } else if ("recapture".equals(remakePhoto)) {
            mImageNormalLl.setVisibility(View.VISIBLE);
            mImageNormalIv.setImageResource(R.mipmap.ic_input_err);
            mImageNormalTv.setText(Html.fromHtml("<font color= \"#31353B\">照片可能存在</font>" + "<font color= \"#f64a3f\">翻拍</font>" + "<font color= \"#31353B\">异常," + "可</font>"
                    + "<font color= \"#4196ff\" font-weight=\"800\"><u><b>点击申诉</b></u></font>" + "<font color= \"#31353B\">进行反馈。</font>"));

        } else {
            mImageNormalLl.setVisibility(View.GONE);
            ToastUtil.show("未识别出结果");
        }
    }

    /**
     * 查询商品
     */
    private void getProductInfo(String picturePath, String result) {
        // 上传aip数据
        JSONObject jsonObject = new JSONObject();
        // Second server step: product detection on the same image, with the recapture body passed
        // along as result.
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + picturePath);

        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/sku/baidu/detect", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String data, String message) {
                // The dialog closes on any successful response, whether or not the body parses.
                cancelDialog();
                ToastUtil.show(message);

                // The parsed response is also kept in the field aiRecognitionResultBeanNew,
                // replacing the previous one.
                aiRecognitionResultBeanNew = JSON.parseObject(data, AiRecognitionResultBeanNew.class);

                if (aiRecognitionResultBeanNew != null) {
                    // The photo and the raw body are stored only when the body parses.
                    updatePicture(true, picturePath, aiRecognitionResultBeanNew.getResults(), aiRecognitionResultBeanNew.getCompeteProductResults(), aiRecognitionResultBeanNew.getLogId(), result);

                    // The raw body is appended after updatePicture and before dealBranList, which
                    // rebuilds mTotalData from mOriginalTotalData. The body's logId equals the one
                    // just stored on the photo entry, and delete relies on that match to pair
                    // them.
                    mOriginalTotalData.add(data);

                    dealBranList(true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                cancelDialog();
                ToastUtil.show(message);
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        });
    }

    /**
     * Rebuilds and binds the result lists. With isAi true it empties mTotalData and parses every
     * raw body again, so counts changed and rows added or deleted in edit mode are replaced by
     * detection totals. With false it binds mTotalData as it is, which initData uses for restored
     * data. In both cases it then shows the active module, binds all four adapters from element 0
     * (or null when empty) and redraws the chart.
     */
    private void dealBranList(boolean isAi) {
        if (isAi) {
            mTotalData.clear();
            for (int i = 0; i < mOriginalTotalData.size(); i++) {
                AiRecognitionResultBeanNew aiRecognitionResultBeanNew = JSON.parseObject(mOriginalTotalData.get(i), AiRecognitionResultBeanNew.class);
                mTotalData.add(aiRecognitionResultBeanNew);
            }
            // Several photos: all four list kinds are concatenated across responses and then
            // merged by code, so element 0 ends up holding totals for every photo.
            if (mTotalData.size() > 1) {
                // 合并后新的条件数据
                List<AiRecognitionResultBeanNew.BrandListBean> brandListBeansChange = new ArrayList<>();
                List<AiRecognitionResultBeanNew.CompleteBrandListBean> competeBrandListBeanChange = new ArrayList<>();
                List<AiRecognitionResultBeanNew.ProductListBean> productListBeanChange = new ArrayList<>();
                List<AiRecognitionResultBeanNew.CompeteProductListBean> competeProductListBeanChange = new ArrayList<>();

                // Brand, product and competing-product lists may be missing in a response and
                // are skipped.
                for (int i = 0; i < mTotalData.size(); i++) {
                    List<AiRecognitionResultBeanNew.BrandListBean> brandListBeans = mTotalData.get(i).getBrandList();
                    List<AiRecognitionResultBeanNew.CompleteBrandListBean> competeBrands = mTotalData.get(i).getCompleteBrandList();
                    List<AiRecognitionResultBeanNew.ProductListBean> productListBeans = mTotalData.get(i).getProductList();
                    List<AiRecognitionResultBeanNew.CompeteProductListBean> competeProductListBeans = mTotalData.get(i).getCompeteProductList();
                    if (brandListBeans != null) {
                        brandListBeansChange.addAll(brandListBeans);
                    }
                    if (competeBrands != null) {
                        competeBrandListBeanChange.addAll(competeBrands);
                    }
                    if (productListBeans != null) {
                        productListBeanChange.addAll(productListBeans);
                    }
                    if (competeProductListBeans != null) {
                        competeProductListBeanChange.addAll(competeProductListBeans);
                    }
                }
                // 本品品牌合并
                for (int i = 0; i < brandListBeansChange.size(); i++) {
                    // Own brands merge by brandCode: faces and shelves add up and code lists are
                    // joined, then kindNum is the count of distinct codes. Photo 1 with brand X, 4
                    // faces, codes [a, b] and photo 2 with X, 3 faces, codes [b, c] give X 7 faces
                    // and kindNum 3. The merged values go into both the corrected and the AI
                    // fields, and the AI fields later serve as the baseline in the delete test.
                    AiRecognitionResultBeanNew.BrandListBean brandListBean = brandListBeansChange.get(i);
                    Integer faceNum = brandListBean.getFaceNum();
                    int kindNum = 0;
                    List<String> codeList = brandListBean.getCodeList();
                    Integer shelfNum = brandListBean.getShelfNum();
                    for (int j = i + 1; j < brandListBeansChange.size(); j++) {
                        AiRecognitionResultBeanNew.BrandListBean brandListBeanNext = brandListBeansChange.get(j);
                        if (brandListBeanNext.getBrandCode().equals(brandListBean.getBrandCode())) {
                            // The first occurrence's code list is extended in place, so the bean
                            // parsed from the first response is changed too.
                            codeList.addAll(brandListBeanNext.getCodeList());
                            faceNum += brandListBeanNext.getFaceNum();
                            shelfNum += brandListBeanNext.getShelfNum();
                            // Folded duplicates are removed and j is stepped back, so the element
                            // that shifted into slot j is still compared.
                            brandListBeansChange.remove(j);
                            j--;
                        }
                    }
                    //code去重
                    Set<String> set = new HashSet<String>();
                    set.addAll(codeList);
                    kindNum = set.size();
                    // 替换掉原数据
                    brandListBeansChange.get(i).setFaceNum(faceNum);
                    brandListBeansChange.get(i).setKindNum(kindNum);
                    brandListBeansChange.get(i).setShelfNum(shelfNum);
                    // 存放AI分析结果
                    brandListBeansChange.get(i).setAiFaceNum(faceNum);
                    brandListBeansChange.get(i).setAiKindNum(kindNum);
                    brandListBeansChange.get(i).setAiShelfNum(shelfNum);

                }

                // 合并竞品的品牌
                for (int i = 0; i < competeBrandListBeanChange.size(); i++) {
                    // Competing brands merge the same way without a shelf count; kindNum again
                    // counts distinct codes.
                    AiRecognitionResultBeanNew.CompleteBrandListBean brandListBean = competeBrandListBeanChange.get(i);
                    Integer faceNum = brandListBean.getFaceNum();
                    int kindNum = 0;
                    List<String> codeList = brandListBean.getCodeList();
                    for (int j = i + 1; j < competeBrandListBeanChange.size(); j++) {
                        AiRecognitionResultBeanNew.CompleteBrandListBean brandListBeanNext = competeBrandListBeanChange.get(j);
                        if (brandListBeanNext.getBrandCode().equals(brandListBean.getBrandCode())) {
                            faceNum += brandListBeanNext.getFaceNum();
                            codeList.addAll(brandListBeanNext.getCodeList());
                            competeBrandListBeanChange.remove(j);
                            j--;
                        }
                    }
                    //code去重
                    Set<String> set = new HashSet<String>();
                    set.addAll(codeList);
                    kindNum = set.size();

                    // 替换掉原数据
                    competeBrandListBeanChange.get(i).setFaceNum(faceNum);
                    competeBrandListBeanChange.get(i).setKindNum(kindNum);

                    // 存放AI分析结果
                    competeBrandListBeanChange.get(i).setAiFaceNum(faceNum);
                    competeBrandListBeanChange.get(i).setAiKindNum(kindNum);
                }
                // 合并商品
                for (int i = 0; i < productListBeanChange.size(); i++) {
                    // Own products merge by skuCode, summing skuNum, and the sum is also kept in
                    // displayDeNum: the same sku with 2 and 5 faces in two photos becomes one row
                    // of 7.
                    AiRecognitionResultBeanNew.ProductListBean productListBean = productListBeanChange.get(i);
                    Integer deNum = productListBean.getSkuNum();
                    for (int j = i + 1; j < productListBeanChange.size(); j++) {
                        AiRecognitionResultBeanNew.ProductListBean productListBeanNext = productListBeanChange.get(j);
                        if (productListBeanNext.getSkuCode().equals(productListBean.getSkuCode())) {
                            deNum += productListBeanNext.getSkuNum();
                            productListBeanChange.remove(j);
                            j--;
                        }
                    }
                    // 替换掉原数据
                    productListBeanChange.get(i).setSkuNum(deNum);
                    productListBeanChange.get(i).setDisplayDeNum(deNum);
                }
                // 合并竞品商品
                for (int i = 0; i < competeProductListBeanChange.size(); i++) {
                    // Competing products merge by skuCode the same way, with the sum copied to
                    // displayDeNum.
                    AiRecognitionResultBeanNew.CompeteProductListBean competeProductListBean = competeProductListBeanChange.get(i);
                    Integer deNum = competeProductListBean.getSkuNum();
                    for (int j = i + 1; j < competeProductListBeanChange.size(); j++) {
                        AiRecognitionResultBeanNew.CompeteProductListBean competeProductListBeanNext = competeProductListBeanChange.get(j);
                        if (competeProductListBeanNext.getSkuCode().equals(competeProductListBean.getSkuCode())) {
                            deNum += competeProductListBeanNext.getSkuNum();
                            competeProductListBeanChange.remove(j);
                            j--;
                        }
                    }
                    // 替换掉原数据
                    competeProductListBeanChange.get(i).setSkuNum(deNum);
                    competeProductListBeanChange.get(i).setDisplayDeNum(deNum);
                }


                // 添加上次库存,如果有上次库存.去进行对比.否则不显示
                if (mLastRepertoryProducts != null && mLastRepertoryProducts.size() > 0) {
                    // Previous inventory is matched by comparing the stringified id with skuCode;
                    // a match sets productNum, and the last matching inventory entry wins.
                    for (int i = 0; i < productListBeanChange.size(); i++) {
                        for (int j = 0; j < mLastRepertoryProducts.size(); j++) {
                            if (("" + mLastRepertoryProducts.get(j).getId()).equals(productListBeanChange.get(i).getSkuCode())) {
                                productListBeanChange.get(i).setProductNum(mLastRepertoryProducts.get(j).getNum());
                            }
                        }
                    }
                }
                // 赋值给原有集合
                for (int i = 0; i < mTotalData.size(); i++) {
                    // Every element receives the same merged list objects, so element 0, which all
                    // readers use, holds the totals, and later edits through element 0 show up in
                    // every element.
                    mTotalData.get(i).setBrandList(brandListBeansChange);
                    mTotalData.get(i).setCompleteBrandList(competeBrandListBeanChange);
                    mTotalData.get(i).setProductList(productListBeanChange);
                    mTotalData.get(i).setCompeteProductList(competeProductListBeanChange);
                }
            } else if (mTotalData != null && mTotalData.size() > 0) {
                // One photo: no merge is needed, so the detection counts are copied into
                // displayDeNum and the AI fields as the baseline, followed by the same
                // previous-inventory lookup.
                List<AiRecognitionResultBeanNew.ProductListBean> productListBean = mTotalData.get(0).getProductList();
                List<AiRecognitionResultBeanNew.CompeteProductListBean> competeProductListBeans = mTotalData.get(0).getCompeteProductList();
                List<AiRecognitionResultBeanNew.BrandListBean> brandListBean = mTotalData.get(0).getBrandList();
                List<AiRecognitionResultBeanNew.CompleteBrandListBean> competeBrandLists = mTotalData.get(0).getCompleteBrandList();
                for (int i = 0; i < productListBean.size(); i++) {
                    productListBean.get(i).setDisplayDeNum(productListBean.get(i).getSkuNum());
                }
                for (int i = 0; i < competeProductListBeans.size(); i++) {
                    competeProductListBeans.get(i).setDisplayDeNum(competeProductListBeans.get(i).getSkuNum());
                }
                for (int i = 0; i < brandListBean.size(); i++) {
                    brandListBean.get(i).setAiFaceNum(brandListBean.get(i).getFaceNum());
                    brandListBean.get(i).setAiKindNum(brandListBean.get(i).getKindNum());
                    brandListBean.get(i).setAiShelfNum(brandListBean.get(i).getShelfNum());
                }
                for (int i = 0; i < competeBrandLists.size(); i++) {
                    competeBrandLists.get(i).setAiFaceNum(competeBrandLists.get(i).getFaceNum());
                    competeBrandLists.get(i).setAiKindNum(competeBrandLists.get(i).getKindNum());
                }
                // 添加上次库存,如果有上次库存.去进行对比.否则不显示
                if (mLastRepertoryProducts != null && mLastRepertoryProducts.size() > 0) {
                    for (int i = 0; i < productListBean.size(); i++) {
                        for (int j = 0; j < mLastRepertoryProducts.size(); j++) {
                            if (("" + mLastRepertoryProducts.get(j).getId()).equals(productListBean.get(i).getSkuCode())) {
                                productListBean.get(i).setProductNum(mLastRepertoryProducts.get(j).getNum());
                            }
                        }
                    }
                }
            }
        }

        // 数据缺失图表
        if (isCompete) {
            // Shows the module of the active tab and sets the empty hint from element 0; unlike
            // the tab listener it does not hide the other module.
            mCompeteModuleLl.setVisibility(View.VISIBLE);
            if (mTotalData.size() > 0) {
                if (mTotalData.get(0).getCompleteBrandList().size() > 0) {
                    mNoDataTv.setVisibility(View.GONE);
                } else {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mNoDataTv.setText("暂无竞品数据");
                }
            } else {
                mNoDataTv.setVisibility(View.VISIBLE);
                mNoDataTv.setText("暂无竞品数据");
            }
        } else {
            mOriginalModuleLl.setVisibility(View.VISIBLE);
            if (mTotalData.size() > 0) {
                if (mTotalData.get(0).getBrandList().size() > 0) {
                    mNoDataTv.setVisibility(View.GONE);
                } else {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mNoDataTv.setText("暂无本品数据");
                }
            } else {
                mNoDataTv.setVisibility(View.VISIBLE);
                mNoDataTv.setText("暂无本品数据");
            }

        }
        // 原有品数据集合

        mRecognitionResultAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getBrandList() : null);
        // Adapters receive null when there is no data at all, such as after the last photo's body
        // was removed.
        mRecognitionResultAdapter.notifyDataSetChanged();
        // 竞品数据集合
        mRecognitionCompeteAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getCompleteBrandList() : null);
        mRecognitionCompeteAdapter.notifyDataSetChanged();
        // 数据集合
        mFooterAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getProductList() : null);
        mFooterAdapter.notifyDataSetChanged();

        // 竞品数据集合
        mCompeteFooterAdapter.setData(mTotalData.size() > 0 ? mTotalData.get(0).getCompeteProductList() : null);
        mCompeteFooterAdapter.notifyDataSetChanged();

        // 图表数据集合
        setChartData();
    }

    /**
     * Adds a new photo entry when isInit is true, and in every case redraws the strip, the preview
     * and the recapture status for the entry at mPicturePosition. With isInit false it only
     * redraws the entry already at mPicturePosition.
     */
    private void updatePicture(boolean isInit, String photoUrl, List<AiRecognitionResultBeanNew.ResultsBean> resultsBeans,
                               List<AiRecognitionResultBeanNew.CompeteProductResultsBean> resultsBeanCompetes, String logId, String remakePhoto) {
        // Results are stored on the entry as JSON strings, and as an empty string when the
        // detection returned no list.
        String resultJson = resultsBeans == null ? "" : JSON.toJSONString(resultsBeans);
        String competeResultsJsonString = resultsBeanCompetes == null ? "" : JSON.toJSONString(resultsBeanCompetes);

        if (isInit) {
            // 删除所有为add的字段,数据集合不为空,且size大于零
            if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
                // All placeholders are removed while iterating a copy, so removing inside the loop
                // is allowed; the new photo and a fresh placeholder are then appended, which keeps
                // the placeholder last.
                for (DisplayAiPhotoBean displayAiPhotoBean : new ArrayList<>(mPhotoUrls)) {
                    if ("add".equals(displayAiPhotoBean.getPhotoUrl())) {
                        // 删除add数据
                        mPhotoUrls.remove(displayAiPhotoBean);
                    }
                }
            }

            DisplayAiPhotoBean displayAiPhotoBean = new DisplayAiPhotoBean();
            displayAiPhotoBean.setPhotoUrl(photoUrl);
            displayAiPhotoBean.setResults(resultJson);
            // The logId ties this entry to its raw body in mOriginalTotalData, which delete uses
            // to remove both together.
            displayAiPhotoBean.setLogId(logId);
            displayAiPhotoBean.setCompeteResults(competeResultsJsonString);
            displayAiPhotoBean.setRemakePhoto(remakePhoto);

            DisplayAiPhotoBean displayAiPhotoBeanAdd = new DisplayAiPhotoBean();
            displayAiPhotoBeanAdd.setPhotoUrl("add");

            mPhotoUrls.add(displayAiPhotoBean);
            mPhotoUrls.add(displayAiPhotoBeanAdd);
        }
        // Selection follows mPicturePosition. Once the list has more than 3 entries the
        // placeholder is dropped: after a third photo, [p0, p1, p2, add] becomes [p0, p1, p2], so
        // no further add tap is possible.
        for (int i = 0; i < mPhotoUrls.size(); i++) {
            if (i == mPicturePosition) {
                mPhotoUrls.get(i).setSelected(true);
            } else {
                mPhotoUrls.get(i).setSelected(false);
            }
            // 照片已满时,移除添加按钮
            if ("add".equals(mPhotoUrls.get(i).getPhotoUrl())) {
                if (mPhotoUrls.size() > 3) {
                    mPhotoUrls.remove(i);
                    i--;
                }

            }
        }

        // 照片列表适配器
        mDisplayPhotoAdapter.setData(mPhotoUrls);
        mDisplayPhotoAdapter.notifyDataSetChanged();

        // The preview, status row, result sections and save button become visible whenever a photo
        // is shown.
        mPreviewPhotoIv.setVisibility(View.VISIBLE);
        mImageNormalLl.setVisibility(View.VISIBLE);

        mChartRl.setVisibility(View.VISIBLE);
        mProductRl.setVisibility(View.VISIBLE);
        mToolbarRightTV.setVisibility(View.VISIBLE);

        //  加载选中的图片地址及ai分析结果
        DisplayAiPhotoBean displayAiPhotoBean = mPhotoUrls.get(mPicturePosition);
        String results = displayAiPhotoBean.getResults();
        String competeResultsJson = displayAiPhotoBean.getCompeteResults();

        // The selected entry's stored JSON is parsed back for drawing; after a new photo this is
        // the entry just added, because onItemClick set mPicturePosition to the placeholder slot
        // it replaced.
        List<AiRecognitionResultBeanNew.ResultsBean> resultsBeanList = JSONObject.parseArray(results, AiRecognitionResultBeanNew.ResultsBean.class);
        List<AiRecognitionResultBeanNew.CompeteProductResultsBean> competeProductResultsBeans = JSONObject.parseArray(competeResultsJson, AiRecognitionResultBeanNew.CompeteProductResultsBean.class);
        drawDottedLine(mPhotoUrls.get(mPicturePosition).getPhotoUrl(), resultsBeanList, competeProductResultsBeans);

        recognitionRes(mPhotoUrls.get(mPicturePosition).getRemakePhoto());
    }

    /**
     * @param resultsBeans 位置为原图坐标，长和宽为矩形的宽和高。
     */
    public void drawDottedLine(final String picturePath, final List<AiRecognitionResultBeanNew.ResultsBean> resultsBeans, List<AiRecognitionResultBeanNew.CompeteProductResultsBean> resultsBeanCompetes
    ) throws IllegalArgumentException {
        // Draws detection boxes over the photo in the preview. When both lists are null nothing is
        // drawn and the preview keeps its previous image.
        if (resultsBeans == null && resultsBeanCompetes == null) {
            return;
        }
        new MyAsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    // Glide downloads the full image on the pool thread; submit().get() blocks
                    // that thread until the bitmap arrives, and any failure yields null, which
                    // becomes a toast on the main thread.
                    return Glide.with(DisplayActivityNewAiActivity.this).asBitmap().load(URLConstant.BASE_DOWNLOAD_PIC_URL + picturePath).submit().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmapLuban) {
                super.onPostExecute(bitmapLuban);
                if (bitmapLuban == null) {
                    ToastUtil.show("生成图片位图失败");
                    return;
                }
                Bitmap.Config bitmapConfig = bitmapLuban.getConfig();
                // set default bitmap config if none
                if (bitmapConfig == null) {
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
                // resource bitmaps are imutable,
                // so we need to convert it to mutable one
                Bitmap newBitmap = bitmapLuban.copy(bitmapConfig, true);

                Canvas canvas = new Canvas(newBitmap);
                // 绘制原品
                if (resultsBeans != null) {
                    // Own products are outlined with the green colour resource and competing ones
                    // with red, both with stroke width 8. Each box spans (left, top) to (left +
                    // width, top + height): left 100, top 50, width 40, height 80 gives a
                    // rectangle ending at (140, 130).
                    Paint pntText = new Paint();
                    pntText.setColor(getResources().getColor(R.color.green_color));
                    pntText.setStyle(Paint.Style.STROKE);
                    pntText.setStrokeWidth(8);
                    for (int i = 0; i < resultsBeans.size(); i++) {
                        AiRecognitionResultBeanNew.ResultsBean.LocationBean locationBean = resultsBeans.get(i).getLocation();
                        int left = locationBean.getLeft();
                        int top = locationBean.getTop();
                        canvas.drawRect(left, top, left + locationBean.getWidth(), top + locationBean.getHeight(), pntText);
                    }
                }
                // 绘制竞品
                if (resultsBeanCompetes != null) {
                    Paint pntText = new Paint();
                    pntText.setColor(getResources().getColor(R.color.red_color));
                    pntText.setStyle(Paint.Style.STROKE);
                    pntText.setStrokeWidth(8);
                    for (int i = 0; i < resultsBeanCompetes.size(); i++) {
                        AiRecognitionResultBeanNew.CompeteProductResultsBean.LocationBeanXX locationBean = resultsBeanCompetes.get(i).getLocation();
                        int left = locationBean.getLeft();
                        int top = locationBean.getTop();
                        canvas.drawRect(left, top, left + locationBean.getWidth(), top + locationBean.getHeight(), pntText);
                    }
                }
                canvas.save();
                canvas.restore();

                // The preview receives the drawn copy; the bitmap Glide returned is not drawn on.
                mPreviewPhotoIv.setImageBitmap(newBitmap);
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Saves the draft: the three lists are serialized with fastjson into one DisplayAllAiDataBean,
     * the same three fields initData parses back.
     */
    class UpLoadData extends MyAsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // 上传前删除原有的数据库的数据
            DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().deleteAll();

            // The table was emptied just before, so after the insert below it holds only this
            // draft.
            DisplayAllAiDataBean displayAllAiDataBean = new DisplayAllAiDataBean();
            // 照片集合
            String photos = JSON.toJSONString(mPhotoUrls);
            // 图片,ai分析源数据集合
            String originals = JSON.toJSONString(mOriginalTotalData);
            // 处理之后的源数据
            String locals = JSON.toJSONString(mTotalData);

            displayAllAiDataBean.setLocalDataStrings(locals);
            displayAllAiDataBean.setPhotoUrlStrings(photos);
            displayAllAiDataBean.setOriginalDataStrings(originals);

            DaoHelper.getInstance().getDaoSession().getDisplayAllAiDataBeanDao().insertOrReplace(displayAllAiDataBean);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // RESULT_OK with the original intent tells the caller a draft was saved.
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back shares backTip with the toolbar arrow.
        backTip();
    }

    private void backTip() {
        // 如果有数据,提示是否清空数据,如果没有数据, 直接返回
        if (mTotalData.size() > 0) {
            // With data, confirming finishes without writing to the database or setting a result,
            // so a previously saved draft stays as it was; with no data the screen just closes.
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setContent("退出此页面将清空本次填写数据，请谨慎操作!");
            hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            hintDialog.display();
        } else {
            finish();
        }
    }
}
