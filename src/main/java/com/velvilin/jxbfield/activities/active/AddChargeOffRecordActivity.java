/*
 * Screen for adding, editing or deleting one charge-off record for a marketing-activity client,
 * where acceptance is signed in one of three ways: an SMS code, a photographed offline signature,
 * or a QR code shown to the shop. The activity is the view side of AddChargeOffRecordContract, and
 * AddChargeOffProductListPresenter does the product list, verification code, save, add and delete
 * requests. Before each of these calls the presenter is handed the current sign fields through
 * setView. A signature photo goes from camera to location lookup, then to a compression step that
 * adds a date-and-address watermark, then to upload, and it ends as the remote key in
 * mSignPicture. The QR path asks for a code by saving the record and shows it until the data
 * changes.
 */
package com.velvilin.jxbfield.activities.active;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ActiveAddChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.activebean.ChargeOffSaveDataBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.contracts.AddChargeOffRecordContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOSSCallback;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.presenter.AddChargeOffProductListPresenter;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.BitmapUtil;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.SharedPSaveUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.zxing.utils.QRCodeUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Also receives the permission results from PermissionHelper through permissionSuccess, and
 * location fixes through setLocationPosition.
 */
public class AddChargeOffRecordActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AddChargeOffRecordContract, View.OnTouchListener {

    public NBSTraceUnit _nbs_trace;
    private LocationClient locationClient;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * True only while a location fix is being fetched to watermark the signature photo.
     * setLocationPosition uses it to tell that case apart from the presenter's own location
     * requests.
     */
    private boolean isSignLocation;

