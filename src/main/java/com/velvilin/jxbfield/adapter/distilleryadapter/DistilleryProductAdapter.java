/*
 * A ListView adapter for the list of selected distillery products. Each row shows an image, two
 * names and a spec, plus three numeric fields: max spec count, small spec count and suggested
 * price. Each count field has minus and plus buttons. The touch*Position fields record which row's
 * field was touched or focused. getView uses them to give focus back after a rebind. onFocusChange
 * attaches a shared TextWatcher only while a field has focus, and that watcher writes typed values
 * into the item at the recorded row. Edits land in the list passed to setData, which
 * getProductData returns.
 */
package com.velvilin.jxbfield.adapter.distilleryadapter;

import android.content.Context;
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

import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.personcenter.SimpleTextWatcher;
import com.velvilin.jxbfield.beans.distillerybeans.DistillerySelectProduct;
import com.velvilin.jxbfield.beans.visitplanbeans.SpecDetail;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选酒厂产品列表
 */
public class DistilleryProductAdapter extends BaseAdapter implements View.OnFocusChangeListener {
    private List<DistillerySelectProduct> list = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * The field last touched or focused. Watchers clear its text when a typed value goes over the
     * cap.
     */
    private EditText editText;
    /**
     * Row positions of the fields touched or focused last, one per field kind; -1 means none yet. The
     * watchers write into the item at these positions.
     */
    private int touchSuggestionPosition = -1;
    private int touchMaxPosition = -1;
    private int touchSmallPosition = -1;
    private OndeleteListener ondeleteListener;
    /**
     * Set on touch to the minus and plus buttons of the touched count field, together with
     * textViewTwo.
     */
    private TextView textView;
    private TextView textViewTwo;
    /**
     * Cap that mTextWatcherSmall checks. It is copied from the touched or focused row, because the
     * watcher is shared by all rows.
     */
    private int maxNum;
    private int productType;

    public DistilleryProductAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFlag(int productType) {
        this.productType = productType;
    }

    /**
     * Keeps the caller's list itself, so watcher and button edits show up in that list. getItem
     * casts each element to DistillerySelectProduct. No notifyDataSetChanged is called here.
     */
    public void setData(List data) {
        this.list = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Rows are recycled through the ViewHolder stored as the view's tag, so every listener and
        // tag below is set again on each bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distillery_select_product, null);
            viewHolder.productImg = convertView.findViewById(R.id.distillery_product_img_iv);
            viewHolder.firstVineName = convertView.findViewById(R.id.distillery_product_first_wine_name_tv);//第一酒名
            viewHolder.secondVineName = convertView.findViewById(R.id.distillery_product_second_wine_name_tv);//第二酒名
            viewHolder.vineSpec = convertView.findViewById(R.id.distillery_product_wine_spec_tv);//规格
            viewHolder.deleteLl = convertView.findViewById(R.id.distillery_product_delete_ll);
            viewHolder.mSuggestPrice = convertView.findViewById(R.id.distillery_suggest_price_ll);
            viewHolder.mSuggestPriceEt = convertView.findViewById(R.id.distillery_suggest_price_num_et);
            viewHolder.subMax = convertView.findViewById(R.id.distillery_max_spec_sub_tv);
            viewHolder.addMax = convertView.findViewById(R.id.distillery_max_spec_add_tv);
            viewHolder.numMax = convertView.findViewById(R.id.distillery_max_spec_num_et);
            viewHolder.subSmall = convertView.findViewById(R.id.distillery_small_spec_sub_tv);
            viewHolder.addSmall = convertView.findViewById(R.id.distillery_small_spec_add_tv);
            viewHolder.numSmall = convertView.findViewById(R.id.distillery_small_spec_num_et);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // SpecDetail is parsed from the item's JSON string. If parsing yields null, both counts
        // stay 0.
        String specDetail = list.get(position).getSpecDetail();
        Gson gson = new Gson();
        SpecDetail mSpecDetail = gson.fromJson(specDetail, SpecDetail.class);
        int center_number = 0, min_number = 0;
        if (mSpecDetail != null) {
            center_number = mSpecDetail.getCenter_number();
            min_number = mSpecDetail.getMin_number();
        }
        // A center_number of 0 becomes 1, so the cap falls back to min_number - 1.
        if (center_number == 0) {
            center_number = 1;
        }
        // Cap for the small count, in the plus button and the small watcher. For example, center 6
        // and min 2 give 6*2-1 = 11. With no spec detail it is 1*0-1 = -1, so no positive small
        // count is accepted.
        final int max_num = center_number * min_number - 1;
//删除该产品
        viewHolder.deleteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind. All three recorded positions are reset
                // because the later indexes shift. The list is then refreshed and the listener
                // from setOndeleteListener is called, so that listener must be set before any
                // delete click.
                list.remove(position);
                touchSuggestionPosition = -1;
                touchMaxPosition = -1;
                touchSmallPosition = -1;
                notifyDataSetChanged();
                ondeleteListener.delete();
            }
        });
