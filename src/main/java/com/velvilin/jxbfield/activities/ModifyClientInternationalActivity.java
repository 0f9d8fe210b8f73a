/*
 * Lets the user edit an existing client record and post the changes as JSON. onCreate reads the
 * client id and a JSON detail string from the launching intent, and setClientDetail fills the form
 * and the grouping, label, competing-product and supplier lists from that string. Taps open
 * pickers or child screens. Their results come back through permissionSuccess, onActivityResult or
 * onNewIntent and overwrite the fields this activity shares. A new shop photo goes through
 * compressPicture, then upLoadAvatar, then LoadPicCallBack, which stores the uploaded object key
 * in mAvatar. Saving builds the request body with getBodyParam from those fields, confirms with
 * the user, posts it and finishes on success.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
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

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 修改客户
 */
public class ModifyClientInternationalActivity extends BaseAppCompatActivity {

    /**
     * Views are injected by ButterKnife.bind in onCreate, so they are null until that call. Any
     * method that writes to them must run after it.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.main_scroll_view)
    ScrollView mScrollView;
    //查询客户编码、客户类型
    @BindView(R.id.modify_agency_client_code_tv)
    TextView mClientCodeTV;
    @BindView(R.id.modify_agency_client_type_tv)
    TextView mClientTypeTV;
    @BindView(R.id.modify_agency_client_name_tv)
    TextView mClientNameTV;
    /**
     * Read-only contract number, filled once from the "contractNumber" key of the detail JSON.
     */
    @BindView(R.id.modify_agency_contract_code_tv)
    TextView mContractCodeTV;
    //客户绑定重复用户提示文本
    @BindView(R.id.modify_agency_client_bind_repetition_hint_tv)
    TextView mBindRepetitionHintTV;

    //图片门店名字、门店头像且查看大图、联系人手机、法人、拜访频率等信息
    @BindView(R.id.modify_agency_nickname_et)
    EditText mNicknameET;
    @BindView(R.id.modify_agency_client_shop_photo_iv)
    ImageView mShopPhotoIV;
    @BindView(R.id.modify_agency_legal_person_tv)
    TextView mLegalPersonNameTV;
    @BindView(R.id.modify_agency_legal_person_mobile_phone_et)
    EditText mLegalPersonMobilePhoneET;
    @BindView(R.id.modify_agency_register_address_tv)
    TextView mRegisterAddressTV;
    @BindView(R.id.modify_agency_detail_address_et)
    EditText mDetailAddressET;
    @BindView(R.id.new_add_client_visit_frequency_tv)
    TextView mVisitFrequencyTV;

    //客户标签
    @BindView(R.id.new_add_client_grouping_list_view)
    NoScrollListView mGroupingListView;
    /**
     * The grouping, label and competing-product lists each show "id==name" strings through a fresh
     * NewAddClientSupplierAdapter built by setAdapter.
     */
    @BindView(R.id.new_add_client_label_list_view)
    NoScrollListView mLabelListView;
    @BindView(R.id.new_add_client_compete_product_list_view)
    NoScrollListView mCompeteProductListView;

    //供货商商品数、加盟供货商
    @BindView(R.id.new_add_client_add_supplier_list_view)
    NoScrollListView mSupplierListView;
    /**
     * Shows the total number of checked products across all suppliers, formatted from the
     * new_add_client_product_choose_count resource.
     */
    @BindView(R.id.new_add_client_product_tv)
    TextView mProductCountTV;

