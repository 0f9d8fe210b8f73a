/*
 * Builds and fills one page of a ConvenientBanner: a title, an action button and four labeled
 * counters taken from a HomeTopBannerBean. createView inflates the layout and keeps its text views
 * and context. UpdateUI must come after it, because it writes into those views and resolves
 * strings through that context. The labels and bean fields a page shows depend on its position and
 * on the supervise and assist permissions. The button passes that position to startActivity, which
 * checks the same permissions to pick the screen to open.
 */
package com.velvilin.jxbfield.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.ClientListActivity;
import com.velvilin.jxbfield.activities.OrderManageActivity;
import com.velvilin.jxbfield.activities.VisitPlanActivity;
import com.velvilin.jxbfield.activities.visitingplan.ImmediatelyVisitActivity;
import com.velvilin.jxbfield.beans.HomeTopBannerBean;
import com.velvilin.jxbfield.constants.Constant;
import com.velvilin.jxbfield.constants.URLConstant;
import com.velvilin.jxbfield.utils.UserInfoUtil;

public class HomeFragmentVisitHolderView implements Holder<HomeTopBannerBean> {
    /**
     * Context saved by createView and used later for string resources and for starting activities.
     */
    private Context mContext;
    /**
     * Page title, action button and the four counter values, in the order setViewValue writes
     * them.
     */
    private TextView mTitleTV, mAtOnceVisitTV, mPlanVisitCountTV, mVisitedCountTV, mNotVisitCountTV, mLoseVisitCountTV;
    /**
     * Titles of the four counters, in the order setViewTitle writes them after the page title and
     * button.
     */
    private TextView mPlanVisitTitleTV, mVisitedTitleTV, mNotVisitTitleTV, mLoseVisitTitleTV;

