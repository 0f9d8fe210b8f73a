/*
 * Bottom-anchored list dialog that builds and shows itself inside its constructor, so callers
 * never call show. Each string in the items array becomes one row. Tapping a row dismisses the
 * dialog and then passes the row position to the caller's OnItemClickListener, which may be null.
 */
package com.velvilin.jxbfield.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class BottomDialog extends Dialog{
    private Context mContext;
    private ListView mListView;
    private String[] mItems;
    private OnItemClickListener mItemListener;

    public BottomDialog(Context context, String[] items, OnItemClickListener listener){
        super(context, R.style.DialogStyle);
        mContext = context;
        mItems = items;
        mItemListener = listener;
        // initView ends with show, so constructing the dialog is enough to display it.
        initView();
    }

    private void initView() {
        // The root of dialog_bottom must itself be a ListView or this cast throws
        // ClassCastException.
        mListView = (ListView) View.inflate(mContext, R.layout.dialog_bottom, null);
        BottomAdapter adapter = new BottomAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(itemListener);
        setContentView(mListView);
        // Full screen width and content height; combined with BOTTOM gravity, the list sits along
        // the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setWindowAnimations(R.style.popupAnimation);
        show();
        setCanceledOnTouchOutside(true);
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Instrumentation enter and exit calls wrap the handler; code added in between keeps
            // that pairing.
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The dialog is dismissed before the callback runs, so the callback always sees a
            // closed dialog.
            dismiss();
            if (mItemListener != null) mItemListener.onItemClick(position);
            NBSActionInstrumentation.onItemClickExit();
        }
    };

    class BottomAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every call and convertView is ignored.
            View view = View.inflate(mContext, R.layout.item_popupwindow_chat_bottom_delete, null);
            TextView text = (TextView) view.findViewById(R.id.item_chat_bottom_delete_text);
            View divider = view.findViewById(R.id.chat_bottom_delete_item_divider);
            String item = mItems[position];
            text.setText(item);
            // Exact, case-sensitive matches on five fixed labels turn the text red; any other
            // label keeps the layout's color.
            if (item.equals("删除")
                    || item.equals("删除评论")
                    || item.equals("清空聊天记录")
                    || item.equals("确定删除")
                    || item.equals("取消")) {
                text.setTextColor(mContext.getResources().getColor(R.color.red_color));
            }
            // Only the last row shows its divider, e.g. with three items only position 2.
            if (mItems.length - 1 == position) {
                divider.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

}