    @BindView(R.id.charge_off_out_option_lv)
    ListView mChargeOffOptionLv;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.confirm_create_charge_off_record_btn)
    Button mConfirmCreateRecord;
    @BindView(R.id.save_record_btn)
    Button mSaveBtn;
    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;
    @BindView(R.id.client_info_ll)
    LinearLayout mClientInfoLl;
    @BindView(R.id.telephone_number_et)
    EditText mTelephoneNumber;
    @BindView(R.id.get_verification_code_btn)
    Button mGetVerificationCode;
    @BindView(R.id.sign_in_message_ll)
    LinearLayout mSignInMessageLl;
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;
    @BindView(R.id.bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.charge_off_slv)
    ScrollView mChargeOffSlv;
    @BindView(R.id.sign_in_shop_friend_iv)
    ImageView mShopFriendIv;
    @BindView(R.id.sign_in_shop_friend_rl)
    RelativeLayout mShopFriendRl;
    @BindView(R.id.sign_in_shop_friend_ll)
    LinearLayout mSignInShopFriendLl;
    @BindView(R.id.delete_tv)
    TextView mDeleteTv;
    @BindView(R.id.sign_in_shop_friend_tv)
    TextView mShopFriendTv;


    @BindView(R.id.take_photo_rl)
    RelativeLayout mTakePhotoRl;
    @BindView(R.id.photo_iv)
    ImageView mPhotoIv;
    @BindView(R.id.delete_iv)
    ImageView mDeleteIv;
    @BindView(R.id.camera_zan_tv)
    TextView mCameraZanTv;
    @BindView(R.id.camera_zan_iv)
    ImageView mCameraZanIv;
    @BindView(R.id.sign_in_off_line_ll)
    LinearLayout mSignInOffLineLl;
    @BindView(R.id.sign_in_tv)
    TextView mSignInTv;
    @BindView(R.id.sign_in_type_ll)
    LinearLayout mSignInTypeLl;
    @BindView(R.id.signInName_et)
    EditText mSignNameEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.refresh_iv)
    ImageView mRefreshIv;
    @BindView(R.id.interval_time_tv)
    TextView mIntervalTimeTv;

    /**
     * Prefix joined to mQrCode to form the text drawn into the QR image. updateQrCode and the
     * enlarged preview build the same string, so both show the same code.
     */
    private static final String DIAN_YOU_HUI_URL = "http://qr.portal.example?scanId=";

    /**
     * 1 (the default when the extra is absent) starts a new record from the product list. Any
     * other value first loads the temporarily saved record for mRelationId.
     */
    private int saveOrAdd;
    private int enterFlag;
    private int subCampaignId;
    /**
     * Identifier of the record relation sent with add, save, delete and the saved-record query, or
     * -1 when the intent has no "relationId" extra.
     */
    private int mRelationId;
    private String subCampaignIdString;
    private MarketIngActiveBean mBean;
    private ActiveAddChargeOffRecordPhotoAdapter mAdapter;
    private AddChargeOffProductListPresenter addChargeOffProductListPresenter;

    private WheelOnePopup wheelOnePopup;
    private String mSignPicture;
    private String[] mPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code shared by the camera permission request and the camera intent, so one value
     * routes both permissionSuccess and onActivityResult to the photo flow.
     */
    private static final int TAKE_PHOTO = 99;
    /**
     * Zero-based index into signMethods: 0 = SMS code, 1 = offline signature photo, 2 = QR
     * sign-in. The server's signType is one higher (see updateCode).
     */
    private int mSignType;
    private String[] signMethods = new String[]{"短信验收", "线下签字验收","店友惠签收"};
    /**
     * QR value last returned for QR sign-in. Empty means no code is shown and the image is in its
     * tap-to-refresh state.
     */
    private String mQrCode;
    /**
     * While true, tapping the QR image requests a new code. Once a code is shown it is false, and
     * tapping opens an enlarged preview instead.
     */
    private boolean qrCodeCanRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_charge_off_record);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        setCommonBack(mToolbarBackIB);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setText("添加核销记录");
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);
        // Permission is requested before views and data are set up. The camera button asks again
        // later with its own request code, so a denial here does not block that path.
        initPermission();
        getData();
        initView();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the launch extras. Every id falls back to -1 and saveOrAdd falls back to 1 when the
     * caller did not supply it.
     */
    private void getData() {
        mBean = (MarketIngActiveBean) getIntent().getSerializableExtra("marketIngActiveBean");
        subCampaignIdString = getIntent().getStringExtra("subCampaignId");
        // Null or empty text maps to -1. Otherwise "42" becomes 42, and non-numeric text makes
        // Integer.parseInt throw NumberFormatException.
        subCampaignId = TextUtils.isEmpty(subCampaignIdString) ? -1 : Integer.parseInt(subCampaignIdString);
        saveOrAdd = getIntent().getIntExtra("save_or_add", 1);
        enterFlag = getIntent().getIntExtra("enterFlag", -1);
        mRelationId = getIntent().getIntExtra("relationId", -1);
    }

    private void initPermission() {
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, this, 0);
    }

    /**
     * Must run after getData and initView, because it reads saveOrAdd, subCampaignId and mBean and
     * binds the presenter to the confirm button.
     */
    private void loadData() {
        WeakReference<AddChargeOffRecordActivity> modifyReference = new WeakReference<>(this);
        addChargeOffProductListPresenter = new AddChargeOffProductListPresenter(modifyReference.get(), this);
        addChargeOffProductListPresenter.bindView(mConfirmCreateRecord);
        mAdapter = new ActiveAddChargeOffRecordPhotoAdapter(this, addChargeOffProductListPresenter);
        // For a new record the product list is requested with an empty saved-data string. For an
        // edit, requestSaveRecordList fetches the saved JSON first and then makes the same
        // request.
        if (saveOrAdd == 1) {
            addChargeOffProductListPresenter.requestChargeOffProductList(mChargeOffOptionLv, subCampaignId, mAdapter, "");
        } else {
            requestSaveRecordList();
        }
        // Supplier lookup needs the client's merchant id, so it is skipped when no client bean was
        // passed.
        if (mBean != null) {
            addChargeOffProductListPresenter.getSupplier(mBean.getMerchantId());
        }
    }

    /**
     * Local paths of the signature photo: key 0 is the raw camera file and key 1 is the
     * compressed, watermarked copy that gets uploaded. The delete button empties it.
     */
    private LinkedHashMap<Integer, String> map = new LinkedHashMap<>();

    private void initView() {
        mClientInfoLl.setBackgroundResource(R.color.blue_color);
        // Touches on the scroll view hide the soft keyboard (see onTouch).
        mChargeOffSlv.setOnTouchListener(this);
        mSignInTv.setOnClickListener(this);
        mClientDetail.setOnClickListener(this);
        mTakePhotoRl.setOnClickListener(this);
        mDeleteIv.setOnClickListener(this);
        mPhotoIv.setOnClickListener(this);
        mGetVerificationCode.setOnClickListener(this);
        mShopFriendIv.setOnClickListener(this);
        mShopFriendTv.setOnClickListener(this);
        mToolbarBackIB.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                back();
            }

            @Override
            protected void onFastClick() {

            }
        });
        // Add-record button. Unlike the other buttons, its CommonClickListener is built with 1000,
        // and clicks sent to onFastClick are ignored.
        mConfirmCreateRecord.setOnClickListener(new CommonClickListener(1000) {
            @Override
            protected void onSingleClick() {
                // The presenter reads the signer name, phone, code, sign type and uploaded picture
                // key from what setView passes it, so these must be current right before each add
                // or save.
                addChargeOffProductListPresenter.setView(mSignNameEt, mTelephoneNumber, mCodeEt,mSignType,mSignPicture);
                addChargeOffProductListPresenter.addChargeOffRecord(mRelationId);
            }

            @Override
            protected void onFastClick() {
            }
        });

        mSaveBtn.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                addChargeOffProductListPresenter.setView(mSignNameEt, mTelephoneNumber, mCodeEt,mSignType,mSignPicture);
                addChargeOffProductListPresenter.saveChargeOffRecord(mRelationId);
            }

            @Override
            protected void onFastClick() {
            }
        });

        // Delete asks for confirmation first. Only the dialog's confirm button makes the presenter
        // delete the saved record for mRelationId.
        mDeleteTv.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {
                HintDialog hintDialog = new HintDialog(AddChargeOffRecordActivity.this);
                hintDialog.setTitle("删除");
                hintDialog.setContent("是否确认删除本条核销信息");
                hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addChargeOffProductListPresenter.deleteSaveChargeOffRecord(mRelationId);
                    }
                });
                hintDialog.display();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Without a client bean the header and sign-in defaults stay empty, but all listeners
        // above are already attached.
        if (mBean == null) return;
        GlideUtil.displayClientAvatar(mBean.getAvatar(), mClientAvatar);
        mClientName.setText(mBean.getName());
        mClientPhone.setText(mBean.getOwner() + "/" + mBean.getMobilephone());
        mClientAddress.setText(mBean.getAddress());

        // The signer name is capped at 10 characters and prefilled with the client's owner, and
        // the phone field is prefilled with the client's mobile number.
        EditTextUtils.limitInputContentLength(mSignNameEt, 10);
        mSignNameEt.setText(mBean.getOwner());
        mTelephoneNumber.setText(mBean.getMobilephone());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            // 点击代表图片
            case R.id.photo_iv:
                // An empty mSignPicture means the upload has not succeeded yet, so tapping the
                // photo retries the upload with the compressed file in map key 1. After a
                // successful upload, tapping opens the remote image in a preview.
                if (TextUtils.isEmpty(mSignPicture)) {
                    uploadImage(map.get(1));
                } else {
                    PreviewPhotoActivity.startActivity(AddChargeOffRecordActivity.this, URLConstant.BASE_DOWNLOAD_PIC_URL + mSignPicture);
                }
                break;
            // 拍摄
            case R.id.take_photo_rl:
                // The camera only opens from permissionSuccess, after all three permissions are
                // granted under TAKE_PHOTO.
                PermissionHelper.requestPermission(AddChargeOffRecordActivity.this, mPermissions, this, TAKE_PHOTO);
                break;
            // 获取验证码
            case R.id.get_verification_code_btn:
                // The sign fields are pushed first so the presenter sends the code to the phone
                // number currently typed.
                addChargeOffProductListPresenter.setView(mSignNameEt, mTelephoneNumber, mCodeEt,mSignType,mSignPicture);
                addChargeOffProductListPresenter.getVerification(mGetVerificationCode);
                break;
            // 删除按钮
            case R.id.delete_iv:
                // Clears both local paths and the uploaded key and brings back the camera
                // placeholder, so the next add or save carries no signature picture.
                map.clear();
                mSignPicture = "";
                mCameraZanIv.setVisibility(View.VISIBLE);
                mCameraZanTv.setVisibility(View.VISIBLE);
                mPhotoIv.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
                break;
            case R.id.client_detail_iv:
                int flag = TerminalClientDetailActivity.CLIENT_LIST_FLAG;//此时不是从计划列表点过来的,而是从市场活动列表点过来的
                //若设置可以在市场活动的终端客户详情时跳转到本店详情时末级终端详情页
                if (enterFlag == AgreementListActivity.SUPERVISE_PLAN_FLAG || !SharedPSaveUtil.getActiveClientDetail()) {
                    flag = TerminalClientDetailActivity.MARKETING_ACTIVE_FLAG;
                }
                TerminalClientDetailActivity.startActivity(AddChargeOffRecordActivity.this, flag, mBean.getMerchantId());
                break;
            case R.id.sign_in_tv:
                // The popup reports the chosen index and label. Each choice shows only its own
                // panel: the SMS and offline choices keep the bottom buttons, and the QR choice
                // hides them.
                wheelOnePopup = new WheelOnePopup(this, signMethods, mSignInTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        mSignType = wheelOnePopup.getPosition();
                        mSignInTv.setText(wheelOnePopup.getItemName());
                        if (mSignType == 0){
                            // Leaving QR sign-in drops any shown code, so coming back to QR needs
                            // a fresh one.
                            mQrCode ="";
                            mSignInMessageLl.setVisibility(View.VISIBLE);
                            mBottomLl.setVisibility(View.VISIBLE);
                            mSignInOffLineLl.setVisibility(View.GONE);
                            mSignInShopFriendLl.setVisibility(View.GONE);
                        }else if (mSignType == 1){
                            mQrCode ="";
                            mSignInOffLineLl.setVisibility(View.VISIBLE);
                            mBottomLl.setVisibility(View.VISIBLE);
                            mSignInMessageLl.setVisibility(View.GONE);
                            mSignInShopFriendLl.setVisibility(View.GONE);
                        }else{
                            mSignInShopFriendLl.setVisibility(View.VISIBLE);
                            mSignInOffLineLl.setVisibility(View.GONE);
                            mSignInMessageLl.setVisibility(View.GONE);
                            mBottomLl.setVisibility(View.GONE);
                            // A code kept from earlier stays on screen. Only when none exists is
                            // the image cleared and the refresh hint shown.
                            if (FieldUtil.isTextEmpty(mQrCode)) {
                                mShopFriendIv.setImageBitmap(null);
                                mRefreshIv.setVisibility(View.VISIBLE);
                                mIntervalTimeTv.setVisibility(View.VISIBLE);
                                qrCodeCanRefresh = true;
                            }
                        }
                        wheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case R.id.sign_in_shop_friend_iv:
                //二维码是否可刷新
                if (qrCodeCanRefresh) {
                    refreshCode();//刷新二唯码业务
                } else {//查看大图
                    if (!FieldUtil.isTextEmpty(mQrCode)) {
                        // The preview needs a file, so the same QR content is drawn again at
                        // 132×132 and written to code.png at the root of external storage. Nothing
                        // opens if saving returns an empty path.
                        String filePath = BitmapUtil.saveBitmap(QRCodeUtil.createQRImage(DIAN_YOU_HUI_URL + mQrCode, 132, 132), Environment.getExternalStorageDirectory() + "/code.png");
                        if (!TextUtils.isEmpty(filePath)) {
                            ArrayList<String> mPhotoList = new ArrayList<>();
                            mPhotoList.add(filePath);
                            PreviewPhotoActivity.startActivity(this, mPhotoList, false);
                        }
                    }
                }
                break;
            case R.id.sign_in_shop_friend_tv:
                // Asks the presenter for the sign status of the current code, which may be empty
                // if none was issued yet.
                addChargeOffProductListPresenter.getSignStatus(mQrCode);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 显示二唯码
     */
    public void updateQrCode(String qrcode) {
        // An empty code leaves the previous image and refresh state untouched and only shows a
        // message.
        if (FieldUtil.isTextEmpty(qrcode)) {
            ToastUtil.show("签收二维码为空");
            return;
        }
        mQrCode = qrcode;
        Bitmap bitmap = QRCodeUtil.createQRImage(DIAN_YOU_HUI_URL + mQrCode, 132, 132);
        mShopFriendIv.setImageBitmap(bitmap);
        mRefreshIv.setVisibility(View.GONE);//刷新图标隐藏
        mIntervalTimeTv.setVisibility(View.GONE);//时间隐藏
        // Locks the image into preview mode until onDataChanged or a sign-type switch clears the
        // code.
        qrCodeCanRefresh = false;
    }

    /**
     * 刷新二唯码
     */
    private void refreshCode() {
        // A new QR code is obtained by saving the record with the current sign fields. It is shown
        // only when updateQrCode is later called with the returned value.
        addChargeOffProductListPresenter.setView(mSignNameEt, mTelephoneNumber, mCodeEt,mSignType,mSignPicture);
        addChargeOffProductListPresenter.saveChargeOffRecord(mRelationId);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Only the photo request code opens the camera here. The camera writes to a freshly named
        // path, which is stored in map key 0 beforehand so compression can find the file
        // afterwards.
        if (requestCode == TAKE_PHOTO) {
            String pictrueFilePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            map.put(0, pictrueFilePath);
            IntentUtil.openCamera(AddChargeOffRecordActivity.this, pictrueFilePath, requestCode);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Each list row tap is handed to the presenter with its position.
        addChargeOffProductListPresenter.takePhoto(position, null);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera or picker result changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PHOTO) {
                mCameraZanIv.setVisibility(View.GONE);
                mCameraZanTv.setVisibility(View.GONE);
                mPhotoIv.setVisibility(View.VISIBLE);
                compressPicture();
            } else if (requestCode == 1 || requestCode == 2) {
                addChargeOffProductListPresenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Address printed in the photo watermark. Once set, later photos reuse it and skip the
     * location lookup.
     */
    private String signAddress;

    private void compressPicture() {
        // With no cached address, a location request is started with this activity and mode 2 set
        // on the listener, and compression waits for setLocationPosition. With a cached address it
        // compresses at once.
        if (TextUtils.isEmpty(signAddress)) {
            isSignLocation = true;
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(this, 2);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        } else {
            compressReality();
        }
    }

    private void uploadImage(String mPhotoUrl) {
        if (FieldUtil.isTextEmpty(mPhotoUrl)) {
            ToastUtil.show("压缩后的图片地址为空,请重新上传");
            return;
        }
        // Remote key is the fixed folder plus the local file name. It is stored in mSignPicture
        // only after the upload succeeds.
        String netPictureUrl = "employeeVisitPic/" + FileUtil.getFileName(mPhotoUrl);
        OSSHelper.getInstance().ossUploadFile(netPictureUrl, mPhotoUrl, new BaseOSSCallback() {

            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                super.onSuccess(request, result);
                ToastUtil.show("图片上传成功");
                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions options = new RequestOptions().transform(roundedCorners).placeholder(R.drawable.shape_solid_gray_bg);
                Glide.with(AddChargeOffRecordActivity.this).load(URLConstant.BASE_DOWNLOAD_PIC_URL + netPictureUrl).apply(options).into(mPhotoIv);
                // From here on, add and save send this key and tapping the photo previews the
                // remote image.
                mSignPicture = netPictureUrl;
                mDeleteIv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                super.onFailure(request, clientExcepion, serviceException);
                ToastUtil.show("图片上传失败,请重新上传");
                // On failure mSignPicture stays empty, so tapping the photo retries the upload,
                // while the delete icon lets the user discard the photo and shoot again.
                mDeleteIv.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 功能 显示Toast
     *
     * @param strid 字符串ID
     */
    @Override
    public void showToast(int strid) {
        ToastUtil.show(this, getString(strid));
    }

    /**
     * 功能 刷新适配器
     */
    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 功能 获取图片集合
     */
    @Override
    public List<String> photoList() {
        // The photo list is owned by the presenter, and the activity only exposes it through the
        // contract.
        return addChargeOffProductListPresenter.getPhotoList();
    }

    @Override
    public void onDataChanged() {
        // Any change to the record's data drops a shown QR code and resets the image to its
        // refresh state, so the next tap requests a code matching the new data.
        if (!FieldUtil.isTextEmpty(mQrCode)) {
            mQrCode = "";
            mShopFriendIv.setImageBitmap(null);
            mRefreshIv.setVisibility(View.VISIBLE);
            mIntervalTimeTv.setVisibility(View.VISIBLE);
            qrCodeCanRefresh = true;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move both hide the keyboard, so scrolling the form dismisses it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                hideSoftKeyboard(this);
                break;
        }
        // Returning false lets the scroll view still handle the touch and scroll.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK and finishes before the default back handling runs, so the caller always
        // receives RESULT_OK.
        back();
        super.onBackPressed();
    }

    private void back() {
        AddChargeOffRecordActivity.this.setResult(RESULT_OK);
        finish();
    }

    /**
     * 隐藏屏幕上的虚拟键盘
     *
     * @param activity:当前屏幕activity
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view a null token is passed.
        IBinder iBinder = currentFocus == null ? null : currentFocus.getWindowToken();
        inputMethodManager.hideSoftInputFromWindow(iBinder,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setLocationPosition(double longitude, double latitude, String address) {
        // Example: after a photo with no cached address, isSignLocation is true. An empty address
        // falls back to the client's address from mBean, while a non-empty one is cached, and
        // compression starts either way.
        if (isSignLocation) {
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show("未获取到定位地址");
                signAddress = mBean.getAddress();
            } else {
                signAddress = address;
            }
            compressReality();
            // Resetting here makes later fixes go to the presenter's own location handling.
            isSignLocation = false;
        } else {
            addChargeOffProductListPresenter.setLocationPosition(longitude, latitude, address);
        }
    }


    private void compressReality() {
        // Each compression writes to a new file name, so the raw file in map key 0 is kept.
        final String targetPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // The watermark combines the date with signAddress, which is why compression is held until
        // an address is known.
        Luban.get(this).load(new File(map.get(0))).targetFilePath(targetPath).addWaterMark(FieldUtil.getDateAndAddress(signAddress)).setCompressListener(new OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                // A null or zero-length result is ignored: no key 1 path is stored and nothing is
                // uploaded.
                if (file != null && file.length() > 0) {
                    final String absolutePath = file.getAbsolutePath();
                    map.put(1, absolutePath);
                    uploadImage(absolutePath);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.show("图片压缩失败,请重新拍摄上传");
                // The raw path is blanked and the camera placeholder restored, so the user has to
                // take a new photo.
                map.put(0, "");
                mCameraZanIv.setVisibility(View.VISIBLE);
                mCameraZanTv.setVisibility(View.VISIBLE);
                mPhotoIv.setVisibility(View.GONE);
                mDeleteIv.setVisibility(View.GONE);
            }
        }).launch();
    }

    public void unregisterMapClient() {
        // Stops the presenter's location client.
        addChargeOffProductListPresenter.unregisterMapClient();
    }

    public void updateCode(ChargeOffSaveDataBean item) {
        // signType from the server is 1-based: for example "2" gives mSignType 1 and shows the
        // offline-signature label and panel.
        if (!TextUtils.isEmpty(item.getSignType())) {
            int signType = Integer.parseInt(item.getSignType());
            mSignType = signType - 1;
            mSignInTv.setText(signMethods[mSignType]);
            // SMS sign-in restores the saved code, signer name and phone into the fields.
            if (signType == 1){
                mCodeEt.setText(item.getCode());
                mSignNameEt.setText(item.getSignInName());
                mTelephoneNumber.setText(item.getSignInPhone());
            }else if (signType ==2){
                mSignInMessageLl.setVisibility(View.GONE);
                mSignInOffLineLl.setVisibility(View.VISIBLE);
                // Only the first saved signature photo is restored. Its stored key goes into
                // mSignPicture, so saving again keeps it without another upload.
                if (item.getSignPhotos()!=null && item.getSignPhotos().size()>0){
                    mSignPicture = item.getSignPhotos().get(0);
                    mCameraZanIv.setVisibility(View.GONE);
                    mCameraZanTv.setVisibility(View.GONE);
                    mPhotoIv.setVisibility(View.VISIBLE);
                    mDeleteIv.setVisibility(View.VISIBLE);
                    RoundedCorners roundedCorners = new RoundedCorners(5);
                    RequestOptions options = new RequestOptions().transform(roundedCorners).placeholder(R.drawable.shape_solid_gray_bg);
                    Glide.with(this).load(URLConstant.BASE_DOWNLOAD_PIC_URL + mSignPicture).apply(options).into(mPhotoIv);
                }
            }else if (signType == 3){
                mSignInShopFriendLl.setVisibility(View.VISIBLE);
                mSignInOffLineLl.setVisibility(View.GONE);
                mSignInMessageLl.setVisibility(View.GONE);
                mBottomLl.setVisibility(View.GONE);
                if (FieldUtil.isTextEmpty(mQrCode)) {
                    mShopFriendIv.setImageBitmap(null);
                    mRefreshIv.setVisibility(View.VISIBLE);
                    mIntervalTimeTv.setVisibility(View.VISIBLE);
                    qrCodeCanRefresh = true;
                }
            }
        }else{
            // Records saved without a sign type are treated like SMS sign-in and only fill the
            // text fields.
            mCodeEt.setText(item.getCode());
            mSignNameEt.setText(item.getSignInName());
            mTelephoneNumber.setText(item.getSignInPhone());
        }

    }

    public void updateUi() {
        // Makes the bottom buttons, the sign-type row and the SMS panel visible together, which is
        // the layout for sign type 0.
        mBottomLl.setVisibility(View.VISIBLE);
        mSignInTypeLl.setVisibility(View.VISIBLE);
        mSignInMessageLl.setVisibility(View.VISIBLE);
    }

    //查询暂存的核销信息

    public void requestSaveRecordList() {
        // Queries the temporarily saved charge-off data for this relation. The result is passed to
        // the presenter along with the product list request.
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/saveWrittenOff/relation";
        Map<String, Object> params = new HashMap<>();
        params.put("relationId", mRelationId);
        OkHttpHelper.getInstance().doGetRequest(url, params, new IOkHttpCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtil.show(AddChargeOffRecordActivity.this, msg);
                        // On failure the error is shown and the list is still requested with empty
                        // saved data, so the screen behaves as a new record.
                        addChargeOffProductListPresenter.requestChargeOffProductList(mChargeOffOptionLv, subCampaignId, mAdapter, "");
                    }

                    @Override
                    public void onResponse(final String json) {
                        // On success the raw JSON goes to the presenter, which builds the list
                        // from it.
                        addChargeOffProductListPresenter.requestChargeOffProductList(mChargeOffOptionLv, subCampaignId, mAdapter, json);
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are reported to the tracing agent before the default handling.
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
