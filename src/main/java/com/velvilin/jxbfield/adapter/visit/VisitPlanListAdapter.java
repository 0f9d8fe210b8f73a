/*
 * Renders the visit-plan client list in a RecyclerView. Each row shows an avatar, name, phone,
 * address, distance and a colored visit-status label. Taps on the avatar, address and phone open a
 * photo preview, map navigation and dialing. convert reads the fields set by setVisitType,
 * setLatitude and setOnPermissionListener, so set these before rows bind. Dialing takes two steps:
 * a phone tap saves the number and requests CALL_PHONE, and the host then calls setCall. Visit
 * type 1110 adds employee headers, and 1111 chooses one set of status strings over the other.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.Manifest;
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
import com.velvilin.jxbfield.commonlistener.CommonClickListener;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.DecimalFormat;
import java.util.List;

public class VisitPlanListAdapter extends BaseRecyclerViewAdapter<VisitPlanListItemBean> {
    private Context mContext;
    /**
     * Passed to PermissionHelper on each phone tap; if it was never set, the field's null default
     * is passed.
     */
    private PermissionHelper.OnPermissionListener mPermissionListener;
    /**
     * The visit type given by setVisitType; the values 1110 and 1111 change how convert lays out a
     * row.
     */
    private int mEnterFlag;
    /**
     * One field shared by all rows; it holds the number from the most recent phone tap until
     * setCall dials it.
     */
    private String mMobilePhone;
    /**
     * Only compared with 0: at zero every row's distance shows as dashes.
     */
    private double mLatitude;
    /**
     * Each bind in type 1110 overwrites this with the previous item's employeeId, so no state
     * carries over between binds.
     */
    private String mEmployeeId = "";//解决分组重复问题

    public VisitPlanListAdapter(Context context, List<VisitPlanListItemBean> datas) {
        super(context, R.layout.item_visit_plan_list, datas);
        mContext = context;
    }

    public void setOnPermissionListener(PermissionHelper.OnPermissionListener l) {
        mPermissionListener = l;
    }

    /**
     * Call this before binding, since convert checks it on every row; a change takes effect only
     * on rows bound afterwards.
     */
    public void setVisitType(int type){
        mEnterFlag = type;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    @Override
    protected void convert(ViewHolder holder, final VisitPlanListItemBean item, final int position) {
        CheckBox checkBox = holder.getView(R.id.item_multitude_check_box);
        FlexboxLayout flexboxLayout = holder.getView(R.id.item_inspection_label_fl);
        TextView belonger = holder.getView(R.id.item_client_belonger_tv);
        TextView statusLabel = holder.getView(R.id.item_visit_status_tv);
        TextView address = holder.getView(R.id.item_client_address_tv);
        TextView phone = holder.getView(R.id.item_client_phone_tv);
        ImageView avatar = holder.getView(R.id.item_avatar_iv);
        TextView employeeNameTv = holder.getView(R.id.item_employee_name_tv);
        View dividerView = holder.getView(R.id.item_employee_name_divider_view);

        GlideUtil.displayClientAvatar(item.getAvatar(), avatar);

        holder.setText(R.id.item_client_name_tv, item.getName());
        holder.setText(R.id.item_client_phone_tv, item.getMobilephone());
        holder.setText(R.id.item_client_address_tv, item.getAddress());

        // The distance cell shows four dashes until setLatitude supplies a nonzero value, and also
        // when the item has no distance.
        if (mLatitude == 0) {
            holder.setText(R.id.item_visit_distance_tv, "----");
        } else {
            if (item.getDistance() != null) {
                Integer distance = item.getDistance();
                // Distances are in meters. 1234 shows as 1.234km, and 1500 shows as 1.5km because
                // #.### drops trailing zeros, while 999 shows as 999m. The formatted text is
                // parsed back into a Double, so the cell shows that Double's string form.
                if (distance >= 1000) {
                    double distanceKm = distance / 1000.0;
                    DecimalFormat df = new DecimalFormat("#.###");
                    holder.setText(R.id.item_visit_distance_tv, Double.valueOf(df.format(distanceKm)) + "km");
                } else {
                    holder.setText(R.id.item_visit_distance_tv, item.getDistance() + "m");
                }
            } else {
                holder.setText(R.id.item_visit_distance_tv, "----");
            }
        }

        // The avatar path is kept in the view tag, so the listener reads the current item's avatar
        // from the clicked view.
        avatar.setTag(R.id.client_list_item_avatar_id,item.getAvatar());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String path = (String) v.getTag(R.id.client_list_item_avatar_id);
                PreviewPhotoActivity.startActivity(mContext,path);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        address.setOnClickListener(new CommonClickListener() {
            // Fast repeated taps on the address do nothing; only onSingleClick starts navigation.
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {
                String coordinate = "";
                if (item != null) {
                    // Both coordinates must be positive to build "lat,lng", so 31.2 and 121.5 give
                    // "31.2,121.5". Otherwise the "0" marker leads to the no-coordinate toast.
                    coordinate = item.getLatitude() > 0 && item.getLongitude() > 0
                            ? (item.getLatitude() + "," + item.getLongitude()) : "0";
                }

                if (!coordinate.equals("0")) {
                    MapNavigationUtil.selectNavigationMap(mContext, coordinate);
                } else {
                    ToastUtil.show(mContext, mContext.getResources().getString(R.string.client_list_no_coordinate_hint));
                }
            }
        });

        phone.setOnClickListener(new CommonClickListener() {
            @Override
            protected void onFastClick() {

            }

            @Override
            protected void onSingleClick() {
                // 保存号码，权限授予后由 setCall 拨打
                mMobilePhone = item.getMobilephone();
                // Request code 2 goes with the CALL_PHONE request to mPermissionListener. The
                // number was stored just above because setCall reads it later.
                PermissionHelper.requestPermission(mContext, new String[]{Manifest.permission.CALL_PHONE}, mPermissionListener, 2);
            }
        });
        // Type 1110 groups rows by employee. The name and divider appear only when a row's
        // employeeId differs from the item just before it in the list, so one employee's items must be
        // adjacent.
        if (mEnterFlag == 1110) {
            // The previous item is looked up on every bind, so the result does not depend on
            // scroll order. For example, ids A, A, B show headers at rows 0 and 2 only, because
            // row 0 compares against the empty string.
            mEmployeeId = position == 0 ? "" : getDatas().get(position - 1).getEmployeeId();
            String employeeId = item.getEmployeeId();
            if (!mEmployeeId.equals(employeeId)){
                mEmployeeId = employeeId;
                employeeNameTv.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                employeeNameTv.setText(item.getEmployeeName());
            }else {
                employeeNameTv.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
        // Type 1111 uses the visit_plan_not, visit_plan_already and visit_plan_underway strings,
        // and any other type uses the xie_fang and assisting strings. Status 2 looks the same in
        // both.
        if (mEnterFlag == 1111) {
            if (item != null) {
                // A status outside 0 to 3 leaves the label's text, color and background as an
                // earlier bind left them.
                int status = item.getStatus();
                if (status == 1) {
                    statusLabel.setText(R.string.visit_plan_not);
                    statusLabel.setTextColor(mContext.getResources().getColor(R.color.red_color));
                    statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_2_bg);
                } else if (status == 2) {
                    statusLabel.setText(R.string.visit_plan_lose);
                    statusLabel.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                    statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_3_bg);
                } else if (status == 3) {
                    statusLabel.setText(R.string.visit_plan_already);
                    statusLabel.setTextColor(mContext.getResources().getColor(R.color.green_color));
                    statusLabel.setBackgroundResource(R.drawable.shape_visit_plan_visited_status_bg);
                } else if (status == 0) {
                    statusLabel.setText(R.string.visit_plan_underway);
                    statusLabel.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_4_bg);
                }
            }
        } else {
                if (item != null) {
                    int status = item.getStatus();
                    if (status == 1) {
                        statusLabel.setText(R.string.visit_plan_not_xie_fang);
                        statusLabel.setTextColor(mContext.getResources().getColor(R.color.red_color));
                        statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_2_bg);
                    } else if (status == 2) {
                        statusLabel.setText(R.string.visit_plan_lose);
                        statusLabel.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                        statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_3_bg);
                    } else if (status == 3) {
                        statusLabel.setText(R.string.visit_plan_already_xie_fang);
                        statusLabel.setTextColor(mContext.getResources().getColor(R.color.green_color));
                        statusLabel.setBackgroundResource(R.drawable.shape_visit_plan_visited_status_bg);
                    } else if (status == 0) {
                        statusLabel.setText(R.string.visit_plan_assisting);
                        statusLabel.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                        statusLabel.setBackgroundResource(R.drawable.shape_client_list_label_4_bg);
                    }
                }
        }

    }

    /**
     * Dials the number saved by the latest phone tap; before any tap, mMobilePhone is null.
     */
    public void setCall() {
        PhoneUtil.call(mContext, mMobilePhone);
    }
}
