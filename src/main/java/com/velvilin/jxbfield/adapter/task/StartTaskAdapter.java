/*
 * Renders one editable task form per StartTaskBean and writes every edit straight back into that
 * bean, so the list passed to setData is both what is shown and what the host reads back. getView
 * inflates a fresh row on each call and fills it from the bean. It then attaches text watchers and
 * picker listeners that capture the row position and change the bean at that index. Pickers that
 * change the task type, statistical dimension, terminal type or label type call
 * notifyDataSetChanged, which rebuilds the rows so their visibility rules run again. Deleting
 * rows, adding brands or products, and choosing labels are handed to the host through the three
 * listener interfaces and LabelSelectActivity.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.task.LabelSelectActivity;
import com.velvilin.jxbfield.beans.task.StartTaskBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.ui.popup.WheelMultiplePopup;
import com.velvilin.jxbfield.ui.popup.WheelOneMLPopup;
import com.velvilin.jxbfield.ui.popup.WheelOneObjectPopup;
import com.velvilin.jxbfield.utils.EditTextUtils;
import com.velvilin.jxbfield.utils.NumberUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发起任务adapter
 */

public class StartTaskAdapter extends BaseAdapter {

    /**
     * Held as an Activity rather than a plain Context because the label picker needs
     * startActivityForResult. It is also the context for every popup and inflater.
     */
    private Activity mContext;
    /**
     * Three pickers share this field: terminal type, label type and statistical dimension. Each
     * confirm handler reads the chosen position from whichever popup was assigned here most
     * recently, so it relies on only one of them being open at a time.
     */
    WheelOneObjectPopup mWheelOnePopup;
    WheelOneMLPopup mWheelOneMLPopup;
    WheelMultiplePopup mWheelMultiplePopup;

    /**
     * This is the caller's list, stored by reference. Every watcher and picker changes its beans
     * in place, and getTaskData hands back this same list.
     */
    ArrayList<StartTaskBean> mStartTaskBeans;

    private OnDeleteListener onDeleteListener;
    private OnAddBrandListener onAddBrandListener;
    private OnAddProductListener onAddProductListener;

    /**
     * A choice's index plus one becomes the label type: 新增 gives 1 and 累计 gives 2.
     */
    List<String> types = new ArrayList<>();
    /**
     * This list runs in parallel with terminalTypeCode. The name at an index is saved together
     * with the code at the same index, so both lists must keep the same order and length. For
     * example, choosing 流通终端 stores code "11", and choosing 全部终端 stores an empty code.
     */
    List<String> terminalTypeName = new ArrayList<>();
    List<String> terminalTypeCode = new ArrayList<>();
    /**
     * The host activity has to match this request code in onActivityResult. It reads the
     * "position" extra to find which row receives the chosen label.
     */
    public static final int REQUEST_CODE_LABEL = 2;

    /**
     * The keys 1 to 4 are the statistical type values stored on the beans. The dimension picker
     * rebuilds its choices by looking up keys 1 through size(), and it maps picker index pos back
     * to key pos + 1. The keys must therefore stay contiguous from 1.
     */
    private LinkedHashMap<Integer, String> statisticalTypes = new LinkedHashMap<>();

    /**
     * Only the lookup tables are filled here. No rows are shown until setData supplies a list.
     */
    public StartTaskAdapter(Activity context) {
        mContext = context;
        statisticalTypes.put(1, "品牌");
        statisticalTypes.put(2, "不区分");
        statisticalTypes.put(3, "品项");
        statisticalTypes.put(4, "组合");
        types.add("新增");
        types.add("累计");
        terminalTypeName.add("餐饮终端");
        terminalTypeName.add("流通终端");
        terminalTypeName.add("全部终端");
        terminalTypeCode.add("10");
        terminalTypeCode.add("11");
        terminalTypeCode.add("");
    }

