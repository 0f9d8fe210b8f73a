/*
 * Runs the form that creates a charge-off record for one campaign sub-item. It loads the sub-item
 * detail, merges any saved draft into it, and hands the result to a list adapter that collects
 * piece counts, products, gifts, a remark and a supplier. Photo slots live in three index-aligned
 * lists (names, required flags, uploaded keys), which the camera or album, Luban compression and
 * OSS upload steps fill at the index held in mCurrentPostion. The first photo menu opens only
 * after a location address arrives, through takePhoto and then setLocationPosition.
 * addChargeOffRecord checks and submits a final record, saveChargeOffRecord stores a draft or asks
 * for a QR code, and both read signer data pushed in earlier by setView.
 */
package com.velvilin.jxbfield.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.baidu.location.LocationClient;
import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffRecordActivity;
import com.velvilin.jxbfield.adapter.activeadapter.ActiveAddChargeOffRecordAdapter;
import com.velvilin.jxbfield.adapter.activeadapter.ActiveAddChargeOffRecordPhotoAdapter;
import com.velvilin.jxbfield.beans.ChargeOffDetailBean;
import com.velvilin.jxbfield.beans.SupplierAlreadyBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBeanNew;
import com.velvilin.jxbfield.beans.activebean.ChargeOffSaveDataBean;
import com.velvilin.jxbfield.contracts.AddChargeOffRecordContract;
import com.velvilin.jxbfield.http.OSSHelper;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOSSCallback;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.lubanpicturecompressutil.Luban;
import com.velvilin.jxbfield.lubanpicturecompressutil.OnCompressListener;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.ScanCodePromotionBDLocationListener;
import com.velvilin.jxbfield.photos.XBPhotoPickerActivity;
import com.velvilin.jxbfield.ui.popup.MenuBottomMiddlePopupWindow;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.fileutils.FileDirUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Holds the form state shared by the activity, the two adapters and the network callbacks. Each
 * submit method re-reads the option adapter, when one exists, before checking anything, so values
 * typed into the list are picked up at submit time rather than as they change.
 */
public class AddChargeOffProductListPresenter {
    /**
     * Used for toasts, the progress dialog, setResult and finish, and as the host for camera,
     * album and preview activities.
     */
    private AddChargeOffRecordActivity mActivity;
    /**
     * Built in requestChargeOffProductList only when requireItem is non-empty; while it is null
     * the submit methods skip the refresh and use whatever the product, gift and remark fields
     * already hold.
     */
    private ActiveAddChargeOffRecordAdapter activeAddChargeOffRecordAdapter;
    /**
     * Snapshots taken from the option adapter when a submit or verification-code request starts.
     */
    List<ChargeOffDetailBean.ProductBean> productList;
    List<ChargeOffRecordDetailBean.PurchaseDetailBean> receiveProducts;
    List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> giftsList;
    /**
     * Photo slot adapter, either passed in by the caller or created on the first load; it gets the
     * three slot lists again after each upload or delete.
     */
    private ActiveAddChargeOffRecordPhotoAdapter mAdapter;
    String mRemark;
    private List<ChargeOffRecordDetailBeanNew.CampaignPhotosBean> campaignPhotos;
    private SupplierAlreadyBean mSupplierAlreadyBean;
    /**
     * Raw requireItem string from the detail, sent back unchanged under the "requireItem" key.
     */
    private String requireItem;
    /**
     * Codes split from requireItemRequired on commas, so "1,2,6" becomes ["1","2","6"]; each code
     * turns on one check in the submit methods ("1" piece count, "2" products, "4" purchase
     * products, "5" gifts, "6" remark).
     */
    private List<String> requireItemLists = new ArrayList<>();
    /**
     * pictureNames, pictureUrls and needPictures are index-aligned: slot i has a name, a required
     * flag where 1 means required, and a URL or remote key where an empty string means nothing has
     * been uploaded yet.
     */
    List<String> pictureNames = new ArrayList<>();
    ArrayList<String> pictureUrls = new ArrayList<String>();
    List<Integer> needPictures = new ArrayList<Integer>();
    /**
     * Parallel code and quantity lists rebuilt from the adapter rows on each submit; index i of a
     * code list pairs with index i of its quantity list.
     */
    List<String> productCodes = new ArrayList<>();
    List<Integer> productNums = new ArrayList<>();
    List<String> purchaseCodes = new ArrayList<>();
    List<Integer> purchaseNums = new ArrayList<>();

    /**
     * Saved draft parsed from the result argument of requestChargeOffProductList; while null, no
     * merge happens and detail rows keep the quantities the server returned.
     */
    private ChargeOffSaveDataBean chargeOffSaveDataBean;
    /**
     * Piece count from the adapter's getCase; addChargeOffRecord leaves stockNum out of the body
     * when it is -1.
     */
    private double count;
    /**
     * Signer name, phone and SMS code copied from the edit texts by setView, not read live from
     * the views.
     */
    private String signName;
    private CountDownTimer timer;
    private String code;
    private String telephoneNumber;
    /**
     * Request body most recently built by addChargeOffRecord or saveChargeOffRecord, then posted.
     */
    private String addChargeOffRecordParam;
    /**
     * Suppliers from getSupplier; they reach the option adapter from either getSupplier or
     * requestChargeOffProductList, whichever response arrives second.
     */
    private List<SupplierAlreadyBean> supplierAlreadyBeans;
    private String supplierId;
    private String supplierName;
    /**
     * Unit names read from a product's specDetail JSON; min_name becomes the unit in the
     * verification-code product summary.
     */
    private String max_name, min_name;
    /**
     * Output file handed to the camera by takePhotoReal and read again by photoCompress once the
     * camera returns.
     */
    private String mPhotoPath;
    /**
     * Every remote key uploaded in this session, appended on each upload success.
     */
    private ArrayList<String> mUploadPhotoList = new ArrayList<>();
    /**
     * Index of the photo slot being filled; set by takePhoto and read later by setLocationPosition
     * and the upload callback.
     */
    private int mCurrentPostion;
    private MenuBottomMiddlePopupWindow mBottomMenu;
    private AddChargeOffRecordContract mView;
    private Button mConfirmCreateRecord;
    private File takePhotoDir;
    /**
     * Address from the first accepted location fix, used in the photo watermark.
     */
    private String mAddress;
    private LocationClient locationClient;
    private ScanCodePromotionBDLocationListener scanCodePromotionBDLocationListener;
    /**
     * True until setLocationPosition receives a non-empty address; while true, takePhoto starts a
     * location request instead of showing the photo menu.
     */
    private boolean isFirstLocation = true;
    /**
     * Sign picture value stored from setView's qrCode argument and sent as the only entry of
     * signPhotos when mSignType is 1.
     */
    private String mSignPicture;
    /**
     * Sign mode from setView: 0 sends name, phone and SMS code, 1 sends a sign photo, and 2 makes
     * saveChargeOffRecord return a QR code; the body carries it plus one, so 0 goes out as 1.
     */
    private int mSignType;
    /**
     * Listener handed in by takePhoto, told onchange(3) when a slot is filled or cleared.
     */
    private ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged;


