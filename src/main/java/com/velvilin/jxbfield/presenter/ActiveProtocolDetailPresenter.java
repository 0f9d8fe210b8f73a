/*
 * Runs a campaign's agreement screen for the hosting MarketingCampaignDetailActivity, which it
 * casts the activity to for its UI callbacks. The constructor reads relationId and the campaign
 * bean from the launching intent. setView must run before requestProtocolDetail, because the
 * detail callback fills one of two photo grids, chosen by enterFlag. Charge-off records are
 * fetched into a list that the presenter's own item-click handler also reads. A tap on an unsaved
 * first record re-queries the server before the edit screen opens, and every add or edit jump
 * first checks the sub-campaign's status, end date and inspection status. updateProtocolStatus
 * posts a new status and then finishes the activity.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.activities.active.ActiveDescriptionActivity;
import com.velvilin.jxbfield.activities.active.AddChargeOffRecordActivity;
import com.velvilin.jxbfield.activities.active.AddSuperviseRecordActivity;
import com.velvilin.jxbfield.activities.active.ChargeOffRecordDatailActivity;
import com.velvilin.jxbfield.activities.active.MarketingCampaignDetailActivity;
import com.velvilin.jxbfield.adapter.ActiveGridViewPhotoAdapter;
import com.velvilin.jxbfield.adapter.ChargeOffRecordListAdapter;
import com.velvilin.jxbfield.adapter.SuperviseDetailListAdapter;
import com.velvilin.jxbfield.beans.ActiveProtocolDetailBean;
import com.velvilin.jxbfield.beans.ChargeOffRecordItemBean;
import com.velvilin.jxbfield.beans.SuperviseRecordItemBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.beans.activebean.MarketIngActiveBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.icallback.IOkHttpCallback;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 用来 做活动-协议情况 功能的presenter。数据请求，数据初始化，列表项点击跳转，结果更新等。
 */

public class ActiveProtocolDetailPresenter implements AdapterView.OnItemClickListener {
    /**
     * Read from the launching intent, and -1 when the extra is absent. It is sent with every list
     * and detail request and passed on to the add screens.
     */
    private int mRelationId;
    /**
     * Values 1 and 2 choose which photo grid is filled and how item clicks behave. Any other value
     * falls through every branch in both places.
     */
    private int enterFlag;
    /**
     * The campaign bean from the launching intent, forwarded unchanged to each screen this
     * presenter opens.
     */
    private MarketIngActiveBean mBean;
    private ChargeOffRecordListAdapter mChargeOffRecordListAdapter;
    /**
     * Backing list for the charge-off ListView. onItemClick indexes it by the clicked position, so
     * it must hold exactly the rows the adapter shows.
     */
    private List<ChargeOffRecordItemBean> chargeOffRecordItemBeans = new ArrayList<>();
    private Activity mActivity;
    /**
     * While true, the next charge-off response replaces the list instead of appending to it.
     * requestChargeOffRecordList resets it, and so does chargeOffListNew when no unsaved record is
     * found.
     */
    private boolean isFirst = true ;
    /**
     * The whole parsed inspection response. The two lists below hold its type 1 and type 2
     * entries.
     */
    private List<SuperviseRecordItemBean> superviseRecordItemBeans;
    private List<SuperviseRecordItemBean> activeSuperviseRecordItemBeans = new ArrayList<>();
    private List<SuperviseRecordItemBean> chargeOffSuperviseRecordItemBeans = new ArrayList<>();

    private GridView mGridView;
    private GridView mGridViewTerminal;
    private LinearLayout mGridViewTerminalLl;
    private LinearLayout mGridViewChargeOffLl;


    /**
     * Reset to 1 by requestChargeOffRecordList, and nothing here increments it, so every request
     * asks for the first page of up to 500 rows.
     */
    private int mPageNo = 1 ;
    /**
     * Agreement photos with a non-empty url from the last detail response. This is the same list
     * the grid adapter shows and the list handed to the add-inspection screen.
     */
    private List<ActivePhotoBean> mPicturePaths = new ArrayList<>();
    /**
     * 跳转到核销记录详情请求码
     */
    public static final int CHARGE_OFF_RECORD_DETAIL = 11 ;

