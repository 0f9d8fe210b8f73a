/*
 * Lists award products, each with a quantity the user changes with minus and plus buttons or by
 * typing into a number dialog. All three paths write the new quantity straight into the
 * VisitPlanAwardBean held in list and then call notifyDataSetChanged. The buttons keep the
 * quantity between 0 and 100000, and a typed value above 100000 is refused with a toast. A change
 * applies only when the bean's own recorded position equals the row position, and
 * saveAwardDataToLocal hands back the same list object the adapter edits.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VisitPlanAwardListAdapter extends BaseAdapter {
    private List<VisitPlanAwardBean> list = new ArrayList<>();
    private Context context = null;
    private LayoutInflater inflater = null;
    private int mInitNum = 0;

    /**
     * Holds the most recently created quantity dialog; the dialog's confirm callback reads the
     * typed text back through this field.
     */
    private EditTextDialog editTextDialog;

    public VisitPlanAwardListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, so quantity changes made here are visible to whoever passed
     * it in.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (null == list || list.size() == 0) {
            return 0;
        } else {
            return this.list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_visit_plan_award, null);
            viewHolder.mName = (TextView) convertView.findViewById(R.id.visit_plan_display_item_name); // 品名
            viewHolder.mSub = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_sub); // 数量减号
            viewHolder.mAdd = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_add); // 数量加号
            viewHolder.mNum = (TextView) convertView.findViewById(R.id.visit_plan_display_item_num); // 数量
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (list != null && list.size() != 0) {
            viewHolder.mName.setText("" + list.get(position).getProductName()); // 品名
            // Concatenating with an empty string makes the quantity text, so setText shows the
            // number rather than treating it as a resource id.
            viewHolder.mNum.setText("" + list.get(position).getMyNum()); // 数量
        }

        /**
         * 数量减
         */
        viewHolder.mSub.setOnClickListener(new View.OnClickListener() {

            // Listeners are attached again on every bind and capture the final position, so a
            // recycled row acts on the item it now shows.
            @Override
            public void onClick(View v) {
                if (null == list || list.size() == 0) {

                } else if (list.get(position).getMyPosition() == position) {
                    // A tap is ignored when the bean's stored position differs from this row.
                    // Quantity 1 steps down to 0, and a further tap only shows the lower-limit
                    // toast.
                    if (list.get(position).getMyNum() > 0) {
                        list.get(position).setMyNum(list.get(position).getMyNum() - 1);
                        notifyDataSetChanged();
                    } else {
                        String cannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                        ToastUtil.show(context, cannotUnder + "0");
                    }
                }
            }
        });

        /**
         * 数量加
         */
        viewHolder.mAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null == list || list.size() == 0) {

                } else if (list.get(position).getMyPosition() == position) {
                    // The cap is inclusive: 99999 steps to 100000, and a tap at 100000 only shows
                    // the limit toast.
                    if (list.get(position).getMyNum() < 100000) {
                        list.get(position).setMyNum(list.get(position).getMyNum() + 1);
                        notifyDataSetChanged();
                    } else {
                        String cannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                        ToastUtil.show(context, cannotExceed + "100000");
                    }
                }
            }
        });

        /**
         * 点击数量时，弹出输入框，输入数量
         */
        viewHolder.mNum.setOnClickListener(new View.OnClickListener() {

            // Each tap builds a new number-input EditTextDialog and stores it in editTextDialog
            // before its confirm callback can run.
            @Override
            public void onClick(View v) {
                String inputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);
                editTextDialog = new EditTextDialog(context, inputQuantity, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null == list || list.size() == 0) {

                        } else if (list.get(position).getMyPosition() == position) {
                            // An empty entry returns early and leaves the quantity unchanged.
                            String num = editTextDialog.getEditTetContent();
                            if ("".equals(num)) {
                                return;
                            } else {
                                int quantity;
                                try {
                                    // Text that cannot be parsed, such as 3000000000, which is
                                    // past int range, becomes Integer.MAX_VALUE. It then lands in
                                    // the over-limit branch and shows the toast instead of
                                    // throwing.
                                    quantity = Integer.parseInt(num);
                                } catch (NumberFormatException e) {
                                    quantity = Integer.MAX_VALUE;
                                }
                                // Values up to and including 100000 are stored exactly as typed.
                                if (quantity <= 100000) {
                                    list.get(position).setMyNum(quantity);
                                    notifyDataSetChanged();
                                } else {
                                    String cannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                    ToastUtil.show(context, cannotExceed + "100000");
                                }
                            }
                        }
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * True only when the whole string is one or more ASCII digits; an empty string, a sign or a
     * space gives false.
     */
    public static boolean isDigit(String strNum) {
        return Pattern.compile("[0-9]{1,}").matcher(strNum).matches();
    }

    class ViewHolder {
        TextView mName;
        ImageView mSub;
        ImageView mAdd;
        TextView mNum;
    }

    /**
     * Returns null rather than an empty list when there is nothing to save, so callers must check
     * for null. Otherwise it returns the adapter's live list, not a copy.
     */
    public List<VisitPlanAwardBean> saveAwardDataToLocal() {
        if (null == list || list.size() == 0) {
            return null;
        } else {
            return list;
        }
    }

}
