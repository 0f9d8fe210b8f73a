/*
 * Supplies check-box rows for filter lists whose labels are chosen by a flag in the constructor,
 * and turns the user's picks into values for requests. In single-choice mode a click stores the
 * row index in mCheckedPosition and redraws all rows. In multi-choice mode, enabled with
 * setMoreChoose, each click adds or removes the row's label in mCheckedList. getStatus and
 * getSuperviseReport read the index, while getStatusArr, getNeedStatusArr, getSuperviseStatusArr,
 * getTaskClassify and getChannels turn the held labels into a JSON array string. resetAdapter
 * clears both kinds of selection.
 */
package com.velvilin.jxbfield.adapter.activeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MarketingActiveStatusAdapter extends BaseAdapter {
    
    private Context mContext;
    /**
     * Row labels in display order; the multi-choice getters compare the held labels against these
     * same resource strings.
     */
    private List<String> mData;
    private int mFlag;
    private boolean isMoreChoose;
    /**
     * Created only for flags 3, 4, 5, 6, 8 and 9; for flags 1, 2 and 7 it stays null, so
     * multi-choice mode and the array getters need one of the former flags.
     */
    private List<String> mCheckedList;
    
    /**
     * -1 means no row is chosen in single-choice mode.
     */
    private int mCheckedPosition = -1;
    
    public MarketingActiveStatusAdapter(Context context) {
        
    }
    
    /**
     * Each flag fills a fixed label set in display order; flag 9 adds no labels and relies on
     * setData to supply them.
     */
    public MarketingActiveStatusAdapter(Context context, int flag) {
        mContext = context;
        mFlag = flag;
        mData = new ArrayList<>();
        if (mFlag == 1) {
            mData.add(mContext.getString(R.string.marketing_active_underway));
            mData.add(mContext.getString(R.string.marketing_active_termination));
            mData.add(mContext.getString(R.string.marketing_active_complete));
        } else if (mFlag == 2) {
            mData.add(mContext.getString(R.string.marketing_active_wait_mend));
            mData.add(mContext.getString(R.string.marketing_active_pass));
            mData.add(mContext.getString(R.string.marketing_active_fail));
            mData.add(mContext.getString(R.string.marketing_active_nothing));
        } else if (mFlag == 3) {
            mCheckedList = new ArrayList<>();
            mData.add(mContext.getString(R.string.marketing_active_complete));
            mData.add(mContext.getString(R.string.task_manage_status_no_complete));
            mData.add(mContext.getString(R.string.task_manage_status_checked));
            mData.add(mContext.getString(R.string.task_manage_status_wait_examine));
            mData.add(mContext.getString(R.string.task_manage_status_no_pass));
        } else if (mFlag == 4) {
            mCheckedList = new ArrayList<>();
            mData.add(mContext.getString(R.string.terminal_adverts_wait_audit));
            mData.add(mContext.getString(R.string.terminal_adverts_manufacture));
            mData.add(mContext.getString(R.string.terminal_adverts_wait_acceptance_check));
            mData.add(mContext.getString(R.string.terminal_adverts_cancel));
            mData.add(mContext.getString(R.string.terminal_adverts_wait_charge_off));
            mData.add(mContext.getString(R.string.terminal_adverts_charge_off));
            mData.add(mContext.getString(R.string.terminal_adverts_complete_charge_off));
        }else if (mFlag == 5) {
            mCheckedList = new ArrayList<>();
            mData.add(mContext.getString(R.string.terminal_adverts_wait_change));
            mData.add(mContext.getString(R.string.terminal_adverts_qualified));
            mData.add(mContext.getString(R.string.terminal_adverts_disqualified));
            mData.add(mContext.getString(R.string.terminal_adverts_nothing));;
        } else if (mFlag == 6) {
            mCheckedList = new ArrayList<>();
            mData.add(mContext.getString(R.string.task_manage_classify_normal));
            mData.add(mContext.getString(R.string.task_manage_classify_plan));
            mData.add(mContext.getString(R.string.task_manage_classify_comments));
            mData.add(mContext.getString(R.string.task_manage_classify_apply_awarded));
            mData.add(mContext.getString(R.string.task_manage_classify_formulate_awarded));
        } else if (mFlag == 7) {
            mData.add("是");
            mData.add("否");
        }else if (mFlag == 8){
            mCheckedList = new ArrayList<>();
            mData.add(mContext.getString(R.string.terminal_adverts_wait_charge_off));
            mData.add(mContext.getString(R.string.terminal_adverts_charge_off));
            mData.add(mContext.getString(R.string.terminal_adverts_complete_charge_off));
        }else if (mFlag == 9){
            mCheckedList = new ArrayList<>();
        }
    }
    
    /**
     * The given list is kept as it is, not copied, and this method does not call
     * notifyDataSetChanged.
     */
    public void setData(List<String> data) {
        mData = data;
    }
    
    public void setMoreChoose(boolean isMoreChoose) {
        this.isMoreChoose = isMoreChoose;
    }
    
    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mData != null ? mData.size() : 0;
    }
    
    @Override
    public String getItem(int i) {
        return mData != null ? mData.get(i) : null;
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call, so the passed-in view is not reused.
        View gradeView = LayoutInflater.from(mContext).inflate(R.layout.item_client_level, null);
        CheckBox checkBox = gradeView.findViewById(R.id.client_list_filtrate_grade_a_cb);
        if (mData != null) {
            checkBox.setText(mData.get(i));
        }
        if (!isMoreChoose) {
            // Only the row at mCheckedPosition is checked, so at most one row shows checked, and
            // none does while the index is -1.
            if (i == mCheckedPosition) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }else {
            // In multi-choice a row shows checked when its label is held in mCheckedList, where
            // the selection is kept.
            checkBox.setChecked(mCheckedList != null && mData != null && mCheckedList.contains(mData.get(i)));
        } 
        // The tag carries the row index for the click listener.
        checkBox.setTag(i);
        checkBox.setOnClickListener(new CheckBoxListener());
        return gradeView;
    }
    
    class CheckBoxListener implements View.OnClickListener {
        
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int position = (int) view.getTag();
            if (!isMoreChoose) {
                // Redrawing all rows is needed so that the previously checked row is shown
                // unchecked.
                mCheckedPosition = position;
                notifyDataSetChanged();
            }else {
                // The label text is the key for the selection; remove drops only its first match,
                // and a label added after a removal goes to the end of the list.
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()){
                    mCheckedList.add(checkBox.getText().toString());
                }else {
                    mCheckedList.remove(checkBox.getText().toString());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    
    /**
     * Each flag that owns a list clears it; the single-choice index is reset for every flag, and
     * then the rows redraw.
     */
    public void resetAdapter() {
        if (mFlag == 3) {
            mCheckedList.clear();
        }else if (mFlag == 4){
            mCheckedList.clear();
        }else if (mFlag == 5){
            mCheckedList.clear();
        }else if (mFlag == 6 || mFlag == 8){
            mCheckedList.clear();
        }else if (mFlag == 9){
            mCheckedList.clear();
        }
        mCheckedPosition = -1;    
        notifyDataSetChanged();
    }
    
    // Maps the checked position to the status code; -1 when nothing matches
    public int getStatus() {
        // Flag 1 uses the index plus one: the third row gives 3, and no choice gives 0. Other
        // flags use a fixed table in which row 0 gives 2, row 1 gives 1, row 2 gives 3 and row 3
        // gives 0. With no choice or a row past 3 the result is -1.
        if (mFlag == 1) {
            return mCheckedPosition + 1;
        } else {
            if (mCheckedPosition == 0) {
                return 2;
            } else if (mCheckedPosition == 1) {
                return 1;
            } else if (mCheckedPosition == 2) {
                return 3;
            } else if (mCheckedPosition == 3){
                return 0;
            }
        }
        return -1;
    }
    
    /**
     * Converts held labels from the flag 3 set to codes: complete 3, not complete 1, checked 2,
     * awaiting examination -1, not passed -2. Picking the first two rows in order gives [3,1].
     * Codes follow the order of clicks, labels outside the set are skipped, and an empty result
     * returns an empty string rather than "[]".
     */
    public String getStatusArr() {
        JSONArray jsonArray = new JSONArray();
        for (String str : mCheckedList) {
            if (str.equals(mContext.getString(R.string.marketing_active_complete))) {
                jsonArray.put(3);
            } else if (str.equals(mContext.getString(R.string.task_manage_status_no_complete))) {
                jsonArray.put(1);
            } else if (str.equals(mContext.getString(R.string.task_manage_status_checked))) {
                jsonArray.put(2);
            } else if (str.equals(mContext.getString(R.string.task_manage_status_wait_examine))) {
                jsonArray.put(-1);
            } else if (str.equals(mContext.getString(R.string.task_manage_status_no_pass))) {
                jsonArray.put(-2);
            }
        }
        return jsonArray.length() > 0 ? NBSJSONArrayInstrumentation.toString(jsonArray) : "";
    }
    
    /**
     * Works the same way for the flag 4 labels, which are numbered 1 to 7 in their display order.
     */
    public String getNeedStatusArr() {
        JSONArray jsonArray = new JSONArray();
        for (String str : mCheckedList) {
            if (str.equals(mContext.getString(R.string.terminal_adverts_wait_audit))) {
                jsonArray.put(1);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_manufacture))) {
                jsonArray.put(2);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_wait_acceptance_check))) {
                jsonArray.put(3);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_cancel))) {
                jsonArray.put(4);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_wait_charge_off))) {
                jsonArray.put(5);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_charge_off))) {
                jsonArray.put(6);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_complete_charge_off))){
                jsonArray.put(7);
            }
        }
        return jsonArray.length() > 0 ? NBSJSONArrayInstrumentation.toString(jsonArray) : "";
    }
    
    /**
     * Maps the flag 5 labels. The none label gives 0, although it is shown last, and the other
     * three give 1, 2 and 3 in display order.
     */
    public String getSuperviseStatusArr() {
        JSONArray jsonArray = new JSONArray();
        for (String str : mCheckedList) {
            if (str.equals(mContext.getString(R.string.terminal_adverts_nothing))) {
                jsonArray.put(0);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_wait_change))) {
                jsonArray.put(1);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_qualified))) {
                jsonArray.put(2);
            } else if (str.equals(mContext.getString(R.string.terminal_adverts_disqualified))) {
                jsonArray.put(3);
            }
        }
        return jsonArray.length() > 0 ? NBSJSONArrayInstrumentation.toString(jsonArray) : "";
    }
    
    /**
     * Maps the flag 6 labels with codes that do not follow display order: the rows normal, plan,
     * comments, apply and formulate give 2, 4, 1, 3 and 5.
     */
    public String getTaskClassify() {
        JSONArray jsonArray = new JSONArray();
        for (String str : mCheckedList) {
            if (str.equals(mContext.getString(R.string.task_manage_classify_comments))) {
                jsonArray.put(1);
            } else if (str.equals(mContext.getString(R.string.task_manage_classify_normal))) {
                jsonArray.put(2);
            } else if (str.equals(mContext.getString(R.string.task_manage_classify_apply_awarded))) {
                jsonArray.put(3);
            } else if (str.equals(mContext.getString(R.string.task_manage_classify_formulate_awarded))) {
                jsonArray.put(5);
            } else if (str.equals(mContext.getString(R.string.task_manage_classify_plan))){
                jsonArray.put(4);
            }
        }
        return jsonArray.length() > 0 ? NBSJSONArrayInstrumentation.toString(jsonArray) : "";
    }
    
    /**
     * Index plus one, so the result is 0 when nothing is chosen.
     */
    public int getSuperviseReport() {
        return mCheckedPosition + 1;
    }
    
    /**
     * Returns the held labels themselves as a JSON string array in click order, or an empty string
     * when nothing is held.
     */
    public String getChannels() {
        JSONArray array = new JSONArray();
        for (String str : mCheckedList) {
            array.put(str);
        }
        return array.length() > 0 ? NBSJSONArrayInstrumentation.toString(array) : "";
    }
}
