/*
 * Hosts the client data-statistics fragment in a toolbar screen and passes the "clientId" extra
 * straight to the fragment's factory.
 */
package com.velvilin.jxbfield.activities.inspection;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.activities.BaseAppCompatActivity;
import com.velvilin.jxbfield.fragments.terminalclientdetail.TerminalClientDetailDataStatisticsFragment;

/**
 * 客户的数据统计（订单数、金额、按月图表）：从客户详情资料页的菜单进入，"clientId" 为客户 id。
 */
public class DataStatisticsActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_statistics);
        setCommonBack((ImageButton) findViewById(R.id.toolbar_back_ib));
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(R.string.clients_data_statistics);
        // Adds the fragment only on a first launch, because after recreation the fragment manager
        // restores the existing fragment itself. Adding it again here would stack a second copy in
        // the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.data_statistics_fl, TerminalClientDetailDataStatisticsFragment.getInstance(getIntent().getStringExtra("clientId")))
                    .commit();
        }
    }
}
