/*
 * Builds the fixed code-to-label lists used to show and pick statuses for orders, payments, scan
 * codes, activities, supervision checks and tasks. Each call returns a new ArrayList of
 * CommonStatusBean pairs, so a caller may change its copy without affecting others. The first
 * three lists use literal labels. The rest read string resources through the JXBApplication
 * instance, so they follow the app's current resources and need the application to exist.
 * StatusUtil looks codes up in the payment, order and scan-code lists, so changing a code here
 * changes what it shows.
 */
package com.velvilin.jxbfield.utils;

import com.velvilin.jxbfield.JXBApplication;
import com.velvilin.jxbfield.R;
import com.velvilin.jxbfield.beans.CommonStatusBean;

import java.util.ArrayList;
import java.util.List;

public class StatusAddUtil {

    /**
     * Codes run in ascending order with gaps: -4, -2, 1 to 5, 7, 8, 10 and 11. A code not listed,
     * such as 6 or 9, comes out of StatusUtil.orderStatus as an empty string.
     */
    public static List<CommonStatusBean> orderStatusList(){
        List<CommonStatusBean> list = new ArrayList<>();
        list.add(new CommonStatusBean(-4, "已退货"));
        list.add(new CommonStatusBean(-2, "已取消"));
        list.add(new CommonStatusBean(1, "待确认"));
        list.add(new CommonStatusBean(2, "已交货"));
        list.add(new CommonStatusBean(3, "上报中"));
        list.add(new CommonStatusBean(4, "已完成"));
        list.add(new CommonStatusBean(5, "待审核"));
        list.add(new CommonStatusBean(7, "采购待审"));
        list.add(new CommonStatusBean(8, "采购已审"));
        list.add(new CommonStatusBean(10, "待发货"));
        list.add(new CommonStatusBean(11, "部分交货"));
        return list;
    }

    /**
     * Codes 0 to 2 only; StatusUtil.paymentStatus returns an empty string for any other code.
     */
    public static List<CommonStatusBean> paymentStatusList(){
        List<CommonStatusBean> list = new ArrayList<>();
        list.add(new CommonStatusBean(0, "待收款"));
        list.add(new CommonStatusBean(1, "部分收款"));
        list.add(new CommonStatusBean(2, "已收款"));
        return list;
    }
    /**
     * 获取扫码状态列表
     */
    public static List<CommonStatusBean> scanCodeStatusList(){
        // Two entries, 0 and 1, which StatusUtil.scanCodeStatus searches.
        List<CommonStatusBean> list = new ArrayList<>();
        list.add(new CommonStatusBean(0, "未扫码"));
        list.add(new CommonStatusBean(1, "已扫码"));
        return list;
    }

    /**
     * 活动系列状态
     */
    public static List<CommonStatusBean> activeStatusList(){

        // Codes 1 to 3 reuse the resources of the first three cases of StatusUtil.agreementStatus.
        // That method also knows codes 4 and 5, which this list leaves out, so those can be shown
        // but not picked here.
        List<CommonStatusBean> list = new ArrayList<>();
        JXBApplication instance = JXBApplication.Companion.getInstance();
        list.add(new CommonStatusBean(1, instance.getString(R.string.marketing_active_underway)));
        list.add(new CommonStatusBean(2, instance.getString(R.string.marketing_active_termination)));
        list.add(new CommonStatusBean(3, instance.getString(R.string.marketing_active_complete)));
        return list;

    }

    /**
     * 获取督导检查状态
     */
    public static List<CommonStatusBean> superviseStatusList() {
        // Code 0 is placed last, after 1 to 3, so the display order differs from the code order.
        List<CommonStatusBean> list = new ArrayList<>();
        JXBApplication instance = JXBApplication.Companion.getInstance();
        list.add(new CommonStatusBean(1, instance.getString(R.string.marketing_active_pass)));
        list.add(new CommonStatusBean(2, instance.getString(R.string.marketing_active_wait_mend)));
        list.add(new CommonStatusBean(3, instance.getString(R.string.marketing_active_fail)));
        list.add(new CommonStatusBean(0, instance.getString(R.string.marketing_active_nothing)));
        return list;
    }


    /**
     * 获取任务周期列表
     */
    public static List<CommonStatusBean> taskPeriodList(){
        // Listed as month (2), year (3), temporary (1), so the position in the list is not the
        // code.
        List<CommonStatusBean> list = new ArrayList<>();
        JXBApplication instance = JXBApplication.Companion.getInstance();
        list.add(new CommonStatusBean(2,instance.getString(R.string.task_manage_period_month)));
        list.add(new CommonStatusBean(3,instance.getString(R.string.task_manage_period_year)));
        list.add(new CommonStatusBean(1,instance.getString(R.string.task_manage_period_temporary)));
        return list;
    }

    /**
     * 获取任务状态列表
     */
    public static List<CommonStatusBean> taskStatusList(){
        // Eight codes from -2 to 6 in display order. Codes 5 and 3 reuse the activity resources
        // marketing_active_underway and marketing_active_complete.
        List<CommonStatusBean> list = new ArrayList<>();
        JXBApplication instance = JXBApplication.Companion.getInstance();
        list.add(new CommonStatusBean(4,instance.getString(R.string.task_manage_status_not_start)));
        list.add(new CommonStatusBean(-1,instance.getString(R.string.task_manage_status_wait_examine)));
        list.add(new CommonStatusBean(5,instance.getString(R.string.marketing_active_underway)));
        list.add(new CommonStatusBean(2,instance.getString(R.string.task_manage_status_checked)));
        list.add(new CommonStatusBean(3,instance.getString(R.string.marketing_active_complete)));
        list.add(new CommonStatusBean(6,instance.getString(R.string.task_manage_status_not_self_assessment)));
        list.add(new CommonStatusBean(-2,instance.getString(R.string.task_manage_status_no_pass)));
        list.add(new CommonStatusBean(1,instance.getString(R.string.task_manage_status_no_complete)));
        return list;
    }


}
