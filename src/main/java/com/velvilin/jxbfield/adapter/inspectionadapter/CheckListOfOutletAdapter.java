/*
 * Binds outlet rows for the inspection map list and handles the actions on each row. convert fills
 * avatar, phone, address, distance, labels, name, abnormal notes, owner line and service name, and
 * wires the start-inspection button. Phone taps store the number and request the call permission
 * through the listener set by setOnPermissionListener; setCall later dials the stored number.
 * Address taps pass a "lat,lng" string from the view's tag to map navigation. Starting an
 * inspection reads the stored in-progress record with key 0; when it belongs to another merchant,
 * it asks before clearing the stored inspection data in the background and then opens
 * InspectionActivity.
 */
package com.velvilin.jxbfield.adapter.inspectionadapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.activities.inspection.InspectionActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientDetailBean;
import com.velvilin.jxbfield.beans.inspection.InspectionDatabaseBean;
import com.velvilin.jxbfield.beans.inspection.InspectionMapListBean;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.DataManagerUtil;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.viewholder.InspectionLabelViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/**
 * 描述：巡检门店 列表适配器
 */

public class CheckListOfOutletAdapter extends BaseRecyclerViewAdapter<InspectionMapListBean> {

    /**
     * These view fields are reassigned on every convert call, so they only point at the views of
     * the row bound last; click handlers get their data from view tags or captured beans instead.
     */
    private ImageView mItemAvatarIv;
    private TextView mItemClientNameTv;
    private TextView mItemClientAbnormalTv1;
    private TextView mItemClientAbnormalTv2;
    private TextView mItemClientBelongTv;
    private TextView mItemClientTerminalTv;
    private LinearLayout mClientAbnormalPromptLL;
    TextView mClientAbnormalPromptTV;
    private Button mGoToInspection1Bt;
    private TextView mItemClientDistanceTv;
    private Button mGoToInspection2Bt;
    private FlexboxLayout mItemInspectionLabelFl ;
    private Context mContext;
    private OnClickListener mListener ;
    /**
     * Number from the most recently tapped phone view, read by setCall; it is null until a phone
     * view has been tapped.
     */
    private String mMobilePhone;
    /**
     * Passed to the permission request in callListener together with request code 2.
     */
    private PermissionHelper.OnPermissionListener mPermissionListener;

    public CheckListOfOutletAdapter(Context context, List<InspectionMapListBean> datas) {
        super(context, R.layout.layout_map_inspection, datas);
        mContext = context;

    }

