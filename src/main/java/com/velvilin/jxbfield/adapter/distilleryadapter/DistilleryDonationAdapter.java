/*
 * Backs a ListView of selected donation products in which each row shows product details, can be
 * deleted, and edits two quantities. The case count (numMax) is capped at 100000, and the bottle
 * count (numSmall) is capped by a per-row limit derived from the product's JSON spec detail.
 * Counts reach the DistillerySelectProduct objects in two ways: the minus and plus buttons write
 * directly, and typed text is caught by TextWatchers that are attached when a field gains focus
 * and removed when it loses focus. Because recycled rows share one focus listener, the adapter
 * keeps the last touched row positions in fields and uses them to route watcher writes and to
 * restore focus when getView rebuilds a row.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class DistilleryDonationAdapter extends BaseAdapter implements View.OnFocusChangeListener {

    /**
     * Rows being edited. setData assigns the caller's list itself, so deletions and count changes
     * made here are visible to whoever holds that list, and getDonationData hands back the same
     * object.
     */
    private List<DistillerySelectProduct> list = new ArrayList<DistillerySelectProduct>();
    private Context mContext = null;
    private LayoutInflater inflater = null;

    /**
     * textView, textViewTwo and editText are pointed at the minus button, plus button and field of
     * the most recently touched quantity field; the watchers clear editText when typed input is
     * over its cap.
     */
    private TextView textView;
    private TextView textViewTwo;
    private EditText editText;
    /**
     * Cap used by mTextWatcherSmall. On focus gain it is loaded from the bottle field's keyed tag,
     * and the touch listeners also copy the touched row's max_num into it.
     */
    private int maxNum;
    private DistilleryProductAdapter.OndeleteListener ondeleteListener;

    private int productType;
    /**
     * -1 means no field has been touched. Otherwise this is the row position of the last touched
     * or focused field, and rebinding that row gives the field its focus back.
     */
    private int touchSuggestionPosition = -1;   //动态绑定EditText 的焦点
    /**
     * Row of the last touched or focused case field. mTextWatcherMax writes into this row's
     * product, and the delete handler resets it so it cannot point at a removed or shifted row.
     */
    private int touchMaxPosition = -1;      //动态绑定EditText 的焦点
    /**
     * Same role as touchMaxPosition for the bottle field, read by mTextWatcherSmall.
     */
    private int touchSmallPosition = -1;    //动态绑定EditText 的焦点

    public void setFlag(int productType){
        this.productType = productType;
    }

    public DistilleryDonationAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Takes a raw List whose elements are later used as DistillerySelectProduct, so a list of
     * another type fails when a row is first bound. No refresh is triggered here, so the caller
     * has to call notifyDataSetChanged afterwards.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list passed to setData is treated as an empty list.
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

            // Inflated with a null parent, so the layout params of the item's root element are not
            // applied by this call.
            convertView = inflater.inflate(R.layout.item_distillery_select_donation, null);

            //酒厂信息
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.distillery_product_img_iv);
            viewHolder.firstVineName = (TextView) convertView.findViewById(R.id.distillery_product_first_wine_name_tv);
            viewHolder.secondVineName = (TextView) convertView.findViewById(R.id.distillery_product_second_wine_name_tv);
            viewHolder.vineSpec = (TextView) convertView.findViewById(R.id.distillery_product_wine_spec_tv);
            viewHolder.deleteLl = (LinearLayout) convertView.findViewById(R.id.distillery_donation_delete_ll);

            //件
            viewHolder.subMax = (TextView) convertView.findViewById(R.id.distillery_max_spec_sub_tv);
            viewHolder.addMax = (TextView) convertView.findViewById(R.id.distillery_max_spec_add_tv);
            viewHolder.numMax = (EditText) convertView.findViewById(R.id.distillery_max_spec_num_et);
            //瓶
            viewHolder.subSmall = (TextView) convertView.findViewById(R.id.distillery_small_spec_sub_tv);
            viewHolder.addSmall = (TextView) convertView.findViewById(R.id.distillery_small_spec_add_tv);
            viewHolder.numSmall = (EditText) convertView.findViewById(R.id.distillery_small_spec_num_et);

            // The untagged slot holds the holder, while the position is stored later under a keyed
            // tag, so the two do not overwrite each other.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The spec detail is parsed from JSON on every bind; if parsing yields null, both counts
        // stay at 0.
        Gson gson = new Gson();
        String spec = list.get(position).getSpecDetail();
        SpecDetail specDetail= (SpecDetail) NBSGsonInstrumentation.fromJson(gson, spec, SpecDetail.class);
        int center_number = 0;
        int min_number = 0;
        if(specDetail!=null){
            center_number = specDetail.getCenter_number();
            min_number = specDetail.getMin_number();
        }
        // A zero center_number is treated as 1. For example, center 2 and min 6 give a cap of 11;
        // center 0 and min 12 give 11; and min 0 gives -1, which blocks even the first bottle
        // press.
        center_number = (center_number==0)?1 :center_number;
        // Bottle cap for this row. The bottle plus button uses it directly, and it is stored on
        // the bottle field's keyed tag for mTextWatcherSmall.
        final int max_num = center_number*min_number-1;

        //删除商品
        viewHolder.deleteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                list.remove(position);
                touchSuggestionPosition = -1;
                touchMaxPosition = -1;
                touchSmallPosition = -1;
                notifyDataSetChanged();
                ondeleteListener.delete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // On finger up, records this row as the touched case row and points the shared fields and
        // cap at it. Returning false lets the EditText still handle the touch and take focus,
        // which then attaches the watcher.
        viewHolder.numMax.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    touchMaxPosition = (int) ((EditText)v).getTag();
                    viewHolder.numMax.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subMax;
                    textViewTwo = viewHolder.addMax;
                    editText = viewHolder.numMax;
                    maxNum = max_num;
                }
                return false;
            }
        });
        // Bottle counterpart of the case touch listener, recording touchSmallPosition and the same
        // row cap.
        viewHolder.numSmall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    touchSmallPosition = (int) ((EditText)v).getTag();
                    viewHolder.numSmall.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
                    textView = viewHolder.subSmall;
                    textViewTwo = viewHolder.addSmall;
                    editText = viewHolder.numSmall;
                    maxNum = max_num;
                }
                return false;
            }
        });

        //监听焦点变化
        viewHolder.numMax.setOnFocusChangeListener(this);
        viewHolder.numSmall.setOnFocusChangeListener(this);

        //EditText对应的item
        viewHolder.numMax.setTag(position);
        viewHolder.numSmall.setTag(position);
        // The keyed tag carries this row's bottle cap to onFocusChange, which has no other way to
        // reach max_num.
        viewHolder.numSmall.setTag(R.id.distillery_small_spec_num_et, max_num);

        convertView.setTag(R.id.distillery_item_root,position);

        GlideUtil.displayRectImage(list.get(position).getImgurl(),
                viewHolder.productImg);
        viewHolder.firstVineName.setText(list.get(position).getName());
        viewHolder.secondVineName.setText(list.get(position).getShortName());
        viewHolder.vineSpec.setText(list.get(position).getSpec());

        // Restores focus to the field being edited after a rebind such as notifyDataSetChanged,
        // and drops focus from the same field in every other row.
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

        // A stored 0 is shown as an empty field. If the field's watcher is attached at this point,
        // the empty text stores 0 back into the touched row.
        if (list.get(position).getMaxNum()==0){
            viewHolder.numMax.setText("");
        }else {
            viewHolder.numMax.setText(list.get(position).getMaxNum()+"");
        }

        if (list.get(position).getSmallNum()==0){
            viewHolder.numSmall.setText("");
        }else {
            viewHolder.numSmall.setText(list.get(position).getSmallNum()+"");
        }

        viewHolder.numMax.setSelection(viewHolder.numMax.length());//将光标移至文字末尾
        viewHolder.numSmall.setSelection(viewHolder.numSmall.length());//将光标移至文字末尾

        // Minus does nothing on an empty field or on 0; otherwise it decrements both the product
        // and the field, so this button never takes the count below 0.
        viewHolder.subMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DistillerySelectProduct data = (DistillerySelectProduct) getItem(position);
                String tag = viewHolder.numMax.getText().toString();
                if (tag.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                int maxNum = Integer.parseInt(tag);
                if (maxNum ==0){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                maxNum--;

                data.setMaxNum(maxNum);
                viewHolder.numMax.setText(maxNum+"");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Plus treats an empty field as 0, so the first press gives 1. A result above 100000 only
        // shows a toast; for example, 99999 becomes 100000, but 100000 stays unchanged.
        viewHolder.addMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DistillerySelectProduct data = (DistillerySelectProduct) getItem(position);
                String tag = viewHolder.numMax.getText().toString();

                int maxNum = tag.isEmpty()?1:Integer.parseInt(tag)+1;

                if (maxNum<=100000){
                    data.setMaxNum(maxNum);
                    viewHolder.numMax.setText(maxNum+"");
                }else {
                    ToastUtil.show(mContext,"数量不能超过100000哦！");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same rule as the case minus button, applied to the bottle count.
        viewHolder.subSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DistillerySelectProduct data = (DistillerySelectProduct) getItem(position);
                String tag = viewHolder.numSmall.getText().toString();
                if (tag.isEmpty()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                int smallNum = Integer.parseInt(tag);
                if (smallNum ==0){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                smallNum--;

                data.setSmallNum(smallNum);
                viewHolder.numSmall.setText(smallNum+"");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Bottle plus checks against this row's max_num. With a cap of 11, a field showing 11
        // stays at 11 and the toast names the cap; with a cap of 0 or less, even an empty field is
        // rejected, because 1 is over the cap.
        viewHolder.addSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DistillerySelectProduct data = (DistillerySelectProduct) getItem(position);
                String tag = viewHolder.numSmall.getText().toString();

                int smallNum = tag.isEmpty()?1:Integer.parseInt(tag)+1;

                if (smallNum<=max_num) {
                    data.setSmallNum(smallNum);
                    viewHolder.numSmall.setText(smallNum + "");
                }else {
                    ToastUtil.show(mContext,"数量不能超过"+max_num+"哦！");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;

    }

    /**
     * A watcher is attached to a field only while that field has focus, so text set on other rows
     * during binding does not reach any watcher. On focus gain the row is taken from the position
     * tag, so the watcher's target row follows focus, including focus restored in getView.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText et = (EditText) view;
        int i = view.getId();
        if (i == R.id.distillery_max_spec_num_et) {
            if (hasFocus) {
                touchMaxPosition = (int) et.getTag();
                editText = et;
                et.addTextChangedListener(mTextWatcherMax);
            } else {
                et.removeTextChangedListener(mTextWatcherMax);
            }

        } else if (i == R.id.distillery_small_spec_num_et) {
            if (hasFocus) {
                touchSmallPosition = (int) et.getTag();
                maxNum = (int) et.getTag(R.id.distillery_small_spec_num_et);
                editText = et;
                et.addTextChangedListener(mTextWatcherSmall);
            } else {
                et.removeTextChangedListener(mTextWatcherSmall);
            }

        } else if (i == R.id.distillery_suggest_price_num_et) {
            if (hasFocus) {
                et.addTextChangedListener(mTextWatcherSuggestion);
            } else {
                et.removeTextChangedListener(mTextWatcherSuggestion);
            }
        }
    }


    /**
     * Writes typed case counts into the touched row's product. Empty stores 0. Above 100000, the
     * touched field is cleared, which calls this again with empty text and stores 0. A typed 0
     * stores 0.
     */
    private TextWatcher mTextWatcherMax = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty() ) {
                if(touchMaxPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchMaxPosition);
                    ((DistillerySelectProduct) distillerySelectProduct).setMaxNum(0);
                }
                return;
            }

            if(touchMaxPosition != -1) {
                int num = Integer.parseInt(s.toString());

                if (num > 100000) {
                    ToastUtil.show(mContext, "数量不能超过100000");
                    editText.setText("");
                    return;
                }

                if(num == 100000){
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct)getItem(touchMaxPosition);
                    ((DistillerySelectProduct)distillerySelectProduct).setMaxNum(num);
                } else if (num >= 0) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct)getItem(touchMaxPosition);
                    ((DistillerySelectProduct)distillerySelectProduct).setMaxNum(num);
                }
            }

        }

    };

    /**
     * Bottle counterpart of mTextWatcherMax, checked against maxNum instead of 100000. Empty text
     * stores 0, and a value above maxNum clears the field, so the re-entrant empty case stores 0.
     * Values from 0 up to maxNum are stored on the touched bottle row; for example, with maxNum
     * 11, typing 12 ends with an empty field and 0 stored.
     */
    private TextWatcher mTextWatcherSmall = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {
                if(touchSmallPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSmallPosition);
                    ((DistillerySelectProduct) distillerySelectProduct).setSmallNum(0);
                }
                return;
            }

            if(touchSmallPosition != -1) {
                int num = Integer.parseInt(s.toString());

                if (num > maxNum) {
                    ToastUtil.show(mContext, "数量不能超过100000");
                    editText.setText("");

                    return;
                }

                if(num == maxNum){
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct)getItem(touchSmallPosition);
                    ((DistillerySelectProduct)distillerySelectProduct).setSmallNum(num);
                } else if (num >= 0) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct)getItem(touchSmallPosition);
                    ((DistillerySelectProduct)distillerySelectProduct).setSmallNum(num);
                }
            }


        }
    };

    /**
     * Same pattern for the suggested price with a fixed 100000 cap, writing setSuggestionPriceNum
     * on the row in touchSuggestionPosition. While that position is -1, typed values are not
     * stored.
     */
    private TextWatcher mTextWatcherSuggestion = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().isEmpty()) {

                if(touchSuggestionPosition != -1) {
                    DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct) getItem(touchSuggestionPosition);
                    ((DistillerySelectProduct) distillerySelectProduct).setSuggestionPriceNum(0);
                }

                return;
            }
            if(touchSuggestionPosition != -1) {
                int num = Integer.parseInt(s.toString());

                if (num > 100000) {
                    ToastUtil.show(mContext, "数量不能超过100000");
                    editText.setText("");
                    return;
                }

                DistillerySelectProduct distillerySelectProduct = (DistillerySelectProduct)getItem(touchSuggestionPosition);
                ((DistillerySelectProduct)distillerySelectProduct).setSuggestionPriceNum(Integer.parseInt(s.toString()));
            }
        }
    };

    /**
     * Views of one row, kept in the view's untagged slot so that findViewById runs only when a row
     * is first inflated.
     */
    class ViewHolder {
        ImageView productImg;
        TextView firstVineName;
        TextView secondVineName;
        TextView vineSpec;
        LinearLayout deleteLl;

        TextView subSmall;
        EditText numSmall;
        TextView addSmall;

        TextView subMax;
        EditText numMax;
        TextView addMax;
    }

    /**
     * Returns the live list, including the counts edited through the rows and with deleted rows
     * already removed.
     */
    public List<DistillerySelectProduct> getDonationData(){
        return list;
    }

    /**
     * The listener is called after a row has been removed and the list refreshed.
     */
    public void setOndeleteListener(DistilleryProductAdapter.OndeleteListener ondeleteListener) {
        this.ondeleteListener = ondeleteListener;
    }

    public interface OndeleteListener{
        void delete();
    }


}
