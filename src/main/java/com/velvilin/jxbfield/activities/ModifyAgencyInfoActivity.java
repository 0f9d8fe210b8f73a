/*
 * Lets the user edit an existing agency client and send the changes back to the server. The
 * client's JSON detail comes in through the launching intent and fills the form. Several flows can
 * then change the form: a location picker plus a region-code lookup, picking or shooting a shop
 * photo that is compressed and uploaded, and sub-screens that return grouping, label and
 * competing-product selections. Shared fields carry each flow's results, and onSaveInstanceState /
 * onRestoreInstanceState keep them across recreation. Submission runs in this order: validate and
 * build JSON in getBodyParam, confirm in a dialog, then POST and finish with RESULT_OK on success.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.velvilin.jxbfield.constants.Constant;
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
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields, so callbacks that finish later (compression, photo
 * upload, region lookup, sub-screen results) write into the same fields that getBodyParam later
 * reads.
 */
public class ModifyAgencyInfoActivity extends BaseAppCompatActivity {
    /**
     * These constants serve two roles: they are the request codes passed to PermissionHelper, and
     * they are the codes passed to startActivityForResult. permissionSuccess and onActivityResult
     * both branch on the same values.
     */
    public static int REQUEST_OPEN_CAMERA_PERMISSION = 1;
    public static int REQUEST_ADDRESS_LOCATION_PERMISSION = 2;
    public static int REQUEST_GROUPING_ACTIVITY = 3;
    public static int REQUEST_LABEL_ACTIVITY = 4;
    public static int REQUEST_COMPETE_PRODUCT_ACTIVITY = 5;
    public static int REQUEST_SUPPLIER_ACTIVITY = 6;
    public static int REQUEST_PHOTO_ACTIVITY = 7;
    public static int REQUEST_AGENCY_SUPPLIER = 8;

