/*
 * Shows the filtered clients as clustered markers on a Baidu map and lets the user pick which ones
 * to supervise, returning the picks to the caller as the activity result. The client list is the
 * same list object as SupervisePlanParamActivity.mFiltrateClientList. Each selection change
 * replaces an element through a ListIterator with a bean from SupervisePlanParamBean.create that
 * carries a new marker icon and checked flag. After each change, updateMarket rebuilds the cluster
 * items and setChooseCount rewrites the counter labels. The point button switches into a drawing
 * mode where map taps add polygon vertices. The confirm button leaves that mode and counts the
 * clients inside the polygon, and the all-choose box then checks or unchecks every client inside
 * it.
 */
package com.velvilin.jxbfield.activities.supervise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonHoleOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.AgreementListActivity;
import com.velvilin.jxbfield.activities.base.BaseActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.beans.SupervisePlanParamBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.map.BDMapLocationHelper;
import com.velvilin.jxbfield.map.BaseLocationListener;
import com.velvilin.jxbfield.utils.AnimUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the map's loaded callback, onMapLoaded centres the view on the stored position; the location
 * listener calls it again once a real fix arrives.
 */
public class SuperviseChooseClientActivity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {

    @BindView(R.id.bai_du_map_view)
    MapView mMapView;
    @BindView(R.id.choose_client_cb)
    CheckBox mChooseClientCB;
    @BindView(R.id.all_choose_cb)
    CheckBox mAllChooseCB;
    @BindView(R.id.choose_client_count_ll)
    LinearLayout mClientCountLLayout;
    @BindView(R.id.circle_inner_count_tv)
    TextView mPolygonInnerCountTV;
    @BindView(R.id.choose_count_tv)
    TextView mChooseCountTV;
    @BindView(R.id.filtrate_reset_btn)
    Button mCancelBtn;

    @BindView(R.id.point_btn)
    Button mPointBtn;
    @BindView(R.id.clean_btn)
    Button mCleanBtn;
    @BindView(R.id.confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.go_back_home_tv)
    TextView mGoBackHomeTv;
    @BindView(R.id.distance_client_count_tv)
    TextView mDistanceClientCountTV;
    @BindView(R.id.emphasis_tv)
    TextView mEmphasisTv;
    @BindView(R.id.emphasis_choose_tv)
    TextView mEmphasisChooseTv;
    @BindView(R.id.emphasis_count_tv)
    TextView mEmphasisCountTv;
    @BindView(R.id.emphasis_count_choose_tv)
    TextView mEmphasisCountChooseTv;


    /**
     * Set in initView and never reassigned; elements are swapped with iterator.set rather than
     * added or removed, so its size stays fixed for the life of the screen.
     */
    private List<SupervisePlanParamBean> mClientList;
    private BaiduMap mBaiduMap;
    /**
     * Null until the first polygon with three vertices is drawn; remove() takes it off the map but
     * does not reset the field, so later null checks still pass.
     */
    private Polygon mPolygonOverlay;
    /**
     * Running total of checked clients in mClientList, kept in step by single toggles, select-all
     * inside the polygon and cancel-all; filtrateChooseClient does nothing while it is zero.
     */
    private int mChooseCount;
    /**
     * Read from the intent with a default of 1; only values 1 and 2 are tested, where 2 turns on
     * the emphasis counters, the emphasis icons and the written-off total lookup.
     */
    private int mEnterFlag;
    private LocationClient mLocationClient;
    /**
     * Both coordinates stay 0.0 until the first location fix, so a map load before that centres on
     * (0, 0).
     */
    private double mLat;
    private double mLng;
    /**
     * Polygon vertices in tap order; containment tests and the polygon overlay need at least
     * three.
     */
    private List<LatLng> mPolygonList = new ArrayList<>();
    private List<Marker> mPolygonMarkerList = new ArrayList<>();
    /**
     * Clients inside the polygon, recomputed only by statisticPolygonInnerCount and zeroed by the
     * clean and reset buttons.
     */
    private int mPolygonInnerCount;
    /**
     * One descriptor shared by every corner marker, released in onDestroy after the map is
     * destroyed.
     */
    private BitmapDescriptor mPolygonPointOverlay = BitmapDescriptorFactory.fromResource(R.mipmap.ic_supervise_choose_client_polygon_marker);
    private ClusterManager<SupervisePlanParamBean> mClusterManager;
    /**
     * Checked clients inside the current polygon, matched by merchant id; its size against
     * mPolygonInnerCount decides whether the all-choose box shows as checked.
     */
    private List<SupervisePlanParamBean> mPolygonInnerCheckedList = new ArrayList<>();
    /**
     * Counts of checked and of all clients whose total written-off money is at least 500; both are
     * shown only when mEnterFlag is 2.
     */
    private int emphasisChooseCount;
    private int emphasisCount;

