/*
 * Shows each purchase item as a row and keeps its case and bottle counts in step with what the
 * user enters. When enterFlag is 0, getView splits the item's total count into whole cases and
 * leftover bottles, using the conversion rule from the item's spec JSON. When enterFlag is 1, it
 * shows the total read-only with the smaller unit name. Plus and minus buttons write counts to the
 * item directly. Typed edits reach the item through two text watchers, which onFocusChange
 * attaches only to the focused field. Touch handlers record the row index in maxPosition or
 * smallPosition so the watchers know which item to update. Until setData runs the list is empty,
 * and getProductList returns a new list holding the same item objects.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.personcenter.SimpleTextWatcher;
import com.velvilin.jxbfield.adapter.activeadapter.ActiveAddChargeOffRecordAdapter;
import com.velvilin.jxbfield.beans.activebean.ChargeOffRecordDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Implements OnFocusChangeListener so the case and bottle fields of every row share the single
  * onFocusChange below.
  */
 public class AddStockProductListAdapter extends BaseAdapter implements View.OnFocusChangeListener {
    /**
     * 0 shows editable case and bottle fields, and 1 shows the total as text. Any other value
     * leaves visibility and texts as the layout or a recycled row left them.
     */
    private int enterFlag;

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<ChargeOffRecordDetailBean.PurchaseDetailBean> list;
    /**
     * Row index of the case field last touched. mTextWatcherMax reads it, and getView uses it to
     * restore focus after recycling; -1 means no case field has been touched yet.
     */
    private int maxPosition = -1;
    /**
     * Row index of the bottle field last touched, used by mTextWatcherSmall and by getView's focus
     * restore; -1 means none yet.
     */
    private int smallPosition = -1;
    /**
     * Case field of the last touched row, which mTextWatcherMax rewrites when a typed value is out
     * of range.
     */
    private EditText editText;
    /**
     * Bottle field of the last touched row, which mTextWatcherSmall clears when a typed value
     * exceeds its cap.
     */
    private EditText editTextTwo;
    /**
     * Called with code 4 when a count changes through a button or a typed case value; it may stay
     * null, so every call is guarded.
     */
    private ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged;

    public AddStockProductListAdapter(Context context, ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged) {
        list = new ArrayList<ChargeOffRecordDetailBean.PurchaseDetailBean>();
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (onDataChanged != null) {
            this.onDataChanged = onDataChanged;
        }
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show here. No redraw is requested.
     */
    public void setData(List list, int enterFlag) {
        this.list.clear();
        this.list.addAll(list);
        this.enterFlag = enterFlag;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById. The fields ending in Two are the
     * bottle (smaller unit) counterparts of the case fields.
     */
    class ViewHolder {
        TextView subNum;
        TextView addNum;
        EditText productNum;
        TextView subNumTwo;
        TextView addNumTwo;
        EditText productNumTwo;
        LinearLayout numLl;
        TextView numTv;
        ImageView productImgIv;
        TextView productName;
        TextView productSpec;
        TextView productUnit;
        TextView productUnitTwo;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;

        // Inflates a new row only when no recycled view is offered; otherwise it reuses the holder
        // stored in the view's tag.
        if (converView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_stock_product_list, null);

            viewHolder.productNum = (EditText) view.findViewById(R.id.product_num_et);
            viewHolder.subNum = (TextView) view.findViewById(R.id.product_sub_tv);
            viewHolder.addNum = (TextView) view.findViewById(R.id.product_add_tv);
            viewHolder.productNumTwo = (EditText) view.findViewById(R.id.product_num_two_et);
            viewHolder.subNumTwo = (TextView) view.findViewById(R.id.product_sub_two_tv);
            viewHolder.addNumTwo = (TextView) view.findViewById(R.id.product_add_two_tv);

            viewHolder.numLl = (LinearLayout) view.findViewById(R.id.product_detail_num_ll);
            viewHolder.numTv = (TextView) view.findViewById(R.id.product_detail_num_tv);

            viewHolder.productImgIv = (ImageView) view.findViewById(R.id.product_img_tv);
            viewHolder.productName = (TextView) view.findViewById(R.id.product_name_tv);
            viewHolder.productSpec = (TextView) view.findViewById(R.id.product_spec_tv);
            viewHolder.productUnit = (TextView) view.findViewById(R.id.product_unit_tv);
            viewHolder.productUnitTwo = (TextView) view.findViewById(R.id.product_unit_two_tv);
            view.setTag(viewHolder);
        } else {
            view = converView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // With this permission every quantity field and button is disabled. Nothing in this
        // adapter re-enables them, so a recycled row keeps them off.
        if(UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)){
            viewHolder.productNum.setEnabled(false);
            viewHolder.productNumTwo.setEnabled(false);
            viewHolder.subNum.setEnabled(false);
            viewHolder.addNum.setEnabled(false);
            viewHolder.subNumTwo.setEnabled(false);
            viewHolder.addNumTwo.setEnabled(false);
        }
        if (enterFlag == 0) {
            viewHolder.numLl.setVisibility(View.VISIBLE);
            viewHolder.numTv.setVisibility(View.GONE);

            GlideUtil.displayRectImage(list.get(position).getSketchMap(), viewHolder.productImgIv);
            viewHolder.productName.setText(list.get(position).getName());
            viewHolder.productSpec.setText(list.get(position).getProductSpec());
            // The spec JSON must hold max_name and min_name strings. If parsing fails, the stack
            // trace is printed and the unit and count views keep their previous contents.
            try {
                JSONObject json = new JSONObject(list.get(position).getSpecDetail());
                String maxUnit = (String) json.get("max_name");
                String minUnit = (String) json.get("min_name");
                viewHolder.productUnit.setText(maxUnit);
                viewHolder.productUnitTwo.setText(minUnit);

                // Example: a total of 27 with a rule of 12 per case gives 27 / 12 = 2 cases and 27
                // % 12 = 3 bottles.
                int num = list.get(position).getProductNum();
                int scale = ConversionSpecificationUtil.getTransformationalRule(list.get(position).getSpecDetail());
                int caseNum = num / scale;
                int bottleNum = num % scale;

                // A zero count is set only as the hint, not as text. The watchers store 0 for
                // empty text, so the item still reads 0.
                if(caseNum ==0){
                    viewHolder.productNum.setHint(caseNum+"");
                }else{
                    viewHolder.productNum.setText(caseNum + "");
                }
                if(bottleNum ==0){
                    viewHolder.productNumTwo.setHint(bottleNum+"");
                }else{
                    viewHolder.productNumTwo.setText(bottleNum + "");
                }
                // Stores the split on the item so its case and bottle counts match what the row
                // shows before any edit.
                list.get(position).setCaseNum(caseNum);
                list.get(position).setBottleNum(bottleNum);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (enterFlag == 1) {
            // Read-only mode shows the total in the smaller unit, e.g. a total of 27 is shown as
            // 27 followed directly by the min_name text.
            viewHolder.numLl.setVisibility(View.GONE);
            viewHolder.numTv.setVisibility(View.VISIBLE);
            GlideUtil.displayRectImage(list.get(position).getSketchMap(), viewHolder.productImgIv);
            viewHolder.productName.setText(list.get(position).getName());
            viewHolder.productSpec.setText(list.get(position).getProductSpec());
            try {
                JSONObject json = new JSONObject(list.get(position).getSpecDetail());
                String maxUnit = (String) json.get("max_name");
                String minUnit = (String) json.get("min_name");
                viewHolder.productUnit.setText(maxUnit);
                viewHolder.productUnitTwo.setText(minUnit);
                viewHolder.numTv.setText(list.get(position).getProductNum() + minUnit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Tapping the picture opens PreviewPhotoActivity with the item's image address.
        viewHolder.productImgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.startActivity(context, list.get(position).getSketchMap());
            }
        });
        // On finger-up, records which row's case field is being edited, reading the row index from
        // the tag set later in this method. Returning false lets the EditText still handle the
        // touch and take focus, which attaches the watcher.
        viewHolder.productNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        maxPosition = (int) edittext.getTag();
                        editText = viewHolder.productNum;
                        break;
                }
                return false;
            }
        });
        // On finger-up, records the bottle row and sets the bottle watcher's cap to one less than
        // the bottles in a full case. For example, min_number 6 and center_number 4 give a cap of
        // 23, and center_number 0 gives 5.
        viewHolder.productNumTwo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        smallPosition = (int) edittext.getTag();
                        editTextTwo = viewHolder.productNumTwo;
                        try {
                            JSONObject json = new JSONObject(list.get(position).getSpecDetail());
                            int minNumber = (int) json.get("min_number");
                            int centerNumber = (int) json.get("center_number");
                            if (centerNumber == 0) {
                                mTextWatcherSmall.setMax(minNumber - 1);
                            } else {
                                mTextWatcherSmall.setMax(minNumber * centerNumber - 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
                return false;
            }
        });

        // The focus listener attaches each text watcher only while its field is focused, so text
        // set on unfocused rows during binding does not reach the watchers.
        viewHolder.productNum.setOnFocusChangeListener(this);
        viewHolder.productNum.setTag(position);
        EditTextUtils.limitInputLength(viewHolder.productNum, 5);
        viewHolder.productNumTwo.setOnFocusChangeListener(this);
        viewHolder.productNumTwo.setTag(position);
        EditTextUtils.limitInputLength(viewHolder.productNumTwo, 5);
        // Stores the position under a keyed tag, so the holder kept in the view's plain tag is not
        // overwritten.
        view.setTag(R.id.add_charge_off_record_root, position);

        // A recycled view can carry focus into another row, so focus is requested only on the row
        // matching the last touched index and cleared elsewhere.
        if (maxPosition != -1 && position == maxPosition) {
            viewHolder.productNum.requestFocus();
        } else {
            viewHolder.productNum.clearFocus();
        }
        if (smallPosition != -1 && position == smallPosition) {
            viewHolder.productNumTwo.requestFocus();
        } else {
            viewHolder.productNumTwo.clearFocus();
        }
        // Minus for cases does nothing on an empty field. Otherwise it lowers the count by one and
        // floors it at 0, so 1 becomes 0 and 0 stays 0.
        viewHolder.subNum.setOnClickListener(new View.OnClickListener() {
            int num;

            @Override
            public void onClick(View v) {
                String product = viewHolder.productNum.getText().toString();
                final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(position);
                if (!TextUtils.isEmpty(product)) {
                    if (onDataChanged != null) {
                        onDataChanged.onchange(4);
                    }
                    num = Integer.parseInt(product);
                    --num;
                    if (num >= 0) {
                        viewHolder.productNum.setText("" + num);
                        item.setCaseNum(num);
                    } else {
                        viewHolder.productNum.setText("0");
                        item.setCaseNum(0);
                    }
                }
            }
        });
        // Minus for bottles follows the same rules as the case minus: empty is ignored and the
        // result never drops below 0.
        viewHolder.subNumTwo.setOnClickListener(new View.OnClickListener() {
            int num;

            @Override
            public void onClick(View v) {
                String product = viewHolder.productNumTwo.getText().toString();
                final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(position);
                if (!TextUtils.isEmpty(product)) {
                    if (onDataChanged != null) {
                        onDataChanged.onchange(4);
                    }
                    num = Integer.parseInt(product);
                    --num;
                    if (num >= 0) {
                        viewHolder.productNumTwo.setText("" + num);
                        item.setBottleNum(num);
                    } else {
                        viewHolder.productNumTwo.setText("0");
                        item.setBottleNum(0);
                    }
                }
            }
        });
        // Plus for cases treats an empty field as 0 and shows 1. Past max the value wraps to 0, so
        // 10000 becomes 0 rather than 10001.
        viewHolder.addNum.setOnClickListener(new View.OnClickListener() {
            int num;
            int max=10000;

            @Override
            public void onClick(View v) {
                String product = viewHolder.productNum.getText().toString();
                final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(position);
                if (onDataChanged != null) {
                    onDataChanged.onchange(4);
                }
                if (!TextUtils.isEmpty(product)) {
                    num = Integer.parseInt(product);
                    ++num;
                    if (num <= max ) {
                        viewHolder.productNum.setText("" + num);
                        item.setCaseNum(num);
                    } else {
                        viewHolder.productNum.setText("0");
                        item.setCaseNum(0);
                    }
                } else {
                    viewHolder.productNum.setText("1");
                    item.setCaseNum(1);
                }
            }
        });
        // Plus for bottles recomputes its cap from the spec on every click. Going past the cap
        // wraps to 0: with min_number 6 and no center_number the cap is 5, so 5 plus one shows 0.
        viewHolder.addNumTwo.setOnClickListener(new View.OnClickListener() {
            int num;
            int max;
            @Override
            public void onClick(View v) {
                if (onDataChanged != null) {
                    onDataChanged.onchange(4);
                }
                try {
                    // the bottle count must stay below one full case
                    JSONObject json = new JSONObject(list.get(position).getSpecDetail());
                    int minNumber = (int) json.get("min_number");
                    int centerNumber = json.isNull("center_number")?0:(int)json.get("center_number");
                    if (centerNumber == 0) {
                        max = minNumber - 1;
                    } else {
                        max = minNumber*centerNumber - 1 ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String product = viewHolder.productNumTwo.getText().toString();
                final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(position);

                if (!TextUtils.isEmpty(product)) {
                    num = Integer.parseInt(product);
                    ++num;
                    if (num <= max) {
                        viewHolder.productNumTwo.setText("" + num);
                        item.setBottleNum(num);
                    } else {
                        viewHolder.productNumTwo.setText("0");
                        item.setBottleNum(0);
                    }
                } else {
                    viewHolder.productNumTwo.setText("1");
                    item.setBottleNum(1);
                }
            }
        });
        return view;
    }

    /**
     * Handles typed case values for the item at maxPosition. Empty text stores 0 and returns
     * before onDataChanged is called. Values from 0 to 10000 are stored as typed, and other values
     * reset the field with a toast.
     */
    private TextWatcher mTextWatcherMax = new SimpleTextWatcher() {
        int max = 10000;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (TextUtils.isEmpty(s.toString())) {
                if (maxPosition != -1) {
                    final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(maxPosition);
                    item.setCaseNum(0);
                }
                return;
            }
            if (maxPosition != -1) {
                if (onDataChanged != null) {
                    onDataChanged.onchange(4);
                }
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // Digits beyond int range count as over the limit.
                    num = Integer.MAX_VALUE;
                }
                final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(maxPosition);
                if (num >= 0 && num <= max) {
                    item.setCaseNum(num);
                } else if (num > max) {
                    editText.setText(10000 + "");
                    ToastUtil.show(context, "数量不能超过" + 10000);
                    item.setCaseNum(0);
                } else if (num < 0) {
                    editText.setText(0 + "");
                    ToastUtil.show(context, "数量不能小于0");
                    item.setCaseNum(0);
                }
            }
        }
    };
    /**
     * Handles typed bottle values for the item at smallPosition. Its cap mSmall starts at 10000
     * and is replaced through setMax when a bottle field is touched. A value above the cap shows a
     * toast and clears the field.
     */
    private SimpleTextWatcher mTextWatcherSmall = new SimpleTextWatcher() {
        int mSmall = 10000;

        @Override
        public void setMax(int m) {
            this.mSmall = m;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (TextUtils.isEmpty(s.toString())) {
                if (smallPosition != -1) {
                    final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(smallPosition);
                    item.setBottleNum(0);
                }
                return;
            }
            // Unlike the case watcher, accepted bottle values are stored without calling
            // onDataChanged.
            if (smallPosition != -1) {
                int num;
                try {
                    num = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // Digits beyond int range count as over the limit.
                    num = Integer.MAX_VALUE;
                }

                if (num > mSmall) {
                    ToastUtil.show(context, "数量不能超过" + mSmall);
                    // detach while clearing so the reset does not re-enter this watcher
                    editTextTwo.removeTextChangedListener(this);
                    editTextTwo.setText("");
                    editTextTwo.addTextChangedListener(this);
                } else if (num >= 0) {
                    final ChargeOffRecordDetailBean.PurchaseDetailBean item = (ChargeOffRecordDetailBean.PurchaseDetailBean) getItem(smallPosition);
                    item.setBottleNum(num);
                }
            }
        }
    };

    /**
     * Adds the matching watcher when a field gains focus and removes it on focus loss. The switch
     * on view ids routes each field to its own watcher, and any other id is ignored.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        EditText editText = (EditText) view;
        switch (view.getId()) {
            case R.id.product_num_et:
                if (b) {
                    editText.addTextChangedListener(mTextWatcherMax);
                } else {
                    editText.removeTextChangedListener(mTextWatcherMax);
                }
                break;
            case R.id.product_num_two_et:
                if (b) {
                    editText.addTextChangedListener(mTextWatcherSmall);
                } else {
                    editText.removeTextChangedListener(mTextWatcherSmall);
                }
                break;
        }
    }

    /**
     * Returns a new list holding the same item objects. Callers see the edited counts, but adding
     * or removing entries does not change the adapter's list.
     */
    public List<ChargeOffRecordDetailBean.PurchaseDetailBean> getProductList() {
        List<ChargeOffRecordDetailBean.PurchaseDetailBean> mList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mList.add(list.get(i));
        }
        return mList;
    }

}