//建议零售价
        viewHolder.mSuggestPriceEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText et = (EditText) v;
                    touchSuggestionPosition = (Integer) et.getTag();
                    viewHolder.mSuggestPriceEt.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    editText = viewHolder.mSuggestPriceEt;
                }
                return false;
            }
        });
//最大规格输入框
        viewHolder.numMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText et = (EditText) v;
                    touchMaxPosition = (Integer) et.getTag();
                    viewHolder.numMax.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subMax;
                    textViewTwo = viewHolder.addMax;
                    editText = viewHolder.numMax;
                    maxNum = max_num;
                }
                return false;
            }
        });
//小规格输入框
        viewHolder.numSmall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText et = (EditText) v;
                    touchSmallPosition = (Integer) et.getTag();
                    viewHolder.numSmall.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subSmall;
                    textViewTwo = viewHolder.addSmall;
                    editText = viewHolder.numSmall;
                    maxNum = max_num;
                }
                return false;
            }
        });

        // The adapter itself handles focus for all three fields, and that is where watchers are
        // attached and removed.
        viewHolder.numMax.setOnFocusChangeListener(this);
        viewHolder.numSmall.setOnFocusChangeListener(this);
        viewHolder.mSuggestPriceEt.setOnFocusChangeListener(this);
//必须设置
        viewHolder.mSuggestPriceEt.setTag(position);
        viewHolder.numMax.setTag(position);
        viewHolder.numSmall.setTag(position);
        // Second tag, keyed by the field's id, carries this row's cap to onFocusChange.
        viewHolder.numSmall.setTag(R.id.distillery_small_spec_num_et, max_num);
        convertView.setTag(R.id.distillery_item_root, position);
        // 根据触摸的位置设置输入框焦点
        if (touchMaxPosition != -1 && position == touchMaxPosition) {
            // 获取焦点
            viewHolder.numMax.requestFocus();
        } else {
            // 失去焦点
            viewHolder.numMax.clearFocus();
        }
        // A rebind after notifyDataSetChanged can drop focus. This gives focus back to the
        // recorded row's field and clears it elsewhere, so a recycled view doesn't keep another
        // row's focus.
        if (touchSmallPosition != -1 && position == touchSmallPosition) {
            // 获取焦点
            viewHolder.numSmall.requestFocus();
        } else {
            // 失去焦点
            viewHolder.numSmall.clearFocus();
        }
        if (touchSuggestionPosition != -1 && position == touchSuggestionPosition) {
            // 获取焦点
            viewHolder.mSuggestPriceEt.requestFocus();
        } else {
            // 失去焦点

            viewHolder.mSuggestPriceEt.clearFocus();
        }

        GlideUtil.displayRectImage(list.get(position).getImgurl(), viewHolder.productImg);
        viewHolder.firstVineName.setText(list.get(position).getName());
        viewHolder.secondVineName.setText(list.get(position).getShortName());
        viewHolder.vineSpec.setText(list.get(position).getSpec());

        // Zero is shown as an empty field, and the watchers store empty text as 0, so the two map
        // to each other. If the field already has focus, its watcher fires on this setText and
        // writes the same value back to this row.
        if (list.get(position).getMaxNum() == 0) {
            viewHolder.numMax.setText("");
        } else {
            viewHolder.numMax.setText(list.get(position).getMaxNum() + "");
        }

        if (list.get(position).getSmallNum() == 0) {
            viewHolder.numSmall.setText("");
        } else {
            viewHolder.numSmall.setText(list.get(position).getSmallNum() + "");
        }

        if (list.get(position).getSuggestionPriceNum() == 0) {
            viewHolder.mSuggestPriceEt.setText("");
        } else {
            viewHolder.mSuggestPriceEt.setText(list.get(position).getSuggestionPriceNum() + "");
        }