    @Override
    public void initView() {
        // Shares the static list rather than building one, so checked flags set here are visible
        // through that field after this screen closes.
        mClientList = SupervisePlanParamActivity.mFiltrateClientList;

        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);

        mCancelBtn.setText(R.string.cancel);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        // The listener stops location after its first fix, so this yields a single position
        // update.
        mLocationClient = BDMapLocationHelper.startLocation(locationListener);
        // Must be set up before updateMarket runs, since that method starts by clearing the
        // cluster manager's items.
        initClusterManager();
        distanceCount();
        initEmphasisCount();
    }

    /**
     * Counts clients at or above the 500 threshold once at start-up; for money values 600, 499 and
     * 500 the count is 2.
     */
    private void initEmphasisCount() {
        if (mEnterFlag == 2){
            mEmphasisCountTv.setVisibility(View.VISIBLE);
            mEmphasisCountChooseTv.setVisibility(View.VISIBLE);
            mEmphasisTv.setVisibility(View.VISIBLE);
            mEmphasisChooseTv.setVisibility(View.VISIBLE);

            for (SupervisePlanParamBean bean : mClientList) {
                if (bean.getTotalWrittenOffMoney()>=500){
                    emphasisCount++;
                }
            }
            mEmphasisCountTv.setText( "" + emphasisCount);
        }
    }

    /**
     * Counts clients with a known distance of at most 20000 and shows the label only when that
     * count is positive, hiding it otherwise.
     */
    private void distanceCount() {
        int  distanceClientCount = 0;
        for (SupervisePlanParamBean bean : mClientList) {
            // Skips clients with no distance, since comparing a null boxed value with <= would
            // throw a NullPointerException on unboxing.
            if (bean.getDistance() == null) {
                continue;
            }
            if (bean.getDistance() <= 20000) {
                distanceClientCount++;
            }
        }
        if (distanceClientCount <= 0){
            mDistanceClientCountTV.setVisibility(View.GONE);
        }else {
            mDistanceClientCountTV.setVisibility(View.VISIBLE);
            String text = getString(R.string.supervise_distance_client_count, distanceClientCount);
            mDistanceClientCountTV.setText(text);

        }
    }

    /**
     * The cluster manager takes the map's status-change and marker-click listeners so it can
     * re-cluster on zoom and route item taps to clusterItemListener; replacing either listener
     * elsewhere would bypass it.
     */
    private void initClusterManager() {
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterItemClickListener(clusterItemListener);
    }

    /**
     * Animates to the stored coordinates at zoom 18, the same view the go-back-home button
     * restores.
     */
    @Override
    public void onMapLoaded() {
        MapStatus mapStatus = new MapStatus.Builder()
                .target(new LatLng(mLat, mLng))
                .zoom(18)
                .build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.animateMapStatus(update);
    }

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

    /**
     * Stops location, clears every overlay and destroys the map view before freeing the corner
     * icon that overlays may have used.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BDMapLocationHelper.stopLocation(mLocationClient, locationListener);
        mBaiduMap.clear();
        mMapView.onDestroy();
        mPolygonPointOverlay.clearCache();
        mPolygonPointOverlay.recycle();
    }

    @Override
    public int layoutView() {
        return R.layout.activity_supervise_choose_client;
    }

    @Override
    public String titleText() {
        return "网点选择";
    }

    @OnClick({R.id.filtrate_reset_btn, R.id.confirm_btn, R.id.point_btn, R.id.clean_btn,
            R.id.all_choose_cb, R.id.filtrate_confirm_btn, R.id.go_back_home_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filtrate_reset_btn:
                cancelAllChooseClient();
                break;
            case R.id.filtrate_confirm_btn:
                filtrateChooseClient();
                break;
            // Leaves drawing mode, detaching the tap listener so further map taps no longer add
            // vertices.
            case R.id.confirm_btn:
                mChooseClientCB.setVisibility(View.VISIBLE);
                mPointBtn.setVisibility(View.VISIBLE);
                mCleanBtn.setVisibility(View.GONE);
                mConfirmBtn.setVisibility(View.GONE);
                mBaiduMap.setOnMapClickListener(null);
                AnimUtil.upAnimation(mClientCountLLayout);
                mClientCountLLayout.setVisibility(View.VISIBLE);
                // Fewer than three vertices cannot form an area, so the lone corner markers are
                // removed; the vertex list itself is kept.
                if (mPolygonList.size() < 3) {
                    cleanCornerPolygonOverlay();
                }
                // If the new polygon holds more clients than before, some of them may be
                // unchecked, so the all-choose box is cleared; for example going from 4 to 6 inner
                // clients unchecks it.
                int lastPolygonInnerCount = mPolygonInnerCount;
                statisticPolygonInnerCount();
                if (mPolygonInnerCount > 0) {
                    mAllChooseCB.setVisibility(View.VISIBLE);
                }
                if (mPolygonInnerCount > lastPolygonInnerCount) {
                    if (mAllChooseCB.isChecked()) {
                        mAllChooseCB.setChecked(false);
                    }
                }
                break;
            // Enters drawing mode; hiding the point button is what clusterItemListener checks to
            // ignore client taps while vertices are being placed.
            case R.id.point_btn:
                mChooseClientCB.setVisibility(View.GONE);
                mPointBtn.setVisibility(View.GONE);
                mAllChooseCB.setVisibility(View.GONE);
                mCleanBtn.setVisibility(View.VISIBLE);
                mConfirmBtn.setVisibility(View.VISIBLE);
                mBaiduMap.setOnMapClickListener(onMapClickListener);
                AnimUtil.downAnimation(mClientCountLLayout);
                mClientCountLLayout.setVisibility(View.GONE);
                break;
            case R.id.all_choose_cb:
                allChoosePolygonInnerClient(mAllChooseCB.isChecked());
                break;
            // Clears only the polygon and its inner counts; clients stay checked and mChooseCount
            // is unchanged.
            case R.id.clean_btn:
                cleanCornerPolygonOverlay();
                mPolygonList.clear();
                if (mPolygonOverlay != null) {
                    mPolygonOverlay.remove();
                }
                mPolygonInnerCount = 0;
                mPolygonInnerCheckedList.clear();
                setChooseCount();
                break;
            case R.id.go_back_home_tv:
                MapStatus mapStatus = new MapStatus.Builder()
                        .target(new LatLng(mLat, mLng))
                        .zoom(18)
                        .build();
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
                mBaiduMap.animateMapStatus(update);
                break;
            default:
                break;
        }
    }

    /**
     * One-shot handler: stores the fix, stops location, recentres the map and draws the position
     * marker and client clusters.
     */
    private BaseLocationListener locationListener = new BaseLocationListener() {
        @Override
        public void receiveLocation(boolean isChina, BDLocation bdLocation) {
            mLat = bdLocation.getLatitude();
            mLng = bdLocation.getLongitude();
            BDMapLocationHelper.stopLocation(mLocationClient, locationListener);
            onMapLoaded();
            // 刷新网点标记
            updateMarket();
        }
    };

    /**
     * Attached only in drawing mode; a plain tap and a point-of-interest tap both append a vertex,
     * redraw the polygon and add a corner marker.
     */
    private BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            if (latLng != null) {
                mPolygonList.add(latLng);
                drawPolygonOverlay();
                drawPolygonCornerOverlay(latLng);
            }
        }

        @Override
        public void onMapPoiClick(MapPoi mapPoi) {
            if (mapPoi != null) {
                LatLng latLng = mapPoi.getPosition();
                if (latLng != null) {
                    mPolygonList.add(latLng);
                    drawPolygonOverlay();
                    drawPolygonCornerOverlay(latLng);
                }
            }
        }
    };

    /**
     * Redraws the whole polygon from all vertices each time a point is added, removing the
     * previous overlay first; with two or fewer vertices nothing is drawn.
     */
    private void drawPolygonOverlay() {
        if (mPolygonList.size() > 2) {
            if (mPolygonOverlay != null) {
                mPolygonOverlay.remove();
            }
            PolygonOptions polygonOptions = new PolygonOptions()
                    .points(mPolygonList)
                    .addHoleOption(new PolygonHoleOptions().addPoints(mPolygonList))
                    .stroke(new Stroke(15, Color.parseColor("#F22F34")));
            mPolygonOverlay = (Polygon) mBaiduMap.addOverlay(polygonOptions);
        }
    }

    private void drawPolygonCornerOverlay(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(mPolygonPointOverlay)
                .position(latLng);
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        mPolygonMarkerList.add(marker);
    }

    /**
     * Removes every corner marker from the map and forgets them, leaving the vertex list
     * untouched.
     */
    private void cleanCornerPolygonOverlay() {
        for (Marker marker : mPolygonMarkerList) {
            marker.remove();
        }
        mPolygonMarkerList.clear();
    }

    /**
     * The current-position marker and its options persist between updateMarket calls so the
     * previous marker can be removed before the next one is drawn.
     */
    LatLng latLng;
    OverlayOptions option = null;
    Marker marker = null;
    /**
     * Rebuilds every cluster item from mClientList so beans replaced by selection changes appear
     * with their new icons, and redraws the position marker at mLat and mLng.
     */
    private void updateMarket() {
        mClusterManager.clearItems();

        // 我的标记
        if (marker != null) {
            // The old marker's icon is recycled along with the marker, because each call decodes a
            // fresh bitmap.
            marker.remove();
            marker.getIcon().recycle();
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_location_current_position));
        latLng = new LatLng(mLat, mLng);
        //构建MarkerOption，用于在地图上添加Marker
        option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        marker = (Marker) mBaiduMap.addOverlay(option);

        // 显示网点
        mClusterManager.addItems(mClientList);
        // Items added to the cluster manager are not drawn until cluster() runs.
        mClusterManager.cluster();
    }

    /**
     * 网点点击事件
     */
    private ClusterManager.OnClusterItemClickListener<SupervisePlanParamBean> clusterItemListener =
            new ClusterManager.OnClusterItemClickListener<SupervisePlanParamBean>() {
                // Always returns false; in selection mode a tap toggles the client, otherwise it
                // opens the agreement list when mEnterFlag is 1 or shows the written-off total for
                // other values.
                @Override
                public boolean onClusterItemClick(SupervisePlanParamBean paramBean) {
                    // 判断当前是否正在圈选区域
                    if (mPointBtn.getVisibility() == View.GONE) {
                        // 圈选区域时不处理网点点击
                        return false;
                    }
                    // 判断是否单独选择网点
                    if (mChooseClientCB.isChecked()) {
                        // 执行单独选择客户回调
                        singleClientChoose(paramBean);
                    } else {
                        // Copies the tapped client's id, avatar, name, owner, phone and address
                        // into the bean passed as the agreement list's extra.
                        if(mEnterFlag == 1){
                            MarketIngActiveBean marketIngActiveBean = new MarketIngActiveBean();
                            marketIngActiveBean.setMerchantId(paramBean.getMerchantId());
                            marketIngActiveBean.setAvatar(paramBean.getAvatar());
                            marketIngActiveBean.setName(paramBean.getName());
                            marketIngActiveBean.setOwner(paramBean.getOwner());
                            marketIngActiveBean.setMobilephone(paramBean.getMobilePhone());
                            marketIngActiveBean.setAddress(paramBean.getAddress());
                            Intent intent = new Intent(SuperviseChooseClientActivity.this,AgreementListActivity.class);
                            intent.putExtra("marketIngActiveBean", marketIngActiveBean);
                            startActivity(intent);
                        }else{
                            try {
                                requestChargeOffTotal(paramBean.getMerchantId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return false;
                }
            };

    /**
     * 单个客户选择回调
     */
    private void singleClientChoose(SupervisePlanParamBean bean) {
        ListIterator<SupervisePlanParamBean> iterator = mClientList.listIterator();
        while (iterator.hasNext()) {
            SupervisePlanParamBean paramBean = iterator.next();
            // 如果不是目标项则跳过
            if (!paramBean.getMerchantId().equals(bean.getMerchantId())) {
                continue;
            }
            // The replacement bean gets the new icon and flipped flag; it then takes the old
            // entry's place through iterator.set.
            SupervisePlanParamBean newParamBean = SupervisePlanParamBean.create(bean);
            // 判断网点原来的选中状态
            if (bean.isChecked()) {
                // 网点原来状态为选中，需要更新为未选中状态
                // 更新标记为未选中状态
                marketCancel(newParamBean, paramBean.getRecentInspectorCount());
                // 判断网点是否在区域内
                if (isScopeInner(bean.getPosition())) {
                    // 更新区域内选中网点列表
                    addPolygonChecked(paramBean, true);
                }
                // 选中网点数量-1
                mChooseCount--;
                if (bean.getTotalWrittenOffMoney() >= 500) {
                    emphasisChooseCount--;
                }
            } else {
                // 网点原来状态为未选中，需要更新为选中状态
                // 更新标记为选中状态
                marketChecked(newParamBean, paramBean.getRecentInspectorCount());
                // 判断网点是否在区域内
                if (isScopeInner(bean.getPosition())) {
                    // 更新区域内选中网点列表
                    addPolygonChecked(paramBean, false);
                }
                // 选中网点数量+1
                mChooseCount++;
                if (bean.getTotalWrittenOffMoney() >= 500) {
                    emphasisChooseCount++;
                }
            }
            // 设置选中状态为反选
            newParamBean.setChecked(!(bean.isChecked()));
            iterator.set(newParamBean);
            // Stops after the first match, so only one entry per tap is changed.
            break;
        }
        // 判断区域内网点数量是否为0 或 区域内网点数量是否不等于区域内选中网点数量
        if (mPolygonInnerCount == 0 || mPolygonInnerCount != mPolygonInnerCheckedList.size()) {
            // 取消全选
            mAllChooseCB.setChecked(false);
        } else {
            // 全选
            mAllChooseCB.setChecked(true);
        }
        // 刷新标记
        updateMarket();
        // 更新文案内容
        setChooseCount();
    }

    /**
     * 区域内一键选择/一键取消
     */
    private void allChoosePolygonInnerClient(boolean isAllChecked) {
        mPolygonInnerCheckedList.clear();
        ListIterator<SupervisePlanParamBean> iterator = mClientList.listIterator();
        while (iterator.hasNext()) {
            SupervisePlanParamBean paramBean = iterator.next();
            if (isScopeInner(paramBean.getPosition())) {
                // 在区域内
                SupervisePlanParamBean newParamBean = SupervisePlanParamBean.create(paramBean);
                // For example with 5 clients inside and 2 already checked, selecting all adds 3 to
                // mChooseCount and puts all 5 in the inner list.
                if (isAllChecked) {
                    // 选中所有区域内的网点
                    if (!paramBean.isChecked()) {
                        // 该网点原来为未选中状态
                        // 选中网点自增
                        mChooseCount++;
                        if (paramBean.getTotalWrittenOffMoney() >= 500) {
                            emphasisChooseCount++;
                        }
                    }
                    // 更新标记为选中
                    marketChecked(newParamBean, paramBean.getRecentInspectorCount());
                    // 添加进区域内选中网点列表
                    mPolygonInnerCheckedList.add(paramBean);
                } else {
                    // On deselect the inner list stays empty after the clear above; clients
                    // outside the polygon keep their state.
                    if (paramBean.isChecked()) {
                        // 该网点原来为选中状态
                        // 选中网点自减
                        mChooseCount--;
                        if (paramBean.getTotalWrittenOffMoney() >= 500) {
                            emphasisChooseCount--;
                        }
                    }
                    // 更新标记为未选中
                    marketCancel(newParamBean, paramBean.getRecentInspectorCount());
                }
                newParamBean.setChecked(isAllChecked);
                iterator.set(newParamBean);
            }
        }
        // 更新标记
        updateMarket();
        // 更新文案内容
        setChooseCount();
    }

    /**
     * 取消所有选中客户
     */
    private void cancelAllChooseClient() {
        // 判断当前选中网点数量是否大于0
        if (mChooseCount > 0) {
            // 重置参数
            mChooseCount = 0;
            emphasisChooseCount = 0;
            ListIterator<SupervisePlanParamBean> iterator = mClientList.listIterator();
            while (iterator.hasNext()) {
                SupervisePlanParamBean listBean = iterator.next();
                // 判断网点是否为选中状态
                if (listBean.isChecked()) {
                    // 创建新的参数对象
                    SupervisePlanParamBean bean = SupervisePlanParamBean.create(listBean);
                    // 设置标记为未选中状态
                    bean.setChecked(false);
                    marketCancel(bean, listBean.getRecentInspectorCount());
                    // Replaced only for checked entries, so unchecked clients keep their existing
                    // beans and icons.
                    iterator.set(bean);
                }
            }
            // 更新标记
            updateMarket();
        }
        // 取消时重置圈选区域内网点信息
        mPolygonInnerCount = 0;
        mPolygonInnerCheckedList.clear();
        mAllChooseCB.setChecked(false);
        mAllChooseCB.setVisibility(View.GONE);
        // 清除坐标点标记
        cleanCornerPolygonOverlay();
        // 清空坐标记点列表
        mPolygonList.clear();
        // 清除区域覆盖物
        if (mPolygonOverlay != null) {
            mPolygonOverlay.remove();
        }
        // 更新文案内容
        setChooseCount();
    }

    /**
     * 统计多边形内网点数量
     */
    private void statisticPolygonInnerCount() {
        // 判断区域坐标点是否不少于三个
        if (mPolygonList.size() >= 3) {
            // 重置区域内网点数量
            mPolygonInnerCount = 0;
            mPolygonInnerCheckedList.clear();
            // Every client inside the polygon is counted, checked or not, and checked ones are
            // added to the inner checked list. The list is cleared first, so it holds only
            // clients inside the current polygon.
            for (SupervisePlanParamBean bean : mClientList) {
                if (isScopeInner(bean.getPosition())) {
                    // 如果是圈选区域内的被选择对象
                    mPolygonInnerCount++;
                    if (bean.isChecked()) {
                        // 如果被选中则加入到选中列表中
                        addPolygonChecked(bean, false);
                    }
                }
            }
            // 更新文案内容
            setChooseCount();
        }
    }

    /**
     * 设置选中客户数量
     */
    private void setChooseCount() {
        mPolygonInnerCountTV.setText("" + mPolygonInnerCount);
        mChooseCountTV.setText("" + mChooseCount);
        if (mEnterFlag == 2){
            mEmphasisCountChooseTv.setText("" + emphasisChooseCount);
        }
    }

    /**
     * In mode 2 the first match wins: money at least 500 with recent inspections, then money at
     * least 500, then recent inspections, then the plain icon. Money 800 with no recent
     * inspections takes the second branch. Other modes use only the passed inspection count.
     */
    private void marketChecked(SupervisePlanParamBean bean, int inspectedCount) {
        if(mEnterFlag == 2){
            if (bean.getTotalWrittenOffMoney()>=500 && bean.getRecentInspectorCount()>0){
                bean.setMaker7_and_500Icon(R.mipmap.ic_action_track_emphasis_yellow_marker);
            }else if (bean.getTotalWrittenOffMoney()>=500){
                bean.setGreater500MarkerIcon(R.mipmap.ic_action_track_emphasis_yellow_marker);
            }else if (bean.getRecentInspectorCount() > 0) {
                bean.setDay7MarkerIcon(R.mipmap.ic_action_track_marker);
            } else {
                bean.setMarkerIcon(R.mipmap.ic_action_track_marker);
            }
        }else{
            if (inspectedCount > 0) {
                bean.setDay7MarkerIcon(R.mipmap.ic_action_track_marker);
            } else {
                bean.setMarkerIcon(R.mipmap.ic_action_track_marker);
            }
        }


    }

    /**
     * Mirrors marketChecked with the same branch order but the unselected icons, so a client
     * toggled back gets the icon for its category.
     */
    private void marketCancel(SupervisePlanParamBean bean, int inspectedCount) {
        if(mEnterFlag == 2){
            if (bean.getTotalWrittenOffMoney()>=500 && bean.getRecentInspectorCount()>0){
                bean.setMaker7_and_500Icon(R.mipmap.ic_action_track_emphasis_red_marker);
            }else if (bean.getTotalWrittenOffMoney()>=500){
                bean.setGreater500MarkerIcon(R.mipmap.ic_action_track_emphasis_marker);
            }else if (bean.getRecentInspectorCount() > 0) {
                bean.setDay7MarkerIcon(R.mipmap.ic_action_track_supervise_7_day);
            } else {
                bean.setMarkerIcon(R.mipmap.ic_action_track_clock_in_marker);
            }
        }else{
            if (inspectedCount > 0) {
                bean.setDay7MarkerIcon(R.mipmap.ic_action_track_supervise_7_day);
            } else {
                bean.setMarkerIcon(R.mipmap.ic_action_track_clock_in_marker);
            }
        }
    }

    /**
     * 验证坐标点是否在多边形内
     *
     * @param latLng 坐标
     * @return 是否包含
     */
    private boolean isScopeInner(LatLng latLng) {
        if (mPolygonList.size() > 2) {
            return SpatialRelationUtil.isPolygonContainsPoint(mPolygonList, latLng);
        }
        return false;
    }

    /**
     * 筛选选中网点
     */
    private void filtrateChooseClient() {
        // 判断当前选中网点数量
        if (mChooseCount == 0) {
            // 未选中返回
            return;
        }
        // 创建选中网点集合对象
        List<ClientListBean> checkedClientList = new ArrayList<>();
        for (SupervisePlanParamBean bean : mClientList) {
            if (bean.isChecked()) {
                // 创建客户列表实体
                ClientListBean clientListBean = new ClientListBean();
                clientListBean.setMerchantId(bean.getMerchantId());
                clientListBean.setName(bean.getName());
                checkedClientList.add(clientListBean);
            }
        }
        // 设置返回值
        Intent intent = new Intent();
        // The ArrayList is cast to Serializable so the whole list can travel as one intent extra.
        intent.putExtra("checkedClientList", (Serializable) checkedClientList);
        intent.putExtra("supervisePlanFlag", mEnterFlag);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 添加到区域选择网点列表
     * 循环整个区域选中网点列表，有相同项则移除
     *
     * @param paramBean 需要移除的参数对象
     */
    private void addPolygonChecked(SupervisePlanParamBean paramBean, boolean isOnlyRemove) {
        // 判断对象是否存在集合中
        boolean isAdd = false;
        for (SupervisePlanParamBean bean : mPolygonInnerCheckedList) {
            if (paramBean.getMerchantId().equals(bean.getMerchantId())) {
                // 如果对象存在
                isAdd = true;
                if (isOnlyRemove) {
                    // 如果该次调用为移除调用
                    mPolygonInnerCheckedList.remove(bean);
                }
                break;
            }
        }
        if (!isAdd && !isOnlyRemove) {
            mPolygonInnerCheckedList.add(paramBean);
        }
    }

    /**
     * 请求核销总金额
     *
     * @param customerID 目标客户ID
     */
    private void requestChargeOffTotal(String customerID) throws JSONException {
        if (TextUtils.isEmpty(customerID)) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("customerId", customerID);
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/customerAd/inspector/getCustomerMoney",
                param.toString(), new OkHttpCallback() {
            @Override
            public void onSuccess(String success, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(success);
                    // optString yields an empty string when the field is absent, so the toast
                    // still appears, just without an amount.
                    String moneyText = jsonObject.optString("money");
                    String text = "核销总金额：" + moneyText + "元";
                    ToastUtil.baseShow(SuperviseChooseClientActivity.this, text, Gravity.TOP, 300);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Activity getActivity() {
                return SuperviseChooseClientActivity.this;
            }
        });
    }
}
