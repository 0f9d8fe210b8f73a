/*
 * Shows a full-screen shortcut menu over MainActivity: a three-column grid of shortcut functions.
 * The grid is filled first from the local table and then replaced by the server's list for the
 * current user, which is also written back to that table. show centres the popup and darkens the
 * activity by halving its window alpha and adding the dim flag. The overridden dismiss reverses
 * both, so the close icon, item taps and outside touches all restore the background. Tapping an
 * item either opens the shortcut editor activity or passes the item's name and id to MainActivity.
 */
package com.velvilin.jxbfield.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.FunctionShortcutActivity;
import com.velvilin.jxbfield.activities.MainActivity;
import com.velvilin.jxbfield.adapter.FunctionShortcutAdapter;
import com.velvilin.jxbfield.beans.HomeShortcutFunctionBean;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.repo.db.DaoHelper;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首页菜单选项PopupWindow
 */

public class WorkBenchPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private View view;

    /**
     * The constructor casts the context to MainActivity and throws ClassCastException for any
     * other context. It is used for inflating, for the window alpha and for dispatching taps.
     */
    private MainActivity mainActivity;

    private NoScrollGridView mFunctionGV;

    /**
     * The adapter holds this same list, so it is changed only in place (clear, then addAll) and
     * followed by notifyDataSetChanged.
     */
    private List<HomeShortcutFunctionBean> mShortcutList = new ArrayList<>();
    private FunctionShortcutAdapter mFunctionAdapter;

    public WorkBenchPopWindow(Context context) {
        super();
        mainActivity = (MainActivity) context;
        // Window properties are set before initView, which inflates the grid and sets the content
        // view.
        init();
        initView();
    }

    private void init() {
        // Touches outside close the popup through dismiss, so the overridden version also restores
        // the activity background here.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.popupFunctionMenuAnimation);
    }

    /**
     * 初始化界面，并定义关闭窗口事件
     */
    private void initView() {
        view = View.inflate(mainActivity, R.layout.activity_workbench_menu, null);
        mFunctionGV = (NoScrollGridView) view.findViewById(R.id.home_fragment_function_gv);

        // 每行显示3列
        mFunctionAdapter = new FunctionShortcutAdapter(mainActivity, mShortcutList, 3);
        mFunctionGV.setAdapter(mFunctionAdapter);
        mFunctionGV.setOnItemClickListener(this);
        mFunctionGV.setFocusable(false);

        // The list is empty when this runs from the constructor, so cached rows from the local
        // table are shown at once, and the server request then replaces them.
        if (FieldUtil.listIsNull(mShortcutList)) {
            List<HomeShortcutFunctionBean> tempData = DaoHelper.getHomeShortcutFunctionDao().loadAll();
            if (!FieldUtil.listIsNull(tempData)) {
                mShortcutList.clear();
                mShortcutList.addAll(tempData);
                mFunctionAdapter.notifyDataSetChanged();
            }
            requestFunctionList();
        } else {
            mFunctionAdapter.notifyDataSetChanged();
        }


        ImageView closeIV = (ImageView) view.findViewById(R.id.close_iv);
        // The close icon goes through the overridden dismiss, which restores the background.
        closeIV.setOnClickListener((View v) ->{
                dismiss();
        });

        this.setContentView(view);
    }

    /**
     * 退出窗口，并且设置背景为不透明
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // Returns the activity window to full opacity and removes the dim flag, undoing show.
        setBackgroundAlpha(1f);
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 显示菜单窗口，并且使背景变暗
     *
     * @param view 父布局
     */
    public void show(View view) {
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The activity window is made half transparent so the background behind the popup darkens.
        setBackgroundAlpha(0.5f);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 设置透明度，透明度范围（0～1）
     *
     * @param bgAlpha 透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // The alpha on the activity window's attributes fades the whole activity, not the popup,
        // which has its own window. 1 is opaque and 0.5 is half transparent.
        WindowManager.LayoutParams attr = mainActivity.getWindow().getAttributes();
        attr.alpha = bgAlpha;
        mainActivity.getWindow().setAttributes(attr);
    }

    public void requestFunctionList() {
        String userId = UserInfoUtil.getUserId();
        // With no user id, no request is sent and the cached list stays on screen.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/resource/getShortcutByUserId",
                params, new OkHttpCallback() {
            @Override
            public Activity getActivity() {
                return mainActivity;
            }

            @Override
            public void onSuccess(String res, String msg) {
                try {
                    // Parses the response as a JSON array. A body that is not an array throws
                    // JSONException, which is printed and leaves both the grid and the table
                    // unchanged.
                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(res);
                    if (jsonArray != null) {
                        List<HomeShortcutFunctionBean> tempData = GsonUtil.parseJsonArrayWithGson(jsonArray.toString()
                                , HomeShortcutFunctionBean.class);
                        // Replaces the shown list first and then the table, so the next menu built
                        // starts from this list before its own request returns.
                        mShortcutList.clear();
                        mShortcutList.addAll(tempData);
                        mFunctionAdapter.notifyDataSetChanged();
                        // Clears the table before inserting, so it holds only the server's latest
                        // list.
                        DaoHelper.getHomeShortcutFunctionDao().deleteAll();
                        DaoHelper.getHomeShortcutFunctionDao().insertInTx(tempData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        
        // Position indexes mShortcutList directly, the same list the adapter shows.
        HomeShortcutFunctionBean functionItem = mShortcutList.get(position);
        // The entry matched by this display name opens the shortcut editor instead of a function.
        if (functionItem.getName().equals("更多功能")) {
            // The editor gets a copy without the entry itself, and mShortcutList is left
            // unchanged. For example, with five items and the entry at position 4, the editor
            // receives the first four.
            List<HomeShortcutFunctionBean> shortList = new ArrayList<>();
            shortList.addAll(mShortcutList);
            shortList.remove(position);
            Intent intent = new Intent(mainActivity, FunctionShortcutActivity.class);
            intent.putExtra("functionShortcut", (Serializable) shortList);
            // Request code 101 comes back to MainActivity's result callback when the editor
            // finishes.
            mainActivity.startActivityForResult(intent, 101);
        } else {
            // Any other item is handed to MainActivity by its name and id.
            mainActivity.onItemClick(functionItem.getName(), functionItem.getId());
        }
        // Both branches close the menu, which also restores the activity background.
        dismiss();
        NBSActionInstrumentation.onItemClickExit();
    }
}
