/*
 * Binds a list of distillery products to rows where the user enters three numbers per product: a
 * large-unit count, a small-unit count and a suggested-price figure. Each number is written
 * straight back into the product object, so getData returns the entered values. Touching a field
 * records that row's position and makes that field the shared target. The adapter, as focus
 * listener, attaches the field's text watcher only while the field has focus, so only one field at
 * a time writes to the model. getView rebuilds each row from the product and its JSON spec, gives
 * focus back to the touched row, and wires plus and minus buttons that step the counts within
 * limits.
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
 * 名酒坊选择产品列表适配器
 */

public class DistillerySelectProductAdapter extends BaseAdapter implements View.OnFocusChangeListener {
    /**
     * Held by reference as passed to setData; getCount treats null as empty, but getItem and
     * getView index it directly.
     */
    private List<DistillerySelectProduct> list = new ArrayList<>();
    private Context mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Row position last touched in each of the three fields, or -1 before any touch; the watchers
     * write only to this row, and getView gives focus back to the field at this row.
     */
    private int touchSuggestionPosition = -1;
    private int touchMaxPosition = -1;
    private int touchSmallPosition = -1;
    private int productType;
    /**
     * Field last touched; a watcher empties this field when the typed number is over its limit.
     */
    private EditText editText;
    /**
     * Upper limit for the small-unit watcher, copied on touch from the touched row's minimum
     * number times centre number minus one.
     */
    private int maxNum;
    private TextView textView;
    private TextView textViewTwo;

    public DistillerySelectProductAdapter(Context context) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setFlag(int productType) {
        this.productType = productType;
    }

