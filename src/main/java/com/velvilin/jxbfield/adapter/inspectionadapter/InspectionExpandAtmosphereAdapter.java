/*
 * Shows a three-level expandable list of atmosphere materials: brands at the top, dimensions under
 * each brand, and materials with an editable quantity under each dimension. The outer adapter
 * gives each brand a single child row, which is a nested CustomExpandableListView driven by a
 * SecondAdapter over that brand's dimension list. The minus button, the plus button and a tap on
 * the number each write the new quantity straight into the AtmosphereListBean objects held by the
 * outer adapter. Because of that, saveAtmosphereDataToLocal returns the edited data. Until setData
 * is called, the adapter reports zero brands.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.io.Serializable;
import java.util.List;

public class InspectionExpandAtmosphereAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater mInflate;
    private List<AtmosphereListBean> mAtmosphereListBeans;
    private  EditTextDialog editTextDialog;

    /**
     * Upper quantity limit shared by every row; the plus and number-tap handlers reassign it from
     * the clicked row's select rule when clicked, where rule 2 gives 100000 and any other rule
     * gives 1.
     */
    private int maxNum = 0;

    public InspectionExpandAtmosphereAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, so quantity edits made in the rows change the caller's
     * beans; nothing is refreshed here, so the caller must notify the list after replacing data.
     */
    public void setData(List<AtmosphereListBean> brandMaterialList) {
        mAtmosphereListBeans = brandMaterialList;
    }

    @Override
    public int getGroupCount() {
        // A missing list counts as zero brands, so the list view can be attached before setData.
        return mAtmosphereListBeans == null ? 0 : mAtmosphereListBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each brand has exactly one child row, and that row holds the whole nested dimension
        // list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAtmosphereListBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With one child per brand, childPosition is 0, so this yields the brand's first dimension
        // entry rather than the nested list shown in the row.
        return mAtmosphereListBeans.get(groupPosition).getBrandMaterialList().get(childPosition);
    }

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
        // Ids are plain positions that shift when the data changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder pattern: views are looked up once per inflated row and then reused through the
        // tag.
        FirstHolder holder = null;
        if (null == convertView) {
            holder = new FirstHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_inspection_atmosphere_first, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.atmosphere_credit_tv = (TextView) convertView.findViewById(R.id.atmosphere_credit_tv);
            convertView.setTag(holder);
        } else {
            holder = (FirstHolder) convertView.getTag();
        }
        holder.tv.setText(mAtmosphereListBeans.get(groupPosition).getBrandName());

        // The listener is set again on every bind so that its captured groupPosition matches the
        // brand the recycled row now shows.
        holder.atmosphere_credit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, MaterialDetailActivity.class);
                // Passes the whole brand list plus the tapped index so the detail screen can pick
                // out the brand; the cast requires the list instance to be Serializable.
                intent.putExtra("visiplanMaterialListData", (Serializable) mAtmosphereListBeans);
                intent.putExtra("groupPosition",groupPosition);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Cached views of a brand row: its name and the link that opens the detail screen.
     */
    class FirstHolder {
        TextView tv;
        TextView atmosphere_credit_tv;

    }

    /**
     * Cached views of a dimension row, including the arrow that reflects its expanded state.
     */
    class SecondHolder {
        TextView tv;
        ImageView mSecondArr;
    }

    /**
     * Cached views of a material row: name, quantity with minus and plus buttons, unit and the
     * previous visit's quantity.
     */
    class ThirdHolder {
        ImageView item_atmosphere_sub;
        TextView item_atmosphere_num;
        ImageView item_atmosphere_plus;
        TextView tv;
        TextView last_visit_num_tv;
        TextView item_atmosphere_unit;
        RelativeLayout atmosphere_inner_root_view;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child is cast back to the nested list, since this adapter only ever returns
        // that type; a new one is built only when none is passed in.
        CustomExpandableListView secondExLv = (CustomExpandableListView) convertView;
        if (null == convertView) {
            secondExLv = new CustomExpandableListView(context);
            secondExLv.setDividerHeight(0);
        }
        // A new SecondAdapter over the brand's dimension list is set on every bind; it works on
        // the same bean objects as the outer list, so edits made inside show up in the outer data.
        SecondAdapter secondAdapter = new SecondAdapter(context, mAtmosphereListBeans.get(groupPosition).getBrandMaterialList());
        secondExLv.setAdapter(secondAdapter);
        // Passing null removes the default expand indicator; dimension rows draw their own arrow
        // instead.
        secondExLv.setGroupIndicator(null);
        return secondExLv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Adapter for the middle and inner levels: dimensions are its groups and their materials are
     * its children. Quantity changes call its own notifyDataSetChanged.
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

        @Override
        public int getGroupCount() {
            // Unlike the outer count, there is no null check here, so the brand's dimension list
            // must be non-null.
            return brandMaterialList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return brandMaterialList.get(groupPosition).getDimensionList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return brandMaterialList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return brandMaterialList.get(groupPosition).getDimensionList().get(childPosition);
        }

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
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            SecondHolder holder = null;
            if (null == convertView) {
                holder = new SecondHolder();
                convertView = mInflate.inflate(R.layout.item_expand_lv_atmosphere_second, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.mSecondArr = (ImageView) convertView.findViewById(R.id.visit_plan_atmosphere_right_arr);
                convertView.setTag(holder);
            } else {
                holder = (SecondHolder) convertView.getTag();
            }
            // The arrow is set on every bind because a recycled row may still show the other
            // state.
            if (isExpanded) {
                holder.mSecondArr.setImageResource(R.mipmap.ic_down_arrow);
            } else {
                holder.mSecondArr.setImageResource(R.mipmap.ic_right_arrow);            }
            holder.tv.setText(brandMaterialList.get(groupPosition).getDimensionName());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ThirdHolder holder = null;
            if (null == convertView) {
                holder = new ThirdHolder();
                convertView = mInflate.inflate(R.layout.item_inspection_atmosphere_third, parent, false);
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.last_visit_num_tv = (TextView) convertView.findViewById(R.id.last_visit_num_tv);

                holder.atmosphere_inner_root_view = (RelativeLayout) convertView.findViewById(R.id.atmosphere_inner_root_view);
                holder.item_atmosphere_sub = (ImageView) convertView.findViewById(R.id.item_atmosphere_sub);
                holder.item_atmosphere_num = (TextView) convertView.findViewById(R.id.item_atmosphere_num);
                holder.item_atmosphere_plus = (ImageView) convertView.findViewById(R.id.item_atmosphere_plus);
                holder.item_atmosphere_unit = (TextView) convertView.findViewById(R.id.item_atmosphere_unit);

                convertView.setTag(holder);
            } else {
                holder = (ThirdHolder) convertView.getTag();
            }

            final ThirdHolder finalHolder = holder;

            final ThirdHolder finalHolder1 = holder;
            holder.tv.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition)
                    .getMaterialName());
            finalHolder1.item_atmosphere_unit.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getUnit()
            );
            // Shows the last visit's count followed directly by the unit with no space, e.g. a
            // count of 3 and unit u display as 3u.
            holder.last_visit_num_tv.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition)
                    .getLastMyNum()+""
                    +brandMaterialList.get(groupPosition).getDimensionList().get(childPosition)
                    .getUnit()
            );

            // The quantity is converted to text by appending an empty string; passing a bare int
            // to setText would be read as a resource id.
            finalHolder.item_atmosphere_num.setText(brandMaterialList.get(groupPosition).getDimensionList().get(childPosition)
                    .getMyNum()+"");
            // Listeners are replaced on every bind so the final groupPosition and childPosition
            // they capture match the row this recycled view now shows.
            finalHolder.item_atmosphere_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (brandMaterialList != null && brandMaterialList.size() != 0) {
                        // A change is applied only when the material's stored position equals its
                        // index in the dimension list; otherwise the click does nothing.
                        if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                            // Decrement stops at 0: a tap at 0 shows the below-zero toast and
                            // leaves the value unchanged, e.g. 2 becomes 1, then 0, then stays at
                            // 0.
                            if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() > 0) {
                                brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setMyNum(
                                        brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() - 1);
                                // Rebinding the rows makes the number text show the new quantity.
                                notifyDataSetChanged();
                            } else {
                                String tip = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                ToastUtil.show(context, tip + "0");
                            }
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            finalHolder.item_atmosphere_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Select rule 2 allows up to 100000; any other rule allows only 0 or 1, e.g.
                    // under rule 1 a second plus tap on a quantity of 1 shows the zero-or-one
                    // toast.
                    int selectRule = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getSelectRule();


                    if (selectRule != 2) {
                        maxNum = 1;
                    } else {
                        maxNum = 100000;
                    }


                    if (brandMaterialList != null && brandMaterialList.size() != 0) {
                        if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                            // The check is strictly below the limit, so the result never passes
                            // maxNum: 99999 becomes 100000, and a further tap shows the toast.
                            if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() < maxNum) {
                                brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).setMyNum(
                                        brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getMyNum() + 1);
                                notifyDataSetChanged();
                            } else {
                                // The toast text depends on which of the two limits was hit.
                                if (selectRule == 2) {
                                    String tip = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                    ToastUtil.show(context, tip + "100000");
                                } else {
                                    String tip = context.getResources().getString(R.string.visit_plan_single_integra_quantity);
                                    String tip2 = context.getResources().getString(R.string.visit_plan_choice_zero_or_one);
                                    ToastUtil.show(context, tip + tip2);
                                }

                            }
                        }
                    }

                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            finalHolder.item_atmosphere_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    String data = context.getResources().getString(R.string.visit_plan_input_qiantity);
                    // Kept final so the dialog callback can choose the toast that matches this
                    // row's limit.
                    final int selectRule = brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getSelectRule();


                    if (selectRule != 2) {
                        maxNum = 1;
                    } else {
                        maxNum = 100000;                  }

                    // The dialog is kept in a field so the callback can read the text entered into
                    // it.
                    editTextDialog = new EditTextDialog(context, data, InputType.TYPE_CLASS_NUMBER,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (brandMaterialList != null && brandMaterialList.size() != 0) {
                                if (brandMaterialList.get(groupPosition).getDimensionList().get(childPosition).getPosition() == childPosition) {
                                    String content = editTextDialog.getEditTetContent();
                                    // An empty entry leaves the quantity unchanged and shows no
                                    // message.
                                    if("".equals(content)){
                                        return;
                                    }
                                    int count;
                                    try {
                                        // Input that does not parse as an int, such as a number
                                        // too large for int, becomes Integer.MAX_VALUE, which is
                                        // above either limit and so ends in the over-limit toast.
                                        count = Integer.parseInt(content);
                                    } catch (NumberFormatException e) {
                                        count = Integer.MAX_VALUE;
                                    }
                                    // Negative counts are refused with the same below-zero message
                                    // the minus button uses.
                                    if (count < 0) {
                                        String tip = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
                                        ToastUtil.show(context, tip + "0");
                                        return;
                                    }
                                    // Unlike the plus button, this check allows equality, so
                                    // typing exactly 100000 under rule 2, or 1 under any other
                                    // rule, is stored.
                                    if (count <= maxNum) {
                                        brandMaterialList.get(groupPosition)
                                                .getDimensionList().get(childPosition).setMyNum(count);
                                        notifyDataSetChanged();
                                    } else {
                                        if (selectRule == 2) {
                                            String tip = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
                                            ToastUtil.show(context, tip + "100000");
                                        } else {
                                            String tip = context.getResources().getString(R.string.visit_plan_single_integra_quantity);
                                            String tip2 = context.getResources().getString(R.string.visit_plan_choice_zero_or_one);
                                            ToastUtil.show(context, tip + tip2);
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
            // Material rows report as selectable, while the outer brand rows do not.
            return true;
        }
    }

    /**
     * Returns the same list passed to setData, now holding any quantities edited in the rows; it
     * is null if setData was never called.
     */
    public List<AtmosphereListBean> saveAtmosphereDataToLocal(){

        return mAtmosphereListBeans;
    }


}
