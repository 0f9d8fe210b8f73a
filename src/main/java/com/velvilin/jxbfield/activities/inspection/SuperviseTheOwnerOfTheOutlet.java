/*
 * Lets the user look up staff by name and hand the chosen person back to the calling screen. A
 * caller opens it through startActivity, which uses enterFlag as the request code. Pressing the
 * keyboard search action runs requestUserList, and UserCallback parses the reply into
 * orgFrameworkUserList and rebuilds mAdapter around it. Tapping a row reads the same list by
 * position, packs the person's fields into an Intent and finishes with result code 100. Clearing
 * the search box empties the adapter, and the NBS calls around the lifecycle methods report
 * timings to the tracing agent.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.adapter.OrgFrameworkAdapter;
import com.velvilin.jxbfield.beans.OrgFrameworkBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperviseTheOwnerOfTheOutlet extends BaseAppCompatActivity {
    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;
    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;
    @BindView(R.id.search_include)
    View mSearchInclude;
    @BindView(R.id.search_input_et)
    EditText mSearchInputET;
    @BindView(R.id.search_clear_ib)
    ImageButton mSearchClearIB;
    @BindView(R.id.load_data_fail_status_view)
    View mLoadDataFailStatusView;
    @BindView(R.id.load_no_data_tv)
    TextView mLoadNoDataTV;
    @BindView(R.id.load_network_exception_ll)
    LinearLayout mLoadNetworkExcLLayout;
    @BindView(R.id.custom_recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Starts this screen for a result and passes enterFlag twice: as the request code, so the
     * caller's onActivityResult can tell which entry point it came from, and as an "enterFlag"
     * extra.
     */
    public static void startActivity(Activity activity, int enterFlag) {
        Intent intent = new Intent(activity, SuperviseTheOwnerOfTheOutlet.class);
        intent.putExtra("enterFlag", enterFlag);
        activity.startActivityForResult(intent, enterFlag);
    }

    /**
     * Holds the last parsed search result. onSuccess replaces it together with the adapter, so the
     * position passed to onItemClick indexes the same rows the user sees.
     */
    private List<OrgFrameworkBean> orgFrameworkUserList = new ArrayList<>();

    /**
     * Built anew on each successful search and null until the first reply, which is why
     * SearchInputListener checks it before use.
     */
    public OrgFrameworkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the measured span also covers the base class
        // setup and the view binding.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_the_owner_of_the_outlet);
        // Binding must run before initView and initSearchView, because both use the @BindView
        // fields, which stay null until then.
        ButterKnife.bind(this);
        initView();
        initSearchView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initView() {
        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.org_framework);
        mSearchClearIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Setting empty text also fires SearchInputListener, which hides this button again
                // and clears the shown list.
                mSearchClearIB.setVisibility(View.GONE);
                mSearchInputET.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Handles a tap on a result row. The extras come from getIntent plus a fixed orgId and the
     * row's org name, then result code 100 goes back to the starter and the screen closes.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        OrgFrameworkBean item = orgFrameworkUserList.get(position);
        Intent intent = getIntent(item);
        intent.putExtra("orgId", 80000000);
        intent.putExtra("orgName", item.getOrgName());
        setResult(100, intent);
        finish();
    }

    /**
     * Copies the person's id, name, position, avatar and suppliers into a new Intent with no
     * target, and puts the org name under the key "department", for use as result data.
     */
    public static Intent getIntent(OrgFrameworkBean bean) {
        Intent intent = new Intent();
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("userName", bean.getUsername());
        intent.putExtra("position", bean.getPosition());
        intent.putExtra("department", bean.getOrgName());
        intent.putExtra("avatar", bean.getAvatar());
        intent.putExtra("suppliers", bean.getSuppliers());
        return intent;
    }

    private void initSearchView() {
        mSearchInputET.setHint("员工姓名");
        mSearchInputET.addTextChangedListener(new SearchInputListener());
        // A search runs only on the keyboard's search action, not on every keystroke.
        mSearchInputET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed by returning true even when the input is blank, so
                // nothing else reacts to it; any other action returns false and falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mSearchInputET.getText().toString().trim())) {
                        requestUserList();
                        PhoneUtil.hideKeyboard(SuperviseTheOwnerOfTheOutlet.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Keeps the clear button and the list in step with the text. An empty box hides the button and
     * shows an empty list, and any text shows the button.
     */
    class SearchInputListener extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (TextUtils.isEmpty(editable.toString())) {
                mSearchClearIB.setVisibility(View.GONE);
                // mAdapter is null until the first successful search, so clearing the box before
                // then only hides the button.
                if (mAdapter != null && mRecyclerView != null) {
                    mAdapter.updata(new ArrayList<OrgFrameworkBean>());
                }
            } else {
                mSearchClearIB.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Builds the query from the trimmed input and sends a GET. Blank input returns early, before
     * any loading dialog is created or request is sent.
     */
    private void requestUserList() {
        Map<String, Object> params = new HashMap<>();
        String username = mSearchInputET.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // Both callback paths dismiss this dialog, so it has to be assigned before the request
        // goes out.
        mLoadingDialog = new LoadingDialog(this);
        params.put("username", username);
        params.put("orgId", 80000000);
        OkHttpHelper.getInstance().doGetRequest("https://api.fieldsales.example/gateway/user/getUserByUsername", params, new UserCallback());
    }

    /**
     * Receives the reply for requestUserList; getActivity ties the callback to this screen.
     */
    class UserCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return SuperviseTheOwnerOfTheOutlet.this;
        }

        @Override
        public void onFailure(int statusCode, String message) {
            super.onFailure(statusCode, message);
            mLoadingDialog.dismiss();
        }

        @Override
        public void onSuccess(String result, String message) {
            mLoadingDialog.dismiss();
            // The parsed list replaces the old one and a fresh adapter is built on it, so the list
            // that onItemClick indexes always matches the rows on screen.
            orgFrameworkUserList = GsonUtil.parseJsonArrayWithGson(result, OrgFrameworkBean.class);
            mAdapter = new OrgFrameworkAdapter(SuperviseTheOwnerOfTheOutlet.this, orgFrameworkUserList);
            mAdapter.setEnterFlag(4, 1);
            mRecyclerView.setLayoutManager(SuperviseTheOwnerOfTheOutlet.this, mAdapter);
            mAdapter.setOnItemClickListener(SuperviseTheOwnerOfTheOutlet.this);
            // Pull-to-refresh is switched off, so new results come only from another search.
            mRecyclerView.setSwipeRefreshLayoutIsEnable(false);
            // Hands the result count and the three status views to the base class helper.
            showLoadFailStatus(true, orgFrameworkUserList.size(), mLoadDataFailStatusView, mLoadNoDataTV, mLoadNetworkExcLLayout);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is reported to the tracing agent before normal key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onRestart() {
        // Each Begin/End pair wraps the super call so the agent measures only that lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
