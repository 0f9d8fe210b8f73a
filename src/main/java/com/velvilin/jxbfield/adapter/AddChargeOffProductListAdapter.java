/*
 * Shows a product list in which each row can show a stocktake difference quantity: either an
 * editable field with minus and plus buttons, or a plain quantity label, depending on the flag
 * passed to setData. Every change made through the buttons or by typing is written straight into
 * the row's ProductBean, and getProductList hands those same beans back. A single shared
 * TextWatcher is attached only to the focused quantity field and applies typed text to the row
 * last touched. Touching a field stores its position, so that getView can restore focus to that
 * row after the list redraws or recycles views.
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
import com.velvilin.jxbfield.beans.ChargeOffDetailBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own focus listener for every row's quantity field, so that the shared watcher
 * follows focus from one field to another.
 */
public class AddChargeOffProductListAdapter extends BaseAdapter implements View.OnFocusChangeListener {
    private Context  context = null;
    private LayoutInflater inflater = null;
    private List<ChargeOffDetailBean.ProductBean> list = new ArrayList<>();
    /**
     * Left null when the constructor gets null; every call site checks for null before notifying.
     */
    private ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged;
    private int enterFlag;//0-需要填充盈亏数，1-不需要填充盈亏数
    /**
     * Position of the quantity field last released by a touch, or -1 when no field has been
     * touched; the watcher ignores all text changes while it is -1.
     */
    private int touchSuggestionPosition = -1;
    /**
     * The quantity field last touched; the watcher writes clamped values back into it.
     */
    private EditText editText;

    public AddChargeOffProductListAdapter(Context context, ActiveAddChargeOffRecordAdapter.OnDataChanged onDataChanged) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if(onDataChanged != null){
            this.onDataChanged = onDataChanged;
        }
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, and
     * does not refresh the view, so the caller must call notifyDataSetChanged afterwards.
     * enterFlag values other than 0 or 1 leave both layouts as they were.
     */
    public void setData(List list, int enterFlag) {
        this.list.clear();
        this.list.addAll(list);
        this.enterFlag = enterFlag;
    }

