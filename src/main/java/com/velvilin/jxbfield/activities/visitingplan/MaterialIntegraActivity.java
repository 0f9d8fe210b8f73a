/*
 * Shows the point rules for one material of a brand as three rows, each with a quantity limit, a
 * point mode, points and a maximum. onCreate binds views and sets the toolbar before initData,
 * which reads two serialized Intent extras. One is the selected material bean; the first element
 * of the other list supplies the brand name for the header and title. The material's point-rule
 * JSON is parsed with Gson into rule beans, and its lower limit, upper limit and three type codes
 * choose the text of each row. The other lifecycle overrides forward to the base class between
 * monitoring calls.
 */
package com.velvilin.jxbfield.activities.visitingplan;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.beans.AtmosphereListBean;
import com.velvilin.jxbfield.beans.visitplanbeans.PointRulesBean;
import com.velvilin.jxbfield.utils.GsonUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

public class MaterialIntegraActivity extends BaseAppCompatActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.toolbar_back_ib)
    ImageButton mToolbarBackIB;

    @BindView(R.id.toolbar_title_tv)
    TextView mToolbarTitleTV;

    @BindView(R.id.brand_name_tv)
    TextView branName;

    //数量规则
    @BindView(R.id.visit_plan_number_rule1)
    TextView mNumberRule1;

    @BindView(R.id.visit_plan_number_rule2)
    TextView mNumberRule2;

    @BindView(R.id.visit_plan_number_rule3)
    TextView mNumberRule3;

    //对应的积分
    @BindView(R.id.visit_plan_point1)
    TextView mPoint1;

    @BindView(R.id.visit_plan_point2)
    TextView mPoint2;

    @BindView(R.id.visit_plan_point3)
    TextView mPoint3;

    //是否积分
    @BindView(R.id.visit_plan_is_point1)
    TextView mIsPoint1;

    @BindView(R.id.visit_plan_is_point2)
    TextView mIsPoint2;

    @BindView(R.id.visit_plan_is_point3)
    TextView mIsPoint3;
    //最高积分
    @BindView(R.id.visit_plan_maxpoint1)
    TextView mMaxPoint1;

    @BindView(R.id.visit_plan_maxpoint2)
    TextView mMaxPoint2;

    @BindView(R.id.visit_plan_maxpoint3)
    TextView mMaxPoint3;

    /**
     * Set from the "integraPointRule" extra; when it is null, every rule cell keeps the text from
     * the layout.
     */
    private AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor mAtmosphereSecondFloor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_integra);
        // Must follow setContentView, since binding needs the inflated layout.
        ButterKnife.bind(this);

        setCommonBack(mToolbarBackIB);
        mToolbarTitleTV.setText(R.string.visit_plan_materia_integra_activity);

        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mAtmosphereSecondFloor = (AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor) getIntent().getSerializableExtra("integraPointRule");
        // Unchecked cast of the extra; only element 0 is read, so the caller must pass a non-empty
        // list.
        List<AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor> list = (List<AtmosphereListBean.AtmosphereFirstFloor.AtmosphereSecondFloor>) getIntent().getSerializableExtra("atmosphereSecondFloor");
        branName.setText(list.get(0).getBrandName());


        String s = getResources().getString(R.string.visit_plan_materia_integra_activity);

        // Replaces the temporary title set in onCreate with the brand name followed by the
        // resource string.
        mToolbarTitleTV.setText(list.get(0).getBrandName() + s);

        if (null != mAtmosphereSecondFloor) {
            // getPointRule holds a JSON array, and element i fills row i+1: points and maximum for
            // the lower, middle and upper rows in that order.
            List<PointRulesBean> pointRuleList = GsonUtil.parseJsonArrayWithGson(mAtmosphereSecondFloor.getPointRule(), PointRulesBean.class);

            // Limits of 0 or below are skipped and the cell keeps its layout text; e.g. a lower
            // limit of 5 shows "5".
            if (mAtmosphereSecondFloor.getLowLimit() > 0) {
                mNumberRule1.setText(mAtmosphereSecondFloor.getLowLimit() + "");
            }

            // The middle row has no limit value of its own, so its quantity cell is always blank.
            mNumberRule2.setText("");

            if (mAtmosphereSecondFloor.getUpLimit() > 0) {
                mNumberRule3.setText(mAtmosphereSecondFloor.getUpLimit() + "");
            }

            //是否积分
            if (mAtmosphereSecondFloor.getLowLimitType() == 1) {
                mIsPoint1.setText(R.string.visit_plan_not_integra);//不积分
            } else if (mAtmosphereSecondFloor.getLowLimitType() == 2) {
                mIsPoint1.setText(R.string.visit_plan_increasing_integra);//递增
            } else if (mAtmosphereSecondFloor.getLowLimitType() == 3) {
                mIsPoint1.setText(R.string.visit_plan_regular_integra);

            }

            // Type codes map 1 to no points, 2 to increasing and 3 to regular. Only the middle row
            // blanks its text for other codes; the lower and upper rows keep their layout text.
            if (mAtmosphereSecondFloor.getMidType() == 1) {
                mIsPoint2.setText(R.string.visit_plan_not_integra);//不积分
            } else if (mAtmosphereSecondFloor.getMidType() == 2) {
                mIsPoint2.setText(R.string.visit_plan_increasing_integra);//递增
            } else if (mAtmosphereSecondFloor.getMidType() == 3) {
                mIsPoint2.setText(R.string.visit_plan_regular_integra);
            } else {
                mIsPoint2.setText("");
            }


            if (mAtmosphereSecondFloor.getUpLimitType() == 1) {
                mIsPoint3.setText(R.string.visit_plan_not_integra);//不积分
            } else if (mAtmosphereSecondFloor.getUpLimitType() == 2) {
                mIsPoint3.setText(R.string.visit_plan_increasing_integra);//递增
            } else if (mAtmosphereSecondFloor.getUpLimitType() == 3) {
                mIsPoint3.setText(R.string.visit_plan_regular_integra);
            }


            // Needs at least three rules; with fewer, all six point cells keep their layout text.
            // Each getRule() must be non-null.
            if (null != pointRuleList && pointRuleList.size() > 2) {
                //积分
                int point1 = (int) pointRuleList.get(0).getRule().getPoint();
                mPoint1.setText(point1 + "");


                // The int cast truncates fractional values toward zero, e.g. 2.9 shows as "2".
                int point2 = (int) pointRuleList.get(1).getRule().getPoint();
                mPoint2.setText(point2 + "");

                int point3 = (int) pointRuleList.get(2).getRule().getPoint();
                mPoint3.setText(point3 + "");

                //        最高积分
                int maxPoint1 = (int) pointRuleList.get(0).getRule().getMaxPoint();
                // Maximums come from the same three rules in the same order and are truncated the
                // same way.
                mMaxPoint1.setText(maxPoint1 + "");


                int maxPoint2 = (int) pointRuleList.get(1).getRule().getMaxPoint();
                mMaxPoint2.setText(maxPoint2 + "");

                int maxPoint3 = (int) pointRuleList.get(2).getRule().getMaxPoint();
                mMaxPoint3.setText(maxPoint3 + "");

            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for monitoring and otherwise keeps the base class's behaviour and
        // result.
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
        // Reports the start to the monitoring agent before the base class runs; onStop reports the
        // stop the same way.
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
