/*
 * Binds client rows for several screens that share one item layout. The enter flag fixed at
 * construction decides which extras appear (type label, owner, up to three labels, update time,
 * selection checkbox, visit counts) and which views react to taps. Taps go through shared listener
 * fields that read values stored in view tags during binding: the avatar URL opens a preview, a
 * "lat,lng" address tag starts map navigation, and a checkbox toggles the bean and reports it to
 * OnCheckedListener. A phone tap saves the number and asks for CALL_PHONE; the host's permission
 * listener is then expected to call setCall to dial it.
 */
package com.velvilin.jxbfield.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.PreviewPhotoActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.MapNavigationUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.viewholder.LabelViewHolder;

import java.util.List;

public class ClientListAdapter extends BaseRecyclerViewAdapter<ClientListBean> {

    /**
     * Screen identifiers compared with == against mEnterFlag in convert, setClientPhone and
     * setAddress.
     */
    public static int CLIENT_LIST_FLAG = 1;
    public static int BATCH_MODIFY_FLAG = 2;
    public static int DISTILLERY_CLIENT_FLAG = 3;
    public static int CLIENT_PATROL_FLAG = 4;
    public static int TERMINAL_ADVERTS_FLAG = 5;

    /**
     * Called unconditionally by checkBoxListener, so it must be set before batch-modify rows are
     * tapped.
     */
    private OnCheckedListener mListener;
    private int mEnterFlag;
    /**
     * Number from the most recent phone tap, kept so setCall can dial it after permission is
     * granted.
     */
    private String mMobilePhone;
    private PermissionHelper.OnPermissionListener mPermissionListener;

    public ClientListAdapter(Context context, List<ClientListBean> dataList, int enterFlag) {
        super(context, R.layout.item_client_list, dataList);
        mEnterFlag = enterFlag;
    }

    public void setOnPermissionListener(PermissionHelper.OnPermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    /**
     * Dials the number saved by callListener; before any tap this passes null.
     */
    public void setCall() {
        PhoneUtil.call(mContext, mMobilePhone);
    }

    @Override
    protected void convert(ViewHolder holder, ClientListBean bean, int position) {
        CheckBox checkBox = holder.getView(R.id.item_multitude_check_box);
        ImageView avatarIv = holder.getView(R.id.item_avatar_iv);
        TextView clientTypeTv = holder.getView(R.id.item_client_type_tv);
        TextView frequencyTv = holder.getView(R.id.item_frequency_tv);
        TextView noVisitDayNumTv = holder.getView(R.id.item_no_visit_day_num_tv);

        holder.setText(R.id.item_client_name_tv, bean.getName());
        GlideUtil.displayClientAvatar(bean.getAvatar(), avatarIv);
        // The avatar URL is stored under a keyed tag that clientAvatarListener reads back.
        avatarIv.setTag(R.id.client_list_item_avatar_id, bean.getAvatar());
        avatarIv.setOnClickListener(clientAvatarListener);
        setClientPhone(holder, bean);
        setAddress(holder, bean);

        // Flag-specific sections; DISTILLERY_CLIENT_FLAG adds nothing here.
        if (mEnterFlag == CLIENT_LIST_FLAG) {
            clientTypeTv.setVisibility(View.VISIBLE);
            String serviceName = bean.getServiceName();
            // An empty service name falls back to a fixed default type label.
            clientTypeTv.setText(TextUtils.isEmpty(serviceName) ? "经销商" : serviceName);
            setClientBelong(holder, bean);
            setLabel(holder, bean);
        } else if (mEnterFlag == BATCH_MODIFY_FLAG) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTag(bean);
            checkBox.setOnClickListener(checkBoxListener);
            checkBox.setChecked(bean.isChecked());
        } else if (mEnterFlag == CLIENT_PATROL_FLAG) {
            setClientBelong(holder, bean);
            setLabel(holder, bean);
            holder.setVisible(R.id.item_client_update_tile_tv, true);
            // The update time is appended to a localized prefix.
            holder.setText(R.id.item_client_update_tile_tv, mContext.getString(R.string.client_patrol_update_time) + bean.getUpdateTime());
        } else if (mEnterFlag == TERMINAL_ADVERTS_FLAG) {
            // 走甲方客户终端广告列表时数据更新
            if (FieldUtil.isTextEmpty(bean.getName())) {
                // With no client name, the owner line is hidden and the merchant name replaces the
                // name set earlier in this method.
                TextView belonger = holder.getView(R.id.item_client_belong_tv);
                belonger.setVisibility(View.GONE);
                holder.setText(R.id.item_client_name_tv, bean.getMerchantName());
            } else {
                setClientBelong(holder, bean);
            }
        }

        // Visit counts appear for every flag except DISTILLERY_CLIENT_FLAG and
        // TERMINAL_ADVERTS_FLAG. For example, visited 2 and frequency 4 show "2/4", and
        // lastVisited 5 shows 5 followed by the day suffix.
        if (mEnterFlag != DISTILLERY_CLIENT_FLAG && mEnterFlag != TERMINAL_ADVERTS_FLAG) {
            frequencyTv.setVisibility(View.VISIBLE);
            noVisitDayNumTv.setVisibility(View.VISIBLE);
            // 距上次拜访天数
            frequencyTv.setText(bean.getVisited() + "/" + bean.getFrequency());
            String noVisitDayTips = mContext.getString(R.string.client_list_item_no_visit_day_count);
            noVisitDayNumTv.setText(bean.getLastVisited() + noVisitDayTips);
        }
    }

