/*
 * Edits an existing international agency client: the form is filled from a client-detail JSON
 * string passed in the intent, the user changes fields and picks groups, labels, competing
 * products, suppliers and supplier products in other screens, and the result is posted as JSON to
 * an update endpoint. A photo change runs a permission request, then the camera or picker, then
 * compression, then upload, and only a successful upload replaces mAvatar. Selected groups,
 * labels, competitors and suppliers are kept as "id==name" strings, which are split back to
 * numeric ids when the body is built. Several request codes serve both as permission codes and as
 * activity-result codes, so permissionSuccess and onActivityResult branch on the same values. Form
 * state is saved and restored by hand across recreation.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.NewAddClientSupplierAdapter;
import com.velvilin.jxbfield.beans.ClientLevelBean;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAgencyInternationalActivity extends BaseAppCompatActivity {
    /**
     * Trace handle for the tracing instrumentation that wraps the lifecycle and click callbacks
     * below.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.main_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.modify_agency_client_shop_photo_iv)
    ImageView mShopPhotoIV;
    @BindView(R.id.modify_agency_client_name_tv)
    TextView mClientNameTV;
    @BindView(R.id.modify_agency_nickname_et)
    EditText mNicknameET;
    @BindView(R.id.modify_agency_legal_person_tv)
    TextView mLegalPersonNameTV;
    @BindView(R.id.modify_agency_legal_person_mobile_phone_et)
    EditText mLegalPersonMobilePhoneET;
    @BindView(R.id.modify_agency_register_address_tv)
    TextView mRegisterAddressTV;
    @BindView(R.id.modify_agency_detail_address_et)
    EditText mDetailAddressET;
    @BindView(R.id.modify_agency_client_type_tv)
    TextView mClientTypeTV;
    @BindView(R.id.modify_agency_contract_code_tv)
    TextView mContractCodeTV;
    @BindView(R.id.modify_agency_client_code_tv)
    TextView mClientCodeTV;
    @BindView(R.id.modify_agency_client_bind_repetition_hint_tv)
    TextView mBindRepetitionHintTV;
    @BindView(R.id.new_add_client_visit_frequency_tv)
    TextView mVisitFrequencyTV;
    @BindView(R.id.new_add_client_grouping_list_view)
    NoScrollListView mGroupingListView;
    @BindView(R.id.new_add_client_label_list_view)
    NoScrollListView mLabelListView;
    @BindView(R.id.new_add_client_compete_product_list_view)
    NoScrollListView mCompeteProductListView;
    @BindView(R.id.new_add_client_add_supplier_list_view)
    NoScrollListView mSupplierListView;
    @BindView(R.id.new_add_client_product_tv)
    TextView mProductCountTV;

    /**
     * Saved and restored with the rest of the state, but this file never fills it.
     */
    private ArrayList<ClientLevelBean> mClientLevelList = new ArrayList<>();//等级列表

    private WheelOnePopup mWheelOnePopup;
    /**
     * Entries are "groupId==name" strings; getBodyParam rejects an empty or null list, so at least
     * one group is required to save.
     */
    private ArrayList<String> mGroupingCheckedList;//选中的分销商组
    /**
     * Entries are "id==name"; labels are optional, and an empty list is sent as an empty array.
     */
    private ArrayList<String> mLabelCheckedList;//选中的分销商标签
    /**
     * Entries are "id==spec", taken from the detail JSON's competeList or returned by
     * CompeteProductActivity.
     */
    private ArrayList<String> mCompeteProductCheckedList;//选中的竞品
    /**
     * One ProductBean per supplier that has products, holding that supplier's product entries and
     * their checked count; the request body's supplier list is built from this, not from
     * mSupplierCheckedList.
     */
    private ArrayList<ProductBean> mSupplierProductList;//供货商商品列表
    /**
     * Entries are "supplierId==supplierName" for every selected supplier, including suppliers that
     * have no products.
     */
    private ArrayList<String> mSupplierCheckedList;//供货商列表

    /**
     * Coordinates come either from the detail JSON or from the location screen's result, and are
     * sent unchanged in the request body.
     */
    private double mLng;//经度
    private double mLat;//纬度
    private String mCountry;//国家
    private String mProvince;//省
    private String mCity;//市
    private String mDistrict;//区
    private String mStreet;//街道
    private String mAvatar = "";  //图片path
    /**
     * First holds the camera's target file, then the compressed output file that upLoadAvatar
     * sends.
     */
    private String mPicturePath;  //照片地址

    private MenuBottomMiddlePopupWindow mBottomMenu;//底部菜单列表

    /**
     * Used both as the camera permission code and as the camera activity's request code, so the
     * result branch can find mPicturePath again.
     */
    public static int REQUEST_OPEN_CAMERA_PERMISSION = 1;
    /**
     * Used both for the location permission request and for the
     * ClientLocationInternationalActivity result.
     */
    public static int REQUEST_ADDRESS_LOCATION_PERMISSION = 2;
    /**
     * Used both for the storage permission request and for the photo picker result.
     */
    public static int REQUEST_PHOTO_ACTIVITY = 7;
    public static int REQUEST_GROUPING_ACTIVITY = 3;//分销商组查询
    public static int REQUEST_LABEL_ACTIVITY = 4;//标签查询
    public static int REQUEST_COMPETE_PRODUCT_ACTIVITY = 5;//竞品查询
    public static int REQUEST_SUPPLIER_ACTIVITY = 6;  //供货商查询
    public static int REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY = 8;  //绑定重复客户
    public static int REQUEST_AGENCY_SUPPLIER = 8;//代理经销商 供货商的flag
    /**
     * Set as the flag on the supplier list adapter in setSupplierAdapter.
     */
    public static int REQUEST_INTERNATIONAL_SUPPLIER = 9;//供货商的flag
    /**
     * Raw client-detail JSON from the intent extra "clientDetail"; setClientDetail parses it.
     */
    private String mClientDetail;
    private String mClientId;
    private String mMobilePhone;
    /**
     * The client level, read from "level" in the detail JSON and sent back unchanged as "level".
     */
    private int mClientLevelCode;
    private int mClientTypeTCode;
    /**
     * Read from "serviceCode" and passed to the supplier chooser as "clientType".
     */
    private int mClientTypeCode;
    /**
     * mSupplierType and mCompact are read from the detail JSON and only forwarded to the supplier
     * chooser.
     */
    private int mSupplierType;
    private int mCompact;

    /**
     * Binds views, reads the client id and detail JSON from the intent, and fills the form; if the
     * JSON fails to parse the exception is only printed, so the fields set before the failure stay
     * filled and the rest stay empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_agency_international);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.new_add_client_modify_title);
        // The id is sent back as "uuid" in the update body and passed to the duplicate-client
        // binding screen.
        mClientId = getIntent().getStringExtra("clientId");
        mClientDetail = getIntent().getStringExtra("clientDetail");
        try {
            setClientDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Activity fields are not kept by the framework across recreation, so every field the form
     * relies on is written here, together with the address and frequency text that getBodyParam
     * reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCountry", mCountry);
        outState.putString("mProvince", mProvince);
        outState.putString("mCity", mCity);
        outState.putString("mDistrict", mDistrict);
        outState.putDouble("mLat", mLat);
        outState.putDouble("mLng", mLng);
        outState.putInt("mClientTypeTCode", mClientTypeTCode);
        outState.putInt("mClientTypeCode", mClientTypeCode);
        outState.putInt("mClientLevelCode", mClientLevelCode);
        outState.putString("mAvatar", mAvatar);
        outState.putString("mClientDetail", mClientDetail);
        outState.putString("mClientId", mClientId);
        outState.putString("mMobilePhone", mMobilePhone);
        outState.putString("mPicturePath", mPicturePath);

        outState.putInt("mSupplierType", mSupplierType);
        outState.putInt("mCompact", mCompact);

        outState.putStringArrayList("mCompeteProductCheckedList", mCompeteProductCheckedList);
        outState.putStringArrayList("mLabelCheckedList", mLabelCheckedList);
        outState.putStringArrayList("mGroupingCheckedList", mGroupingCheckedList);
        outState.putStringArrayList("mSupplierCheckedList", mSupplierCheckedList);
        outState.putSerializable("mSupplierProductList", mSupplierProductList);
        outState.putSerializable("mClientLevelList", mClientLevelList);

        // Stored as a Serializable String, while onRestoreInstanceState reads it with getString;
        // both work because the stored value is a String.
        outState.putSerializable("address", mDetailAddressET.getText().toString());
        outState.putString("frequency", mVisitFrequencyTV.getText().toString());
    }

    /**
     * Runs after onCreate, which has already filled the form from the intent JSON, so the values
     * restored here overwrite those and keep the user's unsaved edits.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCountry = savedInstanceState.getString("mCountry");
        mProvince = savedInstanceState.getString("mProvince");
        mCity = savedInstanceState.getString("mCity");
        mDistrict = savedInstanceState.getString("mDistrict");
        mLat = savedInstanceState.getDouble("mLat");
        mLng = savedInstanceState.getDouble("mLng");
        mClientTypeTCode = savedInstanceState.getInt("mClientTypeTCode");
        mClientTypeCode = savedInstanceState.getInt("mClientTypeCode");
        mClientLevelCode = savedInstanceState.getInt("mClientLevelCode");
        mAvatar = savedInstanceState.getString("mAvatar");
        mClientDetail = savedInstanceState.getString("mClientDetail");
        mClientId = savedInstanceState.getString("mClientId");
        mMobilePhone = savedInstanceState.getString("mMobilePhone");
        mPicturePath = savedInstanceState.getString("mPicturePath");

        mSupplierType = savedInstanceState.getInt("mSupplierType");
        mCompact = savedInstanceState.getInt("mCompact");

        mCompeteProductCheckedList = savedInstanceState.getStringArrayList("mCompeteProductCheckedList");
        mLabelCheckedList = savedInstanceState.getStringArrayList("mLabelCheckedList");
        mGroupingCheckedList = savedInstanceState.getStringArrayList("mGroupingCheckedList");
        mSupplierCheckedList = savedInstanceState.getStringArrayList("mSupplierCheckedList");
        mSupplierProductList = (ArrayList<ProductBean>) savedInstanceState.getSerializable("mSupplierProductList");
        mClientLevelList = (ArrayList<ClientLevelBean>) savedInstanceState.getSerializable("mClientLevelList");
        // The list adapters are rebuilt because the restored lists are new objects that the old
        // adapters don't reference.
        setAdapter(mGroupingListView, mGroupingCheckedList);
        setAdapter(mLabelListView, mLabelCheckedList);
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        // The product count isn't saved, so it is summed from each supplier's checked count, for
        // example suppliers with 2 and 1 checked products give 3.
        int supplierProductCount = 0;
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean productBean : mSupplierProductList) {
                supplierProductCount += productBean.getCheckedCount();
            }
        }
        setSupplierAdapter(supplierProductCount);

        mDetailAddressET.setText(savedInstanceState.getString("address"));
        // Country, province, city and district are joined without separators, the same way as in
        // setClientDetail and the location result.
        mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mVisitFrequencyTV.setText(savedInstanceState.getString("frequency"));

        // The avatar is redrawn because the image view does not keep its picture across
        // recreation; an uploaded avatar is an object key, so it is made a full URL.
        GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
    }

    @OnClick({R.id.new_add_client_shop_photo_rl, R.id.new_add_client_save_btn,
            R.id.new_add_client_grouping_tv, R.id.new_add_client_label_tv, R.id.new_add_client_compete_product_tv,
            R.id.new_add_client_product_rl, R.id.new_add_client_add_supplier_tv, R.id.modify_agency_register_address_ll,
            R.id.modify_agency_client_shop_photo_iv, R.id.modify_agency_client_bind_repetition_hint_tv,
            R.id.new_add_client_visit_frequency_rl})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.new_add_client_shop_photo_rl:
                selectStorePhoto();
                break;
            // Tapping the photo previews the current avatar when one exists, and opens the photo
            // menu otherwise.
            case R.id.modify_agency_client_shop_photo_iv:
                if (!TextUtils.isEmpty(mAvatar)) {
                    ArrayList<String> photoUrls = new ArrayList<>();
                    photoUrls.add(mAvatar);
                    Intent intent = new Intent(this, PreviewPhotoActivity.class);
                    intent.putExtra("photoUrl", photoUrls);
                    startActivity(intent);
                } else {
                    selectStorePhoto();
                }
                break;
            case R.id.modify_agency_register_address_ll:
                // The location screen opens only after these permissions are granted, through
                // permissionSuccess with the same request code.
                PermissionHelper.requestPermission(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE
                        }, this, REQUEST_ADDRESS_LOCATION_PERMISSION);
                break;
            // The wheel popup lists FieldUtil.getFrequencyStr values; the chosen text goes
            // straight into mVisitFrequencyTV, and getBodyParam later strips the cycle suffix from
            // it and parses the rest as an integer.
            case R.id.new_add_client_visit_frequency_rl:
                PhoneUtil.hideKeyboard(this);
                mWheelOnePopup = new WheelOnePopup(this, FieldUtil.getFrequencyStr(this), mScrollView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        String visitFrequency = mWheelOnePopup.getItemName();
                        mVisitFrequencyTV.setText(visitFrequency);
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.new_add_client_grouping_tv:
                Intent groupingIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                groupingIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG);
                groupingIntent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                // The current selection is passed in so the chooser can show it as checked; its
                // result comes back in onActivityResult under REQUEST_GROUPING_ACTIVITY.
                groupingIntent.putExtra("checkList", mGroupingCheckedList);
                startActivityForResult(groupingIntent, REQUEST_GROUPING_ACTIVITY);
                break;
            case R.id.new_add_client_label_tv:
                Intent labelIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                labelIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_LABEL_FLAG);
                labelIntent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                labelIntent.putExtra("checkList", mLabelCheckedList);
                startActivityForResult(labelIntent, REQUEST_LABEL_ACTIVITY);
                break;
            case R.id.new_add_client_compete_product_tv:
                Intent competeProductIntent = new Intent(this, CompeteProductActivity.class);
                competeProductIntent.putExtra("competeProductList", mCompeteProductCheckedList);
                startActivityForResult(competeProductIntent, REQUEST_COMPETE_PRODUCT_ACTIVITY);
                break;
            // Product choice needs at least one supplier, since ProductActivity gets the supplier
            // id list; this is a plain startActivity, and the updated lists come back through
            // onNewIntent.
            case R.id.new_add_client_product_rl:
                if (!FieldUtil.listIsNull(mSupplierCheckedList)) {
                    Intent productIntent = new Intent(this, ProductActivity.class);
                    productIntent.putExtra("supplierProductList", mSupplierProductList);
                    productIntent.putExtra("supplierIdList", mSupplierCheckedList);
                    startActivity(productIntent);
                } else {
                    ToastUtil.show(this, getString(R.string.new_add_client_choose_supplier_hint));
                }
                break;
            // The supplier chooser gets the client type, the current supplier and product
            // selections, and the supplier type and compact values from the detail JSON.
            case R.id.new_add_client_add_supplier_tv:
                Intent supplierIntent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                supplierIntent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
                supplierIntent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.AGENCY_SUPPLIER_ENTER);
                supplierIntent.putExtra("clientType", mClientTypeCode);
                supplierIntent.putExtra("checkList", mSupplierCheckedList);
                supplierIntent.putExtra("supplierProductList", mSupplierProductList);
                supplierIntent.putExtra("supplierType", mSupplierType);
                supplierIntent.putExtra("compact", mCompact);
                startActivityForResult(supplierIntent, REQUEST_SUPPLIER_ACTIVITY);
                break;
            case R.id.new_add_client_save_btn:
                submitClient();
                break;
            // Opens the duplicate-client binding screen only for a non-empty phone that passes
            // PhoneUtil.mobilePhoneVerify; otherwise the tap does nothing and shows no message.
            case R.id.modify_agency_client_bind_repetition_hint_tv:
                String mobilePhone = mLegalPersonMobilePhoneET.getText().toString();
                if (!TextUtils.isEmpty(mobilePhone) && PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                    Intent intent = new Intent(this, BindRepetitionClientActivity.class);
                    intent.putExtra("mobilePhone", mobilePhone);
                    intent.putExtra("clientId", mClientId);
                    intent.putExtra("enterFlag", 1);
                    startActivityForResult(intent, REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called with the request code given to PermissionHelper.requestPermission once the
     * permissions are granted, and starts the action that matched that request.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
            //打开相机
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(this, mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
            }
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION) {
            Intent intent = new Intent(this, ClientLocationInternationalActivity.class);
            startActivityForResult(intent, REQUEST_ADDRESS_LOCATION_PERMISSION);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY) {
            //选择图片
            int maxChooseCount = 1;
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
            Intent selectStorePhotoIntent = new XBPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null)// 拍照后照片的存放目录
                    .maxChooseCount(maxChooseCount)// 图片选择张数的最大值
                    .selectedPhotos(null)// 当前已选中的图片路径集合,可以传null
                    .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(selectStorePhotoIntent, REQUEST_PHOTO_ACTIVITY);
        }
    }

    /**
     * Shows a bottom menu of picker, camera and cancel. The first two request their permissions
     * with different codes, which decide in permissionSuccess whether the picker or the camera
     * opens; cancel only dismisses the menu.
     */
    private void selectStorePhoto() {
        String[] menuList = {getString(R.string.new_add_client_photo), getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, menuList, mToolbarTitleTV, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (position == 0) {
                    PermissionHelper.requestPermission(ModifyAgencyInternationalActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ModifyAgencyInternationalActivity.this, REQUEST_PHOTO_ACTIVITY);
                } else if (position == 1) {
                    PermissionHelper.requestPermission(ModifyAgencyInternationalActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ModifyAgencyInternationalActivity.this, REQUEST_OPEN_CAMERA_PERMISSION);
                }
                mBottomMenu.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * Drops the product entry of one supplier and refreshes the product count label. When the list
     * is null or empty, the label is left as it is.
     */
    public void removeSupplierProduct(String supplierId) {
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean productBean : mSupplierProductList) {
                if (productBean.getCustId().equals(supplierId)) {
                    // Breaking right after the remove keeps the for-each loop from advancing over
                    // the changed list, so only the first entry whose id matches is removed.
                    mSupplierProductList.remove(productBean);
                    break;
                }
            }
            // The count is summed again from the remaining entries, for example 3 and 2 checked
            // products minus the removed supplier's 2 gives 3.
            int productCount = 0;
            for (ProductBean productBean : mSupplierProductList) {
                productCount += productBean.getCheckedCount();
            }
            String productChooseCount = String.format(getString(R.string.new_add_client_product_choose_count), productCount);
            mProductCountTV.setText(productChooseCount);
        }
    }

    /**
     * ProductActivity sends its result back as a new intent to this activity, so the supplier
     * lists are replaced from its extras; a missing count extra shows 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSupplierProductList = (ArrayList<ProductBean>) intent.getSerializableExtra("supplierProductList");
        mSupplierCheckedList = intent.getStringArrayListExtra("supplierIdList");
        setSupplierAdapter(intent.getIntExtra("supplierProductCount", 0));
    }

    /**
     * Results are matched on both the request code and the result code; the grouping and label
     * choosers answer with NEW_ADD_CLIENT_ENTER, competing products with 1 and the bind screen
     * with 10, and any other combination is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION && resultCode == RESULT_OK) {
            // The camera wrote to mPicturePath, set in permissionSuccess, so that file is the
            // input to compression.
            compressPicture(mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION && resultCode == RESULT_OK) {
            mLat = data.getDoubleExtra("lat", 0);
            mLng = data.getDoubleExtra("lng", 0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            mStreet = data.getStringExtra("street");
            // The street from the location result fills the editable detail address, which the
            // user can still change before saving.
            mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
            mDetailAddressET.setText(mStreet);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY && resultCode == RESULT_OK) {//获取照片地址
            ArrayList<String> selectPhotos = XBPhotoPickerActivity.getSelectedPhotos(data);
            // maxChooseCount is 1, so the first selected path is the one chosen.
            mPicturePath = selectPhotos.get(0);
            compressPicture(mPicturePath, REQUEST_PHOTO_ACTIVITY);
        } else if (requestCode == REQUEST_GROUPING_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {//返回分销商组
            mGroupingCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mGroupingListView, mGroupingCheckedList);
        } else if (requestCode == REQUEST_LABEL_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {//返回分销商标签
            mLabelCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mLabelListView, mLabelCheckedList);
        } else if (requestCode == REQUEST_COMPETE_PRODUCT_ACTIVITY && resultCode == 1) {//返回竞品分析
            mCompeteProductCheckedList = data.getStringArrayListExtra("competeProductList");
            setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        } else if (requestCode == REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY && resultCode == 10) {
            ClientListBean clientListBean = (ClientListBean) data.getSerializableExtra("clientDetail");
        }
    }

    /**
     * Compresses photoPath into a new file and uploads that file on success. mPicturePath is
     * switched to the compressed target before compression starts, so upLoadAvatar sends the
     * compressed file; the original camera file is deleted after success or failure, while a
     * picked gallery photo is kept.
     */
    private void compressPicture(String photoPath, final int requestCode) {
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this)
                .load(new File(photoPath))                     //传人要压缩的图片
                .targetFilePath(mPicturePath)
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onSuccess(File file) {
                        //图片压缩后的文件
                        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
                            FileUtil.delFile(photoPath);
                        }
                        // An empty or missing output file counts as a failure, so no upload starts
                        // and mAvatar keeps its previous value.
                        if (file != null && file.exists() && file.length() > 0) {
                            upLoadAvatar();
                        } else {
                            ToastUtil.show(ModifyAgencyInternationalActivity.this, "文件不存在,重新拍照上传");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
                            FileUtil.delFile(photoPath);
                        }
                        ToastUtil.show(ModifyAgencyInternationalActivity.this, msg + "重新拍照上传");
                    }
                }).launch();                                          //启动压缩
    }

    /**
     * Checks the form and builds the JSON update body, returning an empty string when a check
     * fails. A toast has already been shown by then, so submitClient only stops. The phone,
     * register address, street, frequency, supplier products and groups are required; the nickname
     * and labels are not.
     */
    private String getBodyParam() throws JSONException {
        String nickName = mNicknameET.getText().toString().trim();
        String legalPhone = mLegalPersonMobilePhoneET.getText().toString().trim();
        String registerAddress = mRegisterAddressTV.getText().toString().trim();
        String street = mDetailAddressET.getText().toString().trim();
        String frequency = mVisitFrequencyTV.getText().toString().trim();
        if (TextUtils.isEmpty(legalPhone)
                || TextUtils.isEmpty(registerAddress) || TextUtils.isEmpty(street)
                || TextUtils.isEmpty(frequency) || FieldUtil.listIsNull(mSupplierProductList)
                || FieldUtil.listIsNull(mGroupingCheckedList)) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }
        // The frequency text is shown with the cycle suffix added in setClientDetail, so the
        // suffix is removed to leave the number, for example "7" plus the suffix becomes "7". A
        // text that was only the suffix is rejected.
        frequency = frequency.replace(getString(R.string.new_add_client_visit_frequency_cycle), "");
        if (TextUtils.isEmpty(frequency)) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uuid", mClientId);
        jsonObject.put("alias", nickName).put("avatar", mAvatar);
        jsonObject.put("longitude", mLng).put("latitude", mLat).put("state", mCountry).put("province", mProvince);
        jsonObject.put("city", mCity).put("district", mDistrict).put("address", street);
        // The full address joins the shown region text and the street, for example region "AB" and
        // street "C" give "ABC".
        jsonObject.put("fullAddress", registerAddress + street);
        jsonObject.put("legalPhone", legalPhone);
        // The level is sent back as it was loaded, and the stripped frequency text is sent as an
        // integer.
        jsonObject.put("level", mClientLevelCode).put("frequency", Integer.valueOf(frequency));//客户等级  拜访频率
        jsonObject.put("groups", getGroupingLabelCompeteParam(mGroupingCheckedList));//分销商组
        jsonObject.put("labels", getGroupingLabelCompeteParam(mLabelCheckedList));//分销商标签
        jsonObject.put("competeIds", getGroupingLabelCompeteParam(mCompeteProductCheckedList));//竞品产品
        jsonObject.put("suppliers", getSupplierParam());//供货商
        return NBSJSONObjectInstrumentation.toString(jsonObject);
    }

    /**
     * Turns "id==name" entries into a JSON array of integer ids, for example ["12==North",
     * "7==East"] becomes [12, 7]; a null or empty list gives an empty array.
     */
    private JSONArray getGroupingLabelCompeteParam(ArrayList<String> list) {
        JSONArray jsonArray = new JSONArray();
        if (!FieldUtil.listIsNull(list)) {
            for (String content : list) {
                jsonArray.put(Integer.valueOf(content.split("==")[0]));
            }
        }
        return jsonArray;
    }

    /**
     * Builds one object per supplier in mSupplierProductList, holding the supplier id and the ids
     * of its checked products, for example supplier "S1" with product 3 checked and 5 unchecked
     * gives {"supplierId":"S1","productIds":[3]}. Suppliers that have no product entry are not
     * sent.
     */
    private JSONArray getSupplierParam() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean productBean : mSupplierProductList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("supplierId", productBean.getCustId());
                jsonArray.put(jsonObject);
                JSONArray array = new JSONArray();
                // The array is put in before it is filled; the object keeps a reference to it, so
                // the ids added below still appear in the output.
                jsonObject.put("productIds", array);
                if (!FieldUtil.listIsNull(productBean.getProductInfoList())) {
                    for (ProductBean.ProductInfoListBean productDetail : productBean.getProductInfoList()) {
                        if (productDetail.isChecked()) {
                            array.put(productDetail.getId());
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    /**
     * Builds the body first and asks for confirmation only if it is valid; the loading dialog and
     * the POST start only after the user confirms in the hint dialog.
     */
    private void submitClient() {
        try {
            final String bodyParam = getBodyParam();
            // An empty body means validation failed and a toast was already shown.
            if (TextUtils.isEmpty(bodyParam)) return;
            new HintDialog(this, R.string.new_add_client_submit_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    showDialog(ModifyAgencyInternationalActivity.this);
                    OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supplier/update", bodyParam,
                            new NewAddClientCallback());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
        }
    }

    /**
     * Creates the loading dialog and sends the compressed file under the object key
     * "merchantAvatar/" plus its file name. The key goes to the callback so it can become the
     * avatar only after the upload succeeds.
     */
    private void upLoadAvatar() {
        mLoadingDialog = new LoadingDialog(this);
        String objectKey = "merchantAvatar/" + FileUtil.getFileName(mPicturePath);
        OSSHelper.getInstance().ossUploadFile(objectKey, mPicturePath, new LoadPicCallBack(objectKey));
    }

    /**
     * Upload callback that keeps the object key and commits it to mAvatar only on success, so a
     * failed upload leaves the previous avatar in place. Both paths dismiss the loading dialog and
     * show a toast.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        private String mTempAvatar;

        public LoadPicCallBack(String tempAvatar) {
            this.mTempAvatar = tempAvatar;
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
            super.onSuccess(putObjectRequest, putObjectResult);
            mAvatar = mTempAvatar;
            // The stored value is an object key, so it is turned into a URL before display.
            GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
            mLoadingDialog.dismiss();
            ToastUtil.show(ModifyAgencyInternationalActivity.this, getString(R.string.new_add_client_upload_pic_success));
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
            super.onFailure(putObjectRequest, e, e1);
            mLoadingDialog.dismiss();
            ToastUtil.show(ModifyAgencyInternationalActivity.this, getString(R.string.new_add_client_upload_pic_fail));
        }
    }

    /**
     * Response handler for the update POST: a failure only closes the loading dialog after the
     * base handling, and a success shows the server message, returns RESULT_OK and closes this
     * screen.
     */
    class NewAddClientCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ModifyAgencyInternationalActivity.this;
        }

        @Override
        public void onFailure(int code, String message) {
            super.onFailure(code, message);
            cancelDialog();
        }

        @Override
        public void onSuccess(String dataJson, String message) {
            cancelDialog();
            ToastUtil.show(ModifyAgencyInternationalActivity.this, message);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fills the fields and the form from the detail JSON. Groups, labels and competing products
     * become "id==name" style entries, and each supplier becomes a "supplierId==supplierName"
     * entry plus, when it lists products, a ProductBean whose products are all marked checked.
     * Field reads use opt methods, but the four arrays are read without a null check.
     */
    private void setClientDetail() throws JSONException {
        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(mClientDetail);
        mAvatar = jsonObject.optString("avatar");
        // The avatar from the detail JSON is shown as given; only an uploaded object key goes
        // through getPictureUrl.
        if (!TextUtils.isEmpty(mAvatar))
            GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);

        mCountry = jsonObject.optString("state");
        mProvince = jsonObject.optString("province");
        mCity = jsonObject.optString("city");
        mDistrict = jsonObject.optString("district");
        mLng = jsonObject.optDouble("longitude");
        mLat = jsonObject.optDouble("latitude");
        mClientTypeCode = jsonObject.optInt("serviceCode");
        mClientLevelCode = jsonObject.optInt("level");
        mClientTypeTCode = jsonObject.optInt("tcode");
        mMobilePhone = jsonObject.optString("mobilephone");
        mSupplierType = jsonObject.optInt("supplierType");
        mCompact = jsonObject.optInt("compact");

        mClientNameTV.setText(jsonObject.optString("name"));
        mNicknameET.setText(jsonObject.optString("alias"));
        mLegalPersonNameTV.setText(jsonObject.optString("legalPerson"));
        mLegalPersonMobilePhoneET.setText(jsonObject.optString("legalPhone"));
        mContractCodeTV.setText(jsonObject.optString("contractNumber"));
        mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mDetailAddressET.setText(jsonObject.optString("address"));
        mClientTypeTV.setText(jsonObject.optString("serviceName"));
        mClientCodeTV.setText(jsonObject.optString("num"));
        // The cycle suffix is added for display here and removed again in getBodyParam before the
        // value is parsed.
        mVisitFrequencyTV.setText(jsonObject.optString("frequency") + getString(R.string.new_add_client_visit_frequency_cycle));

        JSONArray optJSONArray = jsonObject.optJSONArray("groups");
        JSONArray labelOptJSONArray = jsonObject.optJSONArray("labels");
        JSONArray competeList = jsonObject.optJSONArray("competeList");
        JSONArray suppliers = jsonObject.optJSONArray("suppliers");

        mGroupingCheckedList = new ArrayList<>();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject object = optJSONArray.getJSONObject(i);
            mGroupingCheckedList.add(object.optString("groupId") + "==" + object.optString("name"));
        }
        setAdapter(mGroupingListView, mGroupingCheckedList);

        mLabelCheckedList = new ArrayList<>();
        for (int i = 0; i < labelOptJSONArray.length(); i++) {
            JSONObject object = labelOptJSONArray.getJSONObject(i);
            mLabelCheckedList.add(object.optString("id") + "==" + object.optString("name"));
        }
        setAdapter(mLabelListView, mLabelCheckedList);

        mCompeteProductCheckedList = new ArrayList<>();
        for (int i = 0; i < competeList.length(); i++) {
            JSONObject object = competeList.getJSONObject(i);
            mCompeteProductCheckedList.add(object.optString("id") + "==" + object.optString("spec"));
        }
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);

        int supplierProductCount = 0;
        mSupplierCheckedList = new ArrayList<>();
        mSupplierProductList = new ArrayList<>();
        // Each supplier's "product" array holds product ids; the product counts are summed for the
        // label, for example two suppliers with 2 and 1 products give 3.
        for (int i = 0; i < suppliers.length(); i++) {
            JSONObject object = suppliers.getJSONObject(i);
            String supplierId = object.optString("supplierId");
            String supplierName = object.optString("supplierName");
            JSONArray supplierProductList = object.optJSONArray("product");
            mSupplierCheckedList.add(supplierId + "==" + supplierName);
            if (supplierProductList != null && supplierProductList.length() > 0) {
                ProductBean productBean = new ProductBean();
                productBean.setCustId(supplierId);
                productBean.setCustName(supplierName);
                ArrayList<ProductBean.ProductInfoListBean> list = new ArrayList<>();
                int productCount = supplierProductList.length();
                for (int j = 0; j < productCount; j++) {
                    int productId = supplierProductList.optInt(j);
                    ProductBean.ProductInfoListBean productLogType = new ProductBean.ProductInfoListBean();
                    productLogType.setId(productId);
                    productLogType.setChecked(true);
                    list.add(productLogType);
                }
                productBean.setProductInfoList(list);
                supplierProductCount += productCount;
                productBean.setCheckedCount(productCount);
                mSupplierProductList.add(productBean);
            } else {
                ToastUtil.show(this, getString(R.string.new_add_client_supplier_no_product_hint));
            }
        }
        setSupplierAdapter(supplierProductCount);
    }

    /**
     * A new adapter is created on every call, so the list view always shows the list it was given,
     * not an older one.
     */
    private void setAdapter(NoScrollListView listView, ArrayList<String> checkList) {
        NewAddClientSupplierAdapter mSupplierAdapter = new NewAddClientSupplierAdapter(this, checkList);
        listView.setAdapter(mSupplierAdapter);
    }

    /**
     * Shows the selected suppliers with the international supplier flag and writes the given
     * product count into the count label.
     */
    private void setSupplierAdapter(int supplierProductCount) {
        NewAddClientSupplierAdapter mSupplierAdapter = new NewAddClientSupplierAdapter(this, mSupplierCheckedList);
        mSupplierAdapter.setFlag(REQUEST_INTERNATIONAL_SUPPLIER);
        mSupplierListView.setAdapter(mSupplierAdapter);
        String productChooseCount = String.format(getString(R.string.new_add_client_product_choose_count), supplierProductCount);
        mProductCountTV.setText(productChooseCount);
    }

    /**
     * The remaining lifecycle overrides only wrap the super calls in tracing hooks, with the begin
     * hook before super and the end hook after it where both exist.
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
}
