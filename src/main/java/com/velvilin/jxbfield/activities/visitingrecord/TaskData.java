/*
 * Fetches one page of tasks for a visit log and rebinds the RecyclerView to the list built up so
 * far, with a nested response. The reply carries an unfinished count at the top and a "list"
 * object holding "total" and "rows". The count drives the unFinishTaskTv banner, and the total
 * goes back to TaskFragment through setTotal. isRefresh decides whether ITEMS is replaced or
 * extended. The refresh spinner is stopped on both success and failure.
 */
package com.velvilin.jxbfield.activities.visitingrecord;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//定义设置任务的数据类
public class TaskData {
    //定义各个数据类并进行初始化
    public  List<DummyItem> ITEMS = new ArrayList<DummyItem>();
    /**
     * Unfinished-task count from the last response; it decides whether the banner shows.
     */
    public int unFinishTaskNum = 0;
    /**
     * Task total from the last response's "list" object.
     */
    public int mTotal=0;

    //定义添加任务列表的方法
    public void requestTaskData(String logId, String keywords, final RecyclerView listView, final TaskFragment.OnListFragmentInteractionListener mListener,final int mColumnCount, final TextView unFinishTaskTv, final SwipyRefreshLayout swipyRefreshLayout, int pageNo, final boolean isRefresh, final TaskFragment taskFragment){

        //准备传入的相关参数
        Map<String,Object> params = new HashMap<>();
        params.put("logId",logId);
        params.put("keywords",keywords);
        params.put("pageNo", pageNo);
        // Fixed page size of 20, the same as for comments.
        params.put("pageSize", 20);

        //准备与网络连接进行通信
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/channelTask/task/getTaskListByLog", params, new OkHttpCallback() {
            //获取上下文
            @Override
            public Activity getActivity() {
                return null;
            }
            //连接失败或者查找失败
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (swipyRefreshLayout.isRefreshing()) {
                    swipyRefreshLayout.setRefreshing(false);
                }
            }

            //连接并查找成功
            @Override
            public void onSuccess(String s, String s1) {
                if (swipyRefreshLayout.isRefreshing()) {
                    swipyRefreshLayout.setRefreshing(false);
                }

                //解析返回的json数据
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                    // optInt gives 0 when "count" is absent, which hides the banner below.
                    unFinishTaskNum = jsonObject.optInt("count");

                    // The list data is nested: {"count": n, "list": {"total": t, "rows": [...]}}.
                    JSONObject numObject = (JSONObject)jsonObject.opt("list");
                    mTotal = numObject.optInt("total");
                    JSONArray rowsObject = numObject.optJSONArray("rows");
                    // Missing or non-array rows become "[]", so such a page parses to an empty
                    // list instead of throwing.
                    String rows = !(rowsObject instanceof JSONArray) ? "[]" : NBSJSONArrayInstrumentation.toString((JSONArray) rowsObject);
                    List<DummyItem> userList = GsonUtil.parseJsonArrayWithGson(rows, DummyItem.class);
                    // As with comments, a refresh replaces the list, even with an empty page;
                    // otherwise pages append.
                    if (isRefresh) {
                        ITEMS.clear();
                    }
                    if (userList!=null&&userList.size()>0) {
                        ITEMS.addAll(userList);
                    }
                    //适配器里面带入列表信息
                    if (listView instanceof RecyclerView) {
                        Context context = listView.getContext();
                        RecyclerView recyclerView = listView;
                        if (mColumnCount <= 1) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        } else {
                            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                        }
                        recyclerView.setAdapter(new TaskItemRecyclerViewAdapter(ITEMS, mListener,context));
                    }
                    // Example: a count of 3 shows 当前存在3条点评记录未完成; a count of 0 or a missing count
                    // hides the banner.
                    if(unFinishTaskNum>0) {
                        unFinishTaskTv.setVisibility(View.VISIBLE);
                        unFinishTaskTv.setText("当前存在"+unFinishTaskNum+"条点评记录未完成");
                    }else{
                        unFinishTaskTv.setVisibility(View.GONE);
                    }
                    // The total is reported only after the list, adapter and banner have been
                    // updated.
                    taskFragment.setTotal(mTotal);

                    //解析失败时打印异常
                } catch (JSONException jsonException) {
                    // Parse errors are only logged; the spinner was already stopped above.
                    jsonException.printStackTrace();
                }
            }
        });
    }
}