    /**
     * Only the reference is stored here; this method does not call notifyDataSetChanged. If the
     * list view is already displayed, the caller must notify the adapter.
     */
    public void setData(ArrayList<StartTaskBean> startTaskBeans) {
        mStartTaskBeans = startTaskBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return mStartTaskBeans == null ? 0 : mStartTaskBeans.size();
    }

    @Override
    public StartTaskBean getItem(int i) {
        return mStartTaskBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id, so ids shift when a row is deleted.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The convertView argument is ignored and both layouts are inflated fresh. This means
        // watchers and listeners from an earlier row never end up on a reused view. Each set of
        // listeners closes over only this call's position. The second layout becomes the footer of
        // the condition list.
        View content = LayoutInflater.from(mContext).inflate(R.layout.item_start_task_subtask, null);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_start_task_add_condition, null);

        TextView footerConditionTv = (TextView) layout.findViewById(R.id.footer_condition_tv);
        LinearLayout addConditionLl = (LinearLayout) layout.findViewById(R.id.add_condition_ll);

        TextView checkTaskTypeTv = (TextView) content.findViewById(R.id.check_task_type_tv);
        LinearLayout taskTypeSellLl = (LinearLayout) content.findViewById(R.id.task_type_sell_ll);
        NoScrollListView conditionLv = (NoScrollListView) content.findViewById(R.id.condition_lv);
        TextView addConditionListTv = (TextView) content.findViewById(R.id.add_condition_list_tv);
        NoScrollListView conditionGv = (NoScrollListView) content.findViewById(R.id.condition_gv);
        LinearLayout conditionLl = (LinearLayout) content.findViewById(R.id.condition_ll);
        LinearLayout targetNumLl = (LinearLayout) content.findViewById(R.id.target_num_ll);
        EditText targetNumEt = (EditText) content.findViewById(R.id.target_num_et);
        EditText targetNumEtTwo = (EditText) content.findViewById(R.id.target_num_et_two);
        LinearLayout dimensionLl = (LinearLayout) content.findViewById(R.id.dimension_ll);
        TextView dimensionTv = (TextView) content.findViewById(R.id.dimension_tv);
        TextView taskTitleTv = (TextView) content.findViewById(R.id.task_title_tv);
        LinearLayout taskTypeConstructionLl = (LinearLayout) content.findViewById(R.id.task_type_construction_ll);
        LinearLayout terminalTypeLl = (LinearLayout) content.findViewById(R.id.terminal_type_ll);
        LinearLayout promotionLl = (LinearLayout) content.findViewById(R.id.promotion_ll);
        EditText promotionNumEt = (EditText) content.findViewById(R.id.promotion_num_Et);
        TextView promotionUnitTv = (TextView) content.findViewById(R.id.promotion_unit_tv);
        TextView promotionHintTv = (TextView) content.findViewById(R.id.promotion_hint_tv);
        EditText titleEt = (EditText) content.findViewById(R.id.title_et);
        EditText scoreEt = (EditText) content.findViewById(R.id.score_et);
        TextView scoreTv = (TextView) content.findViewById(R.id.score_tv);
        TextView ableScoreTv = (TextView) content.findViewById(R.id.able_score_tv);
        EditText commentEt = (EditText) content.findViewById(R.id.comment_et);
        TextView commentInputNumTv = (TextView) content.findViewById(R.id.comment_input_num_tv);
        TextView labelTv = content.findViewById(R.id.label_tv);
        TextView terminalTypeTv = content.findViewById(R.id.terminal_type_tv);
        TextView labelDimensionTv = content.findViewById(R.id.label_dimension_tv);

        TextView taskIdTv = content.findViewById(R.id.task_item_id_tv);
        // Rows are labelled from 1, so position 0 shows 任务1.
        taskIdTv.setText("任务" + (position + 1));

        // When the status is 5, the terminal type, label type, task type and label fields are all
        // disabled below.
        final int taskStatus = mStartTaskBeans.get(position).getTaskStatus();

