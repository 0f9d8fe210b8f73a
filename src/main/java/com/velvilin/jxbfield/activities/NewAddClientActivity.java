/*
 * Runs a form screen for entering a new store or editing an existing one: address, photo, contact
 * and owner details, terminal type, level, visit frequency, groups, labels, competing products and
 * suppliers, sent as one JSON body to an add or update endpoint. onCreate reads the enterFlag
 * extra, and in modify mode setClientDetail fills every field and list from the clientDetail JSON
 * extra. Child screens started with the REQUEST_* codes return their picks through
 * onActivityResult, while supplier product picks arrive through onNewIntent. The photo takes the
 * path permissionSuccess → camera or picker → compressPicture → upLoadAvatar → LoadPicCallBack →
 * optional faceRecognition → showResultPop. A level can only be fetched after a terminal type sets
 * mClientTypeTCode, and picking a new type clears the level. Saving runs submitClient →
 * getBodyParam validation → confirm dialog → POST → finish.
 */
package com.velvilin.jxbfield.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.velvilin.jxbfield.beans.ClientTypeBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.ClientTypeWheelPopup;
import com.velvilin.jxbfield.ui.popup.DatePickerLimitedPopupWindow;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.ui.popup.WheelOnePopupWithTitle;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店录入界面
 */
public class NewAddClientActivity extends BaseAppCompatActivity {

