/*
 * Shows the signed-in user's current company and post as a single list row, with an optional
 * control for switching between posts. The row text comes from the list given to setData, at the
 * index set by setSelectPosition. Whether the switch control shows depends on the user-info JSON
 * stored in the local database, which is parsed again on every bind. Tapping the control asks the
 * hosting PersonCenterActivity to open SelectAccountPlatformActivity for a result with request
 * code 100.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.SelectAccountPlatformActivity;
import com.velvilin.jxbfield.activities.personcenter.PersonCenterActivity;
import com.velvilin.jxbfield.beans.UserInfoBean;
import com.velvilin.jxbfield.beans.UserInfoJsonBeans;
import com.velvilin.jxbfield.db.DaoHelper;
import com.velvilin.jxbfield.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPositionAdapter extends BaseAdapter {

    private List<UserInfoBean> list = new ArrayList<>();
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Index into list of the post to display. It defaults to 0 until setSelectPosition is called,
     * and it must be a valid index of list whenever the row is bound.
     */
    private int selectPosition;

    public UserPositionAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * The raw List is stored as given, so its elements must be UserInfoBean for getView's
     * getOrgName and getPosition calls to work.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Yields at most one row: zero when list is null, and otherwise one however many entries
        // list holds, because only the entry at selectPosition is shown.
        return null == list ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Looks up by row position, not selectPosition, so for the single row this returns entry
        // 0.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_user_position, null);
            viewHolder.company_tv = (TextView) convertView.findViewById(R.id.person_center_user_company);
            viewHolder.position_tv = (TextView) convertView.findViewById(R.id.person_center_user_position);
            viewHolder.switch_account = (LinearLayout) convertView.findViewById(R.id.person_center_switch_account_ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Reads every stored UserInfoJsonBeans row on each bind. The first row must exist and hold
        // a JSON array of UserInfoBean, and the length of that array decides whether the switch
        // control appears.
        List<UserInfoJsonBeans> userInfoJsonBeansList = DaoHelper.getInstance().getDaoSession().getUserInfoJsonBeansDao().loadAll();
        UserInfoJsonBeans userInfoJsonBeans = userInfoJsonBeansList.get(0);
        List<UserInfoBean> userInfoBeanList = GsonUtil.parseJsonArrayWithGson(userInfoJsonBeans.getUserInfoJsonString(), UserInfoBean.class);

        // 多个岗位的切换功能
        if (userInfoBeanList.size() > 1) {
            // The switch control shows only with two or more stored posts; both branches fill the
            // same company and position text from list.
            viewHolder.switch_account.setVisibility(View.VISIBLE);
            viewHolder.company_tv.setText(list.get(selectPosition).getOrgName());
            viewHolder.position_tv.setText(list.get(selectPosition).getPosition());
        } else {
            viewHolder.switch_account.setVisibility(View.GONE);
            viewHolder.company_tv.setText(list.get(selectPosition).getOrgName());
            viewHolder.position_tv.setText(list.get(selectPosition).getPosition());
        }

        viewHolder.switch_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context passed to the constructor must be a PersonCenterActivity, because
                // the launch goes through that activity's startActivityForResult so the result
                // comes back under request code 100.
                Intent intent = new Intent(context, SelectAccountPlatformActivity.class);
                intent.putExtra("stemfrom", "personcenter");
                ((PersonCenterActivity) context).startActivityForResult(intent, 100);
            }
        });
        return convertView;
    }

    /**
     * Caches the three child views, looked up once per inflated row, and is kept as the row's tag
     * so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView company_tv;
        TextView position_tv;
        LinearLayout switch_account;
    }
}
