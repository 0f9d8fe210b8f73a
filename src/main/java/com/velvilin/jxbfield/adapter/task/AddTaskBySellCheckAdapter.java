/*
 * Builds one editable card for each task bean and writes every edit back into that same bean list,
 * so getTaskData returns what the user entered. Edits to the name, score, category, content,
 * collapse state, statistics status and brands all land in the beans. Each card nests a ListView
 * backed by a TaskBrandAdapter over that task's brand list, with a footer for adding rows; the
 * ListView's height is set again after each change. Score text is stored on each keystroke and
 * checked by changeTaskScore when the user moves to another control. Category, collapse and status
 * changes call notifyDataSetChanged, which rebuilds every card from the beans.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.AddTaskByPersonUnitBean;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.beans.task.TaskManageTypeBean;
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddTaskBySellCheckAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, load resources and show the dialog, popup and toasts.
     */
    private Activity mContext;

    //存放自定义任务内容
    private ArrayList<AddTaskByPersonUnitBean> mTaskListBeans;

    //任务分类
    private List<TaskManageTypeBean> mTaskTypes;

    //品牌集合
    private List<BrandBeans> mBrandBeans;

    //正则表达式（数字）
    private Pattern p = Pattern.compile("^-?[0-9]+\\.?[0-9]*$");

    /**
     * Created on the first delete tap and reused for every card after that; its confirm listener
     * is replaced on each tap.
     */
    private HintDialog mHintDialog;

    /**
     * Replaced by a new popup on every category tap; the selection callback reads the wheel index
     * from whichever popup is current.
     */
    private WheelOnePopup mWheelOnePopup;

    public AddTaskBySellCheckAdapter(Activity context){
        mContext = context;
    }

    /**
     * The adapter keeps this list itself, so edits made in the cards change the caller's beans.
     */
    public void setData(ArrayList<AddTaskByPersonUnitBean> listBeans){
        mTaskListBeans = listBeans;
    }

    public void setTaskType(List<TaskManageTypeBean> taskTypes){
        mTaskTypes = taskTypes;
    }

    /**
     * Passed to every nested brand adapter; its size caps how many brand rows a task may have.
     */
    public void setBrandData(List<BrandBeans> brandBeans){
        mBrandBeans = brandBeans;
    }

    @Override
    public int getCount() {
        // A list that was never set shows as empty.
        return mTaskListBeans == null ? 0 : mTaskListBeans.size();
    }

    @Override
    public AddTaskByPersonUnitBean getItem(int position) {
        return mTaskListBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a fresh card and attaches fresh
        // listeners bound to this position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_task_by_sell_check,null);

        LinearLayout allContentLl = view.findViewById(R.id.all_content_ll);

        ListView brandLv = view.findViewById(R.id.brand_lv);

        ImageView deleteIv = view.findViewById(R.id.task_delete_iv);
        EditText taskTitleEt = view.findViewById(R.id.task_title_et);
        EditText taskScoreEt = view.findViewById(R.id.task_score_et);
        LinearLayout taskScoreLl = view.findViewById(R.id.task_score_ll);
        EditText taskContentEt = view.findViewById(R.id.task_content_et);
        TextView taskItemIdTv = view.findViewById(R.id.task_item_id_tv);
        TextView taskTypeTv = view.findViewById(R.id.task_type_tv);

        LinearLayout addBrandLl = view.findViewById(R.id.is_add_brand_ll);


        TextView pickUpOrExpendTv = view.findViewById(R.id.pick_up_or_expend_content_tv);

        LinearLayout installLl = view.findViewById(R.id.install_ll);
        LinearLayout notInstallLl = view.findViewById(R.id.not_install_ll);
        final ImageView installIv = view.findViewById(R.id.install_iv);
        final ImageView notInstallIv = view.findViewById(R.id.not_install_iv);

        // Temporary tasks hide the score row entirely.
        if(mTaskListBeans.get(position).isTemporaryTask()){
            taskScoreLl.setVisibility(View.GONE);
        }

        // With a single task left, its card shows no delete button.
        if(mTaskListBeans != null && mTaskListBeans.size() <= 1){
            deleteIv.setVisibility(View.GONE);
        }


        // Labels count from 1, so position 0 reads 任务1.
        taskItemIdTv.setText(String.format("任务%d",position + 1));

        if(TextUtils.isEmpty(mTaskListBeans.get(position).getTaskName())){
            taskTitleEt.setHint("请填写任务名称");
        }else{
            taskTitleEt.setText(mTaskListBeans.get(position).getTaskName());
        }

        changeTaskScore(taskScoreEt,position);
        // A stored score of 0 means not set, so the field is left empty.
        if(mTaskListBeans.get(position).getTaskScore() == 0){
            taskScoreEt.setText("");
        }else{
            taskScoreEt.setText(String.format("%d",mTaskListBeans.get(position).getTaskScore()));
        }


        if(TextUtils.isEmpty(mTaskListBeans.get(position).getCategory())){
            taskTypeTv.setHint("请选择");
        }else{
            taskTypeTv.setText(mTaskListBeans.get(position).getCategory());
        }

        if(TextUtils.isEmpty(mTaskListBeans.get(position).getTaskContent())){
            taskContentEt.setHint("请填写任务内容");
        }else{
            taskContentEt.setText(mTaskListBeans.get(position).getTaskContent());
        }

        // A collapsed card hides its body and offers 展开. setBounds is required because
        // setCompoundDrawables draws the drawable with whatever bounds it already has.
        if(mTaskListBeans.get(position).isPickUp()){
            allContentLl.setVisibility(View.GONE);
            pickUpOrExpendTv.setText("展开");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_visit_record_expand);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            pickUpOrExpendTv.setCompoundDrawables(drawable,null,null,null);
        }else{
            allContentLl.setVisibility(View.VISIBLE);
            pickUpOrExpendTv.setText("收起");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_visit_record_pick_up);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            pickUpOrExpendTv.setCompoundDrawables(drawable,null,null,null);
        }

        // Status 0 leaves both boxes unchecked, 1 checks install, 2 checks not-install; any other
        // value keeps the layout's default icons.
        if(mTaskListBeans.get(position).getStatisticsStatus() == 0){
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        }else if(1 == mTaskListBeans.get(position).getStatisticsStatus()){
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
        }else if(2 == mTaskListBeans.get(position).getStatisticsStatus()){
            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
        }


        // For non-temporary tasks the brand section appears only for the 销售考核 category. Any other
        // category empties the brand list, so brands from an earlier category choice are dropped.
        if(!mTaskListBeans.get(position).isTemporaryTask()){
            if("销售考核".equals(mTaskListBeans.get(position).getCategory())){
                addBrandLl.setVisibility(View.VISIBLE);
            }else{
                addBrandLl.setVisibility(View.GONE);
                mTaskListBeans.get(position).getBrandList().clear();
            }
        }

        // The parent position lets the nested adapter's delete callback find the task that owns
        // the row.
        final TaskBrandAdapter adapter = new TaskBrandAdapter(mContext);
        adapter.setBrandData(mBrandBeans);
        adapter.setData(mTaskListBeans.get(position).getBrandList());
        adapter.setParentPosition(position);
        brandLv.setAdapter(adapter);

        View footerView = LayoutInflater.from(mContext).inflate(R.layout.start_task_add_brand_footer,null);
        TextView commonAddTv = footerView.findViewById(R.id.common_add_tv);
        brandLv.addFooterView(footerView);

        // Measuring with zero specs gives the footer's natural height before layout, which is then
        // handed to ListViewUtils with the list.
        footerView.measure(0,0);
        final int footerViewHeight = footerView.getMeasuredHeight();

        ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv,0,footerViewHeight);

        commonAddTv.setTag(position);
        // Adds an empty brand row only while the row count is below the number of available
        // brands. For example, with 3 brands a fourth tap shows 只有3个品牌可添加 instead. The list height
        // is recomputed after each add.
        commonAddTv.setOnClickListener(v -> {
            if(mBrandBeans != null){
                if(adapter.getCount() < mBrandBeans.size()){
                    int position1 = (int) v.getTag();
                    TaskBrandBean temp = new TaskBrandBean();
                    mTaskListBeans.get(position1).getBrandList().add(temp);
                    adapter.setData(mTaskListBeans.get(position1).getBrandList());
                    adapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv,0,footerViewHeight);
                }else{
                    ToastUtil.show(mContext,"只有"+mBrandBeans.size()+"个品牌可添加");
                }
            }else{
                ToastUtil.show(mContext,"暂无品牌可添加");
            }
        });

        // Removes the tapped row from the owning task's list, rebinds it and recomputes the
        // height.
        adapter.setOnDeleteListener(position12 -> {
            int position1 = adapter.getmParentPostion();
            mTaskListBeans.get(position1).getBrandList().remove(position12);
            adapter.setData(mTaskListBeans.get(position1).getBrandList());
            adapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv,0,footerViewHeight);
        });

        //统计状态为安装时至少保留一个品牌；为不安装时只保留一个品牌并去掉添加按钮
        if(1 == mTaskListBeans.get(position).getStatisticsStatus() && adapter.getmParentPostion() == position){
            // Under status 1 an empty brand list gets one row of brand type 0, so at least one row
            // is shown.
            if(mTaskListBeans.get(position).getBrandList().size() <= 0){
                TaskBrandBean brandBeans = new TaskBrandBean();
                brandBeans.setBrandType(0);
                mTaskListBeans.get(position).getBrandList().add(brandBeans);
            }

            adapter.setData(mTaskListBeans.get(position).getBrandList());
            adapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv,0,footerViewHeight);
        }else if(2 == mTaskListBeans.get(position).getStatisticsStatus() && adapter.getmParentPostion() == position){
            // Under status 2 the add footer is removed and the list is replaced by a single brand
            // type 1 row. That row keeps the first old row's number, so rows numbered 4 and 6
            // become one row numbered 4. The height is computed with a footer height of 0 because
            // the footer is gone.
            brandLv.removeFooterView(footerView);
            int number = 0;
            if(mTaskListBeans.get(position).getBrandList().size() > 0){
                number = mTaskListBeans.get(position).getBrandList().get(0).getNumber();
            }

            mTaskListBeans.get(position).getBrandList().clear();

            TaskBrandBean brandBeans = new TaskBrandBean();
            brandBeans.setBrandType(1);
            brandBeans.setNumber(number);
            mTaskListBeans.get(position).getBrandList().add(brandBeans);
            adapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightWithFooterOrHeader(brandLv,0,0);
        }

        deleteIv.setTag(position);
        // Deleting only happens after the user confirms in the shared dialog.
        deleteIv.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onSingleClick() {

                if(mHintDialog == null){
                    mHintDialog = new HintDialog(mContext);
                }

                mHintDialog.setContent("是否确认删除该条任务");
                mHintDialog.setConfirmListener((dialogInterface, i) -> {
                    // The position comes from the tag; the task itself is removed by the outer
                    // listener, which must be set before any delete is confirmed.
                    int position = (int) deleteIv.getTag();
                    onDeleteListener.delete(position);
                    mHintDialog.dismiss();
                });

                mHintDialog.display();
            }

            @Override
            protected void onFastClick() {

            }
        });

        // Empty text stores an empty name rather than keeping the old one.
        taskTitleEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if(!TextUtils.isEmpty(s)){
                    mTaskListBeans.get(position).setTaskName(s);
                }else{
                    mTaskListBeans.get(position).setTaskName("");
                }
            }
        });

        // Touching the title first checks the pending score; returning false lets the touch reach
        // the field as usual.
        taskTitleEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeTaskScore(taskScoreEt,position);
                return false;
            }
        });

        taskScoreEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Each keystroke stores the typed score without range checks, and empty or a
                // fraction stores 0.
                // The limits are enforced later by changeTaskScore.
                String s = editable.toString();
                Matcher matcher = p.matcher(s);
                if(FieldUtil.isTextEmpty(s)){
                    mTaskListBeans.get(position).setTaskScore(0);
                }else if(matcher.matches()){
                    double score = Double.parseDouble(s);
                    // For example, 15.0 stores 15 and 7.5 stores 0. Text that fails the pattern,
                    // such as abc, leaves the previous score in place.
                    mTaskListBeans.get(position).setTaskScore(score % 1 == 0 ? (int) score : 0);
                }
            }
        });

        // The picker is wired only when types were supplied. The names array follows the order of
        // mTaskTypes, so a wheel index maps to both the name and the id.
        if(mTaskTypes != null){
            String[] temp = new String[mTaskTypes.size()];
            for(int i = 0; i < mTaskTypes.size(); i++){
                temp[i] = mTaskTypes.get(i).getName();
            }

            taskTypeTv.setTag(position);
            taskTypeTv.setOnClickListener(v -> {
                changeTaskScore(taskScoreEt,position);
                final int position1 = (int) taskTypeTv.getTag();

                // The selection stores the category name and id, then rebuilds every card so the
                // brand section follows the new category.
                mWheelOnePopup = new WheelOnePopup(mContext, temp, v, v1 -> {
                    int index = mWheelOnePopup.getPosition();
                    mTaskListBeans.get(position1).setCategory(temp[index]);
                    mTaskListBeans.get(position1).setCategoryId(mTaskTypes.get(index).getId());
                    notifyDataSetChanged();
                    mWheelOnePopup.dismiss();
                });
            });
        }

        // Same handling as the title: empty text stores an empty content string.
        taskContentEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if(!TextUtils.isEmpty(s)){
                    mTaskListBeans.get(position).setTaskContent(s);
                }else{
                    mTaskListBeans.get(position).setTaskContent("");
                }
            }
        });

        taskContentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                changeTaskScore(taskScoreEt,position);
                return false;
            }
        });

        pickUpOrExpendTv.setTag(position);
        // Flips the collapse flag and rebuilds the list so the card redraws collapsed or expanded.
        pickUpOrExpendTv.setOnClickListener(v -> {
            int position1 = (int) v.getTag();
            if(mTaskListBeans.get(position1).isPickUp()){
                mTaskListBeans.get(position1).setPickUp(false);
            }else{
                mTaskListBeans.get(position1).setPickUp(true);
            }

            notifyDataSetChanged();
        });

        installLl.setTag(position);
        // Checks the icons at once and sets status 1. Every brand row is reset to type 0 with
        // number 0. The rebuild then runs the status-1 branch above.
        installLl.setOnClickListener(v -> {

            changeTaskScore(taskScoreEt,position);

            int position1 = (int) v.getTag();

            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));

            mTaskListBeans.get(position1).setStatisticsStatus(1);


            for(int i = 0; i < mTaskListBeans.get(position1).getBrandList().size(); i++){
                mTaskListBeans.get(position1).getBrandList().get(i).setBrandType(0);
                mTaskListBeans.get(position1).getBrandList().get(i).setNumber(0);
            }

            notifyDataSetChanged();

        });

        notInstallLl.setTag(position);
        // Sets status 2 and resets every row to type 1 with number 0. The rebuild then drops the
        // footer and collapses the list to one row.
        notInstallLl.setOnClickListener(v -> {
            changeTaskScore(taskScoreEt,position);
            int position1 = (int) v.getTag();

            installIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_normal));
            notInstallIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_box_checked));

            mTaskListBeans.get(position1).setStatisticsStatus(2);

            for(int i = 0; i < mTaskListBeans.get(position1).getBrandList().size(); i++){
                mTaskListBeans.get(position1).getBrandList().get(i).setBrandType(1);
                mTaskListBeans.get(position1).getBrandList().get(i).setNumber(0);
            }

            notifyDataSetChanged();
        });

        return view;
    }

    /**
     * Accepts only numbers above 0 and at most 100 that are multiples of 5. Anything else shows a
     * toast, stores 0 and clears the field. For example, 15 and 100 are stored, while 12, 101, -5,
     * 7.5 and abc are rejected. Empty text is left alone.
     */
    public void changeTaskScore(EditText scoreEt,int position){
        String s = scoreEt.getText().toString();
        Matcher matcher = p.matcher(s);
        if(!TextUtils.isEmpty(s)){
            if(matcher.matches()){
                double score = Double.parseDouble(s);
                if(score <= 0){
                    ToastUtil.show("输入权重应该大于0");
                    mTaskListBeans.get(position).setTaskScore(0);
                    scoreEt.setText("");
                }else{
                    if(score > 100){
                        ToastUtil.show("输入权重应该小于100，请从新填写");
                        mTaskListBeans.get(position).setTaskScore(0);
                        scoreEt.setText("");
                    }else{
                        if(score % 5 != 0){
                            ToastUtil.show("任务权重请输入5的倍数的数字");
                            mTaskListBeans.get(position).setTaskScore(0);
                            scoreEt.setText("");
                        }else{
                            mTaskListBeans.get(position).setTaskScore((int)score);
                        }
                    }
                }

            }else{
                ToastUtil.show("任务权重请输入数字");
                mTaskListBeans.get(position).setTaskScore(0);
                scoreEt.setText("");
            }
        }
    }


    /**
     * Stays null until setOnDeleteListener is called, and a confirmed delete calls it directly.
     */
    private OnDeleteListener onDeleteListener;

    public void setOnDeleteListener (OnDeleteListener deleteListener){
        onDeleteListener = deleteListener;
    }

    public interface OnDeleteListener{
        void delete(int position);
    }

    /**
     * Refreshes the cards, then returns the same list the cards edit.
     */
    public ArrayList<AddTaskByPersonUnitBean> getTaskData(){
        notifyDataSetChanged();
        return mTaskListBeans;
    }
}
