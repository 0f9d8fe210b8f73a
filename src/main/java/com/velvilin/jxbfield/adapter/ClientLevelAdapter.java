/*
 * Lists client levels as checkboxes. Each checkbox carries its ClientLevelBean in the view tag and
 * writes its checked state straight back into that bean. The caller reads the selection from the
 * same list it passed in.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.ClientLevelBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ClientLevelAdapter extends BaseAdapter {

    private List<ClientLevelBean> mDatas;
    private Context mContext;

    public ClientLevelAdapter(Context context, List<ClientLevelBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mDatas.size();
    }

    @Override
    public ClientLevelBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so each checkbox gets its own bean and listener.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_client_level, null);
        ClientLevelBean bean = mDatas.get(position);
        CheckBox levelCb = (CheckBox) v.findViewById(R.id.client_list_filtrate_grade_a_cb);
        levelCb.setText(bean.getLevel());
        levelCb.setChecked(bean.isChecked());
        // The bean rides on the tag so the shared click handler updates the exact object for this
        // row.
        levelCb.setTag(bean);
        levelCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the handler body and are paired
                // around it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                CheckBox cb = (CheckBox) v;
                ClientLevelBean b = (ClientLevelBean) v.getTag();
                // CheckBox toggles itself before the click listener runs, so isChecked already
                // holds the new state to store.
                b.setChecked(cb.isChecked());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return v;
    }

}
