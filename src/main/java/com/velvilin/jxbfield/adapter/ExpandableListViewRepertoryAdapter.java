package com.velvilin.jxbfield.adapter;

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

import com.google.gson.Gson;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.RepertoryOutLayerBean;
import com.velvilin.jxbfield.beans.visitplanBeans.SpecDetail;
import com.velvilin.jxbfield.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-level list: each group is a RepertoryOutLayerBean labelled by its out-brand name, and each
 * child is one of its out-layer beans. A child holds a large-unit count (myNum) and a middle-unit
 * count (myNumTwo). Edits are written into these beans in place, so the list returned by
 * saveDisplayDataToLocal already carries them.
 */
public class ExpandableListViewRepertoryAdapter extends BaseExpandableListAdapter {
    LayoutInflater mInflate;
    Context context;
    private List<RepertoryOutLayerBean> repertoryOutLayerBeans = new ArrayList<>();
    private EditTextDialog editTextDialog;
    public ExpandableListViewRepertoryAdapter() {
    }

    /**构造函数*/
    public ExpandableListViewRepertoryAdapter(Context context) {
        this.context = context;
        mInflate = LayoutInflater.from(context);
    }

    //传入数据
    public void setData(List<RepertoryOutLayerBean> datas){
        this.repertoryOutLayerBeans.addAll(datas);
    }

    public void removeData() {
        repertoryOutLayerBeans.clear();
        notifyDataSetChanged();
    }

    /**获取组的数量*/
    @Override
    public int getGroupCount() {
        return repertoryOutLayerBeans.size();
    }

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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they are only valid until the data
        // changes.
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
//填充布局
        SecondHolder mySecondHolder = null;
        if (convertView == null) {
            //一级的布局和对应holder
            mySecondHolder = new SecondHolder();
            convertView = mInflate.inflate(R.layout.item_expand_lv_repertory_second, parent,false);
            mySecondHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(mySecondHolder);
        } else {
            mySecondHolder = (SecondHolder) convertView.getTag();
        }

