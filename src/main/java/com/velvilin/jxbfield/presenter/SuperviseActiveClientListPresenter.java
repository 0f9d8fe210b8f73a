/*
 * Drives a screen that lists clients for a chosen organisation, supplier and sub-activity, and
 * lets the user tick clients to return to the caller. requestActiveClientList sends filters to the
 * model, taking some from the view and some from presenter fields that onNewIntent,
 * onActivityResult, orgId and resetActiveParam set. The response callback parses one page of
 * clients. It checks and locks any client whose merchant id is in the view's plan list, then
 * updates the list and the counters. mChooseClientList holds the ticked clients across loaded
 * pages, and confirm returns them to the caller, minus plan clients, with result code 100.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.SuperviseActiveClientListActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.contracts.SuperviseActiveClientListContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.SuperviseActiveClientListModel;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.UserInfoUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperviseActiveClientListPresenter implements SuperviseActiveClientListContract.ISuperviseActiveClientListPresenter{
    private SuperviseActiveClientListActivity mActivity;
    private SuperviseActiveClientListContract.ISuperviseActiveClientListView mView;
    private  SuperviseActiveClientListModel mModel;

    /**
     * Ticked clients across loaded pages; its size is the selected count shown to the user, and it
     * is cleared on a refresh page or when select-all is rebuilt.
     */
    private ArrayList<ClientListBean> mChooseClientList = new ArrayList<>();

    /**
     * Filter state sent with each request; mSupplierId stays null until a supplier is picked or
     * resetActiveParam runs.
     */
    private String mSupplierId;
    private int mSubActiveId;
    private int mActiveId;
    private int mOrgId;
    public SuperviseActiveClientListPresenter(SuperviseActiveClientListActivity activity, SuperviseActiveClientListContract.ISuperviseActiveClientListView view) {
        mActivity = activity;
        mView = view;
        mModel = new SuperviseActiveClientListModel();
    }

    @Override
    public void requestActiveClientList() {
        // An org id of 0 means no organisation has been picked yet, so the request is skipped with
        // a hint.
        if (mOrgId == 0) {
            mView.shotToast(R.string.supervise_active_choose_province_hint);
            return;
        }
        // The refresh spinner starts only when no refresh or load-more is already running, so a
        // load-more request keeps its own indicator.
        if (!mView.RView().isRefreshing() && !mView.RView().isLoadingMore()) {
            mView.RView().startRefresh();
        }
        mModel.requestActiveClientList(mView.pageIndex(), mView.searchKey(), mSupplierId,mOrgId, mView.activeStatus(), mView.superviseStatus(), mSubActiveId, new ActiveClientListCallback());
    }

    class ActiveClientListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onSuccess(String response, String code) {
            // The spinner stops before parsing, so it also stops when the JSON turns out to be
            // invalid.
            mView.RView().stopRefresh();
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                // "rows" holds this page's clients; pageNum and total are read with optInt, so a
                // missing key gives 0.
                List<ClientListBean> clientListBeen = GsonUtil.parseJsonArrayWithGson(jsonObject.optString("rows"), ClientListBean.class);
                // In select-all mode the whole new page is ticked; otherwise only clients already
                // in the plan come back ticked.
                if (mView.isAllChose()) {
                    allChooseAddClient(clientListBeen);
                } else {
                    checkedPlanClient(clientListBeen);
                }
                mView.setAdapterData(clientListBeen, jsonObject.optInt("pageNum"));
                mView.clientTotalCount(jsonObject.optInt("total"));
                mView.chooseClientCount(mChooseClientList.size());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int responseCode, String msg) {
            // The base class does its own failure handling first; the spinner is then stopped as
            // in onSuccess.
            super.onFailure(responseCode, msg);
            mView.RView().stopRefresh();
        }
    }

    @Override
    public void onNewIntent(Intent data) {
        if (data == null) {
            return;
        }
        // The resultCode extra tells which picker replied: 1 brings a supplier name and id, 3 an
        // activity and sub-activity; any other value changes nothing.
        int flag = data.getIntExtra("resultCode", 0);
        if (flag == 1) {
            mView.setSupplierName(data.getStringExtra("supplierName"));
            mSupplierId = data.getStringExtra("supplierId");
        } else if (flag == 3) {
            String activeName = data.getStringExtra("activeName");
            // The activity id and name change only when a name is present, so an intent without
            // one keeps the earlier activity.
            if (!TextUtils.isEmpty(activeName)) {
                mActiveId = data.getIntExtra("activeId", 0);
                mView.setActiveName(activeName);
            }
            // The sub-activity id is replaced on every flag-3 intent and falls back to 0 when the
            // extra is absent.
            mSubActiveId = data.getIntExtra("subActiveId", 0);
            String subActiveCode = data.getStringExtra("subActiveCode");
            String subActiveName = data.getStringExtra("subActiveName");
            if (!TextUtils.isEmpty(subActiveName)) {
                mView.setSubActiveName(subActiveCode, subActiveName);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result 100 carries a picked department, whose code becomes the
        // org filter.
        if (requestCode == 1) {
            if (resultCode == 100) {
                mView.setOrgName(data.getStringExtra("departmentName"));
                mOrgId = data.getIntExtra("departmentCode", 0);
            }
        }
    }

    @Override
    public void resetActiveParam() {
        // Supplier and sub-activity filters are cleared and the org reverts to the user's own org;
        // mActiveId is left unchanged.
        mSupplierId = "";
        mOrgId = UserInfoUtil.getOrgId();
        mSubActiveId = 0;
    }

    @Override
    public void filtrateVisibility(View v) {
        // Anything other than GONE, including INVISIBLE, counts as shown, so the panel is then
        // hidden.
        if (v.getVisibility() == View.GONE) {
            mView.setFiltrateVisibility(View.VISIBLE);
        } else {
            mView.setFiltrateVisibility(View.GONE);
        }
    }

    @Override
    public void orgId(int orgId) {
        mOrgId = orgId;
    }

    @Override
    public void allChooseClient() {
        List<ClientListBean> clientList = mView.clientList();
        mChooseClientList.clear();
        // isAllChose already reflects the new checkbox state when this runs, so a true value means
        // select everything now loaded.
        if (mView.isAllChose()) {
            for (ClientListBean bean : clientList) {
                bean.setChecked(true);
                mChooseClientList.add(bean);
            }
        } else {
            // Clients already in the plan stay checked and locked
            for (ClientListBean bean : clientList) {
                bean.setChecked(false);
                // Example: if three clients are loaded and one merchant id is in the plan list,
                // unselecting all leaves that one checked and locked, and the count becomes 1.
                List<ClientListBean> chooseList = mView.chooseClientList();
                if (!FieldUtil.listIsNull(chooseList)) {
                    for (ClientListBean planddBean : chooseList) {
                        if (bean.getMerchantId().equals(planddBean.getMerchantId())) {
                            bean.setVisitClient(true);
                            bean.setChecked(true);
                            mChooseClientList.add(bean);
                            break;
                        }
                    }
                }
            }
        }
        mView.notifyAdapter();
        mView.chooseClientCount(mChooseClientList.size());
    }

    @Override
    public void onItemClick(View v, int position) {
        // The row's checkbox is updated directly instead of redrawing the whole adapter.
        CheckBox cb = (CheckBox) v.findViewById(R.id.item_multitude_check_box);
        ClientListBean bean = mView.clientList().get(position);
        // Plan clients are locked and cannot be toggled.
        if (bean.isVisitClient()) {
            return;
        }
        if (bean.isChecked()) {
            bean.setChecked(false);
        } else {
            bean.setChecked(true);
        }
        cb.setChecked(bean.isChecked());
        onChooseClient(bean);
    }

    @Override
    public void onChooseClient(ClientListBean bean) {
        // Unchecking removes the first entry with the same merchant id, and the break ends the
        // loop right after the removal; checking appends the bean.
        if (!bean.isChecked()) {
            for (ClientListBean planBean : mChooseClientList) {
                if (planBean.getMerchantId().equals(bean.getMerchantId())) {
                    mChooseClientList.remove(planBean);
                    break;
                }
            }
        } else {
            mChooseClientList.add(bean);
        }
        // The select-all box is checked only when the selection count equals the number of loaded
        // rows, with locked plan clients counted in both.
        if (mChooseClientList.size() == mView.clientList().size()) {
            mView.setAllChooseCB(true);
        } else {
            mView.setAllChooseCB(false);
        }
        mView.chooseClientCount(mChooseClientList.size());
    }

    @Override
    public int activeId() {
        return mActiveId;
    }

    @Override
    public void confirm() {
        // The copy lets removePlanClient drop entries without changing mChooseClientList.
        ArrayList<ClientListBean> checkedClientList = new ArrayList<>(mChooseClientList);
        removePlanClient(checkedClientList);
        // If only plan clients were ticked, nothing is returned and the screen stays open.
        if (FieldUtil.listIsNull(checkedClientList)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("checkedClientList", checkedClientList);
        mActivity.setResult(100, intent);
        mActivity.finish();
    }

    private void allChooseAddClient(final List<ClientListBean> clientList) {
        // A refresh replaces the list with a first page, so earlier selections are dropped;
        // load-more pages add to them.
        if (mView.isRefresh()) {
            mChooseClientList.clear();
        }
        for (ClientListBean bean : clientList) {
            bean.setChecked(true);
            List<ClientListBean> chooseList = mView.chooseClientList();
            if (!FieldUtil.listIsNull(chooseList)) {
                for (ClientListBean planddBean : chooseList) {
                    if (bean.getMerchantId().equals(planddBean.getMerchantId())) {
                        bean.setVisitClient(true);
                        break;
                    }
                }
            }
        }
        // The whole page is added, plan clients included; confirm removes those later.
        mChooseClientList.addAll(clientList);
    }

    private void checkedPlanClient(final List<ClientListBean> clientList) {
        if (mView.isRefresh()) {
            mChooseClientList.clear();
        }
        List<ClientListBean> chooseList = mView.chooseClientList();
        if (!FieldUtil.listIsNull(chooseList)) {
            for (ClientListBean planddBean : chooseList) {
                for (ClientListBean clientBean : clientList) {
                    if (planddBean.getMerchantId().equals(clientBean.getMerchantId())) {
                        clientBean.setChecked(true);
                        clientBean.setVisitClient(true);
                        // The bean taken from the plan list is added rather than the page's bean,
                        // and each plan entry adds at most one bean.
                        mChooseClientList.add(planddBean);
                        break;
                    }
                }
            }
        }
    }

    // Drops clients that are already in the plan from the chosen list
    private void removePlanClient(List<ClientListBean> clientList) {
        if (FieldUtil.listIsNull(mView.chooseClientList()))  {
            return;
        }
        for (ClientListBean planFilterBean : mView.chooseClientList()) {
            for (ClientListBean planClickBean : clientList) {
                if (planFilterBean.getMerchantId().equals(planClickBean.getMerchantId())) {
                    // The break right after removal means iteration never continues over the
                    // changed list; at most one entry is removed per plan client.
                    clientList.remove(planClickBean);
                    break;
                }
            }
        }
    }
}