    private void setClientPhone(ViewHolder holder, ClientListBean bean) {
        TextView phoneTV = holder.getView(R.id.item_client_phone_tv);
        if (mEnterFlag == CLIENT_LIST_FLAG) {
            // Only the main client list tints the phone blue. The number is stored in the tag for
            // callListener on every screen.
            phoneTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
        }
        phoneTV.setText(bean.getMobilephone());
        phoneTV.setTag(bean.getMobilephone());
        phoneTV.setOnClickListener(callListener);
    }

    private void setClientBelong(ViewHolder holder, ClientListBean bean) {
        TextView belonger = holder.getView(R.id.item_client_belong_tv);
        belonger.setVisibility(View.VISIBLE);
        // 客户归属
        String belon = mContext.getResources().getString(R.string.client_belonger) + "  " + bean.getUserName();
        belonger.setText(belon);
    }

    private void setAddress(ViewHolder holder, ClientListBean bean) {
        TextView addressTV = holder.getView(R.id.item_client_address_tv);
        addressTV.setText(bean.getAddress());
        // 甲方列表走到客户列表页面，在地址应用导航功能
        if (mEnterFlag == CLIENT_LIST_FLAG || mEnterFlag == CLIENT_PATROL_FLAG
                || mEnterFlag == TERMINAL_ADVERTS_FLAG) {
            addressTV.setTextColor(mContext.getResources().getColor(R.color.blue_color));
            // Coordinates are used only when both are positive, e.g. 30.5 and 114.3 give the tag
            // "30.5,114.3". Otherwise the tag is "0", which addressListener treats as having no
            // coordinate.
            if (bean.getLatitude() > 0 && bean.getLongitude() > 0) {
                addressTV.setTag(bean.getLatitude() + "," + bean.getLongitude());
            } else {
                addressTV.setTag("0");
            }
            addressTV.setOnClickListener(addressListener);
        }
        // 走甲方客户终端广告列表时数据更新
        if (mEnterFlag == TERMINAL_ADVERTS_FLAG) {
            // Terminal-advert rows replace the blue tint set above, but the navigation listener
            // stays attached.
            addressTV.setTextColor(mContext.getResources().getColor(R.color.big_text_color));
        }
    }

    /**
     * Rebuilds the label strip from scratch on each bind, because the FlexboxLayout may still hold
     * children from a recycled row. It shows at most the first three labels and hides the strip
     * when there are none.
     */
    public void setLabel(ViewHolder holder, ClientListBean bean) {
        FlexboxLayout flexboxLayout = holder.getView(R.id.item_inspection_label_fl);
        List<String> labels = bean.getLabels();
        if (!FieldUtil.listIsNull(labels)) {
            flexboxLayout.setVisibility(View.VISIBLE);
            flexboxLayout.removeAllViews();
            // Caps the label count at three, e.g. 5 labels give 3 and 2 labels give 2.
            int size = labels.size() > 3 ? 3 : labels.size();
            for (int i = 0; i < size; i++) {
                LabelViewHolder viewHolder = new LabelViewHolder(mContext, i);
                viewHolder.labelTV.setText(labels.get(i));
                flexboxLayout.addView(viewHolder.itemView);
            }
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Flips the bean's flag rather than reading the checkbox, then passes the bean to mListener.
     */
    private View.OnClickListener checkBoxListener = v -> {
        ClientListBean bean = (ClientListBean) v.getTag();
        if (bean.isChecked()) {
            bean.setChecked(false);
        } else {
            bean.setChecked(true);
        }
        mListener.onChecked(bean);
    };

    private View.OnClickListener clientAvatarListener = v -> {

        String avatar = (String) v.getTag(R.id.client_list_item_avatar_id);
        PreviewPhotoActivity.startActivity(mContext, avatar);

    };

    /**
     * An empty or "0" tag shows a no-coordinate toast. Otherwise the "lat,lng" string goes to the
     * navigation map picker.
     */
    private View.OnClickListener addressListener = v -> {
        String tag = (String) v.getTag();
        if (FieldUtil.isTextEmpty(tag) || tag.equals("0")) {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.client_list_no_coordinate_hint));
        } else {
            MapNavigationUtil.selectNavigationMap(mContext, tag);
        }
    };

    /**
     * The number is saved before the permission request so setCall can use it once the request
     * succeeds. Request code 2 is passed to PermissionHelper.
     */
    private View.OnClickListener callListener = v -> {

        mMobilePhone = (String) v.getTag();
        PermissionHelper.requestPermission(mContext, new String[]{Manifest.permission.CALL_PHONE},
                mPermissionListener, 2);

    };

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.mListener = listener;
    }

    public interface OnCheckedListener {
        void onChecked(ClientListBean bean);
    }

}
