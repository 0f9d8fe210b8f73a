/*
 * Shows the user's grouped function menu and turns a tapped entry into a screen launch.
 * onCreateView first fills the adapter from child rows cached by the local DAO.
 * requestFunctionList then fetches the server menu, rebuilds that cache and the adapter contents,
 * and calls getPopNum, which loads three pending counts into the adapter and toggles the host's
 * pop indicator. A tap is debounced and its id is switched to a native, web or Flutter launch, or
 * to a permission request whose code setPermissionSuccess later maps to a screen. The host must be
 * MainActivity, whose listener, pop view and result handling this fragment uses.
 */
package com.velvilin.jxbfield.fragments.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ActionTrackActivity;
import com.velvilin.jxbfield.activities.ActionTrackInternationalActivity;
import com.velvilin.jxbfield.activities.BankShowActivity;
import com.velvilin.jxbfield.activities.ClientListActivity;
import com.velvilin.jxbfield.activities.ClientPatrolActivity;
import com.velvilin.jxbfield.activities.LunchScanCodeActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.activities.NewAddClientActivity;
import com.velvilin.jxbfield.activities.NewOAActivity;
import com.velvilin.jxbfield.activities.OpenScanQRActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.ScanCodePromotionActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.WorkClockInActivity;
import com.velvilin.jxbfield.activities.active.MarketingActiveActivity;
import com.velvilin.jxbfield.activities.adverts.TerminalAdvertsListActivity;
import com.velvilin.jxbfield.activities.conversion.ConversionClientActivity;
import com.velvilin.jxbfield.activities.distillery.DistilleryOutStorageActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportedActivity;
import com.velvilin.jxbfield.activities.flow.WaitCheckActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionMapActivity;
import com.velvilin.jxbfield.activities.lengzha.LenZhaDealActivity;
import com.velvilin.jxbfield.activities.logistics.AgencyScanCodeActivity;
import com.velvilin.jxbfield.activities.salary.SalaryListActivity;
import com.velvilin.jxbfield.activities.shop.ConversionTerminalActivity;
import com.velvilin.jxbfield.activities.task.StartTaskNewActivity;
import com.velvilin.jxbfield.activities.task.TaskManageFunctionActivity;
import com.velvilin.jxbfield.adapter.FunctionManageAdapter;
import com.velvilin.jxbfield.beans.FunctionManageBean;
import com.velvilin.jxbfield.beans.FunctionManageChildBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.flutter.FlutterChannelActivity;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.flow.branch.ApplyActivity;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.ZhuGeUtil;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's item listener in onCreateView, so every row tap arrives
 * through onFunctionItemClick(bean, view).
 */
public class FunctionFragment extends BaseFragment implements FunctionManageAdapter.OnItemClickListener{

    /**
     * Bound by ButterKnife.bind in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.function_list_view)
    ListView mListView;

    /**
     * Empty list handed to the adapter when it is built; later contents reach the adapter through
     * mAdapter.update.
     */
    private List<FunctionManageBean> mFunctionList = new ArrayList<>();
    private FunctionManageAdapter mAdapter;
    /**
     * Name of the most recently tapped function; it is set even when the debounce drops the tap,
     * and dealRefreshPopNum reads it.
     */
    private String mFunctionName;

    // 连点处理
    private long mLastClickTime;
    /**
     * Cast from getActivity in onCreateView, so a host that is not MainActivity fails there with a
     * ClassCastException; the HTTP callbacks and most launches use it.
     */
    private MainActivity mActivity;

    /**
     * Result request codes 18, 19 and 49; the launches go through
     * mActivity.startActivityForResult, so results reach the host activity's onActivityResult
     * rather than this fragment's.
     */
    public static final int ORDER_TRANSFER=18;     //   订单配送
    public static final int ORDER_TERMINAL=ORDER_TRANSFER+1;     //   终端下单
    public static final int WAIT_MY_CHECK=ORDER_TERMINAL+30;       //  待我审核

