/*
 * Feeds a two-level ExpandableListView where each group row shows a brand name and each child row
 * shows one material from that brand, with its unit and an editable quantity. Groups come straight
 * from the held list of AtmosphereListBean, while children are always read from the dimension list
 * of the first entry in that brand's material list. The minus button, the plus button and the
 * typed-in dialog all write myNum back into those same bean objects and then call
 * notifyDataSetChanged so the rows rebind. Each action recomputes the limit into the shared maxNum
 * field from the item's select rule, and saveDisplayDataToLocal hands out the edited list.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

//二级ExpandableListView，显示不同的品牌以及其包含的物料
public class ExpandableListViewDisplayAdapter extends BaseExpandableListAdapter {

    /**
     * Backing list of brands; it is only appended to or cleared and never reassigned, so the
     * reference returned by saveDisplayDataToLocal stays the one being edited.
     */
    private List<AtmosphereListBean> mAtmosphereListBeans = new ArrayList<>();
    LayoutInflater mInflate;
    Context context;
    /**
     * Upper limit for the current plus or typed-in action, overwritten at the start of each such
     * handler from the item's select rule: 100000 when the rule is 2, otherwise 1.
     */
    private int maxNum;
    /**
     * Holds the most recent quantity dialog so its confirm callback can read the typed text back;
     * each tap on a quantity replaces it.
     */
    private EditTextDialog editTextDialog;

    /**
     * Both the inflater and the context for toasts and string lookups come from here, so rows can
     * only be built through this constructor.
     */
    public ExpandableListViewDisplayAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);

    }

    /**
     * Leaves the inflater and context null, so getGroupView and getChildView cannot build rows on
     * an adapter created this way.
     */
    public ExpandableListViewDisplayAdapter() {

    }

    /**
     * Appends to whatever is already held instead of replacing it, so two calls without removeData
     * double the groups; it does not call notifyDataSetChanged.
     */
    public void setData(List<AtmosphereListBean> atmosphereListBeans) {
        mAtmosphereListBeans.addAll(atmosphereListBeans);
    }

    /**
     * Empties the list and notifies at once, so the list view shows zero groups.
     */
    public void removeData(){
        mAtmosphereListBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mAtmosphereListBeans.size();
    }

    /**
     * Each group must have at least one brand material entry; only entry 0 is counted, and an
     * empty material list makes get(0) throw IndexOutOfBoundsException.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAtmosphereListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition);
    }

    /**
     * Ids are just positions and hasStableIds is false, so the list view does not track rows
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        SecondHolder secondHolder;
        if(convertView==null){
            secondHolder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_display_second, parent, false);
            secondHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            secondHolder.item_display_brand_display_content = convertView.findViewById(R.id.item_display_brand_display_content);
            convertView.setTag(secondHolder);
        }else{
            secondHolder = (SecondHolder) convertView.getTag();
        }
        secondHolder.tv.setText(mAtmosphereListBeans.get(groupPosition).getBrandName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ThirdHolder thirdHolder;
        if (convertView == null) {
            thirdHolder = new ThirdHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_display_third, parent, false);
            thirdHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            thirdHolder.item_atmosphere_sub = (ImageView) convertView.findViewById(R.id.item_atmosphere_sub);
            thirdHolder.item_atmosphere_num = (TextView) convertView.findViewById(R.id.item_atmosphere_num);
            thirdHolder.item_atmosphere_plus = (ImageView) convertView.findViewById(R.id.item_atmosphere_plus);
            thirdHolder.item_atmosphere_unit = (TextView) convertView.findViewById(R.id.item_atmosphere_unit);
            thirdHolder.item_display_brand_divider = convertView.findViewById(R.id.item_display_brand_divider);
            // Layout params and divider state are captured once, at inflation, so a recycled row
            // can be put back to its defaults after it served as a group's last child.
            thirdHolder.defaultViewParams = convertView.getLayoutParams();
            thirdHolder.defaultDividerParams = thirdHolder.item_display_brand_divider.getLayoutParams();
            thirdHolder.defaultDividerVisibility = thirdHolder.item_display_brand_divider.getVisibility();
            convertView.setTag(thirdHolder);
        } else {
            thirdHolder = (ThirdHolder) convertView.getTag();
        }
        int lastViewHeightDip = 58;
        // The last child gets a fixed 58 dp row height and a 10 dp divider, both converted to
        // pixels through PhoneUtil.dip2px.
        final int lastViewHeight = PhoneUtil.dip2px(lastViewHeightDip);
        final int dividerHeight = PhoneUtil.dip2px(10);
        thirdHolder.tv.setText(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMaterialName());
        thirdHolder.item_atmosphere_unit.setText(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getUnit());
        // For a group with 4 children, childPosition 3 gets the taller row with a visible divider
        // and positions 0 to 2 get the captured defaults; the else branch is needed because a
        // recycled view may still carry last-child params from an earlier bind.
        if (childPosition == mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().size() - 1) {

            ViewGroup.LayoutParams viewLayoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewLayoutParams.height = lastViewHeight;
            // setMargins takes pixels, so this top margin is 10 px.
            dividerLayout.setMargins(0, 10, 0, 0);
            dividerLayout.height=dividerHeight;
            convertView.setLayoutParams(viewLayoutParams);
            thirdHolder.item_display_brand_divider.setLayoutParams(dividerLayout);
            thirdHolder.item_display_brand_divider.setVisibility(View.VISIBLE);
        } else {
            if (thirdHolder.defaultViewParams != null) {
                convertView.setLayoutParams(thirdHolder.defaultViewParams);
            }
            if (thirdHolder.defaultDividerParams != null) {
                thirdHolder.item_display_brand_divider.setLayoutParams(thirdHolder.defaultDividerParams);
            }
            thirdHolder.item_display_brand_divider.setVisibility(thirdHolder.defaultDividerVisibility);
        }
        thirdHolder.item_atmosphere_num.setText(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMyNum()+"");
        // Listeners are re-created on every bind so they capture this bind's groupPosition and
        // childPosition rather than those of the view's earlier use.
        thirdHolder.item_atmosphere_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if(null!=mAtmosphereListBeans&&0!=mAtmosphereListBeans.size()){
                    // The minus action only proceeds when the item's stored position equals its
                    // index in the dimension list; otherwise the tap does nothing.
                    if(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getPosition()==childPosition) {
                        // Stops at zero: with myNum 1 a tap sets 0, and a further tap shows the
                        // cannot-go-below toast with "0" appended.
                        if (mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMyNum() > 0) {
                            mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).setMyNum(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMyNum() - 1);
                            notifyDataSetChanged();
                        } else {
                            String underMsg = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                            ToastUtil.show(context, underMsg + "0");
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        thirdHolder.item_atmosphere_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With select rule 2 the limit is 100000; any other rule caps the quantity at 1,
                // so the item works as a 0-or-1 choice.
                int selectRule = mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getSelectRule();
                if (selectRule != 2) {
                    maxNum = 1;
                } else {
                    maxNum = 100000;
                }
                if (mAtmosphereListBeans != null && mAtmosphereListBeans.size() != 0) {
                    if (mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getPosition() == childPosition) {
                        // The count must be strictly below the limit, so with rule 1 and myNum 1
                        // the tap is refused and the 0-or-1 message is shown instead.
                        if (mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMyNum() < maxNum) {
                            mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).setMyNum(mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getMyNum() + 1);
                            notifyDataSetChanged();
                        } else {
                            if (selectRule == 2) {
                                String exceedMsg = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                ToastUtil.show(context, exceedMsg + "100000");

                            } else {
                                String singleMsg = context.getResources().getString(R.string.visit_plan_single_integra_quantity);
                                String choiceMsg = context.getResources().getString(R.string.visit_plan_choice_zero_or_one);
                                ToastUtil.show(context, singleMsg + choiceMsg);
                            }
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        thirdHolder.item_atmosphere_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String title = context.getResources().getString(R.string.visit_plan_input_qiantity);
                // The dialog takes number input; the callback runs on confirm and reads the text
                // from editTextDialog, which is replaced by each new quantity tap.
                editTextDialog = new EditTextDialog(context, title, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The limit is recomputed inside the callback because maxNum is a shared
                        // field that the plus buttons of other rows also overwrite.
                        int selectRule = mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getSelectRule();
                        if (selectRule != 2) {
                            maxNum = 1;
                        } else {
                            maxNum = 100000;
                        }
                        if (mAtmosphereListBeans != null && mAtmosphereListBeans.size() != 0) {
                            if (mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).getPosition() == childPosition) {
                                String editText = editTextDialog.getEditTetContent();
                                // An empty entry leaves the quantity unchanged and shows no
                                // message.
                                if ("".equals(editText)) {
                                    return;
                                }
                                // Text that parseInt cannot read is treated as out of range: below
                                // 0 when it starts with "-", above the limit otherwise.
                                int sum;
                                try {
                                    sum = Integer.parseInt(editText);
                                } catch (NumberFormatException e) {
                                    sum = editText.startsWith("-") ? -1 : Integer.MAX_VALUE;
                                }
                                // For example "-5" parses to -5 and shows the cannot-go-below
                                // toast without changing myNum.
                                if (sum < 0) {
                                    String underMsg = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                    ToastUtil.show(context, underMsg + "0");
                                    return;
                                }
                                // Unlike the plus button, a typed value may equal the limit: with
                                // rule 2, typing 100000 is stored and 100001 gets the
                                // cannot-exceed toast; with any other rule only 0 or 1 is stored.
                                if (sum <= maxNum) {
                                    mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(0).getDimensionList().get(childPosition).setMyNum(sum);
                                    notifyDataSetChanged();
                                } else {
                                    if (selectRule == 2) {
                                        String exceedMsg = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                        ToastUtil.show(context, exceedMsg + "100000");

                                    } else {
                                        String singleMsg = context.getResources().getString(R.string.visit_plan_single_integra_quantity);
                                        String choiceMsg = context.getResources().getString(R.string.visit_plan_choice_zero_or_one);
                                        ToastUtil.show(context, singleMsg + choiceMsg);
                                    }
                                }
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
        return true;
    }

    /**
     * Cached views for a group row, kept in the row's tag.
     */
    class SecondHolder {
        TextView tv;
        View item_display_brand_display_content;
    }

    /**
     * Cached views for a child row, plus the row and divider layout state captured at inflation
     * and used to undo last-child styling.
     */
    class ThirdHolder {
        TextView tv;
        ImageView item_atmosphere_sub;
        TextView item_atmosphere_num;
        ImageView item_atmosphere_plus;
        TextView item_atmosphere_unit;
        View item_display_brand_divider;
        ViewGroup.LayoutParams defaultViewParams;
        ViewGroup.LayoutParams defaultDividerParams;
        int defaultDividerVisibility;
    }

    //返回需保存到本地的数据，无数据时返回null
    public List<AtmosphereListBean> saveDisplayDataToLocal() {
        List<AtmosphereListBean> atmosphereListBeen = null;
        if (mAtmosphereListBeans != null && mAtmosphereListBeans.size() != 0) {
            atmosphereListBeen = mAtmosphereListBeans;
        }
        return atmosphereListBeen;
    }
}
