/*
 * Shows a merchant's stock of award products grouped by brand in a list whose groups stay
 * expanded, then either submits the counts to the server or stores them in the local database and
 * closes. onCreate reads the intent extras, and initData then fetches the award list. If the
 * intent carried previously saved brand groups, they are shown as they are. Otherwise
 * getClientRepertory fetches the merchant's stock, and addLocalPosition merges it with the awards
 * into brand groups. Counts are held as whole cases plus leftover units, converted from and back
 * to one unit total using each award's spec detail.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.ExpandableListViewRepertoryAdapter;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.beans.visitplanBeans.InventoryParamBean;
import com.velvilin.jxbfield.beans.visitplanBeans.RepertoryLastVisitBean;
import com.velvilin.jxbfield.beans.visitplanBeans.VisitPlanLocalListData;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.db.DaoHelper;
import com.velvilin.jxbfield.dialog.HintDialog;
import com.velvilin.jxbfield.dialog.LoadingDialog;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RepertoryActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.toolbar_right_tv)
    TextView mConfirm;

    /**
     * Not bound by ButterKnife; initView looks it up, so it stays null until then, and the network
     * callbacks rely on initView having already run.
     */
    private ExpandableListView mVisitPlanDisplayElv;
    //品牌外层数据
    private List<RepertoryOutLayerBean> repertoryOutLayerBeanList;

    //单头单点单品数据
    private String singleRepertoryData;
    /**
     * Required extra: getData and both request builders call getMerchantId on it, so without this
     * extra onCreate fails with a NullPointerException.
     */
    private VisitPlanListItemBean mVisiplanlistitembean;
    //展示的适配器
    private ExpandableListViewRepertoryAdapter mAdapter;

    /**
     * Rebuilt from scratch on each submit and holds only the products whose total count is above
     * zero.
     */
    private List<InventoryParamBean> inventoryParamBeans;
    //回传服务器的数组
    private JSONArray repertoryParamArray = new JSONArray();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repertory);

        // Binding must come before setCommonBack and initView, which use the bound toolbar views.
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_repertory_activity);

        // getData runs first so that the saved groups and the merchant are known before initData's
        // callback decides what to show.
        getData();
        initView();
        initData();
    }

    private void getData() {
        singleRepertoryData = getIntent().getStringExtra("singleRepertoryData");
        mVisiplanlistitembean = (VisitPlanListItemBean) getIntent().getSerializableExtra("visiplanlistitembean");
        // Stores the current merchant ID in shared preferences under this file name and key.
        SharedPrefsUtil.set(RepertoryActivity.this, "SingleRepertoryMerchantId", "singlerepertorymerchantId", mVisiplanlistitembean.getMerchantId());
        //从本地获取存储的本次拜访的数据,如果有返回的数据就直接显示，若无就重新去取奖品和库存的数据
        repertoryOutLayerBeanList = (List<RepertoryOutLayerBean>) getIntent().getSerializableExtra("repertoryActivityBackData");

    }

    private void initView() {
        // The confirm button is wired here by hand; the @OnClick binding covers only the reload
        // view.
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setText(R.string.confirm);
        mConfirm.setTextColor(getResources().getColor(R.color.middle_text_color));
        mConfirm.setOnClickListener(this);

        mVisitPlanDisplayElv = (ExpandableListView) findViewById(R.id.visit_plan_display_elv);
    }

    private void initData() {
        // Dismissed in both callbacks of this request, and before any stock request starts.
        showDialog(this);
        try {
            JSONObject jsonObject = new JSONObject();
            // Asks for one page of up to 100 awards for the user's province with use status 1; the
            // page index comes from the base class.
            jsonObject.put("officeId", UserInfoUtil.getProvinceId()).put("pageNumber", mPageIndex).put("pageSize", 100).put("useStatus", 1);

            OkHttpHelper.getInstance().doPostRequest(URLConstant.GET_AWARD_USER_SERIAL_LIST_URL, jsonObject.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return RepertoryActivity.this;
                }

                @Override
                public void onFailure(int status, String message) {
                    super.onFailure(status, message);
                    cancelDialog();
                    // The base class method picks the failure view from isRefresh and the status.
                    showLoadFailStatus(isRefresh, status, mLoadDataFailStatusView,
                            mLoadNoDataTV, mLoadNetworkExcLLayout);
                }

                @Override
                public void onSuccess(String result, String status) {
                    cancelDialog();
                    try {

                        // A response without a "rows" array throws and lands in the catch below,
                        // which shows the no-data view.
                        List<VisitPlanAwardBean> awards = GsonUtil.parseJsonArrayWithGson(
                                new JSONObject(result).getJSONArray("rows").toString()
                                , VisitPlanAwardBean.class);
                       // Only the side effects are used here: brandless awards get a placeholder
                       // brand, and positions are set on the award objects in place. The same
                       // objects are then passed to getClientRepertory.
                       addLocalPosition(awards, null);//为奖品补全品牌信息和本地位置

                        //判断本地是否有仓库的数据，如果有，直接显示，如果没有就是应该要去请求库存接口
                        if (repertoryOutLayerBeanList != null && repertoryOutLayerBeanList.size()>0) {       //直接展示本地的数据

                            // Saved groups are shown as they are, without merging in the awards
                            // just fetched.
                            mAdapter = new ExpandableListViewRepertoryAdapter(RepertoryActivity.this);
                            mAdapter.setData(repertoryOutLayerBeanList);
                            mVisitPlanDisplayElv.setAdapter(mAdapter);
                            //隐藏分组指示箭头
                            mVisitPlanDisplayElv.setGroupIndicator(null);
                            //全部展开 并禁止收起分组
                            openGroupView();
                        } else {    //请求服务器库存接口  拿到解析的数据在进行显示

                            // The loading dialog was dismissed above, so the stock request runs
                            // without it.
                            getClientRepertory(awards);


                        }
                    } catch (Exception e) {
                        mLoadDataFailStatusView.setVisibility(View.VISIBLE);
                        mLoadNoDataTV.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                }
            }, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //库存的接口返回数据 单独取
    private void getClientRepertory(final List<VisitPlanAwardBean> awardbeans) {
        Map<String, Object> params = new HashMap<>();
        // Stock is looked up per merchant, using the list item from the intent.
        params.put("merchantId", mVisiplanlistitembean.getMerchantId());
        OkHttpHelper.getInstance().doGetRequest(URLConstant.VISIT_PLAN_GET_CLIENT_REPERTORY_URL, params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return RepertoryActivity.this;
            }

            @Override
            public void onFailure(int status, String message) {
                super.onFailure(status, message);
                cancelDialog();
            }

            @Override
            public void onSuccess(String result, String status) {
                Log.e("result", result);
                // The body is parsed as a whole object. Its products list is matched to awards by
                // product ID in addLocalPosition.
                RepertoryLastVisitBean bean = new Gson().fromJson(result, RepertoryLastVisitBean.class);
                List<InventoryParamBean> products = bean.getProducts();

                //将得到的库存数据和奖品的数据合并 加上本地插入的位置 显示到本地的库存
                List<RepertoryOutLayerBean> repertoryOutLayerBeans = addLocalPosition(awardbeans, products);
                // A new adapter replaces any earlier one, so submit and save read from the list
                // built here.
                mAdapter = new ExpandableListViewRepertoryAdapter(RepertoryActivity.this);
                mAdapter.setData(repertoryOutLayerBeans);
                mVisitPlanDisplayElv.setAdapter(mAdapter);
                //隐藏分组指示箭头
                mVisitPlanDisplayElv.setGroupIndicator(null);
                //全部展开 并禁止收起分组
                openGroupView();

            }

        });
    }

    private void openGroupView() {
        // Expands groups by the adapter's group count, so it must run after setAdapter.
        int groupcount = mAdapter.getGroupCount();
        for (int i = 0; i < groupcount; i++) {
            mVisitPlanDisplayElv.expandGroup(i);
        }

        //拦截分组点击，使分组保持展开
        mVisitPlanDisplayElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group never collapses it.
                return true;
            }
        });

    }

    private void openChildView() {
        int groupcount = mVisitPlanDisplayElv.getCount();
        if (groupcount > 0) {
            for (int i = 0; i < groupcount; i++) {
                mVisitPlanDisplayElv.expandGroup(i);
            }
        }
    }

    //为bean 添加本地标示的位置
    private List<RepertoryOutLayerBean> addLocalPosition(List<VisitPlanAwardBean> awards, List<InventoryParamBean> repertoryData) {
        //按品牌分组的奖品
        List<List<VisitPlanAwardBean>> groupList = new ArrayList<>();
        //品牌对应的本地位置
        List<Integer> groupPositions = new ArrayList<>();
        //去重后的品牌编码
        List<String> groupValue = new ArrayList<>();


        // Awards without a brand code get the placeholder code "AAAA0000" and an empty brand name,
        // so they share one group. groupValue keeps distinct codes in first-seen order: brands A,
        // null, A, B give [A, AAAA0000, B].
        if (awards != null && awards.size()>0){
            for (int i = 0; i < awards.size(); i++) {
                if (awards.get(i).getBrandCode() == null){
                    awards.get(i).setBrandCode("AAAA0000");
                    awards.get(i).setBrandName("");
                }
                if (!groupValue.contains(awards.get(i).getBrandCode())) {
                    groupValue.add(awards.get(i).getBrandCode());
                }
            }

        }

        // One empty list and one counter at zero for each distinct brand, index-aligned with
        // groupValue.
        if (groupValue.size() > 0) {
            for (int i = 0; i < groupValue.size(); i++) {
                List<VisitPlanAwardBean> list = new ArrayList<>();
                groupList.add(list);
            }
        }

        if (groupValue.size()>0) {
            for (int i = 0; i < groupValue.size(); i++) {
                groupPositions.add(0);
            }
        }


        // groupPositions are all still zero here, so groupcount is 0 and newPosition below is
        // simply i.
        int newPosition = 0;    //新的从0开始的位置
        int groupcount = 0;   //品牌带来的位置变化

        for (int i = 0; i < groupPositions.size(); i++) {
            groupcount += groupPositions.get(i);
        }

        List<RepertoryOutLayerBean> outLayerBeens = new ArrayList<>();

        if (awards != null && awards.size()>0) {
            for (int i = 0; i < awards.size(); i++) {

                newPosition = i;
                newPosition = newPosition - groupcount;  //实际插入的一级位置
                // These positions are provisional; the grouping loop below overwrites them with
                // the award's index inside its brand group.
                awards.get(i).setMyPosition(newPosition);
                awards.get(i).setMyNum(0);

                awards.get(i).setMyPositionTwo(newPosition);
                awards.get(i).setMyNumTwo(0);

                //如果有库存的数据就将返回的数据进行shu数据显示 再插入本地筛选的位置和数量
                if (repertoryData != null && repertoryData.size() > 0) {
                    for (int j = 0; j<repertoryData.size(); j++) {
                        if (awards.get(i).getMainProductId() == repertoryData.get(j).getId()) {
                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(awards.get(i).getSpecDetail());
                            int center_number = jsonObject.getIntValue("center_number");
                            // If min_number is absent, parseInt receives the text "null" and
                            // throws NumberFormatException.
                            int min_number = Integer.parseInt(jsonObject.get("min_number") + "");
                            //如果有箱单位显示箱和单位  如果没有只显示每箱的数量
                            int unitNum = center_number * min_number;
                            if (center_number == 0) {        //只显示单位的
                                unitNum = min_number;
                            }
                            int num = repertoryData.get(j).getNum();
                            // Splits the stock total into cases and units. With center_number 6
                            // and min_number 4, a case holds 24 units, so a stock of 50 becomes 2
                            // cases (myNum) and 2 units (myNumTwo). With center_number 0 and
                            // min_number 12, a stock of 30 becomes 2 and 6.
                            int mod = num % unitNum;
                            int div = (num - mod) / unitNum;

                            awards.get(i).setMyPosition(newPosition);
                            awards.get(i).setMyNum(div);
                            awards.get(i).setMyPositionTwo(newPosition);
                            awards.get(i).setMyNumTwo(mod);

                        }
                    }

                } else {        //没有库存数据时数量都为0
                    // Without stock data, every award starts at zero cases and zero units.
                    awards.get(i).setMyPosition(newPosition);
                    awards.get(i).setMyNum(0);
                    awards.get(i).setMyPositionTwo(newPosition);
                    awards.get(i).setMyNumTwo(0);
                }


                //将所有的品牌相同的放入到一个对象中并添加上本地的插入位置
                if (groupValue.size()>0) {
                    // Example with brands A, B, A: the A awards get positions 0 and 1 in group 0,
                    // and the B award gets 0 in group 1. The counter advances after each
                    // insertion.
                    for (int j = 0; j < groupValue.size(); j++) {
                        if (groupValue.get(j).equals(awards.get(i).getBrandCode())) {

                            awards.get(i).setMyPosition(groupPositions.get(j));
                            awards.get(i).setMyPositionTwo(groupPositions.get(j));

                            groupList.get(j).add(awards.get(i));
                            groupPositions.set(j, groupPositions.get(j) + 1);   //对应集合操作
                        }
                    }
                }
            }


            for (int j = 0; j < groupValue.size(); j++) {
                RepertoryOutLayerBean layerBean = new RepertoryOutLayerBean();
                layerBean.setOutLayerBeans(groupList.get(j));
                // The group's name comes from its first award. Every group has one, since each
                // code in groupValue came from some award.
                layerBean.setOutBrandName(groupList.get(j).get(0).getBrandName());
                outLayerBeens.add(layerBean);
            }
            return outLayerBeens;
        } else {
            // Null rather than an empty list when there are no awards.
            return null;
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloading repeats the whole flow, starting from the award request.
        initData();
    }

    @OnClick({R.id.load_reload_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_reload_tv:
                mLoadDataFailStatusView.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.toolbar_right_tv:
                // The dialog appears only when the caller passed single-stock data: confirming
                // submits to the server and cancelling saves locally. Without that data the screen
                // always saves locally.
                if (!TextUtils.isEmpty(singleRepertoryData)) {
                    HintDialog dialog = new HintDialog(this);
                    dialog.setContent("确定提交库存数据吗");
                    dialog.setConfirmListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            submitRepertoryData();
                        }
                    });
                    dialog.setCancelListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveDataToLocal();
                        }
                    });
                    dialog.display();
                } else {
                    saveDataToLocal();
                }
                break;
        }
    }

    //提交数据相关的接口  成功后关闭页面  finish 不成功 给予提示
    private void submitRepertoryData() {
        // There is nothing to submit until one of the requests has built an adapter.
        if (mAdapter == null) {
            ToastUtil.show(RepertoryActivity.this, getResources().getString(R.string.visit_plan_not_get_repertory_info));
            return;
        }
        inventoryParamBeans = new ArrayList<>();
        // Reads the counts as currently edited in the adapter.
        List<RepertoryOutLayerBean> repertoryOutLayerBeans = mAdapter.saveDisplayDataToLocal();
        if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() > 0) {
            for (int i = 0; i<repertoryOutLayerBeans.size(); i++) {


                for (int j = 0; j<repertoryOutLayerBeans.get(i).getOutLayerBeans().size(); j++) {

                    String specdetail = repertoryOutLayerBeans.get(i).getOutLayerBeans().get(j).getSpecDetail();

                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(specdetail);
                        int center_number = jsonObject.getIntValue("center_number");
                        int min_number = Integer.parseInt(jsonObject.get("min_number") + "");
                        //如果有箱单位显示箱和单位  如果没有只显示每箱的数量
                        int maxNum = repertoryOutLayerBeans.get(i).getOutLayerBeans().get(j).getMyNum();
                        int margin = repertoryOutLayerBeans.get(i).getOutLayerBeans().get(j).getMyNumTwo();
                        // Reverses the split in addLocalPosition: 2 cases and 2 units with
                        // center_number 6 and min_number 4 give 6*4*2+2 = 50 units, and spec 24 is
                        // sent as the units per case. With center_number 0, the case size is
                        // min_number alone.
                        int num = center_number * min_number * maxNum + margin;

                        int spec = center_number * min_number;
                        if (center_number == 0) {        //只显示单位的
                            num = maxNum * min_number + margin;
                            spec = min_number;
                        }

                        // Zero totals are left out, so only products with stock are sent.
                        if (num > 0) {
                            //将有库存的商品数据 提交更新
                            InventoryParamBean inventory = new InventoryParamBean();
                            inventory.setId(repertoryOutLayerBeans.get(i).getOutLayerBeans().get(j).getMainProductId());
                            inventory.setName(repertoryOutLayerBeans.get(i).getOutLayerBeans().get(j).getProductName());
                            inventory.setNum(num);
                            inventory.setSpec(spec);
                            inventoryParamBeans.add(inventory);
                        }
                    } catch (com.alibaba.fastjson.JSONException | NullPointerException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
        // Cleared first so that a second submit does not resend the previous products.
        if (repertoryParamArray != null) {
            repertoryParamArray.clear();
        }
        for (int i = 0; i < inventoryParamBeans.size(); i++) {
            repertoryParamArray.add(inventoryParamBeans.get(i));
        }

        // Reuses a loading dialog that is already showing instead of opening a second one.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(this, "数据上传中...");
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();
        }

        try {
            com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
            params.put("userId", UserInfoUtil.getUserId());
            params.put("userName", UserInfoUtil.getUserName());
            params.put("merchantId", mVisiplanlistitembean.getMerchantId());
            params.put("merchantName", mVisiplanlistitembean.getName());
            params.put("type", 2);
            params.put("products", repertoryParamArray);

            Log.e("repertoryParams", params.toString() + "RepertoryActivity");

            OkHttpHelper.getInstance().doPostRequest(URLConstant.VISIT_PLAN_SINGLE_REPEERTORY_URL, params.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return RepertoryActivity.this;
                }

                @Override
                public void onFailure(int status, String message) {
                    cancelDialog();
                    // A message containing "超时" (timeout) gets a resubmit prompt; other failures
                    // go to the base class handling.
                    if (message.contains("超时")){
                        ToastUtil.show(RepertoryActivity.this,"库存数据提交失败!请您重新提交");
                    } else {
                        super.onFailure(status, message);
                    }
                }

                @Override
                public void onSuccess(String result, String status) {
                    cancelDialog();
                    ToastUtil.show(RepertoryActivity.this,"库存数据提交成功");
                    // RESULT_OK tells the caller the stock was submitted to the server.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, false);

        } catch (com.alibaba.fastjson.JSONException e) {
            cancelDialog();
            e.printStackTrace();
        }

    }

    //保存当前展示的数据到本地并关闭页面
    private void saveDataToLocal() {
        if (mAdapter != null) {
            //储存当前的展示数据到本地
            String localRepertoryData = com.alibaba.fastjson.JSON.toJSONString(mAdapter.saveDisplayDataToLocal());
            List<VisitPlanLocalListData> localDatas = DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().loadAll();
            // Only the first stored row is updated; if there is none, a new row is inserted.
            // Either way the row is marked complete with the hint string.
            if (localDatas != null && localDatas.size()>0) {
                localDatas.get(0).setRepertoryOutLayerBeans(localRepertoryData);
                localDatas.get(0).setmRepertoryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(localDatas.get(0));
            } else {
                VisitPlanLocalListData bean = new VisitPlanLocalListData();
                bean.setRepertoryOutLayerBeans(localRepertoryData);
                bean.setmRepertoryIsComplete(getResources().getString(R.string.visit_plan_already_hint));
                DaoHelper.getInstance().getDaoSession().getVisitPlanLocalListDataDao().insertOrReplace(bean);
            }

            // Result code 4 marks a local save, as opposed to the RESULT_OK returned after a
            // server submit.
            setResult(4, new Intent());
            finish();
        } else {
            // Without an adapter nothing is saved and the screen stays open.
            ToastUtil.show(RepertoryActivity.this, getResources().getString(R.string.visit_plan_not_get_repertory_info));
        }
    }

}
