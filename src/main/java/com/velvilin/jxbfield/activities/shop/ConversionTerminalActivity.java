/*
 * Reuses the conversion client screen for trade-ins and swaps in its own title, the terminal list
 * adapter and the scan screen to open.
 */
package com.velvilin.jxbfield.activities.shop;

import android.app.Activity;
import android.content.Intent;

import com.velvilin.jxbfield.activities.conversion.ConversionClientActivity;
import com.velvilin.jxbfield.adapter.recyclerviewadpater.BaseRecyclerViewAdapter;
import com.velvilin.jxbfield.adapter.shop.TerminalAdapter;
import com.velvilin.jxbfield.beans.shop.ConversionCustomerBean;

import java.util.ArrayList;

/**
 * 两元换购：选择终端后进入扫码（ScanActivity），右上角进入兑换记录
 */
public class ConversionTerminalActivity extends ConversionClientActivity {

    @Override
    public String titleText() {
        return "两元换购";
    }

    @Override
    public String toolbarRightText() {
        return "兑换记录";
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView so the parent's setup is done first; tapping the right-hand
        // toolbar text opens the exchange records.
        mToolbarRightTV.setOnClickListener(v -> startActivity(new Intent(this, ConversionRecordActivity.class)));
    }

    @Override
    protected BaseRecyclerViewAdapter<ConversionCustomerBean> createAdapter() {
        // The adapter starts with an empty, growable list.
        return new TerminalAdapter(this, 0, new ArrayList<ConversionCustomerBean>());
    }

    @Override
    protected Class<? extends Activity> scanActivity() {
        // Tells the parent which scan screen to launch; this one is the shop package's
        // ScanActivity.
        return ScanActivity.class;
    }
}
