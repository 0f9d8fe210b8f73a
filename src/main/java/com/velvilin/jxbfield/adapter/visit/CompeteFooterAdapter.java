/*
 * Lists competing products, each with a name, an editable SKU count and a delete icon. The adapter
 * keeps the list passed to setData and writes edited counts straight into its beans, so the caller
 * reads the edits from that same list. Delete taps are only reported by position through
 * OnDeleteListener, and removing the item is left to the listener.
 */
package com.velvilin.jxbfield.adapter.visit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.visitingplan.AiRecognitionResultBeanNew;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;

import java.util.List;

public class CompeteFooterAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, and the text watchers change its elements
     * in place.
     */
    private List<AiRecognitionResultBeanNew.CompeteProductListBean> mFooterDatas;
    private OnDeleteListener mOnDeleteListener;

    public CompeteFooterAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<AiRecognitionResultBeanNew.CompeteProductListBean> datas) {
        this.mFooterDatas = datas;
    }

    @Override
    public int getCount() {
        return mFooterDatas == null ? 0 : mFooterDatas.size();
    }

    @Override
    public AiRecognitionResultBeanNew.CompeteProductListBean getItem(int i) {
        return mFooterDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recognition_compete_footer, null);
        ImageView deleteProductIv = (ImageView) itemView.findViewById(R.id.delete_product_iv);
        TextView productNameTv = (TextView) itemView.findViewById(R.id.product_name_tv);
        EditText sideNumberEt = (EditText) itemView.findViewById(R.id.side_number_et);

        productNameTv.setText(mFooterDatas.get(i).getName());
        // A zero count is shown as the hint "0" with empty text, so the user types into a blank
        // field instead of editing a "0".
        if (mFooterDatas.get(i).getSkuNum() == 0) {
            sideNumberEt.setHint("0");
        } else {
            sideNumberEt.setText(mFooterDatas.get(i).getSkuNum() + "");
        }

        // The lambda captures this row's position, so the listener gets the index the row had when
        // it was built.
        deleteProductIv.setOnClickListener(view1 -> {
            mOnDeleteListener.onDelete(i);
        });

        // The bean's edit flag decides whether the row can be changed. When it is set, the delete
        // icon shows and the field is enabled with a gray background. Otherwise the icon is
        // invisible but keeps its space, and the field is disabled with no background.
        if (mFooterDatas.get(i).isEdit()) {
            deleteProductIv.setVisibility(View.VISIBLE);
            sideNumberEt.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            sideNumberEt.setEnabled(true);
        } else {
            deleteProductIv.setVisibility(View.INVISIBLE);
            sideNumberEt.setBackgroundResource(0);
            sideNumberEt.setEnabled(false);
        }

        // The watcher is added after the initial setText, so filling the field does not write
        // back. Each later change stores the parsed number, and clearing the field stores 0.
        sideNumberEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    mFooterDatas.get(i).setSkuNum(Integer.parseInt(editable.toString()));
                } else {
                    mFooterDatas.get(i).setSkuNum(0);
                }
            }
        });
        return itemView;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    /**
     * Receives the position of the row whose delete icon was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