    /**
     * callListener passes this listener on as it is, so it should be set before any row is tapped.
     */
    public void setOnPermissionListener(PermissionHelper.OnPermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    /**
     * Dials whatever number the last phone tap stored, so it has to run after that tap; it does
     * not ask for the permission itself.
     */
    public void setCall() {
        PhoneUtil.call(mContext, mMobilePhone);
    }

    /**
     * Reads the avatar id from the keyed tag set in convert and opens it in the photo preview.
     */
    private View.OnClickListener clientAvatarListener = (View view) -> {
        String avatarId = (String) view.getTag(R.id.client_list_item_avatar_id);
        PreviewPhotoActivity.startActivity(mContext, avatarId);
    };


    /**
     * The tag is the "lat,lng" string or "0" that setAddress stores; an empty tag or "0" shows the
     * no-coordinate toast instead of opening navigation.
     */
    private View.OnClickListener addressListener = view -> {

        String address = (String) view.getTag();
        if (FieldUtil.isTextEmpty(address) || address.equals("0")) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.client_list_no_coordinate_hint));
            return;
        }
        MapNavigationUtil.selectNavigationMap(mContext, address);
    };

    /**
     * Only records the number and asks for CALL_PHONE; no call is placed here.
     */
    private View.OnClickListener callListener = (View view) -> {
        String mobilePhone = (String) view.getTag();
        mMobilePhone = mobilePhone;
        PermissionHelper.requestPermission(mContext, new String[]{
                Manifest.permission.CALL_PHONE
        }, mPermissionListener, 2);
    };

    @Override
    protected void convert(ViewHolder holder, final InspectionMapListBean bean, int i) {
        mItemAvatarIv = holder.getView(R.id.item_avatar_iv);
        mItemClientNameTv = holder.getView(R.id.item_client_name_tv);
        mItemClientAbnormalTv1 = holder.getView(R.id.item_client_abnormal_tv_1);
        mItemClientAbnormalTv2 = holder.getView(R.id.item_client_abnormal_tv_2);
        mItemClientBelongTv = holder.getView(R.id.item_client_belong_tv);
        mItemClientTerminalTv = holder.getView(R.id.item_client_terminal_tv);
        mClientAbnormalPromptLL = holder.getView(R.id.client_abnormal_prompt_ll);
        mGoToInspection1Bt = holder.getView(R.id.go_to_inspection_1_bt);
        // The first inspection button is always shown and the second always hidden in this list.
        mGoToInspection1Bt.setVisibility(View.VISIBLE);
        mItemClientDistanceTv = holder.getView(R.id.item_client_distance_tv);
        mGoToInspection2Bt = holder.getView(R.id.go_to_inspection_2_bt);
        mGoToInspection2Bt.setVisibility(View.GONE);
        // 设置客户头像
        GlideUtil.displayClientAvatar(bean.getAvatar(), mItemAvatarIv);
        // Set avatar item onclick listener
        mItemAvatarIv.setTag(R.id.client_list_item_avatar_id, bean.getAvatar());
        mItemAvatarIv.setOnClickListener(clientAvatarListener);
        // 设置客户电话
        setClientPhone(holder,bean);
        // 设置客户地址
        setAddress(holder,bean);
        // 设置距离文字
        if (bean.getDistance()>1000){
            // Only distances strictly above 1000 are converted by dividing by 1000, so exactly
            // 1000 still shows as "1000m".
            mItemClientDistanceTv.setText(bean.getDistance()/1000+"km");
        }else{
            mItemClientDistanceTv.setText(bean.getDistance()+"m");
        }

        // 设置标签
        setLabel(holder, bean);
        // 设置客户名称
        mItemClientNameTv.setText(bean.getName());
        // 设置异常提醒
        mClientAbnormalPromptLL.setVisibility(View.GONE);

        if (bean.getUnusualInfo()!=null) {

            // At most two abnormal entries are shown; any further ones are dropped. A null or
            // empty list hides both views. Entries are shown as they are.
            if (bean.getUnusualInfo().size()>1) {
                mItemClientAbnormalTv1.setVisibility(View.VISIBLE);
                mItemClientAbnormalTv1.setText(bean.getUnusualInfo().get(0));
                mItemClientAbnormalTv2.setVisibility(View.VISIBLE);
                mItemClientAbnormalTv2.setText(bean.getUnusualInfo().get(1));
            } else if (bean.getUnusualInfo().size() == 1) {
                mItemClientAbnormalTv1.setVisibility(View.VISIBLE);
                mItemClientAbnormalTv1.setText(bean.getUnusualInfo().get(0));
                mItemClientAbnormalTv2.setVisibility(View.GONE);
            } else {
                mItemClientAbnormalTv1.setVisibility(View.GONE);
                mItemClientAbnormalTv2.setVisibility(View.GONE);
            }
        }else {
            mItemClientAbnormalTv1.setVisibility(View.GONE);
            mItemClientAbnormalTv2.setVisibility(View.GONE);
        }

        //设置客户所属的业务员名字
        mItemClientBelongTv.setVisibility(View.VISIBLE);
        // Builds "user-org" when both names exist and just one of them when only one does. When
        // both are empty it hides the view and still sets an empty text. For example, user A with
        // org B gives "A-B".
        String clientOwnerName = "";
        if (!FieldUtil.isTextEmpty(bean.getUserName())) {
            clientOwnerName = bean.getUserName();
            if (!FieldUtil.isTextEmpty(bean.getOrgName())) {
                clientOwnerName += "-" + bean.getOrgName();
            }
        } else {
            if (!FieldUtil.isTextEmpty(bean.getOrgName())) {
                clientOwnerName = bean.getOrgName();
            } else {
                mItemClientBelongTv.setVisibility(View.GONE);
            }
        }
        mItemClientBelongTv.setText(clientOwnerName);

        // 设置服务名称
        if (FieldUtil.isTextEmpty(bean.getServiceName()) ) {
            // An empty service name hides the view; otherwise it is made visible again, since
            // visibility is set in both branches.
            mItemClientTerminalTv.setVisibility(View.GONE);
        } else {
            mItemClientTerminalTv.setVisibility(View.VISIBLE);
            mItemClientTerminalTv.setText(bean.getServiceName());
        }

        // 设置巡检点击监听
        mGoToInspection1Bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSActionInstrumentation.onClickEventEnter(v, this);
               // The listener captures this row's bean, so the button starts the inspection for
               // its own row rather than for the row held in the view fields.
               startToInspectionActivity(bean);
               NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Copies the outlet's address, avatar, name, coordinates, num, merchant id, service code,
     * owner and phone into a ClientDetailBean. That bean travels to InspectionActivity as the
     * "inspectionItemBean" extra on every path.
     */
    private void startToInspectionActivity(final InspectionMapListBean bean) {
        //传递bean给巡检界面
        final ClientDetailBean inspectionItemBean = new ClientDetailBean();
        inspectionItemBean.setAddress(bean.getAddress());
        inspectionItemBean.setAvatar(bean.getAvatar());
        inspectionItemBean.setName(bean.getName());
        inspectionItemBean.setLatitude(bean.getLatitude());
        inspectionItemBean.setLongitude(bean.getLongitude());
        inspectionItemBean.setNum(bean.getNum());
        inspectionItemBean.setMerchantId(bean.getMerchantId());
        inspectionItemBean.setServiceCode(Integer.valueOf(bean.getServiceCode()));
        inspectionItemBean.setUserId(bean.getUserId());
        inspectionItemBean.setUserName(bean.getUserName());
        inspectionItemBean.setMobilephone(bean.getMobilephone());
        //读取签到表中id为0的记录，判断是否有正在进行的巡检
        InspectionDatabaseBean inspectionDatabaseBean = DaoHelper.getInstance().getDaoSession().getInspectionDatabaseBeanDao().load(0L);
        // No record, or a record without a signed-in merchant id, means no inspection is in
        // progress, so the activity opens directly.
        if (inspectionDatabaseBean != null && !FieldUtil.isTextEmpty(inspectionDatabaseBean.getSignMerchantId())) {
            //若签到的id跟巡检点的id不一样，则弹出提示框
            if (inspectionDatabaseBean.getSignMerchantId().equals(bean.getMerchantId())) {
                // The in-progress inspection is for this same merchant, so it is opened without
                // clearing anything.
                Intent intent = new Intent(mContext, InspectionActivity.class);
                intent.putExtra("inspectionItemBean", inspectionItemBean);
                mContext.startActivity(intent);
            } else {
                // Another merchant's inspection is in progress; the dialog names it and warns that
                // starting a new one clears its data.
                HintDialog hintDialog = new HintDialog(mContext);
                hintDialog.setContent("已在巡检" + inspectionDatabaseBean.getSignMerchantName() + "过程中,若开始新的巡检，那么之前的巡检数据将被清理");
                hintDialog.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清理数据
                        MyAsyncTask<Void, Void, Void> myAsyncTask_onSaveData = new MyAsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                //清空数据库中的巡检数据
                                DataManagerUtil.clearInspectionData();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                // Starting the activity here, after doInBackground has returned,
                                // means it only opens once the old inspection data has been
                                // cleared.
                                Intent intent = new Intent(mContext, InspectionActivity.class);
                                intent.putExtra("inspectionItemBean", inspectionItemBean);
                                mContext.startActivity(intent);
                            }
                        };
                        // The clearing runs on the thread pool executor rather than on the thread
                        // handling the dialog click.
                        myAsyncTask_onSaveData.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);

                    }
                });
                // Cancelling does nothing, leaving the earlier inspection and its data in place.
                hintDialog.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                hintDialog.display();
            }
        } else {
            Intent intent = new Intent(mContext, InspectionActivity.class);
            intent.putExtra("inspectionItemBean", inspectionItemBean);
            mContext.startActivity(intent);
        }
    }

    private void setClientPhone(ViewHolder holder, InspectionMapListBean bean) {
        // The number is both shown and stored as the tag that callListener reads.
        TextView clientPhoneTV = (TextView) holder.getView(R.id.item_client_phone_tv);
        clientPhoneTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        clientPhoneTV.setText(bean.getMobilephone());
        clientPhoneTV.setTag(bean.getMobilephone());
        clientPhoneTV.setOnClickListener(callListener);
    }


    private void setAddress(ViewHolder holder, InspectionMapListBean bean) {
        TextView clientAddress = (TextView) holder.getView(R.id.item_client_address_tv);
        clientAddress.setText(bean.getAddress());

        clientAddress.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        // Both coordinates must be above zero. For example, 30.5 and 114.3 give the tag
        // "30.5,114.3", while zero or a negative value on either gives "0", which addressListener
        // rejects.
        if (bean.getLatitude() > 0 && bean.getLongitude() > 0) {
            clientAddress.setTag(bean.getLatitude() + "," + bean.getLongitude());
        } else {
            clientAddress.setTag("0");
        }
        clientAddress.setOnClickListener(addressListener);
    }

    /**
     * 更新Fl的标签
     * @param holder holder
     * @param bean   数据
     */
    public void setLabel( ViewHolder holder, InspectionMapListBean bean) {
        // Shows at most five labels and, when there are more, one extra "......" label, so seven
        // labels give six views. Existing label views are removed first, so rebinding a row does
        // not add to the old ones. A list that FieldUtil.listIsNull rejects hides the layout.
        FlexboxLayout fl = (FlexboxLayout) holder.getView(R.id.item_inspection_label_fl);
        List<String> labels = bean.getLabels();
        if (!FieldUtil.listIsNull(labels)) {
            fl.setVisibility(View.VISIBLE);
            fl.removeAllViews();
            int len = labels.size();
            if (len > 5) {
                len = 5;
            }
            for (int i = 0; i < len; i++) {
                InspectionLabelViewHolder inspectionLabelViewHolder = new InspectionLabelViewHolder(mContext, 0);
                inspectionLabelViewHolder.labelTV.setText(labels.get(i));
                fl.addView(inspectionLabelViewHolder.itemView);
            }
            if (labels.size()>5){
                InspectionLabelViewHolder inspectionLabelViewHolder = new InspectionLabelViewHolder(mContext, 0);
                inspectionLabelViewHolder.labelTV.setText("......");
                fl.addView(inspectionLabelViewHolder.itemView);
            }
        } else {
            fl.setVisibility(View.GONE);
        }
    }
    /**
     * 列表点击事件
     */
    public interface OnClickListener {
        /**
         * Receives the bean of the clicked row.
         */
        void onClick(InspectionMapListBean bean);
    }
    public void setOnChickListener(OnClickListener listener) {
       mListener = listener;

    }

}
