/*
 * Drives a two-level expandable list of dealer stock. Each group row shows one
 * RepertoryDealerBean's brand name, and each child row shows one VisitPlanAwardBean item with two
 * editable counts: a first count and a second count, shown beside the large and small unit names
 * parsed from the item's spec string. Minus and plus buttons, or a numeric input dialog, change a
 * count. Each change writes the bean, reports both counts and the product id to one of two
 * registered listeners, then refreshes the list. A separate snapshot list, given through setOld,
 * is matched by main product id to colour each product name by whether its counts still match the
 * snapshot. Both listeners must be registered before any row control is tapped, since the handlers
 * call them directly.
 */
package com.velvilin.jxbfield.adapter.inventoryreport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.beans.inventoryreport.RepertoryDealerBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups come from the live list, and each group's getList() supplies the children, which are cast
 * to VisitPlanAwardBean when bound.
 */
public class ExpandableListViewDealerRepertoryAdapter extends BaseExpandableListAdapter {
    /**
     * Live groups shown by the list. setData and update copy elements into this adapter-owned
     * list, so later changes to the caller's list object do not show here.
     */
    private List<RepertoryDealerBean> repertoryDealerBean = new ArrayList<>();
    /**
     * Snapshot groups read only by getChildView, to pick a name colour for each product; nothing
     * here changes them.
     */
    private  List<RepertoryDealerBean> repertoryDealerBeanOld = new ArrayList<>();
    /**
     * Holds the most recently created input dialog; each dialog's confirm callback reads its text
     * through this field.
     */
    private EditTextDialog editTextDialog;
    Context context;
    LayoutInflater mInflate;
    /**
     * Receives second-count changes from the second pair of buttons and the second count's dialog.
     */
    private TextChangedListener2 textChangedListener2;
    /**
     * Receives first-count changes from the first pair of buttons and the first count's dialog.
     */
    private TextChangedListener1 textChangedListener1;

    /**
     * Appends without clearing and without calling notifyDataSetChanged, so repeated calls add
     * duplicate groups and the list shows them only on the next refresh.
     */
    public void setData(List<RepertoryDealerBean> repertoryDealerBean) {
        this.repertoryDealerBean.addAll(repertoryDealerBean);
    }

    /**
     * Appends to the snapshot without refreshing; repeated calls accumulate entries, and for a
     * product found more than once the last match decides the colour.
     */
    public void setOld(List<RepertoryDealerBean> repertoryDealerBeanOld) {
        this.repertoryDealerBeanOld.addAll(repertoryDealerBeanOld);
    }

