/*
 * Presenter for the supplier-relation screen: it collects a client type, a supplier and a product
 * list through pickers and the view, then posts them as a new or updated relation. In modify mode
 * the constructor seeds supplier id, name, service code and contract code from the view's relation
 * bean and at once loads that relation's authorized products. Client types are fetched lazily on
 * the first choice, filtered, and shown in a wheel popup that sets mClientTypeCode, which must
 * exist before a supplier can be picked. Picker results come back through onNewIntent, which
 * overwrites supplier id, name and the view's products, and requestSubmit asks for confirmation
 * before submit builds the request body from that shared state.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FiltrateGroupingSupplierActivity;
import com.velvilin.jxbfield.activities.ProductActivity;
import com.velvilin.jxbfield.activities.SupplierRelationActivity;
import com.velvilin.jxbfield.beans.ClientTypeBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.SupplierRelationContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierRelationPresenter implements SupplierRelationContract.ISupplierRelationPresenter {
    private SupplierRelationContract.ISupplierRelationView mView;
    /**
     * These are static, so values outlive this presenter and are shared by every instance. The
     * constructor preloads them in modify mode and clears them otherwise.
     */
    public static String mOriginalSupplierId;
    public static String mSupplierId;
    /**
     * Filled by requestClientType with only entries whose code is 102 or 103; it stays null until
     * that request succeeds, so chooseClientType uses it as a cache flag.
     */
    private List<ClientTypeBean> mClientTypeList;
    public String mSupplierName;
    /**
     * Rebuilt on every clientTypePopup call; the popup's click listener reads the selected
     * position back from this field.
     */
    protected WheelOnePopup mWheelOnePopup;
    /**
     * Held as a string but passed to the supplier picker through Integer.valueOf, so it must be
     * numeric; empty means no client type has been chosen yet.
     */
    private String mClientTypeCode;
    // 合同类型，默认2
    private int mContractCode = 2;
    private SupplierRelationActivity mActivity;
    /**
     * Preselection lists handed to the two picker screens; each entry of the checked list has the
     * form "id==name".
     */
    private ArrayList<String> mSupplierCheckedList;
    private ArrayList<ProductBean> mSupplierProductList;


    public SupplierRelationPresenter(SupplierRelationActivity activity, SupplierRelationContract.ISupplierRelationView view) {
        mView = view;
        mActivity = activity;
        // Runs supplierRelationAuthProduct from the constructor, so the view must already return
        // its relation bean and the activity must be able to show a progress dialog at
        // construction time.
        if (mView.enterFlag() == SupplierRelationActivity.MODIFY_RELATION){
            mOriginalSupplierId = mView.supplierRelationBean().getSupplierId();
            mSupplierId = mView.supplierRelationBean().getSupplierId();
            mClientTypeCode = mView.supplierRelationBean().getServiceCode();
            mContractCode = mView.supplierRelationBean().getCompact();
            mSupplierName = mView.supplierRelationBean().getSupplierName();
            supplierRelationAuthProduct();
        } else {
            // Clearing the static ids stops values from an earlier modify screen leaking into a
            // new-add screen.
            mOriginalSupplierId = null;
            mSupplierId = null;
        }
    }

    @Override
    public void chooseClientType() {
        // A cached list opens the popup directly; otherwise the popup opens later from the
        // request's success callback.
        if (!FieldUtil.listIsNull(mClientTypeList)) {
            clientTypePopup();
        } else {
            requestClientType();
        }
    }

    @Override
    public void chooseSupplierName() {
        // The client type is required because its code is sent to the supplier picker as an int
        // extra.
        if (TextUtils.isEmpty(mClientTypeCode)) {
            mView.showToast(R.string.supplier_relation_choose_client_type_hint);
            return;
        }
        // The current supplier is preselected in the same "id==name" form that onNewIntent splits,
        // for example id 57 and name North give "57==North". If this check fails, the list keeps
        // whatever an earlier call stored.
        if (!TextUtils.isEmpty(mSupplierId) && !TextUtils.isEmpty(mSupplierName)) {
            mSupplierCheckedList = new ArrayList<>();
            mSupplierCheckedList.add(mSupplierId + "==" + mSupplierName);
        }
        // Products are passed for preselection only when a supplier exists and the view already
        // lists products, wrapped in one ProductBean keyed by the supplier id.
        if (!TextUtils.isEmpty(mSupplierId) && !FieldUtil.listIsNull(mView.productList())) {
            mSupplierProductList = new ArrayList<>();
            ProductBean bean = new ProductBean();
            bean.setCheckedCount(mView.productList().size());
            bean.setCustId(mSupplierId);
            bean.setProductInfoList(mView.productList());
            mSupplierProductList.add(bean);
        }
        Intent intent = new Intent(mActivity, FiltrateGroupingSupplierActivity.class);
        intent.putExtra("enterFlag", FiltrateGroupingSupplierActivity.EXTRA_CHOOSE_SUPPLIER_FLAG);
        intent.putExtra("enterActivity", FiltrateGroupingSupplierActivity.SUPPLIER_RELATION_ENTER);
        intent.putExtra("isAllChooseSupplerProduct", true);
        intent.putExtra("clientType", Integer.valueOf(mClientTypeCode));
        intent.putExtra("compact", mContractCode);
        intent.putExtra("checkList", mSupplierCheckedList);
        intent.putExtra("supplierProductList", mSupplierProductList);
        mActivity.startActivityForResult(intent, 1);
    }

    @Override
    public void chooseContractType() {
    }

    @Override
    public void chooseAuthProduct() {
        if (TextUtils.isEmpty(mSupplierId)) {
            mView.showToast(R.string.filtrate_grouping_supplier_no_choose_supplier_hint);
            return;
        }
        // Unlike chooseSupplierName, both lists are always rebuilt here, and the bean also carries
        // the supplier name.
        mSupplierCheckedList = new ArrayList<>();
        mSupplierProductList = new ArrayList<>();
        mSupplierCheckedList.add(mSupplierId + "==" + mSupplierName);
        ProductBean bean = new ProductBean();
        bean.setCheckedCount(mView.productList().size());
        bean.setCustId(mSupplierId);
        bean.setCustName(mSupplierName);
        bean.setProductInfoList(mView.productList());
        mSupplierProductList.add(bean);
        // Launched with startActivity, so no request code is attached to this picker.
        Intent intent = new Intent(mActivity, ProductActivity.class);
        intent.putExtra("supplierIdList", mSupplierCheckedList);
        intent.putExtra("isAllChooseSupplerProduct", true);
        intent.putExtra("isSupplierRelation", true);
        intent.putExtra("supplierProductList", mSupplierProductList);
        mActivity.startActivity(intent);
    }

    @Override
    public void requestSubmit() {
        // Checked here so the confirmation dialog is not shown for an empty selection; submit
        // checks again.
        if (FieldUtil.listIsNull(mView.productList())) {
            mView.showToast(R.string.supplier_relation_submit_not_product_hint);
            return;
        }
        HintDialog.get(mActivity)
                .setContent(R.string.new_add_client_submit_hint)
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A JSONException while building the body is only logged, and no request
                        // is sent.
                        try {
                            submit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .display();
    }

    @Override
    public void onNewIntent(Intent data) {
        ArrayList<String> bussinessList = data.getStringArrayListExtra("supplierIdList");
        ArrayList<ProductBean> productBeans = (ArrayList<ProductBean>) data.getSerializableExtra("supplierProductList");
        // Both extras must be non-empty, otherwise the current supplier and products stay
        // unchanged; only the first entry of each is used.
        if (!FieldUtil.listIsNull(bussinessList) && !FieldUtil.listIsNull(productBeans)) {
            // Splitting "57==North" gives id "57" and name "North"; any later "==" segments are
            // dropped, and an entry without "==" fails on index 1.
            String[] strArray = bussinessList.get(0).split("==");
            mSupplierId = strArray[0];
            mSupplierName = strArray[1];
            mView.setAdapter(productBeans.get(0).getProductInfoList());
            mView.setSupplierName(mSupplierName);
        }
    }

    public void submit() throws JSONException {
        // The progress dialog is shown before the product check below, so an empty list returns
        // with the dialog still open.
        mActivity.showDialog(mActivity);
        List<ProductBean.ProductInfoListBean> list = mView.productList();
        if (FieldUtil.listIsNull(list)) {
            mView.showToast(R.string.supplier_relation_submit_not_product_hint);
            return;
        }
        String url;
        JSONObject params = new JSONObject();
        // A new relation sends merchantId to the add endpoint; any other enter flag sends
        // relationshipId to the update endpoint.
        if (mView.enterFlag() == SupplierRelationActivity.NEW_ADD_RELATION) {
            params.put("merchantId", mView.clientId());
            url = "https://api.fieldsales.example/gateway/channel/relation/add2PRelationship";
        } else {
            params.put("relationshipId", mView.supplierRelationBean().getRelationId());
            url = "https://api.fieldsales.example/gateway/channel/relation/update2PRelationship";
        }
        // Product ids are sent in the view's order, one per listed product.
        JSONArray productIds = new JSONArray();
        for (ProductBean.ProductInfoListBean bean : list) {
            productIds.put(bean.getId());
        }
        // serviceCode goes out as the stored string and compact as an int, with remark always an
        // empty string.
        JSONObject supplierJson = new JSONObject();
        supplierJson.put("supplierId", mSupplierId);
        supplierJson.put("productIds", productIds);
        supplierJson.put("serviceCode", mClientTypeCode);
        supplierJson.put("compact", mContractCode);
        supplierJson.put("remark", "");
        params.put("supplier", supplierJson);
        OkHttpHelper.getInstance().doPostRequest(url, params.toString(), new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String code) {
                // Success closes the screen; failure only closes the dialog after the base
                // handling, leaving the form open for another attempt.
                mActivity.cancelDialog();
                mView.finishActivity();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                mActivity.cancelDialog();
            }
        });
    }

    private void clientTypePopup() {
        if (FieldUtil.listIsNull(mClientTypeList)) {
            return;
        }
        // Names are built in list order so the popup position maps straight back to the index in
        // mClientTypeList.
        String[] items = new String[mClientTypeList.size()];
        for (int i = 0; i < items.length; i++) {
            ClientTypeBean clientTypeBean = mClientTypeList.get(i);
            items[i] = clientTypeBean.getName();
        }
        mWheelOnePopup = new WheelOnePopup(mActivity, items, new View(mActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The int code becomes a string by concatenation, e.g. 102 gives "102".
                mClientTypeCode = mClientTypeList.get(mWheelOnePopup.getPosition()).getCode() + "";
                mView.setClientType(mWheelOnePopup.getItemName());
                mWheelOnePopup.dismiss();
            }
        });
    }

    private void requestClientType() {
        Map<String, Object> params = new HashMap<>();
        // The type parameter is added only for users holding the international permission;
        // otherwise the request has no parameters.
        if (UserInfoUtil.isHaveFunction(Constant.INTERNATIONAL_PERMISSION)){
            params.put("type", 2);
        }
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/mdm/api/tptype/getTerminalCustmer", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mActivity;
            }

            @Override
            public void onSuccess(String response, String code) {
                try {
                    // Client types are read from the "custmer" field of the response object as a
                    // JSON array string.
                    String array = new JSONObject(response).optString("custmer");
                    List<ClientTypeBean> list = GsonUtil.parseJsonArrayWithGson(array, ClientTypeBean.class);
                    if (FieldUtil.listIsNull(list)) {
                        return;
                    }
                    // The cache is replaced, not merged, and only codes 102 and 103 are kept; with
                    // neither present it stays empty.
                    mClientTypeList = new ArrayList<>();
                    for (ClientTypeBean bean : list) {
                        switch (bean.getCode()) {
                            case 102:
                            case 103:
                                mClientTypeList.add(bean);
                                break;
                            default:
                                break;
                        }
                    }
                    // Opening the popup from the callback means the first tap shows it only after
                    // the network reply.
                    clientTypePopup();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the products already authorized for this supplier under the relation's id; the
     * response is a bare JSON array.
     */
    public void supplierRelationAuthProduct(){
        try {
            mActivity.showDialog(mActivity);
            JSONObject json = new JSONObject();
            json.put("supplierId", mView.supplierRelationBean().getSupplierId())
                    .put("relationshipId", mView.supplierRelationBean().getRelationId());
            OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/product/api/v1/product/getCustAuthByRealtionship", json.toString(), new OkHttpCallback() {
                @Override
                public Activity getActivity() {
                    return mActivity;
                }

                @Override
                public void onSuccess(String response, String code) {
                    try {
                        // The dialog is cancelled before parsing so a parse error does not leave
                        // it on screen.
                        mActivity.cancelDialog();
                        JSONArray array = new JSONArray(response);
                        List<ProductBean.ProductInfoListBean> list = GsonUtil.parseJsonArrayWithGson(array.toString(), ProductBean.ProductInfoListBean.class);
                        if (!FieldUtil.listIsNull(list)) {
                            for (ProductBean.ProductInfoListBean bean : list) {
                                // Every loaded product is marked checked so the existing
                                // authorizations show as selected.
                                bean.setChecked(true);
                            }
                            mView.setAdapter(list);
                        } else {
                            // An empty result only shows a hint; the view's list is left as it
                            // was.
                            mView.showToast(R.string.supplier_relation_not_product_hint);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    super.onFailure(code, msg);
                    mActivity.cancelDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
