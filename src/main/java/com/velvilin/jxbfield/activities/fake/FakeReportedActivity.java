/*
 * Runs the fake-goods list screen and leaves its logic to FakeReportedPresenter. The activity
 * wires views and listeners, and the presenter reads the filter state back through the view
 * interface (startTime, endTime, status, searchKey, pageIndex, RView). Refresh and load-more both
 * call super and then the presenter's requestFakeList, and results come back through
 * setAdapterData. The entry flag read from the intent is kept for the whole screen and passed on
 * with each opened record. The presenter is built last in onCreate, after every view it may reach
 * through the interface has been found.
 */
package com.velvilin.jxbfield.activities.fake;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.activities.ClientListActivity;
import com.velvilin.jxbfield.adapter.fakeadapter.FakeReportedAdapter;
import com.velvilin.jxbfield.adapter.fakeadapter.FakeReportedStatusAdapter;
import com.velvilin.jxbfield.beans.FakeReportedBean;
import com.velvilin.jxbfield.commonlistener.CommonTextWatcher;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.contracts.FakeReportedContract;
import com.velvilin.jxbfield.presenter.FakeReportedPresenter;
import com.velvilin.jxbfield.widget.NoScrollGridView;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 假货列表：功能 235 进入为假货上报（可上报新客户），236 进入为假货处理。列表可搜索，可按上报时间和处理状态筛选；
 * 点一条记录进入其详情（上报或处理），上报按钮先从客户列表选客户。
 */