    /**
     * Permission request codes chained to run 1 through 6; requestLocationPermission and
     * setPermissionSuccess compare against them, and CAMERA here is request code 6, not a
     * permission string.
     */
    public static int CLOCK_IN_PERMISSION = 1;                                  //  定位权限
    public static int ACTION_TRACK_PERMISSION = CLOCK_IN_PERMISSION+1;         //  定位权限
    public static int MY_BILL_PERMISSION = ACTION_TRACK_PERMISSION+1;           //  拍照权限
    public static int MENU_MAKE_SCAN_PERMISSION = MY_BILL_PERMISSION+1;           //  拍照权限
    public static int SUPERVISE_PLAN_PERMISSION = MENU_MAKE_SCAN_PERMISSION+1;           //  定位权限
    public static int CAMERA = SUPERVISE_PLAN_PERMISSION+1;           //  拍照权限
    /**
     * Sent as the "type" extra on every web launch. Cases 194 and 31 set it, and each dispatch in
     * onFunctionItemClick first resets it to empty.
     */
    private String type="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin and end tracing hooks bracket the whole view setup, including the cache load
        // and the start of the menu request.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.main.FunctionFragment", container);
        View view = inflater.inflate(R.layout.fragment_function, container, false);
        ButterKnife.bind(this, view);

        mActivity = (MainActivity) getActivity();

