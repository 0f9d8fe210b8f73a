/*
 * Shows the user's inspection clients as clustered markers on a Baidu map around the device's
 * first location fix, with a detail card for one selected client. After location permission is
 * granted, the first fix centers the map and triggers requestList, which posts the current filters
 * (data type, abnormal flag, display mode, keywords, coordinates). In map mode the response
 * replaces the markers and fills the card with the first client; in list mode it opens
 * Checklist0fOutletsActivity instead. Tapping a marker highlights that client and shows it in the
 * card. The inspection button starts InspectionActivity for the client in newItem, after checking
 * a locally stored in-progress inspection.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionMapParamBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.viewholder.InspectionLabelViewHolder;
import com.velvilin.jxbfield.widget.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectionMapActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {

    /**
     * Serves as both the location permission request code and an activity result code; a result
     * delivered with it reloads the client list in onActivityResult.
     */
    private static final int REQUEST_CODE_LIST = 0X01;
    //拨打电话权限
    private static final int REQUEST_CODE_CALL_PHONE = 0X02;
    //巡检
    public static final  int REQUEST_CODE_INSPECTION = 0X07;

    @BindView(R.id.bai_du_map_view)
    MapView mMapView;
    @BindView(R.id.client_list_btn)
    Button mClientListBtn;
    /**
     * Client detail card; showItem makes it visible, and an empty map response hides it.
     */
    @BindView(R.id.layout_map_inspection)
    View mLayoutMapInspectionInclude;
    @BindView(R.id.exception_btn)
    Button mExceptionBtn;
    //异常提示布局
    @BindView(R.id.client_abnormal_prompt_ll)
    LinearLayout mClientAbnormalPromptLL;
    @BindView(R.id.search_input_et)
    SearchEditTextView mSearchEt;
    //搜索盒子部分
    @BindView(R.id.search_box_area_ll)
    LinearLayout mSearchDoxAreaLL;
    @BindView(R.id.go_back_home_btn)
    Button mGoBackHomeBtn;
    //客户头像
    @BindView(R.id.item_avatar_iv)
    ImageView mItemAvatarIV;
    //客户名称
    @BindView(R.id.item_client_name_tv)
    TextView mItemClientNameTV;
    //客户终端类型
    @BindView(R.id.item_client_terminal_tv)
    TextView mItemClientTerminalTV;
    //所属组织
    @BindView(R.id.item_client_belong_tv)
    TextView mItemClientBelongTV;
    //联系方式
    @BindView(R.id.item_client_phone_tv)
    TextView mItemClientPhoneTV;
    //联系地址
    @BindView(R.id.item_client_address_tv)
    TextView mItemClientAddressTV;
    //距离
    @BindView(R.id.item_client_distance_tv)
    TextView mItemClientDistanceTV;
    //标签
    @BindView(R.id.item_inspection_label_fl)
    FlexboxLayout mItemLabelFL;

    //异常和提示
    @BindView(R.id.item_client_abnormal_tv_1)
    TextView mItemClientAbnormalTV1;
    @BindView(R.id.item_client_abnormal_tv_2)
    TextView mItemClientAbnormalTV2;
    @BindView(R.id.client_abnormal_prompt_tv)
    TextView mClientAbnormalPromptTV;

    /**
     * Taken from mMapView in initView, and must be set before initClusterManager, which attaches
     * the cluster manager to it.
     */
    private BaiduMap mBaiduMap;

    /**
     * 客户列表
     */
    private List<InspectionMapParamBean> mClientList;

    /**
     * Holds the client markers and groups them by zoom level; it receives the map's status-change
     * and marker-click events, set up in initClusterManager.
     */
    private ClusterManager<InspectionMapParamBean> mClusterManager;

    /**
     * 搜索关键字
     */
    private String mKeyWords;

    /**
     * 异常参数
     */
    private int unusualType = 0;

    /**
     * 1 list    2 map
     */
    private int showType = 2;

    /**
     * dataType = 1:全部客户 2:终端客户
     */
    private int dataType = 1;

    /**
     * Both stay 0.0 until the first location fix, so a request or recentering that happens
     * earlier, such as clearing the search text, uses 0,0.
     */
    private double mLat;
    private double mLng;

    /**
     * Both are rebuilt on each updateMarket call for the own-position marker.
     */
    private LatLng latLng;
    private OverlayOptions option;

    /**
     * Null until location permission is granted, which is why onDestroy checks it before stopping
     * updates.
     */
    private LocationClient mLocationClient;

    private BaseLocationListener locationListener = new BaseLocationListener() {
        @Override
        public void receiveLocation(boolean isSuccess, BDLocation bdLocation) {

            // Only the first successful location callback is used. Updates stop right after it, so
            // every later request and the home button use this one fix. Failed callbacks are
            // skipped and location keeps running.
            if (!isSuccess || bdLocation == null) {
                return;
            }
            mLat = bdLocation.getLatitude();
            mLng = bdLocation.getLongitude();
            BDMapLocationHelper.stopLocation(mLocationClient, locationListener);
            onMapLoaded();
            requestList();
        }
    };


    /**
     * Filled from the tapped phone view's tag before the call permission is requested, then read
     * by the confirm dialog once permission is granted.
     */
    private String mMobilePhone;

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            BDMapLocationHelper.stopLocation(mLocationClient, locationListener);
        }
        // Overlays are cleared before the map view is destroyed.
        mBaiduMap.clear();
        mMapView.onDestroy();
    }

    @Override
    public int layoutView() {
        return R.layout.activity_inspection_choose_client;
    }

    @Override
    public String titleText() {
        return "网点巡检";
    }

    @Override
    public void initView() {
        if (UserInfoUtil.isHaveFunction(Constant.INSPECTION_AND_SUPERVISION_OF_OUTLETS)) {
            dataType = 2;
        }

        mSearchEt.setHint("客户名称");

        mBaiduMap = mMapView.getMap();
        // onMapLoaded centers on mLat/mLng; when the map loads before a fix this is 0,0, and the
        // location listener calls onMapLoaded again with the real fix.
        mBaiduMap.setOnMapLoadedCallback(this);

        // The cluster manager must exist before location starts, because the first fix leads to
        // requestList and then updateMarket, which uses it.
        initClusterManager();
        // A grant arrives in permissionSuccess with REQUEST_CODE_LIST, which starts location
        // updates.
        PermissionHelper.requestPermission(this, new String[]{Manifest.permission
                .ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                .permission.READ_PHONE_STATE}, this, REQUEST_CODE_LIST);

        mSearchEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Runs whenever the text becomes empty, including deleting the last character, so
                // the keyword filter is dropped and the list reloads without pressing search.
                if (TextUtils.isEmpty(s.toString())) {
                    mKeyWords = "";
                    requestList();
                }
            }
        });

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action applies the typed keywords; other editor
                // actions go to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyWords = mSearchEt.getText().toString().trim();
                    PhoneUtil.hideKeyboard(InspectionMapActivity.this);
                    requestList();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case REQUEST_CODE_LIST:
                // The returned client is kept so onDestroy can stop updates.
                mLocationClient = BDMapLocationHelper.startLocation(locationListener);
                break;
            case REQUEST_CODE_CALL_PHONE:
                // The call only happens after the permission grant and a confirmation; it dials
                // the number stored in mMobilePhone when the phone text was tapped.
                HintDialog.get(this).setContent("确定要拨打电话？").setConfirmListener(new
                        DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtil.call(InspectionMapActivity.this, mMobilePhone);
                    }
                }).display();
                break;
            default:
                break;
        }
    }

    private void requestList() {
        String url = "https://api.fieldsales.example/gateway/channel/v2/merchant/getPatrolMerchantList";
        JSONObject jo = new JSONObject();
        try {
            jo.put("dataType", dataType);
            jo.put("orgId", UserInfoUtil.getOrgId());
            jo.put("provinceId", UserInfoUtil.getProvinceId());
            jo.put("unusualType", unusualType);
            jo.put("latitude", mLat);
            jo.put("longitude", mLng);
            // Asks for a single page of up to 500 clients; no further pages are requested.
            jo.put("pageSize", 500);
            jo.put("pageNo", 1);
            jo.put("showType", showType);
            // Until the first search or clear, mKeyWords is null, and org.json's put removes a key
            // given a null value, so "keywords" is then left out of the body.
            jo.put("keywords", mKeyWords);
            jo.put("sort", 2);

            OkHttpHelper.getInstance().doPostRequest(url, jo.toString(), new OkHttpCallback() {

                @Override
                public void onFailure(int status, String errMsg) {
                    // Status 477 while the list button is selected also opens the list screen,
                    // with mBeyond true. Map mode is restored on any failure; any other failure
                    // goes to the default handling.
                    if (status == 477 && mClientListBtn.isSelected()) {
                        Intent intent = new Intent(InspectionMapActivity.this,
                                Checklist0fOutletsActivity.class);
                        intent.putExtra("mLat", mLat);
                        intent.putExtra("mLng", mLng);
                        intent.putExtra("mBeyond", true);
                        startActivity(intent);
                        showType = 2;
                        mClientListBtn.setSelected(false);
                    } else {
                        showType = 2;
                        mClientListBtn.setSelected(false);
                        super.onFailure(status, errMsg);
                    }
                }

                @Override
                public void onSuccess(String body, String desc) {
                    // In list mode the body is not parsed; the list screen loads its own data.
                    // Resetting showType and the button keeps later responses on the map path.
                    if (showType == 1 && mClientListBtn.isSelected()) {

                        Intent intent = new Intent(InspectionMapActivity.this,
                                Checklist0fOutletsActivity.class);
                        intent.putExtra("mLat", mLat);
                        intent.putExtra("mLng", mLng);
                        intent.putExtra("mBeyond", false);
                        intent.putExtra("dataType", dataType);
                        startActivity(intent);

                        showType = 2;
                        mClientListBtn.setSelected(false);
                    } else {
                        try {
                            JSONObject json = new JSONObject(body);
                            String pageData = json.optString("rows");
                            // The "rows" array replaces mClientList, the list that
                            // singleClientChoose later uses to mark the selected marker.
                            mClientList = JSONArray.parseArray(pageData, InspectionMapParamBean
                                    .class);
                            distanceCount();
                            updateMarket(mClientList);
                            if (mClientList.size() > 0) {
                                // The first client is preselected, so the card and the inspection
                                // button refer to it until a marker is tapped.
                                newItem = mClientList.get(0);
                                showItem(mClientList.get(0));
                            } else {
                                // An empty result hides the card; newItem keeps whatever client
                                // was shown before.
                                mLayoutMapInspectionInclude.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public Activity getActivity() {
                    return null;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void distanceCount() {
        for (InspectionMapParamBean inspectionMapParamBean : mClientList) {
            if (inspectionMapParamBean.getDistance() != null) {
                if (inspectionMapParamBean.getDistance() == 20000) {

                } else if (inspectionMapParamBean.getDistance() > 20000) {

                } else {

                }
            }
        }
    }

    private void initClusterManager() {
        // The cluster manager is registered for map status changes, so it can regroup markers as
        // the zoom changes, and for marker clicks, which it forwards to clusterItemListener.
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(clusterItemListener);
    }

    @Override
    public void onMapLoaded() {
        // Centers on the stored fix at zoom 18; called both by the map-loaded callback and by the
        // location listener after the first fix.
        LatLng ll = new LatLng(mLat, mLng);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder
                ().target(ll).zoom(18F).build());
        mBaiduMap.animateMapStatus(status);
    }

    private ClusterManager.OnClusterItemClickListener<InspectionMapParamBean> clusterItemListener
            = new ClusterManager.OnClusterItemClickListener<InspectionMapParamBean>() {
        @Override
        public boolean onClusterItemClick(InspectionMapParamBean inspectionMapBean) {
            // The highlight is redrawn first, then newItem and the card are switched to the tapped
            // client.
            singleClientChoose(inspectionMapBean);
            newItem = inspectionMapBean;
            showItem(inspectionMapBean);
            return false;
        }
    };

    @OnClick({R.id.go_back_home_btn, R.id.client_list_btn, R.id.exception_btn, R.id
            .go_to_inspection_2_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back_home_btn:
                // Recenters on the stored first fix, not a fresh location, since updates stop
                // after that fix.
                LatLng ll = new LatLng(mLat, mLng);
                MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus
                        .Builder().target(ll).zoom(18F).build());
                mBaiduMap.animateMapStatus(status);
                break;
            case R.id.client_list_btn:
                // With dataType 1, the list screen is opened from the request's success or 477
                // failure branch; with dataType 2 it opens directly and the mode is reset at once.
                showType = 1;
                mClientListBtn.setSelected(true);
                //全部客户
                if (dataType == 1) {
                    requestList();
                } else {    //终端客户
                    Intent intent = new Intent(this, Checklist0fOutletsActivity.class);
                    intent.putExtra("mLat", mLat);
                    intent.putExtra("mLng", mLng);
                    intent.putExtra("mBeyond", false);
                    intent.putExtra("dataType", dataType);
                    startActivity(intent);
                    showType = 2;
                    mClientListBtn.setSelected(false);
                }
                break;
            case R.id.exception_btn:
                // The button's selected state and unusualType change together, so a selected
                // button means unusualType 1 as long as both start unselected and 0.
                mExceptionBtn.setSelected(!mExceptionBtn.isSelected());
                unusualType = unusualType == 0 ? 1 : 0;
                requestList();
                break;
            case R.id.go_to_inspection_2_bt:
                // Uses the client last shown in the card, set either by a map response or by a
                // marker tap.
                startToInspectionActivity(newItem);

                break;
        }
    }

    /**
     * Marks only the client whose merchantId equals the tapped one as checked in mClientList. For
     * clients A, B and C, tapping B leaves just B checked. The markers are then rebuilt from
     * copies made by InspectionMapParamBean.create.
     */
    private void singleClientChoose(InspectionMapParamBean inspectionMapBean) {
        List<InspectionMapParamBean> newList = new ArrayList<>();
        for (int i = 0; i < mClientList.size(); i++) {
            mClientList.get(i).setChecked(mClientList.get(i).getMerchantId().equals
                    (inspectionMapBean.getMerchantId()));
            newList.add(InspectionMapParamBean.create(mClientList.get(i)));
        }
        updateMarket(newList);
    }

    private void updateMarket(List<InspectionMapParamBean> newList) {
        // Markers are fully replaced on every call: the old cluster items are cleared before the
        // new list is added.
        mClusterManager.clearItems();

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource
                (getResources(), R.mipmap.ic_location_current_position));
        latLng = new LatLng(mLat, mLng);

        // The own-position marker is added as a plain overlay, outside the cluster manager, so it
        // is never grouped with client markers.
        option = new MarkerOptions().position(latLng).icon(bitmap);
        mBaiduMap.addOverlay(option);

        // Items are added only when both the new list and mClientList are non-empty. cluster()
        // still runs afterwards, so an empty result leaves the map without client markers.
        if (newList.size() > 0 && mClientList != null && mClientList.size() > 0) {
            mClusterManager.addItems(newList);
        }
        mClusterManager.cluster();
    }

    private void showItem(InspectionMapParamBean client) {
        mLayoutMapInspectionInclude.setVisibility(View.VISIBLE);

        // Shows at most the first two abnormal tags, with the first abnormal detail as the prompt;
        // this requires getUnusualDetail to be non-empty whenever getUnusualInfo is.
        if (client.getUnusualInfo().size() > 0) {
            if (client.getUnusualInfo().size() > 1) {
                mItemClientAbnormalTV1.setVisibility(View.VISIBLE);
                mItemClientAbnormalTV1.setText(client.getUnusualInfo().get(0));

                mItemClientAbnormalTV2.setVisibility(View.VISIBLE);
                mItemClientAbnormalTV2.setText(client.getUnusualInfo().get(1));

            } else {
                mItemClientAbnormalTV1.setVisibility(View.VISIBLE);
                mItemClientAbnormalTV1.setText(client.getUnusualInfo().get(0));
                mItemClientAbnormalTV2.setVisibility(View.GONE);
            }
            mClientAbnormalPromptLL.setVisibility(View.VISIBLE);
            mClientAbnormalPromptTV.setText(client.getUnusualDetail().get(0));
        } else {
            mItemClientAbnormalTV1.setVisibility(View.GONE);
            mItemClientAbnormalTV2.setVisibility(View.GONE);

            mClientAbnormalPromptLL.setVisibility(View.GONE);
        }

        GlideUtil.displayClientAvatar(client.getAvatar(), mItemAvatarIV);

        mItemAvatarIV.setTag(R.id.client_list_item_avatar_id, client.getAvatar());
        //名称
        mItemClientNameTV.setText(client.getName());
        //终端类型
        if (FieldUtil.isTextEmpty(client.getServiceName())) {
            mItemClientTerminalTV.setVisibility(View.GONE);
        } else {
            mItemClientTerminalTV.setVisibility(View.VISIBLE);
            mItemClientTerminalTV.setText(client.getServiceName());
        }
        //所属
        mItemClientBelongTV.setVisibility(View.VISIBLE);
        // Builds "user-org" when both names are present, for example "A" and "B" give "A-B". Only
        // one name shows just that name; with neither the view is hidden and the text is set to
        // empty.
        String belongText = "";
        if (!FieldUtil.isTextEmpty(client.getUserName())) {
            belongText = client.getUserName();
            if (!FieldUtil.isTextEmpty(client.getOrgName())) {
                belongText += "-" + client.getOrgName();
            }
        } else if (!FieldUtil.isTextEmpty(client.getOrgName())) {
            belongText = client.getOrgName();
        } else {
            mItemClientBelongTV.setVisibility(View.GONE);
        }
        mItemClientBelongTV.setText(belongText);
        //手机
        setClientPhone(mItemClientPhoneTV, client);
        //地址
        setAddress(mItemClientAddressTV, client);
        //距离
        if (client.getDistance() == null) {
            mItemClientDistanceTV.setText("");
        } else if (client.getDistance() > 1000) {
            mItemClientDistanceTV.setText(client.getDistance() / 1000 + "km");
        } else {
            mItemClientDistanceTV.setText(client.getDistance() + "m");
        }
        //标签
        FlexboxLayout mLabelContainerFL = (FlexboxLayout) findViewById(R.id
                .item_inspection_label_fl);
        List<String> labelList = client.getLabels();
        if (!FieldUtil.listIsNull(labelList)) {
            mLabelContainerFL.setVisibility(View.VISIBLE);
            // Old chips are removed first, so repeated calls for different clients don't add up.
            mLabelContainerFL.removeAllViews();
            int size = labelList.size();
            // At most five label chips are shown, plus one "......" chip when there are more;
            // seven labels give five chips and the ellipsis.
            if (size > 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                InspectionLabelViewHolder viewHolder = new InspectionLabelViewHolder(this, 0);
                viewHolder.labelTV.setText(labelList.get(i));
                mLabelContainerFL.addView(viewHolder.itemView);
            }
            if (labelList.size() > 5) {
                InspectionLabelViewHolder viewHolder = new InspectionLabelViewHolder(this, 0);
                viewHolder.labelTV.setText("......");
                mLabelContainerFL.addView(viewHolder.itemView);
            }
        } else {
            mLabelContainerFL.setVisibility(View.GONE);
        }
    }


    /**
     * The number travels through the view tag into mMobilePhone; the actual call happens in
     * permissionSuccess after CALL_PHONE is granted and the dialog is confirmed.
     */
    private void setClientPhone(TextView phoneTV, InspectionMapParamBean client) {
        phoneTV.setTextColor(getResources().getColor(R.color.blue_color));
        phoneTV.setText(client.getMobilephone());
        phoneTV.setTag(client.getMobilephone());
        phoneTV.setOnClickListener(view -> {
            mMobilePhone = (String) view.getTag();
            PermissionHelper.requestPermission(this, new String[]{Manifest.permission
                    .CALL_PHONE}, this, REQUEST_CODE_CALL_PHONE);
        });
    }

    private void setAddress(TextView addressTV, InspectionMapParamBean client) {
        addressTV.setText(client.getAddress());
        addressTV.setTextColor(getResources().getColor(R.color.blue_color));
        // Coordinates count as present only when both are positive; otherwise the tag is "0" and a
        // tap shows a no-coordinate toast instead of the navigation chooser.
        if (client.getLatitude() > 0 && client.getLongitude() > 0) {
            // The tag has the form "lat,lng", which is what MapNavigationUtil.selectNavigationMap
            // receives.
            addressTV.setTag(client.getLatitude() + "," + client.getLongitude());
        } else {
            addressTV.setTag("0");
        }
        addressTV.setOnClickListener(view -> {
            String location = (String) view.getTag();
            if (FieldUtil.isTextEmpty(location) || location.equals("0")) {
                ToastUtil.show(this, getResources().getString(R.string
                        .client_list_no_coordinate_hint));
            } else {
                MapNavigationUtil.selectNavigationMap(this, location);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Reloads with the current filters and stored fix.
            case REQUEST_CODE_LIST:
                requestList();
                break;
        }
    }
    /**
     * The client currently shown in the card, and the one the inspection button acts on.
     */
    private InspectionMapParamBean newItem;

    /**
     * Copies the selected map client into a ClientDetailBean, which is passed to
     * InspectionActivity under "inspectionItemBean".
     */
    private void startToInspectionActivity(InspectionMapParamBean inspectionItemBean) {

        ClientDetailBean client = new ClientDetailBean();
        client.setAddress(inspectionItemBean.getAddress());
        client.setAvatar(inspectionItemBean.getAvatar());
        client.setName(inspectionItemBean.getName());
        client.setLatitude(inspectionItemBean.getLatitude());
        client.setLongitude(inspectionItemBean.getLongitude());
        client.setNum(inspectionItemBean.getNum());
        client.setMerchantId(inspectionItemBean.getMerchantId());

        if (!FieldUtil.isTextEmpty(inspectionItemBean.getServiceCode())) {
            // serviceCode must be numeric text when it is present, since Integer.valueOf throws on
            // anything else; empty text leaves it unset.
            client.setServiceCode(Integer.valueOf(inspectionItemBean.getServiceCode()));
        }
        client.setUserId(inspectionItemBean.getUserId());
        client.setUserName(inspectionItemBean.getUserName());
        client.setMobilephone(inspectionItemBean.getMobilephone());

        InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession()
                .getInspectionDatabaseBeanDao().load(0L);
        if (inspectionDatabaseBean != null && !FieldUtil.isTextEmpty(inspectionDatabaseBean
                .getSignMerchantId())) {
            //判断当前本地的数据是否已经登入
            if (inspectionDatabaseBean.getSignMerchantId().equals(inspectionItemBean
                    .getMerchantId())) {
                //已登入
                Intent intent = new Intent(this, InspectionActivity.class);
                intent.putExtra("inspectionItemBean", client);
                startActivityForResult(intent, REQUEST_CODE_INSPECTION);
            } else {
                //未登入 弹出提示
                HintDialog dialog = new HintDialog(this);
                dialog.setContent("已在巡检" + inspectionDatabaseBean.getSignMerchantName() +
                        "过程中,若开始新的巡检，那么之前的巡检数据将被清理");
                dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyAsyncTask<Void, Void, Void> myAsyncTask = new MyAsyncTask<Void, Void,
                                Void>() {
                            @Override
                            protected Void doInBackground(Void... params) {
                                // Clearing runs in the background; the inspection screen is
                                // started only in onPostExecute, after clearing has finished.
                                DataManagerUtil.clearInspectionData();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                Intent intent = new Intent(InspectionMapActivity.this,
                                        InspectionActivity.class);
                                intent.putExtra("inspectionItemBean", client);
                                startActivityForResult(intent, REQUEST_CODE_INSPECTION);
                            }
                        };
                        myAsyncTask.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                // Cancelling only closes the dialog; the stored inspection is left as it is.
                dialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.display();
            }
        } else {
            // With no stored record or no signed-in merchant, nothing needs clearing, so the
            // inspection screen opens directly.
            Intent intent = new Intent(this, InspectionActivity.class);
            intent.putExtra("inspectionItemBean", client);
            startActivityForResult(intent, REQUEST_CODE_INSPECTION);
        }
    }

}
