/*
 * Binds client rows for a visit plan screen whose behaviour depends on the entry mode given to the
 * constructor. convert fills the common fields, lets visitStatus pick the status label, and lets
 * delVisitClient show the delete button in edit mode. Mode 2 then adds employee headers through
 * assistPerson. Mode 3 adds ad and campaign flags, a distance and tap-to-navigate. The click
 * listeners are shared fields that read the row's bean or position back from the tapped view's
 * tag. The header id carries over from row to row, so notifyListView clears it before a full
 * redraw.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.List;

public class VisitPlanAdapter extends BaseListViewAdapter<ClientListBean> {

    /**
     * Employee id of the row before the one being bound in mode 2. A header is drawn only when
     * the id changes.
     */
    private String mEmployeeId = "";
    /**
     * Entry mode. Values 1, 2 and 3 choose the label texts and the extras below. Any other value
     * gets the mode-2 label texts but no headers or extras.
     */
    private int mEnterFlag;
    /**
     * While true, each row shows a delete button. setEdit only changes the flag, so rows change at
     * their next bind.
     */
    private boolean isEdit;

    public VisitPlanAdapter(Context context, List<ClientListBean> datas, int enterFlag) {
        super(context, R.layout.item_visit_plan_client_list, datas);
        mEnterFlag = enterFlag;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, final ClientListBean bean, final int position) {
        ImageView avatarIv = (ImageView) viewHolder.getView(R.id.item_avatar_iv);
        TextView clientNameTv = (TextView) viewHolder.getView(R.id.item_client_name_tv);
        TextView addressNameTv = (TextView) viewHolder.getView(R.id.item_client_address_tv);
        TextView phoneTv = (TextView) viewHolder.getView(R.id.item_client_phone_tv);

        //加载头像
        GlideUtil.displayClientAvatar(bean.getAvatar(), avatarIv);
        // The avatar address is stored on the view's tag under its own key, so the single shared
        // avatarBigListener can open the right image.
        avatarIv.setTag(R.id.client_list_item_avatar_id, bean.getAvatar());
        avatarIv.setOnClickListener(avatarBigListener);

        clientNameTv.setText(bean.getName());
        clientNameTv.setTag(bean);
        clientNameTv.setOnClickListener(clientDetailListener);
        addressNameTv.setText(bean.getAddress());
        phoneTv.setText(bean.getMobilephone());

        //该客户的拜访状况
        visitStatus(viewHolder,bean);

        //添加删除
        delVisitClient(viewHolder,position);

        if (mEnterFlag == 2) {
            // Each row is compared with the previous row in the data, which is assumed sorted by
            // employee id.
            mEmployeeId = position == 0 ? "" : getDatas().get(position - 1).getEmployeeId();
            // mEmployeeId now holds the previous row's id. Position 0 starts from an empty string,
            // so the first row gets a header unless its own id is empty. For example, ids A, A, B
            // get headers on rows 0 and 2.
            assistPerson(viewHolder,bean);
        }else if(mEnterFlag == 3) {
            superviseAdvertsActiveFlag(viewHolder, bean);
            // The tag here is the position, not the bean. navigationListener looks the bean up in
            // the data at tap time.
            addressNameTv.setTag(position);
            addressNameTv.setOnClickListener(navigationListener);
        }

        LinearLayout convertView = (LinearLayout) viewHolder.getConvertView();
        // The last row gets 60 dp of bottom padding. Every bind sets the padding explicitly, so
        // none carries over from an earlier binding of the same view.
        if (position == getDatas().size() - 1) {
            //最后一项底部留出额外空白
            convertView.setPadding(0, 0, 0, PhoneUtil.dip2px(60));
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 协访显示人员信息
     * @param viewHolder
     * @param bean
     */
    private void assistPerson(CommonViewHolder viewHolder,ClientListBean bean) {
        TextView mEmployeeNameTv = (TextView) viewHolder.getView(R.id.item_employee_name_tv);
        View employeeNameDividerView = viewHolder.getView(R.id.item_employee_name_divider_view);

        String employeeId = bean.getEmployeeId();
        // A changed id shows the divider and the employee name, and stores the id. A repeated id
        // hides both explicitly, so a view bound earlier with a header does not keep it.
        if (!mEmployeeId.equals(employeeId)) {
            mEmployeeId =  employeeId;
            employeeNameDividerView.setVisibility(View.VISIBLE);
            mEmployeeNameTv.setVisibility(View.VISIBLE);
            mEmployeeNameTv.setText(bean.getEmployeeName());
        } else {
            employeeNameDividerView.setVisibility(View.GONE);
            mEmployeeNameTv.setVisibility(View.GONE);
        }
    }

    /**
     * 添加删除客户
     * @param viewHolder
     * @param position
     */
    private void delVisitClient(CommonViewHolder viewHolder,int position){

        //删除
        ImageButton delIb = (ImageButton) viewHolder.getView(R.id.item_visit_plan_del_ib);
        // The position tag is what delListener passes on to the activity.
        if (isEdit) {
            delIb.setVisibility(View.VISIBLE);
            delIb.setTag(position);
            delIb.setOnClickListener(delListener);

        } else {
            delIb.setVisibility(View.GONE);
        }
    }

    /**
     * 该客户拜访状态
     * @param viewHolder
     * @param bean
     */
    private void visitStatus(CommonViewHolder viewHolder,ClientListBean bean){
        //拜访状况
        TextView visitStatusTv = (TextView) viewHolder.getView(R.id.item_visit_status_tv);
        int status = bean.getStatus();

        // Blue text with label background 4 is the default. It stays for status 3 in mode 3 and
        // for any status other than 1, 2 or 3.
        int colorId = R.color.blue_color;
        int backgroundId = R.drawable.shape_client_list_label_4_bg;
        int textId;
        // Status 1 is red with label background 2 in every mode; only the text depends on the
        // mode.
        if (status == 1) {
            if(mEnterFlag == 1){
                textId = R.string.visit_plan_not; //未拜访
            }else if(mEnterFlag == 3){
                textId = R.string.visit_plan_supervise_not; //未监察
            }else{
                textId = R.string.visit_plan_not_xie_fang; //未协访
            }
            colorId = R.color.red_color;
            backgroundId = R.drawable.shape_client_list_label_2_bg; //未拜访 未监察 未协访
        } else if (status == 2) {
            // Status 2 is orange outside mode 3 and green in mode 3.
            if(mEnterFlag != 3){
                textId = R.string.visit_plan_lose;
                colorId = R.color.orange_color;
                backgroundId = R.drawable.shape_client_list_label_3_bg;
            }else{
                textId = R.string.visit_plan_supervise_already;
                backgroundId = R.drawable.shape_visit_plan_visited_status_bg;
                colorId = R.color.green_color;
            }

        } else if (status == 3) {
            if(mEnterFlag == 1){
                textId = R.string.visit_plan_already;
                backgroundId = R.drawable.shape_visit_plan_visited_status_bg;
                colorId = R.color.green_color;
            }else if(mEnterFlag == 3){
                textId = R.string.visit_plan_supervise_underway;
            } else{
                textId = R.string.visit_plan_already_xie_fang;
                backgroundId = R.drawable.shape_visit_plan_visited_status_bg;
                colorId = R.color.green_color;
            }

        } else {
            // Any other status keeps the blue default. Mode 1 has its own text, and every other
            // mode shares one.
            if(mEnterFlag == 1){
                textId = R.string.visit_plan_underway;
            }else{
                textId = R.string.visit_plan_assisting;//协访中
            }
        }
        visitStatusTv.setVisibility(View.VISIBLE);
        visitStatusTv.setText(mContext.getResources().getText(textId));
        visitStatusTv.setTextColor(mContext.getResources().getColor(colorId));
        visitStatusTv.setBackgroundResource(backgroundId);
    }

    private void superviseAdvertsActiveFlag(CommonViewHolder viewHolder,ClientListBean bean){
        LinearLayout superviseLl = (LinearLayout) viewHolder.getView(R.id.item_supervise_adverts_active_ll);
        TextView adsFlagTV = (TextView) viewHolder.getView(R.id.item_supervise_adverts_flag_tv);
        TextView activeFlagTV = (TextView) viewHolder.getView(R.id.item_supervise_active_flag_tv);
        //新增距离
        TextView distanceTV = (TextView) viewHolder.getView(R.id.item_client_distance_tv);
        // These views are made visible only here. Outside mode 3, convert never touches them, so
        // their visibility comes from the layout.
        superviseLl.setVisibility(View.VISIBLE);

        if (bean.getCustomerAdCount() > 0) {
            adsFlagTV.setVisibility(View.VISIBLE);
        } else {
            adsFlagTV.setVisibility(View.GONE);
        }
        if (bean.getCampaignCount() > 0) {
            activeFlagTV.setVisibility(View.VISIBLE);
        } else {
            activeFlagTV.setVisibility(View.GONE);
        }

        distanceTV.setVisibility(View.VISIBLE);

        // The distance is in meters. Above 1000 it is divided by 1000 and passed as a string to
        // getHalfUpEven with 2: for example, 1534.6 goes in as "1.5346". Up to and including 1000,
        // the value is truncated to whole meters, so 999.9 shows 999. A null distance leaves the
        // text empty.
        String distanceStr = "";
        Double distanceDouble = bean.getDistance();

        if(distanceDouble != null){
            if(distanceDouble > 1000){
                //换算单位，由米转千米
                double d = distanceDouble/1000;
                String m = FieldUtil.getHalfUpEven(d + "",2);
                distanceStr = mContext.getResources().getString(R.string.visit_plan_distance_km,m);
            }else {
                double d = distanceDouble;
                int i = (int)d;
                distanceStr = mContext.getResources().getString(R.string.visit_plan_distance_m,i);
            }
        }

        distanceTV.setText(distanceStr);
    }

    /**
     * Receives taps on client names. While it is unset, those taps do nothing.
     */
    private OnClientDetailListener mListener;

    /**
     * 点击客户名称查看客户详情
     */
    private View.OnClickListener clientDetailListener = v -> {
        ClientListBean visit = (ClientListBean) v.getTag();
        if (mListener != null) mListener.onClientDetail(visit);
    };

    public void setClientDetailListener(OnClientDetailListener listener) {
        mListener = listener;
    }

    public interface OnClientDetailListener {
        void onClientDetail(ClientListBean bean);
    }

    private View.OnClickListener avatarBigListener = view -> PreviewPhotoActivity.startActivity(mContext, (String) view.getTag(R.id.client_list_item_avatar_id));

    private View.OnClickListener navigationListener = v -> {

        // The bean is fetched by position when the user taps, so it reflects the data at that
        // moment, not at bind time.
        int position = (int) v.getTag();
        ClientListBean bean = getDatas().get(position);

        double latitude = bean.getLatitude();
        double longitude = bean.getLongitude();

        // A zero latitude or zero longitude counts as having no coordinates, and a toast is shown
        // instead. Otherwise the pair is sent as "latitude,longitude", for example "31.2,121.5".
        if (latitude != 0 && longitude != 0) {
            String coor = latitude + "," + longitude;
            MapNavigationUtil.selectNavigationMap(mContext, coor);
        } else {
            ToastUtil.show(mContext, "坐标有误");
        }
    };

    private View.OnClickListener delListener = v -> {
        // The adapter's context must be a VisitPlanActivity, which removes the client at that
        // position. Any other context makes this cast throw.
        int position = (int) v.getTag();
        ((VisitPlanActivity) mContext).delClient(position);
    };

    public void notifyListView(){
        // Clearing the id makes the next pass compare headers from an empty start, with no id left
        // over from the earlier pass.
        mEmployeeId = "";
        notifyDataSetChanged();
    }
}