    /**
     * Clears only the live groups; the snapshot stays, so a later update is still coloured against
     * it.
     */
    public void removeData() {
        this.repertoryDealerBean.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the live groups and refreshes, unlike setData which only appends.
     */
    public void update(List<RepertoryDealerBean> list) {
        repertoryDealerBean.clear();
        repertoryDealerBean.addAll(list);
        notifyDataSetChanged();
    }

    public ExpandableListViewDealerRepertoryAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return repertoryDealerBean.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's getList() is non-null; an empty list gives a group with no
        // children.
        return repertoryDealerBean.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return repertoryDealerBean.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return repertoryDealerBean.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SecondHolder holder;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_repertory_second, parent, false);
            holder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }
        holder.tv.setText(repertoryDealerBean.get(groupPosition).getBrandName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ThirdHolder holder;

        if (null == convertView) {
            holder = new ThirdHolder();
            convertView = mInflate.inflate(R.layout.item_visit_plan_repertory, parent, false);
            holder.visit_plan_display_item_name = (TextView) convertView.findViewById(R.id.visit_plan_display_item_name);
            // Stores the layout's own text colours once, at inflation, so a recycled row that was
            // recoloured can be put back before the snapshot check.
            holder.defaultNameColors = holder.visit_plan_display_item_name.getTextColors();

            holder.repertory_unit_max_name = (TextView) convertView.findViewById(R.id.repertory_unit_max_name);
            holder.repertory_unit_min_name = (TextView) convertView.findViewById(R.id.repertory_unit_min_name);


            holder.visit_plan_display_item_sub = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_sub);
            holder.visit_plan_display_item_num = (TextView) convertView.findViewById(R.id.visit_plan_display_item_num);
            holder.visit_plan_display_item_numtwo = (TextView) convertView.findViewById(R.id.visit_plan_display_item_numtwo);
            holder.visit_plan_display_item_subtwo = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_subtwo);
            holder.visit_plan_display_item_addtwo = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_addtwo);
            holder.visit_plan_display_item_add = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_add);

            holder.visit_plan_repertory_product_iv = convertView.findViewById(R.id.visit_plan_repertory_product_iv);
            convertView.setTag(holder);
        } else {
            holder = (ThirdHolder) convertView.getTag();
        }

        // The spec string is parsed by the conversion utility into two unit names and two numbers,
        // which set the limit for the second count.
        String format = ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getSpecDetail();
        String maxUnit = ConversionSpecificationUtil.getMaxUnit(format);
        String smallUnit = ConversionSpecificationUtil.getSmallUnit(format);
        int num = ConversionSpecificationUtil.getCenterNumber(format);
        int minnum = ConversionSpecificationUtil.getMinNumber(format);
        // When the centre number is nonzero it multiplies the minimum number; for example, a
        // centre number of 6 and a minimum of 4 give 24. A centre number of 0 leaves the minimum
        // as it is.
        if (num != 0) {
            minnum *= num;
        }
        // The second count may range from 0 to one less than the product above, so with 24 it is
        // capped at 23.
        final int max_num = minnum - 1;


        holder.repertory_unit_max_name.setText(maxUnit);
        holder.repertory_unit_min_name.setText(smallUnit);

        // The short name is preferred; the full product name is used only when FieldUtil reports
        // the short name as empty.
        String text = "";
        if (FieldUtil.isTextEmpty(((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getShortName())) {
            text = text + ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getProductName();
        } else {
            text = text + ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getShortName();
        }
        holder.visit_plan_display_item_name.setText(text);
        // Rows not found in the snapshot keep the layout's default colour.
        holder.visit_plan_display_item_name.setTextColor(holder.defaultNameColors);

        // Scans every snapshot item for each bound row. When ids match, the colour is overwritten,
        // so the last matching snapshot item decides it.
        for (int i = 0; i < repertoryDealerBeanOld.size(); i++) {
            for (int j = 0; j < repertoryDealerBeanOld.get(i).getList().size(); j++) {
                // 如果 商品id 一样

                if (((VisitPlanAwardBean)repertoryDealerBeanOld.get(i).getList().get(j)).getMainProductId() ==
                        ((VisitPlanAwardBean)repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId())
                {



                // Both counts must equal the snapshot's for the first fixed colour; a difference
                // in either count gives the second fixed colour.
                if ( ((VisitPlanAwardBean)repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNum()
                        == ((VisitPlanAwardBean)repertoryDealerBeanOld.get(i).getList().get(j)).getMyNum()
                    && ((VisitPlanAwardBean)repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNumTwo()
                    == ((VisitPlanAwardBean)repertoryDealerBeanOld.get(i).getList().get(j)).getMyNumTwo())
                {

                    holder.visit_plan_display_item_name.setTextColor(-13552325);
//                    有存在， 并且 量也一样
               }
               else {
//                    有存在，但是量有变化
                    holder.visit_plan_display_item_name.setTextColor(-636353);
                }
                }

            }
        }

        GlideUtil.displayProductIcon(((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getImgurl(),
                holder.visit_plan_repertory_product_iv);

        // Both counts are shown as plain decimal text. The click handlers later parse this
        // displayed text with Integer.parseInt to get the other count they pass to the listener.
        holder.visit_plan_display_item_num.setText(((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNum() + "");
        holder.visit_plan_display_item_numtwo.setText(((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNumTwo() + "");
        holder.visit_plan_display_item_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Skips the whole action when there are no groups, so a tap after removeData
                // changes nothing.
                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {
                    int num = ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNum();
                    // The first count cannot go below 0; at 0 the toast shows the message followed
                    // by the bound 0.
                    if (num > 0) {
                        num --;
                        // The listener gets the decremented first count, the second count as
                        // currently displayed, and the product id. It is called before the bean is
                        // written, so a listener reading the bean still sees the old value.
                        textChangedListener1.TextChanged1(num,Integer.parseInt(holder.visit_plan_display_item_numtwo.getText().toString()),
                                ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());
                        ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNum(num);

                        // Rebinding re-reads the bean, which updates the displayed count and
                        // recolours the name against the snapshot.
                        notifyDataSetChanged();
                    } else {
                        String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                        ToastUtil.show(context, quantityCannotUnder + 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.visit_plan_display_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {

                    int num = ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNum();
                    // The first count is capped at 100000; from 99999 a tap gives 100000, and the
                    // next tap shows the exceed toast with 100000 appended.
                    if (num < 100000) {
                        num++;
                        textChangedListener1.TextChanged1(num,Integer.parseInt(holder.visit_plan_display_item_numtwo.getText().toString()),
                                ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());
                        ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNum(num);
                        notifyDataSetChanged();
                    } else {
                        String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                        ToastUtil.show(context, quantityCannotExceed + 100000);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 弹出输入框 修改进货数量
        holder.visit_plan_display_item_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Opens a numeric input dialog for the first count; the confirm callback below
                // validates the text and applies it.
                String inputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);
                editTextDialog = new EditTextDialog(context, inputQuantity, InputType.TYPE_CLASS_NUMBER ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {
                                    String result = editTextDialog.getEditTetContent();
                                    // Empty input closes without a change or a message.
                                    if ("".equals(result)) {
                                        return;
                                    }

                                    // Integer.parseInt throws NumberFormatException on input that
                                    // is not a decimal integer or does not fit in an int; such
                                    // input is treated as over the limit.
                                    int inputNum;
                                    try {
                                        inputNum = Integer.parseInt(result);
                                    } catch (NumberFormatException e) {
                                        inputNum = Integer.MAX_VALUE;
                                    }
                                    // Accepts 0 to 100000 inclusive. For example, "100001" and
                                    // unparseable text both reach the exceed toast, and a negative
                                    // number reaches the below-zero toast.
                                    if (inputNum >= 0) {
                                        if (inputNum <= 100000) {
                                            ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNum(inputNum);
                                            // Here the bean is written before the listener runs,
                                            // unlike the button handlers for the first count.
                                            textChangedListener1.TextChanged1(inputNum,Integer.parseInt(holder.visit_plan_display_item_numtwo.getText().toString()),
                                                    ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());
                                            notifyDataSetChanged();
                                        } else {
                                            String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                            ToastUtil.show(context, quantityCannotExceed + 100000);
                                        }
                                    } else {
                                        String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                        ToastUtil.show(context, quantityCannotUnder + 0);
                                    }
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // The second-count controls mirror the first count's, but they call TextChanged2 and use
        // max_num as the upper bound.
        holder.visit_plan_display_item_subtwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {
                    int num = ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNumTwo();
                    if (num > 0) {
                        num --;
                        ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNumTwo(num);

                        // The bean is written first, then the listener gets the displayed first
                        // count, the new second count and the product id.
                        textChangedListener2.TextChanged2(Integer.parseInt(holder.visit_plan_display_item_num.getText().toString()),num,
                                ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());


                        notifyDataSetChanged();
                    } else {
                        String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                        ToastUtil.show(context, quantityCannotUnder + 0);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        holder.visit_plan_display_item_addtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {

                    int num = ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMyNumTwo();
                    // With a cap of 23, a tap at 22 gives 23 and a tap at 23 shows the exceed
                    // toast with 23 appended.
                    if (num < max_num) {
                        num++;
                        ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNumTwo(num);

                        textChangedListener2.TextChanged2(Integer.parseInt(holder.visit_plan_display_item_num.getText().toString()),num,
                                ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());

                        notifyDataSetChanged();
                    } else {
                        String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                        ToastUtil.show(context, quantityCannotExceed + max_num);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 弹出输入框 修改进货数量
        holder.visit_plan_display_item_numtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String inputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);
                // Opens the same kind of numeric input dialog for the second count.
                editTextDialog = new EditTextDialog(context, inputQuantity, InputType.TYPE_CLASS_NUMBER,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (repertoryDealerBean != null && repertoryDealerBean.size() != 0) {
                                    String result = editTextDialog.getEditTetContent();
                                    // Empty input is ignored, as for the first count.
                                    if ("".equals(result)) {
                                        return;
                                    }
                                    int inputNum;
                                    try {
                                        inputNum = Integer.parseInt(result);
                                    } catch (NumberFormatException e) {
                                        inputNum = Integer.MAX_VALUE;
                                    }
                                    if (inputNum >= 0) {
                                        // Accepts 0 to max_num inclusive; as above, unparseable
                                        // text becomes Integer.MAX_VALUE and so gets the exceed
                                        // toast.
                                        if (inputNum <= max_num) {
                                            ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).setMyNumTwo(inputNum);
                                            // The bean is updated before the listener, matching
                                            // the second count's button handlers.
                                            textChangedListener2.TextChanged2(Integer.parseInt(holder.visit_plan_display_item_num.getText().toString()),inputNum,
                                                    ((VisitPlanAwardBean) repertoryDealerBean.get(groupPosition).getList().get(childPosition)).getMainProductId());


                                            notifyDataSetChanged();
                                        } else {
                                            String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                            ToastUtil.show(context, quantityCannotExceed + max_num);
                                        }
                                    } else {
                                        String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                        ToastUtil.show(context, quantityCannotUnder + 0);
                                    }
                                }
                            }
                        });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows can be selected, so the list view handles their clicks in addition to the
        // inner button handlers.
        return true;
    }

    /**
     * Cached views for a group row; getGroupView fills only the brand text.
     */
    class SecondHolder {
        TextView tv;
        CheckBox cb;
    }

        /**
         * Cached views for a product row, kept in the view's tag, along with the layout's default
         * name colours used to reset recycled rows.
         */
        class ThirdHolder {
            TextView visit_plan_display_item_name;
            ColorStateList defaultNameColors;
            TextView  repertory_unit_max_name;
            TextView  repertory_unit_min_name;
            TextView  visit_plan_display_item_num;
            TextView  visit_plan_display_item_numtwo;
            ImageView visit_plan_display_item_sub;
            ImageView visit_plan_display_item_add;
            ImageView visit_plan_display_item_subtwo;
            ImageView visit_plan_display_item_addtwo;
            ImageView visit_plan_repertory_product_iv;
    }

    //弹出输入框修改编辑库存
    public interface TextChangedListener2 {
        /**
         * Fired after any change to the second count. The arguments are the first count, the
         * second count and the product id, in that order.
         */
        void TextChanged2(int num, int numtwo, int product_id);
    }

    /**
     * Replaces any earlier listener, so only one second-count listener is held at a time.
     */
    public void addTextChangedListener2(TextChangedListener2 listener) {
       this.textChangedListener2 = listener;
    }

    public interface TextChangedListener1 {
        /**
         * Fired after any change to the first count, with the same argument order as TextChanged2.
         */
        void TextChanged1(int num, int numtwo, int product_id);
    }

    /**
     * Replaces any earlier first-count listener; the handlers call it without a null check.
     */
    public void addTextChangedListener1(TextChangedListener1 listener) {
        this.textChangedListener1 = listener;
    }
}
