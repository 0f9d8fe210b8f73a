/*
 * Shows the user's badge wall as two grids, both loaded from one badge-list request. onCreate
 * creates a FootBadgeAdapter for each grid, makes a tap on the first grid open
 * EarlyBirdBadgeActivity with that item's badge id, and then calls initData. The response object
 * holds one array under "zjhz" for the first grid and one under "slhz" for the second. The second
 * grid's section is made visible only when its list is non-empty, and no tap listener is set on
 * that grid.
 */
package com.velvilin.jxbfield.activities.badge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.FootBadgeAdapter;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class TrinketWallActivity extends AppCompatActivity{

    public NBSTraceUnit _nbs_trace;
    /**
     * Reused for each tap; it only carries the badgeId extra.
     */
    private Intent mIntent;
    private FootBadgeAdapter footBadgeAdapter;
    private FootBadgeAdapter victoryBadgeAdapter;
    /**
     * Container of the second grid, made visible once that grid has entries.
     */
    private LinearLayout victoryBadgeLl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        initStatus();
        setContentView(R.layout.activity_trinket_wall);
        victoryBadgeLl = findViewById(R.id.victory_badge_ll);
        NoScrollGridView footBadgeGv = findViewById(R.id.foot_badge_gv);
        NoScrollGridView victoryBadgeGv = findViewById(R.id.victory_badge_gv);
        footBadgeAdapter = new FootBadgeAdapter(this);
        // Both grids use the same adapter class but separate instances, so each keeps its own
        // data.
        victoryBadgeAdapter = new FootBadgeAdapter(this);
        footBadgeGv.setAdapter(footBadgeAdapter);
        victoryBadgeGv.setAdapter(victoryBadgeAdapter);
        footBadgeGv.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped entry's badge id becomes the detail screen's badgeId extra, which that
            // screen reads with a default of -1.
            BadgeWallListBean listBean = footBadgeAdapter.getItem(position);
            mIntent = new Intent(this, EarlyBirdBadgeActivity.class);
            mIntent.putExtra("badgeId", listBean.getBadgeId());
            startActivity(mIntent);
        });
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Same reflection as in EarlyBirdBadgeActivity: on API 24 and above it makes the status bar's
     * semi-transparent color transparent and silently ignores any failure.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明
            } catch (Exception e) {
            }
        }
    }

    private void initData() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId", UserInfoUtil.getUserId());
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/badge/getBadgeList", map, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return TrinketWallActivity.this;
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                super.onFailure(errorCode, errorInfo);
            }

            @Override
            public void onSuccess(String result, String message) {
                JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                // Each array is serialized back to text and parsed again as a typed list; a null
                // or empty list leaves that grid's adapter untouched.
                List<BadgeWallListBean> footBadgeBean = JSONArray.parseArray(JSON.toJSONString(jsonObject.get("zjhz")), BadgeWallListBean.class);
                List<BadgeWallListBean > victoryBadgeBean = JSONArray.parseArray(JSON.toJSONString(jsonObject.get("slhz")), BadgeWallListBean.class);
                if (footBadgeBean != null && footBadgeBean.size() >0) {
                    footBadgeAdapter.setData(footBadgeBean);
                    footBadgeAdapter.notifyDataSetChanged();
                }
                if (victoryBadgeBean != null && victoryBadgeBean.size() > 0) {
                    victoryBadgeLl.setVisibility(View.VISIBLE);
                    victoryBadgeAdapter.setData(victoryBadgeBean);
                    victoryBadgeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * NBS instrumentation hooks wrap the superclass call in each key and lifecycle override.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
