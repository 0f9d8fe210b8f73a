/*
 * Shows the locally stored send-goods orders in a refreshable list. The list is loaded from the
 * local database on a thread-pool task, newest first, and filtered by receiver name when a search
 * key is set. Tapping an order opens the barcode scanning screen for it, unless its type is not 1
 * or its barcodes were already submitted. A long press records the position and offers a menu to
 * delete the order or clear its barcodes, and a confirmed choice runs a background task that
 * updates the list. mLongPosition and mMenuPositionFlag carry state between the menu, the confirm
 * dialog and that task, so both must be set before delAllBarCode runs.
 */
package com.velvilin.jxbfield.fragments.distillery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.logistics.BaseLogisticsActivity;
import com.velvilin.jxbfield.activities.logistics.ScanCodeOutStorageActivity;
import com.velvilin.jxbfield.adapter.distilleryadapter.SendGoodsOrderAdapter;
import com.velvilin.jxbfield.beans.OutStorageOrderBean;
import com.velvilin.jxbfield.fragments.BaseFragment;
import com.velvilin.jxbfield.model.ScanCodeOutStorageModel;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.repo.db.beandao.OutStorageOrderBeanDao;
import com.velvilin.jxbfield.ui.dialog.ChatDelSessionDialog;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.utils.MyAsyncTask;
import com.velvilin.jxbfield.utils.ToastUtil;
import com.velvilin.jxbfield.utils.fileutils.FileUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsOrderFragment extends BaseFragment {

    /**
     * Values for the "enterFlag" argument given to getInstance; onViewCreated falls back to
     * DISTILLERY_SCAN_CODE_FLAG when the argument is absent.
     */
    public static int DISTILLERY_SCAN_CODE_FLAG = 1; //酒厂统计员扫码
    public static int AGENCY_SCAN_CODE_FLAG = 2; //经销商统计员扫码

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.custom_recycler_view) CustomRecyclerView mRecyclerView;
    @BindView(R.id.load_data_fail_status_view) View mLoadDataFailStatusView; //加载失败状态视图
    @BindView(R.id.load_no_data_tv) TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll) LinearLayout mLoadNetworkExcLLayout; //网络异常布局

    private SendGoodsOrderAdapter mAdapter;
    private View mView;
    private BaseLogisticsActivity mActivity;
    private int mLongPosition; //长按位置
    private ChatDelSessionDialog mCancelDialog;
    private String mSearchKey; //按收货方名称搜索的关键字
    private int mEnterFlag; //进入标志
    private int mMenuPositionFlag; //所选item的position


    /**
     * The flag travels in the fragment arguments rather than a constructor, so a fragment
     * recreated by the system gets it back; onViewCreated reads it into mEnterFlag.
     */
    public static SendGoodsOrderFragment getInstance(int flag) {
        SendGoodsOrderFragment sendGoodsOrderFragment = new SendGoodsOrderFragment();
        Bundle args = new Bundle();
        args.putInt("enterFlag", flag);
        sendGoodsOrderFragment.setArguments(args);
        return sendGoodsOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment", container);
        // mView is cached, so when the view is requested again the same view, bindings and adapter
        // are returned, and the setup and the first load run once per instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_distiller_out_storage, container, false);
            ButterKnife.bind(this, mView);
            // The hosting activity must be a BaseLogisticsActivity or this cast throws; its
            // showDialog and cancelDialog are used by the delete task.
            mActivity = (BaseLogisticsActivity) getActivity();

            mAdapter = new SendGoodsOrderAdapter(getActivity(), new ArrayList<OutStorageOrderBean>());
            mRecyclerView.setLayoutManager(getActivity(), mAdapter);
            // The fragment itself handles item clicks and pull-to-refresh through its onItemClick,
            // onItemLongClick and onRefresh overrides.
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setOnRefreshListener(this);
            mRecyclerView.setOnScrollListener(initRecyclerLoadMore(mActivity, mRecyclerView, mAdapter));

            //数据还原
            if (savedInstanceState != null) {
                mLongPosition = savedInstanceState.getInt("mLongPosition");
                mEnterFlag = savedInstanceState.getInt("mEnterFlag");
            }

           // mActivity and mRecyclerView are set by now, so requestSendGodsList passes its null
           // guard and starts the first load.
           onRefresh();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment");
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null unless the fragment came from getInstance or was given arguments,
        // and this line would then throw.
        mEnterFlag = getArguments().getInt("enterFlag", DISTILLERY_SCAN_CODE_FLAG);
    }

    //保存数据
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mLongPosition", mLongPosition);
        outState.putInt("mEnterFlag", mEnterFlag);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        requestSendGodsList();
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(itemView, viewHolder, position);

        OutStorageOrderBean orderBean = mAdapter.getItem(position);
        // Only orders whose type is 1 can be shipped from here; any other type shows a toast
        // naming the order's author and stops.
        if (orderBean.getOrderType() != 1) {
            ToastUtil.show(mActivity, "当前订单创建者为 " + orderBean.getAuthor() + "，不能发货");
            return;
        }

        // The submission check uses the order returned by ScanCodeOutStorageModel.orderSingle for
        // this id, not the adapter's copy; if that returns null the scan screen still opens.
        OutStorageOrderBean temp = ScanCodeOutStorageModel.orderSingle(orderBean.getWaiQinOrderId());
        if (temp != null && temp.getIsSubmitBarcode()) {
            ToastUtil.show(mActivity, "该订单条码已提交，不能再次扫码。");
            return;
        }

        Intent intent = new Intent(mActivity, ScanCodeOutStorageActivity.class);
        intent.putExtra("waiQinOrderId", orderBean.getWaiQinOrderId());
        startActivityForResult(intent,1);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        // Saved for delAllBarCode, which reads the item at this position later on a background
        // thread.
        mLongPosition = position;
        cancelClaimDialog();
        return super.onItemLongClick(itemView, viewHolder, position);
    }

    /**
     * Builds a two-entry menu: index 0 deletes the order, index 1 clears its barcodes; both lead
     * to a confirm dialog and then delAllBarCode.
     */
    private void cancelClaimDialog() {
        final ArrayList<String> datas = new ArrayList<>();
        datas.add(getString(R.string.send_goods_order_del));
        datas.add(getString(R.string.send_goods_order_clear));
        mCancelDialog = new ChatDelSessionDialog(mActivity, datas, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Saved before the confirm dialog appears, because the confirm action decides
                // between delete and clear from this field.
                mMenuPositionFlag = position;
                if (position == 0) //删除订单
                    chooseMenuHint(R.string.send_goods_order_del_hint);
                else if (position == 1) //清空条码
                    chooseMenuHint(R.string.send_goods_order_clear_hint);
                // The menu closes and its reference is dropped as soon as an entry is chosen,
                // before the user answers the confirm dialog.
                mCancelDialog.dismiss();
                mCancelDialog = null;
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    private void chooseMenuHint(int contentId) {
        HintDialog.get(mActivity).setContent(getString(contentId)).setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same action serves both menu entries; delAllBarCode branches on
                // mMenuPositionFlag.
                delAllBarCode();
            }
        }).display();
    }

    /**
     * A progress dialog is shown on the main thread, the database and file work runs on the thread
     * pool, and the list is updated back on the main thread; the returned 0 carries no result.
     */
    private void delAllBarCode() {
        new MyAsyncTask<Void, Void, Integer>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mActivity.showDialog(getActivity());
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                OutStorageOrderBean orderBean = mAdapter.getItem(mLongPosition);
                // Barcodes are removed for both menu choices; the order and its products only for
                // choice 0.
                ScanCodeOutStorageModel.delBarcode(orderBean.getWaiQinOrderId());

                if (mMenuPositionFlag == 0) {
                    ScanCodeOutStorageModel.delOrder(orderBean.getWaiQinOrderId());
                    ScanCodeOutStorageModel.delProduct(orderBean.getWaiQinOrderId());
                }

                //删除缓存文件
                FileUtil.delFile(orderBean.getWaiQinOrderId());

                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                mActivity.cancelDialog();
                // Clearing barcodes leaves the row in place; only a deletion removes it from the
                // adapter.
                if (mMenuPositionFlag == 0) //成功删除订单
                    mAdapter.removeItem(mLongPosition);
                ToastUtil.show(getActivity(), "删除成功");
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Stops the refresh indicator only when one is running.
     */
    public void stopRefresh() {
        if (mRecyclerView.isRefreshing()) mRecyclerView.stopRefresh();
    }


    /**
     * Each new key reloads the list; a null or empty key lists every order.
     */
    public void setSearchKey(String key) {
        this.mSearchKey = key;
        onRefresh();
    }

    //从本地数据库加载待发货订单
    public void requestSendGodsList() {
        // Before onCreateView has bound the views and set the activity this returns without
        // loading, but the search key stays stored and is used by the first refresh in
        // onCreateView.
        if (mActivity == null || mRecyclerView == null) return;
        if (!mRecyclerView.isRefreshing())
            mRecyclerView.startRefresh();

        new MyAsyncTask<Void, Void, List<OutStorageOrderBean>>() {

            @Override
            protected List<OutStorageOrderBean> doInBackground(Void... voids) {
                // The key is wrapped in % for a SQL LIKE, so "abc" matches a receiver named
                // "xabcx"; % or _ typed in the key also act as wildcards.
                if (!TextUtils.isEmpty(mSearchKey)) //搜索查询
                    return DaoHelper.locOrderDao().queryBuilder().where(
                            OutStorageOrderBeanDao.Properties.ToName.like("%" + mSearchKey + "%")
                    ).orderDesc(OutStorageOrderBeanDao.Properties.CreateTime).list();
                else //全部
                    return DaoHelper.locOrderDao().queryBuilder().
                            orderDesc(OutStorageOrderBeanDao.Properties.CreateTime).list();
            }

            @Override
            protected void onPostExecute(List<OutStorageOrderBean> orderBeans) {
                super.onPostExecute(orderBeans);
                // The loaded list replaces the adapter contents, and the refresh indicator started
                // above is stopped.
                mRecyclerView.stopRefresh();
                mAdapter.updata(orderBeans);
            }
        }.executeOnExecutor(MyAsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports to the NBS instrumentation session around its super
        // call; the order of those calls stays as written.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.fragments.distillery.SendGoodsOrderFragment");
    }
}
