/*
 * Binds store rows for the visit-plan list and the assist-visit list onto one row layout through
 * BaseListViewAdapter's convert hook. Each row shows avatar, name, phone, address and a status
 * label whose text, colour and background depend on the item's status and on the entry flag. In
 * assist mode the rows are expected in groups by employee, and mEmployeeId holds the previous
 * row's employee to decide where a name header appears. Delete taps go to the hosting
 * VisitPlanActivity, name taps go to an OnClientDetailListener, and avatar taps open a photo
 * preview.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.GlideUtil;

import java.util.List;

/**
 * 拜访计划进行中/协访计划中
 * 门店列表的适配器
 */
public class VisitPlanAdapter extends BaseListViewAdapter<ClientListBean> {

    /**
     * Optional; the name-tap handler skips the call while this is null.
     */
    private OnClientDetailListener mListener;
    /**
     * Fixed at construction. The value 2 turns on per-employee headers, the value 1 picks the
     * plain visit wording for status labels, and any other value, 2 included, picks the assist
     * wording.
     */
    private int mEnterFlag;
    /**
     * When true each row shows a delete button. setEdit does not refresh the list by itself.
     */
    private boolean isEdit;

    /**
     * Employee id of the row before the one being bound. Starts empty and is reset at row 0 and in
     * notifyListView.
     */
    private String mEmployeeId = ""; // 业务员id

    public VisitPlanAdapter(Context context, List<ClientListBean> data,
                            int enterFlag) {
        super(context, R.layout.item_visit_plan_client_list, data);
        mEnterFlag = enterFlag;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void convert(CommonViewHolder holder, ClientListBean item, int position) {
        ImageView avatarIv = holder.getView(R.id.item_avatar_iv);
        TextView clientNameTv = holder.getView(R.id.item_client_name_tv);
        ImageButton delIb = holder.getView(R.id.item_visit_plan_del_ib);
        TextView statusTv = holder.getView(R.id.item_visit_status_tv);
        TextView employeeNameTv = holder.getView(R.id.item_employee_name_tv);
        View employeeNameDividerView = holder.getView(R.id.item_employee_name_divider_view);

        statusTv.setVisibility(View.VISIBLE);

        GlideUtil.displayClientAvatar(item.getAvatar(), avatarIv);
        clientNameTv.setText(item.getName());
        holder.setText(R.id.item_client_phone_tv, item.getMobilephone());
        holder.setText(R.id.item_client_address_tv, item.getAddress());

        if (mEnterFlag == 2) { // 协访
            // The previous id is read again from the data list instead of carried over from the
            // last bind, because rows bind in any order as the user scrolls. Row 0 compares
            // against an empty id, so it gets a header unless its own employee id is empty.
            if (position == 0) { // 重置业务员id
                mEmployeeId = "";
            } else {
                mEmployeeId = getDatas().get(position - 1).getEmployeeId();
            }
            String employeeId = item.getEmployeeId();
            // The name header shows only when the id differs from the previous row in the list.
            // This relies on rows being grouped by employee. For ids A, A, B the header shows on
            // rows 0 and 2.
            if (!mEmployeeId.equals(employeeId)) { // 不相等
                mEmployeeId = employeeId;
                employeeNameTv.setVisibility(View.VISIBLE);
                employeeNameDividerView.setVisibility(View.VISIBLE);
                employeeNameTv.setText(item.getEmployeeName());
            } else { // 相等
                // Both views must be hidden here, or a recycled row that once showed a header
                // would keep showing it.
                employeeNameTv.setVisibility(View.GONE);
                employeeNameDividerView.setVisibility(View.GONE);
            }
        }

        // 设置删除按钮
        if (isEdit) {
            delIb.setVisibility(View.VISIBLE);
            // The row index is stored as the tag so the shared OnDelListener class can tell which
            // row was tapped.
            delIb.setTag(position);
            delIb.setOnClickListener(new OnDelListener());
        } else {
            delIb.setVisibility(View.GONE);
        }

        // 设置状态
        int status = item.getStatus();
        // Any status other than 1, 2 or 3, including 0 or unknown codes, falls through to the
        // in-progress label in blue.
        int stringId, color, resId;
        if (status == 1) { // 未拜访
            stringId = mEnterFlag == 1 ?
                    R.string.visit_plan_not : R.string.visit_plan_not_xie_fang;
            color = R.color.red_color;
            resId = R.drawable.shape_client_list_label_2_bg;
        }  else if (status == 2) { // 已废弃
            stringId = R.string.visit_plan_lose;
            color = R.color.orange_color;
            resId = R.drawable.shape_client_list_label_3_bg;
        } else if (status == 3) { // 已拜访
            stringId = mEnterFlag == 1 ?
                    R.string.visit_plan_already : R.string.visit_plan_already_xie_fang;
            color = R.color.green_color;
            resId = R.drawable.shape_visit_plan_visited_status_bg;

        } else { // 拜访中
            stringId = mEnterFlag == 1 ?
                    R.string.visit_plan_underway : R.string.visit_plan_assisting;
            color = R.color.blue_color;
            resId = R.drawable.shape_client_list_label_4_bg;
        }
        statusTv.setText(mContext.getResources().getText(stringId));
        statusTv.setTextColor(mContext.getResources().getColor(color));
        statusTv.setBackgroundResource(resId);

        // The avatar URL goes under a dedicated tag key, so the click handler reads the value of
        // whatever item this recycled view currently shows.
        avatarIv.setTag(R.id.client_list_item_avatar_id, item.getAvatar());
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPhotoActivity.startActivity(mContext, (String) v.getTag(R.id.client_list_item_avatar_id));
            }
        });
        // Tagging the bean lets the tap handler pass this exact item to the listener.
        clientNameTv.setTag(item);
        clientNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientListBean bean = (ClientListBean) v.getTag();
                if (mListener != null) {
                    mListener.onClientDetail(bean);
                }
            }
        });
    }

    public void setClientDetailListener(OnClientDetailListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback for taps on a row's client name; it receives that row's bean.
     */
    public interface OnClientDetailListener {
        void onClientDetail(ClientListBean bean);
    }

    class OnDelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the row index set in convert and passes it to the host, so mContext must be a
            // VisitPlanActivity whenever edit mode is on.
            int position = (Integer) v.getTag();
            ((VisitPlanActivity) mContext).delClient(position);
        }
    }

    public void notifyListView() {
        this.mEmployeeId = "";
        notifyDataSetChanged();
    }

}
