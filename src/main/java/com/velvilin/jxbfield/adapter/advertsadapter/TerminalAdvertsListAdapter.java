/*
 * Binds each terminal advert application bean to one row of item_terminal_adverts_list, filling
 * the text views from the bean and showing "--" when the channel or brand is empty. The status
 * view depends on a permission check. With the patrol permission, it shows the apply status as
 * HTML coloured through getColor, followed by "/" and the inspector status. Without it, it shows
 * only the apply status and sets the text colour from getColorId. Both colour methods branch on
 * the same status codes.
 */
package com.velvilin.jxbfield.adapter.advertsadapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.ViewHolder;
import com.velvilin.jxbfield.beans.advertsbean.TerminalAdvertsListBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.StatusUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;

import java.util.List;

public class TerminalAdvertsListAdapter extends
		BaseRecyclerViewAdapter<TerminalAdvertsListBean> {

	public TerminalAdvertsListAdapter(Context context,
			List<TerminalAdvertsListBean> datas) {
		super(context, R.layout.item_terminal_adverts_list, datas);
	}

	@Override
	protected void convert(ViewHolder holder, TerminalAdvertsListBean data,
			int position) {
		holder.setText(R.id.item_num_tv, data.getApplyNum());
		holder.setText(R.id.item_name_value_tv, data.getCustomerName());
		holder.setText(R.id.item_content_value_tv, data.getProductName());
		holder.setText(R.id.item_count_value_tv, data.getProductCount());
		holder.setText(R.id.item_person_value_tv, data.getUserName());
		holder.setText(R.id.item_time_value_tv, data.getCreateTime());
		holder.setText(R.id.item_channel_value_tv, FieldUtil.isTextEmpty(data.getChannel())?"--":data.getChannel());
		holder.setText(R.id.item_brand_value_tv, !FieldUtil.isTextEmpty(data.getBrand())?data.getBrand():"--");
		TextView textView = (TextView) holder.getView(R.id.item_statue_tv);
		int status = data.getApplyStatus();
		String sStatus = StatusUtil.advertsStatus(status);
		String inspectorStatus = StatusUtil.superviseAdvertsStatus(data.getInspectorStatus());
		// In this branch the colour string goes into FieldUtil.changeHtml with the status text.
		// The "/" and the inspector status are appended outside that call before the whole string
		// is parsed as HTML.
		if (UserInfoUtil.isHaveFunction(Constant.CLIENT_PATROL_PERMISSION)) {
			textView.setText(Html.fromHtml(FieldUtil.changeHtml(sStatus,
					getColor(status))+"/"+inspectorStatus));
		} else {
			textView.setText(sStatus);
			textView.setTextColor(mContext.getResources().getColor(getColorId(status)));
		}
	}

    /**
     * Maps an apply status to a hex colour string for HTML. Statuses 1, 7, 4 and 3 each have their
     * own value, and any other status, including 0 or a negative code, takes the final else value.
     */
    public static String getColor(int status) {
        String iColor = "#f64a3f";
        if (status == 1) {
            iColor = "#39cb49";
        }else if(status==7){
            iColor="#31353B";
        }else if(status==4){
            iColor = "#61656b";
        }else if(status==3) {
            iColor = "#f64a3f";
        }else {
            iColor = "#4196ff";
        }
        return iColor;
    }

	/**
	 * Resource-id counterpart of getColor, branching on the same codes. For example, status 4
	 * gives middle_text_color and status 9 falls through to blue_color.
	 */
	public int getColorId(int status) {
		if (status == 1) {
			return R.color.green_color;
		}else if(status==7){
			return R.color.big_text_color;
		}else if(status==4){
			return R.color.middle_text_color;
		}else if(status==3) {
			return R.color.red_color;
		}else {
			return R.color.blue_color;
		}
	}

}