    /**
     * Written and read only by the save and restore methods in this class, so it survives
     * recreation unchanged.
     */
    private ArrayList<ClientLevelBean> mClientLevelList = new ArrayList<>();
    /**
     * mCountry comes from the "state" key or from the location screen, and getBodyParam sends it
     * back under "state". The four parts are joined with no separator for the register address
     * text. mStreet is set only by the location result and seeds the detail address field.
     */
    private String mCountry, mProvince, mCity, mDistrict, mStreet;
    /**
     * Coordinates come from "longitude"/"latitude" in the detail JSON, where optDouble yields NaN
     * when a key is absent, or from the location screen, where a missing extra defaults to 0.
     */
    private double mLng, mLat;
    //服务标识、客户类型、客户等级
    private int mClientTypeTCode, mClientTypeCode, mClientLevelCode;
    private String mAvatar = "", mClientDetail, mClientId, mMobilePhone;
    // 服务类型
    private int mSupplierType;
    //紧凑型商户信息
    private int mCompact;
    //弹出选择拜访频率
    private WheelOnePopup mWheelOnePopup;
    //权限标识
    public static int REQUEST_OPEN_CAMERA_PERMISSION = 1, REQUEST_ADDRESS_LOCATION_PERMISSION = 2,
            REQUEST_GROUPING_ACTIVITY = 3, REQUEST_LABEL_ACTIVITY = 4, REQUEST_COMPETE_PRODUCT_ACTIVITY = 5,
            REQUEST_SUPPLIER_ACTIVITY = 6, REQUEST_PHOTO_ACTIVITY = 7,
            REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY = 8,
            REQUEST_AGENCY_SUPPLIER = 8,REQUEST_INTERNATIONAL_SUPPLIER=9;
    /**
     * Holds the camera target file first, then is reassigned by compressPicture to the compressed
     * output path, which is the file upLoadAvatar sends.
     */
    private String mPicturePath;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    /**
     * Each entry has the form "id==name". getGroupingLabelCompeteParam sends only the part before
     * "==", while the adapters display the whole string.
     */
    private ArrayList<String> mGroupingCheckedList, mLabelCheckedList, mCompeteProductCheckedList,
            mSupplierCheckedList;
    /**
     * Holds one ProductBean per supplier that has checked products. The sum of their
     * getCheckedCount values is the count shown in mProductCountTV, and getSupplierParam turns the
     * list into the "suppliers" array.
     */
    private ArrayList<ProductBean> mSupplierProductList;
    /**
     * Created with the activity, so runnables posted by the upload callback run on the thread that
     * built the activity and may touch views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set and bound before setClientDetail runs, because that method writes
        // straight into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_client_international_info);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.new_add_client_modify_title);
        mClientId = getIntent().getStringExtra("clientId");
        mClientDetail = getIntent().getStringExtra("clientDetail");
        // This also runs when the activity is recreated. onRestoreInstanceState is called
        // afterwards and overwrites these intent values with the saved ones.
        try {
            setClientDetail();
        } catch (JSONException e) {
            // A malformed detail string stops filling partway, leaving the remaining fields at
            // their defaults with no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     *
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every field that getBodyParam and the lists depend on, plus the current text of
        // the detail address and frequency views, so edits survive recreation.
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
        outState.putSerializable("address", mDetailAddressET.getText().toString());
        outState.putString("frequency", mVisitFrequencyTV.getText().toString());
    }

    /**
     * 还原数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already refilled the form from the intent, so these saved values
        // take precedence over it. Adapters and the product count label are rebuilt here because
        // they are not restored from the saved values on their own.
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
        mDetailAddressET.setText(savedInstanceState.getString("address"));
        mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mVisitFrequencyTV.setText(savedInstanceState.getString("frequency"));
        setAdapter(mGroupingListView, mGroupingCheckedList);
        setAdapter(mLabelListView, mLabelCheckedList);
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        // Recomputes the count from the saved beans. For example, two suppliers with 3 and 2
        // checked products display 5.
        int productCount = 0;
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean product : mSupplierProductList) {
                productCount += product.getCheckedCount();
            }
        }
        setSupplierAdapter(productCount);
        // The stored key is turned into a URL with FieldUtil.getPictureUrl here, whereas
        // setClientDetail passes the raw "avatar" value to Glide.
        GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
    }

    @OnClick({R.id.modify_agency_client_bind_repetition_hint_tv, R.id.modify_agency_client_shop_photo_iv,
            R.id.modify_agency_register_address_ll, R.id.new_add_client_add_supplier_tv,
            R.id.new_add_client_compete_product_tv, R.id.new_add_client_grouping_tv,
            R.id.new_add_client_label_tv, R.id.new_add_client_product_rl, R.id.new_add_client_save_btn,
            R.id.new_add_client_shop_photo_rl,R.id.new_add_client_visit_frequency_rl})
    public void onClick(View v) {
        // A single handler covers every annotated view, dispatching on the clicked view's id.
        switch (v.getId()) {
            case R.id.modify_agency_client_bind_repetition_hint_tv:
                String mobilePhone = mLegalPersonMobilePhoneET.getText().toString();
                // Opens the duplicate-client screen only when the entered phone is non-empty and
                // PhoneUtil.mobilePhoneVerify accepts it. Otherwise the tap does nothing.
                if (!TextUtils.isEmpty(mobilePhone) && PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                    Intent intent = new Intent(this, BindRepetitionClientActivity.class);
                    intent.putExtra("mobilePhone", mobilePhone);
                    intent.putExtra("clientId", mClientId);
                    intent.putExtra("enterFlag", 1);
                    startActivityForResult(intent, REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY);
                }
                break;
            case R.id.modify_agency_client_shop_photo_iv:
                // When an avatar already exists, tapping the photo previews it. The separate photo
                // row always opens the picker menu, so that row is how an existing photo gets
                // replaced.
                if (!TextUtils.isEmpty(mAvatar)) {
                    ArrayList<String> listPhoto = new ArrayList<>();
                    listPhoto.add(mAvatar);
                    Intent intent = new Intent(this, PreviewPhotoActivity.class);
                    intent.putExtra("photoUrl", listPhoto);
                    startActivity(intent);
                } else {
                    selectStorePhoto();
                }
                break;
            case R.id.modify_agency_register_address_ll:
                //申请定位权限
                PermissionHelper.requestPermission(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                                .ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, this,
                        REQUEST_ADDRESS_LOCATION_PERMISSION);
                break;
            case R.id.new_add_client_add_supplier_tv:
                // Passes the current supplier selections and product beans so the chooser can
                // preselect them. onActivityResult has no branch for this request code; the
                // supplier lists are replaced in onNewIntent.
                Intent intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.AGENCY_SUPPLIER_ENTER);
                intent.putExtra("clientType", mClientTypeCode);
                intent.putExtra("checkList", mSupplierCheckedList);
                intent.putExtra("supplierProductList", mSupplierProductList);
                intent.putExtra("supplierType", mSupplierType);
                intent.putExtra("compact", mCompact);
                startActivityForResult(intent, REQUEST_SUPPLIER_ACTIVITY);
                break;
            case R.id.new_add_client_compete_product_tv:
                intent = new Intent(this, CompeteProductActivity.class);
                intent.putExtra("competeProductList", mCompeteProductCheckedList);
                startActivityForResult(intent, REQUEST_COMPETE_PRODUCT_ACTIVITY);
                break;
            case R.id.new_add_client_grouping_tv:
                // The grouping and label choices use the same chooser screen with different enter
                // flags. Their results are told apart by request code and come back with
                // resultCode NEW_ADD_CLIENT_ENTER.
                intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                intent.putExtra("checkList", mGroupingCheckedList);
                startActivityForResult(intent, REQUEST_GROUPING_ACTIVITY);
                break;
            case R.id.new_add_client_label_tv:
                intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_LABEL_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                intent.putExtra("checkList", mLabelCheckedList);
                startActivityForResult(intent, REQUEST_LABEL_ACTIVITY);
                break;
            case R.id.new_add_client_product_rl:
                // Product selection needs at least one supplier. It is started without a result,
                // so it changes nothing here directly.
                if (!FieldUtil.listIsNull(mSupplierCheckedList)) {
                    intent = new Intent(this, ProductActivity.class);
                    intent.putExtra("supplierProductList", mSupplierProductList);
                    intent.putExtra("supplierIdList", mSupplierCheckedList);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, getString(R.string.new_add_client_choose_supplier_hint));
                }
                break;
            case R.id.new_add_client_save_btn:
                submitClient();
                break;
            case R.id.new_add_client_shop_photo_rl:
                selectStorePhoto();
                break;
            case R.id.new_add_client_visit_frequency_rl:
                // Hides the keyboard first so the wheel is not covered. A new popup is built on
                // each tap, and the chosen item text, including its cycle suffix, goes straight
                // into the frequency view that getBodyParam parses.
                PhoneUtil.hideKeyboard(this);
                mWheelOnePopup = new WheelOnePopup(this, FieldUtil.getFrequencyStr(this),mScrollView,
                       new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String item= mWheelOnePopup.getItemName();
                                mVisitFrequencyTV.setText(item);
                                mWheelOnePopup.dismiss();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 授权成功，执行相应操作
     *
     * @param requestCode 申请权限请求码
     */
    @Override
    public void permissionSuccess(int requestCode) {
        // The same request codes used to ask for permissions are reused as activity request codes,
        // so onActivityResult can match the camera, location and gallery results.
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
            //打开相机
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(this, mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
            }
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION) {
            //注册地址定位
            Intent intent = new Intent(this, ClientLocationInternationalActivity.class);
            startActivityForResult(intent, REQUEST_ADDRESS_LOCATION_PERMISSION);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY) {
            //打开相册
            File takeImageFile = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
            // Configures the gallery picker to allow a single photo, which is why onActivityResult
            // reads only index 0 of the selection.
            Intent intent = new XBPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null) // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build();
            startActivityForResult(intent, REQUEST_PHOTO_ACTIVITY);
        }
    }

    /**
     * 选择门店照片
     */
    private void selectStorePhoto() {
        // Menu order matters: position 0 is the gallery, 1 is the camera and 2 is cancel. The
        // cancel entry reaches only the dismiss call below.
        String[] phoneNum = new String[]{getString(R.string.new_add_client_photo),
                getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, phoneNum, mToolbarTitleTV,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            //打开相册
                            PermissionHelper.requestPermission(ModifyClientInternationalActivity.this, new String[]{Manifest.permission
                                    .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    ModifyClientInternationalActivity.this, REQUEST_PHOTO_ACTIVITY);
                        } else if (position == 1) {
                            //打开相机
                            PermissionHelper.requestPermission(ModifyClientInternationalActivity.this,
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission
                                            .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    ModifyClientInternationalActivity.this, REQUEST_OPEN_CAMERA_PERMISSION);
                        }
                        // Dismisses the menu for every position, including cancel, after any
                        // permission request has been started.
                        mBottomMenu.dismiss();
                    }
                });
    }

    /**
     * Drops the product bean of one supplier and refreshes the count label. The loop breaks right
     * after removing, because continuing a for-each after remove would throw
     * ConcurrentModificationException. Only the first bean with a matching custId is removed. If
     * the list is flagged empty by FieldUtil.listIsNull, the label is left as it was. For example,
     * beans with 3 and 2 checked products, minus the first one, show 2.
     */
    public void removeSupplierProduct(String supplierId) {
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean product : mSupplierProductList) {
                if (product.getCustId().equals(supplierId)) {
                    mSupplierProductList.remove(product);
                    break;
                }
            }
            int productCount = 0;
            for (ProductBean product : mSupplierProductList) {
                productCount += product.getCheckedCount();
            }
            String productCountText = String.format(getString(R.string.new_add_client_product_choose_count)
                    , productCount);
            mProductCountTV.setText(productCountText);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSupplierProductList = (ArrayList<ProductBean>) intent.getSerializableExtra("supplierProductList");
        mSupplierCheckedList = intent.getStringArrayListExtra("supplierIdList");
        int productCount = intent.getIntExtra("supplierProductCount", 0);
        setSupplierAdapter(productCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote to mPicturePath, the file chosen in permissionSuccess, so that file is
        // the one compressed.
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION && resultCode == RESULT_OK) {
            compressPicture(mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION && resultCode == RESULT_OK) {
            // With RESULT_OK the location screen is expected to supply data. The street replaces
            // whatever the user had typed in the detail address field.
            mLat = data.getDoubleExtra("lat", 0);
            mLng = data.getDoubleExtra("lng", 0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            mStreet = data.getStringExtra("street");
            mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
            mDetailAddressET.setText(mStreet);
        } else if (requestCode == REQUEST_GROUPING_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity
                .NEW_ADD_CLIENT_ENTER) {
            mGroupingCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mGroupingListView, mGroupingCheckedList);
        } else if (requestCode == REQUEST_LABEL_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity
                .NEW_ADD_CLIENT_ENTER) {
            mLabelCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mLabelListView, mLabelCheckedList);
        } else if (requestCode == REQUEST_COMPETE_PRODUCT_ACTIVITY && resultCode == 1) {
            mCompeteProductCheckedList = data.getStringArrayListExtra("competeProductList");
            setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY && resultCode == RESULT_OK) {
            // Only the first selected photo is used. Because of the gallery request code,
            // compressPicture keeps the user's original file.
            mPicturePath = XBPhotoPickerActivity.getSelectedPhotos(data).get(0);
            compressPicture(mPicturePath, REQUEST_PHOTO_ACTIVITY);
        } else if (requestCode == REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY && resultCode == 10) {
            ClientListBean detailBean = (ClientListBean) data.getSerializableExtra("clientDetail");
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture(final String filePath, final int requestCode) {
        // mPicturePath is pointed at a fresh compressed target before compression starts, while
        // filePath still holds the source. upLoadAvatar later reads mPicturePath, so it uploads
        // the compressed copy.
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this).load(new File(filePath)).targetFilePath(mPicturePath).setCompressListener(new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
                    // Camera shots are temporary and are deleted on both success and error.
                    // Gallery originals are left untouched.
                    FileUtil.delFile(filePath);
                }
                // The upload starts only when the compressed file exists and is non-empty.
                // Otherwise the user is asked to take the photo again.
                if (file != null && file.exists() && file.length() > 0) {
                    upLoadAvatar();
                } else {
                    ToastUtil.show(ModifyClientInternationalActivity.this, "文件不存在,重新拍照上传");
                }
            }

            @Override
            public void onError(String s) {
                if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
                    FileUtil.delFile(filePath);
                }
                ToastUtil.show(ModifyClientInternationalActivity.this, s + "重新拍照上传");
            }
        }).launch();
    }

    /**
     * 组装请求参数
     *
     * @return param.toString()
     */
    private String getBodyParam() throws JSONException {
        // Returns an empty string after showing a toast when validation fails, and submitClient
        // treats that as "do not submit". Phone, register address, detail address, frequency,
        // supplier products and groupings are required. The alias, labels and competing products
        // may be empty.
        String clientName = mNicknameET.getText().toString().trim();
        String legalMobilePhone = mLegalPersonMobilePhoneET.getText().toString().trim();
        String registerAddress = mRegisterAddressTV.getText().toString().trim();
        String detailAddress = mDetailAddressET.getText().toString().trim();
        String visitFrequencyStr = mVisitFrequencyTV.getText().toString().trim();
        if (TextUtils.isEmpty(legalMobilePhone) || TextUtils.isEmpty(registerAddress) || TextUtils.isEmpty
                (detailAddress) || TextUtils.isEmpty(visitFrequencyStr) || FieldUtil.listIsNull(mSupplierProductList)
                || FieldUtil.listIsNull(mGroupingCheckedList)) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }
        // The frequency view holds a number followed by the cycle suffix resource, as written by
        // setClientDetail or the wheel. Removing the suffix from a display of 7 plus the suffix
        // leaves "7", which is sent as the integer 7.
        visitFrequencyStr = visitFrequencyStr.replace(getString(R.string.new_add_client_visit_frequency_cycle), "");
        if (TextUtils.isEmpty(visitFrequencyStr.trim())) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }
        // The key names mirror those read in setClientDetail, such as "state" for country and
        // "legalPhone". Coordinates and level are sent exactly as loaded or picked.
        JSONObject param = new JSONObject();
        param.put("uuid", mClientId);
        param.put("alias", clientName).put("avatar", mAvatar);
        param.put("longitude", mLng).put("latitude", mLat).put("state", mCountry).put("province", mProvince);
        param.put("city", mCity).put("district", mDistrict).put("address", detailAddress);
        // Joins the register and detail addresses with no separator, matching how the register
        // text itself is built.
        param.put("fullAddress", registerAddress + detailAddress);
        param.put("legalPhone", legalMobilePhone);
        param.put("level", mClientLevelCode).put("frequency", Integer.valueOf(visitFrequencyStr));
        param.put("groups", getGroupingLabelCompeteParam(mGroupingCheckedList));
        param.put("labels", getGroupingLabelCompeteParam(mLabelCheckedList));
        param.put("competeIds", getGroupingLabelCompeteParam(mCompeteProductCheckedList));
        param.put("suppliers", getSupplierParam());

        return param.toString();
    }

    /**
     * 获取分类标签竞品集合
     */
    private JSONArray getGroupingLabelCompeteParam(ArrayList<String> checkedList) {
        // Turns "id==name" strings into a JSON array of integer ids, so "12==Retail" yields 12. A
        // list flagged empty by FieldUtil.listIsNull yields an empty array rather than null.
        JSONArray jsonArray = new JSONArray();
        if (!FieldUtil.listIsNull(checkedList)) {
            for (String id : checkedList) {
                jsonArray.put(Integer.valueOf(id.split("==")[0]));
            }
        }
        return jsonArray;
    }

    private JSONArray getSupplierParam() throws JSONException {
        // Builds one object per supplier bean, holding "supplierId" and "productIds" with only the
        // checked product ids. For example, a supplier "s1" with product 5 checked and 6 unchecked
        // gives {"supplierId":"s1","productIds":[5]}. Suppliers present only in
        // mSupplierCheckedList, without a bean, are not sent.
        JSONArray jsonArray = new JSONArray();
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean product : mSupplierProductList) {
                JSONObject param = new JSONObject();
                param.put("supplierId", product.getCustId());
                // The object is added before "productIds" is filled, which works because the array
                // keeps a reference to it and later puts show up in the result.
                jsonArray.put(param);
                JSONArray checkedProduct = new JSONArray();
                param.put("productIds", checkedProduct);
                if (!FieldUtil.listIsNull(product.getProductInfoList())) {
                    for (ProductBean.ProductInfoListBean productInfo : product.getProductInfoList()) {
                        if (productInfo.isChecked()) {
                            checkedProduct.put(productInfo.getId());
                        }
                    }
                }
            }
        }
        return jsonArray;
    }

    private void submitClient() {
        // Validation runs before the confirmation dialog, so invalid input only shows a toast and
        // never asks the user to confirm.
        try {
            final String param = getBodyParam();
            if (TextUtils.isEmpty(param)){
                return;
            }
            new HintDialog(this, R.string.new_add_client_submit_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The loading dialog is shown only after the user confirms.
                    // NewAddClientCallback dismisses it on both success and failure.
                    showDialog(ModifyClientInternationalActivity.this);
                    String url = URLConstant.MODIFY_AGENCY_CLIENT_DETAIL_URL;
                    OkHttpHelper.getInstance().doPostRequest(url, param, new NewAddClientCallback());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
        }
    }

    private void upLoadAvatar() {
        // The dialog is stored in mLoadingDialog so LoadPicCallBack can dismiss it. mAvatar keeps
        // its old value until the upload succeeds, so a failed upload leaves the previous photo in
        // the request.
        mLoadingDialog = new LoadingDialog(this);
        // The object key is the "merchantAvatar/" folder plus the compressed file's name, and
        // LoadPicCallBack copies it into mAvatar on success.
        String tempAvatar = "merchantAvatar/" + FileUtil.getFileName(mPicturePath);
        LoadPicCallBack callBack = new LoadPicCallBack(tempAvatar);
        OSSHelper.getInstance().ossUploadFile(tempAvatar, mPicturePath, callBack);
    }

    private void setClientDetail() throws JSONException {
        // Missing keys fall back to optString's empty string, optInt's 0 and optDouble's NaN, so
        // an incomplete detail string still fills the form with defaults.
        JSONObject obj = new JSONObject(mClientDetail);
        mAvatar = obj.optString("avatar");
        if (!TextUtils.isEmpty(mAvatar)) {
            GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);
        }
        mCountry = obj.optString("state");
        mProvince = obj.optString("province");
        mCity = obj.optString("city");
        mDistrict = obj.optString("district");
        mLng = obj.optDouble("longitude");
        mLat = obj.optDouble("latitude");
        mClientTypeCode = obj.optInt("serviceCode");
        mClientLevelCode = obj.optInt("level");
        mClientTypeTCode = obj.optInt("tcode");
        mMobilePhone = obj.optString("mobilephone");
        mSupplierType = obj.optInt("supplierType");
        mCompact = obj.optInt("compact");
        mClientNameTV.setText(obj.optString("name"));
        mNicknameET.setText(obj.optString("alias"));
        mLegalPersonNameTV.setText(obj.optString("legalPerson"));
        mLegalPersonMobilePhoneET.setText(obj.optString("legalPhone"));
        mContractCodeTV.setText(obj.optString("contractNumber"));
        mRegisterAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mDetailAddressET.setText(obj.optString("address"));
        mClientTypeTV.setText(obj.optString("serviceName"));
        mClientCodeTV.setText(obj.optString("num"));
        // Appends the cycle suffix to the stored number, which is the exact inverse of the
        // stripping done in getBodyParam.
        mVisitFrequencyTV.setText(obj.optString("frequency") + getString(R.string.new_add_client_visit_frequency_cycle));

        JSONArray groups = obj.optJSONArray("groups");
        JSONArray labels = obj.optJSONArray("labels");
        JSONArray competeList = obj.optJSONArray("competeList");
        JSONArray suppliers = obj.optJSONArray("suppliers");
        // Each entry becomes "id==name", so a group {"groupId":"3","name":"A"} becomes "3==A".
        // Labels read "id" and "name", and competing products use "spec" as their display name.
        mGroupingCheckedList = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject data = groups.getJSONObject(i);
            String groupingId = data.optString("groupId");
            String groupingName = data.optString("name");
            mGroupingCheckedList.add(groupingId + "==" + groupingName);
        }
        setAdapter(mGroupingListView, mGroupingCheckedList);

        mLabelCheckedList = new ArrayList<>();
        for (int i = 0; i < labels.length(); i++) {
            JSONObject data = labels.getJSONObject(i);
            String groupingId = data.optString("id");
            String groupingName = data.optString("name");
            mLabelCheckedList.add(groupingId + "==" + groupingName);
        }
        setAdapter(mLabelListView, mLabelCheckedList);

        mCompeteProductCheckedList = new ArrayList<>();
        for (int i = 0; i < competeList.length(); i++) {
            JSONObject data = competeList.getJSONObject(i);
            String groupingId = data.optString("id");
            String groupingName = data.optString("spec");
            mCompeteProductCheckedList.add(groupingId + "==" + groupingName);
        }
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);

        mSupplierCheckedList = new ArrayList<>();
        mSupplierProductList = new ArrayList<>();
        int productCount = 0;
        // Every supplier enters mSupplierCheckedList, but only those with a non-empty "product"
        // array get a ProductBean. Each of those ids is marked checked, and the array length is
        // added to the count. For example, arrays [1,2] and [7] give beans with counts 2 and 1,
        // and a total of 3.
        for (int i = 0; i < suppliers.length(); i++) {
            JSONObject data = suppliers.getJSONObject(i);
            String supplierId = data.optString("supplierId");
            String supplierName = data.optString("supplierName");
            JSONArray supplierProduct = data.optJSONArray("product");
            mSupplierCheckedList.add(supplierId + "==" + supplierName);
            if (supplierProduct != null && supplierProduct.length() > 0) {
                //供货商已选中商品信息
                ProductBean productBean = new ProductBean();
                productBean.setCustId(supplierId);
                productBean.setCustName(supplierName);
                ArrayList<ProductBean.ProductInfoListBean> infoList = new ArrayList<>();
                int length = supplierProduct.length();
                for (int j = 0; j < length; j++) {
                    int productId = supplierProduct.optInt(j);
                    ProductBean.ProductInfoListBean info = new ProductBean.ProductInfoListBean();
                    info.setId(productId);
                    info.setChecked(true);
                    infoList.add(info);
                }
                productBean.setProductInfoList(infoList);
                productCount += length;
                productBean.setCheckedCount(length);
                mSupplierProductList.add(productBean);
            } else {
                //供货商没选中商品
                ToastUtil.show(this, getString(R.string.new_add_client_supplier_no_product_hint));
            }
        }
        setSupplierAdapter(productCount);
    }

    private void setAdapter(NoScrollListView listView, ArrayList<String> dataList) {
        // A new adapter is built on every call, so the list always shows exactly the list passed
        // in.
        NewAddClientSupplierAdapter adapter = new NewAddClientSupplierAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    private void setSupplierAdapter(int productCount) {
        // The supplier list adapter gets the REQUEST_INTERNATIONAL_SUPPLIER flag, and the label
        // shows the count the caller computed, not one recomputed here.
        NewAddClientSupplierAdapter adapter = new NewAddClientSupplierAdapter(this, mSupplierCheckedList);
        adapter.setFlag(REQUEST_INTERNATIONAL_SUPPLIER);
        mSupplierListView.setAdapter(adapter);
        String productCountText = String.format(getString(R.string.new_add_client_product_choose_count),
                productCount);
        mProductCountTV.setText(productCountText);
    }

    /**
     * Upload callback that holds the object key until the upload succeeds. Both outcomes post to
     * the activity's handler because they update views and the dialog.
     */
    class LoadPicCallBack extends BaseOSSCallback {

        private String mTempAvatar;

        public LoadPicCallBack(String tempAvatar) {
            mTempAvatar = tempAvatar;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The avatar changes only here, so getBodyParam sends the new key only after a
                    // successful upload.
                    mAvatar = mTempAvatar;
                    GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
                    mLoadingDialog.dismiss();
                    ToastUtil.show(ModifyClientInternationalActivity.this, getString(R.string
                            .new_add_client_upload_pic_success));
                }
            });
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException
                serviceException) {
            super.onFailure(request, clientException, serviceException);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                    ToastUtil.show(ModifyClientInternationalActivity.this, getString(R.string
                            .new_add_client_upload_pic_fail));
                }
            });
        }
    }

    /**
     * Handles the save request. getActivity gives the base callback its activity. On failure, the
     * base handling runs first and then the loading dialog is cancelled.
     */
    class NewAddClientCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return ModifyClientInternationalActivity.this;
        }

        @Override
        public void onFailure(int responseCode, String message) {
            super.onFailure(responseCode, message);
            cancelDialog();
        }

        @Override
        public void onSuccess(String response, String message) {
            // Shows the server message, returns RESULT_OK so the caller can see the client
            // changed, and closes this screen.
            cancelDialog();
            ToastUtil.show(ModifyClientInternationalActivity.this, message);
            setResult(RESULT_OK);
            finish();
        }
    }
}