    /**
     * Keeps the activity and the view contract; no request runs until one of the load methods is
     * called.
     */
    public AddChargeOffProductListPresenter(AddChargeOffRecordActivity activity, AddChargeOffRecordContract view) {
        this.mActivity = activity;
        this.mView = view;
    }

    /**
     * The button is only the anchor for the bottom photo menu, so it must be bound before
     * takePhoto or setLocationPosition can show that menu.
     */
    public void bindView(Button button){
        this.mConfirmCreateRecord = button;
    }


    /**
     * Posts for the sub-item detail by campaignSubId and the user's province, then in the response
     * merges the draft from result, builds the option list adapter and appends one photo slot per
     * campaign photo. result is an earlier save response whose "data" object becomes
     * chargeOffSaveDataBean; an empty result skips the draft parse, and a failed request only
     * shows a toast.
     */
    public void requestChargeOffProductList(ListView lv_chargeOffOption, int campaignSubId, ActiveAddChargeOffRecordPhotoAdapter adapter, String result) {
        // Reusing the caller's photo adapter means both this presenter and the caller refresh the
        // same adapter with the slot lists.
        if (adapter == null) mAdapter = new ActiveAddChargeOffRecordPhotoAdapter(mActivity,this);
        else {
            mAdapter = adapter;
        }
        OkHttpHelper.getInstance().doPostRequest
                ("https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/detail/" + campaignSubId + "/" + UserInfoUtil.getProvinceId(), "", new IOkHttpCallback() {
                    @Override
                    public void onFailure(int code, String text) {
                        ToastUtil.show(mActivity, text);

                    }

                    @Override
                    public void onResponse(String response) {
                        // updateUi is called before the body is parsed, so it runs even when the
                        // detail turns out to be empty.
                        mActivity.updateUi();

                        if (!TextUtils.isEmpty(result)) {
                            JSONObject resultObj = (JSONObject) JSON.parse(result);
                            // An empty JSON object leaves chargeOffSaveDataBean as it was from any
                            // earlier load.
                            if (!resultObj.isEmpty()) {
                                JSONObject resultData = resultObj.getJSONObject("data");
                                chargeOffSaveDataBean = JSON.parseObject(resultData.toJSONString(), ChargeOffSaveDataBean.class);
                            }
                        }
                        ChargeOffRecordDetailBeanNew recordDetailBean;
                        // The "data" object is serialized again and bound to the bean class; a
                        // missing "data" gives a null bean, which shows a toast and stops before
                        // any list or slot is built.
                        JSONObject responseObj = (JSONObject) JSONObject.parse(response);
                        JSONObject responseData = responseObj.getJSONObject("data");
                        String responseJson = JSON.toJSONString(responseData);
                        recordDetailBean = JSONObject.parseObject(responseJson, ChargeOffRecordDetailBeanNew.class);

                        if (recordDetailBean == null) {
                            ToastUtil.show("未获取到核销商品信息");
                            return;
                        }
                        // Each merge below first resets a row to zero or an empty URL and then
                        // copies the draft entry with the same key, so rows missing from the draft
                        // start blank and, if a key appears twice in the draft, the later entry
                        // wins.
                        if (chargeOffSaveDataBean != null) {
                            List<ChargeOffRecordDetailBeanNew.CampaignProductDetailBean> records = recordDetailBean.getCampaignProductDetail();
                            if (records != null && records.size() > 0) {
                                for (int a = 0; a < records.size(); a++) {
                                    records.get(a).setProductNum(0);
                                    if (chargeOffSaveDataBean.getProductDetailList() != null) {
                                        for (int b = 0; b < chargeOffSaveDataBean.getProductDetailList().size(); b++) {
                                            // Products are matched on product code against the
                                            // row's code.
                                            if (chargeOffSaveDataBean.getProductDetailList().get(b).getProductCode().equals(records.get(a).getCode()))
                                                records.get(a).setProductNum(chargeOffSaveDataBean.getProductDetailList().get(b).getProductNum());
                                        }
                                    }
                                }
                            }

                            // Purchase rows follow the same reset-then-match pattern on product
                            // code.
                            List<ChargeOffRecordDetailBeanNew.CampaignPurchaseProductDetailBean> jinHuoRecords = recordDetailBean.getCampaignPurchaseProductDetail();
                            if (jinHuoRecords != null && jinHuoRecords.size() > 0) {
                                for (int a = 0; a < jinHuoRecords.size(); a++) {
                                    jinHuoRecords.get(a).setProductNum(0);
                                    if (chargeOffSaveDataBean.getPurchaseProductDetailList() != null) {

                                        for (int b = 0; b < chargeOffSaveDataBean.getPurchaseProductDetailList().size(); b++) {
                                            if (chargeOffSaveDataBean.getPurchaseProductDetailList().get(b).getProductCode().equals(jinHuoRecords.get(a).getCode())) {
                                                jinHuoRecords.get(a).setProductNum(chargeOffSaveDataBean.getPurchaseProductDetailList().get(b).getProductNum());
                                            }
                                        }
                                    }
                                }
                            }
                            List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> giftRecords = recordDetailBean.getCampaignGifts();
                            if (giftRecords != null && giftRecords.size() > 0) {
                                for (int a = 0; a < giftRecords.size(); a++) {
                                    giftRecords.get(a).setGiftNum(0);
                                    if (chargeOffSaveDataBean.getGiftList() != null) {
                                        for (int b = 0; b < chargeOffSaveDataBean.getGiftList().size(); b++) {
                                            // Gifts are matched with the numeric id turned into a
                                            // string, so a gift with id 12 takes the count of the
                                            // draft entry whose giftId is "12".
                                            if (chargeOffSaveDataBean.getGiftList().get(b).getGiftId().equals(giftRecords.get(a).getId() + "")) {
                                                giftRecords.get(a).setGiftNum(chargeOffSaveDataBean.getGiftList().get(b).getGiftNum());
                                            }
                                        }
                                    }
                                }
                            }

                            List<ChargeOffRecordDetailBeanNew.CampaignPhotosBean> pictureRecords = recordDetailBean.getCampaignPhotos();
                            if (pictureRecords != null && pictureRecords.size() > 0) {
                                for (int a = 0; a < pictureRecords.size(); a++) {
                                    // Photo URLs are matched on the photo name and show up in the
                                    // option adapter built below.
                                    pictureRecords.get(a).setUrl("");
                                    if (chargeOffSaveDataBean.getPhoto() != null) {
                                        for (int b = 0; b < chargeOffSaveDataBean.getPhoto().size(); b++) {
                                            if (chargeOffSaveDataBean.getPhoto().get(b).getName().equals(pictureRecords.get(a).getName())) {
                                                pictureRecords.get(a).setUrl(chargeOffSaveDataBean.getPhoto().get(b).getUrl());
                                            }
                                        }
                                    }
                                }
                            }

                            // Scalar draft values (stock, remark, signer, code) are copied onto
                            // the detail so the adapter shows them, and the activity gets the
                            // whole draft through updateCode.
                            recordDetailBean.setStockNum(chargeOffSaveDataBean.getStockNum());
                            recordDetailBean.setRemark(chargeOffSaveDataBean.getRemark());

                            recordDetailBean.setSignInName(chargeOffSaveDataBean.getSignInName());
                            recordDetailBean.setSignInPhone(chargeOffSaveDataBean.getSignInPhone());
                            recordDetailBean.setCode(chargeOffSaveDataBean.getCode());
                            mActivity.updateCode(chargeOffSaveDataBean);
                        }

                        requireItem = recordDetailBean.getCampaignSub().getRequireItem();
                        campaignPhotos = recordDetailBean.getCampaignPhotos();
                        // Split result replaces requireItemLists only when the string is
                        // non-empty; otherwise codes from an earlier load stay.
                        String requireItemRequired = recordDetailBean.getCampaignSub().getRequireItemRequired();
                        if (!TextUtils.isEmpty(requireItemRequired)) {
                            String[] tmp = requireItemRequired.split(",");
                            if (tmp.length > 0) {
                                requireItemLists.clear();
                                for (int a = 0; a < tmp.length; a++) {
                                    requireItemLists.add(tmp[a]);
                                }
                            }
                        }
                        // Without a requireItem the option list gets no adapter, and the submit
                        // methods then work from the presenter's own fields.
                        if (!TextUtils.isEmpty(requireItem)) {

                            activeAddChargeOffRecordAdapter = new ActiveAddChargeOffRecordAdapter(mActivity, recordDetailBean);

                            // Every adapter edit is passed on to the view through onDataChanged,
                            // whatever the number it reports.
                            activeAddChargeOffRecordAdapter.setOnDataChanged(new ActiveAddChargeOffRecordAdapter.OnDataChanged() {
                                @Override
                                public void onchange(int num) {
                                    mView.onDataChanged();
                                }
                            });
                            // Gives the adapter this presenter and the photo adapter, so photo
                            // rows can call back into takePhoto and delPhoto.
                            activeAddChargeOffRecordAdapter.setData(AddChargeOffProductListPresenter.this, mAdapter);

                            // Applies suppliers here when getSupplier answered first; otherwise
                            // getSupplier applies them once this adapter exists.
                            if (supplierAlreadyBeans != null) {
                                activeAddChargeOffRecordAdapter.setSupplier(supplierAlreadyBeans, chargeOffSaveDataBean);
                            }

                            lv_chargeOffOption.setAdapter(activeAddChargeOffRecordAdapter);
                            // Height is set only after setAdapter, so the measurement sees the new
                            // rows.
                            ListViewUtils.setListViewHeightNoHeaderNoExtra(lv_chargeOffOption);
                        }


                        // Each campaign photo appends one name, one required flag and one URL,
                        // keeping the three slot lists in step for the index checks in the submit
                        // methods.
                        for (int i = 0; campaignPhotos != null && i < campaignPhotos.size(); i++) {
                            String pictureName = campaignPhotos.get(i).getName();
                            int need = campaignPhotos.get(i).getNeed();

                            pictureNames.add(pictureName);
                            needPictures.add(need);

                            // an empty url keeps the slot when no saved photo matches
                            boolean noPicture = true;
                            if (chargeOffSaveDataBean != null) {
                                if (chargeOffSaveDataBean.getPhoto() != null) {
                                    for (int m = 0; m < chargeOffSaveDataBean.getPhoto().size(); m++) {
                                        // A saved draft photo is matched to its slot by name.
                                        if (chargeOffSaveDataBean.getPhoto().get(m).getName().equals
                                                (campaignPhotos.get(i).getName())) {
                                            pictureUrls.add(chargeOffSaveDataBean.getPhoto().get(m).getUrl());
                                            noPicture = false;
                                        }
                                    }
                                }
                            }
                            if (noPicture)
                                pictureUrls.add("");

                        }
                    }
                });
    }

