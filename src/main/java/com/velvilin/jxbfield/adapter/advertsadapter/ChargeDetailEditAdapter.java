/*
 * Lets the user pick deduction items and edit the amount and remark of each one. Every change is
 * written straight into the beans of the list given to setData, so getUpdateData returns that same
 * list with the edits applied. Ticking a checkbox expands its row; unticking it clears the remark
 * and sets the amount to 0. Each toggle calls notifyDataSetChanged and then the height listener,
 * so setOnHeightListener must be called before the first click.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.advertsbean.ChargeDetailBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ChargeDetailEditAdapter extends BaseAdapter {
    /**
     * Labels indexed by position, as in the read-only adapter: at most eleven items, in this
     * order.
     */
    String[] names = {"材料延期(主观、客观)", "批量物料未报备", "计算错误（单价、面积、周长、数量等）", "照片问题（无照片/照片与核报不一致）", "物料浪费（主观、客观）", "虚报（材质造假，未制作，数量不足）", "尺寸误差", "VI不达标", "未安装", "店名/地址有误", "其他"};
    private LayoutInflater inflater = null;
    private Activity context;
    private ArrayList<ChargeDetailBean> list = new ArrayList<>();
    /**
     * Called after each toggle so the host can react to a row expanding or collapsing.
     */
    private OnHeightListener onHeightListener;
    /**
     * When false, the required marker is set to INVISIBLE, which keeps its space so the row layout
     * does not shift.
     */
    private boolean mIsRequired;

    public ChargeDetailEditAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(ArrayList<ChargeDetailBean> list) {
        this.list = list;
    }

    public void isRequired(boolean required) {
        mIsRequired = required;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // The fields below are filled before the watchers are attached, so filling them does not
        // write back into the bean.
        View view = inflater.inflate(R.layout.item_charge_detail_edit, null);
        ImageView selectIv = view.findViewById(R.id.is_select_tv);
        ImageView requiredIv = view.findViewById(R.id.is_required_iv);
        TextView deductTypeTv = view.findViewById(R.id.deductType_tv);
        EditText deductMoneyEt = view.findViewById(R.id.deductMoney_et);
        EditText remarkEt = view.findViewById(R.id.remark_et);
        LinearLayout deductMoneyEditLl = view.findViewById(R.id.deductMoney_edit_ll);
        LinearLayout remarkEditLl = view.findViewById(R.id.remark_edit_ll);

        // An amount of 0 leaves the field empty; any other amount is shown as an integer, for
        // example 30 as "30".
        if (list.get(position).getDeductMoney() == 0) {
            deductMoneyEt.setHint("");
        } else {
            deductMoneyEt.setText("" + list.get(position).getDeductMoney());
        }

        if (TextUtils.isEmpty(list.get(position).getRemark())) {
            remarkEt.setHint("请填写备注");
        } else {
            remarkEt.setText("" + list.get(position).getRemark());
        }

        deductTypeTv.setText(names[position]);
        if (list.get(position).isSelect()) {
            selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_box_checked));
            deductMoneyEditLl.setVisibility(View.VISIBLE);
            remarkEditLl.setVisibility(View.VISIBLE);
        } else {
            selectIv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_box_normal));
            deductMoneyEditLl.setVisibility(View.GONE);
            remarkEditLl.setVisibility(View.GONE);
        }

        if (!mIsRequired) {
            requiredIv.setVisibility(View.INVISIBLE);
        }

        // Toggles the item. notifyDataSetChanged rebuilds every row, so the expanded fields are
        // filled again from the beans.
        selectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (list.get(position).isSelect()) {
                    list.get(position).setSelect(false);
                    // Deselecting clears the remark and amount, so an unticked item carries no
                    // leftover values.
                    list.get(position).setRemark("");
                    list.get(position).setDeductMoney(0);
                } else {
                    list.get(position).setSelect(true);
                }
                notifyDataSetChanged();
                onHeightListener.setHeight();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        deductMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Text is parsed only if it matches this pattern. Non-matching text, including the
                // empty field left after deleting everything, stores 0 in the else branch.
                Pattern pattern = Pattern.compile("^-?[0-9]+.?[0-9]*$");
                if (pattern.matcher(str).matches()) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (str.contains(".")) {
                            String[] split = str.split("\\.");
                            Log.e("length", "" + split.length);
                            // more than two decimal places clears the input
                            if (split.length == 2) {
                                if (split[1].length() > 2) {
                                    // The watcher is removed before clearing the field so that
                                    // setText does not call afterTextChanged again. It is then
                                    // added back so later typing is still tracked.
                                    deductMoneyEt.removeTextChangedListener(this);
                                    deductMoneyEt.setText("");
                                    deductMoneyEt.addTextChangedListener(this);
                                    // Example: "12.345" splits into "12" and "345"; three decimals
                                    // exceed two, so the field is cleared and 0 is stored.
                                    list.get(position).setDeductMoney(0);
                                    return;
                                }
                            }
                        }
                        // Example: "12.5" parses to 12.5, and the int cast below stores 12,
                        // dropping the fraction.
                        double deductMoney = Double.parseDouble(str);

                        // Negative input such as "-3" clears the field and stores 0, so no
                        // negative amount is kept.
                        if (deductMoney < 0) {
                            deductMoneyEt.removeTextChangedListener(this);
                            deductMoneyEt.setText("");
                            deductMoneyEt.addTextChangedListener(this);
                            list.get(position).setDeductMoney(0);
                        } else {
                            list.get(position).setDeductMoney((int) deductMoney);
                        }
                    }
                } else {
                    list.get(position).setDeductMoney(0);
                }
            }
        });

        remarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Each change stores the full remark text, so the bean always holds what the field
                // shows.
                list.get(position).setRemark(str);
            }
        });
        return view;
    }

    /**
     * Returns the list reference given to setData, with the edits made in place.
     */
    public ArrayList<ChargeDetailBean> getUpdateData() {
        return list;
    }


    public interface OnHeightListener {
        void setHeight();
    }

    public void setOnHeightListener(OnHeightListener onHeightListener) {
        this.onHeightListener = onHeightListener;
    }
}
