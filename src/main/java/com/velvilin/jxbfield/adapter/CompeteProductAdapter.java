/*
 * Shows a three-level tree of competitor products in one flat list, where the grade of each bean
 * picks the row style. Grade 1 rows show a brand name with an arrow, and grade 2 rows show a class
 * name with a checked/child count. Any other grade shows a spec with a checkbox. A checkbox click
 * updates its bean and calls checkedResult on the hosting activity, so mContext must be a
 * CompeteProductActivity.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.CompeteProductActivity;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.beans.CompeteProductBean;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.List;

public class CompeteProductAdapter extends BaseListViewAdapter<CompeteProductBean> {

    public CompeteProductAdapter(Context context, List<CompeteProductBean> list) {
        super(context, R.layout.item_client_type,list);
    }

    @Override
    public void convert(CommonViewHolder helper, CompeteProductBean bean,int position) {
        CheckBox checkBox = (CheckBox) helper.getView(R.id.item_multitude_check_box);
        LinearLayout ll = (LinearLayout) helper.getView(R.id.item_client_type_ll);
        TextView nameTv = (TextView) helper.getView(R.id.item_client_type_name_tv);
        TextView countTv = (TextView) helper.getView(R.id.item_client_type_count_tv);
        ImageView arrowIv = (ImageView) helper.getView(R.id.item_client_type_arrow_iv);

        // indent each level by 8dp
        ll.setPadding(PhoneUtil.dip2px(8) * (bean.getGrade() + 1),ll.getPaddingTop(),ll.getPaddingRight(),ll.getPaddingBottom());

        // Padding grows with grade: grade 1 gets 16 dp and grade 2 gets 24 dp of left padding.
        if(bean.getGrade() == 1){
            checkBox.setVisibility(View.GONE);
            countTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.VISIBLE);

            nameTv.setText(bean.getBrandName());
        }else if(bean.getGrade() == 2){
            checkBox.setVisibility(View.GONE);
            countTv.setVisibility(View.VISIBLE);
            arrowIv.setVisibility(View.VISIBLE);

            nameTv.setText(bean.getClassName());
            // The counts come from the bean, for example "2/5" when two of five children are
            // checked; the adapter does not compute them.
            countTv.setText(""+bean.getCheckedCount() + "/" + bean.getChildCount());
        }else{
            checkBox.setVisibility(View.VISIBLE);
            countTv.setVisibility(View.GONE);
            arrowIv.setVisibility(View.GONE);

            nameTv.setText(bean.getSpec());
            checkBox.setChecked(bean.isChecked());
            checkBox.setTag(position);
            // The clicked row's index is read from the tag at click time, so the activity receives
            // the bean's position in mDatas.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    boolean isChecked = ((CheckBox)v).isChecked();
                    mDatas.get(position).setChecked(isChecked);

                    ((CompeteProductActivity)mContext).checkedResult(position);
                }
            });
        }
        // The arrow icon is set for every row, including leaf rows where it is hidden; it shows
        // down when expanded and right when collapsed.
        if(bean.isExpand()){
            arrowIv.setImageResource(R.mipmap.ic_down_arrow);
        }else{
            arrowIv.setImageResource(R.mipmap.ic_right_arrow);
        }
    }

    public void checkedItem(){
    }
}
