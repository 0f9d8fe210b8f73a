/*
 * Binds VisitPlanListItemBean rows of a visit plan list: client avatar, name, phone and address,
 * plus a colored status badge. The mode set by setVisitType decides two things. With 1110 the rows
 * are grouped by employee, showing the employee name and a divider only where employeeId changes
 * from the row above. With 1111 the badge uses one set of status strings, and any other mode, 1110
 * included, uses the alternate set. Tapping an avatar opens PreviewPhotoActivity with that row's
 * avatar URL. The mode is read on every bind, so a change affects only rows bound afterwards.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.VisitPlanListItemBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

public class VisitPlanListAdapter extends BaseRecyclerViewAdapter<VisitPlanListItemBean> {

    /**
     * Kept to start PreviewPhotoActivity and to read status colors from resources.
     */
    private Context mContext;

    /**区分企业内部拜访和协访*/
    private int mEnterFlag;
    /**
     * Scratch value for the employee heading check; convert reloads it from the previous row on
     * every bind, so the order in which rows are bound does not change the result.
     */
    private String mEmployeeId = "";

    public VisitPlanListAdapter(Context context, List<VisitPlanListItemBean> dataList) {
        super(context, R.layout.item_visit_plan_list, dataList);
        this.mContext = context;

    }

    /**
     * Only stores the mode and does not notify, so rows already on screen keep their look until
     * they are rebound.
     */
    public void setVisitType(int type){
        this.mEnterFlag = type;
    }

    @Override
    protected void convert(ViewHolder holder, final VisitPlanListItemBean bean, int pos) {

        CheckBox checkBox = (CheckBox) holder.getView(R.id.item_multitude_check_box);
        FlexboxLayout labelFL = (FlexboxLayout) holder.getView(R.id.item_label_fl);
        TextView frequencyTV = (TextView) holder.getView(R.id.item_frequency_tv);
        TextView noVisitDayTV = (TextView) holder.getView(R.id.item_no_visit_day_num_tv);
        TextView clientBelongerAssistantTV = (TextView) holder.getView(R.id.item_client_belonger_tv);
        TextView visitStatusTV = (TextView) holder.getView(R.id.item_visit_status_tv);

        //拜访计划中包含员工头像、员工姓名、员工姓名分割线
        ImageView avatarIV = (ImageView) holder.getView(R.id.item_avatar_iv);
        TextView employeeNameTV = (TextView) holder.getView(R.id.item_employee_name_tv);
        View employeeNameDivider = holder.getView(R.id.item_employee_name_divider_view);

        //客户头像
        GlideUtil.displayClientAvatar(bean.getAvatar(),avatarIV);

        holder.setText(R.id.item_client_name_tv, bean.getName());
        holder.setText(R.id.item_client_phone_tv, bean.getMobilephone());
        holder.setText(R.id.item_client_address_tv, bean.getAddress());

        //放大查看客户头像
        avatarIV.setTag(R.id.client_list_item_avatar_id,bean.getAvatar());
        // The listener reads the URL back from the clicked view's tag, which was set just above
        // for this bind.
        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String avatarUrl = (String) v.getTag(R.id.client_list_item_avatar_id);
                PreviewPhotoActivity.startActivity(mContext,avatarUrl);

            }
        });

        // When mEnterFlag is 1110, mEmployeeId holds the employeeId of the row just before in the list,
        // so the name heading appears only on the first row of each run of equal ids. Example: ids
        // A, A, B show the heading on rows 0 and 2.
        if (mEnterFlag == 1110) {
            // Row 0 has no row before it, so the first row always shows the heading.
            if(pos == 0){
                mEmployeeId = "";
            }else {
                // Reads the row above from getDatas(), so the heading depends only on list order
                // and not on which row was bound last.
                mEmployeeId = getDatas().get(pos - 1).getEmployeeId();
            }
            String employeeId = bean.getEmployeeId();
            //如果id 不相同 加载员工姓名和姓名分割线
            if(!mEmployeeId.equals(employeeId)){
                // The updated field is not carried to the next row, whose bind reloads it from its
                // own previous row.
                mEmployeeId = employeeId;
                employeeNameTV.setVisibility(View.VISIBLE);
                employeeNameDivider.setVisibility(View.VISIBLE);

                employeeNameTV.setText(bean.getEmployeeName());
            }else {
                //不显示
                employeeNameTV.setVisibility(View.GONE);
                employeeNameDivider.setVisibility(View.GONE);
            }
        }

        // Status codes 1, 2, 3 and 0 each set text, text color and background together; any other
        // code leaves the badge as it was on the recycled view.
        if(mEnterFlag == 1111) {
            if (bean != null) {
                int visitStatus = bean.getStatus();
                if (visitStatus == 1) {
                    visitStatusTV.setText(R.string.visit_plan_not);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.red_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_2_bg);
                } else if (visitStatus == 2) {
                    // Status 2 uses the same string, orange color and background in both modes;
                    // only codes 1, 3 and 0 differ between them.
                    visitStatusTV.setText(R.string.visit_plan_lose);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_3_bg);
                } else if (visitStatus == 3) {
                    visitStatusTV.setText(R.string.visit_plan_already);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.green_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_visit_plan_visited_status_bg);
                } else if (visitStatus == 0) {
                    visitStatusTV.setText(R.string.visit_plan_underway);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_4_bg);
                }
            }
        }else {
            // Reached for every mode other than 1111, including 1110 and the default of 0 before
            // setVisitType is called; codes 1, 3 and 0 use the xie_fang and assisting strings
            // here.
            if (bean != null) {
                int visitStatus = bean.getStatus();
                if (visitStatus == 1) {
                    visitStatusTV.setText(R.string.visit_plan_not_xie_fang);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.red_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_2_bg);
                } else if (visitStatus == 2) {
                    visitStatusTV.setText(R.string.visit_plan_lose);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_3_bg);
                } else if (visitStatus == 3) {
                    visitStatusTV.setText(R.string.visit_plan_already_xie_fang);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.green_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_visit_plan_visited_status_bg);
                } else if (visitStatus == 0) {
                    visitStatusTV.setText(R.string.visit_plan_assisting);
                    visitStatusTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    visitStatusTV.setBackgroundResource(R.drawable.shape_client_list_label_4_bg);
                }
            }
        }
    }
}
