/*
 * Binds a list of DisplayListNumBean rows, each showing a name and a count, to a BaseAdapter, and
 * lets the user change each count in place. The caller supplies the list with setData, and getView
 * reads each bean into a recycled row. Three click handlers per row change the bean's count and
 * call notifyDataSetChanged so the rows redraw. The minus and plus buttons step the count within 0
 * to 10. Tapping the number opens an EditTextDialog, and its digits replace the count if the value
 * is at most 10. Every edit first requires the bean's stored position to equal the row index.
 */
package com.velvilin.jxbfield.adapter.visit;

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
import com.velvilin.jxbfield.ui.dialog.EditTextDialog;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisitPlanDisPlayListAdapter extends BaseAdapter {
    /**
     * Starts as an empty list but is replaced by setData, so the beans the click handlers change
     * are the caller's own objects.
     */
    private List<DisplayListNumBean> list = new ArrayList<DisplayListNumBean>();
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Holds the most recently created quantity dialog; the dialog's confirm callback reads the
     * typed text back through this field.
     */
    private EditTextDialog editTextDialog;

    public VisitPlanDisPlayListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given reference without copying it or refreshing the view, so call
     * notifyDataSetChanged afterwards. The raw List type means getView simply expects
     * DisplayListNumBean elements.
     */
    public void setData(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Reports 0 for both a null list and an empty list, so the ListView requests no rows in
        // either case.
        return list != null&&list.size()!=0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an id identifies a position rather than a particular
        // bean.
        return position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the row and looks up its views only for a fresh row; a recycled row reuses the
        // holder kept in its tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = inflater.inflate(R.layout.item_visit_plan_display, null);
            holder.mName = (TextView) converView.findViewById(R.id.visit_plan_display_item_name);
            holder.mSub = (ImageView) converView.findViewById(R.id.visit_plan_display_item_sub);
            holder.mAdd = (ImageView) converView.findViewById(R.id.visit_plan_display_item_add);
            holder.mNum = (TextView) converView.findViewById(R.id.visit_plan_display_item_num);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }

        if (list != null&&list.size()!=0) {
            holder.mNum.setText(list.get(position).getMyNum() + "");
            holder.mName.setText(list.get(position).getVineName() + "");
        }

        // Listeners are reattached on every bind so that the captured final position matches the
        // bean now shown in this recycled row.
        holder.mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (list != null&&list.size()!=0) {
                    // The click acts only when the bean's getMyPosition equals this row index;
                    // otherwise it does nothing.
                    if (list.get(position).getMyPosition() == position) {
                        // Decrement stops at zero: a count of 1 becomes 0, while a count of 0
                        // stays and shows the lower-limit toast.
                        if (list.get(position).getMyNum() > 0) {
                            list.get(position).setMyNum(list.get(position).getMyNum() - 1);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.show(context, "数量不能少于0");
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
                if (list != null&&list.size()!=0) {
                    if (list.get(position).getMyPosition() == position) {
                        // Increment is capped at 10: 9 becomes 10, while 10 stays and shows the
                        // upper-limit toast.
                        if (list.get(position).getMyNum() < 10) {
                            list.get(position).setMyNum(list.get(position).getMyNum() + 1);
                            notifyDataSetChanged();
                        } else {
                            ToastUtil.show(context, "数量不能超过10");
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
                // The confirm callback runs later than this click, so it re-checks the list and
                // the position at that time and reads the text through the shared dialog field.
                editTextDialog = new EditTextDialog(context, "数量输入", InputType.TYPE_CLASS_NUMBER, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("editTetContent1", i + "|||");
                        if (list != null&&list.size()!=0) {
                            if (list.get(position).getMyPosition() == position) {
                                String editTetContent = editTextDialog.getEditTetContent();
                                Log.e("editTetContent", editTetContent.toString());
                                // Input such as an empty string, "-3" or "2.5" fails isDigit and
                                // is dropped without any toast.
                                if (isDigit(editTetContent)) {
                                    int i1;
                                    try {
                                        i1 = Integer.parseInt(editTetContent);
                                    } catch (NumberFormatException e) {
                                        ToastUtil.show(context, "数量不能超过10");
                                        return;
                                    }
                                    // Typed values from 0 to 10 are accepted. More than 10 shows a
                                    // toast instead.
                                    if (i1 <= 10) {
                                        list.get(position).setMyNum(i1);
                                        notifyDataSetChanged();
                                    } else {
                                        ToastUtil.show(context, "数量不能超过10");
                                    }
                                }
                            }
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return converView;
    }


    class ViewHolder {
        TextView mName, mNum;
        ImageView mSub, mAdd;
    }

    /**
     * 判断字符串是否全为数字的正则表达式
     */
    public static boolean isDigit(String strNum) {
        // Matches only when the whole string is one or more ASCII digits. For example, "007" is
        // true and later parses to 7, while "" and "+5" are false.
        Pattern pattern = Pattern.compile("[0-9]{1,}");
        Matcher matcher = pattern.matcher(strNum);
        return matcher.matches();
    }
}
