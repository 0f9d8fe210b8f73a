/*
 * Lists every advert order of one client in a RecyclerView. Only the first row shows the client
 * header (avatar, name, owner and phone, address) and has a larger top margin; later rows hide the
 * header. Each row shows the order fields, with "--" for an empty channel or brand, and a status
 * line that joins a colored apply status and the inspection status. A click on the header opens
 * the terminal or agency detail screen with startActivityForResult and request code 1, so the
 * context must be a ClientAllAdvertsListActivity.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.AgencyNewDetailActivity;
import com.velvilin.jxbfield.activities.TerminalClientDetailActivity;
import com.velvilin.jxbfield.activities.adverts.ClientAllAdvertsListActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.activebean.ClientAllAdvertsListBean;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.StatusUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ClientAllAdvertsListAdapter extends BaseRecyclerViewAdapter<ClientAllAdvertsListBean> {
    public ClientAllAdvertsListAdapter(Context context, List<ClientAllAdvertsListBean> datas) {
        super(context, R.layout.item_client_all_adverts, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ClientAllAdvertsListBean clientAllAdvertsListBean, int position) {
        View includeView = holder.getView(R.id.item_header_include);
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.item_content_rl);
        // Row holders are reused, so the else branch must hide the header and reset the margin.
        // Without it, a row recycled from position 0 would keep the client header.
        if (position == 0) {
            includeView.setOnClickListener(new HeaderListener(clientAllAdvertsListBean));
            ImageView avatarIv = (ImageView) holder.getView(R.id.client_avatar_iv);
            GlideUtil.displayClientAvatar(clientAllAdvertsListBean.getAvatar(), avatarIv);
            holder.setText(R.id.client_name_tv, clientAllAdvertsListBean.getMerchantName());
            holder.setText(R.id.client_mobile_hone_tv, clientAllAdvertsListBean.getOwner() + "/" + clientAllAdvertsListBean.getMobilePhone());
            holder.setText(R.id.client_address_tv, clientAllAdvertsListBean.getAddress());

            includeView.setVisibility(View.VISIBLE);
            // The 110 dp top margin makes room for the visible header; plain rows get 12 dp. Both
            // values go through PhoneUtil.dip2px.
            rl.setLayoutParams(marginTop(110, rl));

        } else {
            includeView.setVisibility(View.GONE);
            rl.setLayoutParams(marginTop(12, rl));

        }
        //广告编号
        holder.setText(R.id.item_num_tv, clientAllAdvertsListBean.getApplyNum());
        //广告内容
        holder.setText(R.id.item_content_value_tv, clientAllAdvertsListBean.getProductName());
        //广告数量
        holder.setText(R.id.item_count_value_tv, clientAllAdvertsListBean.getProductCount());
        //下单人
        holder.setText(R.id.item_person_value_tv, clientAllAdvertsListBean.getUserName());
        //最新时间
        holder.setText(R.id.item_time_value_tv, clientAllAdvertsListBean.getCreateTime());
        //目标通路
        holder.setText(R.id.item_channel_value_tv, FieldUtil.isTextEmpty(clientAllAdvertsListBean.getChannel()) ? "--" : clientAllAdvertsListBean.getChannel());
        //核报品牌
        holder.setText(R.id.item_brand_value_tv, FieldUtil.isTextEmpty(clientAllAdvertsListBean.getBrand()) ? "--" : clientAllAdvertsListBean.getBrand());

        //订单状态
        TextView statusTv = (TextView) holder.getView(R.id.item_statue_tv);
        // The apply status gives both the text and, via TerminalAdvertsListAdapter.getColor, the
        // color wrapped around it in HTML.
        int applyStatus = clientAllAdvertsListBean.getApplyStatus();
        String advertStatusStr = StatusUtil.advertsStatus(applyStatus);

        int inspectorStatus = clientAllAdvertsListBean.getInspectorStatus();
        String chargeStatusStr = StatusUtil.superviseAdvertsStatus(inspectorStatus);
        // The result is "<colored apply status>/<inspection status>", and Html.fromHtml renders
        // the color markup.
        statusTv.setText(Html.fromHtml(FieldUtil.changeHtml(advertStatusStr, TerminalAdvertsListAdapter.getColor(applyStatus)) + "/" + chargeStatusStr));


    }

    /**
     * Holds the bean that was bound to row 0 when convert ran, so the click opens that client.
     */
    class HeaderListener implements View.OnClickListener {

        ClientAllAdvertsListBean mBean;

        public HeaderListener(ClientAllAdvertsListBean bean) {
            mBean = bean;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Merchant type 1 opens the terminal screen with clientId, merchantType and address.
            // Any other type opens the agency screen with clientId, userId and serviceCode.
            if (mBean.getMerchantType() == 1) {
                Intent terminal = new Intent(mContext,
                        TerminalClientDetailActivity.class);
                terminal.putExtra("clientId", mBean.getMerchantId());
                terminal.putExtra("merchantType", mBean.getMerchantType());
                terminal.putExtra("address", mBean.getAddress());
                ((ClientAllAdvertsListActivity) mContext).startActivityForResult(terminal, 1);
            } else {
                Intent agency = new Intent(mContext,
                        AgencyNewDetailActivity.class);
                agency.putExtra("clientId", mBean.getMerchantId());
                agency.putExtra("userId", mBean.getUserId());
                agency.putExtra("serviceCode", mBean.getServiceCode());
                ((ClientAllAdvertsListActivity) mContext).startActivityForResult(agency, 1);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Changes the row's existing params in place and returns that same object. The row's parent
     * must use FrameLayout params or the cast throws ClassCastException.
     */
    public FrameLayout.LayoutParams marginTop(int top, RelativeLayout rl) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl.getLayoutParams();
        int margin = PhoneUtil.dip2px(top);
        layoutParams.topMargin = margin;
        return layoutParams;
    }

}
