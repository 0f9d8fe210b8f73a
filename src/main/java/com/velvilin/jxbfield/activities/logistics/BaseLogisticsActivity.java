/*
 * Shared base for the logistics screens. It caches the user's bound supplier in shared
 * preferences, builds local outbound orders from scanned order lines, and merges order lines by
 * GUID. requestSupplier stores the first returned merchant under the "userInfo" preference keys.
 * createLocSendOrder later reads supplier_id, supplier_name and supplier_address from there as the
 * order's sender, so a supplier request is expected to have succeeded first. mergeSameProduct and
 * both createLocSendOrder overloads are static, so other code can call them without an instance.
 */
package com.velvilin.jxbfield.activities.logistics;

import android.app.Activity;
import android.text.TextUtils;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.DateTimeUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseLogisticsActivity extends BaseAppCompatActivity {

    private Call mCall;
    public int mSupplierType=104;

    public boolean isSearch;
    public String mWaiQinOrderId = "0";
    public String mType;
    public String mToName;
    /**
     * Static, so one value is shared by every instance of this activity and its subclasses, and it
     * outlives any single activity.
     */
    public static String mSendOrderSn;

    /**
     * 请求当前用户绑定的供应商信息并缓存到本地
     */
    protected void requestSupplier() {
        // The request body is a JSON array of ids, and only the current user's supplier id is put
        // in it.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(UserInfoUtil.getSupplierId());
        // Because jsonArray is always a JSONArray, the instrumented branch is the one taken; both
        // branches produce the array's JSON text.
        postRequestServer(null, "https://api.fieldsales.example/gateway/channel/merchant/getMerchantByIds",
                !(jsonArray instanceof JSONArray) ? jsonArray.toString() : NBSJSONArrayInstrumentation.toString((JSONArray) jsonArray), new OkHttpCallback() {
                    @Override
                    public Activity getActivity() {
                        return BaseLogisticsActivity.this;
                    }

                    @Override
                    public void onSuccess(String response, String message) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            JSONArray jsonArray = jsonObject.optJSONArray("detail");

                            // Only the first element of "detail" is read. A missing or empty array
                            // means no supplier is bound: the user gets a hint and the previously
                            // cached values are left unchanged.
                            if (null != jsonArray && jsonArray.length() > 0) {

                                JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                                String id = jsonObject1.optString("merchantId");
                                String name = jsonObject1.optString("merchantName");
                                String address = jsonObject1.optString("address");
                                // optInt yields 0 when "serviceCode" is absent, and that 0 is then
                                // stored as supplier_level.
                                int level = jsonObject1.optInt("serviceCode");

                                SharedPrefsUtil.set("userInfo", "supplier_id", id);
                                SharedPrefsUtil.set("userInfo", "supplier_name", name);
                                SharedPrefsUtil.set("userInfo", "supplier_address", address);
                                SharedPrefsUtil.set("userInfo", "supplier_level", level);
                            } else {
                                ToastUtil.show(BaseLogisticsActivity.this, BaseLogisticsActivity.this.getString(R.string.logistics_no_bing_supplier_hint));
                            }

                        } catch (JSONException e) {
                            // A response that cannot be parsed is only logged, so nothing is
                            // cached and no message is shown.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Delegates to the full overload with an empty sendStoreWhCode, so lines with a classify flag
     * get an empty send storage code.
     */
    public static boolean createLocSendOrder(Activity activity,
                                             List<OrderProductBean> enlists,
                                             String waiQinOrderId,
                                             String toCode,
                                             String toName,
                                             String toAddress,
                                             String remark,
                                             int orderType,
                                             int createType) {
        return createLocSendOrder(activity, enlists, waiQinOrderId, toCode, toName, toAddress, "", remark, orderType, createType);
    }


    /**
     * Writes one order header plus one product row per scanned line to the local database, all
     * linked by waiQinOrderId. It returns true only after all of them are inserted. It returns
     * false without writing anything if an order with this id already exists, if any line lacks a
     * scan status, or if no line has status "1".
     */
    public static boolean createLocSendOrder(Activity activity,
                                             List<OrderProductBean> enlists,
                                             String waiQinOrderId,
                                             String toCode,
                                             String toName,
                                             String toAddress,
                                             String sendStoreWhCode,
                                             String remark,
                                             int orderType,
                                             int createType) {

        //本地去重
        OutStorageOrderBean sendOrderEntry = ScanCodeOutStorageModel.orderSingle(waiQinOrderId);
        // Calling twice with the same waiQinOrderId writes nothing the second time.
        if (sendOrderEntry != null) {
            return false;
        }

        List<OrderProductBean> scanList = new ArrayList<>();
        for (OrderProductBean tempEntity : enlists) {
            // One line with an empty scan status aborts the whole order before any insert. For
            // example, statuses "1", "", "0" return false even though the first line is scannable.
            if (FieldUtil.isTextEmpty(tempEntity.getScanStatus())) {
                ToastUtil.show(activity, "缺少扫码字段");
                return false;
            }
            else if (!FieldUtil.isTextEmpty(tempEntity.getScanStatus()) && tempEntity.getScanStatus().equals("1")) {
                scanList.add(tempEntity);
            }
        }

        if (FieldUtil.listIsNull(scanList)) {
            ToastUtil.show(activity, "没有找到需要扫码的商品");
            return false;
        }

        // These are the values cached by requestSupplier, which become the order's sender fields.
        String supplyCode = SharedPrefsUtil.getString("userInfo", "supplier_id");
        String supplyName = SharedPrefsUtil.getString("userInfo", "supplier_name");
        String supplyAddress = SharedPrefsUtil.getString("userInfo", "supplier_address");

        OutStorageOrderBean locOrder = new OutStorageOrderBean();
        locOrder.setWaiQinOrderId(waiQinOrderId);
        locOrder.setCreateTime(DateTimeUtil.getDateTime());
        locOrder.setFromCode(supplyCode);
        locOrder.setFromName(supplyName);
        locOrder.setFromAddress(supplyAddress);
        locOrder.setToCode(toCode);
        locOrder.setToName(toName);
        locOrder.setToAddress(toAddress);
        locOrder.setRemark(remark);
        locOrder.setAuthor(UserInfoUtil.getUserName());
        locOrder.setAuthorId(UserInfoUtil.getUserId());
        locOrder.setOrderType(orderType);
        locOrder.setCreateType(createType);
        // The header is inserted before the product rows, which refer to it only through
        // waiQinOrderId.
        DaoHelper.locOrderDao().insert(locOrder);

        for (OrderProductBean tempEntry : scanList) {
            SendGoodsProductBean entry = new SendGoodsProductBean();
            entry.setWaiQinOrderId(waiQinOrderId);
            // Only the case count is recorded. If the lines came through mergeSameProduct, it
            // already includes the converted ping counts.
            entry.setProductCount(tempEntry.getInputCaseCount());
            entry.setProductName(tempEntry.getTitle());
            entry.setGuid(tempEntry.getGuid());
            // Row number, factory, send storage and spec count are set only for lines with a
            // classify flag. For posnr 10 and subposnr 2 the row number becomes "10-2".
            if (!TextUtils.isEmpty(tempEntry.getClassifyFlag())) {
                entry.setClassifyFlag(tempEntry.getClassifyFlag());
                entry.setRowNum(tempEntry.getPosnr() + "-" + tempEntry.getSubposnr());
                entry.setFactoryCode(tempEntry.getShipFactory());
                entry.setSendStorageCode(sendStoreWhCode);
                entry.setSpecCount(tempEntry.getSpecCount());
            }
            DaoHelper.locProductDao().insert(entry);
        }

        return true;
    }

    /**
     * Returns one line per distinct GUID and drops any GUID whose total is 0 or less. Each result
     * is the last matching input object, mutated in place so that its case count holds the total.
     * The output order follows HashSet iteration, not the input order.
     */
    public static List<OrderProductBean> mergeSameProduct(List<OrderProductBean> originEnterOrderList) {
        //过滤GUID相同的订单行
        Set<String> firstSet = new HashSet<>();
        for (OrderProductBean orderProduct : originEnterOrderList) {
            firstSet.add(orderProduct.getGuid());
        }
        List<OrderProductBean> resultList = new ArrayList<>();
        //取出GUID相同的订单行
        for (String guid : firstSet) {
            OrderProductBean tempEntry = null;
            int inputCase = 0;
            int inputPing = 0;
            int totalCase = 0;
            for (OrderProductBean orderProduct : originEnterOrderList) {
                if (guid.equals(orderProduct.getGuid())) {
                    inputCase += orderProduct.getInputCaseCount();
                    inputPing += orderProduct.getInputPingCount();
                    // Overwritten on every match, so it ends as the last line with this GUID; that
                    // line's spec count is used for the conversion below.
                    tempEntry = orderProduct;
                }
            }

            //订单行实收支取
            totalCase = inputCase + FieldUtil.getCaseCount(inputPing, tempEntry.getSpecCount());
            if (totalCase > 0) {
                tempEntry.setInputCaseCount(totalCase);
                resultList.add(tempEntry);
            }
        }

        return resultList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null && !mCall.isCanceled() && mCall.isExecuted()) {
            mCall.cancel();
        }
    }
}