public class FakeReportedActivity extends BaseAppCompatActivity implements FakeReportedContract.IFakeReportedView,
        View.OnClickListener {

    private ImageButton mToolbarBackIB;
    private TextView mToolbarTitleTV;
    private EditText mSearchInputET;
    private ImageButton mSearchClearIB;
    private TextView mFiltrateTV;
    private LinearLayout mFiltrateLL;
    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private CustomRecyclerView mRecyclerView;
    private Button mReportedBtn;

    private FakeReportedAdapter mAdapter;
    private FakeReportedStatusAdapter mStatusAdapter;
    private FakeReportedPresenter mPresenter;
    /**
     * Read once in onCreate, defaulting to 1 when the extra is missing. It is forwarded unchanged
     * to CheckClientActivity and exposed through getEnterFlag.
     */
    private int mEnterFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fake_reported);
        mEnterFlag = getIntent().getIntExtra(Constant.EXTRA_ENTER_FLAG, 1);
        mToolbarBackIB = findViewById(R.id.toolbar_back_ib);
        mToolbarTitleTV = findViewById(R.id.toolbar_title_tv);
        mSearchInputET = findViewById(R.id.search_input_et);
        mSearchClearIB = findViewById(R.id.search_clear_ib);
        mFiltrateTV = findViewById(R.id.fake_reported_filtrate_tv);
        mFiltrateLL = findViewById(R.id.fake_reported_filtrate_ll);
        mStartTimeTV = findViewById(R.id.client_list_filtrate_start_time_tv);
        mEndTimeTV = findViewById(R.id.client_list_filtrate_end_time_tv);
        mRecyclerView = findViewById(R.id.custom_recycler_view);
        mReportedBtn = findViewById(R.id.fake_reported_btn);
        setCommonBack(mToolbarBackIB);

        mStatusAdapter = new FakeReportedStatusAdapter(this);
        ((NoScrollGridView) findViewById(R.id.fake_reported_status_gv)).setAdapter(mStatusAdapter);
        mAdapter = new FakeReportedAdapter(this, new ArrayList<FakeReportedBean>());
        mRecyclerView.setLayoutManager(this, mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The activity itself is the item-click and refresh listener, so those events arrive in
        // onItemClick and onRefresh below.
        mRecyclerView.setOnScrollListener(initRecyclerLoadMore(this, mRecyclerView, mAdapter));

        // The presenter gets the EditText and the action id. The boolean it returns tells the
        // EditText whether the action was consumed.
        mSearchInputET.setOnEditorActionListener((v, actionId, event) -> mPresenter.searchFakeClient(mSearchInputET, actionId));
        mSearchInputET.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear button is shown only while there is text; TextUtils.isEmpty also
                // treats null as empty.
                mSearchClearIB.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
        mSearchClearIB.setOnClickListener(this);
        mFiltrateTV.setOnClickListener(this);
        mStartTimeTV.setOnClickListener(this);
        mEndTimeTV.setOnClickListener(this);
        findViewById(R.id.fake_reported_filtrate_reset_btn).setOnClickListener(this);
        findViewById(R.id.fake_reported_filtrate_confirm_btn).setOnClickListener(this);
        mReportedBtn.setOnClickListener(this);

        // The presenter sets the title and the report button and loads the first page.
        mPresenter = new FakeReportedPresenter(this, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A finished report or deal comes back here with "needRefresh".
        if (!TextUtils.isEmpty(intent.getStringExtra("needRefresh"))) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_clear_ib) {
            // setText("") also fires afterTextChanged, which hides the clear button, and the
            // refresh that follows sends an empty searchKey().
            mSearchInputET.setText("");
            onRefresh();
        } else if (id == R.id.fake_reported_filtrate_tv) {
            mPresenter.filtrateViewVisibility(mFiltrateLL);
        } else if (id == R.id.client_list_filtrate_start_time_tv || id == R.id.client_list_filtrate_end_time_tv) {
            // The clicked view is passed both as a View and as the TextView, so one handler serves
            // both date fields.
            mPresenter.showDatePopup(v, (TextView) v);
        } else if (id == R.id.fake_reported_filtrate_reset_btn) {
            // Reset only clears the filter inputs; nothing reloads until confirm is pressed.
            mStartTimeTV.setText("");
            mEndTimeTV.setText("");
            mStatusAdapter.resetAdapter();
        } else if (id == R.id.fake_reported_filtrate_confirm_btn) {
            // Confirm hides the filter panel and then reloads, so the presenter reads the dates
            // and status as they are now.
            filtrateViewVisibility(View.GONE);
            onRefresh();
        } else if (id == R.id.fake_reported_btn) {
            Intent intent = new Intent(this, ClientListActivity.class);
            // Reporting starts by choosing a client in ClientListActivity, opened with its
            // fake-report flag.
            intent.putExtra("enterFlag", ClientListActivity.FAKE_REPORTED_FLAG);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(view, holder, position);
        // The bean at the clicked position is read from the adapter's current data. Its id and
        // status are sent along with the entry flag.
        FakeReportedBean bean = mAdapter.getData().get(position);
        Intent intent = new Intent(this, CheckClientActivity.class);
        intent.putExtra("fakeId", bean.getFakeId());
        intent.putExtra(Constant.EXTRA_ENTER_FLAG, mEnterFlag);
        intent.putExtra("dealStatus", bean.getStatus());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both refresh and load-more issue the same request after super. The page the activity
        // exposes is mPageIndex, through pageIndex().
        mPresenter.requestFakeList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mPresenter.requestFakeList();
    }

    @Override
    public void setAdapterData(List<FakeReportedBean> list, int oldRequestPage) {
        // Passes the list together with the page it was requested for, oldRequestPage, into the
        // base class's success handling.
        setRVSuccessStatus(this, list, oldRequestPage, mRecyclerView, mAdapter);
    }

    @Override
    public int pageIndex() {
        return mPageIndex;
    }

    @Override
    public void filtrateViewVisibility(int visibility) {
        mFiltrateLL.setVisibility(visibility);
    }

    @Override
    public String startTime() {
        // Returns the text exactly as shown; after a reset, both dates are empty strings.
        return mStartTimeTV.getText().toString();
    }

    @Override
    public String endTime() {
        return mEndTimeTV.getText().toString();
    }

    @Override
    public int status() {
        return mStatusAdapter.getStatus();
    }

    @Override
    public String searchKey() {
        // Trimmed, so a query of only spaces is sent as an empty key.
        return mSearchInputET.getText().toString().trim();
    }

    @Override
    public CustomRecyclerView RView() {
        // Gives the presenter direct access to the list widget.
        return mRecyclerView;
    }

    @Override
    public void setFakeReportedBtnVisibility(int visibility) {
        mReportedBtn.setVisibility(visibility);
    }

    @Override
    public int getEnterFlag() {
        return mEnterFlag;
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Overrides Activity.setTitle(int) without calling super, so the title goes only to the
        // toolbar TextView.
        mToolbarTitleTV.setText(titleId);
    }
}
