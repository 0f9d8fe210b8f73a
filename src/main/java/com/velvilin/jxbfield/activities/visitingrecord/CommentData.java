/*
 * Fetches one page of comments for a visit log over HTTP and rebinds the given RecyclerView to the
 * list built up so far. requestCommentData sends logId, keywords, pageNo and a fixed page size of
 * 20. On success the callback parses the JSON, then replaces or extends ITEMS depending on
 * isRefresh. It then installs a new CommentItemRecyclerViewAdapter over ITEMS and reports the
 * server total back through CommentFragment.setTotalNum. ITEMS and mTotal live on the instance, so
 * pages add up only while the caller reuses the same CommentData.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.beans.VisitRecordAllCommentBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentData {
    //定义数据并初始化
    public  List<VisitRecordAllCommentBean> ITEMS = new ArrayList<VisitRecordAllCommentBean>();
    /**
     * Total reported by the last successful response, 0 before any.
     */
    public int mTotal=0;

    //定义评论方法
    public void requestCommentData(String logId, String keywords, final RecyclerView listView, final CommentFragment.OnListFragmentInteractionListener mListener,final int mColumnCount,final SwipyRefreshLayout swipyRefreshLayout, final boolean isRefresh, int pageNo, final CommentFragment commentFragment){

        //准备参数
        Map<String,Object> params = new HashMap<>();
        params.put("logId",logId);
        params.put("keywords",keywords);
        params.put("pageNo", pageNo);
        // Fixed page size: pageNo 3 asks for items 41 to 60 of the filtered list.
        params.put("pageSize", 20);

        //发送网络请求获取评论数据
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channel/visitLog/getCommentList", params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return null;
            }

            //当请求失败时
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // The spinner is stopped on failure too, so a failed pull refresh does not spin
                // forever.
                if (swipyRefreshLayout.isRefreshing()) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }

            //当请求成功时
            @Override
            public void onSuccess(String s, String s1) {
                if (swipyRefreshLayout.isRefreshing()) {
                    swipyRefreshLayout.setRefreshing(false);
                }

                //通过json解析获取评论列表及评论总数
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                    // optInt yields 0 when "total" is missing, and a total of 0 makes the
                    // fragment's scroll check itemCount < totalNum false, so no further pages are
                    // requested.
                    mTotal = jsonObject.optInt("total");
                    // getString throws if "rows" is absent; the catch below then leaves ITEMS, the
                    // adapter and the fragment's total unchanged, though mTotal is already
                    // updated.
                    String rows = jsonObject.getString("rows");
                    List<VisitRecordAllCommentBean> userList = GsonUtil.parseJsonArrayWithGson(rows, VisitRecordAllCommentBean.class);
                    // A refresh replaces the list, even with an empty page; paging requests
                    // append to it.
                    if (isRefresh) {
                        ITEMS.clear();
                    }
                    if (userList!=null&&userList.size()>0) {
                        ITEMS.addAll(userList);
                    }
                    // 设置适配器
                    Context context = listView.getContext();
                    RecyclerView recyclerView = listView;
                    if (mColumnCount <= 1) {
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    } else {
                        recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                    }
                    // Each response creates a new layout manager and a new adapter over the shared
                    // ITEMS list, instead of notifying an existing adapter.
                    recyclerView.setAdapter(new CommentItemRecyclerViewAdapter(ITEMS, mListener,context));
                    //评论总数更新
                    commentFragment.setTotalNum(mTotal);

                    //如果出现异常，则捕获
                } catch (JSONException jsonException) {
                    // Parse errors are only logged; the spinner was already stopped above.
                    jsonException.printStackTrace();
                }
            }
        });
    }
}
