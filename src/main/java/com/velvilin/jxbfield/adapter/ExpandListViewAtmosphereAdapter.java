/*
 * Drives a three-level expandable list for picking material quantities: brands at the top,
 * dimension groups inside each brand, and materials with an editable count under each dimension.
 * The outer adapter gives every brand one child, and that child is a nested
 * CustomExpandableListView whose SecondAdapter shows the dimensions as groups and the materials as
 * children. Counts live in the beans themselves through setMyNum, so the minus, plus and
 * typed-input handlers change the list passed to setData and then refresh the inner adapter. The
 * shared maxNum field is set from the material's selectRule on each plus or input tap before it is
 * checked, and saveAtmosphereDataToLocal returns that same changed list.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.CustomExpandableListView;
import com.velvilin.jxbfield.activities.visitingplan.MaterialDetailActivity;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class ExpandListViewAtmosphereAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflate;
    /**
     * Holds the most recently created quantity dialog; the dialog's confirm callback reads the
     * typed text back through this field rather than through a local variable.
     */
    private EditTextDialog editTextDialog;
    /**
     * Null until setData is called; getGroupCount guards against null, but getGroup, getChild and
     * getGroupView index it directly and expect data to be set first.
     */
    private List<AtmosphereListBean> mAtmosphereListBeans;

    public ExpandListViewAtmosphereAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list reference, so later quantity edits made by the handlers are visible
     * to the caller through this same list; nothing is refreshed here, so the caller must notify
     * the adapter itself.
     */
    public void setData(List<AtmosphereListBean> atmosphereListBeans) {
        mAtmosphereListBeans = atmosphereListBeans;

    }

    /**
     * 返回一级条目数
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        return mAtmosphereListBeans == null ? 0 : mAtmosphereListBeans.size();
    }

    /**
     * 返回每个一级条目下二级条目数
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each brand has exactly one child row, the nested list that holds all of its dimensions
        // and materials, so the count is fixed at 1 whatever the size of the brand's material
        // list.
        return 1;
    }

    /**
     * 获取一级条目对象
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mAtmosphereListBeans.get(groupPosition);
    }

    /**
     * 获取二级条目对象
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because each group has a single child, childPosition is always 0 here and this returns
        // the brand's first dimension entry, not the nested view built in getChildView.
        return mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(childPosition);
    }

    /**
     * 获取一级条目id
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; with hasStableIds returning false the list does not rely on
        // them surviving data changes.
        return groupPosition;
    }

    /**
     * 获得二级条目id
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 是否具有稳定id
     *
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取一级条目视图
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstHolder firstHolder = null;
        if (convertView == null) {
            firstHolder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_first, parent, false);
            firstHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            firstHolder.atmosphere_credit_tv = (TextView) convertView.findViewById(R.id.atmosphere_credit_tv);
            convertView.setTag(firstHolder);
        } else {
            firstHolder = (FirstHolder) convertView.getTag();
        }
        // The click listener is reassigned on every bind because convertView may be a recycled
        // row; the anonymous class captures the groupPosition of the current bind.
        firstHolder.tv.setText(mAtmosphereListBeans.get(groupPosition).getBrandName());
        firstHolder.atmosphere_credit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MaterialDetailActivity.class);
                // The whole brand list is sent along with the tapped groupPosition, so the detail
                // screen receives every brand and picks the one at that index.
                Serializable serializable = (Serializable) mAtmosphereListBeans;
                intent.putExtra("visiplanMaterialListData", serializable);
                intent.putExtra("groupPosition", groupPosition);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * 获取二级条目视图
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child view is always the nested list created below, since this method is the
        // only source of child views; a new one is made only when nothing is recycled, and
        // dividers are hidden.
        CustomExpandableListView listView = (CustomExpandableListView) convertView;
        if (convertView == null) {
            listView = new CustomExpandableListView(context);
            listView.setDividerHeight(0);
        }
        // A fresh SecondAdapter is built on every bind, but it wraps the same bean list, so counts
        // set earlier are kept in the beans and shown again.
        SecondAdapter secondAdapter = new SecondAdapter(context, mAtmosphereListBeans.get(groupPosition).getBrandMaterialList());
        listView.setAdapter(secondAdapter);
        listView.setGroupIndicator(null);
        return listView;
    }

    //是否可点击
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Outer children are not selectable; all taps are handled inside the nested list and its
        // row buttons.
        return false;
    }


    /**
     * 第一级Holer
     */
    class FirstHolder {
        TextView tv;
        TextView atmosphere_credit_tv;
    }

    /**
     * 第二级Holer
     */
    class SecondHolder {
        TextView tv;
        ImageView mSecondArr;
    }

    /**
     * 第三级Holer
     */
    class ThirdHolder {
        TextView tv;
        RelativeLayout atmosphere_inner_root_view;
        ImageView item_atmosphere_sub;
        TextView item_atmosphere_num;
        ImageView item_atmosphere_plus;
        TextView item_atmosphere_unit;
    }

    /**
     * 填放二级条目内容的适配器
     */
    class SecondAdapter extends BaseExpandableListAdapter {
        Context context;
        LayoutInflater inflater;
        private List<AtmosphereListBean.AtmosphereFirstFloor> brandMaterialList;

        public SecondAdapter(Context context, List<AtmosphereListBean.AtmosphereFirstFloor> brandMaterialList) {
            this.context = context;
            this.brandMaterialList = brandMaterialList;
            this.inflater = LayoutInflater.from(context);
        }

        //二级条目的组数目
        @Override
        public int getGroupCount() {
            // No null check: each brand must supply a non-null material list, or showing the
            // nested list fails here.
            return brandMaterialList.size();
        }

        //返回每组条目的子条目数
        @Override
        public int getChildrenCount(int groupPosition) {
            // A dimension's child count is the size of its material list, which must also be
            // non-null.
            return brandMaterialList.get(groupPosition).getDimensionList().size();
        }

        //得到每组条目
        @Override
        public Object getGroup(int groupPosition) {
            return brandMaterialList.get(groupPosition);
        }

        //得到每组条目下的子条目
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return brandMaterialList.get(groupPosition).getDimensionList().get(childPosition);
        }

        //得到每组条目的id
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //得到每组条目下子条目的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        //返回ID是否稳定，通常返回false
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            SecondHolder secondHolder = null;
            if (convertView == null) {
                secondHolder = new SecondHolder();
                // Inflates with the outer adapter's inflater; getChildView passes the same context
                // into this adapter, so its own inflater would give the same result.
                convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_second, parent, false);
                secondHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                secondHolder.mSecondArr = (ImageView) convertView.findViewById(R.id.visit_plan_atmosphere_right_arr);
                convertView.setTag(secondHolder);
            } else {
                secondHolder = (SecondHolder) convertView.getTag();
            }
            // The arrow is set on every bind, in both branches, so a recycled row never keeps the
            // arrow of the row it showed before.
            if (isExpanded) {
                secondHolder.mSecondArr.setImageResource(R.mipmap.ic_down_arrow);
            } else {
                secondHolder.mSecondArr.setImageResource(R.mipmap.ic_right_arrow);
            }
            secondHolder.tv.setText(brandMaterialList.get(groupPosition).getDimensionName());
            return convertView;
        }

        //获取子条目视图
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ThirdHolder thirdHolder = null;
            if (convertView == null) {
                thirdHolder = new ThirdHolder();
                convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_third, parent, false);
                thirdHolder.tv = (TextView) convertView.findViewById(R.id.tv);
                thirdHolder.atmosphere_inner_root_view = (RelativeLayout) convertView.findViewById(R.id.atmosphere_inner_root_view);
                thirdHolder.item_atmosphere_sub = (ImageView) convertView.findViewById(R.id.item_atmosphere_sub);
                thirdHolder.item_atmosphere_num = (TextView) convertView.findViewById(R.id.item_atmosphere_num);
                thirdHolder.item_atmosphere_plus = (ImageView) convertView.findViewById(R.id.item_atmosphere_plus);
                thirdHolder.item_atmosphere_unit = (TextView) convertView.findViewById(R.id.item_atmosphere_unit);
                convertView.setTag(thirdHolder);
            } else {
                thirdHolder = (ThirdHolder) convertView.getTag();
            }
            thirdHolder.tv.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMaterialName());
            thirdHolder.item_atmosphere_unit.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getUnit());//计量单位

            // Appending an empty string turns the int into text; passing the int alone to setText
            // would be read as a string resource id.
            thirdHolder.item_atmosphere_num.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum()+ "");
            //选择数量--减号
            thirdHolder.item_atmosphere_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every handler acts only when the list is non-empty and the material's stored
                    // position equals childPosition; when they differ the tap is ignored without a
                    // message.
                    if (null != brandMaterialList && 0 != brandMaterialList.size()) {
                        if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                            // A count of 0 is the floor: for example 1 becomes 0 on one tap, and a
                            // further tap shows the cannot-be-under message with "0" appended
                            // instead of going negative.
                            if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() > 0) {
                                int tempNum = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() - 1;
                                brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setMyNum(tempNum);
                                notifyDataSetChanged();
                            } else {
                                String str = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                ToastUtil.show(context, str + "0");
                            }
                        }
                    }
                }
            });

            //选择数量--加号
            thirdHolder.item_atmosphere_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rule 2 allows counts up to 100000; any other rule value caps the count at 1,
                    // so the material becomes a zero-or-one choice.
                    int selectRule = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getSelectRule();
                    if (2 == selectRule) {
                        maxNum = 100000;
                    } else {
                        maxNum = 1;
                    }
                    if (null != brandMaterialList && 0 != brandMaterialList.size()) {
                        if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                            // Increments only while below the cap; for example with rule 2 a count
                            // of 99999 becomes 100000, and the next tap fails the check and shows
                            // the exceed message, while with any other rule a count of 1 shows the
                            // zero-or-one message.
                            if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() < maxNum) {
                                int tempNum = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() + 1;
                                brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setMyNum(tempNum);
                                notifyDataSetChanged();
                            } else {
                                if (2 == selectRule) {
                                    String str = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                    ToastUtil.show(context, str + "100000");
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

            //选择数量--输入框
            thirdHolder.item_atmosphere_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String inputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);

                    // Declared final because the dialog callback reads it later; maxNum, set next,
                    // is also read only when the user confirms.
                    final int selectRule = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getSelectRule();
                    if (2 == selectRule) {
                        maxNum = 100000;
                    } else {
                        maxNum = 1;
                    }
                    // A new dialog is built on each tap with a numeric input type; the listener
                    // passed in does the validation and the update when it is invoked.
                    editTextDialog = new EditTextDialog(context, inputQuantity, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != brandMaterialList && 0 != brandMaterialList.size()) {
                                if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                                    String editTetContent = editTextDialog.getEditTetContent();
                                    // Empty input leaves the count unchanged and shows no message.
                                    if ("".equals(editTetContent)) {
                                        return; //如果输入框内容为空
                                    }
                                    int currentNum;
                                    try {
                                        // Text that does not parse as an int, such as
                                        // "9999999999", which overflows, becomes
                                        // Integer.MAX_VALUE, so it always exceeds maxNum and falls
                                        // to the limit message instead of throwing.
                                        currentNum = Integer.parseInt(editTetContent);
                                    } catch (NumberFormatException e) {
                                        currentNum = Integer.MAX_VALUE;
                                    }
                                    // Negative values are rejected with the same cannot-be-under
                                    // message the minus button uses, and the count is left as it
                                    // was.
                                    if (currentNum < 0) {//判断输入数量是否小于0
                                        String visit_plan_quantity_cannot_under = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                        ToastUtil.show(context, visit_plan_quantity_cannot_under + "0");
                                        return;
                                    }
                                    // Unlike the plus button this bound is inclusive: with rule 2
                                    // typing "100000" is accepted, "100001" is refused; with any
                                    // other rule only 0 or 1 pass, so "5" shows the zero-or-one
                                    // message.
                                    if (currentNum <= maxNum) {
                                        brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setMyNum(currentNum);
                                        notifyDataSetChanged();
                                    } else {
                                        if (2 == selectRule) {
                                            String str = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                            ToastUtil.show(context, str + "100000");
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
                }
            });
            return convertView;
        }

        //返回子条目是否可以点击
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Inner children report themselves selectable, unlike the outer adapter's single child
            // row.
            return true;
        }
    }

    /**物料数量上限*/
    private int maxNum = 0;

    /**
     * 得到当前的适配器数据
     * @return
     */
    public List<AtmosphereListBean> saveAtmosphereDataToLocal() {
        // Returns the live list, including every count the handlers changed, or null when nothing
        // is set or the list is empty, so callers must handle null rather than an empty list.
        if (null != mAtmosphereListBeans && 0 != mAtmosphereListBeans.size()) {
            return mAtmosphereListBeans;
        }
        return null;
    }
}