        // The text is set before the watcher is added, so filling the field does not write back to
        // the bean. Typing afterwards keeps the bean's title in step with the field, and an empty
        // field is stored as "".
        titleEt.setText(mStartTaskBeans.get(position).getTitle());
        titleEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);

                if (!TextUtils.isEmpty(charSequence)) {
                    mStartTaskBeans.get(position).setTitle(charSequence.toString());
                } else {
                    mStartTaskBeans.get(position).setTitle("");
                }
            }
        });

        // The remaining amount is read from the bean once per bind. The score watcher below
        // captures this value, so it is fixed until the next redraw.
        double remain;//定义剩余任务权重
        int taskType = mStartTaskBeans.get(position).getTaskType();
        // 1为任务权重，2为任务分数
        if (taskType == 1) {
            scoreTv.setText("任务权重");
        } else if (taskType == 2) {
            scoreTv.setText("任务分数");
        }
        // A whole-number score is shown without a decimal part, for example 20.0 shows "20" while
        // 12.5 shows "12.5". A score of 0 leaves the field empty with a blank hint.
        int intScore = (int) mStartTaskBeans.get(position).getScore();
        double score = mStartTaskBeans.get(position).getScore();
        if (score == 0.0) {
            scoreEt.setHint("");
        } else {
            scoreEt.setText(intScore == score ? intScore + "" : score + "");
        }
        //任务权重（最多100减计算总和）
        double totalScore = 0f;
        //计算用户所编辑的权重
        for (int i = 0; i < mStartTaskBeans.size(); i++) {
            totalScore = totalScore + mStartTaskBeans.get(i).getScore();
        }
        for (int i = 0; i < mStartTaskBeans.size(); i++) {
            mStartTaskBeans.get(i).setUsedScore(totalScore);
        }
        remain = mStartTaskBeans.get(position).getResidueScore();
        ableScoreTv.setText("当前可用权重:" + (remain - mStartTaskBeans.get(position).getUsedScore()));

        // The limit values 100 and 1 are passed to the input helper. The watcher below still
        // rounds whatever is typed to one decimal place before storing it.
        EditTextUtils.limitInputNumMaxAndPointer(scoreEt, 100, 1);
        // The running total is updated incrementally: the row's old score is subtracted and the
        // new score added. For example, usedScore 50.5 with this row at 20.5, after typing 25,
        // becomes 55, and the label shows 100 − 55 = 45. Only this bean's usedScore changes here;
        // the other rows pick up the new sum the next time getView runs.
        scoreEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                double editScore;
                if (!TextUtils.isEmpty(charSequence)) {
                    editScore = NumberUtil.doubleToXDouble(Double.parseDouble(charSequence.toString()), 1);//保留一位小数
                    mStartTaskBeans.get(position).setUsedScore(mStartTaskBeans.get(position).getUsedScore() - mStartTaskBeans.get(position).getScore() + editScore);
                    mStartTaskBeans.get(position).setScore(editScore);
                    double usableScore = remain - mStartTaskBeans.get(position).getUsedScore();
                    ableScoreTv.setText("当前可用权重:" + usableScore);

                } else {
                    // Clearing the field removes this row's previous score from the running total
                    // and stores 0 as its score.
                    mStartTaskBeans.get(position).setUsedScore(mStartTaskBeans.get(position).getUsedScore() - mStartTaskBeans.get(position).getScore());
                    mStartTaskBeans.get(position).setScore(0.0);
                    double usableScore = remain - mStartTaskBeans.get(position).getUsedScore();
                    ableScoreTv.setText("当前可用权重:" + usableScore);
                }

            }
        });

        // A row without a label shows an empty label field instead of a name.
        if (mStartTaskBeans.get(position).getLabel() == null) {
            labelTv.setText("");
        } else {
            labelTv.setText(mStartTaskBeans.get(position).getLabel().getName());
        }

        //终端类型
        terminalTypeTv.setEnabled(taskStatus != 5);
        terminalTypeTv.setText(mStartTaskBeans.get(position).getServiceName());
        // The terminal picker is anchored to the tapped view. On confirm, the name and code come
        // from the same index, and the redraw shows the new name.
        terminalTypeTv.setOnClickListener(v -> {
            mWheelOnePopup = new WheelOneObjectPopup(mContext, terminalTypeName, terminalTypeTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = mWheelOnePopup.getPosition();
                    final String name = terminalTypeName.get(pos);
                    final String code = terminalTypeCode.get(pos);
                    // Every entry in terminalTypeName is non-empty, so every choice passes this
                    // check and is saved.
                    if (!TextUtils.isEmpty(name)) {
                        mStartTaskBeans.get(position).setServiceName(name);
                        mStartTaskBeans.get(position).setServiceCode(code);
                        notifyDataSetChanged();
                    }
                    mWheelOnePopup.dismiss();
                }
            });
        });
        //标签类型
        labelDimensionTv.setEnabled(taskStatus != 5);
        labelDimensionTv.setText(mStartTaskBeans.get(position).getTypeName());
        labelDimensionTv.setOnClickListener(v -> {
            // The label type is only saved when the row already has a label, because it is written
            // both as the type name and onto the label object. The redraw happens whether or not
            // anything was saved.
            mWheelOnePopup = new WheelOneObjectPopup(mContext, types, labelDimensionTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = mWheelOnePopup.getPosition();
                    final String type_name = types.get(pos);
                    if (!TextUtils.isEmpty(type_name)) {
                        if (mStartTaskBeans.get(position).getLabel() != null) {
                            mStartTaskBeans.get(position).setTypeName(type_name);
                            mStartTaskBeans.get(position).getLabel().setType(pos + 1);
                        }
                        notifyDataSetChanged();
                    }
                    mWheelOnePopup.dismiss();
                }
            });
        });
        //备注说明
        if (TextUtils.isEmpty(mStartTaskBeans.get(position).getComment())) {
            commentInputNumTv.setText("0/200");
        } else {
            commentInputNumTv.setText(mStartTaskBeans.get(position).getComment().length() + "/200");
        }
        EditTextUtils.limitInputLength(commentEt, 200);
        // The comment text is set before the watcher is attached, so the counter shown initially
        // comes from the bean rather than from a text change.
        commentEt.setText(mStartTaskBeans.get(position).getComment());
        commentEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);

                if (!TextUtils.isEmpty(charSequence)) {
                    commentInputNumTv.setText(charSequence.length() + "/200");
                    mStartTaskBeans.get(position).setComment(charSequence.toString());
                } else {
                    commentInputNumTv.setText("0/200");
                    mStartTaskBeans.get(position).setComment("");
                }
            }
        });

        //统计维度集合
        int statisticalType = mStartTaskBeans.get(position).getStatisticalType();
        // Only types 1 to 4 have a name. For type 0 or an unknown value, the dimension text keeps
        // whatever the layout provides.
        if (statisticalType != 0) {
            String statistical_name = statisticalTypes.get(statisticalType);
            if (!TextUtils.isEmpty(statistical_name)) {
                dimensionTv.setText(statistical_name + "");
            }
        }

        // Dimension 0 hides the title and the whole sales block. Dimensions 1 (brand) and 3 (item)
        // show the condition list with an add footer. Dimension 2 shows only the target numbers.
        // Dimension 4 (combination) shows the combination block and the target numbers.
        if (statisticalType == 0) {
            taskTitleTv.setVisibility(View.GONE);
            taskTypeSellLl.setVisibility(View.GONE);
        } else if (statisticalType == 1) {
            taskTitleTv.setVisibility(View.VISIBLE);
            taskTypeSellLl.setVisibility(View.VISIBLE);
            conditionLv.setVisibility(View.VISIBLE);
            conditionLl.setVisibility(View.GONE);
            targetNumLl.setVisibility(View.GONE);

        } else if (statisticalType == 2) {
            taskTitleTv.setVisibility(View.VISIBLE);
            taskTypeSellLl.setVisibility(View.VISIBLE);
            conditionLv.setVisibility(View.GONE);
            conditionLl.setVisibility(View.GONE);
            targetNumLl.setVisibility(View.VISIBLE);

        } else if (statisticalType == 3) {
            taskTitleTv.setVisibility(View.VISIBLE);
            taskTypeSellLl.setVisibility(View.VISIBLE);
            conditionLv.setVisibility(View.VISIBLE);
            conditionLl.setVisibility(View.GONE);
            targetNumLl.setVisibility(View.GONE);

        } else if (statisticalType == 4) {
            taskTitleTv.setVisibility(View.VISIBLE);
            taskTypeSellLl.setVisibility(View.VISIBLE);
            conditionLv.setVisibility(View.GONE);
            conditionLl.setVisibility(View.VISIBLE);
            targetNumLl.setVisibility(View.VISIBLE);
        }

        // This block runs after the dimension block and can override its title visibility. For
        // example, indicator type 0 hides the title even when dimension 1 had shown it. With no
        // project selected, every indicator-specific section is hidden.
        if (mStartTaskBeans.get(position).getSelectProject() != null) {
            final StartTaskBean.CheckProject selectProject = mStartTaskBeans.get(position).getSelectProject();
            // The project and the indicator are always set together by the task type picker. A row
            // that has a project is therefore expected to have an indicator as well.
            final StartTaskBean.CheckProject.TaskIndicatorListBean selectIndicatorListBean = mStartTaskBeans.get(position).getSelectIndicatorListBean();
            checkTaskTypeTv.setText(selectProject.getCategoryName() + "-" + selectIndicatorListBean.getIndicatorName());
            final int indicatorType = selectIndicatorListBean.getIndicatorType();

            if (indicatorType == 0) {
                dimensionLl.setVisibility(View.GONE);
                taskTitleTv.setVisibility(View.GONE);
                taskTypeConstructionLl.setVisibility(View.GONE);
                promotionLl.setVisibility(View.GONE);
            } else if (indicatorType == 1) {
                dimensionLl.setVisibility(View.VISIBLE);
                promotionLl.setVisibility(View.GONE);
            } else if (indicatorType == 2) {
                promotionLl.setVisibility(View.GONE);
                dimensionLl.setVisibility(View.GONE);
                taskTitleTv.setVisibility(View.VISIBLE);
                taskTypeConstructionLl.setVisibility(View.VISIBLE);
                terminalTypeLl.setVisibility(View.VISIBLE);
            } else if (indicatorType == 3) {//拓客
                dimensionLl.setVisibility(View.GONE);
                taskTypeConstructionLl.setVisibility(View.GONE);
                taskTitleTv.setVisibility(View.VISIBLE);
                promotionLl.setVisibility(View.VISIBLE);
                // Types 3, 4 and 5 share the promotion block. They differ only in the hint text
                // and the unit: 人, 瓶 and 次.
                promotionHintTv.setText("(任务执行时间内添加的企业微信用户都算)");
                promotionUnitTv.setText("人");
            } else if (indicatorType == 4) {//今日赠酒
                dimensionLl.setVisibility(View.GONE);
                taskTypeConstructionLl.setVisibility(View.GONE);
                taskTitleTv.setVisibility(View.VISIBLE);
                promotionLl.setVisibility(View.VISIBLE);
                promotionHintTv.setText("(任务执行时间内完成赠酒都算)");
                promotionUnitTv.setText("瓶");
            } else if (indicatorType == 5) {//打卡营销
                dimensionLl.setVisibility(View.GONE);
                taskTypeConstructionLl.setVisibility(View.GONE);
                taskTitleTv.setVisibility(View.VISIBLE);
                promotionLl.setVisibility(View.VISIBLE);
                promotionHintTv.setText("(完成促销上下班打卡既算)");
                promotionUnitTv.setText("次");
            }
        } else {
            promotionLl.setVisibility(View.GONE);
            dimensionLl.setVisibility(View.GONE);
            taskTitleTv.setVisibility(View.GONE);
            taskTypeConstructionLl.setVisibility(View.GONE);
            terminalTypeLl.setVisibility(View.GONE);
        }

        // The footer is added to a freshly inflated list before setAdapter, so each row gets
        // exactly one footer.
        conditionLv.addFooterView(layout);
        final StartTaskConditionAdapter startTaskConditionAdapter = new StartTaskConditionAdapter(mContext);
        startTaskConditionAdapter.setData(mStartTaskBeans.get(position).getConditions());
        // The condition adapter receives the dimension so it can render the entries of brand or
        // item conditions accordingly.
        startTaskConditionAdapter.setType(statisticalType);
        conditionLv.setAdapter(startTaskConditionAdapter);

        // Tapping the add footer passes the row position and its condition list to the host. Brand
        // (1) goes to the brand listener. Item (3) and combination (4) go to the product listener,
        // combination using conditionList instead of conditions. Any other dimension does nothing.
        // The matching listener must already be set when the footer is tapped.
        addConditionLl.setOnClickListener(v -> {
            //1是品牌，3是品项
            if (statisticalType == 1) {//品牌
                List<StartTaskBean.Condition> conditions = mStartTaskBeans.get(position).getConditions();
                onAddBrandListener.addBrand(position, conditions);
            } else if (statisticalType == 3) {//品项
                List<StartTaskBean.Condition> conditions = mStartTaskBeans.get(position).getConditions();
                onAddProductListener.addProduct(position, conditions, statisticalType);
            } else if (statisticalType == 4) {//组合
                List<StartTaskBean.Condition> conditions = mStartTaskBeans.get(position).getConditionList();
                onAddProductListener.addProduct(position, conditions, statisticalType);
            }
        });
        //任务类型
        checkTaskTypeTv.setEnabled(taskStatus != 5);
        final TextView conditionListTv = addConditionListTv;
        // The two-level picker opens only when the row has at least one check project. Level 1
        // selects the category, and level 2 selects an indicator inside that category.
        checkTaskTypeTv.setOnClickListener(v -> {
            if (mStartTaskBeans.get(position).getCheckProjects() != null && mStartTaskBeans.get(position).getCheckProjects().size() > 0) {
                mWheelMultiplePopup = new WheelMultiplePopup(mContext, 0, 2, mStartTaskBeans.get(position).getCheckProjects(), conditionListTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int posCategory = mWheelMultiplePopup.getChoosePosition(1);
                        int posIndicator = mWheelMultiplePopup.getChoosePosition(2);

                        StartTaskBean.CheckProject checkProject = mStartTaskBeans.get(position).getCheckProjects().get(posCategory);
                        StartTaskBean.CheckProject.TaskIndicatorListBean taskIndicatorListBean = mStartTaskBeans.get(position).getCheckProjects().get(posCategory).getTaskIndicatorList().get(posIndicator);
                        // When a previously chosen indicator is replaced by one of a different
                        // indicator type, the row's entered values are reset. This stops a label,
                        // score or amounts from the old type carrying over to the new one. A first
                        // selection keeps whatever was already entered.
                        if (mStartTaskBeans.get(position).getSelectIndicatorListBean() != null && mStartTaskBeans.get(position).getSelectIndicatorListBean().getIndicatorType() != taskIndicatorListBean.getIndicatorType()) {// 切换task类型了
                            mStartTaskBeans.get(position).setLabel(null);
                            mStartTaskBeans.get(position).setTitle("");
                            mStartTaskBeans.get(position).setComment("");
                            mStartTaskBeans.get(position).setServiceCode("");
                            mStartTaskBeans.get(position).setServiceName("");
                            mStartTaskBeans.get(position).setTypeName("");
                            mStartTaskBeans.get(position).setType(0);
                            mStartTaskBeans.get(position).setScore(0);
                            mStartTaskBeans.get(position).setAmount(0);
                            mStartTaskBeans.get(position).setClientAmount(0);
                            mStartTaskBeans.get(position).setPromotionNum(0);
                        }
                        mStartTaskBeans.get(position).setSelectProject(checkProject);
                        mStartTaskBeans.get(position).setSelectIndicatorListBean(taskIndicatorListBean);

                        // 类别15与指标14默认按品项统计，其余不设统计维度
                        if (15 == checkProject.getCategoryId() && 14 == taskIndicatorListBean.getIndicatorId()) {

                            // Every other category and indicator pair resets the dimension to 0,
                            // which hides the sales block on the next redraw.
                            mStartTaskBeans.get(position).setStatisticalType(3);
                        } else {
                            mStartTaskBeans.get(position).setStatisticalType(0);

                        }
                        mWheelMultiplePopup.dismiss();
                        // The redraw re-runs getView, so the visibility rules above follow the
                        // newly chosen indicator and dimension.
                        notifyDataSetChanged();
                    }
                });
            }
        });

        ImageView deleteIv = (ImageView) content.findViewById(R.id.task_delete_iv);
        // The delete icon is only shown while more than one row exists, so this button can never
        // remove the last task.
        deleteIv.setVisibility(mStartTaskBeans.size() > 1 ? View.VISIBLE : View.GONE);
        deleteIv.setOnClickListener(v -> {
            onDeleteListener.delete(position);
        });
        //任务数量
        targetNumEt.setText(mStartTaskBeans.get(position).getAmount() + "");
        // The watcher only writes when the field is non-empty. Clearing the field leaves the last
        // amount in the bean.
        targetNumEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                int count = 0;
                if (!TextUtils.isEmpty(charSequence)) {
                    count = Integer.parseInt(charSequence.toString());
                    mStartTaskBeans.get(position).setAmount(count);
                }
            }
        });
        //终端数量
        targetNumEtTwo.setText(mStartTaskBeans.get(position).getClientAmount() + "");
        targetNumEtTwo.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                int count = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    count = Integer.parseInt(charSequence.toString());
                    mStartTaskBeans.get(position).setClientAmount(count);
                }
            }
        });
        //推广数量
        promotionNumEt.setText(mStartTaskBeans.get(position).getClientAmount() + "");
        promotionNumEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                super.onTextChanged(charSequence, i, i1, i2);
                int count = 0;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    count = Integer.parseInt(charSequence.toString());
                    mStartTaskBeans.get(position).setClientAmount(count);
                }
            }
        });


        //组合
        final ConditionZuHeAdapter zuHeAdapter = new ConditionZuHeAdapter(mContext);
        // The combination grid shows conditionList, which is the list the product picker below
        // adds to.
        zuHeAdapter.setData(mStartTaskBeans.get(position).getConditionList());
        conditionGv.setAdapter(zuHeAdapter);
        // On confirm, the chosen product is appended to conditionList, which is created first if
        // it is null. A product is added only when no existing entry has the same brand code. For
        // example, if the list already holds an entry with code A, picking another product with
        // code A shows 选择的品牌已经存在 and adds nothing.
        conditionListTv.setOnClickListener(v -> {
            mWheelOneMLPopup = new WheelOneMLPopup(mContext, 2, mStartTaskBeans.get(position).getProducts(), conditionListTv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = mWheelOneMLPopup.getPosition();
                    if (mStartTaskBeans.get(position).getConditionList() == null) {
                        mStartTaskBeans.get(position).setConditionList(new ArrayList<>());
                    }
                    if (mStartTaskBeans.get(position).getConditionList().size() <= 0) {
                        mStartTaskBeans.get(position).getConditionList().add(mStartTaskBeans.get(position).getProducts().get(pos));
                        zuHeAdapter.setData(mStartTaskBeans.get(position).getConditionList());
                        zuHeAdapter.notifyDataSetChanged();
                    } else {
                        boolean isExist = false;
                        for (StartTaskBean.Condition condition : mStartTaskBeans.get(position).getConditionList()) {
                            // Brand codes are compared with equals on the existing entry, so each
                            // entry in conditionList needs a non-null brand code.
                            if (condition.getBrandCode().equals(mStartTaskBeans.get(position).getProducts().get(pos).getBrandCode())) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            mStartTaskBeans.get(position).getConditionList().add(mStartTaskBeans.get(position).getProducts().get(pos));
                            zuHeAdapter.setData(mStartTaskBeans.get(position).getConditionList());
                            zuHeAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("选择的品牌已经存在");
                        }
                    }
                    mWheelOneMLPopup.dismiss();
                }
            });
        });

        // Only the brand and item dimensions set the footer label. The other dimensions keep the
        // layout's own text.
        if (statisticalType == 1) {
            footerConditionTv.setText("添加品牌");
        } else if (statisticalType == 3) {
            footerConditionTv.setText("添加品项");
        }

        final TextView dimensionAnchor = dimensionTv;
        // The dimension choices are rebuilt from keys 1 to 4 in order, so picker index pos means
        // type pos + 1. Choosing a different type clears both condition lists, because their
        // entries belong to the old dimension. Choosing the same type only closes the popup.
        dimensionTv.setOnClickListener(v -> {
            List<String> list = new ArrayList<>();
            for (int i = 1; i < statisticalTypes.size() + 1; i++) {
                list.add(statisticalTypes.get(i));
            }
            mWheelOnePopup = new WheelOneObjectPopup(mContext, list, dimensionAnchor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = mWheelOnePopup.getPosition();
                    if (mStartTaskBeans.get(position).getStatisticalType() != pos + 1) {
                        if (mStartTaskBeans.get(position).getConditions() != null) {
                            mStartTaskBeans.get(position).getConditions().clear();
                        }
                        if (mStartTaskBeans.get(position).getConditionList() != null) {
                            mStartTaskBeans.get(position).getConditionList().clear();
                        }
                        mStartTaskBeans.get(position).setStatisticalType(pos + 1);
                        notifyDataSetChanged();
                    }
                    mWheelOnePopup.dismiss();
                }
            });
        });

        labelTv.setEnabled(taskStatus != 5);
        // The label picker opens as a separate activity. The row position travels in the intent so
        // the host can store the result on the right bean.
        labelTv.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LabelSelectActivity.class);
            intent.putExtra("position", position);
            mContext.startActivityForResult(intent, REQUEST_CODE_LABEL);
        });

        return content;
    }

    /**
     * This listener is called without a null check when the delete icon is tapped, so it must be
     * set before rows are shown.
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    public void setOnAddBrandListener(OnAddBrandListener listener) {
        onAddBrandListener = listener;
    }

    public void setOnAddProductListener(OnAddProductListener listener) {
        onAddProductListener = listener;
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    /**
     * The host receives the row's live conditions list and can add brands to it directly.
     */
    public interface OnAddBrandListener {
        void addBrand(int position, List<StartTaskBean.Condition> list);
    }

    /**
     * The statistical type tells the host which list it received: conditions for items (3) or
     * conditionList for combinations (4).
     */
    public interface OnAddProductListener {
        void addProduct(int position, List<StartTaskBean.Condition> list, int statisticalType);
    }

    /**
     * The adapter notifies before returning the live list. That list already holds every edit the
     * watchers and pickers wrote into the beans.
     */
    public ArrayList<StartTaskBean> getTaskData() {
        notifyDataSetChanged();
        return mStartTaskBeans;
    }
}
