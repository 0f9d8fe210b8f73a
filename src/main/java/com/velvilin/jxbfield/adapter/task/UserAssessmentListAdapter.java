/*
 * Binds each assessment user to a row showing the user's name, followed by the main organization
 * in parentheses when there is one.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.UserAssessmentListBean;

import java.util.List;

public class UserAssessmentListAdapter extends BaseRecyclerViewAdapter<UserAssessmentListBean> {


    public UserAssessmentListAdapter(Context context, List<UserAssessmentListBean> datas) {
        super(context, R.layout.item_user_assessment, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserAssessmentListBean userAssessmentListBean, int position) {
        TextView userAndOrgNameTv = holder.getView(R.id.item_singe_task_assessment_name);
        String userName = userAssessmentListBean.getUserName();
        String mainOrgName = userAssessmentListBean.getMainOrgName();
        // Only a non-empty organization name is appended, e.g. user "A" and org "B" give "A(B)";
        // an empty org leaves just the name.
        if (!mainOrgName.isEmpty()) {
            userName = userName + "(" + userAssessmentListBean.getMainOrgName() + ")";
        }
        userAndOrgNameTv.setText(userName);
    }
}
