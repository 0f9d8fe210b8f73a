/*
 * Shows a client list in a RecyclerView, filling each row with name, phone, address and avatar
 * from a ClientListBean. When built with enter flag 1, each row also gets a check box that may be
 * enabled or disabled. A click on that box copies its checked state into the bean at that row and
 * passes the bean to the registered OnChooseClientListener. The listener must be set through
 * setChooseClientListener, or clicks change nothing in the data.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class MarketingActiveClientListAdapter extends BaseRecyclerViewAdapter<ClientListBean> {
    
    private OnChooseClientListener mListener;
    /**
     * Only the value 1 turns on the check box; any other value binds the plain row and leaves the
     * box untouched.
     */
    private int mEnterFlag;
    
    public MarketingActiveClientListAdapter(Context context, List<ClientListBean> data,int enterFlag) {
        super(context, R.layout.item_client_list, data);
        mEnterFlag = enterFlag;
    }
    
    @Override
    protected void convert(com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder holder, ClientListBean bean, int position) {
        if (mEnterFlag == 1){
            CheckBox isCheck = (CheckBox) holder.getView(R.id.item_multitude_check_box);
            // Clients marked as visit clients get a disabled box, so the user cannot toggle them.
            if (bean.isVisitClient()){
                isCheck.setEnabled(false);
            }else {
                isCheck.setEnabled(true);
            }
            isCheck.setVisibility(View.VISIBLE);
            // The box is set from the bean on every bind, because a recycled row would otherwise
            // keep the state of the client it showed before.
            isCheck.setChecked(bean.isChecked());
            // The row position is stored as the tag so the click handler can look up the matching
            // bean.
            isCheck.setTag(position);
            isCheck.setOnClickListener(new ChooseClientListener());
        }
        ImageView avatarIv = (ImageView) holder.getView(R.id.item_avatar_iv);
        holder.setText(R.id.item_client_name_tv, bean.getName());
        holder.setText(R.id.item_client_phone_tv, bean.getMobilephone());
        holder.setText(R.id.item_client_address_tv, bean.getAddress());
        holder.setImageURI(R.id.item_avatar_iv, bean.getAvatar());
        GlideUtil.displayClientAvatar(bean.getAvatar(), avatarIv);
    }
    
    class ChooseClientListener implements View.OnClickListener{
        
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (mListener != null){
                // The click has already toggled the box when onClick runs, so isChecked gives the
                // new state that is written into the bean.
                int position = (int) view.getTag();
                CheckBox checkBox = (CheckBox) view;
                ClientListBean bean = getItem(position);
                bean.setChecked(checkBox.isChecked());
                mListener.onChooseClient(bean);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    
    public void setChooseClientListener(OnChooseClientListener listener){
        mListener = listener;
    }
    
    public interface OnChooseClientListener{
        void onChooseClient(ClientListBean bean);
    }
}
