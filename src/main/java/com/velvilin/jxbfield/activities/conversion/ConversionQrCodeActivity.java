/*
 * Shows the result of one bottle-cap scan for a conversion customer: it reads the scan result, a
 * JSON map of product names to counts, and a message from the launching Intent. It colours a
 * result label by the result code and lists the counts through ScanResultAdapter. The customer
 * header (avatar, owner, name, phone, address) is filled from clientDetailBean, which
 * getClientDetail fetches by merchant id when it is not yet set. A single/multiple scan toggle is
 * stored under one SharedPrefsUtil key and read again on each tap, so the stored flag and the
 * highlighted option stay in step. Tapping the camera area finishes the screen, and the commit
 * button opens ConversionDetailActivity with the same customer.
 */
package com.velvilin.jxbfield.activities.conversion;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.adapter.shop.ScanResultAdapter;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;
import com.velvilin.jxbfield.beans.shop.ConversionScanResultBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConversionQrCodeActivity extends BaseActivity {

    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private LinearLayout openCameraLl;
    //结果列表
    private ListView scanResultLv;
    private TextView productNameTv;
    private TextView productSpecTv;
    private TextView productResultTv;
    private TextView productRepeatResultTv;
    private TextView productResultHeadTv;
    private ScanResultAdapter scanResultAdapter;
    private Button commitBtn;
    //接收的参数
    private ConversionCustomerBean conversionCustomerBean;
    private ConversionScanResultBean currentScanResult;
    //将要显示扫码的商品及其数量
    private LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
    /**
     * Raw JSON object string from the "map" extra, turned into map entries in initView.
     */
    private String mapString;
    /**
     * Shown under the result only for result codes 2 and 5; a null or empty message shows an empty
     * line there.
     */
    private String message;
    /**
     * Starts null and is set only by the getClientDetail response, so initView takes the fetch
     * path when it runs.
     */
    private ClientDetailBean clientDetailBean;
    @BindView(R.id.toolbar_main_rl)
    RelativeLayout mToolbarMainRl;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.client_name_tv)
    TextView mClientName;
    @BindView(R.id.client_mobile_hone_tv)
    TextView mClientPhone;
    @BindView(R.id.client_address_tv)
    TextView mClientAddress;
    @BindView(R.id.client_avatar_iv)
    ImageView mClientAvatar;
    @BindView(R.id.change_scan_ll)
    LinearLayout mChangeScanLl;
    @BindView(R.id.change_scan_one)
    TextView mChangeScanOne;
    @BindView(R.id.change_scan_multiple)
    TextView mChangeScanMultiple;
    @BindView(R.id.is_scan_multiple_tv)
    TextView isScanMultipleTv;
    @BindView(R.id.owner_tv)
    TextView ownerTv;

    @Override
    public boolean isChangeStatueBar() {
        return false;
    }

    @Override
    public int layoutView() {
        return R.layout.activity_conversion_qrcode;
    }

    @Override
    public String titleText() {
        return "瓶盖兑换";
    }

    @Override
    public void initView() {

        // conversionCustomerBean must be present in the Intent: getClientDetail reads its merchant
        // id, and the commit button passes it on.
        conversionCustomerBean = (ConversionCustomerBean) getIntent().getSerializableExtra("conversionCustomerBean");
        currentScanResult = (ConversionScanResultBean) getIntent().getSerializableExtra("currentScanResult");
        mapString = getIntent().getStringExtra("map");
        message = getIntent().getStringExtra("message");

        // Recolours the status bar and toolbar white-on-blue, overriding the default toolbar look.
        StatusBarUtil.setStatusBarMode(this, false, R.color.blue_color);
        mToolbarMainRl.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mToolbarTitleTV.setTextColor(getResources().getColor(R.color.white_color));
        mToolbarBackIB.setImageResource(R.mipmap.ic_toolbar_back_white);


        openCameraLl = findViewById(R.id.open_camera);
        scanResultLv = findViewById(R.id.scan_result_lv);
        productNameTv = findViewById(R.id.product_name_tv);
        productSpecTv = findViewById(R.id.product_spec_tv);
        productResultTv = findViewById(R.id.product_result_tv);
        productResultHeadTv = findViewById(R.id.product_result_head_tv);
        productRepeatResultTv = findViewById(R.id.product_repeat_result_tv);
        commitBtn = findViewById(R.id.commit_already_conversion_btn);

        commitBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, ConversionDetailActivity.class);
            intent.putExtra("conversionCustomerBean", conversionCustomerBean);
            startActivity(intent);
        });

        // The same string serves as the preference name and the key. A stored false highlights the
        // multiple option on a white track. A stored true highlights the single option on a gray
        // track. changeScan applies the same two looks.
        boolean isScanMultilple = SharedPrefsUtil.getBoolean(this, "change_scan_status_conversion", "change_scan_status_conversion");
        if (!isScanMultilple) {
            mChangeScanOne.setBackgroundResource(0);
            mChangeScanMultiple.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_white_half_bg);
        } else {
            mChangeScanOne.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanMultiple.setBackgroundResource(0);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_gray_half_bg);
        }

        // The flag is read again at tap time instead of reusing the value above, because
        // changeScan flips it on every tap.
        mChangeScanLl.setOnClickListener(v -> {
            boolean isScanMultilple1 = SharedPrefsUtil.getBoolean(this, "change_scan_status_conversion", "change_scan_status_conversion");
            changeScan(isScanMultilple1);
        });

        // With no scan result, only the placeholder name is shown and the result label keeps its
        // layout text.
        if (currentScanResult != null) {
            productNameTv.setText(!TextUtils.isEmpty(currentScanResult.getProductName()) ? currentScanResult.getProductName() : "暂未扫码");
            // Code 1 is the only blue, accepted outcome; codes 2 to 5 are red refusals. Codes 2
            // and 5 also reveal the message line. Any other code leaves the result label
            // unchanged.
            switch (currentScanResult.getCode()) {
                case 1:
                    //首次扫码，已计入终端兑换明细
                    setProductInfo("首次扫码，已计入终端兑换明细", R.color.blue_color_scan);
                    break;
                case 2:
                    //多次扫码，不予兑换
                    productRepeatResultTv.setVisibility(View.VISIBLE);
                    productRepeatResultTv.setText(!TextUtils.isEmpty(message) ? message : "");
                    setProductInfo("多次扫码，不予兑换", R.color.red_color);
                    break;
                case 3:
                    //非核销产品，不予兑换
                    setProductInfo("非核销产品，不予兑换", R.color.red_color);
                    break;
                case 4:
                    setProductInfo("未知产品", R.color.red_color);
                    break;
                case 5:
                    productRepeatResultTv.setVisibility(View.VISIBLE);
                    //如果message有内容则显示message，否则显示为""
                    productRepeatResultTv.setText(!TextUtils.isEmpty(message) ? message : "");
                    setProductInfo("疑似串货，不予兑换", R.color.red_color);
                    break;
                default:
                    break;
            }
        } else {
            productNameTv.setText("暂未扫码");
        }


        //打开摄像头继续扫码
        openCameraLl.setOnClickListener(v -> {
            finish();
        });

        // Fills the header when a client is already loaded; otherwise the network call fills it
        // later in onSuccess.
        if (clientDetailBean != null) {
            GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mClientAvatar);
            ownerTv.setText(TextUtils.isEmpty(clientDetailBean.getOwner()) ? "(无)" : clientDetailBean.getOwner());
            mClientName.setText(clientDetailBean.getName());
            mClientPhone.setText("/" + clientDetailBean.getMobilephone());
            mClientAddress.setText(clientDetailBean.getAddress());
        } else
            getClientDetail();

        // Example: the string {"A":3,"B":1} yields two entries, A→3 and B→1, and the list shows
        // two rows.
        if (!FieldUtil.isTextEmpty(mapString)) {
            //将返回的map字符串转换成map集合
            JSONObject jsonObject = JSONObject.parseObject(mapString);
            for (String key : jsonObject.keySet()) {
                String name = String.valueOf(key.toString());
                // The cast needs integer JSON values; a string or a fractional value here throws
                // ClassCastException and stops initView.
                Integer num = (Integer) jsonObject.get(name);
                map.put(name, num);
            }
        }
        // The adapter is created once and reused if initView runs again.
        if (scanResultAdapter == null) {
            scanResultAdapter = new ScanResultAdapter(this);
        }
        // An empty or missing map leaves the list without an adapter, so no rows are shown.
        if (map.size() > 0) {
            scanResultAdapter.setData(map);
            scanResultLv.setAdapter(scanResultAdapter);
        }
    }

    /**
     * Sets the result text and gives both the result and header labels the same colour, so they
     * always match.
     */
    public void setProductInfo(String result, int resColor) {
        productResultTv.setText(result);
        productResultTv.setTextColor(getResources().getColor(resColor));
        productResultHeadTv.setTextColor(getResources().getColor(resColor));
    }


    /**
     * The argument is the currently stored flag. The method writes its opposite and applies the
     * matching backgrounds. Example: a stored true writes false and highlights the multiple
     * option.
     */
    public void changeScan(boolean isOnlyMulti) {
        if (isOnlyMulti) {
            SharedPrefsUtil.set("change_scan_status_conversion", "change_scan_status_conversion", false);
            mChangeScanOne.setBackgroundResource(0);
            mChangeScanMultiple.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_white_half_bg);
        } else {
            SharedPrefsUtil.set("change_scan_status_conversion", "change_scan_status_conversion", true);
            mChangeScanOne.setBackgroundResource(R.drawable.shape_blue_circle);
            mChangeScanMultiple.setBackgroundResource(0);
            mChangeScanLl.setBackgroundResource(R.drawable.shape_solid_gray_half_bg);
        }
    }



    /**
     * Sends a GET with merchantId as the only parameter. On success, the parsed bean replaces
     * clientDetailBean and fills the header. A response that parses to null leaves the header as
     * it was.
     */
    public void getClientDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("merchantId", conversionCustomerBean.getMerchantId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/merchant/getMerchantDetail", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return ConversionQrCodeActivity.this;
            }

            @Override
            public void onSuccess(String json, String msg) {
                clientDetailBean = GsonUtil.parseJsonWithGson(json, ClientDetailBean.class);
                if (clientDetailBean != null) {
                    GlideUtil.displayClientAvatar(clientDetailBean.getAvatar(), mClientAvatar);
                    ownerTv.setText(TextUtils.isEmpty(clientDetailBean.getOwner()) ? "(无)" : clientDetailBean.getOwner());
                    mClientName.setText(clientDetailBean.getName());
                    mClientPhone.setText("/" + clientDetailBean.getMobilephone());
                    mClientAddress.setText(clientDetailBean.getAddress());
                }
            }

            @Override
            public void onFailure(int code, String json) {
                // Failure handling is left to the OkHttpCallback default, and the header stays
                // unfilled.
                super.onFailure(code, json);
            }
        });
    }

}
