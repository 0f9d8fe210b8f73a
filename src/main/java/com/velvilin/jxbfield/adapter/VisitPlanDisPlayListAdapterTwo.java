/*
 * Binds DisplayListNumBean rows of the item_visit_plan_display_two layout, each showing a name and
 * a count adjusted by minus, plus, or a number typed into an EditTextDialog. Every edit writes
 * into the bean held in the shared list and calls notifyDataSetChanged, and each acts only when
 * the bean's getMyPosition matches the row index. The buttons keep the count between 0 and 10,
 * while the typed path drops text that Integer.parseInt cannot read and refuses values above 10. A
 * null or empty list still reports three placeholder rows whose clicks are ignored.
 */
package com.velvilin.jxbfield.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.DisplayListNumBean;
import com.velvilin.jxbfield.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VisitPlanDisPlayListAdapterTwo extends BaseAdapter {

    /**
     * Shared by getView and all its listeners; it holds the caller's list from setData, not a
     * copy.
     */
    private List<DisplayListNumBean> list = new ArrayList();
    private Context context = null;
    private LayoutInflater inflater = null;
    private int mInitNum = 0;
    private EditTextDialog editTextDialog;
    public VisitPlanDisPlayListAdapterTwo(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards for rows to rebind.
     */
    public void setData(List list) {
        this.list = list;
    }

    /**
     * Three rows are reported when there is no data; their text stays as inflated and every
     * listener skips them through its own size check.
     */
    public int getCount() {
        if (list == null || list.size() == 0){
            return 3;
        }
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder from the view tag is reused for recycled rows; the three listeners are set anew
     * on each bind so they refer to the row's current position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_visit_plan_display_two, null);
            holder.mName = convertView.findViewById(R.id.visit_plan_display_item_name);
            holder.mSub = convertView.findViewById(R.id.visit_plan_display_item_sub);
            holder.mAdd = convertView.findViewById(R.id.visit_plan_display_item_add);
            holder.mNum = convertView.findViewById(R.id.visit_plan_display_item_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (null != list && list.size() != 0){
            holder.mNum.setText(list.get(position).getMyNum() + "");
            holder.mName.setText(list.get(position).getVineName() + "");
        }

        holder.mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() != 0) {
                    // A bean whose stored position differs from the row index is not edited and no
                    // toast is shown.
                    if (list.get(position).getMyPosition() == position) {
                        int num;
                        // At 2 a tap gives 1; at 0 the count stays and a toast says it cannot go
                        // below 0.
                        if (list.get(position).getMyNum() > 0) {
                            num = list.get(position).getMyNum() - 1;
                            list.get(position).setMyNum(num);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.show(context, "数量不能少于0");
                        }
                    }
                }
            }
        });

        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() != 0) {
                    if (list.get(position).getMyPosition() == position) {
                        int num;
                        // At 9 a tap gives 10; at 10 the count stays and a toast says it cannot
                        // exceed 10.
                        if (list.get(position).getMyNum() < 10) {
                            num = list.get(position).getMyNum() + 1;
                            list.get(position).setMyNum(num);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.show(context, "数量不能超过10");
                        }
                    }
                }
            }
        });
        holder.mNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fetches its text from the editTextDialog field, which holds the
                // dialog created by the most recent tap on any row.
                editTextDialog = new EditTextDialog(context, "数量输入", InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("editTetContent1", which + "|||");
                        if (list != null && list.size() != 0) {
                            if (list.get(position).getMyPosition() == position) {
                                String editTetContent = editTextDialog.getEditTetContent();
                                Log.e("editTetContent",editTetContent.toString());
                                int num;
                                try {
                                    num = Integer.parseInt(editTetContent);
                                } catch (NumberFormatException e) {
                                    // Text that parseInt cannot read, such as an empty string,
                                    // letters, or digits beyond the int range, ends the callback
                                    // with no change and no toast.
                                    return;
                                }
                                // A typed value is stored only when at most 10, the same limit
                                // plus can reach.
                                if (num <= 10) {
                                    list.get(position).setMyNum(num);
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtil.show(context, "数量不能超过10");
                                }
                            }
                        }
                    }
                });
            }
        });
        return convertView;
    }


    /**
     * Returns true only when the entire string consists of one or more ASCII digits; the pattern
     * is compiled on every call.
     */
    public static boolean isDigit(String strNum) {
        return Pattern.compile("[0-9]{1,}").matcher(strNum).matches();
    }

    /**
     * Holds the row's child views so a recycled row needs no new lookups.
     */
    class ViewHolder {
        TextView mName;
        ImageView mSub;
        ImageView mAdd;
        TextView mNum;
    }



}
