/*
 * Binds each user summary bean to a row with a title, an executor and an organization text, all
 * taken from that one bean.
 */
package com.velvilin.jxbfield.adapter.task;

import android.content.Context;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.task.UserListTotalBean;

import java.util.List;

public class UserListTotalAdapter extends BaseRecyclerViewAdapter<UserListTotalBean>{


    public UserListTotalAdapter(Context context, List<UserListTotalBean> datas) {
        super(context, R.layout.item_user_list_total, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserListTotalBean userListTotalBean, int position) {
        //item_title_tv
        TextView itemTitleTv=holder.getView(R.id.item_title_tv);
        TextView itemExecutorTv=holder.getView(R.id.item_executor_value_tv);
        TextView itemOrganizationTv=holder.getView(R.id.item_organization_tv);

        // The title is the user name followed by the fixed suffix "的任务", while the executor field
        // below repeats the bare user name.
        itemTitleTv.setText(userListTotalBean.getUserName()+"的任务");
        itemExecutorTv.setText(userListTotalBean.getUserName());
        itemOrganizationTv.setText(userListTotalBean.getMainOrgName());
    }
}