    /**
     * Fetches the suppliers of a merchant and keeps them in supplierAlreadyBeans; a missing "data"
     * object or an empty "suppliers" array leaves the earlier value unchanged.
     */
    public void getSupplier(String merchantId) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("merchantId", merchantId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantSupplier", stringObjectMap, new IOkHttpCallback() {
            @Override
            public void onFailure(int code, String text) {
                ToastUtil.show(mActivity, text);
            }

            @Override
            public void onResponse(String response) {
                JSONObject responseObj = JSON.parseObject(response);
                JSONObject responseData = responseObj.getJSONObject("data");
                if (responseData != null && !responseData.isEmpty()) {
                    JSONArray responseArr = responseData.getJSONArray("suppliers");
                    if (responseArr != null && !responseArr.isEmpty()) {
                        supplierAlreadyBeans = JSON.parseArray(responseArr.toJSONString(), SupplierAlreadyBean.class);
                    }
                }
                // Pushes the list to the option adapter only if requestChargeOffProductList has
                // already built it.
                if (activeAddChargeOffRecordAdapter != null) {
                    if (supplierAlreadyBeans != null) {
                        activeAddChargeOffRecordAdapter.setSupplier(supplierAlreadyBeans, chargeOffSaveDataBean);
                    }
                }

            }
        });
    }

    /**
     * Builds a product summary, checks the signer fields captured by setView, then starts a
     * 20-second resend countdown on the button and posts the SMS request. The checks stop at the
     * first missing value with a toast, before the timer starts.
     */
    public void getVerification(Button get_verification_code) {
        if (activeAddChargeOffRecordAdapter != null) {
            // Products come from the adapter when it exists, so quantities typed since the last
            // submit are included.
            productList = activeAddChargeOffRecordAdapter.getChargeOffProducts();
        }
        String products = "";
        if (productList != null && productList.size() > 0) {
            if (productList.size() > 0) {
                for (int a = 0; a < productList.size(); a++) {
                    // Unit names are parsed from each product's spec JSON; on a parse error the
                    // names from the previous product stay in max_name and min_name.
                    String specDetail = productList.get(a).getSpecDetail();
                    try {
                        org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(specDetail);
                        max_name = (String) jsonObject.get("max_name");
                        min_name = (String) jsonObject.get("min_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each entry is short name, quantity and small unit with no separator, joined
                    // by commas without a trailing one, so products "A" 3 "box" and "B" 1 "box"
                    // give "A3box,B1box".
                    products += productList.get(a).getShortName() + productList.get(a).getProductNum() + min_name;
                    if (a < productList.size() - 1) {
                        products += ",";
                    }

                }
            } else {
                ToastUtil.show(mActivity, "请添加商品数量");
                return;
            }
        }
        if (TextUtils.isEmpty(signName)) {
            ToastUtil.show(mActivity, "请填写签收人姓名");
            return;
        }
        if (TextUtils.isEmpty(telephoneNumber)) {
            ToastUtil.show(mActivity, "请填写签收人电话号码");
            return;
        }
        // An empty summary blocks the request only when code "2" is required.
        if (TextUtils.isEmpty(products) && requireItemLists.contains("2")) {
            ToastUtil.show(mActivity, "请选择核销商品");
            return;
        }
        // Countdown and request both run only when the phone passes limitInputPhoneNumLength.
        if (EditTextUtils.limitInputPhoneNumLength(telephoneNumber, mActivity)) {
            // Counts 20000 ms in 1000 ms ticks with the button disabled; at 15000 ms left the text
            // reads "15s  后重试". onFinish re-enables it, and the timer runs whatever the request's
            // outcome.
            timer = new CountDownTimer(20 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 还剩millisUntilFinished 毫秒后结束；
                    get_verification_code.setEnabled(false);
                    get_verification_code.setText(millisUntilFinished / 1000 + "s  后重试");
                }

                @Override
                public void onFinish() {
                    // 倒计时结束时执行
                    get_verification_code.setEnabled(true);
                    get_verification_code.setText("获取验证码");
                }
            }.start();
            // Body carries phone, signer name, current user name and the product summary string.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("phone", telephoneNumber);
                jsonObject.put("signInName", signName);
                jsonObject.put("userName", UserInfoUtil.getUserName());
                jsonObject.put("product", products);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpHelper.getInstance().doPostRequest
                    ("https://api.fieldsales.example/gateway/campaign/campaign/sendSignSms", jsonObject.toString(), new IOkHttpCallback() {
                        @Override
                        public void onFailure(int code, String text) {
                            ToastUtil.show(mActivity, text);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The toast prefers "data", then "errorMsg", then "msg", taking the
                            // first that is present and not null.
                            try {
                                org.json.JSONObject jsonObject1 = NBSJSONObjectInstrumentation.init(response);
                                if (!jsonObject1.isNull("data")) {
                                    String data = (String) jsonObject1.opt("data");
                                    ToastUtil.show(mActivity, data);
                                } else if (!jsonObject1.isNull("errorMsg")) {
                                    ToastUtil.show(mActivity, (String) jsonObject1.opt("errorMsg"));
                                } else
                                    ToastUtil.show(mActivity, (String) jsonObject1.opt("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Final submit: gathers adapter values, checks required items in a fixed order, builds the
     * JSON body and posts it. Each check shows a toast and returns at the first failure, so
     * nothing is sent until all pass; a response with success true sets RESULT_OK and closes the
     * activity.
     */
    public void addChargeOffRecord(int relationId) {
        if (activeAddChargeOffRecordAdapter != null) {
            productList = activeAddChargeOffRecordAdapter.getChargeOffProducts();
            receiveProducts = activeAddChargeOffRecordAdapter.getReceiveProducts();
            count = activeAddChargeOffRecordAdapter.getCase();
            giftsList = activeAddChargeOffRecordAdapter.getGiftsList();
            mRemark = activeAddChargeOffRecordAdapter.getRemark();
            mSupplierAlreadyBean = activeAddChargeOffRecordAdapter.getSupplierAlreadyBean();
        }
        if (productList != null && productList.size() > 0) {

            // Lists are cleared only when the adapter has products, and only rows with a positive
            // quantity are kept, so quantities [2,0,5] send the first and third product codes.
            productCodes.clear();
            productNums.clear();

            for (int a = 0; a < productList.size(); a++) {
                if (productList.get(a).getProductNum() > 0) {
                    productCodes.add(productList.get(a).getProductCode());
                    productNums.add(productList.get(a).getProductNum());
                }
            }
        }
        if (receiveProducts != null && receiveProducts.size() > 0) {
            purchaseCodes.clear();
            purchaseNums.clear();

            for (int a = 0; a < receiveProducts.size(); a++) {
                // Rows with zero cases and zero bottles are skipped; calculateNum turns cases and
                // bottles into one number using the row's spec detail.
                if (receiveProducts.get(a).getCaseNum() > 0 || receiveProducts.get(a).getBottleNum() > 0) {
                    int num = ConversionSpecificationUtil.calculateNum(receiveProducts.get(a).getSpecDetail(), receiveProducts.get(a).getCaseNum(), receiveProducts.get(a).getBottleNum());
                    purchaseCodes.add(receiveProducts.get(a).getProductCode());
                    purchaseNums.add(num);
                }
            }
        }

        // The empty branch is the pass case: code "1" needs a piece count above zero.
        if (requireItemLists.contains("1") && count > 0) {

        } else if (requireItemLists.contains("1")) {
            ToastUtil.show(mActivity, "请输入件数");
            return;
        }

        // Since productNums only holds positive quantities here, any entry means at least one
        // product was charged off.
        if (requireItemLists.contains("2") && productNums.size() > 0) {

        } else if (requireItemLists.contains("2")) {
            ToastUtil.show(mActivity, "请添加核销商品数量");
            return;
        }

        // Code "4" needs at least one purchase row with cases or bottles.
        if (requireItemLists.contains("4")) {
            if (purchaseCodes != null && purchaseCodes.size() > 0) {

            } else {
                ToastUtil.show(mActivity, "请添加进货商品数量");
                return;
            }
        }

        // Code "5" needs one gift with a count above zero; a null gift list skips this check.
        if (requireItemLists.contains("5")) {
            if (giftsList != null) {
                boolean hasGift = false;
                for (ChargeOffRecordDetailBeanNew.CampaignGiftsBean c : giftsList) {
                    if (c.getGiftNum() > 0) {
                        hasGift = true;
                    }
                }
                if (!hasGift) {
                    ToastUtil.show(mActivity, "请添加核销赠品数量");
                    return;
                }
            }
        }

        if (requireItemLists.contains("6")) {
            if (TextUtils.isEmpty(mRemark)) {
                ToastUtil.show(mActivity, "请填写备注");
                return;
            }
        }

        // A supplier is required whatever the required codes are.
        if (mSupplierAlreadyBean == null) {
            ToastUtil.show(mActivity, "请选择供货商");
            return;
        }

        supplierId = mSupplierAlreadyBean.getSupplierId();
        supplierName = mSupplierAlreadyBean.getSupplierName();

        // A slot flagged 1 with an empty URL blocks submission, and the toast names that slot.
        if (needPictures.size() > 0) {
            for (int a = 0; a < needPictures.size(); a++) {
                if (needPictures.get(a) == 1 && TextUtils.isEmpty(pictureUrls.get(a))) {
                    ToastUtil.show(mActivity, pictureNames.get(a) + "是需要上传的图片");
                    return;
                }
            }
        }

        // Signer checks depend on mode: 0 needs name, phone and SMS code, 1 needs the sign
        // picture, and other modes need neither.
        if (mSignType == 0) {
            if (TextUtils.isEmpty(signName)) {
                ToastUtil.show(mActivity, "请填写签收人姓名");
                return;
            }

            if (TextUtils.isEmpty(telephoneNumber)) {
                ToastUtil.show(mActivity, "请填写签收人电话号码");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(mActivity, "请填写签收人验证码");
                return;
            }
        } else if (mSignType == 1) {
            if (TextUtils.isEmpty(mSignPicture)) {
                ToastUtil.show(mActivity, "请上传签收照片");
                return;
            }
        }
        try {
            org.json.JSONArray photoArr = new org.json.JSONArray();
            org.json.JSONArray productArr = new org.json.JSONArray();
            org.json.JSONArray purchaseProductArr = new org.json.JSONArray();
            org.json.JSONArray giftArr = new org.json.JSONArray();

            // Only slots that hold a URL are sent; empty optional slots are dropped.
            for (int a = 0; a < pictureNames.size(); a++) {
                org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                jsonObject1.put("name", pictureNames.get(a));
                jsonObject1.put("url", pictureUrls.get(a));
                if (!TextUtils.isEmpty(pictureUrls.get(a))) {
                    photoArr.put(jsonObject1);
                }
            }
            for (int a = 0; a < productCodes.size(); a++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("productCode", productCodes.get(a));
                jsonObject.put("productNum", productNums.get(a));
                productArr.put(jsonObject);
            }
            for (int a = 0; a < purchaseCodes.size(); a++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("productCode", purchaseCodes.get(a));
                jsonObject.put("productNum", purchaseNums.get(a));
                purchaseProductArr.put(jsonObject);
            }
            // Every gift row is sent, zero counts included.
            if (giftsList != null) {
                for (int a = 0; a < giftsList.size(); a++) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("giftId", giftsList.get(a).getId());
                    jsonObject.put("giftNum", giftsList.get(a).getGiftNum());
                    giftArr.put(jsonObject);
                }
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("requireItem", requireItem);
            jsonObject.put("photo", photoArr);
            jsonObject.put("productList", productArr);
            jsonObject.put("purchaseProductList", purchaseProductArr);
            jsonObject.put("giftList", giftArr);
            jsonObject.put("remark", mRemark);
            jsonObject.put("relationId", relationId);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            // Mode is sent one higher than stored, so 0 goes out as 1 and 1 as 2.
            jsonObject.put("signType", mSignType + 1);
            jsonObject.put("supplierId", supplierId);
            jsonObject.put("supplierName", supplierName);
            // stockNum is sent only when the adapter count is not -1.
            if (count != -1)
                jsonObject.put("stockNum", count);

            if (mSignType == 0) {
                jsonObject.put("signInName", signName);
                jsonObject.put("signInPhone", telephoneNumber);
                jsonObject.put("code", code);
            } else if (mSignType == 1) {
                // The sign picture is sent as a one-element signPhotos array.
                org.json.JSONArray jsonArray = new org.json.JSONArray();
                jsonArray.put(mSignPicture);
                jsonObject.put("signPhotos", jsonArray);
            }

            addChargeOffRecordParam = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest
                ("https://api.fieldsales.example/gateway/campaign/campaign/create/writtenOff", addChargeOffRecordParam, new IOkHttpCallback() {
                    @Override
                    public void onFailure(int code, String text) {
                        ToastUtil.show(mActivity, text);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The server's msg is shown either way; only success true sets RESULT_OK
                        // and finishes.
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String msg = jsonObject.getString("msg");
                        Boolean success = jsonObject.getBoolean("success");
                        ToastUtil.show(mActivity, msg);
                        if (success) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        }
                    }
                });
    }

    /**
     * Copies the current text of the three fields plus the sign picture and mode, so it must be
     * called again after the user edits them and before getVerification or a submit.
     */
    public void setView(EditText signNameEt, EditText telephoneNumberEt, EditText codeEt, int signType, String qrCode) {
        signName = signNameEt.getText().toString();
        telephoneNumber = telephoneNumberEt.getText().toString();
        code = codeEt.getText().toString();
        mSignPicture = qrCode;
        mSignType = signType;
    }


    /**
     * Saves a draft, or for mode 2 asks the server for a sign QR code. Unlike addChargeOffRecord
     * it keeps zero-quantity rows, sends every photo slot including empty ones, always sends
     * stockNum, and checks required items only when mSignType is neither 0 nor 1. On success modes
     * 0 and 1 close the activity and mode 2 passes the returned qrCode to the activity.
     */
    public void saveChargeOffRecord(int relationId) {
        if (activeAddChargeOffRecordAdapter != null) {
            productList = activeAddChargeOffRecordAdapter.getChargeOffProducts();
            receiveProducts = activeAddChargeOffRecordAdapter.getReceiveProducts();
            count = activeAddChargeOffRecordAdapter.getCase();
            giftsList = activeAddChargeOffRecordAdapter.getGiftsList();
            mRemark = activeAddChargeOffRecordAdapter.getRemark();
            mSupplierAlreadyBean = activeAddChargeOffRecordAdapter.getSupplierAlreadyBean();
        }
        if (productList != null && productList.size() > 0) {

            productCodes.clear();
            productNums.clear();

            // Every product row is kept here, zero quantities included.
            for (int a = 0; a < productList.size(); a++) {
                productCodes.add(productList.get(a).getProductCode());
                productNums.add(productList.get(a).getProductNum());
            }
        }
        if (receiveProducts != null && receiveProducts.size() > 0) {
            purchaseCodes.clear();
            purchaseNums.clear();

            // Every purchase row is converted, zero cases and bottles included.
            for (int a = 0; a < receiveProducts.size(); a++) {
                int num = ConversionSpecificationUtil.calculateNum(receiveProducts.get(a).getSpecDetail(), receiveProducts.get(a).getCaseNum(), receiveProducts.get(a).getBottleNum());
                purchaseCodes.add(receiveProducts.get(a).getProductCode());
                purchaseNums.add(num);
            }
        }
        // A supplier is required even for a draft, before the body is built.
        if (mSupplierAlreadyBean == null) {
            ToastUtil.show(mActivity, "请选择供货商");
            return;
        }
        supplierId = mSupplierAlreadyBean.getSupplierId();
        supplierName = mSupplierAlreadyBean.getSupplierName();

        try {
            org.json.JSONArray photoArr = new org.json.JSONArray();
            org.json.JSONArray productArr = new org.json.JSONArray();
            org.json.JSONArray purchaseProductArr = new org.json.JSONArray();
            org.json.JSONArray giftArr = new org.json.JSONArray();

            // Every slot goes into the body, empty URLs included.
            for (int a = 0; a < pictureNames.size(); a++) {
                org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                jsonObject1.put("name", pictureNames.get(a));
                jsonObject1.put("url", pictureUrls.get(a));
                photoArr.put(jsonObject1);
            }
            for (int a = 0; a < productCodes.size(); a++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("productCode", productCodes.get(a));
                jsonObject.put("productNum", productNums.get(a));
                productArr.put(jsonObject);
            }
            for (int a = 0; a < purchaseCodes.size(); a++) {
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                jsonObject.put("productCode", purchaseCodes.get(a));
                jsonObject.put("productNum", purchaseNums.get(a));
                purchaseProductArr.put(jsonObject);
            }
            if (giftsList != null) {
                for (int a = 0; a < giftsList.size(); a++) {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("giftId", giftsList.get(a).getId());
                    jsonObject.put("giftNum", giftsList.get(a).getGiftNum());
                    giftArr.put(jsonObject);
                }
            }
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("requireItem", requireItem);
            jsonObject.put("photo", photoArr);
            jsonObject.put("productList", productArr);
            jsonObject.put("purchaseProductList", purchaseProductArr);
            jsonObject.put("giftList", giftArr);
            jsonObject.put("remark", mRemark);
            jsonObject.put("relationId", relationId);
            jsonObject.put("userId", UserInfoUtil.getUserId());
            jsonObject.put("stockNum", count);
            jsonObject.put("signType", mSignType + 1);
            jsonObject.put("supplierId", supplierId);
            jsonObject.put("supplierName", supplierName);

            if (mSignType == 0) {
                jsonObject.put("signInName", signName);
                jsonObject.put("signInPhone", telephoneNumber);
                jsonObject.put("code", code);
            } else if (mSignType == 1) {
                org.json.JSONArray signPhotoArr = new org.json.JSONArray();
                // An empty sign picture gives an empty signPhotos array, not a missing key.
                if (!TextUtils.isEmpty(mSignPicture)) {
                    signPhotoArr.put(mSignPicture);
                }
                jsonObject.put("signPhotos", signPhotoArr);
            } else {
                // These checks run after the fields are put into the body; a failed check returns
                // before the body is stored in addChargeOffRecordParam and before the post.
                if (requireItemLists.contains("1") && count > 0) {

                } else if (requireItemLists.contains("1")) {
                    ToastUtil.show(mActivity, "请输入件数");
                    return;
                }
                boolean hasProduct = false;
                if (requireItemLists.contains("2")) {
                    // productNums can hold zeros in this method, so the loop looks for any
                    // positive quantity.
                    for (int num : productNums) {
                        if (num > 0) {
                            hasProduct = true;
                        }
                    }
                    if (!hasProduct) {
                        ToastUtil.show(mActivity, "请添加核销商品数量");
                        return;
                    }
                }

                boolean hasGoods = false;
                if (requireItemLists.contains("4")) {
                    for (int num : purchaseNums) {
                        if (num > 0) {
                            hasGoods = true;
                        }
                    }
                    if (!hasGoods) {
                        ToastUtil.show(mActivity, "请添加进货商品数量");
                        return;
                    }
                }
                if (requireItemLists.contains("5")) {
                    if (giftsList != null) {
                        boolean hasGift = false;
                        for (ChargeOffRecordDetailBeanNew.CampaignGiftsBean c : giftsList) {
                            if (c.getGiftNum() > 0) {
                                hasGift = true;
                            }
                        }
                        if (!hasGift) {
                            ToastUtil.show(mActivity, "请添加核销赠品数量");
                            return;
                        }
                    }
                }
                if (requireItemLists.contains("6")) {
                    if (TextUtils.isEmpty(mRemark)) {
                        ToastUtil.show(mActivity, "请填写备注");
                        return;
                    }
                }
                if (needPictures.size() > 0) {
                    for (int a = 0; a < needPictures.size(); a++) {
                        if (needPictures.get(a) == 1 && TextUtils.isEmpty(pictureUrls.get(a))) {
                            ToastUtil.show(mActivity, pictureNames.get(a) + "是需要上传的图片");
                            return;
                        }
                    }
                }
            }

            addChargeOffRecordParam = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest
                ("https://api.fieldsales.example/gateway/campaign/campaign/save/writtenOff", addChargeOffRecordParam, new OkHttpCallback() {
                    @Override
                    public Activity getActivity(){
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int code, String text) {
                        ToastUtil.show(mActivity, text);

                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtil.show(msg);
                        if (mSignType == 0 || mSignType == 1) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else if (mSignType == 2) {
                            // data is expected to be a JSON object; optString gives "" when qrCode
                            // is missing, and that empty value still reaches updateQrCode.
                            if (!FieldUtil.isTextEmpty(data)) {
                                try {
                                    org.json.JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                                    String qrCode = jsonObject.optString("qrCode");
                                    mActivity.updateQrCode(qrCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                });
    }

    /**
     * Asks whether the QR code has been signed; any success callback shows a toast and closes the
     * activity with RESULT_OK, while a failure only shows a toast, so the caller can ask again.
     */
    public void getSignStatus(String qrCode) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("qrCode", qrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest
                ("https://api.fieldsales.example/gateway/campaign/campaign/queryQrcodeStatus", jsonObject.toString(), new OkHttpCallback() {
                    @Override
                    public Activity getActivity(){
                        return mActivity;
                    }

                    @Override
                    public void onFailure(int code, String text) {
                        ToastUtil.show(mActivity, text);

                    }

                    @Override
                    public void onSuccess(String data, String msg) {
                        ToastUtil.show("签收成功");
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();

                    }
                });
    }

    /**
     * Deletes the saved draft for relationId; a reply with success true sets RESULT_OK and closes
     * the activity.
     */
    public void deleteSaveChargeOffRecord(int relationId) {
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("relationId", relationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest
                ("https://api.fieldsales.example/gateway/campaign/campaign/deleteTemWrittenOff", jsonObject.toString(), new IOkHttpCallback() {
                    @Override
                    public void onFailure(int code, String text) {
                        ToastUtil.show(mActivity, text);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            org.json.JSONObject jsonObject1 = NBSJSONObjectInstrumentation.init(response);
                            String msg = (String) jsonObject1.opt("msg");
                            boolean success = (Boolean) jsonObject1.opt("success");
                            ToastUtil.show(mActivity, msg);
                            if (success) {
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Entry point for a photo slot tap. The slot index is stored first because setLocationPosition
     * and the upload callback read it later. Without an address, or before the first fix, it only
     * starts location and the menu comes from setLocationPosition; otherwise an empty slot opens
     * the album/camera/cancel menu and a filled one opens the preview of all slots.
     */
    public void takePhoto(int position, ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged) {
        // A null listener keeps the one set earlier.
        if (onDataChanged != null) {
            this.onDataChanged = onDataChanged;
        }
        mCurrentPostion = position;
        if (TextUtils.isEmpty(mAddress)||isFirstLocation) {
            if (scanCodePromotionBDLocationListener == null) {
                scanCodePromotionBDLocationListener = new ScanCodePromotionBDLocationListener();
            }
            scanCodePromotionBDLocationListener.setData(mActivity, 2);
            // The returned client is kept so unregisterMapClient can stop it.
            locationClient = BDMapLocationHelper.startLocation(JXBApplication.Companion.getInstance(), 0, scanCodePromotionBDLocationListener);

        } else {
            if (TextUtils.isEmpty(pictureUrls.get(mCurrentPostion))) {

                // Menu positions map to album (0), camera (1) and cancel (2); cancel only
                // dismisses.
                String[] items = new String[]{mActivity.getString(R.string.new_add_client_photo), mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
                mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, items, mConfirmCreateRecord, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        switch (position) {
                            case 0:
                                selectAlbum();
                                break;
                            case 1:
                                takePhotoReal();
                                break;
                        }
                        mBottomMenu.dismiss();
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
            } else {
                // Preview gets the whole slot list, including empty slots.
                PreviewPhotoActivity.startActivity(mActivity, pictureUrls, true);
            }
        }
    }

    /**
     * Called with a location result; only the first non-empty address is accepted, and later calls
     * do nothing. It then opens the same menu or preview as takePhoto for the slot in
     * mCurrentPostion.
     */
    public void setLocationPosition(double longitude, double latitude, String address) {
        if (!TextUtils.isEmpty(address) && isFirstLocation) {
            isFirstLocation = false;
            mAddress = address;
            if (TextUtils.isEmpty(pictureUrls.get(mCurrentPostion))) {

                String[] items = new String[]{mActivity.getString(R.string.new_add_client_photo), mActivity.getString(R.string.new_add_client_camera), mActivity.getString(R.string.cancel)};
                mBottomMenu = new MenuBottomMiddlePopupWindow(mActivity, items, mConfirmCreateRecord, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        NBSActionInstrumentation.onItemClickEnter(view, position, this);
                        switch (position) {
                            case 0:
                                selectAlbum();
                                break;
                            case 1:
                                takePhotoReal();
                                break;
                        }
                        mBottomMenu.dismiss();
                        NBSActionInstrumentation.onItemClickExit();
                    }
                });
            } else {
                PreviewPhotoActivity.startActivity(mActivity, pictureUrls, true);
            }
        }
    }

    /**
     * Removes the listener and stops the client; the null check keeps a second call harmless.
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
     * The camera writes to a fresh compress path kept in mPhotoPath; request code 1 routes the
     * result to photoCompress.
     */
    public void takePhotoReal() {
        mPhotoPath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        IntentUtil.openCamera(mActivity, mPhotoPath, 1);
    }

    /**
     * 设置选择照片
     */
    public void selectAlbum() {
        // From Android 6.0 the storage permission is checked at run time before opening the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            openAblumWithPermissionsCheck();
        } else {
            openAblum();
        }
    }

    /**
     * Without the permission it only asks, with request code 99, and the album does not open in
     * this call.
     */
    private void openAblumWithPermissionsCheck() {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
        } else {
            openAblum();
        }
    }

    /**
     * Opens the picker for one photo with request code 2, which onActivityResult routes to
     * photoCompressSelect.
     */
    private void openAblum() {
        if (takePhotoDir == null) {
            takePhotoDir = new File(Environment.getExternalStorageDirectory(), "TakePhotoDirectory");
        }
        Intent intent = new XBPhotoPickerActivity.IntentBuilder(mActivity)
                .cameraFileDir(null) // 拍照保存路径
                .maxChooseCount(1) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build();
        mActivity.startActivityForResult(intent, 2);

    }

    /**
     * Clears the slot to an empty string instead of removing it, so the three slot lists keep the
     * same length; then it refreshes the photo adapter and notifies the listener.
     */
    public void delPhoto(int postion) {
        if (pictureUrls.size() > 0) {
            pictureUrls.set(postion, "");
            mAdapter.setData(pictureUrls, pictureNames, needPictures);
            mAdapter.notifyDataSetChanged();
            if (onDataChanged != null) {
                onDataChanged.onchange(3);
            }
        }
    }

    /**
     * Code 1 is the camera and code 2 the album; any other code, or a result other than RESULT_OK,
     * is ignored here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            photoCompress();
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos =
                        XBPhotoPickerActivity.getSelectedPhotos(data);
                // Only a result with exactly one selected photo is compressed.
                if (photos != null && photos.size() == 1) {
                    photoCompressSelect(photos.get(0));
                }
            } else {
                ToastUtil.show("照片上传失败,请重新拍摄或者选择");
            }
        }
    }

    /**
     * Shows the progress dialog, compresses the camera file into a new path with a
     * date-and-address watermark, and on success uploads it under the key "merchantAvatar/" plus
     * the file name. The dialog stays up until the upload callback or a compression failure closes
     * it.
     */
    public void photoCompress() {
        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(mActivity).load(new File(mPhotoPath)).targetFilePath(picturePath)
                .addWaterMark(FieldUtil.getDateAndAddress(mAddress))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // An empty or missing output file counts as a failure: the dialog closes
                        // and nothing is uploaded.
                        if (file != null && file.exists() && file.length() > 0) {
                            final String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        }
                    }

                    @Override
                    public void onError(String s) {
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    }
                }).launch();
    }


    /**
     * Same compress-and-upload flow as photoCompress for a file picked from the album, without a
     * watermark.
     */
    public void photoCompressSelect(String path) {
        mActivity.showDialog(mActivity);
        final String picturePath = FileDirUtil.getCompressPictureFilePath(FieldUtil.getPictureName());
        Luban.get(mActivity).load(new File(path)).targetFilePath(picturePath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        if (file != null && file.exists() && file.length() > 0) {
                            final String networkPath = "merchantAvatar/" + FileUtil.getFileName(picturePath);
                            uploadPicture(picturePath, networkPath, new UploadPictureCallback(picturePath, networkPath));
                        } else {
                            mActivity.cancelDialog();
                            mView.showToast(R.string.new_add_client_file_not_exist_hint);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        mView.photoList().remove(mView.photoList().size() - 2);
                        mView.notifyAdapter();
                        mActivity.cancelDialog();
                        mView.showToast(R.string.new_add_client_afresh_upload_hint);
                    }
                }).launch();
    }

    /**
     * Uploads the local file to OSS under networkPath and reports back through the given callback.
     */
    public void uploadPicture(final String filePath, final String networkPath, final IOSSCallback callback) {
        OSSHelper.getInstance().ossUploadFile(networkPath, filePath, callback);
    }

    /**
     * Remembers the local compressed path and the remote key of one upload, so success can fill
     * the slot and failure can delete the local file.
     */
    class UploadPictureCallback implements IOSSCallback {
        private String picturePath;
        private String networkPath;

        public UploadPictureCallback(String path, String networkPath) {
            this.picturePath = path;
            this.networkPath = networkPath;
        }

        @Override
        public void onSuccess(final OSSRequest request, final OSSResult result) {
            // Closes the dialog opened by the compress step.
            mActivity.cancelDialog();

            if (onDataChanged != null) {
                onDataChanged.onchange(3);
            }
            mUploadPhotoList.add(networkPath);
            if (pictureUrls.size() > 0) {
                // Stores the remote key, not the local path, in the slot at mCurrentPostion, so
                // the submit bodies send values like "merchantAvatar/x.jpg".
                for (int a = 0; a < pictureUrls.size(); a++) {
                    if (a == mCurrentPostion) {
                        pictureUrls.set(mCurrentPostion, networkPath);
                    }
                }
                mAdapter.setData(pictureUrls, pictureNames, needPictures);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(final OSSRequest request, final ClientException clientException, final ServiceException serviceException) {
            // On failure the local compressed file is deleted and the slot keeps its earlier
            // value.
            mActivity.cancelDialog();
            FileUtil.delFile(picturePath);
        }
    }

    /**
     * Returns the live slot list, not a copy, so changes by the caller show up in the submit
     * bodies.
     */
    public List<String> getPhotoList() {
        return pictureUrls;
    }
}
