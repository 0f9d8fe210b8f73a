/*
 * Drives a multi-select list of a group's clients. Each page fetched through
 * WebsiteApplyGroupModel is appended to a backup list. The checked list starts with the clients
 * the view already had checked, and it is kept in step as items are ticked, all are toggled, or a
 * name search filters the backup list. Checked state is matched by merchantId, so clients checked
 * earlier show as ticked when their page arrives. After each change the view gets a colored count
 * text and a flag saying whether every loaded client is checked.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.WebsiteApplyClientActivity;
import com.velvilin.jxbfield.beans.ClientListBean;
import com.velvilin.jxbfield.contracts.WebsiteApplyClientContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.WebsiteApplyGroupModel;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.velvilin.jxbfield.utils.PhoneUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebsiteApplyClientPresenter implements WebsiteApplyClientContract.IWebsiteApplyClientPresenter {

    private WebsiteApplyClientContract.IWebsiteApplyClientView mView;
    private WebsiteApplyClientActivity mActivity;
    private WebsiteApplyGroupModel mModel;

    /**
     * Every client loaded so far, page after page; search, select-all and the total count all work
     * on this list.
     */
    private List<ClientListBean> mBackupClientList = new ArrayList<>();
    /**
     * Clients chosen so far, handed out by getCheckedClientList; it may hold clients whose pages
     * have not been loaded.
     */
    private ArrayList<ClientListBean> mCheckedClientList = new ArrayList<>();

    public WebsiteApplyClientPresenter(WebsiteApplyClientActivity activity, WebsiteApplyClientContract.IWebsiteApplyClientView view) {
        mView = view;
        mActivity = activity;
        mModel = new WebsiteApplyGroupModel();
        // Starts the selection from what the view passes in, so earlier choices carry over.
        mCheckedClientList.clear();
        if (!FieldUtil.listIsNull(mView.getCheckedClient())) {
            mCheckedClientList.addAll(mView.getCheckedClient());
        }
    }

    @Override
    public void requestClient(int pageIndex, int pageSize, int groupId) {
        mView.startRefresh();
        mModel.requestGroupClient(pageIndex, pageSize, groupId, new ClientCallBack());

    }

    @Override
    public ArrayList<ClientListBean> getCheckedClientList() {
        return mCheckedClientList;
    }

    @Override
    public void allChecked(boolean isChecked, List<ClientListBean> checkedList) {
        // Rebuilds the selection from loaded clients only. Checking adds every loaded client, and
        // unchecking leaves the list empty. In both cases, earlier choices that are not in the
        // loaded pages are dropped.
        mCheckedClientList.clear();
        for (ClientListBean mTempBean : mBackupClientList) {
            mTempBean.setChecked(isChecked);
            if (isChecked) {
                mCheckedClientList.add(mTempBean);
            }
        }
        showChooseClientCount();
        mView.notifyAdapter();
    }

    private void anewDisplay(List<ClientListBean> datas) {
        // For each checked client, ticks the first item in the new page with the same merchantId;
        // the page holds freshly parsed beans, so identity cannot be used.
        if (!FieldUtil.listIsNull(mCheckedClientList) && !FieldUtil.listIsNull(datas)) {
            for (ClientListBean mTempBean1 : mCheckedClientList) {
                for (ClientListBean mTempBean2 : datas) {
                    if (mTempBean1.getMerchantId().equals(mTempBean2.getMerchantId())) {
                        mTempBean2.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    private void showChooseClientCount() {
        int merchantCount = mBackupClientList.size();
        int count = mCheckedClientList.size();
        String mChooseClientContent = String.format(mActivity.getResources().getString(R.string.batch_modify_choose_total_count), count, merchantCount);
        SpannableString builder = new SpannableString(mChooseClientContent);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int mEnd = 0;
        // The color span starts at index 2 and grows by one for each digit of the count: 7 ends it
        // at 4, 42 at 5, 150 at 6, and counts above 999 still end at 6.
        if (count > 99) {
            mEnd = 6;
        } else if (count > 9) {
            mEnd = 5;
        } else {
            mEnd = 4;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4196ff"));
        builder.setSpan(foregroundColorSpan, 2, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        boolean isAllChecked = false;
        // With nothing loaded, both sizes are 0, and the nonzero test keeps select-all unticked.
        if (count != 0 && count == merchantCount) {
            isAllChecked = true;
        }
        mView.checkedCount(builder, isAllChecked);
    }

    @Override
    public void checkedClient(ClientListBean clientBean) {
        // The bean's flag already holds the new state when this is called. Removal matches by
        // merchantId, since the stored entry may be a different object. Breaking right after
        // remove means the iterator is never advanced after the list has changed.
        if (!clientBean.isChecked()) {
            Iterator<ClientListBean> mIterator = mCheckedClientList.iterator();
            while (mIterator.hasNext()) {
                ClientListBean mTempBean = mIterator.next();
                if (mTempBean.getMerchantId().equals(clientBean.getMerchantId())) {
                    mCheckedClientList.remove(mTempBean);
                    break;
                }
            }
        } else {
            // A check appends the bean without testing for a duplicate.
            mCheckedClientList.add(clientBean);
        }
        showChooseClientCount();
    }

    @Override
    public boolean searchClient(EditText mEtSearch, int actionId) {
        // Returns true to consume the search action even for an empty query, which leaves the list
        // unchanged; other actions return false so they get default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //1.获取输入框当中的内容
            String content = mEtSearch.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return true;
            }
            //2.根据输入框的内容在本地列表中模糊搜索
            mView.setAdapterData(search(content));
            //3.收起键盘
            PhoneUtil.hideKeyboard(mActivity);
            return true;
        }
        return false;
    }

    @Override
    public void clearSearch() {
        List<ClientListBean> mClearSearchList = new ArrayList<>();
        // The adapter gets a copy, so it never holds the backup list itself.
        mClearSearchList.addAll(mBackupClientList);
        mView.setAdapterData(mClearSearchList);
    }

    private List<ClientListBean> search(String keyWord) {
        List<ClientListBean> mSearchClientList = new ArrayList<>();
        for (ClientListBean mTempBean : mBackupClientList) {
            // Case-sensitive substring match on the name, run over all loaded clients.
            if (mTempBean.getName().contains(keyWord)) {
                //根据名字和keyword是否有交集
                mSearchClientList.add(mTempBean);
            }
        }
        return mSearchClientList;
    }

    class ClientCallBack extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int code, String msg) {
            super.onFailure(code, msg);
            // The base class handles the failure first; this only ends the refresh indicator.
            mView.stopRefresh();
        }

        @Override
        public void onSuccess(String result, String resultMsg) {
            try {
                mView.stopRefresh();
                JSONObject mJsonObject = new JSONObject(result);
                // The page's clients come from the "rows" array; optString gives an empty string
                // when the key is missing.
                String clientJson = mJsonObject.optString("rows");

                List<ClientListBean> mSearchClientList = GsonUtil.parseJsonArrayWithGson(clientJson, ClientListBean.class);
                // Ticks are applied before the page is stored and shown, so the adapter and the
                // count see them at once.
                anewDisplay(mSearchClientList);
                mBackupClientList.addAll(mSearchClientList);
                showChooseClientCount();

                // Only this page goes to the adapter, while the backup list keeps every page.
                mView.setAdapterData(mSearchClientList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
