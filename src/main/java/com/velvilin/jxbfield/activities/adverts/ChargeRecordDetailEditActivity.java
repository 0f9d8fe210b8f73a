/*
 * Shows a form for creating or editing an inspection record for a merchant or supplier, then posts
 * it as JSON to a create or update endpoint. The form holds a status, an inspection type, eleven
 * deduction rows and a photo grid. onCreate reads the intent extras, and initView fills the rows
 * and grid either blank or from the record JSON in the "result" extra. Tapping an empty grid slot
 * asks for permissions, starts location and offers album or camera; each image is compressed,
 * watermarked when an address is known, uploaded to OSS one at a time, and its object key appended
 * to pictureUrls. delPhoto, the upload callback and the commit all keep a trailing empty
 * placeholder in pictureUrls while it holds fewer than six photos.
 */
package com.velvilin.jxbfield.activities.adverts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyDetailInternationalActivity;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.adapter.advertsadapter.AddNewChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.adapter.advertsadapter.ChargeDetailEditAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.SupplierDetailBean;
import com.velvilin.jxbfield.beans.advertsbean.ChargeDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener for the status, type, commit and client-detail views and as the
 * item listener for the photo grid.
 */
public class ChargeRecordDetailEditActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.charge_status_ll)
    LinearLayout mChargeStatusLl;
    @BindView(R.id.charge_status_tv)
    TextView mChargeStatusTv;
    @BindView(R.id.charge_detail_edit_lv)
    ListView mChargeDetailEditLv;
    @BindView(R.id.charge_gv)
    GridView mChargeGv;
    @BindView(R.id.commit_charge_record_btn)
    Button mCommitChargeRecordBtn;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTV;
    @BindView(R.id.client_avatar_iv)
    ImageView mAvatar;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mMobilePhone;
    @BindView(R.id.client_address_tv)
    TextView mAddressTv;
    @BindView(R.id.client_detail_iv)
    ImageView mClientDetail;
    @BindView(R.id.charge_types_tv)
    TextView mChargeTypesTv;
    @BindView(R.id.charge_types_ll)
    LinearLayout mChargeTypesLl;

    /**
     * Record JSON passed in by the caller; a non-empty value switches initView into update mode.
     */
    private String mResult;
    private int mFlag;//0新增 1更新
    private AddNewChargeOffRecordPhotoAdapter mAdapter;

    //=========拍照上传图片=================
    private LocationClient locationClient;// 百度定位组件
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;

    private Intent intent;
    /**
     * Grid index that was last tapped, used as the starting page when previewing photos.
     */
    private int mPreViewPosition;
    private boolean isFirstLocation = true;
    /**
     * Filled from the album result and walked by cycleUpload; cleared before a camera upload so
     * the upload callback does not advance a chain.
     */
    private ArrayList<String> mlist; // 多张照片上传集合
    /**
     * Index into mlist of the photo currently being compressed and uploaded; reset to 0 for each
     * album pick.
     */
    private int temp = 0;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    /**
     * Grid entry that was last tapped; an empty string means the add-photo placeholder was tapped
     * rather than a photo.
     */
    private String photoPath;
    /**
     * Output file handed to the camera, kept so onActivityResult can compress the same file.
     */
    private String mPhotoPath;
    private File takePhotoDir;
    /**
     * OSS object keys of the uploaded photos, followed by an empty placeholder entry that the grid
     * shows as the add slot.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();
    /**
     * First non-empty address reported to setLocationPosition; becomes the watermark text or, when
     * it equals the location-failure text, turns watermarking off.
     */
    private String mAddress;
    private boolean isLocation;
    private ChargeDetailEditAdapter chargeDetailEditAdapter;
    private WheelOnePopup mWheelOnePopup;

    private String applyId;
    private String inspectorId;//修改时使用
    private String clientId;//小商户或大商户id
    private String serviceCode;
    private String userId;
    private int merchantType;//商户类型
    private String clientInfo;
    private String address;//商户地址

    /**
     * 0 means not chosen yet, 1 pending rectification, 2 qualified, 3 unqualified; commit refuses
     * 0.
     */
    private int inspectorStatus;
    /**
     * 0 means not chosen, 1 field inspection, 2 office inspection; create mode starts at 1.
     */
    private int inspectorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is covered.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_record_detail_edit);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));

        mToolbarBackIB.setImageDrawable(getDrawable(R.mipmap.ic_toolbar_back_white));
        mToolbarTitleTV.setText("");
        // Must run before initView, which branches on mResult and parses clientInfo.
        getData();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getData() {
        mResult = getIntent().getStringExtra("result");
        applyId = getIntent().getStringExtra("applyId");
        clientInfo = getIntent().getStringExtra("clientInfo");
    }


    private void initView() {
        mChargeStatusLl.setOnClickListener(this);
        mChargeTypesLl.setOnClickListener(this);
        mCommitChargeRecordBtn.setOnClickListener(this);
        mClientDetail.setOnClickListener(this);
        // Update mode: rebuilds the form from the existing record.
        if (!TextUtils.isEmpty(mResult)) {//更新
            mFlag = 1;
            try {
                JSONObject jsonObject = (JSONObject) JSONObject.parse(mResult);
                JSONArray json = (JSONArray) jsonObject.get("deductList");
                ArrayList<ChargeDetailBean> list = new ArrayList<>();
                ChargeDetailBean chargeData;
                ArrayList<ChargeDetailBean> data = (ArrayList<ChargeDetailBean>) json.toJavaList(ChargeDetailBean.class);
                // Always builds eleven rows for deduct types 1 to 11 and marks a row selected when
                // the record has that type; for example a stored deductType 4 fills row index 3
                // with its money and remark.
                for (int i = 0; i < 11; i++) {
                    chargeData = new ChargeDetailBean();
                    chargeData.setDeductType(i + 1);
                    chargeData.setSelect(false);
                    for (int j = 0; j < data.size(); j++) {
                        if ((i + 1) == data.get(j).getDeductType()) {
                            chargeData.setDeductMoney(data.get(j).getDeductMoney());
                            chargeData.setRemark(data.get(j).getRemark());
                            chargeData.setSelect(true);
                        }
                    }
                    list.add(chargeData);
                }
                // Status and type are read straight into the fields, so the existing record counts
                // as already chosen when committing.
                inspectorStatus = (int) jsonObject.get("inspectorStatus");
                inspectorType = (int) jsonObject.get("inspectorType");
                // Kept as a string for the inspectorId field of the update request.
                inspectorId = "" + jsonObject.get("id");

                chargeDetailEditAdapter = new ChargeDetailEditAdapter(this);
                // Only status 3 makes the deduction amounts required; statuses 1 and 2 leave them
                // optional.
                if (inspectorStatus == 1) {
                    chargeDetailEditAdapter.isRequired(false);
                    mChargeStatusTv.setText("待整改");
                } else if (inspectorStatus == 2) {
                    chargeDetailEditAdapter.isRequired(false);
                    mChargeStatusTv.setText("合格");
                } else if (inspectorStatus == 3) {
                    chargeDetailEditAdapter.isRequired(true);
                    mChargeStatusTv.setText("不合格");
                }

                if (inspectorType == 1) {
                    mChargeTypesTv.setText("外勤督查");
                } else if (inspectorType == 2) {
                    mChargeTypesTv.setText("内勤督查");
                }

                chargeDetailEditAdapter.setData(list);
                mChargeDetailEditLv.setAdapter(chargeDetailEditAdapter);
                // Resets the extra height to 0 and then sizes the ListView to the total height of
                // its rows.
                ListViewUtils.setExtraListViewHeight(0);
                ListViewUtils.setListViewHeightNoHeader(mChargeDetailEditLv);

                // Stored photo keys are loaded into pictureUrls, with a placeholder appended only
                // while there are fewer than six.
                JSONArray photoArray = (JSONArray) jsonObject.get("inspectorPhoto");
                ArrayList<String> photoList = (ArrayList<String>) photoArray.toJavaList(String.class);
                pictureUrls.addAll(photoList);
                if (pictureUrls.size() < 6) {
                    pictureUrls.add("");
                }
                // The grid adapter is built over the same pictureUrls list that the other methods
                // edit.
                mAdapter = new AddNewChargeOffRecordPhotoAdapter(this, pictureUrls, 10);
                mChargeGv.setAdapter(mAdapter);
                ListViewUtils.setGridViewHeight(mChargeGv);
                mChargeGv.setOnItemClickListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {//新增时传递
            // Create mode: inspectorStatus stays 0, so the user must pick a status before
            // committing.
            mFlag = 0;
            ArrayList<ChargeDetailBean> list = new ArrayList<>();
            ChargeDetailBean chargeData;
            for (int i = 0; i < 11; i++) {
                chargeData = new ChargeDetailBean();
                chargeData.setDeductType(i + 1);
                list.add(chargeData);
            }
            chargeDetailEditAdapter = new ChargeDetailEditAdapter(this);
            chargeDetailEditAdapter.isRequired(false);
            chargeDetailEditAdapter.setData(list);
            mChargeDetailEditLv.setAdapter(chargeDetailEditAdapter);
            ListViewUtils.setExtraListViewHeight(0);
            ListViewUtils.setListViewHeightNoHeader(mChargeDetailEditLv);
            // The type defaults to field inspection, so only the status has to be chosen.
            mChargeTypesTv.setText("外勤督查");
            inspectorType = 1;
            // The grid starts with the placeholder alone, which is the add-photo slot.
            pictureUrls.add("");
            mAdapter = new AddNewChargeOffRecordPhotoAdapter(this, pictureUrls, 10);
            mChargeGv.setAdapter(mAdapter);
            ListViewUtils.setGridViewHeight(mChargeGv);
            mChargeGv.setOnItemClickListener(this);
        }

        // The adapter calls this when its rows change size, so the list is measured again to fit
        // them.
        chargeDetailEditAdapter.setOnHeightListener(new ChargeDetailEditAdapter.OnHeightListener() {
            @Override
            public void setHeight() {
                ListViewUtils.setListViewHeightNoHeader(mChargeDetailEditLv);
            }
        });

        // A missing extra counts as 1, which parses clientInfo as a client; any other value parses
        // it as a supplier.
        merchantType = getIntent().getIntExtra("merchantType", 1);
        if (merchantType == 1) {
            // clientId and address are kept for opening the client detail screen from
            // client_detail_iv.
            ClientDetailBean clientDetailBean = GsonUtil.parseJsonWithGson(clientInfo, ClientDetailBean.class);
            clientId = clientDetailBean.getMerchantId();
            address = clientDetailBean.getAddress();
            GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mAvatar);
            mClientName.setText(clientDetailBean.getName());
            mMobilePhone.setText(clientDetailBean.getMobilephone());
            mAddressTv.setText(clientDetailBean.getAddress());
        } else {
            // clientId, serviceCode and userId are kept for opening the agency detail screen from
            // client_detail_iv.
            SupplierDetailBean supplierDetailBean = GsonUtil.parseJsonWithGson(clientInfo, SupplierDetailBean.class);
            GlideUtil.displayClientAvatar(supplierDetailBean.getAvatar(), mAvatar);
            clientId = supplierDetailBean.getUuid();
            serviceCode = supplierDetailBean.getServiceCode();
            userId = supplierDetailBean.getUserId();
            mClientName.setText("" + supplierDetailBean.getName());
            mMobilePhone.setText("" + supplierDetailBean.getMobilephone());
            mAddressTv.setText("" + supplierDetailBean.getAddress());
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.charge_status_ll:
                // The wheel offers the three statuses in order, so wheel position p becomes
                // inspectorStatus p + 1.
                String[] chargeStatus = {"待整改", "合格", "不合格"};
                mWheelOnePopup = new WheelOnePopup(this, chargeStatus, mChargeStatusTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int position = mWheelOnePopup.getPosition();
                        mChargeStatusTv.setText(chargeStatus[position]);
                        if (position == 0) {
                            chargeDetailEditAdapter.isRequired(false);
                            inspectorStatus = 1;
                        } else if (position == 1) {
                            chargeDetailEditAdapter.isRequired(false);
                            inspectorStatus = 2;
                        } else if (position == 2) {
                            // Unqualified is the only choice that sets the amounts as required;
                            // commit then rejects selected rows whose amount is 0.
                            chargeDetailEditAdapter.isRequired(true);
                            inspectorStatus = 3;
                        }

                        // Redraws the rows so they show the new required state.
                        chargeDetailEditAdapter.notifyDataSetChanged();
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;

            case R.id.charge_types_ll:
                String[] chargeTypes = {"外勤督查", "内勤督查"};
                mWheelOnePopup = new WheelOnePopup(this, chargeTypes, mChargeTypesTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        int position = mWheelOnePopup.getPosition();
                        mChargeTypesTv.setText(chargeTypes[position]);
                        // Wheel position 0 gives type 1 (field) and position 1 gives type 2
                        // (office).
                        inspectorType = position + 1;
                        mWheelOnePopup.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;

            case R.id.commit_charge_record_btn:
                commitSceneChargeRecord();
                break;

            case R.id.client_detail_iv:
                if (merchantType == 1) {
                    intent = new Intent(this, TerminalClientDetailActivity.class);
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("merchantType", merchantType);
                    intent.putExtra("address", address);
                    intent.putExtra(Constant.EXTRA_ENTER_FLAG, TerminalClientDetailActivity.TERMINAL_ADVERTS_FLAG);
                    startActivity(intent);
                } else {
                    // Service code "106" opens the international agency screen; every other code
                    // opens the regular one.
                    if (serviceCode.equals("106")) {
                        intent = new Intent(this, AgencyDetailInternationalActivity.class);
                    } else {
                        intent = new Intent(this, AgencyNewDetailActivity.class);
                    }
                    intent.putExtra("clientId", clientId);
                    intent.putExtra("userId", userId);
                    intent.putExtra("serviceCode", serviceCode);
                    startActivity(intent);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Validates the form, builds the request body from pictureUrls and the adapter rows, and posts
     * it to the create or update endpoint depending on mFlag; any failed check shows a toast and
     * sends nothing.
     */
    private void commitSceneChargeRecord() {
        if (inspectorStatus == 0) {
            ToastUtil.show(this, "请先选择督查状态");
            return;
        }
        if (inspectorType == 0) {
            ToastUtil.show(this, "请先选择督查类别");
            return;
        }

        JSONObject object = new JSONObject();
        JSONArray photoUrlArray = new JSONArray();
        JSONArray deductListArray = new JSONArray();
        String url = "";
        JSONObject deductListObject;
        // Strips the empty placeholder so that only real photo keys are copied into the request.
        for (int i = 0; i < pictureUrls.size(); i++) {
            if (TextUtils.isEmpty(pictureUrls.get(i))) {
                pictureUrls.remove(i);
            }
        }
        photoUrlArray.addAll(pictureUrls);
        // Puts the placeholder back right after copying, so the grid keeps its add slot even when
        // a later check aborts; for example [a, b, ""] sends [a, b] and the grid returns to [a, b,
        // ""].
        if (!pictureUrls.contains("") && pictureUrls.size() < 6) {
            pictureUrls.add("");
        }

        // At least one uploaded photo is required.
        if (photoUrlArray.size() <= 0) {
            ToastUtil.show(this, "请先拍摄督查照片");
            return;
        }

        // Only rows marked selected become deduction entries; the others are left out of the
        // request.
        ArrayList<ChargeDetailBean> list = chargeDetailEditAdapter.getUpdateData();
        if (inspectorStatus != 3) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    deductListObject = new JSONObject();
                    deductListObject.put("deductType", list.get(i).getDeductType());
                    deductListObject.put("deductMoney", list.get(i).getDeductMoney());
                    deductListObject.put("remark", list.get(i).getRemark());
                    deductListArray.add(deductListObject);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    // With status 3, every selected row must carry a non-zero amount.
                    if (list.get(i).getDeductMoney() == 0) {
                        // Reports the row by its 1-based position, so list index 3 shows as row 4.
                        ToastUtil.show(this, "第" + (i + 1) + "条金额未填写!");
                        return;
                    }
                    deductListObject = new JSONObject();
                    deductListObject.put("deductType", list.get(i).getDeductType());
                    deductListObject.put("deductMoney", list.get(i).getDeductMoney());
                    deductListObject.put("remark", list.get(i).getRemark());
                    deductListArray.add(deductListObject);
                }
            }

        }
        try {
            // Create requests carry the current user and applyId; update requests carry
            // inspectorId and the updating user.
            if (mFlag == 0) {
                url = "https://api.fieldsales.example/gateway/customerAd/inspector/createInspector";
                object.put("userId", UserInfoUtil.getUserId());
                object.put("applyId", applyId);
            } else {
                url = "https://api.fieldsales.example/gateway/customerAd/inspector/updateInspector";
                if (TextUtils.isEmpty(inspectorId)) {
                    ToastUtil.show(this, "未获取到督察ID,请重新进入页面获取");
                    return;
                }
                object.put("inspectorId", inspectorId);
                object.put("updateUserId", UserInfoUtil.getUserId());
            }
            object.put("inspectorStatus", inspectorStatus);
            object.put("inspectorType", inspectorType);
            // Photos are sent as the text of a JSON array, while deductList is sent as a nested
            // array.
            object.put("inspectorPhoto", photoUrlArray.toString());
            object.put("deductList", deductListArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        OkHttpHelper.getInstance().doPostRequest(url, json, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return ChargeRecordDetailEditActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
            }

            // The message is always shown, but the screen returns RESULT_OK and closes only when
            // the message equals the exact success text; otherwise the form stays open for another
            // try.
            @Override
            public void onSuccess(String code, String message) {
                ToastUtil.show(ChargeRecordDetailEditActivity.this, message);
                if ("处理成功".equals(message)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Tapping the placeholder leaves photoPath empty, which makes the later steps offer the
        // add menu instead of a preview.
        photoPath = pictureUrls.get(position);
        mPreViewPosition = position;
        // Nothing opens directly here: the choice between menu and preview is made in
        // setLocationPosition, which reads photoPath.
        requestPerMission();
        NBSActionInstrumentation.onItemClickExit();
    }

    private void requestPerMission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Camera, storage and coarse location are requested together under request code 99.
            PermissionHelper.requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionHelper.OnPermissionListener() {
                @Override
                public void permissionSuccess(int requestCode) {
                    if (scanCodePromotionBDLocationListener == null) {
                        scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
                    }
                    scanCodePromotionBDLocationListener.setData(ChargeRecordDetailEditActivity.this, 8);
                    // A new location client is started on each grant and replaces the previous
                    // reference in locationClient.
                    locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);

                }

                @Override
                public void permissionFail(int requestCode) {

                }
            }, 99);
        } else {
            // Below Android M, permissions are granted at install time, so location starts right
            // away.
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(ChargeRecordDetailEditActivity.this, 8);
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);
        }
    }

    /**
     * Records the first non-empty address for watermarks, then opens the add menu when the
     * placeholder was tapped or the preview when a photo was tapped.
     */
    public void setLocationPosition(double lat, double lon, String addrStr) {
        isLocation = true;
        // Only the first non-empty address is kept, so later calls never change mAddress.
        if (!TextUtils.isEmpty(addrStr) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = addrStr;
        }
        if (TextUtils.isEmpty(photoPath)) {
            String[] bottomItems = {getString(R.string.new_add_client_photo), getString(R.string.new_add_client_camera), getString(R.string.cancel)};
            // Menu position 0 opens the album and 1 opens the camera; position 2 (cancel) only
            // closes the menu.
            mBottomMenu = new MenuBottomMiddlePopupWindow(this, bottomItems, mChargeGv, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (position == 0) {
                        openAblum();
                    } else if (position == 1) {
                        takePhotoReal();
                    }
                    mBottomMenu.dismiss();
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } else {
            PreviewPhotoActivity.startActivity(this, pictureUrls, mPreViewPosition);
        }

    }

    /**
     * 注销BDClient
     */
    public void unregisterMapClient() {
        if (locationClient != null) {
            if (scanCodePromotionBDLocationListener != null) {
                locationClient.unRegisterLocationListener(scanCodePromotionBDLocationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Opens the camera for the placeholder slot, or the preview when a photo was tapped.
     */
    public void takePhotoReal() {
        if (TextUtils.isEmpty(photoPath)) {
            // A fresh file name is made for each shot and saved in mPhotoPath, because the camera
            // result carries no path back.
            String filePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
            mPhotoPath = filePath;
            IntentUtil.openCamera(this, filePath, 88);
        } else {
            PreviewPhotoActivity.startActivity(this, pictureUrls, mPreViewPosition);
        }
    }

    /**
     * The pick limit shrinks as photos are added: 7 minus the entries, placeholder included, so
     * two photos plus the placeholder allow 4 more, for six photos in all.
     */
    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }
        XBPhotoPickerActivity.IntentBuilder intentBuilder = new XBPhotoPickerActivity.IntentBuilder(this);
        Intent intent = intentBuilder.cameraFileDir(null)// 照相图片输出目录
                .maxChooseCount(7 - pictureUrls.size())// 最大选择图片数目
                .selectedPhotos(null)// 当前已选中的图片path集合
                .pauseOnScroll(false)// 滚动列表时是否暂停加载图片
                .build();
        // Request code 77 sends the album result to onActivityResult.
        startActivityForResult(intent, 77);
    }

    /**
     * 删除照片
     *
     * @param position
     */
    public void delPhoto(int position) {
        // A full grid of six photos has no placeholder; removing one then brings it back, so
        // [a..f] with position 2 removed becomes [a, b, d, e, f, ""].
        if (!pictureUrls.contains("") && pictureUrls.size() < 6) {
            pictureUrls.add(pictureUrls.size(), "");
        }
        pictureUrls.remove(position);

        if (pictureUrls.size() < 6 && !pictureUrls.contains("")) {
            pictureUrls.add("");
        }
        // The grid is updated and measured again because the number of rows may change.
        mAdapter.updateData(pictureUrls);
        mAdapter.notifyDataSetChanged();
        ListViewUtils.setGridViewHeight(mChargeGv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 88 && resultCode == RESULT_OK) {
            mAdapter.notifyDataSetChanged();
            // Clearing mlist keeps the upload callback from treating this shot as part of an album
            // chain.
            if (mlist != null) {
                mlist.clear();
            }
            photoCompress(mPhotoPath);
        } else if (requestCode == 77 && resultCode == RESULT_OK) {
            mlist = XBPhotoPickerActivity.getSelectedPhotos(data);
            // Restarts the album chain from the first picked photo.
            temp = 0;
            if (mlist != null && mlist.size() > 0) {
                cycleUpload(mlist);
            } else {
                ToastUtil.show(this, "未获取到图片地址,请重新选择!");
            }
        }
    }

    /**
     * Uploads the selected photos one at a time: it compresses mlist[temp], and the upload
     * callback then increments temp and calls back here, until temp reaches the list size. For
     * example, three picks run the indices 0, 1 and 2, then the list is cleared.
     */
    private void cycleUpload(ArrayList<String> mlist) {
        if (temp < mlist.size()) {
            photoCompress(mlist.get(temp));
        } else {
            mlist.clear();
        }
    }

    /**
     * Compresses path into a new file and uploads it under a merchantAvatar/ key; the progress
     * dialog stays open until a compress or upload callback closes it.
     */
    public void photoCompress(String path) {
        showDialog(this);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        // If location failed, the image is compressed without a watermark and the user is told so.
        if ("定位失败".equals(mAddress)) {
            ToastUtil.show(this, "定位失败，未添加水印");
            Luban.get(this)
                    .load(new File(path))
                    .targetFilePath(picturePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (file == null || !file.exists() || file.length() <= 0) {
                                cancelDialog();
                                ToastUtil.show(ChargeRecordDetailEditActivity.this, R.string.new_add_client_file_not_exist_hint);
                                return;
                            }
                            // The OSS key reuses the compressed file's name under the
                            // merchantAvatar/ prefix.
                            String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                        }

                        @Override
                        public void onError(String message) {
                            cancelDialog();
                            ToastUtil.show(ChargeRecordDetailEditActivity.this, R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();

        } else {
            // Otherwise the watermark combines the date with the stored address.
            Luban.get(this)
                    .load(new File(path))
                    .targetFilePath(picturePath)
                    .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            if (file == null || !file.exists() || file.length() <= 0) {
                                cancelDialog();
                                ToastUtil.show(ChargeRecordDetailEditActivity.this, R.string.new_add_client_file_not_exist_hint);
                                return;
                            }
                            String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                        }

                        @Override
                        public void onError(String message) {
                            mAdapter.notifyDataSetChanged();
                            cancelDialog();
                            ToastUtil.show(ChargeRecordDetailEditActivity.this, R.string.new_add_client_afresh_upload_hint);
                        }
                    }).launch();
        }
    }


    /**
     * Uploads the local file to OSS under networkPath; the result goes to callback.
     */
    public void uploadPicture(String picturePath, String networkPath, IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, picturePath, callback);
    }


    /**
     * Holds one upload's local path and OSS key so its result can delete the temp file and record
     * the key.
     */
    class UploadPictureCallback implements IOSSCallback {
        private String picturePath, networkPath;

        public UploadPictureCallback(String picturePath, String networkPath) {
            this.picturePath = picturePath;
            this.networkPath = networkPath;
        }


        @Override
        public void onSuccess(OSSRequest request, OSSResult result) {
            cancelDialog();
            FileUtil.delFile(picturePath);
            pictureUrls.add(networkPath);
            // Only album picks move the chain on; a camera shot has an empty mlist.
            if (mlist != null && mlist.size() > 0) {
                temp++;
                cycleUpload(mlist);
            }

            // The new key was appended after the placeholder, so the placeholder is removed and
            // added back at the end; for example [a, ""] plus b becomes [a, "", b], then [a, b,
            // ""].
            for (int i = 0; i < pictureUrls.size(); i++) {
                if (TextUtils.isEmpty(pictureUrls.get(i))) {
                    pictureUrls.remove(i);
                }
            }
            if (pictureUrls.size() < 6) {
                pictureUrls.add("");
            }
            mAdapter.updateData(pictureUrls);
            mAdapter.notifyDataSetChanged();
            ListViewUtils.setGridViewHeight(mChargeGv);
        }

        @Override
        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
            cancelDialog();
            FileUtil.delFile(picturePath);
            ToastUtil.show(ChargeRecordDetailEditActivity.this, "照片上传失败");
        }

    }


    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        // Each lifecycle override only places tracing calls around the super call.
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
