/*
 * Builds and submits a new distillery order from one scrolling screen. Intent extras supply the
 * merchant, the default contact and the agency name, and an asynchronous supplier lookup fills
 * supplierList and supperlierNames. Adding a product or a donation first picks a supplier in a
 * wheel popup, then opens DistillerySelectProductActivity; productType records which list asked,
 * so onActivityResult can route the returned rows to the matching adapter and resize that list to
 * show every row. Confirming validates the rows and the remark, builds numbered OrderProductBean
 * rows, creates the order through the inherited createLocSendOrder, and only on success opens a
 * scan screen.
 */
package com.velvilin.jxbfield.activities.distillery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.MyAddressActivity;
import com.velvilin.jxbfield.activities.logistics.AgencyScanCodeActivity;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.adapter.distilleryadapter.DistilleryDonationAdapter;
import com.velvilin.jxbfield.adapter.distilleryadapter.DistilleryProductAdapter;
import com.velvilin.jxbfield.beans.MyAddressBean;
import com.velvilin.jxbfield.beans.SupplierNewBean;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySelectProduct;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.beans.visitplanbeans.ChangeInfoBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistilleryNewOrderActivity extends BaseLogisticsActivity implements View.OnClickListener {


    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;


    /**
     * Defaults to DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG when the extra is
     * absent; it is forwarded to the product picker and decides which scan screen startScanCode
     * opens.
     */
    private int mEnterFlag;

    private ListView productLv;
    private ListView donationLv;
    private DistilleryProductAdapter distilleryProductAdapter;
    private DistilleryDonationAdapter distilleryDonationAdapter;

    private TextView addProduct;
    private TextView addDonation;
    private TextView totalPrice;
    private TextView comfirmOrder;

    private LinearLayout checkAddressDetail;
    private TextView contactName;
    private TextView contactPhoneNumber;
    private TextView contactAddress;

    /**
     * Shared request code for both the product and the donation picker (onClick passes the literal
     * 0x01, which equals it), so the result is told apart by productType rather than by request
     * code.
     */
    public static final int SELECT_PRODUCT_DATA = 0x01;

    private String merchantId;
    private TextView agencyName;
    private String mAgencyName;

    /**
     * Request code for MyAddressActivity; onActivityResult acts on it only with RESULT_OK and
     * reads a "myAddressBean" extra.
     */
    public static final int SELECT_ADDRESS_REQUEST_CODE = 0x02;
    public static final int SELECT_ADDRESS_FLAG = 9;

    private RelativeLayout remackRl;
    private EditText remackEt;

    /**
     * Filled by the getClientDetail callback and index-aligned with supperlierNames, so a popup
     * position picks the matching supplier.
     */
    private List<SupplierNewBean> supplierList;

    private String defaultOwner;
    private String defaultAddress;
    private String defaultMobilephone;
    private int relationshipId;

    /**
     * 1 means the product list and 2 the donation list; it is set just before a picker is
     * launched, and any other value (0 before the first launch) makes onActivityResult ignore a
     * product result.
     */
    private int productType;
    /**
     * Stays null until the supplier response arrives with at least one supplier, so the add
     * buttons only show a toast until then.
     */
    private String[] supperlierNames;
    private WheelOnePopup mWheelOnePopup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);
        ButterKnife.bind(this);
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.distillery_new_order_title);

        // Must run before initView, which copies defaultOwner, defaultMobilephone, defaultAddress
        // and mAgencyName into the text views.
        getUpPageData();

        initView();
    }


    private void getUpPageData(){
        mEnterFlag = getIntent().getIntExtra("enterFlag",DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG);
        merchantId = getIntent().getStringExtra("merchantId");
        relationshipId = getIntent().getIntExtra("relationshipId",0);
        defaultOwner= getIntent().getStringExtra("defaultOwner");
        defaultAddress = getIntent().getStringExtra("defaultAddress");
        defaultMobilephone = getIntent().getStringExtra("defaultMobilephone");

        mAgencyName = getIntent().getStringExtra("agencyName");

        // Fires the supplier request; its response arrives later through the callback.
        getClientDetail();

    }

    //获取客户详情，查询供货商
    public  void getClientDetail(){
        Map<String, Object> params = new HashMap<>();

        params.put("merchantId", merchantId);

        // GET request keyed by merchantId; the callback's first string is the response body,
        // parsed as JSON below.
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/supplier/v2/getSupplierDetail", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return DistilleryNewOrderActivity.this;
            }
            @Override
            public void onSuccess(String flag, String message) {
                try {
                    JSONObject jsonObject = new JSONObject(flag);

                    Log.e("gonghuoshang",flag);

                    supplierList = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("suppliers"), SupplierNewBean.class);
                    // The names array is rebuilt only when at least one supplier came back; with
                    // an empty or missing "suppliers" array it keeps its earlier value (null on
                    // the first call).
                    if (supplierList!=null && supplierList.size()>0){
                        supperlierNames = new String[supplierList.size()];
                        for (int i=0;i<supplierList.size();i++){
                            supperlierNames[i] = supplierList.get(i).getSupplierName();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, String error) {
                super.onFailure(statusCode, error);
            }
        });
    }


    private void initView(){

        productLv = (ListView) findViewById(R.id.distillery_product_lv);
        donationLv = (ListView) findViewById(R.id.distillery_donation_lv);
        View headerViewProduct = LayoutInflater.from(this).inflate(R.layout.item_distillery_select_product_header, null);
        View headerViewDonation = LayoutInflater.from(this).inflate(R.layout.item_distillery_select_donation_header, null);
        View footerViewProduct = LayoutInflater.from(this).inflate(R.layout.item_distillery_select_product_footer, null);
        View footerViewDonation = LayoutInflater.from(this).inflate(R.layout.item_distillery_select_donation_footer, null);
        addProduct = (TextView) headerViewProduct.findViewById(R.id.item_distillery_add_product);
        addDonation = (TextView) headerViewDonation.findViewById(R.id.item_distillery_add_donation);
        totalPrice = (TextView) footerViewProduct.findViewById(R.id.product_total_price);

        remackEt = (EditText) findViewById(R.id.distillery_donation_remack_et);
        remackRl = (RelativeLayout) findViewById(R.id.distillery_donation_remack_rl);
        remackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.showKeyboard(remackEt);
            }
        });


        addProduct.setOnClickListener(this);
        addDonation.setOnClickListener(this);


        // Headers are added before setAdapter, so each ListView wraps its adapter in a
        // HeaderViewListAdapter; the height helpers cast getAdapter() to that type.
        productLv.addHeaderView(headerViewProduct);
        donationLv.addHeaderView(headerViewDonation);

        distilleryProductAdapter = new DistilleryProductAdapter(this);
        distilleryDonationAdapter = new DistilleryDonationAdapter(this);
        productLv.setAdapter(distilleryProductAdapter);
        donationLv.setAdapter(distilleryDonationAdapter);

        // After a row is deleted, the list's fixed height is recomputed so it shrinks to the
        // remaining rows.
        distilleryProductAdapter.setOndeleteListener(new DistilleryProductAdapter.OndeleteListener() {
            @Override
            public void delete() {
                setListViewHeightBasedOnChildren(productLv);
            }
        });

        // The donation adapter takes the listener type declared in DistilleryProductAdapter.
        distilleryDonationAdapter.setOndeleteListener(new DistilleryProductAdapter.OndeleteListener() {
            @Override
            public void delete() {
                setListViewHeightBasedOnChildrenTwo(donationLv);
            }
        });


        checkAddressDetail = (LinearLayout)findViewById(R.id.distillery_check_address_detail_ll);
        checkAddressDetail.setOnClickListener(this);

        contactName = (TextView)findViewById(R.id.contact_name_tv);
        contactPhoneNumber = (TextView)findViewById(R.id.contact_phone_number_tv);
        contactAddress = (TextView)findViewById(R.id.contact_address_tv);

        // Starts from the default contact in the extras; a result from the address picker
        // overwrites these fields.
        contactName.setText(defaultOwner);
        contactPhoneNumber.setText(defaultMobilephone);
        contactAddress.setText(defaultAddress);

        agencyName = (TextView)findViewById(R.id.distillery_agency_name);
        agencyName.setText(mAgencyName);


        comfirmOrder = (TextView) findViewById(R.id.distillery_new_order_comfirm);
        comfirmOrder.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the picker's success code; the returned list goes to the adapter chosen by the
        // productType set when the picker was launched.
        if(requestCode == SELECT_PRODUCT_DATA && resultCode ==99){

            List<DistillerySelectProduct> list = (List<DistillerySelectProduct>) data.getSerializableExtra("selectProductData");

            if (productType == 1){
                distilleryProductAdapter.setData(list);
                distilleryProductAdapter.notifyDataSetChanged();
                // The height is recomputed after setData, because the list is sized to its content
                // rather than scrolling on its own.
                setListViewHeightBasedOnChildren(productLv);
            }else if (productType == 2){
                distilleryDonationAdapter.setData(list);
                distilleryDonationAdapter.notifyDataSetChanged();

                setListViewHeightBasedOnChildrenTwo(donationLv);
            }


        }

        // The chosen address replaces the default contact shown on screen.
        if(requestCode == SELECT_ADDRESS_REQUEST_CODE && resultCode ==Activity.RESULT_OK){

            MyAddressBean myAddressBean = (MyAddressBean) data.getSerializableExtra("myAddressBean");
            contactName.setText(myAddressBean.getConsignee());
            // With mobile M and telephone T the field shows "M/T"; with an empty telephone it
            // shows M alone.
            if (TextUtils.isEmpty(myAddressBean.getTelephone())) {
                contactPhoneNumber.setText(myAddressBean.getMobilephone());
            }else{
                contactPhoneNumber.setText(myAddressBean.getMobilephone()+"/"+myAddressBean.getTelephone());
            }
            // City, district and street are joined with no separator; submitOrderInfo later reads
            // this text back as the order address.
            contactAddress.setText(myAddressBean.getCity() + myAddressBean.getDistrict() + myAddressBean.getAddress());

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.distillery_check_address_detail_ll:
                Intent toMyAddressActivityIntent =new Intent(this, MyAddressActivity.class);
                toMyAddressActivityIntent.putExtra("clientId",merchantId);
                toMyAddressActivityIntent.putExtra("enterFlag",2);
                startActivityForResult(toMyAddressActivityIntent, SELECT_ADDRESS_REQUEST_CODE);

                break;
            case R.id.distillery_new_order_comfirm:
                submitOrderInfo();

                break;

            case R.id.item_distillery_add_product:

                // The supplier names come from getClientDetail; until they are loaded, or when the
                // merchant has none, a toast is shown instead of the popup.
                if (supperlierNames != null && supperlierNames.length > 0){
                    mWheelOnePopup = new WheelOnePopup(this, supperlierNames, addProduct, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup position indexes supplierList directly, because
                            // supperlierNames was built from it in the same order.
                            int position = mWheelOnePopup.getPosition();
                            String supplierId = supplierList.get(position).getSupplierId();

                            // The current product rows are sent so the picker starts from them,
                            // and productType is set before the launch so the result goes back to
                            // the product list.
                            List<DistillerySelectProduct> list = distilleryProductAdapter.getProductData();
                            productType = 1;

                            Intent intent = new Intent(DistilleryNewOrderActivity.this, DistillerySelectProductActivity.class);
                            intent.putExtra("enterFlag",mEnterFlag);
                            intent.putExtra("productType",1);
                            intent.putExtra("merchantId",merchantId);
                            intent.putExtra("supplierId",supplierId);
                            intent.putExtra("selectProductList", (Serializable) list);
                            startActivityForResult(intent, 0x01);

                            mWheelOnePopup.dismiss();
                        }
                    });
                }else{
                    ToastUtil.show(this,"该客户没有供货商");
                }


                break;
            case R.id.item_distillery_add_donation:

                if (supperlierNames != null && supperlierNames.length > 0){
                    // Same flow as adding products, but it sends the donation rows and sets
                    // productType to 2.
                    mWheelOnePopup = new WheelOnePopup(this, supperlierNames, addProduct, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = mWheelOnePopup.getPosition();
                            String supplierId = supplierList.get(position).getSupplierId();

                            List<DistillerySelectProduct> list = distilleryDonationAdapter.getDonationData();

                            productType = 2;

                            Intent intent = new Intent(DistilleryNewOrderActivity.this, DistillerySelectProductActivity.class);
                            intent.putExtra("enterFlag",mEnterFlag);
                            intent.putExtra("productType",2);
                            intent.putExtra("merchantId",merchantId);
                            intent.putExtra("supplierId",supplierId);
                            intent.putExtra("selectProductList", (Serializable) list);
                            startActivityForResult(intent, 0x01);

                            mWheelOnePopup.dismiss();
                        }
                    });
                }else{
                    ToastUtil.show(this,"该客户没有供货商");
                }

                break;
        }

    }

    /**
     * Turns both lists into OrderProductBean rows, checks them, and submits the order. Any row
     * whose scan type is empty or "0" stops everything with a toast naming that item, so nothing
     * is sent.
     */
    private void submitOrderInfo(){



        String contactAddr = contactAddress.getText().toString().trim();
        String contactname = contactName.getText().toString().trim();


        String remark = remackEt.getText().toString().trim();

        List<OrderProductBean> listOrder = new ArrayList<OrderProductBean>();
        List<Integer> specList = new ArrayList<Integer>();

        List<DistillerySelectProduct> productData = distilleryProductAdapter.getProductData();
        List<DistillerySelectProduct> donationData = distilleryDonationAdapter.getDonationData();
        // posnr numbers rows across both lists: two products and one donation get 1, 2, 3.
        int posnr =0;
        if (productData != null){
            for (int i =0;i<productData.size();i++){
                String scanType = productData.get(i).getScanType();
                if (FieldUtil.isTextEmpty(scanType) || scanType.equals("0")){
                    ToastUtil.show(this,productData.get(i).getName() + " 商品不扫码");
                    return;
                }
                OrderProductBean orderProductBean = new OrderProductBean();
                orderProductBean.setInputCaseCount(productData.get(i).getMaxNum());
                orderProductBean.setInputPingCount(productData.get(i).getSmallNum());
                orderProductBean.setGuid(productData.get(i).getId()+"");

                // The row's change info is a JSON array; its numbers are appended to specList,
                // which is shared by all rows.
                List<ChangeInfoBean> changeInfoList = GsonUtil.parseJsonArrayWithGson(productData.get(i).getChangeInfo(), ChangeInfoBean.class);
                if (changeInfoList!= null && changeInfoList.size() >0){
                    for (int k=0;k<changeInfoList.size();k++){
                        specList.add(changeInfoList.get(k).getNumber());
                    }
                }

                posnr = posnr+1;
                // Because this row's numbers were just appended, the last entry of specList is
                // this row's last change-info number: numbers 6 then 12 give a spec count of 12. A
                // null or empty list gives 0.
                orderProductBean.setSpecCount(FieldUtil.listIsNull(changeInfoList) ? 0 : specList.get(specList.size()-1));
                orderProductBean.setTitle(productData.get(i).getName());
                orderProductBean.setScanStatus(productData.get(i).getScanType());
                orderProductBean.setClassifyFlag("product");
                orderProductBean.setPosnr(posnr);
                listOrder.add(orderProductBean);
            }
        }

        if (donationData != null){
            for (int i=0;i<donationData.size();i++){

                String scanTypeInfo = donationData.get(i).getScanType();
                if (FieldUtil.isTextEmpty(scanTypeInfo) || scanTypeInfo.equals("0")){
                    ToastUtil.show(this,donationData.get(i).getName() + " 商品不扫码");
                    return;
                }
                OrderProductBean orderProductBean = new OrderProductBean();
                orderProductBean.setInputCaseCount(donationData.get(i).getMaxNum());
                orderProductBean.setInputPingCount(donationData.get(i).getSmallNum());
                orderProductBean.setGuid(donationData.get(i).getId()+"");


                // Same spec-count rule as for products, still appending to the shared specList.
                List<ChangeInfoBean> changeInfoList = GsonUtil.parseJsonArrayWithGson(donationData.get(i).getChangeInfo(), ChangeInfoBean.class);
                if (changeInfoList!= null && changeInfoList.size() >0){
                    for (int k=0;k<changeInfoList.size();k++){
                        specList.add(changeInfoList.get(k).getNumber());
                    }
                }

                posnr = posnr+1;
                orderProductBean.setSpecCount(FieldUtil.listIsNull(changeInfoList) ? 0 : specList.get(specList.size()-1));
                orderProductBean.setTitle(donationData.get(i).getName());
                orderProductBean.setScanStatus(donationData.get(i).getScanType());
                orderProductBean.setClassifyFlag("product");
                orderProductBean.setPosnr(posnr);
                listOrder.add(orderProductBean);
            }

        }

        // Checked in this order: at least one row, then a non-empty trimmed remark. The scan-type
        // check has already run inside the loops.
        if (listOrder.size() <= 0){
            ToastUtil.show(this,"请先选择商品或者赠品");
            return;
        }else if (remark.isEmpty()){

            ToastUtil.show(this,"请先填写备注");
            return ;

        }



        // The combined rows go through the inherited mergeSameProduct before submission.
        List resultProductList = BaseLogisticsActivity.mergeSameProduct(listOrder);

        // The same generated order id is used to create the order and is handed to the scan
        // screen, so both refer to one order.
        String waiQinOrderId = FieldUtil.getOrderId();
        //生成订单
        boolean successFlag= createLocSendOrder(this,resultProductList, waiQinOrderId, merchantId, mAgencyName, contactAddr, remark,1,1);
        if (successFlag){
            //开始扫码,传入外勤订单号
            startScanCode(waiQinOrderId);
        }
    }


    /**
     * Opens the scan screen. mSendOrderSn, mToName and mSupplierType are not declared in this
     * class and are passed on as they stand. The self-build flag opens
     * DistilleryOutStorageActivity; any other flag opens AgencyScanCodeActivity.
     */
    public void startScanCode(String waiQinOrderId){
        Intent toOutAgency=new Intent();

        toOutAgency.putExtra("enterFlag",1);
        toOutAgency.putExtra("mSendOrderSn",mSendOrderSn);
        toOutAgency.putExtra("mToName",mToName);
        toOutAgency.putExtra("mSupplierType",mSupplierType);
        toOutAgency.putExtra("waiQinOrderId",waiQinOrderId);

        if(mEnterFlag == DistilleryClientActivity.DISTILLERY_SELF_BUILD_ORDER_FLAG) {
            toOutAgency.setClass(this, DistilleryOutStorageActivity.class);
        }else{
            toOutAgency.setClass(this, AgencyScanCodeActivity.class);
        }
        startActivity(toOutAgency);
    }

    /**
     * Sizes the product list so every row shows without its own scrolling. The height is the sum
     * of each data row's measured height, plus the divider height times (count - 1), plus 3 × 48
     * pixels. For example, 3 rows of 100 px with 2 px dividers give 300 + 4 + 144 = 448. Headers
     * are not in the wrapped adapter, so they are not measured here.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // The cast holds only because initView added a header view before setAdapter.
        HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();

        ListAdapter adapter = listAdapter.getWrappedAdapter();

        // A null wrapped adapter leaves the current height unchanged.
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height, unconstrained by the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1))+48+48+48 ;// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.invalidate();
    }

    /**
     * Same computation as setListViewHeightBasedOnChildren, used for the donation list.
     */
    public void setListViewHeightBasedOnChildrenTwo(ListView listView) {
        HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();

        ListAdapter adapter = listAdapter.getWrappedAdapter();

        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1))+48+48+48 ;// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.invalidate();
    }
}