    /**
     * Null until requestProtocolDetail gets a response. jumpToOtherActivity and
     * requestChargeOffProductList read it later for the sub-campaign id and the inspection status.
     */
    private ActiveProtocolDetailBean activeProtocolDetailBean;
    /**
     * Shared by every jumpToOtherActivity branch and replaced on each call.
     */
    private Intent intent;
    private String updateProtocolStatusParam;
    /**
     * Remembered by chargeOffList so that chargeOffListNew can reload the same view.
     */
    private ListView mChargeOffRecordListLv;
    /**
     * Extras are read at construction time, so the activity must be started with relationId and
     * marketIngActiveBean already in its intent.
     */
    public ActiveProtocolDetailPresenter(Activity context, int enterFlag) {
        mActivity = context;
        this.enterFlag = enterFlag;
        mRelationId = mActivity.getIntent().getIntExtra("relationId",-1);
        mBean  = (MarketIngActiveBean) mActivity.getIntent().getSerializableExtra("marketIngActiveBean");
    }

    /**
     * These views must be set before the agreement detail response arrives, because that callback
     * writes to them without checking for null.
     */
    public void setView(GridView mGridView, GridView mGridViewTerminal, LinearLayout gridViewTerminalLl, LinearLayout gridViewChargeOffLl) {
        this.mGridView = mGridView ;
        this.mGridViewTerminal = mGridViewTerminal ;
        this.mGridViewTerminalLl = gridViewTerminalLl ;
        this.mGridViewChargeOffLl =gridViewChargeOffLl ;
    }

    /**
     * Starts a fresh load. The page and isFirst are reset so the response replaces the old rows,
     * and this presenter becomes the list's click listener.
     */
    public void requestChargeOffRecordList(ListView chargeOffRecordListLv) {
        mPageNo = 1  ;
        isFirst = true ;
        chargeOffRecordListLv.setOnItemClickListener(this);
         chargeOffList(chargeOffRecordListLv);

    }


