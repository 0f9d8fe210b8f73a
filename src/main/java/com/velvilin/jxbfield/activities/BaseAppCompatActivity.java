/*
 * Base activity that other screens extend for shared setup and list, loading and permission
 * handling. Before the context attaches it applies the saved app language; onCreate then sets the
 * status bar, locks portrait orientation and records the activity name that onDestroy uses to
 * cancel pending HTTP requests. Paging state (mPageIndex, isRefresh) is set by onRefresh or
 * onLoadMore before a request and read after the response by setRVSuccessStatus and
 * setRVFailStatus, which fill the adapter and set the list footer. The request helpers show one
 * shared loading dialog, and cancelDialog or onDestroy dismisses it.
 */
package com.velvilin.jxbfield.activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.MultiItemTypeAdapter;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.http.OkHttpHelper;
import com.velvilin.jxbfield.permission.PermissionHelper;
import com.velvilin.jxbfield.ui.dialog.HintDialog;
import com.velvilin.jxbfield.ui.dialog.LoadingDialog;
import com.velvilin.jxbfield.ui.popup.DatePickerPopupWindow;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GlideUtil;
import com.velvilin.jxbfield.utils.IntentUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;
import com.velvilin.jxbfield.utils.SharedPrefsUtil;
import com.velvilin.jxbfield.utils.StatusBarUtil;
import com.velvilin.jxbfield.utils.libaoutils.AppLanguageUtils;
import com.velvilin.jxbfield.utils.phonecodeutil.helpers.DevicesIDsHelper;
import com.velvilin.jxbfield.utils.recyclerutil.EndlessRecyclerOnScrollListener;
import com.velvilin.jxbfield.utils.recyclerutil.RecyclerViewStateUtils;
import com.velvilin.jxbfield.widget.recyclerview.CustomRecyclerView;
import com.velvilin.jxbfield.widget.recyclerview.LoadingFooter;
import com.elvaren.slicerouter.SliceRouter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The listener methods below are empty or fixed defaults, so a subclass overrides only the ones it
 * needs.
 */
public class BaseAppCompatActivity extends AppCompatActivity implements PermissionHelper.OnPermissionListener, MultiItemTypeAdapter.OnItemClickListener, CustomRecyclerView.OnRefreshListener{
    public DatePickerPopupWindow mDatePopupWindow;
    public Call mCall;
    /**
     * Static, so every activity shares one page size. A response with fewer items than this is
     * treated as the last page.
     */
    public static int mPageSize = 20;
    protected String mDevicesId;

    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore adds 1, and setRVFailStatus
     * takes 1 back after a failed load-more.
     */
    protected int mPageIndex = 1;
    // true while reloading the first page, false while loading further pages
    protected boolean isRefresh = true;

    /**
     * Set in onCreate and used in onDestroy as the key for cancelling this activity's requests.
     */
    private String mAtyName;