//设置光标
        viewHolder.mSuggestPriceEt.setSelection(viewHolder.mSuggestPriceEt.length());
        // Moves the cursor to the end of the text just set, for all three fields.
        viewHolder.numMax.setSelection(viewHolder.numMax.length());
        viewHolder.numSmall.setSelection(viewHolder.numSmall.length());
        //最大数量减少事件
        viewHolder.subMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by the captured position. Empty text or 0 does nothing.
                // Otherwise, for example, "5" becomes 4 in both the item and the field.
                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(position);
                String string = viewHolder.numMax.getText().toString();
                if (string.isEmpty()) {
                    return;
                }
                int numOne = Integer.parseInt(string);
                if (numOne == 0) {
                    return;
                } else {
                    --numOne;
                }
                distillerySelectProduct.setMaxNum(numOne);
                viewHolder.numMax.setText("" + numOne);
            }
        });
        //最大数量增加事件
        viewHolder.addMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text counts as 0, so the first click gives 1. The cap is 100000: at
                // "100000" the result 100001 shows a toast and nothing changes.
                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(position);
                String string = viewHolder.numMax.getText().toString();
                int numOne = 0;
                if (string.isEmpty()) {
                    ++numOne;
                } else {
                    numOne = Integer.parseInt(string);
                    ++numOne;
                }
                if (numOne <= 100000) {
                    distillerySelectProduct.setMaxNum(numOne);
                    viewHolder.numMax.setText("" + numOne);
                } else {
                    ToastUtil.show(mContext, "数量不能超过100000哦！");
                }
            }
        });
        //最小数量减少事件
        viewHolder.subSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the max minus button, for the small count: empty or 0 is ignored,
                // otherwise the count drops by one.
                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(position);
                String string = viewHolder.numSmall.getText().toString();
                if (string.isEmpty()) {
                    return;
                }
                int numOne = Integer.parseInt(string);
                if (numOne == 0) {
                    return;
                } else {
                    --numOne;
                }
                distillerySelectProduct.setSmallNum(numOne);
                viewHolder.numSmall.setText("" + numOne);
            }
        });
        //最小数量增加事件
        viewHolder.addSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capped by this row's max_num. With a cap of 11, "11" gives 12, which shows a
                // toast and keeps 11. With a cap of -1, even the first click from empty is
                // refused.
                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(position);
                String string = viewHolder.numSmall.getText().toString();
                int numOne = 0;
                if (string.isEmpty()) {
                    ++numOne;
                } else {
                    numOne = Integer.parseInt(string);
                    ++numOne;
                }
                if (numOne <= max_num) {
                    distillerySelectProduct.setSmallNum(numOne);
                    viewHolder.numSmall.setText("" + numOne);
                } else {
                    ToastUtil.show(mContext, "数量不能超过" + max_num + "哦！");
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView productImg;//图片
        TextView firstVineName;//第一酒名
        TextView secondVineName;// 第二酒名
        TextView vineSpec;//规格
        LinearLayout deleteLl;
        LinearLayout mSuggestPrice;
        EditText mSuggestPriceEt;
        TextView subMax;
        TextView addMax;
        EditText numMax;
        TextView subSmall;
        TextView addSmall;
        EditText numSmall;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        switch (v.getId()) {
            case R.id.distillery_max_spec_num_et:
                if (hasFocus) {
                    touchMaxPosition = (Integer) editText.getTag();
                    this.editText = editText;
                    editText.addTextChangedListener(mTextWatcherMax);
                } else {
                    editText.removeTextChangedListener(mTextWatcherMax);
                }
                break;
            case R.id.distillery_small_spec_num_et:
                if (hasFocus) {
                    touchSmallPosition = (Integer) editText.getTag();
                    // The cap comes from the keyed tag set at bind, so it matches this row even
                    // when focus arrives without a touch.
                    maxNum = (Integer) editText.getTag(R.id.distillery_small_spec_num_et);
                    this.editText = editText;
                    editText.addTextChangedListener(mTextWatcherSmall);
                } else {
                    editText.removeTextChangedListener(mTextWatcherSmall);

                }
                break;
            case R.id.distillery_suggest_price_num_et:
                if (hasFocus) {
                    editText.addTextChangedListener(mTextWatcherSuggestion);
                } else {
                    editText.removeTextChangedListener(mTextWatcherSuggestion);
                }
                break;
        }
    }

    /**
     * Empty text stores 0 at the recorded row. Above 100000, a toast is shown and the text is
     * cleared. Clearing fires this watcher again with empty text, so the item ends at 0. For
     * example, typing "100001" leads to a toast, then "", then maxNum 0.
     */
    private TextWatcher mTextWatcherMax = new SimpleTextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchMaxPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchMaxPosition);
                    distillerySelectProduct.setMaxNum(0);
                }
                return;
            }
            if (touchMaxPosition != -1) {
                int num = Integer.parseInt(s.toString());
                if (num > 100000) {
                    ToastUtil.show(mContext, "数量不能超过100000");
                    editText.setText("");
                    return;
                }
                // Values from 0 to 100000 are stored.
                if (num == 100000) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchMaxPosition);
                    distillerySelectProduct.setMaxNum(num);
                } else if (num >= 0) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchMaxPosition);
                    distillerySelectProduct.setMaxNum(num);
                }
            }
        }
    };
    /**
     * Same flow as the max watcher, but the cap is maxNum from the focused row. With maxNum 11,
     * typing "12" leads to a toast, then the text is cleared and 0 is stored. With maxNum -1, any
     * digit is cleared.
     */
    private TextWatcher mTextWatcherSmall = new SimpleTextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchSmallPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSmallPosition);
                    distillerySelectProduct.setSmallNum(0);
                }
                return;
            }
            if (touchSmallPosition != -1) {
                int num = Integer.parseInt(s.toString());
                if (num > maxNum) {
                    ToastUtil.show(mContext, "数量不能超过" + maxNum);
                    editText.setText("");
                    return;
                }
                if (num == maxNum) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSmallPosition);
                    distillerySelectProduct.setSmallNum(num);
                } else if (num >= 0) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSmallPosition);
                    distillerySelectProduct.setSmallNum(num);
                }
            }
        }
    };
    /**
     * Same 100000 cap and clear-then-store-0 flow. The price is stored as a whole number at
     * touchSuggestionPosition.
     */
    private TextWatcher mTextWatcherSuggestion = new SimpleTextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchSuggestionPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSuggestionPosition);
                    distillerySelectProduct.setSuggestionPriceNum(0);
                }
                return;
            }
            if (touchSuggestionPosition != -1) {
                int num = Integer.parseInt(s.toString());
                if (num > 100000) {
                    ToastUtil.show(mContext, "数量不能超过100000");
                    editText.setText("");
                    return;
                }
                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSuggestionPosition);
                distillerySelectProduct.setSuggestionPriceNum(Integer.parseInt(s.toString()));
            }
        }
    };

    /**
     * Returns the live list, including every edit made in the rows.
     */
    public List<DistillerySelectProduct> getProductData() {
        return list;
    }

    public void setOndeleteListener(OndeleteListener ondeleteListener) {
        this.ondeleteListener = ondeleteListener;
    }

    /**
     * Called after a row has been removed and the list refreshed.
     */
    public interface OndeleteListener {
        void delete();
    }
}
