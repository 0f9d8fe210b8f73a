/*
 * Edits a task's brand targets. Each row shows a numbered brand slot, a brand picker and a target
 * case count, and both are written back into the TaskBrandBean list given to setData and returned
 * by getBrandData. The brand choices come from setBrandData. Tapping the brand opens a
 * WheelOnePopup over those names; it rejects a brand already used in any row, and otherwise stores
 * the chosen name and code and redraws. Delete taps are only reported to OnDeleteListener, so the
 * caller removes the row and refreshes.
 */
package com.velvilin.jxbfield.adapter.task;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.task.BrandBeans;
import com.velvilin.jxbfield.beans.task.TaskBrandBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskBrandAdapter extends BaseAdapter {
    private Activity mContext = null;
    private LayoutInflater inflater = null;
    private ArrayList<TaskBrandBean> mBrandLists;
    private OnDeleteListener onDeleteListener;
    private OnSelectBrandListener onSelectBrandListener;
    /**
     * Holds the most recently opened popup, so its confirm click can read the selected index and
     * dismiss it.
     */
    private WheelOnePopup mWheelOnePopup;
    /**
     * This adapter never reads it; it is stored by setParentPosition and returned by
     * getmParentPostion for the caller.
     */
    private int mParentPostion;
    private List<BrandBeans> mBrandBeans;

    public TaskBrandAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    public void setData(ArrayList<TaskBrandBean> brands) {
        mBrandLists = brands;
    }

    public void setBrandData(List<BrandBeans> brands) {
        mBrandBeans = brands;
    }

    @Override
    public int getCount() {
        return mBrandLists == null ? 0 : mBrandLists.size();
    }

    @Override
    public TaskBrandBean getItem(int position) {
        return mBrandLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_task_brand, null);
        LinearLayout brandTypeLl = convertView.findViewById(R.id.brand_type_ll);
        TextView idTv = convertView.findViewById(R.id.item_id_tv);
        ImageView deleteIv = convertView.findViewById(R.id.task_delete_iv);
        EditText caseEt = convertView.findViewById(R.id.case_et);
        TextView brandTv = convertView.findViewById(R.id.brand_tv);

        // When only one row is left its delete icon is hidden, so the last brand cannot be deleted
        // from its row.
        if (getCount() <= 1){
            deleteIv.setVisibility(View.GONE);
        }

        idTv.setText("品牌" + (position + 1));
        if (TextUtils.isEmpty(mBrandLists.get(position).getBrandName())) {
            brandTv.setHint("请选择");
        } else {
            brandTv.setText(mBrandLists.get(position).getBrandName());
        }

        // A number of 0 means no target has been set, so the field shows a hint instead of 0.
        if (mBrandLists.get(position).getNumber() == 0) {
            caseEt.setHint("请填写目标件数");
        } else {
            caseEt.setText(mBrandLists.get(position).getNumber() + "");
        }

        // brandType 1 hides the brand picker row; any other value shows it.
        if (mBrandLists.get(position).getBrandType() == 1){
            brandTypeLl.setVisibility(View.GONE);
        } else {
            brandTypeLl.setVisibility(View.VISIBLE);
        }

        // The position is stored in the view's tag and read back on click; it is the same value as
        // the final position parameter.
        deleteIv.setTag(position);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) deleteIv.getTag();
                onDeleteListener.delete(pos);
            }
        });
        // The watcher is added after the initial setText, so filling the field from the bean does
        // not write back to it.
        caseEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the bean. Clearing the field stores 0, which matches the
                // unset case above, and digits are parsed as an int, e.g. "24" stores 24.
                String num = s.toString();
                if (!TextUtils.isEmpty(num)) {
                    mBrandLists.get(position).setNumber(Integer.parseInt(num));
                } else {
                    mBrandLists.get(position).setNumber(0);
                }
            }
        });
        // The picker is wired only when brand choices are loaded; until then, tapping the brand
        // does nothing, because each row is freshly inflated.
        if (mBrandBeans != null && mBrandBeans.size() > 0) {
            // The names are copied in the same order as mBrandBeans, so a wheel index also finds
            // the matching brand code.
            final String level[] = new String[mBrandBeans.size()];
            for (int j = 0; j < mBrandBeans.size(); j++) {
                level[j] = mBrandBeans.get(j).getBrandName();
            }
            brandTv.setTag(position);
            brandTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int outPosition = (int) brandTv.getTag();
                    mWheelOnePopup = new WheelOnePopup(mContext, level, v, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int postion = mWheelOnePopup.getPosition();
                            // The duplicate check scans every row, including the one being edited,
                            // so picking a row's current brand again shows the already-exists
                            // toast and changes nothing.
                            for (int i = 0; i < mBrandLists.size(); i++) {
                                if ((!TextUtils.isEmpty(mBrandLists.get(i).getBrandName())
                                        && mBrandLists.get(i).getBrandName().equals(level[postion]))) {
                                    mWheelOnePopup.dismiss();
                                    ToastUtil.show(mContext, "已存在此品牌");
                                    return;
                                }
                            }
                            // The name and code come from the same index, e.g. wheel index 2 takes
                            // level[2] and the code of mBrandBeans.get(2).
                            mBrandLists.get(outPosition).setBrandName(level[postion]);
                            mBrandLists.get(outPosition).setBrandCode(mBrandBeans.get(postion).getBrandCode());
                            // The redraw shows the new name; the popup is dismissed on both the
                            // accept path and the reject path.
                            notifyDataSetChanged();
                            mWheelOnePopup.dismiss();
                        }
                    });
                }
            });
        }
        return convertView;
    }

    public void setParentPosition(int position) {
        mParentPostion = position;
    }

    public int getmParentPostion() {
        return mParentPostion;
    }

    public interface OnDeleteListener {
        public void delete(int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSelectBrandListener(OnSelectBrandListener onSelectBrandListener) {
        this.onSelectBrandListener = onSelectBrandListener;
    }

    /**
     * 选择品牌
     */
    public interface OnSelectBrandListener {
        abstract void selected(BrandBeans brandBeans);
    }

    //获取当前数据
    public ArrayList<TaskBrandBean> getBrandData() {
        return mBrandLists;
    }
}
