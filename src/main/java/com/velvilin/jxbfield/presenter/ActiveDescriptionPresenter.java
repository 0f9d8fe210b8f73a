/*
 * Lets the user pick a campaign and then one of its sub-campaigns from wheel popups, and shows the
 * chosen sub-campaign's number, name, requirement and example photos. The constructor fetches the
 * client's campaign list, unless clientId is empty, and shows a progress dialog that is cancelled
 * on success or failure. When the list arrives, it preselects the entry matching the view's
 * activeId and subActiveId. mActiveList and mActivePosition are shared by all paths. A
 * sub-campaign can be chosen only after mActivePosition has been set, either by that preselection
 * or by picking a campaign.
 */
package com.velvilin.jxbfield.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.active.ActiveDescriptionActivity;
import com.velvilin.jxbfield.beans.activebean.ActiveListBean;
import com.velvilin.jxbfield.beans.activebean.ActivePhotoBean;
import com.velvilin.jxbfield.contracts.MarketingActiveContract;
import com.velvilin.jxbfield.http.OkHttpCallback;
import com.velvilin.jxbfield.model.MarketingActiveModel;
import com.velvilin.jxbfield.ui.popup.WheelOnePopup;
import com.velvilin.jxbfield.utils.FieldUtil;
import com.velvilin.jxbfield.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveDescriptionPresenter implements MarketingActiveContract.IActiveDescriptionPresenter {

    private MarketingActiveContract.IActiveDescriptionView mView;
    private ActiveDescriptionActivity mActivity;

    /**
     * Kept in a field so the click listener can read the chosen item and position from the popup
     * it belongs to.
     */
    private WheelOnePopup mWheelOnePopup;

    /**
     * Campaign names in mActiveList order, built on the first activeName call and then reused.
     */
    private String[] mActiveArray;
    /**
     * Rebuilt on every subActiveName call, because it depends on the selected campaign and on the
     * flag.
     */
    private String[] mSubActiveArray;

    private List<ActiveListBean> mActiveList;
    /**
     * -1 means no campaign is selected; any other value is an index into mActiveList.
     */
    private int mActivePosition = -1;

    public ActiveDescriptionPresenter(MarketingActiveContract.IActiveDescriptionView iActiveDescriptionView, ActiveDescriptionActivity activeDescriptionActivity) {
        mView = iActiveDescriptionView;
        mActivity = activeDescriptionActivity;
        // With no client id nothing is fetched, so mActiveList stays null and choosing a campaign
        // only shows the no-campaign toast.
        if (TextUtils.isEmpty(mView.clientId())) {
            return;
        }
        MarketingActiveModel model = new MarketingActiveModel();
        mActivity.showDialog(mActivity);
        model.requestClientActiveDesList(iActiveDescriptionView.clientId(), new ClientActiveListCallback());
    }

    class ClientActiveListCallback extends OkHttpCallback {
        @Override
        public Activity getActivity() {
            return mActivity;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            super.onFailure(errCode, errMsg);
            mActivity.cancelDialog();
        }

        @Override
        public void onSuccess(String json, String message) {
            mActivity.cancelDialog();
            mActiveList = GsonUtil.parseJsonArrayWithGson(json, ActiveListBean.class);

            // If the list is empty, mActivePosition stays -1 and nothing is preselected.
            if (FieldUtil.listIsNull(mActiveList)) {
                return;
            }
            for (int i = 0; i < mActiveList.size(); i++) {
                ActiveListBean bean = mActiveList.get(i);
                List<ActiveListBean.CampaignSubListBean> subActiveList = bean.getCampaignSubList();
                for (int j = 0; subActiveList != null && j < subActiveList.size(); j++) {
                    ActiveListBean.CampaignSubListBean subBean = subActiveList.get(j);
                    // The search stops at the first pair whose ids match the view's ids. If no
                    // pair matches, nothing is shown and mActivePosition stays -1.
                    if (bean.getCampaignId() == mView.activeId() && subBean.getId() == mView.subActiveId()) {
                        mActivePosition = i;
                        mView.activeName(bean.getCampaignName());
                        setPhotoDesView(j);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void chooseActiveName() {
        activeName();
    }

    @Override
    public void chooseActiveSubName(int position) {
        // A sub-campaign index means nothing until a campaign is selected, so the user is asked to
        // pick a campaign first.
        if (mActivePosition == -1) {
            mView.showToast(R.string.add_active_choose_active_name_hint);
            return;
        }
        // The position acts as a label flag: 1 fills the popup with each sub-campaign's getNum
        // value, and any other value uses getName.
        subActiveName(position);
    }

    private void chooseActivePopup(final int flag, String[] wheelOneArray) {
        mWheelOnePopup = new WheelOnePopup(mActivity, wheelOneArray, mView.titleView(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mWheelOnePopup.getItemName();
                mWheelOnePopup.dismiss();
                // Flag 1 marks the campaign popup. Otherwise the popup lists the current
                // campaign's sub-campaigns, and its position indexes that list.
                if (flag == 1) {
                    mView.activeName(name);
                    // The position must be stored before setPhotoDesView(0) reads it. Choosing a
                    // campaign shows its first sub-campaign, if it has any.
                    mActivePosition = mWheelOnePopup.getPosition();
                    if (!FieldUtil.listIsNull(mActiveList.get(mActivePosition).getCampaignSubList())) {
                        setPhotoDesView(0);
                    }
                } else {
                    // mSubActiveArray was built in sub-list order, so the popup position is also
                    // the index into getCampaignSubList().
                    setPhotoDesView(mWheelOnePopup.getPosition());
                }
            }
        });
    }

    private void setPhotoDesView(int subActiveSite) {
        // Requires a valid mActivePosition and a subActiveSite inside that campaign's sub-campaign
        // list.
        ActiveListBean.CampaignSubListBean subBean = mActiveList.get(mActivePosition).getCampaignSubList().get(subActiveSite);
        mView.subActiveName(subBean.getNum(), subBean.getName());
        mView.needDescription(subBean.getRequirement());
        List<String> photoList = subBean.getExamplePhoto();
        List<ActivePhotoBean> activePhotoList = new ArrayList<>();
        // Each example photo string is wrapped in an ActivePhotoBean, in order, for the view's
        // photo adapter.
        for (String photo : photoList) {
            activePhotoList.add(new ActivePhotoBean(photo));
        }
        mView.photoAdapter(activePhotoList);
    }

    private void activeName() {
        if (FieldUtil.listIsNull(mActiveList)) {
            mView.showToast(R.string.marketing_active_no_active_hint);
            return;
        }
        // The names are built only once, because mActiveList is set only by the constructor's
        // request.
        if (mActiveArray == null || mActiveArray.length == 0) {
            int size = mActiveList.size();
            mActiveArray = new String[size];
            for (int i = 0; i < size; i++) {
                ActiveListBean temp = mActiveList.get(i);
                mActiveArray[i] = temp.getCampaignName();
            }
        }
        chooseActivePopup(1, mActiveArray);
    }

    private void subActiveName(int flag) {
        if (FieldUtil.listIsNull(mActiveList)) {
            return;
        }
        List<ActiveListBean.CampaignSubListBean> subActiveList = mActiveList.get(mActivePosition).getCampaignSubList();
        if (FieldUtil.listIsNull(subActiveList)) {
            mView.showToast(R.string.marketing_active_no_sub_active_hint);
            return;
        }
        int size = subActiveList.size();
        mSubActiveArray = new String[size];
        for (int i = 0; i < size; i++) {
            ActiveListBean.CampaignSubListBean temp = subActiveList.get(i);
            if (flag == 1) {
                mSubActiveArray[i] = temp.getNum();
            } else {
                mSubActiveArray[i] = temp.getName();
            }
        }
        chooseActivePopup(2, mSubActiveArray);
    }
}
