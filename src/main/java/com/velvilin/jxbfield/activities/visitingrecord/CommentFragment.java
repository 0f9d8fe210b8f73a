/*
 * Shows the comments of one visit log with pull-to-refresh, keyword search and loading of more
 * pages on scroll. newInstance puts the column count and log ID in the arguments, onCreate reads
 * them back, and onCreateView wires the views, creates a CommentData and requests page 1. Pull
 * refresh and the search action reset to page 1 with isRefresh true. Reaching the bottom of the
 * list increments mPage and requests the next page with isRefresh false. Every request goes
 * through the private onRefresh(int), and CommentData calls setTotalNum back so the scroll
 * listener knows when every comment has been loaded.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.RecycleViewDivider;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * A fragment representing a list of Items.
 * <p>
 * 界面里显示详情
 * 内部接口处理列表点击事件
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CommentFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_LOG_ID = "log-id";

    public NBSTraceUnit _nbs_trace;

    // 全局参数
    private int mColumnCount = 1;
    /**
     * Sent with every request; stays empty when the fragment has no arguments.
     */
    private String mlogId = "";
    /**
     * Taken from the search box when the view is created and on each search action, not on every
     * keystroke.
     */
    private String mKeyWords;

    private OnListFragmentInteractionListener mListener;
    private CommentData commentData;
    private SwipyRefreshLayout swipyRefreshLayout;
    private RecyclerView listView;

    /**
     * Server total from the latest response; while it is 0 the scroll listener never requests
     * another page.
     */
    private int totalNum = 0;
    /**
     * Last page requested; reset to 1 by pull refresh and search, incremented before each
     * scroll-triggered load.
     */
    private int mPage = 1;
    /**
     * Passed to CommentData: true replaces the list with the response, false appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Item count when the last next-page request was sent; -1 when none is pending.
     */
    private int lastRequestCount = -1;

    public CommentFragment() {
    }

    /**
     * Arguments go in a Bundle so they are restored when the framework recreates the fragment.
     */
    public static CommentFragment newInstance(int columnCount,String logId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        //带入评论数目以及当前页的log ID
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_LOG_ID,logId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which still selects the single-column
            // linear layout.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mlogId = getArguments().getString(ARG_LOG_ID);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvilin.jxbfield.activities.visitingrecord.CommentFragment", container);

        //创建评论界面view
        final View view = inflater.inflate(R.layout.fragment_item_comment, container, false);
        swipyRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);

        //设置搜索框
        final SearchEditTextView searchEt = view.findViewById(R.id.toolbar_search_input_et);

        //设置评论界面
        listView = view.findViewById(R.id.list);

        //设置评论的相关属性
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.window_bg_color));
        listView.addItemDecoration(divider);
        swipyRefreshLayout.setOnRefreshListener(this);
        // Pages load only when a scroll changes state, in onScrollStateChanged, not on each
        // onScrolled step.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this check also covers
                // multi-column lists.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    linearManager.findFirstVisibleItemPosition();
                    int itemCount = linearManager.getItemCount();
                    // 滑到底部且还有未加载的数据时加载下一页
                    if (lastItemPosition + 1 == itemCount && itemCount < totalNum
                            && itemCount != lastRequestCount) {
                        // Remembering the count blocks a second request for the same page.
                        // Example: with 20 items of a total of 45, the first stop at the bottom
                        // requests page 2, and further stops while the list still holds 20 items
                        // are ignored until the response grows it to 40.
                        lastRequestCount = itemCount;
                        mPage++;
                        isRefresh = false;
                        onRefresh(mPage);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //设置评论的数据
        mKeyWords = searchEt.getText().toString().trim();
        // Must exist before onRefresh(1) below, which calls into it.
        commentData = new CommentData();
        // isRefresh starts true, so this first page replaces the (empty) list.
        onRefresh(1);

        //搜索框点击事件进行键盘隐藏及关键词搜索
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads; returning false leaves other actions
                // to their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideKeyboard(view);
                    mKeyWords = searchEt.getText().toString().trim();
                    isRefresh = true;
                    mPage = 1;
                    onRefresh(1);
                    return true;
                }
                return false;
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvilin.jxbfield.activities.visitingrecord.CommentFragment");
        return view;
    }

    //界面创建时，获取监听器
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails when the fragment is attached, not on
        // the first row tap.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Adapters already created keep their own copy of the listener reference.
        mListener = null;
    }

    //重载刷新操作
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Both swipe directions do the same full reload from page 1.
        isRefresh = true;
        mPage = 1;
        onRefresh(1);
    }

    //普通刷新方法
    private void onRefresh(int mPage) {
        if (isRefresh) {
            // A refresh clears the pending-page marker, so the next bottom scroll can request page
            // 2 even if the reloaded list has the same size as before.
            lastRequestCount = -1;
        }
        commentData.requestCommentData(mlogId, mKeyWords, listView, mListener,mColumnCount, swipyRefreshLayout, isRefresh, mPage, this);
    }

    //获取评论总数
    public void setTotalNum(int total) {
        // Called by CommentData after each successfully parsed response.
        totalNum = total;
    }

    @Override
    public void onPause() {
        // Each lifecycle method wraps its super call in tracing calls and adds no logic of its
        // own.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvilin.jxbfield.activities.visitingrecord.CommentFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.activities.visitingrecord.CommentFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvilin.jxbfield.activities.visitingrecord.CommentFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvilin.jxbfield.activities.visitingrecord.CommentFragment");
    }

    //定义评论列表项目的选择事件
    public interface OnListFragmentInteractionListener {
        /**
         * Called by the adapter with the bean of the tapped row.
         */
        void onListFragmentInteraction(VisitRecordAllCommentBean item);
    }

}
