/*
 * Fills a list with product rows taken from two parallel lists and sends row taps to one of two
 * report screens. setData loads the rows and the flags, and setLocalData can add the deal entries
 * used on the second path. getView binds each row's image, name and spec. Its click listener
 * builds an Intent with that row's product, its paired product-list entry and the flags, then
 * starts the screen for a result. The hosting Activity receives that result under request code 88
 * or 44.
 */
package com.velvilin.jxbfield.adapter.fakeadapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.fake.FakeReportCompleteActivity;
import com.velvilin.jxbfield.activities.fake.FakeReportCompleteDealActivity;
import com.velvilin.jxbfield.beans.AddFakeProductBean;
import com.velvilin.jxbfield.beans.FakeReportedDealResultParamBean;
import com.velvilin.jxbfield.beans.ProductBean;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class FakeProductAdapter extends BaseAdapter {

    private Activity mContext = null;
    private LayoutInflater inflater = null;
    /**
     * Chooses the screen a tap opens: 1 opens FakeReportCompleteActivity and 2 opens
     * FakeReportCompleteDealActivity. With any other value, a tap only runs the instrumentation
     * calls.
     */
    private int enterFlag;
    private boolean isCompile;
    private int dealStatus;
    /**
     * This list and productListBeans are kept index-aligned: entry i here describes the row, and
     * entry i there is passed with it when the row is tapped.
     */
    private ArrayList<ProductBean.ProductInfoListBean> clientListBeans = new ArrayList<>();
    private ArrayList<AddFakeProductBean.ProductListBean> productListBeans = new ArrayList<>();
    /**
     * Replaced by reference in setLocalData and read only on the enterFlag 2 path.
     */
    ArrayList<FakeReportedDealResultParamBean.ProductListBean> dealBeans = new ArrayList();

    public FakeProductAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Both lists are cleared first, so each call replaces the earlier rows instead of appending to
     * them. Entry i of clientListBeans is copied together with entry i of productListBeans, so the
     * second list needs at least as many entries. A null or empty first list leaves the adapter
     * with no rows, but the three flags are still updated. No refresh is triggered here.
     */
    public void setData(List<ProductBean.ProductInfoListBean> clientListBeans, ArrayList<AddFakeProductBean.ProductListBean> productListBeans, int enterFlag, boolean isCompile, int dealStatus) {
        this.clientListBeans.clear();
        this.productListBeans.clear();
        this.enterFlag = enterFlag;
        this.isCompile = isCompile;
        this.dealStatus = dealStatus;
        if (clientListBeans != null && clientListBeans.size() > 0) {
            for (int i = 0; i < clientListBeans.size(); i++) {
                this.clientListBeans.add(clientListBeans.get(i));
                this.productListBeans.add(productListBeans.get(i));
            }

        }
    }


    /**
     * Keeps the caller's list object itself. A null value means no dealBeans extra is sent on tap.
     */
    public void setLocalData(ArrayList<FakeReportedDealResultParamBean.ProductListBean> list){
        this.dealBeans = list;
    }

    @Override
    public int getCount() {
        // The row count follows clientListBeans alone; productListBeans only supplies the data
        // passed on a tap.
        return clientListBeans == null ? 0 : clientListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return clientListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row builds its holder once and stores it as the tag, and recycled rows reuse that
        // holder instead of looking up the views again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_common_product_list_item, null);
            holder.productImg = (ImageView) convertView.findViewById(R.id.common_product_img_iv);
            holder.productName = (TextView) convertView.findViewById(R.id.common_product_first_wine_name_tv);
            holder.spec = (TextView) convertView.findViewById(R.id.common_product_wine_spec_tv);
            holder.functionTv = (TextView) convertView.findViewById(R.id.common_product_function_tv);
            holder.functionLl = (LinearLayout) convertView.findViewById(R.id.common_product_function_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty image URL falls back to the fixed default image, so a recycled row never
        // keeps the previous product's picture.
        if (!TextUtils.isEmpty(clientListBeans.get(position).getImgurl())) {
            GlideUtil.displayRectImage(clientListBeans.get(position).getImgurl(), holder.productImg);
        } else {
            GlideUtil.displayRectImage("http://waiqin.img-cn-shenzhen.aliyuncs.com/mdm_resource_photo/default/default.png", holder.productImg);
        }

        holder.productName.setText(clientListBeans.get(position).getName());
        holder.spec.setText(clientListBeans.get(position).getSpec());
        holder.functionTv.setText("查看");
        // The listener is set again on every bind, so a recycled view always captures the position
        // of the row it now shows.
        holder.functionLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // For example, with enterFlag 1 a tap on row 2 sends clientListBeans[2],
                // productListBeans[2] and isCompile, and the result returns with request code 88.
                if (enterFlag == 1) {
                    Intent intent = new Intent(mContext, FakeReportCompleteActivity.class);
                    intent.putExtra("productBean", clientListBeans.get(position));
                    intent.putExtra("productListBeans", productListBeans.get(position));
                    intent.putExtra("isCompile", isCompile);
                    ((Activity) mContext).startActivityForResult(intent, 88);
                } else if (enterFlag == 2) {
                    // Same extras as the first path, plus dealStatus and, when present, dealBeans;
                    // the result returns with request code 44.
                    Intent intent = new Intent(mContext, FakeReportCompleteDealActivity.class);
                    intent.putExtra("productBean", clientListBeans.get(position));
                    intent.putExtra("productListBeans", productListBeans.get(position));
                    intent.putExtra("isCompile", isCompile);
                    intent.putExtra("dealStatus", dealStatus);
                    if (dealBeans != null)
                     intent.putExtra("dealBeans",dealBeans);
                   ((Activity) mContext).startActivityForResult(intent, 44);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView productImg;
        TextView productName, spec, functionTv;
        LinearLayout functionLl;
    }

}
