/*
 * An expandable list adapter for entering stock counts, where each group row shows an outer bean's
 * brand name and each child row is a product with two counters, one per unit named in its spec.
 * Counters change through minus and plus buttons or through a number dialog. Each change is
 * written into the bean in repertoryOutLayerBeans, reported to TextChangedListener1 or
 * TextChangedListener2 with both counts and the main product id, and then redrawn with
 * notifyDataSetChanged. A second baseline list set by setOld controls the name colour: a child
 * whose counts differ from its baseline entry is shown in red. The handlers call the listeners
 * with no null check, so both addTextChangedListener methods have to be called before the user
 * taps a counter.
 */
package com.velvilin.jxbfield.adapter.inventoryreport;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ConversionSpecificationUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewRepertoryAdapter extends BaseExpandableListAdapter {
    /**
     * The live groups that the list shows. addAll copies only the references into this
     * adapter-owned list, so when a counter is edited the change lands in the caller's bean
     * objects too.
     */
    private List<RepertoryOutLayerBean> repertoryOutLayerBeans = new ArrayList<>();
    /**
     * Baseline used only for colouring child names. setOld stores the caller's list itself rather
     * than a copy, so any later change to that list shows up at the next redraw.
     */
    private List<RepertoryOutLayerBean> repertoryOutLayerBeansOld = new ArrayList<>();
    /**
     * Holds the most recently built input dialog. Both confirm callbacks read the entered text
     * through this field, so they always see whichever dialog was built last.
     */
    private EditTextDialog editTextDialog;
    private TextChangedListener1 textChangedListener1;//最大输入
    private TextChangedListener2 textChangedListener2;//最小输入
    Context context;
    /**
     * Used to inflate every row. Only the Context constructor sets it, and it sets context as
     * well.
     */
    LayoutInflater mInflate;

    /**
     * Leaves context and mInflate null, while row creation and the toasts both depend on them.
     */
    public ExpandableListViewRepertoryAdapter() {
    }

    public ExpandableListViewRepertoryAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Appends without calling notifyDataSetChanged, so calling it twice with the same list shows
     * every group twice.
     */
    public void setData(List<RepertoryOutLayerBean> repertoryOutLayerBeans) {
        this.repertoryOutLayerBeans.addAll(repertoryOutLayerBeans);
    }

    /**
     * Replaces the baseline reference with no redraw. Colours change only when rows are bound
     * again.
     */
    public void setOld(List<RepertoryOutLayerBean> repertoryOutLayerBeans) {
        this.repertoryOutLayerBeansOld = repertoryOutLayerBeans;
    }

    public void removeData() {
        this.repertoryOutLayerBeans.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Clears, refills and redraws in one step, unlike setData, which only appends.
     */
    public void update(List<RepertoryOutLayerBean> repertoryOutLayerBeans) {
        this.repertoryOutLayerBeans.clear();
        this.repertoryOutLayerBeans.addAll(repertoryOutLayerBeans);
        this.notifyDataSetChanged();
    }


    /**
     * Ids are plain positions (see getGroupId and getChildId), so they cannot be stable across
     * data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Reuses convertView when one is given, reading its cached SecondHolder from the tag, and
     * inflates a new view only when needed.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SecondHolder holder = null;
        if (convertView == null) {
            holder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_repertory_second, parent, false);
            holder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (SecondHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled view still carries the text of the group it showed
        // before.
        holder.tv.setText(repertoryOutLayerBeans.get(groupPosition).getOutBrandName());
        return convertView;
    }


    /**
     * Binds one product row: it resolves the unit names and the upper limit for the second counter
     * from the spec string, picks the name colour against the baseline, and attaches fresh click
     * handlers. Handlers are replaced on each bind, so a recycled row always acts on the positions
     * captured by its latest bind.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ThirdHolder holder = null;
        if (convertView == null) {
            holder = new ThirdHolder();
            convertView = mInflate.inflate(R.layout.item_visit_plan_repertory, parent, false);
            holder.visit_plan_display_item_name = convertView.findViewById(R.id.visit_plan_display_item_name);
            holder.repertory_unit_max_name = convertView.findViewById(R.id.repertory_unit_max_name);
            holder.repertory_unit_min_name = convertView.findViewById(R.id.repertory_unit_min_name);
            holder.visit_plan_display_item_sub = convertView.findViewById(R.id.visit_plan_display_item_sub);
            holder.visit_plan_display_item_num = convertView.findViewById(R.id.visit_plan_display_item_num);
            holder.visit_plan_display_item_numtwo = convertView.findViewById(R.id.visit_plan_display_item_numtwo);
            holder.visit_plan_display_item_subtwo = convertView.findViewById(R.id.visit_plan_display_item_subtwo);
            holder.visit_plan_display_item_addtwo = convertView.findViewById(R.id.visit_plan_display_item_addtwo);
            holder.visit_plan_display_item_add = convertView.findViewById(R.id.visit_plan_display_item_add);
            holder.visit_plan_repertory_product_iv = convertView.findViewById(R.id.visit_plan_repertory_product_iv);
            convertView.setTag(holder);
        } else {
            holder = (ThirdHolder) convertView.getTag();
        }

        // Unit labels come from the spec text of the child bean. The second counter is in the
        // smaller unit.
        String maxUnit = "";
        String minUnit = "";
        String spec = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getSpecDetail();
        maxUnit = ConversionSpecificationUtil.getMaxUnit(spec);
        minUnit = ConversionSpecificationUtil.getSmallUnit(spec);

        // A zero centre number means there is no middle unit, and then the minimum number is used
        // alone.
        int midUnit = ConversionSpecificationUtil.getCenterNumber(spec);

        int buyNum = ConversionSpecificationUtil.getMinNumber(spec);
        if (midUnit != 0) {
            buyNum = buyNum * midUnit;
        }
        // The second counter may go at most one below the derived total. For example, a minimum
        // number of 6 and a centre number of 4 give 24 and a cap of 23. A centre of 0 with a
        // minimum of 12 gives a cap of 11. A minimum of 0 gives -1, and then every increase or
        // typed value for the second counter is refused.
        final int max_num = buyNum-1;
        holder.repertory_unit_max_name.setText(maxUnit);
        holder.repertory_unit_min_name.setText(minUnit);
        // Falls back to the full product name when FieldUtil reports the short name as empty. The
        // appended empty string turns a null name into the text "null" instead of throwing.
        holder.visit_plan_display_item_name.setText(FieldUtil.isTextEmpty(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getShortName())
                ? repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getProductName() + ""
                : repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getShortName() + "");
        // Scans every baseline entry with the same main product id, and the last match decides the
        // colour. With no match the name stays in the dark colour set just below.
        holder.visit_plan_display_item_name.setTextColor(0xFF31353B);
        for (int i = 0; i < repertoryOutLayerBeansOld.size(); i++) {
            for (int j = 0; j < repertoryOutLayerBeansOld.get(i).getOutLayerBeans().size(); j++) {
                if ((repertoryOutLayerBeansOld.get(i).getOutLayerBeans().get(j).getMainProductId()) ==
                        (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId())
                ) {
                    // The name stays dark only when both counts equal the baseline entry's counts.
                    // Any difference in either count makes it red.
                    if ((repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum()) ==
                            (repertoryOutLayerBeansOld.get(i).getOutLayerBeans().get(j).getMyNum()) &&
                            (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo()) ==
                                    (repertoryOutLayerBeansOld.get(i).getOutLayerBeans().get(j).getMyNumTwo())) {
                        holder.visit_plan_display_item_name.setTextColor(0xFF31353B);
                    } else {
                        holder.visit_plan_display_item_name.setTextColor(0xFFF64A3F);
                    }
                }
            }
        }
        GlideUtil.displayProductIcon(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getImgurl(),
                holder.visit_plan_repertory_product_iv);
        // The counters are stored as plain integer text. Each handler reads the other counter back
        // from these TextViews with Integer.parseInt, not from the bean.
        holder.visit_plan_display_item_num.setText(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() + "");
        holder.visit_plan_display_item_numtwo.setText(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() + "");
        // A final copy is needed because holder is reassigned above, and the anonymous listeners
        // can only capture final locals.
        final ThirdHolder thirdHolder = holder;
        // Lowers the first counter by one, down to 0. At 0 it shows the "cannot be under" message
        // with 0 appended instead.
        holder.visit_plan_display_item_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                    return;
                }
                if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() > 0) {
                    int i = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() - 1;
                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(i);
                    // Reports the new first count, the second count parsed from its TextView and
                    // the main product id, in that order.
                    textChangedListener1.TextChanged1(i, Integer.parseInt(thirdHolder.visit_plan_display_item_numtwo.getText().toString())
                            , repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                    );
                    // Redraws every row so that the numbers and the red or dark name colour
                    // reflect the new count.
                    notifyDataSetChanged();
                } else {
                    String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                    ToastUtil.show(context, text + 0);
                }

            }
        });
        // Raises the first counter by one, up to 100000. For example, 99999 becomes 100000, and a
        // press at 100000 only shows the exceed message.
        holder.visit_plan_display_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                    return;
                }
                if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() < 100000) {
                    int i = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() + 1;
                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(i);
                    textChangedListener1.TextChanged1(i, Integer.parseInt(
                            thirdHolder.visit_plan_display_item_numtwo.getText().toString())
                            , repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                    );
                    notifyDataSetChanged();
                } else {
                    String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                    ToastUtil.show(context, text + 100000);
                }

            }
        });
        // A tap on the first number builds a new dialog for typing a value, which is checked
        // against the same 0 to 100000 range as the buttons.
        holder.visit_plan_display_item_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = context.getResources().getString(R.string.visit_plan_input_qiantity);
                editTextDialog = new EditTextDialog(context
                        , text
                        , InputType.TYPE_CLASS_NUMBER
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                            return;
                        }
                        String myNum = editTextDialog.getEditTetContent();
                        // An empty entry is ignored. An entry too long for an int counts as
                        // above the limit.
                        if ("".equals(myNum)) {
                            return;
                        }
                        int num;
                        try {
                            // For example, "12" gives 12. "99999999999" overflows an int, becomes
                            // Integer.MAX_VALUE and ends in the exceed message.
                            num = Integer.parseInt(myNum);
                        } catch (NumberFormatException e) {
                            num = Integer.MAX_VALUE;
                        }

                        // A typed minus sign would still parse to a negative number, which is
                        // turned away here with the "cannot be under" message.
                        if (num >= 0) {

                            // Both ends are inclusive, so 0 and 100000 are accepted as typed.
                            if (num <= 100000) {
                                repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(num);
                                textChangedListener1.TextChanged1(num, Integer.parseInt(
                                        thirdHolder.visit_plan_display_item_numtwo.getText().toString()),
                                        repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                                );
                                notifyDataSetChanged();
                            } else {
                                String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                ToastUtil.show(context, text + 100000);

                            }
                        } else {
                            String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                            ToastUtil.show(context, text + 0);
                        }
                    }
                });
            }
        });
        // Lowers the second counter, down to 0. Its listener gets the first count parsed from its
        // TextView first and the new second count second.
        holder.visit_plan_display_item_subtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                    return;
                }
                if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() > 0) {
                    int i = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() - 1;
                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(i);
                    textChangedListener2.TextChanged2(Integer.parseInt(thirdHolder.visit_plan_display_item_num.getText().toString()),
                            i,
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                    );
                    notifyDataSetChanged();
                } else {
                    String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                    ToastUtil.show(context, text + 0);
                }
            }
        });
        // Another final alias of the same holder, used by the second counter's plus button and
        // dialog.
        final ThirdHolder finalHolder = holder;
        holder.visit_plan_display_item_addtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                    return;
                }
                // A strict comparison lets the count reach max_num itself. With a cap of 23, a
                // press at 22 gives 23, and a press at 23 shows the exceed message ending in 23.
                if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() < max_num) {
                    int i = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() + 1;
                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(i);
                    textChangedListener2.TextChanged2(Integer.parseInt(finalHolder.visit_plan_display_item_num.getText().toString()),
                            i,
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                    );
                    notifyDataSetChanged();
                } else {
                    String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                    ToastUtil.show(context, text + max_num);
                }

            }
        });
        // Dialog entry for the second counter. It uses the same parsing as the first dialog but
        // caps at max_num instead of 100000.
        holder.visit_plan_display_item_numtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = context.getResources().getString(R.string.visit_plan_input_qiantity);
                editTextDialog = new EditTextDialog(context
                        , text
                        , InputType.TYPE_CLASS_NUMBER
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (repertoryOutLayerBeans == null || repertoryOutLayerBeans.size() == 0) {
                            return;
                        }
                        String myNum = editTextDialog.getEditTetContent();
                        // An empty entry leaves the count unchanged and shows no message.
                        if ("".equals(myNum)) {
                            return;
                        }
                        // An entry too long for an int counts as above the limit.
                        int num;
                        try {
                            num = Integer.parseInt(myNum);
                        } catch (NumberFormatException e) {
                            num = Integer.MAX_VALUE;
                        }

                        if (num >= 0) {

                            // Inclusive, the same as the button limit, so typing the cap itself is
                            // accepted.
                            if (num <= max_num) {
                                repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(num);
                                textChangedListener2.TextChanged2(Integer.parseInt(
                                        finalHolder.visit_plan_display_item_num.getText().toString()),
                                        num,
                                        repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMainProductId()
                                );
                                notifyDataSetChanged();
                            } else {
                                String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                ToastUtil.show(context, text + max_num);
                            }
                        } else {
                            String text = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                            ToastUtil.show(context, text + 0);
                        }
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached on a group row's tag. Only tv is filled in and read by getGroupView.
     */
    class SecondHolder {
        CheckBox cb;
        TextView tv;
    }

    /**
     * Cached on each child row's tag, so the ten findViewById lookups run only when a row is first
     * inflated.
     */
    class ThirdHolder {
        TextView visit_plan_display_item_name;
        TextView repertory_unit_max_name;
        TextView repertory_unit_min_name;
        ImageView visit_plan_display_item_sub;
        TextView visit_plan_display_item_num;
        TextView visit_plan_display_item_numtwo;
        ImageView visit_plan_display_item_subtwo;
        ImageView visit_plan_display_item_addtwo;
        ImageView visit_plan_display_item_add;
        ImageView visit_plan_repertory_product_iv;
    }

    @Override
    public int getGroupCount() {
        return repertoryOutLayerBeans.size();
    }

    /**
     * Each group's children are the inner list of its outer bean, and that list has to be non-null
     * for the list to draw.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return repertoryOutLayerBeans.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition);
    }


    /**
     * Group ids are just positions, in line with hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups, because only the child position is used.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Keeps one listener, and a later call replaces the earlier one. Only changes to the second
     * counter reach it.
     */
    public void addTextChangedListener2(TextChangedListener2 textChangedListener2) {
        this.textChangedListener2 = textChangedListener2;
    }

    /**
     * Keeps one listener. Only changes to the first counter, from its buttons or its dialog, reach
     * it.
     */
    public void addTextChangedListener1(TextChangedListener1 textChangedListener1) {
        this.textChangedListener1 = textChangedListener1;
    }

    /**
     * Fired after the second counter changes. It receives the first count, the new second count
     * and the main product id.
     */
    public interface TextChangedListener2 {
        void TextChanged2(int max, int min, int id);
    }

    /**
     * Fired after the first counter changes, with the same argument order as TextChangedListener2:
     * the new first count, the second count and the main product id.
     */
    public interface TextChangedListener1 {
        void TextChanged1(int max, int min, int id);
    }
}
