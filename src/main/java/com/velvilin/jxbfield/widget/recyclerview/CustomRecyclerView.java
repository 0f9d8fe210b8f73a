/*
 * Wraps a RecyclerView in a SwipyRefreshLayout that responds only to pulls from the top, both
 * inflated from one layout along with a status panel for network-failure and empty-data states.
 * Every adapter goes through setAdapter, which wraps it in a HeaderAndFooterRecyclerViewAdapter,
 * and the header, footer and loading-state helpers then work through the RecyclerView. Swipe
 * gestures reach onRefresh, which forwards them to the single registered OnRefreshListener. The
 * grid setters must install the wrapper before they build the span lookup, because the lookup
 * casts the RecyclerView's current adapter.
 */
package com.velvilin.jxbfield.widget.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.utils.recyclerutil.EndlessRecyclerOnScrollListener;
import com.velvilin.jxbfield.utils.recyclerutil.ExStaggeredGridLayoutManager;
import com.velvilin.jxbfield.utils.recyclerutil.HeaderAndFooterRecyclerViewAdapter;
import com.velvilin.jxbfield.utils.recyclerutil.HeaderSpanSizeLookup;
import com.velvilin.jxbfield.utils.recyclerutil.RecyclerViewStateUtils;
import com.velvilin.jxbfield.utils.recyclerutil.RecyclerViewUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * 封装的下拉刷新，加载更多RecyclerView
 */
public class CustomRecyclerView extends FrameLayout implements SwipyRefreshLayout.OnRefreshListener{

    private SwipyRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced by a new wrapper on each setAdapter call, including calls made from the
     * layout-manager setters.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private RecyclerView mRecyclerView;
    private OnRefreshListener mOnRefreshListener;
    /**
     * Status panel shown by setNoData, which toggles the network-exception layout and the no-data
     * text so that only one message shows at a time.
     */
    private View mLoadDataFailStatusView;
    private LinearLayout mLoadNetworkExcLLayout;
    private TextView mLoadNoDataTV;
    private TextView mReloadTV;

    public CustomRecyclerView(Context context) {
        super(context);
        init(context,null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context,attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Inflating with a null parent drops the root's XML layout params, so addView below
        // supplies MATCH_PARENT for both dimensions instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_swipe_refresh,null);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        mLoadDataFailStatusView = view.findViewById(R.id.load_data_fail_status_view);
        mLoadNetworkExcLLayout = view.findViewById(R.id.load_network_exception_ll);
        mLoadNoDataTV = view.findViewById(R.id.load_no_data_tv);
        mReloadTV = view.findViewById(R.id.load_reload_tv);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // With TOP as the only direction, pulling up from the bottom never reaches onRefresh.
        mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#3863C4"));
        // Refresh gestures come back to this view's onRefresh, which passes them on to
        // mOnRefreshListener.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    /**
     * Has an effect only when isNetwork is true; otherwise the panel keeps its current state. Size
     * -1 shows the network-exception layout, zero or any other negative shows the no-data text,
     * and a positive size hides the whole panel. For example, size 0 makes the panel visible with
     * the no-data text and hides the exception layout.
     */
    public void setNoData(boolean isNetwork, int size){
        if(isNetwork){
            if(size == -1){
                mLoadDataFailStatusView.setVisibility(VISIBLE);
                mLoadNetworkExcLLayout.setVisibility(VISIBLE);
                mLoadNoDataTV.setVisibility(GONE);
            }else if(size <= 0){
                mLoadDataFailStatusView.setVisibility(VISIBLE);
                mLoadNoDataTV.setVisibility(VISIBLE);
                mLoadNetworkExcLLayout.setVisibility(GONE);
            }else{
                mLoadDataFailStatusView.setVisibility(GONE);
            }
        }
    }

    public void setNoNetworkListener(View.OnClickListener listener){
        mReloadTV.setOnClickListener(listener);
    }

    /**
     * The adapter is set first so that getAdapter returns the wrapper and the cast succeeds. The
     * span lookup receives that wrapper and the span count, for example 3.
     */
    public void setGridLayoutManager(Context context, int spanCount, RecyclerView.Adapter adapter){
        setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter()), layoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setExStaggeredGridLayoutManager(int spanCount, RecyclerView.Adapter adapter){
        // Same order as the grid setter: the wrapper must exist before the cast on the next line.
        setAdapter(adapter);
        ExStaggeredGridLayoutManager layoutManager = new ExStaggeredGridLayoutManager(spanCount, OrientationHelper.VERTICAL); //列数，网格布局
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter()), layoutManager.getSpanCount()));
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Unlike the grid setters, this sets the layout manager before the adapter, because no span
     * lookup needs the wrapper here.
     */
    public void setLayoutManager(Context context, RecyclerView.Adapter adapter){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener){
        this.mOnRefreshListener = onRefreshListener;
    }

    /**
     * The direction argument is ignored. With no listener set, the gesture goes nowhere.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if(mOnRefreshListener != null){
            mOnRefreshListener.onRefresh();
        }
    }

    /**
     * Each call builds a fresh wrapper around the given adapter and installs it, so the
     * RecyclerView always holds the wrapper and never the raw adapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter){
        // Wrap our original adapter so we can add a loading footer
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
    }

    public void setHeaderView(View view){
        RecyclerViewUtils.setHeaderView(mRecyclerView, view);
    }

    /**
     * This overload acts on whatever RecyclerView is passed in, not on the one inside this view.
     */
    public void setHeaderView(RecyclerView recyclerView, View headerView){
        RecyclerViewUtils.setHeaderView(recyclerView, headerView);
    }

    public void setfooterView(View view){
        RecyclerViewUtils.setFooterView(mRecyclerView, view);
    }

    public void setOnScrollListener(EndlessRecyclerOnScrollListener listener){
        mRecyclerView.addOnScrollListener(listener);
    }

    public boolean isRefreshing(){
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * True only while RecyclerViewStateUtils reports the footer of this RecyclerView as
     * LoadingFooter.State.Loading.
     */
    public boolean isLoadingMore(){
        return RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading;
    }

    /**
     * Posting defers the change until the view's message queue runs it, so this can be called
     * before the view has been laid out.
     */
    public void startRefresh(){
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void addRcyclerViewDivider(Context context, CustomRecyclerView recyclerView){
    }

    /**
     * Posted to the same queue as startRefresh, so a stop issued right after a start runs after it
     * and leaves the spinner off.
     */
    public void stopRefresh(){
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void setOnSwipeRefreshTouchListener(OnTouchListener listener){
        mSwipeRefreshLayout.setOnTouchListener(listener);
    }

    /**
     * Turns pull-to-refresh gestures on or off for the wrapping layout only; the RecyclerView
     * keeps scrolling either way.
     */
    public void setSwipeRefreshLayoutIsEnable(boolean enable){
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * RecyclerView 下拉刷新监听器
     */
    public interface OnRefreshListener{
        void onRefresh();
    }
}