    /**
     * One dialog per activity. showDialog creates a new one only when none is currently showing.
     */
    public LoadingDialog mLoadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        intLanguage();
    }

    //初始化 语言类型
    private void intLanguage() {
        // Any stored value other than "zh" or "en" falls through to the zh/cn branch.
        String language = SharedPrefsUtil.getString(this, "language", "language");
        if ("zh".equals(language)) {
            AppLanguageUtils.changeAppLanguage(this, "zh", "cn");
            AppLanguageUtils.changeAppLanguage(this, "zh", "cn");
        } else if ("en".equals(language)) {
            AppLanguageUtils.changeAppLanguage(this, "en", "us");
            AppLanguageUtils.changeAppLanguage(this, "en", "us");
        } else {
            AppLanguageUtils.changeAppLanguage(this, "zh", "cn");
            AppLanguageUtils.changeAppLanguage(this, "zh", "cn");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returns false from isChangeStatueBar to leave the status bar unchanged.
        if (isChangeStatueBar()) {
            StatusBarUtil.setStatusBarMode(this, true, R.color.white_color);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // remember the activity name so its pending requests can be cancelled in onDestroy
        mAtyName = FieldUtil.getTopAtyName();
    }

    protected void setCommonBack(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    protected void setCommonBack(View view) {
        view.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Does not call super. It pops one router entry and hands back a bundle with
        // BUNDLE_NOT_EXIST set and result code -10000.
        SliceRouter router = SliceRouter.Companion.of(BaseAppCompatActivity.this);
        router.pop(1, () -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("BUNDLE_NOT_EXIST", true);
            bundle.putInt("BUNDLE_RESULT_CODE", -10000);
            return bundle;
        });
    }

    /**
     * HTTP GET request
     */
    public Call getRequestServer(Context context, String url, Map<String, Object> params, OkHttpCallback callback) {
        // Shows the loading dialog before sending. In this class only cancelDialog and onDestroy
        // dismiss it. mCall keeps only the most recent call.
        showDialog(context);
        mCall = OkHttpHelper.getInstance()
                .doGetRequest(url, params, callback);
        return mCall;
    }

    /**
     * HTTP POST request
     */
    public Call postRequestServer(Context context, String url, String json, OkHttpCallback callback) {
        showDialog(context);
        mCall = OkHttpHelper.getInstance()
                .doPostRequest(url, json, callback);
        return mCall;
    }

    @Override
    public void permissionFail(int requestCode) {

    }

    @Override
    public void permissionSuccess(int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for PermissionHelper's request code are handled here. Other codes get only
        // the super call.
        if (requestCode == PermissionHelper.REQUEST_CODE_PERMISSION) {
            if (!PermissionHelper.verifyPermissions(grantResults)) {
                // permissionFail runs before the hint dialog, whose button opens this app's detail
                // settings.
                // The listener that asked gets its own request code back.
                PermissionHelper.permissionFail(this);
                new HintDialog(this, R.string.dialog_lack_permission_describe, (dialog, which) -> {
                    dialog.dismiss();
                    IntentUtil.startAppDetail(BaseAppCompatActivity.this);
                });

            } else {
                PermissionHelper.permissionSuccess(this);
            }
        }
    }
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are reported as handled by default.
        return true;
    }

    @Override
    public void onRefresh() {
        // Resets paging so the next success handler replaces the adapter data instead of
        // appending.
        mPageIndex = 1;
        isRefresh = true;
    }

    public void onLoadMore() {
        // A following success appends the new page, and a failure rolls this increment back.
        mPageIndex++;
        isRefresh = false;
    }

    public <T> EndlessRecyclerOnScrollListener initRecyclerLoadMore(final Activity context,
                                                                    final CustomRecyclerView recyclerView,
                                                                    final BaseRecyclerViewAdapter<T> adapter) {
        // Load-more is blocked while a refresh or load is running, or while the adapter holds
        // fewer than mPageSize items. For example, with 15 items and a page size of 20 the first
        // page was already short, so nothing more is requested.
        return new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // skip while refreshing or loading, or when the first page was not full
                if (recyclerView.isRefreshing() || recyclerView.isLoadingMore() ||
                        adapter.getData().size() < mPageSize) {
                    return;
                }
                super.onLoadNextPage(view);
                // A footer in TheEnd or Loading state stops duplicate requests after the last page
                // or during a load.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView.getRecyclerView());
                if (state == LoadingFooter.State.TheEnd || state == LoadingFooter.State.Loading) {
                    return;
                }
                // The footer is set to Loading before onLoadMore runs, so further scroll events
                // return early at the state check above.
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView.getRecyclerView(), mPageSize, LoadingFooter.State.Loading, null);
                BaseAppCompatActivity.this.onLoadMore();
            }
        };
    }



    /**
     * Chooses the footer from the count alone. With a page size of 20, 19 items gives TheEnd and
     * 20 gives Normal.
     */
    public void setRVSuccessStatus(Activity context, CustomRecyclerView recyclerView, int dataSize) {
        if (dataSize < mPageSize) {
            RecyclerViewStateUtils.setFooterViewState(context, recyclerView.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    public <T> void setRVSuccessStatus(Activity context, List<T> dataList, CustomRecyclerView recyclerView, BaseRecyclerViewAdapter<T> adapter) {
        // isRefresh picks between replacing the list (first page) and appending to it (later
        // pages).
        if (isRefresh) {
            adapter.updata(dataList);
        } else {
            adapter.addAllItem(dataList);
        }

        if (dataList.size() < mPageSize) {
            RecyclerViewStateUtils.setFooterViewState(context, recyclerView.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    public <T> void setRVSuccessStatus(Activity context, List<T> dataList, int countPage, CustomRecyclerView recyclerView,
                    BaseRecyclerViewAdapter<T> adapter) {
        if (isRefresh) {
            adapter.updata(dataList);
        } else {
            adapter.addAllItem(dataList);
        }
        // countPage is the total page count. With countPage 3, page 3 ends the list and page 2
        // leaves it Normal. countPage 0 with page 1 also gives TheEnd.
        if (countPage == mPageIndex || mPageIndex > countPage) {
            // last page reached
            RecyclerViewStateUtils.setFooterViewState(context, recyclerView.getRecyclerView(), mPageSize, LoadingFooter.State.TheEnd, null);
        } else {
            RecyclerViewStateUtils.setFooterViewState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        }
    }

    public void setRVFailStatus(CustomRecyclerView recyclerView) {
        // A failed load-more moves the page index back, so the next attempt asks for the same
        // page. A failed refresh only stops the refresh indicator, and only that branch checks
        // recyclerView for null.
        if (!isRefresh) {
            mPageIndex --;
            RecyclerViewStateUtils.setFooterViewState(recyclerView.getRecyclerView(), LoadingFooter.State.Normal);
        } else {
            if (recyclerView != null) {
                recyclerView.stopRefresh();
            }
        }
    }

    public void datePicker(View anchor, TextView yyyy_mm_dd) {
        // The default type 3 reaches the full-date branch below.
        datePicker(anchor, yyyy_mm_dd, 3);
    }

    /**
     * dateType: 1 year, 2 year and month, 4 month, otherwise the full date
     */
    public void datePicker(View anchor, TextView dateText, int dateType) {
        // Each call replaces mDatePopupWindow. The listener reads that field at click time, so it
        // uses the newest popup.
        mDatePopupWindow =new DatePickerPopupWindow(this, anchor, dateType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (dateType == 1) {
                    int year = mDatePopupWindow.getYear();
                    dateText.setText(year + "\u5e74");
                } else if (dateType == 2) {
                    String yyyy_mm = mDatePopupWindow.getStandardDate();
                    int year = mDatePopupWindow.getYear();
                    int month = mDatePopupWindow.getMonth();
                    dateText.setText(year + "\u5e74" + month + "\u6708");
                } else if (dateType == 4) {
                    int month = mDatePopupWindow.getMonth();
                    dateText.setText(month + "\u6708");
                } else {
                    String yyyy_mm_dd = mDatePopupWindow.getStandardDate();
                    dateText.setText(yyyy_mm_dd);
                }
                // Both hooks run before dismiss, so overrides can still read values from the
                // popup.
                onDateConfirm();
                onDateConfirm(mDatePopupWindow.getYear(), mDatePopupWindow.getMonth(), mDatePopupWindow.getDay());
                mDatePopupWindow.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    public void onDateConfirm() {}

    public void onDateConfirm(int year, int month, int dayOfMonth) {}

    public void showDialog(Context context) {
        // The cast requires an Activity. Any other Context passed here throws ClassCastException.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        // If a dialog is already showing, no second one is created. Overlapping requests share one
        // dialog, and the first cancelDialog closes it for all of them.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new LoadingDialog(context);
            mLoadingDialog.show();
        }
    }

    public void cancelDialog() {
        // Does nothing while the activity is finishing. onDestroy dismisses the dialog in that
        // case.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
    public void showBottleLoading(View loadingView, ImageView gifImv) {
        loadingView.setVisibility(View.VISIBLE);
        GlideUtil.displayLoading(gifImv);
    }

    public void cancelBottleLoading(View loadingView) {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoadFailStatus(int loadStatus, View failStatusView, TextView noDataTV, LinearLayout refreshLly) {
        // 1 means loaded with no data, and -1 means network error with a reload option. Any other
        // value leaves the views as they are.
        if (loadStatus == 1) {
            // loaded successfully but without data
            failStatusView.setVisibility(View.VISIBLE);
            noDataTV.setVisibility(View.VISIBLE);
            refreshLly.setVisibility(View.GONE);
        } else if (loadStatus == -1) {
            // network error, offer reload
            failStatusView.setVisibility(View.VISIBLE);
            noDataTV.setVisibility(View.GONE);
            refreshLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadStatus: -1 network error, 0 no data, greater than 0 data loaded
     */
    public void showLoadFailStatus(boolean isRefresh, int loadStatus, View failStatusView, TextView noDataTV, LinearLayout refreshLly) {
        // The parameter hides the field of the same name. Status 0 maps to the no-data view, -1 to
        // the error view, and positive values hide the status view. When isRefresh is false
        // nothing changes, because load-more errors are shown only by the footer.
        if (isRefresh && (loadStatus == -1)) {
            showLoadFailStatus(-1, failStatusView, noDataTV, refreshLly);
        } else if (isRefresh && (loadStatus == 0)) {
            showLoadFailStatus(1, failStatusView, noDataTV, refreshLly);
        } else if (isRefresh && (loadStatus > 0)) {
            failStatusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with the name captured in onCreate. The dialog is dismissed
        // here even when cancelDialog skipped it during finishing.
        OkHttpHelper.getInstance().cancelRequest(mAtyName);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public boolean isChangeStatueBar() {
        return true;
    }

    /**
     * Callback that stores the device id. When the supplied id is empty it falls back to
     * PhoneUtil's IMEI lookup, then logs the result.
     */
    public DevicesIDsHelper.AppIdsUpdater devicesIDsHelper = new DevicesIDsHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            mDevicesId = ids;
            if (TextUtils.isEmpty(mDevicesId)) {
                mDevicesId = PhoneUtil.getPhoneIMEICode(BaseAppCompatActivity.this);
            }
            Log.i("BaseFragment", "\u8bbe\u5907id=" + mDevicesId);
        }
    };
}
