/*
 * Lists scanned broken-bottle codes as rows of text, each with a delete button. A delete removes
 * the row from the base adapter's list and re-measures the ListView if one was registered through
 * setListViewHeight. It then tells the OnDeleteListener so the page can react to the shorter list.
 */
package com.velvilin.jxbfield.adapter.lengzha;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.listviewadapter.BaseListViewAdapter;
import com.velvilin.jxbfield.adapter.listviewadapter.CommonViewHolder;
import com.velvilin.jxbfield.utils.libaoutils.ListViewUtils;

import java.util.List;

/**
 * 冷炸处理：已扫的破损瓶码，每行一个码和删除按钮；删除后通知页面
 */
public class PingCodeAdapter extends BaseListViewAdapter<String> {

    private OnDeleteListener mOnDeleteListener;
    private ListView mListView;

    public PingCodeAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, String item, final int position) {
        holder.setText(R.id.lengzha_code_tv, item);
        holder.getView(R.id.lengzha_code_del_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is removed first, so the height recalculation and the listener both see
                // the list without it.
                removeItem(position);
                if (mListView != null) {
                    ListViewUtils.setListViewHeightNoHeader(mListView);
                }
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.delete();
                }
            }
        });
    }

    /**
     * 列表高度随行数变化（列表放在滚动页面里）
     */
    public void setListViewHeight(ListView listView) {
        // The list view is kept so that each later delete can re-measure it; until this is called,
        // deletes skip the height update.
        mListView = listView;
        ListViewUtils.setListViewHeightNoHeader(listView);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    public interface OnDeleteListener {
        void delete();
    }
}