    public static int REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY = 8;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.new_add_client_shop_photo_rl)
    RelativeLayout mShopPhotoRLayout;
    @BindView(R.id.modify_agency_client_shop_photo_iv)
    ImageView mShopPhotoIV;

    @BindView(R.id.modify_agency_client_name_et)
    EditText mClientNameET;
    @BindView(R.id.modify_agency_client_load_client_pb)
    ProgressBar mLoadClientPB;

    @BindView(R.id.modify_agency_credit_code_et)
    TextView mCreditCodeET;
    @BindView(R.id.modify_agency_nickname_et)
    TextView mNicknameET;
    @BindView(R.id.modify_agency_legal_person_et)
    TextView mLegalPersonNameET;
    @BindView(R.id.modify_agency_legal_person_mobile_phone_et)
    TextView mLegalPersonMobilePhoneET;
    @BindView(R.id.modify_agency_legal_person_phone_et)
    TextView mLegalPersonPhoneET;
    @BindView(R.id.modify_agency_leader_name_et)
    TextView mLeaderNameET;
    @BindView(R.id.modify_agency_leader_mobile_phone_et)
    TextView mLeaderMobilePhoneET;
    @BindView(R.id.modify_agency_detail_work_address_tv)
    TextView mWorkAddressTV;
    @BindView(R.id.modify_agency_address_ll)
    LinearLayout mWorkAddressLLayout;
    @BindView(R.id.modify_agency_detail_address_et)
    TextView mDetailAddressET;
    @BindView(R.id.new_add_client_grouping_list_view)
    NoScrollListView mGroupingListView;
    @BindView(R.id.new_add_client_label_list_view)
    NoScrollListView mLabelListView;
    @BindView(R.id.new_add_client_compete_product_list_view)
    NoScrollListView mCompeteProductListView;
    @BindView(R.id.new_add_client_save_btn)
    Button mSaveBtn;

    @BindView(R.id.new_add_client_visit_frequency_tv)
    TextView mVisitFrequencyTV;


    //选择图库拍照
    private MenuBottomMiddlePopupWindow mBottomMenu;
    /**
     * Holds the camera target path until the camera returns, then the chosen gallery path, and
     * after compressPicture starts it holds the compressed output path that upLoadAvatar sends.
     */
    private String mPicturePath;

    /**
     * Both become NaN when setClientDetail finds no coordinates, because optDouble returns NaN for
     * a missing key. getBodyParam tests for that before sending coordinates.
     */
    private double mLat, mLng;
    /**
     * The province, city and region codes must all be non-empty before getBodyParam will submit,
     * and requestGeographyCode refreshes them after each new location pick.
     */
    private String mCountry, mProvince, mCity, mDistrict, mDetailAddress, mStateCode, mProvinceNum, mProvinceCode, mCityCode, mDistrictCode;

    //类型和级别
    private String mAvatar = "";
    private int mClientTypeTCode, mClientTypeCode;
    private int mClientLevelCode;

    //分组标签
    private ArrayList<String> mGroupingCheckedList;
    /**
     * Each entry in these checked lists has the form "id==name", for example "12==Retail".
     * getGroupingLabelCompeteParam sends only the part before "==", so that part must parse as an
     * integer.
     */
    private ArrayList<String> mLabelCheckedList;
    private ArrayList<String> mCompeteProductCheckedList;

    //拜访频率
    private WheelOnePopup mWheelOnePopup;

    //和上一个页面通讯的基本参数
    private int mEnterFlag;
    /**
     * When true, the client's company data is locked: initView disables those fields and
     * getBodyParam leaves out every company field, sending only uuid, groups, frequency, labels
     * and competeIds.
     */
    private boolean isAgencyAndCompanyRelation;
    /**
     * mClientDetail is the JSON text of the client as passed in by the caller. mClientId is sent
     * back as "uuid" so the server knows which record to update.
     */
    private String mClientDetail, mClientId;

    //客户电话号码
    private String mMobilePhone;

    //scrollView
    @BindView(R.id.main_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.supplier_relation_hint_fl)
    FrameLayout mRelationFLayout;
    @BindView(R.id.modify_agency_client_bind_repetition_hint_tv)
    TextView mBindRepetitionHintTV;

    private int mSupplierType, mCompact;

    /**
     * Binds the views, reads the three intent extras, locks fields if needed, and then fills the
     * form from the detail JSON. initView must run before setClientDetail only because both use
     * the bound views. The extras must be read before either of them runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_agency_info);
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);

        mToolbarTitleTV.setText(R.string.new_add_client_modify_title);

        // If "isAgencyAndCompanyRelation" is absent, the form stays fully editable.
        isAgencyAndCompanyRelation = getIntent().getBooleanExtra("isAgencyAndCompanyRelation", false);
        mClientId = getIntent().getStringExtra("clientId");
        mClientDetail = getIntent().getStringExtra("clientDetail");

        initView();

        // If the detail text cannot be parsed, the exception is only printed. Any fields not yet
        // filled stay empty, and the checked lists may stay null.
        try {
            setClientDetail();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adjusts the form before any data is filled: it may hide saving, and it locks company fields
     * when the client is tied to a company.
     */
    private void initView() {
        // When UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION) is true, the save button is hidden and nothing can
        // be submitted from this screen.
        if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION))
            mSaveBtn.setVisibility(View.GONE);

        // Disabled views deliver no clicks, so the shop photo row and the address row stop opening
        // their pickers. The grey text color shows the user which fields are read-only.
        if (isAgencyAndCompanyRelation) {
            mRelationFLayout.setVisibility(View.VISIBLE);
            mShopPhotoRLayout.setEnabled(false);
            mClientNameET.setEnabled(false);
            mClientNameET.setTextColor(getResources().getColor(R.color.small_text_color));
            mCreditCodeET.setEnabled(false);
            mCreditCodeET.setTextColor(getResources().getColor(R.color.small_text_color));
            mNicknameET.setEnabled(false);
            mNicknameET.setTextColor(getResources().getColor(R.color.small_text_color));
            mLegalPersonNameET.setEnabled(false);
            mLegalPersonNameET.setTextColor(getResources().getColor(R.color.small_text_color));
            mLegalPersonMobilePhoneET.setEnabled(false);
            mLegalPersonMobilePhoneET.setTextColor(getResources().getColor(R.color.small_text_color));
            mLegalPersonPhoneET.setEnabled(false);
            mLegalPersonPhoneET.setTextColor(getResources().getColor(R.color.small_text_color));
            mLeaderNameET.setEnabled(false);
            mLeaderNameET.setTextColor(getResources().getColor(R.color.small_text_color));
            mLeaderMobilePhoneET.setEnabled(false);
            mLeaderMobilePhoneET.setTextColor(getResources().getColor(R.color.small_text_color));
            mDetailAddressET.setEnabled(false);
            mDetailAddressET.setTextColor(getResources().getColor(R.color.small_text_color));
            mWorkAddressLLayout.setEnabled(false);
            mWorkAddressTV.setTextColor(getResources().getColor(R.color.small_text_color));
        }
    }

    /**
     * Saves every value the form flows rely on, including the three checked lists and the work
     * address text, so a recreated activity can rebuild the lists and submit without reloading.
     * mDetailAddress and mStateCode are not saved.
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
        outState.putString("mProvinceNum", mProvinceNum);
        outState.putString("mProvinceCode", mProvinceCode);
        outState.putString("mCityCode", mCityCode);
        outState.putString("mDistrictCode", mDistrictCode);
        outState.putInt("mClientTypeTCode", mClientTypeTCode);
        outState.putInt("mClientTypeCode", mClientTypeCode);
        outState.putInt("mClientLevelCode", mClientLevelCode);
        outState.putString("mAvatar", mAvatar);
        outState.putInt("mEnterFlag", mEnterFlag);
        outState.putString("mClientDetail", mClientDetail);
        outState.putString("mClientId", mClientId);
        outState.putString("mMobilePhone", mMobilePhone);
        outState.putString("mPicturePath", mPicturePath);

        outState.putInt("mSupplierType", mSupplierType);
        outState.putInt("mCompact", mCompact);

        //竞品，标签，分组
        outState.putStringArrayList("mCompeteProductCheckedList", mCompeteProductCheckedList);
        outState.putStringArrayList("mLabelCheckedList", mLabelCheckedList);
        outState.putStringArrayList("mGroupingCheckedList", mGroupingCheckedList);

        //工作地址
        outState.putSerializable("workAddress", mWorkAddressTV.getText().toString());
    }

    /**
     * Runs after onCreate on recreation, so the values restored here overwrite what
     * setClientDetail just parsed from the intent. This keeps edits the user made before the
     * activity was recreated.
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
        mProvinceNum = savedInstanceState.getString("mProvinceNum");
        mProvinceCode = savedInstanceState.getString("mProvinceCode");
        mCityCode = savedInstanceState.getString("mCityCode");
        mDistrictCode = savedInstanceState.getString("mDistrictCode");
        mClientTypeTCode = savedInstanceState.getInt("mClientTypeTCode");
        mClientTypeCode = savedInstanceState.getInt("mClientTypeCode");
        mClientLevelCode = savedInstanceState.getInt("mClientLevelCode");
        mAvatar = savedInstanceState.getString("mAvatar");
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        mClientDetail = savedInstanceState.getString("mClientDetail");
        mClientId = savedInstanceState.getString("mClientId");
        mMobilePhone = savedInstanceState.getString("mMobilePhone");
        mPicturePath = savedInstanceState.getString("mPicturePath");

        mSupplierType = savedInstanceState.getInt("mSupplierType");
        mCompact = savedInstanceState.getInt("mCompact");

        mCompeteProductCheckedList = savedInstanceState.getStringArrayList("mCompeteProductCheckedList");
        mLabelCheckedList = savedInstanceState.getStringArrayList("mLabelCheckedList");
        mGroupingCheckedList = savedInstanceState.getStringArrayList("mGroupingCheckedList");
        // Adapters are rebuilt from the restored lists, because setClientDetail bound them to
        // lists parsed fresh from the intent.
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        setAdapter(mLabelListView, mLabelCheckedList);
        setAdapter(mGroupingListView, mGroupingCheckedList);

        mWorkAddressTV.setText(savedInstanceState.getString("workAddress"));
        // Here mAvatar is passed through FieldUtil.getPictureUrl, the same way as after an upload.
        // The stored value may be an uploaded object key rather than the detail's value.
        GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
    }

    /**
     * Routes every tappable row. Grouping, label and competing product each open a sub-screen and
     * pass in the current checked list, so that screen can preselect those entries.
     */
    @OnClick({R.id.modify_agency_address_ll, R.id.modify_agency_client_shop_photo_iv, R.id.new_add_client_visit_frequency_rl,
            R.id.new_add_client_grouping_tv, R.id.new_add_client_label_tv, R.id.new_add_client_compete_product_tv, R.id.new_add_client_shop_photo_rl,
            R.id.new_add_client_save_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_agency_address_ll:
                // The location picker opens only from permissionSuccess, and only after all three
                // permissions are granted.
                PermissionHelper.requestPermission(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE}, this, REQUEST_ADDRESS_LOCATION_PERMISSION);
                break;
            case R.id.modify_agency_client_shop_photo_iv:
                // If a photo is already set, tapping it previews the photo instead of replacing
                // it. Picking a new photo happens only when no avatar exists and the photo row is
                // not locked.
                if (!TextUtils.isEmpty(mAvatar)) {
                    PreviewPhotoActivity.startActivity(this, mAvatar);
                } else if (mShopPhotoRLayout.isEnabled()) {
                    selectStorePhoto();
                }
                break;
            case R.id.new_add_client_shop_photo_rl:
                selectStorePhoto();
                break;
            case R.id.new_add_client_grouping_tv:
                Intent intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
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
            case R.id.new_add_client_compete_product_tv:
                intent = new Intent(this, CompeteProductActivity.class);
                intent.putExtra("competeProductList", mCompeteProductCheckedList);
                startActivityForResult(intent, REQUEST_COMPETE_PRODUCT_ACTIVITY);
                break;
            case R.id.new_add_client_visit_frequency_rl:
                PhoneUtil.hideKeyboard(this);
                // The popup lists the options from FieldUtil.getFrequencyStr. The chosen item name
                // is written straight into mVisitFrequencyTV, and getBodyParam later parses that
                // text as an integer after stripping the cycle suffix.
                mWheelOnePopup = new WheelOnePopup(this, FieldUtil.getFrequencyStr(this), mScrollView
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String frequencyStr = mWheelOnePopup.getItemName();
                        mVisitFrequencyTV.setText(frequencyStr);
                        mWheelOnePopup.dismiss();
                    }
                });
                break;
            case R.id.new_add_client_save_btn:
                // Validation, confirmation and the network request all happen inside submitClient.
                // An invalid form only shows a toast.
                submitClient();

                break;
        }
    }

    /**
     * Continues whichever flow asked for permissions, matched by request code: camera capture, the
     * location picker, or the multi-photo picker.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
            // The compressed-picture path doubles as the camera output path. If no path can be
            // made, the camera is not opened.
            if (TextUtils.isEmpty(mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName()))) {
                return;
            }

            // The same code is reused as the activity request code, so onActivityResult sends the
            // captured file to compressPicture.
            IntentUtil.openCamera(this, mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION) {
            startActivityForResult(new Intent(this, ClientLocationActivity.class), REQUEST_ADDRESS_LOCATION_PERMISSION);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY) {
            File cameraFileDir = new File(Environment.getExternalStorageDirectory(),
                    "TakePhotoDirectory");
            int maxChooseCount = 9;

            // Up to 9 photos can be chosen, but onActivityResult uses only the first one.
            Intent intent = new XBPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(null)
                    .maxChooseCount(maxChooseCount)
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(intent, REQUEST_PHOTO_ACTIVITY);
        }
    }

    /**
     * Each branch checks its own result code. Grouping and label results expect
     * FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER, competing products expect 1, and the
     * rest expect RESULT_OK. Any other code, including cancel, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mPicturePath still holds the camera target path set in permissionSuccess.
        // compressPicture is called with the camera code so the raw capture is deleted afterwards.
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION && resultCode == RESULT_OK) {
            compressPicture(mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION && resultCode == RESULT_OK) {
            // A missing coordinate comes back as 0 here, not NaN. That means it passes the NaN
            // check in getBodyParam and is sent as 0.
            mLat = data.getDoubleExtra("lat", 0);
            mLng = data.getDoubleExtra("lng", 0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            mDetailAddress = data.getStringExtra("street");
            mDistrictCode = data.getStringExtra("districtCode");
            // The parts are joined with no separator, for example "A"+"B"+"C"+"D" becomes "ABCD".
            // A null part would appear as the text "null".
            mWorkAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
            mDetailAddressET.setText(mDetailAddress);

            try {
                // The picker returns only a district code. The province and city codes that
                // getBodyParam requires come from this follow-up request.
                requestGeographyCode();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_GROUPING_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {
            // Replaces the whole list with the sub-screen's result, which starts from the
            // checkList passed in onClick.
            mGroupingCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mGroupingListView, mGroupingCheckedList);
        } else if (requestCode == REQUEST_LABEL_ACTIVITY && resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {
            mLabelCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mLabelListView, mLabelCheckedList);
        } else if (requestCode == REQUEST_COMPETE_PRODUCT_ACTIVITY && resultCode == 1) {
            // The sub-screen returns the full list, not only the changes, so this replaces the old
            // list.
            mCompeteProductCheckedList = data.getStringArrayListExtra("competeProductList");
            setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = XBPhotoPickerActivity.getSelectedPhotos(data);
            // Only the first picked photo becomes the avatar. An empty selection list would make
            // get(0) throw.
            mPicturePath = selectedPhotos.get(0);

            compressPicture(mPicturePath, REQUEST_PHOTO_ACTIVITY);
        }
    }

    /**
     * 压缩图片
     *
     * @param filePath 图片源路径
     */
    private void compressPicture(final String filePath, final int requestCode) {
        // mPicturePath is pointed at a new compressed target before compression starts. As a
        // result upLoadAvatar uploads the compressed file, while filePath keeps the source.
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());

        Luban.get(this).load(new File(filePath)).targetFilePath(mPicturePath).setCompressListener(new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                //如果是拍照需要清空原文件
                if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION)
                    FileUtil.delFile(filePath);

                // Even after success, an empty or missing output file stops the upload, and the
                // current avatar stays unchanged.
                if (file == null || !file.exists() || file.length() <= 0) {
                    ToastUtil.show(ModifyAgencyInfoActivity.this, "文件不存在,重新拍照上传");
                    return;
                }

                // Compression must finish before the upload, because upLoadAvatar reads the
                // compressed path from mPicturePath.
                upLoadAvatar();
            }

            @Override
            public void onError(String message) {
                //如果是拍照需要清空原文件
                if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION)
                    FileUtil.delFile(filePath);

                // Only a camera source is deleted here. A gallery source file is left in place.
                ToastUtil.show(ModifyAgencyInfoActivity.this, message + "重新拍照上传");
            }
        }).launch();
    }

    /**
     * 如果企业可控就不需要上传企业参数了，不可控才需要
     * 获取公共参数
     */
    private String getBodyParam() throws JSONException {
        // Returns the request body as JSON text. It returns an empty string when validation fails,
        // after showing a toast, and submitClient treats the empty string as a signal to stop.
        JSONObject jsonObject = new JSONObject();

        // Company fields are validated and sent only when they are editable. For a company-linked
        // client the server gets just the shared fields below.
        if (!isAgencyAndCompanyRelation) {
            String clientName = mClientNameET.getText().toString().trim();
            String creditCode = mCreditCodeET.getText().toString().trim();
            String nickName = mNicknameET.getText().toString().trim();
            String legalPersonName = mLegalPersonNameET.getText().toString().trim();
            String legalPersonMobilePhone = mLegalPersonMobilePhoneET.getText().toString().trim();
            String legalPersonPhone = mLegalPersonPhoneET.getText().toString().trim();
            String leaderName = mLeaderNameET.getText().toString().trim();
            String leaderPhone = mLeaderMobilePhoneET.getText().toString().trim();
            String workAddress = mWorkAddressTV.getText().toString().trim();
            // The detail address is read back from the field, so manual edits override the street
            // returned by the location picker.
            mDetailAddress = mDetailAddressET.getText().toString().trim();

            // Credit code, nickname and legal person phone may be blank. Every other field checked
            // here is required.
            if (TextUtils.isEmpty(clientName) || TextUtils.isEmpty(legalPersonName) || TextUtils.isEmpty(legalPersonMobilePhone) || TextUtils.isEmpty(leaderName)
                    || TextUtils.isEmpty(leaderPhone) || TextUtils.isEmpty(workAddress) || TextUtils.isEmpty(mDetailAddress)) {
                ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
                return "";
            }

            // These codes come from setClientDetail or from requestGeographyCode. If the last
            // region lookup failed or was skipped, submitting is blocked until the user picks a
            // location again.
            if (TextUtils.isEmpty(mProvinceNum) || TextUtils.isEmpty(mProvinceCode) || TextUtils.isEmpty(mCityCode)) {
                ToastUtil.show(this, "未获取到地区编码，请重新定位获取！");
                return "";
            }

            jsonObject.put("avatar", mAvatar).put("name", clientName);
            jsonObject.put("alias", nickName).put("creditCode", creditCode);
            jsonObject.put("owner", leaderName).put("mobilephone", leaderPhone);
            jsonObject.put("telephone", legalPersonPhone).put("telephone", legalPersonPhone);
            jsonObject.put("legalPerson", legalPersonName).put("legalPhone", legalPersonMobilePhone);
            // The country code is sent as the fixed value "CN" no matter what mCountry holds.
            jsonObject.put("state", mCountry).put("stateNum", "CN");
            jsonObject.put("province", mProvince).put("provinceNum", mProvinceNum);
            jsonObject.put("provinceCode", mProvinceCode).put("city", mCity);
            jsonObject.put("cityCode", mCityCode).put("district", mDistrict);
            jsonObject.put("districtCode", mDistrictCode).put("address", mDetailAddress);
            // Coordinates are left out when either one is NaN, which happens when the detail had
            // no latitude or longitude and no location was picked.
            if (!Double.isNaN(mLat) && !Double.isNaN(mLng))
                jsonObject.put("latitude", mLat).put("longitude", mLng);
            // Built the same way as the work address text, with the detail address added, and with
            // no separators.
            jsonObject.put("fullAddress", mCountry + mProvince + mCity + mDistrict + mDetailAddress);
        }

        String visitFrequencyStr = mVisitFrequencyTV.getText().toString().trim();
        // The frequency is missing when nothing but the cycle suffix is left. At least one
        // grouping is also required; labels and competing products may be empty.
        if (TextUtils.isEmpty(visitFrequencyStr.replace(getString(R.string.new_add_client_visit_frequency_cycle), "")) || FieldUtil.listIsNull(mGroupingCheckedList)) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }
        visitFrequencyStr = visitFrequencyStr.replace(getString(R.string.new_add_client_visit_frequency_cycle), "");

        jsonObject.put("uuid", mClientId);
        jsonObject.put("groups", getGroupingLabelCompeteParam(mGroupingCheckedList));
        // After the suffix is removed the text must be a plain integer, for example "7" becomes 7.
        // Other text makes Integer.valueOf throw NumberFormatException, which the JSONException
        // handler here does not catch.
        jsonObject.put("frequency", Integer.valueOf(visitFrequencyStr));
        jsonObject.put("labels", getGroupingLabelCompeteParam(mLabelCheckedList));
        jsonObject.put("competeIds", getGroupingLabelCompeteParam(mCompeteProductCheckedList));

        return jsonObject.toString();
    }

    /**
     * Turns a checked list into a JSON array of integer ids. A null or empty list gives an empty
     * array, so the key is still sent.
     */
    private JSONArray getGroupingLabelCompeteParam(ArrayList<String> checkedList) {
        JSONArray jsonArray = new JSONArray();
        if (!FieldUtil.listIsNull(checkedList)) {
            for (String item : checkedList) {
                // Takes the text before the first "==", for example "12==Retail" becomes 12. An
                // entry without "==" is parsed whole.
                jsonArray.put(Integer.valueOf(item.split("==")[0]));
            }
        }

        return jsonArray;
    }

    /**
     * 提交修改后的经销商信息
     */
    private void submitClient() {
        // Builds the body first, so invalid input stops the flow before any dialog appears.
        try {
            final String bodyParam = getBodyParam();
            if (TextUtils.isEmpty(bodyParam)) return;

            // Nothing is sent until the user confirms. bodyParam is final so the confirm listener
            // sends exactly the body that was checked.
            new HintDialog(ModifyAgencyInfoActivity.this, R.string.new_add_client_submit_hint, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showDialog(ModifyAgencyInfoActivity.this);

                    // A progress dialog is shown before the request. NewAddClientCallback closes
                    // it on both success and failure.
                    OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/channel/supplier/update2p", bodyParam, new NewAddClientCallback());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadAvatar() {
        // mLoadingDialog is assigned before the upload starts because both outcomes in
        // LoadPicCallBack dismiss it.
        mLoadingDialog = new LoadingDialog(this);
        // The remote object key is the compressed file's name under "merchantAvatar/". This key,
        // not a full URL, becomes mAvatar once the upload succeeds.
        String remotePath = "merchantAvatar/" + FileUtil.getFileName(mPicturePath);
        OSSHelper.getInstance().ossUploadFile(remotePath, mPicturePath, new LoadPicCallBack(remotePath));
    }

    /**
     * 设置详情数据
     *
     * @throws JSONException
     */
    private void setClientDetail() throws JSONException {
        // Fills fields and form from the detail JSON. Missing keys do not throw: optString gives
        // "", optInt gives 0, optDouble gives NaN, and optJSONArray gives null.
        JSONObject jsonObject = new JSONObject(mClientDetail);

        // This value is displayed as is, without FieldUtil.getPictureUrl. Uploaded or restored
        // avatars go through getPictureUrl instead.
        mAvatar = jsonObject.optString("avatar");
        if (!TextUtils.isEmpty(mAvatar))
            GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);

        mStateCode = jsonObject.optString("stateNum");
        mProvinceNum = jsonObject.optString("provinceNum");
        mProvinceCode = jsonObject.optString("provinceCode");
        mCityCode = jsonObject.optString("cityCode");
        mDistrictCode = jsonObject.optString("districtCode");
        mCountry = jsonObject.optString("state");
        mProvince = jsonObject.optString("province");
        mCity = jsonObject.optString("city");
        mDistrict = jsonObject.optString("district");
        mDetailAddress = jsonObject.optString("address");
        // A missing latitude or longitude becomes NaN, which is what makes getBodyParam leave
        // coordinates out.
        mLat = jsonObject.optDouble("latitude");
        mLng = jsonObject.optDouble("longitude");
        // The type, level and tcode values are only kept and carried through saved state;
        // getBodyParam does not send them.
        mClientTypeCode = jsonObject.optInt("serviceCode");
        mClientLevelCode = jsonObject.optInt("level");
        mClientTypeTCode = jsonObject.optInt("tcode");
        mMobilePhone = jsonObject.optString("mobilephone");

        mSupplierType = jsonObject.optInt("supplierType");
        mCompact = jsonObject.optInt("compact");

        GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);
        mClientNameET.setText(jsonObject.optString("name"));
        mCreditCodeET.setText(jsonObject.optString("creditCode"));
        mNicknameET.setText(jsonObject.optString("alias"));
        mLegalPersonNameET.setText(jsonObject.optString("legalPerson"));
        mLegalPersonMobilePhoneET.setText(jsonObject.optString("legalPhone"));
        String telephone = jsonObject.optString("telephone");
        // When FieldUtil.isTextEmpty reports the telephone as empty, the field is cleared instead
        // of showing the raw value.
        mLegalPersonPhoneET.setText(FieldUtil.isTextEmpty(telephone) ? "" : telephone);
        mLeaderNameET.setText(jsonObject.optString("owner"));
        mLeaderMobilePhoneET.setText(mMobilePhone);
        mWorkAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mDetailAddressET.setText(mDetailAddress);
        // The suffix added here is removed again by getBodyParam before parsing. For example,
        // frequency "7" is shown as "7" plus the cycle text and sent back as 7.
        mVisitFrequencyTV.setText(jsonObject.optString("frequency") + getString(R.string.new_add_client_visit_frequency_cycle));

        //显示选择的数据
        JSONArray jsonArrayGrouping = jsonObject.optJSONArray("groups");
        JSONArray jsonArrayLabel = jsonObject.optJSONArray("labels");
        // Competing products are read from "competeList" but sent back under "competeIds".
        JSONArray jsonArrayCompete = jsonObject.optJSONArray("competeList");

        mGroupingCheckedList = new ArrayList<>();
        // A null array stops the loop at once, which leaves an empty list. setAdapter then still
        // gets a non-null list.
        for (int i = 0; jsonArrayGrouping != null && i < jsonArrayGrouping.length(); i++) {
            JSONObject groupJsonObject = jsonArrayGrouping.getJSONObject(i);
            // Groups use "groupId" as their id, while labels and competing products use "id". The
            // name part after "==" is for display only and is never sent.
            mGroupingCheckedList.add(groupJsonObject.optString("groupId") + "==" + groupJsonObject.optString("name"));
        }
        setAdapter(mGroupingListView, mGroupingCheckedList);

        mLabelCheckedList = new ArrayList<>();
        for (int i = 0; jsonArrayLabel != null && i < jsonArrayLabel.length(); i++) {
            JSONObject labelJsonObject = jsonArrayLabel.getJSONObject(i);
            mLabelCheckedList.add(labelJsonObject.optString("id") + "==" + labelJsonObject.optString("name"));
        }
        setAdapter(mLabelListView, mLabelCheckedList);

        mCompeteProductCheckedList = new ArrayList<>();
        for (int i = 0; jsonArrayCompete != null && i < jsonArrayCompete.length(); i++) {
            JSONObject competeJsonObject = jsonArrayCompete.getJSONObject(i);
            mCompeteProductCheckedList.add(competeJsonObject.optString("id") + "==" + competeJsonObject.optString("spec"));
        }
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
    }

    /**
     * A new adapter is made on each call, so the list view always shows the current list object,
     * including right after a field is reassigned.
     */
    private void setAdapter(NoScrollListView listView, ArrayList<String> checkedList) {
        NewAddClientSupplierAdapter adapter = new NewAddClientSupplierAdapter(this, checkedList);
        listView.setAdapter(adapter);
    }

    /**
     * 显示底部弹出菜单
     */
    private void selectStorePhoto() {
        // The menu appears only after the matching permissions are granted, and the next step runs
        // from permissionSuccess.
        String[] chooseItem = new String[]{getString(R.string.new_add_client_photo), getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, chooseItem, mToolbarTitleTV, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the gallery flow and position 1 the camera flow. Any other
                // position, such as cancel, only closes the menu.
                if (position == 0) {
                    PermissionHelper.requestPermission(ModifyAgencyInfoActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, ModifyAgencyInfoActivity.this, REQUEST_PHOTO_ACTIVITY);
                } else if (position == 1) {
                    PermissionHelper.requestPermission(ModifyAgencyInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE}, ModifyAgencyInfoActivity.this, REQUEST_OPEN_CAMERA_PERMISSION);
                }
                mBottomMenu.dismiss();
            }
        });
    }

    /**
     * 逆向地址编码获取地址编码
     */
    private void requestGeographyCode() throws JSONException {
        // Posts the picked district code and stores the returned province, city and district
        // codes. With no district code it shows a toast and keeps whatever codes were there
        // before.
        if (TextUtils.isEmpty(mDistrictCode)) {
            ToastUtil.show(this, "没有区县编号");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("district", mDistrictCode);

        // On failure or unreadable data the codes are not updated. Submitting then depends on
        // whether the earlier codes were already non-empty.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/area/query_province_city", jsonObject.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ModifyAgencyInfoActivity.this;
            }

            @Override
            public void onSuccess(String data, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The response replaces mDistrictCode as well, so the submitted district code
                    // is the one the server returned.
                    mProvinceNum = jsonObject.optString("provinceNum");
                    mProvinceCode = jsonObject.optString("provinceCode");
                    mCityCode = jsonObject.optString("cityCode");
                    mDistrictCode = jsonObject.optString("districtCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the uploaded object's key until the upload finishes, so mAvatar changes only when the
     * upload succeeds.
     */
    class LoadPicCallBack extends BaseOSSCallback {
        private String mTempAvatar;

        public LoadPicCallBack(String tempAvatar) {
            mTempAvatar = tempAvatar;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // The form now points at the uploaded key. The next submit sends it as "avatar".
            mAvatar = mTempAvatar;
            GlideUtil.displayClientAvatar(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
            mLoadingDialog.dismiss();
            ToastUtil.show(ModifyAgencyInfoActivity.this, getString(R.string.new_add_client_upload_pic_success));
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);
            // On failure mAvatar keeps its earlier value, so an old photo stays selected.
            mLoadingDialog.dismiss();
            ToastUtil.show(ModifyAgencyInfoActivity.this, getString(R.string.new_add_client_upload_pic_fail));
        }
    }

    public void removeSupplierProduct(String item) {

    }

    /**
     * Ends the submit flow. On both success and failure the progress dialog from submitClient is
     * closed; on success this screen also closes.
     */
    class NewAddClientCallback extends OkHttpCallback {

        @Override
        public Activity getActivity() {
            return ModifyAgencyInfoActivity.this;
        }

        @Override
        public void onFailure(int statusCode, String errorMessage) {
            super.onFailure(statusCode, errorMessage);
            // The base failure handling runs first, then the dialog is closed so the user can fix
            // the form and try again.
            cancelDialog();
        }

        @Override
        public void onSuccess(String data, String message) {
            cancelDialog();
            ToastUtil.show(ModifyAgencyInfoActivity.this, message);
            // RESULT_OK tells the caller the update succeeded so it can reload the client.
            setResult(RESULT_OK);
            finish();
        }
    }

}