        mySecondHolder.tv.setText(repertoryOutLayerBeans.get(groupPosition).getOutBrandName());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ThirdHolder mythirdHolder = null;
        if (convertView == null) {
            mythirdHolder = new ThirdHolder();

            convertView = mInflate.inflate(R.layout.item_visit_plan_repertory, parent, false);

            mythirdHolder.visit_plan_display_item_name = (TextView) convertView.findViewById(R.id.visit_plan_display_item_name);
            mythirdHolder.repertory_unit_max_name = (TextView) convertView.findViewById(R.id.repertory_unit_max_name);
            mythirdHolder.repertory_unit_min_name = (TextView) convertView.findViewById(R.id.repertory_unit_min_name);
            mythirdHolder.visit_plan_display_item_sub = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_sub);
            mythirdHolder.visit_plan_display_item_num = (TextView) convertView.findViewById(R.id.visit_plan_display_item_num);
            mythirdHolder.visit_plan_display_item_numtwo = (TextView) convertView.findViewById(R.id.visit_plan_display_item_numtwo);
            mythirdHolder.visit_plan_display_item_subtwo = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_subtwo);
            mythirdHolder.visit_plan_display_item_addtwo = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_addtwo);

            mythirdHolder.visit_plan_display_item_add = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_add);
            convertView.setTag(mythirdHolder);
        } else {
            mythirdHolder = (ThirdHolder) convertView.getTag();
        }

        // specDetail must be JSON with string fields "max_name" and "min_name". On a JSONException
        // the unit names are not set here and the rest of the row still binds.
        String specDetail = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getSpecDetail();

        try {
            JSONObject jsonObject = new JSONObject(specDetail);
            String max_name = (String) jsonObject.get("max_name");
            String min_name = (String) jsonObject.get("min_name");
            mythirdHolder.repertory_unit_max_name.setText(max_name);
            mythirdHolder.repertory_unit_min_name.setText(min_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mythirdHolder.visit_plan_display_item_name.setText(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getProductName() + "");
        //展示大单位数量
        mythirdHolder.visit_plan_display_item_num.setText(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() + "");

        // Listeners are replaced on every bind, so the positions they capture always belong to the
        // row last bound to this recycled view.
        mythirdHolder.visit_plan_display_item_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {

                    // A tap only acts when the bean's recorded myPosition equals this row's child
                    // index; otherwise it is ignored without a message.
                    if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPosition() == childPosition) {

                        // Decrementing stops at 0; a tap at 0 only shows the message.
                        if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() > 0) {
                            int currentNum = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() - 1;
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(currentNum);
                            // Rebinds the rows so the new count is shown.
                            notifyDataSetChanged();
                        } else {
                            String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);

                            ToastUtil.show(context, quantityCannotUnder + "0");
                        }

                    }
                }
            }
        });

        mythirdHolder.visit_plan_display_item_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {
                    if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPosition() == childPosition) {
                        // The + button only steps while the count is below 100000, so 100000 is
                        // the highest it can reach. This matches the cap on typed input.
                        if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() < 100000) {
                            int currentNum = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNum() + 1;
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(currentNum);
                            notifyDataSetChanged();
                        } else {
                            String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                            ToastUtil.show(context, quantityCannotExceed + "100000");
                        }
                    }
                }
            }
        });

        //大单位数量进行更改
        mythirdHolder.visit_plan_display_item_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String visitPlanInputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);
                // The dialog is kept in a field so the confirm callback can read back the text
                // typed into it.
                editTextDialog = new EditTextDialog(context, visitPlanInputQuantity, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {

                            if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPosition() == childPosition) {

                                String strNum = editTextDialog.getEditTetContent();
                                // Empty input closes the edit without changing the count.
                                if ("".equals(strNum)) {
                                    return;
                                }

                                int parseInt;
                                try {
                                    parseInt = Integer.parseInt(strNum);
                                } catch (NumberFormatException e) {
                                    String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                                    ToastUtil.show(context, quantityCannotExceed + "100000");
                                    return;
                                }
                                // Accepted typed range is 0 to 100000 inclusive. Values outside it
                                // only show a message and leave the count unchanged.
                                if (parseInt < 0) {
                                    String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);

                                    ToastUtil.show(context, quantityCannotUnder + "0");

                                } else if (parseInt <= 100000) {
                                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNum(parseInt);
                                    notifyDataSetChanged();
                                } else {
                                    String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                                    ToastUtil.show(context, quantityCannotExceed + "100000");
                                }
                            }
                        }
                    }
                });
            }
        });

        //-------------------下面是中单位

        //展示中单位数量
        mythirdHolder.visit_plan_display_item_numtwo.setText(repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() + "");
        String specDetailStr = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getSpecDetail();

        // The same spec JSON is parsed again with Gson, this time to read the unit counts.
        SpecDetail specDetail1 = new Gson().fromJson(specDetailStr, SpecDetail.class);

        //中单位的数量
        int center_number = specDetail1.getCenter_number();
        //小单位的数量
        int min_number = specDetail1.getMin_number();

        // 中单位的最大值: 小单位数量ⅹ中单位个数(中单位个数为0时按1计)再减1
        if (center_number == 0) {
            center_number = 1;
        }
        // Middle-unit cap is one less than min_number times center_number, with a center_number of
        // 0 counted as 1. For example, center 2 and min 6 give 11, and center 0 with min 12 gives
        // 11. It is recomputed on every bind and captured by the listeners below.
        final int maxvalue_center = center_number * min_number - 1;

        mythirdHolder.visit_plan_display_item_subtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {

                    // Middle-unit actions check myPositionTwo rather than myPosition.
                    if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPositionTwo() == childPosition) {

                        if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() > 0) {
                            int currentNum = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() - 1;
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(currentNum);
                            notifyDataSetChanged();
                        } else {
                            String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);

                            ToastUtil.show(context, quantityCannotUnder + "0");
                        }

                    }
                }
            }
        });

        mythirdHolder.visit_plan_display_item_addtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {
                    if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPositionTwo() == childPosition) {
                        // The + button stops at maxvalue_center. Typed values from 0 up to and
                        // including maxvalue_center are accepted.
                        if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() < maxvalue_center) {
                            int currentNum = repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyNumTwo() + 1;
                            repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(currentNum);
                            notifyDataSetChanged();
                        } else {
                            String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                            ToastUtil.show(context, quantityCannotExceed + maxvalue_center);
                        }
                    }
                }
            }
        });

        //中单位数量进行更改
        mythirdHolder.visit_plan_display_item_numtwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String visitPlanInputQuantity = context.getResources().getString(R.string.visit_plan_input_qiantity);
                editTextDialog = new EditTextDialog(context, visitPlanInputQuantity, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (repertoryOutLayerBeans != null && repertoryOutLayerBeans.size() != 0) {

                            if (repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).getMyPositionTwo() == childPosition) {

                                String strNum = editTextDialog.getEditTetContent();
                                if ("".equals(strNum)) {
                                    return;
                                }

                                int parseInt;
                                try {
                                    parseInt = Integer.parseInt(strNum);
                                } catch (NumberFormatException e) {
                                    String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                                    ToastUtil.show(context, quantityCannotExceed + maxvalue_center);
                                    return;
                                }
                                if (parseInt < 0) {
                                    String quantityCannotUnder = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);

                                    ToastUtil.show(context, quantityCannotUnder + "0");

                                } else if (parseInt <= maxvalue_center) {
                                    repertoryOutLayerBeans.get(groupPosition).getOutLayerBeans().get(childPosition).setMyNumTwo(parseInt);
                                    notifyDataSetChanged();
                                } else {
                                    String quantityCannotExceed = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);

                                    ToastUtil.show(context, quantityCannotExceed + maxvalue_center);
                                }
                            }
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

    /**孩子布局holder*/
    class ThirdHolder {
        TextView visit_plan_display_item_name;
        TextView repertory_unit_max_name;
        TextView repertory_unit_min_name;
        ImageView visit_plan_display_item_sub;
        ImageView visit_plan_display_item_add;
        TextView visit_plan_display_item_num;
        TextView visit_plan_display_item_numtwo;
        ImageView visit_plan_display_item_subtwo;
        ImageView visit_plan_display_item_addtwo;
    }

    class SecondHolder {
        /**一级view*/
        TextView tv;
        CheckBox cb;
    }

    /**
     * 保存对list的操作
     */
    public List<RepertoryOutLayerBean> saveDisplayDataToLocal() {
        if (null != repertoryOutLayerBeans || repertoryOutLayerBeans.size() != 0) {
            return repertoryOutLayerBeans;
        }
        return null;
    }

}
