/*
 * Renders the product and material lines of a distillery order detail and captures outbound
 * quantities typed into each row. isInternationalMaterial chooses between the material and product
 * row layouts. mEnterFlag chooses the mode: 1 edits the "未出库数量" entry, 2 shows "认领数量" with scanned
 * counts, 3 shows outbound quantities, and 4 shows quantity and delivered amounts.
 * InputChangeListener clamps each edit against the bean's sendable count and spec count and writes
 * it back into the bean. Callers then read the edited beans through getDatas. The two boolean
 * setters are read during binding and editing, so they must be set before the list is drawn.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.distillerybeans.OrderProductBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 订单详情中的商品/物料列表Adapter
 */
public class DistilleryOrderDetailProductAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference. update clears and refills this same object, so the
     * caller's list changes too and must be mutable.
     */
    private List<OrderProductBean> mData;
    private Context mContext;
    /**
     * Modes 1 to 4 as handled in the switches below. Any other value skips them and leaves the
     * row's counts at the layout defaults.
     */
    private int mEnterFlag;
    /**
     * When true, every row uses the material layout and the watcher writes inputMaterialCount
     * instead of case and ping counts.
     */
    private boolean isInternationalMaterial;
    /**
     * In product rows for modes 1 and 2, shows the ordered quantity as the outbound count and adds
     * no input fields.
     */
    private boolean isPolicySupport;
    private OnItemClickListener mOnItemClickListener;

    public DistilleryOrderDetailProductAdapter(Context context, List<OrderProductBean> data, int type) {
        mEnterFlag = type;
        mContext = context;
        mData = data;
    }

    public void setInternationalMaterial(boolean internationalMaterial) {
        isInternationalMaterial = internationalMaterial;
    }

    public void setPolicySupport(boolean policySupport) {
        isPolicySupport = policySupport;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Binds each holder field to its view by id in the freshly inflated row.
     */
    private void findView(ViewHolder holder, View view) {
        holder.classifyDivider = view.findViewById(R.id.item_classify_divider_view);
        holder.productGiftTitleRLayout = (RelativeLayout) view.findViewById(R.id.item_product_gift_title_rl);
        holder.productTagTV = (TextView) view.findViewById(R.id.item_product_tag_tv);
        holder.inputBatchCodeTV = (TextView) view.findViewById(R.id.item_input_batch_code_tv);
        holder.nameTV = (TextView) view.findViewById(R.id.item_product_name_tv);
        holder.notScanTV = (TextView) view.findViewById(R.id.item_not_scan_hint_tv);
        holder.materialCodeTV = (TextView) view.findViewById(R.id.item_material_code_tv);
        holder.materialSpecTV = (TextView) view.findViewById(R.id.item_material_spec_tv);
        holder.orderCountTV = (TextView) view.findViewById(R.id.item_order_num_tv);
        holder.outStorageCountTitleTV = (TextView) view.findViewById(R.id.item_out_storage_num_title_tv);
        holder.outStorageCountTV = (TextView) view.findViewById(R.id.item_out_storage_num_tv);
        holder.inputRLayout = (RelativeLayout) view.findViewById(R.id.item_input_rl);
        holder.inputTitleTV = (TextView) view.findViewById(R.id.item_input_title_tv);
        holder.caseNumET = (EditText) view.findViewById(R.id.item_jian_num_et);
        holder.pingNumET = (EditText) view.findViewById(R.id.item_ping_num_et);
        holder.caseNameTV = (TextView) view.findViewById(R.id.item_case_name_tv);
        holder.pingNameTV = (TextView) view.findViewById(R.id.item_ping_name_tv);
        holder.rightArrowIV = (ImageView) view.findViewById(R.id.item_right_arrow_iv);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row. The EditTexts are therefore new too, so watchers added
        // during binding do not pile up on reused views.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_distillery_order_detail_product, null);
        final ViewHolder holder = new ViewHolder();
        findView(holder, view);
        view.setTag(holder);

        OrderProductBean bean = mData.get(position);
        // In mode 2 the arrow appears only for users without the storekeeper permission; for
        // others its visibility stays at the layout default. The not-scanned hint shows only when
        // scanStatus is exactly "0".
        if (mEnterFlag == 2){
            if (!UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)){
                holder.rightArrowIV.setVisibility(View.VISIBLE);
            }
            if (!FieldUtil.isTextEmpty(bean.getScanStatus()) && bean.getScanStatus().equals("0")){
                holder.notScanTV.setVisibility(View.VISIBLE);
            } else {
                holder.notScanTV.setVisibility(View.GONE);
            }
        } else {
            holder.rightArrowIV.setVisibility(View.GONE);
        }
        if (isInternationalMaterial) {
            materialItem(holder, bean, position);
        } else {
            productItem(holder, bean, position);
        }

        // Reports only the row position; the listener is looked up at click time, so one set later
        // still receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return view;
    }

    /**
     * 物料布局
     */
    private void materialItem(ViewHolder holder, OrderProductBean bean, int position) {
        holder.nameTV.setText(bean.getName());

        holder.materialCodeTV.setVisibility(View.VISIBLE);
        holder.materialSpecTV.setVisibility(View.VISIBLE);

        holder.materialCodeTV.setText(mContext.getString(R.string.distillery_order_detail_material_code) + bean.getMeterialCode());
        holder.materialSpecTV.setText(mContext.getString(R.string.distillery_order_detail_material_spec) + bean.getWideSpec());
        // Quantity and unit are joined with no space, e.g. 20 and "个" give "20个".
        holder.orderCountTV.setText(bean.getQuantity() + bean.getMinunitName());

        // All rows are materials in this mode, so only the first row carries the "物料" header and
        // divider.
        if (position == 0) {
            holder.productGiftTitleRLayout.setVisibility(View.VISIBLE);
            holder.classifyDivider.setVisibility(View.VISIBLE);
            holder.productTagTV.setText("物料");
            holder.productTagTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_distillery_material, 0, 0, 0);
        } else {
            holder.productGiftTitleRLayout.setVisibility(View.GONE);
            holder.classifyDivider.setVisibility(View.GONE);
        }
        // Modes 1 and 2 hide the case box and use only the single minimum-unit box.
        switch (mEnterFlag) {
            case 1:
            case 2:
                holder.inputRLayout.setVisibility(View.VISIBLE);
                holder.caseNumET.setVisibility(View.GONE);
                holder.caseNameTV.setVisibility(View.GONE);
                holder.pingNameTV.setText(bean.getMinunitName());
                // The input count is both the outbound figure shown and, in mode 1, the value
                // prefilled for editing.
                int count = bean.getInputMaterialCount();
                holder.outStorageCountTV.setText(count + bean.getMinunitName());
                if (mEnterFlag == 1) {
                    holder.outStorageCountTitleTV.setText("未出库数量");
                    holder.inputTitleTV.setText(mContext.getResources().getText(R.string.distillery_order_detail_get_count));
                    holder.pingNumET.setText("" + count);
                } else if (mEnterFlag == 2) {
                    holder.productTagTV.setText("物料");
                    holder.productTagTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_distillery_material, 0, 0, 0);
                    holder.outStorageCountTitleTV.setText("认领数量");
                    holder.inputTitleTV.setText(mContext.getResources().getText(R.string.distillery_order_detail_out_warehouse_count));
                    // With the storekeeper permission the entered count stays editable. Without it
                    // the scanned count is shown in a disabled field with a white background.
                    if (UserInfoUtil.isHaveFunction(Constant.HUAI_DA_STOREKEEER_PERMISSION)) {
                        holder.pingNumET.setText("" + bean.getInputMaterialCount());
                    } else {
                        holder.pingNumET.setText("" + bean.getScanMaterialCount());
                        holder.pingNumET.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                        holder.pingNumET.setEnabled(false);
                    }
                }
                // Added after the prefill setText. The field has no focus then, and the watcher
                // also ignores unfocused changes.
                holder.pingNumET.addTextChangedListener(new InputChangeListener(true, holder.pingNumET, position));
                break;
            case 3:
                holder.outStorageCountTitleTV.setText("出库数量");
                // Mode 3 shows the quantity already shipped, in the minimum unit.
                holder.outStorageCountTV.setText(bean.getHasOutStoreNum() + bean.getMinunitName());
                break;
        }

    }

    /**
     * 产品布局
     */
    private void productItem(ViewHolder holder, OrderProductBean bean, int position) {
        // The spec count feeds the case-and-ping formatting and is the exclusive upper bound the
        // watcher enforces on the ping field.
        int spec = bean.getSpecCount();
        String caseName = bean.getCaseName();
        String pingName = bean.getPingName();
        // Beans flagged to show a divider must carry a non-null classify flag. A flag other than
        // "product" or "gift" shows the header with its layout-default tag text.
        if (bean.isShowDivider()) {
            String tag = bean.getClassifyFlag();
            holder.productGiftTitleRLayout.setVisibility(View.VISIBLE);
            holder.classifyDivider.setVisibility(View.VISIBLE);
            if (tag.equals("product")) {
                holder.productTagTV.setText("商品");
                // Batch code entry is offered only for the product group in mode 2.
                if (mEnterFlag == 2) {
                    holder.inputBatchCodeTV.setVisibility(View.VISIBLE);
                } else {
                    holder.inputBatchCodeTV.setVisibility(View.GONE);
                }
            } else if (tag.equals("gift")) {
                holder.productTagTV.setText("赠品");
                holder.inputBatchCodeTV.setVisibility(View.GONE);
            }
        } else {
            holder.productGiftTitleRLayout.setVisibility(View.GONE);
            holder.classifyDivider.setVisibility(View.GONE);
        }
        holder.nameTV.setText(bean.getTitle());
        holder.caseNameTV.setText(bean.getCaseName());
        holder.pingNameTV.setText(bean.getPingName());
        switch (mEnterFlag) {
            case 1:
            case 2:
                // The ordered quantity is formatted with FieldUtil.pingToCasePing from the
                // quantity, spec count and unit names.
                holder.orderCountTV.setText(FieldUtil.pingToCasePing(bean.getQuantity(), spec, caseName, pingName));
                if (isPolicySupport) {
                    holder.outStorageCountTV.setText(FieldUtil.pingToCasePing(bean.getQuantity(), spec, caseName, pingName));
                } else {
                    holder.inputRLayout.setVisibility(View.VISIBLE);
                    int caseCount = bean.getInputCaseCount();
                    int pingCount = bean.getInputPingCount();

                    // Shows the current input as case count and name followed by ping count and
                    // name, e.g. 2, "件", 3, "瓶" give "2件3瓶".
                    holder.outStorageCountTV.setText(caseCount + bean.getCaseName() + pingCount + bean.getPingName());

                    if (mEnterFlag == 1) {
                        holder.outStorageCountTitleTV.setText("未出库数量");
                        holder.inputTitleTV.setText(mContext.getResources().getText(R.string.distillery_order_detail_get_count));
                        holder.caseNumET.setText("" + caseCount);
                        holder.pingNumET.setText("" + pingCount);
                        // Each box gets its own watcher: the case box with isPing false and the
                        // ping box with isPing true, both bound to this row's position.
                        holder.caseNumET.addTextChangedListener(new InputChangeListener(false, holder.caseNumET, position));
                        holder.pingNumET.addTextChangedListener(new InputChangeListener(true, holder.pingNumET, position));
                    } else if (mEnterFlag == 2) {
                        holder.outStorageCountTitleTV.setText("认领数量");
                        holder.inputTitleTV.setText(mContext.getResources().getText(R.string.distillery_order_detail_out_warehouse_count));
                        holder.caseNumET.setText("" + bean.getScanCaseCount());
                        holder.pingNumET.setText("" + bean.getScanPingCount());
                        holder.caseNumET.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                        holder.pingNumET.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                        holder.caseNumET.setEnabled(false);
                        holder.pingNumET.setEnabled(false);
                    }
                }
                break;
            case 3:
                holder.orderCountTV.setText(FieldUtil.pingToCasePing(bean.getQuantity(), spec, caseName, pingName));
                holder.outStorageCountTitleTV.setText("出库数量");
                holder.outStorageCountTV.setText(FieldUtil.pingToCasePing(bean.getHasOutStoreNum(), spec, caseName, pingName));
                break;
            case 4:
                // Quantity and delivered amount are shown as whole cases with a literal zero ping
                // part, e.g. 5 with "件" and "瓶" gives "5件0瓶".
                holder.orderCountTV.setText(bean.getQuantity() + caseName + "0" + pingName);
                holder.outStorageCountTitleTV.setText("出库数量");
                holder.outStorageCountTV.setText(bean.getDeliverNums() + caseName + "0" + pingName);
                break;
        }
    }

    /**
     * Watches one count field of one row, writes the parsed value into that row's bean and clamps
     * it, rewriting the field when the limit is exceeded.
     */
    class InputChangeListener extends CommonTextWatcher {
        private boolean isPing;
        private int mSpec;
        private int canSendCount;
        private EditText mNumET;
        private int position;

        public InputChangeListener(boolean isPing, EditText numET, int position) {
            this.isPing = isPing;
            mNumET = numET;
            this.position = position;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Ignores changes made while the field is unfocused, such as the prefill during
            // binding.
            if (!mNumET.hasFocus()) {
                return;
            }
            // The bean is fetched by position on every change, so after update it refers to
            // whatever bean now sits at that position.
            OrderProductBean bean = (OrderProductBean) getItem(position);
            mSpec = bean.getSpecCount();
            canSendCount = bean.getCanSendCount();
            String tempText = s.toString();

            // Clearing the field stores 0 for the matching count.
            if (TextUtils.isEmpty(tempText)) {
                if (isInternationalMaterial) {
                    bean.setInputMaterialCount(0);
                } else {
                    if (isPing) {
                        bean.setInputPingCount(0);
                    } else {
                        bean.setInputCaseCount(0);
                    }
                }
            } else {
                // The text must parse as an int; anything else, including values beyond the int
                // range, throws.
                int count = Integer.valueOf(tempText).intValue();
                if (isInternationalMaterial) {
                    // Example with 8 sendable: typing 12 stores 8, rewrites the field to "8" and
                    // shows a toast. The rewrite fires this watcher again with 8, which stores 8
                    // once more.
                    if (count > canSendCount) {
                        bean.setInputMaterialCount(canSendCount);
                        mNumET.setText("" + canSendCount);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.distillery_order_detail_not_greater_out_warehouse_count));
                    } else {
                        bean.setInputMaterialCount(count);
                    }
                } else {
                    // The ping field must stay below the spec count. With spec 6, typing 6 stores
                    // 5, rewrites the field and moves the cursor to the end. The rewrite re-enters
                    // the watcher, where 5 passes this check and the sendable-count test below
                    // decides the stored value.
                    if (isPing && count >= mSpec) {
                        bean.setInputPingCount(mSpec - 1);
                        mNumET.setText("" + (mSpec - 1));
                        mNumET.setSelection(mNumET.getText().length());
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.distillery_order_detail_not_greater_case_count));
                        return;
                    }
                    if (isPing) {
                        // A ping value is accepted only when the sendable count is positive;
                        // otherwise 0 is stored and the typed text stays in the field.
                        if (canSendCount > 0){
                            bean.setInputPingCount(count);
                        } else {
                            ToastUtil.show(mContext, "出库数量为0,");
                            bean.setInputPingCount(0);
                        }
                    } else {
                        // The case count is compared directly with the sendable count, e.g. 3
                        // sendable and 5 typed stores 3.
                        if (count > canSendCount) {
                            count = canSendCount;
                            mNumET.setText("" + count);
                            mNumET.setSelection(mNumET.getText().length());
                            ToastUtil.show(mContext, mContext.getResources().getString(R.string.distillery_order_detail_not_greater_out_warehouse_count));
                        }
                        bean.setInputCaseCount(count);
                    }
                }
            }
        }
    }

    /**
     * 用新数据替换全部列表数据并刷新
     */
    public void update(List<OrderProductBean> bean) {
        // Refills the shared list in place and then notifies the view to redraw all rows.
        mData.clear();
        mData.addAll(bean);

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including the counts written by the input watchers.
     */
    public List<OrderProductBean> getDatas() {
        return mData;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Attached to each row as its tag; getView builds a fresh holder for every row.
     */
    class ViewHolder {
        View classifyDivider;
        RelativeLayout productGiftTitleRLayout;
        TextView productTagTV;
        TextView inputBatchCodeTV;
        TextView nameTV;
        TextView notScanTV;
        TextView materialCodeTV;
        TextView materialSpecTV;
        TextView orderCountTV;
        TextView outStorageCountTitleTV;
        TextView outStorageCountTV;
        RelativeLayout inputRLayout;
        TextView inputTitleTV;
        EditText caseNumET;
        EditText pingNumET;
        TextView caseNameTV;
        TextView pingNameTV;
        ImageView rightArrowIV;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