    /**
     * Stores the list as given, without copying, and does not refresh the list view itself.
     */
    public void setData(List list) {
        this.list = list;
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
     * Writes the large-unit count into the touched row's product. Empty text stores 0. Above
     * 100000 it shows a toast and empties the field, which fires this watcher again and so stores
     * 0. Values from 1 to 100000 are stored. A typed 0 stores nothing and leaves the previous
     * value.
     */
    private TextWatcher mTextWatcherMax = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchMaxPosition != -1) {
                    DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchMaxPosition);
                    product.setMaxNum(0);
                }
            } else {
                if (touchMaxPosition != -1) {
                    int number = Integer.parseInt(s.toString());
                    if (number > 100000) {
                        ToastUtil.show(mContext, "数量不能超过100000");
                        editText.setText("");
                    } else if (number == 100000) {
                        DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchMaxPosition);
                        product.setMaxNum(number);
                    } else if (number > 0) {
                        DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchMaxPosition);
                        product.setMaxNum(number);
                    }
                }
            }
        }
    };

    /**
     * Works like the large-unit watcher but is capped by maxNum, the touched row's limit: with
     * min_number 6 and centre_number 2 the limit is 11, so typing 12 empties the field while 11 is
     * stored. If the row had no spec, the limit is -1 and any number is cleared.
     */
    private TextWatcher mTextWatcherSmall = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchSmallPosition != -1) {
                    DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchSmallPosition);
                    product.setSmallNum(0);
                }
            } else {
                if (touchSmallPosition != -1) {
                    int number = Integer.parseInt(s.toString());
                    if (number > maxNum) {
                        ToastUtil.show(mContext, "数量不能超过" + maxNum);
                        editText.setText("");
                    } else if (number == maxNum) {
                        DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchSmallPosition);
                        product.setSmallNum(number);
                    } else if (number > 0) {
                        DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchSmallPosition);
                        product.setSmallNum(number);
                    }
                }
            }

        }
    };

    /**
     * Writes the suggested-price figure; unlike the count watchers it stores any value from 0 to
     * 100000, and above 100000 it shows a toast and empties the field.
     */
    private TextWatcher mTextWatcherSuggestion = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if (touchSuggestionPosition != -1) {
                    DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchSuggestionPosition);
                    product.setSuggestionPriceNum(0);
                }
            } else {
                if (touchSuggestionPosition != -1) {
                    if (Integer.parseInt(s.toString()) > 100000) {
                        ToastUtil.show(mContext, "数量不能超过100000");
                        editText.setText("");
                    } else {
                        DistillerySelectProduct product = (DistillerySelectProduct) getItem(touchSuggestionPosition);
                        product.setSuggestionPriceNum(Integer.parseInt(s.toString()));
                    }
                }
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates and caches the row's views only when there is no recycled row; a recycled row
        // reuses the holder kept in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_distillery_select_product_or_donation, null);
            viewHolder.smallUnit = (TextView) convertView.findViewById(R.id.distillery_small_unit);
            viewHolder.maxUnit = (TextView) convertView.findViewById(R.id.distillery_max_unit);
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.distillery_company_name_tv);
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.distillery_product_img_iv);
            viewHolder.firstVineName = (TextView) convertView.findViewById(R.id.distillery_product_first_wine_name_tv);
            viewHolder.secondVineName = (TextView) convertView.findViewById(R.id.distillery_product_second_wine_name_tv);
            viewHolder.vineSpec = (TextView) convertView.findViewById(R.id.distillery_product_wine_spec_tv);
            viewHolder.mSuggestPrice = (LinearLayout) convertView.findViewById(R.id.distillery_suggest_price_ll);
            viewHolder.mSuggestPriceEt = (EditText) convertView.findViewById(R.id.distillery_suggest_price_num_et);
            viewHolder.mSuggestPriceTv = (TextView) convertView.findViewById(R.id.distillery_suggest_price_tv);

            viewHolder.subMax = (TextView) convertView.findViewById(R.id.distillery_max_spec_sub_tv);
            viewHolder.addMax = (TextView) convertView.findViewById(R.id.distillery_max_spec_add_tv);
            viewHolder.numMax = (EditText) convertView.findViewById(R.id.distillery_max_spec_num_et);

            viewHolder.subSmall = (TextView) convertView.findViewById(R.id.distillery_small_spec_sub_tv);
            viewHolder.addSmall = (TextView) convertView.findViewById(R.id.distillery_small_spec_add_tv);
            viewHolder.numSmall = (EditText) convertView.findViewById(R.id.distillery_small_spec_num_et);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The spec is a JSON string parsed again on every bind. If it parses to null, both numbers
        // stay 0 and the unit labels keep whatever a recycled view showed before.
        String spec = list.get(position).getSpecDetail();
        int centerNum = 0;
        int minNum = 0;
        Gson gson = new Gson();
        SpecDetail specDetail = gson.fromJson(spec, SpecDetail.class);
        if (specDetail != null) {
            centerNum = specDetail.getCenter_number();
            minNum = specDetail.getMin_number();
            viewHolder.maxUnit.setText(specDetail.getMax_name());
            viewHolder.smallUnit.setText(specDetail.getMin_name());
            viewHolder.mSuggestPriceTv.setText("(建议零售价: ￥" + list.get(position).getCustSellPrice() + "/" + specDetail.getMax_name() + ")");
        }
        // A centre number of 0 is treated as 1, so the limit below then depends on the minimum
        // number alone.
        if (centerNum == 0) {
            centerNum = 1;
        }
        // Highest small-unit count allowed for this row: with min_number 6 and centre_number 0
        // (taken as 1) it is 6 × 1 − 1 = 5.
        final int max_num_single = minNum * centerNum - 1;
        viewHolder.companyName.setText(list.get(position).getBrandName());
        GlideUtil.displayRectImage(list.get(position).getImgurl(), viewHolder.productImg);
        viewHolder.firstVineName.setText(list.get(position).getName());
        viewHolder.secondVineName.setText(list.get(position).getShortName());
        viewHolder.vineSpec.setText(list.get(position).getSpec());
        // The touch listeners act on ACTION_UP. They read the row from the field's tag, which is
        // set below on every bind and so follows recycling, make the field the shared target, and
        // return false so the EditText still handles the touch and takes focus.
        viewHolder.mSuggestPriceEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editText = (EditText) v;
                    touchSuggestionPosition = (int) editText.getTag();
                    viewHolder.mSuggestPriceEt.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    DistillerySelectProductAdapter.this.editText = viewHolder.mSuggestPriceEt;
                }
                return false;
            }
        });
        // Besides the position, a count field also sets maxNum to this row's limit, since the
        // small-unit watcher checks against it.
        viewHolder.numMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editText = (EditText) v;
                    touchMaxPosition = (int) editText.getTag();
                    viewHolder.numMax.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subMax;
                    textViewTwo = viewHolder.addMax;
                    DistillerySelectProductAdapter.this.editText = viewHolder.numMax;
                    maxNum = max_num_single;
                }
                return false;
            }
        });
        viewHolder.numSmall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditText editText = (EditText) v;
                    touchSmallPosition = (int) editText.getTag();
                    viewHolder.numSmall.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subSmall;
                    textViewTwo = viewHolder.addSmall;
                    DistillerySelectProductAdapter.this.editText = viewHolder.numSmall;
                    maxNum = max_num_single;
                }
                return false;
            }
        });
        // The adapter itself is the focus listener, which attaches or removes the matching
        // watcher.
        viewHolder.numMax.setOnFocusChangeListener(this);
        viewHolder.numSmall.setOnFocusChangeListener(this);
        viewHolder.mSuggestPriceEt.setOnFocusChangeListener(this);
        // Tags are refreshed on each bind because a recycled row may now show a different
        // position.
        viewHolder.mSuggestPriceEt.setTag(position);
        viewHolder.numMax.setTag(position);
        viewHolder.numSmall.setTag(position);
        viewHolder.mSuggestPriceEt.setSelection(viewHolder.mSuggestPriceEt.length());
        viewHolder.numMax.setSelection(viewHolder.numMax.length());
        viewHolder.numSmall.setSelection(viewHolder.numSmall.length());
        // Stored under a key, so the ViewHolder tag set earlier is kept.
        convertView.setTag(R.id.distillery_item_root, position);
        // Focus is settled before the texts are set. A recycled field that loses focus has its
        // watcher removed through onFocusChange, so refilling it below does not write into the
        // previously touched product.
        if (touchMaxPosition != -1 && position == touchMaxPosition) {
            viewHolder.numMax.requestFocus();
        } else {
            viewHolder.numMax.clearFocus();
        }
        if (touchSmallPosition != -1 && position == touchSmallPosition) {
            viewHolder.numSmall.requestFocus();
        } else {
            viewHolder.numSmall.clearFocus();
        }
        if (touchSuggestionPosition != -1 && position == touchSuggestionPosition) {
            viewHolder.mSuggestPriceEt.requestFocus();
        } else {
            viewHolder.mSuggestPriceEt.clearFocus();
        }
        // A count of 0 is shown as an empty field rather than "0".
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
        // Click listeners are set on each bind so they capture this bind's position and limit.
        // Minus does nothing on an empty field or on 0; otherwise it stores and shows one less.
        viewHolder.subMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistillerySelectProduct product = (DistillerySelectProduct) getItem(position);
                String maxNumStr = viewHolder.numMax.getText().toString();
                if (maxNumStr.isEmpty()) {
                    return;
                }
                int max_num = Integer.parseInt(maxNumStr);
                if (max_num == 0) {
                    return;
                }
                max_num--;
                product.setMaxNum(max_num);
                viewHolder.numMax.setText(max_num + "");
            }
        });
        // Plus counts an empty field as 0, so the first press gives 1; a result above 100000 only
        // shows a toast and changes nothing.
        viewHolder.addMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistillerySelectProduct product = (DistillerySelectProduct) getItem(position);
                String maxNumStr = viewHolder.numMax.getText().toString();
                int max_num = 0;
                if (maxNumStr.isEmpty()) {
                    max_num = max_num + 1;
                } else {
                    max_num = Integer.parseInt(maxNumStr) + 1;
                }
                if (max_num <= 100000) {
                    product.setMaxNum(max_num);
                    viewHolder.numMax.setText(max_num + "");
                } else {
                    ToastUtil.show(mContext, "数量不能超过100000哦！");
                }
            }
        });
        viewHolder.subSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistillerySelectProduct product = (DistillerySelectProduct) getItem(position);
                String maxNumStr = viewHolder.numSmall.getText().toString();
                if (maxNumStr.isEmpty()) {
                    return;
                }
                int max_num = Integer.parseInt(maxNumStr);
                if (max_num == 0) {
                    return;
                }
                max_num--;
                product.setSmallNum(max_num);
                viewHolder.numSmall.setText(max_num + "");
            }
        });
        // Plus on the small unit is capped by this row's limit instead: with a limit of 5,
        // pressing at 5 shows a toast and keeps 5.
        viewHolder.addSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistillerySelectProduct product = (DistillerySelectProduct) getItem(position);
                String maxNumStr = viewHolder.numSmall.getText().toString();
                int max_num = 0;
                if (maxNumStr.isEmpty()) {
                    max_num = max_num + 1;
                } else {
                    max_num = Integer.parseInt(maxNumStr) + 1;
                }
                if (max_num <= max_num_single) {
                    product.setSmallNum(max_num);
                    viewHolder.numSmall.setText(max_num + "");
                } else {
                    ToastUtil.show(mContext, "数量不能超过" + max_num_single + "哦！");
                }
            }
        });
        return convertView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        switch (v.getId()) {
            case R.id.distillery_max_spec_num_et:
                if (hasFocus) {
                    editText.addTextChangedListener(mTextWatcherMax);
                } else {
                    editText.removeTextChangedListener(mTextWatcherMax);
                }
                break;
            case R.id.distillery_small_spec_num_et:
                if (hasFocus) {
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
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView smallUnit;
        TextView maxUnit;
        TextView companyName;
        TextView firstVineName;
        TextView secondVineName;
        TextView vineSpec;
        ImageView productImg;
        LinearLayout mSuggestPrice;
        TextView mSuggestPriceTv;
        EditText mSuggestPriceEt;

        EditText numMax;
        EditText numSmall;
        TextView subMax;
        TextView addMax;
        TextView subSmall;
        TextView addSmall;

    }

    /**
     * Returns the same list the adapter edits, so it holds the counts and prices the user entered.
     */
    public List<DistillerySelectProduct> getData() {
        return list;
    }
}
