/*
 * Shows a searchable, paged list of tasks in a RecyclerView inside a pull-to-refresh layout,
 * handing each page request to TaskData. First view creation, a pull refresh and a search each
 * load page 1. Reaching the last row while fewer rows are loaded than the total given through
 * setTotal loads the next page with isRefresh false. The scroll listener, search action and
 * refresh callback share mPage, mPagingItemCount and isRefresh, which refresh passes on. The host
 * activity must implement OnListFragmentInteractionListener or onAttach throws, and tracing calls
 * wrap the lifecycle methods.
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
import com.velvilin.jxbfield.utils.libaoutils.KeyboardUtils;
import com.velvilin.jxbfield.widget.SearchEditTextView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class TaskFragment extends Fragment implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_LOG_ID = "log-id";
    private SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Page last requested; reset to 1 by a refresh or search and incremented once per scroll
     * paging.
     */
    private int mPage = 1;
    /**
     * Item count at the last scroll paging request, so one loaded count requests one page only.
     */
    private int mPagingItemCount = -1;
    /**
     * True for page-1 loads from a pull refresh or search and false for scroll paging; passed
     * through to TaskData.
     */
    private boolean isRefresh = true;

    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;

    /**
     * Empty by default; onCreate replaces it with the argument, which is null if newInstance got
     * null.
     */
    private String mlogId = "";
    private String mKeyWords;
    private TextView unFinishTaskTv;
    private RecyclerView listView;
    /**
     * Total task count set through setTotal; while it is 0, the bound check blocks all scroll
     * paging.
     */
    private int totalNum = 0;

    private TaskData taskData;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public TaskFragment() {
    }

    /**
     * Keeps the arguments in a Bundle so they survive re-creation through the empty constructor.
     */
    public static TaskFragment newInstance(int columnCount, String logId) {
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_LOG_ID, logId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start comes before super.onCreate and the end call after it, so the traced
        // span covers the whole method.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read only when arguments exist; a fragment built directly keeps one column and an
            // empty log id.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            mlogId = getArguments().getString(ARG_LOG_ID);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvilin.jxbfield.activities.visitingrecord.TaskFragment", container);
        // Inflates without attaching, since the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.item_task, container, false);
        swipyRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        SearchEditTextView searchEt = view.findViewById(R.id.toolbar_search_input_et);
        listView = view.findViewById(R.id.list);
        unFinishTaskTv = view.findViewById(R.id.unfinish_task_num_tv);
        swipyRefreshLayout.setOnRefreshListener(this);

        // Paging is checked on each scroll state change, not on each scrolled offset.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // Paging works only with a LinearLayoutManager; any other manager makes this
                // listener do nothing.
                if (lm instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) lm;
                    //获取最后一个可见view的位置
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //获取lv所有条目数
                    int totalItemCount = layoutManager.getItemCount();
                    //判断是否最后一个可见条目为Lv的底部条目
                    final int position = lastVisibleItemPosition + 1;
                    // 已加载条目达到总数则不再加载
                    if (position == totalItemCount && totalItemCount < totalNum
                            && totalItemCount != mPagingItemCount) {
                        //尝试滑下一页;
                        mPagingItemCount = totalItemCount;
                        // Example: with totalNum 35 and 20 rows loaded, a last visible index of 19
                        // gives position 20, which equals the 20 rows, so page 2 is asked for
                        // once. A later event at 20 rows is skipped because mPagingItemCount is
                        // already 20.
                        mPage++;
                        // Marks this request as a follow-on page for TaskData.
                        isRefresh = false;
                        refresh(mPage);
                    }
                }
            }
        });
        // Keywords are read once before the first load, so any text already in the search box
        // filters page 1.
        mKeyWords = searchEt.getText().toString().trim();
        // TaskData must exist before refresh, which calls it without a null check.
        taskData = new TaskData();
        refresh(1);

        /*搜索*/
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a query; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索关键词,清空上次搜索
                    KeyboardUtils.hideKeyboard(view);
                    mKeyWords = searchEt.getText().toString().trim();
                    isRefresh = true;
                    mPage = 1;
                    // Cleared so a row count left from the old results cannot block paging of the
                    // new ones.
                    mPagingItemCount = -1;
                    refresh(1);
                    return true;
                }
                return false;
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvilin.jxbfield.activities.visitingrecord.TaskFragment");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host lacks the listener, because refresh hands mListener to
        // TaskData.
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
        // Cleared so the detached activity is not kept; a refresh after this passes null.
        mListener = null;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        isRefresh = true;
        mPage = 1;
        mPagingItemCount = -1;
        refresh(1);
    }

    /**
     * Requests the given page with the current log id, keywords and isRefresh flag, passing the
     * list, counter view, refresh layout and this fragment to TaskData.
     */
    public void refresh(int pageNo) {
        taskData.requestTaskData(mlogId, mKeyWords, listView,
                mListener, mColumnCount, unFinishTaskTv, swipyRefreshLayout, pageNo, isRefresh, this);
    }

    /**
     * Upper bound for scroll paging: once the loaded rows reach it, no further page is requested.
     */
    public void setTotal(int total) {
        totalNum = total;
    }

    //插桩代码
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPause() {
        // The tracing pause call comes before super.onPause, as the start and resume calls are
        // placed around their super calls.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvilin.jxbfield.activities.visitingrecord.TaskFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.velvilin.jxbfield.activities.visitingrecord.TaskFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvilin.jxbfield.activities.visitingrecord.TaskFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvilin.jxbfield.activities.visitingrecord.TaskFragment");
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called on the host with the task item the user interacted with.
         */
        void onListFragmentInteraction(DummyItem item);
    }
}
