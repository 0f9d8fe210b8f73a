/*
 * Base fragment that holds shared paging state and list-status helpers for fragments backed by a
 * CustomRecyclerView. onRefresh resets to page 1 and onLoadMore advances the page. Subclasses
 * override both to issue their request after calling super, and call a setRVSuccessStatus or
 * setRVFailStatus overload when the response arrives. The isRefresh flag set by those two
 * callbacks decides whether results replace or extend the adapter data, and whether a failure
 * rolls the page back. It also obtains a device id, either directly or through an asynchronous
 * callback.
 */
package com.velvilin.jxbfield.fragments;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.MultiItemTypeAdapter;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.phonecodeutil.helpers.DevicesIDsHelper;
import com.velvilin.jxbfield.utils.recyclerutil.EndlessRecyclerOnScrollListener;
import com.velvilin.jxbfield.utils.recyclerutil.RecyclerViewStateUtils;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.widget.recyclerview.LoadingFooter;

import java.util.List;

public class BaseFragment extends Fragment implements MultiItemTypeAdapter.OnItemClickListener, CustomRecyclerView.OnRefreshListener {
    /**
     * Page size, used both as the request size and as the threshold below which a page counts as
     * the last one.
     */
    protected int mPageSize = 20;
    /**
     * Page numbers start at 1; onRefresh resets to 1 and onLoadMore increments.
     */
    protected int mPageIndex = 1;
    protected String mDevicesId;


    /**
     * True after onRefresh and false after onLoadMore; the success and failure handlers branch on
     * it.
     */
    public boolean isRefresh = true;

    public boolean isFirstLoaded = false;

    /**
     * 刷新回调
     */
    @Override
    public void onRefresh() {
        // Resets paging only; subclasses override this method to also start the request.
        mPageIndex = 1;
        isRefresh = true;
    }

    /**
     * 加载更多回调
     */
    public void onLoadMore() {
        // Advances the page before the subclass's request runs, so the request already uses the
        // new index.
        mPageIndex++;
        isRefresh = false;
    }

    /**
     * 设置RecyclerView 分页监听
     *
     * @param recyclerView RecyclerView
     * @param adapter      Adapter
     */
    @SuppressWarnings("unchecked")
    public <T> EndlessRecyclerOnScrollListener initRecyclerLoadMore(final Activity context, final CustomRecyclerView recyclerView, final BaseRecyclerViewAdapter<T> adapter) {

        // The listener calls BaseFragment.this.onLoadMore, so the subclass override is the one
        // that ends up fetching the next page.
        return new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Skips the call while a refresh or a load-more is in progress, so two requests
                // never overlap.
                if (recyclerView.isRefreshing() || recyclerView.isLoadingMore()) {
                    return;
                }

                // Uses the total adapter size. For example, 12 items with a page size of 20 means
                // even the first page was short, so no next page is asked for.
                if (adapter.getData().size() < mPageSize) {
                    // 如果数据的数量小于 PAGE_SIZE 则不加载更多
                    return;
                }

                super.onLoadNextPage(view);

                // A footer already in TheEnd or Loading state means there is nothing to fetch or a
                // fetch is under way.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView.getRecyclerView());
                if (state == LoadingFooter.State.TheEnd || state == LoadingFooter.State.Loading) {
                    return;
                }

                // Sets the footer to Loading before calling onLoadMore, so repeated scroll events
                // hit the check above and return.
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView.getRecyclerView(), mPageSize, LoadingFooter.State.Loading, null);
                BaseFragment.this.onLoadMore();
            }
        };
    }

    /**
     * 请求成功设置分页状态
     *
     * @param view       RecyclerView 父控件
     * @param dataSize   数据
     */
    public void setRVSuccessStatus(Activity activity, CustomRecyclerView view, int dataSize) {
        // A result shorter than a page marks the end. For example, 7 items with a size of 20 shows
        // TheEnd; 20 items sets the footer back to Normal so scrolling can load more.
        if (dataSize < mPageSize) {
            RecyclerViewStateUtils.setFooterViewState(activity, view.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(view.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    /**
     * 请求成功设置分页状态
     *
     * @param view       RecyclerView 父控件
     * @param list       数据
     * @param adapter    Adapter
     */
    public <T> void setRVSuccessStatus(Activity activity, List<T> list, CustomRecyclerView view, BaseRecyclerViewAdapter<T> adapter) {
        // After a refresh the new list replaces the adapter data; after a load-more it is
        // appended.
        if (isRefresh) {
            adapter.updata(list);
        } else {
            adapter.addAllItem(list);
        }
        // The end is judged from the size of this batch alone, not from the adapter total.
        if (list.size() < mPageSize) {
            RecyclerViewStateUtils.setFooterViewState(activity, view.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(view.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    /**
     * 请求成功设置分页状态
     *
     * @param pages      总页数
     * @param list       数据
     * @param adapter    Adapter
     */
    public <T> void setRVSuccessStatus(Activity activity, List<T> list, int pages, CustomRecyclerView view, BaseRecyclerViewAdapter<T> adapter) {
        if (isRefresh) {
            adapter.updata(list);
        } else {
            adapter.addAllItem(list);
        }
        // The end is reached once mPageIndex is greater than or equal to pages. For example, with
        // pages = 3, page 3 or higher shows TheEnd and page 2 shows Normal.
        if (mPageIndex == pages || (mPageIndex > pages)) {
            RecyclerViewStateUtils.setFooterViewState(activity, view.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(view.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    /**
     * 请求失败时设置分页
     *
     * @param view RecyclerView 父控件
     */
    public void setRVFailStatus(CustomRecyclerView view) {
        // A failed refresh only stops the refresh indicator; a failed load-more undoes the
        // increment from onLoadMore so the same page is asked for next time.
        if(isRefresh) {
            if(view != null) {
                view.stopRefresh();
            }
        } else {
            --mPageIndex;
            RecyclerViewStateUtils.setFooterViewState(view.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    public void initDevicesId() {
        // Above API 28 the id arrives later through devicesIDsHelper, so mDevicesId stays unset
        // until OnIdsAvalid runs; at API 28 and below it is read at once.
        if(Build.VERSION.SDK_INT > 28) {
            // OAId(匿名设备标识符)
            DevicesIDsHelper helper = new DevicesIDsHelper(devicesIDsHelper);
            helper.getOAID(getActivity());
        } else {
            // 默认的DeviceId
            mDevicesId = PhoneUtil.getPhoneIMEICode(getActivity());
        }
    }

    /**
     * Callback handed to DevicesIDsHelper; it stores the delivered id in mDevicesId.
     */
    public DevicesIDsHelper.AppIdsUpdater devicesIDsHelper = new DevicesIDsHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            mDevicesId = ids;
            // An empty or null id falls back to the same PhoneUtil code used at API 28 and below.
            if(TextUtils.isEmpty(mDevicesId)) {
                mDevicesId = PhoneUtil.getPhoneIMEICode(getActivity());
            }
            Log.i("BaseFragment", "设备id="+mDevicesId);
        }
    };

    /**
     * Item点击回调
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Item长按回调
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

}
