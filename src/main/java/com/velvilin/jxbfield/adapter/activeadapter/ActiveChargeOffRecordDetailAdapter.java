/*
 * Renders one charge-off record as read-only list rows, one row per type code. The constructor
 * turns the bean's comma-separated required-item codes into the row list, with the supplier row at
 * the front. getView dispatches on each row's code to a handler that reuses convertView through a
 * view-holder tag and rebinds from the single detail bean on every call. Only the supplier row can
 * be edited: when the record passed to setChargeOffStatus has status 1, the row opens a picker
 * over the suppliers given to setSupplier. The choice is then posted by updateSupplier, which
 * needs both the record id and a picked supplier.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.AddChargeOffProductListAdapter;
import com.velvilin.jxbfield.adapter.AddStockProductListAdapter;
import com.velvilin.jxbfield.beans.ChargeOffDetailBean;
import com.velvilin.jxbfield.beans.ChargeOffRecordItemBean;
import com.velvilin.jxbfield.beans.SupplierAlreadyBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBeanNew;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveChargeOffRecordDetailAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * The single record behind every row; each handler reads its own section from it.
     */
    private com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean mDetailBean;
    private TextView boxNum;
    private String[] typesNew;
    private String[] types;
    private AddStockProductListAdapter addStockProductListAdapter;
    private AddChargeOffProductListAdapter chargeOffProductListAdapter;
    private List<ChargeOffDetailBean.ProductBean> productDetailList;
    private ChargeOffRecordItemBean chargeOffListItemBean;
    private String mId;
    /**
     * Kept as a field because the picker's confirm listener reads the chosen position back from
     * it.
     */
    private WheelOnePopup mWheelOnePopup;
    private List<SupplierAlreadyBean> supplierAlreadyBeans;
    /**
     * The supplier picked in the popup, which updateSupplier sends; it stays null until a pick is
     * confirmed.
     */
    private SupplierAlreadyBean supplierAlreadyBean;
    public  ActiveChargeOffRecordDetailAdapter(Activity context, com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean mChargeOffDetailBean){

        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDetailBean = mChargeOffDetailBean;

        // The supplier row (type 7) always comes first, followed by the required item types
        if (mChargeOffDetailBean.getRequireItem() != null) {
            // For example, requireItem "1,3,6" gives typesNew ["1","3","6"] and types
            // ["7","1","3","6"], so four rows. Each code has to parse as an int no greater than 7
            // for getItemViewType and getViewTypeCount.
            typesNew = mChargeOffDetailBean.getRequireItem().split(",");
            types = new String[typesNew.length + 1];
            for (int i=0; i < types.length; i++) {

                if (i == 0 ) {
                    types[0] = "7";
                } else {
                    types[i] = typesNew[i - 1];

                }

            }
        } else {
            // With no required items, the list holds only the supplier row.
            types = new String[1];
            types[0] = "7";
        }
    }

    /**
     * The status controls whether the supplier row offers editing, and the id is sent as
     * writtenOffId by updateSupplier. Call this before the list binds, or the row shows without
     * the edit control.
     */
    public  void setChargeOffStatus(ChargeOffRecordItemBean bean,String id){
        this.chargeOffListItemBean = bean;
        this.mId = id;
    }

    /**
     * These are the candidates shown in the supplier picker; when null, tapping edit only shows a
     * toast.
     */
    public void setSupplier(List<SupplierAlreadyBean> supplierAlreadyBeans){
        this.supplierAlreadyBeans = supplierAlreadyBeans;
    }

    @Override
    public int getViewTypeCount() {
        // View types are the codes 1–7 themselves, so the count must cover 0..7.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {

        // The row's view type is its type code, parsed again from the string on each call.
        return Integer.parseInt(types[position]);
    }

    @Override
    public int getCount() {
        return types.length;
    }

    /**
     * Every row is a section of the same record, so the whole bean is returned for any position.
     */
    @Override
    public com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean getItem(int position) {
        return mDetailBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        switch (getItemViewType(position)) {

            case 1:

                view = handleGetDateView(position, convertView, parent);

                break;
            case 2:

                view =  chargeOffProductListView(position, convertView, parent);

                break;
            case 3:

                view = handleGetTxtRecvView(position, convertView, parent);

                break;
            case 4:

                view = handleGetStockProductView(position, convertView, parent);

                break;
            case 5:

                view = handleGetGiftsView(position, convertView, parent);

                break;
            case 6:

                view = handleGetRemarkView(position, convertView, parent);

                break;
            case 7:
                view = handleGetSupplierView(position, convertView, parent);
                break;
        }

        return view;
    }

    /**
     * Binds the record's stock number, converted to an integer string by NumberUtil.doubleToInt,
     * into the row's stock field.
     */
    private View handleGetDateView (int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_charge_off_product_detail, parent, false);

            DateViewHolder dateViewHolder = new DateViewHolder(convertView);
            convertView.setTag(dateViewHolder);
        }

        // The instanceof check binds only when the view carries this row's holder, so a view built
        // for another section is returned untouched.
        if (convertView != null) {

            if (convertView.getTag() instanceof DateViewHolder) {

                DateViewHolder dateViewHolder = (DateViewHolder) convertView.getTag();

                // The field keeps the last bound stock text view.
                boxNum = dateViewHolder.boxNum;
                String boxNum1 = NumberUtil.doubleToInt(mDetailBean.getStockNum());
                boxNum.setText(boxNum1);
            }
        }

        return convertView;
    }

    private View handleGetStockProductView (int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_stock_product_detail, parent, false);

            StockProductViewHolder productViewHolder = new StockProductViewHolder(convertView);
            convertView.setTag(productViewHolder);
        }

        if (convertView != null) {

            if (convertView.getTag() instanceof StockProductViewHolder) {

                StockProductViewHolder stockProductViewHolder = (StockProductViewHolder) convertView.getTag();
                // A new stock adapter with a null presenter is built on each bind. Each purchase
                // entry is copied field by field into a PurchaseDetailBean; imgurl goes to
                // sketchMap and spec goes to productSpec.
                addStockProductListAdapter = new AddStockProductListAdapter(context,null);
                List<com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean.PurchaseProductDetailListBean> mPurchaseProductDetailList = mDetailBean.getPurchaseProductDetailList();
                List<ChargeOffRecordDetailBean.PurchaseDetailBean> purchaseDetailList = new ArrayList<>();

                for (int i = 0;i<mPurchaseProductDetailList.size();i++) {
                    ChargeOffRecordDetailBean.PurchaseDetailBean purchaseDetailBean = new ChargeOffRecordDetailBean.PurchaseDetailBean();
                    purchaseDetailBean.setName(mPurchaseProductDetailList.get(i).getName());
                    purchaseDetailBean.setChangeInfo(mPurchaseProductDetailList.get(i).getChangeInfo());
                    purchaseDetailBean.setSpecDetail(mPurchaseProductDetailList.get(i).getSpecDetail());
                    purchaseDetailBean.setSketchMap(mPurchaseProductDetailList.get(i).getImgurl());
                    purchaseDetailBean.setProductCode(mPurchaseProductDetailList.get(i).getProductCode());
                    purchaseDetailBean.setProductNum(mPurchaseProductDetailList.get(i).getProductNum());
                    purchaseDetailBean.setProductSpec(mPurchaseProductDetailList.get(i).getSpec());
                    purchaseDetailList.add(purchaseDetailBean);
                }

                addStockProductListAdapter.setData(purchaseDetailList,1);


                stockProductViewHolder.stockProductListView.setAdapter(addStockProductListAdapter);
                // The height is set after setAdapter so the helper works on the new rows of the
                // nested list.
                ListViewUtils.setListViewHeightNoHeader(stockProductViewHolder.stockProductListView);

            }
        }

        return convertView;
    }

    private View chargeOffProductListView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_sent_detail, parent, false);

            TxtSentViewHolder sentViewHolder = new TxtSentViewHolder(convertView);
            convertView.setTag(sentViewHolder);
        }

        if (convertView != null) {

            if (convertView.getTag() instanceof TxtSentViewHolder) {

                TxtSentViewHolder sentViewHolder = (TxtSentViewHolder) convertView.getTag();
                // Same pattern as the stock section, using the product detail list. The
                // productDetailList field is replaced on every bind of this row.
                chargeOffProductListAdapter = new AddChargeOffProductListAdapter(context,null);
                List<com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean.ProductDetailListBean> mProductDetailList = mDetailBean.getProductDetailList();
                productDetailList = new ArrayList<>();

                for (int i = 0;i<mProductDetailList.size();i++) {
                    ChargeOffDetailBean.ProductBean productDetailBean = new ChargeOffDetailBean.ProductBean();
                    productDetailBean.setName(mProductDetailList.get(i).getName());
                    productDetailBean.setChangeInfo(mProductDetailList.get(i).getChangeInfo());
                    productDetailBean.setSpecDetail(mProductDetailList.get(i).getSpecDetail());
                    productDetailBean.setSpec(mProductDetailList.get(i).getSpec());
                    productDetailBean.setImgurl(mProductDetailList.get(i).getImgurl());
                    productDetailBean.setProductCode(mProductDetailList.get(i).getProductCode());
                    productDetailBean.setProductNum(mProductDetailList.get(i).getProductNum());
                    productDetailList.add(productDetailBean);
                }

                chargeOffProductListAdapter.setData(productDetailList,1);

                sentViewHolder.listView.setAdapter(chargeOffProductListAdapter);
                ListViewUtils.setListViewHeightNoHeader(sentViewHolder.listView);

            }
        }

        return convertView;
    }
    private class DateViewHolder {
        public TextView boxNum;
        public DateViewHolder(View view) {
            boxNum = (TextView) view.findViewById(R.id.stockNum_et);
        }
    }
    private class StockProductViewHolder {
        public ListView stockProductListView;
        public StockProductViewHolder(View view) {
            stockProductListView = (ListView) view.findViewById(R.id.charge_off_stock_product_list_lv);
        }
    }

    private class TxtSentViewHolder {
        public ListView listView;
        public TxtSentViewHolder(View view) {
            listView = (ListView) view.findViewById(R.id.charge_off_product_list_lv);
        }
    }

    private View handleGetTxtRecvView (final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_recv_detail, parent, false);

            TxtRecvViewHolder recvViewHolder = new TxtRecvViewHolder(convertView);
            convertView.setTag(recvViewHolder);
        }

        if (convertView != null) {

            if (convertView.getTag() instanceof TxtRecvViewHolder) {

                TxtRecvViewHolder recvViewHolder = (TxtRecvViewHolder)convertView.getTag();

                // Passing a null presenter makes the photo adapter hide every delete button, so
                // photos can only be viewed here.
                ActiveAddChargeOffRecordPhotoAdapter
                        photoAdapter  = new ActiveAddChargeOffRecordPhotoAdapter(context,null);
                List<com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean.PhotoBean> mPhotoList = mDetailBean.getPhoto();
                // With a null or empty photo list, the grid's adapter, click listener and height
                // are left as they were.
                if(mPhotoList != null && mPhotoList.size() > 0){
                    ArrayList<String> mPhotoListNames = new ArrayList<>();

                    ArrayList<String> photoPath = new ArrayList<>();

                    ArrayList<Integer> needPictures = new ArrayList<>();
                    for (int i = 0;i<mPhotoList.size();i++) {

                        mPhotoListNames.add(mPhotoList.get(i).getName());
                        // A null or empty URL becomes "", which the photo adapter shows as the
                        // take-photo placeholder. Every needPictures entry is 0, so no required
                        // marker appears in this detail view.
                        photoPath.add(TextUtils.isEmpty(mPhotoList.get(i).getUrl())?"":mPhotoList.get(i).getUrl());
                        needPictures.add(0);
                    }
                    photoAdapter.setData(photoPath,mPhotoListNames,needPictures);

                    recvViewHolder.mGridView.setAdapter(photoAdapter);
                    recvViewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // getItemAtPosition returns the photo path from the photo adapter's
                            // getItem. Only a non-empty path opens the preview, as a one-element
                            // list with true as the third argument.
                            if (parent.getItemAtPosition(position) != null) {
                                String path = (String) parent.getItemAtPosition(position);
                                if (!TextUtils.isEmpty(path)) {

                                    ArrayList<String> photos = new ArrayList<>();

                                    photos.add(path);

                                    PreviewPhotoActivity.startActivity(context, photos, true);
                                }
                            }
                        }

                    });
                    ListViewUtils.setGridViewHeight(recvViewHolder.mGridView);
                }
            }
        }

        return convertView;
    }

    private class TxtRecvViewHolder {
        public NoScrollGridView mGridView;
        public TxtRecvViewHolder(View view) {
            mGridView = (NoScrollGridView) view.findViewById(R.id.add_active_photo_gv);
        }
    }
    private View handleGetGiftsView(int position, View convertView, ViewGroup parent) {



        if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_multi_type_gifts, parent, false);
                    GiftsViewHolder giftsViewHolder=new GiftsViewHolder(convertView);
                    convertView.setTag(giftsViewHolder);

        }

        if (convertView != null) {

            if (convertView.getTag() instanceof GiftsViewHolder) {

                GiftsViewHolder recvViewHolder = (GiftsViewHolder)convertView.getTag();

                List<com.velvilin.jxbfield.beans.activebean.ChargeOffDetailBean.GiftListBean> giftList = mDetailBean.getGiftList();

                // With no gifts this list stays empty, but the adapter is still attached and
                // sized.
                List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> gifts = new ArrayList<>();

                if (giftList != null && giftList.size() > 0) {
                    for (int i = 0; i < giftList.size(); i++) {
                        ChargeOffRecordDetailBeanNew.CampaignGiftsBean
                                campaignGiftsBean = new ChargeOffRecordDetailBeanNew.CampaignGiftsBean();
                        campaignGiftsBean.setGiftNum(giftList.get(i).getGiftNum());
                        campaignGiftsBean.setName(giftList.get(i).getName());
                        campaignGiftsBean.setPicUrl(giftList.get(i).getPicUrl());
                        campaignGiftsBean.setUnit(giftList.get(i).getUnit());
                        gifts.add(campaignGiftsBean);
                    }
                }
                // The gift adapter gets a null second argument and 2 as its setmDatas mode.
                GiftsListAdapter mAdapter = new GiftsListAdapter(context, null);

                mAdapter.setmDatas(gifts, 2);


                recvViewHolder.giftsListView.setAdapter(mAdapter);
                ListViewUtils.setListViewHeightNoHeader(recvViewHolder.giftsListView);




            }
        }


        return convertView;
    }

    private class  GiftsViewHolder{

        public ListView giftsListView;
        public GiftsViewHolder(View view) {
            giftsListView = (ListView) view.findViewById(R.id.gifts_lv);
        }
    }


    private View handleGetRemarkView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_remark, parent, false);

            RemarkViewHolder remarkViewHolder = new RemarkViewHolder(convertView);
            convertView.setTag(remarkViewHolder);
        }

        if (convertView != null && convertView.getTag() instanceof RemarkViewHolder) {
            RemarkViewHolder remarkViewHolder = (RemarkViewHolder) convertView.getTag();

            // The remark is shown but disabled, because the record is displayed read-only.
            remarkViewHolder.remarkEditText.setText(mDetailBean.getRemark());
            remarkViewHolder.remarkEditText.setEnabled(false);
        }

        return convertView;
    }

    private class RemarkViewHolder {
        public EditText remarkEditText;
        public RemarkViewHolder(View view) {
            remarkEditText = (EditText) view.findViewById(R.id.remark_et);
        }
    }

    private View handleGetSupplierView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_supplier, parent, false);
            SupplierViewHolder holder = new SupplierViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (convertView != null && convertView.getTag() instanceof SupplierViewHolder) {
            final SupplierViewHolder holder = (SupplierViewHolder)convertView.getTag();
            // The arrow and required icons are hidden because the supplier name is not picked from
            // this row directly.
            holder.arrowRightTv.setVisibility(View.GONE);
            holder.supplierNameTv.setText(mDetailBean.getSupplierName());
            holder.isRequiredIv.setVisibility(View.GONE);

            // Under the DRIVER_NEW_PERMISSION function the edit label is disabled, although the
            // listener below is still attached when status is 1.
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)){
                holder.updateSupplierTv.setEnabled(false);
            }

            // The edit control is shown only for status 1; for any other status, or before
            // setChargeOffStatus is called, it keeps its layout state.
            if (chargeOffListItemBean != null && chargeOffListItemBean.getStatus() == 1) {
                holder.updateSupplierLl.setVisibility(View.VISIBLE);
                holder.updateSupplierTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label's selected state is a two-step toggle. While unselected, a tap
                        // opens the picker, and confirming a pick sets the label to "保存" and marks
                        // it selected. The next tap resets it to "修改", clears selected, and
                        // submits.
                        if (holder.updateSupplierTv.isSelected()) {
                            holder.updateSupplierTv.setText("修改");
                            holder.updateSupplierTv.setSelected(false);
                        /*提交修改后的信息*/
                            updateSupplier();
                        } else {
                            holder.updateSupplierTv.setSelected(false);

                            ArrayList<String> supplierAlreadyNames;
                            if (supplierAlreadyBeans != null) {
                                supplierAlreadyNames = new ArrayList<>();

                                for (SupplierAlreadyBean bean : supplierAlreadyBeans) {
                                    supplierAlreadyNames.add(bean.getSupplierName());
                                }
                                mWheelOnePopup = new WheelOnePopup(context, supplierAlreadyNames, holder.updateSupplierLl,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                holder.updateSupplierTv.setText("保存");
                                                holder.updateSupplierTv.setSelected(true);
                                                // The popup position indexes supplierAlreadyBeans
                                                // directly, because the name list was built from it
                                                // in the same order.
                                                int position = mWheelOnePopup.getPosition();
                                                supplierAlreadyBean = supplierAlreadyBeans.get(position);

                                                // The new name is shown right away, but mDetailBean
                                                // is only updated after the server accepts the
                                                // change.
                                                holder.supplierNameTv.setText(supplierAlreadyBean.getSupplierName());
                                                mWheelOnePopup.dismiss();
                                            }
                                        });
                            } else {
                                ToastUtil.show("无供货商信息");
                            }

                        }

                    }
                });
            }
          }
        return convertView;
    }
    /**
     * Checks that a record id and a picked supplier exist, showing a toast and returning early if
     * either is missing, then posts writtenOffId, supplierUuid and supplierName as JSON.
     */
    private void updateSupplier () {
        JSONObject jsonObject;
        String stringJson = "";
        if (TextUtils.isEmpty(mId)) {
            ToastUtil.show("核销Id为空");
            return;
        }
        if (supplierAlreadyBean == null) {
            ToastUtil.show("请选择供货商");
            return;
        }

        try {
            jsonObject = new JSONObject()
                    .put("writtenOffId", mId)
                    .put("supplierUuid", supplierAlreadyBean.getSupplierId())
                    .put("supplierName", supplierAlreadyBean.getSupplierName());
            stringJson = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpHelper.getInstance().doPostRequest("https://api.fieldsales.example/gateway/campaign/campaign/updateSupplier", stringJson, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return context;
            }

            @Override
            public void onSuccess(String data, String msg) {
                ToastUtil.show("修改成功");
                // The bean changes only on success. A failed request leaves the bean's supplier
                // fields at their old values, even though the name text already shows the picked
                // supplier.
                mDetailBean.setSupplierId(supplierAlreadyBean.getSupplierId());
                mDetailBean.setSupplierName(supplierAlreadyBean.getSupplierName());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure handling is left to the base callback.
                super.onFailure(errCode, errMsg);
            }
        });
    }
    /**
     * Holds the supplier row's views: the name text, the edit control with its container used as
     * the popup anchor, and the two icons hidden during binding.
     */
    private class SupplierViewHolder {
        public LinearLayout supplierNameLl;
        public TextView supplierNameTv;
        public LinearLayout updateSupplierLl;
        public TextView updateSupplierTv;
        public ImageView arrowRightTv;
        public ImageView isRequiredIv;

        public SupplierViewHolder(View view) {
            supplierNameLl = (LinearLayout) view.findViewById(R.id.supplier_name_ll);
            supplierNameTv = (TextView) view.findViewById(R.id.supplier_name_tv);
            updateSupplierLl = (LinearLayout) view.findViewById(R.id.update_supplier_ll);
            updateSupplierTv = (TextView) view.findViewById(R.id.update_supplier_tv);
            arrowRightTv = (ImageView) view.findViewById(R.id.arrow_right_tv);
            isRequiredIv = (ImageView) view.findViewById(R.id.is_required_iv);
        }

    }
}
