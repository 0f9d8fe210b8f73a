/*
 * Binds an organisation list in which each entry is either a person (insideCode 0) or a
 * department, and handles check-box selection. The two flags from setEnterFlag decide the
 * behaviour: check boxes appear only when the activity flag is 1 or 4 and the enter flag is one of
 * three OrgFrameworkActivity constants, and the task-manage constant turns on multi-select.
 * Single-select tracks one checked row in mPosition and mOrgBean and clears the previous one.
 * Multi-select adds and removes beans in the static OrgFrameworkActivity.mCheckedList, caps them
 * at mMaxCount and notifies OnPersonCountChangeListener. Both modes write the checked state into
 * the beans, so rebinding restores the boxes.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.OrgFrameworkActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class OrgFrameworkAdapter extends BaseRecyclerViewAdapter<OrgFrameworkBean> {

    /**
     * 记录点击的CheckBox，用于清除其他CheckBox的选中状态
     */
    private int mPosition = -1;
    /**
     * The bean chosen in single-select mode, or null; returned by getOrgBean.
     */
    private OrgFrameworkBean mOrgBean;

    /**
     * Both flags default to 0, so no check box is set up until setEnterFlag is called.
     */
    private int mEnterFlagActivity;
    private int mEnterFlag;


    public OrgFrameworkAdapter(Context context, List<OrgFrameworkBean> datas) {
        super(context, R.layout.item_org_framework, datas);
    }


    @Override
    protected void convert(ViewHolder holder, OrgFrameworkBean orgFrameworkBean, int position) {
        CheckBox selectCb = (CheckBox) holder.getView(R.id.select_person_cb);
        ImageView itemAvatarIv = (ImageView) holder.getView(R.id.item_avatar_iv);
        TextView itemNameTv = (TextView) holder.getView(R.id.item_name_tv);
        TextView itemUserIdTv = (TextView) holder.getView(R.id.item_user_id_tv);
        TextView itemDepartmentTv = (TextView) holder.getView(R.id.item_department_tv);
        TextView itemArrowTv = (TextView) holder.getView(R.id.item_arrow_tv);

        // 需要勾选的界面。
        if (mEnterFlagActivity == 1
                || mEnterFlagActivity == 4) {
            // Check boxes are bound only for these three entry points; other flag values leave the
            // box as laid out.
            if (mEnterFlag == OrgFrameworkActivity.EXTRA_SUPERVISE_ACTIVE_PLAN
                    || mEnterFlag == OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH
                    || mEnterFlag == OrgFrameworkActivity.EXTRA_ADVERTS_SUPERVISE_LAUNCH) {
                setCheckBox(selectCb, orgFrameworkBean, position);
            }
        }

        // 展示个人头像、部门等信息。
        if (orgFrameworkBean.getInsideCode() == 0) {
            // Person rows show the avatar and position with no arrow; department rows below get
            // the default icon and an arrow.
            GlideUtil.displayUserAvatar(orgFrameworkBean.getAvatar(), itemAvatarIv);
            itemArrowTv.setVisibility(View.GONE);
            itemDepartmentTv.setVisibility(View.VISIBLE);
            itemDepartmentTv.setText(orgFrameworkBean.getPosition());

            // The job number is shown only for the clock-in record entry point.
            if (mEnterFlag == OrgFrameworkActivity.EXTRA_CLOCK_IN_RECORD_PLAN) {
                itemUserIdTv.setVisibility(View.VISIBLE);
                itemUserIdTv.setText(orgFrameworkBean.getJobNumber());
            }

            // 显示所在部门。
            if (mEnterFlagActivity == 4
                    && !TextUtils.isEmpty(orgFrameworkBean.getOrgName())) {
                // With activity flag 4 and a non-empty org name, the row reads "username-orgName";
                // otherwise it shows just the name.
                itemNameTv.setText(orgFrameworkBean.getUsername() + "-" + orgFrameworkBean.getOrgName());
            } else {
                itemNameTv.setText(orgFrameworkBean.getUsername());
            }
        } else {
            // 显示所在部门。
            if (mEnterFlagActivity == 4
                    && !TextUtils.isEmpty(orgFrameworkBean.getOrgName())) {
                itemNameTv.setText(orgFrameworkBean.getInsideName() + "-" + orgFrameworkBean.getOrgName());
            } else {
                itemNameTv.setText(orgFrameworkBean.getInsideName());
            }

            // Department rows hide the position and job number and show the arrow.
            itemAvatarIv.setImageResource(R.mipmap.ic_department_default_avatar);
            itemDepartmentTv.setVisibility(View.GONE);
            itemArrowTv.setVisibility(View.VISIBLE);
            itemUserIdTv.setVisibility(View.GONE);
        }
    }


    /**
     * 设置 CheckBox的是否显示。
     */
    public void setCheckBox(CheckBox selectCb, OrgFrameworkBean orgFrameworkBean, int position) {
        // In task-manage multi-select only person rows (insideCode 0) get a box; every row gets
        // one in the other modes.
        int insideCode = orgFrameworkBean.getInsideCode();

        //单选/多选
        if ((mEnterFlagActivity == 1 || mEnterFlagActivity == 4) && mEnterFlag == OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH) {
            // 任务管理界面，多选，只有个人显示选择框。
            if (insideCode != 0) {
                selectCb.setVisibility(View.GONE);
            } else {
                selectCb.setVisibility(View.VISIBLE);
            }
        } else {
            // 其他需要勾选的
            selectCb.setVisibility(View.VISIBLE);
        }

        // State, tag and listener are applied only to visible boxes. The bean's isChecked restores
        // the box when a row is rebound, and the tag gives the click handlers the row index.
        if (selectCb.getVisibility() == View.VISIBLE) {
            // 将 Bean中的 isChecked字段设置为 CheckBox的勾选状态
            selectCb.setChecked(orgFrameworkBean.isChecked());

            // 将点击的 CheckBox标签设置为当前的 position
            selectCb.setTag(position);

            selectCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Same flag test as the visibility choice, so each box routes to the handler
                    // for its mode.
                    if ((mEnterFlagActivity == 1 || mEnterFlagActivity == 4) && mEnterFlag == OrgFrameworkActivity.EXTRA_TASK_MANAGE_LAUNCH) {
                        // 多选
                        checkBoxMoreClick(v);
                    } else {
                        // 单选的，清空上次选中的状态。
                        checkBoxClick(v);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * 设置调用时传递的标志。
     */
    public void setEnterFlag(int enterFlagActivity, int enterFlag) {
        // Must be called before rows are bound, since convert reads both flags.
        this.mEnterFlagActivity = enterFlagActivity;
        this.mEnterFlag = enterFlag;
    }

    /**
     * 清空上次选中的状态。
     */
    private void checkBoxClick(View v) {
        //清除列表中其它的CheckBox的选中状态，用mPosition来记录
        if (mPosition != -1) {
            //设置当前遍历的数据的 isChecked字段为false
            getData().get(mPosition).setChecked(false);
            //局部刷新
            notifyItemChanged(mPosition);
        }

        //清空之前添加的数据
        CheckBox cb = (CheckBox) v;
        // Above, the previous bean was unchecked and its row refreshed; emptying the shared list
        // here keeps at most one bean in it. For example, with row 2 checked, tapping row 5
        // unchecks row 2, adds row 5 and sets mPosition to 5. Tapping row 5 again clears it and
        // resets mPosition to -1.
        if (OrgFrameworkActivity.mCheckedList != null) {
            OrgFrameworkActivity.mCheckedList.clear();
        }
        if (cb.isChecked()) {
            mPosition = (int) v.getTag();
            //将当前position的 Bean中的 isChecked字段设置为true
            mOrgBean = getData().get(mPosition);
            mOrgBean.setChecked(cb.isChecked());

            //添加当前的数据
            if (OrgFrameworkActivity.mCheckedList != null) {
                OrgFrameworkActivity.mCheckedList.add(mOrgBean);
            }

        } else {
            mPosition = -1;
            mOrgBean = null;
        }
    }

    /**
     * 多选的，设置监听
     */
    private void checkBoxMoreClick(View v) {
        CheckBox cb = (CheckBox) v;
        mPosition = (int) v.getTag();

        // The box has already toggled when onClick runs, so isChecked true means a new check. With
        // mMaxCount 3 and three already chosen, the fourth check is undone and a toast shown;
        // mMaxCount 0 means no cap.
        if (OrgFrameworkActivity.mMaxCount != 0 && OrgFrameworkActivity.mCheckedList.size() >= OrgFrameworkActivity.mMaxCount && cb.isChecked()) {
            // 最多只能选mMaxCount人
            cb.setChecked(false);
            ToastUtil.show(mContext, "最多只能选" + OrgFrameworkActivity.mMaxCount + "人");
            return;
        }
        addCheckedData(cb.isChecked(), mPosition);
    }


    /**
     * 多选的，添加数据。
     */
    public void addCheckedData(boolean isChecked, int position) {
        // Public entry for selecting by position; it repeats the cap check for callers that do not
        // go through checkBoxMoreClick.
        OrgFrameworkBean bean = getData().get(position);

        if (OrgFrameworkActivity.mMaxCount != 0 && OrgFrameworkActivity.mCheckedList.size() >= OrgFrameworkActivity.mMaxCount && isChecked) {
            // 最多只能选mMaxCount人
            ToastUtil.show(mContext, "最多只能选" + OrgFrameworkActivity.mMaxCount + "人");
            return;
        }

        if (!isChecked) {
            // 取消勾选的model
            bean.setChecked(false);
            // Removal matches by userId and removes only the first equal entry.
            for (OrgFrameworkBean checkedBean : OrgFrameworkActivity.mCheckedList) {
                if (bean.getUserId().equals(checkedBean.getUserId())) {
                    OrgFrameworkActivity.mCheckedList.remove(checkedBean);
                    // Breaking right after remove stops the for-each over the list it just
                    // modified, which would otherwise throw ConcurrentModificationException for
                    // standard lists.
                    break;
                }
            }
        } else {
            // 勾选的model
            bean.setChecked(true);
            OrgFrameworkActivity.mCheckedList.add(bean);
        }
        // Fires after each add or removal, but not when the cap rejects the change.
        if (mListener != null) {
            mListener.onCountChange();
        }
    }

    /**
     * 单选的，获取数据。
     */
    public OrgFrameworkBean getOrgBean() {
        return mOrgBean;
    }


    /**
     * 清空数据。
     */
    public void emptyOrgBean() {
        // Resets the check state in every bean and the single-select fields, then redraws; the
        // static mCheckedList is left as it is.
        for (OrgFrameworkBean bean : getData()) {
            bean.setChecked(false);
        }
        mPosition = -1;
        mOrgBean = null;
        notifyDataSetChanged();
    }

    /**
     * 选择人数变化监听
     */
    private OnPersonCountChangeListener mListener;

    public void setOnPersonCountChangeListener(OnPersonCountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Called whenever the multi-select list gains or loses a bean.
     */
    public interface OnPersonCountChangeListener {
        void onCountChange();
    }
}