    /**
     * The view fields below are injected by ButterKnife.bind in onCreate, so they are null until
     * that call has run.
     */
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.main_scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.new_add_client_address_tv)
    TextView mAddressTV;
    @BindView(R.id.new_add_client_shop_photo_iv)
    ImageView mShopPhotoIV;
    @BindView(R.id.new_add_client_shop_photo_red_tag_tv)
    TextView mShoPhotoRedTagTV;
    @BindView(R.id.new_add_client_detail_address_et)
    EditText mDetailAddressET;
    @BindView(R.id.new_add_client_name_et)
    EditText mClientNameET;
    @BindView(R.id.new_add_client_level_tv)
    TextView mClientLevelTV;
    @BindView(R.id.new_add_client_leader_et)
    EditText mLeaderET;
    /**
     * Bound as a TextView. Its text comes only from the gender wheel or from ownerGender in the
     * detail JSON, and getBodyParam maps 男 to 1 and 女 to 2 from this text.
     */
    @BindView(R.id.new_add_client_leader_sex_et)
    TextView mLeaderSexTv;
    @BindView(R.id.new_add_client_leader_birth_tv)
    TextView mLeaderBirthTv;
    /**
     * Display only: filled from the picked birth year or from ownerAge, and getBodyParam never
     * reads it.
     */
    @BindView(R.id.new_add_client_leader_age_tv)
    TextView mLeaderAgeTv;
    @BindView(R.id.new_add_client_mobile_phone_et)
    EditText mMobilePhoneET;
    /**
     * Made visible when a valid mobile number loses focus; requestRepetitionClient hides it again
     * on success or failure.
     */
    @BindView(R.id.new_add_client_load_client_pb)
    ProgressBar mLoadClientPB;
    @BindView(R.id.new_add_client_phone_et)
    EditText mPhoneET;
    @BindView(R.id.new_add_client_terminal_type_tv)
    TextView mTerminalTypeTV;
    /**
     * Shows the total number of checked products across all suppliers, formatted with
     * new_add_client_product_choose_count.
     */
    @BindView(R.id.new_add_client_product_tv)
    TextView mProductCountTV;
    /**
     * The four list views each show "id==name" strings through NewAddClientSupplierAdapter; only
     * the supplier list gets the REQUEST_SUPPLIER_ACTIVITY flag.
     */
    @BindView(R.id.new_add_client_grouping_list_view)
    NoScrollListView mGroupingListView;
    @BindView(R.id.new_add_client_label_list_view)
    NoScrollListView mLabelListView;
    @BindView(R.id.new_add_client_compete_product_list_view)
    NoScrollListView mCompeteProductListView;
    @BindView(R.id.new_add_client_add_supplier_list_view)
    NoScrollListView mSupplierListView;
    /**
     * Hidden in onCreate when the user has XB_AGENCY_PERMISSION, which leaves no way to reach
     * submitClient from this screen.
     */
    @BindView(R.id.new_add_client_save_btn)
    Button mSaveBtn;
    @BindView(R.id.new_add_client_visit_frequency_tv)
    TextView mVisitFrequencyTV;
    /**
     * Shown when the phone lookup finds other stores with the same mobile number; tapping it opens
     * BindRepetitionClientActivity.
     */
    @BindView(R.id.new_add_client_bind_repetition_hint_tv)
    TextView mBindRepetitionHintTV;

    /**
     * 门店经纬度
     */
    private double mLng, mLat;

    /**
     * 门店地址
     */
    private String mCountry, mProvince, mCity, mDistrict, mStreet;

    /**
     * 门店终端类型
     */
    private int mClientTypeTCode, mClientTypeCode;

    /**
     * 门店等级
     */
    private int mClientLevelCode;

    /**
     * 终端门店类型列表、门店等级列表
     */
    private List<ClientTypeBean> mClientTypeList;
    /**
     * Starts empty and is cleared whenever a new terminal type is picked, so the next tap on the
     * level row fetches levels again for the new tcode.
     */
    private ArrayList<ClientLevelBean> mClientLevelList = new ArrayList<>();

    /**
     * 门店照片信息
     */
    private String mAvatar = "";

    /**
     * 进入当前 Activity 状态码
     */
    public static int NEW_ADD_CLIENT_FLAG = 100, MODIFY_CLIENT_FLAG = 101;
    /**
     * Falls back to NEW_ADD_CLIENT_FLAG when the intent has no enterFlag extra. It decides the
     * title, whether uuid is sent, which endpoint is posted to and whether result 1 is set.
     */
    private int mEnterFlag;

    /**
     * 修改门店详情 JSON 数据
     */
    private String mClientDetail;
    /**
     * Sent as uuid only in modify mode, and also passed to BindRepetitionClientActivity.
     */
    private String mClientId;
    /**
     * Mobile number loaded from the detail JSON. requestRepetitionClient compares the field's
     * current text against it to decide how many matches are tolerated.
     */
    private String mMobilePhone;
    /**
     * Set only from a store chosen in BindRepetitionClientActivity; getBodyParam adds it as num
     * only when it is non-empty.
     */
    private String mClientNum;

    /**
     * 已选择的竞品、标签、分组、供货商列表
     */
    private ArrayList<String> mCompeteProductCheckedList;
    /**
     * Like the competing-product list, these hold "id==name" strings. getGroupingLabelCompeteParam
     * and getSupplierParam take the part before "==" as the id.
     */
    private ArrayList<String> mLabelCheckedList;
    private ArrayList<String> mGroupingCheckedList;
    private ArrayList<String> mSupplierCheckedList;
    /**
     * Per-supplier product picks with checked counts. When this is null or empty, getSupplierParam
     * builds suppliers from mSupplierCheckedList with empty product arrays.
     */
    private ArrayList<ProductBean> mSupplierProductList;

    /**
     * Used both as the permission request code and as the camera activity request code, so
     * permissionSuccess and onActivityResult both branch on it.
     */
    public static int REQUEST_OPEN_CAMERA_PERMISSION = 1;  // 请求 打开照相机 权限
    /**
     * Likewise shared between the location permission request and the location picker result.
     */
    public static int REQUEST_ADDRESS_LOCATION_PERMISSION = 2;  // 请求 打开地址、定位 权限
    /**
     * Request codes for the grouping, label, competing product and supplier pickers. The first
     * three results are read in onActivityResult.
     */
    public static int REQUEST_GROUPING_ACTIVITY = 3;
    public static int REQUEST_LABEL_ACTIVITY = 4;
    public static int REQUEST_COMPETE_PRODUCT_ACTIVITY = 5;
    public static int REQUEST_SUPPLIER_ACTIVITY = 6;
    /**
     * Shared between the storage permission request and the photo picker result.
     */
    public static int REQUEST_PHOTO_ACTIVITY = 7;   // 请求 打开相册
    /**
     * onActivityResult accepts this result only with result code 10, carrying a ClientListBean
     * under clientDetail.
     */
    public static int REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY = 8;   // 重复门店绑定

    /**
     * 录入图片路径
     */
    private String mPicturePath;

    /**
     * 底部选择框
     */
    private MenuBottomMiddlePopupWindow mBottomMenu;

    /**
     * 终端门店选择弹出框
     */
    private ClientTypeWheelPopup mClientTypeWheelOnePopup;
    /**
     * Shared by the gender, visit frequency and level pickers. Each click listener reads this
     * field, so it always acts on the popup that was opened most recently.
     */
    WheelOnePopup mWheelOnePopup;
    WheelOnePopupWithTitle mWheelOnePopupWithTitle;   /**中间带标题的单选弹出框*/

    /**
     * 出生日期、性别选择
     */
    String mYearMonthDay;
    /**
     * getBodyParam and setClientDetail compare against these exact strings, so they must stay in
     * step with the 1/2 gender codes.
     */
    private String[] genders = new String[]{"男", "女"};
    /**
     * Recreated on each tap of the birth field and anchored to the toolbar title.
     */
    DatePickerLimitedPopupWindow mDateLimitedPopupWindow;

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_client);
        // Must run after setContentView and before any bound view is used; setCommonBack and all
        // the setup below rely on the injected fields.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);

        // 接收页面跳转传入的参数
        mEnterFlag = getIntent().getIntExtra("enterFlag", NEW_ADD_CLIENT_FLAG);
        // 有该权限时隐藏保存按钮
        if (UserInfoUtil.isHaveFunction(Constant.XB_AGENCY_PERMISSION)) {
            mSaveBtn.setVisibility(View.GONE);
        }

        // 判断当前门店信息操作状态
        if (mEnterFlag == MODIFY_CLIENT_FLAG) {
            // Modify mode needs the clientDetail and clientId extras to be present before
            // setClientDetail parses them.
            mToolbarTitleTV.setText(R.string.new_add_client_modify_title);
            // 获取门店详情、门店 id
            mClientDetail = getIntent().getStringExtra("clientDetail");
            mClientId = getIntent().getStringExtra("clientId");
            // A JSON parse error here only prints the stack trace, so the form stays partly filled
            // and the screen remains usable.
            try {
                setClientDetail();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mToolbarTitleTV.setText(R.string.new_add_client_title);
        }

        // 国内版和国际版不同过滤条件
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            // International limits: name 100, owner 50, and both phones 20 characters. The photo's
            // required marker is hidden because getBodyParam only demands an avatar in the
            // domestic case.
            mClientNameET.setFilters(new InputFilter[]{FieldUtil.emojiFilter(), FieldUtil.lengthFilter(100)});
            mLeaderET.setFilters(new InputFilter[]{FieldUtil.emojiFilter(), FieldUtil.lengthFilter(50)});
            mMobilePhoneET.setFilters(new InputFilter[]{FieldUtil.lengthFilter(20)});
            mPhoneET.setFilters(new InputFilter[]{FieldUtil.lengthFilter(20)});
            mShoPhotoRedTagTV.setVisibility(View.GONE);
        } else {
            // Domestic filters also strip spaces. The owner name additionally rejects special
            // characters and digits and is capped at 20, the store name at 30, and the other phone
            // at 12, while the mobile field gets no filter here.
            mClientNameET.setFilters(new InputFilter[]{FieldUtil.emojiFilter(),
                    FieldUtil.spaceFilter(), FieldUtil.lengthFilter(30)});
            mLeaderET.setFilters(new InputFilter[]{FieldUtil.emojiFilter(),
                    FieldUtil.spaceFilter(), FieldUtil.speChatFilter(),
                    FieldUtil.numberFilter(),FieldUtil.lengthFilter(20)});
            mPhoneET.setFilters(new InputFilter[]{FieldUtil.lengthFilter(12)});
        }

        // 监听手机号输入框获取焦点改变事件
        mMobilePhoneET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener fires on both focus gain and focus loss. The lookup runs only on
                // loss, with a non-empty number that passes mobilePhoneVerify, so an invalid
                // number leaves the hint as it was.
                String mobilePhone = mMobilePhoneET.getText().toString();
                // 号码不为空并且失去焦点的时候进行手机号码验证并进行请求数据
                if (!TextUtils.isEmpty(mobilePhone) && !hasFocus) {
                    if (PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                        mLoadClientPB.setVisibility(View.VISIBLE);
                        requestRepetitionClient(mobilePhone);
                    }
                }
            }
        });
        /******************************选择性别*************************************/
        mLeaderSexTv.setOnClickListener(v -> {
            // Opens a new gender wheel anchored to the scroll view. The listener copies the chosen
            // item into the text view that getBodyParam later maps to a code.
            mWheelOnePopup = new WheelOnePopup(NewAddClientActivity.this, genders, mScrollView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    String itemName = mWheelOnePopup.getItemName();
                    mLeaderSexTv.setText(itemName);
                    mWheelOnePopup.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        });
        /*****************************出生日期**************************************/
        mLeaderBirthTv.setOnClickListener(v -> {
            // Opens a date picker limited by DatePickerLimitedPopupWindow. Confirming stores the
            // standard date and derives the age.
            mDateLimitedPopupWindow = new DatePickerLimitedPopupWindow(NewAddClientActivity.this,
                    mToolbarTitleTV, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // mYearMonthDay, not the text view, is what getBodyParam sends as
                    // ownerBirthday.
                    mYearMonthDay = mDateLimitedPopupWindow.getStandardDate();
                    mLeaderBirthTv.setText(mYearMonthDay);
                    String date = DateTimeUtil.getDate();
                    if (!TextUtils.isEmpty(mYearMonthDay)){
                        // Age is the current year minus the birth year, using only the first four
                        // characters of each string and ignoring month and day. For example, 2020
                        // against 1990 gives 30 even before the birthday has passed, and both
                        // strings must start with a numeric year for parseInt to succeed.
                        String substring = mYearMonthDay.substring(0, 4);
                        int startYear = Integer.parseInt(date.substring(0, 4));
                        int endYear = Integer.parseInt(substring);
                        int age = startYear - endYear;
                        // 设置年龄
                        mLeaderAgeTv.setText(age+"");
                    }

                    mDateLimitedPopupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the picks that no EditText holds by itself (region, coordinates, codes, avatar
        // key, mode, ids, lists and photo path), so a recreated activity still submits the same
        // data.
        super.onSaveInstanceState(outState);
        // 地址信息
        outState.putString("mCountry", mCountry);
        outState.putString("mProvince", mProvince);
        outState.putString("mCity", mCity);
        outState.putString("mDistrict", mDistrict);
        outState.putDouble("mLat", mLat);
        outState.putDouble("mLng", mLng);

        // 终端类型、门店等级
        outState.putInt("mClientTypeTCode", mClientTypeTCode);
        outState.putInt("mClientTypeCode", mClientTypeCode);
        outState.putInt("mClientLevelCode", mClientLevelCode);

        // 门店图片
        outState.putString("mAvatar", mAvatar);

        // 页面跳转状态码
        outState.putInt("mEnterFlag", mEnterFlag);

        // 修改门店页面回传参数
        outState.putString("mClientDetail", mClientDetail);
        outState.putString("mClientId", mClientId);

        // 手机号码
        outState.putString("mMobilePhone", mMobilePhone);

        // 门店编号
        outState.putString("mClientNum", mClientNum);

        // 录入图片路径
        outState.putString("mPicturePath", mPicturePath);

        // 竞品列表
        outState.putStringArrayList("mCompeteProductCheckedList", mCompeteProductCheckedList);
        outState.putStringArrayList("mLabelCheckedList", mLabelCheckedList);
        outState.putStringArrayList("mGroupingCheckedList", mGroupingCheckedList);
        outState.putStringArrayList("mSupplierCheckedList", mSupplierCheckedList);
        // ProductBean and ClientLevelBean lists go in as Serializable, so both bean types must
        // stay serializable for this to work.
        outState.putSerializable("mSupplierProductList", mSupplierProductList);

        // 等级列表
        outState.putSerializable("mClientLevelList", mClientLevelList);

        // 地址
        outState.putSerializable("address",mAddressTV.getText().toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate on recreation, so these values override whatever onCreate set,
        // including any modify-mode values parsed again from the intent.
        super.onRestoreInstanceState(savedInstanceState);

        // 地址信息
        mCountry = savedInstanceState.getString("mCountry");
        mProvince = savedInstanceState.getString("mProvince");
        mCity = savedInstanceState.getString("mCity");
        mDistrict = savedInstanceState.getString("mDistrict");
        mLat=savedInstanceState.getDouble("mLat");
        mLng=savedInstanceState.getDouble("mLng");

        // 终端类型、门店等级
        mClientTypeTCode=savedInstanceState.getInt("mClientTypeTCode");
        mClientTypeCode=savedInstanceState.getInt("mClientTypeCode");
        mClientLevelCode=savedInstanceState.getInt("mClientLevelCode");

        // 门店图片
        mAvatar=savedInstanceState.getString("mAvatar");

        // 页面跳转状态码
        mEnterFlag = savedInstanceState.getInt("mEnterFlag");
        // 修改门店页面回传参数
        mClientDetail=savedInstanceState.getString("mClientDetail");
        mClientId=savedInstanceState.getString("mClientId");
        // 手机号码
        mMobilePhone=savedInstanceState.getString("mMobilePhone");

        // 门店编号
        mClientNum=savedInstanceState.getString("mClientNum");

        // 录入图片路径
        mPicturePath=savedInstanceState.getString("mPicturePath");

        // 竞品列表
        mCompeteProductCheckedList=savedInstanceState.getStringArrayList("mCompeteProductCheckedList");
        mLabelCheckedList=savedInstanceState.getStringArrayList("mLabelCheckedList");
        mGroupingCheckedList=savedInstanceState.getStringArrayList("mGroupingCheckedList");
        mSupplierCheckedList=savedInstanceState.getStringArrayList("mSupplierCheckedList");
        mSupplierProductList=(ArrayList<ProductBean>) savedInstanceState.getSerializable("mSupplierProductList");

        // 等级列表
        mClientLevelList=(ArrayList<ClientLevelBean>)savedInstanceState.getSerializable("mClientLevelList");
        // 地址
        mAddressTV.setText(savedInstanceState.getString("address"));

        // Redisplays the uploaded photo from the restored avatar key, because the ImageView
        // content is not saved by itself.
        GlideUtil.displayRectImage(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);

    }

    @OnClick({R.id.new_add_client_address_tv, R.id.new_add_client_shop_photo_iv,
            R.id.new_add_client_shop_photo_rl, R.id.new_add_client_terminal_type_rl,
            R.id.new_add_client_visit_frequency_rl, R.id.new_add_client_product_rl,
            R.id.new_add_client_save_btn, R.id.new_add_client_add_supplier_tv,
            R.id.new_add_client_grouping_tv, R.id.new_add_client_label_tv,
            R.id.new_add_client_level_rl, R.id.new_add_client_compete_product_tv,
            R.id.new_add_client_bind_repetition_hint_tv})
    public void onClick(View view) {
        // ButterKnife routes every id listed in @OnClick here. Each case ends with break, so
        // exactly one action runs per tap.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.new_add_client_address_tv: {
                // Location and phone-state permissions are requested first; permissionSuccess
                // opens the matching location picker once they are granted.
                PermissionHelper.requestPermission(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_PHONE_STATE},
                        this, REQUEST_ADDRESS_LOCATION_PERMISSION);
            }
            break;
            case R.id.new_add_client_shop_photo_rl: {
                selectStorePhoto();
            }
            break;
            case R.id.new_add_client_shop_photo_iv: {
                // Once a photo has been uploaded, tapping the image previews it; before that, the
                // tap starts photo selection just like the row does.
                if (!TextUtils.isEmpty(mAvatar)) {
                    PreviewPhotoActivity.startActivity(this, mAvatar);
                } else {
                    selectStorePhoto();
                }
            }
            break;
            case R.id.new_add_client_level_rl: {
                PhoneUtil.hideKeyboard(NewAddClientActivity.this);
                // Levels are fetched lazily. requestClientLevel itself refuses and shows a toast
                // until a terminal type has been picked.
                if (FieldUtil.listIsNull(mClientLevelList)) {
                    try {
                        requestClientLevel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    openLevelPopup();
                }
            }
            break;
            case R.id.new_add_client_terminal_type_rl: {
                PhoneUtil.hideKeyboard(NewAddClientActivity.this);
                // Types are fetched once and then reused from mClientTypeList on later taps.
                if (FieldUtil.listIsNull(mClientTypeList)) {
                    requestClientType();
                } else {
                    showClientTypeWheel();
                }
            }
            break;
            case R.id.new_add_client_visit_frequency_rl: {
                PhoneUtil.hideKeyboard(NewAddClientActivity.this);
                // The labels come from FieldUtil.getFrequencyStr. getBodyParam later strips the
                // cycle suffix from the shown text and parses the rest as an integer, so labels
                // must be a number plus that suffix.
                mWheelOnePopup = new WheelOnePopup(NewAddClientActivity.this,
                        FieldUtil.getFrequencyStr(NewAddClientActivity.this), mScrollView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        String itemName = mWheelOnePopup.getItemName();
                        mVisitFrequencyTV.setText(itemName);
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            break;
            case R.id.new_add_client_product_rl: {
                // Requires at least one supplier. ProductActivity is started without a request
                // code, and onNewIntent is where supplierProductList and supplierIdList are read
                // back.
                if (!FieldUtil.listIsNull(mSupplierCheckedList)) {
                    Intent intent = new Intent(this, ProductActivity.class);
                    intent.putExtra("supplierProductList", mSupplierProductList);
                    intent.putExtra("supplierIdList", mSupplierCheckedList);
                    intent.putExtra("isAllChooseSupplerProduct", true);
                    intent.putExtra("isTerminalSupplierProduct", true);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, getString(R.string.new_add_client_choose_supplier_hint));
                }
            }
            break;
            case R.id.new_add_client_save_btn: {
                submitClient();
            }
            break;
            case R.id.new_add_client_add_supplier_tv: {
                // Passes the current supplier checks and product picks so the picker can preselect
                // them.
                Intent intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                intent.putExtra("checkList", mSupplierCheckedList);
                intent.putExtra("isAllChooseSupplerProduct", true);
                intent.putExtra("supplierProductList", mSupplierProductList);
                startActivityForResult(intent, REQUEST_SUPPLIER_ACTIVITY);
            }
            break;
            case R.id.new_add_client_grouping_tv: {
                Intent intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_GROUPING_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                intent.putExtra("checkList", mGroupingCheckedList);
                startActivityForResult(intent, REQUEST_GROUPING_ACTIVITY);
            }
            break;
            case R.id.new_add_client_label_tv: {
                Intent intent = new Intent(this, FiltrateGroupingSupplierActivity.class);
                intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_LABEL_FLAG);
                intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER);
                intent.putExtra("checkList", mLabelCheckedList);
                startActivityForResult(intent, REQUEST_LABEL_ACTIVITY);
            }
            break;
            case R.id.new_add_client_compete_product_tv: {
                Intent intent = new Intent(this, CompeteProductActivity.class);
                intent.putExtra("competeProductList", mCompeteProductCheckedList);
                startActivityForResult(intent, REQUEST_COMPETE_PRODUCT_ACTIVITY);
            }
            break;
            case R.id.new_add_client_bind_repetition_hint_tv: {
                // The number is checked again here, because the hint can stay visible after the
                // field has been edited.
                String mobilePhone = mMobilePhoneET.getText().toString();
                if (!TextUtils.isEmpty(mobilePhone)) {
                    if (PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                        Intent intent = new Intent(this, BindRepetitionClientActivity.class);
                        intent.putExtra("mobilePhone", mobilePhone);
                        intent.putExtra("clientId", mClientId);
                        startActivityForResult(intent, REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY);
                    }
                }
            }
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION) {
            // 启动相机拍照,并存储图片到SD卡中
            mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            if (!TextUtils.isEmpty(mPicturePath)) {
                IntentUtil.openCamera(this, mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
            }
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION) {
            Intent intent=null;
            // International users get ClientLocationInternationalActivity, others
            // ClientLocationActivity; both report back under REQUEST_ADDRESS_LOCATION_PERMISSION.
            if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)){
                intent=new Intent(this,ClientLocationInternationalActivity.class);
            }else {
                intent = new Intent(this, ClientLocationActivity.class);
            }
            startActivityForResult(intent, REQUEST_ADDRESS_LOCATION_PERMISSION);
        } else if (requestCode == REQUEST_PHOTO_ACTIVITY) {
            // 拍照存储目录
            final File cameraFileDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
            // 启动相册
            Intent intent = new XBPhotoPickerActivity.IntentBuilder(this).cameraFileDir(null).maxChooseCount(1)
                    .selectedPhotos(null).pauseOnScroll(false).build();
            startActivityForResult(intent, REQUEST_PHOTO_ACTIVITY);
        }
    }

    /**
     * 选择门店图片
     */
    private void selectStorePhoto() {
        // Item 0 is the album, 1 the camera and 2 cancel. Cancel falls through to dismiss only.
        String[] items = {getString(R.string.new_add_client_photo),
                getString(R.string.new_add_client_camera), getString(R.string.cancel)};
        // 选择拍照或者相册跳转
        mBottomMenu = new MenuBottomMiddlePopupWindow(this, items, mToolbarTitleTV, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The album needs only the storage permissions, while the camera also asks for
                // CAMERA. Each goes through permissionSuccess with its own code.
                if (position == 0) {
                    // 相册需要存储空间的使用申请
                    PermissionHelper.requestPermission(NewAddClientActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            NewAddClientActivity.this, REQUEST_PHOTO_ACTIVITY);
                } else if (position == 1) {
                    PermissionHelper.requestPermission(NewAddClientActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            NewAddClientActivity.this, REQUEST_OPEN_CAMERA_PERMISSION);
                }
                mBottomMenu.dismiss();
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    /**
     * 供货商商品列表中移除供货商
     *
     * @param custId 供货商id
     */
    public void removeSupplierProduct(String custId) {
        // Removes the first product entry whose custId matches, then recounts the checked
        // products. For example, with counts 2 and 3, removing the first supplier shows 3. The
        // break after remove keeps the loop from touching the list after it has changed. An empty
        // or null list leaves the count text untouched.
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean productBean : mSupplierProductList) {
                if (productBean.getCustId().equals(custId)) {
                    mSupplierProductList.remove(productBean);
                    break;
                }
            }
            int checkedProductCount = 0;
            for (ProductBean productTerminalBean : mSupplierProductList) {
                checkedProductCount += productTerminalBean.getCheckedCount();
            }
            String str = String.format(getString(R.string.new_add_client_product_choose_count),
                    checkedProductCount);
            mProductCountTV.setText(str);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 选择的产品
        mSupplierProductList = (ArrayList<ProductBean>) intent.getSerializableExtra("supplierProductList");
        mSupplierCheckedList = intent.getStringArrayListExtra("supplierIdList");
        int checkedProductCount = intent.getIntExtra("supplierProductCount", 0);
        // The supplier list and count are redrawn only when suppliers came back; otherwise the old
        // adapter stays on screen.
        if (mSupplierCheckedList != null && mSupplierCheckedList.size() > 0) {
            setSupplierAdapter(checkedProductCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 照相机返回拍摄的图片
        if (requestCode == REQUEST_OPEN_CAMERA_PERMISSION && resultCode == RESULT_OK) {
            // 调用方法,对图片进行压缩并上传
            compressPicture(mPicturePath, REQUEST_OPEN_CAMERA_PERMISSION);
        } else if (requestCode == REQUEST_ADDRESS_LOCATION_PERMISSION && resultCode == RESULT_OK) {
            mLat = data.getDoubleExtra("lat", 0);
            mLng = data.getDoubleExtra("lng", 0);
            mCountry = data.getStringExtra("country");
            mProvince = data.getStringExtra("province");
            mCity = data.getStringExtra("city");
            mDistrict = data.getStringExtra("district");
            mStreet = data.getStringExtra("street");
            // The region parts are joined without separators, and string concatenation turns any
            // null part into the text "null".
            mAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
            mDetailAddressET.setText(mStreet);
        } else if (requestCode == REQUEST_GROUPING_ACTIVITY &&
                resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {
            mGroupingCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mGroupingListView, mGroupingCheckedList);
        } else if (requestCode == REQUEST_LABEL_ACTIVITY &&
                resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {
            mLabelCheckedList = data.getStringArrayListExtra("resultData");
            setAdapter(mLabelListView, mLabelCheckedList);
        } else if (requestCode == REQUEST_COMPETE_PRODUCT_ACTIVITY && resultCode == 1) {
            mCompeteProductCheckedList = data.getStringArrayListExtra("competeProductList");
            setAdapter(mCompeteProductListView, mCompeteProductCheckedList);
        } else if (requestCode == REQUEST_SUPPLIER_ACTIVITY &&
                resultCode == FiltrateGroupingSupplierActivity.NEW_ADD_CLIENT_ENTER) {

        } else if (requestCode == REQUEST_PHOTO_ACTIVITY && resultCode == RESULT_OK) {
            // 选择图片
            ArrayList<String> picturePathList = XBPhotoPickerActivity.getSelectedPhotos(data);
            // 获取选择列表的图片
            mPicturePath = picturePathList.get(0);
            // 调用方法,对图片进行压缩并上传
            compressPicture(mPicturePath, REQUEST_PHOTO_ACTIVITY);
        } else if (requestCode == REQUEST_PHOTO_BIND_REPETITION_CLIENT_ACTIVITY && resultCode == 10) {
            // The bound store's num is always taken. Avatar, detail address and name are filled
            // only where empty, and the region with its coordinates is replaced only when the
            // address text is empty.
            ClientListBean clientDetail = (ClientListBean) data.getSerializableExtra("clientDetail");
            mClientNum = clientDetail.getNum();
            String address = mAddressTV.getText().toString().trim();
            String detailAddress = mDetailAddressET.getText().toString().trim();
            String clientName = mClientNameET.getText().toString().trim();
            if (TextUtils.isEmpty(mAvatar)) {
                mAvatar = clientDetail.getAvatar();
                GlideUtil.displayRectImage(FieldUtil.getPictureUrl(mAvatar), mShopPhotoIV);
            }
            if (TextUtils.isEmpty(detailAddress)) {
                mDetailAddressET.setText(clientDetail.getAddress());
            }
            if (TextUtils.isEmpty(clientName)) {
                mClientNameET.setText(clientDetail.getName());
            }
            if (TextUtils.isEmpty(address)) {
                mLat = clientDetail.getLatitude();
                mLng = clientDetail.getLongitude();
                mCountry = clientDetail.getState();
                mProvince = clientDetail.getProvince();
                mCity = clientDetail.getCity();
                mDistrict = clientDetail.getDistrict();
                mAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
            }
        }
    }

    /**
     * 调用该方法,对图片进行压缩
     */
    private void compressPicture(final String filePath, final int requestCode) {
        // With no source path there is nothing to compress, so the user is told and no upload
        // starts.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show(this, getString(R.string.new_add_client_not_pic_path));
            return;
        }

        // mPicturePath now points at the compressed target rather than the source, which is why
        // upLoadAvatar uploads the compressed file. filePath still names the original.
        mPicturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(this).load(new File(filePath))
                // 传人要压缩的图片
                .targetFilePath(mPicturePath)
                // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() {
                    //设置回调
                    @Override
                    public void onSuccess(File file) {
                        // 拍照的时候才要删除
                        if (requestCode==REQUEST_OPEN_CAMERA_PERMISSION){
                            // Only camera shots are deleted, since album files belong to the
                            // gallery. The deletion happens on both success and error.
                            FileUtil.delFile(filePath);
                        }
                        // Uploads only a compressed file that exists and is non-empty.
                        if (file != null && file.exists() && file.length() > 0) {
                            upLoadAvatar();
                        } else {
                            ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_file_not_exist_hint));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // 删除原文件
                        if (requestCode==REQUEST_OPEN_CAMERA_PERMISSION){
                            FileUtil.delFile(filePath);
                        }
                        ToastUtil.show(NewAddClientActivity.this, msg + getString(R.string.new_add_client_afresh_upload_hint));
                    }
                }).launch();
    }

    /**
     * 请求终端门店类型
     */
    private void requestClientType() {
        // GET with no parameters in the domestic case and type 2 for international. The terminal
        // field of the response is parsed into mClientTypeList and the wheel opens straight away,
        // while a parse error only prints.
        Map<String, Object> paramsMap = new HashMap<>();
        // 国际版
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            paramsMap.put("type", 2);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/mdm/api/tptype/getTerminalCustmer",
                paramsMap, new OkHttpCallback() {
            @Override
            public void onSuccess(String resultJson, String msg) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultJson);
                    mClientTypeList = (List<ClientTypeBean>) GsonUtil.parseJsonArrayWithGson(
                            jsonObject.optString("terminal"), ClientTypeBean.class);
                    showClientTypeWheel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Activity getActivity() {
                return NewAddClientActivity.this;
            }
        });
    }

    /**
     * 请求门店等级
     */
    private void requestClientLevel() throws JSONException {
        // 0 is the default tcode before any type is picked, so it stands for "no type chosen".
        if (mClientTypeTCode == 0) {
            ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_type_hint));
            return;
        }
        // The body is {"tcode": ..., "type": 2 for international only}, and the response is a
        // top-level array of {code, name, rule}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tcode", mClientTypeTCode);
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            jsonObject.put("type", 2);
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/mdm/api/tprank/getByDomains",
                jsonObject.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String resultJson, String msg) {
                try {
                    JSONArray jsonArray = new JSONArray(resultJson);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // The cached list is cleared only when the new response has entries; an
                        // empty response keeps the old list and shows a toast.
                        mClientLevelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            ClientLevelBean clientLevelBean = new ClientLevelBean();
                            clientLevelBean.setAddCode(jsonObject.optInt("code"));
                            clientLevelBean.setLevel(jsonObject.optString("name"));
                            clientLevelBean.setRule(jsonObject.optString("rule"));
                            mClientLevelList.add(clientLevelBean);
                        }
                        openLevelPopup();
                    } else {
                        ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_no_level_hint));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Activity getActivity() {
                return NewAddClientActivity.this;
            }
        });
    }

    /**
     * 打开等级弹出框
     */
    private void openLevelPopup() {
        // The names are built in list order, so the wheel position indexes straight back into
        // mClientLevelList.
        if (FieldUtil.listIsNull(mClientLevelList)) {
            ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_no_level_hint));
            return;
        }
        String[] levelNameArr = new String[mClientLevelList.size()];
        for (int i = 0; i < mClientLevelList.size(); i++) {
            levelNameArr[i] = mClientLevelList.get(i).getLevel();
        }
        mWheelOnePopup = new WheelOnePopup(NewAddClientActivity.this, levelNameArr, mScrollView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The code comes from the list entry at the wheel position, while the label shows
                // only the first character of the name; for example, a name "A类" shows "A".
                mClientLevelCode = mClientLevelList.get(mWheelOnePopup.getPosition()).getAddCode();
                String levelName = mWheelOnePopup.getItemName().substring(0, 1);
                mClientLevelTV.setText(levelName);
                mWheelOnePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 显示终端门店类型选择弹出框
     */
    private void showClientTypeWheel() {
        // Returns silently when the list is null or empty, for instance after a type response with
        // no terminal entries.
        if (FieldUtil.listIsNull(mClientTypeList)) {
            return;
        }
        mClientTypeWheelOnePopup = new ClientTypeWheelPopup(NewAddClientActivity.this, mClientTypeList, mScrollView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Keeps both codes from the popup: mClientTypeCode is sent as serviceCode and
                // mClientTypeTCode drives the level request.
                mTerminalTypeTV.setText(mClientTypeWheelOnePopup.getItemName());
                mClientTypeCode = mClientTypeWheelOnePopup.getCode();
                mClientTypeTCode = mClientTypeWheelOnePopup.getTCode();
                mClientTypeWheelOnePopup.dismiss();
                // 重新选择门店类型后清空门店等级
                mClientLevelTV.setText("");
                mClientLevelCode = 0;
                mClientLevelList.clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 获取请求数据
     */
    private String getBodyParam() throws JSONException {
        // 获取所有需要提交的参数
        String address = mAddressTV.getText().toString().trim();
        // Returns "" after a toast on any validation failure, and submitClient stops when it sees
        // the empty string. Most values are read from the views' current text, but the region,
        // coordinates, codes and avatar come from fields.
        String detailAddress = mDetailAddressET.getText().toString().trim();
        String clientName = mClientNameET.getText().toString().trim();
        String leaderName = mLeaderET.getText().toString().trim();
        String leaderSexStr = mLeaderSexTv.getText().toString().trim();
        String leaderBirth = mYearMonthDay;
        // Maps 男 to 1, 女 to 2 and anything else to null. org.json drops a key that is put with a
        // null value, so ownerGender is left out when no gender is set, and likewise ownerBirthday
        // when mYearMonthDay is null.
        Integer leaderSex = leaderSexStr.equals("男") ? Integer.valueOf(1)
                : leaderSexStr.equals("女") ? Integer.valueOf(2) : null;
        String mobilePhone = mMobilePhoneET.getText().toString().trim();
        String otherPhone = mPhoneET.getText().toString().trim();
        String stateLevel = mClientLevelTV.getText().toString().trim();
        String terminalType = mTerminalTypeTV.getText().toString().trim();
        // Strips the cycle suffix, so a shown text of "7" plus the suffix becomes "7" and is sent
        // as the integer 7.
        String frequency = mVisitFrequencyTV.getText().toString().trim()
                .replace(getString(R.string.new_add_client_visit_frequency_cycle), "");

        // 拼接成 json 进行提交
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(detailAddress)
                || TextUtils.isEmpty(clientName) || TextUtils.isEmpty(leaderName)
                || TextUtils.isEmpty(stateLevel) || TextUtils.isEmpty(terminalType) ||
                TextUtils.isEmpty(frequency) || FieldUtil.listIsNull(mSupplierCheckedList) ||
                FieldUtil.listIsNull(mGroupingCheckedList)) {
            ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
            return "";
        }

        // Domestic only: a photo is required, at least one of the two phones must be filled, and
        // each phone that is filled must pass its own check.
        if (!UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
            if (TextUtils.isEmpty(mAvatar)) {
                ToastUtil.show(this, getString(R.string.new_add_client_submit_error_hint));
                return "";
            }
            // 验证手机号码
            if (TextUtils.isEmpty(otherPhone)&&TextUtils.isEmpty(mobilePhone)){
                ToastUtil.show(this, getString(R.string.new_add_client_mobile_phone_choose_fill_in_hint));
                return "";
            }
            if (!TextUtils.isEmpty(otherPhone)){
                if (!PhoneUtil.phoneVerify(otherPhone)){
                    ToastUtil.show(this, getString(R.string.new_add_client_phone_error_hint));
                    return "";
                }
            }
            if (!TextUtils.isEmpty(mobilePhone)){
                if (!PhoneUtil.mobilePhoneVerify(mobilePhone)) {
                    ToastUtil.show(this, getString(R.string.new_add_client_mobile_phone_error_hint));
                    return "";
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        // Only a modify request carries the store's uuid; an add request leaves it out.
        if (mEnterFlag == MODIFY_CLIENT_FLAG) {
            jsonObject.put("uuid", mClientId);
        }
        if (!TextUtils.isEmpty(mClientNum)){
            jsonObject.put("num",mClientNum);
        }
        jsonObject.put("name", clientName).put("owner", leaderName).put("userId", UserInfoUtil.getUserId());
        jsonObject.put("userName", UserInfoUtil.getUserName()).put("avatar", mAvatar).put("longitude", mLng);
        jsonObject.put("latitude", mLat).put("state", mCountry).put("province", mProvince);
        jsonObject.put("city", mCity).put("district", mDistrict).put("address", detailAddress);
        // fullAddress is the region text followed directly by the detail address, with no
        // separator.
        jsonObject.put("fullAddress", address + detailAddress).put("mobilephone", mobilePhone).put("telephone", otherPhone);
        jsonObject.put("serviceCode", mClientTypeCode).put("level", mClientLevelCode)
                .put("frequency", Integer.valueOf(frequency));
        jsonObject.put("groups", getGroupingLabelCompeteParam(mGroupingCheckedList));
        jsonObject.put("labels", getGroupingLabelCompeteParam(mLabelCheckedList));
        jsonObject.put("competeIds", getGroupingLabelCompeteParam(mCompeteProductCheckedList));
        jsonObject.put("suppliers", getSupplierParam()).put("ownerGender",leaderSex).put("ownerBirthday",leaderBirth);

        Log.e("newAddClient",jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 获取选择的分组、标签、竞品列表数据
     */
    private JSONArray getGroupingLabelCompeteParam(ArrayList<String> groupingCheckedList) {
        JSONArray jsonArr = new JSONArray();
        if (!FieldUtil.listIsNull(groupingCheckedList)) {
            for (String checkedStr : groupingCheckedList) {
                // Takes the text before the first "==" as an integer id, so "12==Drinks" sends 12.
                // A null or empty list gives [], and a non-numeric id makes parseInt throw
                // NumberFormatException.
                String id = checkedStr.split("==")[0];
                jsonArr.put(Integer.parseInt(id));
            }
        }
        return jsonArr;
    }

    /**
     * 获取供货商列表、标识
     */
    private JSONArray getSupplierParam() throws JSONException {
        JSONArray suppliers = new JSONArray();
        // With product picks, each supplier is sent as {supplierId: custId, product: [...]}.
        // Without them, each checked supplier's id is sent with an empty product array.
        if (!FieldUtil.listIsNull(mSupplierProductList)) {
            for (ProductBean productTerminalBean : mSupplierProductList) {
                JSONObject supplierJsonObj = new JSONObject();
                supplierJsonObj.put("supplierId", productTerminalBean.getCustId());
                suppliers.put(supplierJsonObj);

                JSONArray products = new JSONArray();
                // The array is attached before it is filled; the object keeps the same array, so
                // products put afterwards are still included.
                supplierJsonObj.put("product", products);
                if (!FieldUtil.listIsNull(productTerminalBean.getProductInfoList())) {
                    for (ProductBean.ProductInfoListBean productInfoBean : productTerminalBean.getProductInfoList()) {
                        JSONObject productJsonObj = new JSONObject();
                        productJsonObj.put("productId", productInfoBean.getProductId());
                        // Every known product is sent, with type 1 for checked and 2 for
                        // unchecked, which setClientDetail reads back the same way.
                        productJsonObj.put("type", productInfoBean.isChecked() ? 1 : 2);
                        products.put(productJsonObj);
                    }
                }
            }
        } else {
            for (String checkedStr : mSupplierCheckedList) {
                String id = checkedStr.split("==")[0];
                JSONObject supplierJsonObj = new JSONObject();
                supplierJsonObj.put("supplierId", id);
                supplierJsonObj.put("product", new JSONArray());
                suppliers.put(supplierJsonObj);
            }
        }
        return suppliers;
    }

    /**
     * 提交门店信息
     */
    private void submitClient() {
        String param = "";
        try {
            // Validation and building run before the dialog, so confirmation is asked only for a
            // complete form. A JSON error aborts silently apart from the stack trace.
            param = getBodyParam();
            if (TextUtils.isEmpty(param)) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The built body is copied into a final local so the anonymous dialog listener can capture
        // it.
        final String finalParam = param;
        new HintDialog(this, R.string.new_add_client_submit_hint, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDialog(NewAddClientActivity.this);
                // The mode picks the endpoint: update for MODIFY_CLIENT_FLAG, add otherwise, with
                // the same body shape for both apart from uuid.
                String url = mEnterFlag == MODIFY_CLIENT_FLAG
                        ? "https://api.fieldsales.example/gateway/channel/merchant/updateMerchant"
                        : "https://api.fieldsales.example/gateway/channel/merchant/add";
                OkHttpHelper.getInstance().doPostRequest(url, finalParam, new NewAddClientCallback());
            }
        });

    }

    /**
     * Closes the loading dialog opened in submitClient on either outcome. On success it shows the
     * server message, sets result 1 only in modify mode and finishes.
     */
    class NewAddClientCallback extends OkHttpCallback {
        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            cancelDialog();
        }

        @Override
        public void onSuccess(String resultJson, String msg) {
            cancelDialog();
            ToastUtil.show(NewAddClientActivity.this, msg);
            if (mEnterFlag == MODIFY_CLIENT_FLAG) {
                setResult(1);
            }
            finish();
        }

        @Override
        public Activity getActivity() {
            return NewAddClientActivity.this;
        }
    }

    /*-------------------------------------------- 添加照片参数 --------------------------------*/
    /**
     * 上传门店照片流程
     * 1. 调用该方法,对图片进行压缩
     * 2. 上传到阿里云
     * 3. 显示到 UI
     */
    private void upLoadAvatar() {
        // The loading dialog opened here stays up until LoadPicCallBack, or the recognition
        // request it starts, cancels it.
        showDialog(this);
        // 阿里云中的文件名
        String tempAvatar = "merchantAvatar/" + FileUtil.getFileName(mPicturePath);
        // 调用方法,上传图片至阿里云,参数为阿里云图片名字、压缩后的文件路径
        OSSHelper.getInstance().ossUploadFile(tempAvatar, mPicturePath, new LoadPicCallBack(tempAvatar));
    }

    /**
     * 照片识别
     *
     * @param path 阿里云中的图片路径
     */
    public void faceRecognition(String path) {
        // The image URL is BASE_DOWNLOAD_PIC_URL plus the uploaded object key; the other fields
        // are sent as fixed values.
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("pn","0.9");
        jsonObject.put("rn","100");
        jsonObject.put("tagLogic","0");
        jsonObject.put("tags","100,11");
        jsonObject.put("threshold",0.9);
        jsonObject.put("url", URLConstant.BASE_DOWNLOAD_PIC_URL + path);
        // 传递参数
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/aip/facade/ocr/create",
                jsonObject.toString(), new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return null;
            }

            @Override
            public void onSuccess(String resultJson, String msg) {
                cancelDialog();
                // 解析返回json
                List<String> ocretResult = com.alibaba.fastjson.JSONArray.parseArray(resultJson, String.class);
                if (ocretResult != null && ocretResult.size() > 0) {
                    // 弹出选择
                    showResultPop(ocretResult);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                cancelDialog();
            }
        });
    }
    /**
     * 显示结果弹框
     *
     * @param result 识别出的店名列表
     */
    private void showResultPop(List<String> result) {
        // Anchored to the store name field; the chosen entry replaces the name text, indexed by
        // the wheel position into the same result list.
        mWheelOnePopupWithTitle = new WheelOnePopupWithTitle(NewAddClientActivity.this, result, mClientNameET, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int position = mWheelOnePopupWithTitle.getPosition();
                mClientNameET.setText(result.get(position));
                mWheelOnePopupWithTitle.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "请选择AI识别店名");
    }


    /**
     * 上传图片回调类
     */
    class LoadPicCallBack extends BaseOSSCallback {
        /**
         * Object key of this upload, captured when the upload starts so the callback reports the
         * key that was actually uploaded.
         */
        private String mTempAvatar;

        public LoadPicCallBack(String tempAvatar) {
            mTempAvatar = tempAvatar;
        }

        @Override
        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            super.onSuccess(request, result);
            // Returns without touching the views or the dialog once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            // mAvatar changes only on a successful upload, so a failed upload keeps the previous
            // photo key.
            mAvatar = mTempAvatar;
            GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);
            ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_upload_pic_success));

            // 有店名识别权限时进行 AI 识别
            if (UserInfoUtil.isHaveFunction(Constant.AI_RECOGNITION_PERMISSION)){

                faceRecognition(mTempAvatar);
            }else {
                cancelDialog();
            }

        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientException,
                              ServiceException serviceException) {
            super.onFailure(request, clientException, serviceException);
            if (isFinishing()) {
                return;
            }
            cancelDialog();
            ToastUtil.show(NewAddClientActivity.this, getString(R.string.new_add_client_upload_pic_fail));
        }
    }

    /**
     * 设置门店详情数据
     */
    private void setClientDetail() throws JSONException {
        // Reads the same keys that getBodyParam writes, plus display names such as serviceName,
        // levelName, supplierName and ownerAge. A missing longitude or latitude gives NaN from
        // optDouble, and missing strings give "".
        JSONObject clientDetailObj = new JSONObject(mClientDetail);
        // 图片信息
        mAvatar = clientDetailObj.optString("avatar");
        if (!TextUtils.isEmpty(mAvatar)) {
            GlideUtil.displayClientAvatar(mAvatar, mShopPhotoIV);
        }

        // 地址信息
        mLng = clientDetailObj.optDouble("longitude");
        mLat = clientDetailObj.optDouble("latitude");
        mCountry = clientDetailObj.optString("state");
        mProvince = clientDetailObj.optString("province");
        mCity = clientDetailObj.optString("city");
        mDistrict = clientDetailObj.optString("district");

        //  终端类型、门店等级
        mClientTypeCode = clientDetailObj.optInt("serviceCode");
        mClientLevelCode = clientDetailObj.optInt("level");
        // Restoring tcode lets the level row fetch levels without the type being picked again.
        mClientTypeTCode = clientDetailObj.optInt("tcode");

        // 文字信息
        mAddressTV.setText(mCountry + mProvince + mCity + mDistrict);
        mDetailAddressET.setText(clientDetailObj.optString("address"));
        mClientNameET.setText(clientDetailObj.optString("name"));
        mLeaderET.setText(clientDetailObj.optString("owner"));

        // 先根据性别进行值的匹配
        if (!FieldUtil.isTextEmpty(clientDetailObj.optString("ownerGender"))) {
            // "1" shows 男 and "2" shows 女; any other non-empty value leaves the text as it was.
            if (clientDetailObj.optString("ownerGender").equals("1")) {
                mLeaderSexTv.setText("男");
            } else if (clientDetailObj.optString("ownerGender").equals("2")) {
                mLeaderSexTv.setText("女");
            }
        } else {
            mLeaderSexTv.setText("");
        }

        if (!FieldUtil.isTextEmpty(clientDetailObj.optString("ownerBirthday"))) {
            mYearMonthDay = clientDetailObj.optString("ownerBirthday");
            mLeaderBirthTv.setText(mYearMonthDay);
        }

        // 使用信息实体类中对应的年龄字段进行赋值
        if (!FieldUtil.isTextEmpty(clientDetailObj.optString("ownerAge"))) {
            mLeaderAgeTv.setText(clientDetailObj.optString("ownerAge"));
        }

        mMobilePhone = clientDetailObj.optString("mobilephone");
        mMobilePhoneET.setText(mMobilePhone);
        String telephone = clientDetailObj.optString("telephone");
        mPhoneET.setText(FieldUtil.isTextEmpty(telephone) ? "" : telephone);
        // 适配国际版服务类型名字
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)&&UserInfoUtil.isEng()) {
            mTerminalTypeTV.setText(clientDetailObj.optString("serviceEng"));
        }else {
            mTerminalTypeTV.setText(clientDetailObj.optString("serviceName"));
        }
        mClientLevelTV.setText(clientDetailObj.optString("levelName"));
        // Adds the cycle suffix back, which is the reverse of the stripping in getBodyParam, so an
        // unchanged form submits the same frequency.
        mVisitFrequencyTV.setText(clientDetailObj.optString("frequency") +
                getString(R.string.new_add_client_visit_frequency_cycle));

        // 分组、标签、竞品、供应商数据
        JSONArray groupsJsonArr = clientDetailObj.optJSONArray("groups");
        JSONArray labelsJsonArr = clientDetailObj.optJSONArray("labels");
        JSONArray competeListJsonArr = clientDetailObj.optJSONArray("competeList");
        JSONArray suppliersJsonArr = clientDetailObj.optJSONArray("suppliers");

        mGroupingCheckedList = new ArrayList<>();
        for (int i = 0; i < groupsJsonArr.length(); i++) {
            JSONObject jsonObject = groupsJsonArr.getJSONObject(i);
            // Groups take their id from groupId, while labels and competing products use id, and
            // competing products take the name from spec. All are stored as "id==name" for the
            // adapters and the parameter builders.
            String id = jsonObject.optString("groupId");
            String name = jsonObject.optString("name");
            String checkedStr = id + "==" + name;
            mGroupingCheckedList.add(checkedStr);
        }
        setAdapter(mGroupingListView, mGroupingCheckedList);

        mLabelCheckedList = new ArrayList<>();
        for (int i = 0; i < labelsJsonArr.length(); i++) {
            JSONObject jsonObject = labelsJsonArr.getJSONObject(i);
            String id = jsonObject.optString("id");
            String name = jsonObject.optString("name");
            String checkedStr = id + "==" + name;
            mLabelCheckedList.add(checkedStr);
        }
        setAdapter(mLabelListView, mLabelCheckedList);

        mCompeteProductCheckedList = new ArrayList<>();
        for (int i = 0; i < competeListJsonArr.length(); i++) {
            JSONObject jsonObject = competeListJsonArr.getJSONObject(i);
            String id = jsonObject.optString("id");
            String name = jsonObject.optString("spec");
            String checkedStr = id + "==" + name;
            mCompeteProductCheckedList.add(checkedStr);
        }
        setAdapter(mCompeteProductListView, mCompeteProductCheckedList);

        int checkedProductCount = 0;
        mSupplierCheckedList = new ArrayList<>();
        mSupplierProductList = new ArrayList<>();
        for (int i = 0; i < suppliersJsonArr.length(); i++) {
            JSONObject jsonObject = suppliersJsonArr.getJSONObject(i);
            String id = jsonObject.optString("supplierId");
            String supplierName = jsonObject.optString("supplierName");
            JSONArray products = jsonObject.optJSONArray("product");
            String checkedStr = id + "==" + supplierName;
            mSupplierCheckedList.add(checkedStr);
            // Every supplier goes into the checked list, but a ProductBean is built only for
            // suppliers that have products; each supplier without products shows a toast instead.
            if (products != null && products.length() > 0) {
                ProductBean productTerminalBean = new ProductBean();
                productTerminalBean.setCustId(id);
                productTerminalBean.setCustName(supplierName);
                ArrayList<ProductBean.ProductInfoListBean> productInfoList = new ArrayList<>();
                int productCount = 0;
                for (int j = 0; j < products.length(); j++) {
                    JSONObject productJsonObj = products.getJSONObject(j);
                    ProductBean.ProductInfoListBean productInfoBean = new ProductBean.ProductInfoListBean();
                    productInfoBean.setProductId(productJsonObj.optInt("productId"));
                    // type 1 marks a checked product and adds to both the per-supplier and the
                    // overall count. For example, types [1,2,1] give a count of 2.
                    if (productJsonObj.optInt("type") == 1) {
                        productInfoBean.setChecked(true);
                        productCount++;
                    }
                    productInfoList.add(productInfoBean);
                }
                productTerminalBean.setProductInfoList(productInfoList);
                checkedProductCount += productCount;
                productTerminalBean.setCheckedCount(productCount);
                mSupplierProductList.add(productTerminalBean);
            } else {
                ToastUtil.show(this, getString(R.string.new_add_client_supplier_no_product_hint));
            }
        }
        // Draws the supplier list and the total checked count once every supplier has been read.
        setSupplierAdapter(checkedProductCount);
    }

    /**
     * 非供货商列表
     */
    private void setAdapter(NoScrollListView listView, ArrayList<String> checkedList) {
        // Builds a new adapter on every call, so the list shows exactly the list passed in.
        NewAddClientSupplierAdapter adapter = new NewAddClientSupplierAdapter(this, checkedList);
        listView.setAdapter(adapter);
    }

    /**
     * 供货商列表
     */
    private void setSupplierAdapter(int checkedProductCount) {
        // The supplier list alone carries the REQUEST_SUPPLIER_ACTIVITY flag, and the product
        // count text is refreshed with it.
        NewAddClientSupplierAdapter adapter = new NewAddClientSupplierAdapter(this, mSupplierCheckedList);
        adapter.setFlag(REQUEST_SUPPLIER_ACTIVITY);
        mSupplierListView.setAdapter(adapter);
        String str = String.format(getString(R.string.new_add_client_product_choose_count),
                checkedProductCount);
        mProductCountTV.setText(str);
    }

    /**
     * 请求是否有重复门店数据
     */
    private void requestRepetitionClient(String mobilePhone) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Asks for the first page of at most 3 stores with this mobile number.
        paramsMap.put("phone", mobilePhone);
        paramsMap.put("pageSize", 3);
        paramsMap.put("pageNo", 1);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantListByPhone",
                paramsMap, new OkHttpCallback() {
            @Override
            public void onSuccess(String resultJson, String msg) {
                try {
                    mLoadClientPB.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONArray rowsArray = jsonObject.optJSONArray("rows");
                    if (rowsArray != null && rowsArray.length() > 0) {
                        // When adding, any match shows the hint. When modifying with the number
                        // unchanged, one match is tolerated and more than one shows it; a changed
                        // number shows it on any match.
                        if (mEnterFlag == NEW_ADD_CLIENT_FLAG) {
                            mBindRepetitionHintTV.setVisibility(View.VISIBLE);
                        } else {
                            String newPhoneNum = mMobilePhoneET.getText().toString().trim();
                            if (mMobilePhone.equals(newPhoneNum)) {
                                if (rowsArray.length() > 1) {
                                    mBindRepetitionHintTV.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mBindRepetitionHintTV.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // No rows hides the hint, and so does a parse error below. A modify match
                        // that is tolerated leaves the hint as it was.
                        mBindRepetitionHintTV.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mBindRepetitionHintTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mLoadClientPB.setVisibility(View.GONE);
            }

            @Override
            public Activity getActivity() {
                return NewAddClientActivity.this;
            }
        });
    }

    /****************************************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key, restart, resume, start and stop overrides only add tracing calls around the
        // base behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

}