    /**
     * Sends a GET with relationId, pageSize and pageNo, then rebuilds the adapter from the parsed
     * "rows". A new adapter is made on every call.
     */
    public void chargeOffList(ListView chargeOffRecordListLv) {

        mChargeOffRecordListLv =chargeOffRecordListLv;

        mChargeOffRecordListAdapter = new ChargeOffRecordListAdapter(mActivity);

        Map<String, Object> map = new HashMap<>();
        map.put("relationId",mRelationId);
        map.put("pageSize",500);
        map.put("pageNo", mPageNo);
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/writtenOff";
        OkHttpHelper.getInstance().doGetRequest(url, map, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String s, String msg) {

                // If the body parses to null, the list, the adapter and the activity's unsaved
                // flag are all left as they were.
                JSONObject object = (JSONObject) JSONObject.parse(s);
                if (object != null) {
                    JSONArray arseArray = object.getJSONArray("rows");
                    // Converts the rows array back to a JSON string so fastjson can parse it into
                    // typed beans.
                    List<ChargeOffRecordItemBean> temp =JSON.parseArray(JSON.toJSONString(arseArray), ChargeOffRecordItemBean.class);


                    // The clear happens inside the callback, so the old rows stay visible until
                    // the new ones arrive. Only the first response after a reset replaces the
                    // list; later ones append.
                    if (isFirst) {
                        chargeOffRecordItemBeans.clear();
                        isFirst = false ;
                    }
                    //查询是否存在未保存数据并删除
                    boolean isHaveSave = false ;
                    // Any row with status -1 in this response sets the flag. The activity is told
                    // before the permission filter below runs, so it still learns of the record
                    // even when the row is then hidden.
                    for (ChargeOffRecordItemBean item: temp) {
                        if (item.getStatus() == -1){
                            isHaveSave = true;
                        }
                    }
                    ((MarketingCampaignDetailActivity)mActivity).haveSaveData(isHaveSave);
                    chargeOffRecordItemBeans.addAll(temp);
                    if (UserInfoUtil.isHaveFunction(Constant.ACTIVE_CHECK_SUPERVISE_PERMISSION)) {
                        // Users with the inspection-check permission never see rows with status
                        // -1. After each removal, i steps back so the element that shifts into
                        // slot i is still checked. For example, statuses [-1, -1, 2] lose index 0
                        // twice and leave [2].
                        for (int i = 0; i < chargeOffRecordItemBeans.size(); i++) {
                            if (chargeOffRecordItemBeans.get(i).getStatus() == -1) {
                                chargeOffRecordItemBeans.remove(chargeOffRecordItemBeans.get(i));
                                i--;
                            }
                        }
                    }
                    // The adapter receives the shared list itself. The list's height is recomputed
                    // after the adapter is attached, because the row count has just changed.
                    mChargeOffRecordListAdapter.setData(chargeOffRecordItemBeans);
                    chargeOffRecordListLv.setAdapter(mChargeOffRecordListAdapter);
                    ListViewUtils.setListViewHeightNoHeader(chargeOffRecordListLv);

                }


            }
        });


    }

     /**
      * Fetches inspection records for this relation and the current user, splits them by type, and
      * shows the group selected by type in the given adapter.
      */
     public void superviseListTwo(final SuperviseDetailListAdapter mSuperviseDetailListAdapter, final int type) {
         Map<String, Object> map = new HashMap<>();
         map.put("relationId",mRelationId);
         map.put("pageSize",500);
         map.put("pageNo", mPageNo);
         map.put("userId", UserInfoUtil.getUserId());
              String url = "https://api.fieldsales.example/gateway/campaign/inspector/query/inspector";
         OkHttpHelper.getInstance().doGetRequest(url, map, new IOkHttpCallback() {
             @Override
             public void onFailure(int flag, String e) {
                    ToastUtil.show(mActivity,e);
             }

             @Override
             public void onResponse(String jsonObject) {
                 try {
                     org.json.JSONObject obj = new org.json.JSONObject(jsonObject);
                     org.json.JSONObject data = obj.optJSONObject("data");
                     // A missing data object returns quietly, and the list height is not
                     // recalculated.
                     if (data == null) {
                         return;
                     }
                     org.json.JSONArray rows = data.optJSONArray("rows");
                     String s = "";
                     // If rows is missing or is not an array, s stays empty, which leads to the
                     // toast and return below.
                     if (!(rows instanceof org.json.JSONArray)){
                         s = "";
                     }else {
                         s = rows.toString();
                     }

                     if (TextUtils.isEmpty(s)) {
                         ToastUtil.show(mActivity,"没有督查记录");
                         return;
                     }
                     // A null or empty parse result leaves the adapter untouched, but the height
                     // is still recalculated further down.
                     superviseRecordItemBeans = GsonUtil.parseJsonArrayWithGson(s, SuperviseRecordItemBean.class);

                     if (superviseRecordItemBeans != null && superviseRecordItemBeans.size() > 0) {
                         // Both groups are cleared first, so repeated calls do not pile up
                         // entries. Records whose type is neither 1 nor 2 go into neither group.
                         activeSuperviseRecordItemBeans.clear();
                         chargeOffSuperviseRecordItemBeans.clear();
                         for (int i =0 ; i < superviseRecordItemBeans.size(); i++){

                             if (superviseRecordItemBeans.get(i).getType() == 1){
                                 activeSuperviseRecordItemBeans.add(superviseRecordItemBeans.get(i));
                             }else if (superviseRecordItemBeans.get(i).getType() == 2){
                                 chargeOffSuperviseRecordItemBeans.add(superviseRecordItemBeans.get(i));
                             }
                         }

                         // For a type other than 1 or 2, the adapter keeps its old data, but
                         // notifyDataSetChanged still runs.
                         if(type == 1 ){
                             mSuperviseDetailListAdapter.setData(activeSuperviseRecordItemBeans);
                         }else if (type == 2){
                             mSuperviseDetailListAdapter.setData(chargeOffSuperviseRecordItemBeans);

                         }

                         mSuperviseDetailListAdapter.notifyDataSetChanged();
                     }
                     //更新督查列表的高度
                     ((MarketingCampaignDetailActivity) mActivity).caculateSuperviseListHeight();
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }

             }
         });
    }



    /**
     * Loads the agreement detail by relationId, passes it to the activity's updateUI, then fills
     * the photo grid that matches enterFlag.
     */
    public void requestProtocolDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("relationId",mRelationId);

        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/agreementDetail",
                map, new IOkHttpCallback() {
                    @Override
                    public void onFailure(int flag, String e) {
                        ToastUtil.show(mActivity, e);
                    }

                    @Override
                    public void onResponse(String jsonObject) {
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject(jsonObject);
                            org.json.JSONObject dataObj = obj.optJSONObject("data");
                            // Without a data object, only the toast is shown; neither the UI nor
                            // the stored detail bean changes.
                            if (dataObj == null) {
                                ToastUtil.show(mActivity, "没有协议详情信息");
                                return;
                            }

                            // Both branches give the same string, so json is always the data
                            // object's text.
                            String json = "";
                            if (!(dataObj instanceof org.json.JSONObject)) {
                                json = dataObj.toString();
                            } else {
                                json = dataObj.toString();
                            }
                            // Stored in a field so that later jumps can read the sub-campaign id
                            // and the inspection status from it.
                            activeProtocolDetailBean = GsonUtil.parseJsonWithGson(json, ActiveProtocolDetailBean.class);
                            ((MarketingCampaignDetailActivity) mActivity).updateUI(activeProtocolDetailBean);
                    /* 根据enterFlag设置协议图片 */

                            if (enterFlag == 2) {
                                // enterFlag 2 fills mGridView and hides the charge-off container
                                // when there are no photos. enterFlag 1 does the same with the
                                // terminal grid and its container.
                                if (activeProtocolDetailBean.getAgreementPhoto() != null &&
                                        activeProtocolDetailBean.getAgreementPhoto().size() > 0) {
                                    //先清理数据
                                    mPicturePaths.clear();
                                    //如果网络路径为空串，不添加
                                    for (int i = 0; i < activeProtocolDetailBean.getAgreementPhoto().size(); i++) {
                                        if (!TextUtils.isEmpty(activeProtocolDetailBean.getAgreementPhoto().get(i).getUrl())) {
                                            mPicturePaths.add(activeProtocolDetailBean.getAgreementPhoto().get(i));
                                        }
                                    }
                                    // The adapter wraps the shared mPicturePaths list, so the
                                    // photos it shows are the same ones later passed to the
                                    // add-inspection screen.
                                    ActiveGridViewPhotoAdapter adapter =
                                            new ActiveGridViewPhotoAdapter(mActivity, mPicturePaths);
                                    mGridView.setAdapter(adapter);
                                    ListViewUtils.setGridViewHeight(mGridView);
                                } else {
                                    // Nothing in this class makes the container visible again once
                                    // it is hidden here.
                                    mGridViewChargeOffLl.setVisibility(View.GONE);
                                }

                            } else if (enterFlag == 1) {
                                if (activeProtocolDetailBean.getAgreementPhoto() != null &&
                                        activeProtocolDetailBean.getAgreementPhoto().size() > 0) {
                                    //先清理数据
                                    mPicturePaths.clear();
                                    //如果网络路径为空串，不添加
                                    for (int i = 0; i < activeProtocolDetailBean.getAgreementPhoto().size(); i++) {
                                        if (!TextUtils.isEmpty(activeProtocolDetailBean.getAgreementPhoto().get(i).getUrl())) {
                                            mPicturePaths.add(activeProtocolDetailBean.getAgreementPhoto().get(i));
                                        }
                                    }
                                    ActiveGridViewPhotoAdapter adapter =
                                            new ActiveGridViewPhotoAdapter(mActivity, mPicturePaths);
                                    // Same steps as the enterFlag 2 branch, but applied to the
                                    // terminal grid.
                                    mGridViewTerminal.setAdapter(adapter);
                                    ListViewUtils.setGridViewHeight(mGridViewTerminal);
                                } else {
                                    mGridViewTerminalLl.setVisibility(View.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSActionInstrumentation.onItemClickEnter(view,i,this);
        /***
         *  当第一条核销的状态为-1时，前往添加核销记录页面并填充原数据。
         */
        if (enterFlag ==2) {
            // Only the top row can start an edit. For users with the inspection permission, status
            // -1 rows have already been filtered out, so this branch never opens the editor for
            // them. The size check prevents an error on an empty list.
            if (i == 0 && chargeOffRecordItemBeans.size() > 0 && chargeOffRecordItemBeans.get(0).getStatus() == -1) {
                // The editor is not opened straight away; chargeOffListNew first asks the server
                // whether an unsaved record still exists.
                chargeOffListNew();
            } else {
                Intent intent = new Intent(mActivity, ChargeOffRecordDatailActivity.class);
                intent.putExtra("chargeOffListItemBean", chargeOffRecordItemBeans.get(i));
                intent.putExtra("marketIngActiveBean", mBean);
                intent.putExtra("enterFlag", enterFlag);
                // The detail screen is opened with the request code, so its result returns to the
                // hosting activity.
                mActivity.startActivityForResult(intent, CHARGE_OFF_RECORD_DETAIL);
            }
        }else if (enterFlag ==1){
            //查看核销记录，不需添加或填充数据
            Intent intent = new Intent(mActivity, ChargeOffRecordDatailActivity.class);
            intent.putExtra("chargeOffListItemBean", chargeOffRecordItemBeans.get(i));
            intent.putExtra("marketIngActiveBean", mBean);
            // Hard-coded to 2, so the detail screen receives enterFlag 2 on both paths.
            intent.putExtra("enterFlag", 2);
            mActivity.startActivityForResult(intent, CHARGE_OFF_RECORD_DETAIL);

        }
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Repeats the charge-off GET but leaves the list alone. It only checks whether any row has
     * status -1 and then chooses between the editor and a reload.
     */
    public void chargeOffListNew() {
        Map<String, Object> map = new HashMap<>();
        map.put("relationId",mRelationId);
        map.put("pageSize",500);
        map.put("pageNo", mPageNo);
        String url = "https://api.fieldsales.example/gateway/campaign/campaign/query/writtenOff";
        OkHttpHelper.getInstance().doGetRequest(url, map, new OkHttpCallback() {

            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String s, String msg) {

                JSONObject object = (JSONObject) JSONObject.parse(s);
                if (object != null) {
                    JSONArray arseArray = object.getJSONArray("rows");
                    List<ChargeOffRecordItemBean> temp =JSON.parseArray(JSON.toJSONString(arseArray), ChargeOffRecordItemBean.class);


                    //查询是否存在未保存数据
                    boolean isHaveSave = false ;
                    for (ChargeOffRecordItemBean item: temp) {
                        if (item.getStatus() == -1){
                            isHaveSave = true;
                        }
                    }
                    if (isHaveSave) {
                        // jumpType 8 opens the editor. If the agreement detail has not loaded yet,
                        // that branch only shows a toast.
                        jumpToOtherActivity(8, CHARGE_OFF_RECORD_DETAIL,
                                mBean,activeProtocolDetailBean);
                    }else {
                        ToastUtil.show("核销记录不存在");
                        // No unsaved record exists anymore. Setting isFirst makes the reload
                        // replace the list, which removes the stale status -1 row.
                        isFirst = true;
                        chargeOffList(mChargeOffRecordListLv);
                    }

                }


            }
        });
    }


    /**
     * 跳转到其他页面，根据跳转类型不同。
     *
     * @param jumpType 跳转类型
     * @param requestCode 请求码
     */
    public void jumpToOtherActivity(int jumpType, int requestCode,
                                    MarketIngActiveBean bean, ActiveProtocolDetailBean detailBean) {
        // jumpType selects the target screen: 1 adds a charge-off record, 2 shows campaign
        // details, 7 adds an inspection, and 8 edits the unsaved charge-off record. Other values
        // do nothing.
        switch (jumpType) {
            case 1:
                //添加核销记录
                intent = new Intent(mActivity, AddChargeOffRecordActivity.class);
                // The intent is not started here. requestChargeOffProductList starts it only after
                // the sub-campaign checks pass.
                intent.putExtra("save_or_add",1);
                if(detailBean!= null) {
                    intent.putExtra("subCampaignId", detailBean.getSubCampaignId());
                    //先获取核销的子品牌列表信息
                    requestChargeOffProductList(detailBean.getSubCampaignId(), intent, requestCode);
                }else {
                    ToastUtil.show(mActivity,"缺少子活动Id");
                }
                break;
            case 2:
                //查看活动详情页面
                int planId = Integer.parseInt(detailBean.getSubCampaignId());
                intent = new Intent(mActivity, ActiveDescriptionActivity.class);
                intent.putExtra(Constant.EXTRA_ENTER_FLAG, 2);
                intent.putExtra("clientId", bean.getMerchantId());
                intent.putExtra("activeId", detailBean.getCampaignId());
                intent.putExtra("subActiveId", planId);
                mActivity.startActivity(intent);
                break;
            case 7:
                //添加督察记录
                intent = new Intent(mActivity, AddSuperviseRecordActivity.class);
                intent.putExtra("relationId",mRelationId);
                intent.putExtra("marketIngActiveBean",bean);
                // The field's ArrayList is cast to Serializable, so the screen receives the photos
                // from the last detail response.
                intent.putExtra("picturePaths", (Serializable) mPicturePaths);
                intent.putExtra("activeProtocolDetailBean",detailBean);
                intent.putExtra("enterFlag",enterFlag);
                mActivity.startActivityForResult(intent,requestCode);
                break;
            case 8:
                //修改未保存的核销记录
                intent = new Intent(mActivity, AddChargeOffRecordActivity.class);
                // The value 2 tells the target screen to edit an existing record, while case 1
                // sends 1 to add a new one.
                intent.putExtra("save_or_add",2);

                if(detailBean!= null) {
                    intent.putExtra("subCampaignId", detailBean.getSubCampaignId());
                    //先获取核销的子品牌列表信息
                    requestChargeOffProductList(detailBean.getSubCampaignId(), intent, requestCode);
                }else {
                    ToastUtil.show(mActivity,"缺少子活动Id");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取核销子品牌列表，需要传入subCampaignId
     *
     * @param subCampaignId
     */
    public void requestChargeOffProductList(String subCampaignId, final Intent intent, final int requestCode) {

        // The POST has an empty body; the sub-campaign id and the province id are appended to the
        // URL as path segments.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/query/campaignSub/detail" + "/" + subCampaignId + "/" + UserInfoUtil.getProvinceId(), "", new IOkHttpCallback() {
            @Override
            public void onFailure(int flag, String e) {
                ToastUtil.show(mActivity, e);
            }

            @Override
            public void onResponse(String jsonObject) {

                JSONObject object = (JSONObject) JSONObject.parse(jsonObject);

                // Without a data object, the server's msg is shown, or an empty string if msg is
                // missing, and nothing is launched.
                JSONObject data = object.getJSONObject("data");
                Object msg = object.get("msg");
                if (data == null) {
                    ToastUtil.show( msg == null ? "" : msg.toString());
                    return;
                }


                JSONObject campaignSub = data.getJSONObject("campaignSub");
                //status=4:核销停止
                int status = 0;
                String endTime = "";
                if (campaignSub != null) {
                    status = campaignSub.getIntValue("campaignSubStatus");
                    endTime = campaignSub.getString("endTime");
                }
                // Status 4 blocks the launch before any date check runs.
                if (status == 4) {
                    ToastUtil.show(mActivity, "已停止核销，不能添加核销记录");
                } else {
                    long now = DateTimeUtil.dateTime2TimeStamp(DateTimeUtil.getDate());
                    long end = DateTimeUtil.dateTime2TimeStamp(endTime);

                    // The absolute difference in milliseconds is truncated to whole days. A launch
                    // is blocked only if the end date has passed and more than 60 full days have
                    // gone by. For example, an end 61.5 days ago gives day 61 and is blocked,
                    // while one 60.9 days ago gives day 60 and is allowed. A future end date never
                    // blocks.
                    long diff = Math.abs(now - end);
                    int day = (int) (diff / (1000 * 60 * 60 * 24));
                    if (now > end && day > 60) {
                        ToastUtil.show(mActivity, "活动结束时间2月内可正常录核销");
                    } else if (activeProtocolDetailBean.getInspectorStatus() == 3) {
                        //督察状态3：不合格
                        ToastUtil.show(mActivity, "督察状态不合格，不能添加核销记录");
                    } else {

                        // These extras are added only after every check passes. The intent then
                        // starts with the caller's request code, which is CHARGE_OFF_RECORD_DETAIL
                        // when the jump comes from chargeOffListNew.
                        intent.putExtra("marketIngActiveBean", mBean);
                        intent.putExtra("relationId", mRelationId);
                        intent.putExtra("enterFlag", enterFlag);
                        mActivity.startActivityForResult(intent, requestCode);
                    }

                }
            }
        });
    }

    /**
     * Builds a body of the form {"id": id, "status": status} and posts it. On any response that
     * parses as JSON, it shows the data text and finishes the activity.
     */
    public void updateProtocolStatus(int id,int status){
        /**
         * 请求接口的参数，参数为json字符串。
         */

        try {
            org.json.JSONObject param =
                    new org.json.JSONObject().put("id",id).put("status",status);
            // The body is kept in a field and read by the POST call right after it.
            updateProtocolStatusParam = param.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/update/agreement",
                updateProtocolStatusParam, new IOkHttpCallback(){
                    @Override
                    public void onFailure(int flag, String e) {
                        ToastUtil.show(mActivity,e);

                    }

                    @Override
                    public void onResponse(String jsonObject) {
                        try {
                            org.json.JSONObject obj = new org.json.JSONObject(jsonObject);
                            // A null or missing data value shows an empty toast. There is no check
                            // for success, so every parseable response goes on to set the result
                            // and finish.
                            String dataObj = obj.isNull("data") ? "" : obj.optString("data");
                            ToastUtil.show(mActivity,dataObj);
                            // The result is set before finish, so RESULT_OK reaches the screen
                            // that started this activity.
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
