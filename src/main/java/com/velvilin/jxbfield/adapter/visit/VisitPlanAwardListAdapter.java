/*
 * Lists award products with a quantity that the user changes with minus and plus buttons or by
 * typing into a dialog. Each change is written back into the bean, followed by a redraw. The list
 * comes in through setData and goes back out through saveAwardDataToLocal. getView reuses rows
 * through ViewHolder but rebinds all click listeners on each bind, so they capture the current
 * position. A change happens only when the bean's stored position equals its index. The buttons
 * keep the quantity between 0 and 100000, and typed values are capped at 100000.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.VisitPlanAwardBean;
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisitPlanAwardListAdapter extends BaseAdapter{
	
	private Context context = null;
	
    /**
     * The list starts empty so that the counts work before setData is called. setData may replace
     * it with null.
     */
    private List<VisitPlanAwardBean> list = new ArrayList<VisitPlanAwardBean>();
    
    private EditTextDialog editTextDialog;
    
	private LayoutInflater inflater = null;
	
    public VisitPlanAwardListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    
    /**
     * The parameter is a raw List, but every reader uses the elements as VisitPlanAwardBean, so
     * any other element type fails when a row is bound.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
    	return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Views are looked up once, when a row is inflated, and kept in the holder stored as the
        // tag. Reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate( R.layout.item_visit_plan_award, null);

            holder.mName = (TextView) convertView.findViewById(R.id.visit_plan_display_item_name);
            holder.mSub = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_sub);
            holder.mAdd = (ImageView) convertView.findViewById(R.id.visit_plan_display_item_add);
            holder.mNum = (TextView) convertView.findViewById(R.id.visit_plan_display_item_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        if(list != null && list.size() != 0){
        	holder.mName.setText(list.get(position).getProductName() + "");
        	holder.mNum.setText(list.get(position).getMyNum() + "");
        }
        
        // A new listener is created on every bind, so the captured position matches the row the
        // view currently shows.
        holder.mSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The enter and exit calls bracket the handler body for the click instrumentation
				// library.
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if(list != null && list.size() != 0){
					// The tap acts only when the bean's own position field equals its index in the
					// list. Otherwise it does nothing.
					if(list.get(position).getMyPosition() == position){
						// Decrements stop at 0. From 1 the value becomes 0, and a tap at 0 shows
						// the lower-limit text with "0" appended.
						if(list.get(position).getMyNum() > 0){
							int num = list.get(position).getMyNum() - 1;
				        	list.get(position).setMyNum(num);
				        	notifyDataSetChanged();
						}else{
							String msg = context.getResources().getString(R.string.visit_plan_quantity_cannot_under);
			            	ToastUtil.show(context, msg + "0");
						}
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
        
        holder.mAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if(list != null && list.size() != 0){
					if(list.get(position).getMyPosition() == position){
						// From 99999, a tap reaches 100000. At 100000, the upper-limit text is
						// shown instead.
						if(list.get(position).getMyNum() < 100000){
							int num = list.get(position).getMyNum() + 1;
				        	list.get(position).setMyNum(num);
				        	notifyDataSetChanged();
						}else{
							String msg = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
			            	ToastUtil.show(context, msg + "100000");
						}
					}
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
        
        holder.mNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				String msg = context.getResources().getString(R.string.visit_plan_input_qiantity);

				// The dialog is kept in a field so the confirm handler can read the typed text
				// back from it.
				editTextDialog = new EditTextDialog(context, msg, InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(list != null && list.size() != 0){

							if(list.get(position).getMyPosition() == position){
								String input = editTextDialog.getEditTetContent();
								if("".equals(input)) return;
								int resultNum;
								try {
									resultNum = Integer.parseInt(input);
								} catch (NumberFormatException e) {
									// Text that is not a number, or that overflows int, becomes
									// Integer.MAX_VALUE. It then fails the limit check and shows
									// the message instead of throwing. For example, "99999999999"
									// ends in the toast, while "250" sets 250.
									resultNum = Integer.MAX_VALUE;
								}
								
								if(resultNum <= 100000){
									list.get(position).setMyNum(resultNum);
									notifyDataSetChanged();
								}else{
									String msg = context.getResources().getString(R.string.visit_plan_quantity_cannot_exceed);
					            	ToastUtil.show(context, msg + "100000");
								}
								
							}
						}
					}
				});
				NBSActionInstrumentation.onClickEventExit();
			}
		});
        return convertView;
    }
    
    public final static boolean isDigit(String num) {
        // The whole string must be one or more ASCII digits, so an empty string gives false.
        String digital = "[0-9]{1,}";//这样的话，不论输入多少位的非负整数都可以验证了
        Pattern p = Pattern.compile(digital);
        Matcher m = p.matcher(num);
        return m.matches();
    }
    
    public List<VisitPlanAwardBean> saveAwardDataToLocal(){
        // Returns null rather than an empty list. Otherwise it returns the same list object that
        // the rows edit.
        return (list == null || list.size() == 0) ? null : list;
    }
    
    class ViewHolder{
    	TextView mName;
    	ImageView mSub;
    	ImageView mAdd;
    	TextView mNum;
    }
}
