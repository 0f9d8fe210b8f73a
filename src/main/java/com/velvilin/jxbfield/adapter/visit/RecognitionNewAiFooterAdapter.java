/*
 * Shows the product rows of an AI recognition result as an editable footer list, each with a name,
 * a side count and a product count. User edits are written straight into the beans of the list
 * passed to setData, so the caller reads the edited counts from its own list. A row's isEdit()
 * flag decides whether its fields and delete icon are active.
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

public class RecognitionNewAiFooterAdapter extends BaseAdapter {

    private Context mContext;

    private List<AiRecognitionResultBeanNew.ProductListBean> mFooterDatas;

    /**
     * Receives the position of a row whose delete icon was tapped; the adapter itself removes
     * nothing from the list.
     */
    private OnDeleteListener mOnDeleteListener;

    public RecognitionNewAiFooterAdapter(Activity activity) {
        this.mContext = activity;
    }

    public void setData(List<AiRecognitionResultBeanNew.ProductListBean> data) {
        this.mFooterDatas = data;
    }

    @Override
    public int getCount() {
        return mFooterDatas == null ? 0 : mFooterDatas.size();
    }

    @Override
    public AiRecognitionResultBeanNew.ProductListBean getItem(int i) {
        return mFooterDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Inflating a fresh row each time means the text watchers added below live only on this
        // view, and they always update the bean at this position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recognition_new_ai_footer, null);

        ImageView mDeleteProductIv = convertView.findViewById(R.id.delete_product_iv);
        TextView mProductNameTv = convertView.findViewById(R.id.product_name_tv);
        EditText mSideNumberEt = convertView.findViewById(R.id.side_number_et);
        EditText mProductNumberEt = convertView.findViewById(R.id.product_number_et);

        // Uses the short name and falls back to the full name when the short name is null or
        // empty.
        mProductNameTv.setText(TextUtils.isEmpty(mFooterDatas.get(position).getMdmShortName()) ? mFooterDatas.get(position).getMdmName() : mFooterDatas.get(position).getMdmShortName());
        // A zero count is shown only as a hint, so the field stays empty, and an empty field
        // stores 0 again, which keeps the two in step. For example, a skuNum of 0 shows a grey 0;
        // typing 5 stores 5; clearing the field stores 0.
        if (mFooterDatas.get(position).getSkuNum() == 0) {
            mSideNumberEt.setHint("0");
        } else {
            mSideNumberEt.setText(mFooterDatas.get(position).getSkuNum() + "");
        }
        if (mFooterDatas.get(position).getProductNum() == 0) {
            mProductNumberEt.setHint("0");
        } else {
            mProductNumberEt.setText(mFooterDatas.get(position).getProductNum() + "");
        }

        mDeleteProductIv.setOnClickListener(view -> {
            mOnDeleteListener.onDelete(position);
        });

        // Editable rows show the delete icon, a grey field background and enabled fields.
        // Read-only rows use INVISIBLE rather than GONE, so the icon still takes up its space, and
        // their fields are disabled.
        if (mFooterDatas.get(position).isEdit()) {
            mDeleteProductIv.setVisibility(View.VISIBLE);
            mSideNumberEt.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mProductNumberEt.setBackgroundResource(R.drawable.shape_solid_gray_bg);
            mSideNumberEt.setEnabled(true);
            mProductNumberEt.setEnabled(true);
        } else {
            mDeleteProductIv.setVisibility(View.INVISIBLE);
            mSideNumberEt.setBackgroundResource(0);
            mProductNumberEt.setBackgroundResource(0);
            mSideNumberEt.setEnabled(false);
            mProductNumberEt.setEnabled(false);
        }

        // The watchers are attached after the text is filled in, so the initial values do not
        // write back to the bean. Clearing a field sets the count to 0, as its hint shows.
        mSideNumberEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Integer.parseInt throws NumberFormatException for text it cannot read, such
                    // as a number beyond int range, so the input has to be plain digits that fit
                    // an int.
                    mFooterDatas.get(position).setSkuNum(Integer.parseInt(editable.toString()));
                } else {
                    mFooterDatas.get(position).setSkuNum(0);
                }
            }
        });
        mProductNumberEt.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                if (!TextUtils.isEmpty(editable.toString())) {
                    mFooterDatas.get(position).setProductNum(Integer.parseInt(editable.toString()));
                } else {
                    mFooterDatas.get(position).setProductNum(0);
                }
            }
        });

        return convertView;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * Must be set before a delete icon can be tapped, since the click handler calls the listener
     * directly.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }
}