        // The listener is attached before any data arrives, so rows built from the cache are
        // clickable at once.
        mAdapter = new FunctionManageAdapter(getActivity(), mFunctionList);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);

        // Rows saved by the last successful menu fetch let the list show before the network reply.
        List<FunctionManageChildBean> beans = DaoHelper.getFunctionManageChildDao().loadAll();
        if (!FieldUtil.listIsNull(beans)) {
            String functionName = "";
            List<FunctionManageChildBean> list = null;
            List<FunctionManageBean> functionList = new ArrayList<>();

            // Groups only adjacent rows with the same parent name, so the DAO's row order matters;
            // parents A, A, B, A give three groups, A with 2 children, B with 1 and A again with
            // 1.
            for (FunctionManageChildBean bean : beans) {
                if (list == null || !functionName.equals(bean.getParentName())) {
                    list = new ArrayList<>();
                    functionName = bean.getParentName();

                    FunctionManageBean functionManageBean = new FunctionManageBean();
                    functionManageBean.setFunctionTitle(bean.getParentName());
                    functionManageBean.setChild(list);

                    functionList.add(functionManageBean);
                }
                list.add(bean);
            }
            // Runs only when the cache has rows; with an empty cache the adapter keeps its initial
            // empty list until the server replies.
            mAdapter.update(functionList);
        }
        // Always requested, even after a cache hit, so the server menu replaces the cached one.
        requestFunctionList();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.main.FunctionFragment");
        return view;
    }

    /**
     * Public refresh hook: the three names match the labels commented on ids 49, 18 and 249, so
     * counts are fetched again only when the last opened function was one of those.
     */
    public void dealRefreshPopNum() {
        if ("待我审核".equals(mFunctionName) || "订单配送".equals(mFunctionName) || "终端下单".equals(mFunctionName)) {
            getPopNum();
        }
    }

    public void requestFunctionList() {
        // Without a user id nothing is requested; the cached menu, if any, stays on screen.
        if (TextUtils.isEmpty(UserInfoUtil.getUserId())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserInfoUtil.getUserId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getResourceByUserId", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String respMessage) {
                // Counts are requested before parsing, so they refresh on every successful menu
                // reply even if parsing later fails.
                getPopNum();
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    JSONArray jsonArray = jsonObject.optJSONArray("function");

                    // The cache is cleared before parsing and refilled group by group inside the
                    // loop, so it ends up matching exactly the groups that parse.
                    DaoHelper.getFunctionManageChildDao().deleteAll();

                    if (jsonArray != null) {
                        List<FunctionManageBean> funcUserBeans = new ArrayList<>();

                        // Each entry becomes one group titled by its "name"; entries whose
                        // "subMenu" is missing or empty are dropped from both the adapter and the
                        // cache.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);

                            FunctionManageBean functionUserBean = new FunctionManageBean();

                            String functionTitle = object.optString("name");
                            functionUserBean.setFunctionTitle(functionTitle);
                            //  二级功能

                            JSONArray subMenu = object.optJSONArray("subMenu");
                            if (subMenu != null && subMenu.length() > 0) {
                                // Children are parsed with Gson and stamped with the group title
                                // as parentName, which is what onCreateView regroups the cache by
                                // on the next launch.
                                List<FunctionManageChildBean> list = GsonUtil.parseJsonArrayWithGson(NBSJSONArrayInstrumentation.toString(subMenu), FunctionManageChildBean.class);
                                for (FunctionManageChildBean childBean : list) {
                                    childBean.setParentName(functionTitle);
                                }

                                functionUserBean.setChild(list);
                                DaoHelper.getFunctionManageChildDao().insertInTx(list);
                                funcUserBeans.add(functionUserBean);
                            }
                        }
                        mAdapter.update(funcUserBeans);
                    } else {
                        // A reply without a "function" array empties the list; the cache was
                        // already cleared above, so the next launch also starts empty.
                        mAdapter.update(new ArrayList<FunctionManageBean>());
                    }

                } catch (JSONException e) {
                    // On a JSONException the adapter keeps its previous groups, while the cache
                    // holds only the groups inserted before the failure.
                    e.printStackTrace();
                }
            }
        });
    }

    //   弹出框数据
    private void getPopNum() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("userId", UserInfoUtil.getUserId());

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/sc/order-distribution/popnum",parameters, new  OkHttpCallback(){
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String result, String respMessage) {
                try {
                    // getIntValue yields 0 for a missing key, so absent claim or terminal counts
                    // add nothing to the total.
                    com.alibaba.fastjson.JSONObject popObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                    int claimNum=popObject.getIntValue("claimNum");
                    String processNum = popObject.getString("processNum");
                    int terminal=popObject.getIntValue("terminal");

                    String dataValue="";
                    if (!TextUtils.isEmpty(processNum)) {
                        // processNum is itself JSON text; its "data" field, when read here,
                        // becomes the process count.
                        com.alibaba.fastjson.JSONObject processObject = com.alibaba.fastjson.JSONObject.parseObject(processNum);
                        if (!JSON.isValid("data")) {
                            dataValue = processObject.getString("data");
                        }
                    }
                    int data=0;
                    if (!TextUtils.isEmpty(dataValue)) {
                        // A non-numeric value throws NumberFormatException, which the catch below
                        // turns into a toast and skips the adapter update.
                        data = Integer.parseInt(dataValue);
                    }

                    if (mAdapter != null) {
                        mAdapter.setPopData(data, claimNum, terminal);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Any non-zero total shows the host's pop indicator; data 2, claimNum 0 and
                    // terminal 1 give 3, so setPopView(true).
                    int count= data+claimNum+terminal;
                    if (count!=0){
                        mActivity.setPopView(true);
                    }else {
                        mActivity.setPopView(false);
                    }
                }catch (Exception e){
                    // Any parse failure shows the exception text; counts already in the adapter
                    // and the indicator keep their earlier state.
                    ToastUtil.show(mActivity ,e.toString());
                }
            }

            @Override
            public void onFailure(int httpCode, String msg) {
                // A failed request adds nothing beyond the base callback, so the counts and
                // indicator keep their previous values.
                super.onFailure(httpCode, msg);
            }
        });
    }


    @Override
    public void onFunctionItemClick(FunctionManageChildBean bean, View view) {
        // A tap arriving after the fragment is detached is ignored; the dispatch relies on
        // getActivity and Fragment.startActivity, which need an attached fragment.
        if (!isAdded()) {
            return;
        }
        mFunctionName = bean.getName();

        long current = System.currentTimeMillis();
        // Taps within 1500 ms of the last accepted one are dropped: with the last at 0, a tap at
        // 1000 is ignored and one at 1600 passes and becomes the new reference.
        if (current - mLastClickTime > 1500) {
            mLastClickTime = current;
            onFunctionItemClick(mFunctionName, bean.getId());
        }
    }

    /**
     * Public entry keyed by the server id with no debounce, so callers outside the list can
     * trigger the same launch.
     */
    public void onFunctionItemClick(String name, int id) {
        mFunctionName = name;
        // Reset on every dispatch so a "materiel" or "goods" value set for ids 194 or 31 is not
        // sent with a later web launch.
        type = "";
        // Ids come from the server menu rows; any id without a case falls to default and does
        // nothing.
        switch (id) {
            case 192:
                startActivity(new Intent(getActivity(), LunchScanCodeActivity.class));
                break;
            //   客户管理
            case 43:
                // Uses the private class-based helper, which launches through the host activity.
                startActivity(ClientListActivity.class);
                break;
            //   新增客户
            case 44:
                startActivity(NewAddClientActivity.class);
                break;
            //   拜访计划
            case 45:
                startActivity(VisitPlanActivity.class);
                break;
            // Same screen as id 45, opened with enterFlag 2.
            case 46:
                Intent visitIntent = new Intent(mActivity, VisitPlanActivity.class);
                visitIntent.putExtra("enterFlag", 2);
                mActivity.startActivity(visitIntent);
                break;
            case 258:
                startActivity(new Intent(mActivity, LenZhaDealActivity.class));
                break;
            case 185:
                Intent clientIntent = new Intent(getActivity(), ClientListActivity.class);
                clientIntent.putExtra("enterFlag", 1);
                startActivity(clientIntent);
                break;
            case 51:
                startWebActivity("https://jxbweb.fieldsales.example/#/returnList");
                break;
            //  码上价促活动
            case 187:
                startActivity(new Intent(getActivity(), ScanCodePromotionActivity.class));
                break;
            //   会员反哺
            case 220:
                startWebActivity(URLConstant.STORE_FRIEND_BOON_URL);
                break;
            case 269:
                startWebActivity(URLConstant.COMPOTATION_DIRECT_URL);
                break;
            //   订单配送
            case 18:
                // Started for result with code 18, which equals this case id.
                startWebActivityForResult(URLConstant.STORAGE_ORDER_DISTRIBUTION_URL, ORDER_TRANSFER);
                break;
            // Shares its URL with id 31's international branch; only the "type" extra, "materiel"
            // here and "goods" there, tells the page which mode to show.
            case 194:
                type = "materiel";
                startWebActivity(URLConstant.ORDER_REPORT_CLIENT_INTERNATIONAL_URL);
                break;
            //   终端下单
            case 249:
                // Started for result with code 19 (ORDER_TERMINAL), which differs from this case
                // id.
                startWebActivityForResult(URLConstant.TERMINAL_ORDER_URL, ORDER_TERMINAL);
                break;
            //   待我审核
            case 49:
                // Ids 49 and 50 both open WaitCheckActivity with result code 49; id 50 adds
                // enterFlag 2.
                Intent waitCheckIntent = new Intent(mActivity, WaitCheckActivity.class);
                mActivity.startActivityForResult(waitCheckIntent, WAIT_MY_CHECK);
                break;
            case 50:
                Intent intent = new Intent(mActivity, WaitCheckActivity.class);
                intent.putExtra("enterFlag", 2);
                mActivity.startActivityForResult(intent, WAIT_MY_CHECK);
                break;
            //  订单列表
            case 17:
                // The user's function permission picks which order list page opens.
                if (UserInfoUtil.isHaveFunction(Constant.ORDER_NEW_URL_PERMISSION)){
                    startWebActivity("https://jxbweb.fieldsales.example/#/Order/OrderList");
                }else {
                    startWebActivity(URLConstant.ORDER_LIST_RUL);
                }
                break;
            case 31:
                if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                    type = "goods";
                    startWebActivity(URLConstant.ORDER_REPORT_CLIENT_INTERNATIONAL_URL);
                } else {
                    startWebActivity("https://jxbweb.fieldsales.example/#/orderReportCustomer");
                }
                break;
            //   我的账单
            case 34:
                // Only requests the camera permission with code 3; the bill page opens in
                // setPermissionSuccess.
                PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.CAMERA}, mActivity.getListener(), MY_BILL_PERMISSION);
                break;
            //   现金收支
            case 35:
                // The checks run in order and the first match wins: a user holding 88 and 89 but
                // not 38 gets the NEI_QIN page; holding none of the four shows a permission hint
                // toast.
                if (UserInfoUtil.isHaveFunction(38)) {
                    startWebActivity(URLConstant.FINANCE_CASH_INCOME_EXPENSES_CASHIER_URL);
                } else if (UserInfoUtil.isHaveFunction(88) || UserInfoUtil.isHaveFunction(39)) {
                    startWebActivity(URLConstant.FINANCE_CASH_INCOME_EXPENSES_NEI_QIN_URL);
                } else if (UserInfoUtil.isHaveFunction(89)) {
                    startWebActivity(URLConstant.FINANCE_CASH_INCOME_EXPENSES_ORDINARY_URL);
                } else {
                    ToastUtil.show(mActivity, getString(R.string.function_missing_permission_hint));
                }
                break;
            //   收入明细
            case 52:
                // Function 40 takes precedence over 41; holding neither shows the permission hint
                // toast.
                if (UserInfoUtil.isHaveFunction(40)) {
                    startWebActivity(URLConstant.FINANCE_INCOME_DETAIL_URL);
                } else if (UserInfoUtil.isHaveFunction(41)) {
                    startWebActivity(URLConstant.FINANCE_NEI_QIN_INCOME_DETAIL_URL);
                } else {
                    ToastUtil.show(mActivity, getString(R.string.function_missing_permission_hint));
                }
                break;
            case 53:
                startWebActivity(URLConstant.FINANCE_OWE_MONEY_LIST_URL);
                break;
            case 22:
                // Clock-in asks for location, phone state and storage under code 1;
                // WorkClockInActivity opens from setPermissionSuccess.
                PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, mActivity.getListener(), CLOCK_IN_PERMISSION);
                break;
            //  行动轨迹
            case 27:
                // Code 2 asks for location and phone state; the international or regular track
                // screen is chosen after the grant.
                requestLocationPermission(ACTION_TRACK_PERMISSION);
                break;
            // 开瓶扫码
            case 199:
                // Code 4 leads to the QR scanner opened in the make-scan mode after the grant.
                PermissionHelper.requestPermission(mActivity, new String[]{Manifest.permission.CAMERA}, mActivity.getListener(), MENU_MAKE_SCAN_PERMISSION);
                break;
            case 55:
                // With the permission the native storage screen opens with enter flag 2, otherwise
                // the web page; id 56 below does the same with flag 1.
                if (UserInfoUtil.isHaveFunction(Constant.INPUT_STORAGE_MANAGE_PERMISSION)){
                    Intent manageIntent = new Intent(mActivity, DistilleryOutStorageActivity.class);
                    manageIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                    mActivity.startActivity(manageIntent);
                }else {
                    startWebActivity(URLConstant.STORAGE_INPUT_WAREHOUSE_MANAGE_URL);
                }
                break;
            // 库存上报
            case 207:
                Intent repertoryIntent = new Intent(mActivity, ClientListActivity.class);
                // The string extra marks ClientListActivity's single stock-report entry.
                repertoryIntent.putExtra("singleRepertoryData", "库存上报");
                startActivity(repertoryIntent);
                break;
            //  库存盘点
            case 54:
                startWebActivity("https://jxbweb.fieldsales.example/#/Storage/StockTaking");
                break;
            //   出库管理
            case 56:
                if (UserInfoUtil.isHaveFunction(Constant.OUT_STORAGE_MANAGE_PERMISSION) || UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)){
                    Intent outputWarehouseIntent = new Intent(mActivity, DistilleryOutStorageActivity.class);
                    outputWarehouseIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                    mActivity.startActivity(outputWarehouseIntent);
                }else {
                    startWebActivity(URLConstant.STORAGE_OUTPUT_MANAGE_URL);
                }
                break;
            //   借出商品上报
            case 165:
                startWebActivity(URLConstant.LEND_GOODS_REPORT_URL);
                break;
            case 196:
                startActivity(new Intent(getActivity(), ClientPatrolActivity.class));
                break;
            case 204:
                startActivity(BankShowActivity.class);
                break;
            case 205:
                startWebActivity(URLConstant.VISIT_PLAN_REPORT_URL);
                break;
            case 222:
                if (UserInfoUtil.isHaveFunction(Constant.PURCHASE_PERMISSION)) {
                    startWebActivity("https://jxbweb.fieldsales.example/#/Order/Purchase/List");
                } else {
                    startWebActivity(URLConstant.PURCHASE_REPORT_URL);
                }
                break;
            case 225:
                startWebActivity(URLConstant.ALLIANCE_GENERALIZE_URL);
                break;
            case 226:
                Intent applyIntent = new Intent(mActivity, ApplyActivity.class);
                applyIntent.putExtra("type", "1");
                mActivity.startActivity(applyIntent);
                break;
            case 361:
                startActivity(new Intent(this.mActivity , TaskManageFunctionActivity.class));
                break;
            case 440:
                startActivity(new Intent(this.mActivity , SalaryListActivity.class));
                break;
            case 256:
                // Code 5 leads to VisitPlanActivity with enter flag 3 after the grant.
                requestLocationPermission(SUPERVISE_PLAN_PERMISSION);
                break;
            case 304:
                startActivity(new Intent(this.mActivity , AgencyScanCodeActivity.class));
                break;
            case 481:
                startActivity(new Intent(this.mActivity , ConversionTerminalActivity.class));
                break;
            case 543:
                jumpToMiniProgram();
                break;
            case 559:
                // Opens the Flutter page by route name with an empty argument.
                FlutterChannelActivity.startFlutterActivity(getActivity() ,"cap_exchange_statistics" , "");
                break;
            case 255:
                startActivity(new Intent(this.mActivity , MarketingActiveActivity.class));
                break;
            //   采购入库(新)
            case 577:
                startWebActivity("https://jxbweb.fieldsales.example/#/Storage/Warehousing");
                // The web page is launched first, then the event named by entry 11 of buryNames is
                // tracked.
                ZhuGeUtil.trackEvent(getActivity(), Constant.buryNames[11]);
                break;
            case 534:
                startWebActivity("https://jxbweb.fieldsales.example/#/ExchangePurchase/Statistics");
                break;
            case 589:
                // Code 6 asks for camera, location, phone state and storage; the Flutter promotion
                // page opens after the grant.
                requestLocationPermission(CAMERA);
                break;
            //  赠品库存
            case 615:
                startWebActivity("https://jxbweb.fieldsales.example/#/Storage/GiftInventory");
                break;
            // OA消息
            case 48:
                Intent oaIntent = new Intent(mActivity, NewOAActivity.class);
                oaIntent.putExtra("type", "1");
                mActivity.startActivity(oaIntent);
                break;
            case 616:
                startActivity(new Intent(this.mActivity, InspectionMapActivity.class));
                break;
            case 560:
                startActivity(new Intent(mActivity, ConversionClientActivity.class));
                break;
            case 235:
                Intent fakeReportIntent = new Intent(mActivity, FakeReportedActivity.class);
                fakeReportIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 1);
                startActivity(fakeReportIntent);
                break;
            case 236:
                Intent fakeDisposeIntent = new Intent(mActivity, FakeReportedActivity.class);
                fakeDisposeIntent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                startActivity(fakeDisposeIntent);
                break;
            //   终端广告
            case 391:
                startActivity(new Intent(mActivity, TerminalAdvertsListActivity.class));
                break;
            case 610:   //   新建任务
                startActivity(new Intent(this.mActivity , StartTaskNewActivity.class));
                break;
            case 609:
                startWebActivity("https://jph.fieldsales.example/userVisit");
                break;
            case 308:
                startWebActivity(URLConstant.USER_CULTIVATION_URL);
                break;
            case 374:
                startWebActivity(URLConstant.FINANCE_ALL_BROWSE_URL);
                break;
            case 458:
                startWebActivity("https://corder.fieldsales.example/user/userInput");
                break;
            case 459:
                startWebActivity("https://corder.fieldsales.example/user/userList");
                break;
            case 460:
                startWebActivity("https://corder.fieldsales.example/order/choseUser");
                break;
            case 461:
                startWebActivity("https://corder.fieldsales.example/order/orderList");
                break;
            default:
                break;
        }
    }

    /**
     * Builds an API object for the app id held in resources and sends a mini program launch
     * request; sendReq's return value is not checked, so a failed launch is silent.
     */
    private void jumpToMiniProgram() {
        String appId = mActivity.getResources().getString(R.string.share_appid);
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity , appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  //  小程序原始id
        req.miniprogramType = 0; //  正式版
        api.sendReq(req);
    }

    /**
     * 跳转web方法
     */
    private void startWebActivity(String url) {
        // Every web page opens in OrderManageActivity with the URL as "path" and the current type
        // field as "type".
        Intent intent = new Intent(mActivity, OrderManageActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("type", type);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转web
     */
    private void startWebActivityForResult(String url, int flag) {
        Intent intent = new Intent(mActivity, OrderManageActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("type", type);
        // The request code reaches the host activity, not this fragment, because the launch goes
        // through mActivity.
        mActivity.startActivityForResult(intent, flag);
    }

    /**
     * Overloads Fragment.startActivity(Intent) with a class form that launches through the host
     * activity.
     */
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        mActivity.startActivity(intent);
    }

    private void requestLocationPermission(int flag) {
        // Codes 2 and 5 ask for location and phone state, code 6 also adds camera and storage, and
        // any other code requests nothing.
        if (flag == ACTION_TRACK_PERMISSION || flag == SUPERVISE_PLAN_PERMISSION) {
            PermissionHelper.requestPermission(mActivity, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE},
                    mActivity.getListener(), flag);
        } else if (flag == CAMERA){
            PermissionHelper.requestPermission(mActivity, new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    mActivity.getListener(), flag);
        }
    }

    /**
     * Maps a granted permission request code to its screen, mirroring the codes the click dispatch
     * sent; unknown codes do nothing.
     */
    public void setPermissionSuccess(Context context, int requestCode) {
        if (requestCode == CLOCK_IN_PERMISSION) {
            startActivity(WorkClockInActivity.class);
        } else if (requestCode == ACTION_TRACK_PERMISSION) {
            // The international permission picks which track screen opens.
            if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)) {
                startActivity(ActionTrackInternationalActivity.class);
            } else {
                startActivity(ActionTrackActivity.class);
            }
        } else if (requestCode == MY_BILL_PERMISSION) {
            // Sends the current type field, which the click dispatch reset to empty before
            // requesting this permission.
            startWebActivity(URLConstant.FINANCE_BILL_LIST_URL);
        } else if (requestCode == MENU_MAKE_SCAN_PERMISSION){
            OpenScanQRActivity.startActivity(mActivity, OpenScanQRActivity.MENU_MAKE_SCAN_FLAG);
        } else if (requestCode == SUPERVISE_PLAN_PERMISSION){
            Intent intent = new Intent(mActivity, VisitPlanActivity.class);
            intent.putExtra(Constant.EXTRA_ENTER_FLAG, 3);
            // Uses Fragment.startActivity(Intent), so the fragment must still be attached when
            // this is called.
            startActivity(intent);
        } else if (requestCode == CAMERA){
            FlutterChannelActivity.startFlutterActivity(mActivity, "sweep_code_promotion", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the framework's create work is inside the
        // measured span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported with the current visibility before the framework pauses the fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume begin and end hooks bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.main.FunctionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.main.FunctionFragment");
    }

    @Override
    public void onStart() {
        // The start hooks bracket super.onStart, as the resume hooks do.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.fragments.main.FunctionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.fragments.main.FunctionFragment");
    }

    public NBSTraceUnit _nbs_trace;
}
