/*
 * Builds a vertical form of campaign charge-off rows from one ChargeOffRecordDetailBeanNew, with
 * one row per code. Row 0 is always the supplier picker (code 7), and the codes parsed from the
 * campaign's required-item list follow it in order. Each row type has its own bind method, which
 * inflates its layout, fills it from the bean and marks it as required when its code appears in
 * the required-item string. Rows that hold a nested list create a fresh child adapter on every
 * bind and keep it in a field, so the public getters read back whatever was edited in the most
 * recently bound row. Call setData before the photo row is shown, and call setSupplier to feed the
 * supplier row.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.AddChargeOffProductListAdapter;
import com.velvilin.jxbfield.adapter.AddStockProductListAdapter;
import com.velvilin.jxbfield.beans.ChargeOffDetailBean;
import com.velvilin.jxbfield.beans.SupplierAlreadyBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBean;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBeanNew;
import com.velvilin.jxbfield.beans.activebean.ChargeOffSaveDataBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.presenter.AddChargeOffProductListPresenter;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.SearchEditTextView;

import java.util.ArrayList;
import java.util.List;

public class ActiveAddChargeOffRecordAdapter extends BaseAdapter {

    /**
     * Created once from the activity in the constructor and used by every row binder to inflate
     * its layout.
     */
    private LayoutInflater mInflater;

    /**
     * The host activity, used to inflate rows, build child adapters, show toasts, open the photo
     * preview and anchor the supplier wheel popup.
     */
    private Activity context;

    /**
     * Points at the stock-count input of the stock-count row bound last, so getCase can read it
     * later; it stays null until that row has been shown.
     */
    private SearchEditTextView boxNum;

    /**
     * Row codes in display order: "7" first, then each entry of typesNew, so getCount is always
     * typesNew.length + 1.
     */
    private String[] types;

    /**
     * The campaign's required-item string split on commas, before the leading supplier code is
     * added.
     */
    private String[] typesNew;

    //核销商品的列表
    private AddChargeOffProductListAdapter addChargeOffProductListAdapter;

    //库存商品的列表
    private AddStockProductListAdapter addStockProductListAdapter;

    //赠品列表
    private GiftsListAdapter giftsListAdapter;

    /**
     * Listener passed to each child adapter and to the photo presenter, and fired directly by the
     * stock-count, remark and supplier rows; every call site checks it for null first.
     */
    private OnDataChanged onDataChanged;

    /**
     * Rebuilt from the campaign purchase details each time the stock-product row binds, then
     * handed to the stock child adapter.
     */
    private List<ChargeOffRecordDetailBean.PurchaseDetailBean> purchaseDetailList;

    /**
     * Holds the list returned by the last getReceiveProducts call.
     */
    private List<ChargeOffRecordDetailBean.PurchaseDetailBean> productList;

    /**
     * Not read or written anywhere in this adapter.
     */
    private List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> giftsList;

    /**
     * Rebuilt from the campaign product details each time the charge-off product row binds, then
     * handed to the charge-off child adapter.
     */
    private List<ChargeOffDetailBean.ProductBean> productDetailList;

    /**
     * Holds the list returned by the last getChargeOffProducts call.
     */
    List<ChargeOffDetailBean.ProductBean> chargeOddProductList;

    /**
     * The supplier currently selected, returned by getSupplierAlreadyBean. It is set when exactly
     * one supplier exists, when saved data is restored, or when the user picks one from the wheel;
     * otherwise it stays null.
     */
    private SupplierAlreadyBean supplierAlreadyBean;
    /**
     * Kept as a field so the confirm callback created inside the popup's constructor call can read
     * the chosen position and dismiss the popup.
     */
    private WheelOnePopup mWheelOnePopup;
    /**
     * The single source of data for every row. It is also the store for the remark text, because
     * the remark watcher writes its edits back into it.
     */
    private ChargeOffRecordDetailBeanNew mDetailBean;

    /**
     * Photo grid adapter supplied through setData; the photo row fills it and attaches it to its
     * grid.
     */
    private ActiveAddChargeOffRecordPhotoAdapter mAdapter;

    /**
     * Supplied through setData; the photo row calls it when the user taps an empty photo slot.
     */
    private AddChargeOffProductListPresenter presenter;

    /**
     * Candidate suppliers from setSupplier; their count decides whether the supplier row is fixed
     * (one) or opens a picker (more than one).
     */
    private List<SupplierAlreadyBean> supplierAlreadyBeans;
    /**
     * Previously saved charge-off data; with several suppliers, its supplier name and id are shown
     * and taken as the current selection.
     */
    private ChargeOffSaveDataBean chargeOffSaveDataBean;

    /**
     * Must be called before the photo row binds, because that row calls methods on both objects
     * without null checks.
     */
    public void setData(AddChargeOffProductListPresenter presenter, ActiveAddChargeOffRecordPhotoAdapter changeAdapter) {
        this.presenter = presenter;
        mAdapter = changeAdapter;
    }

    /**
     * notifyDataSetChanged makes the list bind row 0 again, so the supplier row shows the new
     * candidates and saved selection.
     */
    public void setSupplier(List<SupplierAlreadyBean> supplierAlreadyBeans, ChargeOffSaveDataBean chargeOffSaveDataBean) {
        this.supplierAlreadyBeans = supplierAlreadyBeans;
        this.chargeOffSaveDataBean = chargeOffSaveDataBean;
        notifyDataSetChanged();
    }

    /**
     * getCampaignSub() and its required-item string are dereferenced right away, so the bean must
     * carry both.
     */
    public ActiveAddChargeOffRecordAdapter(Activity context, ChargeOffRecordDetailBeanNew mDetailBean) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDetailBean = mDetailBean;

        // Example: a required-item string of "1,3,6" gives typesNew {"1","3","6"} and types
        // {"7","1","3","6"}, which is four rows: supplier, stock count, photos, remark.
        typesNew = mDetailBean.getCampaignSub().getRequireItem().split(",");
        types = new String[typesNew.length + 1];
        // Index 0 gets the supplier code, and each later index i copies typesNew[i - 1], shifting
        // the parsed codes down by one slot.
        for (int i = 0; i < types.length; ++i) {
            if (i == 0) {
                types[0] = "7";
            } else {
                types[i] = typesNew[i - 1];
            }
        }
    }


    @Override
    public int getViewTypeCount() {
        // The row types are the codes themselves, 1 to 7 (0 with no codes), so the count covers 0
        // to 7.
        return 8;
    }

    /**
     * The view type is the numeric row code itself, so getView's switch and the recycler both key
     * off the same number.
     */
    @Override
    public int getItemViewType(int pos) {
        if (types.length == 0 || "".equals(types[0])) {
            return 0;
        } else {
            return Integer.parseInt(types[pos]);
        }
    }

    @Override
    public int getCount() {
        return types.length;
    }

    /**
     * Every row is built from the same detail bean, so each position returns that one object.
     */
    @Override
    public ChargeOffRecordDetailBeanNew getItem(int position) {
        return mDetailBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each code from 1 to 7 maps to one binder; ListView only recycles a view into a row with
        // the same type, so each binder receives either null or a view inflated by itself.
        switch (getItemViewType(position)) {
            case 1:
                return handleGetDateView(position, convertView, parent);
            case 2:
                return chargeOffProductListView(position, convertView, parent);
            case 3:
                return handleGetTxtRecvView(position, convertView, parent);
            case 4:
                return handleGetStockProductView(position, convertView, parent);
            case 5:
                return handleGetGiftsView(position, convertView, parent);
            case 6:
                return handleGetRemarkView(position, convertView, parent);
            case 7:
                return handleGetSupplierView(position, convertView, parent);
        }
        return null;
    }


    /**
     * Binds row code 1, the stock-count input, prefilled from the bean's stock number.
     */
    private View handleGetDateView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        // A new row gets its holder stored as the tag, so the block below can read it back for
        // both new and recycled views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_charge_off_product, parent, false);
            holder = new DateViewHolder(convertView);
            convertView.setTag(holder);
        }

        if (convertView != null && convertView.getTag() instanceof DateViewHolder) {
            holder = (DateViewHolder) convertView.getTag();
            // Saving the field here is what lets getCase read the typed value later.
            boxNum = holder.boxNum;
            // Users who have the driver permission see the value but cannot edit it.
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                boxNum.setEnabled(false);
            }

            // A zero stock number is shown only as a hint, so the field stays empty and getCase
            // returns 0 until the user types.
            if (mDetailBean.getStockNum() == 0) {
                boxNum.setHint("0");
            } else {
                boxNum.setText(mDetailBean.getStockNum() + "");
            }

            // Reports code 1 after each edit; the value itself stays in the view and is parsed
            // only when getCase is called.
            holder.boxNum.addTextChangedListener(new CommonTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    if (onDataChanged != null) {
                        onDataChanged.onchange(1);
                    }
                }
            });
        }
        // Each binder ends by passing its own row code, so the required marker matches the row
        // type.
        showIsRequired(convertView, 1);
        return convertView;
    }

    /**
     * Binds row code 4, a nested list of the campaign's purchase products shown through a new
     * stock-product adapter.
     */
    private View handleGetStockProductView(int position, View convertView, ViewGroup parent) {
        StockProductViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_stock_product, parent, false);
            holder = new StockProductViewHolder(convertView);
            convertView.setTag(holder);
        }

        if (convertView != null && convertView.getTag() instanceof StockProductViewHolder) {
            holder = (StockProductViewHolder) convertView.getTag();
            // A fresh adapter is created on every bind and replaces the field, so
            // getReceiveProducts reads the adapter of the last bind.
            addStockProductListAdapter = new AddStockProductListAdapter(context, onDataChanged);

            // Each campaign purchase entry is copied field by field into a PurchaseDetailBean; the
            // source's code becomes productCode.
            List<ChargeOffRecordDetailBeanNew.CampaignPurchaseProductDetailBean> campaignPurchaseProductDetail = mDetailBean.getCampaignPurchaseProductDetail();
            purchaseDetailList = new ArrayList<>();
            for (int i = 0; i < campaignPurchaseProductDetail.size(); i++) {
                ChargeOffRecordDetailBean.PurchaseDetailBean bean = new ChargeOffRecordDetailBean.PurchaseDetailBean();
                bean.setName(campaignPurchaseProductDetail.get(i).getName());
                bean.setChangeInfo(campaignPurchaseProductDetail.get(i).getChangeInfo());
                bean.setSpecDetail(campaignPurchaseProductDetail.get(i).getSpecDetail());
                bean.setProductSpec(campaignPurchaseProductDetail.get(i).getProductSpec());
                bean.setSketchMap(campaignPurchaseProductDetail.get(i).getSketchMap());
                bean.setProductCode(campaignPurchaseProductDetail.get(i).getCode());
                bean.setProductNum(campaignPurchaseProductDetail.get(i).getProductNum());

                // An empty or null short name is stored as "" so the copied bean never carries
                // null there.
                if(TextUtils.isEmpty(campaignPurchaseProductDetail.get(i).getShortName())){
                    bean.setShortName("");
                }else{
                    bean.setShortName(campaignPurchaseProductDetail.get(i).getShortName());
                }
                purchaseDetailList.add(bean);
            }

            // The second argument is 0 here, and the charge-off product row passes the same value.
            addStockProductListAdapter.setData(purchaseDetailList, 0);
            holder.stockProductListView.setAdapter(addStockProductListAdapter);
            // The extra height is set first so that the height helper called next can use it when
            // sizing the nested list, which runs after the adapter is attached and its rows can be
            // measured.
            ListViewUtils.setExtraListViewHeight(40);
            ListViewUtils.setListViewHeightNoHeader(holder.stockProductListView);
        }
        showIsRequired(convertView, 4);
        return convertView;
    }

    /**
     * Binds row code 2, a nested list of the campaign's charge-off products shown through a new
     * charge-off product adapter.
     */
    private View chargeOffProductListView(int position, View convertView, ViewGroup parent) {
        TxtSentViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_sent, parent, false);
            holder = new TxtSentViewHolder(convertView);
            convertView.setTag(holder);
        }

        if (convertView != null && convertView.getTag() instanceof TxtSentViewHolder) {
            holder = (TxtSentViewHolder) convertView.getTag();
            // As with the stock row, each bind builds a new adapter and replaces the field that
            // getChargeOffProducts reads.
            addChargeOffProductListAdapter = new AddChargeOffProductListAdapter(context, onDataChanged);
            List<ChargeOffRecordDetailBeanNew.CampaignProductDetailBean> campaignProductDetail = mDetailBean.getCampaignProductDetail();
            productDetailList = new ArrayList<>();
            for (int i = 0; i < campaignProductDetail.size(); i++) {
                ChargeOffDetailBean.ProductBean bean = new ChargeOffDetailBean.ProductBean();
                bean.setName(campaignProductDetail.get(i).getName());
                bean.setChangeInfo(campaignProductDetail.get(i).getChangeInfo());
                bean.setSpecDetail(campaignProductDetail.get(i).getSpecDetail());
                // Field names differ from the purchase copy: productSpec goes into spec, and the
                // sketch map goes into imgurl.
                bean.setSpec(campaignProductDetail.get(i).getProductSpec());
                bean.setImgurl(campaignProductDetail.get(i).getSketchMap());
                bean.setProductCode(campaignProductDetail.get(i).getCode());
                bean.setProductNum(campaignProductDetail.get(i).getProductNum());

                if(TextUtils.isEmpty(campaignProductDetail.get(i).getShortName())){
                    bean.setShortName("");
                }else{
                    bean.setShortName(campaignProductDetail.get(i).getShortName());
                }

                productDetailList.add(bean);
            }

            addChargeOffProductListAdapter.setData(productDetailList, 0);
            holder.listView.setAdapter(addChargeOffProductListAdapter);
            // Unlike the stock row, this height helper is called without setting an extra height
            // first.
            ListViewUtils.setListViewHeightNoHeaderNoExtra(holder.listView);
        }
        showIsRequired(convertView, 2);
        return convertView;
    }


    /**
     * Binds row code 3, a photo grid built from the campaign's photo slots, where a slot with no
     * url can be tapped to take a photo.
     */
    private View handleGetTxtRecvView(int position, View convertView, ViewGroup parent) {
        TxtRecvViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_recv, parent, false);
            holder = new TxtRecvViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (convertView != null && convertView.getTag() instanceof TxtRecvViewHolder) {
            holder = (TxtRecvViewHolder) convertView.getTag();
            // For driver-permission users the grid is disabled, so its item taps are not
            // delivered.
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                holder.mGridView.setEnabled(false);
            }

            List<ChargeOffRecordDetailBeanNew.CampaignPhotosBean> photos = mDetailBean.getCampaignPhotos();
            // With a null or empty photo list the grid gets no adapter, no click handler and no
            // height adjustment.
            if (photos != null && photos.size() > 0) {

                ArrayList<String> photoName = new ArrayList<>();
                ArrayList<String> photoUrl = new ArrayList<>();
                ArrayList<Integer> photoNeed = new ArrayList<>();

                for (int i = 0; i < photos.size(); i++) {
                    photoName.add(photos.get(i).getName());
                    // A null or empty url becomes "", which the click handler below treats as "no
                    // photo yet".
                    photoUrl.add(TextUtils.isEmpty(photos.get(i).getUrl()) ? "" : photos.get(i).getUrl());
                    photoNeed.add(photos.get(i).getNeed());
                }

                // Name, url and need are passed as three parallel lists, so index i of each
                // describes the same slot.
                mAdapter.setData(photoUrl, photoName, photoNeed);
                holder.mGridView.setAdapter(mAdapter);

                // The grid items are read as url strings. Example: slot 0 with an empty url calls
                // takePhoto(0, ...), while slot 1 with a url opens a one-photo preview.
                holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (parent.getItemAtPosition(position) != null) {
                            String item = (String) parent.getItemAtPosition(position);
                            if ("".equals(item)) {
                                presenter.takePhoto(position, onDataChanged);
                            } else {
                                ArrayList<String> photos = new ArrayList<>();
                                photos.add(item);
                                PreviewPhotoActivity.startActivity(context, photos, true);
                            }
                        }
                    }
                });
                // Called after the adapter is set, because the height helper measures the
                // adapter's item views.
                setGridViewHeight(holder.mGridView);
            }
        }

        showIsRequired(convertView, 3);
        return convertView;
    }


    /**
     * Binds row code 5, a nested list of the campaign gifts shown through a new gifts adapter.
     */
    private View handleGetGiftsView(int position, View convertView, ViewGroup parent) {
        GiftsViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_gifts, parent, false);
            holder = new GiftsViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (convertView != null && convertView.getTag() instanceof GiftsViewHolder) {
            holder = (GiftsViewHolder) convertView.getTag();

            List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> campaignGifts = mDetailBean.getCampaignGifts();
            // A new adapter on each bind replaces the field that getGiftsList reads.
            giftsListAdapter = new GiftsListAdapter(context, onDataChanged);
            // The campaign gift list is passed with a second argument of 1; the product rows pass
            // 0.
            giftsListAdapter.setmDatas(campaignGifts, 1);
            holder.giftsListView.setAdapter(giftsListAdapter);
            ListViewUtils.setListViewHeightNoHeader(holder.giftsListView);
        }
        showIsRequired(convertView, 5);
        return convertView;
    }


    /**
     * Binds row code 6, a remark box with a live "length/200" counter that writes each accepted
     * edit back into the detail bean.
     */
    private View handleGetRemarkView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_remark, parent, false);
            convertView.setTag(new RemarkViewHolder(convertView));
        }
        if (convertView != null && convertView.getTag() instanceof RemarkViewHolder) {
            final RemarkViewHolder holder = (RemarkViewHolder) convertView.getTag();
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                holder.remarkEditText.setEnabled(false);
            }
            // The counter view is looked up on each bind because the holder keeps only the edit
            // text.
            final TextView remarkNumTv = (TextView) convertView.findViewById(R.id.remark_num_tv);
            // The counter starts at the stored remark's length, or at 0/200 when there is no
            // remark.
            if (!TextUtils.isEmpty(mDetailBean.getRemark())) {
                holder.remarkEditText.setText(mDetailBean.getRemark());
                remarkNumTv.setText(mDetailBean.getRemark().length() + "/" + 200);
            } else {
                remarkNumTv.setText(0 + "/" + 200);
            }
            holder.remarkEditText.addTextChangedListener(new CommonTextWatcher() {
                @Override
                public void afterTextChanged(Editable pS) {
                    super.afterTextChanged(pS);

                    // Edits that reach 200 characters or more show a toast and return before
                    // saving. Example: with 199 characters stored, typing one more shows the
                    // toast, and the bean and counter keep the 199-character state.
                    if (pS.length() >= 200) {
                        ToastUtil.show(context, "字数不能超过" + 200);
                        return;
                    }
                    // The change is reported before the new text is stored in the bean.
                    if (onDataChanged != null) {
                        onDataChanged.onchange(6);
                    }
                    // setText would fire this same watcher again, so it is detached for the
                    // write-back and attached again at the end of this method.
                    holder.remarkEditText.removeTextChangedListener(this);
                    mDetailBean.setRemark(pS.toString());
                    // The bean becomes the source of the displayed text, so getRemark returns
                    // exactly what the box shows.
                    holder.remarkEditText.setText(mDetailBean.getRemark());

                    remarkNumTv.setText(pS.length() + "/" + 200);

                    // setText puts the cursor at the start, so it is moved back to the end of the
                    // text.
                    holder.remarkEditText.setSelection(pS.toString().length());
                    holder.remarkEditText.addTextChangedListener(this);
                }
            });
        }
        showIsRequired(convertView, 6);
        return convertView;
    }

    /**
     * Binds row code 7, always row 0: a fixed supplier name when there is one candidate, or a
     * tappable name that opens a wheel picker when there are several.
     */
    private View handleGetSupplierView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_multi_type_supplier, parent, false);
            convertView.setTag(new SupplierViewHolder(convertView));
        }
        if (convertView != null && convertView.getTag() instanceof SupplierViewHolder) {
            final SupplierViewHolder holder = (SupplierViewHolder) convertView.getTag();

            // Disabling the container keeps driver-permission users from opening the picker.
            if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
                holder.supplierNameLl.setEnabled(false);
            }

            // With a null or empty candidate list, nothing is shown or selected and no click
            // handler is attached.
            if (supplierAlreadyBeans != null && supplierAlreadyBeans.size() > 0) {
                // A single candidate is selected automatically, and the arrow is hidden because no
                // picker is offered.
                if (supplierAlreadyBeans.size() == 1) {
                    supplierAlreadyBean =  supplierAlreadyBeans.get(0);
                    holder.supplierNameTv.setText(supplierAlreadyBean.getSupplierName());
                    holder.arrowRightTv.setVisibility(View.GONE);
                } else {
                    // Saved data fills the displayed name and the selection; the bean is created
                    // on first use and then reused on later binds.
                    if (chargeOffSaveDataBean != null) {
                        holder.supplierNameTv.setText(chargeOffSaveDataBean.getSupplierName());
                        if(supplierAlreadyBean == null){
                            supplierAlreadyBean = new SupplierAlreadyBean();
                        }
                        supplierAlreadyBean.setSupplierId(chargeOffSaveDataBean.getSupplierId());
                        supplierAlreadyBean.setSupplierName(chargeOffSaveDataBean.getSupplierName());
                    }
                    // The click handler attaches only when there are several candidates.
                    holder.supplierNameLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> strings = new ArrayList<>();
                            for (SupplierAlreadyBean bean : supplierAlreadyBeans) {
                                strings.add(bean.getSupplierName());
                            }

                            // The wheel lists candidate names in list order, so the position it
                            // returns indexes straight back into supplierAlreadyBeans.
                            mWheelOnePopup = new WheelOnePopup(context, strings, holder.supplierNameLl, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (onDataChanged != null) {
                                        onDataChanged.onchange(7);
                                    }
                                    // Example: choosing the second name gives position 1, and the
                                    // selection becomes supplierAlreadyBeans.get(1).
                                    int position = mWheelOnePopup.getPosition();
                                    supplierAlreadyBean = supplierAlreadyBeans.get(position);

                                    holder.supplierNameTv.setText(supplierAlreadyBean.getSupplierName());
                                    mWheelOnePopup.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        }
        showIsRequired(convertView, 7);
        return convertView;
    }

    /**
     * Sets the grid's height to the sum of one measured item per row plus a 14dp gap, which
     * assumes two columns.
     */
    public void setGridViewHeight(GridView parent) {
        ListAdapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = 0;
        // The gap in pixels. The variable named width collects the total height.
        int h = PhoneUtil.dip2px(14f);
        // two columns: one measured item per row
        for (int i = 0; i < adapter.getCount(); i += 2) {
            // Only even indexes are measured, so each row is sized by its first item.
            View view = adapter.getView(i, null, parent);
            // A measure spec of 0 means UNSPECIFIED, so each item reports its natural height.
            view.measure(0, 0);
            // The gap is added after each measured item whose index is below count - 1. Example:
            // five items measure indexes 0, 2 and 4, which gives three heights and two gaps.
            width += i < adapter.getCount() - 1 ? view.getMeasuredHeight() + h : view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.height = width;
        parent.setLayoutParams(params);
        parent.invalidate();
    }

    /**
     * Shows the row's required marker when its code is found in the campaign's required-item
     * string.
     */
    private void showIsRequired(View view, int type){
        String requireItemRequired = mDetailBean.getCampaignSub().getRequireItemRequired();
        if(!TextUtils.isEmpty(requireItemRequired)){
            // This is a substring test on the raw string. Example: "2,6" shows the marker on the
            // charge-off product row (code 2) and the remark row (code 6).
            if(requireItemRequired.contains(type+"")){
                ImageView arrowRightTv = (ImageView) view.findViewById(R.id.is_required_iv);
                arrowRightTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Holds the supplier row's tappable container, its name text and its arrow icon.
     */
    private class SupplierViewHolder {
        public LinearLayout supplierNameLl;
        public TextView supplierNameTv;
        public ImageView arrowRightTv;

        public SupplierViewHolder(View convertView) {
            this.supplierNameLl = (LinearLayout) convertView.findViewById(R.id.supplier_name_ll);
            this.supplierNameTv = (TextView) convertView.findViewById(R.id.supplier_name_tv);
            this.arrowRightTv = (ImageView)convertView.findViewById(R.id.arrow_right_tv);
        }
    }

    /**
     * Caches the remark edit text.
     */
    private class RemarkViewHolder {

        public EditText remarkEditText;

        public RemarkViewHolder(View convertView) {
            this.remarkEditText = (EditText) convertView.findViewById(R.id.remark_et);
        }
    }


    /**
     * 赠品列表
     */
    private class GiftsViewHolder {

        /**
         * The nested ListView that shows the campaign gifts.
         */
        public ListView giftsListView;

        public GiftsViewHolder(View convertView) {
            this.giftsListView = (ListView) convertView.findViewById(R.id.gifts_lv);
        }
    }


    /**
     * 照片
     */
    private class TxtRecvViewHolder {
        /**
         * The photo grid; it uses a NoScrollGridView and gets its height from setGridViewHeight.
         */
        public NoScrollGridView mGridView;

        public TxtRecvViewHolder(View convertView) {
            this.mGridView = (NoScrollGridView) convertView.findViewById(R.id.add_active_photo_gv);
        }

    }

    /**
     * 库存商品
     */
    private class StockProductViewHolder {
        /**
         * The nested ListView that shows the stock (purchase) products.
         */
        public ListView stockProductListView;

        public StockProductViewHolder(View convertView) {
            this.stockProductListView = (ListView) convertView.findViewById(R.id.charge_off_stock_product_list_lv);
        }
    }

    /**
     * 核销商品
     */
    private class TxtSentViewHolder {
        /**
         * The nested ListView that shows the charge-off products.
         */
        public ListView listView;

        public TxtSentViewHolder(View convertView) {
            this.listView = (ListView) convertView.findViewById(R.id.charge_off_product_list_lv);
        }
    }

    /**
     * 库存数量
     */
    private class DateViewHolder {
        /**
         * The stock-count input, which handleGetDateView also copies into the adapter's boxNum
         * field.
         */
        public SearchEditTextView boxNum;

        public DateViewHolder(View convertView) {
            this.boxNum = (SearchEditTextView) convertView.findViewById(R.id.stockNum_et);
        }
    }


    /**
     * Set this before the rows bind: child adapters and text watchers capture the listener that is
     * current when they are created.
     */
    public void setOnDataChanged(OnDataChanged onDataChanged) {

        this.onDataChanged = onDataChanged;
    }

    /**
     * 库存数量
     */
    public double getCase() {
        // Returns 0 when the stock row has not bound yet or its text is empty. Text that is not a
        // number makes Double.parseDouble throw a NumberFormatException, which this method does
        // not catch.
        if (boxNum != null) {
            String case1 = boxNum.getText().toString();
            if (!TextUtils.isEmpty(case1)) {
                return Double.parseDouble(case1);
            }
        }
        return 0;
    }

    /**
     * 采购商品
     */
    public List<ChargeOffRecordDetailBean.PurchaseDetailBean> getReceiveProducts() {
        // Returns null until the stock-product row has bound at least once; after that it returns
        // the list of the adapter from the last bind.
        if (addStockProductListAdapter != null) {
            productList = addStockProductListAdapter.getProductList();
            return productList;
        }
        return null;
    }

    /**
     * Returns null until the charge-off product row has bound at least once; after that it returns
     * the list of the adapter from the last bind.
     */
    public List<ChargeOffDetailBean.ProductBean> getChargeOffProducts() {
        if (addChargeOffProductListAdapter != null) {
            chargeOddProductList = addChargeOffProductListAdapter.getProductList();
            return chargeOddProductList;
        }
        return null;
    }


    /**
     * 获取赠品数据
     */
    public List<ChargeOffRecordDetailBeanNew.CampaignGiftsBean> getGiftsList() {
        // Returns null until the gifts row has bound at least once.
        if (giftsListAdapter == null) {
            return null;
        }
        return giftsListAdapter.getGiftsList();
    }

    /**
     * 获取备注数据
     */
    public String getRemark() {
        // The remark row writes each accepted edit into the bean, so this returns the current
        // text, or whatever the bean held if that row never bound.
        if (mDetailBean == null) {
            return "";
        }
        return mDetailBean.getRemark();
    }


    /**
     * 获取供应商
     */
    public SupplierAlreadyBean getSupplierAlreadyBean() {
        // This is null if no supplier has been auto-selected, restored or picked.
        return supplierAlreadyBean;
    }


    /**
     * 修改回调
     */
    public interface OnDataChanged {
        /**
         * The argument is the code of the row that changed: 1 for stock count, 6 for remark and 7
         * for supplier. The same listener is also passed to the child adapters and to the
         * presenter's takePhoto.
         */
        void onchange(int type);
    }

}
