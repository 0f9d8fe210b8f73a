/*
 * Supports scan-code stock-out in two ways. Instance methods fetch or post case, pack and batch
 * codes, material checks, scan status, logs and problem reports through OkHttpHelper. Static
 * helpers work on the local database reached through DaoHelper, covering orders, their products
 * and scanned barcodes keyed by the order's waiQinOrderId. Each delete helper first runs the
 * matching query helper and then removes exactly what it returned. Of the database helpers, only
 * barcodeSingle, barcodeSingleNew, duoCodeSingle and delBarcode are static synchronized, so those
 * four share one lock on the class and never run at the same time; the list queries and the order
 * and product helpers take no lock.
 */
package com.velvilin.jxbfield.model;

import android.text.TextUtils;

import com.velvilin.jxbfield.beans.LogisticsScanCodeBean;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.beans.SendGoodsProductBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.http.callback.BaseOkHttpCallback;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.LogisticsScanCodeBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.OutStorageOrderBeanDao;
import com.velvilin.jxbfield.repo.db.beandao.SendGoodsProductBeanDao;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeOutStorageModel {

    /*
     * 物流装箱 - 继续拆分箱码
     * */
    public void requestContinueBatchVerify(String jsonStr,OkHttpCallback mCallback) {
        // jsonStr is posted as the body unchanged, so the caller must build the whole payload.
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/qr/logistics/classifyProduct",jsonStr,mCallback);
    }

    /*
     * 获取整柜码
     * */
    public void requestDuo(String thisGuid, String gKey, String materialNumber, OkHttpCallback mCallback) {
        // caseCode is always sent. productCode and fromCode are sent only when non-empty.
        Map<String,Object> params = new HashMap<>();
        params.put("caseCode",thisGuid);
        if (!TextUtils.isEmpty(materialNumber)){
            params.put("productCode",materialNumber);
        }
        if (!TextUtils.isEmpty(gKey)){
            params.put("fromCode",gKey);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/getPackCode",params,mCallback);
    }

    /*
     * 返回整柜码的箱数
     * */
    public void requestBackDuo(String caseCode,String guid,String productCode, OkHttpCallback mCallback) {
        // Unlike requestDuo, all three values are sent without emptiness checks.
        Map<String,Object> params = new HashMap<>();
        params.put("caseCode",caseCode);
        params.put("fromCode",guid);
        params.put("productCode",productCode);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/getLeftCase",params,mCallback);
    }

    /**
     * 通过箱码来获取批次码
     */
    public void requestSingleBarcode(String barCode,String fromUuid, String orderId, OkHttpCallback mCallback) {
        Map<String,Object> params = new HashMap<>();
        params.put("caseCode",barCode);
        // The orderId argument is sent under the productCode key.
        params.put("productCode", orderId);
        // fromUuid is left out only when the stored outStorage setting equals 2; any other stored
        // value sends it.
        if (SharedPrefsUtil.getInt("outStorage","outStorage") != 2){
            params.put("fromUuid",fromUuid);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/qr/logistics/getBatchCodeByCaseCode",params,mCallback);
    }

    /**
     * 对物料码进行验证(判断是否是有效物料码)
     */
    public void requestVerifyBatchCode(int pos, String content, String charg, String werks, String lgort, OkHttpCallback mCallback) {
        JSONObject params = new JSONObject();
        try {
            // MATNR, WERKS and LGORT are always sent, and REMARK always goes as an empty string.
            // CHARG is added only when a batch value is given.
            params.put("MATNR",content).put("WERKS",werks).put("LGORT",lgort).put("REMARK","");
            if (!TextUtils.isEmpty(charg)){
                params.put("CHARG",charg);
            }
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/sc/sap/mat",params.toString(),mCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /*
     * 批量出库上传出库信息
     * */
    public void requestSubmit(String jsonStr,OkHttpCallback mCallback) {
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/qr/logistics/scanOut",jsonStr,mCallback);
    }

    /*
     * 上传扫码状态
     * */
    public void requestSubmitScanStatus(String suborderId, BaseOkHttpCallback mCallback) {
        // The broad catch covers any exception from building or sending the request, so none
        // reaches the caller.
        try {
            JSONObject params = new JSONObject();
            params.put("suborderId",suborderId);
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/order/scan",params.toString(),mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 上传日志
     * */
    public void requestSubmitLog(String jsonStr, BaseOkHttpCallback mCallback) {
        try {
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/qr/logistics/scanParamLogs",jsonStr,mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 扫码上报
     * */
    public void requestDeliveredBarcode(String code, BaseOkHttpCallback mCallback) {
        try {
            JSONObject params = new JSONObject();
            params.put("code",code);
            // The question type is a fixed label, so every report sent from here falls under the
            // same category.
            params.put("questionType","错误物流");
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/qr/crm/reportQuestion",params.toString(),mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销售订单
    public static OutStorageOrderBean orderSingle(String waiQinOrderId) {
        // Looks up the single local order whose WaiQinOrderId matches. delOrder treats a null
        // result as nothing to delete.
        return DaoHelper.locOrderDao()
                .queryBuilder()
                .where(OutStorageOrderBeanDao.Properties.WaiQinOrderId.eq(waiQinOrderId))
                .unique();
    }

    public static void delOrder(String waiQinOrderId) {
        OutStorageOrderBean orderBean = orderSingle(waiQinOrderId);
        if (orderBean != null) {
            DaoHelper.locOrderDao().deleteInTx(orderBean);
        }
    }

    //销售订单商品列表(根据每张订单的waiQinOrderId过滤)
    public static List<SendGoodsProductBean> productList(String waiQinOrderId) {
        // Returns every product row stored for the order. delProduct deletes exactly this list,
        // and only when FieldUtil.listIsNull does not flag it.
        return DaoHelper.locProductDao()
                .queryBuilder()
                .where(SendGoodsProductBeanDao.Properties.WaiQinOrderId.eq(waiQinOrderId))
                .list();
    }

    public static void delProduct(String waiQinOrderId) {
        List<SendGoodsProductBean> beans = productList(waiQinOrderId);
        if (!FieldUtil.listIsNull(beans)) {
            DaoHelper.locProductDao().deleteInTx(beans);
        }
    }

    //条码列表(根据每张订单的waiQinOrderId过滤)
    public static List<LogisticsScanCodeBean> barcodeList(String waiQinOrderId) {
        // Matches the barcode table's OrderId column against the waiQinOrderId value. delBarcode
        // deletes exactly this list.
        return DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.OrderId.eq(waiQinOrderId))
                .list();
    }

    //条码列表(根据每张订单的waiQinOrderId,还有guid过滤)
    public static List<LogisticsScanCodeBean> barcodeList(String waiQinOrderId, String guid) {
        // Narrows the order's barcodes to a single guid, with both conditions combined by AND.
        return DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(
                        LogisticsScanCodeBeanDao.Properties.OrderId.eq(waiQinOrderId),
                        LogisticsScanCodeBeanDao.Properties.Guid.eq(guid))
                .list();
    }

    //条码列表(根据每张订单的waiQinOrderId,guid,classifyFlag,还有rowNum过滤)
    public static List<LogisticsScanCodeBean> barcodeList(String waiQinOrderId, String guid, String classifyFlag, String rowNum) {
        // Adds classifyFlag and rowNum to the order and guid match, so a row must equal all four
        // values to be returned.
        return DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(
                        LogisticsScanCodeBeanDao.Properties.OrderId.eq(waiQinOrderId),
                        LogisticsScanCodeBeanDao.Properties.Guid.eq(guid),
                        LogisticsScanCodeBeanDao.Properties.ClassifyFlag.eq(classifyFlag),
                        LogisticsScanCodeBeanDao.Properties.RowNum.eq(rowNum))
                .list();
    }

    //根据条码查一条
    public static synchronized LogisticsScanCodeBean barcodeSingle(String barcode) {
        // Keeps one row per barcode. No match returns null. When the query finds duplicates, every
        // row after the first is deleted, each in its own deleteInTx call, and the first is
        // returned. For example, three rows with the same code lead to rows 1 and 2 being deleted
        // and row 0 being returned. The class lock keeps two calls from pruning the same
        // duplicates at once.
        List<LogisticsScanCodeBean> beans = DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.BarCode.eq(barcode))
                .list();
        if (FieldUtil.listIsNull(beans)){
            return null;
        }else {
            if (beans.size()>1){
                for (int i=1;i<beans.size();i++){
                    DaoHelper.locBarcodeDao().deleteInTx(beans.get(i));
                }
            }
        }
        return beans.get(0);
    }

    //根据条码查询全部
    public static synchronized List<LogisticsScanCodeBean> barcodeSingleNew(String barcode) {
        // Returns every matching row and, unlike barcodeSingle, deletes none of the duplicates.
        List<LogisticsScanCodeBean> beans = DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.BarCode.eq(barcode))
                .list();
        return beans;
    }

    //根据整柜码查询箱码
    public static synchronized LogisticsScanCodeBean duoCodeSingle(String duocode) {
        LogisticsScanCodeBean bean;
        // Asks the query for a single unique row with the given DuoCode, rather than a list as the
        // barcode queries do.
        bean = DaoHelper.locBarcodeDao()
                .queryBuilder()
                .where(LogisticsScanCodeBeanDao.Properties.DuoCode.eq(duocode))
                .unique();
        return bean;
    }

    //删除条码列表
    public static synchronized void delBarcode(String waiQinOrderId) {
        // Runs under the class lock, although the barcodeList overload it calls is not
        // synchronized itself.
        List<LogisticsScanCodeBean> beans = barcodeList(waiQinOrderId);
        if (!FieldUtil.listIsNull(beans)) {
            DaoHelper.locBarcodeDao().deleteInTx(beans);
        }
    }


}