    @Override
    public View createView(Context context) {
        mContext = context;
        // Inflated without a parent, so the banner library is left to attach the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_fragment_top_visit_banner, null);

        mTitleTV = (TextView) view.findViewById(R.id.home_fragment_title_tv);
        mAtOnceVisitTV = (TextView) view.findViewById(R.id.home_fragment_at_once_visit_tv);
        mPlanVisitTitleTV = (TextView) view.findViewById(R.id.home_fragment_plan_visit_title_tv);
        mPlanVisitCountTV = (TextView) view.findViewById(R.id.home_fragment_plan_visit_count_tv);
        mVisitedTitleTV = (TextView) view.findViewById(R.id.home_fragment_visited_title_tv);
        mVisitedCountTV = (TextView) view.findViewById(R.id.home_fragment_visited_count_tv);
        mNotVisitTitleTV = (TextView) view.findViewById(R.id.home_fragment_not_visit_title_tv);
        mNotVisitCountTV = (TextView) view.findViewById(R.id.home_fragment_not_visit_count_tv);
        mLoseVisitTitleTV = (TextView) view.findViewById(R.id.home_fragment_lose_visit_title_tv);
        mLoseVisitCountTV = (TextView) view.findViewById(R.id.home_fragment_lose_visit_count_tv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeTopBannerBean data) {
        // With a null bean the page keeps whatever text it already shows, and the button listener
        // is not updated.
        if (data == null) {
            return;
        }

        // With the assist permission the pages are assist, visit, order, client. Without it they
        // are visit, order, client, and every later position shows clients.
        if (position == 0) {
            // The supervise check comes first, so a user with both permissions gets the supervise
            // labels on the first page.
            if (UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
                // For supervisors the fourth counter and its title are made invisible on the first
                // page.
                mLoseVisitTitleTV.setVisibility(View.INVISIBLE);
                mLoseVisitCountTV.setVisibility(View.INVISIBLE);
                setViewTitle(R.string.visit_plan_supervise_today_supervise,
                        R.string.visit_plan_supervise_at_once_supervise,
                        R.string.visit_plan_supervise_predict,
                        R.string.visit_plan_supervise_already,
                        R.string.visit_plan_supervise_not,
                        R.string.visit_plan_lose);
            } else if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                // Assist users get assist labels on page 0; their plain visit page moves to
                // position 1.
                setViewTitle(R.string.home_fragment_today_assist,
                        R.string.home_fragment_at_once_assist,
                        R.string.visit_plan_xie_fang,
                        R.string.visit_plan_already_xie_fang,
                        R.string.visit_plan_not_xie_fang,
                        R.string.visit_plan_lose);
            } else {
                setViewTitle(R.string.home_fragment_today_visit,
                        R.string.home_fragment_at_once_visit,
                        R.string.home_fragment_plan_visit,
                        R.string.visit_plan_already,
                        R.string.visit_plan_not,
                        R.string.visit_plan_lose);
            }

            // Every label set on the first page shows the same visit counts; only the titles
            // change.
            setViewValue(data.getTotalSchedule(), data.getVisited(), data.getNoVisit(), data.getLoseVisit());
        } else if (position == 1) {
            // With assist, position 1 is the visit page. Without it, position 1 is already the
            // order page.
            if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                setViewTitle(R.string.home_fragment_today_visit,
                        R.string.home_fragment_at_once_visit,
                        R.string.home_fragment_plan_visit,
                        R.string.visit_plan_already,
                        R.string.visit_plan_not,
                        R.string.visit_plan_lose);
                setViewValue(data.getTotalSchedule(), data.getVisited(), data.getNoVisit(), data.getLoseVisit());
            } else {
                // The order page fills the counters from getNum, getTotal, getOrderDeliverNums and
                // getPayedAmount.
                setViewTitle(R.string.home_fragment_today_order,
                        R.string.home_fragment_order_list,
                        R.string.home_fragment_order_count_title,
                        R.string.home_fragment_order_money_title,
                        R.string.home_fragment_order_delivery_title,
                        R.string.home_fragment_order_receive_money_title);
                setViewValue(data.getNum(), data.getTotal(), data.getOrderDeliverNums(), data.getPayedAmount());
            }
        } else if (position == 2) {
            // Assist users see orders at position 2; everyone else already sees clients here.
            if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                setViewTitle(R.string.home_fragment_today_order,
                        R.string.home_fragment_order_list,
                        R.string.home_fragment_order_count_title,
                        R.string.home_fragment_order_money_title,
                        R.string.home_fragment_order_delivery_title,
                        R.string.home_fragment_order_receive_money_title);
                setViewValue(data.getNum(), data.getTotal(), data.getOrderDeliverNums(), data.getPayedAmount());
            } else {
                setViewTitle(R.string.home_fragment_today_client_situation,
                        R.string.home_fragment_client_list,
                        R.string.home_fragment_client_total_count_title,
                        R.string.home_fragment_client_new_add_title,
                        R.string.home_fragment_client_order_title,
                        R.string.home_fragment_client_del_title);
                // The client page fills the counters from getTotalClientCount, getNewAddClient,
                // getOrderCount and getDelete.
                setViewValue(data.getTotalClientCount(), data.getNewAddClient(), data.getOrderCount(), data.getDelete());
            }
        } else {
            // Any position beyond 2 shows the client page. For assist users that is position 3.
            setViewTitle(R.string.home_fragment_today_client_situation,
                    R.string.home_fragment_client_list,
                    R.string.home_fragment_client_total_count_title,
                    R.string.home_fragment_client_new_add_title,
                    R.string.home_fragment_client_order_title,
                    R.string.home_fragment_client_del_title);
            setViewValue(data.getTotalClientCount(), data.getNewAddClient(), data.getOrderCount(), data.getDelete());
        }


        // the banner page index travels with the button so the click opens the matching screen
        mAtOnceVisitTV.setTag(position);
        // Each bind sets a new listener, replacing the one set earlier on the same button.
        mAtOnceVisitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the tag set just above, which is the page index from the latest bind
                // of this view.
                int position = (int) v.getTag();
                startActivity(position);
            }
        });
    }

    /**
     * Picks the screen for a tapped page, checking supervise first and then assist, as UpdateUI
     * does.
     */
    public void startActivity(int position) {
        Intent intent;
        // Supervisors always open VisitPlanActivity with enter flag 3, whichever page was tapped.
        if (UserInfoUtil.isHaveFunction(Constant.SUPERVISE_ACTIVE_PERMISSION)) {
            intent = new Intent(mContext, VisitPlanActivity.class);
            intent.putExtra(Constant.EXTRA_ENTER_FLAG, 3);
        } else if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
            // For assist users pages 0 and 1 both open ImmediatelyVisitActivity; only enterFlag
            // 1110 or 1111 tells them apart.
            if (position == 0) {
                intent = new Intent(mContext, ImmediatelyVisitActivity.class);
                intent.putExtra("enterFlag", 1110);
            } else if (position == 1) {
                intent = new Intent(mContext, ImmediatelyVisitActivity.class);
                intent.putExtra("enterFlag", 1111);
            } else if (position == 2) {
                if (UserInfoUtil.isHaveFunction(Constant.LOOK_ASSIST_PERMISSION)) {
                    intent = new Intent(mContext, OrderManageActivity.class);
                    if (UserInfoUtil.isHaveFunction(Constant.ORDER_NEW_URL_PERMISSION)) {
                        // The order screen gets a path extra: a fixed web address with the
                        // new-order permission, otherwise URLConstant.ORDER_LIST_RUL.
                        intent.putExtra("path", "https://jxbweb.fieldsales.example/#/Order/OrderList");
                    } else {
                        intent.putExtra("path", URLConstant.ORDER_LIST_RUL);
                    }
                } else {
                    intent = new Intent(mContext, ClientListActivity.class);
                }
            } else {
                // Assist users at position 3 or later open the client list.
                intent = new Intent(mContext, ClientListActivity.class);
            }
        } else {
            // Without assist the visit page is position 0 and sends enterFlag 1111, the same value
            // the assist visit page sends from position 1.
            if (position == 0) {
                intent = new Intent(mContext, ImmediatelyVisitActivity.class);
                intent.putExtra("enterFlag", 1111);
            } else if (position == 1) {
                // Position 1 is the order page here. It uses the same path choice as the assist
                // branch.
                intent = new Intent(mContext, OrderManageActivity.class);
                if (UserInfoUtil.isHaveFunction(Constant.ORDER_NEW_URL_PERMISSION)) {
                    intent.putExtra("path", "https://jxbweb.fieldsales.example/#/Order/OrderList");
                } else {
                    intent.putExtra("path", URLConstant.ORDER_LIST_RUL);
                }
            } else {
                // Position 2 and any later position open the client list.
                intent = new Intent(mContext, ClientListActivity.class);
            }
        }
        // Starts the screen from the context saved in createView, so this needs createView to have
        // run first.
        mContext.startActivity(intent);
    }

    /**
     * Null or empty strings show as "0", so a missing bean field never leaves a counter blank. A
     * null visited count, for example, displays 0.
     */
    public void setViewValue(String planCount, String visitedCount, String notVisitCount, String loseCount) {
        mPlanVisitCountTV.setText(TextUtils.isEmpty(planCount) ? "0" : planCount);
        mVisitedCountTV.setText(TextUtils.isEmpty(visitedCount) ? "0" : visitedCount);
        mNotVisitCountTV.setText(TextUtils.isEmpty(notVisitCount) ? "0" : notVisitCount);
        mLoseVisitCountTV.setText(TextUtils.isEmpty(loseCount) ? "0" : loseCount);
    }

    /**
     * Takes string resource ids in this order: page title, button text, then the four counter
     * titles in the same order setViewValue fills the values.
     */
    public void setViewTitle(int title, int atOnce, int planTitle, int visitedTitle, int notVisitTitle, int loseTitle) {
        mTitleTV.setText(mContext.getResources().getText(title));
        mAtOnceVisitTV.setText(mContext.getResources().getText(atOnce));
        mPlanVisitTitleTV.setText(mContext.getResources().getText(planTitle));
        mVisitedTitleTV.setText(mContext.getResources().getText(visitedTitle));
        mNotVisitTitleTV.setText(mContext.getResources().getText(notVisitTitle));
        mLoseVisitTitleTV.setText(mContext.getResources().getText(loseTitle));
    }
}