    @Override
    public int getCount() {
        // The list is created at construction and only cleared or filled, so the null branch never
        // applies here.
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_charge_off_product_list, null);
            viewHolder.productNum = (EditText) convertView.findViewById(R.id.product_num_et);
            viewHolder.subNum = (TextView) convertView.findViewById(R.id.product_sub_tv);
            viewHolder.addNum = (TextView) convertView.findViewById(R.id.product_add_tv);
            viewHolder.numLl = (LinearLayout) convertView.findViewById(R.id.product_detail_num_ll);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.product_detail_num_tv);
            viewHolder.productImgIv = (ImageView) convertView.findViewById(R.id.product_img_tv);
            viewHolder.productName = (TextView) convertView.findViewById(R.id.product_name_tv);
            viewHolder.productSpec = (TextView) convertView.findViewById(R.id.product_spec_tv);
            viewHolder.productUnit = (TextView) convertView.findViewById(R.id.product_unit_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Users with this function can see quantities but cannot edit them.
        if (UserInfoUtil.isHaveFunction(Constant.DRIVER_NEW_PERMISSION)) {
            viewHolder.productNum.setEnabled(false);
            viewHolder.subNum.setEnabled(false);
            viewHolder.addNum.setEnabled(false);
        }

        if (enterFlag == 0) {//需要填充盈亏数
            viewHolder.numLl.setVisibility(View.VISIBLE);
            viewHolder.numTv.setVisibility(View.GONE);
            GlideUtil.displayRectImage(list.get(position).getImgurl(), viewHolder.productImgIv);
            viewHolder.productName.setText(list.get(position).getName());
            viewHolder.productSpec.setText(list.get(position).getSpec());
            // The spec detail is parsed as JSON, and its min_name is shown as the unit next to the
            // quantity and in the read-only label. A missing key or invalid JSON throws
            // JSONException, which leaves the recycled row's unit texts unchanged.
            try {
                JSONObject jsonObject = new JSONObject(list.get(position).getSpecDetail());
                String maxName = (String)jsonObject.get("max_name");
                String minName = (String)jsonObject.get("min_name");
                viewHolder.productUnit.setText(minName);
                viewHolder.numTv.setText(list.get(position).getProductNum() + minName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (enterFlag == 1) {//不需要填充盈亏数
            viewHolder.numLl.setVisibility(View.GONE);
            viewHolder.numTv.setVisibility(View.VISIBLE);
            GlideUtil.displayRectImage(list.get(position).getImgurl(), viewHolder.productImgIv);
            viewHolder.productName.setText(list.get(position).getName());
            viewHolder.productSpec.setText(list.get(position).getSpec());
            try {
                JSONObject jsonObject = new JSONObject(list.get(position).getSpecDetail());
                String maxName = (String)jsonObject.get("max_name");
                String minName = (String)jsonObject.get("min_name");
                viewHolder.productUnit.setText(minName);
                viewHolder.numTv.setText(list.get(position).getProductNum() + minName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        viewHolder.productImgIv.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPhotoActivity.startActivity(context,list.get(position).getImgurl());
            }
        });

        //记录触屏的输入框位置
        viewHolder.productNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, so the cursor
                // and keyboard work as usual.
                EditText editText = (EditText) v;
                if (event.getAction() ==MotionEvent.ACTION_UP){
                    // The tag holds the row position set further down in getView, so a recycled
                    // field always reports the row it currently shows.
                    touchSuggestionPosition =(int)editText.getTag();
                    AddChargeOffProductListAdapter.this.editText = viewHolder.productNum;
                }
                return false;
            }
        });

        viewHolder.productNum.setOnFocusChangeListener(this);
        // The tag must be refreshed on every bind, because recycled views move between positions.
        viewHolder.productNum.setTag(position);

        // The watcher is detached before the text is filled in programmatically; otherwise binding
        // a row would be treated as user input and written into whatever bean
        // touchSuggestionPosition points to.
        viewHolder.productNum.removeTextChangedListener(mTextWatcherMax);
        // A zero quantity is shown as an empty field with a hint of 0, so the user can type
        // without deleting a digit first.
        if (list.get(position).getProductNum() == 0) {
            viewHolder.productNum.setText("");
            viewHolder.productNum.setHint(list.get(position).getProductNum()+"");
        } else {
            viewHolder.productNum.setText(list.get(position).getProductNum() + "");
        }
        if (viewHolder.productNum.hasFocus()) {
            viewHolder.productNum.addTextChangedListener(mTextWatcherMax);
        }
        //盈亏数限制5位数
        EditTextUtils.limitInputLength(viewHolder.productNum,5);

        // This keyed tag is separate from the ViewHolder tag, so both can live on the same view.
        convertView.setTag(R.id.add_charge_off_record_root,position);
        // Focus is restored only on the row that was last touched. Every other recycled field
        // gives up focus, which fires onFocusChange and detaches the watcher from it.
        if( touchSuggestionPosition != -1 && position == touchSuggestionPosition){
            viewHolder.productNum.requestFocus();
        }else {
            viewHolder.productNum.clearFocus();
        }

        // An empty field is left alone. Otherwise the value is decremented with a floor of 0; for
        // example, "0" becomes -1, which is then set back to "0".
        viewHolder.subNum.setOnClickListener(new View.OnClickListener() {
            int num;

            @Override
            public void onClick(View view) {
                String numStr = viewHolder.productNum.getText().toString();
                ChargeOffDetailBean.ProductBean bean = (ChargeOffDetailBean.ProductBean) getItem(position);
                if (!TextUtils.isEmpty(numStr)) {
                    if (onDataChanged != null) {
                        onDataChanged.onchange(2);
                    }
                    num = Integer.parseInt(numStr);
                    num -= 1;
                    if (num >= 0) {
                        viewHolder.productNum.setText(num + "");
                        bean.setProductNum(num);
                    } else {
                        viewHolder.productNum.setText("0");
                        bean.setProductNum(0);
                    }
                }
            }
        });
        // An empty field becomes 1. Otherwise the value is incremented up to a cap of 10000; for
        // example, "9999" becomes 10000 and is accepted.
        viewHolder.addNum.setOnClickListener(new View.OnClickListener() {
            int max = 10000;
            int num;

            @Override
            public void onClick(View view) {
                String numStr = viewHolder.productNum.getText().toString();
                ChargeOffDetailBean.ProductBean bean = (ChargeOffDetailBean.ProductBean) getItem(position);
                if (!TextUtils.isEmpty(numStr)) {
                    if (onDataChanged != null) {
                        onDataChanged.onchange(2);
                    }
                    num = Integer.parseInt(numStr);
                    num += 1;
                    if (num <= max) {
                        viewHolder.productNum.setText(num + "");
                        bean.setProductNum(num);
                    } else {
                        viewHolder.productNum.setText("0");
                        bean.setProductNum(0);
                    }
                } else {
                    viewHolder.productNum.setText("1");
                    bean.setProductNum(1);
                }
            }
        });
        return convertView;
    }

    @Override
    public void onFocusChange(View v, boolean b) {
        EditText editText = (EditText) v;
        switch (v.getId()){
            case R.id.product_num_et:
                if(b) {
                    editText.addTextChangedListener(mTextWatcherMax);
                }else {
                    editText.removeTextChangedListener(mTextWatcherMax);
                }
                break;
        }
    }

    /**
     * One shared instance is used for all rows, so it cannot tell which field fired it and relies
     * on touchSuggestionPosition to pick the bean.
     */
    private TextWatcher mTextWatcherMax = new SimpleTextWatcher() {
        int max = 10000;
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if (touchSuggestionPosition == -1) {
                return;
            }

            // Clearing the field stores 0 in the bean without notifying onDataChanged.
            if (TextUtils.isEmpty(s.toString())){
                ChargeOffDetailBean.ProductBean bean = (ChargeOffDetailBean.ProductBean) getItem(touchSuggestionPosition);
                bean.setProductNum(0);
                return;
            }
            if (onDataChanged != null) {
                onDataChanged.onchange(2);
            }

            int num;
            try {
                // For example, "12345678901" overflows int, becomes MAX_VALUE, and is clamped to
                // 10000 by the next branch.
                num = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                // Digits beyond int range count as over the limit.
                num = Integer.MAX_VALUE;
            }
            ChargeOffDetailBean.ProductBean bean = (ChargeOffDetailBean.ProductBean) getItem(touchSuggestionPosition);
            if (num >= 0 && num <= max){
                bean.setProductNum(num);

            }else if (num > max){
                // setText fires this watcher again with "10000", which passes through the in-range
                // branch and stores 10000 again.
                editText.setText("10000");
                ToastUtil.show(context,"数量不能超过10000");
                bean.setProductNum(max);
            }else if (num < 0){
                editText.setText("0");
                ToastUtil.show(context,"数量不能小于0");
                bean.setProductNum(0);
            }
        }
    };

    /**
     * Caches the row's child views in the convertView tag, so that recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        EditText productNum;//盈亏数
        TextView productName;// 商品名
        TextView productSpec;//规格（大小单位等）
        TextView subNum;//减号
        TextView addNum;//加号
        ImageView productImgIv;//商品图片
        LinearLayout numLl;//减号，盈亏数，加号 布局
        TextView numTv;//不需要填充盈亏数（正常进入）
        TextView productUnit;//盈亏数单位
    }

    /**
     * Returns a new list object that holds the same bean instances, so edits made through the rows
     * are visible in the result.
     */
    public List<ChargeOffDetailBean.ProductBean> getProductList(){
        List<ChargeOffDetailBean.ProductBean> list = new ArrayList<>();
        for (int i=0;i<this.list.size();i++){
            list.add(this.list.get(i));
        }
        return list;
    }
}
